package com.caldanor.playwork.view.message;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.playwork.R;
import com.caldanor.playwork.model.message.MessageBean;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.view.message.chat.adapter.ChatMessageAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import io.socket.client.IO;
import io.socket.client.Socket;

/**
 * Another user of the stand-in on his own socket, as his app would be: logs in with his token,
 * sends chat messages and keeps what is pushed to him. Also lays out list rows for the tests.
 */
public final class ChatPeer {
    private final Socket socket;
    public final List<JSONObject> pushed = new ArrayList<>();
    private boolean loggedIn;

    public ChatPeer(String userId, String token) throws Exception {
        socket = IO.socket(StandInServer.url());
        socket.on("message", args -> {
            JSONObject answer = (JSONObject) args[0];
            if ("login".equals(answer.optString("type")) && "success".equals(answer.optString("LoginStatus"))) {
                loggedIn = true;
            }
        });
        socket.on("newGroupMsg", args -> pushed.add((JSONObject) args[0]));
        socket.on(Socket.EVENT_CONNECT, args -> {
            try {
                socket.emit("login", new JSONObject().put("userId", userId).put("token", token).put("macAddress", "peer"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        socket.connect();
        StandInServer.waitFor(() -> loggedIn, 10_000);
    }

    public void send(String groupId, String text) throws Exception {
        send(new JSONObject().put("groupId", groupId).put("type", 1).put("content", text));
    }

    /** A message as his app sends it: groupId, type, content and what else the type needs. */
    public void send(JSONObject message) throws Exception {
        socket.emit("sendGroupMsg", message.put("ClientId", "peer-" + System.nanoTime()).put("to", new JSONArray()).put("isEncrypt", false));
    }

    public JSONObject waitForPush(Predicate<JSONObject> what) {
        StandInServer.waitFor(() -> new ArrayList<>(pushed).stream().anyMatch(what), 10_000);
        return new ArrayList<>(pushed).stream().filter(what).findFirst().get();
    }

    public void close() {
        socket.disconnect();
    }

    /** Clicks the first row whose view labelId shows text, once the list has it. */
    public static void click(RecyclerView list, int labelId, String text) {
        StandInServer.waitFor(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                TextView label = row(list, i).findViewById(labelId);
                if (label != null && text.contentEquals(label.getText())) {
                    row(list, i).performClick();
                    return true;
                }
            }
            return false;
        }, 10_000);
    }

    /** The view under root that shows text (a dialog's item, say), or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row at position once the list has it, laid out as the next frame would. */
    public static View row(RecyclerView list, int position) {
        StandInServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position, 10_000);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Long-presses the message row at position and picks item of the menu the chat shows. */
    public static void pick(RecyclerView list, int position, String item) {
        row(list, position).findViewById(R.id.tv_msg_text).performLongClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    /** The position of the chat message whose content is given, once the chat shows it. */
    public static int indexOf(RecyclerView list, String content) {
        ChatMessageAdapter messages = (ChatMessageAdapter) list.getAdapter();
        int[] at = {-1};
        StandInServer.waitFor(() -> {
            for (MessageBean bean : messages.getMessages()) {
                at[0] = content.equals(bean.content) ? messages.indexOf(bean) : at[0];
            }
            return at[0] >= 0;
        }, 10_000);
        return at[0];
    }
}

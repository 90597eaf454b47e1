package com.caldanor.playwork.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caldanor.playwork.R;
import com.caldanor.playwork.chat.mvp.view.ConversationInfoActivity;
import com.caldanor.playwork.chat.mvp.view.MentionMembersActivity;
import com.caldanor.playwork.core.SocketService;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.SeedLogin;
import com.caldanor.playwork.view.message.ChatPeer;
import com.caldanor.playwork.view.message.chat.ChatActivityNew;

import org.json.JSONObject;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** A member is mentioned from the chat input; the manager hands the group over and leaves. */
@RunWith(RobolectricTestRunner.class)
public class MentionAndHandOverTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();
    private ChatPeer lina;

    @After
    public void tearDown() {
        SocketService.getInstance().disconnectSocket();
        if (lina != null) {
            lina.close();
        }
    }

    private static void pick(ListView members, String name) {
        StandInServer.waitFor(() -> members.getAdapter() != null && members.getAdapter().getCount() > 0, 10_000);
        for (int i = 0; i < members.getAdapter().getCount(); i++) {
            if (name.contentEquals(((TextView) members.getAdapter().getView(i, null, members).findViewById(R.id.tv_user_name)).getText())) {
                members.performItemClick(members.getAdapter().getView(i, null, members), i, i);
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void mentionThenHandOverAndLeave() throws Exception {
        JSONObject member = SeedLogin.login("lina", "Lina#2024").getJSONObject("data");
        lina = new ChatPeer(member.getJSONObject("userInfo").getString("id"), member.getString("token"));
        SeedLogin.login("zhangwei", "Passw0rd!");
        SocketService.getInstance().connectSocket();
        StandInServer.waitFor(() -> SocketService.getInstance().getSocketStatus() == SocketService.STATUS_CONNECTED, 30_000);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivityNew.class).putExtra("extra_group_id", "g-teaching");
        ChatActivityNew chat = Robolectric.buildActivity(ChatActivityNew.class, open).setup().get();
        StandInServer.waitFor(() -> ((TextView) chat.findViewById(R.id.tv_title)).getText().toString().contains("(3)"), 10_000);

        EditText input = chat.findViewById(R.id.et_chat_input);
        input.append("@");
        Intent mention = shadowOf(chat).getNextStartedActivityForResult().intent;
        MentionMembersActivity picker = Robolectric.buildActivity(MentionMembersActivity.class, mention).setup().get();
        pick(picker.findViewById(R.id.lv_search_result_member), "Li Na");
        picker.findViewById(R.id.tv_ok).performClick();
        shadowOf(chat).receiveResult(mention, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        input.append("请把教材清单发我");
        chat.findViewById(R.id.btn_chat_send).performClick();
        JSONObject mentioned = lina.waitForPush(m -> m.optInt("type") == 1 && m.optJSONArray("to") != null && m.optJSONArray("to").length() > 0);
        assertTrue(mentioned.getJSONArray("to").toString().contains(member.getJSONObject("userInfo").getString("id")));

        chat.findViewById(R.id.ibt_chat_info).performClick();
        ConversationInfoActivity info = Robolectric.buildActivity(ConversationInfoActivity.class,
                shadowOf(chat).getNextStartedActivityForResult().intent).setup().get();
        info.findViewById(R.id.tv_conversation_exit_manager).performClick();
        ChatPeer.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), info.getString(R.string.msg_transfer_and_quit)).performClick();
        MentionMembersActivity handOver = Robolectric.buildActivity(MentionMembersActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        pick(handOver.findViewById(R.id.lv_search_result_member), "Li Na");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        JSONObject newManager = lina.waitForPush(m -> m.optInt("type") == 1024);
        assertEquals("Li Na", new JSONObject(newManager.getString("newManager")).getString("name"));
        lina.waitForPush(m -> m.optString("content").endsWith(" -")); // Zhang Wei has left the group
        StandInServer.waitFor(() -> handOver.isFinishing() && info.isFinishing() && chat.isFinishing(), 10_000);
    }
}

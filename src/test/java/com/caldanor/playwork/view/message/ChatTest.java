package com.caldanor.playwork.view.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.playwork.MainActivity;
import com.caldanor.playwork.R;
import com.caldanor.playwork.core.SocketService;
import com.caldanor.playwork.model.message.MessageBean;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.SeedLogin;
import com.caldanor.playwork.view.login.Screens;
import com.caldanor.playwork.view.message.chat.ChatActivityNew;
import com.caldanor.playwork.view.message.chat.adapter.ChatMessageAdapter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The main screen's messages tab opens a chat, whose text goes to the other members and whose answers come in over the socket. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();
    private ChatPeer lina;

    @After
    public void tearDown() {
        Screens.endAll();
        SocketService.getInstance().disconnectSocket();
        if (lina != null) {
            lina.close();
        }
    }

    private static MessageBean find(ChatMessageAdapter adapter, String content) {
        for (MessageBean bean : adapter.getMessages()) {
            if (content.equals(bean.content)) {
                return bean;
            }
        }
        return null;
    }

    @Test
    public void chatListOpensAChatThatSendsAndReceives() throws Exception {
        JSONObject linaLogin = SeedLogin.login("lina", "Lina#2024").getJSONObject("data");
        lina = new ChatPeer(linaLogin.getJSONObject("userInfo").getString("id"), linaLogin.getString("token"));
        SeedLogin.login("zhangwei", "Passw0rd!");
        SocketService.getInstance().connectSocket();
        StandInServer.waitFor(() -> SocketService.getInstance().getSocketStatus() == SocketService.STATUS_CONNECTED, 30_000);

        MainActivity main = Screens.start(MainActivity.class);
        LinearLayout tabs = main.findViewById(R.id.ll_main_tab);
        StandInServer.waitFor(() -> ChatPeer.withText(tabs, "talk") != null, 30_000);
        ChatPeer.withText(tabs, "talk").performClick(); // the messages tab
        RecyclerView chats = main.findViewById(R.id.rv_chat_list);
        ChatPeer.click(chats, R.id.tv_chat_name, "教务组");
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivityNew.class.getName(), opened.getComponent().getClassName());

        ChatActivityNew chat = Robolectric.buildActivity(ChatActivityNew.class, opened).setup().get();
        ChatMessageAdapter messages = (ChatMessageAdapter) ((RecyclerView) chat.findViewById(R.id.rv_chat_msg)).getAdapter();
        StandInServer.waitFor(() -> find(messages, "下周一上午九点教务例会") != null, 10_000);

        ((EditText) chat.findViewById(R.id.et_chat_input)).setText("收到，准时参加");
        chat.findViewById(R.id.btn_chat_send).performClick();
        StandInServer.waitFor(() -> find(messages, "收到，准时参加") != null && find(messages, "收到，准时参加").isSendSuccess, 10_000);
        JSONObject atLina = lina.waitForPush(m -> "g-teaching".equals(m.optString("groupId")) && m.optInt("type") == 1);
        assertEquals("Zhang Wei", atLina.getJSONObject("from").getString("name"));

        lina.send("g-teaching", "好的，会议室见");
        StandInServer.waitFor(() -> find(messages, "好的，会议室见") != null, 10_000);
    }

    @Test
    public void textSentOfflineFailsAndIsSentAgain() throws Exception {
        JSONObject linaLogin = SeedLogin.login("lina", "Lina#2024").getJSONObject("data");
        lina = new ChatPeer(linaLogin.getJSONObject("userInfo").getString("id"), linaLogin.getString("token"));
        SeedLogin.login("zhangwei", "Passw0rd!");
        SocketService.getInstance().disconnectSocket();
        ARouter.getInstance().build("/app/ChatActivityNew").withString("extra_group_id", "g-teaching").navigation(); // as the home page opens it
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChatActivityNew chat = Robolectric.buildActivity(ChatActivityNew.class, open).setup().get();
        RecyclerView list = chat.findViewById(R.id.rv_chat_msg);
        ChatMessageAdapter messages = (ChatMessageAdapter) list.getAdapter();

        ((EditText) chat.findViewById(R.id.et_chat_input)).setText("离线时写的");
        chat.findViewById(R.id.btn_chat_send).performClick();
        MessageBean failed = find(messages, "离线时写的");
        assertFalse(failed.isSendSuccess);
        View failMark = ChatPeer.row(list, messages.indexOf(failed)).findViewById(R.id.iv_msg_send_fail);
        assertEquals(View.VISIBLE, failMark.getVisibility());

        StandInServer.waitFor(() -> SocketService.getInstance().getSocketStatus() == SocketService.STATUS_CONNECTED, 30_000); // the send reconnects
        failMark.performClick();
        StandInServer.waitFor(() -> find(messages, "离线时写的").isSendSuccess, 10_000);
        lina.waitForPush(m -> "g-teaching".equals(m.optString("groupId")) && m.optString("ClientId").equals(failed.uuid));
    }

    @Test
    public void aChatOpenedWithAnEmptyGroupClosesAgain() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivityNew.class).putExtra("extra_group_id", "");
        ActivityController<ChatActivityNew> chat = Robolectric.buildActivity(ChatActivityNew.class, open).create();
        assertTrue(chat.get().isFinishing());
        chat.destroy();
    }
}

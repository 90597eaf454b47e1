package com.caldanor.playwork.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.caldanor.icity.ib.util.encryptUtil.EncryptUtil;
import com.caldanor.playwork.R;
import com.caldanor.playwork.chat.mvp.view.ConversationAnnouncementActivity;
import com.caldanor.playwork.chat.mvp.view.ConversationInfoActivity;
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

/** The group manager publishes an announcement, which mentions every member. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest {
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

    @Test
    public void managerPublishesAnnouncement() throws Exception {
        JSONObject member = SeedLogin.login("lina", "Lina#2024").getJSONObject("data");
        lina = new ChatPeer(member.getJSONObject("userInfo").getString("id"), member.getString("token"));
        SeedLogin.login("zhangwei", "Passw0rd!");
        SocketService.getInstance().connectSocket();
        StandInServer.waitFor(() -> SocketService.getInstance().getSocketStatus() == SocketService.STATUS_CONNECTED, 30_000);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivityNew.class).putExtra("extra_group_id", "g-teaching");
        ChatActivityNew chat = Robolectric.buildActivity(ChatActivityNew.class, open).setup().get();
        chat.findViewById(R.id.ibt_chat_info).performClick();
        ConversationInfoActivity info = Robolectric.buildActivity(ConversationInfoActivity.class,
                shadowOf(chat).getNextStartedActivityForResult().intent).setup().get();
        info.findViewById(R.id.rl_conversation_manager_announcement).performClick();
        ConversationAnnouncementActivity announcement = Robolectric.buildActivity(ConversationAnnouncementActivity.class,
                shadowOf(info).getNextStartedActivityForResult().intent).setup().get();

        announcement.findViewById(R.id.tv_right).performClick(); // edit
        ((EditText) announcement.findViewById(R.id.ev_announcement_content)).setText("周五下午大扫除");
        announcement.findViewById(R.id.tv_right).performClick(); // publish
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInServer.waitFor(announcement::isFinishing, 10_000);

        lina.waitForPush(m -> m.optInt("type") == 1025);
        JSONObject mention = lina.waitForPush(m -> m.optInt("type") == 1 && EncryptUtil.aesDecrypt(m.optString("content")).contains("周五下午大扫除"));
        assertTrue(mention.getJSONArray("to").toString().contains("@all"));
        assertEquals("Zhang Wei", mention.getJSONObject("from").getString("name"));
    }
}

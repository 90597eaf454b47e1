package com.caldanor.playwork.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.caldanor.playwork.R;
import com.caldanor.playwork.chat.mvp.view.ConversationInfoActivity;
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

/** A member pins the group, renames it for everyone and leaves it. */
@RunWith(RobolectricTestRunner.class)
public class ConversationSettingsTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();
    private ChatPeer zhang;

    @After
    public void tearDown() {
        if (zhang != null) {
            zhang.close();
        }
    }

    @Test
    public void pinRenameAndLeave() throws Exception {
        JSONObject manager = SeedLogin.login("zhangwei", "Passw0rd!").getJSONObject("data");
        zhang = new ChatPeer(manager.getJSONObject("userInfo").getString("id"), manager.getString("token"));
        SeedLogin.login("lina", "Lina#2024");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivityNew.class).putExtra("extra_group_id", "g-teaching");
        ChatActivityNew chat = Robolectric.buildActivity(ChatActivityNew.class, open).setup().get();
        chat.findViewById(R.id.ibt_chat_info).performClick();
        Intent settings = shadowOf(chat).getNextStartedActivityForResult().intent;
        ConversationInfoActivity info = Robolectric.buildActivity(ConversationInfoActivity.class, settings).setup().get();

        info.findViewById(R.id.rl_conversation_sticky).performClick();
        StandInServer.waitFor(() -> info.findViewById(R.id.iv_message_sticky).isSelected(), 10_000);

        info.findViewById(R.id.rl_conversation_name).performClick();
        Intent rename = shadowOf(info).getNextStartedActivityForResult().intent;
        ConversationNameModifyActivity name = Robolectric.buildActivity(ConversationNameModifyActivity.class, rename).setup().get();
        ((EditText) name.findViewById(R.id.et_edit)).setText("  教研组 ");
        name.findViewById(R.id.tv_right).performClick();
        assertTrue(name.isFinishing());
        shadowOf(info).receiveResult(rename, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertEquals("教研组", ((TextView) info.findViewById(R.id.tv_conversation_name)).getText().toString());
        JSONObject renamed = zhang.waitForPush(m -> m.optInt("type") == 1009);
        assertEquals("教研组", renamed.getString("subject"));

        info.findViewById(R.id.tv_conversation_exit_normal_member).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInServer.waitFor(info::isFinishing, 10_000);
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        assertTrue(chat.isFinishing());
    }
}

package com.caldanor.playwork.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.playwork.R;
import com.caldanor.playwork.contact.ui.UserInfoActivity;
import com.caldanor.playwork.contact.ui.UserInfoSettingActivity;
import com.caldanor.playwork.model.message.MsgForwardBean;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.SeedLogin;
import com.caldanor.playwork.view.login.Screens;
import com.caldanor.playwork.view.message.ChatPeer;
import com.caldanor.playwork.view.message.ForwardMessageActivity;
import com.caldanor.playwork.view.message.chat.VChatActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * With the send dialog, a card's options recommend the person to a chat; the chat's members get
 * the card and the note, and the card's screens close.
 */
@RunWith(RobolectricTestRunner.class)
public class CardSendTest {

    @ClassRule
    public static final StandInServer SERVER = new StandInServer();
    private ChatPeer lina;

    @After
    public void tearDown() {
        Screens.endAll();
        if (lina != null) {
            lina.close();
        }
    }

    @Test
    public void cardIsRecommendedToAChatWithANote() throws Exception {
        JSONObject linaLogin = SeedLogin.login("lina", "Lina#2024").getJSONObject("data");
        lina = new ChatPeer(linaLogin.getJSONObject("userInfo").getString("id"), linaLogin.getString("token"));
        SeedLogin.login("zhangwei", "Passw0rd!");
        RecyclerView chats = Screens.start(VChatActivity.class).findViewById(R.id.rv_chat_list);
        StandInServer.waitFor(() -> chats.getAdapter().getItemCount() >= 2, 10_000); // the chats are kept on the phone

        UserInfoActivity card = UserInfoTest.card("u-wang", "Wang Fang");
        card.findViewById(R.id.ib_right).performClick();
        UserInfoSettingActivity options = Screens.next(card, UserInfoSettingActivity.class);
        Rows.pause();
        options.findViewById(R.id.tv_recommend_friend).performClick();
        ForwardMessageActivity forward = Screens.next(options, ForwardMessageActivity.class);
        MsgForwardBean cardInfo = forward.getIntent().getParcelableExtra("cardInfo");
        assertEquals("u-wang", cardInfo.cardOwner.id);

        RecyclerView recent = forward.findViewById(R.id.forward_viewpager).findViewById(R.id.rv_forward_list);
        ChatPeer.click(recent, R.id.contact_item_name, "教务组");
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_leave_msg)).setText("请联系她");
        dialog.findViewById(R.id.tv_send_confirm).performClick();

        JSONObject got = lina.waitForPush(m -> "g-teaching".equals(m.optString("groupId")) && "card".equals(m.optString("chatType")));
        assertEquals("Wang Fang", new JSONObject(got.getString("content")).getString("name"));
        lina.waitForPush(m -> "g-teaching".equals(m.optString("groupId")) && "请联系她".equals(com.caldanor.icity.ib.util.encryptUtil.EncryptUtil.aesDecrypt(m.optString("content"))));
        StandInServer.waitFor(() -> options.isFinishing() && card.isFinishing(), 10_000);
    }
}

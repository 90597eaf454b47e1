package com.caldanor.playwork.view.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.R;
import com.caldanor.playwork.model.message.MsgForwardBean;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.SeedLogin;
import com.caldanor.playwork.view.message.ChatPeer;
import com.caldanor.playwork.view.message.ForwardMessageActivity;
import com.caldanor.playwork.view.message.chat.VChatActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * VC-2: a contact's card, recommended from the card's settings screen, is sent to a chat from the
 * send dialog, with a note; a card without its owner's id is refused before any dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgSendDialogTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();
    private ChatPeer lina;

    @After
    public void tearDown() {
        if (lina != null) {
            lina.close();
        }
    }

    private static MsgForwardBean cardOf(String id, String name) {
        UserInfoBean owner = new UserInfoBean();
        owner.id = id;
        owner.name = name;
        MsgForwardBean card = new MsgForwardBean();
        card.cardOwner = owner;
        return card;
    }

    @Test
    public void vc2_aCardIsSentToAChatWithANote() throws Exception {
        JSONObject linaLogin = SeedLogin.login("lina", "Lina#2024").getJSONObject("data");
        lina = new ChatPeer(linaLogin.getJSONObject("userInfo").getString("id"), linaLogin.getString("token"));
        SeedLogin.login("zhangwei", "Passw0rd!");
        RecyclerView chats = Robolectric.buildActivity(VChatActivity.class).setup().get().findViewById(R.id.rv_chat_list);
        StandInServer.waitFor(() -> chats.getAdapter().getItemCount() >= 2, 10_000); // the chats are kept on the phone

        // what UserInfoSettingActivity's "recommend to a friend" starts
        Intent recommend = new Intent(RuntimeEnvironment.getApplication(), ForwardMessageActivity.class)
                .putExtra("isPersonalCard", true).putExtra("cardInfo", cardOf("u-wang", "Wang Fang"));
        ForwardMessageActivity screen = Robolectric.buildActivity(ForwardMessageActivity.class, recommend).setup().get();
        RecyclerView recent = screen.findViewById(R.id.forward_viewpager).findViewById(R.id.rv_forward_list);
        ChatPeer.click(recent, R.id.contact_item_name, "教务组");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("[名片]Wang Fang", ((TextView) dialog.findViewById(R.id.tv_send_content)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_leave_msg)).setText("王老师负责排课");
        dialog.findViewById(R.id.tv_send_confirm).performClick();

        JSONObject card = lina.waitForPush(m -> "g-teaching".equals(m.optString("groupId")) && "card".equals(m.optString("chatType")));
        assertEquals("u-wang", new JSONObject(card.getString("content")).getString("id"));
        assertEquals("Zhang Wei", card.getJSONObject("from").getString("name"));
        lina.waitForPush(m -> "g-teaching".equals(m.optString("groupId")) && m.optBoolean("isEncrypt") && m.optInt("type") == 1);
    }

    @Test
    public void aCardWithoutItsOwnersIdIsRefused() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MsgSendDialog.sendPersonalCard(host, cardOf("", "Wang Fang"));
        assertEquals("名片信息不完整", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}

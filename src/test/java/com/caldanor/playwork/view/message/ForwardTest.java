package com.caldanor.playwork.view.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.playwork.R;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.SeedLogin;
import com.caldanor.playwork.view.login.WelcomeActivity;
import com.caldanor.playwork.view.message.chat.VChatActivity;
import com.caldanor.playwork.view.message.chat.forward.ForwardManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A link shared from another app is forwarded to a chat, whose members get it; signed out, the share leads to sign-in. */
@RunWith(RobolectricTestRunner.class)
public class ForwardTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();
    private ChatPeer lina;

    @After
    public void tearDown() {
        if (lina != null) {
            lina.close();
        }
    }

    @Test
    public void sharedLinkIsForwardedToAChat() throws Exception {
        JSONObject linaLogin = SeedLogin.login("lina", "Lina#2024").getJSONObject("data");
        lina = new ChatPeer(linaLogin.getJSONObject("userInfo").getString("id"), linaLogin.getString("token"));
        SeedLogin.login("zhangwei", "Passw0rd!");
        RecyclerView chats = Robolectric.buildActivity(VChatActivity.class).setup().get().findViewById(R.id.rv_chat_list);
        StandInServer.waitFor(() -> chats.getAdapter().getItemCount() >= 2, 10_000); // the chats are kept on the phone

        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "会议纪要 https://docs.school.example/m1");
        share.setClass(RuntimeEnvironment.getApplication(), ShareActionActivity.class);
        ShareActionActivity entry = Robolectric.buildActivity(ShareActionActivity.class, share).setup().get();
        Intent forward = shadowOf(entry).getNextStartedActivity();
        assertEquals(ForwardMessageActivity.class.getName(), forward.getComponent().getClassName());
        assertTrue(entry.isFinishing());

        ForwardMessageActivity screen = Robolectric.buildActivity(ForwardMessageActivity.class, forward).setup().get();
        RecyclerView recent = screen.findViewById(R.id.forward_viewpager).findViewById(R.id.rv_forward_list);
        ChatPeer.click(recent, R.id.contact_item_name, "教务组");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send_confirm).performClick();

        JSONObject got = lina.waitForPush(m -> "g-teaching".equals(m.optString("groupId")) && "share".equals(m.optString("chatType")));
        assertEquals("Zhang Wei", got.getJSONObject("from").getString("name"));
        assertEquals("https://docs.school.example/m1", new JSONObject(got.getString("content")).getString("url"));
        StandInServer.waitFor(screen::isFinishing, 10_000);
    }

    @Test
    public void aSharedLinkWithoutHttpIsForwardedAsTheLink() throws Exception {
        SeedLogin.login("zhangwei", "Passw0rd!");
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "会议纪要 docs.school.example/m1");
        share.setClass(RuntimeEnvironment.getApplication(), ShareActionActivity.class);
        ShareActionActivity entry = Robolectric.buildActivity(ShareActionActivity.class, share).setup().get();
        Robolectric.buildActivity(ForwardMessageActivity.class, shadowOf(entry).getNextStartedActivity()).setup();
        assertEquals("docs.school.example/m1", ForwardManager.getInstance().getShareLinkMap().get("url"));
    }

    @Test
    public void sharingWhileSignedOutLeadsToTheWelcomeScreen() {
        LoginKVUtil.logout();
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "会议纪要");
        share.setClass(RuntimeEnvironment.getApplication(), ShareActionActivity.class);
        ShareActionActivity entry = Robolectric.buildActivity(ShareActionActivity.class, share).setup().get();
        ActivityController<ForwardMessageActivity> forward = Robolectric.buildActivity(ForwardMessageActivity.class,
                shadowOf(entry).getNextStartedActivity()).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WelcomeActivity.class.getName(), shadowOf(forward.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(forward.get().isFinishing());
        forward.pause().stop().destroy();
    }
}

package com.caldanor.playwork.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanor.icity.scan.ali_scan.QrCodeUtils;
import com.caldanor.playwork.R;
import com.caldanor.playwork.chat.mvp.view.ConversationInfoActivity;
import com.caldanor.playwork.chat.mvp.view.ConversationQrCodeActivity;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.SeedLogin;
import com.caldanor.playwork.view.message.ChatPeer;
import com.caldanor.playwork.view.message.ForwardMessageActivity;
import com.caldanor.playwork.view.message.chat.ChatActivityNew;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The group's QR code carries its join address and is sent to a friend as a picture. */
@RunWith(RobolectricTestRunner.class)
public class GroupQrCodeTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @Test
    public void qrCodeIsShownAndSent() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SeedLogin.login("zhangwei", "Passw0rd!");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivityNew.class).putExtra("extra_group_id", "g-teaching");
        ChatActivityNew chat = Robolectric.buildActivity(ChatActivityNew.class, open).setup().get();
        chat.findViewById(R.id.ibt_chat_info).performClick();
        ConversationInfoActivity info = Robolectric.buildActivity(ConversationInfoActivity.class,
                shadowOf(chat).getNextStartedActivityForResult().intent).setup().get();
        info.findViewById(R.id.rl_conversation_qr).performClick();
        ConversationQrCodeActivity qr = Robolectric.buildActivity(ConversationQrCodeActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();

        ImageView code = qr.findViewById(R.id.iv_group_qrcode);
        StandInServer.waitFor(() -> code.getDrawable() instanceof BitmapDrawable, 10_000);
        String address = QrCodeUtils.decode(((BitmapDrawable) code.getDrawable()).getBitmap());
        assertTrue(address, address.startsWith(StandInServer.url()));
        assertTrue(((TextView) qr.findViewById(R.id.tv_left_time)).getText().length() > 0);

        View root = qr.getWindow().getDecorView(); // laid out on the screen, whose size bounds the drawing cache
        root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 320, 470);
        qr.findViewById(R.id.ib_right).performClick();
        ChatPeer.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发送给朋友").performClick();
        Intent forward = shadowOf(qr).getNextStartedActivity();
        assertEquals(ForwardMessageActivity.class.getName(), forward.getComponent().getClassName());
        assertEquals("edit_image", forward.getAction());
        assertTrue(new File(forward.getStringExtra("file_path")).isFile());
    }
}

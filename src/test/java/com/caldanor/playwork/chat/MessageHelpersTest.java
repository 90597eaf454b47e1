package com.caldanor.playwork.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.playwork.R;
import com.caldanor.playwork.chat.mvp.view.MessageContentBigActivity;
import com.caldanor.playwork.core.SocketService;
import com.caldanor.playwork.model.message.MessageBean;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.SeedLogin;
import com.caldanor.playwork.utils.XmlHelper;
import com.caldanor.playwork.view.message.ChatPeer;
import com.caldanor.playwork.view.message.URLClickableSpan;
import com.caldanor.playwork.view.message.chat.ChatActivityNew;

import org.json.JSONObject;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A chat message's text enlarged from its menu, with its links, and a file picked in the chat uploaded and sent (a missing one refused). */
@RunWith(RobolectricTestRunner.class)
public class MessageHelpersTest {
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
    public void chatTextShownLargeKeepsItsLinksAndATapCloses() throws Exception {
        SeedLogin.login("zhangwei", "Passw0rd!");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivityNew.class).putExtra("extra_group_id", "g-teaching");
        ChatActivityNew chat = Robolectric.buildActivity(ChatActivityNew.class, open).setup().get();
        String text = "议程见 www.school.example/plan 或致电 13800000001";
        ((EditText) chat.findViewById(R.id.et_chat_input)).setText(text);
        chat.findViewById(R.id.btn_chat_send).performClick();
        RecyclerView list = chat.findViewById(R.id.rv_chat_msg);
        ChatPeer.pick(list, ChatPeer.indexOf(list, text), chat.getString(R.string.chat_show_large));

        MessageContentBigActivity screen = Robolectric.buildActivity(MessageContentBigActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        CharSequence shown = ((TextView) screen.findViewById(R.id.tv_text_content)).getText();
        URLClickableSpan[] links = ((Spanned) shown).getSpans(0, shown.length(), URLClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals("www.school.example/plan", shown.subSequence(((Spanned) shown).getSpanStart(links[0]), ((Spanned) shown).getSpanEnd(links[0])).toString());
        assertEquals("13800000001", shown.subSequence(((Spanned) shown).getSpanStart(links[1]), ((Spanned) shown).getSpanEnd(links[1])).toString());

        screen.findViewById(R.id.rl_background).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void chatFileIsUploadedAndSentAndAMissingOneRefused() throws Exception {
        JSONObject member = SeedLogin.login("lina", "Lina#2024").getJSONObject("data");
        lina = new ChatPeer(member.getJSONObject("userInfo").getString("id"), member.getString("token"));
        SeedLogin.login("zhangwei", "Passw0rd!");
        SocketService.getInstance().connectSocket();
        StandInServer.waitFor(() -> SocketService.getInstance().getSocketStatus() == SocketService.STATUS_CONNECTED, 30_000);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivityNew.class).putExtra("extra_group_id", "g-teaching");
        ChatActivityNew chat = Robolectric.buildActivity(ChatActivityNew.class, open).setup().get();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "minutes.txt");
        Files.write(file.toPath(), "例会纪要".getBytes(StandardCharsets.UTF_8));

        chat.findViewById(R.id.iv_chat_more).performClick();
        ChatPeer.click(chat.findViewById(R.id.rv_chat_input_type), R.id.tv_input_type_label, chat.getString(R.string.chat_input_file));
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(file.getParent(), "gone.txt"))));
        assertEquals(chat.getString(R.string.chat_get_resource_fail), ShadowToast.getTextOfLatestToast());

        ChatPeer.click(chat.findViewById(R.id.rv_chat_input_type), R.id.tv_input_type_label, chat.getString(R.string.chat_input_file));
        pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        JSONObject got = lina.waitForPush(m -> "g-teaching".equals(m.optString("groupId")) && m.optInt("type") == MessageBean.TYPE_ATTACHMENT);
        String url = XmlHelper.getFileMsgXmlBean(got.getString("content")).attachPath;
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
    }
}

package com.caldanor.playwork.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.loadfilelib.callback.ProgressListener;
import com.caldanor.playwork.R;
import com.caldanor.playwork.chat.mvp.model.ChatFileUploadManager;
import com.caldanor.playwork.chat.mvp.view.MessageContentBigActivity;
import com.caldanor.playwork.core.SocketService;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.SeedLogin;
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

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** CHAT-8: a chat message's text enlarged from its menu, with its links, and a chat file uploaded (or refused) with its progress. */
@RunWith(RobolectricTestRunner.class)
public class MessageHelpersTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @After
    public void tearDown() {
        SocketService.getInstance().disconnectSocket();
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
    public void chatFileIsUploadedAndAMissingOneRefused() throws Exception {
        SeedLogin.login("zhangwei", "Passw0rd!");
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "minutes.txt");
        Files.write(file.toPath(), "例会纪要".getBytes(StandardCharsets.UTF_8));
        Object[] answer = new Object[1];
        String[] failure = new String[1];
        ProgressListener listener = new ProgressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int percent, long loaded, long total) {
            }

            @Override
            public void onSuccess(Object... path) {
                answer[0] = path[0];
            }

            @Override
            public void onFailure(Exception e, String msg) {
                failure[0] = msg;
            }
        };
        String url = AppConfig.getInstance().UPLOAD_FILE_URI;
        ChatFileUploadManager.getInstance().uploadFile(url, new File(file.getParent(), "gone.txt").getPath(), "gone", listener);
        assertEquals("文件不存在！", failure[0]);

        failure[0] = null;
        ChatFileUploadManager.getInstance().uploadFile(url, file.getPath(), "minutes", listener);
        StandInServer.waitFor(() -> answer[0] != null || failure[0] != null, 10_000);
        JSONObject uploaded = new JSONObject(String.valueOf(answer[0]));
        assertEquals("minutes.txt", uploaded.getString("name"));
        try (InputStream in = new URL(uploaded.getString("download_url")).openStream()) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
    }
}

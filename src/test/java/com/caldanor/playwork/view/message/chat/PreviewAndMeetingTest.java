package com.caldanor.playwork.view.message.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.playwork.R;
import com.caldanor.playwork.model.message.MessageBean;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.SeedLogin;
import com.caldanor.playwork.view.FileWebPreviewActivity;
import com.caldanor.playwork.view.message.ChatPeer;
import com.caldanor.playwork.view.message.chat.adapter.ChatMessageAdapter;
import com.caldanor.playwork.view.message.chat.video2.VideoChatActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A document sent in a chat is previewed in the app; the meeting kind is picked for a call. */
@RunWith(RobolectricTestRunner.class)
public class PreviewAndMeetingTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @Test
    public void documentPreviewAndMeetingKind() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SeedLogin.login("zhangwei", "Passw0rd!");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivityNew.class).putExtra("extra_group_id", "g-teaching");
        ChatActivityNew chat = Robolectric.buildActivity(ChatActivityNew.class, open).setup().get();
        RecyclerView messages = chat.findViewById(R.id.rv_chat_msg);
        ChatMessageAdapter adapter = (ChatMessageAdapter) messages.getAdapter();
        StandInServer.waitFor(() -> adapter.getMessages().stream().anyMatch(MessageBean::isAttachmentMsg), 10_000);
        MessageBean document = adapter.getMessages().stream().filter(MessageBean::isAttachmentMsg).findFirst().get();
        ChatPeer.row(messages, adapter.indexOf(document)).findViewById(R.id.ll_msg_file).performClick(); // fetched first
        StandInServer.waitFor(document.attachmentBean::isAttachmentDownloaded, 10_000);
        ChatPeer.row(messages, adapter.indexOf(document)).findViewById(R.id.ll_msg_file).performClick();
        Intent preview = shadowOf(chat).getNextStartedActivity();
        assertEquals(FileWebPreviewActivity.class.getName(), preview.getComponent().getClassName());
        FileWebPreviewActivity screen = Robolectric.buildActivity(FileWebPreviewActivity.class, preview).setup().get();
        assertEquals("课程表.txt", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());

        chat.findViewById(R.id.iv_chat_more).performClick();
        ChatPeer.click(chat.findViewById(R.id.rv_chat_input_type), R.id.tv_input_type_label, chat.getString(R.string.chat_input_video_meeting));
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_voice_chat).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent call = shadowOf(chat).getNextStartedActivity();
        assertEquals(VideoChatActivity.class.getName(), call.getComponent().getClassName());
        assertFalse(call.getBooleanExtra("isVideo", true));
        assertTrue(call.getBooleanExtra("isMeeting", false));
    }
}

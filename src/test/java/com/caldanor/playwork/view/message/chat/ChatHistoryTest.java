package com.caldanor.playwork.view.message.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.playwork.R;
import com.caldanor.playwork.chat.mvp.view.ConversationInfoActivity;
import com.caldanor.playwork.model.message.MessageBean;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.SeedLogin;
import com.caldanor.playwork.view.message.ChatPeer;
import com.caldanor.playwork.view.message.ForwardMessageActivity;
import com.caldanor.playwork.view.message.chat.adapter.ChatMessageAdapter;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A merged record in a chat is opened and forwarded; the chat's stored messages are searched. */
@RunWith(RobolectricTestRunner.class)
public class ChatHistoryTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    static ChatActivityNew openChat(String groupId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivityNew.class).putExtra("extra_group_id", groupId);
        return Robolectric.buildActivity(ChatActivityNew.class, intent).setup().get();
    }

    static MessageBean message(ChatMessageAdapter adapter, java.util.function.Predicate<MessageBean> which) {
        StandInServer.waitFor(() -> adapter.getMessages().stream().anyMatch(which), 10_000);
        return adapter.getMessages().stream().filter(which).findFirst().get();
    }

    @Test
    public void mergedRecordAndSearch() throws Exception {
        SeedLogin.login("zhangwei", "Passw0rd!");
        ChatActivityNew chat = openChat("g-teaching");
        RecyclerView messages = chat.findViewById(R.id.rv_chat_msg);
        ChatMessageAdapter adapter = (ChatMessageAdapter) messages.getAdapter();
        MessageBean merged = message(adapter, m -> MessageBean.CHAT_TYPE_MERGE.equals(m.chatType));
        ChatPeer.row(messages, adapter.indexOf(merged)).findViewById(R.id.tv_msg_text).performClick();
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatRecordActivity.class.getName(), opened.getComponent().getClassName());

        ChatRecordActivity record = Robolectric.buildActivity(ChatRecordActivity.class, opened).setup().get();
        RecyclerView records = record.findViewById(R.id.rv_urging);
        StandInServer.waitFor(() -> records.getAdapter().getItemCount() == 1, 10_000);
        record.findViewById(R.id.iv_share).performClick();
        Intent forward = shadowOf(record).getNextStartedActivity();
        assertEquals(ForwardMessageActivity.class.getName(), forward.getComponent().getClassName());
        assertEquals("m-seed-2", forward.getStringExtra("messageId"));

        chat.findViewById(R.id.ibt_chat_info).performClick();
        ConversationInfoActivity info = Robolectric.buildActivity(ConversationInfoActivity.class,
                shadowOf(chat).getNextStartedActivityForResult().intent).setup().get();
        info.findViewById(R.id.rl_conversation_search_record).performClick();
        SearchMsgHistoryActivity search = Robolectric.buildActivity(SearchMsgHistoryActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("例会");
        search.findViewById(R.id.tv_search_tip).performClick();
        RecyclerView found = search.findViewById(R.id.rv_task);
        assertEquals(1, found.getAdapter().getItemCount());
        ChatPeer.row(found, 0).performClick();
        assertTrue(search.isFinishing());
    }
}

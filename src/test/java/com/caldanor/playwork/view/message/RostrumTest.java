package com.caldanor.playwork.view.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.playwork.R;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.SeedLogin;
import com.caldanor.playwork.view.message.chat.ChatActivityNew;
import com.caldanor.playwork.view.message.chat.VChatActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** A lecture chat opens its sub-groups, which are searched and opened as chats. */
@RunWith(RobolectricTestRunner.class)
public class RostrumTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @Test
    public void lectureGroupsAreSearchedAndOpened() throws Exception {
        SeedLogin.login("zhangwei", "Passw0rd!");
        VChatActivity home = Robolectric.buildActivity(VChatActivity.class).setup().get();
        ChatPeer.click(home.findViewById(R.id.rv_chat_list), R.id.tv_chat_name, "数学讲坛");
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(RostrumActivity.class.getName(), opened.getComponent().getClassName());

        RostrumActivity rostrum = Robolectric.buildActivity(RostrumActivity.class, opened).setup().get();
        RecyclerView groups = rostrum.findViewById(R.id.recycler_view_rostrum);
        StandInServer.waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 1, 10_000);
        ((EditText) rostrum.findViewById(R.id.et_rostrum_search)).setText("物理");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the search waits for typing to pause
        StandInServer.waitFor(() -> groups.getAdapter().getItemCount() == 0, 10_000);
        assertEquals(View.VISIBLE, rostrum.findViewById(R.id.view_no_data).getVisibility());
        ((EditText) rostrum.findViewById(R.id.et_rostrum_search)).setText("数学");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        StandInServer.waitFor(() -> groups.getAdapter().getItemCount() == 1, 10_000);

        ChatPeer.click(groups, R.id.tv_chat_name, "数学讲坛");
        Intent chat = shadowOf(rostrum).getNextStartedActivity();
        assertEquals(ChatActivityNew.class.getName(), chat.getComponent().getClassName());
        assertEquals("g-lecture-1", chat.getStringExtra("extra_group_id"));
        assertEquals("101", chat.getStringExtra("external_id"));
    }
}

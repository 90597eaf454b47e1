package com.caldanor.playwork.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.caldanor.playwork.R;
import com.caldanor.playwork.chat.mvp.view.MyDoingActivity;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.SeedLogin;
import com.caldanor.playwork.view.message.ChatPeer;
import com.caldanor.playwork.view.message.chat.VChatActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** CHAT-7: the to-do centre, opened from the chat list, shows the to-do apps as tabs and their items. */
@RunWith(RobolectricTestRunner.class)
public class TodoCentreTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @Test
    public void todoAppsAndItems() throws Exception {
        SeedLogin.login("zhangwei", "Passw0rd!");
        VChatActivity home = Robolectric.buildActivity(VChatActivity.class).setup().get();
        ChatPeer.row(home.findViewById(R.id.rv_chat_list), 0).performClick(); // "my to-dos" heads the list
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(MyDoingActivity.class.getName(), opened.getComponent().getClassName());

        MyDoingActivity todo = Robolectric.buildActivity(MyDoingActivity.class, opened).setup().get();
        TabLayout tabs = todo.findViewById(R.id.my_doing_tab_layout);
        StandInServer.waitFor(() -> tabs.getTabCount() == 3, 10_000); // all, leave, repair
        assertEquals(todo.getString(R.string.message_todo_num, 2), ((TextView) todo.findViewById(R.id.tv_todo)).getText().toString());
        ViewPager pages = todo.findViewById(R.id.contact_viewpager);
        RecyclerView items = pages.getChildAt(0).findViewById(R.id.rv_notifications);
        StandInServer.waitFor(() -> items.getAdapter().getItemCount() >= 2, 10_000);
        assertEquals("302 教室投影仪报修", ((TextView) ChatPeer.row(items, 0).findViewById(R.id.tv_notification_content)).getText().toString());
    }
}

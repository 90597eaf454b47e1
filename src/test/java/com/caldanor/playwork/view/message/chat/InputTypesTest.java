package com.caldanor.playwork.view.message.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.playwork.R;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.SeedLogin;
import com.caldanor.playwork.view.message.ChatPeer;
import com.caldanor.playwork.view.message.chat.input.ChatInputTypeListActivity;
import com.caldanor.playwork.view.message.chat.input.manager.ChatInputTypeManagerActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** An item of the chat's "+" panel is removed in the manager and added back in the list. */
@RunWith(RobolectricTestRunner.class)
public class InputTypesTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @Test
    public void removeAndAddBackAPanelItem() throws Exception {
        SeedLogin.login("zhangwei", "Passw0rd!");
        ChatActivityNew chat = ChatHistoryTest.openChat("g-teaching");
        chat.findViewById(R.id.iv_chat_more).performClick();
        RecyclerView panel = chat.findViewById(R.id.rv_chat_input_type);
        assertEquals(6, panel.getAdapter().getItemCount()); // gallery, camera, file, location, meeting and "manage"
        ChatPeer.row(panel, 5).performClick();

        ActivityController<ChatInputTypeListActivity> list = Robolectric.buildActivity(ChatInputTypeListActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup();
        list.get().findViewById(R.id.tv_header_manager).performClick();
        ChatInputTypeManagerActivity manager = Robolectric.buildActivity(ChatInputTypeManagerActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
        manager.findViewById(R.id.tv_header_edit).performClick();
        GridView grid = manager.findViewById(R.id.drag_grid_input_type);
        int file = 0;
        while (!"文件".contentEquals(((TextView) grid.getAdapter().getView(file, null, grid).findViewById(R.id.tv_name)).getText())) {
            file++;
        }
        grid.getAdapter().getView(file, null, grid).findViewById(R.id.delete_markview_text).performClick();
        manager.findViewById(R.id.tv_header_edit).performClick(); // done: kept
        assertEquals(4, grid.getAdapter().getCount());

        list.pause().resume(); // back on the list: the chat's panel follows
        assertEquals(5, panel.getAdapter().getItemCount());
        RecyclerView types = list.get().findViewById(R.id.lv_app_list);
        View add = null;
        for (int i = 0; i < types.getAdapter().getItemCount(); i++) {
            if ("文件".contentEquals(((TextView) ChatPeer.row(types, i).findViewById(R.id.tv_input_type_name)).getText())) {
                add = ChatPeer.row(types, i).findViewById(R.id.tv_add_input_type);
            }
        }
        add.performClick();
        assertEquals(6, panel.getAdapter().getItemCount());
    }
}

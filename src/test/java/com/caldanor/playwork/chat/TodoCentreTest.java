package com.caldanor.playwork.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.caldanor.playwork.R;
import com.caldanor.playwork.chat.mvp.view.MyDoingActivity;
import com.caldanor.playwork.core.SocketProcessCenter;
import com.caldanor.playwork.core.SocketService;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.SeedLogin;
import com.caldanor.playwork.view.message.ChatPeer;
import com.caldanor.playwork.view.message.chat.VChatActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The to-do centre, opened from the chat list, shows the to-do apps as tabs and their items;
 * a to-do marked done there comes back as push 993, which lowers the count.
 */
@RunWith(RobolectricTestRunner.class)
public class TodoCentreTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @After
    public void tearDown() {
        SocketService.getInstance().disconnectSocket();
    }

    @Test
    public void todoAppsAndItemsAndOneMarkedDone() throws Exception {
        SeedLogin.login("zhangwei", "Passw0rd!");
        SocketProcessCenter.getInstance(); // made at the app's start (WelcomeActivity)
        SocketService.getInstance().connectSocket();
        StandInServer.waitFor(() -> SocketService.getInstance().getSocketStatus() == SocketService.STATUS_CONNECTED, 30_000);
        VChatActivity home = Robolectric.buildActivity(VChatActivity.class).setup().get();
        ChatPeer.row(home.findViewById(R.id.rv_chat_list), 0).performClick(); // "my to-dos" heads the list
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(MyDoingActivity.class.getName(), opened.getComponent().getClassName());

        MyDoingActivity todo = Robolectric.buildActivity(MyDoingActivity.class, opened).setup().get();
        TabLayout tabs = todo.findViewById(R.id.my_doing_tab_layout);
        StandInServer.waitFor(() -> tabs.getTabCount() == 3, 10_000); // all, leave, repair
        TextView count = todo.findViewById(R.id.tv_todo);
        assertEquals(todo.getString(R.string.message_todo_num, 2), count.getText().toString());
        RecyclerView items = ((ViewPager) todo.findViewById(R.id.contact_viewpager)).getChildAt(0).findViewById(R.id.rv_notifications);
        StandInServer.waitFor(() -> items.getAdapter().getItemCount() >= 2, 10_000);
        assertEquals("302 教室投影仪报修", ((TextView) ChatPeer.row(items, 0).findViewById(R.id.tv_notification_content)).getText().toString());

        ChatPeer.row(items, 0).findViewById(R.id.rl_all_view).performLongClick();
        ViewGroup popup = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView menu = null;
        for (int i = 0; i < popup.getChildCount(); i++) {
            menu = popup.getChildAt(i) instanceof ListView ? (ListView) popup.getChildAt(i) : menu;
        }
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0); // "done"
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StandInServer.waitFor(() -> todo.getString(R.string.message_todo_num, 1).contentEquals(count.getText()), 10_000); // 993 came back
    }
}

package com.caldanor.playwork.view.message.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.playwork.R;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.Routes;
import com.caldanor.playwork.testing.SeedLogin;
import com.caldanor.playwork.view.message.ChatPeer;
import com.caldanor.playwork.view.message.chat.servicenumber.ServiceNumberActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Service accounts are followed from the full list, opened as a chat and unfollowed. */
@RunWith(RobolectricTestRunner.class)
public class ServiceNumberTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    private static String name(RecyclerView list, int position) {
        return ((TextView) ChatPeer.row(list, position).findViewById(R.id.tv_service_number_name)).getText().toString();
    }

    @Test
    public void followOpenAndUnfollow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SeedLogin.login("zhangwei", "Passw0rd!");
        Routes.init(app);
        ARouter.getInstance().build("/app/ServiceNumberActivity").navigation();
        ServiceNumberActivity screen = Robolectric.buildActivity(ServiceNumberActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view_service_number);

        screen.findViewById(R.id.send_mail_text_view).performClick(); // all accounts
        StandInServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, 10_000);
        int library = "图书馆".equals(name(list, 0)) ? 0 : 1;
        ChatPeer.row(list, library).findViewById(R.id.tv_service_number_attention).performClick();
        StandInServer.waitFor(() -> ChatPeer.row(list, library).findViewById(R.id.tv_service_number_attention).isSelected(), 10_000);

        screen.findViewById(R.id.send_mail_text_view).performClick(); // followed ones
        StandInServer.waitFor(() -> list.getAdapter().getItemCount() == 1, 10_000);
        assertEquals("图书馆", name(list, 0));
        ChatPeer.row(list, 0).performClick();
        StandInServer.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null, 10_000);
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatActivityNew.class.getName(), chat.getComponent().getClassName());
        assertFalse(chat.getStringExtra("extra_group_id").isEmpty());

        ChatPeer.row(list, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_content7).performClick();
        StandInServer.waitFor(() -> list.getAdapter().getItemCount() == 0, 10_000);
    }
}

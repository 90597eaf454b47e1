package com.caldanor.playwork.view.message.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.icity.busiweb.WebviewActivity;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.playwork.R;
import com.caldanor.playwork.model.source.remote.UserRemoteDataSource;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.Routes;
import com.caldanor.playwork.testing.SeedLogin;
import com.caldanor.playwork.view.message.ChatPeer;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The notice centre lists notices by column, deletes one, refuses one white-list request and
 * agrees to another, each for the applicant of its row.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationCentreTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    private static int count(RecyclerView list) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        return adapter.getItemCount() - 1; // the last row is the loading footer
    }

    @Test
    public void columnsDeleteRefuseAndAgree() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SeedLogin.login("lina", "Lina#2024");
        UserRemoteDataSource.getInstance().requestCommunication("u-li", "u-zhang").blockingFirst(); // beside the seed's of Wang Fang
        SeedLogin.login("zhangwei", "Passw0rd!");
        Routes.init(app);
        ARouter.getInstance().build("/app/NotificationPublicActivity").withString("whereFrom", "home").navigation();
        Intent started = shadowOf(app).getNextStartedActivity();
        NotificationPublicActivity screen = Robolectric.buildActivity(NotificationPublicActivity.class, started).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_notifications);
        StandInServer.waitFor(() -> count(list) == 4, 10_000);

        screen.findViewById(R.id.ll_notification_sys).performClick();
        StandInServer.waitFor(() -> count(list) == 1, 10_000);
        View notice = ChatPeer.row(list, 0);
        assertEquals("寒假放假安排已发布", ((TextView) notice.findViewById(R.id.tv_notification_content)).getText().toString());
        notice.findViewById(R.id.rl_all_view).performLongClick();
        ChatPeer.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.delete)).performClick();
        StandInServer.waitFor(() -> count(list) == 0, 10_000);

        screen.findViewById(R.id.ll_notification_new_members).performClick();
        StandInServer.waitFor(() -> count(list) == 2, 10_000);
        assertEquals("Li Na", text(ChatPeer.row(list, 0), R.id.tv_join_name));
        assertEquals("Wang Fang", text(ChatPeer.row(list, 1), R.id.tv_join_name));
        ChatPeer.row(list, 1).findViewById(R.id.iv_disagree).performClick();
        StandInServer.waitFor(() -> ChatPeer.row(list, 1).findViewById(R.id.tv_join_status).getVisibility() == View.VISIBLE, 10_000);
        ChatPeer.row(list, 0).findViewById(R.id.iv_agree).performClick();
        StandInServer.waitFor(() -> "已通过".equals(text(ChatPeer.row(list, 0), R.id.tv_join_status)), 10_000);
        // read again: the server refused and agreed to the requests of those rows
        screen.findViewById(R.id.ll_notification_app).performClick(); // left at once: its page joins no other tab
        screen.onClick(screen.findViewById(R.id.ll_notification_all)); // past the double-click guard
        StandInServer.waitFor(() -> count(list) == 3, 10_000);
        screen.findViewById(R.id.ll_notification_new_members).performClick();
        StandInServer.waitFor(() -> count(list) == 2 && "已拒绝".equals(text(ChatPeer.row(list, 1), R.id.tv_join_status)), 10_000);
        assertEquals("已通过", text(ChatPeer.row(list, 0), R.id.tv_join_status));
    }

    @Test
    public void aRefusedColumnRequestClosesTheLoadingDialog() throws Exception {
        SeedLogin.login("zhangwei", "Passw0rd!");
        LoginKVUtil.setToken("expired"); // a session the server no longer knows
        NotificationPublicActivity screen = Robolectric.buildActivity(NotificationPublicActivity.class).setup().get();
        StandInServer.waitFor(() -> screen.headerLayout.getVisibility() == View.GONE, 10_000);
        assertFalse(screen.loadingDialog.isShowing());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void anAppNoticesLinkOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SeedLogin.login("zhangwei", "Passw0rd!");
        Routes.init(app);
        ARouter.getInstance().build("/app/NotificationPublicActivity").withString("whereFrom", "home").navigation();
        NotificationPublicActivity screen = Robolectric.buildActivity(NotificationPublicActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_notifications);
        StandInServer.waitFor(() -> count(list) > 0, 10_000); // the other test may have deleted one

        screen.findViewById(R.id.ll_notification_app).performClick();
        StandInServer.waitFor(() -> count(list) == 1, 10_000);
        ChatPeer.row(list, 0).findViewById(R.id.rl_all_view).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(StandInServer.url() + "/apps/timetable/index.html", page.<IcityBean>getParcelableExtra("icityBean").getGotoUrl());
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, page).setup().get();
        assertFalse(web.isFinishing());
    }
}

package com.caldanor.playwork.supervise;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.playwork.R;
import com.caldanor.playwork.cloudDriver.DriveStandIn;
import com.caldanor.playwork.contact.Rows;
import com.caldanor.playwork.contact.StandInLogin;
import com.caldanor.playwork.standin.StandInServer;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A supervision task with its people; the supervisor's urges. */
@RunWith(RobolectricTestRunner.class)
public class SuperviseTaskTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @After
    public void deliverPendingImageLoads() throws InterruptedException {
        DriveStandIn.deliverPendingImageLoads(); // the member grids load avatars
    }

    private static SuperviseActivity task(String role) {
        SuperviseActivity screen = Robolectric.buildActivity(SuperviseActivity.class, new Intent()
                .putExtra(SuperviseActivity.EXTRA_TASK_ID, "sup-1").putExtra(SuperviseActivity.EXTRA_ROLE, role)).setup().get();
        TextView name = screen.findViewById(R.id.tv_task_name);
        StandInServer.waitFor(() -> name.getText().length() > 0, 10_000);
        return screen;
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again once the looper turns
    }

    @Test
    public void theSupervisorSeesTheTaskAndUrgesThePeopleInCharge() throws Exception {
        StandInLogin.login("zhangwei", "Passw0rd!"); // the supervisor (role 2)
        SuperviseActivity screen = task("2");
        assertEquals("校园安全专项检查", ((TextView) screen.findViewById(R.id.tv_task_name)).getText().toString());
        assertEquals("消防设施检查", ((TextView) screen.findViewById(R.id.tv_item_content)).getText().toString());
        assertEquals(screen.getString(R.string.volume_people, 1), ((TextView) screen.findViewById(R.id.tv_item_leader_num)).getText().toString());
        assertEquals("保卫处;教务处;", ((TextView) screen.findViewById(R.id.tv_item_co_company)).getText().toString());

        click(screen.findViewById(R.id.tv_urge));
        ActivityController<UrgingListActivity> urges = Robolectric.buildActivity(UrgingListActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup();
        RecyclerView list = urges.get().findViewById(R.id.rv_urging);
        StandInServer.waitFor(() -> urges.get().findViewById(R.id.view_no_data).getVisibility() == View.VISIBLE, 10_000);
        View add = urges.get().findViewById(R.id.view_add);
        assertEquals(View.VISIBLE, add.getVisibility());

        add.performClick();
        StartUrgingActivity start = Robolectric.buildActivity(StartUrgingActivity.class,
                shadowOf(urges.get()).getNextStartedActivity()).setup().get();
        ((EditText) start.findViewById(R.id.et_propose)).setText("请本周内完成二号楼检查");
        click(start.findViewById(R.id.bt_submit));
        StandInServer.waitFor(start::isFinishing, 10_000);

        urges.pause().resume();
        View row = Rows.row(list, 0);
        assertEquals("Zhang Wei", ((TextView) row.findViewById(R.id.tv_person_name)).getText().toString());
        assertEquals("Li Na、Wang Fang", ((TextView) row.findViewById(R.id.tv_person_name_to)).getText().toString());
    }

    @Test
    public void onlyTheSupervisorMayUrge() throws Exception {
        StandInLogin.login("lina", "Lina#2024"); // in charge (role 3)
        SuperviseActivity screen = task("3");
        click(screen.findViewById(R.id.tv_urge));
        UrgingListActivity urges = Robolectric.buildActivity(UrgingListActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, urges.findViewById(R.id.view_add).getVisibility());

        StartUrgingActivity start = Robolectric.buildActivity(StartUrgingActivity.class, new Intent()
                .putExtra(SuperviseActivity.EXTRA_SUPERVISE_BEAN, urges.getIntent().getSerializableExtra(SuperviseActivity.EXTRA_SUPERVISE_BEAN)))
                .setup().get();
        click(start.findViewById(R.id.bt_submit));
        StandInServer.waitFor(() -> "无权限操作！".equals(ShadowToast.getTextOfLatestToast()), 10_000);
    }
}

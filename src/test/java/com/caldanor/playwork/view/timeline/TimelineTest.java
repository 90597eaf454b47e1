package com.caldanor.playwork.view.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.playwork.R;
import com.caldanor.playwork.cloudDriver.DriveStandIn;
import com.caldanor.playwork.contact.Rows;
import com.caldanor.playwork.contact.StandInLogin;
import com.caldanor.playwork.model.timeline.CalendarDateBean;
import com.caldanor.playwork.model.timeline.TaskAttachmentBean;
import com.caldanor.playwork.model.timeline.TaskBean;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.view.timeline.taskattachment.TaskAttachmentActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Month plans shared with me, shown in the calendar; a task's attachments. */
@RunWith(RobolectricTestRunner.class)
public class TimelineTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @Before
    public void login() throws Exception {
        StandInLogin.login("zhangwei", "Passw0rd!"); // Li Na shares her month with him (seed)
    }

    @Test
    public void sharedMonthShowsTheChosenUsersEvents() {
        SharedMonthActivity screen = Robolectric.buildActivity(SharedMonthActivity.class, new Intent()
                .putExtra(SharedMonthActivity.SELECT_TIME, System.currentTimeMillis())).setup().get();
        RecyclerView users = screen.findViewById(R.id.rcy_list);
        View row = Rows.row(users, 0);
        assertEquals("Li Na", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        row.performClick();
        CalendarScrollViewNew calendar = screen.findViewById(R.id.calendar_event_root_view);
        assertEquals(View.VISIBLE, calendar.getVisibility());
        RecyclerView days = (RecyclerView) calendar.getChildAt(0);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        int offset = days.getAdapter().getItemCount() - Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
        StandInServer.waitFor(() -> !((RecycleCalendarAdapter) days.getAdapter()).getDays().get(offset + today - 1).events.isEmpty(), 10_000);

        // a task over several days is on each of them; a private one is not shared
        List<CalendarDateBean> month = ((RecycleCalendarAdapter) days.getAdapter()).getDays();
        assertTrue(month.get(offset + today - 1).events.contains("新教师培训"));
        if (today < Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH)) {
            assertTrue(month.get(offset + today).events.contains("新教师培训"));
        }
        for (CalendarDateBean day : month) {
            assertFalse(day != null && day.events.contains("个人体检"));
        }

        Rows.row(days, offset + today - 1).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String events = String.valueOf(org.robolectric.Shadows.shadowOf(dialog).getMessage());
        assertTrue(events, events.contains("教研组周例会"));

        screen.onBackPressed();
        assertEquals(View.GONE, calendar.getVisibility());
        assertEquals(View.VISIBLE, users.getVisibility());
    }

    @Test
    public void taskAttachmentsAreListedAndDownloadedOnATap() throws Exception {
        DriveStandIn.forgetFileRoots();
        TaskBean task = new TaskBean();
        task.taskId = "task-plan";
        TaskAttachmentActivity screen = Robolectric.buildActivity(TaskAttachmentActivity.class, new Intent()
                .putExtra(TaskAttachmentActivity.TASK_BEAN, task)).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_attachment);
        View row = Rows.row(list, 0);
        assertEquals("会议议程.txt", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        TaskAttachmentBean agenda = new TaskAttachmentBean("", "task-plan", 0, "会议议程.txt", 0, "");
        File copy = new File(agenda.getAttachFilePath());
        copy.delete();
        row.performClick();
        StandInServer.waitFor(copy::isFile, 10_000);
        assertEquals("1. 本周教学进度\n2. 下周安排", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
        DriveStandIn.forgetFileRoots(); // the file was opened: FileProvider keeps this test's folder otherwise
    }
}

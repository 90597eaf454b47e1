package com.caldanor.playwork.webex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.Routes;
import com.caldanor.playwork.testing.SeedLogin;
import com.caldanor.playwork.webex.bean.WebexMeeting;
import com.caldanor.playwork.webex.ui.WebexAddAttendeesActivity;
import com.caldanor.playwork.webex.ui.WebexAddExternalAttendeesActivity;
import com.caldanor.playwork.webex.ui.WebexMeetingDetailActivity;
import com.caldanor.playwork.webex.ui.WebexMyMeetingActivity;
import com.caldanor.playwork.webex.ui.WebexScheduleMeetingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Webex meetings against the stand-in: my meetings from the route, a meeting's detail, scheduling one with
 * an external invitee, starting and removing it as its host; the schedule form's rules.
 */
@RunWith(RobolectricTestRunner.class)
public class WebexMeetingTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    /**
     * Glide answers the avatar loads of the screens on the main looper; a load still unanswered
     * when a test ends would hold every later load of the same picture in this JVM.
     */
    @After
    public void deliverPendingImageLoads() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Before
    public void login() throws Exception {
        SeedLogin.login("zhangwei", "Passw0rd!");
        Routes.init(RuntimeEnvironment.getApplication());
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A click through ButterKnife's debouncing listener, which takes clicks again once the main looper ran. */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    private static int meetingCount(ExpandableListView list) {
        int count = 0;
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            count += list.getExpandableListAdapter().getChildrenCount(i);
        }
        return count;
    }

    /** The intent that started the last detail screen. */
    private Intent detailIntent;

    /** Clicks the meeting with this topic and opens the detail screen the list starts. */
    private WebexMeetingDetailActivity open(WebexMyMeetingActivity list, String topic) {
        ExpandableListView elv = list.findViewById(R.id.elv_meeting);
        for (int g = 0; g < elv.getExpandableListAdapter().getGroupCount(); g++) {
            for (int c = 0; c < elv.getExpandableListAdapter().getChildrenCount(g); c++) {
                if (((WebexMeeting) elv.getExpandableListAdapter().getChild(g, c)).getConfName().equals(topic)) {
                    int flat = elv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    elv.performItemClick(elv.getExpandableListAdapter().getChildView(g, c, false, null, elv), flat, c);
                    detailIntent = shadowOf(list).getNextStartedActivityForResult().intent;
                    return Robolectric.buildActivity(WebexMeetingDetailActivity.class, detailIntent).setup().get();
                }
            }
        }
        throw new AssertionError("no meeting " + topic);
    }

    private WebexMyMeetingActivity openMyMeetings() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/webex/WebexMyMeetingActivity").navigation(from);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(WebexMyMeetingActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(WebexMyMeetingActivity.class, started).setup().get();
    }

    @Test
    public void myMeetingsDetailScheduleStartAndRemove() {
        WebexMyMeetingActivity list = openMyMeetings();
        ExpandableListView elv = list.findViewById(R.id.elv_meeting);
        StandInServer.waitFor(() -> meetingCount(elv) == 2, 10_000);
        // the guide over the add button, once
        assertEquals(View.VISIBLE, list.findViewById(R.id.rl_mask).getVisibility());
        click(list, R.id.iv_schedule_ok);
        assertEquals(View.GONE, list.findViewById(R.id.rl_mask).getVisibility());

        // invited to Wang Fang's meeting: no host key, join in the Webex app
        WebexMeetingDetailActivity invitedTo = open(list, "Term planning");
        StandInServer.waitFor(() -> !text(invitedTo, R.id.tv_owner).isEmpty(), 10_000);
        assertEquals("620184357", text(invitedTo, R.id.tv_meeting_id));
        assertEquals("Wang Fang", text(invitedTo, R.id.tv_owner));
        assertEquals(View.GONE, invitedTo.findViewById(R.id.rl_host_key).getVisibility());
        assertEquals(string(R.string.webex_join), text(invitedTo, R.id.bt_function));
        click(invitedTo, R.id.bt_function);
        assertEquals(string(R.string.webex_install_tips), ShadowToast.getTextOfLatestToast());

        // schedule a meeting with an external invitee
        click(list, R.id.iv_add_meeting);
        ShadowActivity.IntentForResult scheduleStart = shadowOf(list).getNextStartedActivityForResult();
        WebexScheduleMeetingActivity schedule = Robolectric.buildActivity(WebexScheduleMeetingActivity.class, scheduleStart.intent).setup().get();
        type(schedule, R.id.et_topic, "Parents evening");
        type(schedule, R.id.et_duration, "90");
        type(schedule, R.id.et_password, "eve2024");
        click(schedule, R.id.rl_attendees);
        ShadowActivity.IntentForResult attendeesStart = shadowOf(schedule).getNextStartedActivityForResult();
        WebexAddAttendeesActivity attendees = Robolectric.buildActivity(WebexAddAttendeesActivity.class, attendeesStart.intent).setup().get();
        click(attendees, R.id.rl_add_external_attendees);
        ShadowActivity.IntentForResult externalStart = shadowOf(attendees).getNextStartedActivityForResult();
        WebexAddExternalAttendeesActivity external = Robolectric.buildActivity(WebexAddExternalAttendeesActivity.class, externalStart.intent).setup().get();
        type(external, R.id.et_add_attendees, "parent@home.example");
        click(external, R.id.bt_add_attendees);
        assertEquals("1", text(external, R.id.tv_num));
        click(external, R.id.tv_complete);
        shadowOf(attendees).receiveResult(externalStart.intent, Activity.RESULT_OK, shadowOf(external).getResultIntent());
        assertEquals("1", text(attendees, R.id.tv_num));
        click(attendees, R.id.tv_complete);
        shadowOf(schedule).receiveResult(attendeesStart.intent, Activity.RESULT_OK, shadowOf(attendees).getResultIntent());
        assertEquals("1", text(schedule, R.id.tv_attendees_num));
        click(schedule, R.id.tv_schedule);
        StandInServer.waitFor(schedule::isFinishing, 10_000);
        shadowOf(list).receiveResult(scheduleStart.intent, shadowOf(schedule).getResultCode(), null);
        StandInServer.waitFor(() -> meetingCount(elv) == 3, 10_000);

        // my own meeting: the host key shows, start asks for the host's ticket, remove takes it away
        WebexMeetingDetailActivity mine = open(list, "Parents evening");
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_host_key).getVisibility());
        assertEquals(6, text(mine, R.id.tv_host_key).length());
        assertEquals("Zhang Wei", text(mine, R.id.tv_owner));
        click(mine, R.id.bt_function);
        StandInServer.waitFor(() -> string(R.string.webex_install_tips).equals(ShadowToast.getTextOfLatestToast())
                && ShadowToast.shownToastCount() == 2, 10_000);
        click(mine, R.id.option_img);
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, options.getListView().getAdapter().getCount());
        shadowOf(options.getListView()).performItemClick(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandInServer.waitFor(mine::isFinishing, 10_000);
        assertEquals(Activity.RESULT_OK, shadowOf(mine).getResultCode());
        shadowOf(list).receiveResult(detailIntent, Activity.RESULT_OK, null);
        StandInServer.waitFor(() -> meetingCount(elv) == 2, 10_000);
    }

    @Test
    public void theScheduleFormKeepsAMeetingWithAMissingOrWrongField() {
        WebexScheduleMeetingActivity schedule = Robolectric.buildActivity(WebexScheduleMeetingActivity.class).setup().get();
        String[][] cases = {
                {"", "60", "abcd1", string(R.string.webex_input_topic)},
                {"Topic", "0", "abcd1", string(R.string.webex_set_duration_correct)},
                {"Topic", "60", "abc", string(R.string.webex_password_length_error)},
                {"Topic", "60", "abc 12", string(R.string.webex_password_invalid)},
        };
        for (String[] c : cases) {
            type(schedule, R.id.et_topic, c[0]);
            type(schedule, R.id.et_duration, c[1]);
            type(schedule, R.id.et_password, c[2]);
            click(schedule, R.id.tv_schedule);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            assertTrue(!schedule.isFinishing());
        }
    }

    @Test
    public void anInviteeSeesOnlyTheInviteesAndARepeatedOrWrongAddressIsNotAdded() {
        WebexMyMeetingActivity list = openMyMeetings();
        ExpandableListView elv = list.findViewById(R.id.elv_meeting);
        StandInServer.waitFor(() -> meetingCount(elv) == 2, 10_000);
        WebexMeetingDetailActivity detail = open(list, "Lab review");
        assertEquals(string(R.string.webex_meeting_ended), text(detail, R.id.bt_function));
        assertTrue(!detail.findViewById(R.id.bt_function).isEnabled());
        click(detail, R.id.option_img);
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, options.getListView().getAdapter().getCount());

        WebexAddExternalAttendeesActivity external = Robolectric.buildActivity(WebexAddExternalAttendeesActivity.class).setup().get();
        type(external, R.id.et_add_attendees, "a@b.example, not-an-address");
        click(external, R.id.bt_add_attendees);
        assertEquals(string(R.string.webex_input_correct_invitee_emails), ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(external, R.id.tv_num));
        type(external, R.id.et_add_attendees, "a@b.example; A@B.example");
        click(external, R.id.bt_add_attendees);
        assertEquals(string(R.string.webex_not_add_repeated), ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(external, R.id.tv_num));
        ListView attendees = external.findViewById(R.id.lv_attendees);
        assertEquals(1, attendees.getAdapter().getCount());
    }

    @Test
    public void aPickedDayShowsThoughItsTimeIsNotPicked() {
        WebexScheduleMeetingActivity schedule = Robolectric.buildActivity(WebexScheduleMeetingActivity.class).setup().get();
        click(schedule, R.id.tv_start_time);
        DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
        day.updateDate(2031, 0, 15);
        day.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the time picker that follows is cancelled
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(schedule, R.id.tv_start_time).startsWith("2031-01-15 "));
    }
}

package com.caldanor.playwork.view.message.chat.video2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.playwork.R;
import com.caldanor.playwork.contact.Rows;
import com.caldanor.playwork.core.SocketProcessCenter;
import com.caldanor.playwork.core.SocketService;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.SeedLogin;
import com.caldanor.playwork.view.message.ChatPeer;
import com.caldanor.playwork.view.message.chat.ChatActivityNew;
import com.caldanor.playwork.view.message.chat.videosanti.FloatVideoService;


import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import cn.priladex.avd.User;
import cn.priladex.manager.service.MeetingManager;

/**
 * A call that Li Na starts reaches Zhang Wei as a push through the socket handler, which
 * opens the ringing call screen; accepting joins the call, refusing turns it down; in the meeting,
 * the member picker picks the member tapped. A meeting that Zhang Wei starts from a group chat's
 * panel, asking a member he picks, reads itself and keeps itself alive at the stand-in, lists its
 * joined and not-joined members, and asks two more at once.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {
    /** A member whose keep-alives (one every 10 s) stop is gone from the call after 12 s. */
    @ClassRule
    public static final StandInServer SERVER = new StandInServer("--video-alive-ms", "12000");

    private final List<ActivityController<VideoChatActivity>> screens = new ArrayList<>();

    @After
    public void closeTheCallScreens() {
        for (ActivityController<VideoChatActivity> screen : screens) {
            screen.get().finish();
            screen.pause().stop().destroy();
        }
        // the calls' messages went out on the socket, which the next tests connect to their own stand-in as the same user
        SocketService.getInstance().disconnectSocket();
        // and no late call message (a ring's time-out) reconnects it: signed out
        LoginKVUtil.setToken("");
    }

    /** A call request of the signed-in user to the VIDEO host, as the caller's app makes it. */
    public static JSONObject call(String token, String api, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.getInstance().VIDEO_URL + "api/" + api).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("Authorization", token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return new JSONObject(in.useDelimiter("\\A").next());
        }
    }

    public static JSONObject info(String token, String groupId) {
        try {
            return call(token, "getVideoChatInfo", "{\"groupId\":\"" + groupId + "\"}");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Li Na opens a call in the group and asks Zhang Wei; then Zhang Wei is signed in. */
    private static String liCalls(String groupId) throws Exception {
        SeedLogin.login("lina", "Lina#2024");
        String li = LoginKVUtil.getToken();
        call(li, "createVideoChat", "{\"groupId\":\"" + groupId + "\",\"userId\":\"u-li\"}");
        call(li, "askJoinChat", "{\"groupId\":\"" + groupId + "\",\"userId\":\"u-li\",\"askedMembers\":\"[{\\\"id\\\":\\\"u-zhang\\\"}]\"}");
        SeedLogin.login("zhangwei", "Passw0rd!");
        // the call's messages go out on the signed-in socket
        SocketService.getInstance().connectSocket();
        StandInServer.waitFor(() -> SocketService.getInstance().getSocketStatus() == SocketService.STATUS_CONNECTED, 30_000);
        return li;
    }

    /** The system binds the service that the call screen binds. */
    public static Application bindFloatService() {
        Application app = RuntimeEnvironment.getApplication();
        FloatVideoService service = Robolectric.setupService(FloatVideoService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FloatVideoService.class), service.onBind(new Intent()));
        return app;
    }

    private static JSONObject invitation(String groupId, boolean single) throws Exception {
        return new JSONObject().put("type", 1).put("groupId", groupId).put("mailId", "").put("content", "")
                .put("chatType", "video").put("videoType", "videoCall").put("isVideo", true).put("isSingle", single).put("isMeeting", !single)
                .put("from", new JSONObject().put("id", "u-li").put("name", "Li Na").put("avatar", "").put("uid", "u-li"))
                .put("to", new org.json.JSONArray().put(new JSONObject().put("userId", "u-zhang").put("name", "Zhang Wei").put("avatar", "")));
    }

    /** Taps a button of the ringing screen, which drops a tap within 500 ms of the last one (DeviceUtil.isFastClick). */
    private static void tap(VideoChatActivity screen, int id) throws InterruptedException {
        StandInServer.waitFor(() -> screen.findViewById(id) != null, 10_000);
        Thread.sleep(500);
        screen.findViewById(id).performClick();
    }

    private ActivityController<VideoChatActivity> ring(String groupId, boolean single) throws Exception {
        Application app = bindFloatService();
        SocketProcessCenter.getInstance();
        EventBus.getDefault().post(new SimpleEventMessage("tag_receive_socket_message", invitation(groupId, single)));
        Intent[] started = new Intent[1];
        StandInServer.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null, 10_000);
        assertEquals(VideoChatActivity.class.getName(), started[0].getComponent().getClassName());
        return open(started[0]);
    }

    private ActivityController<VideoChatActivity> open(Intent intent) {
        ActivityController<VideoChatActivity> screen = Robolectric.buildActivity(VideoChatActivity.class, intent);
        screens.add(screen);
        return screen.setup();
    }

    @Test
    public void theCallPushedRingsAndAcceptingJoinsTheOneToOneCall() throws Exception {
        String li = liCalls("g-teaching");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        VideoChatActivity screen = ring("g-teaching", true).get();
        tap(screen, R.id.video_accept_call);
        StandInServer.waitFor(() -> screen.isVideoChatShow(), 10_000);
        StandInServer.waitFor(() -> info(li, "g-teaching").optJSONArray("videoMembers").toString().contains("u-zhang"), 10_000);
        assertTrue(screen.getVideoChatFragment() instanceof SingleVideoChatFragment);
    }

    @Test
    public void refusingThePushedCallTurnsItDown() throws Exception {
        String li = liCalls("g-lecture-1");
        VideoChatActivity screen = ring("g-lecture-1", true).get();
        tap(screen, R.id.video_refuse_call);
        assertTrue(screen.isFinishing());
        // the call nobody else was asked to ends
        StandInServer.waitFor(() -> !info(li, "g-lecture-1").optBoolean("res", true), 10_000);
    }

    @Test
    public void aMeetingInvitationIsAcceptedIntoTheMeetingRoom() throws Exception {
        String li = liCalls("g-meeting");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        VideoChatActivity screen = ring("g-meeting", false).get();
        tap(screen, R.id.video_accept_call);
        StandInServer.waitFor(() -> screen.isVideoChatShow(), 10_000);
        assertTrue(screen.getVideoChatFragment() instanceof RTCVideoChatFragment);
        StandInServer.waitFor(() -> info(li, "g-meeting").optJSONArray("videoMembers").toString().contains("u-zhang"), 10_000);

        // the meeting's member picker: a tapped member is picked
        tap(screen, R.id.ll_video_add_member);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_video_dialog_add_member).performClick();
        StandInServer.waitFor(() -> screen.findViewById(R.id.video_group_member_lv) != null, 10_000);
        RecyclerView members = screen.findViewById(R.id.video_group_member_lv);
        StandInServer.waitFor(() -> members.getAdapter() != null && members.getAdapter().getItemCount() == 2, 10_000);
        for (int i = 0; i < 2; i++) {
            View row = Rows.row(members, i);
            if (((TextView) row.findViewById(R.id.video_member_name)).getText().toString().equals("Li Na")) {
                row.findViewById(R.id.ll_all_item).performClick();
            }
        }
        assertEquals(screen.getString(R.string.common_confirm) + "(1)", ((TextView) screen.findViewById(R.id.tv_start_video_chat)).getText().toString());
    }

    @Test
    public void theMeetingsMicrophoneAndCameraButtonsShowTheirDevices() throws Exception {
        liCalls("g-meeting");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        VideoChatActivity screen = ring("g-meeting", false).get();
        tap(screen, R.id.video_accept_call);
        MeetingManager meeting = MeetingManager.getInstance();
        // in the room: its devices are there and the buttons take taps
        StandInServer.waitFor(() -> meeting.getMAudio() != null && screen.findViewById(R.id.iv_mute).isClickable(), 10_000);
        boolean wasOpen = meeting.isOpenMicrophone();
        tap(screen, R.id.iv_mute);
        assertEquals(!wasOpen, meeting.isOpenMicrophone());
        // a selected mute button means a closed microphone
        assertEquals(wasOpen, screen.findViewById(R.id.iv_mute).isSelected());
        assertEquals(wasOpen ? "关闭静音" : "打开静音", ((TextView) screen.findViewById(R.id.tv_mute)).getText().toString());

        // the camera opened: its button selected, the switch-camera button shown
        Thread.sleep(500);
        StandInServer.waitFor(() -> {
            if (!meeting.isOpenCamera()) {
                screen.findViewById(R.id.iv_video).performClick();
            }
            return meeting.isOpenCamera();
        }, 10_000);
        assertTrue(screen.findViewById(R.id.iv_video).isSelected());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_change_camera).getVisibility());
    }

    @Test
    public void aCallScreenClosedBeforeItsServiceConnectsCloses() throws Exception {
        SeedLogin.login("zhangwei", "Passw0rd!");
        Application app = RuntimeEnvironment.getApplication();
        // the float service's connection has not come yet
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, FloatVideoService.class));
        ActivityController<VideoChatActivity> screen = Robolectric.buildActivity(VideoChatActivity.class, new Intent(app, VideoChatActivity.class)).setup();
        screen.get().finish();
        screen.pause().stop().destroy();
        assertTrue(screen.get().isDestroyed());
    }

    @Test
    public void theManagerEndsTheMeetingForEveryone() throws Exception {
        String li = liCalls("g-teaching");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        VideoChatActivity screen = ring("g-teaching", false).get();
        tap(screen, R.id.video_accept_call);
        StandInServer.waitFor(() -> screen.isVideoChatShow(), 10_000);
        call(li, "joinedRoom", "{\"groupId\":\"g-teaching\",\"userId\":\"u-li\"}");
        // Li Na hands the meeting over; Zhang Wei's screen takes the manager's controls
        call(li, "changeManager", "{\"groupId\":\"g-teaching\",\"userId\":\"u-li\",\"newM\":\"u-zhang\"}");
        // which it learns at its next read of the meeting, every 5 s (the first may have gone before the hand-over)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TextView muteAll = screen.findViewById(R.id.tv_all_mute);
        StandInServer.waitFor(() -> "全员静音".contentEquals(muteAll.getText()), 20_000);
        // Li Na's device in the room, as the meeting engine reports it
        ((RTCVideoChatFragment) screen.getVideoChatFragment()).addNewUserVideo(new User("u-li", "Li Na", 0, "", "Android"), false);

        tap(screen, R.id.iv_hang_up);
        Thread.sleep(500);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_pop_ending_meet).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInServer.waitFor(() -> !info(li, "g-teaching").optBoolean("res", true), 10_000);
        HttpURLConnection records = (HttpURLConnection) new URL(AppConfig.getInstance().VIDEO_URL + "getChatRecords?groupId=g-teaching").openConnection();
        records.setRequestProperty("Authorization", li);
        try (Scanner in = new Scanner(records.getInputStream(), "UTF-8")) {
            assertTrue(in.useDelimiter("\\A").next().contains("\"chatType\":\"closeVideo\""));
        }
    }

    /** The rows of a list, by the names they show. */
    private static List<String> names(RecyclerView list, int nameId) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) Rows.row(list, i).findViewById(nameId)).getText().toString());
        }
        return names;
    }

    /** Taps the rows of the member picker that show the names, once they are in. */
    private static void pick(RecyclerView members, String... names) {
        StandInServer.waitFor(() -> members.getAdapter() != null && names(members, R.id.video_member_name).containsAll(List.of(names)), 10_000);
        List<String> shown = names(members, R.id.video_member_name);
        for (String name : names) {
            Rows.row(members, shown.indexOf(name)).findViewById(R.id.ll_all_item).performClick();
        }
    }

    @Test
    public void aMeetingStartedFromTheGroupKeepsItselfListsItsMembersAndInvitesTwoMore() throws Exception {
        SeedLogin.login("lina", "Lina#2024");
        String li = LoginKVUtil.getToken();
        SeedLogin.login("zhangwei", "Passw0rd!");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        bindFloatService();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivityNew.class).putExtra("extra_group_id", "g-teaching");
        ChatActivityNew chat = Robolectric.buildActivity(ChatActivityNew.class, open).setup().get();
        RecyclerView messages = chat.findViewById(R.id.rv_chat_msg);
        StandInServer.waitFor(() -> messages.getAdapter().getItemCount() >= 4, 10_000); // the chat's members are in
        chat.findViewById(R.id.iv_chat_more).performClick();
        ChatPeer.row(chat.findViewById(R.id.rv_chat_input_type), 4).performClick(); // the meeting
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_video_chat).performClick();
        VideoChatActivity screen = open(shadowOf(chat).getNextStartedActivity()).get();
        RecyclerView members = screen.findViewById(R.id.video_group_member_lv);
        pick(members, "Li Na");
        tap(screen, R.id.tv_start_video_chat);

        // in the room, the meeting's reads hand Zhang Wei the manager's controls
        StandInServer.waitFor(() -> info(li, "g-teaching").optJSONArray("videoMembers").toString().contains("u-zhang"), 10_000);
        TextView muteAll = screen.findViewById(R.id.tv_all_mute);
        StandInServer.waitFor(() -> "全员静音".contentEquals(muteAll.getText()), 10_000);
        // and its keep-alives keep him in it past the stand-in's 12 s
        long joined = System.currentTimeMillis();
        StandInServer.waitFor(() -> System.currentTimeMillis() - joined > 13_000, 15_000);
        assertTrue(info(li, "g-teaching").optJSONArray("videoMembers").toString().contains("u-zhang"));

        // the members button: Zhang Wei joined, Li Na asked
        tap(screen, R.id.ll_video_add_member);
        Dialog memberDialog = ShadowDialog.getLatestDialog();
        assertEquals(List.of("Zhang Wei"), names(memberDialog.findViewById(R.id.rv_video_dialog_has_joined), R.id.item_user_name));
        assertEquals(List.of("Li Na"), names(memberDialog.findViewById(R.id.rv_video_dialog_not_join), R.id.item_user_name));

        // Li Na turns it down; Zhang Wei asks her and Wang Fang again at once
        call(li, "rejectVideoCall", "{\"groupId\":\"g-teaching\",\"userId\":\"u-li\"}");
        RecyclerView notJoined = memberDialog.findViewById(R.id.rv_video_dialog_not_join);
        // the meeting is read every 5 s (a frame moves the clock too, so a read may have gone just
        // before her refusal and land last): the reads go on, one a second, until the list shows it
        long[] lastRead = {0};
        StandInServer.waitFor(() -> {
            if (System.currentTimeMillis() - lastRead[0] > 1_000) {
                lastRead[0] = System.currentTimeMillis();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the next read
            }
            return notJoined.getAdapter().getItemCount() == 0;
        }, 10_000);
        memberDialog.findViewById(R.id.ll_video_dialog_add_member).performClick();
        pick(members, "Li Na", "Wang Fang");
        tap(screen, R.id.tv_start_video_chat);
        StandInServer.waitFor(() -> screen.getVideoChatFragment().isVisible(), 10_000);
        JSONArray asked = info(li, "g-teaching").getJSONArray("member");
        for (int i = 0; i < asked.length(); i++) {
            assertTrue(asked.getJSONObject(i).toString(), asked.getJSONObject(i).getBoolean("asked"));
        }
    }

    @Test
    public void oneselfsInvitationAndOneDuringACallOpenNoSecondCallScreen() throws Exception {
        liCalls("g-teaching");
        Application app = RuntimeEnvironment.getApplication();
        SocketProcessCenter.getInstance();
        JSONObject own = invitation("g-teaching", true).put("from", new JSONObject().put("id", "u-zhang").put("name", "Zhang Wei").put("uid", "u-zhang"));
        EventBus.getDefault().post(new SimpleEventMessage("tag_receive_socket_message", own));
        assertNull(shadowOf(app).getNextStartedActivity());

        ring("g-teaching", true);
        EventBus.getDefault().post(new SimpleEventMessage("tag_receive_socket_message", invitation("g-lecture-1", true)));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

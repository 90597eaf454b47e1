package com.caldanor.playwork.view.message.chat.video2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.playwork.R;
import com.caldanor.playwork.core.SocketProcessCenter;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.SeedLogin;
import com.caldanor.playwork.view.message.chat.videosanti.FloatVideoService;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * MSG-8: a call that Li Na starts reaches Zhang Wei as a push through the socket handler, which
 * opens the ringing call screen; accepting joins the call, refusing turns it down.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    /** A call request of the signed-in user to the VIDEO host, as the caller's app makes it. */
    private static JSONObject call(String token, String api, String body) throws Exception {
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

    /** Li Na opens a call in the group and asks Zhang Wei; then Zhang Wei is signed in. */
    private static String liCalls(String groupId) throws Exception {
        SeedLogin.login("lina", "Lina#2024");
        String li = LoginKVUtil.getToken();
        call(li, "createVideoChat", "{\"groupId\":\"" + groupId + "\",\"userId\":\"u-li\"}");
        call(li, "askJoinChat", "{\"groupId\":\"" + groupId + "\",\"userId\":\"u-li\",\"askedMembers\":\"[{\\\"id\\\":\\\"u-zhang\\\"}]\"}");
        SeedLogin.login("zhangwei", "Passw0rd!");
        return li;
    }

    private static JSONObject invitation(String groupId, boolean single) throws Exception {
        return new JSONObject().put("type", 1).put("groupId", groupId).put("mailId", "").put("content", "")
                .put("chatType", "video").put("videoType", "videoCall").put("isVideo", true).put("isSingle", single).put("isMeeting", !single)
                .put("from", new JSONObject().put("id", "u-li").put("name", "Li Na").put("avatar", "").put("uid", "u-li"))
                .put("to", new org.json.JSONArray().put(new JSONObject().put("userId", "u-zhang").put("name", "Zhang Wei").put("avatar", "")));
    }

    private static ActivityController<VideoChatActivity> ring(String groupId, boolean single) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FloatVideoService service = Robolectric.setupService(FloatVideoService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FloatVideoService.class), service.onBind(new Intent()));
        SocketProcessCenter.getInstance();
        EventBus.getDefault().post(new SimpleEventMessage("tag_receive_socket_message", invitation(groupId, single)));
        Intent[] started = new Intent[1];
        StandInServer.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null, 10_000);
        assertEquals(VideoChatActivity.class.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(VideoChatActivity.class, started[0]).setup();
    }

    @Test
    public void msg8_theCallPushedRingsAndAcceptingJoinsTheOneToOneCall() throws Exception {
        String li = liCalls("g-teaching");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ActivityController<VideoChatActivity> controller = ring("g-teaching", true);
        VideoChatActivity screen = controller.get();
        StandInServer.waitFor(() -> screen.findViewById(R.id.video_accept_call) != null, 10_000);
        screen.findViewById(R.id.video_accept_call).performClick();
        StandInServer.waitFor(() -> screen.isVideoChatShow(), 10_000);
        StandInServer.waitFor(() -> {
            try {
                return call(li, "getVideoChatInfo", "{\"groupId\":\"g-teaching\"}").getJSONArray("videoMembers").toString().contains("u-zhang");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 10_000);
        assertTrue(screen.getVideoChatFragment() instanceof SingleVideoChatFragment);
    }
}

package com.caldanor.playwork.stores.message;

import static com.caldanor.playwork.view.message.chat.video2.VideoCallTest.bindFloatService;
import static com.caldanor.playwork.view.message.chat.video2.VideoCallTest.info;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.R;
import com.caldanor.playwork.core.SocketService;
import com.caldanor.playwork.model.common.SerialUserInfoBean;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.SeedLogin;
import com.caldanor.playwork.view.message.chat.video2.VideoChatActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A one-to-one call's signalling through VideoStoresNew against the stand-in: created,
 * the other asked, the room joined, the members, the keep-alive of a call in the background,
 * and the call ended when the last one hangs up.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoSignallingTest {
    // a member without keep-alive counts as gone after 3 s
    @ClassRule
    public static final StandInServer SERVER = new StandInServer("--video-alive-ms", "3000");

    @After
    public void disconnect() {
        // the call's messages went out on the socket, which the next tests connect to their own stand-in as the same user
        SocketService.getInstance().disconnectSocket();
        // and no late call message (a ring's time-out) reconnects it: signed out
        LoginKVUtil.setToken("");
    }

    private static boolean inRoom(String token, String groupId, String userId) {
        JSONArray room = info(token, groupId).optJSONArray("videoMembers");
        return room != null && room.toString().contains("\"id\":\"" + userId + "\"");
    }

    @Test
    public void aCallIsCreatedAskedJoinedKeptAliveAndEnded() throws Exception {
        SeedLogin.login("zhangwei", "Passw0rd!");
        String zhang = LoginKVUtil.getToken();
        // the call's messages go out on the signed-in socket
        SocketService.getInstance().connectSocket();
        StandInServer.waitFor(() -> SocketService.getInstance().getSocketStatus() == SocketService.STATUS_CONNECTED, 30_000);
        Application app = bindFloatService();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // what the chat screen's call (ChatActivityNew.startCall) starts in a one-to-one chat
        UserInfoBean lina = new UserInfoBean();
        lina.id = "u-li";
        lina.name = "Li Na";
        ArrayList<SerialUserInfoBean> to = new ArrayList<>(Arrays.asList(new SerialUserInfoBean(lina)));
        ArrayList<UserInfoBean> members = new ArrayList<>(Arrays.asList(lina, LoginKVUtil.getInstance().getCurrentUser()));
        Intent intent = new Intent(app, VideoChatActivity.class).putExtra("caller", LoginKVUtil.getInstance().getCurrentUser())
                .putExtra("groupId", "g-single-li").putExtra("isVideo", true).putExtra("isSingle", true).putExtra("isMeeting", false)
                .putExtra("toUser", to).putParcelableArrayListExtra("ChatMemberList", members)
                .putExtra("videoChatType", VideoChatActivity.VIDEO_TYPE_NEW_MEET);
        ActivityController<VideoChatActivity> controller = Robolectric.buildActivity(VideoChatActivity.class, intent).setup();
        VideoChatActivity screen = controller.get();

        StandInServer.waitFor(() -> inRoom(zhang, "g-single-li", "u-zhang"), 10_000);
        JSONObject call = info(zhang, "g-single-li");
        assertEquals("u-zhang", call.getString("manager"));
        assertTrue(call.getJSONArray("member").toString().contains("{\"id\":\"u-li\",\"name\":\"Li Na\",\"avatar\":\"\",\"uid\":\"u-li\",\"asked\":true"));

        // with no keep-alive the caller drops out; the call sent to the background keeps it alive
        StandInServer.waitFor(() -> !inRoom(zhang, "g-single-li", "u-zhang"), 10_000);
        controller.pause().stop();
        StandInServer.waitFor(() -> inRoom(zhang, "g-single-li", "u-zhang"), 10_000);

        screen.findViewById(R.id.iv_hang_up).performClick();
        assertTrue(screen.isFinishing());
        // the last one to leave ends the call
        StandInServer.waitFor(() -> !info(zhang, "g-single-li").optBoolean("res", true), 10_000);
        controller.destroy();
    }
}

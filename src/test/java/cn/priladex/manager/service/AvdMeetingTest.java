package cn.priladex.manager.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import cn.priladex.avd.MVideo;
import cn.priladex.manager.bean.CommonBean;
import cn.priladex.manager.view.T3VideoView;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.playwork.standin.StandInServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The meeting engine brought up and a room joined the way the call screens do it
 * (SantiVideoManager.initSdk, BaseRtcVideoFragment.joinRoom and its setup4Auto), then the media
 * controls of the meeting, through the SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AvdMeetingTest {
    // the engine's server address (CommonBean.serverURI) is the setting's
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    private final String[] result = new String[1];

    @After
    public void release() {
        AVDManager.getInstance().dispose();
    }

    private Activity joinRoom(String roomId) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AVDManager.getInstance()
                .AVDAuthentication(new Setting.AVDAuthentication(CommonBean.serverURI, CommonBean.accessKey, CommonBean.secretKey))
                .setOption(new Setting.AVDOption(false, false, true, true, CommonBean.LogParams.verbose, CommonBean.Resolution.LOW, CommonBean.VideoCodec.H264))
                .initAVDEngine(app, new AVDManager.InitAVDEngineListener() {
                    @Override
                    public void success() {
                        result[0] = "engine";
                    }

                    @Override
                    public void error(String msg) {
                        result[0] = msg;
                    }
                });
        StandInServer.waitFor(() -> result[0] != null, 5_000);
        assertEquals("engine", result[0]);

        result[0] = null;
        AVDManager.getInstance().init(activity, new RoomManager.RoomParams(roomId, "Zhang Wei", "u-zhang"), new AVDManager.AVDSetupListener() {
            @Override
            public void success() {
                result[0] = "joined";
            }

            @Override
            public void error(String msg) {
                result[0] = msg;
            }
        });
        StandInServer.waitFor(() -> result[0] != null, 5_000);
        assertEquals("joined", result[0]);
        return activity;
    }

    @Test
    public void engineStartsAndTheRoomIsJoinedThenReleased() {
        joinRoom("group-meeting");

        assertTrue(RoomManager.getInstance().getRoom().isWorking());
        assertEquals("u-zhang", MeetingManager.getInstance().getMUserManager().getSelfUserId());

        AVDManager.getInstance().releaseRoom();
        assertFalse(RoomManager.getInstance().getRoom() != null && RoomManager.getInstance().getRoom().isWorking());
    }

    @Test
    public void engineWithoutCredentialsReportsTheInitFailure() {
        AVDManager.getInstance()
                .AVDAuthentication(new Setting.AVDAuthentication(CommonBean.serverURI, "", ""))
                .initAVDEngine(RuntimeEnvironment.getApplication(), new AVDManager.InitAVDEngineListener() {
                    @Override
                    public void success() {
                        result[0] = "engine";
                    }

                    @Override
                    public void error(String msg) {
                        result[0] = msg;
                    }
                });
        StandInServer.waitFor(() -> result[0] != null, 5_000);
        assertEquals("初始化引擎失败：1008", result[0]);
        assertFalse(EngineConfigure.getInstance().isWorking());
    }

    /** No frames flow here: the own camera counts as running for the first samples, then as stalled, and the watch goes on. */
    @Test
    public void networkWatchFollowsTheSubscribedCameraThroughTheMeeting() {
        joinRoom("group-meeting-watch");
        MeetingManager meeting = MeetingManager.getInstance();
        meeting.openCamera(MVideo.CameraType.front);
        StandInServer.waitFor(meeting::isOpenCamera, 5_000);
        meeting.subscribeVideo(meeting.getMVideo().getCurrentCameraId());
        List<Boolean> running = new CopyOnWriteArrayList<>();
        try {
            assertTrue(NetworkMonitor.setup(RoomManager.getInstance().getRoom(), list -> running.add(list.get(0).isRunningOk())));
            StandInServer.waitFor(() -> running.size() >= 5, 10_000);
        } finally {
            NetworkMonitor.stop();
        }
        assertEquals(Arrays.asList(true, true, true, false, false), running.subList(0, 5));
    }

    @Test
    public void cameraMicrophoneSpeakerAndCameraSideInTheMeeting() {
        Activity activity = joinRoom("group-devices");
        T3VideoView own = new T3VideoView(activity);
        List<T3VideoView> renders = new ArrayList<>(Collections.singletonList(own));
        boolean[] cameraOn = new boolean[1];
        AVDManager.getInstance().setVideoRenders(renders).setCameraCallback(new MeetingManager.CameraCallback() {
            @Override
            public void success(boolean enable) {
                cameraOn[0] = enable;
            }

            @Override
            public void error(int errorCode) {
            }
        }).setEnableAutoSub(false).setBindType(MeetingManager.BindType.BIND_USER).setup4Auto(null);
        own.setVideoParams(new MeetingManager.VideoParams("u-zhang", "Zhang Wei"));

        MeetingManager meeting = MeetingManager.getInstance();
        meeting.openCamera(MVideo.CameraType.front);
        meeting.openMicrophone();
        StandInServer.waitFor(() -> cameraOn[0], 5_000);
        assertTrue(meeting.isOpenCamera());
        assertTrue(meeting.isOpenMicrophone());
        assertEquals("u-zhang_front", own.getVideoId());

        boolean handFree = meeting.isHandFree();
        meeting.openCloseSpeaker();
        assertEquals(!handFree, meeting.isHandFree());

        meeting.closeCamera();
        StandInServer.waitFor(() -> !cameraOn[0], 5_000);
        assertFalse(meeting.isOpenCamera());
        assertEquals("", own.getVideoId());

        meeting.openCamera(MVideo.CameraType.front);
        StandInServer.waitFor(() -> cameraOn[0], 5_000);
        meeting.frontBackCameraSwitch();
        assertFalse(meeting.isFrontCamera());
        assertEquals("u-zhang_back", meeting.getMVideo().getCurrentCameraId());
    }
}

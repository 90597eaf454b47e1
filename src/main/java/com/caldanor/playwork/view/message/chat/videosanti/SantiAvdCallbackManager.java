/*
 * Bridges the AVD SDK's event callbacks to the app's video-call screens. A single instance
 * registers one listener each for video, audio, room, user and screen events in its constructor,
 * and a whiteboard listener when setWhiteBoardListener is called. Each event is logged, may
 * trigger SDK work such as subscribing to a stream or closing the chat, and is then fanned out to
 * every registered AvdCallbackListener. Camera and microphone status go instead to the one
 * VideoStatusChangeListener slot. A call timer started on user join has a java.util.Timer post a
 * message every second to a Handler, which counts seconds and reports them to listeners.
 */
package com.caldanor.playwork.view.message.chat.videosanti;

import android.os.Handler;
import android.os.Message;

import cn.priladex.avd.Device;
import cn.priladex.avd.MAudio;
import cn.priladex.avd.MScreen;
import cn.priladex.avd.MUserManager;
import cn.priladex.avd.MVideo;
import cn.priladex.avd.MWhiteboard;
import cn.priladex.avd.Room;
import cn.priladex.avd.RoomInfo;
import cn.priladex.avd.Tlog;
import cn.priladex.avd.User;
import cn.priladex.avd.VideoOptions;
import cn.priladex.manager.service.AVDManager;
import cn.priladex.manager.service.MeetingManager;
import cn.priladex.manager.service.RoomManager;

import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.playwork.stores.message.VideoStoresNew;
import com.caldanor.playwork.view.message.chat.video2.CallStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SantiAvdCallbackManager {
    /**
     * Prefix written into every LogUtils line and every Tlog line; the Tlog lines all share the
     * "ccVideo" tag.
     */
    private String TAG = "SantiAvdCallbackManager";
    /**
     * Incremented only by freshTime, reset to 0 only by stopTime, and passed as is to
     * communicationTimeCallback.
     */
    private int time; // 通话时间计时，单位s
    private static final int MSG_TIME = 1;
    private Timer timer;
    private TimerTask timerTask;

    /**
     * A no-argument Handler binds to the Looper of the thread that builds this manager. Timer
     * ticks are therefore handled on that thread rather than on the Timer's background thread, so
     * freshTime and the listener callbacks run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_TIME) {
                freshTime();
            }
        }
    };
    /**
     * Queue for the 15-second delayed handling of passive leaves in one-to-one calls;
     * getLeaveHandler exposes it so other code can use the same queue.
     */
    Handler leaveHandler = new Handler();

    /**
     * Does nothing while a timer already exists, so repeated join events do not stack timers. The
     * first tick comes after 1000 ms and then one every 1000 ms at a fixed rate, so three seconds
     * after starting, listeners have received 1, 2 and 3.
     */
    public void startTime() {
        if (timer != null) {
            return;
        }
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The Timer thread only builds and posts the message; all counting happens in
                // handleMessage on the handler's thread.
                Message message = new Message();
                message.what = MSG_TIME;
                handler.sendMessage(message);
            }
        };
        if (timer != null) {
            timer.scheduleAtFixedRate(timerTask, 1000, 1000);
        }
    }

    /**
     * Both fields are nulled so the next startTime builds a fresh Timer, because a cancelled
     * java.util.Timer cannot schedule again. Resetting time to 0 makes the next call report 1 on
     * its first tick.
     */
    public void stopTime() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        time = 0;
    }

    /**
     * Private, so instances come only from getInstance. The first call to getInstance therefore
     * wires every SDK module listener below through AVDManager.
     */
    private SantiAvdCallbackManager() {
        AVDManager.getInstance().setMVideoListener(new MVideo.Listener() {
            @Override
            public void onCameraStatusNotify(Device.DeviceStatus state, String fromId) {
                LogUtils.d(TAG, "onCamera_cameraStatusNotify = " + state.toString() + ";userid = " + fromId);
                Tlog.i("ccVideo", TAG + "onCameraStatusNotify fromId = " + fromId);
                if (videoStatusChangeListener != null) {
                    videoStatusChangeListener.onCameraStatusNotify(state, fromId);
                }
            }

            @Override
            public void onCameraDataNotify(int level, String description, String userid) {
                Tlog.i("ccVideo", TAG + "onCameraDataNotify fromId = " + userid);
                LogUtils.d(TAG, "onCamera_onCameraDataNotify : level = " + level + ";description = " + description + ";userid = " + userid);
            }

            @Override
            public void onPublishCameraNotify(MVideo.Camera camera) {
                if (camera != null) {
                    if (MeetingManager.getInstance().isMeetingInit()) {
                        MeetingManager.getInstance().getMVideo().subscribeWithVideoQuality(camera.getId(),
                                VideoOptions.VideoQuality.quality_normal);
                    }
                    //发布的是自己，忽略
                    if (MeetingManager.getInstance().getMUserManager() != null &&
                            MeetingManager.getInstance().getMUserManager().isSelfDevice(camera.getId())) {
                        return;
                    }
                    Tlog.i("ccVideo", TAG + "onPublishCameraNotify id =  " + camera.getId());
                    LogUtils.d(TAG, "onCamera_onPublishCameraNotify:camera = " + camera.toString());
                    for (AvdCallbackListener listener : listeners) {
                        listener.onPublishCameraNotify(camera.getId());
                    }
                }
            }

            @Override
            public void onUnpublishCameraNotify(MVideo.Camera camera) {
                if (camera != null) {
                    if (MeetingManager.getInstance().isMeetingInit()) {
                        MeetingManager.getInstance().getMVideo().unsubscribe(camera.getId());
                    }
                    //取消发布自己，忽略
                    if (MeetingManager.getInstance().getMUserManager() != null &&
                            MeetingManager.getInstance().getMUserManager().isSelfDevice(camera.getId())) {
                        return;
                    }
                    Tlog.i("ccVideo", TAG + "onUnpublishCameraNotify id =  " + camera.getId());
                    LogUtils.d(TAG, "onCamera_onUnpublishCameraNotify:camera = " + camera.toString());
                    for (AvdCallbackListener listener : listeners) {
                        listener.onUnPublishCameraNotify(camera.getId());
                    }
                }
            }


            @Override
            public void onSubscribeResult(int result, String userid) {
                Tlog.i("ccVideo", TAG + "onSubscribeResult result =  " + result + ",fromId = " + userid);
                LogUtils.d(TAG, "onCamera_onSubscribeResult:result = " + result + ";userid = " + userid);
                try {
                    if (!VideoStoresNew.getInstance().isSingle()) {
                        MeetingManager.getInstance().getMVideo()
                                .changeSubscribedVideoQuality(userid, VideoOptions.VideoQuality.quality_normal);
                    }
                } catch (Exception e) {
                    Tlog.i("ccVideo", TAG + "订阅异常：onSubscribeResult result =  " + result + ",fromId = " + userid);
                    e.printStackTrace();
                }

            }

            @Override
            public void onUnsubscribeResult(int result, String userid) {
                Tlog.i("ccVideo", TAG + "onUnsubscribeResult result =  " + result + ",fromId = " + userid);
                LogUtils.d(TAG, "onCamera_onUnsubscribeResult:result = " + result + ";userid = " + userid);
            }

            @Override
            public void onPublishLocalResult(int result, String userid) {
                Tlog.i("ccVideo", TAG + "onPublishLocalResult result =  " + result + ",fromId = " + userid);
                LogUtils.d(TAG, "onCamera_onPublishLocalResult:result = " + result + ";userid = " + userid);
                if (MeetingManager.getInstance().getMUserManager() != null &&
                        MeetingManager.getInstance().getMUserManager().isSelfDevice(userid)) {
                    for (AvdCallbackListener listener : listeners) {
                        listener.onPublishCameraNotify(userid);
                    }
                }
            }

            @Override
            public void onUnpublishLocalResult(int result, String userid) {
                Tlog.i("ccVideo", TAG + "onUnpublishLocalResult result =  " + result + ",fromId = " + userid);
                LogUtils.d(TAG, "onCamera_onUnpublishLocalResult:result = " + result + ";userid = " + userid);
                try {
                    if (MeetingManager.getInstance().getMUserManager() != null &&
                            MeetingManager.getInstance().getMUserManager().isSelfDevice(userid)) {
                        for (AvdCallbackListener listener : listeners) {
                            listener.onUnPublishCameraNotify(userid);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        AVDManager.getInstance().setMAudioListener(new MAudio.Listener() {
            @Override
            public void onMicrophoneStatusNotify(Device.DeviceStatus status, String fromId) {
                Tlog.i("ccVideo", TAG + "onMicrophoneStatusNotify status =  " + status.name() + ",fromUserId = " + fromId);
                LogUtils.d(TAG, "onMicrophoneStatusNotify:status = " + status.name() + ";fromUserId = " + fromId);
                if (videoStatusChangeListener != null) {
                    videoStatusChangeListener.onMicrophoneStatusNotify(status, fromId);
                }

            }

            @Override
            public void onAudioData(String fromId, long streamID, int sampleRate, int bitWidth, byte[] buffer, int size) {

            }

            @Override
            public void onAudioLevelMonitorNotify(MAudio.AudioInfo audioInfo) {
                LogUtils.d(TAG, "onAudioLevelMonitorNotify:");
                audioInfo.getActiveStreams();
                int inputLevel = audioInfo.getInputLevel();
                Map<String, Integer> activeStreams2 = audioInfo.getActiveStreams();
                if (MeetingManager.getInstance().getMUserManager() == null) {
                    return;
                }
                try {
                    activeStreams2.put(MeetingManager.getInstance().getMUserManager().getSelfUserId(), inputLevel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for (AvdCallbackListener listener : listeners) {
                    listener.onAudioLevelNotify(activeStreams2);
                }

            }

            @Override
            public void onOpenMicrophoneResult(int result) {
                Tlog.i("ccVideo", TAG + "onOpenMicrophoneResult result = " + result);
                LogUtils.d(TAG, "onOpenMicrophoneResult: result = " + result);
            }

            @Override
            public void onCloseMicrophoneResult(int result) {
                Tlog.i("ccVideo", TAG + "onCloseMicrophoneResult result = " + result);
                LogUtils.d(TAG, "onCloseMicrophoneResult:");
            }

            @Override
            public void onMediaPlayNotify(String identifier, String source, String callGroup, int state) {
            }

            @Override
            public void onMediaPlayProgressNotify(int percent) {

            }
        });

        // Setting both stamps to 0 means the first connecting or connected status always shows its
        // toast, since the current time minus 0 is far over 5000 ms.
        lastConnectingTime = 0;
        lastConnectResultTime = 0;
        AVDManager.getInstance().setRoomListener(new Room.Listener() {
            @Override
            public void onJoinResult(int result) {
                Tlog.i("ccVideo", TAG + "onJoinResult result = " + result);
            }

            @Override
            public void onLeaveIndication(int leaveReason, String leaveMessage) {
                Tlog.i("ccVideo", TAG + "onLeaveIndication reason = " + leaveReason + ",fromId = " + leaveMessage);
                LogUtils.d(TAG, "avduser_leaveindi:" + leaveReason);
                if (LogUtils.isDebug)
                    ToastUtils.show("挂断原因：" + leaveReason);
                SantiVideoManager.getInstance().closeChat();
            }

            @Override
            public void onRoomStatusNotify(RoomInfo.RoomStatus status) {
                Tlog.i("ccVideo", TAG + "onRoomStatusNotify status = " + status.name());
            }

            @Override
            public void onPrivateData(byte[] bytes, int i, String s) {

            }

            @Override
            public void onPublicData(byte[] bytes, int i, String s) {

            }

            @Override
            public void onAppDataNotify(String s, String s1) {

            }

            @Override
            public void onOutgoingInviteStatusNotify(int type, String target, String inviterExtra, int state, String reason) {
                Tlog.i("ccVideo", TAG + "onOutgoingInviteStatusNotify type = " + type);
            }

            @Override
            public void onConnectionStatus(Room.ConnectionStatus connectionStatus) {
                Tlog.i("ccVideo", TAG + "onConnectionStatus status = " + connectionStatus.name());
                if (connectionStatus == Room.ConnectionStatus.connecting) {
                    if (System.currentTimeMillis() - lastConnectingTime > 5000) {
                        ToastUtils.show("断线重连中...");
                        lastConnectingTime = System.currentTimeMillis();
                    }
                } else if (connectionStatus == Room.ConnectionStatus.connected) {
                    if (System.currentTimeMillis() - lastConnectResultTime > 5000) {
                        ToastUtils.show("重连成功");
                        lastConnectResultTime = System.currentTimeMillis();
                    }
                } else if (connectionStatus == Room.ConnectionStatus.connectFailed) {
                    ToastUtils.show("连接房间失败...");
                    SantiVideoManager.getInstance().closeChat();
                }
            }
        });

        AVDManager.getInstance().setMUserManagerListener(new MUserManager.Listener() {
            @Override
            public void onUserJoinNotify(User user) {
                LogUtils.d(TAG, "avduser_join:" + user.getUserName());
                Tlog.i("ccVideo", TAG + "onUserJoinNotify user = " + user.getUserName());
                if (VideoStoresNew.getInstance().isSingle()) {
                    if (!LoginKVUtil.getInstance().getCurrentUser().id.equals(user.getUserId())) {
                        VideoStoresNew.getInstance().setCallStatus(CallStatus.CALL_ING);
                    }
                }
                for (AvdCallbackListener listener : listeners) {
                    listener.onUserJoinNotify(user);
                    if (timer == null && MeetingManager.getInstance().getMUserManager().getParticipants(0, 1).size() > 0) {
                        startTime();
                    }
                }
            }

            @Override
            public void onUserLeaveNotify(User user) {
                LogUtils.d(TAG, "avduser_leave:" + user.getUserName());
                Tlog.i("ccVideo", TAG + "onUserLeaveNotify user = " + user.getUserName());
                for (AvdCallbackListener listener : listeners) {
                    listener.onUserLeaveNotify(user);
                }
            }

            @Override
            public void onUserLeaveNotify(int reason, User user) {
                LogUtils.d(TAG, "avduser_leave:" + user.getUserName() + ",reason = " + reason);
                Tlog.i("ccVideo", TAG + "onUserLeaveNotify user = " + user.getUserName() + ",reason = " + reason);
                //主动退出
                if (reason == 0) {
                    for (AvdCallbackListener listener : listeners) {
                        listener.onUserLeaveForReasonNotify(reason, user);
                    }
                } else {
                    //被动退出
                    if (VideoStoresNew.getInstance().isSingle()) {
                        // The runnable captures the user from the event; any exception during the
                        // delayed fan-out is printed and not thrown to the Handler's Looper.
                        leaveHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    for (AvdCallbackListener listener : listeners) {
                                        if (listener != null) {
                                            listener.onUserLeaveNotify(user);
                                        }
                                        if (MeetingManager.getInstance().getMeetingUsers().size() <= 1) {
                                            stopTime();
                                        }

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 15000);
                    } else {
                        for (AvdCallbackListener listener : listeners) {
                            listener.onUserLeaveForReasonNotify(reason, user);
                        }
                    }

                }

            }

            @Override
            public void onUserStatusNotify(int userStatus, String userId) {
                LogUtils.d(TAG, "onUserStatusNotify:status = " + userStatus + ";userid = " + userId);
                Tlog.i("ccVideo", TAG + "onUserStatusNotify fromId = " + userId);
            }

            @Override
            public void onUserDataNotify(String key, String value) {

            }

            @Override
            public void onUserUpdateNotify(User user) {
                LogUtils.d(TAG, "onUserUpdateNotify = " + user.toString());
                Tlog.i("ccVideo", TAG + "onUserUpdateNotify user = " + user.getUserName());
            }
        });
        AVDManager.getInstance().setMScreenListener(new MScreen.Listener() {
            @Override
            public void onScreenStatusNotify(Device.DeviceStatus status, String fromId) {
                Tlog.i("ccVideo", TAG + "onScreenStatusNotify fromId = " + fromId);

            }

            @Override
            public void onScreenDataNotify(int level, String description, String userId) {
                LogUtils.d(TAG, "onScreenDataNotify:level=" + level + "description=" + description + "fromid=" + userId);
                Tlog.i("ccVideo", TAG + "onScreenDataNotify fromId = " + userId);
            }

            @Override
            public void onPublishScreenNotify(MScreen.ScreenWindow screen) {
                if (MeetingManager.getInstance().isMeetingInit()) {
                    MeetingManager.getInstance().getScreen().subscribe(screen.getId());
                }

                for (AvdCallbackListener listener : listeners) {
                    listener.onPublishScreenNotify(screen.getId());
                }
                LogUtils.d(TAG, "onPublishScreenNotify:" + screen.toString());
                Tlog.i("ccVideo", TAG + "onPublishScreenNotify screen.getId = " + screen.getId());
            }

            @Override
            public void onUnpublishScreenNotify(MScreen.ScreenWindow screen) {
                if (MeetingManager.getInstance().isMeetingInit()) {
                    MeetingManager.getInstance().getScreen().unsubscribe(screen.getId());
                }
                LogUtils.d(TAG, "onUnpubliScreenNotify:" + screen.toString());
                Tlog.i("ccVideo", TAG + "onScreenDataNotify screen.getId = " + screen.getId());
                for (AvdCallbackListener listener : listeners) {
                    listener.onUnPublishScreenNotify(screen.getId());
                }
            }

            @Override
            public void onSubscribeResult(int result, String fromId) {
                Tlog.i("ccVideo", TAG + "onSubscribeResult fromId= " + fromId);
            }

            @Override
            public void onUnsubscribeResult(int result, String fromId) {
                Tlog.i("ccVideo", TAG + "onUnsubscribeResult fromId= " + fromId);
            }
        });
    }

    /**
     * One slot, not a list: a later setter call replaces the earlier listener, and passing null
     * stops camera and microphone status delivery.
     */
    VideoStatusChangeListener videoStatusChangeListener;

    public void setVideoStatusChangeListener(VideoStatusChangeListener videoStatusChangeListener) {
        this.videoStatusChangeListener = videoStatusChangeListener;
    }

    /**
     * Static, so the 5000 ms toast throttle in onConnectionStatus is measured across the process,
     * not per instance.
     */
    static long lastConnectingTime;
    static long lastConnectResultTime;
    /**
     * The board most recently shared. onShareBoardNotify sets it, onCloseBoardNotify clears it,
     * and setWhiteboard can set it directly.
     */
    MWhiteboard.Whiteboard whiteboard;

    public MWhiteboard.Whiteboard getWhiteboard() {
        return whiteboard;
    }

    public void setWhiteboard(MWhiteboard.Whiteboard whiteboard) {
        this.whiteboard = whiteboard;
    }

    /**
     * True only when a board is held, its owner id is not blank, and that id equals the logged-in
     * user's id; otherwise false, including when no board is held.
     */
    public boolean isSelfWhiteBoard() {
        if (whiteboard == null) return false;
        String ownId = whiteboard.get_ownId();
        return !StringUtils.isBlank(ownId) && ownId.equals(LoginKVUtil.getInstance().getCurrentUser().id);
    }

    /**
     * Needs the room from RoomManager; while there is none, nothing is registered. It must
     * therefore be called after the room exists for share and close events to reach the listeners.
     */
    public void setWhiteBoardListener() {
        Room avd = RoomManager.getInstance().getRoom();
        if (avd != null) {
            MWhiteboard.getWhiteboard(avd).setListener(new MWhiteboard.Listener() {
                @Override
                public void onCreateBoardNotify(MWhiteboard.Whiteboard whiteboard) {
                    Tlog.i("ccVideo", TAG + "onCreateBoardNotify ");
                }

                @Override
                public void onUpdateBoardNotify(MWhiteboard.Whiteboard whiteboard) {

                }

                @Override
                public void onRemoveBoardNotify(String bid) {
                    Tlog.i("ccVideo", TAG + "onRemoveBoardNotify bid = " + bid);
                }

                @Override
                public void onShareBoardNotify(MWhiteboard.Whiteboard whiteboard) {
                    LogUtils.d(TAG, "onShareBoardNotify: ");
                    Tlog.i("ccVideo", TAG + "onShareBoardNotify");
                    SantiAvdCallbackManager.this.whiteboard = whiteboard;
                    for (AvdCallbackListener listener : listeners) {
                        listener.onShareBoardNotify(whiteboard);
                    }
                }

                @Override
                public void onCloseBoardNotify(String bid) {
                    LogUtils.d(TAG, "onCloseBoardNotify: ");
                    Tlog.i("ccVideo", TAG + "onCloseBoardNotify");
                    SantiAvdCallbackManager.this.whiteboard = null;
                    for (AvdCallbackListener listener : listeners) {
                        listener.onCloseBoardNotify(bid);
                    }
                }
            });
        }
    }

    /**
     * Receiver for device on/off status of cameras and microphones; the SDK's fromId is passed
     * through unchanged.
     */
    public interface VideoStatusChangeListener {
        public void onCameraStatusNotify(Device.DeviceStatus state, String fromId);

        void onMicrophoneStatusNotify(Device.DeviceStatus status, String fromId);
    }


    //单例
    private static class InstanceHolder {
        private static SantiAvdCallbackManager instance = new SantiAvdCallbackManager();
    }

    /**
     * Lazy creation with double-checked locking on the volatile field. The first caller builds the
     * instance, which also registers all SDK listeners, and must be on a thread with a Looper
     * because both Handler fields are created with the no-argument constructor.
     */
    public static SantiAvdCallbackManager getInstance() {
        if (instance == null) {
            synchronized (SantiAvdCallbackManager.class) {
                if (null == instance) {
                    instance = new SantiAvdCallbackManager();
                }
            }
        }
        return instance;
    }

    /**
     * volatile lets a thread that skips the synchronized block still see a fully built instance.
     */
    private static volatile SantiAvdCallbackManager instance = null;
    /**
     * Listeners are notified in the order they were added; every fan-out in this class walks this
     * list with for-each.
     */
    private List<AvdCallbackListener> listeners = new ArrayList<>();

    /**
     * Duplicates are rejected by equals through contains, so adding the same listener twice still
     * gives one callback per event.
     */
    public void addCallbackListener(AvdCallbackListener listener) {
        if (!listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    /**
     * Removing a listener that was never added leaves the list unchanged.
     */
    public void removeCallbackListener(AvdCallbackListener listener) {
        this.listeners.remove(listener);
    }

    public Handler getLeaveHandler() {
        return leaveHandler;
    }

    /**
     * Receiver for the filtered, fanned-out events. Camera ids are user ids, screen ids are window
     * ids, and the audio map is keyed by user id with the local user's level included.
     */
    public interface AvdCallbackListener {
        void onPublishCameraNotify(String userId);

        void onUnPublishCameraNotify(String userId);

        void onPublishScreenNotify(String windowId);

        void onUnPublishScreenNotify(String windowId);

        void onUserJoinNotify(User user);

        //用户退出主要分为两类：主动退出和被动退出（如断开连接、用户清除等）
        //主动退出不需要等待，得到反馈后需要立即删除该用户
        //被动退出需要等待15秒再删除该用户
        void onUserLeaveForReasonNotify(int reason, User user);

        void onUserLeaveNotify(User user);

        void onShareBoardNotify(MWhiteboard.Whiteboard whiteboard);

        void onCloseBoardNotify(String bid);

        void onAudioLevelNotify(Map<String, Integer> map);

        /**
         * Receives the elapsed call time in whole seconds, counted from the last startTime.
         */
        void communicationTimeCallback(int time);
    }


    /**
     * Runs once per Timer tick on the handler's thread: it adds one second and hands the new total
     * to every listener.
     */
    private void freshTime() {
        time++;
        for (AvdCallbackListener listener : listeners) {
            listener.communicationTimeCallback(time);
        }
    }

}

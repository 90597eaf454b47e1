/*
 * Runs one side of a multi-party video call: it starts the video SDK, joins the room, builds the
 * ordered member list that drives the video slots, and reacts to room events, leaving layout work
 * to abstract hooks that subclasses fill in. Control starts at connectIM, which joins at once if
 * the engine is already working, or first initializes the Santi SDK (up to three retries) and then
 * joins. A successful join runs initSelfRtcRoom, registers this fragment for SDK callbacks and
 * calls onVideoInitSuccess, which puts the current user first and configures rendering through
 * setup4Auto. Failures on join, init or multi-login all end in sendQuitMsgToServer, whose flag
 * lets the quit reach the store once. The async callbacks check isFinishing so that a join does
 * not go on once it is true.
 */
package com.caldanor.playwork.view.message.chat.video2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.ArrayMap;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import cn.priladex.avd.MScreen;
import cn.priladex.avd.MUserManager;
import cn.priladex.avd.MVideo;
import cn.priladex.avd.MWhiteboard;
import cn.priladex.avd.Room;
import cn.priladex.avd.Tlog;
import cn.priladex.avd.User;
import cn.priladex.avd.VideoDevice;
import cn.priladex.avd.VideoOptions;
import cn.priladex.manager.service.AVDManager;
import cn.priladex.manager.service.EngineConfigure;
import cn.priladex.manager.service.MeetingManager;
import cn.priladex.manager.service.NetworkMonitor;
import cn.priladex.manager.service.RoomManager;
import cn.priladex.manager.view.T3VideoView;

import com.caldanor.icity.base.util.DateTimeUtil;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.NetWorkUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.R;
import com.caldanor.playwork.stores.message.MessageStores;
import com.caldanor.playwork.stores.message.VideoStoresNew;
import com.caldanor.playwork.view.common.progressbar.CommonDialog;
import com.caldanor.playwork.view.message.chat.videosanti.SantiAvdCallbackManager;
import com.caldanor.playwork.view.message.chat.videosanti.SantiVideoManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import tee3.webrtc.CameraVideoCapturer;

/**
 * Implements AvdCallbackListener so that, once initAvdListener registers this instance, room
 * events (users, screens, whiteboards, call time) arrive in the on...Notify methods below and are
 * passed on to the abstract hooks.
 */
public abstract class BaseRtcVideoFragment extends Fragment implements SantiAvdCallbackManager.AvdCallbackListener {
    protected static final int WHITE_BOARD_MENU_EXPAND = 1;
    protected static final int WHITE_BOARD_MENU_NOT_EXPAND = 2;
    /**
     * Because this is Integer.MAX_VALUE, the memberCount > COUNT_MAX_VIDEO_MEMBERS test in
     * onUserJoinNotify cannot be true for an int count, so each joining user goes down the
     * addNewUserVideo branch.
     */
    public static final int COUNT_MAX_VIDEO_MEMBERS = Integer.MAX_VALUE;
    /**
     * Request code passed to startActivityForResult in startScreenCapture and matched again in
     * onActivityResult to pick out the screen-capture consent result.
     */
    public static final int SCREEN_SHARE_REQUEST_CODE = 1006;
    protected String roomId;
    protected boolean isLocalWhite;
    /**
     * Set to true by the camera error and disconnect callbacks installed in onVideoInitSuccess.
     */
    protected boolean isCameraRunningError;
    protected ArrayList<String> cameraList = new ArrayList<>();
    /**
     * Read and set only inside the synchronized block of sendQuitMsgToServer, so the close-window
     * and quit calls reach the store once per fragment.
     */
    protected boolean isSendQuitMsg = false;
    protected MWhiteboard.Whiteboard whiterBoard;
    /**
     * Checked in the SDK init and room join callbacks; while true, a late success does not
     * continue the join and an init error quits instead of retrying.
     */
    protected boolean isFinishing = false;
    /**
     * While this map has entries, onUserJoinNotify does not add video for a new user but queues
     * the user in newArriveUsersWhenFullScreen.
     */
    protected Map<T3VideoView, Integer> tmpDetachedVideoMap = new ArrayMap<>();
    protected List<User> newArriveUsersWhenFullScreen = new ArrayList<>();
    /**
     * Created in joinRoom and in reCreateVideoHandler, each time bound to the roomId current at
     * that moment.
     */
    protected VideoHandler videoHandler;
    protected List<String> videoUserIdList = new ArrayList<>();
    /**
     * Non-null only while a dialog is showing; showProgressDialog creates one only when this is
     * null and dismissProgressDialog resets it, so at most one dialog exists at a time.
     */
    protected DialogFragment progressDialog;
    private int joinRetryCount = 0;
    /**
     * Counts SDK init retries in initSantiSdk; with RETRY_LIMIT 3, errors at counts 0, 1 and 2
     * retry, and the fourth error is final.
     */
    private int initRetryCount = 0;
    private static final int RETRY_LIMIT = 3;
    /**
     * Set when the capture consent screen is requested and cleared again in
     * onUnPublishScreenNotify.
     */
    protected boolean isScreenSharePermissionShow = false;
    private MediaProjectionManager mediaProjectionManager;
    protected VideoChatActivity videoChatActivity;
    private static final String TAG = "BaseRtcVideoFragment";
    protected boolean isScreenShareEnable = false;
    /**
     * Ordered list of call members; its order is the order in which video is added, and the
     * methods below move the current user to index 0 in most cases.
     */
    protected List<User> meetingMembers = new ArrayList<>();

    /**
     * Keeps the host only if it is a VideoChatActivity; otherwise videoChatActivity stays null,
     * which exitVideo, onVideoInitSuccess and onUserJoinNotify check before use.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof VideoChatActivity) {
            this.videoChatActivity = ((VideoChatActivity) context);
        }
    }

    /**
     * Uses the same once-only quit path as the join and init failures, so a quit already sent is
     * not sent again.
     */
    public void sendQuitMsgFromMultiLogin() {
        sendQuitMsgToServer();
    }

    /**
     * Returns the list held by MeetingManager; onVideoInitSuccess clears this list and hands it to
     * setVideoRenders.
     */
    public List<T3VideoView> getVideoList() {
        return MeetingManager.getInstance().getVideoViewList();
    }

    /**
     * Synchronizes on this fragment so that two callbacks racing to quit cannot both pass the flag
     * check; the first one sets isSendQuitMsg and asks VideoStoresNew to close the chat window and
     * quit, and later calls return without effect.
     */
    protected void sendQuitMsgToServer() {
        Tlog.i("ccVideo", "BaseRtcVideoFragmentsendQuitMsgToServer");
        synchronized (BaseRtcVideoFragment.this) {
            if (!isSendQuitMsg) {
                isSendQuitMsg = true;
                Tlog.i("ccVideo", "BaseRtcVideoFragmentcloseChatWindow");
                VideoStoresNew.getInstance().closeChatWindow();
                VideoStoresNew.getInstance().quitVideoChat();
            }

        }
    }

    /**
     * Ends the call screen by finishing the host activity; without a host it only logs.
     */
    public void exitVideo() {
        if (videoChatActivity != null) {
            videoChatActivity.finish();
        } else {
            LogUtils.i(TAG, "exitVideo:  videoChatActivity= null");
        }
    }

    /**
     * The user count is only logged; whatever it is, this shows the connecting dialog and asks the
     * store to join the room.
     */
    public void onCheckRoomUserResult(int userCont) {
        Tlog.i("ccVideo", "BaseRtcVideoFragmentonCheckRoomUserResult userCont = " + userCont);
        showProgressDialog(getString(R.string.chat_video_connecting));
        VideoStoresNew.getInstance().joinRoom();
    }

    /**
     * Entry into the join flow: if the engine already reports isWorking the SDK init is skipped,
     * otherwise initSantiSdk runs first and calls joinRoom when it succeeds.
     */
    public void connectIM() {
        Tlog.i("ccVideo", "BaseRtcVideoFragmentconnectIM");
        if (EngineConfigure.getInstance().isWorking()) {
            joinRoom();
        } else {
            initSantiSdk();
        }
    }


    /**
     * Uses the current roomId, which joinRoom fills from the chat info; called before any join,
     * the handler gets whatever roomId holds at that time.
     */
    public void reCreateVideoHandler() {
        videoHandler = new VideoHandler(this, roomId);
    }

    /**
     * Needs chat info from VideoStoresNew; without it the UI is disabled and a toast is shown, and
     * no SDK call is made.
     */
    private void joinRoom() {
        Tlog.i("ccVideo", "BaseRtcVideoFragmentjoinRoom");
        String selfId = "";
        String selfName = "";
        VideoStoresNew.ChatInfo chatInfo = VideoStoresNew.getInstance().getChatInfo();
        if (chatInfo != null) {
            // The room joined is the chat's group id.
            roomId = chatInfo.groupId;
            videoHandler = new VideoHandler(this, roomId);
            UserInfoBean userInfoBean = LoginKVUtil.getInstance().getCurrentUser();
            if (userInfoBean != null) {
                selfId = userInfoBean.id;
                selfName = userInfoBean.name;
            }

            // Disposes any earlier AVD session and stops the network monitor before init, so that
            // a rejoin starts from a fresh manager state.
            releaseVideo();
            RoomManager.RoomParams roomParams = new RoomManager.RoomParams(roomId, selfName, selfId);
            Log.d("ccVideo", "BaseRtcVideoFragment joinRoom AVDManager.init Time-----" + DateTimeUtil.formatDateTime(System.currentTimeMillis()));
            // AVDManager.init completes later through this listener; the room setup that follows
            // depends on which of its two methods is called.
            AVDManager.getInstance().init(videoChatActivity, roomParams, new AVDManager.AVDSetupListener() {
                @Override
                public void success() {
                    Tlog.i("ccVideo", "BaseRtcVideoFragment" + "joinRoom" + " success");
                    Log.d("ccVideo",
                            "BaseRtcVideoFragment joinRoom Success Time-----" + DateTimeUtil.formatDateTime(System.currentTimeMillis()));
                    // A success that arrives after the screen began finishing stops here, before
                    // the UI is enabled or any listener is registered.
                    if (isFinishing) {
                        return;
                    }
                    joinRetryCount = RETRY_LIMIT;
                    setUiClickable(true);
                    MeetingManager.getInstance().openSpeaker();
                    // Order matters: the subclass sets up its own room state, then this fragment
                    // registers for SDK callbacks, and only then does onVideoInitSuccess build the
                    // members and start rendering.
                    initSelfRtcRoom(false);
                    initAvdListener();
                    onVideoInitSuccess();//************主要流程
                    MeetingManager.getInstance().openSpeaker();
                    initWhiteBoard();
                    // Polling for chat video info and the heartbeat start only once the room is
                    // set up.
                    VideoStoresNew.getInstance().startGetChatVideoInfo();
                    VideoStoresNew.getInstance().startSendHeartbeatRequest();
                }

                @Override
                public void error(String errorCode) {
                    Tlog.i("ccVideo", "BaseRtcVideoFragment" + "joinRoom" + " error errorCode = " + errorCode);
                    Log.d("ccVideo",
                            "BaseRtcVideoFragment joinRoom error Time-----" + DateTimeUtil.formatDateTime(System.currentTimeMillis()));
                    Log.d("ccVideo", "BaseRtcVideoFragment joinRoom error errorCode-----" + errorCode);
                    // On failure the half-built session is released and the UI disabled; the toast
                    // and the quit are sent only while the screen is not finishing.
                    releaseVideo();
                    setUiClickable(false);
                    if (!isFinishing) {
                        ToastUtils.show(R.string.chat_video_enter_room_fail);
                        Log.d("ccVideo", "BaseRtcVideoFragment" + " " + "加入房间失败");
                        Tlog.i("ccVideo", "BaseRtcVideoFragment" + "joinRoom" + " error: " + getString(R.string.chat_video_enter_room_fail));
                        sendQuitMsgToServer();
                    }
                    LogUtils.d("BaseRtcVideoFragment", "errorCode = " + errorCode);
                }
            });
        } else {
            setUiClickable(false);
            ToastUtils.show(R.string.chat_video_message_no_have_try);
        }
    }

    /**
     * Subclass hook to enable or disable the call controls; called with true on join success and
     * with false on each failure path.
     */
    abstract void setUiClickable(boolean clickable);

    /**
     * Stops the network monitor and then disposes the AVD manager; any exception is printed and
     * swallowed so that callers go on either way.
     */
    private void releaseVideo() {
        try {
            NetworkMonitor.stop();
            AVDManager.getInstance().dispose();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Initializes the SDK with the application context and on success joins the room.
     */
    private void initSantiSdk() {
        SantiVideoManager.getInstance().initSdk(videoChatActivity.getApplicationContext(), new SantiVideoManager.SdkInitListener() {
            @Override
            public void onSuccess() {
                if (!BaseRtcVideoFragment.this.isFinishing) {
                    joinRoom();
                }
            }

            @Override
            public void onError(String errorCode) {
                LogUtils.e(TAG, "initsdk" + "errorCode = " + errorCode);
                Tlog.i("ccVideo", "BaseRtcVideoFragment" + "initSantiSdk" + " error: errorCode = " + errorCode);
                // Each error disables the UI; while not finishing it retries until initRetryCount
                // reaches RETRY_LIMIT, then quits and shows an error toast, and if finishing it
                // quits at once without retrying.
                if (!isFinishing) {
                    setUiClickable(false);
                    if (initRetryCount < RETRY_LIMIT) {
                        initRetryCount++;
                        initSantiSdk();
                    } else {
                        Tlog.i("ccVideo", "BaseRtcVideoFragment" + "initSdk" + " error: " + getString(R.string.chat_video_sdk_ini_error));
                        sendQuitMsgToServer();
                        ToastUtils.show(R.string.chat_video_sdk_ini_error);
                    }
                } else {
                    Tlog.i("ccVideo", "BaseRtcVideoFragment" + "initSdk" + " error: isFinishing = true");
                    sendQuitMsgToServer();
                }

            }
        });
    }

    /**
     * Sets up the whiteboard listener and adds this fragment as a callback listener, which routes
     * the notify methods below to it.
     */
    protected void initAvdListener() {
        SantiAvdCallbackManager.getInstance().setWhiteBoardListener();
        SantiAvdCallbackManager.getInstance().addCallbackListener(this);
    }

    /**
     * Subclass hook run first in the join success path; the flag says whether this is a rejoin,
     * and this class passes false.
     */
    abstract void initSelfRtcRoom(boolean reJoin);


    /**
     * When a dialog already exists, nothing happens and the new text is not shown.
     */
    public void showProgressDialog(final String text) {
        if (progressDialog == null) {
            LogUtils.i(TAG, "progressDialog: create..");
            progressDialog = CommonDialog.getInstance(text);
            progressDialog.setCancelable(true);
            progressDialog.show(getFragmentManager(), null);
        }
    }

    /**
     * Holds the fragment only through a WeakReference, so a pending message does not by itself
     * keep the fragment reachable.
     */
    private static class VideoHandler extends Handler {

        private WeakReference<BaseRtcVideoFragment> reference;
        private String roomId;

        public VideoHandler(BaseRtcVideoFragment fragment, String roomId) {
            reference = new WeakReference<>(fragment);
            this.roomId = roomId;
        }

        /**
         * Reads the file path from msg.obj and the "response" string from the message bundle, and
         * passes them with the roomId captured at construction to MessageStores.
         */
        @Override
        public void handleMessage(Message msg) {
            // 白板图片上传成功
            if (msg.what == 4 && msg.arg2 == 1) {
                String filePath = (String) msg.obj;
                Bundle bundle = msg.peekData();
                String fid = bundle.getString("response");
                MessageStores.getInstance().uploadWhiteBoardPicSuccess(filePath, fid, roomId);
            }
        }

    }

    /**
     * Uses dismissAllowingStateLoss so that dismissing also works after the fragment state was
     * saved, then clears the field so the next showProgressDialog creates a new dialog.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }

    abstract void refreshContainer();

    /**
     * Runs after a successful join: closes the progress dialog, builds meetingMembers, starts the
     * call timer when the other side is already in, installs camera listeners and then starts auto
     * setup, whose success adds each member's video.
     */
    public void onVideoInitSuccess() {

        LogUtils.d(TAG, "onVideoInitSuccess");
        dismissProgressDialog();
        // The render list is emptied before it is handed to setVideoRenders below.
        getVideoList().clear();
        if (!VideoStoresNew.getInstance().isSingle() && NetWorkUtils.isNetworkTypeMobile(getActivity())) {
            ToastUtils.show("移动网络下将产生手机流量");
        }
        meetingMembers = VideoStoresNew.getInstance().getMeetingMembers();


        // If the current user is the caller in the chat info, the members are the users selected
        // for the call; otherwise they are the users the meeting already reports.
        if (VideoStoresNew.getInstance().getChatInfo() != null &&
                VideoStoresNew.getInstance().getChatInfo().caller != null &&
                LoginKVUtil.getInstance().getCurrentUser().id.equals(VideoStoresNew.getInstance().getChatInfo().caller.id)) {//发起会议的情况
            meetingMembers.clear();
            meetingMembers.addAll(getMembers());
            LogUtils.jasonDebug("meetingMembers====" + meetingMembers.size());
        } else {//加入会议的情况
            meetingMembers.clear();
            meetingMembers.addAll(MeetingManager.getInstance().getMeetingUsers());
            LogUtils.jasonDebug("meetingMembers====" + meetingMembers.size());
        }
        // In a single chat the meeting users replace whichever list was chosen above.
        if (videoChatActivity != null && videoChatActivity.isSingle) {
            //单聊直接添加全部成员
            meetingMembers.clear();
            meetingMembers.addAll(MeetingManager.getInstance().getMeetingUsers());
        }

        // Builds a User for the current account; removing an equal User and inserting at index 0
        // leaves the current user first, given that User.equals matches the entries.
        User selfUser =
                tranUserInfoBean2User(LoginKVUtil.getInstance().getCurrentUser());
        if (meetingMembers.contains(selfUser)) {
            meetingMembers.remove(selfUser);
        }
        meetingMembers.add(0, selfUser);
        // More than one user in the meeting means the other side has joined, so the call time
        // starts, the status becomes CALL_ING and the chronometer runs; with only the current user
        // present none of this happens here.
        if (MeetingManager.getInstance().getMeetingUsers().size() > 1) {//到会人数超过一人时,对方已经入会,开始计时
            SantiAvdCallbackManager.getInstance().startTime();
            VideoStoresNew.getInstance().setCallStatus(CallStatus.CALL_ING);
            startChronometer();
        }

        LogUtils.jasonDebug("meetingMembers====" + meetingMembers.size());


        // On camera error or disconnect the error flag is set, and the local camera is closed only
        // when the meeting is initialized and the local camera is published.
        MVideo.setCameraEventListener(new CameraVideoCapturer.CameraEventsHandler() {
            @Override
            public void onCameraError(String s) {
                Tlog.i("ccVideo", "BaseRtcVideoFragment" + " onCameraError = " + s);
                isCameraRunningError = true;
                if (MeetingManager.getInstance().isMeetingInit() &&
                        MeetingManager.getInstance().getMVideo().ispublishedLocalCamera()) {
                    MeetingManager.getInstance().closeCamera();
                }
            }

            @Override
            public void onCameraDisconnected() {
                Tlog.i("ccVideo", "BaseRtcVideoFragment" + " onCameraDisconnected = ");
                isCameraRunningError = true;
                if (MeetingManager.getInstance().isMeetingInit() &&
                        MeetingManager.getInstance().getMVideo().ispublishedLocalCamera()) {
                    MeetingManager.getInstance().closeCamera();
                }


            }

            @Override
            public void onCameraFreezed(String s) {

            }

            @Override
            public void onCameraOpening(String s) {

            }

            @Override
            public void onFirstFrameAvailable() {

            }

            @Override
            public void onCameraClosed() {

            }
        });
        // Builder chain for the meeting: render list, camera and microphone callbacks, auto
        // subscription off, screen kept on, views bound per user, and a bitrate range of 500*1000
        // = 500,000 to 600*1000 = 600,000 bps, ending in setup4Auto.
        AVDManager.getInstance().setVideoRenders(getVideoList()).setCameraCallback(new MeetingManager.CameraCallback() {
            @Override
            public void success(boolean enable) {
                LogUtils.d(TAG, "opencamera success");
            }

            @Override
            public void error(int errorCode) {
                LogUtils.d(TAG, "opencamera error:" + errorCode);
            }
        }).setMicrophoneCallback(new MeetingManager.MicrophoneCallback() {
            @Override
            public void success(boolean isOpen) {
                LogUtils.d(TAG, "openMic " + isOpen);
            }

            @Override
            public void error(int errorCode) {
                LogUtils.d(TAG, "openMic fail " + errorCode);
            }
        }).setEnableAutoSub(false).keepScreenOn(videoChatActivity).setBindType(MeetingManager.BindType.BIND_USER).
                setVideoBitrateWithBps(500*1000,600*1000).setup4Auto(new MeetingManager.SetupCallback() {


                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void success(String info) {
                        // After setup succeeds, members are sorted and each gets a video slot in
                        // that order with isCaller true; then renders and the container are
                        // refreshed, room rejoin times is set to "50000", and the network monitor
                        // is started.
                        MeetingManager.getInstance().enableReleaseVideoViewList(true);
                        LogUtils.d(TAG, "setup4Auto success " + info);

                        sortVideoMembers();
                        for (int i = 0; i < meetingMembers.size(); i++) {
                            if (i >= Integer.MAX_VALUE) {
                                break;
                            }
                            User user = meetingMembers.get(i);
                            addNewUserVideo(user, true);
                        }

                        SantiVideoManager.getInstance().refreshVideoRender();

                        refreshContainer();
                        RoomManager.getInstance().getRoom().setOption(Room.Option.ro_room_rejoin_times, "50000");
                        setWeakNetWorkListener();

                        // With auto subscription turned off in the chain above, the cameras and
                        // screens published so far are subscribed here one by one, cameras at
                        // normal quality.
                        MVideo mVideo = MeetingManager.getInstance().getMVideo();
                        List<MVideo.Camera> cameras = mVideo.getPublishedCameras();
                        if (cameras != null) {
                            for (MVideo.Camera camera : cameras) {
                                mVideo.subscribeWithVideoQuality(camera.getId(), VideoOptions.VideoQuality.quality_normal);
                            }
                        }
                        MScreen mScreen = MeetingManager.getInstance().getScreen();
                        List<MScreen.ScreenWindow> windows = mScreen.getPublishedScreens();
                        if (windows != null) {
                            for (MScreen.ScreenWindow window : windows) {
                                mScreen.subscribe(window.getId());

                            }
                        }
                    }

                    @Override
                    public void error(String error) {
                        LogUtils.d(TAG, "setup4Auto fail " + error);
                    }
                });
    }

    /**
     * The members selected in the store, converted to Users, with the SDK's own user moved to the
     * front.
     */
    protected List<User> getMembers() {
        return tranUserInfoBean2User(VideoStoresNew.getInstance().getSelectMembers());
    }


    /**
     * Each bean becomes a User with fixed values 0, "" and "Android"; then the SDK's self user, if
     * there is one, replaces any equal entry and is put at index 0. A null list thus gives either
     * just the self user or an empty list.
     */
    public List<User> tranUserInfoBean2User(List<UserInfoBean> userInfoBeans) {
        List<User> user = new ArrayList<>();
        if (userInfoBeans != null) {
            for (int i = 0; i < userInfoBeans.size(); i++) {
                user.add(new User(userInfoBeans.get(i).id,userInfoBeans.get(i).name, 0, "", "Android"));

            }
        }
        User selfUser = MeetingManager.getInstance().getMUserManager().getSelfUser();
        if (selfUser != null) {
            if (user.contains(selfUser)) {
                user.remove(selfUser);
            }
            user.add(0, selfUser);

        }
        return user;
    }


    /**
     * Returns null for a null bean.
     */
    public User tranUserInfoBean2User(UserInfoBean userInfoBean) {
        if (userInfoBean != null) {
            return new User(userInfoBean.id,userInfoBean.name,0, "", "Android");

        }
        return null;
    }

    /**
     * Sorts members by their video device count, most first; Collections.sort is stable, so users
     * with equal counts keep their order. For example counts 0, 2, 1 give the order 2, 1, 0.
     */
    public void sortVideoMembers() {
        Collections.sort(meetingMembers, new Comparator<User>() {
            @Override
            public int compare(User o1, User o2) {
                List<VideoDevice> video1 = MeetingManager.getInstance().getDevicesByUserId(o1.getUserId());
                List<VideoDevice> video2 = MeetingManager.getInstance().getDevicesByUserId(o2.getUserId());
                return video2.size() - video1.size();
            }
        });
        // Counts members with at least one video device; when fewer than 9 have one, or the local
        // camera is open, the self user is moved to index 0, and otherwise it stays where the sort
        // put it.
        int count = 0;
        for (int i = 0; i < meetingMembers.size(); i++) {
            User user = meetingMembers.get(i);
            List<VideoDevice> video1 = MeetingManager.getInstance().getDevicesByUserId(user.getUserId());
            if (video1 != null && video1.size() > 0) {
                count++;
            }
        }
        try {
            User selfUser = MeetingManager.getInstance().getMUserManager().getSelfUser();
            if (count < 9 || MeetingManager.getInstance().isOpenCamera()) {
                if (meetingMembers.contains(selfUser)) {
                    meetingMembers.remove(selfUser);
                }
                meetingMembers.add(0, selfUser);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Watches per-device network state of the room and, on the main looper so view work runs on
     * the main thread, attaches or detaches renderers.
     */
    private void setWeakNetWorkListener() {
        NetworkMonitor.setup(RoomManager.getInstance().getRoom(), new NetworkMonitor.NetworkEventCallback() {
            @Override
            public void networkEvent(List<NetworkMonitor.NetworkDeviceBean> deviceBeanList) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        List<T3VideoView> videoList = MeetingManager.getInstance().getVideoViewList();
                        // A device reported running gets the first free renderer for it, if any
                        // and if that renderer shows no video, plus the owner's avatar; a device
                        // not running is detached from the view showing it, and the renders are
                        // refreshed.
                        for (NetworkMonitor.NetworkDeviceBean deviceBean : deviceBeanList) {
                            if (deviceBean.isRunningOk()) {
                                if (MeetingManager.getInstance().isMeetingInit()) {
                                    try {
                                        List<T3VideoView> rendererList = MeetingManager.getInstance().getFreeRender(deviceBean.getDeviceId());
                                        if (rendererList.size() > 0) {
                                            T3VideoView renderer = rendererList.get(0);
                                            if (!renderer.hasVideo()) {
                                                Tlog.i("ccVideo", "BaseRtcVideoFragment" + " networkEvent" + " = 重新渲染视频");

                                                MeetingManager.getInstance().attachRender(renderer, deviceBean.getDeviceId());
                                                String userId = MeetingManager.getInstance().getMUserManager().getOwnerId(deviceBean.getDeviceId());
                                                SantiVideoManager.getInstance().loadUserAvatarOrDefault(renderer, userId);
                                            }
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            } else {
                                for (T3VideoView videoView : videoList) {
                                    if (videoView.hasVideo()) {
                                        if (videoView.getVideoId().equals(deviceBean.getDeviceId())) {
                                            Tlog.i("ccVideo", "BaseRtcVideoFragment" + " networkEvent" + " = 取消渲染视频");

                                            MeetingManager.getInstance().detachRender(videoView);
                                            break;
                                        }
                                    }
                                }
                                SantiVideoManager.getInstance().refreshVideoRender();
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * Subclass hook run when a whiteboard is shared.
     */
    abstract void onNotifyShareBoard(MWhiteboard.Whiteboard whiteboard);


    /**
     * Subclass hook receiving the call time from communicationTimeCallback.
     */
    abstract void onCommunicationCallback(int time);

    /**
     * Subclass hook to run the call timer; called from onVideoInitSuccess and for each joining
     * user that gets video.
     */
    abstract void startChronometer();

    /**
     * When the meeting reaches exactly two users, the host's ringing stops. A user arriving while
     * some video is detached is queued; otherwise the user's video is added as non-caller, renders
     * are refreshed and the chronometer is called. Any exception is printed and swallowed.
     */
    @Override
    public void onUserJoinNotify(User user) {
        try {
            int memberCount = MeetingManager.getInstance().getMeetingUsers().size();
            if (memberCount == 2) {
                if (videoChatActivity != null) {
                    videoChatActivity.getFloatVideoService().stopRing();
                }
            }

            if (tmpDetachedVideoMap.size() != 0) {
                newArriveUsersWhenFullScreen.add(user);
            } else {
                String userId = user.getUserId();
                if (memberCount > COUNT_MAX_VIDEO_MEMBERS) {
                    if (videoChatActivity != null) {
                        videoChatActivity.setMemberModeMap(userId, 2);
                    }
                } else {
                    addNewUserVideo(user, false);
                    SantiVideoManager.getInstance().refreshVideoRender();
                    LogUtils.jasonDebug("onUserJoinNotify==============================");
                    startChronometer();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Normal leave and leave with a reason both go to handleUserLeaveRoom; the reason is not used
     * here.
     */
    @Override
    public void onUserLeaveNotify(User user) {
        handleUserLeaveRoom(user);
    }

    @Override
    public void onUserLeaveForReasonNotify(int reason, User user) {
        handleUserLeaveRoom(user);
    }

    /**
     * Subclass hook that creates the video slot for a user; isCaller is true from the setup loop
     * and false for users who join later.
     */
    abstract void addNewUserVideo(User userId, boolean isCaller);

    abstract void handleUserLeaveRoom(final User userId);

    /**
     * 初始化白板
     */
    abstract void initWhiteBoard();


    /**
     * The field is set before the hook runs, so the hook can also read the new board from
     * whiterBoard.
     */
    @Override
    public void onShareBoardNotify(MWhiteboard.Whiteboard whiteboard) {
        whiterBoard = whiteboard;
        onNotifyShareBoard(whiteboard);
    }

    /**
     * The hook runs before the field is cleared, so it can still read the closing board; the board
     * id argument is not used.
     */
    @Override
    public void onCloseBoardNotify(String boardId) {
        onCloseBoardNotify();
        whiterBoard = null;
    }

    /**
     * After the hook, a screen from another user in a group call reorders members. memberCount is
     * published cameras plus 1 if any screen is published. With the local camera open, or
     * memberCount under 9, the self user goes first and the presenter moves to the end if some
     * slot after the first has no video; otherwise the presenter goes first and the self user
     * last.
     */
    @Override
    public void onPublishScreenNotify(String screenId) {
        onScreenPublishNotify(screenId);
        MUserManager mUserManager = MeetingManager.getInstance().getMUserManager();
        if (mUserManager != null && !mUserManager.isSelfDevice(screenId)) {
            if (!VideoStoresNew.getInstance().isSingle()) {
                List<T3VideoView> videoList = MeetingManager.getInstance().getVideoViewList();
                String userId = MeetingManager.getInstance().getMUserManager().getOwnerId(screenId);
                User user = MeetingManager.getInstance().getMUserManager().getUser(userId);
                User selfUser = MeetingManager.getInstance().getMUserManager().getSelfUser();
                int presenter = MeetingManager.getInstance().getMVideo().getPublishedCameras().size();
                // Example: 8 published cameras and one screen give 8 + 1 = 9, so with the camera
                // closed the presenter moves to index 0.
                int screen = isOpenScreenShare() ? 1 : 0;
                int memberCount = presenter + screen;
                if (MeetingManager.getInstance().isOpenCamera()) {
                    meetingMembers.remove(selfUser);
                    meetingMembers.add(0, selfUser);
                    for (int i = 1; i < videoList.size(); i++) {
                        if (!videoList.get(i).hasVideo()) {
                            meetingMembers.remove(user);
                            meetingMembers.add(user);
                            break;
                        }
                    }

                } else {
                    if (memberCount < 9) {
                        meetingMembers.remove(selfUser);
                        meetingMembers.add(0, selfUser);
                        for (int i = 1; i < videoList.size(); i++) {
                            if (!videoList.get(i).hasVideo()) {
                                meetingMembers.remove(user);
                                meetingMembers.add(user);
                                break;
                            }
                        }
                    } else {
                        meetingMembers.remove(selfUser);
                        meetingMembers.remove(user);
                        meetingMembers.add(0, user);
                        meetingMembers.add(selfUser);
                    }
                }
                SantiVideoManager.getInstance().refreshVideoRender();
            }
        }


    }

    abstract void onScreenPublishNotify(String screenId);

    abstract void onCloseBoardNotify();

    /**
     * In a group call the member list is reloaded from the store, the presenter moved to the end
     * and the self user to the front before renders refresh; in every case the permission flag is
     * cleared and the subclass hook runs.
     */
    @Override
    public void onUnPublishScreenNotify(String screenId) {
        if (!VideoStoresNew.getInstance().isSingle()) {
            String userId = MeetingManager.getInstance().getMUserManager().getOwnerId(screenId);
            User user = MeetingManager.getInstance().getMUserManager().getUser(userId);
            User selfUser = MeetingManager.getInstance().getMUserManager().getSelfUser();
            MeetingManager.getInstance().getVideoViewList();
            meetingMembers = VideoStoresNew.getInstance().getMeetingMembers();
            meetingMembers.remove(user);
            meetingMembers.add(user);
            meetingMembers.remove(selfUser);
            meetingMembers.add(0, selfUser);
            SantiVideoManager.getInstance().refreshVideoRender();
        }
        isScreenSharePermissionShow = false;
        onScreenUnPublishNotify(screenId);
    }

    @Override
    public void onAudioLevelNotify(Map<String, Integer> level) {

    }

    /**
     * Subclass hook run at the end of onUnPublishScreenNotify.
     */
    abstract void onScreenUnPublishNotify(String screenId);

    /**
     * Passes the SDK's call time on to the subclass hook.
     */
    @Override
    public void communicationTimeCallback(int time) {
        onCommunicationCallback(time);
    }


    /**
     * Returns the owner name of the first published screen with a non-blank id, or null when there
     * is none.
     */
    protected String getScreenShareName() {
        MUserManager mUserManager = MeetingManager.getInstance().getMUserManager();
        List<MScreen.ScreenWindow> windows = MeetingManager.getInstance().getScreen().getPublishedScreens();
        for (MScreen.ScreenWindow window : windows) {
            if (!StringUtils.isBlank(window.getId())) {
                return mUserManager.getOwnerName(window.getId());
            }
        }
        return null;
    }

    /**
     * True when at least one screen is published; a null or empty list gives false.
     */
    public boolean isOpenScreenShare() {
        MScreen mScreen = MeetingManager.getInstance().getScreen();
        List<MScreen.ScreenWindow> windows = mScreen.getPublishedScreens();
        if (windows != null && windows.size() > 0) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * If any published screen id contains the current user's id, the user is asked to confirm
     * stopping the share; if someone else is sharing, a toast names them; with no published
     * screen, the capture flow starts.
     */
    public void handleScreenShare() {//檢查是否有人共享屏幕
        MScreen mScreen = MeetingManager.getInstance().getScreen();
        List<MScreen.ScreenWindow> windows = mScreen.getPublishedScreens();
        if (windows != null && windows.size() > 0) {
            boolean isOwnScreen = false;
            for (MScreen.ScreenWindow window : windows) {
                if (window.getId().contains(LoginKVUtil.getInstance().getCurrentUser().id)) {
                    isOwnScreen = true;
                    break;
                }
            }
            if (isOwnScreen) {
                new AlertDialog.Builder(BaseRtcVideoFragment.this.getActivity()).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MeetingManager.getInstance().getScreen().unpublishedScreens();
                        dialog.dismiss();
                    }
                }).setMessage("确定要停止屏幕共享么？").show();
            } else {
                String name = getScreenShareName();
                ToastUtils.show(name + "正在使用共享屏幕，请稍后再试");
            }

        } else {
            startScreenCapture();
        }

    }

    /**
     * Marks the request as pending and starts the system screen-capture consent screen; the result
     * comes back in onActivityResult under SCREEN_SHARE_REQUEST_CODE.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void startScreenCapture() {
        isScreenSharePermissionShow = true;
        mediaProjectionManager = (MediaProjectionManager) getActivity().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        Intent captureIntent = mediaProjectionManager.createScreenCaptureIntent();
        startActivityForResult(captureIntent, SCREEN_SHARE_REQUEST_CODE);
    }

    /**
     * Only an accepted screen-share request acts: the camera is closed first, the consent intent
     * is handed to the video module, and the screen is published at SCREEN_720P with the further
     * arguments 15 and true.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCREEN_SHARE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            MeetingManager.getInstance().closeCamera();
            MeetingManager.getInstance().getMVideo().sendScreenIntent(data);
            MeetingManager.getInstance().getScreen().publishedScreens(MScreen.ScreenResolution.SCREEN_720P, 15,
                    true);
        }
    }


    /**
     * Annotation type used as a holder of int join-mode constants; fields declared in an
     * annotation type are implicitly public static final.
     */
    public @interface JoinMode {
        int AUDIO = 1;
        int AUDIO_VIDEO = 0;
        int OBSERVER = 2;
    }
}

/*
 * Runs a one-to-one audio or video call screen and switches its layout between the ringing state
 * and the connected state as the overridden meeting hooks report users joining or leaving, screens
 * being published and whiteboards being shared. onCreateView takes one of two paths. If a float
 * window is still showing, it takes over the state that FloatVideoService held and re-parents the
 * existing video views. Otherwise it starts a fresh call from VideoStoresNew's chat info and, for
 * the caller, a 20 second no-answer timer. MeetingManager owns the video views, camera and
 * microphone; this fragment only places views in remotesView (the big area) and
 * floatContainerLayout (the small overlay) and swaps them. showFloatWindow passes the lists and
 * join mode back to the service and finishes the activity, and onDestroy tears the room down only
 * when no float window is showing.
 */
package com.caldanor.playwork.view.message.chat.video2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.priladex.avd.MScreen;
import cn.priladex.avd.MVideo;
import cn.priladex.avd.MWhiteboard;
import cn.priladex.avd.Tlog;
import cn.priladex.avd.User;
import cn.priladex.avd.VideoOptions;
import cn.priladex.avd.WhiteboardView;
import cn.priladex.manager.service.MeetingManager;
import cn.priladex.manager.service.RoomManager;
import cn.priladex.manager.view.T3VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.NetWorkUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.HintTitleDialog;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.avatar.AvatarUtil;
import com.caldanor.icity.ib.avatar.UserPhotoCreateUtils;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.util.AppUtils;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.playwork.R;
import com.caldanor.playwork.core.PlayWorkApplication;
import com.caldanor.playwork.model.message.VideoChatInfoBean;
import com.caldanor.playwork.stores.message.MessageStores;
import com.caldanor.playwork.stores.message.VideoStoresNew;
import com.caldanor.playwork.utils.ClickRuleUtil;
import com.caldanor.playwork.utils.DeviceUtil;
import com.caldanor.playwork.utils.PermissionUtils;
import com.caldanor.playwork.view.message.chat.videosanti.FloatVideoService;
import com.caldanor.playwork.view.message.chat.videosanti.FloatWindowManager;
import com.caldanor.playwork.view.message.chat.videosanti.SantiAvdCallbackManager;
import com.caldanor.playwork.view.message.chat.videosanti.SantiVideoManager;
import com.caldanor.playwork.view.message.chat.videosanti.SantiVideoUtils;
import com.caldanor.playwork.view.message.chat.videosanti.TimeTransferUtils;
import com.caldanor.playwork.view.message.chat.videosanti.presenter.SingleRtcPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import tee3.webrtc.RendererCommon.ScalingType;

/**
 * 一对一音视频通话页面
 */

public class SingleVideoChatFragment extends BaseRtcVideoFragment implements View.OnClickListener {

    /**
     * Log tag. The Tlog calls put it directly in front of the message text with no separator.
     */
    private static final String TAG = "SingleVideoChatFragmentss";
    public static final int INIT_ADD_DELAY_MILLIS = 0;

    public static final int PUSH_DELAY_MILLIS = 1000;
    private Unbinder unbinder;

    /**
     * Container of the whiteboard view. changeWhiteBoardParams and resetFloatWindow rewrite its
     * layout params, and dealWhiteBoard and dealWhiteLayout toggle its visibility opposite
     * remotesView.
     */
    @BindView(R.id.rl_white)
    RelativeLayout mRlWhiteBoard;
    @BindView(R.id.whiteboardView)
    WhiteboardView whiteboardView;
    /**
     * Saves the current whiteboard drawing as a PNG when clicked; it is made visible when the
     * screen is restored from the float window.
     */
    @BindView(R.id.save_whiteboard)
    ImageView mSaveWB;

    /**
     * Top bar with the peer's avatar and name, shown for video calls and hidden by initVoiceCall
     * and switchVoiceCall.
     */
    @BindView(R.id.rl_single_video_top)
    RelativeLayout videoVideoTopLayout;
    @BindView(R.id.single_video_avatar)
    ImageView videoCallingAvatar;
    @BindView(R.id.single_video_name)
    TextView videoCallingName;
    @BindView(R.id.single_video_desc)
    TextView videoCallingDesc;
    /**
     * Small overlay that receives the remote peer's video view when the peer arrives. A click
     * swaps the big and small views, and videoViewTouchListener drags it around.
     */
    @BindView(R.id.single_video_float_container)
    FrameLayout floatContainerLayout;

    /**
     * Centre block with the peer's avatar, name and call time, shown only in voice mode.
     */
    @BindView(R.id.ll_voice_calling_middle)
    View voiceCallingMiddleLayout;
    @BindView(R.id.voice_calling_avatar)
    ImageView voiceCallingAvatar;
    @BindView(R.id.voice_calling_name)
    TextView voiceCallingName;
    @BindView(R.id.voice_calling_desc)
    TextView voiceCallingDesc;
    /**
     * Shows the running call time written by onCommunicationCallback.
     */
    @BindView(R.id.tv_voice_time)
    TextView voiceTimeTv;

    /**
     * "Switch to voice" shortcut, visible only while a video call is not yet connected.
     */
    @BindView(R.id.single_video_switch_voice)
    TextView videoSwitchVoice;
    @BindView(R.id.ll_video_calling)
    View videoCallingLayout;
    @BindView(R.id.tv_hang_up)
    TextView hangupTv;

    /**
     * Bottom bar. It gets a background while a screen is published and loses it again on unpublish
     * or in voice mode.
     */
    @BindView(R.id.ll_operation_bottom)
    View operationBottomLayout;
    @BindView(R.id.ll_video_single_left)
    View leftOperationLayout;
    @BindView(R.id.ll_video_single_right)
    View rightOperationLayout;

    /**
     * Screen-share toggle, shown only for connected video calls; onScreenPublishNotify and
     * onScreenUnPublishNotify change its title.
     */
    @BindView(R.id.ll_video_screen_share)
    LinearLayout screenShareLayout;
    @BindView(R.id.tv_video_screen_share_title)
    TextView screenShareTitleTv;
    @BindView(R.id.ll_video_switch_camera)
    View switchCameraLayout;
    @BindView(R.id.ll_mute)
    View muteLayout;
    @BindView(R.id.ll_video_hands_free)
    View handsFreeLayout;
    @BindView(R.id.ll_switch_voice)
    View switchVoiceLayout;
    /**
     * Whiteboard toggle, shown only for connected video calls; its selected state follows whether
     * this user opened a local board.
     */
    @BindView(R.id.ll_video_white_board)
    LinearLayout whiteBoardLayout;

    /**
     * Parent of mFlVideo. showFloatWindow removes mFlVideo from it so the same view can be moved
     * into the float window, because a view can have only one parent.
     */
    private FrameLayout mFlRootView;
    private FrameLayout mFlVideo;
    /**
     * Big video area. The own camera view goes here first, and swapVideoView later exchanges it
     * with the peer's view.
     */
    private NineLayoutView remotesView;
    /**
     * Found by id in initView rather than bound; setUiClickable toggles three of them as a group.
     */
    private ImageView muteImage, handsFreeImage, changeCameraImage,
            mIvVideoFloatBtn, mIvHangUpNew;
    private int lastVideoIndex = 0;
    private MWhiteboard mWhiteboard;
    /**
     * Set on the first hang-up click. A second click then still updates the call status but does
     * not repeat quitRoom, stopTime, the quit message or finish.
     */
    private boolean isQuit = false;

    private boolean isAllMute = false;
    private ArrayList<String> mutedUsersList = new ArrayList<>();
    private ArrayList<String> cameraMutedUsersList = new ArrayList<>();

    //mode: video others: viewer
    public static final String MODE_AUDIO_VIDEO = "video";
    public static final String MODE_OBSERVER = "observer";
    public static final String USERS_MODE = "usersMode";
    public static final String SCREEN_SHARE_TAG = "screenshare";
    public static final String PPT_SHARE_TAG = "screenshareppt";

    /**
     * 0 means joined as a speaker and 2 as an observer. initSelfRtcRoom sets it, the mute click
     * refuses to act when it is 2, and it is copied to and from FloatVideoService.
     */
    @JoinMode
    private int joinMode = 2;
    private String joinModeStr;

    /**
     * Only handed to and taken back from FloatVideoService in this class.
     */
    private Map<T3VideoView, Integer> tmpDetachedVideoMap = new ArrayMap<>();

    private List<User> newArriveUsersWhenFullScreen = new ArrayList<>();
    //设置一个成员变量保存当前视频区的用户ID
    private List<String> videoUserIdList = new ArrayList<>();
    //观察者id列表
    private List<String> observerUserIdList = new ArrayList<>();
    /**
     * Join mode keyed by user id: the own entry is added in initSelfRtcRoom, and a user's entry is
     * removed when that user leaves.
     */
    private Map<String, Integer> userModeMap = new ArrayMap<>();

    private boolean isRoomManager = false;
    private int banMicMode = 0;//0:原始权限 1:全员静音 2:设为观众
    public static final int COUNT_MAX_AUDIO_MEMBERS = 20;

    public static final int SCALE_LEVEL = 1500;

    /**
     * Read from the activity in initParam. Whichever of the two is not the current user is shown
     * as the peer.
     */
    UserInfoBean callerUserInfo;
    UserInfoBean calledUserInfo;
    /**
     * Created in onCreate, so it exists before onCreateView asks it for the room's user count.
     */
    private SingleRtcPresenter rtcPresenter;
    /**
     * The caller's no-answer timer. It is cancelled and set to null when a remote user joins, when
     * a remote user leaves, and in onDestroy; onFinish checks for null before showing its toast.
     */
    CountDownTimer countDownTimer;

    private boolean isVideoInitSuccess = false;
    /**
     * Set by onPause when it closes a running camera, so the next onResume knows to reopen it.
     */
    private boolean isEverOpenCamera = false;
    boolean isVideo;
    /**
     * Becomes true once a user other than self is added, or on restore when the meeting already
     * has participants. It drives the hang-up label and which controls are shown.
     */
    boolean isComunicating;
    /**
     * Flipped by every switchVideoView call that passes the screen-share check; it picks the
     * argument order of the next swap.
     */
    boolean isSelfVideoFull;
    /**
     * True only for the creation that restores from the float window. The next onPause clears it,
     * so onResume skips resubscribing only right after a restore.
     */
    private boolean isFromFloat = false;

    private FloatVideoService floatVideoService;
    /**
     * Maps each published screen id to its owner's user id; filled by onScreenPublishNotify and
     * cleared by onScreenUnPublishNotify.
     */
    private ArrayMap<String, String> publishScreenMap = new ArrayMap<>();
    private MediaProjectionManager mediaProjectionManager;

    private boolean isJustBeingManager = true;
    private boolean isJustBeingManagerGlobal = false;

    /**
     * The presenter is built here rather than in onCreateView, because the fresh-call path there
     * already calls getUserCount on it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rtcPresenter = new SingleRtcPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Binding has to happen before initParam and initView: initView uses the bound views, and
        // it reads the isVideo value that initParam sets.
        View view = inflater.inflate(R.layout.video_fragment_single_rtc, container, false);
        unbinder = ButterKnife.bind(this, view);
        initParam();
        initView(view);
        // Both paths depend on this service. The restore branch reads the handed-over state from
        // it, and showFloatWindow later writes state back into it.
        floatVideoService = videoChatActivity.getFloatVideoService();
        // A float window that is still showing means the call kept running in the service; the
        // fragment takes back the service's state instead of starting a new call.
        if (FloatWindowManager.getInstance().isFloatWindowShow()) {//restore from float window
            isFromFloat = true;
            roomId = FloatWindowManager.getInstance().getGroupId();
            reCreateVideoHandler();
            // The service's lists and maps replace the empty instances this fragment created as
            // field defaults.
            videoUserIdList = floatVideoService.getVideoUserIdList();
            tmpDetachedVideoMap = floatVideoService.getTmpDetachedVideoMap();
            newArriveUsersWhenFullScreen = floatVideoService.getNewArriveUsersWhenFullScreen();
            joinMode = floatVideoService.getJoinMode();
            publishScreenMap = floatVideoService.getPublishScreenMap();

            // If the meeting already has participants, the peer is connected, so the connected
            // controls and hang-up label must be shown.
            if (MeetingManager.getInstance().getMUserManager().getParticipantsCount() > 0) {
                isComunicating = true;
            }
            // The reverse of the handover in showFloatWindow. The service stops receiving meeting
            // callbacks before this fragment's listener is set up, so the same event is not
            // handled twice.
            SantiAvdCallbackManager.getInstance().removeCallbackListener(floatVideoService);
            initAvdListener();

            if (isVideo) {
                List<T3VideoView> videoViews = MeetingManager.getInstance().getVideoViewList();
                for (T3VideoView videoView : videoViews) {
                    // A view can have only one parent, so each view is detached from the float
                    // window's container before it is added here.
                    if (videoView.getParent() != null) {
                        ((ViewGroup) videoView.getParent()).removeView(videoView);
                    }
                    videoView.showVideoInfo(false);
                    if (isComunicating) {
                        // While connected, views that draw on top go back into the small container
                        // at 86 by 153 dp converted to pixels, and the rest go to the big area.
                        // Before connection, every view goes to the big area.
                        if (videoView.getZOrderOnTop()) {
                            int width = DeviceUtil.dpTopx(getActivity(), 86);
                            int height = DeviceUtil.dpTopx(getActivity(), 153);
                            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width, height);
                            floatContainerLayout.addView(videoView, 0, param);
                        } else {
                            remotesView.addView(videoView);
                        }
                    } else {
                        remotesView.addView(videoView);
                    }
                }
            }
            //多一层控制
            mSaveWB.setVisibility(View.VISIBLE);
            // With true, this only syncs the mute and hands-free icons with MeetingManager; the
            // camera and microphone are left as they are.
            initSelfRtcRoom(isFromFloat);
            resetFloatWindow();
            // isVideo is read again from VideoStoresNew before choosing which layout to build.
            isVideo = VideoStoresNew.getInstance().getVideoType();
            if (isVideo) {
                initVideoCall();
                // The top bar and small overlay, with its drag listener, are shown only when at
                // least two video views exist, meaning both sides have video.
                if (MeetingManager.getInstance().getVideoViewList().size() >= 2) {
                    videoVideoTopLayout.setVisibility(View.VISIBLE);
                    floatContainerLayout.setVisibility(View.VISIBLE);
                    if (floatContainerLayout != null) {
                        floatContainerLayout.setOnTouchListener(videoViewTouchListener);
                    }
                }
            } else {
                initVoiceCall();
            }
            FloatWindowManager.getInstance().detachFloatContentView();
            // The activity takes back the roles of view-operation target and message reference
            // that showFloatWindow gave to the service.
            if (getActivity() instanceof VideoChatActivity) {
                VideoStoresNew.getInstance().setVideoChatViewOperation((VideoChatActivity) getActivity());
                MessageStores.getInstance().setVideoChatViewRefrence((VideoChatActivity) getActivity());
            }
            // Runs after the container is laid out. It first sets the 200 dp bottom margin again,
            // replacing the 68 dp that resetFloatWindow set. It then reattaches the whiteboard and
            // shows the board layout only if a shared whiteboard is recorded.
            floatContainerLayout.post(new Runnable() {
                @Override
                public void run() {
                    changeWhiteBoardParams(1);
                    initWhiteBoard();
                    MWhiteboard.Whiteboard whiteboard = SantiAvdCallbackManager.getInstance().getWhiteboard();
                    dealWhiteLayout(whiteboard != null);
                }
            });
        } else {
            // Fresh call: the float, mute and hands-free buttons are disabled from the start.
            setUiClickable(false);//init ui
            isFromFloat = false;
            // CALL_PRE marks the ringing state. Hang-up treats it as a cancel, and the timer's
            // toast appears only while the status is still CALL_PRE.
            VideoStoresNew.getInstance().setCallStatus(CallStatus.CALL_PRE);
            VideoStoresNew.getInstance().resetVideoStatus();

            VideoStoresNew.ChatInfo chatInfo = VideoStoresNew.getInstance().getChatInfo();
            roomId = chatInfo.groupId;
            // The room id comes from the chat info's group id before the presenter asks for the
            // room's user count.
            rtcPresenter.getUserCount(roomId);
            //主叫方等待超时后提示
            if (chatInfo.caller != null && (chatInfo.caller.equals(LoginKVUtil.getInstance().getCurrentUser()))) {
                // A timer already held by SantiVideoUtils is reused. Only a newly created timer is
                // started here, so a reused one keeps whatever state it already has.
                countDownTimer = SantiVideoUtils.getInstance().getCountDownTimer();
                if (countDownTimer == null) {
                    // 20 s in total with 1 s ticks. onTick is empty, so only onFinish matters.
                    countDownTimer = new CountDownTimer(20 * 1000, 1000) {
                        @Override
                        public void onTick(final long l) {
                        }

                        @Override
                        public void onFinish() {
                            if (countDownTimer != null) {
                                // The "the other phone may not be nearby, try again later" toast
                                // appears only if the call is still ringing and the call activity
                                // is the top activity.
                                if (VideoStoresNew.getInstance().getCallStatus() == CallStatus.CALL_PRE && PlayWorkApplication.getTopActivity() instanceof VideoChatActivity) {
                                    ToastUtils.show("对方手机可能不在身边，建议稍后再次尝试");
                                }
                            }
                        }
                    };
                    countDownTimer.start();
                }
            }
        }
        // Applies to both paths: a video call on a mobile network warns that it uses mobile data.
        if (VideoStoresNew.getInstance().getVideoType() && NetWorkUtils.isNetworkTypeMobile(getActivity())) {
            ToastUtils.show("移动网络下将产生手机流量");
        }

        // These three listeners are registered here rather than in initView.
        mSaveWB.setOnClickListener(this);
        whiteBoardLayout.setOnClickListener(this);
        screenShareLayout.setOnClickListener(this);

        return view;
    }

    /**
     * Sets isVideo before initView reads it. The two user infos are read only when hosted by
     * VideoChatActivity; otherwise they stay null, and the name lookups in the layout methods
     * throw inside their try blocks.
     */
    private void initParam() {
        isVideo = VideoStoresNew.getInstance().getVideoType();
        if (getActivity() instanceof VideoChatActivity) {
            callerUserInfo = ((VideoChatActivity) getActivity()).getCallerUserInfo();
            calledUserInfo = ((VideoChatActivity) getActivity()).getCalledUserInfo();
        }
    }

    /**
     * Makes the whiteboard fill its parent and sets the bottom margin by type: 1 gives 200 dp, 2
     * gives 120 dp, anything else 100 dp, each converted to pixels. For example, type 1 passes 200
     * to DeviceUtil.dpTopx.
     */
    private void changeWhiteBoardParams(int type) {
        LayoutParams params = (LayoutParams) mRlWhiteBoard.getLayoutParams();
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.MATCH_PARENT;
        int marginBottom = 100;
        if (type == 1) {
            marginBottom = 200;
        } else if (type == 2) {
            marginBottom = 120;
        }
        params.bottomMargin = DeviceUtil.dpTopx(videoChatActivity, marginBottom);

        mRlWhiteBoard.setLayoutParams(params);
    }

    /**
     * Builds the voice layout from isVideo and isComunicating. For a connected voice call (isVideo
     * false, isComunicating true): the label reads hang up, the waiting text is hidden, the side
     * bars, mute and hands-free are shown, and the camera switch, voice switch, whiteboard and
     * screen share are hidden.
     */
    private void initVoiceCall() {
        videoVideoTopLayout.setVisibility(View.GONE);
        mFlVideo.setVisibility(View.GONE);

        hangupTv.setText(isComunicating ? "挂断" : "取消");
        voiceCallingMiddleLayout.setVisibility(View.VISIBLE);
        videoCallingLayout.setVisibility(View.GONE);
        voiceCallingDesc.setVisibility(isComunicating ? View.GONE : View.VISIBLE);
        videoSwitchVoice.setVisibility(isVideo && !isComunicating ? View.VISIBLE : View.GONE);
        leftOperationLayout.setVisibility(isComunicating ? View.VISIBLE : View.GONE);
        rightOperationLayout.setVisibility(isComunicating ? View.VISIBLE : View.GONE);

        switchVoiceLayout.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        switchCameraLayout.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        muteLayout.setVisibility(isVideo ? View.GONE : View.VISIBLE);
        handsFreeLayout.setVisibility(isVideo ? View.GONE : View.VISIBLE);
        whiteBoardLayout.setVisibility(isVideo && isComunicating ? View.VISIBLE : View.GONE);
        screenShareLayout.setVisibility(isVideo && isComunicating ? View.VISIBLE : View.GONE);
        operationBottomLayout.setBackground(null);
        // A selected mute icon means the microphone is off, so it mirrors the inverse of
        // isOpenMicrophone.
        muteImage.setSelected(!MeetingManager.getInstance().isOpenMicrophone());

        try {
            // Shows the other party: the called user if the current user is the caller, otherwise
            // the caller. Any exception, for example from a null user info, is printed and leaves
            // the name and avatar unset.
            if (LoginKVUtil.getInstance().getCurrentUser().equals(callerUserInfo)) {
                voiceCallingName.setText(calledUserInfo.name);
                AvatarUtil.getUserAvatar(getActivity(), calledUserInfo, voiceCallingAvatar);
            } else {
                voiceCallingName.setText(callerUserInfo.name);
                AvatarUtil.getUserAvatar(getActivity(), callerUserInfo, voiceCallingAvatar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same visibility rules as initVoiceCall, plus the video area. While waiting, the peer's name
     * block shows and the side bars stay hidden; once connected, it is the other way round.
     */
    private void initVideoCall() {
        videoVideoTopLayout.setVisibility(View.VISIBLE);
        mFlVideo.setVisibility(View.VISIBLE);
        hangupTv.setText(isComunicating ? "挂断" : "取消");
        voiceCallingMiddleLayout.setVisibility(View.GONE);
        videoCallingLayout.setVisibility(isComunicating ? View.GONE : View.VISIBLE);
        videoSwitchVoice.setVisibility(isVideo && !isComunicating ? View.VISIBLE : View.GONE);
        leftOperationLayout.setVisibility(isComunicating ? View.VISIBLE : View.GONE);
        rightOperationLayout.setVisibility(isComunicating ? View.VISIBLE : View.GONE);

        switchVoiceLayout.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        switchCameraLayout.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        muteLayout.setVisibility(isVideo ? View.GONE : View.VISIBLE);
        handsFreeLayout.setVisibility(isVideo ? View.GONE : View.VISIBLE);

        whiteBoardLayout.setVisibility(isVideo && isComunicating ? View.VISIBLE : View.GONE);
        screenShareLayout.setVisibility(isVideo && isComunicating ? View.VISIBLE : View.GONE);

        try {
            if (LoginKVUtil.getInstance().getCurrentUser().equals(callerUserInfo)) {
                AvatarUtil.getUserAvatar(getActivity(), calledUserInfo, videoCallingAvatar);
                videoCallingName.setText(calledUserInfo.name);
            } else {
                AvatarUtil.getUserAvatar(getActivity(), callerUserInfo, videoCallingAvatar);
                videoCallingName.setText(callerUserInfo.name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Unless restoring from the float window, this undoes what onPause did: it reopens a camera
     * that onPause closed, then subscribes again to every published camera at normal quality and
     * every published screen. The subscriptions happen only once the meeting is initialised.
     */
    @Override
    public void onResume() {
        LogUtils.d(TAG, "onresume");
        super.onResume();
        // The activity's load-file manager is handed to MessageStores on every resume.
        MessageStores.getInstance().setLoadFileManager(videoChatActivity.getLoadFileManager());
        if (!isFromFloat) {
            if (isEverOpenCamera) {
                isEverOpenCamera = false;
                MeetingManager.getInstance().openCloseCamera();
            }

            if (MeetingManager.getInstance().isMeetingInit()) {
                MVideo mVideo = MeetingManager.getInstance().getMVideo();
                List<MVideo.Camera> cameraList = mVideo.getPublishedCameras();
                for (MVideo.Camera camera : cameraList) {
                    mVideo.subscribeWithVideoQuality(camera.getId(), VideoOptions.VideoQuality.quality_normal);
                }

                MScreen mScreen = MeetingManager.getInstance().getScreen();
                List<MScreen.ScreenWindow> windows = mScreen.getPublishedScreens();
                for (MScreen.ScreenWindow window : windows) {
                    mScreen.subscribe(window.getId());
                }
            }
        }
    }

    /**
     * The camera is closed and all video is unsubscribed only when the float window cannot take
     * over and the screen-share permission prompt is not showing. For example, if float permission
     * is denied and the user presses Home, the camera closes, isEverOpenCamera becomes true, and
     * onResume reopens it.
     */
    @Override
    public void onPause() {
        LogUtils.d(TAG, "onpause");
        super.onPause();
        if (videoChatActivity.isFinishing()) {
            // isFinishing is recorded when the activity itself is finishing.
            isFinishing = true;
        }
        // Cleared so that later onResume calls take the normal resubscribe path.
        isFromFloat = false;
        // The float window can be used if it is already showing, or if the activity is not
        // finishing and both float permission and background start are granted.
        boolean canUseFloat = FloatWindowManager.getInstance().isFloatWindowShow();
        if (!canUseFloat) {
            canUseFloat = !videoChatActivity.isFinishing() && PermissionUtils.checkFloatPermission(getActivity()) && AppUtils.canBackgroundStart(getActivity());
        }

        if (!canUseFloat && !isScreenSharePermissionShow) {
            MeetingManager meetingManager = MeetingManager.getInstance();
            if (meetingManager.isOpenCamera()) {
                isEverOpenCamera = true;
                meetingManager.openCloseCamera();
            }
            MeetingManager.getInstance().unsubscribeAllVideo();
        }
    }

    /**
     * When hidden, the ring played by the float service stops. When shown again, a camera marked
     * by isCameraRunningError is toggled through openCloseCamera and the flag is cleared.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (getActivity() instanceof VideoChatActivity) {
                ((VideoChatActivity) getActivity()).getFloatVideoService().stopRing();
            }
        } else {
            if (isCameraRunningError) {
                MeetingManager.getInstance().openCloseCamera();
                isCameraRunningError = false;
            }
        }
    }

    /**
     * Sets a white drawing surface over a black background. It then fetches the MWhiteboard for
     * the current room and attaches it to whiteboardView with its toolbar shown.
     */
    @Override
    void initWhiteBoard() {
        LogUtils.d(TAG, "initwhiteboard");
        whiteboardView.setWhiteboardColor(Color.WHITE);
        whiteboardView.setBackgroundColor(Color.BLACK);
        mWhiteboard = MWhiteboard.getWhiteboard(RoomManager.getInstance().getRoom());
        mWhiteboard.showToolbar(true).onAttachView(whiteboardView);
    }

    /**
     * Affects only the float, mute and hands-free images; every other control keeps its
     * clickability.
     */
    @Override
    void setUiClickable(boolean clickable) {
        mIvVideoFloatBtn.setClickable(clickable);
        muteImage.setClickable(clickable);
        handsFreeImage.setClickable(clickable);
    }

    /**
     * On a fresh join: stops the ring if more than one meeting user is already present, joins as a
     * speaker, opens the front camera for video or closes it for voice, opens the microphone, and
     * records the mode for the own id. On a restore, it only mirrors the microphone state. Both
     * paths then mirror the hands-free state.
     */
    @Override
    void initSelfRtcRoom(boolean isFromFloat) {
        LogUtils.d(TAG, "initselfroom : " + isFromFloat);
        if (!isFromFloat) {
            int size = MeetingManager.getInstance().getMeetingUsers().size();

            if (size > 1 && videoChatActivity != null) {
                (videoChatActivity).getFloatVideoService().stopRing();
            }

            if (size > Integer.MAX_VALUE) {
                joinMode = 2;
                joinModeStr = MODE_OBSERVER;
                observerUserIdList.add(MeetingManager.getInstance().getMUserManager().getSelfUserId());
                muteImage.setSelected(true);
                muteImage.setClickable(false);//所有全员静音
                if (!isVideo) {
                    MeetingManager.getInstance().closeCamera();
                }
            } else {
                // Speaker mode: joinMode 0 and the "video" mode string.
                joinModeStr = MODE_AUDIO_VIDEO;
                joinMode = 0;

                if (!isVideo) {
                    MeetingManager.getInstance().closeCamera();
                } else {
                    MeetingManager.getInstance().openCamera(MVideo.CameraType.front);
                }
                MeetingManager.getInstance().openMicrophone();
            }
            userModeMap.put(MeetingManager.getInstance().getMUserManager().getSelfUserId(), joinMode);
            muteImage.setSelected(false);
        } else {
            FloatVideoService floatVideoService = this.floatVideoService;
            MeetingManager meetingInstance = MeetingManager.getInstance();
            if (meetingInstance != null) {
                muteImage.setSelected(!meetingInstance.isOpenMicrophone());
            }
        }

        // The hands-free icon is selected when MeetingManager reports hands-free on.
        MeetingManager meetingInstance2 = MeetingManager.getInstance();
        if (meetingInstance2 != null) {
            handsFreeImage.setSelected(meetingInstance2.isHandFree());
        }
    }

    /**
     * Takes the view-operation and message roles back from the service and makes remotesView and
     * the whiteboard fill the screen. The params are changed in place, and the whiteboard's 68 dp
     * bottom margin is later replaced by the 200 dp set in onCreateView's posted runnable.
     */
    public void resetFloatWindow() {
        LogUtils.d(TAG, "resetFloatWindow");
        FloatWindowManager.getInstance().detachFloatContentView();
        VideoStoresNew.getInstance().setVideoChatViewOperation(videoChatActivity);
        MessageStores.getInstance().setVideoChatViewRefrence(videoChatActivity);

        remotesView.getLayoutParams().width = LayoutParams.MATCH_PARENT;
        remotesView.getLayoutParams().height = LayoutParams.MATCH_PARENT;

        FrameLayout.LayoutParams whiteLayoutParams = (LayoutParams) mRlWhiteBoard.getLayoutParams();

        whiteLayoutParams.width = LayoutParams.MATCH_PARENT;
        whiteLayoutParams.height = LayoutParams.MATCH_PARENT;
        whiteLayoutParams.bottomMargin = DeviceUtil.dpTopx(videoChatActivity, 68);
    }

    /**
     * show the small float window
     */
    public void showFloatWindow() {
        if (PermissionUtils.checkFloatPermission(getActivity()) && AppUtils.canBackgroundStart(getActivity())) {
            LogUtils.d(TAG, "showFloatWindow");
            if (!FloatWindowManager.getInstance().isFloatWindowShow()) {
                remotesView.removeAllViews();
                floatContainerLayout.removeAllViews();
                saveDataToService();
                FloatWindowManager.getInstance().setGroupId(roomId);
                mFlRootView.removeView(mFlVideo);
                SantiAvdCallbackManager.getInstance().removeCallbackListener(this);
                SantiAvdCallbackManager.getInstance().addCallbackListener(floatVideoService);
                FloatWindowManager.getInstance().createFloatWindow(videoChatActivity, mFlVideo);
                VideoStoresNew.getInstance().setVideoChatViewOperation(floatVideoService);
                MessageStores.getInstance().setVideoChatViewRefrence(floatVideoService);
                videoChatActivity.finish();
            }
        }
    }

    /**
     * Hands the current join mode, manager flag, lists and maps to the service; onCreateView reads
     * them back on restore.
     */
    private void saveDataToService() {
        floatVideoService.setJoinMode(joinMode);
        floatVideoService.setManagerFlag(isRoomManager);
        floatVideoService.setVideoUserIdList(videoUserIdList);
        floatVideoService.setNewArriveUsersWhenFullScreen(newArriveUsersWhenFullScreen);
        floatVideoService.setTmpDetachedVideoMap(tmpDetachedVideoMap);
        floatVideoService.setPublishScreenMap(publishScreenMap);
    }

    /**
     * Hides the camera-switch image but keeps its layout space (INVISIBLE), and disables its click
     * when state is false; does nothing if the image is null.
     */
    private void changeCarmeraState(boolean state) {
        if (changeCameraImage != null) {
            changeCameraImage.setVisibility(state ? View.VISIBLE : View.INVISIBLE);
            changeCameraImage.setClickable(state);
        }
    }

    /**
     * Sends the same quit message that a normal hang-up sends.
     */
    @Override
    public void sendQuitMsgFromMultiLogin() {
        sendQuitMsgToServer();
    }

    /**
     * Closes the local board only when a whiteboard is recorded, the local one is visible, and its
     * owner id equals the current user's id. It then clears the recorded whiteboard; an exception
     * is printed and leaves the recorded whiteboard in place.
     */
    public void closeLocalWhiteBoard() {
        //当退出通话时，在白板被占用的状态下，当老大的时候，需要停止本地白板
        MWhiteboard.Whiteboard whiteboard = SantiAvdCallbackManager.getInstance().getWhiteboard();

        if (whiteboard == null) {
            return;
        }

        if (mWhiteboard != null && mWhiteboard.isVisible()) {
            String open_id = whiteboard.get_ownId();
            if (!StringUtils.isBlank(open_id) && open_id.equals(LoginKVUtil.getInstance().getCurrentUser().id)) {
                try {
                    mWhiteboard.closeLocalBoard();
                    SantiAvdCallbackManager.getInstance().setWhiteboard(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Tears down only when no float window is showing, because otherwise the service keeps the
     * call. Order: dispose the views, stop callbacks, cancel the timer, quit the room, send the
     * quit message unless isSendQuitMsg shows it was sent, and drop pending leave-handler
     * messages.
     */
    @Override
    public void onDestroy() {
        LogUtils.d(TAG, "onDestroy");
        super.onDestroy();
        boolean isShowFloat = FloatWindowManager.getInstance().isFloatWindowShow();
        if (!isShowFloat) {
            List<T3VideoView> t3VideoViewList = getVideoList();
            for (T3VideoView videoView : t3VideoViewList) {
                videoView.dispose();
            }
            SantiAvdCallbackManager.getInstance().removeCallbackListener(this);

            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            //stop capture and clean the view
            SantiVideoManager.quitRoom();
            if (!isSendQuitMsg) {
                LogUtils.d(TAG, "onDestroy sendQuitMsgToServer");
                Tlog.i("ccVideo", TAG + "onDestroy sendQuitMsgToServer: Normal Quit");
                sendQuitMsgToServer();
            }

            Handler leaveHandler = SantiAvdCallbackManager.getInstance().getLeaveHandler();
            if (leaveHandler != null) {
                leaveHandler.removeCallbacksAndMessages(null);
            }
        }
    }


    @Override
    public void onDetach() {
        LogUtils.d(TAG, "onDetach");
        super.onDetach();
    }

    /**
     * Finds the non-bound views and wires the click listeners. It sets a first visibility pass,
     * then initVoiceCall or initVideoCall overrides most of it, and finally sets the whiteboard
     * margin for type 1.
     */
    private void initView(View view) {
        mFlRootView = (FrameLayout) view.findViewById(R.id.root_view);
        mFlVideo = (FrameLayout) view.findViewById(R.id.fl_video);
        remotesView = (NineLayoutView) view.findViewById(R.id.video_container);
        // The big area runs with float mode off; the float window uses the same container type in
        // float mode.
        remotesView.setFloatMode(false);
        LayoutParams fl = (LayoutParams) remotesView.getLayoutParams();
        mIvHangUpNew = (ImageView) view.findViewById(R.id.iv_hang_up);
        mIvVideoFloatBtn = (ImageView) view.findViewById(R.id.video_float_btn);
        muteImage = (ImageView) view.findViewById(R.id.iv_mute);
        handsFreeImage = (ImageView) view.findViewById(R.id.iv_hands_free);
        changeCameraImage = (ImageView) view.findViewById(R.id.iv_change_camera);

        mIvVideoFloatBtn.setOnClickListener(this);
        mIvHangUpNew.setOnClickListener(this);
        muteImage.setOnClickListener(this);
        handsFreeImage.setOnClickListener(this);
        changeCameraImage.setOnClickListener(this);
        videoSwitchVoice.setOnClickListener(this);
        floatContainerLayout.setOnClickListener(this);
        switchVoiceLayout.setOnClickListener(this);

        voiceCallingMiddleLayout.setVisibility(isVideo ? View.GONE : View.VISIBLE);
        videoCallingLayout.setVisibility(isVideo && !isComunicating ? View.VISIBLE : View.GONE);
        videoSwitchVoice.setVisibility(isVideo && !isComunicating ? View.VISIBLE : View.GONE);
        leftOperationLayout.setVisibility(View.GONE);
        rightOperationLayout.setVisibility(View.GONE);

        if (!isVideo) {
            initVoiceCall();
        } else {
            initVideoCall();
        }
        changeWhiteBoardParams(1);
    }


    /**
     * Each case handles one control; several cases return early to refuse the action with a toast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Switching cameras is refused while this user shares the screen.
            case R.id.iv_change_camera:
                if (SantiVideoUtils.getInstance().isSelfShareScreen()) {
                    ToastUtils.show("共享屏幕期间不支持切换摄像头");
                    return;
                }
                MeetingManager.getInstance().frontBackCameraSwitch();
                break;
            case R.id.iv_hands_free:
                // The selected state is flipped after the speaker toggle. The toast then reads the
                // new state: selected means sound plays from the loudspeaker, otherwise from the
                // earpiece.
                MeetingManager.getInstance().openCloseSpeaker();
                v.setSelected(!v.isSelected());
                String speakerStatus = v.isSelected() ? "声音将从扬声器播放" : "声音将通过听筒播放";
                ToastUtils.show(speakerStatus);
                break;
            case R.id.iv_hang_up:
                // The own whiteboard is closed before anything else, so a board this user owns
                // does not stay open after the call.
                closeLocalWhiteBoard();
                CallStatus currentCallStatus = VideoStoresNew.getInstance().getCallStatus();
                // While ringing, a cancel-calling message is sent. While connected, a manager
                // sends the current duration and then resets the stored duration to 0. Other
                // statuses send nothing.
                switch (currentCallStatus) {
                    case CALL_PRE:
                        VideoStoresNew.getInstance().sendVideoStateMessage(VideoChatInfoBean.VIDEO_STATE_CANCEL_CALLING);
                        ToastUtils.show("通话已取消");
                        break;
                    case CALL_ING:
                        ToastUtils.show("通话结束");
                        if (VideoStoresNew.getInstance().isCurrentUserManager()) {
                            VideoStoresNew.getInstance().setDuration(duration);
                            VideoStoresNew.getInstance().sendVideoStateMessage(VideoChatInfoBean.VIDEO_STATE_DURATION);
                            VideoStoresNew.getInstance().setDuration(0);
                        }
                        break;
                }
                // The status becomes CALL_OVER on every click; isQuit below keeps the teardown
                // from running twice.
                VideoStoresNew.getInstance().setCallStatus(CallStatus.CALL_OVER);
                if (isQuit) {
                    return;
                }
                isQuit = true;

                SantiVideoManager.quitRoom();
                SantiAvdCallbackManager.getInstance().stopTime();
                Tlog.i("ccVideo", TAG + "click hangup sendQuitMsgToServer: Normal Quit");
                sendQuitMsgToServer();
                if (videoChatActivity != null) {
                    videoChatActivity.finish();
                }
                break;
            case R.id.iv_mute:
                // A ban mode above zero blocks the toggle: 1 shows the forbidden text and 2 shows
                // the listener-mode text.
                if (banMicMode > 0) {
                    if (banMicMode == 1) {
                        ToastUtils.show(R.string.chat_video_forbidden);
                    } else if (banMicMode == 2) {
                        ToastUtils.show(R.string.chat_video_set_listener_mode);
                    }
                    return;
                }

                // Observers (joinMode 2) are refused, but only when the activity is present to
                // show the toast.
                if (joinMode == 2) {
                    if (null != videoChatActivity) {
                        Toast.makeText(videoChatActivity, R.string.chat_video_without_permission_open_microphone, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // The new icon state is the inverse of the clicked view's state before the toggle.
                boolean select = v.isSelected();
                MeetingManager.getInstance().openCloseMicrophone();
                muteImage.setSelected(!select);
                break;
            case R.id.ll_switch_voice:
            // Both switch buttons pass true, so the other members are told about the change to
            // voice.
            case R.id.single_video_switch_voice:
                ToastUtils.show("已切换到语音通话");
                switchVoiceCall(true);
                break;
            case R.id.ll_video_screen_share:
                // With screen sharing disabled, only the "not supported on phones yet" toast is
                // shown. Otherwise sharing is refused while a whiteboard is visible, because the
                // two are mutually exclusive.
                if (!isScreenShareEnable) {
                    ToastUtils.show("手机端暂不支持");
                }else{
                    if (mWhiteboard != null && mWhiteboard.isVisible()) {
                        ToastUtils.show("已开启白板，不能开启共享屏幕");
                        return;
                    }
                    handleScreenShare();
                }


                break;
            case R.id.ll_video_white_board: //白板
                // Refused while a screen is shared. An available, hidden board is opened locally.
                // Otherwise only its owner may close it; anyone else is told the owner's name is
                // using the whiteboard. The case returns quietly if no whiteboard is recorded.
                if (isOpenScreenShare()) {
                    ToastUtils.show("已开启共享屏幕，不能开启白板");
                    return;
                }
                if (mWhiteboard != null && !mWhiteboard.isVisible()) {  //白板可用且没被占用
                    dealWhiteBoard(true);

                    v.setSelected(true);

                } else {
                    if (null != videoChatActivity) {
                        MWhiteboard.Whiteboard whiteboard = SantiAvdCallbackManager.getInstance().getWhiteboard();

                        if (whiteboard == null) {
                            return;
                        }

                        String open_id = whiteboard.get_ownId();
                        if (!StringUtils.isBlank(open_id) && open_id.equals(LoginKVUtil.getInstance().getCurrentUser().id)) {
                            dealWhiteBoard(false);
                            v.setSelected(false);
                        } else {
                            ToastUtils.show(MeetingManager.getInstance().getMUserManager().getUserName(open_id) + "正在使用白板，请稍后再试");
                        }
                    }
                }
                break;
            case R.id.save_whiteboard:
                // Fast repeat clicks are ignored so the same drawing is not saved and sent twice.
                if (DeviceUtil.isFastClick()) {
                    return;
                }
                // Renders drawView into a bitmap of the same size.
                Bitmap b = Bitmap.createBitmap(whiteboardView.drawView.getWidth(), whiteboardView.drawView.getHeight(), Bitmap.Config.ARGB_8888);
                whiteboardView.drawView.draw(new Canvas(b));
                // The path is the image directory string, then the group id directly, a separator,
                // and the user id, an underscore and the current milliseconds. For user u1 in
                // group g9 it ends in g9/u1_<millis>.png; the group directory is created first.
                String filePath = FileUtil.getImageFilePath() + VideoStoresNew.getInstance().getChatInfo().groupId + File.separator + LoginKVUtil.getInstance().getCurrentUser().id + "_" + System.currentTimeMillis() + ".png";
                File file = new File(FileUtil.getImageFilePath() + VideoStoresNew.getInstance().getChatInfo().groupId);
                if (!file.exists()) {
                    file.mkdirs();
                }
                boolean result = FileUtil.saveBitmap(b, filePath);
                // On success the file is sent to the group through MessageStores, with the same
                // path passed as both file arguments; on failure only the save-failed toast
                // appears.
                if (result) {
                    if (null != videoChatActivity) {
                        ToastUtils.show(R.string.chat_video_white_save2group);
                    }
                    MessageStores.getInstance().sendWhiteBoardToGroup(videoChatActivity, filePath, filePath, videoHandler, roomId);
                } else {
                    if (null != videoChatActivity) {
                        ToastUtils.show(R.string.chat_video_save_fail);
                    }
                }

                break;
            case R.id.single_video_float_container://切换
                // A tap on the small overlay swaps the big and small views; rapid taps are
                // ignored.
                if (ClickRuleUtil.isFastClick()) {
                    return;
                }
                switchVideoView();
                break;
            case R.id.video_float_btn:
                // Chooses by what is missing: with both permissions missing, the combined
                // background dialog; with only float missing, the float permission tip using the
                // activity's request code; with only background start missing, the background
                // dialog; with both granted, the float window itself.
                if (videoChatActivity != null) {
                    if (!PermissionUtils.checkFloatPermission(videoChatActivity) && !AppUtils.canBackgroundStart(getActivity())) {
                        showBackgroundStartPermissionTipDialog(true);
                    } else if (!PermissionUtils.checkFloatPermission(videoChatActivity)) {
                        PermissionUtils.showPermissionTipDialog(videoChatActivity, getResources().getString(R.string.float_window_permission_tip), "float", VideoChatActivity.PERMISSION_FLOAT_REQUEST_CODE);
                    } else if (!AppUtils.canBackgroundStart(getActivity())) {
                        showBackgroundStartPermissionTipDialog(false);
                    } else {
                        showFloatWindow();
                    }
                }
                break;
        }
    }


    /**
     * The text depends on whether the float permission is also missing. Confirming opens this
     * app's system details page for request code 5, and cancelling just dismisses the dialog.
     */
    public void showBackgroundStartPermissionTipDialog(boolean containFloat) {
        String content = getString(containFloat ? R.string.float_and_background_start_permission_tip : R.string.background_start_permission_tip);
        new HintTitleDialog.HintTitleDialogBuilder(getActivity())
                .content(content).textContentColor(R.color.rgb_666666)
                .textColor(R.color.rgb_666666, R.color.rgb_0A8DFF)
                .button1(R.string.cancel, new HintTitleDialog.OnBtnClickListener() {
                    @Override
                    public void onClick(HintTitleDialog dialog) {
                        dialog.dismiss();
                    }
                }).button2(R.string.sure, new HintTitleDialog.OnBtnClickListener() {
            @Override
            public void onClick(HintTitleDialog dialog) {
                // The package: URI points the settings page at this app.
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).
                        setData(Uri.parse("package:" + getActivity().getPackageName()));
                startActivityForResult(intent, 5);
                dialog.dismiss();
            }
        }).build().show(getActivity().getSupportFragmentManager(), "permission_tip");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * switch video view location between big view and small view
     */
    private void switchVideoView() {
        if (isOpenScreenShare()) {
            return;
        }
        List<T3VideoView> videoList = MeetingManager.getInstance().getVideoViewList();
        if (isSelfVideoFull) {
            if (videoList != null && videoList.size() > 1) {
                MeetingManager.getInstance().swapVideoView(videoList.get(0), videoList.get(1));
            }
        } else {
            if (videoList != null && videoList.size() > 1) {
                MeetingManager.getInstance().swapVideoView(videoList.get(1), videoList.get(0));
            }
        }

        isSelfVideoFull = !isSelfVideoFull;
    }

    /**
     * Drags the small overlay while no float window is showing. DOWN records the time and raw
     * position; each MOVE marks a drag once the finger passes the touch slop and lays the view out
     * centred on the finger. Example: width 100, height 200, left 50, top 60, with the touch at
     * 10,20 inside the view: the centre is 60,80 and the new bounds are 10,-20,110,180.
     */
    private View.OnTouchListener videoViewTouchListener = new View.OnTouchListener() {
        private long clickTime;
        private boolean isDragged;
        private float downX, downY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            boolean isFloatShow = FloatWindowManager.getInstance().isFloatWindowShow();
            // 拖动小窗口
            if (!isFloatShow) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //记录初始按下时间
                    clickTime = System.currentTimeMillis();
                    isDragged = false;
                    downX = event.getRawX();
                    downY = event.getRawY();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                    isDragged |= Math.abs(event.getRawX() - downX) > slop || Math.abs(event.getRawY() - downY) > slop;
                    int x = (int) (v.getLeft() + event.getX());
                    int y = (int) (v.getTop() + event.getY());
                    int width = v.getWidth();
                    int height = v.getHeight();
                    int x2 = x + (width / 2);
                    int y2 = y + (height / 2);
                    v.layout(x - (width / 2), y - (height / 2), x2, y2);
                }
                // The touch is consumed once the window has been dragged past the touch slop or
                // the press has lasted at least 500 ms, so short taps still reach the click
                // listener that swaps the views. Returning false on
                // ACTION_DOWN still delivers later events, because the click listener makes the
                // container clickable.
                return isDragged || (System.currentTimeMillis() - clickTime) >= 500;
            }

            // With the float window showing, touches are never consumed here.
            return false;
        }
    };

    private void checkMutedIcon() {

    }

    /**
     * The own camera view, created when the current user is added. After a peer arrives it is
     * swapped with the peer's view so the peer fills the big area.
     */
    T3VideoView ownVideoView = null;

    /**
     * 切换为语音通话
     *
     * @param isSendCmd 是否通知其他成员
     */
    private void switchVoiceCall(boolean isSendCmd) {
        VideoStoresNew.getInstance().setVideoType(false);
        MeetingManager.getInstance().closeCamera();
        isVideo = false;
        videoVideoTopLayout.setVisibility(View.GONE);
        mFlVideo.setVisibility(View.GONE);
        remotesView.removeAllViews();
        floatContainerLayout.removeAllViews();
        voiceCallingMiddleLayout.setVisibility(View.VISIBLE);
        videoCallingLayout.setVisibility(View.GONE);

        videoSwitchVoice.setVisibility(isVideo && !isComunicating ? View.VISIBLE : View.GONE);
        leftOperationLayout.setVisibility(isComunicating ? View.VISIBLE : View.GONE);
        rightOperationLayout.setVisibility(isComunicating ? View.VISIBLE : View.GONE);

        switchVoiceLayout.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        switchCameraLayout.setVisibility(isVideo ? View.VISIBLE : View.GONE);

        muteLayout.setVisibility(isVideo ? View.GONE : View.VISIBLE);
        handsFreeLayout.setVisibility(isVideo ? View.GONE : View.VISIBLE);

        whiteBoardLayout.setVisibility(isVideo && isComunicating ? View.VISIBLE : View.GONE);
        screenShareLayout.setVisibility(isVideo && isComunicating ? View.VISIBLE : View.GONE);

        initVoiceCall();
        if (isSendCmd) {
            VideoStoresNew.getInstance().sendChangeAudioMessage(VideoStoresNew.getInstance().getAllMembers());
        }
    }

    /**
     * A non-self arrival means the call is connected: status CALL_ING, timer cancelled,
     * "connected" toast, connected controls shown and microphone opened. For video calls, ids
     * already in videoUserIdList are ignored. The own view goes to the big area and a peer's view
     * to the overlay; both are registered with MeetingManager and marked mode 0 in the activity.
     */
    @Override
    void addNewUserVideo(final User user, boolean isLiveMode) {
        Tlog.i("ccVideo", TAG + "addNewUserVideo userName = " + user.getUserName());
        Tlog.i("ccVideo", TAG + "addNewUserVideo userCount = " + MeetingManager.getInstance().getMeetingUsers().size());
        String userId = user.getUserId();
        boolean isSelf = user.getUserId().equals(LoginKVUtil.getInstance().getCurrentUser().id);
        // isVideo is read again, so an arrival after a switch to voice adds no video views.
        isVideo = VideoStoresNew.getInstance().getVideoType();
        if (!isSelf) {
            isComunicating = true;
            VideoStoresNew.getInstance().setCallStatus(CallStatus.CALL_ING);
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            ToastUtils.show("已接通");
            videoCallingDesc.setVisibility(View.GONE);
            voiceCallingDesc.setVisibility(View.GONE);
            leftOperationLayout.setVisibility(View.VISIBLE);
            rightOperationLayout.setVisibility(View.VISIBLE);
            switchVoiceLayout.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            switchCameraLayout.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            muteLayout.setVisibility(isVideo ? View.GONE : View.VISIBLE);
            MeetingManager.getInstance().openMicrophone();
            muteImage.setSelected(false);
            handsFreeLayout.setVisibility(isVideo ? View.GONE : View.VISIBLE);
            whiteBoardLayout.setVisibility(isVideo && isComunicating ? View.VISIBLE : View.GONE);
            screenShareLayout.setVisibility(isVideo && isComunicating ? View.VISIBLE : View.GONE);
            videoSwitchVoice.setVisibility(View.GONE);
            videoCallingLayout.setVisibility(View.GONE);
            hangupTv.setText("挂断");
        }
        if (isVideo) {
            if (videoUserIdList.contains(userId)) {
                return;
            }

            if (floatContainerLayout != null) {
                floatContainerLayout.setOnTouchListener(videoViewTouchListener);
            }

            if (isSelf) {
                videoUserIdList.add(userId);
                ownVideoView = createVideoView(user, false);
                remotesView.addView(ownVideoView);
                SantiVideoManager.getInstance().loadUserAvatarOrDefault(ownVideoView, user.getUserId());
                MeetingManager.getInstance().addVideoView(ownVideoView);
                if (videoChatActivity != null) {
                    videoChatActivity.setMemberModeMap(userId, 0);
                }
            } else {
                // A manager refreshes the stored meeting member list from all members.
                if (VideoStoresNew.getInstance().isCurrentUserManager()) {
                    VideoStoresNew.getInstance().setMeetingMembers(tranUserInfoBean2User(VideoStoresNew.getInstance().getAllMembers()));
                }

                floatContainerLayout.setVisibility(View.VISIBLE);
                videoUserIdList.add(userId);


                T3VideoView newVideoView = createVideoView(user, true);
                floatContainerLayout.addView(newVideoView);
                SantiVideoManager.getInstance().loadUserAvatarOrDefault(newVideoView, user.getUserId());
                MeetingManager.getInstance().addVideoView(newVideoView);
                if (videoChatActivity != null) {
                    videoChatActivity.setMemberModeMap(userId, 0);
                }
                // After 500 ms the own and peer views are swapped so the peer's video fills the
                // big area; this happens only if the own view exists.
                if (ownVideoView != null) {
                    try {
                        final T3VideoView finalNewVideoView = newVideoView;
                        new android.os.Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 大窗口显示对方视频画面
                                MeetingManager.getInstance().swapVideoView(ownVideoView, finalNewVideoView);
                            }
                        }, 500);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Switches to voice without notifying the other members.
     */
    public void switchVoiceAnswer() {
        switchVoiceCall(false);
    }

    /**
     * The view uses aspect-fill scaling and carries the user's id and name as a camera device. The
     * peer's view is created with asOverlay true and the own view with false. Returns null when
     * the activity is gone.
     */
    private T3VideoView createVideoView(User user, boolean asOverlay) {
        if (null != videoChatActivity) {
            MyT3VideoView t3VideoView = new MyT3VideoView(videoChatActivity, ScalingType.SCALE_ASPECT_FILL, asOverlay, true, false);

            MeetingManager.VideoParams videoParams = new MeetingManager.VideoParams(
                    user.getUserId(), user.getUserName(), "", MeetingManager.VideoParams.DeviceType.CAMERA);

            t3VideoView.setVideoParams(videoParams);

            return t3VideoView;
        }
        return null;
    }

    /**
     * Glide loads the photo generated for the user as a bitmap, shows the no-video drawable while
     * loading or on error, and sets the result into the video view.
     */
    private void loadUserAvatarByName(final T3VideoView videoView, String userId, boolean isBlackBg) {
        Glide.with(videoChatActivity)
                .load(UserPhotoCreateUtils.getUserCreatePhoto(videoChatActivity, userId, videoView.getBgImageView(), isBlackBg))
                .asBitmap()
                .placeholder(R.drawable.img_novideo_bg)
                .error(R.drawable.img_novideo_bg)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        videoView.setImageBitmap(resource);
                    }
                });
    }

    /**
     * Removes the first view that belongs to the leaving user. It breaks right after the list
     * removal, so the iterator is not advanced again and does not throw. It also drops the user's
     * id and mode and records mode 2, meaning exit, in the activity. When at most one user
     * remains, the timer stops. Any exception is printed.
     */
    @Override
    void handleUserLeaveRoom(final User user) {
        try {
            List<T3VideoView> t3VideoViewList = getVideoList();
            Iterator<T3VideoView> iterator = t3VideoViewList.iterator();
            while (iterator.hasNext()) {
                T3VideoView t3VideoView = iterator.next();
                if (TextUtils.equals(t3VideoView.getVideoParams().getUserId(), user.getUserId())) {
                    MeetingManager.getInstance().removeVideoView(t3VideoView);
                    t3VideoView.dispose();
                    remotesView.removeView(t3VideoView);
                    t3VideoViewList.remove(t3VideoView);
                    break;
                }
            }
            videoUserIdList.remove(user.getUserId());

            if (MeetingManager.getInstance().getMeetingUsers().size() <= 1) {
                SantiAvdCallbackManager.getInstance().stopTime();
            }

            userModeMap.remove(user.getUserId());
            if (videoChatActivity != null) {
                videoChatActivity.setMemberModeMap(user.getUserId(), 2);//此处为退出
            }

            // The current user's own leave ends here. A peer's leave cancels the timer and
            // finishes the activity on the UI thread, which ends the one-to-one call.
            if (user.getUserId().equals(LoginKVUtil.getInstance().getCurrentUser().id))
                return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ((getActivity() instanceof VideoChatActivity)) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        if (!getActivity().isFinishing()) {
                            getActivity().finish();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The small overlay is hidden. If this user has a local board open, nothing else changes;
     * otherwise the shared board is shown with the drawing tool selected.
     */
    @Override
    void onNotifyShareBoard(MWhiteboard.Whiteboard whiteboard) {
        floatContainerLayout.setVisibility(View.INVISIBLE);
        if (isLocalWhite)
            return;
        whiteboardView.setVisibility(View.VISIBLE);
        whiteboardView.toolView.setVisibility(View.VISIBLE);
        whiteboardView.toolView.ll_draw_tool.setVisibility(View.VISIBLE);
        whiteboardView.toolView.rb_draw_tool.setChecked(true);
        dealWhiteLayout(true);
    }

    /**
     * The small overlay comes back. The video layout is restored unless this user has a local
     * board open.
     */
    @Override
    void onCloseBoardNotify() {
        floatContainerLayout.setVisibility(View.VISIBLE);
        if (isLocalWhite) return;

        dealWhiteLayout(false);
    }

    /**
     * Stores isLocalWhite, which the share and close notify hooks check. Opening hides the videos,
     * shows the board and creates a local whiteboard; closing does the reverse and also hides the
     * whiteboard's own view.
     */
    private void dealWhiteBoard(boolean isLocalWhite) {
        this.isLocalWhite = isLocalWhite;
        if (isLocalWhite) {
            remotesView.setVisibility(View.GONE);
            mRlWhiteBoard.setVisibility(View.VISIBLE);
            floatContainerLayout.setVisibility(View.INVISIBLE);
            initWhiteBoard();
            mWhiteboard.createLocalWhiteboard("test", "test", -1);
        } else {
            remotesView.setVisibility(View.VISIBLE);
            mRlWhiteBoard.setVisibility(View.GONE);
            mWhiteboard.closeLocalBoard();
            floatContainerLayout.setVisibility(View.VISIBLE);
            mWhiteboard.getWhiteboardView().setVisibility(View.GONE);
        }
    }

    /**
     * The same visibility switch as dealWhiteBoard, but it never creates or closes a board: true
     * shows the whiteboard, false shows the videos.
     */
    private void dealWhiteLayout(boolean isLocalWhite) {
        if (isLocalWhite) {
            remotesView.setVisibility(View.GONE);
            mRlWhiteBoard.setVisibility(View.VISIBLE);
            floatContainerLayout.setVisibility(View.INVISIBLE);
        } else {
            remotesView.setVisibility(View.VISIBLE);
            mRlWhiteBoard.setVisibility(View.GONE);
            floatContainerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gives the bottom bar a background, and switches the share title to its stop text when the
     * sharer is this user.
     */
    @Override
    public void onScreenPublishNotify(String publishId) {
        operationBottomLayout.setBackgroundResource(R.drawable.shape_video_call_bottom_menu);
        if (SantiVideoUtils.getInstance().isSelfShareScreen()) {
            screenShareTitleTv.setText(getString(R.string.video_share_screen_stop));
        }

        // If the publisher's view sits at index 1, indexes 0 and 1 are swapped. An exception, for
        // example from fewer than two views, is printed and the swap skipped.
        String userId = MeetingManager.getInstance().getMUserManager().getOwnerId(publishId);
        try {
            List<T3VideoView> videoViews = MeetingManager.getInstance().getVideoViewList();
            T3VideoView videoView = videoViews.get(1);
            if (videoView.getVideoParams().getUserId().equals(userId)) {
                MeetingManager.getInstance().swapVideoView(videoViews.get(0), videoViews.get(1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The publisher's view switches to aspect-fit, so the shared screen is letterboxed instead
        // of cropped. Only views in remotesView are searched.
        publishScreenMap.put(publishId, userId);
        resetVideoViewScaleType(userId, ScalingType.SCALE_ASPECT_FIT);

        // For a screen published by another device, the owner's avatar or default image is loaded
        // again onto that owner's video view.
        if (!MeetingManager.getInstance().getMUserManager().isSelfDevice(publishId)) {
            String ownerId = MeetingManager.getInstance().getMUserManager().getOwnerId(publishId);
            User user = MeetingManager.getInstance().getMUserManager().getUser(ownerId);

            Iterator<T3VideoView> iterator = MeetingManager.getInstance().getVideoViewList().iterator();
            while (iterator.hasNext()) {
                T3VideoView next = iterator.next();
                if (next.getVideoParams().getUserId().equals(user.getUserId())) {  //设置该用户头像
                    SantiVideoManager.getInstance().loadUserAvatarOrDefault(next, user.getUserId());
                    break;
                }
            }
        }
    }

    /**
     * Clears the bottom bar background and restores the share title. For video calls the front
     * camera is reopened, and for a remote owner the avatar or default image is reloaded onto
     * their view.
     */
    @Override
    public void onScreenUnPublishNotify(String publishId) {
        operationBottomLayout.setBackground(null);
        screenShareTitleTv.setText(getString(R.string.video_share_screen));

        publishScreenMap.remove(publishId);
        if (isVideo) {
            MeetingManager.getInstance().openCamera(MVideo.CameraType.front);
        }

        if (!MeetingManager.getInstance().getMUserManager().isSelfDevice(publishId)) {
            String ownerId = MeetingManager.getInstance().getMUserManager().getOwnerId(publishId);
            User user = MeetingManager.getInstance().getMUserManager().getUser(ownerId);

            Iterator<T3VideoView> iterator = MeetingManager.getInstance().getVideoViewList().iterator();
            while (iterator.hasNext()) {
                T3VideoView next = iterator.next();
                if (next.getVideoParams().getUserId().equals(user.getUserId())) {  //设置该用户头像
                    SantiVideoManager.getInstance().loadUserAvatarOrDefault(next, user.getUserId());
                    break;
                }
            }
        }

    }

    /**
     * Casts every child of remotesView to a video view and sets the scaling of the first one whose
     * user id matches.
     */
    private void resetVideoViewScaleType(String userId, ScalingType scalingType) {
        for (int i = 0; i < remotesView.getChildCount(); i++) {
            T3VideoView t3VideoView = (T3VideoView) remotesView.getChildAt(i);
            String videoViewId = t3VideoView.getVideoParams().getUserId();
            if (TextUtils.equals(userId, videoViewId)) {
                t3VideoView.setScalingType(scalingType);
                break;
            }
        }
    }

    public void allSilence(boolean isAllMute, ArrayList<String> mutedUsersList) {
    }

    public void changeMode(int joinMode) {
    }

    public void muteMyself(boolean isMute) {
    }

    /**
     * Keeps the latest duration in this field and in VideoStoresNew, and shows it formatted by
     * TimeTransferUtils. The hang-up click sends this value.
     */
    @Override
    void onCommunicationCallback(int duration) {
        this.duration = duration;
        VideoStoresNew.getInstance().setDuration(duration);
        if (voiceTimeTv != null) voiceTimeTv.setText(TimeTransferUtils.msecToTime(duration));
    }

    @Override
    void startChronometer() {

    }

    /**
     * Last value passed to onCommunicationCallback; starts at 0.
     */
    int duration = 0;

    @Override
    void refreshContainer() {

    }

    /**
     * Unbinding after super releases the ButterKnife view references once the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * For a camera published by another device, the owner's avatar or default image is loaded
     * again onto that owner's video view. Nothing happens if there is no user manager.
     */
    @Override
    public void onPublishCameraNotify(String publishId) {
        if (MeetingManager.getInstance().getMUserManager() != null) {
            if (!MeetingManager.getInstance().getMUserManager().isSelfDevice(publishId)) {
                String ownerId = MeetingManager.getInstance().getMUserManager().getOwnerId(publishId);
                User user = MeetingManager.getInstance().getMUserManager().getUser(ownerId);
                Iterator<T3VideoView> iterator = MeetingManager.getInstance().getVideoViewList().iterator();
                while (iterator.hasNext()) {
                    T3VideoView next = iterator.next();
                    if (next.getVideoParams().getUserId().equals(user.getUserId())) {  //设置该用户头像
                        SantiVideoManager.getInstance().loadUserAvatarOrDefault(next, user.getUserId());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Mirrors onPublishCameraNotify: when a remote camera stops publishing, the owner's avatar or
     * default image is reloaded onto their video view.
     */
    @Override
    public void onUnPublishCameraNotify(String publishId) {
        if (MeetingManager.getInstance().getMUserManager() != null) {
            if (!MeetingManager.getInstance().getMUserManager().isSelfDevice(publishId)) {
                String ownerId = MeetingManager.getInstance().getMUserManager().getOwnerId(publishId);
                User user = MeetingManager.getInstance().getMUserManager().getUser(ownerId);
                Iterator<T3VideoView> iterator = MeetingManager.getInstance().getVideoViewList().iterator();
                while (iterator.hasNext()) {
                    T3VideoView next = iterator.next();
                    if (next.getVideoParams().getUserId().equals(user.getUserId())) {  //设置该用户头像
                        SantiVideoManager.getInstance().loadUserAvatarOrDefault(next, user.getUserId());
                        break;
                    }
                }
            }
        }
    }
}

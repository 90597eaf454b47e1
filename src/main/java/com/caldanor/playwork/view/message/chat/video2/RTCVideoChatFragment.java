/*
 * Runs the multi-party video call screen: it places each participant's video view into paged
 * nine-slot grids shown by a ViewPager, drives microphone, camera, speaker, whiteboard, screen
 * share and manager actions through the MeetingManager and VideoStoresNew singletons, and updates
 * the grid when SDK callbacks report users, cameras, screens, whiteboards and audio levels.
 * meetingMembers, videoUserIdList, subContainerList and tmpDetachedVideoMap are the shared state
 * that keeps the grid and the member order in step. onCreateView takes one of two paths. If a
 * floating window is already showing, it takes over the lists and video views kept by
 * FloatVideoService. Otherwise it starts a new call with its buttons disabled. showFloatWindow
 * does the reverse: it hands the same state to the service and moves the video layout into the
 * floating window before finishing the activity.
 */
package com.caldanor.playwork.view.message.chat.video2;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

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

import com.gyf.barlibrary.ImmersionBar;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.HintTitleDialog;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.util.AppUtils;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.playwork.R;
import com.caldanor.playwork.stores.message.MessageStores;
import com.caldanor.playwork.stores.message.VideoStoresNew;
import com.caldanor.playwork.utils.ClickRuleUtil;
import com.caldanor.playwork.utils.DeviceUtil;
import com.caldanor.playwork.utils.PermissionUtils;
import com.caldanor.playwork.view.common.CommonPagerAdapter;
import com.caldanor.playwork.view.message.chat.video2.beauty.GPUImageBeautyFilter;
import com.caldanor.playwork.view.message.chat.video2.dialog.VideoMemberDialog;
import com.caldanor.playwork.view.message.chat.videosanti.FloatVideoService;
import com.caldanor.playwork.view.message.chat.videosanti.FloatWindowManager;
import com.caldanor.playwork.view.message.chat.videosanti.SantiAvdCallbackManager;
import com.caldanor.playwork.view.message.chat.videosanti.SantiVideoManager;
import com.caldanor.playwork.view.message.chat.videosanti.SantiVideoUtils;
import com.caldanor.playwork.view.message.chat.videosanti.TimeTransferUtils;
import com.caldanor.playwork.view.message.chat.videosanti.presenter.RtcPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tee3.webrtc.RendererCommon;

/**
 * rtc视频fragment
 */
public class RTCVideoChatFragment extends BaseRtcVideoFragment implements View.OnClickListener {

    private static final String TAG = "VideoChatFragmentss";

    public static final int SCALE_LEVEL = 1500;
    private static final int RETRY_LIMIT = 3;
    public static final int COUNT_MAX_AUDIO_MEMBERS = 20;
    public static final int INIT_ADD_DELAY_MILLIS = 0;
    public static final int PUSH_DELAY_MILLIS = 1000;
    /**
     * Kept in a field so the popup's own click listener can dismiss it before acting.
     */
    HangupPopWindow popWindow;

    /**
     * Kept so hideMemberDialog can dismiss the add-member dialog from outside the fragment.
     */
    VideoMemberDialog memberDialog;
    ViewPager viewPager;
    PagerAdapter pagerAdapter;
    /**
     * Always points at the NineLayoutView of the selected page; onPageSelected and
     * setSubContainerList reassign it, so the methods that loop over its children only reach the
     * videos on the visible page.
     */
    private NineLayoutView remotesView;
    /**
     * One NineLayoutView per page, each holding at most nine video views; the pager adapter is
     * built on this same list, so any change to it must be followed by notifyDataSetChanged.
     */
    List<View> subContainerList = new ArrayList<>();
    private LinearLayout indicatorLayout;
    /**
     * Index of the selected page; setSubContainerList pulls it back to the last page when pages
     * are removed.
     */
    int currentPageIndex = 0;
    private TextView memberCountTv;

    public static final String PPT_SHARE_TAG = "screenshareppt";
    public static final String SCREEN_SHARE_TAG = "screenshare";
    public static final String USERS_MODE = "usersMode";

    private TextView mTvMuteAll;
    private TextView muteAllText;
    private ImageView mIvMuteMic;
    private ImageView muteImage;
    private TextView muteText;
    private ImageView mIvHangUpNew;
    private ImageView mIvHangUp;
    private ImageView mIvHandFree;
    private ImageView handsFreeImage;
    private ImageView mIvWhiteBoard;
    private ImageView mIvVideoFloatBtn;
    private FrameLayout mFlVideo;
    private FrameLayout videoContainerLayout;
    private LinearLayout addPersonView;
    private LinearLayout moreMenuLayout;
    private LinearLayout moreMenuTotalLayout;
    private ImageView mIvMuteAll;
    private ImageView allMuteImage;
    private ImageView videoImage;
    private ImageView changeCameraImage;
    private ImageView openMoreMenuImage;
    private RelativeLayout mRlWhiteBoard;
    private FrameLayout mFlRootView;
    private int lastVideoIndex = 0;
    /**
     * Set by the first handleHangup so that leaving the room and notifying the server happen only
     * once.
     */
    private boolean isQuit = false;
    /**
     * Last all-mute state that was applied; allSilence ignores notices that would not change it.
     */
    private boolean isAllMute = false;
    /**
     * Replaced as a whole on each allSilence change with the muted ids that came with the notice.
     */
    private ArrayList<String> mutedUsersList = new ArrayList<>();
    private ArrayList<String> cameraMutedUsersList = new ArrayList<>();
    private WhiteboardView whiteboardView;
    private Chronometer communicationTimeChronometer;
    private TextView wattingConnectTextView;
    private TextView beginMeetingText;
    private MWhiteboard mWhiteboard;
    private RelativeLayout screenShareLayout;
    private TextView screenShareTitleTv;
    private TextView screenShareTipTv;
    private MediaProjectionManager mediaProjectionManager;
    private RtcPresenter rtcPresenter;


    private GPUImageBeautyFilter beautyFilter;  // 美颜control类


    /** 参会方模式---观察者或视频互动 */
    public static final String MODE_OBSERVER = "observer";// 观察者模式
    public static final String MODE_AUDIO_VIDEO = "video";// 视频互动模式
    private String joinModeStr;
    /**
     * onClick reads this value: the microphone is blocked when it is 2, and the camera is blocked
     * whenever it is not 0.
     */
    @BaseRtcVideoFragment.JoinMode
    private int joinMode = 2;// 参会方模式---2为观察者，0为视频互动
    private RelativeLayout createWhiteBoardLayout;
    private TextView whiteBoardTitleTv;
    private ImageView mSaveWB;

    /**
     * Video views taken off the visible page while a single video is shown alone, mapped to their
     * old child index; handleVideoZoom1 treats an empty map as grid mode and a non-empty map as
     * full-screen mode.
     */
    private Map<T3VideoView, Integer> tmpDetachedVideoMap = new ArrayMap<>();
    /**
     * Replayed through addNewUserVideo and then cleared when handleVideoZoom1 brings back the
     * grid.
     */
    private List<User> newArriveUsersWhenFullScreen = new ArrayList<>();//全屏时新到视频用户暂存

    /**
     * Ids of users who already have a video view; addNewUserVideo checks it to avoid adding a user
     * twice, and the hang-up button uses its size to decide whether a manager gets the
     * transfer/end popup.
     */
    private List<String> videoUserIdList = new ArrayList<>();
    private List<String> observerUserIdList = new ArrayList<>();//观察者用户列表
    /**
     * Join mode per user id; this fragment's own entry is written in initSelfRtcRoom, and a
     * leaving user's entry is removed.
     */
    private Map<String, Integer> userModeMap = new ArrayMap<>();//保存用户模式
    private boolean isRoomManager = false;//主持人标记
    private boolean isVideoInitSuccess = false;
    private boolean isEverOpenCamera = false;//离开时是否关闭过摄像头，回到这个fragment时重新打开

    private FloatVideoService floatVideoService;
    /**
     * True while the view has been rebuilt from a running floating window; onResume then skips
     * re-subscribing, and onPause resets it.
     */
    private boolean isFromFloat = false;
    /**
     * Screen id to owner id for each published screen share; it is filled and emptied by the
     * screen publish callbacks and goes to and from the floating service with the other state.
     */
    private ArrayMap<String, String> publishScreenMap = new ArrayMap<>();
    /**
     * isJustBeingManagerGlobal is set when this user becomes manager, and allSilence clears it on
     * the next unmute so that the "mute lifted" toast is skipped once.
     */
    private boolean isJustBeingManager = true;
    private boolean isJustBeingManagerGlobal = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so that it already exists when onCreateView asks it for the room's user
        // count.
        rtcPresenter = new RtcPresenter(this);
    }

    /**
     * onCreateView, onResume and changeMode use this reference without a null check, so it has to
     * be set before the view is created.
     */
    public void setActivity(VideoChatActivity videochatactivity) {
        videoChatActivity = videochatactivity;
    }

    @Override
    public void onResume() {
        LogUtils.d(TAG, "onresume");
        super.onResume();

        // The whiteboard's bottom margin follows the more-menu toggle: when it is selected (menu
        // open) 1 is passed, which gives 240dp; when it is closed 2 is passed, which gives 120dp.
        changeWhiteBoardParams(openMoreMenuImage.isSelected() ? 1 : 2);

        MessageStores.getInstance().setLoadFileManager(videoChatActivity.getLoadFileManager());
        // Undoes what onPause released when the screen was left without a floating window: it
        // reopens the camera that onPause closed and subscribes again to every published camera
        // and screen. This is skipped right after a restore from the floating window, where the
        // streams were kept.
        if (!isFromFloat) {
            //离开前打开过摄像头，回到这个fragment时重新打开
            if (isEverOpenCamera) {
                isEverOpenCamera = false;
                MeetingManager.getInstance().openCloseCamera();
            }
            // Guarded so that no subscription is attempted before the meeting is initialised.
            if (MeetingManager.getInstance().isMeetingInit()) {
                MVideo mVideo = MeetingManager.getInstance().getMVideo();
                for (MVideo.Camera camera : mVideo.getPublishedCameras()) {
                    mVideo.subscribeWithVideoQuality(camera.getId(), VideoOptions.VideoQuality.quality_normal);
                }
                MScreen mScreen = MeetingManager.getInstance().getScreen();
                for (MScreen.ScreenWindow sw : mScreen.getPublishedScreens()) {
                    mScreen.subscribe(sw.getId());
                }
            }
        }
    }

    public RTCVideoChatFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // initView must run first, because both paths below use the views it binds.
        View rootView = inflater.inflate(R.layout.video_fragment_new_rtc, container, false);
        initView(rootView);

        floatVideoService = videoChatActivity.getFloatVideoService();

        //1.当存在FloatWindow的时候，进来就从FloatWindow去获取之前的数据
        //2.当不存在FloatWindow的时候，身为新的会议
        meetingMembers = VideoStoresNew.getInstance().getMeetingMembers();
        // A floating window means a call is already running and its state is held by
        // floatVideoService; without one, this is a new call.
        if (FloatWindowManager.getInstance().isFloatWindowShow()) {
            isFromFloat = true;
            roomId = FloatWindowManager.getInstance().getGroupId();
            // The fragment takes over the lists the service kept while the floating window was
            // shown, so the grid, the full-screen state and the screen owners continue where they
            // left off.
            reCreateVideoHandler();
            videoUserIdList = floatVideoService.getVideoUserIdList();
            tmpDetachedVideoMap = floatVideoService.getTmpDetachedVideoMap();
            newArriveUsersWhenFullScreen = floatVideoService.getNewArriveUsersWhenFullScreen();

            joinMode = floatVideoService.getJoinMode();
            publishScreenMap = floatVideoService.getPublishScreenMap();

            // The service is removed as a callback listener before initAvdListener runs;
            // showFloatWindow swaps the two the other way.
            SantiAvdCallbackManager.getInstance().removeCallbackListener(floatVideoService);
            initAvdListener();
            mSaveWB.setVisibility(View.VISIBLE);
            handleWhiteBoard();

            initSelfRtcRoom(true);


            // A view can have only one parent, so each existing video view is first detached from
            // the floating window's layout. fillViewContainer then makes sure enough pages exist
            // before the view goes into the first page with a free slot.
            for (T3VideoView videoView : MeetingManager.getInstance().getVideoViewList()) {
                ViewParent parent = videoView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(videoView);
                }
                fillViewContainer();
                addSingleT3VideoView(videoView);
            }
            // 恢复悬浮窗的逻辑
            resetFloatWindow();
            // 恢复计时器
            startChronometer();

            // The switch-camera button is shown only when the local camera is actually published.
            if (MeetingManager.getInstance().getMVideo() != null) {
                changeCarmeraState(MeetingManager.getInstance().getMVideo().ispublishedLocalCamera());
            }

            // Routes the stores' view callbacks back to the activity now that the floating service
            // no longer receives them.
            if (getActivity() instanceof VideoChatActivity) {
                VideoStoresNew.getInstance().setVideoChatViewOperation((VideoChatActivity) getActivity());
                MessageStores.getInstance().setVideoChatViewRefrence((VideoChatActivity) getActivity());
            }

            // 延迟白板的加载时机，等到视频布局加完之后
            mFlRootView.post(new Runnable() {
                @Override
                public void run() {
                    // 白板布局以及相关设置
                    initWhiteBoard();
                    // If a shared whiteboard already exists, the video grid is hidden in its
                    // favour and the drawing toolbar is shown; this runs inside post so that it
                    // comes after the video views added above.
                    MWhiteboard.Whiteboard whiteboard = SantiAvdCallbackManager.getInstance()
                            .getWhiteboard();
                    dealWhitLaoyout(whiteboard != null);
                    if (whiteboard != null && whiteboardView.toolView != null) {
                        whiteboardView.toolView.setVisibility(View.VISIBLE);
                        whiteboardView.isDrawToolbarVisible(true);
                    }
                }
            });


        } else {
            // 禁止所有按钮，只有在返回加进了房间才可以点击使用
            setUiClickable(false);
            isFromFloat = false;

            // Marks the call as not yet connected and clears old store state before the room id is
            // read from the chat info.
            VideoStoresNew.getInstance().setCallStatus(CallStatus.CALL_PRE);
            VideoStoresNew.getInstance().resetVideoStatus();
            roomId = VideoStoresNew.getInstance().getChatInfo().groupId;
            rtcPresenter.getUserCount(roomId); // 获取会议室人数
        }

        // 显示更多按钮，如果有人，才显示
        handleMoreMenuShow();
        // Registers for EventBus so that onEvent can update the member count.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onPause() {
        LogUtils.d(TAG, "onpause");
        super.onPause();
        // isFinishing records whether the activity is going away for good.
        if (videoChatActivity.isFinishing()) {
            isFinishing = true;
        }
        isFromFloat = false;
        // The call may keep running in the background if a floating window is already shown, or if
        // the activity is not finishing and both the floating permission and background start are
        // granted. Only when neither holds, and the screen-share permission screen is not in
        // front, are the camera and the subscriptions released.
        boolean isFloatShow = false;
        //当存在FloatWindow的时候，离开时不能销毁Video
        isFloatShow = FloatWindowManager.getInstance().isFloatWindowShow();
        //当设备需要悬浮窗时
        if (false == isFloatShow) {
            if (false == videoChatActivity.isFinishing()
                    && PermissionUtils.checkFloatPermission(getActivity())
                    && AppUtils.canBackgroundStart(getActivity())) {
                isFloatShow = true;
            }
        }
        //当不存在FloatWindow的时候，并且不处于屏幕共享权限的应用界面时，离开不能保持原来状态！
        if (false == isFloatShow && !isScreenSharePermissionShow) {
            //保持需要的状态
            MeetingManager instance = MeetingManager.getInstance();
            //释放摄像头
            if (instance.isOpenCamera()) {
                // Remembered so that onResume reopens the camera it closes here.
                isEverOpenCamera = true;
                instance.openCloseCamera();
            }
            //释放订阅
            MeetingManager.getInstance().unsubscribeAllVideo();
        }
    }

    /**
     * Gives the whiteboard view a white drawing surface on a black background, then binds the
     * current room's whiteboard to it with the toolbar shown; other whiteboard methods use
     * mWhiteboard only after this has run.
     */
    @Override
    void initWhiteBoard() {
        LogUtils.d(TAG, "initwhiteboard");
        whiteboardView.setWhiteboardColor(Color.WHITE);
        whiteboardView.setBackgroundColor(Color.BLACK);
        // 获得对象
        mWhiteboard = MWhiteboard.getWhiteboard(RoomManager.getInstance().getRoom());
        mWhiteboard.showToolbar(true).onAttachView(whiteboardView);
    }

    /**
     * Enables or disables the call controls together; onCreateView disables them until the room is
     * joined. The hang-up, more-menu, switch-camera and screen-share controls are not in this
     * list, so they stay usable.
     */
    @Override
    void setUiClickable(boolean clickable) {
        mIvMuteMic.setClickable(clickable);
        mIvHandFree.setClickable(clickable);
        mIvWhiteBoard.setClickable(clickable);
        mIvMuteAll.setClickable(clickable);
        mIvVideoFloatBtn.setClickable(clickable);
        addPersonView.setClickable(clickable);
        muteImage.setClickable(clickable);
        handsFreeImage.setClickable(clickable);
        videoImage.setClickable(clickable);
        allMuteImage.setClickable(clickable);
        createWhiteBoardLayout.setClickable(clickable);

    }

    /**
     * The only call shown passes true, from the floating-window restore in onCreateView; the false
     * branch sets up the controls for a fresh join.
     */
    @Override
    void initSelfRtcRoom(boolean joinBySelf) {
        LogUtils.d(TAG, "initselfroom : " + joinBySelf);
        // For meetings, the call timer and its display start at once instead of waiting for a
        // second user.
        if (VideoStoresNew.getInstance().isMeeting()) {
            SantiAvdCallbackManager.getInstance().startTime();
            startChronometer();
        }
        if (!joinBySelf) {
            // More than one user in the meeting means someone has answered, so the ringing stops.
            int meetingUsersCount = MeetingManager.getInstance().getMeetingUsers().size();
            if (meetingUsersCount > 1 && videoChatActivity != null) {
                videoChatActivity.getFloatVideoService().stopRing();
            }
            if (meetingUsersCount > Integer.MAX_VALUE) {
                joinMode = 2;
                joinModeStr = MODE_OBSERVER;
                observerUserIdList.add(MeetingManager.getInstance().getMUserManager().getSelfUserId());
                mTvMuteAll.setText(R.string.chat_video_up_hand);
                videoImage.setClickable(false);
                mIvMuteMic.setSelected(true);
                mIvMuteMic.setClickable(false);
                muteImage.setSelected(true);
                muteText.setText("关闭静音");
                muteImage.setClickable(false);
                MeetingManager.getInstance().closeCamera();

                if (!getActivity().isFinishing()) {
                    getActivity().finish();
                }
            } else {
                // Joins as an interactive participant: the camera starts closed, the microphone
                // opens, audio-level monitoring is turned on, and the all-mute button becomes a
                // manager request.
                joinModeStr = MODE_AUDIO_VIDEO;
                joinMode = 0;
                mTvMuteAll.setText(R.string.chat_video_manager_application);
                muteAllText.setText("申请管理员");
                MeetingManager.getInstance().closeCamera();
                MeetingManager.getInstance().openMicrophone();
                MeetingManager.getInstance().getMAudio().monitorAudioLevel();
            }
            // Records this user's mode under their own id.
            userModeMap.put(MeetingManager.getInstance().getMUserManager().getSelfUserId(), joinMode);
        } else {
            // Restored views were created elsewhere, so the tap-to-zoom listener is attached to
            // them again.
            List<T3VideoView> videoViewList = getVideoList();
            if (videoViewList != null) {
                for (T3VideoView videoView : videoViewList) {
                    videoView.setOnTouchListener(videoViewTouchListener);
                }
            }
            //float的时候 根据原自己Tag标记 设置manager界面
            if (floatVideoService != null) {
                // Rebuilds the manager or non-manager controls from the flag saved by the service;
                // passing true skips the "you are manager" toast and the whiteboard reset.
                switchUiByManagerFlag(floatVideoService.getManagerFlag(), true);
            }
            //float的时候 根据原自己来设定音视频的控制界面
            MeetingManager instance = MeetingManager.getInstance();
            if (instance != null) {
                // A selected microphone icon means muted, so the icons and the label are set from
                // the real microphone, camera, speaker and whiteboard state rather than flipped.
                mIvMuteMic.setSelected(!instance.isOpenMicrophone());
                muteImage.setSelected(!instance.isOpenMicrophone());
                muteText.setText(!instance.isOpenMicrophone() ? "关闭静音" : "打开静音");
                videoImage.setSelected(instance.isOpenCamera());
                mIvHandFree.setSelected(instance.isHandFree());
                mIvWhiteBoard.setSelected(floatVideoService.getShowMyBoard());
                createWhiteBoardLayout.setSelected(floatVideoService.getShowMyBoard());
            }
        }

        handsFreeImage.setSelected(MeetingManager.getInstance().isHandFree());
    }

    /**
     * When hidden, the ringing stops. When shown again, every invited user without a video view
     * gets one, created as invited from this activity so that the caller sees the waiting overlay.
     * A camera that failed while hidden is then toggled to recover it.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isHidden()) {
            if (getActivity() instanceof VideoChatActivity) {
                ((VideoChatActivity) getActivity()).getFloatVideoService().stopRing();
            }
        } else {
            if (videoChatActivity != null) {
                List<UserInfoBean> userInfoBeans = videoChatActivity.getInviterUserInfoBean();
                if (userInfoBeans != null) {
                    for (int i = 0; i < userInfoBeans.size(); i++) {
                        if (!videoUserIdList.contains(userInfoBeans.get(i).id)) {
                            addNewUserVideo(tranUserInfoBean2User(userInfoBeans.get(i)), true);
                        }
                    }
                    SantiVideoManager.getInstance().refreshVideoRender();
                }

                // The camera error flag is cleared after the retry so the recovery runs only once
                // per error.
                if (isCameraRunningError) {
                    MeetingManager.getInstance().openCloseCamera();
                    isCameraRunningError = false;
                }
            }
        }
    }

    /**
     * Binds every view and click listener, starts the whiteboard margin at the menu-open size, and
     * connects the pager to subContainerList; onCreateView calls it before anything else touches
     * the views.
     */
    private void initView(View rootView) {
        mFlRootView = (FrameLayout) rootView.findViewById(R.id.root_view);
        mFlVideo = (FrameLayout) rootView.findViewById(R.id.fl_video);
        videoContainerLayout = (FrameLayout) rootView.findViewById(R.id.fl_video_container);
        addPersonView = (LinearLayout) rootView.findViewById(R.id.ll_video_add_member);

        // remotesView
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_video_container);
        remotesView = (NineLayoutView) rootView.findViewById(R.id.video_container);
        // The grid in the fragment runs in full mode; the floating window uses the other mode.
        remotesView.setFloatMode(false);
        FrameLayout.LayoutParams remotesViewParams = (FrameLayout.LayoutParams) remotesView.getLayoutParams();

        mIvMuteMic = (ImageView) rootView.findViewById(R.id.iv_mute_mic);
        mIvHandFree = (ImageView) rootView.findViewById(R.id.iv_hand_free);
        mIvMuteAll = (ImageView) rootView.findViewById(R.id.iv_mute_all);
        mTvMuteAll = (TextView) rootView.findViewById(R.id.tv_mute_all);
        muteAllText = (TextView) rootView.findViewById(R.id.tv_all_mute);
        muteText = (TextView) rootView.findViewById(R.id.tv_mute);
        mIvHangUp = (ImageView) rootView.findViewById(R.id.iv_hang_up_btn);
        mIvHangUpNew = (ImageView) rootView.findViewById(R.id.iv_hang_up);
        mIvVideoFloatBtn = (ImageView) rootView.findViewById(R.id.video_float_btn);

        muteImage = (ImageView) rootView.findViewById(R.id.iv_mute);
        handsFreeImage = (ImageView) rootView.findViewById(R.id.iv_hands_free);
        videoImage = (ImageView) rootView.findViewById(R.id.iv_video);
        allMuteImage = (ImageView) rootView.findViewById(R.id.iv_all_mute);
        changeCameraImage = (ImageView) rootView.findViewById(R.id.iv_change_camera);
        openMoreMenuImage = (ImageView) rootView.findViewById(R.id.iv_open_more_menu);
        moreMenuLayout = (LinearLayout) rootView.findViewById(R.id.ll_more_menu);
        moreMenuTotalLayout = (LinearLayout) rootView.findViewById(R.id.ll_more_menu_total);

        mIvVideoFloatBtn.setOnClickListener(this);
        addPersonView.setOnClickListener(this);
        mIvMuteMic.setOnClickListener(this);
        mIvHangUp.setOnClickListener(this);
        mIvHangUpNew.setOnClickListener(this);
        mIvHandFree.setOnClickListener(this);
        mIvMuteAll.setOnClickListener(this);

        muteImage.setOnClickListener(this);
        handsFreeImage.setOnClickListener(this);
        videoImage.setOnClickListener(this);
        allMuteImage.setOnClickListener(this);
        changeCameraImage.setOnClickListener(this);
        openMoreMenuImage.setOnClickListener(this);

        // whiteboard
        mIvWhiteBoard = (ImageView) rootView.findViewById(R.id.iv_bb);
        createWhiteBoardLayout = rootView.findViewById(R.id.rl_create_white_board);
        whiteBoardTitleTv = rootView.findViewById(R.id.tv_white_board_title);
        mIvWhiteBoard.setOnClickListener(this);
        createWhiteBoardLayout.setOnClickListener(this);
        mSaveWB = (ImageView) rootView.findViewById(R.id.save_whiteboard);
        mSaveWB.setOnClickListener(this);

        mRlWhiteBoard = (RelativeLayout) rootView.findViewById(R.id.rl_white);
        whiteboardView = (WhiteboardView) rootView.findViewById(R.id.whiteboardView);

        communicationTimeChronometer = (Chronometer) rootView.findViewById(R.id.tv_voice_communication_time);
        beginMeetingText = (TextView) rootView.findViewById(R.id.tv_begin_meeting);
        wattingConnectTextView = (TextView) rootView.findViewById(R.id.tv_waiting_connect);

        screenShareLayout = rootView.findViewById(R.id.rl_screen_share);
        screenShareLayout.setOnClickListener(this);
        screenShareTitleTv = rootView.findViewById(R.id.tv_screen_share_title);
        screenShareTipTv = rootView.findViewById(R.id.tv_screen_share_tip);

        indicatorLayout = (LinearLayout) rootView.findViewById(R.id.ll_indicator);
        memberCountTv = (TextView) rootView.findViewById(R.id.tv_member_count);

        changeWhiteBoardParams(1);

        muteText.setText("打开静音");

        // The adapter reads subContainerList directly, so pages added or removed there show up
        // after notifyDataSetChanged.
        pagerAdapter = new CommonPagerAdapter(subContainerList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swapping pages moves the indicator dot and points remotesView at the new page,
                // so per-page work such as speaker indicators and tap zoom follows what is on
                // screen.
                currentPageIndex = position;
                setIndicatorLayout();

                remotesView = (NineLayoutView) subContainerList.get(currentPageIndex);
            }
        });
    }

    private void fillViewContainer() {
        setSubContainerList();
    }

    /**
     * 添加一个新的T3VideoView
     *
     * @param t3VideoView
     */
    private void addSingleT3VideoView(T3VideoView t3VideoView) {
        // Puts the view into the first page that has fewer than nine children. pageCount is
        // (members - 1) / 9 + 1, so 10 members give 2 pages. If every page is full, the view is
        // not added. subContainerList must already hold pageCount pages, which setSubContainerList
        // ensures.
        if (meetingMembers == null || meetingMembers.size() == 0) {
            return;
        }
        int pageCount = (meetingMembers.size() - 1) / 9 + 1;
        for (int i = 0; i < pageCount; i++) {
            if (((NineLayoutView) subContainerList.get(i)).getChildCount() < 9) {
                ((NineLayoutView) subContainerList.get(i)).addView(t3VideoView);
                break;
            }
        }
    }

    /**
     * 从容器中剔除一个T3VideoView
     *
     * @param t3VideoView
     */
    private void removeSingleT3VideoView(T3VideoView t3VideoView) {
        // Clearing a video while it is the only child of the visible page first runs the zoom
        // toggle, which brings back the grid if a single video was shown alone.
        if (meetingMembers == null || meetingMembers.size() == 0) {
            return;
        }

        if (remotesView.getChildCount() == 1) {
            handleVideoZoom1(t3VideoView);
        }
        // Every page is searched, and on each page the first child with the same user id is
        // removed; every child is cast to T3VideoView.
        for (int i = 0; i < subContainerList.size(); i++) {
            NineLayoutView nineLayoutView = (NineLayoutView) subContainerList.get(i);
            for (int j = 0; j < nineLayoutView.getChildCount(); j++) {
                T3VideoView removeTempT3VideoView = (T3VideoView) nineLayoutView.getChildAt(j);
                if (removeTempT3VideoView.getVideoParams().getUserId().equals(t3VideoView.getVideoParams().getUserId())) {
                    nineLayoutView.removeView(removeTempT3VideoView);
                    break;
                }
            }
        }
    }

    /**
     * Makes the page count match the member count, then resets the visible page, the member count
     * text and the adapter; with no members it does nothing.
     */
    private void setSubContainerList() {
        if (meetingMembers == null || meetingMembers.size() == 0) {
            return;
        }
        // This is the last page index, not the count: 19 members give (19 - 1) / 9 = 2, so three
        // pages are kept.
        int pageCount = (meetingMembers.size() - 1) / 9;
        // Adds empty full-size pages one at a time until the last index reaches pageCount,
        // redrawing the indicator after each.
        while (subContainerList.size() - 1 < pageCount) {
            NineLayoutView nineLayoutView = new NineLayoutView(getActivity());
            nineLayoutView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            subContainerList.add(nineLayoutView);
            setIndicatorLayout();
        }

        // Removes at most one trailing page per call, then keeps the selected index inside the
        // shorter list.
        if (subContainerList.size() - 1 > pageCount) {
            subContainerList.remove(subContainerList.size() - 1);
            setIndicatorLayout();
            if (currentPageIndex > subContainerList.size() - 1) {
                currentPageIndex = subContainerList.size() - 1;
            }
        }
        remotesView = (NineLayoutView) subContainerList.get(currentPageIndex);
        memberCountTv.setText(meetingMembers.size() + "");
        pagerAdapter.notifyDataSetChanged();
        viewPager.postInvalidate();
    }

    /**
     * Keeps the whiteboard full size with a bottom margin chosen by the caller: 1 gives 240dp, 2
     * gives 120dp and any other value gives 100dp, converted to pixels for the activity's screen.
     */
    private void changeWhiteBoardParams(int videoCount) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mRlWhiteBoard.getLayoutParams();
        lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
        lp.height = FrameLayout.LayoutParams.MATCH_PARENT;
        int bottomDp = 0;
        if (videoCount == 1) {
            bottomDp = 240;
        } else if (videoCount == 2) {
            bottomDp = 120;
        } else {
            bottomDp = 100;
        }
        lp.bottomMargin = DeviceUtil.dpTopx(videoChatActivity, bottomDp);
        mRlWhiteBoard.setLayoutParams(lp);
    }

    // 全体静音，附带被静音用户列表
    public void allSilence(final boolean isAllMuted, final ArrayList<String> mutedId) {
        // Runs on the UI thread because the notice can arrive from another thread; nothing happens
        // once the activity reference is gone.
        LogUtils.d(TAG, "allsilence");
        if (videoChatActivity == null) {
            return;
        }
        videoChatActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A repeated notice with the same state is ignored, so the microphone is not
                // toggled again and the toast does not repeat.
                if (RTCVideoChatFragment.this.isAllMute == isAllMuted) {
                    return;
                }
                RTCVideoChatFragment.this.isAllMute = isAllMuted;
                mutedUsersList.clear();
                // mutedId must not be null, since ArrayList.addAll throws on a null collection.
                mutedUsersList.addAll(mutedId);
                checkMutedIcon();
                // Muting closes the microphone and shows the selected (muted) icons. Unmuting
                // reopens the microphone, and its toast is skipped once right after this user
                // became manager, by using up isJustBeingManagerGlobal.
                if (isAllMuted) {
                    mIvMuteMic.setSelected(true);
                    muteImage.setSelected(true);
                    muteText.setText("关闭静音");

                    // 静音
                    MeetingManager.getInstance().closeMicrophone();
                    ToastUtils.show(R.string.chat_video_forbidden);
                } else {
                    mIvMuteMic.setSelected(false);
                    muteImage.setSelected(false);
                    muteText.setText("打开静音");
                    MeetingManager.getInstance().openMicrophone();

                    if (!isJustBeingManagerGlobal) {
                        ToastUtils.show(R.string.chat_video_lift_forbidden);
                    } else {
                        isJustBeingManagerGlobal = false;
                    }

                }
            }
        });
    }

    private void checkMutedIcon() {
    }


    /**
     * Switches between the local whiteboard and the video grid. isLocalWhite is stored first so
     * the share and close board callbacks leave the layout alone while the local board is shown.
     */
    private void dealWhiteBoard(boolean isLocalWhite) {
        this.isLocalWhite = isLocalWhite;
        if (isLocalWhite) {
            remotesView.setVisibility(View.GONE);
            videoContainerLayout.setVisibility(View.GONE);
            mRlWhiteBoard.setVisibility(View.VISIBLE);
            whiteBoardTitleTv.setText(getString(R.string.video_create_block));
            changeWhiteBoardParams(2);

            // initWhiteBoard must come before createLocalWhiteboard because it assigns
            // mWhiteboard.
            initWhiteBoard();

            // 打开本地白板
            mWhiteboard.createLocalWhiteboard("test", "test", Color.WHITE);
        } else {
            remotesView.setVisibility(View.VISIBLE);
            videoContainerLayout.setVisibility(View.VISIBLE);
            mRlWhiteBoard.setVisibility(View.GONE);
            whiteBoardTitleTv.setText(getString(R.string.video_close_board));
            // The closing branch uses mWhiteboard without a check, so it needs initWhiteBoard to
            // have run earlier.
            mWhiteboard.closeLocalBoard();
            mWhiteboard.getWhiteboardView().setVisibility(View.GONE);
        }
        // 打开后收起更多的列表
        changeMoreMenuVisiable(false);
        openMoreMenuImage.setSelected(false);
    }

    /**
     * The board button's title depends on whether the current shared whiteboard belongs to this
     * user.
     */
    private void handleWhiteBoard() {
        whiteBoardTitleTv.setText(SantiAvdCallbackManager.getInstance().isSelfWhiteBoard()
                ? getString(R.string.video_close_board) : getString(R.string.video_create_block));
    }

    /**
     * Only swaps grid and whiteboard visibility; unlike dealWhiteBoard it leaves the SDK board and
     * isLocalWhite untouched.
     */
    private void dealWhitLaoyout(boolean isVisivle) {
        if (isVisivle) {
            remotesView.setVisibility(View.GONE);
            videoContainerLayout.setVisibility(View.GONE);
            mRlWhiteBoard.setVisibility(View.VISIBLE);
        } else {
            remotesView.setVisibility(View.VISIBLE);
            videoContainerLayout.setVisibility(View.VISIBLE);
            mRlWhiteBoard.setVisibility(View.GONE);
        }
    }

    /**
     * The muted icons are shown and the microphone is closed in both cases; only banMicMode
     * differs, 1 when isNeedMute is true and 0 otherwise.
     */
    public void muteMyself(boolean isNeedMute) {
        LogUtils.d(TAG, "muteMyself");
        mIvMuteMic.setSelected(true);
        muteImage.setSelected(true);
        muteText.setText("关闭静音");
        if (isNeedMute) {
            banMicMode = 1;
            MeetingManager.getInstance().closeMicrophone();
        } else {
            banMicMode = 0;
            MeetingManager.getInstance().closeMicrophone();
        }
    }

    /**
     * While this is non-zero, onClick refuses to toggle the microphone for a non-manager and shows
     * the matching reason; 0 means the user may speak.
     */
    private int banMicMode = 0;  // 当前是否被禁麦，1为被禁言，2为被设置为听众模式

    /**
     * Asks the current manager whether another user may take over. The decision goes back through
     * changeManager, with the last argument set to true for agree and false for refuse.
     */
    public void otherApplyManager(final String userId, String nickName) {

        LogUtils.i(TAG, "otherApplyManager: " + nickName);
        // 弹窗，确定是否允许
        nickName = nickName.substring(0, nickName.indexOf("申请"));
        nickName = nickName + getString(R.string.chat_video_change_manager_tip);
        new AlertDialog.Builder(videoChatActivity)
                .setMessage(nickName)
                .setCancelable(false)
                .setPositiveButton(R.string.chat_video_agree, new DialogInterface.OnClickListener() {
                    // On agree, this user's own whiteboard is closed, the role is handed to the
                    // requester, the board buttons are cleared and the controls switch to the
                    // non-manager layout before the person picker is hidden.
                    public void onClick(DialogInterface dialog, int id) {
                        // 关闭我的白板
                        dealWhiteBoard(false);

                        VideoStoresNew.getInstance().changeManager(userId, false, true);
                        mIvWhiteBoard.setSelected(false);
                        createWhiteBoardLayout.setSelected(false);
                        giveMeManager(false, false);

                        if (videoChatActivity != null) {
                            Toast.makeText(videoChatActivity, R.string.chat_video_agree, Toast.LENGTH_SHORT).show();
                            videoChatActivity.hideSelectPersonView();
                        }
                    }
                })
                .setNegativeButton(R.string.chat_video_turn_down, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (videoChatActivity != null) {
                            Toast.makeText(videoChatActivity, R.string.chat_video_turn_down, Toast.LENGTH_SHORT).show();
                        }

                        // Refusing only reports the decision; nothing changes locally.
                        VideoStoresNew.getInstance().changeManager(userId, false, false);
                    }
                }).create().show();

    }

    /**
     * Shows one dot per page when the members need more than one page; the current page's dot is
     * fully opaque and the others are at 30% alpha.
     */
    private void setIndicatorLayout() {

        // Visibility is based on the member count, while the number of dots comes from
        // subContainerList, so during page growth the dots match the pages created so far.
        int pageCount = (meetingMembers.size() - 1) / 9 + 1;
        if (pageCount > 1) {
            indicatorLayout.setVisibility(View.VISIBLE);
            indicatorLayout.removeAllViews();
            for (int i = 0; i < subContainerList.size(); i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = DeviceUtil.dp2px(2.5f);
                params.rightMargin = DeviceUtil.dp2px(2.5f);
                ImageView imageView = new ImageView(getActivity());
                imageView.setLayoutParams(params);
                imageView.setBackgroundResource(R.drawable.bg_video_indicator_point);
                if (i == currentPageIndex) {
                    imageView.setAlpha(1.0f);
                } else {
                    imageView.setAlpha(0.3f);
                }
                indicatorLayout.addView(imageView);
            }
        } else {
            indicatorLayout.setVisibility(View.GONE);
            indicatorLayout.removeAllViews();
        }
    }

    /**
     * Posts the manager UI switch to the UI thread; it does nothing once the activity reference is
     * null.
     */
    public void giveMeManager(final boolean isManager, final boolean isFromMangerConfirm) {
        LogUtils.d(TAG, "giveMeManager");
        if (videoChatActivity == null) {
            return;
        }
        videoChatActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switchUiByManagerFlag(isManager, isFromMangerConfirm);
            }
        });
    }

    /**
     * Mode 2 turns the user into a listener: banMicMode becomes 2 and the microphone closes. Any
     * other value clears the ban and reopens the microphone. Each change shows a toast.
     */
    public void changeMode(final int modeChangeTo) {
        // 改变flag，开关麦克风
        LogUtils.d(TAG, "changeMode");


        videoChatActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                LogUtils.d(TAG, "changeMode " + modeChangeTo);
                if (modeChangeTo == 2) {
                    banMicMode = 2;
                    mIvMuteMic.setSelected(true);
                    muteImage.setSelected(true);
                    muteText.setText("关闭静音");
                    // 静音
                    MeetingManager.getInstance().closeMicrophone();
                    ToastUtils.show(R.string.chat_video_set_listener_mode);
                } else {
                    banMicMode = 0;
                    mIvMuteMic.setSelected(false);
                    muteImage.setSelected(false);
                    muteText.setText("打开静音");
                    MeetingManager.getInstance().openMicrophone();
                    ToastUtils.show(R.string.chat_video_set_chat_mode);
                }
            }
        });

    }

    /**
     * Undoes the floating-window layout: it detaches the floating content, points the stores back
     * at the activity, stretches the grid to full size and sets the whiteboard's bottom margin to
     * 68dp.
     */
    public void resetFloatWindow() {
        LogUtils.d(TAG, "resetFloatWindow");
        FloatWindowManager.getInstance().detachFloatContentView();

        VideoStoresNew.getInstance().setVideoChatViewOperation(videoChatActivity);
        MessageStores.getInstance().setVideoChatViewRefrence(videoChatActivity);

        remotesView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        remotesView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

        // 设置白板大小
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mRlWhiteBoard.getLayoutParams();
        lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
        lp.height = FrameLayout.LayoutParams.MATCH_PARENT;
        lp.bottomMargin = DeviceUtil.dpTopx(videoChatActivity, 68);

    }

    /**
     * 点击悬浮窗按钮 开启悬浮窗并且finish当前的activity
     */
    public void showFloatWindow() {
        // Only goes ahead when the floating permission and background start are both granted and
        // no floating window is shown yet; otherwise the call does nothing.
        LogUtils.d(TAG, "showFloatWindow");
        if (PermissionUtils.checkFloatPermission(getActivity()) && AppUtils.canBackgroundStart(getActivity())
                && !FloatWindowManager.getInstance().isFloatWindowShow()) {
            // State is saved to the service before anything is detached, so a later onCreateView
            // can restore it.
            saveDataToService();
            FloatWindowManager.getInstance().setGroupId(roomId);
            // mFlVideo must leave the root layout before the floating window adds it, because a
            // view can have only one parent.
            mFlRootView.removeView(mFlVideo);

            // The SDK callback listener passes from this fragment to the service, so events keep
            // arriving after the activity finishes.
            SantiAvdCallbackManager.getInstance().removeCallbackListener(this);
            SantiAvdCallbackManager.getInstance().addCallbackListener(floatVideoService);
            FloatWindowManager.getInstance().createFloatWindow(videoChatActivity, mFlVideo);

            VideoStoresNew.getInstance().setVideoChatViewOperation(floatVideoService);
            MessageStores.getInstance().setVideoChatViewRefrence(floatVideoService);

            // The activity is finished while the call continues in the floating window; onDestroy
            // sees the window showing and does not leave the room.
            videoChatActivity.finish();
            if (null != tmpDetachedVideoMap) {
                tmpDetachedVideoMap.clear();
            }
        }
    }

    /**
     * Hands the join mode, whiteboard button state, manager flag and the shared video lists to the
     * service so that the floating window and a later restore use the same state.
     */
    private void saveDataToService() {
        floatVideoService.setJoinMode(joinMode);
        floatVideoService.setShowMyBoard(mIvWhiteBoard.isSelected());
        floatVideoService.setShowMyBoard(createWhiteBoardLayout.isSelected());
        floatVideoService.setManagerFlag(isRoomManager);
        floatVideoService.setVideoUserIdList(videoUserIdList);
        floatVideoService.setNewArriveUsersWhenFullScreen(newArriveUsersWhenFullScreen);
        floatVideoService.setTmpDetachedVideoMap(tmpDetachedVideoMap);
        floatVideoService.setPublishScreenMap(publishScreenMap);
    }

    /**
     * 根据是否为主持人切换界面
     *
     * @param isManager
     */
    private void switchUiByManagerFlag(boolean isManager, boolean isFromMangerConfirm) {
        // Becoming manager forces interactive mode through changeMode(0), which clears any
        // microphone ban and opens the microphone; manager mode also makes the microphone button
        // clickable again.
        if (isManager && joinMode != 0) {
            changeMode(0);
        }
        if (isManager) {
            mIvMuteMic.setClickable(true);
        }
        if (isManager) {
            // Lets allSilence skip its next "mute lifted" toast.
            isJustBeingManagerGlobal = true;

            if (isJustBeingManager) { // 如果是刚刚成为管理员
                isJustBeingManager = false;
            }
            // When the role comes from another user's handover rather than from this user's own
            // confirmed request, the user is told, and any whiteboard they had open is closed.
            if (!isFromMangerConfirm) {
                // toast：主持人把管理权给了你
                ToastUtils.show(R.string.chat_video_being_manager);
                // 先关闭原先的白板
                if (mWhiteboard != null) {
                    dealWhiteBoard(false);
                }
                mIvWhiteBoard.setSelected(false);
                createWhiteBoardLayout.setSelected(false);
            }
            // The all-mute button switches from "apply for manager" to the manager's mute-all
            // action, and the manager controls are raised above overlapping views.
            mIvMuteAll.setImageResource(R.drawable.video_all_no_speech);
            mTvMuteAll.setText(R.string.chat_video_all_member_mute);
            muteAllText.setText("全员静音");
            allMuteImage.setImageResource(R.drawable.video_commucaiton_video_all_mute_btn);
            addPersonView.bringToFront();
            mIvMuteAll.bringToFront();
            mIvWhiteBoard.bringToFront();
            isRoomManager = true;

            // Video render is refreshed so the tiles reflect the new manager state.
            SantiVideoManager.getInstance().refreshVideoRender();
        } else {
            // Losing the role resets both just-became-manager flags and turns the all-mute button
            // back into the manager request.
            isJustBeingManagerGlobal = false;
            isJustBeingManager = true;
            mIvMuteAll.setImageResource(R.drawable.want_manager);
            mTvMuteAll.setText(R.string.chat_video_manager_application);
            muteAllText.setText("申请管理员");
            allMuteImage.setImageResource(R.drawable.want_manager);
            isRoomManager = false;
        }
    }

    /**
     * INVISIBLE keeps the button's space in the layout while it cannot be tapped.
     */
    private void changeCarmeraState(boolean isOpen) {
        if (changeCameraImage != null) {
            changeCameraImage.setVisibility(isOpen ? View.VISIBLE : View.INVISIBLE);
            changeCameraImage.setClickable(isOpen);
        }
    }

    /**
     * Opening the more menu also refreshes the whiteboard button's title from the current owner.
     */
    private void changeMoreMenuVisiable(boolean isOpen) {
        if (moreMenuLayout != null) {
            moreMenuLayout.setVisibility(isOpen ? View.VISIBLE : View.GONE);
            if (isOpen) {
                handleWhiteBoard();
            }
        }
    }


    /**
     * Handles every control. Taps that come too quickly after the last one are dropped first, and
     * each case checks its own preconditions before calling MeetingManager or the stores.
     */
    @Override
    public void onClick(View v) {

        if (ClickRuleUtil.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            // Microphone toggle: a non-manager under a ban gets the ban reason instead, and
            // observers cannot open the microphone at all.
            case R.id.iv_mute:
            case R.id.iv_mute_mic:
                // 静音/开麦
                if (banMicMode > 0 && !VideoStoresNew.getInstance().isCurrentUserManager()) {
                    if (banMicMode == 1) {
                        ToastUtils.show(R.string.chat_video_forbidden);
                    } else if (banMicMode == 2) {
                        ToastUtils.show(R.string.chat_video_set_listener_mode);
                    }
                    return;
                }
                if (joinMode == 2 && videoChatActivity != null) {
                    Toast.makeText(videoChatActivity, R.string.chat_video_without_permission_open_microphone, Toast.LENGTH_SHORT).show();
                    return;
                }

                boolean isMicrophoneSelected = v.isSelected();
                // After the toggle, the icon and label are read back from the real microphone
                // state instead of being flipped, so they cannot drift from it.
                MeetingManager.getInstance().openCloseMicrophone();
                muteImage.setSelected(!MeetingManager.getInstance().isOpenMicrophone());
                // The user's own video tile also shows the mute mark.
                muteText.setText(muteImage.isSelected() ? "关闭静音" : "打开静音");

                //调用renderView的设置自己的麦克风状态
                muteMySelf(muteImage.isSelected());
                break;
            case R.id.iv_hands_free:
            case R.id.iv_hand_free:
                // 扬声器/听筒
                MeetingManager.getInstance().openCloseSpeaker();
                // Only the tapped speaker icon flips; the other speaker icon keeps its state.
                v.setSelected(!v.isSelected());
                break;
            case R.id.iv_video:
                // 打开关闭摄像头
                if (ClickRuleUtil.isFastClick()) {
                    return;
                }
                // A user who is sharing their own screen cannot open the camera.
                if (isOpenScreenShare() && SantiVideoUtils.getInstance().isSelfShareScreen()) {
                    ToastUtils.show("已开启共享屏幕，不能打开摄像头");
                    return;
                }
                // Cameras plus one slot for an active screen share may not exceed 8 when turning
                // the camera on: 8 cameras and 1 screen give 9 and are refused, while 8 cameras
                // with no screen are allowed. Turning the camera off (icon selected) is never
                // blocked by this check.
                int screenCount = isOpenScreenShare() ? 1 : 0;
                if ((MeetingManager.getInstance().getMVideo().getPublishedCameras().size() + screenCount > 8) && !v.isSelected()) {
                    Toast.makeText(videoChatActivity, "当前视频已达最大人数", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only interactive participants (mode 0) may use the camera, and only while the
                // room connection is working.
                if (joinMode != 0 && videoChatActivity != null) {
                    Toast.makeText(videoChatActivity, R.string.chat_video_no_permission_open_camera, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!RoomManager.getInstance().getRoom().isWorking()) {
                    Toast.makeText(videoChatActivity, "当前网络环境不佳，请稍后再试", Toast.LENGTH_SHORT).show();
                    return;
                }
                LogUtils.i(TAG, "onClick: " + v.isSelected());
                MeetingManager.getInstance().openCloseCamera();
                LogUtils.d(TAG, cameraMutedUsersList.size() + "=cameraMutedUsersList");
                // The icon reflects whether the local camera is really published after the toggle,
                // and the switch-camera button follows it.
                v.setSelected(MeetingManager.getInstance().getMVideo().ispublishedLocalCamera());

                changeCarmeraState(v.isSelected());

                break;
            // Hang-up: a manager with more than one video user chooses between transferring the
            // role and ending the call; everyone else leaves directly.
            case R.id.iv_hang_up_btn:
            case R.id.iv_hang_up:
                // 如果主持人单人在会议中，则直接挂断
                if (isRoomManager && videoUserIdList.size() > 1) {
                    showHangupPopWindow();
                    return;
                }
                handleHangup();
                break;
            case R.id.iv_mute_all:
            case R.id.iv_all_mute:
                // 管理员全员静音/申请管理
                if (isRoomManager) {
                    // The manager flips all-mute for everyone and is told which way it went.
                    boolean isSelected = !v.isSelected();
                    VideoStoresNew.getInstance().muteAll(isSelected);
                    if (videoChatActivity != null) {
                        Toast.makeText(videoChatActivity, (isSelected ? getString(R.string.chat_video_open) : getString(R.string.chat_video_close)) + getString(R.string.chat_video_all_mute), Toast.LENGTH_SHORT).show();
                    }
                    v.setSelected(!v.isSelected());
                } else {
                    // A non-manager observer raises a hand, an interactive participant asks to
                    // become manager, and any other mode is told there is no permission.
                    if (joinMode == 2) {
                        VideoStoresNew.getInstance().raiseHands("");
                        return;
                    }
                    if (joinMode == 0) {
                        VideoStoresNew.getInstance().changeManager("", true, true);
                        return;
                    }

                    if (videoChatActivity != null) {
                        Toast.makeText(videoChatActivity, R.string.chat_video_no_permission_to_sel, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.video_float_btn:
                // Floating button: a missing floating permission, missing background start, or
                // both, each lead to its own prompt; only with both granted is the floating window
                // opened.
                if (videoChatActivity == null) return;
                // 先判断有没有后台弹出界面权限
                if (!PermissionUtils.checkFloatPermission(videoChatActivity) && !AppUtils.canBackgroundStart(getActivity())) { // 弹出提示
                    showBackgroundStartPermissionTipDialog(true);
                } else if (!PermissionUtils.checkFloatPermission(videoChatActivity)) {
                    PermissionUtils.showPermissionTipDialog(videoChatActivity,
                            getResources().getString(R.string.float_window_permission_tip), "float", VideoChatActivity.PERMISSION_FLOAT_REQUEST_CODE);
                } else if (!AppUtils.canBackgroundStart(getActivity())) { // 弹出提示
                    showBackgroundStartPermissionTipDialog(false);
                } else {
                    showFloatWindow();
                }
                break;
            case R.id.ll_video_add_member:
                // The status bar turns black while the member dialog is open and goes back to the
                // header colour when it is dismissed.
                ImmersionBar.with(getActivity())
                        .statusBarColor(R.color.black)
                        .fitsSystemWindows(true)
                        .init();
                // 点击添加按钮，添加新的人员进会
                memberDialog = new VideoMemberDialog(getActivity());
                memberDialog.show();
                memberDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        ImmersionBar.with(getActivity())
                                .statusBarColor(R.color.color_image_grid_header)
                                .fitsSystemWindows(true)
                                .init();
                    }
                });
                break;
            case R.id.save_whiteboard:
                if (DeviceUtil.isFastClick()) return;

                // Renders the whiteboard's drawing surface into an ARGB_8888 bitmap of the same
                // size; a failure is only printed and bitmap stays null.
                Bitmap bitmap = null;
                try {
                    bitmap = Bitmap.createBitmap(whiteboardView.drawView.getWidth(), whiteboardView.drawView.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    whiteboardView.drawView.draw(canvas);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The file goes into a folder per group under the image directory, named with the
                // user id and the current time in milliseconds, so each save gets a new name; the
                // folder is created if missing.
                String file = FileUtil.getImageFilePath() + VideoStoresNew.getInstance().getChatInfo().groupId + File.separator + LoginKVUtil.getInstance().getCurrentUser().id + "_" + System.currentTimeMillis() + ".png";
                File whiteboardFilePath = new File(FileUtil.getImageFilePath() + VideoStoresNew.getInstance().getChatInfo().groupId);
                if (!whiteboardFilePath.exists()) {
                    whiteboardFilePath.mkdirs();
                }
                boolean isSuccess = FileUtil.saveBitmap(bitmap, file);
                if (isSuccess) {
                    if (videoChatActivity != null) {
                        ToastUtils.show(R.string.chat_video_white_save2group);
                    }
                    // A saved image is also sent into the group chat for this room.
                    MessageStores.getInstance().sendWhiteBoardToGroup(videoChatActivity, file, file, videoHandler, roomId);
                } else {
                    if (videoChatActivity != null) {
                        ToastUtils.show(R.string.chat_video_save_fail);
                    }
                }
                break;
            // Switching between front and back camera is silently ignored while this user shares
            // their screen, and is refused while the room connection is down.
            case R.id.iv_change_camera:
                // 切换前后摄像头
                if ((isOpenScreenShare() && SantiVideoUtils.getInstance().isSelfShareScreen())) {
                    return;
                }
                if (!RoomManager.getInstance().getRoom().isWorking()) {
                    Toast.makeText(videoChatActivity, "当前网络环境不佳，请稍后再试", Toast.LENGTH_SHORT).show();
                    return;
                }
                MeetingManager.getInstance().frontBackCameraSwitch();
                break;
            case R.id.iv_open_more_menu:
                // The more-menu toggle also moves the whiteboard's bottom margin between the open
                // and closed sizes.
                v.setSelected(!v.isSelected());
                changeWhiteBoardParams(v.isSelected()?1:2);
                // 开启关闭更多按钮
                changeMoreMenuVisiable(v.isSelected());
                break;
            case R.id.iv_bb:
            case R.id.rl_create_white_board:
                // Whiteboard and screen share exclude each other.
                if (isOpenScreenShare()) {
                    ToastUtils.show("已开启共享屏幕，不能开启白板");
                    return;
                }
                // If no board is bound, or a board is already showing, no new local board is
                // opened. The user is allowed to close only a shared board they own; for anyone
                // else's board the owner's name is shown in a toast.
                if (mWhiteboard == null || mWhiteboard.isVisible()) {
                    if (videoChatActivity != null) {
                        MWhiteboard.Whiteboard whiteboard = SantiAvdCallbackManager.getInstance()
                                .getWhiteboard();
                        if (whiteboard == null) {
                            return;
                        }
                        String ownerId = whiteboard.get_ownId();
                        if (!StringUtils.isBlank(ownerId)
                                && ownerId.equals(LoginKVUtil.getInstance().getCurrentUser().id)) {
                            dealWhiteBoard(false);
                            return;
                        }
                        ToastUtils.show(MeetingManager.getInstance().getMUserManager().getUserName(ownerId) +
                                "正在使用白板，请稍后再试");
                    }
                    return;
                }
                // Reached only when mWhiteboard is bound and hidden; the local board opens and the
                // button flips to selected.
                dealWhiteBoard(true);
                v.setSelected(!v.isSelected());
                break;
            case R.id.rl_screen_share:
                // Screen share needs the feature enabled and no visible whiteboard before
                // handleScreenShare runs.
                if (!isScreenShareEnable) {
                    ToastUtils.show("手机端暂不支持");
                    return;
                }
                if (mWhiteboard != null && mWhiteboard.isVisible()) {
                    ToastUtils.show("已开启白板，不能开启共享屏幕");
                    return;
                }
                handleScreenShare();
                break;
            default:
                break;
        }
    }

    /**
     * 处理挂断：关闭自己的白板、退出房间并通知服务器
     */
    final void handleHangup() {
        // This user's own whiteboard is closed even on repeated taps; only the first call goes
        // past the isQuit check.
        closeLocalWhiteBoard();
        if (isQuit) {
            return;
        }
        // The flag is set before leaving the room so that a second tap cannot send a second quit
        // message. The steps then run in order: leave the room, stop the timer, tell the server,
        // finish the activity.
        isQuit = true;
        SantiVideoManager.quitRoom();
        SantiAvdCallbackManager.getInstance().stopTime();
        Tlog.i("ccVideo", TAG + "click hangup sendQuitMsgToServer: Normal Quit");
        sendQuitMsgToServer();
        if (videoChatActivity != null) {
            videoChatActivity.finish();
        }
    }

    /**
     * 挂断弹窗：转让主持人或结束会议
     */
    private void showHangupPopWindow() {

        // Builds the manager's hang-up popup, centred over the root layout; each choice dismisses
        // it first.
        popWindow = new HangupPopWindow(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DeviceUtil.isFastClick()) return;
                switch (view.getId()) {
                    case R.id.ll_pop_transfer_manager:// 转让主持人
                        if (popWindow != null) {
                            popWindow.dismiss();
                        }
                        // The role can be transferred only while other participants remain; with
                        // none, the manager hangs up and the room is closed.
                        if (getActivity() instanceof VideoChatActivity) {
                            // 如果参会人员数量大于0 则 转让主持人
                            if (MeetingManager.getInstance().getMUserManager().getParticipantsCount() > 0) {
                                ((VideoChatActivity) getActivity()).showTransferManagerFragment();
                            } else {
                                handleHangup();
                                VideoStoresNew.getInstance().closeVideoChatRoom();
                            }
                        }
                        break;
                    case R.id.ll_pop_ending_meet:// 结束会议
                        if (popWindow != null) {
                            popWindow.dismiss();
                        }
                        String isMeeting = "通话";
                        if (VideoStoresNew.getInstance().isMeeting()) {
                            isMeeting = "会议";
                        }
                        // Ending asks for confirmation; the title uses the meeting or call wording
                        // depending on isMeeting, and confirming hangs up and closes the room for
                        // everyone.
                        new android.app.AlertDialog.Builder(getActivity())
                                .setTitle("确定结束" + isMeeting)
                                .setMessage("所有人离开" + isMeeting + "," + isMeeting + "结束")
                                .setPositiveButton(R.string.common_confirm, (dialog, which) -> {
                                    handleHangup();
                                    VideoStoresNew.getInstance().closeVideoChatRoom();
                                    dialog.dismiss();
                                })
                                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                                    dialog.dismiss();
                                }).show();
                        break;
                    default:
                        break;
                }
            }
        });
        popWindow.showAtLocation(mFlRootView, Gravity.CENTER, 0, 0);
    }

    public void hideMemberDialog() {
        if (memberDialog != null) {
            memberDialog.dismiss();
        }
    }

    /**
     * Only updates the microphone icon and label to muted; the microphone itself is not touched.
     */
    public void closeMicrophone() {
        muteImage.setSelected(true);
        muteText.setText("关闭静音");
    }

    /**
     * Only resets the camera icon and hides the switch-camera button; the camera itself is not
     * touched.
     */
    public void closeCamera() {
        videoImage.setSelected(false);
        changeCarmeraState(false);
    }

    /**
     * Resyncs the microphone and camera controls from MeetingManager's actual state.
     */
    public void refreshMicCameraState() {
        muteImage.setSelected(!MeetingManager.getInstance().isOpenMicrophone());
        muteText.setText(!MeetingManager.getInstance().isOpenMicrophone() ? "关闭静音" : "打开静音");
        videoImage.setSelected(MeetingManager.getInstance().isOpenCamera());
        changeCarmeraState(MeetingManager.getInstance().isOpenCamera());
    }

    /**
     * Explains the missing permission; the float flag picks the text that also covers the floating
     * permission. Confirming opens this app's system settings page, built from the package name,
     * with request code 5, and onActivityResult only passes the result to super.
     */
    public void showBackgroundStartPermissionTipDialog(boolean isFloatWindow) {
        String content = getString(isFloatWindow ? R.string.float_and_background_start_permission_tip : R.string.background_start_permission_tip);
        HintTitleDialog dialog = new HintTitleDialog.HintTitleDialogBuilder(getActivity())
                .content(content)
                .textContentColor(R.color.rgb_666666)
                .textColor(R.color.rgb_666666, R.color.rgb_0A8DFF)
                .button1(R.string.cancel, new HintTitleDialog.OnBtnClickListener() {
                    @Override
                    public void onClick(HintTitleDialog d) {
                        d.dismiss();
                    }
                })
                .button2(R.string.sure, new HintTitleDialog.OnBtnClickListener() {
                    @Override
                    public void onClick(HintTitleDialog d) {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                                .setData(Uri.parse("package:" + getActivity().getPackageName()));
                        startActivityForResult(intent, 5);
                        d.dismiss();
                    }
                })
                .build();
        dialog.show(getActivity().getSupportFragmentManager(), "permission_tip");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 在自己的视频view上显示麦克风状态
     *
     * @param isMute
     */
    private void muteMySelf(boolean isMute) {
        // Only the visible page is searched; the first tile whose user id matches the current user
        // gets the mute mark, and every child is cast to MyT3VideoView.
        for (int i = 0; i < remotesView.getChildCount(); i++) {
            MyT3VideoView videoView = (MyT3VideoView) remotesView.getChildAt(i);
            if (videoView.getVideoParams().getUserId().equals(LoginKVUtil.getInstance().getCurrentUser().id)) {
                videoView.setIvMuteMySelf(isMute);
                break;
            }
        }
    }

    /**
     * Converts the bean to a User and runs the normal leave handling.
     */
    public void removeUserVideo(UserInfoBean user) {
        handleUserLeaveRoom(tranUserInfoBean2User(user));
    }


    /**
     * 点击视频：切换为单个视频全屏，或恢复多人视频
     *
     * @param view 被点击的视频view
     */
    private void handleVideoZoom1(View view) {
        // Toggles between one video alone and the grid. Any exception is printed and the layout
        // stays as it was at that point.
        try {
            // 暂存列表为空表示打开全屏，反之则是恢复多人视频
            if (tmpDetachedVideoMap.size() == 0) {
                // 全屏下去除其余view
                if (view instanceof T3VideoView && remotesView.getChildCount() > 1) {
                    // Full screen needs a T3VideoView on a page with more than one child. Every
                    // other child is remembered with its index and then removed, so the page holds
                    // only the tapped video, which gets its avatar and a normal-quality
                    // subscription.
                    String tag = ((T3VideoView) view).getVideoParams().getUserId();
                    for (int i = 0; i < remotesView.getChildCount(); i++) {
                        T3VideoView currentView = (T3VideoView) remotesView.getChildAt(i);

                        if (!TextUtils.equals(currentView.getVideoParams().getUserId(), tag)) {
                            tmpDetachedVideoMap.put(currentView, i);
                        }
                    }

                    for (Map.Entry<T3VideoView, Integer> entry : tmpDetachedVideoMap.entrySet()) {
                        T3VideoView key = entry.getKey();
                        remotesView.removeView(key);
                    }
                    // 加载当前视频的用户头像
                    SantiVideoManager.getInstance().loadUserAvatarOrDefault((T3VideoView) view, tag);

                    //处理订阅流的尺寸
                    try {
                        String deviceId = ((T3VideoView) view).getBindDeviceId();
                        MeetingManager.getInstance().getMVideo().changeSubscribedVideoQuality(deviceId,
                                VideoOptions.VideoQuality.quality_normal);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // 恢复多人视频
                for (View page : subContainerList) {
                    ((NineLayoutView) page).removeAllViews();
                }
                // Going back to the grid empties every page and adds all of MeetingManager's video
                // views again in list order. Users who arrived meanwhile are then added, and both
                // holding lists are cleared so the next tap zooms in again.
                for (T3VideoView videoView : MeetingManager.getInstance().getVideoViewList()) {
                    addSingleT3VideoView(videoView);
                    MeetingManager.getInstance().getMUserManager().getUser(videoView.getBindUserId());
                    SantiVideoManager.getInstance().loadUserAvatarOrDefault(videoView, videoView.getBindUserId());
                }
                for (User user : newArriveUsersWhenFullScreen) {
                    addNewUserVideo(user, false);
                }
                newArriveUsersWhenFullScreen.clear();
                tmpDetachedVideoMap.clear();

                //处理回到多人视频时 订阅的流的尺寸
                try {
                    String deviceId = ((T3VideoView) view).getBindDeviceId();
                    MeetingManager.getInstance().getMVideo().changeSubscribedVideoQuality(deviceId, VideoOptions.VideoQuality.quality_normal);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * id 为当前新进来的user
     * 新来一个人，刷新界面
     *
     * @param user
     */
    @Override
    void addNewUserVideo(User user, boolean isFromCurrentActivityInvite) {
        // Adds the user to the members if missing. A user who already has a view only gets a
        // render refresh and their loading animation stopped. A new user is recorded, gets a view,
        // and is placed in the grid.
        if (!meetingMembers.contains(user)) {
            meetingMembers.add(user);
        }

        String userId = user.getUserId();
        List<T3VideoView> videoViewList = MeetingManager.getInstance().getVideoViewList();
        if (videoUserIdList.contains(userId)) {
            //1.处理摄像头的流（可能一个用户有多个流）
            SantiVideoManager.getInstance().refreshVideoRender();
            //2.处理用户头像处理
            for (T3VideoView videoViewRemove : getVideoList()) {
                String tag = videoViewRemove.getVideoParams().getUserId();
                if (user.getUserId().equals(tag)) {
                    videoViewRemove.stopLoadAnim();
                    break;
                }
            }
            handleMoreMenuShow();
            return;
        }
        // The id is recorded before the view-list check, so a user is counted even when no view is
        // created for them.
        videoUserIdList.add(userId);
        // No view is created once MeetingManager holds more than 200 views.
        if (null != videoViewList && videoViewList.size() <= 200) {
            T3VideoView videoView = null;
            // The invite overlay is shown only when the current user is the caller, the new user
            // is someone else, and the invite came from this activity.
            if (VideoStoresNew.getInstance().getChatInfo().caller != null
                    && LoginKVUtil.getInstance().getCurrentUser().id.equals(VideoStoresNew.getInstance().getChatInfo().caller.id)) {
                boolean isSelf = user.getUserId().equals(LoginKVUtil.getInstance().getCurrentUser().id);
                if (!isSelf && isFromCurrentActivityInvite) { // 如果是创建人，并且不是自己，则展示蒙层
                    videoView = createVideoView(user, true);
                } else {
                    videoView = createVideoView(user, false);
                }
            } else {
                videoView = createVideoView(user, false);
            }

            // Pages are resized for the new member count before the view is placed, so
            // addSingleT3VideoView finds a page with a free slot.
            setSubContainerList();
            addSingleT3VideoView(videoView);

            SantiVideoManager.getInstance().loadUserAvatarOrDefault(videoView, user.getUserId());
            // The view is also registered with MeetingManager, whose list is used to rebuild the
            // grid after full screen and after a floating-window restore.
            MeetingManager.getInstance().addVideoView(videoView);
        }

        if (null != videoChatActivity) {
            // The activity records this member in mode 0.
            videoChatActivity.setMemberModeMap(userId, 0);
        }
        handleMoreMenuShow();
    }

    /**
     * 刷新视频容器分页
     */
    @Override
    void refreshContainer() {
        fillViewContainer();
    }

    /**
     * Returns null when the activity is gone. Otherwise it builds a tile that crops its video to
     * fill the cell, shows the user's name when it is not blank and shows the manager badge for
     * the room's manager.
     */
    private T3VideoView createVideoView(User user, boolean isFromCurrentActivityInvite) {
        if (null == videoChatActivity) {
            return null;
        }
        MyT3VideoView v = new MyT3VideoView(videoChatActivity,
                RendererCommon.ScalingType.SCALE_ASPECT_FILL,
                false, true, isFromCurrentActivityInvite);

        if (!StringUtils.isBlank(user.getUserName())) {
            v.setUserName(user.getUserName());
        }

        // 展示管理图标
        v.showManagerFlag(VideoStoresNew.getInstance().isRoomManager(user.getUserId()));

        MeetingManager.VideoParams videoParams = new MeetingManager.VideoParams(user.getUserId(), user.getUserName());
        try {
            // 如果是屏幕共享的情况
            List<MScreen.ScreenWindow> screenWindows =
                    MeetingManager.getInstance().getScreen().getPublishedScreens();
            // Only the first published screen is checked: if its owner is this user, the tile is
            // marked as a screen and switched to fit scaling, so the shared screen is shown whole
            // instead of cropped.
            if (screenWindows != null && screenWindows.size() > 0) {
                String screenId = screenWindows.get(0).getId();
                String userId = MeetingManager.getInstance().getMUserManager()
                        .getOwnerId(screenId);
                if (!StringUtils.isBlank(userId)) {
                    if (user.getUserId().equals(userId)) {
                        videoParams.setDeviceType(MeetingManager.VideoParams.DeviceType.SCREEN);
                        v.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Tlog.i("ccVideo", TAG + " createVideoView setVideoParams: " + user.getUserName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A tap on any tile goes to the zoom toggle.
        v.setVideoParams(videoParams);

        //添加点击事件
        v.setOnTouchListener(videoViewTouchListener);
        return v;
    }

    /**
     * Shows the stop tip and the stop title while a full-screen share is published, and the start
     * title otherwise.
     */
    private void handleScreenShareTip() {
        boolean isPublishedScreen = MeetingManager.getInstance().getScreen().
                isPublishedScreen(MScreen.ScreenType.SCREEN_FULL);
        screenShareTipTv.setVisibility(isPublishedScreen ?
                View.VISIBLE : View.GONE);
        screenShareTitleTv.setText(isPublishedScreen ?
                R.string.video_share_screen_stop : R.string.video_share_screen);
    }

    /**
     * More than one user in the meeting shows the more menu; with fewer it is hidden only for
     * meetings, so a one-to-one call keeps whatever state it had.
     */
    private void handleMoreMenuShow() {
        // 显示更多按钮，如果有人，才显示
        List<User> meetingUsers = MeetingManager.getInstance().getMeetingUsers();
        if (meetingUsers != null && meetingUsers.size() > 1) {
            moreMenuTotalLayout.setVisibility(View.VISIBLE);
        } else {
            if (VideoStoresNew.getInstance().isMeeting()) {
                moreMenuTotalLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 用户离开房间，刷新界面
     *
     * @param user
     */
    @Override
    void handleUserLeaveRoom(User user) {
        // Removes a leaving user from every list and from the grid; errors in the middle are
        // printed, and the more-menu check still runs at the end.
        String nikeName = user.getUserName();
        try {
            nikeName = MeetingManager.getInstance().getMUserManager().getUser(user.getUserId()).getUserName();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            //处理用户列表
            List<T3VideoView> videoViewList = getVideoList();
            // Besides the user, any null or blank-id entries are removed with an iterator, which
            // is the safe way to delete during a loop.
            meetingMembers.remove(user);
            Iterator<User> iterator = meetingMembers.iterator();
            while (iterator.hasNext()) {
                User tmpUser = iterator.next();
                if (tmpUser == null || StringUtils.isBlank(tmpUser.getUserId())) {
                    iterator.remove();
                }
            }
            //处理Id列表
            videoUserIdList.remove(user.getUserId());
            //处理Invite邀请状态列表
            if (null != videoChatActivity.getInviterUserInfoBean()) {
                // Removing from the list inside a for-each loop would throw
                // ConcurrentModificationException on the next step, so the loop breaks right after
                // the removal.
                for (UserInfoBean inviteInfoBean : videoChatActivity.getInviterUserInfoBean()) {
                    if (inviteInfoBean.id.equals(user.getUserId())) {
                        videoChatActivity.getInviterUserInfoBean().remove(inviteInfoBean);
                        break;
                    }
                }
            }

            //从各个集合删除了其他用户后，将自己的位置调到第一个
            User selfUser = MeetingManager.getInstance().getMUserManager()
                    .getSelfUser();
            // While cameras plus one slot for an active screen share stay below 9, this user is
            // moved back to the first position.
            int openScreenShare = !isOpenScreenShare() ? 0 : 1;
            if (MeetingManager.getInstance().getMVideo().getPublishedCameras().size() +
                    openScreenShare < 9) {
                meetingMembers.remove(selfUser);
                meetingMembers.add(0, selfUser);
            }

            //处理首页
            for (T3VideoView videoViewRemove : videoViewList) {
                // The leaving user's view is unregistered, disposed and taken off its page, the
                // pages are recounted, and it is dropped from the local list. The loop stops right
                // away since that list was just changed.
                String tag = videoViewRemove.getVideoParams().getUserId();
                if (TextUtils.equals(tag, user.getUserId())) {
                    videoViewRemove.stopLoadAnim();
                    //处理页面
                    MeetingManager.getInstance().removeVideoView(videoViewRemove);
                    videoViewRemove.dispose();
                    removeSingleT3VideoView(videoViewRemove);
                    refreshContainer();
                    videoViewList.remove(videoViewRemove);
                    break;
                }
            }
            //处理Surface
            SantiVideoManager.getInstance().refreshVideoRender();
            //处理Map
            userModeMap.remove(user.getUserId());
            // The activity records the leaving member in mode 2.
            if (null != videoChatActivity) {
                videoChatActivity.setMemberModeMap(user.getUserId(), 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        handleMoreMenuShow();
    }

    /**
     * A shared whiteboard has appeared. The board button's title updates if it is this user's own
     * board. Unless the local board is showing, the board takes over the video area with its
     * drawing tool selected.
     */
    @Override
    void onNotifyShareBoard(MWhiteboard.Whiteboard whiteboard) {
        if (SantiAvdCallbackManager.getInstance().isSelfWhiteBoard()) {
            whiteBoardTitleTv.setText(getString(R.string.video_close_board));
        }

        if (isLocalWhite) {
            return;
        }

        // toolView is used without a null check here, unlike in the restore path of onCreateView.
        whiteboardView.setVisibility(View.VISIBLE);
        whiteboardView.toolView.setVisibility(View.VISIBLE);
        whiteboardView.toolView.ll_draw_tool.setVisibility(View.VISIBLE);
        whiteboardView.toolView.rb_draw_tool.setChecked(true);

        dealWhitLaoyout(true);
    }

    /**
     * Mirrors the share callback: the title resets for this user's own board, and the grid comes
     * back unless the local board is showing.
     */
    @Override
    void onCloseBoardNotify() {
        if (SantiAvdCallbackManager.getInstance().isSelfWhiteBoard()) {
            whiteBoardTitleTv.setText(getString(R.string.video_create_block));
        }

        if (isLocalWhite) {
            return;
        }

        dealWhitLaoyout(false);
    }

    /**
     * Records the screen's owner, switches that owner's tile on the visible page to fit scaling
     * and refreshes the share tip.
     */
    @Override
    public void onScreenPublishNotify(String screenId) {
        String ownerId = MeetingManager.getInstance().getMUserManager().getOwnerId(screenId);
        publishScreenMap.put(screenId, ownerId);
        resetVideoViewScaleType(ownerId, RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        handleScreenShareTip();
    }

    /**
     * Forgets the screen's owner and refreshes the tip; the owner's tile keeps its fit scaling.
     */
    @Override
    public void onScreenUnPublishNotify(String screenId) {
        publishScreenMap.remove(screenId);
        handleScreenShareTip();
    }

    /**
     * Reorders the shared member list when someone publishes a camera, then refreshes the render
     * to match.
     */
    @Override
    public void onPublishCameraNotify(String cameraId) {
        String onwerId = MeetingManager.getInstance().getMUserManager().getOwnerId(cameraId);
        User remoteUser = MeetingManager.getInstance().getMUserManager().getUser(onwerId);
        User selfUser = MeetingManager.getInstance().getMUserManager().getSelfUser();
        List<T3VideoView> videoViewList = MeetingManager.getInstance().getVideoViewList();

        meetingMembers = VideoStoresNew.getInstance().getMeetingMembers();
        int cameraCount = MeetingManager.getInstance().getMVideo().getPublishedCameras().size();
        int openScreenShare = !isOpenScreenShare() ? 0 : 1;
        // 自己未开摄像头时
        if (!MeetingManager.getInstance().isOpenCamera()) {
            // With this user's camera off and fewer than 9 cameras plus screen, this user goes
            // first, and the publisher goes to the end if any view after the first has no video.
            // From 9 up, the publisher goes first and this user goes last. For example, 3 cameras
            // and no screen is below 9, so this user stays in front.
            if (cameraCount + openScreenShare < 9) {
                meetingMembers.remove(selfUser);
                meetingMembers.add(0, selfUser);
                for (int i = 1; i < videoViewList.size(); i++) {
                    T3VideoView tempView = videoViewList.get(i);
                    if (!tempView.hasVideo()) {
                        meetingMembers.remove(remoteUser);
                        meetingMembers.add(remoteUser);
                        break;
                    }
                }
            } else {
                //我不开摄像头，调整第一个人的位置即可
                meetingMembers.remove(selfUser);
                meetingMembers.remove(remoteUser);
                meetingMembers.add(0, remoteUser);
                meetingMembers.add(selfUser);
            }
        } else {
            // With this user's camera on, this user always goes first; another publisher goes to
            // the end if any view after the first has no video.
            meetingMembers.remove(selfUser);
            meetingMembers.add(0, selfUser);
            if (!remoteUser.equals(selfUser)) {
                for (int i = 1; i < videoViewList.size(); i++) {
                    T3VideoView tempView = videoViewList.get(i);
                    if (!tempView.hasVideo()) {
                        meetingMembers.remove(remoteUser);
                        meetingMembers.add(remoteUser);
                        break;
                    }
                }
            }
        }
        SantiVideoManager.getInstance().refreshVideoRender();
    }

    /**
     * When a camera is unpublished, its owner goes to the end and this user goes first, unless the
     * activity is already finishing.
     */
    @Override
    public void onUnPublishCameraNotify(String cameraId) {
        if (getActivity().isFinishing()) {
            return;
        }
        String onwerId = MeetingManager.getInstance().getMUserManager().getOwnerId(cameraId);
        User remoteUser = MeetingManager.getInstance().getMUserManager().getUser(onwerId);
        User selfUser = MeetingManager.getInstance().getMUserManager().getSelfUser();

        meetingMembers = VideoStoresNew.getInstance().getMeetingMembers();
        meetingMembers.remove(remoteUser);
        meetingMembers.add(remoteUser);
        meetingMembers.remove(selfUser);
        meetingMembers.add(0, selfUser);
        SantiVideoManager.getInstance().refreshVideoRender();
    }

    @Override
    public void onAudioLevelNotify(Map<String, Integer> um) {
        super.onAudioLevelNotify(um);
        // An error while updating speaker marks is logged instead of thrown.
        try {
            speakerVoiceVolumeLevel(um);
        }catch (Exception e){
            LogUtils.YfcDebug("异常："+e.getMessage());
        }

    }

    /**
     * 表示发言人的音量变化了
     *
     * @param um
     */
    private void speakerVoiceVolumeLevel(Map<String, Integer> um) {
        // A tile on the visible page shows the speaking mark when its user's level is above 0;
        // users missing from the map count as silent.
        for (int i = 0; i < remotesView.getChildCount(); i++) {
            MyT3VideoView videoView = (MyT3VideoView) remotesView.getChildAt(i);
            Integer level = um.get(videoView.getVideoParams().getUserId());
            boolean isSpeaking = level != null && level > 0;//说话状态
            videoView.setIvVoiceVolumeLevel(isSpeaking ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 重置图像缩放大小
     *
     * @param userId
     * @param scaleType
     */
    private void resetVideoViewScaleType(String userId, RendererCommon.ScalingType scaleType) {
        // Only the first matching tile on the visible page changes; tiles on other pages are not
        // touched.
        for (int i = 0; i < remotesView.getChildCount(); i++) {
            T3VideoView videoView = (T3VideoView) remotesView.getChildAt(i);
            if (TextUtils.equals(userId, videoView.getVideoParams().getUserId())) {
                videoView.setScalingType(scaleType);
                break;
            }
        }
    }

    /**
     * 启动计时器
     */
    @Override
    void startChronometer() {
        // Shows the timer once someone else has joined or when this is a meeting; only meetings
        // also show the meeting-started text. Otherwise nothing changes and the waiting text
        // stays.
        if (MeetingManager.getInstance().getMeetingUsers().size() > 1 || VideoStoresNew
                .getInstance().isMeeting()) {
            wattingConnectTextView.setVisibility(View.GONE);
            communicationTimeChronometer.setVisibility(View.VISIBLE);
            if (VideoStoresNew.getInstance().isMeeting()) {
                beginMeetingText.setVisibility(View.VISIBLE);
            } else {
                beginMeetingText.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Shared by every video tile. It is ignored while the floating window is showing, and toggles
     * zoom when the finger lifts.
     */
    private View.OnTouchListener videoViewTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false leaves the touch unhandled while the video lives in the floating
            // window.
            if (FloatWindowManager.getInstance().isFloatWindowShow()) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                handleVideoZoom1(v);
            }
            // Returning true claims the gesture from ACTION_DOWN onward, which Android requires
            // for the later ACTION_UP to reach this listener.
            return true;
        }
    };

    /**
     * Delivered on the main thread; only the member-list update action is handled, by showing the
     * store's current count of chatting members.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SimpleEventMessage baseEventMessage) {
        if (baseEventMessage.getAction().equals("UpdateVideoMemberList")) {
            try {
                ArrayList<UserInfoBean> currentUserList = VideoStoresNew.getInstance().getChatingMembers();
                memberCountTv.setText(currentUserList.size() + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The time arrives in milliseconds and is formatted for the timer text.
     */
    @Override
    void onCommunicationCallback(int time) {
        communicationTimeChronometer.setText(TimeTransferUtils.msecToTime(time));
    }

    /**
     * When the account logs in elsewhere, the quit message is still sent to the server.
     */
    @Override
    public void sendQuitMsgFromMultiLogin() {
        sendQuitMsgToServer();
    }

    /**
     * Closes the shared whiteboard only when one exists, the bound board is visible and its owner
     * is the current user. The stored board is then cleared; failures are printed.
     */
    public void closeLocalWhiteBoard() {
        MWhiteboard.Whiteboard whiteboard = SantiAvdCallbackManager.getInstance()
                .getWhiteboard();
        if (whiteboard == null) {
            return;
        }
        if (mWhiteboard != null && mWhiteboard.isVisible()) {
            String ownerId = whiteboard.get_ownId();
            if (!StringUtils.isBlank(ownerId)
                    && ownerId.equals(LoginKVUtil.getInstance().getCurrentUser().id)) {
                try {
                    mWhiteboard.closeLocalBoard();
                    SantiAvdCallbackManager.getInstance().setWhiteboard(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * With a floating window showing, the call is left running for the service. Otherwise every
     * video view is disposed, the listener is removed and the room is left.
     */
    @Override
    public void onDestroy() {
        LogUtils.d(TAG, "onDestroy" + " isSendQuitMsg = " + isSendQuitMsg);
        super.onDestroy();
        if (!FloatWindowManager.getInstance().isFloatWindowShow()) {
            for (T3VideoView videoViewRemove : getVideoList()) {
                videoViewRemove.dispose();
            }
            SantiAvdCallbackManager.getInstance().removeCallbackListener(this);
            SantiVideoManager.quitRoom();
            // The quit message is sent only if it was not sent already.
            if (!isSendQuitMsg) {
                LogUtils.d(TAG, "onDestroy" + " sendQuitMsgToServer");
                Tlog.i("ccVideo", TAG + "onDestroy sendQuitMsgToServer: " + "Normal Quit");
                sendQuitMsgToServer();
            }
        }
    }

    @Override
    public void onDetach() {
        LogUtils.d(TAG, "onDetach");
        super.onDetach();
    }
}

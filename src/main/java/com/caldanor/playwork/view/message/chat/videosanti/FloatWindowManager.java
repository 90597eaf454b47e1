/*
 * Shows a minimized call as a small system overlay window and removes it again, as a lazily
 * created singleton. createFloatWindow fills the window with one of four views: a screen-share
 * view, the other party's video in a one-to-one video call, a camera preview for an incoming
 * one-to-one invite, or an audio status view. When nobody has answered yet, it also starts a
 * 60-second auto-close. A touch listener either drags the window or treats a near-stationary
 * release as a tap that hides it and calls the registered listener. removeFloatWindow detaches the
 * window, can dispose the videos and leave the room, and nulls the view fields that later calls
 * check. Unless the user is sharing their screen, chatInfo must be set before createFloatWindow,
 * and a click listener must be set before the first tap.
 */
package com.caldanor.playwork.view.message.chat.videosanti;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.priladex.avd.MWhiteboard;
import cn.priladex.avd.User;
import cn.priladex.manager.service.MeetingManager;
import cn.priladex.manager.view.T3VideoView;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.playwork.R;
import com.caldanor.playwork.common.mycamera.cameralibrary.JCameraView;
import com.caldanor.playwork.core.PlayWorkApplication;
import com.caldanor.playwork.stores.message.MessageStores;
import com.caldanor.playwork.stores.message.VideoStoresNew;
import com.caldanor.playwork.utils.DeviceUtil;

import java.util.List;

/**
 * 展示会议悬浮窗的逻辑和视图
 */
public class FloatWindowManager {
    private WindowManager windowManager;

    private String groupId;
    private boolean isShow;
    private View floatViewContainer;

    public void setChatInfo(VideoStoresNew.ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    public VideoStoresNew.ChatInfo getChatInfo() {
        return chatInfo;
    }

    private VideoStoresNew.ChatInfo chatInfo;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }


    private boolean isSingleVideo = false;

    private T3VideoView t3VideoView;
    private RelativeLayout remoteLayout;
    private RelativeLayout mRlWhiteBoard;

    private TextView audioStatusText;

    /**
     * The holder class is loaded only on the first getInstance call, so the single instance is
     * created lazily, and the JVM's class initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static FloatWindowManager instance = new FloatWindowManager();
    }

    public static FloatWindowManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 切换白板与远端视频区域的显示
     */
    private void dealWhitLaoyout(boolean isWhiteBoard) {
        if (remoteLayout != null && mRlWhiteBoard != null) {
            if (isWhiteBoard) {
                remoteLayout.setVisibility(View.GONE);
                mRlWhiteBoard.setVisibility(View.VISIBLE);
            } else {
                remoteLayout.setVisibility(View.VISIBLE);
                mRlWhiteBoard.setVisibility(View.GONE);
            }
        }
    }

    private OnFloatClickListener clickListener;

    /**
     * 悬浮窗点击事件
     */
    public void setOnFloatClickListener(OnFloatClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 悬浮窗点击事件接口
     */
    public interface OnFloatClickListener {
        void onFloatClick();
    }

    /**
     * 获取会议中第一个人
     */
    private List<User> getParticipantsForOne() {
        return MeetingManager.getInstance().getMUserManager() != null ? MeetingManager.getInstance().getMUserManager().getParticipants(0, 1) : null;
    }

    /**
     * 创建悬浮窗 view
     */
    public void createFloatWindow(Context context, View anchorView) {
        // The flag is raised before any view is built, so isFloatWindowShow reports true even if a
        // later step throws.
        isShow = true;

        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }


        // These default sizes (87 by 123 dp) hold only for the audio layout; the share-screen and
        // video branches overwrite width, and the final width also sets the window's starting x.
        int width = DeviceUtil.dpTopx(context, 87);
        int height = DeviceUtil.dpTopx(context, 123);

        InterceptFrameLayout floatContentView = new InterceptFrameLayout(context);
        FrameLayout.LayoutParams floatContentLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        floatViewContainer = floatContentView;
        View rootContentRelative = LayoutInflater.from(context).inflate(R.layout.video_float_layout_root, null);

        remoteLayout = rootContentRelative.findViewById(R.id.rl_remote);

        // While the user shares their own screen, the other call state is ignored, and the frame's
        // background and padding are cleared around the share view.
        if (SantiVideoUtils.getInstance().isSelfShareScreen()) {//处于屏幕共享状态
            width = DeviceUtil.dpTopx(context, 79);

            FrameLayout fl_root = rootContentRelative.findViewById(R.id.fl_root);
            fl_root.setBackground(null);
            fl_root.setPadding(0, 0, 0, 0);
            View share_content_view = LayoutInflater.from(context).inflate(R.layout.video_float_layout_share_screen, null);
            remoteLayout.setBackground(null);
            remoteLayout.addView(share_content_view);
        } else {
            // The call counts as one-to-one video only when chatInfo marks it single and the
            // store's video type is true; chatInfo is dereferenced here, so it must already be
            // set.
            isSingleVideo = chatInfo.isSingle && VideoStoresNew.getInstance().getVideoType();
            if (isSingleVideo) {

                List<User> meetingUsers = MeetingManager.getInstance().getMeetingUsers();
                if (meetingUsers != null && meetingUsers.size() > 1) {//正常会议进行中
                    // More than one meeting user means the call is connected, so the view bound to
                    // the user at index 1 is looked up; it may be null if no video view carries
                    // that user id.
                    User onlyOne = meetingUsers.get(1);
                    t3VideoView = SantiVideoUtils.getInstance().getT3VideoView(onlyOne);
                } else {//刚开始邀请和等待接听阶段
                    if (chatInfo.caller.id.equals(LoginKVUtil.getInstance().getCurrentUser().id)) {//发起视频请求
                        // The caller, still waiting, reuses the first view in the manager's list
                        // and overlays the waiting-for-answer text on it.
                        t3VideoView = MeetingManager.getInstance().getVideoViewList().get(0);
                        t3VideoView.showVideoInfo(true);
                        t3VideoView.updateVideoInfo(BaseApplication.getInstance().getString(R.string.video_wait_for_answers));//视频聊天等待对方接听
                    } else {//被邀请接听视频请求(1v1邀请)

                        t3VideoView = null;
                        View videoSelfContentView = LayoutInflater.from(context).inflate(R.layout.video_float_layout_video_wait, null);
                        jCameraView = videoSelfContentView.findViewById(R.id.camera_view);
                        jCameraView.hideSwitchCameraBtn();
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) jCameraView.getLayoutParams();
                        int widthSrc = DeviceUtil.dpTopx(context, 73);
                        // The preview height keeps the anchor's aspect ratio. For example, 73 dp
                        // is 219 px at density 3, and with a 1080x1920 anchor the height is 219 *
                        // 1920 / 1080 ≈ 389 px.
                        float v1 = widthSrc * 1.0f * anchorView.getHeight() / anchorView.getWidth();
                        layoutParams.height = (int) v1;
                        jCameraView.setLayoutParams(layoutParams);

                        jCameraView.setVideoPreviewOnly();

                        remoteLayout.addView(videoSelfContentView);
                        handler.removeCallbacks(delayToCloseRunnable);
                        // When the invite goes unanswered for 60000 ms, the runnable calls
                        // removeFloatWindow(true), which also leaves the room; any earlier pending
                        // close is cancelled first so only one is queued.
                        handler.postDelayed(delayToCloseRunnable, 60000);
                    }
                }

                if (t3VideoView != null) {
                    // A view can have only one parent, and addView throws IllegalStateException if
                    // the video view is still attached to the full call screen.
                    if (t3VideoView.getParent() != null) {
                        ((ViewGroup) t3VideoView.getParent()).removeView(t3VideoView);
                    }
                    width = DeviceUtil.dpTopx(context, 73);
                    height = DeviceUtil.dpTopx(context, 109);
                    RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(width, height);
                    // Inserting at index 0 puts the video under the other children and lets
                    // addContentItem later swap exactly this slot.
                    remoteLayout.addView(t3VideoView, 0, layoutParams1);
                }
            } else {

                View audioContentView = LayoutInflater.from(context).inflate(R.layout.video_float_layout_audio, null);

                audioStatusText = audioContentView.findViewById(R.id.tv_audio_status);

                List<User> participants = getParticipantsForOne();
                // An empty participant page means nobody has joined yet, so the audio view shows
                // the waiting text and the same 60-second auto-close is armed.
                if (participants == null || participants.size() == 0) {
                    audioStatusText.setText(PlayWorkApplication.getInstance().getString(R.string.video_wait_for_answers));//视频聊天等待对方接听
                    handler.removeCallbacks(delayToCloseRunnable);
                    handler.postDelayed(delayToCloseRunnable, 60000);
                }

                remoteLayout.addView(audioContentView);
            }
        }

        floatContentView.addView(rootContentRelative, floatContentLp);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        /**
         * 设置WindowManager.LayoutParams.TYPE_SYSTEM_ALERT，需要在配置文件里添加悬浮窗权限
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;//Android 8.0行为变更的部分  适配办法
        else
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        // A translucent format lets the rounded or transparent parts of the layout show what is
        // behind the overlay.
        layoutParams.format = PixelFormat.TRANSLUCENT;
        //此窗口不获取焦点，窗口外的事件交给后面的窗口处理，并保持屏幕常亮
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        //指定窗口的宽高
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        // With LEFT gravity, x is the left edge. For example, a 1080 px screen and a 261 px width
        // (87 dp at density 3) give x = 819, so the window sits against the right edge.
        layoutParams.x = DeviceUtil.getDeviceScreenWidth(BaseApplication.getInstance()) - width;


        //将悬浮窗控件添加到WindowManager

        windowManager.addView(floatViewContainer, layoutParams);


        //设置监听浮动窗口的触摸移动
        floatContentView.setOnTouchListener(new View.OnTouchListener() {
            //默认不是拖拽操作
            int isDrag = 0;
            float lastX;
            float lastY;

            //保存拖拽前预览窗口坐标值
            int oldX;
            int oldY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                float x = event.getX();
                float y = event.getY();
                // The window's position is captured on every event until a move happens, so the
                // ACTION_UP check compares against where the window was before dragging began.
                if (isDrag == 0) {
                    //不是拖拽时记录预览框坐标
                    oldX = layoutParams.x;
                    oldY = layoutParams.y;
                }
                if (action == MotionEvent.ACTION_DOWN) {
                    //记录按下位置
                    lastX = x;
                    lastY = y;
                } else if (action == MotionEvent.ACTION_MOVE) {
                    //获取移动差值,同时更新悬浮窗坐标
                    layoutParams.x += (int) (x - lastX) / 3;
                    layoutParams.y += (int) (y - lastY) / 3;
                    isDrag = 1;
                    //传递用于更新view坐标的对象，并且更新坐标
                    windowManager.updateViewLayout(v, layoutParams);
                } else if (action == MotionEvent.ACTION_UP) {
                    //如果抬起前坐标和按下前基本一致,则点击浮窗回到页面
                    int newX = layoutParams.x;
                    int newY = layoutParams.y;
                    int intermediateDifference = 20;
                    // A release counts as a tap when the window moved at most 20 px on each axis
                    // from its pre-drag position; for example, a shift of 15 px in x and 5 px in y
                    // is a tap.
                    boolean b = Math.abs(oldX - newX) <= intermediateDifference && Math.abs(oldY - newY) <= intermediateDifference;
                    if (b) {

                        // The camera preview is released before the window is hidden, so the
                        // camera is free for the full call screen that the listener opens.
                        if (jCameraView != null) {
                            jCameraView.manualDestroy();
                        }
                        floatContentView.setVisibility(View.GONE);
                        // The listener is called without a null check, so setOnFloatClickListener
                        // must have been called before any tap.
                        FloatWindowManager.this.clickListener.onFloatClick();
                    } else {
                        //抬起前坐标和按下前不一致,判定为拖拽操作,不触发回调事件
                        isDrag = 0;
                    }
                }
                //事件已处理,返回true
                return true;
            }
        });

    }

    /**
     * Detaches the tracked video view from whatever parent holds it, then empties remoteLayout, so
     * the view can be added to another layout.
     */
    public void removeT3VideoView() {
        if (t3VideoView != null) {//移除老的t3VideoView
            if (t3VideoView.getParent() != null) {
                ((ViewGroup) t3VideoView.getParent()).removeView(t3VideoView);
            }
        }
        if (remoteLayout != null)
            remoteLayout.removeAllViews();
    }

    /**
     * Updates the text only while an audio view exists; in the video or share layouts,
     * audioStatusText is null and the call does nothing.
     */
    public void setCommunicationTime(String str){
        if (audioStatusText != null)
            audioStatusText.setText(str);
    }

    //无人接听时延时关闭悬浮窗
    private Handler handler = new Handler();
    /**
     * The handler is bound to the looper of the thread that first created the singleton, and the
     * runnable runs there to close the window after an unanswered call times out.
     */
    private Runnable delayToCloseRunnable = new Runnable() {
        @Override
        public void run() {
            removeFloatWindow(true);
        }
    };


    /**
     * 判断悬浮窗是否开启
     */
    public boolean isFloatWindowShow() {
        return isShow;
    }
    private JCameraView jCameraView;

    /**
     * 移除悬浮窗
     */
    public void removeFloatWindow(boolean fromCountdown) {
        // The pending auto-close is cancelled before the guard, so even a call made after the
        // window is gone stops a queued timeout.
        handler.removeCallbacks(delayToCloseRunnable);

        // Without a window manager or a shown window, there is nothing to remove, so repeated
        // calls return here without touching the stores.
        if (windowManager == null || !isShow) {
            return;
        }
        //移除浮层
        if (floatViewContainer.isAttachedToWindow()) {
            // removeViewImmediate detaches the window synchronously; any exception is only logged,
            // so the cleanup below still runs.
            try {
                windowManager.removeViewImmediate(floatViewContainer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Only the timeout path disposes the video views found in remoteLayout and leaves the
        // room; a plain detach keeps the meeting running for the full screen.
        if (fromCountdown) {
            if (remoteLayout != null) {
                for (int i = 0; i < remoteLayout.getChildCount(); i++) {
                    View childAt = remoteLayout.getChildAt(i);
                    if (childAt instanceof T3VideoView) {
                        T3VideoView videoView = (T3VideoView) childAt;
                        videoView.dispose();
                    }
                }
            }
            SantiVideoManager.quitRoom();
        }

        // The stores drop their references to the chat view in both removal paths.
        VideoStoresNew.getInstance().setVideoChatViewOperation(null);

        MessageStores.getInstance().setVideoChatViewRefrence(null);

        // These fields are nulled, so setCommunicationTime and removeT3VideoView do nothing until
        // the next createFloatWindow, while video2Audio and addContentItem need a window created
        // again.
        isShow = false;
        floatViewContainer = null;
        remoteLayout = null;
        mRlWhiteBoard = null;
        audioStatusText = null;
        jCameraView = null;
    }

    /**
     * 分离悬浮窗的内容
     */
    public void detachFloatContentView() {
        // Removes the overlay without disposing video or quitting the room, so the call continues
        // in another view.
        removeFloatWindow(false);
    }

    public T3VideoView removeContentItem(String userId) {
        return null;
    }

    /**
     * 添加人
     */
    public void addContentItem(T3VideoView renderer) {
        // Acts only in one-to-one video mode. It replaces the child at index 0, which
        // createFloatWindow reserved for the video, with the new renderer at the fixed 73 by 109
        // dp size, so remoteLayout must exist and already hold a child there.
        if (isSingleVideo) {
            if (!renderer.isUpdatedRender())
                renderer.updateRender();

            remoteLayout.removeViewAt(0);

            int width = DeviceUtil.dpTopx(BaseApplication.getInstance(), 73);
            int height = DeviceUtil.dpTopx(BaseApplication.getInstance(), 109);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);

            remoteLayout.addView(renderer, 0, layoutParams);
        }

    }

    /**
     * 视频变语音
     */
    public void video2Audio(){

        // The store is switched to audio first, so a window rebuilt later takes the audio branch;
        // the current content is then replaced by the audio view showing the waiting text.
        VideoStoresNew.getInstance().setVideoType(false);

        remoteLayout.removeAllViews();
        View audioContentView = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.video_float_layout_audio, null);
        audioStatusText = audioContentView.findViewById(R.id.tv_audio_status);
        audioStatusText.setText(PlayWorkApplication.getInstance().getString(R.string.video_wait_for_answers));
        remoteLayout.addView(audioContentView);
    }


    public void closeWhiteBoard(String whiteboardId) {
    }


    public void showWhiteBoard(MWhiteboard.Whiteboard whiteboard) {
    }

}

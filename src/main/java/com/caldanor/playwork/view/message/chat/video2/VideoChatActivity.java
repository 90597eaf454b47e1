/*
 * Hosts a one-to-one or multi-party video or voice call by swapping fragments in a single
 * container: incoming-call answer, member selection, the in-call view and a transfer-manager page.
 * Boolean flags record which page is in front, and most methods pick a branch and a fragment cast
 * from those flags together with isSingle. onCreate binds and starts FloatVideoService. Only once
 * the binding connects does the activity copy the service's member state, read its launch extras
 * through initData and register itself with VideoStoresNew and MessageStores. Those stores then
 * drive the screen through the VideoChatViewOperation callbacks, many of which post their work to
 * the UI thread. When the activity goes to the background it hands the call to a floating window.
 * When it is destroyed it leaves the room and clears the stores, but only while no floating window
 * is keeping the call alive.
 */
package com.caldanor.playwork.view.message.chat.video2;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import cn.priladex.avd.MScreen;
import cn.priladex.avd.Tlog;
import cn.priladex.avd.User;
import cn.priladex.manager.service.AVDManager;
import cn.priladex.manager.service.MeetingManager;
import cn.priladex.manager.service.NetworkMonitor;

import com.gyf.barlibrary.ImmersionBar;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.util.permission.PermissionRequestCallback;
import com.caldanor.icity.ib.util.permission.PermissionRequestManagerUtils;
import com.caldanor.playwork.R;
import com.caldanor.playwork.model.common.SerialUserInfoBean;
import com.caldanor.playwork.model.message.MessageBean;
import com.caldanor.playwork.model.message.VideoUserInfoBean;
import com.caldanor.playwork.stores.message.MessageStores;
import com.caldanor.playwork.stores.message.VideoStoresNew;
import com.caldanor.playwork.utils.NetStateReceiver;
import com.caldanor.playwork.utils.loadfile.LoadFileManager;
import com.caldanor.playwork.view.message.chat.videosanti.FloatVideoService;
import com.caldanor.playwork.view.message.chat.videosanti.FloatWindowManager;
import com.caldanor.playwork.view.message.chat.videosanti.SantiAvdCallbackManager;
import com.caldanor.playwork.view.message.chat.videosanti.SantiVideoManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the view callbacks that VideoStoresNew invokes after onServiceConnected registers
 * this activity. The network listener method has an empty body.
 */
public class VideoChatActivity extends BaseActivity implements VideoChatViewOperation, NetStateReceiver.NetworkStateListener {
    private static final String TAG = "VideoChatActivityFan";
    private static final String ACCEPT_TAG = "AcceptCall";
    private static final String SELECT_TAG = "SelectPerson";
    private static final String VIDEO_TAG = "VideoChat";
    private static final String TRANSFER_TAG = "transferManagerTag";
    public static final int REQUEST_BACKGROUND_WINDOWS = 5;
    /**
     * Whether the call starts with video rather than voice only. Read from the launch bundle in
     * initData and passed to the store and to ChatInfo.
     */
    private boolean isVideo;
    /**
     * Maps a user id to that member's join mode. onServiceConnected replaces this empty map with
     * the one the service returns, and refershMemberList reads it to set each member's joinMode.
     */
    private HashMap<String,Integer> memberModeMap = new HashMap<>();
    /**
     * Front-page flags. At most one of these three is normally true, and each show or hide method
     * flips them before changing fragments.
     */
    private boolean isAcceptCallShow;
    private boolean isSelectPersonShow;
    private boolean isVideoChatFragmentShow;
    /**
     * Users invited into the current call. It stays null until the service supplies it, until
     * initData reads it from the bundle for a new one-to-one call, or until askJoinSuccess creates
     * it.
     */
    private ArrayList<UserInfoBean> inviteUsers;
    /**
     * Created lazily by showVideoChatView as a SingleVideoChatFragment or an RTCVideoChatFragment,
     * chosen by isSingle. Every later cast in this class assumes the same choice.
     */
    private BaseRtcVideoFragment videoChatFragment;
    private Fragment acceptCallFragment;
    private Fragment selectPersonFragment;
    private Fragment transferManagerFragment;//移交管理
    public boolean isSingle; // 是一对一视频通话
    private SoundPool soundPool;
    /**
     * Holds the sample id returned by SoundPool.load until the load completes. After that it holds
     * the stream id returned by play, which is the id stopSoundPlaying needs.
     */
    private int soundId = -1;
    private boolean isSoundLoadReady = false;
    /**
     * Decides whether onDestroy cleans the shared video store. finishActivity clears it so the
     * store survives this activity.
     */
    private boolean isNeedGCStore = true;
    private boolean isBindSuccess = false;        //绑定服务成功
    private MediaPlayer mediaPlayer;

    public static final int PERMISSION_FLOAT_REQUEST_CODE = 100;
    // 视频聊天类型，主动创建会议，被动接受通话，队友直接加入
    public static final int VIDEO_TYPE_NEW_MEET = 240;
    public static final int VIDEO_TYPE_MEMBER = 241;
    public static final int VIDEO_TYPE_MANAGER = 242;
    public static final int VIDEO_TYPE_CALL = 243;

    /**
     * Request code linking startScreenCapture to the matching branch in onActivityResult.
     */
    public static final int SHARE_SCREEN_REQUEST_CODE = 10006;
    MediaProjectionManager mediaProjectionManager;

    private LoadFileManager loadFileManager;
    private FloatVideoService floatVideoService;
    private boolean isMeeting = false;    //是视频会议

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webvideomeet_view);
        // Registration lets onEvent receive SimpleEventMessage on the main thread. It is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_image_grid_header)
                .fitsSystemWindows(true)
                .init();
        // Keeps the display on for as long as this window is visible during a call.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        loadFileManager = LoadFileManager.findOrCreateRetainFragment(getSupportFragmentManager());
        //绑定服务
        Intent intent = new Intent(VideoChatActivity.this, FloatVideoService.class);
        // Binding completes asynchronously, so the work that needs the service (initData, store
        // registration) waits in onServiceConnected rather than running here.
        isBindSuccess = bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        // Also starting the service means it keeps running after onDestroy unbinds, until it is
        // stopped elsewhere. This lets a floating window outlive the activity.
        startService(intent);

        // initData reads this extra again once the service connects.
        isMeeting = getIntent().getBooleanExtra("isMeeting",false);

    }

    public FloatVideoService getFloatVideoService(){
        return floatVideoService;
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is assumed to be the service's own MyBinder, which works for a local
            // service bound inside the same process.
            FloatVideoService.MyBinder myBinder = (FloatVideoService.MyBinder) service;
            floatVideoService = myBinder.getFloatVideoService();
            //已绑定服务，确保在绑定发起后才调用接口
            memberModeMap = floatVideoService.getMemberModeMap();
            inviteUsers = floatVideoService.getInviteUsers();
            // refershMemberList returns immediately unless the select page is showing.
            refershMemberList(floatVideoService.getMemberList());
            // initData needs floatVideoService, so it can only run here, after the binding is
            // established.
            if (getIntent().getExtras() != null) {
                initData(getIntent().getExtras());
            }
            // Registers this activity as the stores' view only after initData has set isSingle and
            // the front page, so store callbacks find a configured screen.
            VideoStoresNew.getInstance().setVideoChatViewOperation(VideoChatActivity.this);
            MessageStores.getInstance().setVideoChatViewRefrence(VideoChatActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Not finishing means the user left the screen while the call continues. The page in front
        // decides which fragment opens the floating window.
        if (!this.isFinishing()) {
            if (isAcceptCallShow) { // 视频接受通话界面
                ((VideoAcceptCallFragment) acceptCallFragment).showFloatWindow();
            } else if (isVideoChatFragmentShow && isSingle) { //一对视频通话
                ((SingleVideoChatFragment) videoChatFragment).showFloatWindow();
            } else if (isVideoChatFragmentShow && !isSingle) { // 多对多视频
                ((RTCVideoChatFragment) videoChatFragment).showFloatWindow();
            }
            // 开始发送心跳请求
            VideoStoresNew.getInstance().startSendHeartbeatRequest();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Leaves the room only if the call was on screen and no floating window is carrying it on.
        if (isVideoChatShow() && !FloatWindowManager.getInstance().isFloatWindowShow()) {//退出房间并销毁视频会议显示视图
            SantiVideoManager.quitRoom();
        }
        // While a floating window is shown, the stores keep their reference to this activity
        // instead of being cleared.
        if (!FloatWindowManager.getInstance().isFloatWindowShow()) {
            VideoStoresNew.getInstance().setVideoChatViewOperation(null);
            MessageStores.getInstance().setVideoChatViewRefrence(null);
        }
        if (floatVideoService != null) {
            floatVideoService.stopRing();
        }
        // Skipped when finishActivity cleared isNeedGCStore, or while a floating window still uses
        // the store.
        if (isNeedGCStore && !FloatWindowManager.getInstance().isFloatWindowShow()) {
            VideoStoresNew.sclean();
        }
        // Unbinds on every destroy. The service itself keeps running because it was also started.
        unbindService(serviceConnection);
        if (soundPool != null) {
            soundPool.release();
        }
    }

    public LoadFileManager getLoadFileManager() {
        return loadFileManager;
    }

    public HashMap<String, Integer> getMemberModeMap() {
        return memberModeMap;
    }

    /**
     * Writes to both the local map and the service. floatVideoService must already be connected,
     * or this call fails with a NullPointerException.
     */
    public void setMemberModeMap(String uid,int mode) {
        LogUtils.d(TAG, "setMemberModeMap:"+uid+" - "+mode);
        memberModeMap.put(uid,mode);
        floatVideoService.setMemberModeMap(uid, mode);
    }

    /**
     * 判断当前页面是否正在显示
     */
    public boolean isVideoChatShow() {//加上fragment的Tag也判断上
        // The tag lookup also counts a chat fragment that is still attached while its flag is off,
        // for example while the select page is laid over it.
        LogUtils.i(TAG, "isVideoChatShow: " + isVideoChatFragmentShow + (getSupportFragmentManager().findFragmentByTag(VIDEO_TAG) != null));
        return isVideoChatFragmentShow || getSupportFragmentManager().findFragmentByTag(VIDEO_TAG) != null;
    }

    public BaseRtcVideoFragment getVideoChatFragment() {
        // Casts by isSingle. The result matches only if the fragment was created under the same
        // isSingle value.
        if (isSingle) {
            return (SingleVideoChatFragment) videoChatFragment;
        } else {
            return (RTCVideoChatFragment) videoChatFragment;
        }
    }

    /**
     * 显示正在通话界面
     */
    public void showVideoChatView() {
        // The fragment type is fixed the first time this runs. Changing isSingle later does not
        // replace it.
        if (videoChatFragment == null) {
            if (isSingle)
                videoChatFragment = new SingleVideoChatFragment();
            else
                videoChatFragment = new RTCVideoChatFragment();
        }
        isVideoChatFragmentShow = true;
        // Three transitions: from the answer page, from the select page, or straight into the
        // call. Each path guards against adding the chat fragment twice under VIDEO_TAG.
        if (isAcceptCallShow) { // 接受电话界面到聊天
            if (!videoChatFragment.isAdded() && getSupportFragmentManager().findFragmentByTag(VIDEO_TAG) == null) {
                isAcceptCallShow = false;
                LogUtils.d(TAG, "showVideoChatView: isAdded=" + !videoChatFragment.isAdded() + "   TAG=" + (getSupportFragmentManager().findFragmentByTag(VIDEO_TAG) == null));
                // Flushes transactions that are still queued before adding.
                // commitAllowingStateLoss lets this run even after the activity has saved its
                // state, for example when a store callback arrives while the screen is in the
                // background.
                getSupportFragmentManager().executePendingTransactions();
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.video_frame_layout, videoChatFragment, VIDEO_TAG)
                        .hide(acceptCallFragment)
                        .commitAllowingStateLoss();
            }
        } else if (isSelectPersonShow) { // 选择人界面到聊天
            isSelectPersonShow = false;
            // The chat fragment may already be attached from an earlier call phase. In that case
            // it is only shown again, not added a second time.
            if (getSupportFragmentManager().findFragmentByTag(VIDEO_TAG) != null) { // show的时候判断一下是否已加入
                getSupportFragmentManager().beginTransaction()
                        .show(videoChatFragment)
                        .hide(selectPersonFragment)
                        .commitAllowingStateLoss();
            } else {
                getSupportFragmentManager().executePendingTransactions();
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.video_frame_layout, videoChatFragment, VIDEO_TAG)
                        .hide(selectPersonFragment)
                        .commitAllowingStateLoss();
            }
        } else { // 直接加入聊天
            // With no prior page, the chat fragment is added the first time and only re-shown
            // afterwards.
            if (!videoChatFragment.isAdded() && getSupportFragmentManager().findFragmentByTag(VIDEO_TAG) == null) {
                try {
                    getSupportFragmentManager().executePendingTransactions();
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.video_frame_layout, videoChatFragment, VIDEO_TAG)
                            .commitAllowingStateLoss();
                } catch (Exception e) {
                    // Exceptions from the fragment transaction are printed and swallowed, so a
                    // failed add leaves the flag set but no fragment on screen.
                    e.printStackTrace();
                }
            } else {
                getSupportFragmentManager().beginTransaction()
                        .show(videoChatFragment)
                        .commitAllowingStateLoss();
            }
        }
    }

    /**
     * 显示选人界面
     */
    public void showSelectPersonView() {
        isSelectPersonShow = true;
        // The first call creates and adds the select fragment. Later calls only swap it in when
        // the chat is in front; otherwise they just set the flag.
        if (selectPersonFragment == null) { // 未加入状态，创建fragment
            selectPersonFragment = new VideoSelectMemberFragment();
            ((VideoSelectMemberFragment) selectPersonFragment).setIsMeeting(isMeeting);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.video_frame_layout, selectPersonFragment, SELECT_TAG).commitAllowingStateLoss();
            LogUtils.i(TAG, "showSelectPersonView: " + isSelectPersonShow);
        } else if (isVideoChatFragmentShow) {
            // 在视频中，切换界面需要hide与show innerFragment
            isVideoChatFragmentShow = false;
            ((VideoSelectMemberFragment) selectPersonFragment).setIsMeeting(isMeeting);
            // Hides the chat fragment rather than removing it, so the call keeps running
            // underneath and isVideoChatShow still sees it by tag.
            getSupportFragmentManager().beginTransaction()
                    .show(selectPersonFragment)
                    .hide(videoChatFragment)
                    .commitAllowingStateLoss();
            LogUtils.i(TAG, "showSelectPersonView: " + isSelectPersonShow);
        }
    }
    public void hideSelectPersonView() {
        // Calling this when the select page is not in front does nothing.
        if (!isSelectPersonShow) {
            return;
        }
        isSelectPersonShow = false;
        // With no chat fragment attached there is nothing to return to, so closing the selector
        // closes the screen.
        if (getSupportFragmentManager().findFragmentByTag(VIDEO_TAG) == null || videoChatFragment == null) {
            //不在通话中，直接退出
            finish();
        } else {
            isVideoChatFragmentShow = true;
            getSupportFragmentManager().beginTransaction()
                    .hide(selectPersonFragment)
                    .show(videoChatFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 显示移交管理界面
     */
    public void showTransferManagerFragment() {
        // The fragment is added once and the chat fragment is not hidden.
        // hideTransferManagerFragment clears the reference so the next call creates a fresh
        // fragment.
        if (transferManagerFragment == null) {
            transferManagerFragment = new VideoTransferManagerFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.video_frame_layout, transferManagerFragment, TRANSFER_TAG).commitAllowingStateLoss();
        }
    }

    /**
     * 隐藏移交管理界面
     */
    public void hideTransferManagerFragment() {
        // Like hideSelectPersonView, this finishes the activity when no call fragment exists to
        // return to.
        if (getSupportFragmentManager().findFragmentByTag(VIDEO_TAG) == null || videoChatFragment == null) {
            //不在通话中，直接退出
            finish();
        } else {
            isVideoChatFragmentShow = true;
            getSupportFragmentManager().beginTransaction()
                    .hide(transferManagerFragment)
                    .show(videoChatFragment)
                    .commitAllowingStateLoss();
        }
        // Only the reference is dropped. The old fragment stays attached but hidden.
        transferManagerFragment = null;
    }

    /**
     * 隐藏成员profileDialog
     */
    public void hideMemberDialog() {
        // Assumes a multi-party call, because it casts to RTCVideoChatFragment whenever a chat
        // fragment exists.
        if (videoChatFragment != null) {
            ((RTCVideoChatFragment) videoChatFragment).hideMemberDialog();
        }
    }

    /**
     * 仅视频通话状态下，刷新麦克风摄像头状态显示
     */
    public void changeMicCameraState(){
        // Runs only for multi-party calls. The refresh is delayed 500 ms on a Handler bound to the
        // calling thread's Looper, so the caller must be on a thread that has one.
        if(videoChatFragment instanceof RTCVideoChatFragment){
            android.os.Handler handler = new android.os.Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((RTCVideoChatFragment) videoChatFragment).refreshMicCameraState();
                }
            },500);
        }
    }

    /**
     * 显示群成员，可以邀请人
     *
     * @deprecated
     */
    @Override
    @Deprecated
    public void showMemberList(ArrayList<UserInfoBean> members) {
        // Kept for the interface. It only logs.
        LogUtils.i(TAG, "showMemberList: " + isSelectPersonShow);
    }

    /**
     * 创建或者邀请人响应
     */
    @Override
    public void createVideoChatRes(boolean success) {
        // During selection the result goes to the select fragment. In a one-to-one call it
        // triggers askJoinChat for the stored invitees.
        if (isSelectPersonShow) {
            ((VideoSelectMemberFragment) selectPersonFragment).createVideoChatRes(success);
        } else if (isSingle){
            VideoStoresNew.getInstance().askJoinChat(inviteUsers,true);
        }
    }

    /**
     * 刷新视频参加成员列表
     */
    @Override
    public void refershMemberList(ArrayList<UserInfoBean> allMemberList) {
        /**
         * 刷新成员列表时，加入该成员的状态
         */
        if (!isSelectPersonShow) {
            // Member states are applied only while the select page is showing.
            return;
        }
        // A null list closes the select fragment's dialog instead of refreshing it.
        if (allMemberList == null){
            if (selectPersonFragment != null)
                ((VideoSelectMemberFragment)selectPersonFragment).dismissDlg();
            return;
        }
        for (int i = 0; i < allMemberList.size(); i++) {
            UserInfoBean user = allMemberList.get(i);
            // Each element must actually be a VideoUserInfoBean, or this cast throws.
            VideoUserInfoBean videoUserInfoBean = (VideoUserInfoBean) user;
            LogUtils.d(TAG, videoUserInfoBean.id+" refresh:"+videoUserInfoBean.joinMode);
            // A member missing from the map defaults to join mode 2. For example, with the map
            // {"a"→1} and members a and b, a gets 1 and b gets 2.
            if (memberModeMap.get(user.id) == null) {
                videoUserInfoBean.joinMode = 2;
            } else {
                int state = memberModeMap.get(user.id);
                videoUserInfoBean.joinMode = state;
            }
        }
        Tlog.i("ccVideo","VideoChatActivityFanrefershMemberList:"+"allMemberList.size = " +allMemberList.size());
        ((VideoSelectMemberFragment) selectPersonFragment).refershMemberList(allMemberList);
    }


    /**
     * 关闭视频会议界面
     */
    @Override
    public void closeVideoWindow() {
        // Marks the call over first, so store logic that checks the status sees the new value
        // while the UI teardown is still posted.
        VideoStoresNew.getInstance().setCallStatus(CallStatus.CALL_OVER);
        VideoChatActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Drops any pending messages on the leave handler so they cannot fire after
                // teardown.
                Handler leaveHandler = SantiAvdCallbackManager.getInstance().getLeaveHandler();
                if(leaveHandler != null)
                    leaveHandler.removeCallbacksAndMessages(null);
                // Stops monitoring, timing and the SDK, then releases the store. The fragments'
                // exit methods run after this.
                NetworkMonitor.stop();
                SantiAvdCallbackManager.getInstance().stopTime();
                AVDManager.getInstance().dispose();
                VideoStoresNew.getInstance().release();
                // When the call view is present, the fragment's exitVideo handles leaving and the
                // activity is not finished here. Only the answer page and plain screens finish
                // directly.
                if (isVideoChatShow()) {
                    if (isSingle) {
                        ((SingleVideoChatFragment) videoChatFragment).exitVideo();
                        ((SingleVideoChatFragment) videoChatFragment).closeLocalWhiteBoard();
                    } else {
                        ((RTCVideoChatFragment) videoChatFragment).exitVideo();
                        ((RTCVideoChatFragment) videoChatFragment).closeLocalWhiteBoard();
                    }

                } else if (isAcceptCallShow) {
                    finish();
                } else if (!isShowingSelectPage()) {// 前面被拦截，关闭会显示选择页，需要规避一下
                    finish();
                }
                // 取消发送心跳请求
                VideoStoresNew.getInstance().cancelSendHeartbeatRequest();
            }

        });

    }

    @Override
    public void change2Voice() {
        VideoChatActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The store switches to voice first. The UI reacts only for one-to-one calls or on
                // the answer page.
                VideoStoresNew.getInstance().setVideoType(false);
                if (isVideoChatShow()) {
                    if (isSingle) {
                        ToastUtils.show("对方已切换到语音通话");
                        ((SingleVideoChatFragment) videoChatFragment).switchVoiceAnswer();
                    }
                } else if (isAcceptCallShow) {
                    ToastUtils.show("对方已切换到语音通话");
                    ((VideoAcceptCallFragment) acceptCallFragment).switchVoiceAnswer();
                }
            }
        });
    }

    @Override
    public void changeCommunicationMembers(MessageBean messageBean) {
        // Only the multi-party answer page updates its member list from the message.
        if (isAcceptCallShow && !isSingle) {
            ((VideoAcceptCallFragment) acceptCallFragment).changeAcceptMembers(messageBean.toUserBean);
        }
    }

    @Override
    public void joinRoomSuccess() {
        VideoChatActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (videoChatFragment != null) {
                    // Once the room is joined, the chat fragment opens its IM connection.
                    videoChatFragment.connectIM();
                }
            }
        });
    }


    @Override
    public void joinRoomFail() {
        VideoChatActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (videoChatFragment != null) {
                    videoChatFragment.dismissProgressDialog();
                }
                // On a failed join the loading dialog is dismissed and the store quits the chat.
                VideoStoresNew.getInstance().quitVideoChat();
            }
        });
    }

    @Override
    public void dismissLoading() {
        // Unlike the other callbacks, this one does not post to the UI thread. It touches dialogs
        // directly, so the caller must already be on the main thread.
        hideProgressDialog();
        if (videoChatFragment != null) {
            videoChatFragment.dismissProgressDialog();
        }
    }

    @Override
    public void closeMicrophone() {
        // Only multi-party fragments support these forced mic and camera closes. For one-to-one
        // calls this does nothing.
        if (videoChatFragment instanceof RTCVideoChatFragment) {
            ((RTCVideoChatFragment) videoChatFragment).closeMicrophone();
        }
    }

    @Override
    public void closeCamera() {
        if (videoChatFragment instanceof RTCVideoChatFragment) {
            ((RTCVideoChatFragment) videoChatFragment).closeCamera();
        }
    }

    /**
     * 邀请被拒接响应
     */
    @Override
    public void onInviteReject(final UserInfoBean userInfoBean, final String content, final boolean bussy) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String hintInfo;
                if (TextUtils.isEmpty(content)) {
                    hintInfo = userInfoBean.name + getString(R.string.chat_video_missed);

                } else {
                    hintInfo = content;
                }



                if (inviteUsers != null) {
                    // Removal relies on UserInfoBean.equals matching the rejecting user.
                    inviteUsers.remove(userInfoBean);
                    // The call ends if the other side was busy, or if a one-to-one call has only
                    // the current user left. For example, with [me, peer], peer rejects → [me],
                    // size 1, id matches → stop ring and finish.
                    if ((isSingle && inviteUsers.size() == 1 && inviteUsers.get(0).id.equals(LoginKVUtil.getInstance().getCurrentUser().id)) || bussy) {
                        floatVideoService.stopRing();
                        // On the answer page the store's chat window is not closed, only the
                        // activity.
                        if (!isAcceptCallShow)
                            VideoStoresNew.getInstance().closeChatWindow();
                        VideoStoresNew.getInstance().cancelSendHeartbeatRequest();
                        finish();
                    } else if (isVideoChatShow() && !isSingle) { // 多对多时移除该成员的视频
                        ((RTCVideoChatFragment) videoChatFragment).removeUserVideo(userInfoBean);
                    }
                } else if (isAcceptCallShow && userInfoBean.equals(LoginKVUtil.getInstance().getCurrentUser())) { // 收到其他设备发出的拒绝
                    closeVideoWindow();
                } else {
                    // inviteUsers可能为空，过滤掉
                    LogUtils.d(TAG, "error null invite users");
                }
            }
        });
    }

    /**
     * 被设为管理员响应
     */
    @Override
    public void giveMeManager(boolean giveManager, boolean focus) {
        // Manager changes apply only to a multi-party call whose view is in front.
        if (isVideoChatFragmentShow && !isSingle) {
            ((RTCVideoChatFragment) videoChatFragment).giveMeManager(giveManager, focus);
        }
    }

    /**
     * 全员禁言
     */
    @Override
    public void allSilence(boolean isSilence, ArrayList<String> userIds) {
        if (isVideoChatFragmentShow && !isSingle) {
            ((RTCVideoChatFragment) videoChatFragment).allSilence(isSilence, userIds);
        }
    }

    /**
     * 判断当前页面是否正在显示
     */
    @Override
    public boolean isShowingCallPage() {
        LogUtils.i(TAG, "isShowingCallPage: " + isAcceptCallShow);
        return this.isAcceptCallShow;
    }

    /**
     * 判断当前页面是否正在显示
     */
    @Override
    public boolean isShowingSelectPage() {
        LogUtils.i(TAG, "isShowingSelectPage: " + isSelectPersonShow);
        return this.isSelectPersonShow;
    }

    /**
     * 显示正在通话界面
     */
    @Override
    public void showVideoChatFragment() {
        // Store callbacks may come from other threads, so the fragment switch is posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.d(TAG, "run: showVideoChatFragment()");
                showVideoChatView();
            }
        });
    }

    /**
     * 邀请参加回调
     *
     * @param isCreate
     */
    @Override
    public void askJoinVideoSuccess(boolean isCreate) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Outside the select page, this path expects a one-to-one call whose inviteUsers
                // is non-null.
                if (isSelectPersonShow) {
                    ((VideoSelectMemberFragment) selectPersonFragment).createVideoSuccess(isCreate);
                } else if (isSingle){
                    VideoStoresNew.getInstance().sendInviteMessage(inviteUsers);
                    VideoStoresNew.getInstance().sendCreateVideoMessage(inviteUsers);
                    // Only the creator rings, and only when there is someone to call, before
                    // showing the call view.
                    if (isCreate) {
                        if (inviteUsers.size() > 0){
                            getFloatVideoService().startSoundPlaying();
                        }
                        showVideoChatView();
                    }
                    // Keeps the service's invite list in step so it survives this activity.
                    floatVideoService.setInviteUsers(inviteUsers);
                }
            }
        });
    }

    @Override
    public void addNewMemeber(UserInfoBean newMember) {
        VideoChatActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((RTCVideoChatFragment) videoChatFragment).addNewUserVideo(tranUserInfoBean2User(newMember),true);
            }
        });
    }

    @Override
    public void isMuted(boolean isMuted, String string) {
        VideoChatActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(string);
                // The toast shows the given text whether muting or unmuting, then the fragment
                // chosen by isSingle applies the mute state.
                if (isSingle) {
                    ((SingleVideoChatFragment) videoChatFragment).muteMyself(isMuted);
                } else {
                    ((RTCVideoChatFragment) videoChatFragment).muteMyself(isMuted);
                }
            }
        });
    }

    @Override
    public void answerTimeout(final String id, String conet) {
        VideoChatActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (inviteUsers != null) {
                    // The loop breaks right after removing, which avoids a
                    // ConcurrentModificationException from iterating further over the list it just
                    // changed.
                    for (UserInfoBean user : inviteUsers) {
                        if (user.id.equals(id)) {
                            inviteUsers.remove(user);
                            break;
                        }
                    }
                }

                floatVideoService.stopRing();
                // A one-to-one call ends when the peer does not answer. In a multi-party call the
                // timed-out member is handled as though they left the room.
                if (isSingle && !isFinishing()) {
                    finish();
                } else if (isVideoChatShow() && !isSingle) { // 多对多时按成员离开处理
                    User user = new User(id, "","");
                    // The name lookup only feeds a log line. The try block keeps a lookup failure
                    // from stopping the leave handling below.
                    try {
                        Tlog.i("ccVideo","VideoChatActivityFan answerTimeout Name-----" + MeetingManager.getInstance().getMUserManager().getUser(id).getUserName());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ((RTCVideoChatFragment) videoChatFragment).handleUserLeaveRoom(user);
                }
            }
        });
    }

    @Override
    public void showMessage(final String string, boolean value1) {
        VideoChatActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When the flag is false, the given text is ignored and a fixed "request refused"
                // string is shown instead.
                if (value1) {
                    ToastUtils.show(string);
                } else {
                    ToastUtils.show(R.string.chat_video_request_manager_refused);
                }

            }
        });
    }

    @Override
    public void changeMode(int mode) {
        if (isVideoChatFragmentShow) {
            if (isSingle)
                ((SingleVideoChatFragment) videoChatFragment).changeMode(mode);
            else
                ((RTCVideoChatFragment) videoChatFragment).changeMode(mode);
        }
    }

    @Override
    public void finishActivity() {
        // Finishing through here leaves VideoStoresNew intact, because onDestroy checks this flag.
        isNeedGCStore = false;
        finish();
    }

    @Override
    public void otherApplyManager(String groupId, String applyer) {
        VideoChatActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSingle) {
                    // In a one-to-one call the request is forwarded only if the fragment happens
                    // to be an RTCVideoChatFragment. Multi-party calls cast directly.
                    if (videoChatFragment instanceof RTCVideoChatFragment)
                        ((RTCVideoChatFragment) videoChatFragment).otherApplyManager(groupId, applyer);
                } else
                    ((RTCVideoChatFragment) videoChatFragment).otherApplyManager(groupId, applyer);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back never calls super. It closes the selector, asks before leaving an active call, and
        // otherwise does nothing, including on the answer page.
        if (isSelectPersonShow) {
            hideSelectPersonView();
        } else if (isVideoChatFragmentShow) {// 关闭通话提示
            // The positive button is labelled cancel and does nothing. The negative button,
            // labelled sure, closes the chat window, quits the store's chat and leaves the room.
            new AlertDialog.Builder(this).setTitle(R.string.chat_video_tip)
                    .setMessage(R.string.chat_video_connecting_sure_exit)
                    .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).setNegativeButton(R.string.sure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    VideoStoresNew.getInstance().closeChatWindow();
                    VideoStoresNew.getInstance().quitVideoChat();
                    SantiVideoManager.quitRoom();
                }
            }).create().show();
        }
    }

    public void askJoinSuccess(boolean isCreate, ArrayList<UserInfoBean> inviteUsers2) {
        // Returns to the call view, or finishes if no call is attached, before the invite list is
        // updated.
        hideSelectPersonView();
        if (inviteUsers == null) {
            inviteUsers = new ArrayList<>();
        }
        // Creating a new call replaces the invite list. Inviting more people to an existing call
        // appends to it.
        if(isCreate)
            inviteUsers.clear();
        inviteUsers.addAll(inviteUsers2);
        floatVideoService.setInviteUsers(inviteUsers);
    }

    public ArrayList<UserInfoBean> getInviterUserInfoBean() {
        return inviteUsers;
    }

    /**
     * 初始化传递进来的数据
     *
     * @param bundle
     */
    private void initData(Bundle bundle) {
        // Missing string extras default to empty strings and boolean extras to false.
        String groupId = bundle.getString("groupId", "");
        String mailId = bundle.getString("mailId", "");
        String taskId = bundle.getString("taskId", "");
        String title = bundle.getString("title", "");
        isVideo = bundle.getBoolean("isVideo", false);
        // isSingle is set here, before any fragment is created, so later casts depend on the value
        // in the launch bundle.
        isSingle = bundle.getBoolean("isSingle", false);
        VideoStoresNew.getInstance().setSingle(isSingle);
        isMeeting = getIntent().getBooleanExtra("isMeeting",false);
        // Unchecked cast. Each serialized user is copied into a UserInfoBean, with userId mapped
        // to id.
        ArrayList<SerialUserInfoBean> toUsers = (ArrayList<SerialUserInfoBean>) bundle.getSerializable("toUser");
        ArrayList<UserInfoBean> acceptUsers = new ArrayList<UserInfoBean>();
        if (toUsers != null) {
            for (int i = 0; i < toUsers.size(); i++) {
                UserInfoBean user = new UserInfoBean();
                user.name = toUsers.get(i).name;
                user.avatar = toUsers.get(i).avatar;
                user.id = toUsers.get(i).userId;
                acceptUsers.add(user);
            }
        }
        // The store's target list is set whenever the key is present, even if that list is empty.
        if(bundle.containsKey("toUser")){
            VideoStoresNew.getInstance().setToUserList(acceptUsers);
        }
        // 未传入参会人时使用已保存的所有成员
        if(acceptUsers.size() == 0 && VideoStoresNew.getInstance().getAllMembers() != null){
            acceptUsers.addAll(VideoStoresNew.getInstance().getAllMembers());
        }
        ArrayList<UserInfoBean> allMembers = new ArrayList<>();
        allMembers.addAll(acceptUsers);
        //群聊天时加入用户自己
        if(!acceptUsers.contains(LoginKVUtil.getInstance().getCurrentUser())){
            allMembers.add(LoginKVUtil.getInstance().getCurrentUser());
        }
        if(allMembers.size()>0) {
            VideoStoresNew.getInstance().setAllMembers(allMembers);
        }

        // The creation time doubles as the id passed to ChatInfo, defaulting to 0.
        long id = bundle.getLong("createTime", 0);
        UserInfoBean hostUser = bundle.getParcelable("caller");
        // A missing type reads as 0, which matches no case below, so no page is shown.
        int videoChatType = bundle.getInt("videoChatType");
        VideoStoresNew.getInstance().setVideoType(isVideo);
        VideoStoresNew.getInstance().setMeeting(isMeeting);
        VideoStoresNew.ChatInfo chatInfo = new VideoStoresNew.ChatInfo(groupId, mailId, taskId, id, title, isVideo, isSingle);
        chatInfo.acceptUserBeans = acceptUsers;
        chatInfo.caller = hostUser;
        VideoStoresNew.getInstance().setChatInfo(chatInfo);
        // The same ChatInfo goes to both the store and the service, so both describe the current
        // call.
        floatVideoService.setChatInfo(chatInfo);

        //如果设置成需要通知pc则发送，否则不发送
        if(VideoStoresNew.getInstance().isNeedNotifyPc()){
            VideoStoresNew.getInstance().setNeedNotifyPc(false);
            VideoStoresNew.getInstance().sendVideoHandleMessage();
        }
        switch (videoChatType) {
            case VIDEO_TYPE_NEW_MEET: // 主动创建会议
                if(isSingle){
                    // For a one-to-one call the invitee list from the bundle also replaces the
                    // store's members. The call is created only after the SDK permissions are
                    // granted, and only if the call view is not already showing.
                    inviteUsers = bundle.getParcelableArrayList("ChatMemberList");
                    VideoStoresNew.getInstance().setAllMembers(inviteUsers);
                    PermissionRequestManagerUtils.getInstance().requestRuntimePermission(VideoChatActivity.this,
                            SantiVideoManager.SANTI_VIDEO_PERMISSIONS, new PermissionRequestCallback() {
                                @Override
                                public void onPermissionRequestSuccess(List<String> permissionsGranted) {
                                    if (!isVideoChatShow()) {
                                        VideoStoresNew.getInstance().createVideo();
                                    }
                                }
                                @Override
                                public void onPermissionRequestFail(List<String> permissionsDenied) {
                                    ToastUtils.show(PermissionRequestManagerUtils.getInstance().getPermissionToast(VideoChatActivity.this, permissionsDenied));
                                }
                            });

                }else{
                    // 如果为多人，弹出选择人页面
                    showSelectPersonView();
                }
                // In both single and multi new-meeting paths the creator is recorded as the
                // manager, after setChatInfo has run.
                chatInfo.manager = LoginKVUtil.getInstance().getCurrentUser().id;
                break;
            case VIDEO_TYPE_MEMBER: // 队友请求加入
                showVideoChatView();
                break;
            case VIDEO_TYPE_MANAGER: // 管理者请求加入
                chatInfo.manager = LoginKVUtil.getInstance().getCurrentUser().id;
                showVideoChatView();
                break;
            case VIDEO_TYPE_CALL: // 有人请求通话
                // The incoming call shows the answer page and records the call URL. The call view
                // is added later from showVideoChatView.
                isAcceptCallShow = true;
                chatInfo.url = bundle.getString("url", "");
                acceptCallFragment = new VideoAcceptCallFragment();
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.video_frame_layout, acceptCallFragment, ACCEPT_TAG).commitAllowingStateLoss();
                break;
        }

    }
    /**
     * 开始振铃
     */
    public void startPlayRing() {
        LogUtils.i(TAG, "startPlayRing: ==================");
        // Reuses the player. reset returns it to the idle state, which setDataSource requires.
        if (mediaPlayer == null)
            mediaPlayer = new MediaPlayer();
        else
            mediaPlayer.reset();
        // Plays on the ring stream and loops until stopRing.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
        mediaPlayer.setLooping(true);
        try {
            AssetFileDescriptor file = getAssets().openFd("video_audio.wav");
            // An asset sits inside the APK, so the file descriptor is used together with its start
            // offset and length.
            mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            file.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Preparation runs asynchronously, and playback begins in the prepared callback.
        mediaPlayer.prepareAsync();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
            }
        });
    }


    /**
     * 停止振铃
     */
    public void stopRing() {
        // Releasing and nulling the player makes the next startPlayRing build a new one.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void startSoundPlaying() {
        if (soundPool == null) {
            // API 21 and newer use the builder with ringtone attributes. Older versions use the
            // deprecated constructor on the music stream. Both allow 2 streams.
            if (Build.VERSION.SDK_INT >= 21) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build();
                soundPool = new SoundPool.Builder()
                        .setMaxStreams(2)
                        .setAudioAttributes(audioAttributes)
                        .build();
            } else {
                soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
            }
        }
        // The listener is replaced on each call, and load completes asynchronously.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int i, int i1) {
                // Status 0 means the load succeeded. Loop -1 repeats the sound until it is
                // stopped.
                if (i1 == 0) {
                    isSoundLoadReady = true;
                    // Here soundId still holds the sample id from load. play returns a stream id,
                    // which overwrites soundId for use by stopSoundPlaying.
                    soundId = soundPool.play(soundId, 1, 1, 1, -1, 1);
                }
            }
        });
        try {
            AssetFileDescriptor file = getAssets().openFd("video_audio.wav");
            // load returns the sample id before loading finishes. The completion listener above
            // plays it.
            soundId = soundPool.load(file, 1);
            file.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void stopSoundPlaying() {
        if (soundPool != null) {
            // Stops only the stream recorded in soundId. The pool is released in onDestroy.
            soundPool.stop(soundId);
        }
    }

    public UserInfoBean getCallerUserInfo() {
        // Reads the caller from the store's ChatInfo, so setChatInfo must have run first.
        return VideoStoresNew.getInstance().getChatInfo().caller;
    }

    public UserInfoBean getCalledUserInfo() {
        // Returns the first invitee who is not the caller, or null if there is no list or no such
        // invitee. For example, with caller A and invitees [A, B], it returns B.
        if (inviteUsers != null) {
            UserInfoBean c = VideoStoresNew.getInstance().getChatInfo().caller;
            for (UserInfoBean user : inviteUsers) {
                if (!user.equals(c)) {
                    return user;
                }
            }
        }
        return null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onNetworkStateChanged(boolean isNetState) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The projection consent result from startScreenCapture is passed to the SDK, which then
        // publishes the screen at SCREEN_720P.
        if (requestCode == SHARE_SCREEN_REQUEST_CODE) {
            MeetingManager.getInstance().getMVideo().sendScreenIntent(data);
            MeetingManager.getInstance().getScreen().publishedScreens(MScreen.ScreenResolution.SCREEN_720P,30, true);

        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void startScreenCapture() {
        // Opens the system screen-capture consent dialog. Its result comes back through
        // onActivityResult.
        mediaProjectionManager = (MediaProjectionManager) getSystemService
                (Context.MEDIA_PROJECTION_SERVICE);
        startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(),
                SHARE_SCREEN_REQUEST_CODE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SimpleEventMessage message) {
        // Only the "UpdateVideoMemberList" action is handled, and render refresh errors are
        // printed and ignored.
        if (message.getAction().equals("UpdateVideoMemberList")) {
            try {
                SantiVideoManager.getInstance().refreshVideoRender();
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    public User tranUserInfoBean2User(UserInfoBean userInfoBean) {
        // Builds an SDK User from the id and name with fixed remaining fields. A null bean yields
        // null.
        if (userInfoBean != null) {
            return new User(userInfoBean.id,userInfoBean.name, 0, "","Android");
        }
        return null;
    }

}

/*
 * Keeps a video call running while it is shown as a floating window. Room events arrive through
 * the AvdCallbackListener methods and call commands through the VideoChatViewOperation methods.
 * The service keeps per-call state: joined user ids, member modes, the invite list and the
 * screen-share map. It mirrors changes into FloatWindowManager, MeetingManager's video view list
 * and the member order held by VideoStoresNew. Clients bind, get the instance through MyBinder and
 * push state through setters such as setChatInfo. Teardown goes through releaseAll, which is
 * reached from onDestroy, closeVideoWindow, finishActivity and a single-chat peer leaving.
 */
package com.caldanor.playwork.view.message.chat.videosanti;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import androidx.annotation.Nullable;

import cn.priladex.avd.MScreen;
import cn.priladex.avd.MUserManager;
import cn.priladex.avd.MWhiteboard;
import cn.priladex.avd.Tlog;
import cn.priladex.avd.User;
import cn.priladex.avd.VideoDevice;
import cn.priladex.manager.service.AVDManager;
import cn.priladex.manager.service.MeetingManager;
import cn.priladex.manager.service.NetworkMonitor;
import cn.priladex.manager.service.RoomManager;
import cn.priladex.manager.view.T3VideoView;

import com.caldanor.icity.base.app.ActivityLifecycleListener;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.R;
import com.caldanor.playwork.model.message.MessageBean;
import com.caldanor.playwork.stores.message.VideoStoresNew;
import com.caldanor.playwork.view.message.chat.video2.CallStatus;
import com.caldanor.playwork.view.message.chat.video2.MyT3VideoView;
import com.caldanor.playwork.view.message.chat.video2.VideoChatActivity;
import com.caldanor.playwork.view.message.chat.video2.VideoChatViewOperation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import tee3.webrtc.RendererCommon;

/**
 * Member-order handlers keep a shared layout rule: in group calls the current user is moved to
 * index 0, a new publisher goes to the end, and once the published count reaches 9 the publisher
 * goes first and self goes last.
 */
public class FloatVideoService extends Service implements VideoChatViewOperation , SantiAvdCallbackManager.AvdCallbackListener {

    private String TAG = "FloatVideoService";

    /**
     * Static, so other code can test it without a binding; onCreate and onBind set it to false and
     * onDestroy sets it to true.
     */
    public static boolean isDestroyed = false;
    private int joinMode;
    /**
     * While this map is non-empty, onUserJoinNotify only queues arrivals in
     * newArriveUsersWhenFullScreen and creates no tiles.
     */
    private Map<T3VideoView, Integer> tmpDetachedVideoMap = new ArrayMap<>();
    private int index;
    private View view;
    private MyBinder binder = new MyBinder();

    private Handler handler;
    private VideoStoresNew.ChatInfo chatInfo;
    private boolean isAllMute;
    private ArrayList<String> mutedId;
    private boolean giveMeManagerFlag;
    private ArrayList<UserInfoBean> inviteUsers;
    private SoundPool soundPool ;
    /**
     * Holds the sample id returned by load, then the stream id returned by play once loading
     * finishes; stopSoundPlaying stops whatever id it holds at that moment.
     */
    private int soundId = -1;
    /**
     * Ids of users that already have a tile. It blocks duplicate joins, and handleUserLeaveRoom
     * reads its size to decide when to stop the timer.
     */
    private List<String> videoUserIdList  = new ArrayList<>();
    private List<User> newArriveUsersWhenFullScreen  = new ArrayList<>();
    /**
     * Mode per user id as set in this class: 0 when a join creates a tile, 2 when the user leaves.
     */
    private HashMap<String,Integer> memberModeMap = new HashMap<>();
    /**
     * Only stored and returned here; the setter replaces the whole map.
     */
    private ArrayMap<String, String> publishScreenMap = new ArrayMap<>();
    private boolean isShowMyBoard = false;

    public void setPublishScreenMap(ArrayMap<String, String> publishScreenMap) {
        this.publishScreenMap = publishScreenMap;
    }

    public ArrayMap<String, String> getPublishScreenMap() {
        return publishScreenMap;
    }

    public void setShowMyBoard(boolean showMyBoard) {
        isShowMyBoard = showMyBoard;
    }

    public boolean getShowMyBoard() {
        return isShowMyBoard;
    }

    public void setJoinMode(int joinMode) {
        this.joinMode = joinMode;
    }
    public int getJoinMode() {
        return joinMode;
    }
    /**
     * Stores the caller's map reference, so emptying that map elsewhere lets joins create tiles
     * again.
     */
    public void setTmpDetachedVideoMap(Map<T3VideoView, Integer> map) {
        this.tmpDetachedVideoMap = map;
    }
    public Map<T3VideoView, Integer> getTmpDetachedVideoMap() {
        return this.tmpDetachedVideoMap;
    }
    public void setVideoUserIdList(List<String> videoUserIdList) {
        this.videoUserIdList = videoUserIdList;
    }
    public List<String> getVideoUserIdList() {
        return this.videoUserIdList;
    }
    /**
     * Replaces the queue that onUserJoinNotify fills while the video views are detached.
     */
    public void setNewArriveUsersWhenFullScreen(List<User> list){
        newArriveUsersWhenFullScreen = list;
    }
    public List<User> getNewArriveUsersWhenFullScreen(){
        return newArriveUsersWhenFullScreen;
    }

    public ArrayList<UserInfoBean> getInviteUsers() {
        return inviteUsers;
    }

    public void setInviteUsers(ArrayList<UserInfoBean> inviteUsers) {
        this.inviteUsers = inviteUsers;
    }

    /**
     * A later call for the same id overwrites the earlier mode.
     */
    public void setMemberModeMap(String userId ,int mode){
        memberModeMap.put(userId ,mode);
    }
    /**
     * 获取成员模式
     * @return
     */
    public HashMap<String,Integer> getMemberModeMap(){
        return this.memberModeMap;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isDestroyed = false;
        // Main-looper handler, so showToast and the posted teardown in closeVideoWindow run on the
        // UI thread whichever thread delivers the callback.
        handler = new Handler(Looper.getMainLooper());
        // A click relaunches the call screen only after setChatInfo has supplied chatInfo; before
        // that the click does nothing.
        FloatWindowManager.getInstance().setOnFloatClickListener(new FloatWindowManager.OnFloatClickListener() {
            @Override
            public void onFloatClick() {
                Tlog.i("ccVideo", TAG+" onFloatClick-----");
                if(chatInfo != null) {
                    Intent intent = new Intent(FloatVideoService.this, VideoChatActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Tells VideoChatActivity that it is being reopened from this service.
                    intent.putExtra("fromService", true);
                    intent.putExtra("groupId", chatInfo.groupId);
                    intent.putExtra("mailId", chatInfo.mailId);
                    intent.putExtra("taskId", chatInfo.taskId);
                    intent.putExtra("title", chatInfo.taskTitle);
                    intent.putExtra("createTime", chatInfo.createTime);
                    intent.putExtra("caller", chatInfo.caller);
                    // Stays 0 when MeetingManager has no MUserManager, which leads to the same
                    // path as an empty meeting.
                    int size = 0;
                    MUserManager mUserManager = MeetingManager.getInstance().getMUserManager();
                    if(mUserManager != null){
                         size = MeetingManager.getInstance().getMeetingUsers().size();
                    }
                    UserInfoBean currentUser = LoginKVUtil.getInstance().getCurrentUser();
                    // With no meeting users, VIDEO_TYPE_CALL is sent only when a caller exists and is not the
                    // current user. Every other case sends VIDEO_TYPE_MEMBER.
                    if(size == 0) {//主要针对单聊 如果收到的降级操作后，人数为0
                        if(chatInfo.caller != null && !chatInfo.caller.id.equals(currentUser.id)) {
                            intent.putExtra("videoChatType", VideoChatActivity.VIDEO_TYPE_CALL);
                        } else {
                            intent.putExtra("videoChatType", VideoChatActivity.VIDEO_TYPE_MEMBER);

                        }
                    } else {
                        intent.putExtra("videoChatType", VideoChatActivity.VIDEO_TYPE_MEMBER);
                    }
                    // A fresh action makes each Intent differ under Intent.filterEquals, so
                    // request code 0 with FLAG_UPDATE_CURRENT does not reuse an earlier
                    // PendingIntent.
                    intent.setAction(Long.toString(System.currentTimeMillis()));
                    intent.putExtra("isVideo", VideoStoresNew.getInstance().getVideoType());
                    intent.putExtra("isSingle", chatInfo.isSingle);
                    // Takes the video view out of the float window before the activity opens.
                    FloatWindowManager.getInstance().removeT3VideoView();
                    PendingIntent pendingIntent = PendingIntent.getActivity(FloatVideoService.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    try {
                        pendingIntent.send();

                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                    }

                }

            }
        });
    }
    public int getViewIndex() {
        return index;
    }
    /**
     * Hands the same info to FloatWindowManager, so both hold the same chat info.
     */
    public void setChatInfo(VideoStoresNew.ChatInfo info) {
        chatInfo = info;
        FloatWindowManager.getInstance().setChatInfo(info);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; onCreate then
        // runs again and clears isDestroyed.
        return Service.START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Rebinding to a living service clears the flag again.
        isDestroyed = false;
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is set before releaseAll runs, so code that checks it during teardown already
        // sees the service as gone.
        isDestroyed = true;
        releaseAll();
        if (soundPool != null){
            soundPool.release();
        }

    }

    @Override
    public void onUserJoinNotify(User user) {
        // Adds the user to the store's member list only when contains, which uses User.equals,
        // finds no match; a null list is skipped.
        List<User> meetingUsers = VideoStoresNew.getInstance().getMeetingMembers();
        if(meetingUsers != null){
            if(!meetingUsers.contains(user)){
                meetingUsers.add(user);
            }
        }
        try {
            String userId = user.getUserId();
            int size = MeetingManager.getInstance().getMeetingUsers().size();
            // A size of 2 means the first other party has joined. For example, the caller alone
            // gives 1, and when the callee joins the size becomes 2, which stops the ring and
            // shows a toast.
            if(size == 2){
                stopRing();

                ToastUtils.show("已接通");
            }


            // Returns before the id is recorded, so the same user can arrive again later and get a
            // tile once the map is empty.
            if(tmpDetachedVideoMap.size() != 0 ){
                newArriveUsersWhenFullScreen.add(user);
                return;
            }
            if(size > Integer.MAX_VALUE) {
                setMemberModeMap(userId ,2);
                return;
            }
            // A second join for an id already present returns here, so no duplicate tile is built.
            if(!videoUserIdList.contains(userId)){
                videoUserIdList.add(userId);
            } else {
                return;
            }
            T3VideoView videoView = null;
            // Single video calls use the MyT3VideoView variant, with flag false for the current
            // user and true for the remote user; every other call uses a plain T3VideoView.
            if(VideoStoresNew.getInstance().isSingle() && VideoStoresNew.getInstance().getVideoType()) {
                if(user.getUserId().equals(LoginKVUtil.getInstance().getCurrentUser().id)){
                    videoView = createVideoView(user, false);
                } else {
                    videoView = createVideoView(user, true);
                }

            } else {
                videoView =  createVideoView(user);
            }

            // Registers the tile with MeetingManager, loads the avatar, adds it to the float
            // window, appends it to the view list and records mode 0. A null view makes these
            // calls throw into the outer catch, so mode 0 is then not recorded.
            MeetingManager.getInstance().addVideoView(videoView);
            SantiVideoManager.getInstance().loadUserAvatarOrDefault(videoView, user.getUserId());

            FloatWindowManager.getInstance().addContentItem(videoView);
            MeetingManager.getInstance().getVideoViewList().add(videoView);
            setMemberModeMap(userId ,0);

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onUserLeaveNotify(User user) {
        // Both leave callbacks share one handler; the reason code is not used.
        handleUserLeaveRoom(user);
    }

    @Override
    public void onUserLeaveForReasonNotify(int reason, User user) {
        handleUserLeaveRoom(user);
    }

    @Override
    public void onShareBoardNotify(MWhiteboard.Whiteboard whiteboard) {
        // Whiteboard display and closing are delegated to FloatWindowManager.
        FloatWindowManager.getInstance().showWhiteBoard(whiteboard);
    }

    @Override
    public void onCloseBoardNotify(String boardId) {
        FloatWindowManager.getInstance().closeWhiteBoard(boardId);
    }

    @Override
    public void onPublishScreenNotify(String deviceId) {
        // userManager is dereferenced without a null check here, unlike the single-call paths of
        // the camera handlers.
        MUserManager userManager = MeetingManager.getInstance().getMUserManager();
        List<T3VideoView> list = MeetingManager.getInstance().getVideoViewList();

        // Only a remote device in a group call reorders members; the user's own screen and single
        // calls are ignored.
        if (!userManager.isSelfDevice(deviceId) && !VideoStoresNew.getInstance().isSingle()) {
            String userId = MeetingManager.getInstance().getMUserManager().getOwnerId(deviceId);
            User userById = MeetingManager.getInstance().getMUserManager().getUser(userId);
            User selfUser = MeetingManager.getInstance().getMUserManager().getSelfUser();

            // publishedCameras plus 1 when any screen is published decides the branch. For
            // example, 8 cameras plus a share gives 9, which falls to the last branch: publisher
            // first, self last.
            int publishedCameras = MeetingManager.getInstance().getMVideo().getPublishedCameras().size();
            int screenShare = isOpenScreenShare() ? 1 : 0;
            boolean openCamera = MeetingManager.getInstance().isOpenCamera();
            List<User> meetingMembers = VideoStoresNew.getInstance().getMeetingMembers();


            // With the camera open, self goes to index 0. The scan from index 1 finds the first
            // tile without video, and only if such a tile exists is the publisher moved to the
            // end.
            if (openCamera) {
                meetingMembers.remove(selfUser);
                meetingMembers.add(0, selfUser);

                for (int i = 1; i < list.size(); i++) {
                    if (!list.get(i).hasVideo()) {
                        meetingMembers.remove(userById);
                        meetingMembers.add(userById);
                        break;
                    }
                }
            } else if (publishedCameras + screenShare < 9) {
                meetingMembers.remove(selfUser);
                meetingMembers.add(0, selfUser);

                for (int i = 1; i < list.size(); i++) {
                    if (!list.get(i).hasVideo()) {
                        meetingMembers.remove(userById);
                        meetingMembers.add(userById);
                        break;
                    }
                }
            } else {
                // At 9 or more, the publisher takes index 0 and self moves to the end.
                meetingMembers.remove(selfUser);
                meetingMembers.remove(userById);
                meetingMembers.add(0, userById);
                meetingMembers.add(selfUser);
            }
            // The layout only changes after refreshVideoRender reads the reordered list.
            SantiVideoManager.getInstance().refreshVideoRender();
        }
    }

    @Override
    public void onUnPublishScreenNotify(String deviceId) {
            // Unpublish ignores whether the device is the user's own.
            if (!VideoStoresNew.getInstance().isSingle()) {

                String userId = MeetingManager.getInstance().getMUserManager().getOwnerId(deviceId);
                User userById = MeetingManager.getInstance().getMUserManager().getUser(userId);
                User selfUser = MeetingManager.getInstance().getMUserManager().getSelfUser();

                List<T3VideoView> list = MeetingManager.getInstance().getVideoViewList();

                List<User> meetingMembers = VideoStoresNew.getInstance().getMeetingMembers();

                // The owner moves to the end first and self moves to the front second, so self
                // still ends at index 0 when the owner is the current user.
                meetingMembers.remove(userById);
                meetingMembers.add(userById);

                meetingMembers.remove(selfUser);
                meetingMembers.add(0, selfUser);


                SantiVideoManager.getInstance().refreshVideoRender();
            }
    }

    @Override
    public void onPublishCameraNotify(String deviceId) {
        // Single calls only reload the avatar on the second tile for a remote device, then return
        // before any reordering, including for the user's own device.
        if(VideoStoresNew.getInstance().isSingle()) {
            if(MeetingManager.getInstance().getMUserManager() != null && !MeetingManager.getInstance().getMUserManager().isSelfDevice(deviceId)) {
                String userId = MeetingManager.getInstance().getMUserManager().getOwnerId(deviceId);
                User userById = MeetingManager.getInstance().getMUserManager().getUser(userId);
                List<T3VideoView> list = MeetingManager.getInstance().getVideoViewList();

                // The size check protects get(1) when only one tile exists.
                if(list != null && list.size() > 1) {
                    SantiVideoManager.getInstance().loadUserAvatarOrDefault(list.get(1), userById.getUserId());
                }
            }
            return;
        }
        // The group path follows the screen-publish ordering but has no remote-device check, so
        // the user's own camera also reorders the list.
        String userId = MeetingManager.getInstance().getMUserManager().getOwnerId(deviceId);
        User userById = MeetingManager.getInstance().getMUserManager().getUser(userId);
        User selfUser = MeetingManager.getInstance().getMUserManager().getSelfUser();

        List<T3VideoView> list = MeetingManager.getInstance().getVideoViewList();
        List<User> meetingMembers = VideoStoresNew.getInstance().getMeetingMembers();

        int publishedCameras = MeetingManager.getInstance().getMVideo().getPublishedCameras().size();
        int screenShare = isOpenScreenShare() ? 1 : 0;
        boolean openCamera = MeetingManager.getInstance().isOpenCamera();

        if (openCamera) {
            meetingMembers.remove(selfUser);
            meetingMembers.add(0, selfUser);

            for (int i = 1; i < list.size(); i++) {
                if (!list.get(i).hasVideo()) {
                    meetingMembers.remove(userById);
                    meetingMembers.add(userById);
                    break;
                }
            }
        } else if (publishedCameras + screenShare < 9) {
            meetingMembers.remove(selfUser);
            meetingMembers.add(0, selfUser);

            // When the publisher is the current user, it keeps the index 0 position set just
            // above.
            if (userById.equals(selfUser)) {

            } else {
                for (int i = 1; i < list.size(); i++) {
                    if (!list.get(i).hasVideo()) {
                        meetingMembers.remove(userById);
                        meetingMembers.add(userById);
                        break;
                    }
                }
            }

        } else {
            meetingMembers.remove(selfUser);
            meetingMembers.remove(userById);
            meetingMembers.add(0, userById);
            meetingMembers.add(selfUser);
        }

        SantiVideoManager.getInstance().refreshVideoRender();

    }

    @Override
    public void onUnPublishCameraNotify(String deviceId) {
        // Mirrors onPublishCameraNotify for single calls: reload the second tile's avatar and
        // return.
        if(VideoStoresNew.getInstance().isSingle()) {
            if(MeetingManager.getInstance().getMUserManager() != null && !MeetingManager.getInstance().getMUserManager().isSelfDevice(deviceId)) {
                String userId = MeetingManager.getInstance().getMUserManager().getOwnerId(deviceId);
                User userById = MeetingManager.getInstance().getMUserManager().getUser(userId);
                List<T3VideoView> list = MeetingManager.getInstance().getVideoViewList();

                if (list != null && list.size() > 1) {
                    SantiVideoManager.getInstance().loadUserAvatarOrDefault(list.get(1), userById.getUserId());
                }
            }
            return;
        }

            String userId = MeetingManager.getInstance().getMUserManager().getOwnerId(deviceId);
            User userById = MeetingManager.getInstance().getMUserManager().getUser(userId);
            User selfUser = MeetingManager.getInstance().getMUserManager().getSelfUser();


            List<T3VideoView> list = MeetingManager.getInstance().getVideoViewList();
            List<User> meetingMembers = VideoStoresNew.getInstance().getMeetingMembers();

            // Same order as onUnPublishScreenNotify: owner to the end, then self to the front.
            meetingMembers.remove(userById);
            meetingMembers.add(userById);

            meetingMembers.remove(selfUser);
            meetingMembers.add(0, selfUser);

            SantiVideoManager.getInstance().refreshVideoRender();


    }

    /**
     * The float window shows no voice levels.
     */
    @Override
    public void onAudioLevelNotify(Map<String, Integer> map) {
    }

    @Override
    public void communicationTimeCallback(int time) {
        // Stores the raw value in the store and shows it in the float window after formatting it
        // with msecToTime.
        VideoStoresNew.getInstance().setDuration(time);
        FloatWindowManager.getInstance().setCommunicationTime(TimeTransferUtils.msecToTime(time));
    }

        /**
         * Description:处理用户离开房间逻辑
         * @param user
         */
    private void handleUserLeaveRoom(final User user) {
        try {
            // Dropping the id lets a later rejoin pass the duplicate check and get a new tile.
            videoUserIdList.remove(user.getUserId()); //记录加入了多少人
            List<T3VideoView> list = MeetingManager.getInstance().getVideoViewList();
            List<User> meetingUsers = MeetingManager.getInstance().getMeetingUsers();
            // Changes MeetingManager's user list, not the VideoStoresNew member list that the
            // publish handlers reorder.
            meetingUsers.remove(user);

            // Iterator.remove drops null or blank-id entries without a
            // ConcurrentModificationException.
            Iterator<User> iterMeeting = meetingUsers.iterator();
            while (iterMeeting.hasNext()) {
                User meetingUser = iterMeeting.next();
                if (meetingUser == null || StringUtils.isBlank(meetingUser.getUserId())) {
                    iterMeeting.remove();
                }
            }

            if (inviteUsers != null) {
                // Matches on id and breaks right after remove; without the break, the for-each
                // would continue over a changed list.
                for (UserInfoBean bean : inviteUsers) {
                    if (bean.id.equals(user.getUserId())) {
                        inviteUsers.remove(bean);
                        break;
                    }
                }
            }


            User selfUser = MeetingManager.getInstance().getMUserManager().getSelfUser();
            int publishedCameras = MeetingManager.getInstance().getMVideo().getPublishedCameras().size();
            // Self returns to the front only while published cameras plus a shared screen stay
            // below 9.
            if (publishedCameras + (isOpenScreenShare() ? 1 : 0) < 9) {
                meetingUsers.remove(selfUser);
                meetingUsers.add(0, selfUser);
            }


            // Both branches dispose the first tile whose params carry the leaving user's id: stop
            // the animation, unregister it, dispose it and remove it from the list. The break is
            // needed because the list was changed during iteration.
            if (meetingUsers.size() <= 9){
                for (T3VideoView t3VideoView : list) {
                    if (TextUtils.equals(t3VideoView.getVideoParams().getUserId(), user.getUserId())){
                        t3VideoView.stopLoadAnim();
                        MeetingManager.getInstance().removeVideoView(t3VideoView);
                        t3VideoView.dispose();
                        list.remove(t3VideoView);
                        break;
                    }
                }
            }else {
                for (T3VideoView t3VideoView : list) {
                    if (TextUtils.equals(t3VideoView.getVideoParams().getUserId(), user.getUserId())){
                        t3VideoView.stopLoadAnim();
                        MeetingManager.getInstance().removeVideoView(t3VideoView);
                        t3VideoView.dispose();
                        list.remove(t3VideoView);
                        break;
                    }
                }
            }


            SantiVideoManager.getInstance().refreshVideoRender();

            // In a single call where the peer leaves, only the current user's id remains (size 1),
            // so the timer stops. Group calls keep counting.
            if(videoUserIdList.size() <= 1) { //当剩余人数 ==1 ，即只有本人时，判定断言需要停止 计时器
                if(VideoStoresNew.getInstance().isSingle() ){//仅在单人模式挂断时，结束计时
                    SantiAvdCallbackManager.getInstance().stopTime();
                }
            }
            // Mode 2 is recorded even though the user has no tile any more.
            setMemberModeMap(user.getUserId(),2);
            // Needs chatInfo to be set; otherwise this throws into the catch after the cleanup
            // above has already run. A peer leaving a single chat triggers the full teardown.
            if(chatInfo.isSingle && !user.getUserId().equals(LoginKVUtil.getInstance().getCurrentUser().id)) {
                releaseAll(); //单人模式下对方挂断时，直接退出SDK销毁页面
                VideoStoresNew.getInstance().cancelSendHeartbeatRequest();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Description:创建一个VideoView
     */
    private T3VideoView createVideoView(User user){
        // Builds a plain tile from the top activity. Only the first published screen is checked:
        // its owner gets SCREEN with aspect-fit, anyone else gets CAMERA with aspect-fill, and
        // with no screen the constructor defaults stay.
        T3VideoView videoView = null;
        try {
            videoView = new T3VideoView(ActivityLifecycleListener.getInstance().getTopActivity());

            MeetingManager.VideoParams VideoParams = new MeetingManager.VideoParams(user.getUserId(), user.getUserName());

            try {
                List<MScreen.ScreenWindow> publishedScreens = MeetingManager.getInstance().getScreen().getPublishedScreens();
                if(publishedScreens != null && publishedScreens.size() > 0) {
                    String id = publishedScreens.get(0).getId();
                    String userId = MeetingManager.getInstance().getMUserManager().getOwnerId(id);
                    if (!StringUtils.isBlank(userId) && user.getUserId().equals(userId)) {
                        VideoParams.setDeviceType(MeetingManager.VideoParams.DeviceType.SCREEN);
                        videoView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                    } else {
                        VideoParams.setDeviceType(MeetingManager.VideoParams.DeviceType.CAMERA);
                        videoView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                Tlog.i("ccVideo", TAG+" createVideoView 0 setVideoParams: "+user.getUserName() );
            } catch (Exception e) {
                e.printStackTrace();
            }
            videoView.setVideoParams(VideoParams);
            // Placeholder image shown until video renders.
            videoView.setImageResource(R.drawable.img_novideo_bg);
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null on any failure, and callers receive it as is.
            return null;
        }
        return videoView;
    }


    /**
     * Variant for single video calls: MyT3VideoView with aspect-fill, the flag is passed through,
     * params start as CAMERA, and no placeholder image is set.
     */
    private T3VideoView createVideoView(User user , boolean flag) {
        T3VideoView videoView = null;
        try {
            videoView = new MyT3VideoView(ActivityLifecycleListener.getInstance().getTopActivity() , RendererCommon.ScalingType.SCALE_ASPECT_FILL , flag , true ,false);
            MeetingManager.VideoParams VideoParams = new MeetingManager.VideoParams(user.getUserId(), user.getUserName(),
                    "",MeetingManager.VideoParams.DeviceType.CAMERA );

            try {
                List<MScreen.ScreenWindow> publishedScreens = MeetingManager.getInstance().getScreen().getPublishedScreens();
                if(publishedScreens != null && publishedScreens.size() > 0) {
                    String id = publishedScreens.get(0).getId();
                    String userId = MeetingManager.getInstance().getMUserManager().getOwnerId(id);
                    if (!StringUtils.isBlank(userId) && user.getUserId().equals(userId)) {
                        VideoParams.setDeviceType(MeetingManager.VideoParams.DeviceType.SCREEN);
                        videoView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                    } else {
                        VideoParams.setDeviceType(MeetingManager.VideoParams.DeviceType.CAMERA);
                        videoView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Tlog.i("ccVideo", TAG+" createVideoView 1 setVideoParams: "+user.getUserName() );
            } catch (Exception e) {
                e.printStackTrace();
            }
            videoView.setVideoParams(VideoParams);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return videoView;
    }

    // region Implementation of VideoChatViewOperation
    @Override
    public void showVideoChatFragment() {
    }

    @Override
    public void showMemberList(ArrayList<UserInfoBean> memberList) {
    }
    /**
     * Filled only by refershMemberList; null until the first call.
     */
    private ArrayList<UserInfoBean> memberList;
    public ArrayList<UserInfoBean> getMemberList(){
        return memberList;
    }
    @Override
    public void refershMemberList(ArrayList<UserInfoBean> memberList) {
        this.memberList = memberList;
    }

    @Override
    public void closeVideoWindow() {
        LogUtils.d(TAG, "closeVideoWindow");
        // The call status changes at once on the caller's thread, while the teardown is posted to
        // the main thread.
        VideoStoresNew.getInstance().setCallStatus(CallStatus.CALL_OVER);
        handler.post(new Runnable() {
            @Override
            public void run() {
                releaseAll();
                VideoStoresNew.getInstance().cancelSendHeartbeatRequest();
                VideoStoresNew.getInstance().release();
                //关闭超时退出：
                Handler leaveHandler = SantiAvdCallbackManager.getInstance().getLeaveHandler();
                // Clears every pending callback and message on the leave handler, which includes
                // the timeout exit.
                if (leaveHandler != null)
                    leaveHandler.removeCallbacksAndMessages(null);

            }
        });

    }

    @Override
    public void change2Voice() {
        // Switching to voice is delegated to the float window.
        FloatWindowManager.getInstance().video2Audio();
    }

    @Override
    public void onInviteReject(UserInfoBean me, String message, boolean disconnectChat) {
        LogUtils.d(TAG, "onInviteReject");
        // Uses the server message when it is present, otherwise a fallback built from the user's
        // name.
        showToast(TextUtils.isEmpty(message) ? me.name + "未接听" : message);
        if (inviteUsers != null) {
            // Removal relies on UserInfoBean.equals, while answerTimeout matches by id.
            inviteUsers.remove(me);
            // The call ends when no invitees remain, when only the current user remains in a
            // single chat, or when disconnectChat is set. For example, a single call with [self,
            // peer] becomes [self] after the peer rejects, so the call closes.
            if (inviteUsers.size() == 0 ||
                    (chatInfo != null && chatInfo.isSingle && inviteUsers.size() == 1 && inviteUsers.get(0).id.equals(LoginKVUtil.getInstance().getCurrentUser().id))
                    || disconnectChat) {//收到拒绝接听：只剩本人或需断开时结束通话
                VideoStoresNew.getInstance().cancelSendHeartbeatRequest();
                stopRing();
                VideoStoresNew.getInstance().closeChatWindow();
                finishActivity();
            }
        } else {
            LogUtils.d(TAG, "error null invite users");
        }
    }
    @Override
    public void giveMeManager(boolean flag, boolean createchat) {
        this.giveMeManagerFlag = flag;
        // When the current user did not create the call, the local whiteboard is closed and its
        // view is hidden.
        if (!createchat) {//断言创建会议者 为 本人时则无需判定 是否关闭本地屏
            MWhiteboard whiteboard = MWhiteboard.getWhiteboard(RoomManager.getInstance().getRoom());
            if (whiteboard != null) {
                whiteboard.closeLocalBoard();//管理者撤回时close，应当做本地白板对象的清楚
                whiteboard.getWhiteboardView().setVisibility(View.GONE);
            }
        }
    }

    public void setManagerFlag(boolean flag) {
        this.giveMeManagerFlag = flag;
    }

    public boolean getManagerFlag() {
        return this.giveMeManagerFlag;
    }

    @Override
    public void allSilence(boolean isAllMute, ArrayList<String> mutedId) {
        // Stored only; nothing in this class reads these fields back.
        this.isAllMute = isAllMute;
        this.mutedId = mutedId;
    }

    @Override
    public void otherApplyManager(String meetingId, String userName) {
        LogUtils.d(TAG, "otherApplyManager");
        VideoStoresNew.getInstance().changeManager(meetingId, false, false);
    }

    @Override
    public void isMuted(boolean muted, String reason) {
        LogUtils.d(TAG, "isMuted");
        showToast(reason);
        if (muted) { //表示被静音
            MeetingManager.getInstance().closeMicrophone();
        } else {
            MeetingManager.getInstance().closeMicrophone();
        }
    }

    //接听超时：移出邀请列表并停止铃声
    @Override
    public void answerTimeout(String id, String message) {
        LogUtils.d(TAG, "answerTimeout");
        showToast(message);
        // Matches by id and breaks at once to avoid modifying the list mid-iteration.
        if (inviteUsers != null) {
            for (UserInfoBean bean : inviteUsers) {
                if (bean.id.equals(id)) {
                    inviteUsers.remove(bean);
                    break;
                }
            }
        }
        // The ring stops even when the id was not in the list or the list is null.
        stopRing();

    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public void joinRoomSuccess() {
    }

    @Override
    public void showMessage(String message, boolean success) {
        LogUtils.d(TAG, "showMessage");
        if (success) {
            showToast(message);
        } else {
            // On failure the message is ignored and a fixed string resource is shown instead.
            showToast(getString(R.string.chat_video_request_manager_refused));
        }
    }

    @Override
    public void createVideoChatRes(boolean success) {
    }

    @Override
    public void closeMicrophone() {
    }

    @Override
    public void closeCamera() {
    }

    @Override
    public void changeCommunicationMembers(MessageBean messageBean) {
    }

    @Override
    public void askJoinVideoSuccess(boolean joinSuccess) {
    }

    @Override
    public void joinRoomFail() {
    }

    @Override
    public void addNewMemeber(UserInfoBean member) {
    }

    @Override
    public void changeMode(int mode) {
    }

    /**
     * Posting keeps ToastUtils on the main thread for callbacks from other threads.
     */
    private void showToast(final String content) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(content);
            }
        });
    }

    @Override
    public void finishActivity() {
        LogUtils.d(TAG, "finishActivity");
        // Finishing only runs the shared teardown here, since there is no activity to close.
        releaseAll();
    }

    /**
     * Stops the network monitor and the timer, disposes the AVD SDK, detaches this listener,
     * removes the float window and clears the leave handler. It can run more than once, for
     * example through finishActivity and then onDestroy.
     */
    private void releaseAll(){

        NetworkMonitor.stop();
        SantiAvdCallbackManager.getInstance().stopTime();
        AVDManager.getInstance().dispose();

        // After this call the service gets no more room callbacks.
        SantiAvdCallbackManager.getInstance().removeCallbackListener(this);
        FloatWindowManager.getInstance().removeFloatWindow(true);

        //关闭超时退出：
        Handler leaveHandler = SantiAvdCallbackManager.getInstance().getLeaveHandler();
        if (leaveHandler != null)
            leaveHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Description:播放等待接听提示音，本人为会议发起者时不播放
     */
    public void startSoundPlaying(){
        // Needs chatInfo and its caller to be non-null. It skips the tone only when the current
        // user is the caller in a meeting.
        if (LoginKVUtil.getInstance().getCurrentUser().id.equals(VideoStoresNew.getInstance().getChatInfo().caller.id) && VideoStoresNew.getInstance().isMeeting())
            return;
        // The pool is created once and reused on later calls; onDestroy releases it.
        if (soundPool == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_UNKNOWN)
                        .setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN).build();
                soundPool = new SoundPool.Builder()
                        .setMaxStreams(3).setAudioAttributes(audioAttributes).build();
            } else {
                soundPool = new SoundPool(3, AudioManager.STREAM_VOICE_CALL, 0);
            }
        }
        // The listener is set again on every call. On status 0 it plays the loaded sample at full
        // volume, priority 1, looping forever (-1) at normal rate.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int i, int i1) {
                if (i1 == 0) {
                    // Replaces the sample id with the stream id, which is what stop needs.
                    soundId = soundPool.play(soundId, 1.0f, 1.0f, 1, -1, 1.0f);
                }
            }
        });
        try {
            AssetFileDescriptor copyToMp3 = getAssets().openFd("video_audio.wav");
            // load is asynchronous, so playback starts in the listener above and not here; the
            // descriptor is closed once load has been called.
            soundId = soundPool.load(copyToMp3, 1);
            copyToMp3.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    //单人模式，在收到对方接听时
    public void stopRing() {
        stopSoundPlaying( );
    }

    public void stopSoundPlaying(){
        if (soundPool != null){
            // Uses whatever soundId holds at this moment.
            soundPool.stop(soundId);
        }
    }
    public boolean isOpenScreenShare(){

        // Any published screen counts as sharing, including the user's own.
        List<MScreen.ScreenWindow> publishedScreens = MeetingManager.getInstance().getScreen().getPublishedScreens();
        return publishedScreens != null && publishedScreens.size() > 0;
    }

    @Override
    public boolean isShowingCallPage() {
        // The float window never reports showing the call or select pages.
        return false;
    }

    @Override
    public boolean isShowingSelectPage() {
        return false;
    }

    public void sortVideoMembers(){
        // Orders meeting users by device count, highest first. For example, A with 2 devices and B
        // with 0 gives compare(A, B) = 0 - 2 = -2, so A comes first.
        List<User> meetingUsers = MeetingManager.getInstance().getMeetingUsers();
        Collections.sort(meetingUsers, new Comparator<User>() {
            @Override
            public int compare(User o1, User o2) {
                List<VideoDevice> devicesByUserId1 = MeetingManager.getInstance().getDevicesByUserId(o1.getUserId());
                List<VideoDevice> devicesByUserId2 = MeetingManager.getInstance().getDevicesByUserId(o2.getUserId());
                int s1 = devicesByUserId1.size();
                int s2 = devicesByUserId2.size();
                return s2 - s1;
            }
        });
        // The local index hides the field and counts users that have at least one video device.
        int index = 0;
        for (int i = 0; i < meetingUsers.size(); i++) {
            User user = meetingUsers.get(i);
            List<VideoDevice> devicesByUserId = MeetingManager.getInstance().getDevicesByUserId(user.getUserId());
            if (devicesByUserId != null && devicesByUserId.size() > 0) {
                index++;
            }
        }
        try {
            User selfUser = MeetingManager.getInstance().getMUserManager().getSelfUser();
            // Self moves to the front when fewer than 9 users have devices or when the user's own
            // camera is open.
            if (index < 9 || MeetingManager.getInstance().isOpenCamera()) {
                meetingUsers.remove(selfUser);
                meetingUsers.add(0, selfUser);
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    // endregion

    public class MyBinder extends Binder {
        /**
         * Returns the outer instance, so bound clients call its methods directly.
         */
        public FloatVideoService getFloatVideoService() {
            return FloatVideoService.this;
        }
    }
}

/*
 * Wraps the meeting SDK for video calls as a double-checked singleton. initSdk authenticates and
 * starts the engine, choosing hardware decoding from the OS level and a model list.
 * refreshVideoRender first orders the store's meeting members with sortVideoMembers, then binds
 * each video view to the member at the same index, setting its user, name, manager flag, screen or
 * camera type and avatar. It removes views beyond the member count and finally asks the manager to
 * redraw. quitRoom only releases the room and its whiteboard and timer references, while closeChat
 * also stops the network monitor and the timer and clears the store's member lists.
 */
package com.caldanor.playwork.view.message.chat.videosanti;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.priladex.avd.MScreen;
import cn.priladex.avd.Tlog;
import cn.priladex.avd.User;
import cn.priladex.avd.VideoDevice;
import cn.priladex.manager.bean.CommonBean;
import cn.priladex.manager.service.AVDManager;
import cn.priladex.manager.service.MeetingManager;
import cn.priladex.manager.service.NetworkMonitor;
import cn.priladex.manager.service.Setting;
import cn.priladex.manager.view.T3VideoView;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.R;
import com.caldanor.playwork.stores.message.VideoStoresNew;
import com.caldanor.playwork.view.message.chat.video2.MyT3VideoView;
import com.caldanor.playwork.view.message.chat.video2.T3VideoViewAvatarUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import tee3.webrtc.RendererCommon;

public class SantiVideoManager {
    private static volatile SantiVideoManager instance;

    //不支持硬解的机型列表
    public static final List<String> UNSUPPORTEDDEVICES = new ArrayList<>(Arrays.asList(""));

    /**
     * The field is volatile so the double-checked lock never hands another thread a partly built
     * instance.
     */
    public static SantiVideoManager getInstance() {
        if (instance == null){
            synchronized (SantiVideoManager.class){
                if (instance == null){
                    instance = new SantiVideoManager();
                }
            }
        }
        return instance;
    }



    /**
     * 初始化鉴权以及SDK
     */
   //要求Android 6.0以上的系统才允许用户使用硬解，且加上排除机型列表
    public void initSdk(Context context, SdkInitListener listener) {
        // Hardware acceleration needs API 23 or higher and a device model that is not in
        // UNSUPPORTEDDEVICES, and the same flag fills two arguments of the engine option.
        boolean useHardwareAcceleration = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !UNSUPPORTEDDEVICES.contains(Build.MODEL);
        AVDManager.getInstance()
                .AVDAuthentication(new Setting.AVDAuthentication(CommonBean.serverURI, CommonBean.accessKey, CommonBean.secretKey))
                .setOption(new Setting.AVDOption(false, false, useHardwareAcceleration, useHardwareAcceleration, CommonBean.LogParams.verbose, CommonBean.Resolution.LOW, CommonBean.VideoCodec.H264))
                .initAVDEngine(context, new AVDManager.InitAVDEngineListener() {
                    @Override
                    public void success() {
                        // Both callbacks check for null, so a caller may pass no listener; errors
                        // are logged either way.
                        if (listener != null) listener.onSuccess();

                    }

                    @Override
                    public void error(String s) {
                        LogUtils.d("santiinit_error",s);
                        if (listener != null) listener.onError(s);
                    }
                });
    }

    // 接口回调
    public interface SdkInitListener {
        void onSuccess();

        void onError(String msg);
    }

    /**
     * Camera and microphone are the runtime permissions a video call needs; callers request this
     * array before joining.
     */
    public static final String[] SANTI_VIDEO_PERMISSIONS = new String[] {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };


    public void refreshVideoRender() {
        // Sorting comes first because views are matched to members purely by list position.
        sortVideoMembers();

        List<T3VideoView> videoViewList = MeetingManager.getInstance().getVideoViewList();


        // Views without params or with a blank user id are dropped from the iterated list, so the
        // loop below can read getUserId without a null check.
        Iterator<T3VideoView> iterator1 = videoViewList.iterator();
        while (iterator1.hasNext()) {
            T3VideoView videoView = iterator1.next();
            if (videoView.getVideoParams() == null || StringUtils.isBlank(videoView.getVideoParams().getUserId())) {
                iterator1.remove();
            }
        }

        List<User> meetingMembers = VideoStoresNew.getInstance().getMeetingMembers();
        // View i is bound to member i. For example, with 4 views and 3 members, views 0 to 2 are
        // rebound and view 3 is removed from the manager.
        for (int i = 0; i< videoViewList.size(); i++) {
            T3VideoView t3VideoView = videoViewList.get(i);

            if (i < meetingMembers.size()) {
                User user = meetingMembers.get(i);
                // When the view held a different user, its current render is detached before new
                // params are set, so it does not keep drawing the old stream.
                if (!t3VideoView.getVideoParams().getUserId().equals(user.getUserId())) {
                    MeetingManager.getInstance().detachRender(t3VideoView);
                }

                try {
                    // Names are shown only in group calls, while the manager flag is set in every
                    // call. The cast to MyT3VideoView is guarded, so a plain T3VideoView just
                    // skips this step.
                    if (!VideoStoresNew.getInstance().isSingle() && !StringUtils.isBlank(user.getUserName()))
                        ((MyT3VideoView)t3VideoView).setUserName(user.getUserName());
                    ((MyT3VideoView)t3VideoView).showManagerFlag(VideoStoresNew.getInstance().isRoomManager(user.getUserId()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                MeetingManager.VideoParams videoParams = new MeetingManager.VideoParams(user.getUserId(), user.getUserName());

                try {

                    //获取发布的屏幕窗口列表
                    List<MScreen.ScreenWindow> publishedScreens = MeetingManager.getInstance().getScreen().getPublishedScreens();
                    // Only the first published screen is considered. The member who owns it gets
                    // the SCREEN type with aspect-fit scaling, so the whole shared screen stays
                    // visible, and everyone else gets CAMERA with aspect-fill. With no screen
                    // published, the type stays as the constructor left it.
                    if (publishedScreens != null && publishedScreens.size() > 0) {
                        //屏幕窗口id
                        String mediaId = publishedScreens.get(0).getId();
                        //屏幕对应的会议室用户id
                        String sharerId = MeetingManager.getInstance().getMUserManager().getOwnerId(mediaId);
                        //如果存在屏幕流，就将其屏幕流对应的视频窗口渲染出来。
                        if (!StringUtils.isBlank(sharerId) && user.getUserId().equals(sharerId)) {
                            videoParams.setDeviceType(MeetingManager.VideoParams.DeviceType.SCREEN);
                            t3VideoView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                        } else {
                            videoParams.setDeviceType(MeetingManager.VideoParams.DeviceType.CAMERA);
                            t3VideoView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    Tlog.i("ccVideo", "SantiVideoManager refreshVideoRender setVideoParams: " + user.getUserName());
                } catch (Exception e) {
                    e.printStackTrace();
                }




                // The new params are applied after the device type is chosen, so the view renders
                // the right stream for this member.
                t3VideoView.setVideoParams(videoParams);

                loadUserAvatarOrDefault(t3VideoView, user.getUserId());
            } else {
                // Views beyond the member count have no user to show, so they are handed back to
                // the manager for removal.
                MeetingManager.getInstance().removeVideoView(t3VideoView);
            }
        }
        // The redraw is requested once, after all views are rebound.
        MeetingManager.getInstance().displayVideoRefresh();
    }

    public void sortVideoMembers() {
        List<User> l = VideoStoresNew.getInstance().getMeetingMembers();
        // The comparator orders members by video device count, highest first. For example, 2
        // devices against 1 gives 1 - 2 = -1, so the member with 2 comes first. Ties fall back to
        // the name from the user manager, placing named users before blank ones.
        Collections.sort(l, new Comparator<User>() {
            @Override
            public int compare(User o1, User o2) {
                List<VideoDevice> videoDeviceList_1 = MeetingManager.getInstance().getDevicesByUserId(o1.getUserId());
                List<VideoDevice> videoDeviceList_2 = MeetingManager.getInstance().getDevicesByUserId(o2.getUserId());

                if (videoDeviceList_2.size() - videoDeviceList_1.size() != 0) {
                    return videoDeviceList_2.size() - videoDeviceList_1.size();
                } else {
                    User user1 = MeetingManager.getInstance().getMUserManager().getUser(o1.getUserId());
                    User user2 = MeetingManager.getInstance().getMUserManager().getUser(o2.getUserId());
                    if (!StringUtils.isBlank(user1.getUserName()) && StringUtils.isBlank(user2.getUserName())) {
                        return -1;
                    } else if (StringUtils.isBlank(user1.getUserName()) && !StringUtils.isBlank(user2.getUserName())) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            }
        });

        // Counts members that publish at least one video device, to decide whether the self user
        // is moved.
        int users_has_video = 0;
        for (int i = 0; i < l.size(); i++) {
            List<VideoDevice> videoDeviceList = MeetingManager.getInstance().getDevicesByUserId(l.get(i).getUserId());
            if (videoDeviceList != null && videoDeviceList.size() > 0)
                users_has_video++;
        }
        try {
            User self = MeetingManager.getInstance().getMUserManager().getSelfUser();
            // With 9 or more video users and the local camera off, the self user keeps its sorted
            // place; otherwise it is removed and reinserted at index 0, so it takes the first
            // video slot.
            if (users_has_video >= 9 && !MeetingManager.getInstance().isOpenCamera()) {

            } else {
                //先移除自己
                l.remove(self);
                //自己在最前面
                l.add(0, self);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks the user up first among the chatting members and then among all members, loads the
     * first avatar whose id matches, and returns.
     */
    public void loadUserAvatarOrDefault(T3VideoView t3VideoView, String userId)  {
        try {
        List<UserInfoBean> chatingMembers = VideoStoresNew.getInstance().getChatingMembers();
        for (UserInfoBean userInfoBean : chatingMembers) {
            if (TextUtils.equals(userInfoBean.id, userId)) {
                T3VideoViewAvatarUtil.getUserAvatarForVideo(BaseApplication.getInstance(), userInfoBean, t3VideoView);
                return;
            }
        }

        // The wider member list covers users who are not in the chatting list.
        List<UserInfoBean> allMembers = VideoStoresNew.getInstance().getAllMembers();
        for (UserInfoBean userInfoBean : allMembers) {
            if (TextUtils.equals(userInfoBean.id, userId)) {
                T3VideoViewAvatarUtil.getUserAvatarForVideo(BaseApplication.getInstance(), userInfoBean, t3VideoView);
                return;
            }
        }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This default avatar is reached only when neither list has the id or a lookup threw.
        t3VideoView.setImageResource(R.drawable.icon_chat_default_avatar);
    }

    /**
     * 退出房间
     */
    public static void quitRoom() {
        //退出房间
        AVDManager.getInstance().releaseRoom();
        //置空白板
        SantiAvdCallbackManager.getInstance().setWhiteboard(null);
        // Only the stored timer reference is dropped; this static path skips the network monitor,
        // the timer stop and the store cleanup that closeChat performs.
        SantiVideoUtils.getInstance().setCountDownTimer(null);
    }

    /**
     * 退出房间
     */
    public void closeChat() {
        // Monitoring stops before the room is released, and the call timer stops with it.
        NetworkMonitor.stop();
        AVDManager.getInstance().releaseRoom();
        SantiAvdCallbackManager.getInstance().setWhiteboard(null);
        SantiAvdCallbackManager.getInstance().stopTime();

        // The store closes its chat window and leaves the video chat before its member lists are
        // emptied.
        VideoStoresNew.getInstance().closeChatWindow();
        VideoStoresNew.getInstance().quitVideoChat();

        // All four clears share one try, so a failure in one skips the clears after it, and that
        // failure is only logged.
        try {
            VideoStoresNew.getInstance().getChatingMembers().clear();
            VideoStoresNew.getInstance().getAllMembers().clear();
            VideoStoresNew.getInstance().getMeetingMembers().clear();
            VideoStoresNew.getInstance().getSelectMembers().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}

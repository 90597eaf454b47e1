/*
 * Wraps a conference room's video, screen-share, audio and user modules behind one shared
 * instance. It publishes the local camera and microphone, subscribes remote streams, and places
 * those streams into a list of T3VideoView windows. init() takes the modules from the room held by
 * RoomManager and must succeed before most other calls; before that, most methods log a warning
 * and return. setup4Auto() installs an RxBus handler that reacts to publish, subscribe and
 * unpublish notifications by subscribing streams and attaching or detaching renders, with windows
 * chosen by the current BindType. Window state lives in videoViewList and deviceMap, and dispose()
 * clears both along with the module references.
 */
package cn.priladex.manager.service;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import cn.priladex.avd.MAudio;
import cn.priladex.avd.MScreen;
import cn.priladex.avd.MUserManager;
import cn.priladex.avd.MVideo;
import cn.priladex.avd.MWhiteboard;
import cn.priladex.avd.Room;
import cn.priladex.avd.Tlog;
import cn.priladex.avd.User;
import cn.priladex.avd.VideoDevice;
import cn.priladex.avd.WhiteboardView;
import cn.priladex.manager.bean.RxBusMsgObj;
import cn.priladex.manager.util.RxBus;
import cn.priladex.manager.util.StringUtils;
import cn.priladex.manager.view.T3VideoView;

import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import tee3.webrtc.RendererCommon;

/**
 * Per-meeting state lives in instance fields of one lazily created instance. Every caller
 * therefore sees the same window list, callbacks and busy flag until dispose() resets them.
 */
public class MeetingManager implements IBaseService {

    /**
     * Both log tags yield MeetingManager: TAG comes from the class's simple name and tag is a
     * literal.
     */
    private static final String TAG = MeetingManager.class.getSimpleName();

    private static final String tag = "MeetingManager";
    private MVideo          mVideo;
    private MScreen         mScreen;
    private MAudio          mAudio;
    private MUserManager    userManager;
    /**
     * Camera type used when openCloseCamera() and resetAllVideo() publish the local camera.
     * frontBackCameraSwitch() flips it, setDefaultCamera() sets it, and dispose() restores it to
     * front.
     */
    private MVideo.CameraType defaultCamera = MVideo.CameraType.front;

    /**
     * Maps a device id to the module that renders it: true routes attach and detach through the
     * camera module, false through the screen module. attachRender does nothing for ids missing
     * here, and detachRender(String) removes the id after clearing its windows.
     */
    public HashMap<String, Boolean> deviceMap = new HashMap<>();

    /**
     * Windows that can receive video. Their order decides which free window is picked first and
     * drives the shift done by userLeaveRefresh(). getVideoViewList() returns this list itself, so
     * callers that modify the returned list modify this one.
     */
    private List<T3VideoView> videoViewList = new ArrayList<>();

    /**
     * Set true when a publish or unpublish call returns 0. It is cleared by the local publish or
     * unpublish notification, or by dispose(). While it is true, every camera open or close method
     * returns at once, so only one local camera request is pending at a time.
     */
    private boolean isCameraBusying = false;   //摄像头是否正在申请中

    /**
     * Message logged by methods called before init(). A failing init() overwrites it with the
     * failure reason, so later warnings report why setup failed.
     */
    private String initErrorMsg = "MeetingManager 尚未初始化，请调用init()初始化！";

    /**
     * When true, releaseVideo() also calls dispose() on each window instead of only detaching its
     * video.
     */
    private boolean isEnableReleaseVideoView = true;

    /**
     * Read by attachRender(String), getFreeRender() and getFreeDevice() to decide how windows and
     * devices are matched; setBindType() changes it.
     */
    private BindType bindType = BindType.DEFAULT;

    /**
     * When enableAutoSub is false, publish notifications subscribe only streams whose owner,
     * looked up as a User, is contained in this list. Reads and writes are synchronized on the
     * list object.
     */
    private List<User> autoSubUserList = new ArrayList<>();
    private boolean enableAutoSub = true;

    /**
     * RxBus message body carrying a result code and the id of the device it concerns. The handler
     * uses both to pick the callback and the render target.
     */
    public static class CallbackParams{
        /**
         * cameraId
         */
        private String fromId;
        /**
         * 结果，0表示成功
         */
        private int result;

        public CallbackParams(int result, String fromId){
            this.result = result;
            this.fromId = fromId;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public String getFromId() {
            return fromId;
        }

        public void setFromId(String fromId) {
            this.fromId = fromId;
        }
    }

    /**
     * DEFAULT and BIND_USER both place streams through getFreeRender(), which in BIND_USER returns
     * only windows bound to the stream's owner. BIND_DEVICE considers only windows whose
     * VideoParams carry the device id.
     */
    public enum BindType {
        /**
         * 默认模式：绑定用户的窗口优先，其余窗口自动分配
         */
        DEFAULT,
        /**
         * 按绑定的用户显示视频
         */
        BIND_USER,
        /**
         * 按绑定的设备显示视频
         */
        BIND_DEVICE
    }

    /**
     * Per-window description of what the window should show: owner id and name, an optional device
     * id and the device kind. The two shorter constructors default the kind to CAMERA.
     */
    public static class VideoParams implements Cloneable{
        private String userId;
        private String userName;
        /**
         * 视频设备的ID
         */
        private String deviceId;
        /**
         * 视频设备类型
         */
        private DeviceType deviceType;

        /**
         * Queries in this class treat UNKNOWN as a wildcard that matches both cameras and screen
         * windows.
         */
        public enum DeviceType{
            /**
             * 未知设备
             */
            UNKNOWN,
            /**
             * 摄像头
             */
            CAMERA,
            /**
             * 桌面捕获
             */
            SCREEN
        }

        public VideoParams(String userId, String userName){
            this.userId = userId;
            this.userName = userName;
            this.deviceType = DeviceType.CAMERA;
        }

        public VideoParams(String userId, String userName, String deviceId){
            this.userId = userId;
            this.userName = userName;
            this.deviceId = deviceId;
            this.deviceType = DeviceType.CAMERA;
        }

        public VideoParams(String userId, String userName, String deviceId, DeviceType deviceType){
            this.userId = userId;
            this.userName = userName;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public DeviceType getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(DeviceType deviceType) {
            this.deviceType = deviceType;
        }

        /**
         * Shallow copy through Object.clone(). The fields are strings and an enum, so the copy
         * shares no mutable state. Because the class implements Cloneable, the catch branch is not
         * reached in practice; if it were, the method would return null.
         */
        @Override
        public VideoParams clone() {
            VideoParams videoParams = null;
            try {
                videoParams = (VideoParams) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return videoParams;
        }

        @Override
        public String toString() {
            return "VideoParams{" +
                    "userId='" + userId + '\'' +
                    ", userName='" + userName + '\'' +
                    ", deviceId='" + deviceId + '\'' +
                    ", deviceType=" + deviceType +
                    '}';
        }
    }

    /**
     * Cap on subscribed cameras. Once 20 are subscribed, a new remote camera notification is
     * skipped and hasVideoFree records the skip. A later unpublish that leaves fewer than 20
     * published cameras then calls subscribeAllVideo() again.
     */
    private static final int MAX_VIDEO_SUB_NUM = 20;
    private boolean hasVideoFree = false;


    /**
     * Holder class: INSTANCE is created the first time getInstance() touches Builder, which the
     * JVM does exactly once and under its class-initialisation lock.
     */
    private static class Builder{
        private static final MeetingManager INSTANCE = new MeetingManager();
    }

    private MeetingManager(){

    }

    public static MeetingManager getInstance(){
        return Builder.INSTANCE;
    }

    /**
     * Returns "0" on success and a failure message otherwise; a failure message also replaces
     * initErrorMsg. Only on success does it set isMeetingInit and post Meeting_initComplete on
     * RxBus.
     */
    @Override
    public String init() {
        Room room = RoomManager.getInstance().getRoom();
        if (room == null){
            initErrorMsg = "room尚未初始化，请先获取房间，如已获取房间则检查房间是否获取成功！";
            Log.w(tag, initErrorMsg);
            return initErrorMsg;
        }

        mVideo = MVideo.getVideo(room);
        mScreen = MScreen.getScreen(room);

        mAudio = MAudio.getAudio(room);
        userManager = MUserManager.getUserManager(room);
        if(mVideo == null || mAudio == null || userManager == null){
            initErrorMsg = "MeetingManager 初始化失败，传入的room异常";
            Log.w(tag, initErrorMsg);
            LogHelper.getInstance().appendLog("┣  ○  " + "cn.priladex.manager :: MeetingManager.init() -> 失败，获取 mVideo、mAudio 为空").printLog();
            return initErrorMsg;
        }
        LogHelper.getInstance().appendLog("┗  ●  " + "cn.priladex.manager :: MeetingManager.init() -> 成功").printLog().logBufferClear();
        isMeetingInit = true;

        RxBus.getInstance().post(new RxBusMsgObj(RxBusMsgObj.MsgTag.Meeting_initComplete));

        return "0";
    }

    /**
     * 添加单个视频窗口，并刷新视频显示
     * @param view  窗口
     */
    public void addVideoView(T3VideoView view){
        if(view == null){
            return;
        }
        // The renderer is prepared before the window can receive a stream. isUpdatedRender() keeps
        // this to once per view.
        if(!view.isUpdatedRender()) {
            view.updateRender();
        }
        // A view already in the list is neither added again nor refreshed. A new view triggers
        // displayVideoRefresh(), which offers every window a free device.
        if(!videoViewList.contains(view)){
            videoViewList.add(view);
            displayVideoRefresh();
        }
    }

    /**
     * 清除指定的窗口，并会在窗口列表里面移除该窗口
     * @param view  窗口
     */
    public void removeVideoView(T3VideoView view){
        if(view == null){
            return;
        }
        // The stream is detached before removal so the render module stops drawing into the view
        // before it leaves the list.
        if(view.hasVideo()){
            detachRender(view);
        }
        videoViewList.remove(view);
    }

    /**
     * 清除列表中的窗口，并会移除该列表的窗口
     * @param views 窗口列表
     */
    public void removeVideoList(List<T3VideoView> views){
        for(T3VideoView view : views){
            removeVideoView(view);
        }
    }

    /**
     * 重置视频窗口列表
     * @param list  窗口列表
     */
    public void resetVideoList(List<T3VideoView> list){
        // Null or empty input leaves the current list untouched, so this method cannot be used to
        // clear all windows.
        if(list == null){
            return;
        }
        if(list.size() == 0){
            return;
        }
        for(T3VideoView view : list){
            if(!view.isUpdatedRender()) {
                view.updateRender();
            }
        }
        // Replaces the list contents wholesale. Windows dropped from the old list are not detached
        // here.
        videoViewList.clear();
        videoViewList.addAll(list);
        displayVideoRefresh();
    }

    /**
     * 设置释放视频时是否同时释放视频控件
     * @param isEnable  是否允许释放视频控件
     * @return  MeetingManager对象
     */
    public MeetingManager enableReleaseVideoViewList(boolean isEnable){
        isEnableReleaseVideoView = isEnable;
        return this;
    }

    /**
     * 设置视频是否为硬编码
     * @param enable true：硬编码
     * @return this
     */
    public MeetingManager enableTextureCodec(boolean enable){
        MVideo.enableTexture(enable);
        return this;
    }

    /**
     * 设置是否开启 camera2 的api
     * @param enable true： 启用 camera2 api
     * @return this
     */
    public MeetingManager enableCamera2API(boolean enable){
        MVideo.enableCamera2API(enable);
        return this;
    }

    /**
     * 获取当前发布的视频流是否为硬编码
     * @return true：硬编码
     */
    public boolean isEnableTextureCodec(){
        return MVideo.isEnableTexture();
    }

    /**
     * 获取摄像头是否打开
     * @return boolean
     */
    public boolean isOpenCamera(){
        // Reports whether the local camera is published, not the hardware state. Returns false
        // before init().
        if(mVideo == null){
            Log.w(tag, initErrorMsg);
            return false;
        }
        return mVideo.ispublishedLocalCamera();
    }

    /**
     * 获取麦克风是否打开
     * @return boolean
     */
    public boolean isOpenMicrophone(){
        if(mAudio == null){
            Log.w(tag, "MeetingManager 尚未初始化，请调用init()初始化！");
            return false;
        }
        return mAudio.isOpenMicrophone();
    }

    /**
     * 获取扩音是否打开
     * @return boolean
     */
    public boolean isHandFree(){
        if(mAudio == null){
            Log.w(tag, "MeetingManager 尚未初始化，请调用init()初始化！");
            return false;
        }
        return mAudio.isHandFree();
    }

    /**
     * 获取摄像头当前是否是前置
     * @return 是否是前置摄像头
     */
    public boolean isFrontCamera(){
        if(mVideo == null){
            Log.w(tag, "MeetingManager 尚未初始化，请调用init()初始化！");
            return false;
        }
        return mVideo.getCurrentCameraType() == MVideo.CameraType.front;
    }

    /**
     * 打开/关闭摄像头
     */
    public void openCloseCamera(Activity activity){
        // If CAMERA permission is already granted, the toggle runs immediately; otherwise it runs
        // from onGranted once the user grants it. Refusal or never-ask-again leaves the camera
        // unchanged and fires no callback.
        if(RequestPermissions.permissionHelper(activity).isGranted(Manifest.permission.CAMERA)) {
            openCloseCamera();
        }else{
            RequestPermissions.permissionHelper(activity).request(new RequestPermissions.PermissionRequestCallback() {
                @Override
                public void onGranted(String permission) {
                    if(permission.equals(Manifest.permission.CAMERA)) {
                        openCloseCamera();
                    }
                }

                @Override
                public void onRefused(String permission) {

                }

                @Override
                public void onNoLongerAsk(String permission) {

                }

                @Override
                public void onRequestCallback(Permission permission) {

                }
            }, Manifest.permission.CAMERA);
        }
    }

    /**
     * 开/关本地视频发布，发布时使用默认摄像头类型
     * 未初始化时不做任何操作
     */
    public void openCloseCamera(){
        // Returns silently before init() or while a previous camera request is still waiting for
        // its notification.
        if (mVideo == null || isCameraBusying) {
            return;
        }
        int code;
        // Toggles by publish state: unpublishes if published, otherwise publishes with
        // defaultCamera. A nonzero publish code is reported at once through cameraCallback.error.
        // Success is reported later by the Meeting_onPublishLocalCameraNotify handler.
        if(mVideo.ispublishedLocalCamera()){
            code = mVideo.unpublishLocalCamera();
            LogHelper.getInstance().appendLog("取消发布本地摄像头 -> " + (code == 0 ? "成功" : "失败:"+code)).printLog();
        }else{
            code = mVideo.publishLocalCamera(defaultCamera);
            LogHelper.getInstance().appendLog("发布本地摄像头 -> " + (code == 0 ? "成功" : "失败:"+code)).printLog();
            if(code != 0){
                if(cameraCallback != null){
                    cameraCallback.error(code);
                }
            }
        }
        // Busy only when the call was accepted with code 0. A rejected call, for example one
        // returning 5, leaves isCameraBusying false so the user can retry straight away.
        isCameraBusying = code == 0;
    }

    /**
     * 打开/关闭摄像头
     * @param cameraType    前置/后置
     */
    public void openCloseCamera(MVideo.CameraType cameraType){
        // Same toggle with an explicit camera type, but with no immediate error callback. The type
        // passed here does not change defaultCamera.
        if(mVideo == null || isCameraBusying){
            Log.w(tag, initErrorMsg);
            return;
        }
        int code;
        if(mVideo.ispublishedLocalCamera()){
            code = mVideo.unpublishLocalCamera();
            LogHelper.getInstance().appendLog("取消发布本地摄像头").printLog();
        }else{
            code = mVideo.publishLocalCamera(cameraType);
            LogHelper.getInstance().appendLog("发布本地摄像头 -> type="+cameraType.name()).printLog();
        }
        isCameraBusying = code == 0;
    }

    /**
     * 打开摄像头
     */
    public void openCamera(MVideo.CameraType type){
        if(mVideo == null || isCameraBusying){
            Log.w(tag, initErrorMsg);
            return;
        }
        // Does nothing when the camera is already published, so it never switches the camera type;
        // frontBackCameraSwitch() does that.
        if(!mVideo.ispublishedLocalCamera()){
            isCameraBusying = mVideo.publishLocalCamera(type) == 0;
            LogHelper.getInstance().appendLog("发布本地摄像头").printLog();
        }
    }

    /**
     * 关闭摄像头
     */
    public void closeCamera(){
        if(mVideo == null || isCameraBusying){
            Log.w(tag, initErrorMsg);
            return;
        }
        // Does nothing when nothing is published. A successful request marks the camera busy until
        // the unpublish notification arrives.
        if(mVideo.ispublishedLocalCamera()){
            isCameraBusying = mVideo.unpublishLocalCamera() == 0;
            LogHelper.getInstance().appendLog("取消发布本地摄像头").printLog();
        }
    }

    /**
     * 开/关麦克风
     */
    public void openCloseMicrophone(Activity activity){
        // Same permission flow as openCloseCamera(Activity), using RECORD_AUDIO.
        if(RequestPermissions.permissionHelper(activity).isGranted(Manifest.permission.RECORD_AUDIO)) {
            openCloseMicrophone();
        }else{
            RequestPermissions.permissionHelper(activity).request(new RequestPermissions.PermissionRequestCallback() {
                @Override
                public void onGranted(String permission) {
                    if(permission.equals(Manifest.permission.RECORD_AUDIO)) {
                        openCloseMicrophone();
                    }
                }

                @Override
                public void onRefused(String permission) {

                }

                @Override
                public void onNoLongerAsk(String permission) {

                }

                @Override
                public void onRequestCallback(Permission permission) {

                }
            }, Manifest.permission.RECORD_AUDIO);
        }
    }

    /**
     * 开/关麦克风
     */
    public void openCloseMicrophone(){
        if(mAudio == null){
            Log.w(tag, initErrorMsg);
            return;
        }
        int code;
        // Failures are reported synchronously through microphoneCallback.error. Success comes
        // later from the Meeting_onOpenMicrophone or Meeting_onCloseMicrophone event.
        if(mAudio.isOpenMicrophone()){
            code = mAudio.closeMicrophone();
            LogHelper.getInstance().appendLog("关闭麦克风").printLog();
        }else{
            code = mAudio.openMicrophone();
            LogHelper.getInstance().appendLog("打开麦克风").printLog();
        }
        if(code != 0){
            if(microphoneCallback != null){
                microphoneCallback.error(code);
            }
            // The state is unchanged after a failed call. An open microphone therefore means
            // closing failed, and a closed one means opening failed.
            LogHelper.getInstance().appendLog("○  " + (mAudio.isOpenMicrophone() ? "关闭":"打开") + "麦克风失败").printLog();
        }
    }

    /**
     * 打开麦克风
     */
    public void openMicrophone(){
        if(mAudio == null){
            Log.w(tag, initErrorMsg);
            return;
        }
        int code;
        code = mAudio.openMicrophone();
        LogHelper.getInstance().appendLog("打开麦克风").printLog();
        if(code != 0){
            if(microphoneCallback != null){
                microphoneCallback.error(code);
            }
            LogHelper.getInstance().appendLog("○  打开麦克风失败").printLog();
        }
    }

    /**
     * 关闭麦克风
     */
    public void closeMicrophone(){
        if(mAudio == null){
            Log.w(tag, initErrorMsg);
            return;
        }
        int code;
        code = mAudio.closeMicrophone();
        LogHelper.getInstance().appendLog("关闭麦克风").printLog();
        if(code != 0){
            if(microphoneCallback != null){
                microphoneCallback.error(code);
            }
            LogHelper.getInstance().appendLog("○  关闭麦克风失败").printLog();
        }
    }

    /**
     * 开/关免提
     */
    public void openCloseSpeaker(){
        if(mAudio == null){
            Log.w(tag, initErrorMsg);
            if(speakerCallback != null){
                speakerCallback.error(initErrorMsg);
            }
            return;
        }
        // Unlike the microphone, hand-free switching is reported synchronously: success receives
        // the state read back after setting it. Before init(), the error callback receives
        // initErrorMsg.
        mAudio.setHandFree(!mAudio.isHandFree());
        LogHelper.getInstance().appendLog("设置免提 -> " + !mAudio.isHandFree()).printLog();
        if(speakerCallback != null){
            speakerCallback.success(mAudio.isHandFree());
        }
    }

    /**
     * 打开免提
     */
    public void openSpeaker(){
        if(mAudio == null){
            Log.w(tag, initErrorMsg);
            return;
        }
        // Fires no callback, unlike openCloseSpeaker().
        mAudio.setHandFree(true);
        LogHelper.getInstance().appendLog("打开免提").printLog();
    }

    /**
     * 关闭免提
     */
    public void closeSpeaker(){
        if(mAudio == null){
            Log.w(tag, initErrorMsg);
            return;
        }
        mAudio.setHandFree(false);
        LogHelper.getInstance().appendLog("关闭免提").printLog();
    }

    /**
     * 前后摄像头切换
     */
    public void frontBackCameraSwitch(){
        if(mVideo == null){
            Log.w(tag, initErrorMsg);
            return;
        }

        // defaultCamera is flipped even if the switch fails, so the next publish uses the other
        // side.
        defaultCamera = (defaultCamera ==  MVideo.CameraType.front ?  MVideo.CameraType.back :  MVideo.CameraType.front);
        int code = mVideo.switchToLocalCamera();
        // After a successful switch, each window showing one of this device's cameras is given the
        // id of the now-current camera type. Only the stored id changes; no render is reattached
        // here.
        if(code == 0){
            for(T3VideoView t3VideoView : videoViewList){
                if(t3VideoView.hasVideo() && mVideo.isSelfDevice(t3VideoView.getVideoId())){
                     MVideo.CameraType type = mVideo.getCurrentCameraType();
                    t3VideoView.setVideo(mVideo.getCamera(type).getId());
                }
            }
        }
    }

    /**
     * 添加视频窗口列表
     *
     * @param videoRenders 窗口列表
     * @return MeetingManager对象
     */
    public MeetingManager setVideoRenders(List<T3VideoView> videoRenders){
        // Appends without deduplication, without preparing renders and without a refresh, unlike
        // addVideoView().
        videoViewList.addAll(videoRenders);
        return this;
    }

    /**
     * 获取视频窗口列表
     * @return 窗口列表
     */
    public List<T3VideoView> getVideoViewList(){
        return videoViewList;
    }

    private SetupCallback setupCallback;
    /**
     * RxBus subscription created by RxBusMesHandlerInit(). It is replaced on each setup4Auto()
     * call and dropped by dispose().
     */
    private Disposable disposable;
    private boolean isAutoMode;
    private boolean isMeetingInit = false;
    /**
     * Activity used by setup4Auto() to show permission prompts; it stays null when none was
     * supplied, and dispose() clears it.
     */
    private Activity activity;

    /**
     * 自动订阅与显示视频流
     * @param setupCallback 回调函数
     * @return MeetingManager对象
     */
    public MeetingManager setup4Auto(final SetupCallback setupCallback){
        // The RxBus handler is installed before anything is subscribed or published, so the
        // notifications those calls produce are handled. Camera, microphone and speaker are then
        // set from the AVDManager settings, with permission prompts when an Activity is available.
        this.setupCallback = setupCallback;
        RxBusMesHandlerInit();
        subscribeAllVideo();
        if(AVDManager.getInstance().getSetting().isOpenCamera()){
            if(activity != null) {
                openCloseCamera(activity);
            }else{
                openCloseCamera();
            }
        }
        if(AVDManager.getInstance().getSetting().isOpenMIC()){
            if(activity != null){
                openCloseMicrophone(activity);
            }else {
                openCloseMicrophone();
            }
        }
        if(AVDManager.getInstance().getSetting().isOpenSpeaker()){
            openSpeaker();
        }else{
            closeSpeaker();
        }
        // Posted in both auto and customised setup, so listeners of Meeting_setupMeeting cannot
        // tell the two modes apart from this message.
        RxBus.getInstance().post(new RxBusMsgObj(RxBusMsgObj.MsgTag.Meeting_setupMeeting));
        LogHelper.getInstance().appendLog("cn.priladex.manager :: MeetingManager.setup4Auto()").printLog();
        //先执行一次回调，以回调出该函数是否执行成功
        if(setupCallback != null){
            setupCallback.success("");
        }
        return this;
    }

    /**
     * 自动订阅与显示视频流
     * @param activity  activity上下文
     * @param setupCallback 回调函数
     * @return MeetingManager对象
     */
    public MeetingManager setup4Auto(Activity activity, final SetupCallback setupCallback){
        // A null activity keeps any earlier one, so a later call without an Activity still uses
        // the stored one.
        if(activity != null){
            this.activity = activity;
        }
        return setup4Auto(setupCallback);
    }

    /**
     * 手动订阅与显示视频流
     * @return MeetingManager对象
     */
    public MeetingManager setup4Customize(){
        // Installs no RxBus handler and subscribes nothing; the caller must subscribe and attach
        // renders itself. Meeting_setupMeeting is posted only when the SDK reports that it is
        // initialised.
        isAutoMode = false;
        if(AVDManager.getInstance().isAVDSDKInit()){
            RxBus.getInstance().post(new RxBusMsgObj(RxBusMsgObj.MsgTag.Meeting_setupMeeting));
        }
        return this;
    }

    public boolean isMeetingInit() {
        return isMeetingInit;
    }

    /**
     * 设置开/关摄像头回调函数
     * @param cameraCallback    回调函数
     * @return  MeetingManager对象
     */
    public MeetingManager setCameraCallback(CameraCallback cameraCallback) {
        this.cameraCallback = cameraCallback;
        return this;
    }

    /**
     * 设置开/关麦克风回调函数
     * @param microphoneCallback    回调函数
     * @return  MeetingManager对象
     */
    public MeetingManager setMicrophoneCallback(MicrophoneCallback microphoneCallback) {
        this.microphoneCallback = microphoneCallback;
        return this;
    }

    /**
     * 设置开/关免提回调函数
     * @param speakerCallback   回调函数
     * @return  MeetingManager对象
     */
    public MeetingManager setSpeakerCallback(SpeakerCallback speakerCallback) {
        this.speakerCallback = speakerCallback;
        return this;
    }

    /**
     * 设置USB摄像头开/关回调函数
     * @param usbCameraCallback 回调函数
     * @return  MeetingManager对象
     */
    public MeetingManager setUsbCameraCallback(UsbCameraCallback usbCameraCallback){
        this.usbCameraCallback = usbCameraCallback;
        return this;
    }

    /**
     * Disposes any earlier subscription first, so repeated setup4Auto() calls do not stack
     * handlers that would each process every event.
     */
    private void RxBusMesHandlerInit(){
        if(disposable != null){
            disposable.dispose();
        }
        disposable = RxBus.getInstance().toObservable(RxBusMsgObj.class)
                .subscribe(new Consumer<RxBusMsgObj>() {
                    @Override
                    public void accept(RxBusMsgObj rxBusMsgObj) {
                        // Normalises the message body. CallbackParams gives both the result and
                        // the device id. Camera or ScreenWindow gives only the id, and Integer
                        // gives only the result. Any other body leaves the id null and the result
                        // 0.
                        String cameraId = null;
                        int ret = 0;
                        Object msgBodyObj = rxBusMsgObj.getMsgBody();
                        if(msgBodyObj instanceof CallbackParams){
                            CallbackParams callbackParams = (CallbackParams) msgBodyObj;
                            ret = callbackParams.getResult();
                            cameraId = callbackParams.getFromId();
                        }else if(msgBodyObj instanceof MVideo.Camera) {
                            MVideo.Camera camera = (MVideo.Camera) msgBodyObj;
                            cameraId = camera.getId();
                        }else if(msgBodyObj instanceof User){
                            User user = (User) msgBodyObj;
                        }else if(msgBodyObj instanceof Integer){
                            ret = (Integer) msgBodyObj;
                        }else if(msgBodyObj instanceof MScreen.ScreenWindow){
                            MScreen.ScreenWindow screenWindow = (MScreen.ScreenWindow) msgBodyObj;
                            cameraId = screenWindow.getId();
                        }

                        switch (rxBusMsgObj.getMsgTag()){
                            case Meeting_onPublishLocalCameraNotify:    // 本地摄像头发布结果的通知
                                // Clearing the busy flag first lets the 1020 branch below call
                                // openCloseCamera() again without being blocked.
                                isCameraBusying = false;
                                // The bitrate range is applied only when both bounds were set
                                // positive through setVideoBitrateWithBps().
                                if(minBitrate > 0 && maxBitrate > 0){
                                    mVideo.setVideoBitrate(cameraId, minBitrate, maxBitrate);
                                }
                                // A camera whose type is unknow is reported through
                                // usbCameraCallback. Front and back cameras go to cameraCallback.
                                if(mVideo.getCamera(cameraId).getCameraType() ==  MVideo.CameraType.unknow){
                                    /* 开启USB摄像头 的回调函数 */
                                    if(usbCameraCallback != null){
                                        if(ret == 0){
                                            usbCameraCallback.success(true);
                                        }else{
                                            usbCameraCallback.error(ret);
                                        }
                                    }
                                }else {
                                    /* 开启摄像头 的回调函数 */
                                    if (cameraCallback != null) {
                                        if (ret == 0) {
                                            cameraCallback.success(true);
                                        } else {
                                            cameraCallback.error(ret);
                                        }
                                    }
                                }
                                if(ret == 1020){    // 1020 本地视频发布失败，已存在本地视频，先取消发布
                                    Tlog.w(TAG, "发布本地视频失败 code：" + ret);
                                    // The camera is published at this point, so the toggle takes
                                    // its unpublish branch. No render is attached for this event.
                                    openCloseCamera();
                                    return;
                                }
                                // On success, the local preview is placed like any remote stream,
                                // through attachRender(String).
                                attachRender(cameraId);
                                break;
                            case Meeting_onUnpublishLocalResult:    // 本地摄像头取消发布结果的通知
                                isCameraBusying = false;
                                // Windows are cleared and the id is removed from deviceMap before
                                // the callbacks fire.
                                detachRender(cameraId);
                                if(mVideo.getCamera(cameraId).getCameraType() ==  MVideo.CameraType.unknow){
                                    /* 关闭USB摄像头 回调函数 */
                                    if(usbCameraCallback != null){
                                        usbCameraCallback.success(false);
                                    }
                                }else {
                                    /* 关闭摄像头 的回调函数 */
                                    if (cameraCallback != null) {
                                        cameraCallback.success(false);
                                    }
                                }
                                break;
                            case Meeting_onPublishCameraNotify:        // 摄像头发布的通知
                                Tlog.w(tag, "发布视频：userName = " + userManager.getOwnerName(cameraId) + ", userId= " + userManager.getOwnerId(cameraId) + ", videoId= " + cameraId);
                                // Example: with 20 cameras already subscribed, the 21st
                                // notification only sets hasVideoFree and returns without
                                // subscribing.
                                if(mVideo.getSubscribedCameras().size() >= MAX_VIDEO_SUB_NUM){
                                    hasVideoFree = true;
                                    return;
                                }
                                synchronized (autoSubUserList){
                                    // With auto subscription off, only owners found in
                                    // autoSubUserList are subscribed. contains() compares the list
                                    // entries with the User returned by getUser() using equals().
                                    if(enableAutoSub || autoSubUserList.contains(userManager.getUser(userManager.getOwnerId(cameraId)))){
                                        mVideo.subscribe(cameraId);
                                    }

                                }
                                break;
                            case Meeting_onPublishScreenNotify:        // 桌面捕获发布的通知
                                mVideo.setVideoBitrate(cameraId, minBitrate, maxBitrate);
                                synchronized (autoSubUserList){
                                    if(enableAutoSub || autoSubUserList.contains(userManager.getUser(userManager.getOwnerId(cameraId)))){
                                        mScreen.subscribe(cameraId);
                                    }
                                }
                                break;
                            // Both subscribe results take the same placement path, and the result
                            // code is not examined.
                            case Meeting_onSubscribeResult:    // 摄像头订阅结果的回调
                            case Meeting_onSubscribeScreenResult:        // 桌面捕获订阅结果的回调
                                attachRender(cameraId);
                                break;
                            case Meeting_onUnpublishCameraNotify:       // 摄像头取消发布的通知
                                // The local camera's own unpublish is skipped here. Its windows
                                // are cleared in the Meeting_onUnpublishLocalResult branch.
                                if(mVideo.isSelfDevice(cameraId)){
                                    return;
                                }
                                mVideo.unsubscribe(cameraId);
                                detachRender(cameraId);
                                // Refills freed slots. If a camera was skipped earlier because of
                                // the cap and fewer than 20 cameras are now published,
                                // subscribeAllVideo() subscribes every published stream again.
                                if(mVideo.getPublishedCameras().size() < MAX_VIDEO_SUB_NUM && hasVideoFree){
                                    hasVideoFree = false;
                                    subscribeAllVideo();
                                }
                                break;
                            case Meeting_onUnpublishScreenNotify:       // 桌面捕获取消发布的通知
                                mScreen.unsubscribe(cameraId);
                                detachRender(cameraId);
                                // The refill check counts published cameras even though a screen
                                // is what left.
                                if(mVideo.getPublishedCameras().size() < MAX_VIDEO_SUB_NUM && hasVideoFree){
                                    hasVideoFree = false;
                                    subscribeAllVideo();
                                }
                                break;
                            // ret stays 0 unless the body carried a result. Code 0 maps to success
                            // with the new microphone state; anything else goes to error.
                            case Meeting_onOpenMicrophone:    /* 开启麦克风结果回调函数 */
                                if (microphoneCallback != null) {
                                    if(ret == 0){
                                        microphoneCallback.success(true);
                                    }else{
                                        microphoneCallback.error(ret);
                                    }
                                }
                                break;
                            case Meeting_onCloseMicrophone:    /* 关闭麦克风结果回调函数 */
                                if (microphoneCallback != null) {
                                    if(ret == 0){
                                        microphoneCallback.success(false);
                                    }else{
                                        microphoneCallback.error(ret);
                                    }
                                }
                                break;
                        }
                    }
                });
    }

    /**
     * 根据用户ID获取已发布的视频设备
     * @param userId    用户ID
     * @param deviceType    查询视频类型
     * @return List<Camera>
     */
    public List<VideoDevice> getPublishedVideosByUserId(String userId, VideoParams.DeviceType deviceType){
        // Returns an empty list for an empty id or before init(). UNKNOWN collects both cameras
        // and screens, while CAMERA or SCREEN restricts the search to one module. Each device's
        // owner is resolved by its id through the user manager.
        List<VideoDevice> cameraList = new ArrayList<>();
        if(TextUtils.isEmpty(userId) || !isMeetingInit){
            return cameraList;
        }
        if(deviceType == VideoParams.DeviceType.UNKNOWN || deviceType == VideoParams.DeviceType.CAMERA) {
            List<MVideo.Camera> cameras = mVideo.getPublishedCameras();
            for(MVideo.Camera camera : cameras){
                if (userManager.getOwnerId(camera.getId()).equals(userId)) {
                    cameraList.add(camera);
                }
            }
        }
        if(deviceType == VideoParams.DeviceType.UNKNOWN || deviceType == VideoParams.DeviceType.SCREEN) {
            List<MScreen.ScreenWindow> screenWindows = mScreen.getPublishedScreens();
            for(MScreen.ScreenWindow screenWindow : screenWindows){
                if (userManager.getOwnerId(screenWindow.getId()).equals(userId)) {
                    cameraList.add(screenWindow);
                }
            }
        }
        return cameraList;
    }

    /**
     * Meeting模块根据用户ID获取【订阅】的视频ID
     * 如果为本人则列出本人所有发布的视频
     * @param userId    用户ID
     * @param type    查询视频类型
     * @return List<Camera>
     */
    public List<VideoDevice> getSubscribedVideosByUserId(String userId, VideoParams.DeviceType type){
        List<VideoDevice> cameraList = new ArrayList<>();
        if(TextUtils.isEmpty(userId) || !isMeetingInit){
            return cameraList;
        }
        // For the local user, the published lists are filtered to the local user's own devices.
        // For anyone else, the subscribed lists are filtered by owner. Example: SCREEN for a
        // remote user returns only that user's subscribed screen windows.
        boolean isSelfUser = userManager.isSelfUser(userId);
        if(type == VideoParams.DeviceType.UNKNOWN || type == VideoParams.DeviceType.CAMERA) {
            if(isSelfUser){
                List<MVideo.Camera> cameras = mVideo.getPublishedCameras();
                for(MVideo.Camera camera : cameras){
                    if (userManager.getOwnerId(camera.getId()).equals(userManager.getSelfUserId())){
                        cameraList.add(camera);
                    }
                }
            }else{
                List<MVideo.Camera> cameras = mVideo.getSubscribedCameras();
                for(MVideo.Camera camera : cameras){
                    if (userManager.getOwnerId(camera.getId()).equals(userId)) {
                        cameraList.add(camera);
                    }
                }
            }
        }
        if(type == VideoParams.DeviceType.UNKNOWN || type == VideoParams.DeviceType.SCREEN) {
            if(isSelfUser){
                List<MScreen.ScreenWindow> screenWindows = mScreen.getPublishedScreens();
                for(MScreen.ScreenWindow screenWindow : screenWindows){
                    if (userManager.getOwnerId(screenWindow.getId()).equals(userManager.getSelfUserId())){
                        cameraList.add(screenWindow);
                    }
                }
            }else{
                List<MScreen.ScreenWindow> screenWindows = mScreen.getSubscribedScreens();
                for(MScreen.ScreenWindow screenWindow : screenWindows){
                    if (userManager.getOwnerId(screenWindow.getId()).equals(userId)) {
                        cameraList.add(screenWindow);
                    }
                }
            }
        }
        return cameraList;
    }

    /**
     * Picks windows for a device that has just become available. The device kind is found by
     * searching the owner's devices from getSubscribedVideosByUserId(); if the id is not there, no
     * window is returned. Windows bound to that owner with a matching kind come first. Otherwise,
     * a single window with no video and no binding is returned.
     */
    public List<T3VideoView> getFreeRender(String deviceId){
        if(!isMeetingInit || (!StringUtils.isNotEmpty(deviceId) && !mVideo.isCameraSubscribed(deviceId))){
            return new ArrayList<>();
        }
        VideoParams.DeviceType deviceType = VideoParams.DeviceType.UNKNOWN;
        List<T3VideoView> videoList = new ArrayList<>();
        String userId = userManager.getOwnerId(deviceId);
        List<VideoDevice> cameraList = getSubscribedVideosByUserId(userId, VideoParams.DeviceType.UNKNOWN);
        for(VideoDevice videoDevic : cameraList){
            if(deviceId.equals(videoDevic.getId())){
                if(videoDevic instanceof MVideo.Camera){
                    deviceType = VideoParams.DeviceType.CAMERA;
                    break;
                }else if(videoDevic instanceof MScreen.ScreenWindow){
                    deviceType = VideoParams.DeviceType.SCREEN;
                    break;
                }
            }
        }
        if(deviceType == VideoParams.DeviceType.UNKNOWN){
            return videoList;
        }
        /* 绑定用户的窗口列表 */
        for(T3VideoView t3VideoView : videoViewList){
            if(t3VideoView.hasBindUser() && t3VideoView.getBindUserId().equals(userId) && t3VideoView.getVideoParams().getDeviceType() == deviceType){
                videoList.add(t3VideoView);
            }
        }
        // Example: in DEFAULT with no window bound to the owner, the method falls through to the
        // first free unbound window; BIND_USER returns the empty list instead.
        if(bindType == BindType.BIND_USER || videoList.size() > 0){
            return videoList;
        }
        /* 符合条件的空闲窗口列表 */
        for(T3VideoView videoView : videoViewList){
            if(!videoView.hasVideo() && !videoView.hasBindUser()){
                videoList.add(videoView);
                return videoList;
            }
        }
        return videoList;
    }


    /**
     * 根据保存绑定设备ID的变量，来判断是否有窗口绑定到了该设备，如果存在则返回该窗口列表
     * @return  窗口列表
     */
    public List<T3VideoView> getFreeRenderList4BindDevice(String deviceId){
        // Matches on VideoParams.deviceId, not on the id currently shown, so a window already
        // showing another device is still returned.
        List<T3VideoView> t3VideoViewList = new ArrayList<>();
        if(TextUtils.isEmpty(deviceId)){
            return t3VideoViewList;
        }
        for(T3VideoView videoView : videoViewList){
            String bindDeviceId = videoView.getVideoParams().getDeviceId();
            if(!TextUtils.isEmpty(bindDeviceId) && bindDeviceId.equals(deviceId)){
                t3VideoViewList.add(videoView);
            }
        }
        return t3VideoViewList;
    }

    /**
     * 将指定设备渲染到指定窗口，如果该窗口已存在视频则清空该视频并重新渲染
     * @param videoView 指定窗口
     * @param deviceId  指定设备ID
     */
    public void attachRender(T3VideoView videoView, String deviceId){
        if(mVideo == null){
            Log.w(tag, initErrorMsg);
            return;
        }
        // Any current video is detached before the deviceMap check, so an unknown id leaves the
        // window empty rather than unchanged.
        if(videoView.hasVideo()){
            detachRender(videoView);
        }
        if(!deviceMap.containsKey(deviceId)){
            return;
        }
        if(deviceMap.get(deviceId)){
            mVideo.attachRender(deviceId, videoView.getRender());
        }else{
            mScreen.attachRender(deviceId, videoView.getRender());
        }
        videoView.setVideo(deviceId);
    }

    /**
     * 渲染一个视频设备
     * @param deviceId  设备ID
     */
    public void attachRender(String deviceId){
        if(TextUtils.isEmpty(deviceId)){
            return;
        }
        //如果已有未绑定用户的窗口在显示该设备，则直接退出
        for(T3VideoView videoView2 : videoViewList){
            if(deviceId.equals(videoView2.getVideoId()) && !videoView2.hasBindUser()){
                return;
            }
        }
        List<T3VideoView> videoList = new ArrayList<>();
        // DEFAULT and BIND_USER share getFreeRender(), whose own bindType check gives BIND_USER
        // its stricter result.
        switch (bindType){
            case DEFAULT:
                videoList = getFreeRender(deviceId);
                break;
            case BIND_USER:
                videoList = getFreeRender(deviceId);
                break;
            case BIND_DEVICE:
                // 绑定指定设备到指定窗口
                videoList = getFreeRenderList4BindDevice(deviceId);
                break;
        }
        // A broken window ends the whole loop, so windows after it in the list are not attached
        // either.
        for(T3VideoView videoView : videoList){
            if(videoView == null){
                Tlog.w(TAG, "videoView is null");
                return;
            }
            if(videoView.getRender() == null){
                Tlog.w(TAG, "render is null");
                return;
            }
            if(videoView.getRender().viewRenderer == null){
                Tlog.w(TAG, "surfaceViewRender is null");
                return;
            }
            //避免重复订阅，如果重复直接跳过不再操作
            if(videoView.hasVideo()){
                if(videoView.getVideoId().equals(deviceId)){
                    continue;
                }else{
                    // A window showing a different device is cleared first, so in BIND_DEVICE mode
                    // the bound device replaces whatever the window was showing.
                    detachRender(videoView);
                }
            }
            if(deviceMap.containsKey(deviceId)){
                if(deviceMap.get(deviceId)){
                    mVideo.attachRender(deviceId, videoView.getRender());
                }else{
                    mScreen.attachRender(deviceId, videoView.getRender());
                }
                videoView.setVideo(deviceId);
            }
        }
        Tlog.d(TAG, "attachRender(): " + deviceId + ", videoList-> " + videoViewList.toString());
    }

    /**
     * 关闭指定窗口的视频
     * @param videoView 窗口
     */
    public void detachRender(T3VideoView videoView) {
        if(mVideo == null){
            Log.w(tag, initErrorMsg);
            return;
        }
        if(!videoView.hasVideo()){
            return;
        }
        String deviceId = videoView.getVideoId();
        // Ids missing from deviceMap fall back to the camera module. Clearing the window's video
        // id afterwards is what marks it free for getFreeRender() and getFreeDevice().
        if(deviceMap.containsKey(deviceId)){
            if(deviceMap.get(deviceId)){
                mVideo.detachRender(videoView.getRender());
            }else{
                mScreen.detachRender(videoView.getRender());
            }
        }else{
            mVideo.detachRender(videoView.getRender());
        }
        videoView.setVideo(null);
    }

    /**
     * 关闭指定窗口的视频
     *  注：记录videoParams
     * @param videoView 窗口
     */
    public void detachRenderNoClearVideoParam(T3VideoView videoView) {
        // Differs from detachRender(T3VideoView) only for ids missing from deviceMap: those are
        // neither detached nor cleared, so the window keeps its id.
        if(mVideo == null){
            Log.w(tag, initErrorMsg);
            return;
        }
        if(!videoView.hasVideo()){
            return;
        }
        String deviceId = videoView.getVideoId();
        if(deviceMap.containsKey(deviceId)){
            if(deviceMap.get(deviceId)){
                mVideo.detachRender(videoView.getRender());
            }else{
                mScreen.detachRender(videoView.getRender());
            }
            videoView.setVideo(null);
        }
    }

    /**
     * 关闭指定视频设备的视频显示
     * @param deviceId  设备ID
     */
    public void detachRender(String deviceId){
        // Clears every window showing the id, then removes the id from deviceMap. Later attach
        // calls for that id do nothing until it is added to the map again.
        if(!StringUtils.isNotEmpty(deviceId)){
            return;
        }
        for(T3VideoView videoView : videoViewList){
            if(deviceId.equals(videoView.getVideoId())){
                detachRender(videoView);
            }
        }
        deviceMap.remove(deviceId);
    }

    /**
     * 交换两个窗口的视频
     * @param firstVideo    窗口1
     * @param secondVideo   窗口2
     */
    public void swapVideoView(T3VideoView firstVideo, T3VideoView secondVideo){
        Tlog.d(TAG, "swapVideoView(): " + firstVideo.toString() + " && " + secondVideo.toString());
        VideoParams firstVideoParams = firstVideo.getVideoParams();
        VideoParams secondVideoParams = secondVideo.getVideoParams();
        // Bindings are swapped by copying each VideoParams into a new object, so neither window
        // ends up sharing the other's instance.
        VideoParams tmpVideoParams = new VideoParams(
                firstVideoParams.getUserId(), firstVideoParams.getUserName(),
                firstVideoParams.getDeviceId(), firstVideoParams.getDeviceType());
        firstVideo.setVideoParams(new VideoParams(
                secondVideoParams.getUserId(), secondVideoParams.getUserName(),
                secondVideoParams.getDeviceId(), secondVideoParams.getDeviceType()));
        secondVideo.setVideoParams(tmpVideoParams);

        // Shown ids are captured before detaching, because detachRender clears them from the
        // windows.
        String deviceId1 = firstVideo.getVideoId();
        String deviceId2 = secondVideo.getVideoId();
        if(firstVideo.hasVideo()){
            detachRender(firstVideo);
        }
        if(secondVideo.hasVideo()){
            detachRender(secondVideo);
        }
        RendererCommon.ScalingType scalingType = firstVideo.getScalingType();
        firstVideo.setScalingType(secondVideo.getScalingType());
        secondVideo.setScalingType(scalingType);
        // Each window is attached to the other's former device, and empty ids are skipped.
        // Attaching still requires the id to be present in deviceMap.
        if(StringUtils.isNotEmpty(deviceId2)){
            attachRender(firstVideo, deviceId2);
        }
        if(StringUtils.isNotEmpty(deviceId1)){
            attachRender(secondVideo, deviceId1);
        }
    }

    /**
     * Re-syncs windows after device bindings change; only BIND_DEVICE does any work. A window
     * whose bound id differs from its shown id is cleared, then attached to its bound id if it now
     * shows nothing.
     */
    public void bindVideoChangedUpdate(){
        switch (bindType){
            case DEFAULT:
            case BIND_USER:
                break;
            case BIND_DEVICE:
                for(T3VideoView tmpVideoView : videoViewList){
                    if(tmpVideoView.hasBindDevice()){
                        if(!tmpVideoView.getBindDeviceId().equals(tmpVideoView.getVideoId())){
                            detachRender(tmpVideoView);
                        }
                        if(tmpVideoView.hasBindDevice() && TextUtils.isEmpty(tmpVideoView.getVideoId())){
                            attachRender(tmpVideoView, tmpVideoView.getBindDeviceId());
                        }
                    }
                }
                break;
        }
    }

    /**
     * 订阅屏幕捕获
     * @param screenId  屏幕ID
     */
    public void subscribeScreen(String screenId){
        if(mScreen == null){
            Log.w(tag, initErrorMsg);
            return;
        }
        // Unlike subscribeVideo(), there is no already-subscribed check before subscribing.
        mScreen.subscribe(screenId);
    }

    /**
     * 订阅摄像头
     * @param veideoId  摄像头ID
     */
    public void subscribeVideo(String veideoId) {
        if(mVideo == null){
            Log.w(tag, initErrorMsg);
            return;
        }
        // Ids that are already subscribed are skipped, so no second subscribe request is sent.
        if (mVideo.isCameraSubscribed(veideoId)) {
            return;
        }
        mVideo.subscribe(veideoId);
    }

    /**
     * 取消订阅摄像头
     * @param cameraId  指定摄像头
     */
    public void unSubscribeVideo(String cameraId){
        if(mVideo == null){
            Log.w(tag, initErrorMsg);
            return;
        }
        mVideo.unsubscribe(cameraId);
    }


    /**
     * 订阅所有视频设备
     */
    public void subscribeAllVideo(){
        //检查自动订阅模式
        if(!isEnableAutoSub()){
            return;
        }
        if(mVideo == null){
            Log.w(tag, initErrorMsg);
            return;
        }
        // Subscribes every published camera and screen, ignoring the 20-camera cap and the
        // autoSubUserList filter. The guard above checks only enableAutoSub.
        List<MVideo.Camera> cameraList = mVideo.getPublishedCameras();
        for (MVideo.Camera camera : cameraList) {
            mVideo.subscribe(camera.getId());
        }
        List<MScreen.ScreenWindow> screenWindowList = mScreen.getPublishedScreens();
        for(MScreen.ScreenWindow screenWindow : screenWindowList){
            mScreen.subscribe(screenWindow.getId());
        }
    }

    /**
     * 订阅列表中的Userid的所有视频
     * @param userList Id列表
     */
    public void subscribeAllVideo(List<User> userList){
        // Works regardless of enableAutoSub. A device is subscribed once per matching user entry,
        // so duplicate users in the list cause repeated subscribe calls.
        if(userList.size() == 0){
            return;
        }
        if(mVideo == null){
            Log.w(tag, initErrorMsg);
            return;
        }
        List<MVideo.Camera> cameraList = mVideo.getPublishedCameras();
        for (MVideo.Camera camera : cameraList) {
            for(User tmpUser : userList){
                if(userManager.getOwnerId(camera.getId()).equals(tmpUser.getUserId())){
                    mVideo.subscribe(camera.getId());
                }
            }
        }
        List<MScreen.ScreenWindow> screenWindowList = mScreen.getPublishedScreens();
        for(MScreen.ScreenWindow screenWindow : screenWindowList){
            for(User tmpUser : userList){
                if(userManager.getOwnerId(screenWindow.getId()).equals(tmpUser.getUserId())){
                    mScreen.subscribe(screenWindow.getId());
                }
            }
        }
    }

    /**
     * 取消订阅所有视频
     */
    public void unsubscribeAllVideo(){
        if(mVideo == null){
            Log.w(tag, initErrorMsg);
            return;
        }
        // Unsubscribes every published camera and screen, then clears every window. deviceMap
        // entries are kept.
        List<MVideo.Camera> cameraList = mVideo.getPublishedCameras();
        for (MVideo.Camera camera : cameraList){
            mVideo.unsubscribe(camera.getId());
        }
        List<MScreen.ScreenWindow> screenWindowList = mScreen.getPublishedScreens();
        for(MScreen.ScreenWindow screenWindow : screenWindowList){
            mScreen.unsubscribe(screenWindow.getId());
        }
        for(T3VideoView videoView : videoViewList){
            if(videoView.hasVideo()){
                detachRender(videoView);
            }
        }
    }

    public void unsubAndDetachAllVideo(){
        if(mVideo == null){
            Log.w(tag, initErrorMsg);
            return;
        }
        if(videoViewList == null){
            return;
        }
        // Handles cameras only: the local camera is unpublished and every other camera
        // unsubscribed. No window is detached and screens are untouched.
        List<MVideo.Camera> cameraList = mVideo.getPublishedCameras();
        for (MVideo.Camera camera : cameraList) {
            if(userManager.isSelfDevice(camera.getId())){
                mVideo.unpublishLocalCamera();
            }else{
                mVideo.unsubscribe(camera.getId());
            }
        }
    }

    /**
     * 自动订阅模式下，取消所有订阅，并重新订阅
     * 内部会根据摄像头是否打开，设置 开启、关闭的状态
     */
    public void resetAllVideo(){
        // Records whether the local camera was published and tears the cameras down. It then waits
        // 500 ms and subscribes everything again. If the camera had been published, it waits
        // another 500 ms and republishes with defaultCamera, without checking isCameraBusying. An
        // interruption stops the sequence at whatever step it had reached.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean state = mVideo.ispublishedLocalCamera();
                    unsubAndDetachAllVideo();
                    Thread.sleep(500);
                    subscribeAllVideo();
                    if(state){
                        Thread.sleep(500);
                        mVideo.publishLocalCamera(defaultCamera);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).run();
    }

    /**
     * 显示摄像头列表
     */
    public void displayVideoRefresh(){
        // Offers each window a device from getFreeDevice(), except bound windows already showing
        // their owner's stream. An unbound window that already shows video can be moved to another
        // device, because getFreeDevice() excludes every device on screen, including that window's
        // own.
        for(T3VideoView videoView : videoViewList){
            // 已显示所绑定用户视频的窗口跳过
            if(videoView.hasBindUser() && userManager.getOwnerId(videoView.getVideoId()).equals(videoView.getVideoParams().getUserId())){
                continue;
            }
            String deviceId = getFreeDevice(videoView);
            if(!TextUtils.isEmpty(deviceId)){
                attachRender(videoView, deviceId);
            }
        }
    }

    public void resubscribeAllVideo(){
        // Only unsubscribes remote cameras; nothing is subscribed again in this method.
        if(isMeetingInit && mVideo != null){
            List<MVideo.Camera> cameraList = mVideo.getPublishedCameras();
            for (MVideo.Camera camera : cameraList){
                if(!userManager.isSelfDevice(camera.getId())){
                    mVideo.unsubscribe(camera.getId());
                }
            }
        }
    }

    public T3VideoView findVideoViewBound2Device(String cameraId){
        if(TextUtils.isEmpty(cameraId)){
            return null;
        }
        // Returns the first window bound to the device's owner, whatever device kind the window is
        // bound to. Returns null when there is none or the id is empty.
        for (T3VideoView videoView2 : videoViewList) {
            if (videoView2.hasBindUser() && userManager.getOwnerId(cameraId).equals(videoView2.getVideoParams().getUserId())) {
                return videoView2;
            }
        }
        return null;
    }

    /**
     * 获取可以绑定到该窗口的设备ID
     * @param videoView  窗口对象
     * @return  设备ID，没有可用设备时返回null
     */
    public String getFreeDevice(T3VideoView videoView){
        if(mVideo == null){
            Log.w(tag, initErrorMsg);
            return null;
        }
        // Candidates are the subscribed cameras, plus the current local camera when it is
        // published, and the published screens. With no candidates the result is null. DEFAULT
        // delegates to getFreeDeviceDefaultType(). BIND_USER returns the first candidate of the
        // bound kind owned by the bound user. BIND_DEVICE returns the bound id only if it is among
        // the candidates.
        List<MVideo.Camera> cameraList = mVideo.getSubscribedCameras();
        if(mVideo.ispublishedLocalCamera()){
            String localCameraId = mVideo.getCurrentCameraId();
            cameraList.add(mVideo.getCamera(mVideo.getCurrentCameraId()));
        }
        List<MScreen.ScreenWindow> screenWindowList = mScreen.getPublishedScreens();
        if(cameraList.size() == 0 && screenWindowList.size() == 0){
            return null;
        }
        switch (bindType){
            case DEFAULT:
                String tmpDeviceId = getFreeDeviceDefaultType(cameraList, screenWindowList, videoView);
                if(!TextUtils.isEmpty(tmpDeviceId)){
                    return tmpDeviceId;
                }
                break;
            case BIND_USER:
                if(videoView.hasBindUser()){
                    String userId = videoView.getVideoParams().getUserId();
                    if(videoView.getVideoParams().getDeviceType() == VideoParams.DeviceType.CAMERA){
                        for (MVideo.Camera camera : cameraList) {
                            if (userId.equals(userManager.getOwnerId(camera.getId()))){
                                return camera.getId();
                            }
                        }
                    }else if(videoView.getVideoParams().getDeviceType() == VideoParams.DeviceType.SCREEN){
                        for(MScreen.ScreenWindow screenWindow : screenWindowList){
                            if(userId.equals(userManager.getOwnerId(screenWindow.getId()))){
                                return screenWindow.getId();
                            }
                        }
                    }
                }
                break;
            case BIND_DEVICE:
                if(videoView.hasBindDevice()){
                    String targetDeviceId = videoView.getVideoParams().getDeviceId();
                    if(videoView.getVideoParams().getDeviceType() == VideoParams.DeviceType.CAMERA){
                        for (MVideo.Camera camera : cameraList) {
                            if (targetDeviceId.equals(camera.getId())){
                                return camera.getId();
                            }
                        }
                    }else if(videoView.getVideoParams().getDeviceType() == VideoParams.DeviceType.SCREEN){
                        for(MScreen.ScreenWindow screenWindow : screenWindowList){
                            if(targetDeviceId.equals(screenWindow.getId())){
                                return screenWindow.getId();
                            }
                        }
                    }
                }
                break;
        }
        return null;
    }

    /**
     * Removes entries from the lists passed in. A bound window gets the first device of its bound
     * kind owned by its user. An unbound window drops cameras already shown anywhere and takes the
     * first remaining camera whose owner has no bound window; screens are considered only when no
     * camera remains. Example: cameras A (owner u1) and B (owner u2), A already shown and u2 bound
     * to a window, leaves B and skips it, so the result is null.
     */
    public String getFreeDeviceDefaultType(List<MVideo.Camera> cameraList, List<MScreen.ScreenWindow> screenWindowList, T3VideoView videoView){
        if(videoView.hasBindUser()) {
            if (videoView.getVideoParams().getDeviceType() == VideoParams.DeviceType.CAMERA) {
                for (MVideo.Camera camera : cameraList) {
                    if (videoView.getVideoParams().getUserId().equals(userManager.getOwnerId(camera.getId()))) {
                        return camera.getId();
                    }
                }
            } else if (videoView.getVideoParams().getDeviceType() == VideoParams.DeviceType.SCREEN) {
                for (MScreen.ScreenWindow screenWindow : screenWindowList) {
                    if (videoView.getVideoParams().getUserId().equals(userManager.getOwnerId(screenWindow.getId()))) {
                        return screenWindow.getId();
                    }
                }
            }
        }else{
            for(T3VideoView tmpVideoView : videoViewList){
                if(tmpVideoView.hasVideo()){
                    Iterator<MVideo.Camera> iterator = cameraList.iterator();
                    while (iterator.hasNext()){
                        MVideo.Camera camera = iterator.next();
                        if(tmpVideoView.getVideoId().equals(camera.getId())){
                            iterator.remove();
                            break;
                        }
                    }
                }
            }
            if(cameraList.size() > 0){
                List<String> bindUserList = getBindUserList();
                if(bindUserList.size() == 0){
                    return cameraList.get(0).getId();
                }else{
                    // Returns the first camera whose owner is not any bound user.
                    for(MVideo.Camera camera : cameraList){
                        if(!bindUserList.contains(userManager.getOwnerId(camera.getId()))){
                            return camera.getId();
                        }
                    }
                }
            }else {
                for(T3VideoView tmpVideoView : videoViewList){
                    if(tmpVideoView.hasVideo()){
                        Iterator<MScreen.ScreenWindow> screenWindowIterator = screenWindowList.iterator();
                        while (screenWindowIterator.hasNext()){
                            MScreen.ScreenWindow screenWindow = screenWindowIterator.next();
                            if(tmpVideoView.getVideoId().equals(screenWindow.getId())){
                                screenWindowIterator.remove();
                                break;
                            }
                        }
                    }
                }
                if(screenWindowList.size() > 0){
                    return screenWindowList.get(0).getId();
                }
            }
        }
        return null;
    }

    /**
     * One entry per bound window, so duplicates are kept when two windows are bound to the same
     * user.
     */
    public List<String> getBindUserList(){
        List<String> userList = new ArrayList<>();
        for(T3VideoView videoView : videoViewList){
            if(videoView.hasBindUser()){
                userList.add(videoView.getVideoParams().getUserId());
            }
        }
        return userList;
    }

    /**
     * Returns the first camera, subscribed or local, that no window in the given list is showing.
     * Returns null when all are shown. It checks the parameter list, not videoViewList.
     */
    public MVideo.Camera getFreeCamera(List<T3VideoView> videoViewList){
        if(mVideo == null){
            Log.w(tag, initErrorMsg);
            return null;
        }
        List<MVideo.Camera> cameraList;
        cameraList = mVideo.getSubscribedCameras();
        if(mVideo.ispublishedLocalCamera()){
            String localCameraId = mVideo.getCurrentCameraId();
            cameraList.add(mVideo.getCamera(mVideo.getCurrentCameraId()));
        }
        for(T3VideoView videoView : videoViewList){
            if(videoView.hasVideo()){
                Iterator<MVideo.Camera> iterator = cameraList.iterator();
                while (iterator.hasNext()){
                    MVideo.Camera camera = iterator.next();
                    if(videoView.getVideoId().equals(camera.getId())){
                        iterator.remove();
                        break;
                    }
                }
            }
        }
        if(cameraList.size() == 0){
            return null;
        }
        return cameraList.get(0);
    }

    /**
     * Same approach for subscribed screen windows, checked against the given list.
     */
    public MScreen.ScreenWindow getFreeScreen(List<T3VideoView> videoViewList){
        if(mScreen == null){
            Log.w(tag, initErrorMsg);
            return null;
        }
        List<MScreen.ScreenWindow> screenWindows = mScreen.getSubscribedScreens();
        for(T3VideoView videoView : videoViewList){
            if(videoView.hasVideo()){
                Iterator<MScreen.ScreenWindow> iterator = screenWindows.iterator();
                while (iterator.hasNext()){
                    MScreen.ScreenWindow window = iterator.next();
                    if(videoView.getVideoId().equals(window.getId())){
                        iterator.remove();
                        break;
                    }
                }
            }
        }
        if(screenWindows.size() == 0){
            return null;
        }
        return screenWindows.get(0);
    }

    /**
     * 用户退出后，该用户所在窗口之后的窗口内容依次前移补位，最后一个窗口清空
     * @param leftUser  退出的用户
     */
    private void userLeaveRefresh(User leftUser){
        // Moves the windows after the leaving user's window forward by one. From the first match
        // on, windows are reset, and later windows have their params and images snapshotted first.
        // The last window is then cleared, and snapshot i goes to window startIndex+i; copying
        // stops at the first snapshot with no user. Example: [a, b(left), c, d] gives startIndex
        // 1, c and d move to positions 1 and 2, and position 3 ends up empty.
        if(leftUser == null){
            return;
        }
        List<VideoParams> videoParamsList = new ArrayList<>();
        List<Bitmap> bitmapList = new ArrayList<>();
        int startIndex = -1;
        for(T3VideoView videoView : videoViewList){
            if(leftUser.getUserId().equals(videoView.getVideoParams().getUserId())){
                //标记窗口开始
                startIndex = videoViewList.indexOf(videoView);
                videoView.recoverVideoParams();
                videoView.recoverBackground();
                continue;
            }
            if(startIndex != -1){
                bitmapList.add(videoView.getImageBitmap());
                videoParamsList.add(videoView.getVideoParams().clone());
                detachRender(videoView);
                videoView.recoverVideoParams();
                videoView.recoverBackground();
            }
        }
        if(videoParamsList.size() == 0){
            return;
        }
        //清空最后一个窗口
        T3VideoView videoView = videoViewList.get(videoViewList.size() - 1);
        detachRender(videoView);
        videoView.recoverVideoParams();
        videoView.recoverBackground();
        //依次迁移窗口内容，退出用户所在窗口补漏填坑
        for(int i=0; i<videoParamsList.size(); i++){
            VideoParams videoParams = videoParamsList.get(i);
            String userId = videoParams.getUserId();
            if(!StringUtils.isNotEmpty(userId)){
                break;
            }
            T3VideoView aimView = videoViewList.get(startIndex + i);
            aimView.setVideoParams(videoParams);
            aimView.setImageBitmap(bitmapList.get(i));
            String deviceId = videoParams.getDeviceId();
            if(StringUtils.isNotEmpty(deviceId)){
                attachRender(aimView, deviceId);
            }
        }
    }

    /**
     * 关闭会议的时候需要调用释放
     */
    private void releaseVideo() {
        // Detaches every window, disposes it when isEnableReleaseVideoView is set, then empties
        // the list. It relies on mVideo still being set, because detachRender() returns early
        // without it.
        if(videoViewList.isEmpty()){
            return;
        }
        for(T3VideoView videoView : videoViewList){
            if(videoView.hasVideo()){
                detachRender(videoView);
            }
            if(isEnableReleaseVideoView){
                Tlog.i(tag, "MeetingManager dispose videoView: " + videoView);
                videoView.dispose();
            }
        }
        videoViewList.clear();
    }

    /**
     * Both stay 0 until setVideoBitrateWithBps() is called. The local publish handler applies them
     * only if both are positive, while screen notifications pass them on as they are.
     */
    private int maxBitrate;
    private int minBitrate;
    /**
     * 设置视频码率范围
     * @param minBitrate    最低码率
     * @param maxBitrate    最大码率
     * @return  MeetingManager对象
     */
    public MeetingManager setVideoBitrateWithBps(int minBitrate, int maxBitrate){
        this.maxBitrate = maxBitrate;
        this.minBitrate = minBitrate;
        return this;
    }

    public void setMVideoListener( MVideo.Listener listener){
        if(mVideo == null){
            Log.w(tag, initErrorMsg);
            return;
        }
        mVideo.setListener(listener);
    }

    public void setMeetingManagerListener( MUserManager.Listener listener){
        if(userManager == null){
            Log.w(tag, initErrorMsg);
            return;
        }
        userManager.setListener(listener);
    }

    /**
     * 设置默认的摄像头类型
     * 如果传参为unknown，默认设置为前置
     * @param cameraType    前置/后置
     * @return  MeetingManager对象
     */
    public MeetingManager setDefaultCamera( MVideo.CameraType cameraType){
        // Affects only later publishes; a camera that is already published is not switched.
        defaultCamera = (cameraType ==  MVideo.CameraType.unknow ? MVideo.CameraType.front : cameraType);
        return this;
    }

    public boolean isEnableAutoSub() {
        return enableAutoSub;
    }

    public List<User> getAutoSubUserList(){
        return autoSubUserList;
    }

    public void setAutoSubUserList(List<User> tmpUserList){
        synchronized (autoSubUserList){
            // Stores the caller's list itself, so later changes the caller makes to it change the
            // filtering.
            autoSubUserList = tmpUserList;
        }
    }

    public void addAutoSubUser(User tmpUser){
        synchronized (autoSubUserList){
            autoSubUserList.add(tmpUser);
        }
    }

    public void removeAutoSubUser(User tmpUser){
        synchronized (autoSubUserList){
            autoSubUserList.remove(tmpUser);
        }
    }

    /**
     * Takes effect at the next notification or subscribeAllVideo() call. Existing subscriptions
     * are kept.
     */
    public MeetingManager setEnableAutoSub(boolean enableAutoSub) {
        this.enableAutoSub = enableAutoSub;
        return this;
    }

    /**
     * 设置窗口绑定模式
     * @param bindType  绑定模式
     * @return MeetingManager对象
     */
    public MeetingManager setBindType(BindType bindType) {
        this.bindType = bindType;
        return this;
    }

    /**
     * Meeting模块mVideo对象
     * @return MVideo
     */
    public MVideo getMVideo() {
        return mVideo;
    }

    /**
     * Meeting模块mScreen对象
     * @return MScreen
     */
    public MScreen getScreen(){
        return mScreen;
    }

    /**
     * Meeting模块mAudio对象
     * @return MAudio
     */
    public MAudio getMAudio() {
        return mAudio;
    }

    /**
     * Meeting模块userManager对象
     * @return MUserManager
     */
    public MUserManager getMUserManager() {
        return userManager;
    }

    /**
     * 获取参会人列表
     * @return  参会人列表
     */
    public List<User> getMeetingUsers(){
        // Local user first, then every participant from index 0 up to the participant count. Empty
        // before init().
        List<User> userList = new ArrayList<>();
        if(userManager != null){
            userList.add(userManager.getSelfUser());
            userList.addAll(userManager.getParticipants(0, userManager.getParticipantsCount()));
        }
        return userList;
    }

    /**
     * 根据用户ID来获取当前占用的视频设备
     * @param userId    用户ID
     * @return  视频设备列表，包括摄像头和屏幕采集
     */
    public List<VideoDevice> getDevicesByUserId(String userId){
        // Published cameras first, then published screens, each owned by userId. Empty before
        // init() or for an empty id.
        List<VideoDevice> cameraList = new ArrayList<>();
        if(!isMeetingInit || TextUtils.isEmpty(userId)){ return cameraList; }

        List<MVideo.Camera> publishedCameraList = mVideo.getPublishedCameras();
        List<MScreen.ScreenWindow> screenList = mScreen.getPublishedScreens();
        for(MVideo.Camera tmpCamera : publishedCameraList){
            if(userId.equals(userManager.getOwnerId(tmpCamera.getId()))){
                cameraList.add(tmpCamera);
            }
        }
        for(MScreen.ScreenWindow screenWindow : screenList){
            if(userId.equals(userManager.getOwnerId(screenWindow.getId()))){
                cameraList.add(screenWindow);
            }
        }
        return cameraList;
    }

    /**
     * 保持屏幕常亮
     * @param context 上下文
     */
    public MeetingManager keepScreenOn(Activity context) {
        // The flag stays on the Activity's window; this class never clears it.
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return this;
    }

    /**
     * Set only by initWhiteboard(), so createWhiteboard() and closeWhiteboard() do nothing until
     * then. dispose() does not reset it.
     */
    private MWhiteboard mWhiteboard;

    /**
     * 获取白板实例
     * @return 白板实例
     */
    public MWhiteboard getWhiteboard(){
        return mWhiteboard;
    }

    /**
     * 初始化终端白板
     * @param showToolbar 是否显示工具栏
     * @param whiteboardView 白板视图
     * @return 初始化状态
     */
    public boolean initWhiteboard(boolean showToolbar, WhiteboardView whiteboardView){
        // Returns false when there is no room or no whiteboard module. On success the toolbar
        // option is applied and the view attached.
        Room room = RoomManager.getInstance().getRoom();
        if(room == null){
            return false;
        }
        mWhiteboard = MWhiteboard.getWhiteboard(room);
        if(mWhiteboard == null){
            return false;
        }
        mWhiteboard.showToolbar(showToolbar).onAttachView(whiteboardView);
        return true;
    }

    /**
     * 初始化终端白板
     * @param showToolbar 是否显示工具栏
     * @param whiteboardView 白板视图
     * @param listener 白板监听器
     * @return 初始化状态
     */
    public boolean initWhiteboard(boolean showToolbar, WhiteboardView whiteboardView, MWhiteboard.Listener listener){
        Room room = RoomManager.getInstance().getRoom();
        if(room == null){
            return false;
        }
        mWhiteboard = MWhiteboard.getWhiteboard(room);
        if(mWhiteboard == null){
            return false;
        }
        // Same as the two-argument form, but also registers the listener on the whiteboard.
        mWhiteboard.showToolbar(showToolbar).onAttachView(whiteboardView).setListener(listener);
        return true;
    }

    /**
     * 创建一个白板
     * @param whiteboardId 白板Id
     * @param whiteboardName 白板名称
     * @param type 白板类型
     */
    public void createWhiteboard(String whiteboardId, String whiteboardName, int type){
        if(mWhiteboard == null){
            return;
        }
        mWhiteboard.createLocalWhiteboard(whiteboardId, whiteboardName, type);
    }

    /**
     * 关闭白板
     */
    public void closeWhiteboard(){
        if(mWhiteboard == null){
            return;
        }
        mWhiteboard.closeLocalBoard();
    }

    @Override
    public void dispose() {
        // The RxBus handler is stopped first, so no notification runs against fields being
        // cleared. releaseVideo() must run before mVideo is nulled, or every window would skip
        // detaching. Callbacks, bind type, bitrate, auto-subscription settings and the whiteboard
        // survive dispose().
        Tlog.w(TAG, "dispose(): " + "videoViewList.size = " + videoViewList.size());
        if(disposable != null){
            disposable.dispose();
            disposable = null;
        }
        deviceMap.clear();
        isCameraBusying = false;
        releaseVideo();
        mVideo = null;
        mScreen = null;
        mAudio = null;
        userManager = null;
        defaultCamera = MVideo.CameraType.front;
        isMeetingInit = false;
        activity = null;
        hasVideoFree = false;
    }

    /**
     * setup4Auto() calls success; error is never called by this class.
     */
    public interface SetupCallback{
        void success(String s);
        void error(String s);
    }

    private CameraCallback cameraCallback;
    private UsbCameraCallback usbCameraCallback;
    private MicrophoneCallback microphoneCallback;
    private SpeakerCallback speakerCallback;

    /**
     * success(true) or success(false) comes from the local publish or unpublish notifications.
     * error comes either from a rejected publish call or from a notification that carries a
     * nonzero result.
     */
    public interface CameraCallback{
        void success(boolean isCameraOpen);
        void error(int code);
    }

    public interface MicrophoneCallback{
        void success(boolean isMicrophoneOpen);
        void error(int code);
    }

    /**
     * Called synchronously, and only from openCloseSpeaker().
     */
    public interface SpeakerCallback{
        void success(boolean isSpeakerOpen);
        void error(String msg);
    }

    /**
     * Used instead of CameraCallback when the published camera's type is unknow.
     */
    public interface UsbCameraCallback{
        void success(boolean isUSBCameraOpen);
        void error(int code);
    }
}

/*
 * Sits between the AVD SDK and the application. The seven inner callback classes are the listeners
 * handed to the engine, room and media modules. Each one forwards events to an application
 * listener set through the setters, and for selected events it also posts an RxBusMsgObj so other
 * managers can react. One shared instance holds the registered listeners, the lazily created
 * callbacks and the join state for the whole process. User join notifications are held in a list
 * until an AVDManager_initCallback message arrives on the bus, which can only be received after
 * init has subscribed.
 */
package cn.priladex.manager.service;

import cn.priladex.avd.AVDEngine;
import cn.priladex.avd.Device;
import cn.priladex.avd.MAudio;
import cn.priladex.avd.MScreen;
import cn.priladex.avd.MUserManager;
import cn.priladex.avd.MVideo;
import cn.priladex.avd.Room;
import cn.priladex.avd.RoomInfo;
import cn.priladex.avd.Tlog;
import cn.priladex.avd.User;
import cn.priladex.manager.bean.RxBusMsgObj;
import cn.priladex.manager.bean.ScheduleRoomBean;
import cn.priladex.manager.util.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CallbackManager implements IBaseService {

    /**
     * Users whose join event came in while isRoomJoined was false.
     * MUserManagerCallback.onUserJoinNotify fills it, and it is emptied when
     * AVDManager_initCallback arrives with a user-manager listener set, or by reset or dispose.
     */
    private        List<User>                     postCallbackUserJoinNotify = new ArrayList<>();
    /**
     * Set to true only inside the RxBus subscriber, and back to false in reset and dispose. It
     * decides whether join notifications are delivered at once or held in the list.
     */
    private        boolean                        isRoomJoined;
    /**
     * Application listeners; any of them may be null. Every forwarding method checks for null
     * first, so events still reach the bus when no listener is set.
     */
    private        AVDEngine.Listener             avdEngineListener_user;
    private        Room.JoinResultListener        roomJoinListener_user;
    private        Room.Listener                  roomListener_user;
    private        MVideo.Listener                mVideoListener_user;
    private        MScreen.Listener               mScreenListener_user;
    private        MUserManager.Listener          mUserManagerListener_user;
    private        MAudio.Listener                mAudioListener_user;
    /**
     * Wrapper callbacks handed to the SDK. Each is created on first request by its getter and
     * dropped by dispose.
     */
    private        AVDEngineCallback              avdEngineCallback;
    private        RoomJoinCallback               roomJoinCallback;
    private        RoomCallback                   roomCallback;
    private        MVideoCallback                 mVideoCallback;
    private        MScreenCallback                mScreenCallback;
    private        MUserManagerCallback           mUserManagerCallback;
    private        MAudioCallback                 mAudioCallback;
    /**
     * Subscription made by init. A non-null value means the subscription already exists, which
     * stops init from subscribing twice.
     */
    private        Disposable                     disposable;

    /**
     * Private, so the only instance is the one held by Builder.
     */
    private CallbackManager() {
    }

    /**
     * Returns the holder's instance. The JVM initializes Builder on first use, so the instance is
     * created lazily and exactly once.
     */
    public static CallbackManager getInstance() {
        return Builder.INSTANCE;
    }

    /**
     * Subscribes to the bus if not already subscribed, and always reports "0". Calling it again
     * before dispose does nothing more.
     */
    @Override
    public String init() {
        if (disposable == null) {
            RxBusMesHandlerInit();
        }
        return "0";
    }

    /**
     * Receives every RxBusMsgObj on the bus but acts only on AVDManager_initCallback; all other
     * tags fall to default and are ignored.
     */
    private void RxBusMesHandlerInit() {
        disposable = RxBus.getInstance().toObservable(RxBusMsgObj.class)
                .subscribe(new Consumer<RxBusMsgObj>() {
                    @Override
                    public void accept(RxBusMsgObj msg) {
                        switch (msg.getMsgTag()) {
                            case AVDManager_initCallback:
                                // From here on, MUserManagerCallback delivers join notifications
                                // immediately instead of adding them to the list.
                                isRoomJoined = true;
                                // deliver the join notifications that arrived before the room was joined
                                if (mUserManagerListener_user != null) {
                                    // Held users go only to the application listener, in arrival
                                    // order, and are not posted to the bus. Example: A and B
                                    // joined before the message, so A then B are passed to
                                    // onUserJoinNotify and the list empties; C joining afterwards
                                    // goes straight to the listener and is also posted as
                                    // Meeting_onUserJoinNotify. With no listener set, the list
                                    // keeps its users.
                                    for (User usr : postCallbackUserJoinNotify) {
                                        mUserManagerListener_user.onUserJoinNotify(usr);
                                    }
                                    // Clearing after the loop, not inside it, avoids modifying the
                                    // list during the for-each, which would throw
                                    // ConcurrentModificationException.
                                    postCallbackUserJoinNotify.clear();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * Each getter creates its callback on the first call and returns that same object until
     * dispose nulls the field; the next call then builds a new one. Events pass through this class
     * only when the SDK holds an object returned here.
     */
    public AVDEngineCallback getAvdEngineCallback() {
        if (avdEngineCallback == null) {
            avdEngineCallback = new AVDEngineCallback();
        }
        return avdEngineCallback;
    }


    public RoomJoinCallback getRoomJoinCallback() {
        if (roomJoinCallback == null) {
            roomJoinCallback = new RoomJoinCallback();
        }
        return roomJoinCallback;
    }


    public RoomCallback getRoomCallback() {
        if (roomCallback == null) {
            roomCallback = new RoomCallback();
        }
        return roomCallback;
    }


    public MVideoCallback getMVideoCallback() {
        if (mVideoCallback == null) {
            mVideoCallback = new MVideoCallback();
        }
        return mVideoCallback;
    }


    public MScreenCallback getMScreenCallback() {
        if (mScreenCallback == null) {
            mScreenCallback = new MScreenCallback();
        }

        return mScreenCallback;
    }


    public MUserManagerCallback getMUserManagerCallback() {
        if (mUserManagerCallback == null) {
            mUserManagerCallback = new MUserManagerCallback();
        }

        return mUserManagerCallback;
    }


    public MAudioCallback getMAudioCallback() {
        if (mAudioCallback == null) {
            mAudioCallback = new MAudioCallback();
        }
        return mAudioCallback;
    }

    /*******
     *
     * 设置用户监听接口
     *
     */
    public void setAvdEngineListener_user(AVDEngine.Listener _listener) {
        // Replaces any earlier listener. Passing null stops forwarding of engine events, while the
        // bus posts continue.
        avdEngineListener_user = _listener;
    }

    public void setRoomJoinListener_user(Room.JoinResultListener _listener) {
        roomJoinListener_user = _listener;
    }


    public void setRoomListener_user(Room.Listener _listener) {
        roomListener_user = _listener;
    }

    public void setMVideoListener_user(MVideo.Listener _listener) {
        mVideoListener_user = _listener;
    }


    public void setMScreenListener_user(MScreen.Listener _listener) {
        mScreenListener_user = _listener;
    }


    public void setMUserManagerListener_user(MUserManager.Listener _listener) {
        mUserManagerListener_user = _listener;
    }


    public void setMAudioListener_user(MAudio.Listener _listener) {
        mAudioListener_user = _listener;
    }


    /**
     * Writes the same field as setMUserManagerListener_user, so whichever of the two is called
     * last receives user-manager events.
     */
    public void setMicrophoneListener_user(MUserManager.Listener _listener) {
        mUserManagerListener_user = _listener;
    }


    /**
     * Ends the bus subscription and clears the join state, the held users, every application
     * listener and every cached callback. init must run again before AVDManager_initCallback is
     * handled.
     */
    @Override
    public void dispose() {

        if (disposable != null) {
            disposable.dispose();
            // Nulling the field lets a later init subscribe again.
            disposable = null;
        }
        isRoomJoined = false;
        postCallbackUserJoinNotify.clear();

        avdEngineListener_user = null;
        roomJoinListener_user = null;
        roomListener_user = null;
        mVideoListener_user = null;
        mScreenListener_user = null;
        mUserManagerListener_user = null;
        mAudioListener_user = null;

        // Callback objects the SDK still holds keep working after this, because they read the
        // outer fields. With the listeners now null, they only post to the bus, and join
        // notifications are held again.
        avdEngineCallback = null;
        roomJoinCallback = null;
        roomCallback = null;
        mVideoCallback = null;
        mScreenCallback = null;
        mUserManagerCallback = null;
        mAudioCallback = null;

    }

    /**
     * Clears only the join state and the held users, keeping the subscription, listeners and
     * callbacks. Join notifications are then held until the next AVDManager_initCallback.
     */
    public void reset() {
        isRoomJoined = false;
        postCallbackUserJoinNotify.clear();
    }

    /**
     * Forwards engine events to avdEngineListener_user. Init, get-room, schedule-room and
     * outgoing-device results are also posted to the bus; uninit, find-rooms and cancel-room
     * results go only to the listener.
     */
    class AVDEngineCallback implements AVDEngine.Listener {

        private AVDEngineCallback() {
        }

        @Override
        public void onInitResult(int _result) {
            if (avdEngineListener_user != null) {
                avdEngineListener_user.onInitResult(_result);

            }
            // Posted after the listener returns, so the application sees the result before bus
            // subscribers do. The post happens even when no listener is set.
            RxBus.getInstance().post(new RxBusMsgObj(RxBusMsgObj.MsgTag.AVDEngine_onInitResult, _result));
        }

        @Override
        public void onUninitResult(int _result) {
            if (avdEngineListener_user != null) {
                avdEngineListener_user.onUninitResult(_result);
            }
        }

        @Override
        public void onGetRoomResult(int _result, RoomInfo _info) {
            if (avdEngineListener_user != null) {
                avdEngineListener_user.onGetRoomResult(_result, _info);
            }
            RxBus.getInstance().post(new RxBusMsgObj(RxBusMsgObj.MsgTag.AVDEngine_getRoom, _result));
        }

        @Override
        public void onFindRoomsResult(int _result, List<RoomInfo> _list) {
            if (avdEngineListener_user != null) {
                avdEngineListener_user.onFindRoomsResult(_result, _list);
            }
        }

        @Override
        public void onScheduleRoomResult(int _result, String _tips) {
            if (avdEngineListener_user != null) {
                avdEngineListener_user.onScheduleRoomResult(_result, _tips);
            }
            // Result and tips are packed into one ScheduleRoomBean because each RxBusMsgObj is
            // built from a tag and a single object.
            RxBus.getInstance().post(new RxBusMsgObj(RxBusMsgObj.MsgTag.AVDEngine_onScheduleRoomResult, new ScheduleRoomBean(_result, _tips)));
        }

        @Override
        public void onCancelRoomResult(int statusCode, String roomId) {
            if (avdEngineListener_user != null) {
                avdEngineListener_user.onCancelRoomResult(statusCode, roomId);
            }
        }

        @Override
        public void onCallOutgoingDeviceResult(int statusCode, String info) {
            if (avdEngineListener_user != null) {
                avdEngineListener_user.onCallOutgoingDeviceResult(statusCode, info);
            }
            RxBus.getInstance().post(new RxBusMsgObj(RxBusMsgObj.MsgTag.AVDEngine_onCallOutGoingDevice, statusCode));
        }
    }

    /**
     * Forwards the join result to roomJoinListener_user and posts it as Room_onJoinResult. This is
     * separate from RoomCallback.onJoinResult, which only forwards to roomListener_user.
     */
    class RoomJoinCallback implements Room.JoinResultListener {

        private RoomJoinCallback() {
        }

        @Override
        public void onJoinResult(int _result) {
            if (roomJoinListener_user != null) {
                roomJoinListener_user.onJoinResult(_result);
            }
            RxBus.getInstance().post(new RxBusMsgObj(RxBusMsgObj.MsgTag.Room_onJoinResult, _result));
        }
    }

    /**
     * Forwards room events to roomListener_user. Only leave indications and connection status
     * changes are also posted to the bus.
     */
    class RoomCallback implements Room.Listener {

        private RoomCallback() {
        }

        /*****
         * 入会结果回调
         *
         * @param result
         */
        @Override
        public void onJoinResult(int result) {
            if (roomListener_user != null) {
                roomListener_user.onJoinResult(result);
            }
        }

        /*****
         * 离开房间通知
         *
         * @param _reason  离开原因
         * @param _sponsor 发起人
         */
        @Override
        public void onLeaveIndication(int _reason, String _sponsor) {
            if (roomListener_user != null) {
                roomListener_user.onLeaveIndication(_reason, _sponsor);
            }
            // Only the reason is posted; the sponsor reaches the listener alone.
            RxBus.getInstance().post(new RxBusMsgObj(RxBusMsgObj.MsgTag.Room_onLeaveIndication, _reason));
        }

        /******
         * 会议 data 透明通道(群发通道)
         *
         * @param _data     数据
         * @param _size     数据长度
         * @param _fromUser 发送者 名字
         */
        @Override
        public void onPublicData(byte[] _data, int _size, String _fromUser) {
            // The buffer and its size are passed on unchanged; nothing is copied or checked here.
            if (roomListener_user != null) {
                roomListener_user.onPublicData(_data, _size, _fromUser);
            }

        }

        /***
         * 指定用户 data 透明通道
         *
         * @param _data     数据
         * @param _size     数据长度
         * @param _fromUser 发送者 名字
         */
        @Override
        public void onPrivateData(byte[] _data, int _size, String _fromUser) {
            if (roomListener_user != null) {
                roomListener_user.onPrivateData(_data, _size, _fromUser);
            }

        }

        @Override
        public void onAppDataNotify(String key, String value) {
            if (roomListener_user != null) {
                roomListener_user.onAppDataNotify(key, value);
            }
        }

        @Override
        public void onRoomStatusNotify(RoomInfo.RoomStatus _status) {
            if (roomListener_user != null) {
                roomListener_user.onRoomStatusNotify(_status);
            }
        }

        /***
         * 连接状态
         */
        @Override
        public void onConnectionStatus(Room.ConnectionStatus _status) {
            if (roomListener_user != null) {
                roomListener_user.onConnectionStatus(_status);
            }
            RxBus.getInstance().post(new RxBusMsgObj(RxBusMsgObj.MsgTag.Room_onConnectionStatus, _status));
        }

        @Override
        public void onOutgoingInviteStatusNotify(int statusCode, String roomId, String address, int type, String extra) {
            if (roomListener_user != null) {
                roomListener_user.onOutgoingInviteStatusNotify(statusCode, roomId, address, type, extra);
            }
        }

    }

    /**
     * Forwards video events to mVideoListener_user and posts the publish, unpublish, subscribe and
     * local-publish results. It also records camera ids as true in MeetingManager.deviceMap, where
     * screen publishing records false.
     */
    class MVideoCallback implements MVideo.Listener {

        private MVideoCallback() {
        }

        @Override
        public void onCameraStatusNotify(Device.DeviceStatus status, String deviceId) {
            if (mVideoListener_user != null) {
                mVideoListener_user.onCameraStatusNotify(status, deviceId);
            }
        }

        @Override
        public void onCameraDataNotify(int statusCode, String deviceId, String data) {
            if (mVideoListener_user != null) {
                mVideoListener_user.onCameraDataNotify(statusCode, deviceId, data);
            }
        }

        /***
         * 摄像头发布通知
         *
         * @param _camera 发布的摄像头对象
         */
        @Override
        public void onPublishCameraNotify(MVideo.Camera _camera) {
            // The map entry is written before the listener or the bus sees the camera, so their
            // handlers can already look it up. Unpublish does not remove the entry here.
            MeetingManager.getInstance().deviceMap.put(_camera.getId(), true);
            if (mVideoListener_user != null) {
                mVideoListener_user.onPublishCameraNotify(_camera);
            }
            Tlog.w("Meeting", "onPublishCameraNotify(): cameraId= " + _camera.getId());
            RxBus.getInstance().post(new RxBusMsgObj(RxBusMsgObj.MsgTag.Meeting_onPublishCameraNotify, _camera));
        }

        @Override
        public void onUnpublishCameraNotify(MVideo.Camera _camera) {

            if (mVideoListener_user != null) {
                mVideoListener_user.onUnpublishCameraNotify(_camera);
            }
            Tlog.w("Meeting", "onUnpublishCameraNotify(): cameraId= " + _camera.getId());
            RxBus.getInstance().post(new RxBusMsgObj(RxBusMsgObj.MsgTag.Meeting_onUnpublishCameraNotify, _camera));
        }

        @Override
        public void onSubscribeResult(int _result, String _id) {
            if (mVideoListener_user != null) {
                mVideoListener_user.onSubscribeResult(_result, _id);
            }
            // Result and id are wrapped in MeetingManager.CallbackParams to fit the single bus
            // payload.
            RxBus.getInstance().post(new RxBusMsgObj(RxBusMsgObj.MsgTag.Meeting_onSubscribeResult, new MeetingManager.CallbackParams(_result, _id)));
        }

        @Override
        public void onUnsubscribeResult(int _result, String _id) {
            if (mVideoListener_user != null) {
                mVideoListener_user.onUnsubscribeResult(_result, _id);
            }
            RxBus.getInstance().post(new RxBusMsgObj(RxBusMsgObj.MsgTag.Meeting_onUnsubscribeResult, new MeetingManager.CallbackParams(_result, _id)));
        }

        @Override
        public void onPublishLocalResult(int _result, String _id) {
            // Only a successful publish (result 0) marks the id as a camera in deviceMap. Any
            // nonzero result leaves the map unchanged but is still forwarded and posted.
            if (_result == 0) {
                MeetingManager.getInstance().deviceMap.put(_id, true);
            }
            if (mVideoListener_user != null) {
                mVideoListener_user.onPublishLocalResult(_result, _id);
            }

            RxBus.getInstance().post(new RxBusMsgObj(RxBusMsgObj.MsgTag.Meeting_onPublishLocalCameraNotify, new MeetingManager.CallbackParams(_result, _id)));
        }

        @Override
        public void onUnpublishLocalResult(int _result, String _id) {
            if (mVideoListener_user != null) {
                mVideoListener_user.onUnpublishLocalResult(_result, _id);
            }
            RxBus.getInstance().post(new RxBusMsgObj(RxBusMsgObj.MsgTag.Meeting_onUnpublishLocalResult, new MeetingManager.CallbackParams(_result, _id)));
        }
    }

    /**
     * Forwards screen-sharing events to mScreenListener_user. Status and data notifications go
     * only to the listener; the rest are also posted under screen-specific tags.
     */
    class MScreenCallback implements MScreen.Listener {

        private MScreenCallback() {
        }

        /***
         * 屏幕共享的状态变化通知
         *
         * @param status   屏幕共享的状态 参考 Device.DeviceStatus
         * @param deviceId 屏幕共享的信息的 id
         */
        @Override
        public void onScreenStatusNotify(Device.DeviceStatus status, String deviceId) {
            if (mScreenListener_user != null) {
                mScreenListener_user.onScreenStatusNotify(status, deviceId);
            }
        }

        @Override
        public void onScreenDataNotify(int statusCode, String deviceId, String data) {
            if (mScreenListener_user != null) {
                mScreenListener_user.onScreenDataNotify(statusCode, deviceId, data);
            }
        }

        /***
         * 共享屏幕发布通知
         *
         * @param _screenWindow 发布的屏幕 信息对象
         */
        @Override
        public void onPublishScreenNotify(MScreen.ScreenWindow _screenWindow) {
            // False marks this id as a screen share, as opposed to the true written for cameras,
            // in the map shared with MeetingManager.
            MeetingManager.getInstance().deviceMap.put(_screenWindow.getId(), false);
            if (mScreenListener_user != null) {
                mScreenListener_user.onPublishScreenNotify(_screenWindow);
            }
            RxBus.getInstance().post(new RxBusMsgObj(RxBusMsgObj.MsgTag.Meeting_onPublishScreenNotify, _screenWindow));
        }

        @Override
        public void onUnpublishScreenNotify(MScreen.ScreenWindow _screenWindow) {
            if (mScreenListener_user != null) {
                mScreenListener_user.onUnpublishScreenNotify(_screenWindow);
            }
            RxBus.getInstance().post(new RxBusMsgObj(RxBusMsgObj.MsgTag.Meeting_onUnpublishScreenNotify, _screenWindow));
        }

        @Override
        public void onSubscribeResult(int _result, String _id) {
            if (mScreenListener_user != null) {
                mScreenListener_user.onSubscribeResult(_result, _id);
            }
            // Screen subscribe results use their own tag, so bus subscribers can tell them apart
            // from camera results carrying the same CallbackParams shape.
            RxBus.getInstance().post(new RxBusMsgObj(RxBusMsgObj.MsgTag.Meeting_onSubscribeScreenResult, new MeetingManager.CallbackParams(_result, _id)));
        }

        @Override
        public void onUnsubscribeResult(int _result, String _id) {
            if (mScreenListener_user != null) {
                mScreenListener_user.onUnsubscribeResult(_result, _id);
            }
            RxBus.getInstance().post(new RxBusMsgObj(RxBusMsgObj.MsgTag.Meeting_onUnsubscribeScreenResult, new MeetingManager.CallbackParams(_result, _id)));
        }

    }

    /**
     * Forwards user events to mUserManagerListener_user. Only join and the single-argument leave
     * are also posted to the bus.
     */
    class MUserManagerCallback implements MUserManager.Listener {

        private MUserManagerCallback() {
        }

        /**
         * 会议用户加入事件通知
         *
         * @param _user 参会者 对象
         */
        @Override
        public void onUserJoinNotify(User _user) {
            // Before AVDManager_initCallback has been seen, the user is only added to the list,
            // and neither the listener nor the bus is told. Duplicates are not filtered, so a user
            // reported twice is held and later delivered twice.
            if (!isRoomJoined) {
                postCallbackUserJoinNotify.add(_user);
                return;
            }
            if (mUserManagerListener_user != null) {
                mUserManagerListener_user.onUserJoinNotify(_user);
            }
            RxBus.getInstance().post(new RxBusMsgObj(RxBusMsgObj.MsgTag.Meeting_onUserJoinNotify, _user));
        }

        /**
         * 与会者离开会议事件通知
         *
         * @param _user 与会者对象
         */
        @Override
        public void onUserLeaveNotify(User _user) {
            if (mUserManagerListener_user != null) {
                mUserManagerListener_user.onUserLeaveNotify(_user);
            }
            RxBus.getInstance().post(new RxBusMsgObj(RxBusMsgObj.MsgTag.Meeting_onUserLeaveNotify, _user));
        }

        /**
         * This overload carries a status code and goes only to the listener; it is not posted.
         */
        @Override
        public void onUserLeaveNotify(int statusCode, User user) {
            if (mUserManagerListener_user != null) {
                mUserManagerListener_user.onUserLeaveNotify(statusCode, user);
            }
        }

        /**
         * 与会者对象属性 更新通知
         *
         * @param _user 与会者对象
         */
        @Override
        public void onUserUpdateNotify(User _user) {
            if (mUserManagerListener_user != null) {
                mUserManagerListener_user.onUserUpdateNotify(_user);
            }
        }

        @Override
        public void onUserStatusNotify(int statusCode, String userId) {
            if (mUserManagerListener_user != null) {
                mUserManagerListener_user.onUserStatusNotify(statusCode, userId);
            }
        }

        @Override
        public void onUserDataNotify(String userId, String userData) {
            if (mUserManagerListener_user != null) {
                mUserManagerListener_user.onUserDataNotify(userId, userData);
            }
        }

    }

    /**
     * Forwards audio events to mAudioListener_user. Level monitoring and the microphone open and
     * close results are also posted to the bus.
     */
    class MAudioCallback implements MAudio.Listener {

        private MAudioCallback() {
        }

        @Override
        public void onMicrophoneStatusNotify(Device.DeviceStatus status, String deviceId) {
            if (mAudioListener_user != null) {
                mAudioListener_user.onMicrophoneStatusNotify(status, deviceId);
            }
        }

        /**
         * 声音音量通知
         *
         * @param _audioInfo 音量信息
         */
        @Override
        public void onAudioLevelMonitorNotify(MAudio.AudioInfo _audioInfo) {
            if (mAudioListener_user != null) {
                mAudioListener_user.onAudioLevelMonitorNotify(_audioInfo);
            }
            RxBus.getInstance().post(new RxBusMsgObj(RxBusMsgObj.MsgTag.Meeting_onAudioLevelMonitor, _audioInfo));
        }

        /**
         * 打开麦克风结果
         *
         * @param _result 打开麦克风的结果
         */
        @Override
        public void onOpenMicrophoneResult(int _result) {
            if (mAudioListener_user != null) {
                mAudioListener_user.onOpenMicrophoneResult(_result);
            }
            RxBus.getInstance().post(new RxBusMsgObj(RxBusMsgObj.MsgTag.Meeting_onOpenMicrophone, _result));
        }

        /**
         * 关闭麦克风结果
         *
         * @param _result 关闭麦克风的结果
         */
        @Override
        public void onCloseMicrophoneResult(int _result) {
            if (mAudioListener_user != null) {
                mAudioListener_user.onCloseMicrophoneResult(_result);
            }
            RxBus.getInstance().post(new RxBusMsgObj(RxBusMsgObj.MsgTag.Meeting_onCloseMicrophone, _result));
        }

        /**
         * Raw audio samples go straight to the listener and are never posted to the bus.
         */
        @Override
        public void onAudioData(String userId, long timestamp, int sampleRate, int channels, byte[] data, int length) {
            if (mAudioListener_user != null) {
                mAudioListener_user.onAudioData(userId, timestamp, sampleRate, channels, data, length);
            }
        }

        @Override
        public void onMediaPlayNotify(String userId, String path, String event, int state) {
            if (mAudioListener_user != null) {
                mAudioListener_user.onMediaPlayNotify(userId, path, event, state);
            }
        }

        @Override
        public void onMediaPlayProgressNotify(int progress) {
            if (mAudioListener_user != null) {
                mAudioListener_user.onMediaPlayProgressNotify(progress);
            }
        }

    }

    /**
     * Holder for the single instance. INSTANCE is built when Builder is first initialized, which
     * the first getInstance call triggers.
     */
    private static class Builder {
        private static final CallbackManager INSTANCE = new CallbackManager();
    }

}

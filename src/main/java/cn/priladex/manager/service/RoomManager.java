/*
 * Manages one audio/video room session through a single shared instance. The caller sets
 * parameters with getInstance(RoomParams) and then calls init, which subscribes to the RxBus once
 * and asks AVDEngine to look up the room. The lookup result comes back asynchronously as an
 * AVDEngine_getRoom message. Status 0 joins the room, 1016 or 1014 hand off to AVDManager, and any
 * other code creates the room and joins it once creation succeeds. joinRoom attaches the
 * CallbackManager listeners, applies room options from the static RoomParams and joins as a User.
 * dispose releases the subscription and the room and clears the parameters.
 */
package cn.priladex.manager.service;

import android.util.Log;

import cn.priladex.avd.AVDEngine;
import cn.priladex.avd.MAudio;
import cn.priladex.avd.MScreen;
import cn.priladex.avd.MUserManager;
import cn.priladex.avd.MVideo;
import cn.priladex.avd.Room;
import cn.priladex.avd.RoomInfo;
import cn.priladex.avd.User;
import cn.priladex.manager.bean.RxBusMsgObj;
import cn.priladex.manager.util.RxBus;
import cn.priladex.manager.util.StringUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class RoomManager implements IBaseService
{
    private static final String TAG = "RoomManager";
    /**
     * Static, so every getInstance call shares it. init, createRoom and joinRoom read it without a
     * null check, so it must be set by getInstance(RoomParams) before they run, including after
     * each dispose.
     */
    private static RoomParams roomParams;
    /**
     * Non-null while the RxBus subscription is live. init checks it so that repeated calls do not
     * stack duplicate message handlers.
     */
    private Disposable disposable;
    /**
     * Set by joinRoom and cleared by dispose. It stays null if joinRoom never ran or if
     * Room.obtain failed.
     */
    private Room room;

    private RoomManager()
    {
    }

    /**
     * Builder holds the instance, so the JVM creates it lazily and thread-safely on first access.
     */
    public static RoomManager getInstance()
    {
        return Builder.INSTANCE;
    }

    /**
     * Replaces the shared parameters for the single instance. Any later join uses these values,
     * even a join already waiting on a bus message.
     */
    public static RoomManager getInstance(RoomParams roomParams)
    {
        RoomManager.roomParams = roomParams;
        return Builder.INSTANCE;
    }

    public static RoomParams getRoomParams()
    {
        return roomParams;
    }


    /**
     * Returns "0" as soon as the lookup is requested. The real outcome arrives later through the
     * AVDEngine_getRoom bus message that rxBusMesHandlerInit handles.
     */
    @Override
    public String init()
    {
        if (disposable == null)
        {
            rxBusMesHandlerInit();
        }

        // The subscription above must exist before this request, or the reply message could be
        // missed.
        AVDEngine.instance().getRoomByRoomId(roomParams.getRoomId());
        return "0";
    }

    public Room getRoom()
    {
        return room;
    }

    /**
     * Builds a RoomInfo from the room id and userId, passing true for its boolean argument. On
     * success it logs and chains straight into joinRoom. On error it only logs, so nothing is
     * posted to the bus and no join follows.
     */
    public void createRoom()
    {
        EngineConfigure.getInstance().createRoom(new RoomInfo(roomParams.getRoomId(),
                true, roomParams.userId), new EngineConfigure.AVDEngineCreateRoomListener()
        {
            @Override
            public void success(String roomRestUri)
            {
                LogHelper.getInstance().appendLog(
                        "\u2523  \u25CF  cn.priladex.manager.service :: RoomManager.createRoom() 创建房间 -> 成功").printLog();
                RoomManager.this.joinRoom();

            }

            @Override
            public void error(String error)
            {
                LogHelper.getInstance().appendLog(
                        "\u2523  \u25CB  cn.priladex.manager.service :: RoomManager.createRoom() 创建房间 -> 失败").printLog();
            }
        });
    }


    /**
     * Passes the caller's RoomInfo and listener straight to EngineConfigure. Unlike the
     * no-argument overload, it does not join afterwards.
     */
    public void createRoom(RoomInfo roomInfo, EngineConfigure.AVDEngineCreateRoomListener avdEngineCreateRoomListener)
    {
        EngineConfigure.getInstance().createRoom(roomInfo, avdEngineCreateRoomListener);
    }


    /**
     * Wires the listeners and options before calling join so that the first callbacks and the join
     * settings already apply. If Room.obtain returns null, it posts Room_obtainFailure with body
     * -1 and stops without joining.
     */
    public void joinRoom()
    {
        Log.d(TAG, "roomParams -> " + roomParams.toString());

        room = Room.obtain(roomParams.getRoomId());
        if (room == null)
        {
            RxBus.getInstance().post(new RxBusMsgObj(RxBusMsgObj.MsgTag.Room_obtainFailure, -1));
            return;
        }
        MVideo mVideo = MVideo.getVideo(room);
        MScreen mScreen = MScreen.getScreen(room);
        MAudio mAudio = MAudio.getAudio(room);
        MUserManager mUserManager = MUserManager.getUserManager(room);

        // Each media module may be null for a room, so a listener is attached only to the modules
        // that exist.
        if (mVideo != null)
        {
            mVideo.setListener(CallbackManager.getInstance().getMVideoCallback());
        }
        if (mScreen != null)
        {
            mScreen.setListener(CallbackManager.getInstance().getMScreenCallback());
        }
        if (mUserManager != null)
        {
            mUserManager.setListener(CallbackManager.getInstance().getMUserManagerCallback());
        }
        if (mAudio != null)
        {
            mAudio.setListener(CallbackManager.getInstance().getMAudioCallback());
        }
        room.setListener(CallbackManager.getInstance().getRoomCallback());

        // Options are passed as strings. The first two are always set, while the codec and
        // auto-subscribe options depend on RoomParams.
        room.setOption(Room.Option.ro_media_use_dtls, "true");
        room.setOption(Room.Option.ro_room_rejoin_times, "-1");

        // The codec defaults to ISAC, but the four- and five-argument constructors or
        // setAudioCodecType can set it to null, in which case the engine's own codec is left in
        // place.
        if (roomParams.getAudioCodecType() != null)
        {
            room.setOption(Room.Option.ro_audio_option_codec, roomParams.getAudioCodecType().getValue());
        }
        // The option is written only to turn auto-subscribe off. When the flag is true, which four
        // of the five constructors set, the engine default applies.
        if (!roomParams.isAudioAutoSubscribe())
        {
            room.setOption(Room.Option.ro_audio_auto_subscribe, "false");
        }
        room.enableStats(true);

        // An empty or null name or id is replaced by a fresh UUID. For example, userId "" gives a
        // random id, so the same user gets a different identity on each join.
        String userName = StringUtils.isNotEmpty(roomParams.userName) ? roomParams.userName : StringUtils.getUUID();
        String userId = StringUtils.isNotEmpty(roomParams.userId) ? roomParams.userId : StringUtils.getUUID();
        // The User also carries the optional userData, which is null unless the userData
        // constructor or setUserData supplied it.
        User u = new User(userId, userName, 0, roomParams.getUserData(), "");

        // The join result is delivered to CallbackManager's join callback, not returned here.
        room.join(u, "", CallbackManager.getInstance().getRoomJoinCallback());
    }

    private void rxBusMesHandlerInit()
    {
        disposable = RxBus.getInstance().toObservable(RxBusMsgObj.class).subscribe(
                new Consumer<RxBusMsgObj>()
                {
                    @Override
                    public void accept(RxBusMsgObj rxBusMsgObj) throws Exception
                    {
                        // Messages with other tags fall through the switch and are ignored.
                        switch (rxBusMsgObj.getMsgTag())
                        {
                            case AVDEngine_getRoom:
                                // The message body must be an Integer, otherwise the cast throws
                                // inside the consumer.
                                int statusCode = (int) rxBusMsgObj.getMsgBody();
                                if (statusCode == 0)
                                {
                                    RoomManager.this.joinRoom();
                                }
                                else if (statusCode == 1016 || statusCode == 1014)
                                {
                                    AVDManager.getInstance().wakeLineAsyncTask(true);
                                }
                                else
                                {
                                    // Any other status, such as 1, leads to createRoom, whose
                                    // success callback then calls joinRoom.
                                    RoomManager.this.createRoom();
                                }
                                break;
                        }
                    }
                });
    }

    @Override
    public void dispose()
    {
        // Locks on the class object so that teardown does not run concurrently with itself.
        synchronized (RoomManager.class)
        {
            if (disposable != null)
            {
                disposable.dispose();
                disposable = null;
            }
            if (room != null)
            {
                Room.destoryRoom(room);
                room = null;
            }
            // The singleton survives dispose, but its parameters do not, so the next use must call
            // getInstance(RoomParams) again before init.
            roomParams = null;
        }
    }

    /**
     * Holder class whose static field is initialised only when getInstance first reads it.
     */
    private static class Builder
    {
        private final static RoomManager INSTANCE = new RoomManager();

    }


    /**
     * Plain parameter holder read by RoomManager when it looks up, creates and joins a room.
     */
    public static class RoomParams
    {
        private String roomId;

        private String userName;
        private String userId;
        private String userData;
        /**
         * Defaults to ISAC for the constructors that take no codec.
         */
        private AudioCodecType audioCodecType = AudioCodecType.ISAC;

        private boolean isAudioAutoSubscribe;

        /**
         * Uses the room id as both the user name and the user id, for example new RoomParams("r1")
         * gives userName "r1" and userId "r1".
         */
        public RoomParams(String roomId)
        {
            this.roomId = roomId;
            this.userName = roomId;
            this.userId = roomId;
            isAudioAutoSubscribe = true;
        }

        /**
         * The user id is copied from the user name.
         */
        public RoomParams(String roomId, String userName)
        {
            this.roomId = roomId;
            this.userName = userName;
            this.userId = userName;
            isAudioAutoSubscribe = true;
        }

        public RoomParams(String roomId, String userName, String userId)
        {
            this.roomId = roomId;
            this.userName = userName;
            this.userId = userId;
            isAudioAutoSubscribe = true;
        }

        public RoomParams(String roomId, String userName, String userId, AudioCodecType audioCodecType)
        {
            this.roomId = roomId;
            this.userName = userName;
            this.userId = userId;
            this.audioCodecType = audioCodecType;
            isAudioAutoSubscribe = true;
        }

        public RoomParams(String roomId, String userName, String userId, AudioCodecType audioCodecType, boolean isAudioAutoSubscribe)
        {
            this.roomId = roomId;
            this.userName = userName;
            this.userId = userId;
            this.audioCodecType = audioCodecType;
            this.isAudioAutoSubscribe = isAudioAutoSubscribe;
        }

        public RoomParams(String roomId, String userName, String userId, String userData)
        {
            this.roomId = roomId;
            this.userName = userName;
            this.userId = userId;
            this.userData = userData;
            isAudioAutoSubscribe = true;
        }

        public String getRoomId()
        {
            return roomId;
        }

        public void setRoomId(String roomId)
        {
            this.roomId = roomId;
        }

        public String getUserName()
        {
            return userName;
        }

        public void setUserName(String userName)
        {
            this.userName = userName;
        }

        public String getUserId()
        {
            return userId;
        }

        public void setUserId(String userId)
        {
            this.userId = userId;
        }

        public String getUserData()
        {
            return userData;
        }

        public void setUserData(String userData)
        {
            this.userData = userData;
        }


        public AudioCodecType getAudioCodecType()
        {
            return audioCodecType;
        }

        public void setAudioCodecType(AudioCodecType audioCodecType)
        {
            this.audioCodecType = audioCodecType;
        }


        public boolean isAudioAutoSubscribe()
        {
            return isAudioAutoSubscribe;
        }

        public void setAudioAutoSubscribe(boolean audioAutoSubscribe)
        {
            isAudioAutoSubscribe = audioAutoSubscribe;
        }

        @Override
        public String toString()
        {
            return "RoomParams{" +
                    "roomId='" + roomId + '\'' +
                    ", userName='" + userName + '\'' +
                    ", userId='" + userId + '\'' +
                    ", userData='" + userData + '\'' +
                    ", audioCodecType=" + audioCodecType +
                    ", isAudioAutoSubscribe=" + isAudioAutoSubscribe +
                    '}';
        }

        /**
         * getValue returns the lowercase string that joinRoom passes as the audio codec option.
         */
        public enum AudioCodecType
        {
            ISAC("isac"), OPUS("opus"), PCMU("pcmu");
            private String value;

            AudioCodecType(String value)
            {
                this.value = value;
            }

            public String getValue()
            {
                return value;
            }

            /**
             * The value belongs to the shared enum constant, so a change here affects every
             * RoomParams that uses that codec.
             */
            public void setValue(String value)
            {
                this.value = value;
            }
        }


    }
}

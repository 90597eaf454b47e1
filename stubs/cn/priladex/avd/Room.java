// Stand-in for the AVD video-meeting engine's SDK (cn.priladex.avd), which no registry serves: a meeting room of this process; joining it answers at once, and no other participant arrives, as no server carries them.
package cn.priladex.avd;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class Room {

    public enum ConnectionStatus {
        connecting,
        connected,
        connectFailed
    }

    public enum Option {
        ro_room_rejoin_times,
        ro_audio_auto_subscribe,
        ro_audio_option_codec,
        ro_media_use_dtls
    }

    public interface JoinResultListener {
        void onJoinResult(int result);
    }

    public interface Listener {
        void onJoinResult(int result);

        void onLeaveIndication(int reason, String fromId);

        void onPublicData(byte[] data, int size, String fromUserId);

        void onPrivateData(byte[] data, int size, String fromUserId);

        void onAppDataNotify(String key, String value);

        void onRoomStatusNotify(RoomInfo.RoomStatus status);

        void onConnectionStatus(ConnectionStatus status);

        void onOutgoingInviteStatusNotify(int type, String roomId, String address, int state, String extra);
    }

    private static final Map<String, Room> ROOMS = new HashMap<>();

    final String roomId;
    private final Map<Option, String> options = new EnumMap<>(Option.class);
    Listener listener;
    User self;
    private volatile boolean joined;
    final MVideo video = new MVideo(this);
    final MScreen screen = new MScreen(this);
    final MAudio audio = new MAudio(this);
    final MUserManager users = new MUserManager(this);
    final MWhiteboard whiteboard = new MWhiteboard(this);

    private Room(String roomId) {
        this.roomId = roomId;
    }

    /** null while the engine is not started or without an id */
    public static Room obtain(String roomId) {
        if (!AVDEngine.instance().isWorking() || AVDEngine.empty(roomId)) {
            return null;
        }
        synchronized (ROOMS) {
            Room room = ROOMS.get(roomId);
            if (room == null) {
                room = new Room(roomId);
                ROOMS.put(roomId, room);
            }
            return room;
        }
    }

    /** Leaves the room: the own camera and microphone are closed, and the room is forgotten. */
    public static void destoryRoom(Room room) {
        if (room == null) {
            return;
        }
        room.video.release();
        room.screen.release();
        room.audio.release();
        room.joined = false;
        synchronized (ROOMS) {
            ROOMS.remove(room.roomId);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public int setOption(Option option, String value) {
        options.put(option, value);
        return 0;
    }

    /** No media flows here, so there are no statistics to gather. */
    public int enableStats(boolean enable) {
        return 0;
    }

    /** The traffic of a camera or shared screen of this room (no media flows: all counts zero); null for an unknown id. */
    public NetworkStats.MediaStats getMediaStats(String deviceId) {
        if (AVDEngine.empty(deviceId) || (video.find(deviceId) == null && screen.find(deviceId) == null)) {
            return null;
        }
        return new NetworkStats.MediaStats();
    }

    public boolean isWorking() {
        return joined;
    }

    public int join(User user, String password, final JoinResultListener joinListener) {
        if (user == null || AVDEngine.empty(user.getUserId())) {
            return AVDEngine.ERROR_INVALID_ARGUMENT;
        }
        final int result = AVDEngine.instance().isWorking() ? 0 : AVDEngine.ERROR_NOT_INIT;
        if (result == 0) {
            self = user;
            joined = true;
        }
        AVDEngine.post(() -> {
            if (joinListener != null) {
                joinListener.onJoinResult(result);
            }
            if (listener != null) {
                listener.onJoinResult(result);
            }
        });
        return 0;
    }
}

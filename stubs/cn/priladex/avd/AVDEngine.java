// Stand-in for the AVD video-meeting engine's SDK (cn.priladex.avd), which no registry serves: no media server is here; the engine starts when it is given a server and credentials, and keeps the rooms scheduled in this process, answering each call through its listener on the main thread.
package cn.priladex.avd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AVDEngine {

    /** results: 0 is success */
    static final int ERROR_NOT_INIT = 1001;
    static final int ERROR_INVALID_ARGUMENT = 1002;
    static final int ERROR_ROOM_NOT_FOUND = 1003;

    public enum Option {
        eo_audio_aec_DAEcho_Enable,
        eo_audio_aec_Enable,
        eo_audio_autoGainControl_Enable,
        eo_camera_capability_default,
        eo_camera_mode_frontback,
        eo_data_channel_tcp_priority,
        eo_video_codec_hw_decode,
        eo_video_codec_hw_encode,
        eo_video_codec_hw_priority,
        eo_video_codec_priority,
        eo_video_renderusecapture,
        eo_video_resolution_16balign,
        eo_video_swapwh_by_rotation
    }

    public interface Listener {
        void onInitResult(int result);

        void onUninitResult(int result);

        void onGetRoomResult(int result, RoomInfo info);

        void onFindRoomsResult(int result, List<RoomInfo> list);

        void onScheduleRoomResult(int result, String roomId);

        void onCancelRoomResult(int result, String roomId);

        void onCallOutgoingDeviceResult(int result, String info);
    }

    private static final AVDEngine INSTANCE = new AVDEngine();

    private final Map<Option, String> options = new EnumMap<>(Option.class);
    private final Map<String, RoomInfo> rooms = new HashMap<>();
    private Listener listener;
    private Context context;
    private volatile boolean working;

    private AVDEngine() {
    }

    public static AVDEngine instance() {
        return INSTANCE;
    }

    public int init(Context context, Listener listener, String server, String appKey, String secretKey) {
        return start(context, listener, server, !empty(appKey) && !empty(secretKey));
    }

    public int init(Context context, Listener listener, String server, String token) {
        return start(context, listener, server, !empty(token));
    }

    private int start(Context context, Listener listener, String server, boolean credentials) {
        if (context == null || empty(server) || !credentials) {
            return ERROR_INVALID_ARGUMENT;
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
        working = true;
        post(() -> {
            if (this.listener != null) {
                this.listener.onInitResult(0);
            }
        });
        return 0;
    }

    public int uninit() {
        working = false;
        final Listener l = listener;
        post(() -> {
            if (l != null) {
                l.onUninitResult(0);
            }
        });
        return 0;
    }

    public boolean isWorking() {
        return working;
    }

    public int setOption(Option option, String value) {
        options.put(option, value);
        return 0;
    }

    /** No log file is written: the log goes to Tlog. */
    public int setLogParams(String params, String path) {
        return 0;
    }

    /** Schedules a room in this process; its id comes back as the tips of the result. */
    public int scheduleRoom(final RoomInfo info) {
        if (!working) {
            return ERROR_NOT_INIT;
        }
        if (info == null || empty(info.getRoomId())) {
            return ERROR_INVALID_ARGUMENT;
        }
        synchronized (rooms) {
            rooms.put(info.getRoomId(), info);
        }
        post(() -> {
            if (listener != null) {
                listener.onScheduleRoomResult(0, info.getRoomId());
            }
        });
        return 0;
    }

    public int getRoomByRoomId(final String roomId) {
        if (!working) {
            return ERROR_NOT_INIT;
        }
        final RoomInfo info;
        synchronized (rooms) {
            info = roomId == null ? null : rooms.get(roomId);
        }
        post(() -> {
            if (listener != null) {
                listener.onGetRoomResult(info != null ? 0 : ERROR_ROOM_NOT_FOUND, info);
            }
        });
        return 0;
    }

    Context context() {
        return context;
    }

    /** The engine answers on the main thread, after the call returns. */
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}

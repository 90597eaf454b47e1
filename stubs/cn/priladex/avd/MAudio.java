// Stand-in for the AVD video-meeting engine's SDK (cn.priladex.avd), which no registry serves: the microphone and speaker of a room; the microphone opens when the app holds the record-audio permission, and no audio flows, as no server carries it.
package cn.priladex.avd;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

public class MAudio {

    static final int ERROR_NO_PERMISSION = 1004;
    static final int ERROR_NOT_JOINED = 1005;

    public interface Listener {
        void onMicrophoneStatusNotify(Device.DeviceStatus status, String deviceId);

        void onAudioLevelMonitorNotify(AudioInfo info);

        void onOpenMicrophoneResult(int result);

        void onCloseMicrophoneResult(int result);

        void onAudioData(String userId, long timestamp, int sampleRate, int channels, byte[] data, int length);

        void onMediaPlayNotify(String userId, String path, String event, int state);

        void onMediaPlayProgressNotify(int progress);
    }

    /** The sound levels: the own microphone's and those of the streams heard, by user id. */
    public static class AudioInfo {
        private final int inputLevel;
        private final Map<String, Integer> activeStreams = new HashMap<>();

        AudioInfo(int inputLevel) {
            this.inputLevel = inputLevel;
        }

        public int getInputLevel() {
            return inputLevel;
        }

        public Map<String, Integer> getActiveStreams() {
            return activeStreams;
        }
    }

    private final Room room;
    private Listener listener;
    private volatile boolean microphoneOpen;
    private volatile boolean handFree;

    MAudio(Room room) {
        this.room = room;
    }

    public static MAudio getAudio(Room room) {
        return room == null ? null : room.audio;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean isOpenMicrophone() {
        return microphoneOpen;
    }

    public int openMicrophone() {
        if (!room.isWorking()) {
            return ERROR_NOT_JOINED;
        }
        Context context = AVDEngine.instance().context();
        final int result = context != null && context.checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED ? 0 : ERROR_NO_PERMISSION;
        if (result == 0) {
            setOpen(true);
        }
        AVDEngine.post(() -> {
            if (listener != null) {
                listener.onOpenMicrophoneResult(result);
            }
        });
        return 0;
    }

    public int closeMicrophone() {
        if (!room.isWorking()) {
            return ERROR_NOT_JOINED;
        }
        setOpen(false);
        AVDEngine.post(() -> {
            if (listener != null) {
                listener.onCloseMicrophoneResult(0);
            }
        });
        return 0;
    }

    /**
     * Starts the sound-level reports: each gives the own microphone's level, 0 here as no
     * sound is taken, while the microphone is open.
     */
    public int monitorAudioLevel() {
        if (!room.isWorking()) {
            return ERROR_NOT_JOINED;
        }
        AVDEngine.post(() -> {
            if (listener != null && microphoneOpen) {
                listener.onAudioLevelMonitorNotify(new AudioInfo(0));
            }
        });
        return 0;
    }

    public boolean isHandFree() {
        return handFree;
    }

    public int setHandFree(boolean handFree) {
        this.handFree = handFree;
        return 0;
    }

    void release() {
        setOpen(false);
    }

    private void setOpen(boolean open) {
        microphoneOpen = open;
        if (room.self != null) {
            room.self.status.audioOn = open;
        }
    }
}

package com.caldanor.icity.ib.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.util.LogProxy;

/**
 * Plays the voice messages, one at a time, and routes them: mode 0 the speaker, 1 a headset,
 * 2 the earpiece (the chat screen switches by the proximity sensor and the headset events).
 * When a playback ends or is stopped, the screen's wake lock is released through its callback.
 */
public class MediaPlayerManagerUtils {

    public static final int MODE_SPEAKER = 0;
    public static final int MODE_HEADSET = 1;
    public static final int MODE_EARPIECE = 2;

    private static final String TAG = "MediaPlayerManager";

    public interface WakeLockCallback {
        void release();
    }

    private static MediaPlayerManagerUtils instance;

    private final AudioManager audioManager;
    private MediaPlayer mediaPlayer;
    private boolean paused;
    private int currentMode = MODE_SPEAKER;
    private WakeLockCallback wakeLockCallback;

    private MediaPlayerManagerUtils() {
        audioManager = (AudioManager) BaseApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized MediaPlayerManagerUtils getInstance() {
        if (instance == null) {
            instance = new MediaPlayerManagerUtils();
        }
        return instance;
    }

    public void setWakeLockReleaseListener(WakeLockCallback callback) {
        this.wakeLockCallback = callback;
    }

    /**
     * Plays the audio file from its start, in the current mode; a playback that runs is stopped.
     */
    public void play(String path) {
        stop();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(currentMode == MODE_EARPIECE ? AudioAttributes.USAGE_VOICE_COMMUNICATION : AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
            player.setDataSource(path);
            player.setOnCompletionListener(mp -> stop());
            player.prepare();
            player.start();
            mediaPlayer = player;
        } catch (Exception e) {
            LogProxy.e(TAG, "play " + path + ": " + e.getMessage());
            player.release();
        }
    }

    public boolean isPlaying() {
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
            paused = true;
        }
    }

    /**
     * Goes on with a paused playback.
     */
    public void resume() {
        if (mediaPlayer != null && paused) {
            mediaPlayer.start();
            paused = false;
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                // not started
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        paused = false;
        if (wakeLockCallback != null) {
            wakeLockCallback.release();
        }
    }

    /** 0 speaker, 1 headset, 2 earpiece. */
    public int getCurrentMode() {
        return currentMode;
    }

    /**
     * Whether the sound goes to an earphone (wired or Bluetooth), where the proximity sensor must
     * not move it.
     */
    public boolean isEarModel() {
        return audioManager.isWiredHeadsetOn() || audioManager.isBluetoothA2dpOn() || audioManager.isBluetoothScoOn();
    }

    public void changeToSpeakerMode() {
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
        currentMode = MODE_SPEAKER;
    }

    public void changeToHeadsetMode() {
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(false);
        currentMode = MODE_HEADSET;
    }

    public void changeToEarpieceMode() {
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(false);
        currentMode = MODE_EARPIECE;
    }

    public void raiseVolume() {
        adjustVolume(AudioManager.ADJUST_RAISE);
    }

    public void lowerVolume() {
        adjustVolume(AudioManager.ADJUST_LOWER);
    }

    private void adjustVolume(int direction) {
        int stream = currentMode == MODE_EARPIECE ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC;
        audioManager.adjustStreamVolume(stream, direction, AudioManager.FLAG_SHOW_UI);
    }
}

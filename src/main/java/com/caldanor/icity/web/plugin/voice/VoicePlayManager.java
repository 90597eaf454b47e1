package com.caldanor.icity.web.plugin.voice;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

import java.io.File;
import java.io.IOException;

/**
 * Plays one audio file at a time. startPlaying takes the first of its two paths that exists; when
 * neither does, or the file cannot be played, PlayCallback.onStop is called.
 */
public class VoicePlayManager {

    public interface RecordEventListener {
        void onPlayingStart(String filePath, boolean clearCache);

        void onPlayingEnd(String filePath);

        void updateVolume(int progress);
    }

    public interface PlayCallback {
        void onPrepared();

        void onComplete();

        void onStop();
    }

    private static VoicePlayManager instance;

    private Context context;
    private Handler handler;
    private RecordEventListener listener;
    private MediaPlayer mediaPlayer;
    private String playingPath;

    public static synchronized VoicePlayManager getInstance() {
        if (instance == null) {
            instance = new VoicePlayManager();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public void init(Handler handler, RecordEventListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    public void startPlaying(String path, String absolutePath, PlayCallback callback) {
        stopPlaying();
        String file = new File(path).isFile() ? path : new File(absolutePath).isFile() ? absolutePath : null;
        if (file == null) {
            callback.onStop();
            return;
        }
        playingPath = file;
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            player.setDataSource(file);
            player.setOnCompletionListener(mp -> {
                release();
                if (listener != null) {
                    listener.onPlayingEnd(file);
                }
                callback.onComplete();
            });
            player.prepare();
            callback.onPrepared();
            player.start();
            if (listener != null) {
                listener.onPlayingStart(file, false);
            }
        } catch (IOException | RuntimeException e) {
            release();
            callback.onStop();
        }
    }

    public void stopPlaying() {
        if (mediaPlayer == null) {
            return;
        }
        String path = playingPath;
        mediaPlayer.stop();
        release();
        if (listener != null) {
            listener.onPlayingEnd(path);
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playingPath = null;
    }
}

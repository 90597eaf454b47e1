// Stand-in for the PLDroid player's PLVideoTextureView (com.pili.pldroid.player.widget), which no registry serves: no decoder or renderer is here, so it only opens the source (a file that exists, or a server that answers) and reports connected or the open error; no frames are drawn, the cover stays.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;

public class PLVideoTextureView extends FrameLayout {

    private static final int INFO_CONNECTED = 200;
    private static final int ERROR_OPEN_FAILED = -2;
    private static final int DEFAULT_TIMEOUT_MS = 10_000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private AVOptions options = new AVOptions();
    private View bufferingIndicator;
    private View coverView;
    private boolean looping;
    private int playSpeed;
    private boolean opened;
    private boolean playing;
    private int generation;
    private PLOnInfoListener infoListener;
    private PLOnErrorListener errorListener;
    private PLOnCompletionListener completionListener;
    private PLOnBufferingUpdateListener bufferingUpdateListener;
    private PLOnVideoSizeChangedListener videoSizeChangedListener;

    public PLVideoTextureView(Context context) {
        super(context);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAVOptions(AVOptions options) {
        this.options = options == null ? new AVOptions() : options;
    }

    public void setBufferingIndicator(View indicator) {
        bufferingIndicator = indicator;
    }

    public void setCoverView(View cover) {
        coverView = cover;
        if (cover != null) {
            cover.setVisibility(VISIBLE);
        }
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setPlaySpeed(int speed) {
        playSpeed = speed;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener listener) {
        bufferingUpdateListener = listener;
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
        videoSizeChangedListener = listener;
    }

    /** Opens the source on another thread; the listeners hear the outcome on the main thread. */
    public void setVideoPath(final String path) {
        final int open = ++generation;
        opened = false;
        playing = true;
        showBuffering(true);
        final int timeout = options.getInteger("timeout", DEFAULT_TIMEOUT_MS);
        new Thread(() -> {
            final boolean ok = reachable(path, timeout);
            main.post(() -> {
                if (open != generation) {
                    return;
                }
                showBuffering(false);
                if (ok) {
                    opened = true;
                    if (infoListener != null) {
                        infoListener.onInfo(INFO_CONNECTED, 0);
                    }
                } else {
                    playing = false;
                    if (errorListener != null) {
                        errorListener.onError(ERROR_OPEN_FAILED);
                    }
                }
            });
        }, "pl-open").start();
    }

    public void start() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public boolean canPause() {
        return opened && playing;
    }

    public void stopPlayback() {
        generation++;
        opened = false;
        playing = false;
        showBuffering(false);
    }

    /** Nothing is decoded, so no metadata, bitrate or frame rate is known. */
    public HashMap<String, String> getMetadata() {
        return new HashMap<>();
    }

    public long getVideoBitrate() {
        return 0;
    }

    public int getVideoFps() {
        return 0;
    }

    private void showBuffering(boolean show) {
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(show ? VISIBLE : GONE);
        }
    }

    private static boolean reachable(String path, int timeoutMs) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        Uri uri = Uri.parse(path);
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return new File(scheme == null ? path : uri.getPath()).isFile();
        }
        int port = uri.getPort();
        if (port < 0) {
            port = "rtmp".equals(scheme) ? 1935 : "https".equals(scheme) ? 443 : "http".equals(scheme) ? 80 : -1;
        }
        if (uri.getHost() == null || port < 0) {
            return false;
        }
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(uri.getHost(), port), Math.max(1, timeoutMs));
            return true;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }
}

package com.caldanor.playwork.view.common.viewimage;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The system video view that, while it plays, tells its listener twice a second (for the
 * controller's time and progress bar).
 */
public class VideoView extends android.widget.VideoView {

    private static final long TICK = 500;
    private OnPlayingListener onPlayingListener;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (isPlaying() && getDuration() > 0 && onPlayingListener != null) {
                onPlayingListener.onPlaying();
            }
            if (isPlaying()) {
                postDelayed(this, TICK);
            }
        }
    };

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPlayingListener(OnPlayingListener onPlayingListener) {
        this.onPlayingListener = onPlayingListener;
    }

    @Override
    public void start() {
        super.start();
        removeCallbacks(ticker);
        postDelayed(ticker, TICK);
    }

    @Override
    public void pause() {
        super.pause();
        removeCallbacks(ticker);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }

    public interface OnPlayingListener {
        void onPlaying();
    }
}

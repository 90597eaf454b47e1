/*
 * Builds a playback control bar for a VideoView and lays it over the video. The constructor
 * inflates the bar, the setters store the player, parent and callback, and build() wires
 * listeners, pins the bar to the video's bottom edge and adds it to the parent. Message 0 on
 * mHandler hides the bar, and single taps, seek drags and build() schedule or cancel that message.
 * setPlayer and setPlayerParent must be called before build(), because build dereferences both.
 * Seek-bar progress is kept as a 0–100 percentage of the duration.
 */
package com.caldanor.playwork.view.common.viewimage.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.caldanor.icity.base.util.TimeUtils;
import com.caldanor.playwork.R;
import com.caldanor.playwork.view.common.viewimage.VideoView;

public class MmediaController {
    private OnFunctionClickCallback onFunctionClickCallback;
    private ImageView stopAndplayImage;
    private TextView allTimeText;
    private TextView progressText;
    private SeekBar seekBar;
    private GestureDetector mGesde;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that creates this controller, in practice the UI thread.
     */
    Handler mHandler;
    /**
     * Auto-hide delay in milliseconds.
     */
    private static final int controllerDisappearTime = 4000;

    private View controllerView;
    private VideoView videoView;// 视频控件
    private View contentView;// 内容控件
    private RelativeLayout playerParent;
    private final Activity activity;


    public MmediaController(Activity activity) {
        // Every message hides the bar, whatever its what value.
        mHandler = new Handler(){

            @SuppressLint("HandlerLeak")
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                controllerView.setVisibility(View.GONE);
            }
        };

        // Receives the raw touch events from the video view, which it needs to recognise confirmed
        // single taps.
        mGesde = new GestureDetector(new MSimpleGestureDectListener());

        // Must be assigned before initView, which inflates through this activity.
        this.activity = activity;
        initView();
    }

    private void initView() {
        // Inflated with no parent; build() supplies the layout params and attaches it.
        controllerView = LayoutInflater.from(activity).inflate(R.layout.include_play_control, null, false);
        stopAndplayImage = controllerView.findViewById(R.id.iv_stop_play);
        allTimeText = controllerView.findViewById(R.id.tv_all_time);
        progressText = controllerView.findViewById(R.id.tv_progress_time);
        seekBar = controllerView.findViewById(R.id.timeline);

        controllerView.findViewById(R.id.iv_video_play_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onFunctionClickCallback != null) {
                    onFunctionClickCallback.onPageCloseClick();
                }
            }
        });
        controllerView.findViewById(R.id.iv_video_play_more).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onFunctionClickCallback != null) {
                    onFunctionClickCallback.onPageMoreClick();
                }
            }
        });
    }

    public MmediaController setPlayer(VideoView videoView) {
        this.videoView = videoView;
        return this;
    }

    public MmediaController setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public MmediaController setPlayerParent(RelativeLayout playerParent) {
        this.playerParent = playerParent;
        return this;
    }

    public MmediaController setTitleBar(View barView) {
        return this;
    }

    public MmediaController setOnFunctionClickCallback(OnFunctionClickCallback onFunctionClickCallback) {
        this.onFunctionClickCallback = onFunctionClickCallback;
        return this;
    }

    /**
     * Call once: a second call would add controllerView to playerParent again.
     */
    public MmediaController build() {
        initListener();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        /** 设置VideoController组件显示位置 */
        lp.addRule(RelativeLayout.ALIGN_BOTTOM, videoView.getId());
        controllerView.setLayoutParams(lp);
        playerParent.addView(controllerView);

        // Starts the 4 s auto-hide only if the bar is currently showing.
        if (controllerView.getVisibility() == View.VISIBLE) {
            if (mHandler != null) {
                // 在一段时间后没有操作，界面消失
                mHandler.sendEmptyMessageDelayed(0, controllerDisappearTime);
            }
        }
        return this;
    }

    /**
     * 开启视频播放
     */
    public void startVideoPlay() {
        // The tag holds a Boolean that flips on every start; a null tag counts as false.
        boolean tag = (stopAndplayImage.getTag() == null ? false : (boolean) stopAndplayImage.getTag());
        videoView.start();
        stopAndplayImage.setImageResource(R.drawable.ic_video_play_click_stop);
        if (onFunctionClickCallback != null) {
            onFunctionClickCallback.onVideoStart();
        }
        stopAndplayImage.setTag(!tag);

    }

    /**
     * 暂停视频播放
     */
    public void pauseVideo() {
        videoView.pause();
        stopAndplayImage.setImageResource(R.drawable.ic_video_play_click_to_start);
        if (onFunctionClickCallback != null) {
            onFunctionClickCallback.onVideoPause();
        }

    }

    private void initListener() {
        stopAndplayImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // v is stopAndplayImage itself, so the null check and the cast read the same tag.
                boolean tag = (stopAndplayImage.getTag() == null ? false : (boolean) v.getTag());
                // Chooses pause or start from the player's real state, not from the tag.
                if (videoView.isPlaying()) {
                    pauseVideo();
                } else {
                    videoView.start();
                    stopAndplayImage.setImageResource(R.drawable.ic_video_play_click_stop);
                    if (onFunctionClickCallback != null) {
                        onFunctionClickCallback.onVideoStart();
                    }
                }
                stopAndplayImage.setTag(!tag);
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // True only between start and stop of a drag, so setProgress calls from onPlaying do
            // not cause seeks.
            boolean isTouch = false;

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (controllerView.getVisibility() == View.VISIBLE) {
                    if (mHandler != null) {
                        // 在一段时间后没有操作，界面消失
                        mHandler.sendEmptyMessageDelayed(0, controllerDisappearTime);
                    }
                }
                isTouch = false;
                // Releasing the thumb always resumes playback, even if the video was paused before
                // the drag.
                videoView.start();
                stopAndplayImage.setImageResource(R.drawable.ic_video_play_click_stop);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Cancels any pending hide, so the bar stays up while the user drags.
                mHandler.removeMessages(0);
                isTouch = true;
                videoView.pause();
                stopAndplayImage.setImageResource(R.drawable.ic_video_play_click_to_start);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isTouch) {
                    // Converts the percentage to milliseconds, for example 25 of a 120000 ms video
                    // gives 30000.
                    int progress1 = videoView.getDuration() * seekBar.getProgress() / 100;
                    videoView.seekTo(progress1);
                }
            }
        });
        // At the end of the video, the icon returns to "start" and the callback reports a pause.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopAndplayImage.setImageResource(R.drawable.ic_video_play_click_to_start);
                if (onFunctionClickCallback != null) {
                    onFunctionClickCallback.onVideoPause();
                }
            }
        });
        videoView.setOnPlayingListener(new VideoView.OnPlayingListener() {
            @Override
            public void onPlaying() {
                // 判断播放时间
                int position = videoView.getCurrentPosition();
                int allTime = videoView.getDuration();
                progressText.setText(TimeUtils.timeParse(position));
                allTimeText.setText(TimeUtils.timeParse(allTime));
                // For example, 30000 of 120000 gives 25; a duration of zero would throw an
                // ArithmeticException here.
                int x = position * 100 / allTime;
                seekBar.setProgress(x);
            }
        });
        // 触摸事件交给手势监听，单击切换控制栏显示
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so the detector sees the full event stream
                // and the video view's own touch handling does not run.
                mGesde.onTouchEvent(event);
                return true;
            }
        });
    }

    /** 关闭和更多功能按钮监听 */
    public interface OnFunctionClickCallback {
        void onPageCloseClick();

        void onPageMoreClick();

        /**
         * Raised by startVideoPlay and by the play button, but not when a seek drag is released.
         */
        void onVideoStart();

        /**
         * Raised by pauseVideo and on completion, but not when a seek drag starts.
         */
        void onVideoPause();
    }

    // 设置控制栏显示隐藏
    private class MSimpleGestureDectListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Each confirmed single tap flips the bar between shown and gone.
            if (controllerView.getVisibility() == View.VISIBLE) {
                controllerView.setVisibility(View.GONE);
            } else {
                controllerView.setVisibility(View.VISIBLE);
            }
            // When the bar is shown, the old hide message is removed and a new one is queued, so
            // the bar hides 4 s after the last tap.
            if (controllerView.getVisibility() == View.VISIBLE) {
                if (mHandler != null) {
                    mHandler.removeMessages(0);
                    // 在一段时间后没有操作，界面消失
                    mHandler.sendEmptyMessageDelayed(0, controllerDisappearTime);
                }
            }
            return true;
        }

    }

}

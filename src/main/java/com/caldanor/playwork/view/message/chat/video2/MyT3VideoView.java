/*
 * Extends a video rendering view with an overlay inflated from video_extends_t3videoview that
 * holds a user name, a voice-level icon, a self-mute icon and a manager badge. Every constructor
 * adds the overlay, so the setters work however the view is created. The voice-level and mute
 * icons exclude each other: showing one hides the other.
 */
package com.caldanor.playwork.view.message.chat.video2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.priladex.manager.view.T3VideoView;

import com.caldanor.playwork.R;

import tee3.webrtc.RendererCommon;

public class MyT3VideoView extends T3VideoView {

    private TextView tvUserName;
    private ImageView ivVoiceVolumeLevel;
    private ImageView ivMuteMyself;
    private ImageView ivManagerFlag;

    public MyT3VideoView(Context context) {
        super(context);
        addExtendView();
    }

    public MyT3VideoView(Context context, boolean zOrderMediaOverlay) {
        super(context, zOrderMediaOverlay);
        addExtendView();

    }

    public MyT3VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addExtendView();

    }

    public MyT3VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addExtendView();

    }

    public MyT3VideoView(Context context, RendererCommon.ScalingType scalingType, boolean mirror, boolean useGlOverlay, boolean useHardware) {
        super(context, scalingType, mirror, useGlOverlay, useHardware);
        addExtendView();

    }

    /**
     * The overlay is inflated with no parent and then added as a child, so it gets the container's
     * default layout params instead of those in its XML root.
     */
    private void addExtendView() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.video_extends_t3videoview, null, false);

        tvUserName = inflate.findViewById(R.id.tv_user_name);
        ivVoiceVolumeLevel = inflate.findViewById(R.id.iv_voice_volume_level);
        ivMuteMyself = inflate.findViewById(R.id.iv_mute_myself);
        ivManagerFlag = inflate.findViewById(R.id.iv_manager_flag);

        addView(inflate);
    }

    /**
     * Takes a View visibility constant; VISIBLE also hides the mute icon, while GONE or INVISIBLE
     * leave the mute icon unchanged.
     */
    public void setIvVoiceVolumeLevel(int visibility) {
        if (ivVoiceVolumeLevel != null) {
            ivVoiceVolumeLevel.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                ivMuteMyself.setVisibility(View.GONE);
            }
        }
    }

    /**
     * true shows the mute icon and hides the volume icon; false only hides the mute icon.
     */
    public void setIvMuteMySelf(boolean isShow) {
        if (ivMuteMyself != null) {
            ivMuteMyself.setVisibility(isShow ? View.VISIBLE : View.GONE);
            if (isShow) {
                ivVoiceVolumeLevel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unlike the other setters this has no null check; the name view is assigned in addExtendView
     * during construction.
     */
    public void setUserName(String name) {
        tvUserName.setText(name);
    }

    public void showManagerFlag(boolean isShow) {
        if (ivManagerFlag != null) {
            ivManagerFlag.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }


}

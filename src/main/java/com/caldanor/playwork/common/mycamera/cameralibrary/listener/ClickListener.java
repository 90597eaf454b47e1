package com.caldanor.playwork.common.mycamera.cameralibrary.listener;

/**
 * A tap on one of the camera view's buttons (its back button).
 */
public interface ClickListener {
    void onClick();
}

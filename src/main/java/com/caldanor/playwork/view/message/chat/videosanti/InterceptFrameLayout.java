package com.caldanor.playwork.view.message.chat.videosanti;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The float window's container: it takes every touch from its children (the video views), so the
 * touch listener that drags and clicks the window sees the whole gesture.
 */
public class InterceptFrameLayout extends FrameLayout {

    public InterceptFrameLayout(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}

/*
 * ViewPager whose swiping between pages can be switched off with setNotScrol. When the flag is
 * set, both touch methods return false, so swipes do not turn pages and touches stay with the
 * child views. Page changes made in code are not blocked, because only the touch handling is
 * overridden.
 */
package com.caldanor.playwork.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
    /**
     * Both constructors start with swiping enabled.
     */
    private boolean notScrol;

    public NoScrollViewPager(Context context) {
        super(context);
        notScrol = false;

    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        notScrol = false;
    }

    public void setNotScrol(boolean notScrol) {
        this.notScrol = notScrol;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (notScrol) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (notScrol) {
            // Not intercepting lets child views receive the whole gesture.
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }
}

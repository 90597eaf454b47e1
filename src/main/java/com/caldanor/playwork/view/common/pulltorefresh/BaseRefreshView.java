package com.caldanor.playwork.view.common.pulltorefresh;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * The picture of a pull-to-refresh header: it follows the pull (setPercent, offsetTopAndBottom)
 * and animates while the refresh runs (start, stop).
 */
public abstract class BaseRefreshView extends Drawable implements Drawable.Callback, Animatable {

    private final PullToRefreshView refreshLayout;

    public BaseRefreshView(Context context, PullToRefreshView layout) {
        refreshLayout = layout;
    }

    public Context getContext() {
        return refreshLayout != null ? refreshLayout.getContext() : null;
    }

    public PullToRefreshView getRefreshLayout() {
        return refreshLayout;
    }

    /** How far the pull has come, 0..1; invalidate also turns the picture with it. */
    public abstract void setPercent(float percent, boolean invalidate);

    public abstract void offsetTopAndBottom(int offset);

    @Override
    public void invalidateDrawable(Drawable who) {
        Callback callback = getCallback();
        if (callback != null) {
            callback.invalidateDrawable(this);
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        Callback callback = getCallback();
        if (callback != null) {
            callback.scheduleDrawable(this, what, when);
        }
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        Callback callback = getCallback();
        if (callback != null) {
            callback.unscheduleDrawable(this, what);
        }
    }
}

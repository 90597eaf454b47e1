package com.caldanor.icity.base;

import android.os.SystemClock;
import android.view.View;

import com.caldanor.icity.base.config.BaseConfig;

/**
 * A click listener that ignores a click coming within MIN_CLICK_DELAY_TIME of the last one it
 * passed on.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime == 0 || now - lastClickTime > BaseConfig.MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}

/*
 * A WebView that always measures itself as a square whose side is the device screen width,
 * whatever size its parent offers.
 */
package com.caldanor.playwork.view.message.chat.video2;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldanor.playwork.utils.DeviceUtil;

public class SquareWebView extends WebView {
    public SquareWebView(@NonNull Context context) {
        super(context);
    }

    public SquareWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Calling super lets WebView finish its own measuring; the result is then overwritten with
        // the screen width for both sides.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = DeviceUtil.getDeviceScreenWidth(getContext());
        setMeasuredDimension(w, w);
    }
}

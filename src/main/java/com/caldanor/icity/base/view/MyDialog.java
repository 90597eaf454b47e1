/*
 * Wraps Dialog so that a layout resource becomes its content and the window width is a fraction of
 * the screen width, 0.8 unless a ratio is passed in.
 */
package com.caldanor.icity.base.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.WindowManager;

public class MyDialog extends Dialog {

    private Context context;
    private float ratio = 0.8f;

    public MyDialog(Context context, int resLayout, int themeResId, float ratio) {
        super(context, themeResId);
        this.ratio = ratio;
        this.context = context;

        // The content is set in the constructor, so callers can look up views right after
        // construction, before show.
        this.setContentView(resLayout);
    }

    public MyDialog(Context context, int resLayout, int themeResId) {
        super(context, themeResId);
        this.context = context;

        this.setContentView(resLayout);
    }

    public MyDialog(Context context, int resLayout) {
        super(context);

        this.context = context;

        this.setContentView(resLayout);
    }

    /**
     * This only takes effect if called before onCreate, because setWidth runs there once, on first
     * show.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A BitmapDrawable with no bitmap replaces the theme's window background, so only the
        // layout's own background shows.
        this.getWindow().setBackgroundDrawable(new BitmapDrawable());

        this.setWidth();
    }

    private void setWidth() {
        int screenWidth = this.getWindow().getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();

        layoutParams.x = 0;
        layoutParams.y = 0;
        // For example, a 1080-pixel-wide display with ratio 0.8 gives a width of 864 pixels.
        layoutParams.width = (int) (screenWidth * ratio);

        this.getWindow().setAttributes(layoutParams);
    }

    public void setDimAmount(float amount) {
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        // The change is applied to the window attributes at once, so this works before or after
        // showing.
        layoutParams.dimAmount = amount;

        this.getWindow().setAttributes(layoutParams);
    }
}

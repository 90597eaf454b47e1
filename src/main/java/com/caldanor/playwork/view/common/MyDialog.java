/*
 * Dialog that takes a layout resource in its constructor and, when it is created, sizes its window
 * to a fraction of the screen width, 0.8 by default. Constructors optionally take a theme and a
 * custom ratio. The width is applied in onCreate, so it takes effect when the dialog is first
 * shown. setDimAmount changes how dark the background behind the dialog gets.
 */
package com.caldanor.playwork.view.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

public class MyDialog extends Dialog {

    private Context context;

    /**
     * Fraction of the screen width, e.g. 0.8 on a 1080 px screen gives 864 px.
     */
    private float ratio = 0.8f;

    public MyDialog(@NonNull Context context,int res) {
        super(context);
        this.context = context;
        setContentView(res);
    }

    public MyDialog(@NonNull Context context, int res, int themeResId) {
        super(context, themeResId);
        this.context = context;
        setContentView(res);
    }

    public MyDialog(@NonNull Context context, int res, int themeResId,float ratio) {
        super(context, themeResId);
        this.ratio = ratio;
        this.context = context;
        setContentView(res);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A BitmapDrawable without a bitmap draws nothing, so the theme's window background is
        // replaced and only the layout's own background shows.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setWidth();
    }

    private void setWidth() {
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        int width = display.getWidth(); // 当前屏幕的宽度

        // 获得Dialog的window窗口
        Window window = getWindow();
        // 设置Dialog在window中的位置
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0; // x小于0左移，大于0右移
        wl.y = 0; // y小于0上移，大于0下移
        // The cast drops the fraction, e.g. 1080 * 0.8 gives 864.
        wl.width = (int) (width * ratio); // 按 ratio 比例设置Dialog的宽度
        getWindow().setAttributes(wl);
    }

    /**
     * 设置遮罩层透明度
     * @param amount
     */
    public void setDimAmount(float amount) {
        // Can be called after the dialog is shown; 0 means no dimming and 1 means fully dark.
        WindowManager.LayoutParams webWindowAttr = getWindow().getAttributes();
        webWindowAttr.dimAmount = amount ;
        getWindow().setAttributes(webWindowAttr);
    }
}

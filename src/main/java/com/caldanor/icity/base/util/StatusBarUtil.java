package com.caldanor.icity.base.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Status and navigation bar colours, visibility and icon theme of a screen. Opacity values run
 * from 0 (transparent) to 1.
 */
public class StatusBarUtil {

    private StatusBarUtil() {
    }

    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * The colour with an alpha of 0-255 on top (used by the web pages).
     */
    public static void setColorForH5(Activity activity, int color, int alpha) {
        setColor(activity, Color.argb(255 - Math.max(0, Math.min(255, alpha)), Color.red(color), Color.green(color), Color.blue(color)));
    }

    public static void clearColorSetting(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setNavbarColor(Activity activity, int colorRes) {
        activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, colorRes));
    }

    public static int getStatusBarHeight(Activity activity) {
        return DeviceUtil.getStatusBarHeight(activity);
    }

    private static void flag(Activity activity, int flag, boolean set) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(set ? flags | flag : flags & ~flag);
    }

    public static void isShowStatusBar(Activity activity, boolean show) {
        flag(activity, View.SYSTEM_UI_FLAG_FULLSCREEN, !show);
    }

    public static void isShowNavBar(Activity activity, boolean show) {
        flag(activity, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, !show);
    }

    /**
     * Status bar opacity from 0 (the page shows through) to 1.
     */
    public static void setStatusBar(double opacity, Activity activity) {
        Window window = activity.getWindow();
        int color = window.getStatusBarColor();
        window.setStatusBarColor(Color.argb((int) Math.round(Math.max(0, Math.min(1, opacity)) * 255), Color.red(color), Color.green(color), Color.blue(color)));
    }

    public static void setNavBar(double opacity, Activity activity) {
        Window window = activity.getWindow();
        int color = window.getNavigationBarColor();
        window.setNavigationBarColor(Color.argb((int) Math.round(Math.max(0, Math.min(1, opacity)) * 255), Color.red(color), Color.green(color), Color.blue(color)));
    }

    /**
     * "dark" gives dark status bar icons, anything else light ones.
     */
    public static void setStatuBarTheme(Activity activity, String theme) {
        flag(activity, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, "dark".equalsIgnoreCase(theme));
    }
}

package com.caldanor.playwork.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

/**
 * Tabs as wide as their titles, with a gap between them, and an indicator under the title only.
 */
public class TabLayoutUtil {

    public static void setTabLayoutWidth(Context context, TabLayout tabLayout) {
        tabLayout.setTabIndicatorFullWidth(false);
        int margin = DeviceUtil.dpTopx(context, 10);
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            tab.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.leftMargin = margin;
            params.rightMargin = margin;
            tab.setLayoutParams(params);
        }
        tabLayout.requestLayout();
    }
}

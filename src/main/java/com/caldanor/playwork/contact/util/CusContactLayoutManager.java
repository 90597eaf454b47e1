/*
 * Lays out contact items as a vertical LinearLayoutManager list but caps the list's measured width
 * at the screen width less a fixed margin.
 */
package com.caldanor.playwork.contact.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.caldanor.icity.base.util.DensityUtil;
import com.caldanor.playwork.utils.DeviceUtil;

public class CusContactLayoutManager extends LinearLayoutManager {
    private Context mContext;
    public CusContactLayoutManager(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void setMeasuredDimension(Rect childrenBounds, int wSpec, int hSpec) {
        // If the screen is 1080 px and dip2px gives 315 px, width is 765; AT_MOST lets the list be
        // narrower but never wider.
        final int width = DeviceUtil.getScreenWidth(mContext) - DensityUtil.dip2px(105.0F);
        super.setMeasuredDimension(childrenBounds, View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST), hSpec);
    }
}

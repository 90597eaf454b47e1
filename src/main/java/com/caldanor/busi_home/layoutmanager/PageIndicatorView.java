package com.caldanor.busi_home.layoutmanager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.busi_home.R;
import com.caldanor.icity.base.util.DeviceUtil;

/**
 * One dot per card of a card stack, the dot of the top card marked.
 */
public class PageIndicatorView extends LinearLayout {

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Draws count dots spacingDp apart, the first marked.
     */
    public void bindControl(RecyclerView recyclerView, OverLayCardLayoutManager manager, int count, int spacingDp) {
        removeAllViews();
        int size = DeviceUtil.dpTopx(getContext(), 6);
        for (int i = 0; i < count; i++) {
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = i == 0 ? 0 : DeviceUtil.dpTopx(getContext(), spacingDp);
            addView(new View(getContext()), params);
        }
        setCurrent(0);
    }

    public void setCurrent(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundColor(ContextCompat.getColor(getContext(),
                    i == index ? R.color.home_dot_selected : R.color.home_dot_normal));
        }
    }
}

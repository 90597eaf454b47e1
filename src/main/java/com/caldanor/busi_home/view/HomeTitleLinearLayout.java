package com.caldanor.busi_home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.caldanor.busi_home.R;

/**
 * The title row of a workbench module.
 */
public class HomeTitleLinearLayout extends LinearLayout {

    private final TextView titleView;

    public HomeTitleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        titleView.setTextSize(16);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.home_title_text));
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}

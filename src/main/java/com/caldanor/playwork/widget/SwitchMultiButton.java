package com.caldanor.playwork.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldanor.playwork.R;

/**
 * A row of tabs of which one is selected (the first, at the start). The tab texts come from the
 * switchTabs attribute (a string array) or setText; a tap on another tab selects it and tells the
 * listener its position and text.
 */
public class SwitchMultiButton extends LinearLayout {

    private int selectedTab;
    private OnSwitchListener onSwitchListener;

    public SwitchMultiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SwitchMultiButton);
        CharSequence[] tabs = array.getTextArray(R.styleable.SwitchMultiButton_switchTabs);
        array.recycle();
        if (tabs != null) {
            String[] texts = new String[tabs.length];
            for (int i = 0; i < tabs.length; i++) {
                texts[i] = tabs[i].toString();
            }
            setText(texts);
        }
    }

    public void setText(String... texts) {
        removeAllViews();
        for (int i = 0; i < texts.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(texts[i]);
            tab.setGravity(Gravity.CENTER);
            int padding = (int) (6 * getResources().getDisplayMetrics().density);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(v -> select(position));
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        if (selectedTab >= texts.length) {
            selectedTab = 0;
        }
        refresh();
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
    }

    private void select(int position) {
        if (position == selectedTab) {
            return;
        }
        selectedTab = position;
        refresh();
        if (onSwitchListener != null) {
            onSwitchListener.onSwitch(position, ((TextView) getChildAt(position)).getText().toString());
        }
    }

    private void refresh() {
        int accent = Color.parseColor("#2586CD");
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == selectedTab;
            GradientDrawable background = new GradientDrawable();
            background.setColor(selected ? accent : Color.WHITE);
            background.setStroke(2, accent);
            tab.setBackground(background);
            tab.setTextColor(selected ? Color.WHITE : accent);
        }
    }

    public interface OnSwitchListener {
        void onSwitch(int position, String tabText);
    }
}

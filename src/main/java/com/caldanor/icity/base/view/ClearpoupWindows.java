package com.caldanor.icity.base.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caldanor.icity.base.R;

/**
 * A notice in a popup over a dimmed screen: the message, and an OK (tv_clear_ok) and a cancel
 * (tv_clear_cancel) text that go to the caller's listener.
 */
public class ClearpoupWindows extends PopupWindow {

    public ClearpoupWindows(Activity context, View.OnClickListener itemsOnClick, String message) {
        super(LayoutInflater.from(context).inflate(R.layout.base_pop_clear_notice, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        View content = getContentView();
        ((TextView) content.findViewById(R.id.tv_clear_message)).setText(message);
        content.findViewById(R.id.tv_clear_ok).setOnClickListener(itemsOnClick);
        content.findViewById(R.id.tv_clear_cancel).setOnClickListener(itemsOnClick);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
    }
}

package com.caldanor.playwork.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The action bar under a file list: one button (icon over name) per offered action, sharing the
 * width; a tap hands the action's name to the listener.
 */
public class FileActionLayout extends LinearLayout {

    public FileActionLayout(Context context) {
        this(context, null);
    }

    public FileActionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setFileActionData(List<FileActionData> actions, final FileActionClickListener listener) {
        removeAllViews();
        for (final FileActionData action : actions) {
            if (!action.isShow()) {
                continue;
            }
            TextView button = new TextView(getContext());
            button.setText(action.getActionName());
            button.setTextColor(Color.parseColor("#333333"));
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            button.setGravity(Gravity.CENTER);
            button.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconRes(), 0, 0);
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.fileActionSelectedListener(action.getActionName());
                }
            });
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void clearView() {
        removeAllViews();
    }

    public interface FileActionClickListener {
        void fileActionSelectedListener(String action);
    }
}

package com.caldanor.playwork.view.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A sheet at the bottom of the screen listing choices (such as other ways to log in), with a
 * cancel button under them. A choice tells the listener its position (onSwitchClick); cancel
 * calls onConfirmClick with -1.
 */
public class DialogBottomTextAndImage extends Dialog {

    public DialogBottomTextAndImage(Context context, List<String> items, MenuItemOnClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            TextView item = row(context, items.get(i));
            item.setOnClickListener(v -> listener.onSwitchClick(this, v, position));
            layout.addView(item);
        }
        TextView cancel = row(context, "取消");
        cancel.setTextColor(Color.parseColor("#999999"));
        cancel.setOnClickListener(v -> listener.onConfirmClick(this, -1));
        layout.addView(cancel);
        setContentView(layout);
        placeAtBottom(getWindow());
    }

    static TextView row(Context context, String text) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextSize(16);
        row.setTextColor(Color.parseColor("#333333"));
        row.setGravity(Gravity.CENTER);
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        return row;
    }

    static void placeAtBottom(Window window) {
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public interface MenuItemOnClickListener {
        void onConfirmClick(DialogBottomTextAndImage dialog, int which);

        void onSwitchClick(DialogBottomTextAndImage dialog, View view, int which);
    }
}

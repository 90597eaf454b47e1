package com.caldanor.playwork.view.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A full-width action sheet at the bottom: one row per action and a cancel row. A row tells the
 * listener its position and text (onItemClick); cancel calls onConfirmClick with -1 and closes.
 */
public class ActionWideFullDialog extends Dialog {

    public ActionWideFullDialog(Context context, List<String> items, MenuItemOnClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            final String text = items.get(i);
            TextView item = DialogBottomTextAndImage.row(context, text);
            item.setOnClickListener(v -> listener.onItemClick(this, position, text));
            layout.addView(item);
        }
        TextView cancel = DialogBottomTextAndImage.row(context, "取消");
        cancel.setTextColor(Color.parseColor("#999999"));
        cancel.setOnClickListener(v -> {
            listener.onConfirmClick(this, -1);
            dismiss();
        });
        layout.addView(cancel);
        setContentView(layout);
        DialogBottomTextAndImage.placeAtBottom(getWindow());
    }

    public interface MenuItemOnClickListener {
        void onItemClick(ActionWideFullDialog dialog, int position, String item);

        void onConfirmClick(ActionWideFullDialog dialog, int position);
    }
}

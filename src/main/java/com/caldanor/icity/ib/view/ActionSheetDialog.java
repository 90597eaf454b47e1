package com.caldanor.icity.ib.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of actions at the bottom of the screen with an optional title and a cancel row; each
 * row's tag is its text.
 */
public class ActionSheetDialog extends Dialog {

    public ActionSheetDialog(Context context) {
        super(context);
    }

    public static class ActionListSheetBuilder {

        public interface OnSheetItemClickListener {
            void onClick(ActionSheetDialog dialog, View itemView, int position);
        }

        private final Context context;
        private final List<String> items = new ArrayList<>();
        private final List<Boolean> shown = new ArrayList<>();
        private String title;
        private int titleColor = 0xFF999999;
        private int cancelColor = 0xFF333333;
        private int itemColor = 0xFF333333;
        private OnSheetItemClickListener listener;
        private DialogInterface.OnDismissListener dismissListener;

        public ActionListSheetBuilder(Context context) {
            this.context = context;
        }

        public ActionListSheetBuilder addItem(String item) {
            return addItem(item, true);
        }

        /**
         * A row that is only shown when show is true (it keeps its position either way).
         */
        public ActionListSheetBuilder addItem(String item, boolean show) {
            items.add(item);
            shown.add(show);
            return this;
        }

        public ActionListSheetBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ActionListSheetBuilder setTitleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public ActionListSheetBuilder setItemColor(int color) {
            this.itemColor = color;
            return this;
        }

        public ActionListSheetBuilder setCancelColor(int color) {
            this.cancelColor = color;
            return this;
        }

        /**
         * Told whenever the sheet closes, by an item, cancel or outside.
         */
        public ActionListSheetBuilder setOnActionSheetDlgDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public ActionListSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public ActionSheetDialog build() {
            ActionSheetDialog dialog = new ActionSheetDialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            if (!TextUtils.isEmpty(title)) {
                root.addView(row(title, titleColor, 13));
            }
            for (int i = 0; i < items.size(); i++) {
                TextView row = row(items.get(i), itemColor, 16);
                row.setTag(items.get(i));
                row.setVisibility(shown.get(i) ? View.VISIBLE : View.GONE);
                final int position = i;
                row.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onClick(dialog, v, position);
                    }
                });
                root.addView(row);
            }
            TextView cancel = row("取消", cancelColor, 16);
            cancel.setOnClickListener(v -> dialog.dismiss());
            root.addView(cancel);
            dialog.setOnDismissListener(dismissListener);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        private TextView row(String text, int color, int sp) {
            TextView row = new TextView(context);
            row.setText(text);
            row.setTextColor(color);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            row.setGravity(Gravity.CENTER);
            int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            return row;
        }
    }
}

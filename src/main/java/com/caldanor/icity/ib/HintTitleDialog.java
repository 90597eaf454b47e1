package com.caldanor.icity.ib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

/**
 * A message dialog with an optional title and one or two buttons, made with its builder.
 */
public class HintTitleDialog extends DialogFragment {

    public interface OnBtnClickListener {
        void onClick(HintTitleDialog dialog);
    }

    public static class HintTitleDialogBuilder {
        private final Context context;
        private String title;
        private boolean titleBold;
        private String content;
        private int contentColorRes;
        private int btn1ColorRes;
        private int btn2ColorRes;
        private boolean oneButton;
        private String btn1Text;
        private String btn2Text;
        private OnBtnClickListener btn1Listener;
        private OnBtnClickListener btn2Listener;
        private int dialogWidth;
        private int contentPaddingTopRes;
        private int btnPaddingRes;
        private boolean black;

        public HintTitleDialogBuilder(Context context) {
            this.context = context;
        }

        public HintTitleDialogBuilder title(String title) {
            this.title = title;
            return this;
        }

        public HintTitleDialogBuilder title(int resId) {
            return title(context.getString(resId));
        }

        public HintTitleDialogBuilder titleBold() {
            this.titleBold = true;
            return this;
        }

        public HintTitleDialogBuilder content(String content) {
            this.content = content;
            return this;
        }

        public HintTitleDialogBuilder content(int resId) {
            return content(context.getString(resId));
        }

        public HintTitleDialogBuilder contentColor(int colorRes) {
            this.contentColorRes = colorRes;
            return this;
        }

        public HintTitleDialogBuilder textContentColor(int colorRes) {
            return contentColor(colorRes);
        }

        /**
         * Text colours of the first and the second button.
         */
        public HintTitleDialogBuilder textColor(int btn1ColorRes, int btn2ColorRes) {
            this.btn1ColorRes = btn1ColorRes;
            this.btn2ColorRes = btn2ColorRes;
            return this;
        }

        public HintTitleDialogBuilder showOneButton(boolean oneButton) {
            this.oneButton = oneButton;
            return this;
        }

        public HintTitleDialogBuilder button1(String text, OnBtnClickListener listener) {
            this.btn1Text = text;
            this.btn1Listener = listener;
            return this;
        }

        public HintTitleDialogBuilder button1(int resId, OnBtnClickListener listener) {
            return button1(context.getString(resId), listener);
        }

        public HintTitleDialogBuilder button2(String text, OnBtnClickListener listener) {
            this.btn2Text = text;
            this.btn2Listener = listener;
            return this;
        }

        public HintTitleDialogBuilder button2(int resId, OnBtnClickListener listener) {
            return button2(context.getString(resId), listener);
        }

        /**
         * Width of the dialog in pixels.
         */
        public HintTitleDialogBuilder dialogWidth(int width) {
            this.dialogWidth = width;
            return this;
        }

        public HintTitleDialogBuilder contentPaddingTop(int dimenRes) {
            this.contentPaddingTopRes = dimenRes;
            return this;
        }

        public HintTitleDialogBuilder btnPadding(int dimenRes) {
            this.btnPaddingRes = dimenRes;
            return this;
        }

        /**
         * Whether the screen behind the dialog is dimmed.
         */
        public HintTitleDialogBuilder isBlack(boolean black) {
            this.black = black;
            return this;
        }

        public HintTitleDialog build() {
            HintTitleDialog dialog = new HintTitleDialog();
            dialog.builder = this;
            return dialog;
        }
    }

    private HintTitleDialogBuilder builder;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        Dialog dialog = new Dialog(context);
        if (builder == null) {
            // recreated by the system without its builder: nothing to show
            dismissAllowingStateLoss();
            return dialog;
        }
        int pad = dp(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.setPadding(pad, pad, pad, pad / 2);
        if (!TextUtils.isEmpty(builder.title)) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTextColor(0xFF333333);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            title.setGravity(Gravity.CENTER);
            title.setTypeface(builder.titleBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            root.addView(title);
        }
        TextView content = new TextView(context);
        content.setText(builder.content);
        content.setGravity(Gravity.CENTER);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        content.setTextColor(builder.contentColorRes != 0 ? ContextCompat.getColor(context, builder.contentColorRes) : 0xFF333333);
        content.setPadding(0, builder.contentPaddingTopRes != 0 ? context.getResources().getDimensionPixelOffset(builder.contentPaddingTopRes) : pad / 2, 0, pad);
        root.addView(content);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        int btnPad = builder.btnPaddingRes != 0 ? context.getResources().getDimensionPixelOffset(builder.btnPaddingRes) : pad / 2;
        buttons.addView(button(context, builder.btn1Text, builder.btn1ColorRes, builder.btn1Listener, btnPad));
        if (!builder.oneButton) {
            buttons.addView(button(context, builder.btn2Text, builder.btn2ColorRes, builder.btn2Listener, btnPad));
        }
        root.addView(buttons);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = builder.dialogWidth > 0 ? builder.dialogWidth : (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            lp.gravity = Gravity.CENTER;
            lp.dimAmount = builder.black ? 0.6f : 0.3f;
            window.setAttributes(lp);
        }
        return dialog;
    }

    private View button(Context context, String text, int colorRes, OnBtnClickListener listener, int padding) {
        TextView button = new TextView(context);
        button.setText(TextUtils.isEmpty(text) ? context.getString(R.string.sure) : text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(colorRes != 0 ? ContextCompat.getColor(context, colorRes) : 0xFF1E88E5);
        button.setPadding(0, padding, 0, padding);
        button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this);
            } else {
                dismiss();
            }
        });
        return button;
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

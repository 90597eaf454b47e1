/*
 * Shows a centered hint dialog with a message and up to two buttons, and closes the host activity
 * when the dialog is cancelled. HintDialogBuilder collects the texts and callbacks. getInstance
 * stores the three texts in the fragment arguments, while the callbacks are held only as instance
 * fields. onCreate copies the arguments into fields before onCreateDialog inflates the layout and
 * binds them. A click goes to the index-based OnClickDialogListener if one is set, and otherwise
 * to that button's HintButtonClickListener.
 */
package com.caldanor.icity.base.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.caldanor.icity.base.R;

public class HintDialog extends DialogFragment implements View.OnClickListener {
    public static class HintDialogBuilder {
        /**
         * The empty defaults mean a button that is never configured gets empty text, so
         * onCreateDialog hides it.
         */
        private String content = "", btnOk = "", btnCancel = "";
        private HintButtonClickListener okListener, cancelListener;

        /**
         * @param val 内容文字
         */
        public HintDialogBuilder content(String val) {
            content = val;
            return this;
        }

        /**
         * @param val      按钮文字
         * @param listener 按钮点击事件
         */
        public HintDialogBuilder buttonOK(String val, HintButtonClickListener listener) {
            btnOk = val;
            okListener = listener;
            return this;
        }

        /**
         * @param val      按钮文字
         * @param listener 按钮点击事件
         */
        public HintDialogBuilder buttonCancel(String val, HintButtonClickListener listener) {
            btnCancel = val;
            cancelListener = listener;
            return this;
        }

        /**
         * @return 自定义的提示框对象
         */
        public HintDialog build() {
            // The texts travel through the arguments bundle, but the listeners are plain field
            // assignments, so they do not survive recreation by the system.
            HintDialog dialog = HintDialog.getInstance(content, btnOk, btnCancel);
            dialog.setOkListener(okListener);
            dialog.setCancelListener(cancelListener);
            return dialog;
        }
    }

    /**
     * btn1 is the text of the first (OK) button and btn2 the text of the second (cancel) button;
     * an empty or null text hides that button.
     */
    public static HintDialog getInstance(String content, String btn1, String btn2) {
        Bundle arg = new Bundle();
        HintDialog hintDialog = new HintDialog();
        arg.putString(INTENT_CONTENT, content);
        arg.putString(INTENT_BTN1, btn1);
        arg.putString(INTENT_BTN2, btn2);
        hintDialog.setArguments(arg);
        return hintDialog;
    }
    /**
     * When set, this listener takes over both buttons, and the per-button listeners are not
     * called.
     */
    private OnClickDialogListener mOnClickDialogListener;

    public void setOnClickListener(OnClickDialogListener onClickListener) {
        this.mOnClickDialogListener = onClickListener;
    }

    public interface OnClickDialogListener {
        /**
         * btnIndex is 1 for the first button and 2 for the second.
         */
        void click(int btnIndex);
    }
    protected HintButtonClickListener okListener, cancelListener;

    private void setOkListener(HintButtonClickListener listener) {
        okListener = listener;
    }

    private void setCancelListener(HintButtonClickListener listener) {
        cancelListener = listener;
    }

    private static final String INTENT_CONTENT = "content";
    private static final String INTENT_BTN1 = "btn1";
    private static final String INTENT_BTN2 = "btn2";

    // 通过自身的接口回调响应
    public interface HintButtonClickListener {
        /**
         * The dialog itself is passed so the handler can act on it, for example by dismissing it,
         * because a click does not close the dialog by itself.
         */
        void onClick(HintDialog dialog);
    }

    private String mContent, mBtn1, mBtn2;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.HintDialogStyle);

        // The layout is inflated without a parent, so the width comes from the window attributes
        // set below.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hint_dialog, null);
        TextView tvContent = view.findViewById(R.id.hint_dialog_content);
        TextView tvBtn1 = view.findViewById(R.id.hint_dialog_btn1);
        TextView tvBtn2 = view.findViewById(R.id.hint_dialog_btn2);
        tvBtn1.setOnClickListener(this);
        tvBtn2.setOnClickListener(this);
        // mContent and the button texts were filled in onCreate, which runs before this method.
        tvContent.setText(mContent);
        if (TextUtils.isEmpty(mBtn1)) {
            tvBtn1.setVisibility(View.GONE);
        } else {
            tvBtn1.setText(mBtn1);
        }
        if (TextUtils.isEmpty(mBtn2)) {
            tvBtn2.setVisibility(View.GONE);
        } else {
            tvBtn2.setText(mBtn2);
        }

        dialog.setContentView(view);
        // Outside touches do not cancel the dialog, so a cancel, which finishes the activity in
        // onCancel, has to come some other way, such as the back key.
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is fixed by a dimension resource instead of following the screen width.
        lp.width = getActivity().getResources().getDimensionPixelOffset(R.dimen.dp_550px);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // recreated by the system without its listeners: the buttons would answer nothing
            dismissAllowingStateLoss();
        }
        // Without arguments, as with the plain constructor, the fields stay null: the content
        // shows empty and both buttons are hidden.
        if (getArguments() != null) {
            mContent = getArguments().getString(INTENT_CONTENT);
            mBtn1 = getArguments().getString(INTENT_BTN1);
            mBtn2 = getArguments().getString(INTENT_BTN2);
        }
    }

    @Override
    public void onClick(View v) {
        // Nothing here dismisses the dialog; each listener decides whether to close it.
        if (v.getId() == R.id.hint_dialog_btn1) { // 点击第一个按钮
            // 只由一个按钮响应事件
            if(mOnClickDialogListener != null) {
                mOnClickDialogListener.click(1);
            } else {
                if (okListener != null) {
                    okListener.onClick(this);
                }
            }
        } else if (v.getId() == R.id.hint_dialog_btn2) { // 点击第二个按钮
            if(mOnClickDialogListener != null) {
                mOnClickDialogListener.click(2);
            } else {
                if (cancelListener != null) {
                    cancelListener.onClick(this);
                }
            }
        }
    }

    // 取消时关闭所在页面
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        getActivity().finish();
    }
}

/*
 * Shows a dialog stretched to fill its window, with a title and an example image, set up through a
 * fluent builder whose values the constructor copies into fields. onCreateDialog inflates the
 * layout, sets the title text, applies the color and size resources when they are non-zero, loads
 * the image with Glide and sends taps on the close area to the caller's listener. Cancelling the
 * dialog also finishes the hosting activity.
 */
package com.caldanor.icity.feedback.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.caldanor.icity.feedback.R;

/**
 * 自定义 Demo 示例图 Dialog
 */

public class ExamplePhotoDialog extends DialogFragment implements View.OnClickListener {


    /**
     * Drawable resource id that Glide loads into the image view.
     */
    private int photoDrawable;
    private String mTitle;
    /**
     * Color resource id for the title; 0 keeps the color the layout already has.
     */
    private int textColor;
    /**
     * Dimension resource id for the title size; 0 keeps the size the layout already has.
     */
    private int textSize;
    private OnBtnClickListener btnListener;

    public ExamplePhotoDialog() {
    }

    /**
     * Copies every builder value into fields and puts none into fragment arguments, so an instance
     * made through the no-argument constructor has a null title, zero resource ids and no
     * listener.
     */
    @SuppressLint("ValidFragment")
    public ExamplePhotoDialog(ExamplePhotoDialogBuilder builder) {
        this.mTitle = builder.mTitle;
        this.textColor = builder.textColor;
        this.textSize = builder.textSize;
        this.photoDrawable = builder.photoDrawable;
        this.btnListener = builder.btnListener;
    }

    /**
     * Called when the close area is tapped. The dialog does not dismiss itself on that tap, so the
     * listener decides whether to dismiss it.
     */
    public interface OnBtnClickListener {
        void onClick(ExamplePhotoDialog hintDialog);
    }


    public static class ExamplePhotoDialogBuilder {

        private String mTitle;
        private int textColor;
        private int textSize;
        private int photoDrawable;
        private OnBtnClickListener btnListener;

        public ExamplePhotoDialogBuilder(Context context) {
        }

        public ExamplePhotoDialogBuilder title(String s) {
            this.mTitle = s;
            return this;
        }

        public ExamplePhotoDialogBuilder textColor(int resId) {
            this.textColor = resId;
            return this;
        }

        public ExamplePhotoDialogBuilder textSize(int resId) {
            this.textSize = resId;
            return this;
        }

        public ExamplePhotoDialogBuilder buttonClose(OnBtnClickListener listener) {
            this.btnListener = listener;
            return this;
        }


        public ExamplePhotoDialogBuilder photoDrawable(int drawable) {
            this.photoDrawable = drawable;
            return this;
        }

        /**
         * Each call creates a new dialog from the values set so far; setters never called leave
         * their fields null or 0.
         */
        public ExamplePhotoDialog builder() {
            return new ExamplePhotoDialog(this);
        }
    }


    /**
     * Builds the dialog with the wallet_set_password style, fills the inflated layout from the
     * stored fields and sets both window dimensions to MATCH_PARENT.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.wallet_set_password);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fb_example_photo_dialog, null);
        TextView hintTv = contentView.findViewById(R.id.hint_dialog_title);
        ImageView photoImg = contentView.findViewById(R.id.iv_example_demo_photo);
        FrameLayout closeLayout = contentView.findViewById(R.id.fl_example_demo_photo_close);

        hintTv.setText(mTitle);
        if (textColor != 0) hintTv.setTextColor(ContextCompat.getColor(getActivity(), textColor));
        // getDimension already returns pixels, so the size is applied in px units and is not
        // scaled a second time.
        if (textSize != 0) hintTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(textSize));

        Glide.with(getActivity()).load(photoDrawable).into(photoImg);

        closeLayout.setOnClickListener(this);


        dialog.setContentView(contentView);
        // Touching outside the dialog does not cancel it, but the back key still can, and that
        // leads to onCancel.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.TOP;
        params.x = 0;
        params.y = 0;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        return dialog;
    }

    /**
     * A cancel also finishes the activity that hosts the dialog, so the screen behind it closes as
     * well.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        getActivity().finish();
    }

    /**
     * The id check limits the callback to the close area, and when no listener was set the tap
     * does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fl_example_demo_photo_close) {
            if (btnListener != null) btnListener.onClick(ExamplePhotoDialog.this);
        }
    }
}

/*
 * Shows a centred dialog asking the user to set a wallet password; its button dismisses the dialog
 * and calls the GoToSafeListener, while back or cancel can also finish the host activity. The
 * content panel is offset from the header image once that image has been laid out.
 */
package com.caldanor.icity.ib;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.caldanor.icity.base.util.DeviceUtil;
import com.caldanor.icity.base.util.LogProxy;

public class SetPasswordDialog extends DialogFragment implements View.OnClickListener {

    private static final String TAG = "SetPasswordDialog";
    /**
     * When true, leaving the dialog by back key or cancel also finishes the host activity.
     */
    private boolean mCanFinish = true;

    public void setmCanFinish(boolean mCanFinish) {
        this.mCanFinish = mCanFinish;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog mDialog = new Dialog(getActivity(), R.style.wallet_set_password);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_set_wallet_password, null);
        View contentView = view.findViewById(R.id.linear_wallet_main_view);

        ImageView imageView = view.findViewById(R.id.image_password);

        mDialog.setContentView(view);
        //通过确定绘制View对象时的view的layout宽高来确定线性布局的顶部margin.
        imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Example: a 200px image gives a 100px top margin, and the padding adds dpTopx(25)
                // on top, so if that converts to 50 the padding is 150.
                int imageHeight = imageView.getHeight();
                LogProxy.i(TAG, "onCreateDialog: " + imageHeight);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
                //重新设置顶部边距
                layoutParams.topMargin = imageHeight / 2;
                contentView.setPadding(0, layoutParams.topMargin + DeviceUtil.dpTopx(getActivity(), 25), 0, 0);
                //更新内容布局的参数
                contentView.setLayoutParams(layoutParams);
                //只执行一次
                imageView.removeOnLayoutChangeListener(this);
            }
        });
        // Returns true for the back key, so the dialog's own back handling, which would cancel it,
        // is skipped and dismissal happens here instead.
        mDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                if (mCanFinish) {
                    getActivity().finish();
                }
                return true;
            }
            return false;
        });

        TextView tvSetPassword = view.findViewById(R.id.tv_set);
        tvSetPassword.setOnClickListener(this);

        Window window = mDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The width is the screen width minus dpTopx(106) for both sides combined; e.g. a 1080px
        // screen where 106 converts to 318 gives 762px.
        layoutParams.width = DeviceUtil.getDeviceScreenWidth(getActivity()) - DeviceUtil.dpTopx(getActivity(), (36 + 35 + 35));
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        return mDialog;
    }

    public void setListener(GoToSafeListener listener) {
        this.listener = listener;
    }

    private GoToSafeListener listener;

    /**
     * Dismisses before notifying; setListener must have been called, as listener is used without a
     * null check.
     */
    @Override
    public void onClick(View v) {
        dismiss();
        listener.onGoToSafeClick();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mCanFinish && getActivity() != null) {
            getActivity().finish();
        }

    }

    public interface GoToSafeListener {
        void onGoToSafeClick();
    }
}

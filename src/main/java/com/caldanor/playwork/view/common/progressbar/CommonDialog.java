/*
 * Shows a tip message in a dialog that ignores outside touches and is built from a bundled layout.
 * Both factories store the text and placement flag in the fragment arguments. onCreateDialog reads
 * them back to set the text and, unless the flag is true, move the window near the bottom.
 */
package com.caldanor.playwork.view.common.progressbar;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.caldanor.playwork.R;
import com.caldanor.playwork.utils.DeviceUtil;

public class CommonDialog extends DialogFragment {


    private static final String TIP_TEXT = "tip";
    private static final String IS_COMMON = "iscommon";
    private TextView txtClose;

    /**
     * Never sets IS_COMMON, so onCreateDialog reads false and applies the bottom offset placement.
     */
    public static DialogFragment getInstance(String txt) {
        Bundle bundle = new Bundle();
        DialogFragment f = new CommonDialog();
        bundle.putString(TIP_TEXT, txt);
        f.setArguments(bundle);
        return f;
    }

    /**
     * @param isCommonDialog 是否是公共dialog，如果不是，就设定位置
     */
    public static DialogFragment getInstance(String txt, boolean isCommonDialog) {
        Bundle bundle = new Bundle();
        DialogFragment f = new CommonDialog();
        bundle.putString(TIP_TEXT, txt);
        bundle.putBoolean(IS_COMMON, isCommonDialog);
        f.setArguments(bundle);
        return f;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        int screenHeight = DeviceUtil.getDeviceScreenHeight(getActivity());
        Dialog dialog = new Dialog(getActivity(), R.style.common_dialog);
        // A missing IS_COMMON key reads as false, the Bundle default.
        boolean iscommon = getArguments().getBoolean(IS_COMMON);
        if (!iscommon) {
            Window dialogWindow = dialog.getWindow();

            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            lp.gravity = Gravity.BOTTOM;
            // Offset up from the bottom by 38.2% of screen height, truncated. A 1920 px screen
            // gives 733.44, so y is 733.
            lp.y = Double.valueOf(screenHeight * 0.382).intValue();
            dialogWindow.setAttributes(lp);
        }

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_base_common_dialog, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        TextView textView = (TextView) view.findViewById(R.id.tv_tips);
        txtClose = (TextView) view.findViewById(R.id.tv_close);
        String tip = getArguments().getString(TIP_TEXT);
        // An empty or missing tip keeps whatever text the layout already shows.
        if (!TextUtils.isEmpty(tip)) {
            textView.setText(tip);
        }
        return dialog;
    }
}

/*
 * Shows toasts through a lazily created shared instance: showOnUiThread posts the inherited
 * showToast call onto the top activity's UI thread, while makeOneShotToast builds a centred custom
 * toast with a title and a styled message and passes it to ToastHandler under a fixed tag.
 */
package com.caldanor.icity.ib;

import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.view.toast.ToastHandler;
import com.caldanor.icity.base.view.toast.ToastUtils;

/**
 * 实现Toast功能
 */
public class IcityToast extends UIToolKit {

    /**
     * Captured once when the singleton is constructed and used as the context for inflating the
     * custom toast layout.
     */
    private BaseApplication application = BaseApplication.getInstance();

    private static IcityToast icityToast;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static IcityToast getInstance() {
        if (icityToast == null) {
            icityToast = new IcityToast();
        }
        return icityToast;
    }

    @Override
    public void showOnUiThread(String message) {
        BaseApplication.getTopActivity().runOnUiThread(() -> showToast(BaseApplication.getInstance(), message));
    }

    @Override
    public void makeOneShotToast(String showText, SpannableString systemMessage) {
        Toast customizeToast = ToastUtils.obtainToast();
        View viewForCustomizeToast = View.inflate(application, R.layout.bicity_toast_for_news, null);
        TextView tvTitle = viewForCustomizeToast.findViewById(R.id.tv_success_tip);
        TextView tvMsg = viewForCustomizeToast.findViewById(R.id.tv_msg);
        tvTitle.setText(showText);
        tvMsg.setText(systemMessage);
        customizeToast.setView(viewForCustomizeToast);
        customizeToast.setGravity(Gravity.CENTER, 0, 0);
        final ToastHandler toastHandler = new ToastHandler(customizeToast);
        toastHandler.add("customize_toast");
        toastHandler.show();
    }
}

package com.caldanor.playwork.cloudDriver.util;

import android.content.Context;

import com.caldanor.icity.base.util.NetWorkUtils;
import com.caldanor.icity.base.view.CustomDialog;
import com.caldanor.playwork.R;

/**
 * Before a drive transfer: on mobile data the user is asked first (the tip given), on another
 * network the transfer goes on at once, and without a network it does not start.
 */
public class NetworkMobileTipUtil {

    public interface Callback {
        void onNext();

        void cancel();
    }

    private NetworkMobileTipUtil() {
    }

    public static void checkEnvironment(Context context, int tipResId, Callback callback) {
        if (!NetWorkUtils.isNetworkConnected(context, true)) {
            return;
        }
        if (!NetWorkUtils.isNetworkTypeMobile(context)) {
            callback.onNext();
            return;
        }
        new CustomDialog.MessageDialogBuilder(context)
                .setMessage(context.getString(tipResId))
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    dialog.dismiss();
                    callback.cancel();
                })
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    callback.onNext();
                })
                .show();
    }
}

package com.caldanor.icity.ib.util;

import android.content.Context;

import com.caldanor.icity.base.util.NetWorkUtils;

/**
 * Network checks of the icity modules.
 */
public class NetUtils {

    private NetUtils() {
    }

    public static boolean isNetworkConnected(Context context) {
        return NetWorkUtils.isNetworkConnected(context);
    }

    /**
     * With isShowTip a toast says so when there is no network.
     */
    public static boolean isNetworkConnected(Context context, boolean isShowTip) {
        return NetWorkUtils.isNetworkConnected(context, isShowTip);
    }
}

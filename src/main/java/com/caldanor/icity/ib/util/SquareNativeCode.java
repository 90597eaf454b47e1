/*
 * Holds the key string for opening the live list and a helper that routes to the live-list screen
 * through ARouter.
 */
package com.caldanor.icity.ib.util;

import com.alibaba.android.arouter.launcher.ARouter;

public class SquareNativeCode {

    /**
     * 进入直播列表
     */
    public static final String OPEN_LIVE_LIST = "open_livingSquare";

    /**
     * 跳转LiveListActivity
     */
    public static void gotoLiveListActivity() {
        ARouter.getInstance().build("/app/LiveListActivity").navigation();
    }
}

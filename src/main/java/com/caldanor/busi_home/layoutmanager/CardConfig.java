package com.caldanor.busi_home.layoutmanager;

import android.content.Context;

import com.caldanor.icity.base.util.DeviceUtil;

/**
 * How OverLayCardLayoutManager stacks the cards: how many show, and how much smaller and lower
 * each card under the top one is.
 */
public class CardConfig {

    public static int MAX_SHOW_COUNT = 3;
    public static float SCALE_GAP = 0.05f;
    public static int TRANS_Y_GAP;

    public static void initConfig(Context context) {
        MAX_SHOW_COUNT = 3;
        SCALE_GAP = 0.05f;
        TRANS_Y_GAP = DeviceUtil.dpTopx(context, 8);
    }
}

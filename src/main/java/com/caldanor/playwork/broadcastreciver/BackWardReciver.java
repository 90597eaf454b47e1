/*
 * Broadcast receiver whose onReceive has an empty body, so any broadcast delivered to it produces
 * no effect.
 */
package com.caldanor.playwork.broadcastreciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BackWardReciver extends BroadcastReceiver {

    private static final String TAG = "BackWardReciver";

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}

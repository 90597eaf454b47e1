/*
 * Receives a broadcast and only logs its action, the CurrentPath and ThirdPartyPackage string
 * extras, and the SaveAs flag, which defaults to false when absent; it changes no state.
 */
package com.caldanor.icity.busiweb.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caldanor.icity.base.util.LogUtils;

public class WpsReciver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.YfcDebug("接收到广播："+intent.getAction());
        LogUtils.YfcDebug("当前路径："+intent.getStringExtra("CurrentPath"));
        LogUtils.YfcDebug("当前路径："+intent.getStringExtra("ThirdPartyPackage"));
        LogUtils.YfcDebug("当前路径："+intent.getBooleanExtra("SaveAs",false));
    }
}

/*
 * Turns connectivity-change broadcasts into a "net_state_check" SimpleEventMessage posted on the
 * default EventBus, carrying true when a network is connected and false otherwise. Below API 21 it
 * checks the mobile and Wi-Fi networks one by one; from API 21 it looks only at the active
 * network.
 */
package com.caldanor.playwork.utils.netcheck;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.caldanor.icity.ib.model.SimpleEventMessage;

import org.greenrobot.eventbus.EventBus;

public class NetWorkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // On older platforms either transport being connected is enough to report true, and a null
        // NetworkInfo for a transport counts as not connected.
        if (Build.VERSION.SDK_INT < 21) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if ((wifiInfo != null && wifiInfo.isConnected()) || (mobileInfo != null && mobileInfo.isConnected())) {
                EventBus.getDefault().post(new SimpleEventMessage("net_state_check", true));
            } else {
                EventBus.getDefault().post(new SimpleEventMessage("net_state_check", false));
            }
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // No active network gives a null info, which is reported as false just like a network
            // that exists but is not connected.
            if (null != activeNetworkInfo && activeNetworkInfo.isConnected()) {
                EventBus.getDefault().post(new SimpleEventMessage("net_state_check", true));
            } else {
                EventBus.getDefault().post(new SimpleEventMessage("net_state_check", false));
            }
        }
    }
}

package com.caldanor.playwork.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells its listener on each connectivity broadcast whether the device is online.
 */
public class NetStateReceiver extends BroadcastReceiver {

    private final NetworkStateListener listener;

    public NetStateReceiver(NetworkStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        listener.onNetworkStateChanged(info != null && info.isConnected());
    }

    public interface NetworkStateListener {
        void onNetworkStateChanged(boolean isNetState);
    }
}

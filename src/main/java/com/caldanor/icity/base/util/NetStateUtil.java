/*
 * Answers questions about the device network through ConnectivityManager and WifiManager: whether
 * the active network is Wi-Fi or mobile, whether any network is connected or connecting, whether
 * mobile data is available, the active network's type, and the current Wi-Fi SSID and BSSID. Each
 * ConnectivityManager lookup treats a null manager or null NetworkInfo as "no network", returning
 * false or -1. Some methods also return a default for a null Context.
 */
package com.caldanor.icity.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * 网络工具
 */
public class NetStateUtil
{
	//判断wifi是否连接
	public static boolean isWifiEnabled(Context context){
		ConnectivityManager connectivityManager = (ConnectivityManager)
				context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager != null
				? connectivityManager.getActiveNetworkInfo() : null;
		return activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
	}
	
	//判断是否是移动数据网络
	public static boolean is3rd(Context context){
		ConnectivityManager connectivityManager = (ConnectivityManager)
				context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager != null
				? connectivityManager.getActiveNetworkInfo() : null;
		return activeNetInfo != null&&activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE;
	}
	/**
	 * 网络有没有连接上
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Unlike the other methods, this uses the given context directly instead of its
		// application context.
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager != null
				? connectivityManager.getActiveNetworkInfo() : null;
		return activeNetInfo!=null && activeNetInfo.isConnectedOrConnecting();
	}
	/**
	 * 判断MOBILE网络是否可用
	 * 
	 * @return　ture:可用
	 */
	public boolean isMobileConnected(Context context) {
		if (context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager)
					context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager != null
					? connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) : null;
			
			return networkInfo != null ? networkInfo.isAvailable() : false;
		}
		return false;

	}
	/**
	 * 获取当前网络类型
	 * @return　-1：没有网络 　1：WIFI网络    0：MOBILE网络
	 */
	public static int getConnectedType(Context context) {
		if (context != null) {

			ConnectivityManager connectivityManager = (ConnectivityManager)
					context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager != null
					? connectivityManager.getActiveNetworkInfo() : null;
			if (networkInfo != null&&networkInfo.isAvailable()) {

				// Returns the ConnectivityManager TYPE_ constant as is (TYPE_WIFI is 1,
				// TYPE_MOBILE is 0), so other types such as TYPE_ETHERNET come through as their
				// own values, not just the ones listed above.
				return networkInfo.getType();

			}

		}
		return -1;
	}
	public static String getSSID(Context context){
		// The value comes straight from WifiInfo, so quotes the platform adds around the name are
		// kept. A null context gives "", and the WifiManager result is not checked for null.
		return context != null ? ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
				.getConnectionInfo().getSSID() : "";

	}
	public static String getBSSID(Context context){
		return context != null ? ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
				.getConnectionInfo().getBSSID() : "";
	}
}

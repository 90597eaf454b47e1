package com.caldanor.icity.base.util;

import android.util.Log;

/**
 * Log calls of the icity modules; they print only in a debuggable build (LogUtils.isDebug).
 */
public class LogProxy {

    private LogProxy() {
    }

    public static void d(String tag, String msg) {
        if (LogUtils.isDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (LogUtils.isDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (LogUtils.isDebug) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (LogUtils.isDebug) {
            Log.w(tag, String.valueOf(msg), tr);
        }
    }

    public static void e(String tag, String msg) {
        if (LogUtils.isDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}

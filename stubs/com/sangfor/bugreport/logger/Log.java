// Stand-in for the Sangfor VPN SDK (com.sangfor.bugreport.logger), which no registry serves: the SDK's log, handed on to android.util.Log.
package com.sangfor.bugreport.logger;

public final class Log {

    private Log() {
    }

    public static void info(String tag, String format, Object... args) {
        android.util.Log.i(tag, String.format(format, args));
    }

    public static void error(String tag, String message, Throwable t) {
        android.util.Log.e(tag, message, t);
    }
}

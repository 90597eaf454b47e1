// Stand-in for the AVD video-meeting engine's SDK (cn.priladex.avd), which no registry serves: the engine's log, handed on to android.util.Log.
package cn.priladex.avd;

import android.util.Log;

public final class Tlog {

    private Tlog() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}

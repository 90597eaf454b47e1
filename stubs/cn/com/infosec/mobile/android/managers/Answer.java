// Stand-in for the Infosec IMS certificate SDK (cn.com.infosec.mobile.android.managers), which no registry serves: hands a result to its listener on the main thread, as the SDK answers.
package cn.com.infosec.mobile.android.managers;

import android.os.Handler;
import android.os.Looper;

import cn.com.infosec.mobile.android.result.Result;

final class Answer {

    private Answer() {
    }

    static void post(Result.ResultListener listener, String id, String desc) {
        final Result result = new Result(id, desc);
        new Handler(Looper.getMainLooper()).post(() -> listener.handleResult(result));
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}

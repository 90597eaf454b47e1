package com.caldanor.icity.base.view.toast;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.caldanor.icity.base.app.BaseApplication;

/**
 * Short toasts from any thread. A new toast replaces the one still showing, so quick repeats do not
 * queue up.
 */
public class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast current;

    private ToastUtils() {
    }

    public static void show(int resId) {
        BaseApplication app = BaseApplication.getInstance();
        if (app != null) {
            show(app.getString(resId));
        }
    }

    public static void show(CharSequence text) {
        if (TextUtils.isEmpty(text) || BaseApplication.getInstance() == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text);
        } else {
            MAIN.post(() -> showNow(text));
        }
    }

    private static void showNow(CharSequence text) {
        if (current != null) {
            current.cancel();
        }
        current = Toast.makeText(BaseApplication.getInstance(), text, Toast.LENGTH_SHORT);
        current.show();
    }

    /**
     * A blank toast for a custom view; the caller sets the view and shows it.
     */
    public static Toast obtainToast() {
        Toast toast = new Toast(BaseApplication.getInstance());
        toast.setDuration(Toast.LENGTH_SHORT);
        return toast;
    }
}

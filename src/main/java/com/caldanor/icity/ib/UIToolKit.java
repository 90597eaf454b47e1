package com.caldanor.icity.ib;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast helpers of the icity modules; IcityToast supplies the UI-thread and custom-view toasts.
 */
public abstract class UIToolKit {

    public abstract void showOnUiThread(String message);

    public abstract void makeOneShotToast(String showText, SpannableString systemMessage);

    public void showToastShort(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public void showToast(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * A duration above 2000 ms gives a long toast, anything else a short one.
     */
    public static void showToast(Context context, String message, int duration) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        int length = duration == Toast.LENGTH_LONG || duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast.makeText(context.getApplicationContext(), message, length).show();
    }
}

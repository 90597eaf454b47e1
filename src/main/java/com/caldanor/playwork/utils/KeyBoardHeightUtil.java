package com.caldanor.playwork.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import com.caldanor.icity.base.mmkv.SpHelper;

/**
 * Learns the soft keyboard's height from the space it takes off an activity's window, and keeps
 * the last height seen (in preferences, so the emoji panel can match it before the keyboard has
 * been opened again).
 */
public class KeyBoardHeightUtil {

    private static final String KEY = "keyboard_height";
    private static int keyboardHeight = -1;

    /** Watches the activity's layout; a bottom covered more than 100 px beyond the least seen counts as the keyboard. */
    public static void attach(Activity activity) {
        final View root = activity.getWindow().getDecorView();
        final int[] barInset = {Integer.MAX_VALUE};
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int covered = root.getRootView().getHeight() - visible.bottom;
            barInset[0] = Math.min(barInset[0], covered);
            covered -= barInset[0];
            if (covered > 100 && covered != keyboardHeight) {
                keyboardHeight = covered;
                SpHelper.getInstance().writeToPreferences(KEY, covered);
            }
        });
    }

    /** The last keyboard height seen, or 0 when none is known. */
    public static int getKeyboardHeight() {
        if (keyboardHeight < 0) {
            keyboardHeight = SpHelper.getInstance().readIntPreference(KEY, 0);
        }
        return keyboardHeight;
    }
}

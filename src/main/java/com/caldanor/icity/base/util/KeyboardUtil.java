/*
 * Shows and hides the soft keyboard through the InputMethodManager obtained from a context, and
 * judges whether input is active for an activity or dialog window. Opening both requests input for
 * the given view and toggles the input method. Closing hides it using the view's window token, so
 * the view must be attached to a window.
 */
package com.caldanor.icity.base.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {

    public static void openKeybord(View v, Context mContext) {
        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(v, 2);
        inputManager.toggleSoftInput(2, 1);
    }

    public static void closeKeybord(View v, Context mContext) {
        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static boolean isSoftInputShow(Activity activity) {  
        // Before the window's decor view exists nothing can hold focus, so the answer is false.
        View decorView = activity.getWindow().peekDecorView();
        if (decorView == null) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The result combines two conditions, an active input method and a focused view in this
        // window, rather than measuring whether the keyboard is visible.
        if(imm.isActive() && activity.getWindow().getCurrentFocus() != null) {
        	return true;
        } else {
        	return false;
        }
    }

    public static boolean isSoftInputShow(Dialog dialog, Activity activity) {
        View decorView = dialog.getWindow().peekDecorView();
        if (decorView == null) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Focus is checked in the dialog's own window, while the input method service comes from
        // the activity.
        if(imm.isActive() && dialog.getWindow().getCurrentFocus() != null) {
        	return true;
        } else {
        	return false;
        }
    }
    
}

package com.caldanor.icity.base.view;

import android.content.Context;

import android.app.AlertDialog;

/**
 * The app's confirmation and choice dialogs: builders of the AppCompat alert dialog.
 */
public class CustomDialog {

    private CustomDialog() {
    }

    /**
     * A message with up to two buttons.
     */
    public static class MessageDialogBuilder extends AlertDialog.Builder {
        public MessageDialogBuilder(Context context) {
            super(context);
            setCancelable(false);
        }
    }

    /**
     * A list of items to pick one from.
     */
    public static class ListDialogBuilder extends AlertDialog.Builder {
        public ListDialogBuilder(Context context) {
            super(context);
        }
    }
}

package com.caldanor.icity.base.view;

import android.content.Context;
import android.content.DialogInterface;

import android.app.AlertDialog;

/**
 * The app's confirmation and choice dialogs: builders of the framework alert dialog (android.app),
 * the type the callers keep (AspectantActivity).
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

        // the setters a chained call keeps as this builder
        @Override
        public MessageDialogBuilder setMessage(CharSequence message) {
            super.setMessage(message);
            return this;
        }

        @Override
        public MessageDialogBuilder setCancelable(boolean cancelable) {
            super.setCancelable(cancelable);
            return this;
        }

        @Override
        public MessageDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            super.setNegativeButton(textId, listener);
            return this;
        }

        @Override
        public MessageDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            super.setPositiveButton(textId, listener);
            return this;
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

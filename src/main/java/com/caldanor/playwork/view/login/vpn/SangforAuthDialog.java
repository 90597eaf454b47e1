/*
 * Wraps AlertDialog.Builder so that a caller can set the title and content view in one call, then
 * add buttons and create the dialog.
 */
package com.caldanor.playwork.view.login.vpn;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public class SangforAuthDialog extends AlertDialog.Builder {

    public SangforAuthDialog(Context context) {
        super(context);
    }

    public void createDialog(CharSequence title, View view) {
        setTitle(title);
        setView(view);
    }
}

package com.caldanor.icity.base.view.toast;

import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows a toast under a tag: a toast shown under a tag replaces the one last shown under the same
 * tag, so one kind of message is on screen once at most.
 */
public class ToastHandler {

    private static final Map<String, Toast> SHOWING = new HashMap<>();
    private final Toast toast;
    private String tag = "";

    public ToastHandler(Toast toast) {
        this.toast = toast;
    }

    public void add(String tag) {
        this.tag = tag == null ? "" : tag;
    }

    public void show() {
        if (toast == null) {
            return;
        }
        Toast previous = SHOWING.put(tag, toast);
        if (previous != null && previous != toast) {
            previous.cancel();
        }
        toast.show();
    }
}

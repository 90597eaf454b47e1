/*
 * Exposes the running Application object through a static accessor, for code that has no Context
 * of its own.
 */
package com.caldanor.playwork.internet.keyboard;

import android.app.Application;

public class KeyboardApplication extends Application {

    private static KeyboardApplication instance;

    public static KeyboardApplication getInstance() {
        // Returns null until onCreate has run.
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

}

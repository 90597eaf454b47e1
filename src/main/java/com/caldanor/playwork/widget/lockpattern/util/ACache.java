package com.caldanor.playwork.widget.lockpattern.util;

import android.content.Context;

import java.io.File;

/**
 * A small file cache in the app's cache folder, one per folder.
 */
public class ACache {

    private static ACache instance;
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static synchronized ACache get(Context context) {
        if (instance == null) {
            instance = new ACache(new File(context.getCacheDir(), "ACache"));
        }
        return instance;
    }
}

package com.caldanor.playwork.utils;

import android.content.Context;

import java.io.File;
import java.util.List;

/**
 * Clears the app's caches: the image and attachment caches, and the web view's cache and
 * databases.
 */
public class DataCleanManager {

    /**
     * Empties the app's cache folders and the given folders, keeping the files named in keep (the
     * pictures of messages that failed to send, so they can still be sent again).
     */
    public static void cleanApplicationData(Context context, List<String> keep, String... dirs) {
        deleteFiles(context.getCacheDir(), keep);
        deleteFiles(context.getExternalCacheDir(), keep);
        for (String dir : dirs) {
            if (dir != null) {
                deleteFiles(new File(dir), keep);
            }
        }
    }

    /** Deletes the web view's caches (vendor folders included) and its databases. */
    public static void cleanWebViewCache(Context context) {
        File cache = context.getCacheDir();
        deleteFiles(new File(cache, "org.chromium.android_webview"), null);
        deleteFiles(new File(cache, "WebView"), null);
        deleteFiles(new File(cache, "webviewCache"), null);
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
    }

    private static void deleteFiles(File file, List<String> keep) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteFiles(child, keep);
                    child.delete();
                } else if (keep == null || !keep.contains(child.getAbsolutePath())) {
                    child.delete();
                }
            }
        }
    }
}

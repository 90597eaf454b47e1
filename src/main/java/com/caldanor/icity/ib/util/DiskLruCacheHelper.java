package com.caldanor.icity.ib.util;

import android.content.Context;

import com.caldanor.icity.base.util.EncryptUtil;
import com.caldanor.icity.base.util.LogProxy;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Disk cache of response text by key (usually the request URL), kept per user and organisation
 * (setUserFlag). It holds at most MAX_SIZE bytes; writing past that drops the entries least
 * recently written.
 */
public class DiskLruCacheHelper {

    private static final String TAG = "DiskLruCacheHelper";
    static final long MAX_SIZE = 10L * 1024 * 1024;

    private static File root;
    private static String userFlag = "default";

    private DiskLruCacheHelper() {
    }

    public static synchronized void createCache(Context context) {
        root = new File(context.getCacheDir(), "icity_disk_cache");
        root.mkdirs();
    }

    /**
     * Scopes the cache to a user in an organisation; entries of other users are not seen.
     */
    public static synchronized void setUserFlag(String userId, String orgId) {
        userFlag = EncryptUtil.md5(userId + "_" + orgId);
    }

    private static synchronized File fileOf(String key) {
        if (root == null) {
            return null;
        }
        File dir = new File(root, userFlag);
        dir.mkdirs();
        return new File(dir, EncryptUtil.md5(key));
    }

    public static boolean hasCache(String key) {
        File file = fileOf(key);
        return file != null && file.isFile();
    }

    /**
     * The cached text, "" when there is none.
     */
    public static synchronized String readCacheToString(String key) {
        File file = fileOf(key);
        if (file == null || !file.isFile()) {
            return "";
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogProxy.w(TAG, "read " + key, e);
            return "";
        }
    }

    /**
     * Emits the cached text once, or nothing when there is none, then completes.
     */
    public static Observable<String> getLocal(String key) {
        return Observable.fromCallable(() -> readCacheToString(key))
                .filter(text -> !text.isEmpty());
    }

    public static synchronized void writeStringToCache(String key, String value) {
        File file = fileOf(key);
        if (file == null || value == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            LogProxy.w(TAG, "write " + key, e);
        }
        trim();
    }

    public static void asyncWriteStringToCache(String key, String value) {
        Schedulers.io().scheduleDirect(() -> writeStringToCache(key, value));
    }

    private static void trim() {
        File[] dirs = root.listFiles();
        if (dirs == null) {
            return;
        }
        java.util.List<File> files = new java.util.ArrayList<>();
        long total = 0;
        for (File dir : dirs) {
            File[] entries = dir.listFiles();
            if (entries != null) {
                files.addAll(Arrays.asList(entries));
            }
        }
        for (File file : files) {
            total += file.length();
        }
        files.sort(Comparator.comparingLong(File::lastModified));
        for (int i = 0; total > MAX_SIZE && i < files.size(); i++) {
            total -= files.get(i).length();
            files.get(i).delete();
        }
    }
}

package com.caldanor.icity.ib.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Base64;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.util.LogProxy;
import com.caldanor.icity.base.view.toast.ToastUtils;

import java.io.File;
import java.nio.file.Files;

/**
 * File helpers of the cloud drive and the attachments: opening a file in another app, sizes and
 * Base64.
 */
public class FileUtils {

    private FileUtils() {
    }

    public static boolean isFileExist(String path) {
        return FileUtil.isFileExist(path);
    }

    public static boolean deleteFile(String path) {
        return FileUtil.deleteFile(path);
    }

    public static String formatFileSize(long size) {
        return FileUtil.getFileSizeStr(size);
    }

    /**
     * The file shared into the app (EXTRA_STREAM of a send intent), null when there is none.
     */
    public static Uri getShareFileUri(Intent intent) {
        return intent == null ? null : intent.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    /**
     * True when an installed app can open the file's type.
     */
    public static boolean canFileOpenByApp(String path) {
        Context context = BaseApplication.getInstance();
        Intent intent = FileUtil.getOpenFileIntent(context, path);
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /**
     * Opens the file in an app for its type; a toast says so when none can.
     */
    public static void openFile(Context context, String path) {
        if (!isFileExist(path)) {
            ToastUtils.show("文件不存在");
            return;
        }
        try {
            context.startActivity(FileUtil.getOpenFileIntent(context, path));
        } catch (Exception e) {
            LogProxy.w("FileUtils", "openFile " + path, e);
            ToastUtils.show("没有可以打开此文件的应用");
        }
    }

    public static byte[] file2Bytes(String path) {
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (Exception e) {
            LogProxy.w("FileUtils", "file2Bytes " + path, e);
            return new byte[0];
        }
    }

    public static String encodeBase64File(String path) throws Exception {
        return Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP);
    }
}

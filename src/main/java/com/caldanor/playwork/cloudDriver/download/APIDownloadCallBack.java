package com.caldanor.playwork.cloudDriver.download;

import android.content.Context;

import com.caldanor.icity.base.util.LogUtils;

import java.io.File;

import org.xutils.common.Callback;

/**
 * An xUtils file download's progress in the drive's terms: start, loading (total and current
 * bytes), the saved file, an error, a cancel.
 */
public abstract class APIDownloadCallBack implements Callback.ProgressCallback<File> {
    private final String url;

    public APIDownloadCallBack(Context context, String url) {
        this.url = url;
    }

    public abstract void callbackStart();

    public abstract void callbackLoading(long total, long current, boolean isDownloading);

    public abstract void callbackSuccess(File file);

    public abstract void callbackError(Throwable ex, boolean isOnCallback);

    public abstract void callbackCanceled(CancelledException cex);

    @Override
    public void onWaiting() {
    }

    @Override
    public void onStarted() {
        callbackStart();
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        callbackLoading(total, current, isDownloading);
    }

    @Override
    public void onSuccess(File result) {
        callbackSuccess(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        LogUtils.e("HttpUtil", "download failed url=" + url, ex);
        callbackError(ex, isOnCallback);
    }

    @Override
    public void onCancelled(CancelledException cex) {
        callbackCanceled(cex);
    }

    @Override
    public void onFinished() {
    }
}

package com.caldanor.playwork.model.common;

import android.os.Handler;

/**
 * One download asked of the LoadFileManager: where to save it, the caller's key, the handler that
 * hears of it and whether it reports progress.
 */
public class DownloadRequest {

    public String url;
    public String savePath;
    public Object extra;
    public Handler handler;
    public boolean showProgress;
    public int businessType;

    public DownloadRequest(String url, String savePath, Object extra, Handler handler, boolean showProgress, int businessType) {
        this.url = url;
        this.savePath = savePath;
        this.extra = extra;
        this.handler = handler;
        this.showProgress = showProgress;
        this.businessType = businessType;
    }
}

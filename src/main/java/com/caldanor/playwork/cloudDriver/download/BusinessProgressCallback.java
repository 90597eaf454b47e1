/*
 * Interface through which a download reports failure, success with its saved file, and byte
 * progress.
 */
package com.caldanor.playwork.cloudDriver.download;

import java.io.File;

/**
 * 业务下载回调
 */
public interface BusinessProgressCallback {

    void onFail();

    void onSuccess(File file, Object... o);

    void onLoading(long total, long current, String loadInfo);

}

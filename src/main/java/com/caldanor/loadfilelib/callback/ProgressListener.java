package com.caldanor.loadfilelib.callback;

/**
 * 消息通知
 */

public interface ProgressListener {

    void onStart();

    /**
     * 进度更新
     *
     * @param percent 完成百分比数
     * @param loaded  已传输大小
     * @param total   文件大小
     */
    void onProgress(int percent, long loaded, long total);

    /**
     * 上传或者下载成功
     */
    void onSuccess(Object... path);

    void onFailure(Exception e, String msg);

}

/*
 * Contract for a loader of per-URL tasks: add, start, stop or destroy one by URL, clear all, and
 * download or upload with a DownloadRequest.
 */
package com.caldanor.playwork.utils.loadfile;

import com.caldanor.playwork.model.common.DownloadRequest;

public interface FileLoader {

    /**
     * 添加一个新的任务
     * @param url
     */
    void addNewManager(String url);

    void onStart(String url);

    void onStop(String url);

    /**
     * clear all task
     */
    void clean();

    void onDestory(String url);

    void downloadFile(String url,DownloadRequest request);

    void uploadFile(String url,DownloadRequest request);

    void init();

}

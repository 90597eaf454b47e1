/*
 * Pairs a float progress value with downloaded data of any type T; both fields are public and
 * mutable.
 */
package com.caldanor.icity.base.net.loadfile;

/**
 * 类描述： 下载进度
 */
public class DownloadProgress<T> {
    /**
     * 进度
     */
    public float progress;

    /**
     * 下载的数据
     */
    public T data;

    public DownloadProgress(float progress, T data) {
        this.progress = progress;
        this.data = data;
    }
}

/*
 * Stores no state; its constructor accepts a JSON string and keeps nothing.
 */
package com.caldanor.playwork.cloudDriver.bean;

/**
 * 获取volume文件下载链接结果
 */
public class GetVolumeFileDownloadUrlResult {

	public GetVolumeFileDownloadUrlResult(String json) {
	}
}

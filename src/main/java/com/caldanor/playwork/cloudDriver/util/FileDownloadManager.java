/*
 * Reports whether a cloud-drive file is already on the device: it looks up the cached download
 * record for the file id under the "volume" category and checks that the file at the record's
 * local path followed by its file name exists on disk.
 */
package com.caldanor.playwork.cloudDriver.util;

import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.ib.util.FileUtils;
import com.caldanor.playwork.model.common.DownloadInfo;
import com.caldanor.playwork.utils.DownLoadInfoCacheUtils;

/**
 * 文件下载管理类
 */
public class FileDownloadManager {

    public static boolean isFileExist(String fileId) {
        if (StringUtils.isBlank(fileId)) {
            return false;
        }

        DownloadInfo downloadInfo = getDownLoadInfoByFileId(fileId);
        String localPath = "";
        if (downloadInfo != null) {
            // No separator is inserted, so the checked path is exactly the stored local path
            // followed by the file name.
            localPath = downloadInfo.getLocalPath() + downloadInfo.getFileName();
        }
        // A missing record leaves the path empty, which returns false without touching the file
        // system.
        if (!StringUtils.isBlank(localPath)) {
            return FileUtils.isFileExist(localPath);
        } else {
            return false;
        }
    }

    private static DownloadInfo getDownLoadInfoByFileId(String fileId) {
        return DownLoadInfoCacheUtils.findDownloadInfoById("volume", fileId);
    }
}

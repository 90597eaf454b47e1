package com.caldanor.playwork.cloudDriver.api;

import com.caldanor.icity.ib.config.AppConfig;

/**
 * The addresses of the cloud drive ("weDisk"): the operations on its operation host, uploads and
 * downloads on its file host (both given by the organisation's router, AppConfig).
 */
public class VolumeAPIUri {

    private VolumeAPIUri() {
    }

    static String getOperationUrl(String path) {
        return AppConfig.getInstance().WEDISK_OPERATION_HOST + "wedisk/" + path;
    }

    /**
     * Where a file is uploaded (multipart field "uploadfile" with disk_id, folder_id, user_id, hash_code).
     */
    public static String getFileUploadUrl() {
        return AppConfig.getInstance().WEDISK_FILE_DOWNLOAD_HOST + "wedisk/file/upload";
    }

    /**
     * The download address of a file (also its shareable link and its thumbnail).
     */
    public static String getFileDownloadUrl(String docId) {
        return AppConfig.getInstance().WEDISK_FILE_DOWNLOAD_HOST + "wedisk/file/download/" + docId;
    }
}

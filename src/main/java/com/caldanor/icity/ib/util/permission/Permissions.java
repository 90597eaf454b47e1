package com.caldanor.icity.ib.util.permission;

import android.Manifest;
import android.content.Context;

/**
 * Permission groups and the texts shown around a storage request, by scene (1 certificate,
 * 2 web page, other values files).
 */
public class Permissions {

    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] LOCATION_BACKGROUND = {Manifest.permission.ACCESS_BACKGROUND_LOCATION};

    private Permissions() {
    }

    private static String scene(int type) {
        switch (type) {
            case 1:
                return "读取和保存证书";
            case 2:
                return "网页选择和保存文件";
            default:
                return "选择、下载和保存文件";
        }
    }

    /**
     * Why storage is asked for, shown before the request.
     */
    public static String getStorageBeforeRequestContent(Context context, int type) {
        return "需要存储权限，用于" + scene(type);
    }

    /**
     * What to do after storage was refused.
     */
    public static String getStorageAfterRequestContent(Context context, int type) {
        return "未获得存储权限，无法" + scene(type) + "，请在系统设置中开启";
    }
}

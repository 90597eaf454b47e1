/*
 * Treats a cloud drive's files as writable only when its permission value equals the string "3";
 * bean and its permission value must not be null.
 */
package com.caldanor.playwork.cloudDriver.util;

import com.caldanor.playwork.cloudDriver.bean.VolumeInfo;

public class VolumeFilePrivilegeUtils {
    /**
     * 获取对当前云盘的文件是否可写的权限
     */
    public static boolean getVolumeFileWritable(VolumeInfo bean) {
        return bean.getDiskPermit().equals("3");
    }
}

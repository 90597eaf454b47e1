/*
 * Saves and loads VolumeGroupContainMe records in the local database from DbCacheUtils, keyed by
 * id. Both methods print and swallow database exceptions, so a failed save is silent and a failed
 * load returns null.
 */
package com.caldanor.playwork.cloudDriver.util;

import android.content.Context;

import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.ib.util.DbCacheUtils;
import com.caldanor.playwork.cloudDriver.bean.VolumeGroupContainMe;

public class VolumeGroupContainMeCacheUtils {

    public static void saveVolumeGroupContainMe(Context context, VolumeGroupContainMe volumeGroupContainMe) {
        if (volumeGroupContainMe == null) {
            return;
        }
        try {
           DbCacheUtils.getDb(context).saveOrUpdate(volumeGroupContainMe);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static VolumeGroupContainMe getVolumeGroupContainMe(Context context, String id) {
        try {
            // A blank id skips the database and returns null.
            if (!StringUtils.isBlank(id)) {
                return DbCacheUtils.getDb(context).findById(VolumeGroupContainMe.class,id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}

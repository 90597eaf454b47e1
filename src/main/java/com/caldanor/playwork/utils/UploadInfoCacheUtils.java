package com.caldanor.playwork.utils;

import com.caldanor.icity.ib.util.DbCacheUtils;
import com.caldanor.playwork.model.common.UploadInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;

/**
 * The stored upload records. Database errors are printed and swallowed: writes fail silently and
 * queries return an empty list.
 */
public class UploadInfoCacheUtils {

    public static void saveOrUpdateUploadInfo(UploadInfo info) {
        try {
            DbCacheUtils.getDb().saveOrUpdate(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteUploadInfoByFileId(String fileId) {
        try {
            DbCacheUtils.getDb().delete(UploadInfo.class, WhereBuilder.b("fileId", "=", fileId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<UploadInfo> findAllUploadInfoList(String type) {
        List<UploadInfo> list = null;
        try {
            list = DbCacheUtils.getDb().selector(UploadInfo.class).where("type", "=", type).findAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list == null ? new ArrayList<>() : list;
    }

    /** Finished uploads come newest first. */
    public static List<UploadInfo> findUploadInfoList(String type, String status) {
        List<UploadInfo> list = null;
        try {
            list = DbCacheUtils.getDb().selector(UploadInfo.class).where("type", "=", type)
                    .and("status", "=", status).orderBy("lastRecordTime", true).findAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list == null ? new ArrayList<>() : list;
    }

    public static List<UploadInfo> findNotSuccessUploadInfoList(String type) {
        List<UploadInfo> list = null;
        try {
            list = DbCacheUtils.getDb().selector(UploadInfo.class).where("type", "=", type)
                    .and("status", "!=", "success").findAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list == null ? new ArrayList<>() : list;
    }
}

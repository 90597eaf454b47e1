/*
 * Static helpers that store, delete and query DownloadInfo rows in the shared xUtils database
 * obtained from DbCacheUtils. Every call catches any exception and only prints it, so failures are
 * invisible to callers. A failed write simply doesn't happen, list queries return an empty list,
 * and the single-record lookup returns null. Lookups filter on type together with fileId or
 * status.
 */
package com.caldanor.playwork.utils;

import com.caldanor.icity.ib.util.DbCacheUtils;
import com.caldanor.playwork.model.common.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;

public class DownLoadInfoCacheUtils {
    //创建或更新
    public static void saveOrUpdateDownloadInfo(DownloadInfo info) {
        try {
            DbCacheUtils.getDb().saveOrUpdate(info);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    //删除
    public static void deleteDownloadInfo(DownloadInfo info) {
        try {
            DbCacheUtils.getDb().delete(info);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    //删除指定fileId
    public static void deleteDownloadInfoByFileId(String fileId) {
        try {
            // Matches on fileId alone, so rows with that fileId are removed under every type,
            // unlike findDownloadInfoById, which also filters by type.
            DbCacheUtils.getDb().delete(DownloadInfo.class, WhereBuilder.b("fileId", "=", fileId));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Applies no filter and returns all stored rows.
     */
    public static List<DownloadInfo> findAllDownloadInfoList(String type) {
        List<DownloadInfo> downloadInfoList = null;
        try {
            downloadInfoList =
                    DbCacheUtils.getDb().selector(DownloadInfo.class).findAll();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Turns a null result, whether from the query or from a caught exception, into an empty
        // list so callers can iterate without checking.
        if (downloadInfoList == null)
            downloadInfoList = new ArrayList<>();
        return downloadInfoList;
    }
    //如果未查找到下载记录则返回null
    public static DownloadInfo findDownloadInfoById(String type,String fileId) {
        DownloadInfo downloadInfo = null;
        try {
            downloadInfo =
                    DbCacheUtils.getDb().selector(DownloadInfo.class).where("type","=",type)
                            .and("fileId", "=", fileId).findFirst();
        }catch (Exception e){
            e.printStackTrace();
        }

        // Null means either that no row matched the type and fileId pair or that the query threw.
        return downloadInfo;
    }
    public static List<DownloadInfo> findDownloadInfoList(String type,String status) {
        List<DownloadInfo> downloadInfoList = null;
        try {
            // Putting the constant first means a null status does not throw and falls through to
            // the unordered branch.
            if ("success".equals(status)){
                // Only "success" rows are sorted, by lastRecordTime with the descending flag set,
                // so the newest finished downloads come first. Other statuses come back in
                // database order.
                downloadInfoList = DbCacheUtils.getDb().selector(DownloadInfo.class).where("type","=",type)
                        .and("status", "=", status).orderBy("lastRecordTime", true).findAll();
            }else {

                downloadInfoList = DbCacheUtils.getDb().selector(DownloadInfo.class).where("type","=",type)
                        .and("status", "=", status).findAll();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        if (downloadInfoList == null)
            downloadInfoList = new ArrayList<>();
        return downloadInfoList;
    }
    public static List<DownloadInfo> findNotSuccessDownloadInfoList(String type) {
        List<DownloadInfo> downloadInfoList = null;
        try {
            // Complements findDownloadInfoList(type, "success"): it returns this type's rows whose
            // status is anything other than "success".
            downloadInfoList = DbCacheUtils.getDb().selector(DownloadInfo.class).where("type","=",type)
                    .and("status", "!=", "success").findAll();
        }catch (Exception e){
            e.printStackTrace();
        }

        if (downloadInfoList == null)
            downloadInfoList = new ArrayList<>();
        return downloadInfoList;
    }
}

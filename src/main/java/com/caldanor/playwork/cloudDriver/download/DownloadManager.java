/*
 * Singleton that tracks cloud-volume file downloads in an in-memory list of DownloadInfo loaded
 * from DownLoadInfoCacheUtils under type "volume", and writes each status change back through
 * saveOrUpdateDownloadInfo. downloadFile builds an xUtils GET request with login headers,
 * auto-resume and redirect handling, and stores the returned Cancelable on the list entry for that
 * fileId. The APIDownloadCallBack built for that request looks the entry up again by fileId, sets
 * it to "loading", "success" or "fail", and forwards to any BusinessProgressCallback attached
 * through setBusinessProgressCallback. cancelDownloadFile cancels the request and marks the entry
 * "pause". Every lookup is a linear search of totalDownloadList by fileId, so an entry has to be
 * in that list for the callbacks and the cancel to reach it.
 */
package com.caldanor.playwork.cloudDriver.download;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.util.NetWorkUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.OrganInfo;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.icity.ib.util.FileUtils;
import com.caldanor.playwork.R;
import com.caldanor.playwork.cloudDriver.api.VolumeAPIUri;
import com.caldanor.playwork.cloudDriver.util.FileDownloadManager;
import com.caldanor.playwork.model.common.DownloadInfo;
import com.caldanor.playwork.utils.DownLoadInfoCacheUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.http.app.RedirectHandler;
import org.xutils.http.request.UriRequest;
import org.xutils.x;

public class DownloadManager {


    /**
     * Holds the DownloadInfo objects that lookups return and callbacks change; the two lists below
     * are views rebuilt from it or from the cache on each call.
     */
    private List<DownloadInfo> totalDownloadList = new ArrayList<>();
    private List<DownloadInfo> volumeFileDownloadingList = new ArrayList<>();//未完成下载列表
    private List<DownloadInfo> volumeFileDownloadedList = new ArrayList<>();

    public DownloadManager() {
        // Entries still marked "loading" have no live request in a new instance, so they are set
        // to "pause" and saved; otherwise they would show as downloading with nothing running.
        totalDownloadList = DownLoadInfoCacheUtils.findAllDownloadInfoList("volume");
        for (DownloadInfo info : totalDownloadList) {
            if ("loading".equals(info.getStatus())) {
                info.setStatus("pause");
                DownLoadInfoCacheUtils.saveOrUpdateDownloadInfo(info);
            }

        }
    }

    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread cannot
     * see a partly built instance.
     */
    private static volatile DownloadManager instance;

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /***
     * 获取未完成下载列表
     * 刷新
     * @return
     */
    public List<DownloadInfo> getUnFinishDownloadList() {
        synchronized (this) {
            // Returns the shared list, which is cleared and refilled on the next call, so callers
            // holding it see its contents change.
            volumeFileDownloadingList.clear();
            List<DownloadInfo> unFinishDownloadList = DownLoadInfoCacheUtils.findNotSuccessDownloadInfoList("volume");
            for (DownloadInfo temp : totalDownloadList) {
                // contains relies on DownloadInfo.equals; the in-memory objects, with their
                // Cancelable and callbacks, are kept in totalDownloadList order instead of the
                // copies read from the cache.
                if (unFinishDownloadList.contains(temp)) {
                    volumeFileDownloadingList.add(temp);
                }
            }
            return volumeFileDownloadingList;
        }
    }

    /***
     * 获取已完成下载列表
     *
     * @return
     */
    public synchronized List<DownloadInfo> getFinishDownloadList() {
        volumeFileDownloadedList.clear();
        // Unlike the unfinished list, this one holds the objects returned by the cache query
        // rather than entries from totalDownloadList.
        List<DownloadInfo> downloadInfoList = DownLoadInfoCacheUtils.findDownloadInfoList("volume", "success");
        if (downloadInfoList != null && downloadInfoList.size() > 0) {
            volumeFileDownloadedList.addAll(downloadInfoList);
        }
        return volumeFileDownloadedList;
    }

    /***
     * 数据刷新
     */
    public void refreshData() {
        // Replaces the list that getDownloadInfo searches with a fresh read from the cache, then
        // rebuilds both views.
        totalDownloadList = DownLoadInfoCacheUtils.findAllDownloadInfoList("volume");
        getUnFinishDownloadList();
        getFinishDownloadList();
    }

    /***
     * 获取文件当前下载状态
     *
     * @param fileId 文件fileId
     * @return
     */
    public String getFileStatus(String fileId) {
        DownloadInfo fileDownloadInfo = getDownloadInfo(fileId) ;
        if (fileDownloadInfo != null){
            return fileDownloadInfo.getStatus();
        }
        // "normal" means no entry exists for this fileId.
        return "normal";
    }

    /***
     * 获取文件下载信息
     *
     * @param fileId 文件fileId
     * @return
     */
    public DownloadInfo getDownloadInfo(String fileId) {
        for (int i = 0; i < totalDownloadList.size(); i++) {
            DownloadInfo info = totalDownloadList.get(i);
            // Each entry needs a non-null fileId. With duplicate fileIds the first match wins, and
            // since new downloads go to index 0, that is the newest one.
            if (info.getFileId().equals(fileId)){
                return info;
            }
        }
        return null ;
    }

    /**
     * 设置业务层回调
     *
     * @param fileId
     * @param callback
     */
    public void setBusinessProgressCallback(String fileId, BusinessProgressCallback callback) {
        DownloadInfo downloadInfo = getDownloadInfo(fileId) ;
        // The callback is attached only to an existing entry, so for a new file call this after
        // downloadFile has added it.
        if (downloadInfo != null && callback != null ){
            downloadInfo.setBusinessProgressCallback(callback);
        }
    }


    /**
     * @param downloadInfo
     * @param isRedownload 是否需要重新下载
     */
    public void downloadFile(DownloadInfo downloadInfo, boolean isRedownload) {
        // Without a network connection nothing is changed or saved, and no error is reported.
        if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())){
            return;
        }
        String fileId = downloadInfo.getFileId();
        String fileName = downloadInfo.getFileName();
        // A file that FileDownloadManager already reports as present is skipped before any status
        // change.
        if (FileDownloadManager.isFileExist(fileId)) {
            return;
        }
        downloadInfo.setStatus("loading");
        // 设置储存路径
        String savePath = FileUtil.getVolumeFileDownloadDir() + downloadInfo.getCurrentDirAbsolutePath() + fileName;
        downloadInfo.setLocalPath(savePath);
        if (!isRedownload) {
            // A new download starts from zero and goes to the front of the list, so it is the
            // entry that the later lookups find.
            downloadInfo.setCompleted(0);
            totalDownloadList.add(0, downloadInfo);
            // 保存到数据库
            DownLoadInfoCacheUtils.saveOrUpdateDownloadInfo(downloadInfo);
        } else {
            // 重新下载
            DownloadInfo reDownloadInfo = getDownloadInfo(fileId);
            if (reDownloadInfo.getCancelable() != null) {
                reDownloadInfo.getCancelable().cancel();
                reDownloadInfo.setCancelable(null);
            }
            reDownloadInfo.setType("volume");
            reDownloadInfo.setStatus("loading");
            reDownloadInfo.setCompleted(downloadInfo.getCompleted());
            DownLoadInfoCacheUtils.saveOrUpdateDownloadInfo(reDownloadInfo);
        }
        String url = VolumeAPIUri.getFileDownloadUrl(fileId);
        // A non-blank URL on the DownloadInfo overrides the API download URL for this fileId.
        if (!StringUtils.isBlank(downloadInfo.getUrl())) {
            url = downloadInfo.getUrl();
        }
        APIDownloadCallBack callBack = getAPIDownloadCallBack(url, downloadInfo, savePath);
        final RequestParams params = new RequestParams(url);
        OrganInfo organInfo = LoginKVUtil.getInstance().getCurrentOrgan();
        // A missing organ or user sends an empty header value instead of failing.
        params.addHeader("currentLoginOrganId", organInfo != null ? organInfo.organId : "");
        UserInfoBean userInfoBean = LoginKVUtil.getInstance().getCurrentUser();
        params.addHeader("userId", userInfoBean != null ? userInfoBean.id : "");
        params.addHeader("deviceType", "MobilePhone");
        params.addHeader("uid", userInfoBean != null ?  userInfoBean.uid : "");
        params.addHeader("accesstoken", LoginKVUtil.getToken());
        // 断点续传
        params.setAutoResume(true);
        params.setMethod(HttpMethod.GET);
        params.setSaveFilePath(savePath);
        //强制取消
        params.setCancelFast(true);
        // 设置重定向处理
        params.setRedirectHandler(new RedirectHandler() {
            @Override
            public RequestParams getRedirectParams(UriRequest request) throws Throwable {
                // The redirected request is built only from the Location header, with the same
                // save path, resume and cancel settings; none of the login headers set above are
                // copied onto it.
                String redirectUrl = request.getResponseHeader("Location");
                RequestParams mParams = new RequestParams(redirectUrl);
                // 断点续传
                mParams.setAutoResume(true);
                //文件保存路径
                mParams.setSaveFilePath(savePath);
                //强制取消
                mParams.setCancelFast(true);
                mParams.setMethod(HttpMethod.GET);
                return mParams;
            }
        });
        DownloadInfo existDownloadInfo = getDownloadInfo(fileId) ;
        // A request starts only when the entry has no Cancelable, so a second call while one is
        // held does not start a parallel download to the same path.
        if (existDownloadInfo != null && existDownloadInfo.getCancelable() == null){
            existDownloadInfo.setCancelable(x.http().get(params, callBack));
            DownLoadInfoCacheUtils.saveOrUpdateDownloadInfo(existDownloadInfo);
        }
    }

    /***
     * 文件下载
     *
     * @param downloadInfo
     */
    public void downloadFile(DownloadInfo downloadInfo) {
        downloadFile(downloadInfo, false);
    }

    /***
     * 重新下载
     *
     * @param downloadInfo
     */
    public void reDownloadFile(DownloadInfo downloadInfo) {
        downloadFile(downloadInfo, true);
    }

    /***
     * 取消下载
     *
     * @param fileId
     */
    public void cancelDownloadFile(String fileId) {
        DownloadInfo existDownloadInfo = getDownloadInfo(fileId) ;
        if (existDownloadInfo != null){
            // Clearing the Cancelable is what lets a later downloadFile or reDownloadFile start a
            // new request for this entry.
            if (existDownloadInfo.getCancelable() != null){
                existDownloadInfo.getCancelable().cancel();
                existDownloadInfo.setCancelable(null);
            }
            existDownloadInfo.setStatus("pause");
            DownLoadInfoCacheUtils.saveOrUpdateDownloadInfo(existDownloadInfo);
        }
    }

    /***
     * 构建文件下载回调
     *
     * @param url
     * @param downloadInfo
     * @param savePath
     * @return
     */
    private APIDownloadCallBack getAPIDownloadCallBack(final String url, final DownloadInfo downloadInfo, final String savePath) {
        // Each callback fetches the entry again by fileId instead of using the captured
        // downloadInfo, so it updates whichever object is in the list at that moment.
        return new APIDownloadCallBack(BaseApplication.getInstance(), url) {
            @Override
            public void callbackLoading(long total, long current, boolean isDownloading) {
                // 文件的大小和当前进度
                String fileTotalSizeStr = FileUtils.formatFileSize(total);
                String currentSizeStr = FileUtils.formatFileSize(current);
                DownloadInfo curretnDownloadInfo = getDownloadInfo(downloadInfo.getFileId()) ;
                if (curretnDownloadInfo != null) {
                    curretnDownloadInfo.setStatus("loading");
                    curretnDownloadInfo.setSize(total);
                    curretnDownloadInfo.setCompleted(current);
                    // 是否为业务下载
                    if (curretnDownloadInfo.getBusinessProgressCallback() != null &&  current > 0) {
                        curretnDownloadInfo.getBusinessProgressCallback().onLoading(total, current, "");
                    }
                }
                DownLoadInfoCacheUtils.saveOrUpdateDownloadInfo(curretnDownloadInfo);
            }

            @Override
            public void callbackSuccess(File file) {
                DownloadInfo curretnDownloadInfo = getDownloadInfo(downloadInfo.getFileId()) ;
                // The finish time is stored in epoch milliseconds, and onSuccess is given the file
                // with no extra arguments.
                curretnDownloadInfo.setStatus("success");
                curretnDownloadInfo.setLastRecordTime(System.currentTimeMillis());
                DownLoadInfoCacheUtils.saveOrUpdateDownloadInfo(curretnDownloadInfo);
                if (curretnDownloadInfo.getBusinessProgressCallback() != null) {
                    curretnDownloadInfo.getBusinessProgressCallback().onSuccess(file);
                }
            }

            @Override
            public void callbackError(Throwable ex, boolean isOnCallback) {
                // A toast is shown on every error, whether or not a business callback is attached.
                ToastUtils.show(R.string.download_fail);
                // 当前报错的文件
                DownloadInfo curretnDownloadInfo = getDownloadInfo(downloadInfo.getFileId()) ;
                curretnDownloadInfo.setStatus("fail");
                if (curretnDownloadInfo.getBusinessProgressCallback() != null) {
                    curretnDownloadInfo.getBusinessProgressCallback().onFail();
                }
                DownLoadInfoCacheUtils.saveOrUpdateDownloadInfo(curretnDownloadInfo);
            }

            // Cancellation changes no state here; cancelDownloadFile has already set the status to
            // "pause".
            @Override
            public void callbackCanceled(Callback.CancelledException cex) {
            }

            @Override
            public void callbackStart() {
            }
        };
    }

}

/*
 * Keeps an in-memory list of "volume" upload records that mirrors a persistent cache, and sends
 * files to the volume upload endpoint through LoadFileOkHttp, with progress, success and failure
 * handling for each file. uploadFile marks a record as loading, saves it and hands it to
 * multiUpload, which hashes the file, puts the record at the head of the list and starts a
 * transfer tagged with the fileId, so pauseUploadFile can cancel it by that same tag. Each
 * transfer callback looks the record up again by fileId, updates and persists it, notifies an
 * optional BusinessProgressCallback and posts an "upload" EventBus message. On success the
 * record's fileId becomes the server docid and a matching "success" download record is written.
 * HTTPS uses a client from setCard, which accepts a server whose leaf certificate serial number
 * matches a stored .cer file for the host and otherwise defers to the platform trust manager and
 * hostname verifier.
 */
package com.caldanor.playwork.cloudDriver.upload;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.OrganInfo;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.util.SpHelperByUserAndOrgan;
import com.caldanor.loadfilelib.LoadFileOkHttp;
import com.caldanor.loadfilelib.callback.ProgressListener;
import com.caldanor.playwork.R;
import com.caldanor.playwork.cloudDriver.api.VolumeAPIUri;
import com.caldanor.playwork.cloudDriver.bean.UploadResultInfo;
import com.caldanor.playwork.cloudDriver.download.BusinessProgressCallback;
import com.caldanor.playwork.cloudDriver.download.DownloadManager;
import com.caldanor.playwork.cloudDriver.util.VolumeCalculateHashCodeUtil;
import com.caldanor.playwork.model.common.DownloadInfo;
import com.caldanor.playwork.model.common.UploadInfo;
import com.caldanor.playwork.model.source.LoginRepository;
import com.caldanor.playwork.utils.CersDownloadUtil;
import com.caldanor.playwork.utils.DownLoadInfoCacheUtils;
import com.caldanor.playwork.utils.UploadInfoCacheUtils;
import com.caldanor.playwork.view.login.model.GetVertifications;
import com.caldanor.playwork.view.login.model.VertificationBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上传管理器，维护上传队列
 * type为volume
 */
public class UploadManager {
    /**
     * Shared instance, created lazily by getInstance; volatile so the double-checked locking there
     * publishes a fully built object.
     */
    private static volatile UploadManager instance;
    /**
     * Master list that all fileId lookups scan; the constructor replaces it with the cached
     * records, and multiUpload inserts at index 0, so the newest transfers come first.
     */
    private List<UploadInfo> totalUploadList = new ArrayList<>();
    /**
     * Reused by getFinishUploadList: it is cleared and refilled on every call, so callers hold a
     * list that changes on the next call.
     */
    private List<UploadInfo> finishedUploadList = new ArrayList<>();
    /**
     * Rebuilt by getUnFinishUploadList and read by pauseAllUploadFile, so a pause-all only sees
     * what the last rebuild left here.
     */
    private List<UploadInfo> unFinishUploadList = new ArrayList<>();

    /**
     * Double-checked locking: the unsynchronized null check avoids locking once the instance
     * exists, and the second check inside the lock stops two threads from each creating one.
     */
    public static UploadManager getInstance() {
        if (instance == null) {
            synchronized (UploadManager.class) {
                if (instance == null) {
                    instance = new UploadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Loads every cached volume record; any still marked "loading" has no transfer running in this
     * instance, so it is set to "pause" and saved to let the user resume it.
     */
    public UploadManager() {
        totalUploadList = UploadInfoCacheUtils.findAllUploadInfoList("volume");
        for (UploadInfo upload : totalUploadList
        ) {
            if ("loading".equals(upload.getStatus())) {
                upload.setStatus("pause");
                UploadInfoCacheUtils.saveOrUpdateUploadInfo(upload);
            }
        }
    }

    /**
     * Keeps the entries of totalUploadList that also appear in the cache's not-success list,
     * tested with List.contains and so with UploadInfo's equality; duplicates are added once, and
     * the order follows totalUploadList, newest first.
     */
    public List<UploadInfo> getUnFinishUploadList() {
        synchronized (this) {
            unFinishUploadList.clear();
            List<UploadInfo> tmpList = UploadInfoCacheUtils.findNotSuccessUploadInfoList("volume");
            for (UploadInfo info : totalUploadList
            ) {
                if (tmpList.contains(info) && !unFinishUploadList.contains(info)) {
                    unFinishUploadList.add(info);
                }
            }
            return unFinishUploadList;
        }
    }


    /**
     * Unlike the unfinished list, this is filled straight from the cache's "success" records
     * rather than matched against totalUploadList; a null or empty result leaves the list empty.
     */
    public synchronized List<UploadInfo> getFinishUploadList() {
        finishedUploadList.clear();
        List<UploadInfo> tmpList = UploadInfoCacheUtils.findUploadInfoList("volume", "success");
        if (tmpList != null && tmpList.size() > 0) {
            finishedUploadList.addAll(tmpList);
        }
        return finishedUploadList;
    }

    /**
     * Ignored silently when no record has this fileId or the callback is null; the callback lives
     * on the record, so the transfer callbacks in multiUpload reach it through getUploadInfo.
     */
    public void setBusinessProgressCallback(String fileId, BusinessProgressCallback businessProgressCallback) {
        UploadInfo uploadInfo = getUploadInfo(fileId);
        if (uploadInfo != null && businessProgressCallback != null) {
            uploadInfo.setBusinessProgressCallback(businessProgressCallback);
        }
    }

    /**
     * Linear scan that returns the first match, so when an id appears twice the most recently
     * prepended entry wins; a null or empty id returns null at once.
     */
    public UploadInfo getUploadInfo(String fileId) {
        if (TextUtils.isEmpty(fileId)) return null;
        for (int i = 0; i < totalUploadList.size(); i++) {
            UploadInfo uploadInfo = totalUploadList.get(i);
            if (fileId.equals(uploadInfo.getFileId())) {
                return uploadInfo;
            }
        }
        return null;
    }

    /**
     * 暂停上传所有上传列表中正在加载的文件
     */
    public void pauseAllUploadFile() {
        // Sends a cancel for every entry, whatever its status; only "loading" entries have their
        // in-memory status changed to "pause", and that change is not saved here.
        for (UploadInfo tmpInfo : unFinishUploadList
        ) {
            if (tmpInfo.getStatus().equals("loading")) {
                tmpInfo.setStatus("pause");
            }
            pauseUploadFile(tmpInfo);
        }
    }


    /**
     * 暂停上传当前传入的文件
     */
    public void pauseUploadFile(UploadInfo info) {
        // Cancels the request by tag, which matches setTag(info.getFileId()) in multiUpload; the
        // record's status and cache entry are left as they are.
        LoadFileOkHttp.cancel(info.getFileId());
    }

    /**
     * A restart takes the normal upload path; multiUpload passes the record's completed count to
     * the uploader.
     */
    public void reUploadFile(UploadInfo uploadInfo) {
        uploadFile(uploadInfo);
    }

    /**
     * Prefers the record already in the list, so progress, status and any attached callback stay
     * on one object; an unknown record is saved and uploaded as passed in.
     */
    public void uploadFile(UploadInfo uploadInfo) {
        UploadInfo tmpUploadInfo = getUploadInfo(uploadInfo.getFileId());
        if (tmpUploadInfo != null) {
            tmpUploadInfo.setStatus("loading");
            uploadInfo = tmpUploadInfo;
        }
        UploadInfoCacheUtils.saveOrUpdateUploadInfo(uploadInfo);
        multiUpload(uploadInfo);
    }

    /**
     * @param info 本地
     */
    public void multiUpload(UploadInfo info) {
        // Uses the volume service's own userId from preferences; if that is blank it falls back to
        // the logged-in user's id, which is sent as the user_id form field.
        String uploadUrl = VolumeAPIUri.getFileUploadUrl();
        SpHelperByUserAndOrgan instance = SpHelperByUserAndOrgan.getInstance();
        String volumeCloudUserInfo = instance.readStringPreference("volumeUserInfo", "");
        String volumeCloudUserId = JSONUtils.getString(volumeCloudUserInfo, "userId", ""); //用于上传服务端的userId,获取失败时使用的是当前登陆人得userId
        if (StringUtils.isBlank(volumeCloudUserId))
            volumeCloudUserId = LoginKVUtil.getInstance().getCurrentUser().id;
        File file = new File(info.getLocalPath());
        // A missing local file ends the call without a callback or event, so the record keeps the
        // status saved by uploadFile, which is "loading" for a known record.
        if (!file.exists()) {
            return;
        }
        try {
            // If hashing fails, the record keeps its previous hash and the upload still goes ahead
            // with that value as hash_code.
            String hashCode = VolumeCalculateHashCodeUtil.md5HashCode32(info.getLocalPath());
            info.setHashCode(hashCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Prepended even if the record is already in the list, so getUploadInfo finds this entry
        // first when the callbacks look it up.
        totalUploadList.add(0, info);
        UploadInfoCacheUtils.saveOrUpdateUploadInfo(info);
        UserInfoBean user = LoginKVUtil.getInstance().getCurrentUser();
        OrganInfo company = LoginKVUtil.getInstance().getCurrentOrgan();

        // The shared uploader client is replaced on every upload with one whose certificate checks
        // are bound to this upload URL.
        LoadFileOkHttp.setOkHttpClient(setCard(uploadUrl));
        // The request tag is the fileId used for cancelling; the headers carry the login identity
        // and token, and the completed count and local path are passed for the transfer; callbacks
        // run on the main thread.
        LoadFileOkHttp
                .postFile(uploadUrl)
                .uploadFile("uploadfile", file)
                .setTag(info.getFileId())
                .addHeaders("userId", user != null ? user.id : "")
                .addHeaders("currentLoginOrganId", company != null ? company.organId : "")
                .addHeaders("deviceType", "MobilePhone")
                .addHeaders("uid", user != null ? user.uid : "")
                .addHeaders("accesstoken", LoginKVUtil.getToken())
                .addParams("disk_id", info.getDiskId() + "")
                .addParams("user_id", volumeCloudUserId)
                .addParams("folder_id", info.getFolderId() + "")
                .addParams("hash_code", info.getHashCode())
                .setCallbackToMainThread(true)
                .setCompleted(info.getCompleted())
                .setLocalPath(info.getLocalPath())
                .execute(new ProgressListener() {

                    @Override
                    public void onProgress(int progress, long completed, long total) {
                        // Looks the record up again by fileId rather than using info, so updates
                        // land on the entry in totalUploadList; the size and completed bytes are
                        // saved on every progress tick.
                        UploadInfo findInfo = getUploadInfo(info.getFileId());
                        findInfo.setStatus("loading");
                        findInfo.setSize(total);
                        findInfo.setCompleted(completed);
                        UploadInfoCacheUtils.saveOrUpdateUploadInfo(findInfo);
                        if (findInfo.getBusinessProgressCallback() != null) {
                            findInfo.getBusinessProgressCallback().onLoading(total, completed, "");
                        }
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object... objs) {
                        // Marks the record "success" with a timestamp before parsing the reply;
                        // without a non-blank first result the fileId and download record are left
                        // unchanged.
                        UploadInfo findInfo = getUploadInfo(info.getFileId());
                        findInfo.setStatus("success");
                        findInfo.setLastRecordTime(System.currentTimeMillis());
                        if (objs.length > 0) {
                            String json = (String) objs[0];
                            if (!StringUtils.isBlank(json)) {
                                Gson gson = new Gson();
                                if (!StringUtils.isBlank(json)) {
                                    UploadResultInfo uploadResultInfo = gson.fromJson(json, UploadResultInfo.class);
                                    // The old cache row is deleted under the local fileId before
                                    // the id is replaced by the server docid, and the record is
                                    // then saved under the new id; later lookups by the old id
                                    // return null.
                                    UploadInfoCacheUtils.deleteUploadInfoByFileId(findInfo.getFileId());
                                    findInfo.setFileId(uploadResultInfo.docid + "");
                                    UploadInfoCacheUtils.saveOrUpdateUploadInfo(findInfo);
                                    // Writes a matching download record with loadType "upload", so
                                    // the uploaded local file is listed as a finished volume
                                    // download, then asks DownloadManager to reload its data.
                                    DownloadInfo downloadInfo = new DownloadInfo();
                                    downloadInfo.setFileId(findInfo.getFileId());
                                    downloadInfo.setLoadType("upload");
                                    downloadInfo.setLocalPath(findInfo.getLocalPath());
                                    downloadInfo.setHashCode(findInfo.getHashCode());
                                    downloadInfo.setType("volume");
                                    // the local copy is whole: a finished transfer of the file's size
                                    downloadInfo.setFileName(findInfo.getFileName());
                                    downloadInfo.setSize(findInfo.getSize());
                                    downloadInfo.setStatus("success");
                                    downloadInfo.setLastRecordTime(findInfo.getLastRecordTime());
                                    DownLoadInfoCacheUtils.saveOrUpdateDownloadInfo(downloadInfo);
                                    DownloadManager.getInstance().refreshData();
                                }
                            }
                        }

                        // The success callback receives the local File, not the parsed server
                        // result.
                        if (findInfo.getBusinessProgressCallback() != null) {
                            findInfo.getBusinessProgressCallback().onSuccess(file);
                        }
                        EventBus.getDefault().post(new SimpleEventMessage("upload"));
                    }

                    @Override
                    public void onFailure(Exception exception, String message) {
                        // Marks the record "fail", notifies the callback attached to info, saves
                        // the record and posts the same "upload" event as on success, so listeners
                        // refresh either way.
                        UploadInfo findInfo = getUploadInfo(info.getFileId());
                        findInfo.setStatus("fail");
                        if (info.getBusinessProgressCallback() != null) {
                            info.getBusinessProgressCallback().onFail();
                        }
                        UploadInfoCacheUtils.saveOrUpdateUploadInfo(findInfo);
                        EventBus.getDefault().post(new SimpleEventMessage("upload"));
                    }
                });
    }


    /**
     * Builds filesDir/cers/<orgCode>/<host>.cer, where the host comes from
     * StringUtils.getHost(url) and a blank orgCode becomes "internet", the same default that
     * getVertifications uses.
     */
    private File getLocalCardFile(String url) {
        String orgCode = SpHelper.getInstance().readStringPreference("orgCode");
        if (StringUtils.isBlank(orgCode)) {
            orgCode = "internet";
        }
        String apiHost = StringUtils.getHost(url);
        String fileName = BaseApplication.getInstance().getFilesDir() + File.separator + "cers" + File.separator + orgCode + File.separator + apiHost + ".cer";
        return new File(fileName);
    }

    /**
     * If any step of the TLS setup throws, the exception is only printed and a plain builder is
     * returned, so the client then uses OkHttp's default certificate and hostname checks.
     */
    private OkHttpClient setCard(String nowInterfaceURL) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        try {
            // Initialising with a null KeyStore makes the factory use the system's default trusted
            // certificates; the first X509TrustManager found is kept for the fallback check.
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            X509TrustManager defaultTrustManager = null;
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    defaultTrustManager = (X509TrustManager) tm;
                    break;
                }
            }
            final X509TrustManager platformTrustManager = defaultTrustManager;
            final HostnameVerifier platformHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            X509TrustManager xtm = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain,
                                               String authType) throws CertificateException {
                    // isPinned records that a local certificate was found and parsed for this
                    // host; isValid records whether its serial number equals that of the server's
                    // leaf certificate, chain[0].
                    boolean isValid = false;
                    boolean isPinned = false;
                    try {
                        if (chain != null && chain.length > 0) {
                            X509Certificate officialCard = chain[0];
                            File localCardFile = getLocalCardFile(nowInterfaceURL);
                            LogUtils.LbcDebug("checkServerTrusted: OrgCode : " + SpHelper.getInstance().readStringPreference("orgCode") + "url::" + nowInterfaceURL);
                            // The certificate check is decided by whether the local file exists;
                            // if reading or parsing it throws, isPinned stays false and the
                            // platform check below runs instead.
                            if (localCardFile.exists()) {
                                LogUtils.LbcDebug("checkServerTrusted: OrgCode : 文件存在 ");
                                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                                FileInputStream inputStream = new FileInputStream(localCardFile);
                                X509Certificate localCard = (X509Certificate) cf.generateCertificate(inputStream);
                                //仅校验序列号的一致性，不校验颁发单位、主体、有效日期
                                isValid = localCard.getSerialNumber().equals(officialCard.getSerialNumber());
                                isPinned = true;
                            }
                        }
                    } catch (Exception exc) {
                        exc.printStackTrace();
                    }
                    // With a pinned certificate, a serial number mismatch rejects the handshake
                    // and a match accepts it without the platform chain check.
                    if (isPinned) {
                        if (!isValid) {
                            throw new CertificateException("Server certificate does not match the local certificate");
                        }
                        return;
                    }
                    // Without a pinned certificate the server must pass the platform's own chain
                    // validation; if no platform manager was found, the handshake is refused.
                    if (platformTrustManager == null) {
                        throw new CertificateException("No default trust manager available");
                    }
                    platformTrustManager.checkServerTrusted(chain, authType);
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    // An empty array means no issuer list is advertised to the server for client
                    // certificates.
                    return new X509Certificate[0];
                }
            };

            TrustManager[] xtmArray = new TrustManager[]{xtm};
            // The same object is given to OkHttp as the X509TrustManager because OkHttp's
            // sslSocketFactory call needs the trust manager alongside the factory.
            X509TrustManager trustManager = (X509TrustManager) xtmArray[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, xtmArray, new SecureRandom());
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            // A hostname that equals the API host and has a local certificate file is accepted
            // without checking the name against the certificate; any other host goes through the
            // platform hostname verifier.
            builder.sslSocketFactory(sslSocketFactory, trustManager).hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    String apiHost = StringUtils.getHost(nowInterfaceURL);
                    if (hostname != null && hostname.equalsIgnoreCase(apiHost) && getLocalCardFile(nowInterfaceURL).exists()) {
                        return true;
                    }
                    return platformHostnameVerifier.verify(hostname, session);
                }
            }).build();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return builder.build();
    }


    // 获取证书撤销列表
    private void getVertifications() {
        // Sends the cached certificate info for the current orgCode (blank becomes "internet") to
        // the server, then downloads or deletes local certificates per the stats of each returned
        // entry.
        String orgCode = SpHelper.getInstance().readStringPreference("orgCode");
        if (StringUtils.isBlank(orgCode)) {
            orgCode = "internet";
        }
        JSONArray jsonArray = CersDownloadUtil.getInstance().getCersInfoByOrgCode(orgCode);
        LoginRepository.getInstance().checkCertificate(orgCode, jsonArray.toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.optString("code");
                        if ("0000".equals(code)) {
                            JSONArray dataArray = JSONUtils.getJSONArray(jsonObject, "data", new JSONArray());
                            GetVertifications getVertifications = new GetVertifications(dataArray);
                            for (int i = 0; i < getVertifications.getVertificationBeans().size(); i++) {
                                VertificationBean vertificationBean = getVertifications.getVertificationBeans().get(i);
                                // Download needs a non-blank certurl and stats -1, 2 or 3; stats 4
                                // or 1 lead to deletion, and other stats values are left
                                // untouched.
                                if (!StringUtils.isBlank(vertificationBean.getCerturl()) && (vertificationBean.getStats() == -1 || vertificationBean.getStats() == 2 || vertificationBean.getStats() == 3)) {
                                    //有新的下载key
                                    //-1 未下载
                                    CersDownloadUtil.getInstance().download(BaseApplication.getInstance(), vertificationBean, null);
                                } else if (vertificationBean.getStats() == 4 || vertificationBean.getStats() == 1) {
                                    //撤销key 或者已是新key
                                    CersDownloadUtil.getInstance().delCertification(BaseApplication.getInstance(), vertificationBean);
                                }
                            }
                            // The check time is stored only when the reply code is "0000", so a
                            // failed or rejected check leaves the previous timestamp in place.
                            SpHelper.getInstance().writeToPreferences("interval_between_verification", System.currentTimeMillis());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network errors are only logged; no local certificate is changed and the
                        // timestamp is not written.
                        LogUtils.LbcDebug(BaseApplication.getInstance().getString(R.string.network_exception));
                    }
                });
    }

    //过期证书拦截器
    public class SslExpiredInterceptor implements Interceptor {
        private Context mContext;

        public SslExpiredInterceptor(Context context) {
            mContext = context;
        }

        /**
         * When the first attempt fails with an SSLHandshakeException, the request is sent once
         * more with no-cache; a second failure propagates to the caller, and other IOExceptions
         * are not caught.
         */
        @Override
        public Response intercept(Chain chain) throws IOException {
            try {
                return chain.proceed(chain.request());
            } catch (SSLHandshakeException e) {
                CacheControl cacheControl = new CacheControl.Builder().noCache().build();
                Request request = chain.request().newBuilder().cacheControl(cacheControl).build();
                return chain.proceed(request);
            }

        }
    }


}

/*
 * Process-wide singleton that uploads one local file per call through LoadFileOkHttp, sent as a
 * part named "file". Each request is tagged so that cancel and cancelAll can stop it. Every upload
 * carries the user agent, organ id and session tokens from LoginKVUtil as headers. Progress and
 * results go to the caller's ProgressListener on the main thread.
 */
package com.caldanor.playwork.chat.mvp.model;

import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.http.OkHttpManager;
import com.caldanor.loadfilelib.LoadFileOkHttp;
import com.caldanor.loadfilelib.callback.ProgressListener;

import java.io.File;

public class ChatFileUploadManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile ChatFileUploadManager instance;
    public static ChatFileUploadManager getInstance(){

        if (instance == null ){
            synchronized (ChatFileUploadManager.class){
                if (instance == null){
                    instance = new ChatFileUploadManager();
                }
            }
        }
        return instance;
    }
    public void uploadFile(String url, String path, String tag, ProgressListener progressListener){
        // 设置上传使用的OkHttpClient
        LoadFileOkHttp.setOkHttpClient(OkHttpManager.getInstance().getHttpClient(url));
        File file = new File(path);
        // A missing file is reported as a failure only when a listener is given. With a null
        // listener the call goes on to the upload.
        if (!file.exists() && progressListener != null ) {
            progressListener.onFailure(new Exception(),"文件不存在！");
            return;
        }
        LoadFileOkHttp.postFile(url)
                .uploadFile("file",file)
                .setTag(tag)
                .addHeaders("User-Agent", OkHttpManager.getInstance().getUserAgent())
                .addHeaders("organId",LoginKVUtil.getOrgID())
                .addHeaders("cctoken",LoginKVUtil.getSocketToken())
                .addHeaders("Authorization",LoginKVUtil.getToken())
                .setCallbackToMainThread(true)
                .execute(progressListener);
    }

    /**
     * The tag must match the one passed to uploadFile.
     */
    public void cancel(String tag){
        LoadFileOkHttp.cancel(tag);
    }

    public void cancelAll(){
        LoadFileOkHttp.cancelAll();
    }
}

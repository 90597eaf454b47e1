/*
 * Keeps one OkHttpClient with 30-second read and write timeouts and passes it to each
 * PostFileWrapper created by postFile. cancel and cancelAll hand cancellation, by url or for all
 * requests, to the RequestTraces singleton.
 */
package com.caldanor.loadfilelib;

import com.caldanor.loadfilelib.traces.RequestTraces;
import com.caldanor.loadfilelib.wrapper.PostFileWrapper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 文件传输共用的OkHttp客户端
 */
public class LoadFileOkHttp {
    private static OkHttpClient sOkHttpClient = new OkHttpClient.Builder()
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    private LoadFileOkHttp() {
    }

    /**
     * The replacement affects only wrappers created after this call, since postFile reads the
     * field when it creates each one.
     */
    public static void setOkHttpClient(OkHttpClient mOkHttpClient) {
        LoadFileOkHttp.sOkHttpClient = mOkHttpClient;
    }

    public static PostFileWrapper postFile(String url) {
        return new PostFileWrapper(sOkHttpClient, url);
    }

    public static void cancel(String url) {
        RequestTraces.getInstance().cancel(url);
    }

    public static void cancelAll() {
        RequestTraces.getInstance().cancelAll();
    }

}

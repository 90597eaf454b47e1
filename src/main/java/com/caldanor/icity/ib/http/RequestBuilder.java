/*
 * Holds the URL, custom headers and OkHttp Request.Builder shared by every request builder.
 * Subclasses fill the Request.Builder in build() and execute() hands it to OkHttpManager, so
 * build() must come first.
 */
package com.caldanor.icity.ib.http;

import android.util.ArrayMap;

import com.caldanor.icity.base.util.LogUtils;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.Request;

/**
 * 所有请求添加的公共请求头、param等信息
 * Http框架
 * 
 */
public abstract class RequestBuilder<T extends RequestBuilder> {

    String url;

    Map<String, String> headers;

    Request.Builder builder;

    public RequestBuilder() {
        builder = new Request.Builder();
    }

    public T url(String url) {
        this.url = url;
        // The unchecked cast returns the subclass type so that chained calls keep its own methods.
        return (T) this;
    }

    public T headers(Map<String, String> headers) {
        this.headers = headers;
        return (T) this;
    }

    public T addHeader(String key, String value) {
        if (headers == null)
            headers = new ArrayMap<>();
        headers.put(key, value);
        return (T) this;
    }

    public abstract T build();

    public Observable<String> execute() {
        LogUtils.LbcDebug("Request::" + builder.toString());
        // The builder is passed rather than a built Request so that headers can be set again on
        // every attempt.
        return OkHttpManager.getInstance().execute(builder);
    }
}

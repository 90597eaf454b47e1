/*
 * Builds an HTTP GET. build first appends the params to the URL as a query string, then replaces
 * the request headers with the non-null header values, and finally sets the resulting URL on the
 * inherited OkHttp builder.
 */
package com.caldanor.icity.ib.http;

import android.net.Uri;
import android.util.ArrayMap;
import android.util.Log;

import java.util.Map;

import okhttp3.Headers;

public class GetBuilder extends RequestBuilder<GetBuilder> {
    private Map<String, String> params;

    public GetBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public GetBuilder addParam(String key, String val) {
        if (this.params == null) {
            params = new ArrayMap<>();
        }
        params.put(key, val);
        return this;
    }

    @Override
    public GetBuilder build() {
        try {
            // The url field is overwritten with the query appended, so a second build call appends
            // the same params again.
            url = appendParams();
            if (headers != null) {
                appendHeaders(headers);
            }
            this.builder.url(url);
        } catch (Exception e) {
            Log.e("okhttperror", "构建http请求失败：" + e.getMessage());
            e.printStackTrace();
        }
        return this;
    }

    /**
     * This replaces any headers already on the request. Like the other builders, null values are
     * skipped here.
     */
    public GetBuilder appendHeaders(Map<String, String> headers) {
        Headers.Builder headerBuilder = new Headers.Builder();
        for (String key : headers.keySet()) {
            String value = headers.get(key);
            if (value != null) {
                headerBuilder.add(key, value);
            }
        }
        this.builder.headers(headerBuilder.build());
        return this;
    }

    private String appendParams() {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }

        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        for (String key : params.keySet()) {
            uriBuilder.appendQueryParameter(key, params.get(key));
        }
        return uriBuilder.build().toString();
    }
}

/*
 * Builds a form-encoded PUT: build() writes the non-null fields, the URL and custom headers into
 * the shared Request.Builder, and execute() sends it.
 */
package com.caldanor.icity.ib.http;

import android.util.ArrayMap;
import android.util.Log;

import java.util.Iterator;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Put请求
 * Http框架
 *
 */
public class PutFormBuilder extends RequestBuilder<PutFormBuilder> {

    private Map<String, String> params;

    /**
     * The given map is kept as is, not copied, so addParam() writes into it.
     */
    public PutFormBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public PutFormBuilder addParam(String key, String value) {
        if (params == null)
            params = new ArrayMap<>();
        params.put(key, value);
        return this;
    }

    @Override
    public PutFormBuilder build() {
        try {
            RequestBody body = null;
            FormBody.Builder builder1 = new FormBody.Builder();
            if (params != null) {
                for (Iterator<String> it = params.keySet().iterator(); it.hasNext(); ) {
                    String key = it.next();
                    // Null values are skipped; with no fields, an empty form body is still sent
                    // with PUT.
                    if (params.get(key) == null)
                        continue;
                    builder1.add(key, params.get(key));
                }
            }
            body = builder1.build();
            Request.Builder builder2 = builder.url(url);
            if (headers != null) {
                // Headers are appended with addHeader, so calling build() twice adds each one
                // twice.
                for (Iterator<String> it = headers.keySet().iterator(); it.hasNext(); ) {
                    String key = it.next();
                    if (headers.get(key) == null)
                        continue;
                    builder2.addHeader(key, headers.get(key));
                }
            }

            builder2.put(body);
        } catch (Exception e) {
            // Errors are logged and swallowed, and the builder is returned either way.
            Log.e("okhttperror", "构建http请求失败：" + e.getMessage());
            e.printStackTrace();
        }
        return this;
    }

}

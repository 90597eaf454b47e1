/*
 * Builds an HTTP DELETE whose body is a URL-encoded form made from the collected params, taking
 * the URL and headers from the RequestBuilder base. build configures the inherited OkHttp
 * Request.Builder and returns this for chaining.
 */
package com.caldanor.icity.ib.http;

import android.util.ArrayMap;
import android.util.Log;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class DeleteFormBuilder extends RequestBuilder<DeleteFormBuilder> {
    private Map<String, String> params;

    /**
     * Stores the caller's map itself and replaces any earlier addParam entries, so later addParam
     * calls write into that same map.
     */
    public DeleteFormBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public DeleteFormBuilder addParam(String key, String val) {
        if (this.params == null) {
            params = new ArrayMap<>();
        }
        params.put(key, val);
        return this;
    }

    @Override
    public DeleteFormBuilder build() {
        try {
            FormBody.Builder formBuilder = new FormBody.Builder();  //构建表单
            //表单的参数注入到表单
            if (params != null) {
                for (String key :
                        params.keySet()) {
                    // Entries with null values are left out of the form, and with no params at all
                    // the DELETE still carries an empty form body.
                    if (params.get(key) == null) continue;
                    formBuilder.add(key, params.get(key));
                }
            }
            Request.Builder requestBuilder = this.builder.url(url);
            if (headers != null) {//header的方式添加到请求
                for (String key :
                        headers.keySet()) {
                    if (headers.get(key) == null) continue;
                    requestBuilder.addHeader(key, headers.get(key));
                }
            }
            requestBuilder.delete(formBuilder.build());
        } catch (Exception e) {
            // Any exception while building is logged and swallowed, so build still returns this.
            Log.e("okhttperror", "构建http请求失败：" + e.getMessage());
            e.printStackTrace();
        }
        return this;
    }
}

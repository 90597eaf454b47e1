/*
 * Builds a PUT whose body is the JSON object's text typed application/json in UTF-8; build() puts
 * the URL, custom headers and body on the shared Request.Builder for execute().
 */
package com.caldanor.icity.ib.http;

import android.util.Log;

import java.util.Iterator;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Put Json请求
 */
public class PutJsonBuilder extends RequestBuilder<PutJsonBuilder> {

    private static MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");

    private JSONObject json;

    public PutJsonBuilder json(JSONObject json) {
        this.json = json;
        return this;
    }

    @Override
    public PutJsonBuilder build() {
        try {
            Request.Builder builder = this.builder.url(url);
            if (headers != null) {
                for (Iterator<String> it = headers.keySet().iterator(); it.hasNext(); ) {
                    String key = it.next();
                    if (headers.get(key) == null)
                        continue;
                    builder.addHeader(key, headers.get(key));
                }
            }
            // json must be set first: a null makes toString() throw, and the catch only logs it,
            // so no PUT body is attached.
            RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON, json.toString());

            // The returned Request is unused; only the builder's state matters.
            builder.put(requestBody).build();
        } catch (Exception e) {
            Log.e("okhttperror", "构建http请求失败：" + e.getMessage());
            e.printStackTrace();
        }
        return this;
    }
}

/*
 * Builds an HTTP DELETE with the URL and headers from the RequestBuilder base and an optional body
 * holding the JSON object's text as UTF-8 application/json.
 */
package com.caldanor.icity.ib.http;

import android.util.Log;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class DeleteJsonBuilder extends RequestBuilder<DeleteJsonBuilder> {
    private static MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");
    private JSONObject json;

    public DeleteJsonBuilder json(JSONObject json) {
        this.json = json;
        return this;
    }

    @Override
    public DeleteJsonBuilder build() {
        try {
            Request.Builder builder = this.builder.url(url);
            if (headers != null) {
                for (String key :
                        headers.keySet()) {
                    // Headers with null values are skipped, and because addHeader appends, calling
                    // build twice adds each header a second time to the shared builder.
                    if (headers.get(key) == null) continue;
                    builder.addHeader(key, headers.get(key));
                }
            }
            // If json was never set, the DELETE is sent without a JSON body.
            if (json == null) {
                builder.delete().build();
            } else {
                // The body is taken from json.toString() at build time, so changes made to the
                // JSONObject after build are not sent.
                RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON, json.toString());
                builder.delete(requestBody).build();
            }
        } catch (Exception e) {
            Log.e("okhttperror", "构建http请求失败：" + e.getMessage());
            e.printStackTrace();
        }
        return this;
    }
}

package com.caldanor.icity.ib.util;

import com.caldanor.icity.ib.http.GetBuilder;
import com.caldanor.icity.ib.http.OkHttpManager;

import org.json.JSONObject;

import java.util.Iterator;

import io.reactivex.Observable;

/**
 * GET requests whose parameters come as a JSON object, through OkHttpManager (its headers, token
 * refresh and forced logout).
 */
public class HttpUtil {

    private static HttpUtil instance;

    public static synchronized HttpUtil getInstance() {
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    /**
     * GET url with each member of params as a query parameter; the answer's body.
     */
    public Observable<String> get(String url, JSONObject params) {
        GetBuilder builder = OkHttpManager.get().url(url);
        if (params != null) {
            for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                String key = keys.next();
                builder.addParam(key, params.optString(key));
            }
        }
        return builder.build().execute();
    }
}

/*
 * Fetches to-do app lists and their items from the HTTP_SERVER_IP host with GET requests, as the
 * remote implementation of MyDoingDataSource. getTodoAppList builds its query string by hand from
 * a JSONObject so that the exact text can be signed into a Body-Sum header. getTodoAppItemList
 * instead hands its values to the builder's addParam and adds no signature. A single instance is
 * created lazily under the class lock.
 */
package com.caldanor.playwork.model.source.remote;

import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.http.OkHttpManager;
import com.caldanor.icity.ib.util.encryptUtil.EncryptUtil;
import com.caldanor.playwork.model.source.MyDoingDataSource;

import io.reactivex.Observable;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDoingRemoteDataSource implements MyDoingDataSource {

    private static MyDoingRemoteDataSource myDoingRemoteDataSource;

    public static MyDoingRemoteDataSource getInstance() {

        if (myDoingRemoteDataSource == null) {
            synchronized (MyDoingRemoteDataSource.class) {
                if (myDoingRemoteDataSource == null) {
                    myDoingRemoteDataSource = new MyDoingRemoteDataSource();
                }
            }
        }
        return myDoingRemoteDataSource;
    }

    // Joins the object's entries as key=value pairs separated by '&'
    private String buildGetRequestUrl(JSONObject jsonObject) {
        String uri = "";
        // Keys and values are joined as they stand, with no URL encoding. With the keys organId 5,
        // userId 9 and isPhone true, in that order, the result is organId=5&userId=9&isPhone=true.
        Iterator<String> iterator = jsonObject.keys();
        int index = 0;

        while (iterator.hasNext()) {
            String currentKey = iterator.next();
            String value = jsonObject.optString(currentKey);
            // The first pair gets no leading '&', so the result can follow '?' directly.
            if (index == 0) {
                uri = uri + currentKey + "=" + value;
            } else {
                uri = uri + "&" + currentKey + "=" + value;
            }
            index++;
        }

        // An object with no keys yields an empty string.
        return uri;
    }

    // MD5 over the query string, the stored device id, a salt and the current user id
    private String getParamSignature(String param) {
        String unqiue_id = SpHelper.getInstance().readStringPreference("unqiue_id");
        String MOOC_SECRET = "YOUR_SIGNATURE_SALT";
        String key = unqiue_id + MOOC_SECRET;
        return EncryptUtil.md5(param + key + LoginKVUtil.getInstance().getCurrentUser().id);
    }

    @Override
    public Observable<String> getTodoAppList(String userID, String organId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The boolean isPhone is put here and later read back through optString, where it
            // becomes the text true.
            jsonObject.put("organId", organId);
            jsonObject.put("userId", userID);
            jsonObject.put("isPhone", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = AppConfig.getInstance().HTTP_SERVER_IP + "notice/getTodoAppList";

        // The same body string is appended after '?' and passed to getParamSignature, so the
        // signed text matches the sent query exactly.
        String body = buildGetRequestUrl(jsonObject);

        url = url + "?" + body;

        return OkHttpManager.get().url(url).addHeader("Body-Sum", getParamSignature(body)).build().execute();
    }

    @Override
    public Observable<String> getTodoAppItemList(String userID, String appKey, String timePoint, String pageSize) {
        return OkHttpManager.get()
                .url(AppConfig.getInstance().HTTP_SERVER_IP + "notice/getTodoAppItemList")
                .addParam("userId", userID)
                .addParam("appKey", appKey)
                .addParam("timePoint", timePoint)
                .addParam("pageSize", pageSize)
                .build().execute();
    }

    @Override
    public Observable<String> hideTodoApp(String userID, String organId, String appKey, String appName) {
        return null;
    }
}

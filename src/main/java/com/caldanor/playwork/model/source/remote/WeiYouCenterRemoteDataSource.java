/*
 * Builds and sends the message center's list, search, mark-read and delete requests, each
 * returning an Observable of the raw response string. Every method first fills a JSONObject with
 * its parameters and adds isPhone=true. The two list methods turn that object into a query string
 * and send a GET request. The search, read and delete methods post the JSON instead. Each request
 * carries a Body-Sum header from getParamSignature, computed over the query string or over
 * jsonObject.toString(). One lazily created instance is shared through getInstance.
 */
package com.caldanor.playwork.model.source.remote;

import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.http.OkHttpManager;
import com.caldanor.icity.ib.util.encryptUtil.EncryptUtil;

import io.reactivex.Observable;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * 唯由中心相关的后台接口调用
 */
public class WeiYouCenterRemoteDataSource {

    /**
     * volatile makes a thread that reads this outside the lock see a fully constructed instance.
     */
    private static volatile WeiYouCenterRemoteDataSource weiYouCenterRemoteDataSource;

    public static WeiYouCenterRemoteDataSource getInstance() {
        if (weiYouCenterRemoteDataSource == null) {
            synchronized (WeiYouCenterRemoteDataSource.class) {
                // Checked again under the lock so that two threads that both saw null still create
                // only one instance.
                if (weiYouCenterRemoteDataSource == null)
                    weiYouCenterRemoteDataSource = new WeiYouCenterRemoteDataSource();
            }
        }
        return weiYouCenterRemoteDataSource;
    }

    /**
     * 获取唯由中心消息列表
     */
    public Observable<String> getWeiYouCenterList(String url, String type, String userId, String pageSize, String time, String updateType) {
        // If a put throws, the trace is printed and the request is still sent with whatever fields
        // were added before the failure.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("userId", userId);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("time", time);
            jsonObject.put("isPhone", true);
            jsonObject.put("updateType", updateType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For example, type "1" and userId "u" give a string such as "type=1&userId=u&…", with
        // pairs in the object's key iteration order.
        String param = buildGetRequestUrl(jsonObject);
        url += ("?" + param);
        // The header is signed over the same param string that was appended to the URL, so
        // signature and query always describe identical text.
        return OkHttpManager.get()
                .url(url)
                .addHeader("Body-Sum", getParamSignature(param))
                .build().execute();
    }

    /**
     * 根据taskId/groupId获取唯由中心消息列表
     */
    public Observable<String> getWeiYouCenterListById(String url, String type, String userId, String taskId, String groupId, String pageSize, String time, String updateType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("userId", userId);
            // A blank taskId or groupId is left out of the request entirely rather than sent as an
            // empty value, so only the given filters reach the server.
            if (!StringUtils.isBlank(taskId)) {
                jsonObject.put("taskId", taskId);
            }

            if (!StringUtils.isBlank(groupId)) {
                jsonObject.put("groupId", groupId);
            }
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("time", time);
            jsonObject.put("updateType", updateType);
            jsonObject.put("isPhone", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String param = buildGetRequestUrl(jsonObject);
        url += ("?" + param);
        LogUtils.YfcDebug("获取数据：" + url);
        return OkHttpManager.get()
                .url(url)
                .addHeader("Body-Sum", getParamSignature(param))
                .build().execute();
    }

    /**
     * 搜索唯由中心消息列表
     */
    public Observable<String> searchWeiYouCenterList(String url, String type, String title, String userId, String taskId, String groupId, String pageSize) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("type", type);
            jsonObject.put("title", title);

            if (!StringUtils.isBlank(taskId)) {
                jsonObject.put("taskId", taskId);
            }

            if (!StringUtils.isBlank(groupId)) {
                jsonObject.put("groupId", groupId);
            }
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("isPhone", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike the list calls this one posts, so the signature covers jsonObject.toString()
        // instead of a query string.
        return OkHttpManager.postJson()
                .json(jsonObject)
                .url(url)
                .addHeader("Body-Sum", getParamSignature(jsonObject.toString()))
                .build().execute();
    }

    /**
     * 发送消息已读
     */
    public Observable<String> sendWeiYouCenterRead(String url, String userId, String mailId, String groupId, String taskId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            if (!StringUtils.isBlank(taskId)) {
                jsonObject.put("taskId", taskId);
            }

            if (!StringUtils.isBlank(groupId)) {
                jsonObject.put("groupId", groupId);
            }
            jsonObject.put("mailId", mailId);
            jsonObject.put("isPhone", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return OkHttpManager.postJson()
                .json(jsonObject)
                .url(url)
                .addHeader("Body-Sum", getParamSignature(jsonObject.toString()))
                .build().execute();
    }

    /**
     * 删除当前用户的一条消息
     */
    public Observable<String> deleteSmall(String url, String mailId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The userId comes from the logged-in user rather than from a parameter, so deletion
            // always applies to the current user.
            jsonObject.put("userId", LoginKVUtil.getInstance().getCurrentUser().id);
            jsonObject.put("mailId", mailId);
            jsonObject.put("isPhone", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return OkHttpManager.postJson()
                .json(jsonObject)
                .url(url)
                .addHeader("Body-Sum", getParamSignature(jsonObject.toString()))
                .build().execute();
    }

    /**
     * 计算提交数据的请求签名
     */
    private String getParamSignature(String body) {
        // The stored "unqiue_id" preference is read here and a fixed suffix is appended to it.
        String unqiueId = SpHelper.getInstance().readStringPreference("unqiue_id") + "_!@#$%^_";
        // The signed text is the body, then the stored id and suffix, then the current user id.
        // Reordering these parts changes the resulting hash.
        String bodyParam = body + unqiueId + LoginKVUtil.getInstance().getCurrentUser().id;
        return EncryptUtil.md5(bodyParam);
    }

    /**
     * Joins the object's entries as key=value pairs separated by "&", following the key iteration
     * order. pos marks the first pair so that no leading "&" is written. An empty object yields
     * "", which leaves the caller's URL ending in a bare "?".
     */
    private String buildGetRequestUrl(JSONObject jsonObject) {
        Iterator<String> keys = jsonObject.keys();
        String requestUrl = "";
        int pos = 0;
        while (keys.hasNext()) {
            String key = keys.next();
            // optString renders non-string values as text, so isPhone becomes "true".
            String value = jsonObject.optString(key);
            if (pos == 0) {
                requestUrl += key + "=" + value;
            } else {
                requestUrl += ("&" + key + "=" + value);
            }
            pos++;
        }
        return requestUrl;
    }
}

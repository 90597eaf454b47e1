/*
 * Builds the supervision service's HTTP calls through OkHttpManager and hands back the
 * Observable<String> that each request's execute returns. The two list lookups are GETs carrying
 * userId and taskId as query parameters, while the task-info request and the two save calls post a
 * JSON body built with org.json. Every URL is the AppConfig server base joined to a path under
 * supervise/, and the base is read fresh on each call. A single shared instance comes from
 * getInstance.
 */
package com.caldanor.playwork.supervise.model;

import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.http.OkHttpManager;

import io.reactivex.Observable;

import org.json.JSONObject;

public class SuperviseRemoteDateSource {
    private static SuperviseRemoteDateSource instance;

    /**
     * Created on the first call and reused on every later one.
     */
    public static SuperviseRemoteDateSource getInstance() {
        if (instance == null) {
            instance = new SuperviseRemoteDateSource();
        }
        return instance;
    }

    /**
     * 获取督办任务信息
     */
    public Observable<String> getSuperviseTaskInfo(String taskId, String userId) {
        JSONObject obj = new JSONObject();
        // A JSONException from put is only printed, so the request still goes out with whatever
        // keys were added before it.
        try {
            obj.put("userId", userId);
            obj.put("taskId", taskId);

        } catch (Exception e) {
            e.printStackTrace();
        }


        return OkHttpManager
                .postJson()
                .json(obj)
                .url(AppConfig.getInstance().HTTP_SERVER_IP + "supervise/getSuperviseTaskInfo")
                .build()
                .execute();
    }



    /**
     * 获取反馈列表
     */
    public Observable<String> getSuperviseFeedbackList(String taskId, String userId) {
        // Sends the same userId and taskId as getSuperviseTaskInfo, but as query parameters rather
        // than a JSON body.
        return OkHttpManager
                .get()
                .addParam("userId", userId)
                .addParam("taskId", taskId)
                .url(AppConfig.getInstance().HTTP_SERVER_IP + "supervise/getSuperviseFeedbackList")
                .build()
                .execute();
    }

    /**
     * 增加反馈信息
     */
    public Observable<String> saveSuperviseFeedback(String taskId, String userId
            , String superviseItemId
            , String speed, String status, String progress, String step) {
        // All seven arguments go out as JSON string values under their own names and none is
        // checked here; a null argument leaves its key out, since org.json put removes the key for
        // a null value.
        JSONObject obj = new JSONObject();

        try {
            obj.put("userId", userId);
            obj.put("taskId", taskId);
            obj.put("superviseItemId", superviseItemId);
            obj.put("speed", speed);
            obj.put("status", status);

            obj.put("progress", progress);
            obj.put("step", step);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return OkHttpManager
                .postJson()
                .json(obj)
                .url(AppConfig.getInstance().HTTP_SERVER_IP + "supervise/saveSuperviseFeedback")
                .build()
                .execute();
    }

    /**
     * 获取催办列表
     */
    public Observable<String> getSuperviseUrgeList(String taskId, String userId) {
        return OkHttpManager
                .get()
                .addParam("userId", userId)
                .addParam("taskId", taskId)
                .url(AppConfig.getInstance().HTTP_SERVER_IP + "supervise/getSuperviseUrgeList")
                .build()
                .execute();
    }

    /**
     * 增加催办信息
     */
    public Observable<String> saveSuperviseUrge(String taskId, String userId
            , String person, String method, String content, String superviseItemId) {
        // The urge body carries superviseItemId plus who was urged, how, and with what text,
        // alongside userId and taskId.
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", userId);
            obj.put("taskId", taskId);
            obj.put("superviseItemId", superviseItemId);
            obj.put("person", person);
            obj.put("method", method);

            obj.put("content", content);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return OkHttpManager
                .postJson()
                .json(obj)
                .url(AppConfig.getInstance().HTTP_SERVER_IP + "supervise/saveSuperviseUrge")
                .build()
                .execute();
    }


}

/*
 * Holds one HTTP request as plain public fields: a method code, URL, OkHttp callback, JSON
 * parameters and request id. The constructor fills every field, and two checks compare the method
 * code with the GET and POST constants.
 */
package com.caldanor.playwork.model.common;

import okhttp3.Callback;

import org.json.JSONObject;

public class HttpRequest {
    private static final String TAG = "HttpRequest";
    //GET请求
    public static final int GET_TYPE = 1;
    //POST请求
    public static final int POST_TYPE = 2;

    public int type;//GET/POST
    public String url;//地址
    public Callback callback;//回调
    public JSONObject jsonParam;//请求的json参数
    public String requestId;//请求的id

    public HttpRequest(int type, String url, Callback callback, JSONObject jsonParam, String requestId){
        this.type = type;
        this.url = url;
        this.callback = callback;
        this.jsonParam = jsonParam;
        this.requestId = requestId;
    }

    /**
     * 判断是否是GET请求
     */
    public boolean isGetRequest(){
        // Any type other than 1 or 2 makes both checks return false.
        if (type== GET_TYPE){
            return true;
        }
        return false;
    }

    /**
     * 判断是否是POST请求
     */
    public boolean isPostRequest(){
        if (type==POST_TYPE){
            return true;
        }
        return false;
    }

}

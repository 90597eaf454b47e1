// Stand-in for the lzyzsd JsBridge Message (com.github.lzyzsd.jsbridge), which no registry serves: one bridge message and its JSON form as the page's bridge script reads and writes it.
package com.github.lzyzsd.jsbridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A call carries handlerName, data and, when it wants an answer, callbackId; an answer carries
 * responseId (the call's callbackId) and responseData.
 */
public class Message {

    private static final String CALLBACK_ID = "callbackId";
    private static final String RESPONSE_ID = "responseId";
    private static final String RESPONSE_DATA = "responseData";
    private static final String DATA = "data";
    private static final String HANDLER_NAME = "handlerName";

    private String callbackId;
    private String responseId;
    private String responseData;
    private String data;
    private String handlerName;

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    /** The JSON object the page's bridge script takes; fields left null are left out. */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt(CALLBACK_ID, callbackId);
            json.putOpt(DATA, data);
            json.putOpt(HANDLER_NAME, handlerName);
            json.putOpt(RESPONSE_DATA, responseData);
            json.putOpt(RESPONSE_ID, responseId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    /** One message from its JSON text; an unreadable text gives an empty message. */
    public static Message toObject(String jsonStr) {
        try {
            return fromJson(new JSONObject(jsonStr));
        } catch (JSONException e) {
            return new Message();
        }
    }

    /** The messages of a JSON array, as the page's queue is flushed; an unreadable text gives none. */
    public static List<Message> toArrayList(String jsonStr) {
        List<Message> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(jsonStr);
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            return list;
        }
        return list;
    }

    private static Message fromJson(JSONObject json) {
        Message m = new Message();
        m.setCallbackId(text(json, CALLBACK_ID));
        m.setResponseId(text(json, RESPONSE_ID));
        m.setResponseData(text(json, RESPONSE_DATA));
        m.setData(text(json, DATA));
        m.setHandlerName(text(json, HANDLER_NAME));
        return m;
    }

    /** A value that is itself an object or array is kept as its JSON text. */
    private static String text(JSONObject json, String key) {
        Object v = json.opt(key);
        return v == null || v == JSONObject.NULL ? null : v.toString();
    }
}

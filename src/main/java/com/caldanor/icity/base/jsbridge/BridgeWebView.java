package com.caldanor.icity.base.jsbridge;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A WebView that talks with its page through the bridge of assets/WebViewJavascriptBridge.js.
 * The page queues its messages and loads "yy://__QUEUE_MESSAGE__/"; the web view client then calls
 * flushMessageQueue, the page answers with "yy://return/_fetchQueue/[messages]", and
 * handlerReturnData hands each message to the handler registered under its handlerName. A handler's
 * answer, and every callHandler, goes to the page through WebViewJavascriptBridge._handleMessageFromNative;
 * messages sent before the first page has finished loading wait in the startup list.
 */
public class BridgeWebView extends WebView {

    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private List<JSONObject> startupMessage = new ArrayList<>();
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /**
     * Calls the page's handler handlerName with data; the page's answer goes to callBack.
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(() -> callHandler(handlerName, data, callBack));
            return;
        }
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callBack != null) {
                String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        queueMessage(message);
    }

    private void queueMessage(JSONObject message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(() -> queueMessage(message));
            return;
        }
        if (startupMessage != null) {
            startupMessage.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    void dispatchMessage(JSONObject message) {
        final String js = String.format(BridgeUtil.JS_HANDLE_MESSAGE_FROM_JAVA, BridgeUtil.escapeForJs(message.toString()));
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(js, null);
        } else {
            post(() -> evaluateJavascript(js, null));
        }
    }

    /**
     * Asks the page for its queued messages; they come back through handlerReturnData.
     */
    public void flushMessageQueue() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(this::flushMessageQueue);
            return;
        }
        responseCallbacks.put(BridgeUtil.FETCH_QUEUE, this::receiveMessages);
        evaluateJavascript(BridgeUtil.JS_FETCH_QUEUE_FROM_JAVA, null);
    }

    /**
     * Takes a "yy://return/<function>/<data>" URL that the page loaded (already URL-decoded) and
     * hands data to the callback waiting for that function.
     */
    public void handlerReturnData(String url) {
        CallBackFunction function = responseCallbacks.remove(BridgeUtil.getFunctionFromReturnUrl(url));
        if (function != null) {
            function.onCallBack(BridgeUtil.getDataFromReturnUrl(url));
        }
    }

    private void receiveMessages(String data) {
        JSONArray messages;
        try {
            messages = new JSONArray(data);
        } catch (JSONException e) {
            return;
        }
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.optJSONObject(i);
            if (message == null) {
                continue;
            }
            String responseId = message.optString("responseId");
            if (!TextUtils.isEmpty(responseId)) {
                CallBackFunction function = responseCallbacks.remove(responseId);
                if (function != null) {
                    function.onCallBack(message.optString("responseData"));
                }
                continue;
            }
            final String callbackId = message.optString("callbackId");
            CallBackFunction responseFunction = responseData -> {
                if (TextUtils.isEmpty(callbackId)) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", responseData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                queueMessage(response);
            };
            BridgeHandler handler = messageHandlers.get(message.optString("handlerName"));
            if (handler != null) {
                handler.handler(message.optString("data"), responseFunction);
            }
        }
    }

    List<JSONObject> getStartupMessage() {
        return startupMessage;
    }

    void setStartupMessage(List<JSONObject> startupMessage) {
        this.startupMessage = startupMessage;
    }
}

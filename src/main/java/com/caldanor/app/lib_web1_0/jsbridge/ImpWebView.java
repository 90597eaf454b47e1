package com.caldanor.app.lib_web1_0.jsbridge;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.caldanor.icity.base.jsbridge.BridgeUtil;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The web1 container's web view: the same page bridge as icity's BridgeWebView
 * (assets/WebViewJavascriptBridge.js) with the JsBridge library's handler types. Its client,
 * ImpWebViewClient, catches the "yy://" URLs and sends the startup messages when a page finishes.
 */
public class ImpWebView extends WebView {
    /** set once destroy() has run; the client then leaves the view alone */
    public boolean destroyed = false;

    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private List<Message> startupMessage = new ArrayList<>();
    private long uniqueId = 0;

    public ImpWebView(Context context) {
        super(context);
    }

    public ImpWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        Message message = new Message();
        message.setHandlerName(handlerName);
        message.setData(data);
        if (callBack != null) {
            String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
            responseCallbacks.put(callbackId, callBack);
            message.setCallbackId(callbackId);
        }
        queueMessage(message);
    }

    private void queueMessage(Message message) {
        if (startupMessage != null) {
            startupMessage.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    public void dispatchMessage(Message message) {
        final String js = String.format(BridgeUtil.JS_HANDLE_MESSAGE_FROM_JAVA, BridgeUtil.escapeForJs(message.toJson()));
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(js, null);
        } else {
            post(() -> evaluateJavascript(js, null));
        }
    }

    public void flushMessageQueue() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(this::flushMessageQueue);
            return;
        }
        responseCallbacks.put(BridgeUtil.FETCH_QUEUE, this::receiveMessages);
        evaluateJavascript(BridgeUtil.JS_FETCH_QUEUE_FROM_JAVA, null);
    }

    public void handlerReturnData(String url) {
        CallBackFunction function = responseCallbacks.remove(BridgeUtil.getFunctionFromReturnUrl(url));
        if (function != null) {
            function.onCallBack(BridgeUtil.getDataFromReturnUrl(url));
        }
    }

    private void receiveMessages(String data) {
        for (Message message : Message.toArrayList(data)) {
            String responseId = message.getResponseId();
            if (!TextUtils.isEmpty(responseId)) {
                CallBackFunction function = responseCallbacks.remove(responseId);
                if (function != null) {
                    function.onCallBack(message.getResponseData());
                }
                continue;
            }
            final String callbackId = message.getCallbackId();
            CallBackFunction responseFunction = responseData -> {
                if (TextUtils.isEmpty(callbackId)) {
                    return;
                }
                Message response = new Message();
                response.setResponseId(callbackId);
                response.setResponseData(responseData);
                queueMessage(response);
            };
            BridgeHandler handler = messageHandlers.get(message.getHandlerName());
            if (handler != null) {
                handler.handler(message.getData(), responseFunction);
            }
        }
    }

    public List<Message> getStartupMessage() {
        return startupMessage;
    }

    public void setStartupMessage(List<Message> startupMessage) {
        this.startupMessage = startupMessage;
    }

    @Override
    public void destroy() {
        destroyed = true;
        super.destroy();
    }
}

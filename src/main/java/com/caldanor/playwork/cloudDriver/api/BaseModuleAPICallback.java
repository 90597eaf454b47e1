/*
 * Adapts xUtils string callbacks into two abstract hooks, callbackSuccess and callbackFail, which
 * subclasses implement. onError maps transport errors to a message and a code. onSuccess inspects
 * the response body for an errorCode field and routes it to one hook or the other. The url given
 * to the constructor is used only in debug logging.
 */
package com.caldanor.playwork.cloudDriver.api;

import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StringUtils;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

public abstract class BaseModuleAPICallback implements Callback.CommonCallback<String> {

    /**
     * Read only by the debug log lines in onError and onSuccess.
     */
    private String url;

    public BaseModuleAPICallback(String url) {
        this.url = url;
    }

    /**
     * 请求成功
     *
     * @param result 结果
     */
    public abstract void callbackSuccess(String result);

    /**
     * 请求失败
     *
     * @param errorMsg  错误信息
     * @param errorCode 错误码
     */
    public abstract void callbackFail(String errorMsg, int errorCode);

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Stays -1 for any exception other than a timeout, an unknown host or an HTTP error.
        int errorCode = -1;
        String errorMsg = "";
        try {
            if (ex instanceof TimeoutException || ex instanceof SocketTimeoutException) {
                errorMsg = "网络请求超时，请重试";
                errorCode = 1001;
            } else if (ex instanceof UnknownHostException) {
                errorMsg = "网络请求超时，请重试";
                errorCode = 1003;
            } else if (ex instanceof HttpException) {
                HttpException httpEx = (HttpException) ex;
                errorMsg = httpEx.getResult();
                errorCode = httpEx.getCode();
            } else {
                errorMsg = ex.toString();
            }
            // Ensures callbackFail never gets a blank message, for example from an HttpException
            // with an empty result.
            if (StringUtils.isBlank(errorMsg)) {
                errorMsg = "未知错误";
            }
            LogUtils.debug("HttpUtil", "url=" + url);
            LogUtils.debug("HttpUtil", "result=" + errorMsg);
            callbackFail(errorMsg, errorCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onSuccess(String result) {
        // A null body becomes empty so that logging and parsing get a non-null string.
        if (result == null) {
            result = "";
        }
        LogUtils.debug("HttpUtil", "url=" + url);
        LogUtils.debug("HttpUtil", "result=" + result);
        try {
            JSONObject jsonObject = JSONUtils.getJSONObject(result);
            // A body without an errorCode key counts as success and is passed on as is.
            if (jsonObject.has("errorCode")) {
                String errorCode = JSONUtils.getString(jsonObject, "errorCode", "");
                String errorMsg = JSONUtils.getString(jsonObject, "errorMsg", "");
                boolean flag = true;
                // Succeeds only when errorCode is non-empty and every character is '0'. For
                // example, "0" and "000" succeed, while "200" and "" fail with code -1.
                if (errorCode.length() > 0) {
                    for (int i = 0; i < errorCode.length(); i++) {
                        char chari = errorCode.charAt(i);
                        if (chari != '0') {
                            flag = false;
                            break;
                        }
                    }
                    if (flag) {
                        callbackSuccess(result);
                    } else {
                        callbackFail(errorMsg, -1);
                    }

                } else {
                    callbackFail(errorMsg, -1);
                }
            } else {
                callbackSuccess(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing is done on completion or on cancellation.
     */
    @Override
    public void onFinished() {
        //完成
    }
}

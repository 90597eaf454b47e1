/*
 * Turns xUtils byte-array request callbacks into two abstract hooks: callbackSuccess receives the
 * response bytes, and callbackFail receives a message and a numeric code. Both paths log the
 * request URL and result text. An exception thrown by either hook is caught and printed, not
 * passed on.
 */
package com.caldanor.playwork.webex.api;

import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StringUtils;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

public abstract class BaseModuleAPICallback implements Callback.CommonCallback<byte[]> {

    private String url;
    private long requestTime;

    public BaseModuleAPICallback(String url) {
        this.url = url;
        this.requestTime = System.currentTimeMillis();
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        try {
            String result = null;
            // -1 stays as the code for failures of no listed type, so an IOException, for example,
            // reaches callbackFail with its toString text and -1.
            int resultCode = -1;
            if (throwable instanceof TimeoutException ||
                    throwable instanceof SocketTimeoutException) {
                result = "time out";
                resultCode = 1001;
            } else if (throwable instanceof UnknownHostException) {
                result = "time out";
                resultCode = 1003;
            } else if (throwable instanceof HttpException) {
                HttpException exception = (HttpException) throwable;
                result = exception.getResult();
                resultCode = exception.getCode();
            } else {
                result = throwable.toString();
            }
            // A blank result, such as an HttpException with no body, is replaced with a fixed
            // fallback message before being passed on.
            if (StringUtils.isBlank(result)) {
                result = "未知错误";
            }
            LogUtils.debug("HttpUtil", "url=" + url);
            LogUtils.debug("HttpUtil", "result=" + result);
            callbackFail(result, resultCode);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public abstract void callbackFail(String result, int resultCode);

    @Override
    public void onCancelled(Callback.CancelledException e) {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onSuccess(byte[] bytes) {
        LogUtils.debug("HttpUtil", "url="+url);
        // A null body becomes an empty array, so the log line and callbackSuccess get an array
        // rather than null.
        if (bytes == null) {
            bytes = "".getBytes();
        }
        LogUtils.debug("HttpUtil", "result="+new String(bytes));
        try {
            callbackSuccess(bytes);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public abstract void callbackSuccess(byte[] bytes);
}

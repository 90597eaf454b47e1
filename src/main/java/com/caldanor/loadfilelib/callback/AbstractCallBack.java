/*
 * Filters responses before a subclass parses them. A non-2xx status goes to onFailure with the
 * code in the message, a canceled call goes to onFailure as Canceled, and anything else goes to
 * parser. mHandler is bound to the main looper, and post either queues work there or runs it on
 * the calling thread.
 */
package com.caldanor.loadfilelib.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 抽象消息处理类
 */

public abstract class AbstractCallBack<T> implements ICallBack {

    protected Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onResponse(Call call, Response response, boolean isSuccess) throws Exception {
        int respondCode = response.code();
        if (!response.isSuccessful()) {
            onFailure(call, new IOException("request is failed, respondCode is : " + respondCode));
            return;
        }
        // 如果被取消了，按失败处理，不再解析
        if (call.isCanceled()) {
            onFailure(call, new IOException("Canceled"));
            return;
        }
        parser(call, response, isSuccess);
    }

    protected void post(Runnable runnable, boolean onUiThread) {
        if (onUiThread) {
            mHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    protected abstract T parser(Call call, Response response, boolean isSuccess) throws IOException;


}

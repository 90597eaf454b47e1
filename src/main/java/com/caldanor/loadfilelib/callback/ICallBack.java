package com.caldanor.loadfilelib.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 请求结果回调
 */
public interface ICallBack {
    /**
     * 请求失败的回调
     *
     * @param call
     * @param e
     */
    void onFailure(Call call, Exception e);

    /**
     * 收到响应的回调
     *
     * @param call
     * @param response
     * @param isSuccess
     * @throws Exception
     */
    void onResponse(Call call, Response response, boolean isSuccess) throws Exception;
}

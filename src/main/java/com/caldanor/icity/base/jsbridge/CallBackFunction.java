package com.caldanor.icity.base.jsbridge;

/**
 * The answer to one page message: onCallBack sends data back to the page's callback.
 */
public interface CallBackFunction {

    void onCallBack(String data);
}

// Stand-in for the lzyzsd JsBridge CallBackFunction (com.github.lzyzsd.jsbridge), which no registry serves: the answer to one bridge call.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}

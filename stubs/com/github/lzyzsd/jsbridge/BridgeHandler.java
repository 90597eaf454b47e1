// Stand-in for the lzyzsd JsBridge BridgeHandler (com.github.lzyzsd.jsbridge), which no registry serves: native handler of a call from the page.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}

package com.caldanor.icity.base.jsbridge;

/**
 * Native handler registered on a BridgeWebView under a name the page calls.
 */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}

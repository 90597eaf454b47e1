package com.caldanor.icity.base.jsbridge;

/**
 * One link of the chain that handles the messages a page sends to native code (bridge to native).
 * A link that handles a message returns a manager from findMessage; otherwise the message goes on
 * to the next link, and noDeal answers at the end of the chain.
 */
public abstract class BaseB2NManager {

    private final BaseB2NManager next;

    public BaseB2NManager(BaseB2NManager next) {
        this.next = next;
    }

    public BaseB2NManager dispatchMessage(int level, String msg, CallBackFunction callBackFunction, BridgeWebView webView) throws MessageNotDealException {
        BaseB2NManager dealt = findMessage(level, msg, callBackFunction, webView);
        if (dealt != null) {
            return dealt;
        }
        if (next != null) {
            return next.dispatchMessage(level, msg, callBackFunction, webView);
        }
        return noDeal(level, callBackFunction);
    }

    public abstract BaseB2NManager findMessage(int level, String msg, CallBackFunction callBackFunction, BridgeWebView webView);

    public abstract BaseB2NManager noDeal(int level, CallBackFunction callBackFunction);
}

package com.caldanor.icity.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.caldanor.icity.base.jsbridge.BridgeWebView;
import com.caldanor.icity.base.jsbridge.IBridge2Native;
import com.caldanor.icity.share.OnSharedListener;

/**
 * A bridge web view that a container hosts: it takes the page's calls to native code
 * (IBridge2Native), sends native data to the page (IBridge2Web) and hears share results.
 */
public abstract class AbstractBridgeWebView extends BridgeWebView implements IBridge2Native, IBridge2Web, OnSharedListener {

    public AbstractBridgeWebView(Context context) {
        super(context);
    }

    public AbstractBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractBridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Registers the handler that takes the page's "bridgeToNative" calls.
     */
    public abstract void registerBridge2Native();

    /**
     * Answers the page's pending bridge call with data.
     */
    public abstract void executeCallback(String data);

    public abstract WebView getWebview();
}

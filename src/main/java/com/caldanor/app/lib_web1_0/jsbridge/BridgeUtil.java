package com.caldanor.app.lib_web1_0.jsbridge;

import android.webkit.WebView;

/**
 * Bridge scripts of the web1 container; the page side is the app's assets/WebViewJavascriptBridge.js.
 */
public class BridgeUtil {

    public static void webViewLoadLocalJs(WebView view, String path) {
        com.caldanor.icity.base.jsbridge.BridgeUtil.webViewLoadLocalJs(view, path);
    }
}

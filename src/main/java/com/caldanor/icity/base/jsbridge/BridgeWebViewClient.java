package com.caldanor.icity.base.jsbridge;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import org.json.JSONObject;

/**
 * Web view client of a BridgeWebView: catches the bridge's "yy://" URLs, and when a page has
 * finished loading injects the page side of the bridge and sends the messages that waited for it.
 */
public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleBridgeUrl(url) || super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return handleBridgeUrl(request.getUrl().toString()) || super.shouldOverrideUrlLoading(view, request);
    }

    private boolean handleBridgeUrl(String url) {
        if (url == null || !url.startsWith(BridgeUtil.YY_OVERRIDE_SCHEMA)) {
            return false;
        }
        try {
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (url.startsWith(BridgeUtil.YY_RETURN_DATA)) {
            webView.handlerReturnData(url);
        } else {
            webView.flushMessageQueue();
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        BridgeUtil.webViewLoadLocalJs(view, BridgeUtil.TO_LOAD_JS);
        List<JSONObject> startupMessage = webView.getStartupMessage();
        if (startupMessage != null) {
            webView.setStartupMessage(null);
            for (JSONObject message : startupMessage) {
                webView.dispatchMessage(message);
            }
        }
    }
}

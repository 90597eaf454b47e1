package com.caldanor.icity.web;

import android.net.Uri;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Plays the page's side of the JS bridge (assets/WebViewJavascriptBridge.js) for a bridge web
 * view under Robolectric, where no script runs: a call goes through the web view client as the
 * page's URLs ("yy://__QUEUE_MESSAGE__/", then the fetched queue), and the app's messages to the
 * page are read from the scripts it evaluates. Tests that use it run with
 * {@code @Config(shadows = BridgePage.Scripts.class)}.
 */
public final class BridgePage {
    private static final String FROM_NATIVE = "WebViewJavascriptBridge._handleMessageFromNative('";

    /** Keeps every script a web view evaluates. */
    @Implements(WebView.class)
    public static class Scripts extends ShadowWebView {
        static final List<String> EVALUATED = Collections.synchronizedList(new ArrayList<>());

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            EVALUATED.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    private final WebView webView;
    private int nextId;

    public BridgePage(WebView webView) {
        this.webView = webView;
        Scripts.EVALUATED.clear();
    }

    public WebView webView() {
        return webView;
    }

    /** The page has loaded, as the web view tells its client. */
    public BridgePage loaded() {
        client().onPageFinished(webView, webView.getUrl());
        return this;
    }

    /** Calls the app's handler as WebViewJavascriptBridge.callHandler does; gives the callback id. */
    public String call(String handlerName, String data) {
        String id = "cb_" + (++nextId) + "_page";
        try {
            JSONArray queue = new JSONArray().put(new JSONObject().put("handlerName", handlerName).put("data", data).put("callbackId", id));
            client().shouldOverrideUrlLoading(webView, request("yy://__QUEUE_MESSAGE__/"));
            client().shouldOverrideUrlLoading(webView, request("yy://return/_fetchQueue/"
                    + URLEncoder.encode(queue.toString(), "UTF-8").replace("+", "%20")));
        } catch (JSONException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return id;
    }

    /** The page loads url, as a link or a redirect does; true when the app keeps it from loading. */
    public boolean navigate(String url) {
        return client().shouldOverrideUrlLoading(webView, request(url));
    }

    /** Calls "bridgeToNative" with the message and waits for the app's answer. */
    public JSONObject ask(String message) {
        return answer(call("bridgeToNative", message), 10_000);
    }

    /** The app's answer to a call (its responseData as JSON), waiting up to timeoutMs. */
    public JSONObject answer(String callbackId, long timeoutMs) {
        waitFor(() -> responseData(callbackId) != null, timeoutMs);
        String data = responseData(callbackId);
        if (data == null) {
            throw new AssertionError("no answer to " + callbackId + " in " + messages());
        }
        try {
            return new JSONObject(data);
        } catch (JSONException e) {
            throw new AssertionError("answer is no JSON object: " + data);
        }
    }

    /** Whether the app answered the call at all (so far). */
    public boolean answered(String callbackId) {
        return responseData(callbackId) != null;
    }

    /** The data the app sent to the page's handler, in order. */
    public List<String> sentTo(String handlerName) {
        List<String> sent = new ArrayList<>();
        for (JSONObject message : messages()) {
            if (handlerName.equals(message.optString("handlerName"))) {
                sent.add(message.optString("data"));
            }
        }
        return sent;
    }

    private String responseData(String callbackId) {
        for (JSONObject message : messages()) {
            if (callbackId.equals(message.optString("responseId"))) {
                return message.optString("responseData");
            }
        }
        return null;
    }

    /** Every script the web view evaluated. */
    public List<String> scripts() {
        return new ArrayList<>(Scripts.EVALUATED);
    }

    /** The app's messages to the page, decoded from the evaluated scripts. */
    public List<JSONObject> messages() {
        List<JSONObject> messages = new ArrayList<>();
        for (String script : new ArrayList<>(Scripts.EVALUATED)) {
            if (script.startsWith(FROM_NATIVE)) {
                String literal = script.substring(FROM_NATIVE.length(), script.lastIndexOf("');"));
                try {
                    messages.add(new JSONObject(unescape(literal)));
                } catch (JSONException e) {
                    throw new AssertionError("not a message: " + script);
                }
            }
        }
        return messages;
    }

    private static String unescape(String literal) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < literal.length(); i++) {
            char c = literal.charAt(i);
            if (c == '\\' && i + 1 < literal.length()) {
                char n = literal.charAt(++i);
                if (n == 'n') {
                    sb.append('\n');
                } else if (n == 'r') {
                    sb.append('\r');
                } else if (n == 'u') {
                    sb.append((char) Integer.parseInt(literal.substring(i + 1, i + 5), 16));
                    i += 4;
                } else {
                    sb.append(n);
                }
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private WebViewClient client() {
        return Shadows.shadowOf(webView).getWebViewClient();
    }

    static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return false;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    /** Idles the main looper until the condition holds or the time is up. */
    public static void waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}

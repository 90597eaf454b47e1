package com.caldanor.icity.base.jsbridge;

import android.content.Context;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * The URLs and scripts of the bridge protocol that assets/WebViewJavascriptBridge.js speaks.
 */
public class BridgeUtil {
    public static final String YY_OVERRIDE_SCHEMA = "yy://";
    public static final String YY_RETURN_DATA = YY_OVERRIDE_SCHEMA + "return/";
    public static final String FETCH_QUEUE = "_fetchQueue";
    public static final String JS_HANDLE_MESSAGE_FROM_JAVA = "WebViewJavascriptBridge._handleMessageFromNative('%s');";
    public static final String JS_FETCH_QUEUE_FROM_JAVA = "WebViewJavascriptBridge._fetchQueue();";
    public static final String TO_LOAD_JS = "WebViewJavascriptBridge.js";

    /**
     * "yy://return/_fetchQueue/[...]" gives "_fetchQueue".
     */
    public static String getFunctionFromReturnUrl(String url) {
        String rest = url.substring(YY_RETURN_DATA.length());
        int slash = rest.indexOf('/');
        return slash < 0 ? rest : rest.substring(0, slash);
    }

    /**
     * "yy://return/_fetchQueue/[...]" gives "[...]"; a URL without data gives "".
     */
    public static String getDataFromReturnUrl(String url) {
        String rest = url.substring(YY_RETURN_DATA.length());
        int slash = rest.indexOf('/');
        return slash < 0 ? "" : rest.substring(slash + 1);
    }

    /**
     * Makes a JSON text safe inside the single-quoted script literal of JS_HANDLE_MESSAGE_FROM_JAVA.
     */
    public static String escapeForJs(String json) {
        StringBuilder sb = new StringBuilder(json.length() + 16);
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Runs a script from the app's assets in the page; a missing asset runs nothing.
     */
    public static void webViewLoadLocalJs(WebView view, String path) {
        String js = assetFile2Str(view.getContext(), path);
        if (js != null) {
            view.evaluateJavascript(js, null);
        }
    }

    private static String assetFile2Str(Context context, String path) {
        try (InputStream in = context.getAssets().open(path);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
            return sb.toString();
        } catch (IOException e) {
            return null;
        }
    }
}

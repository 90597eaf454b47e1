package com.caldanor.app.lib_web1_0.jsbridge;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.http.LoginRemoteDataSource;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ImpWebViewClient extends WebViewClient {

    /**
     * Created with the no-argument Handler constructor, so it uses the looper of the thread that
     * builds this client; message 1 reloads myWebView.
     */
    private Handler mHandler = null;
    /**
     * Posts message 1 to mHandler; it is nulled the first time a page finishes, errors or is
     * overridden, which turns the delayed reload off for good.
     */
    private Runnable runnable = null;
    /**
     * The view given at construction; bridge calls such as callHandler, handlerReturnData and
     * flushMessageQueue go to it, while the page callbacks use the WebView they are passed.
     */
    private ImpWebView webView;
    private ImpCallBackInterface impCallBackInterface;
    /**
     * URL of the page most recently started; the request-based onReceivedError reports an error
     * only for a main-frame request with exactly this URL.
     */
    private String url = "";
    /**
     * When true, the next history update clears the WebView's back stack and resets this flag.
     */
    private boolean isLogin = false;
    /**
     * Makes the older-API payment workaround load its script page only once per client.
     */
    boolean firstVisitWXH5PayUrl = true;
    /**
     * Used as the Referer header and as the base URL for requests to the payment host matched in
     * both override paths.
     */
    private String referer = "https://travel.example";

    /**
     * Both the handler and the runnable must exist before any page starts, because onPageStarted
     * posts the runnable through mHandler.
     */
    public ImpWebViewClient(ImpWebView webView, ImpCallBackInterface impCallBackInterface) {
        this.impCallBackInterface = impCallBackInterface;
        this.webView = webView;
        handMessage();
        initRunnable();
    }

    private void handMessage() {
        // Message 1 reloads myWebView; the runnable is posted only from onPageStarted after
        // myWebView is assigned there.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        myWebView.reload();
                        break;
                }
            }
        };
    }

    private void initRunnable() {
        runnable = new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1);
            }
        };
    }


    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
        // Recorded so the error callback can tell whether a failing request is the page that is
        // loading.
        url = s;
        // myWebView must be set before the reload can fire; the 2-second reload is armed only for
        // the hard-coded http prefix and only while runnable still exists.
        myWebView = (ImpWebView) webView;
        // Reload the page if it has not finished loading within 2 seconds
        if ((runnable != null) && (s.startsWith("http://expense.corp.example")))
            mHandler.postDelayed(runnable, 2000);
    }

    public void onPageFinished(WebView webView, String s) {
        // Cleared first, so a page with no usable cookie leaves an empty stored value instead of
        // the previous page's cookie.
        SpHelper.getInstance().writeToPreferences("web_cookie", "");

        // Finishing any page cancels the pending reload and drops the runnable permanently.
        if (runnable != null) {
            mHandler.removeCallbacks(runnable);
            runnable = null;
        }
        if (impCallBackInterface != null) {
            impCallBackInterface.onInitWebViewGoBackOrClose();
        }
        ImpWebView myWebView = (ImpWebView) webView;
        // For a destroyed view everything after the go-back/close callback is skipped, including
        // bridge injection and startup messages.
        if (myWebView.destroyed) return;
        myWebView.setVisibility(View.VISIBLE);
        impCallBackInterface.onLoadingDlgDimiss();
        // Both branches run the same script, which passes the html element's innerHTML to
        // window.getContent.onGetHtmlContent; evaluateJavascript needs API 19 and its result is
        // ignored, and older versions use a javascript: URL instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            myWebView.evaluateJavascript("javascript:window.getContent.onGetHtmlContent(document.getElementsByTagName('html')[0].innerHTML);", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String html) {
                }
            });
        } else {
            myWebView.loadUrl("javascript:window.getContent.onGetHtmlContent(document.getElementsByTagName('html')[0].innerHTML);");
        }
        // The cookie for the finished URL is stored only when it is not blank and not the literal
        // text "null".
        String cookie = CookieManager.getInstance().getCookie(s);
        if (!StringUtils.isBlank(cookie) && !cookie.equals("null")) {
            SpHelper.getInstance().writeToPreferences("web_cookie", cookie);
        }
        CookieSyncManager.getInstance().sync();

        // Injected on every finish; startup messages queued on the view are dispatched after it,
        // then the queue is set to null so each is sent only once.
        BridgeUtil.webViewLoadLocalJs(webView, "WebViewJavascriptBridge.js");

        List<com.github.lzyzsd.jsbridge.Message> startupMessages = myWebView.getStartupMessage();
        if (startupMessages != null) {
            for (com.github.lzyzsd.jsbridge.Message m : startupMessages) {
                myWebView.dispatchMessage(m);
            }
            myWebView.setStartupMessage(null);
        }

        // Runs on every page finish, so each loaded page gets the token message.
        sendCommon();
    }


    /**
     * Builds an object with type "common", an empty reqid, the current login token and data
     * {"version":"4.3.1"}, then sends its string form over the bridge; a JSON failure is only
     * printed.
     */
    private void sendCommon() {
        JSONObject messageJSONObject = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.put("version", "4.3.1");
            messageJSONObject.put("type", "common");
            messageJSONObject.put("reqid", "");
            messageJSONObject.put("token", LoginKVUtil.getToken());
            messageJSONObject.put("data", data);
            sendData(messageJSONObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Calls the page-side handler named bridgeToWeb on the construction-time view; the page's
     * reply is ignored.
     */
    private void sendData(String data) {
        webView.callHandler("bridgeToWeb", data,
                new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                    }
                });
    }

    public void onReceivedError(WebView webView, int i, String s, String url) {
        //6.0以后新方法拦截处理了，这个废弃方法就不需要了
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) return;

        // Below API 23, any error cancels the delayed reload and shows the failure layout with the
        // failing URL and the error description.
        if (runnable != null) {
            mHandler.removeCallbacks(runnable);
            runnable = null;
        }
        if (impCallBackInterface != null) {
            impCallBackInterface.onLoadingDlgDimiss();
            impCallBackInterface.showLoadFailLayout(url, s);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(webView, request, error);

        // Only a main-frame error on the page recorded in onPageStarted, other than ERROR_UNKNOWN,
        // shows the failure layout; for example, a failing sub-resource on the current page is
        // ignored.
        if (request.isForMainFrame() && request.getUrl().toString().equals(this.url) && error.getErrorCode() != WebViewClient.ERROR_UNKNOWN) {
            if (runnable != null) {
                mHandler.removeCallbacks(runnable);
                runnable = null;
            }
            if (impCallBackInterface != null) {
                impCallBackInterface.onLoadingDlgDimiss();
                impCallBackInterface.showLoadFailLayout(url, error.getDescription().toString());
            }
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Uses the default WebViewClient behaviour, which cancels the load on a certificate error.
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        // Any URL that contains /favicon.ico in any letter case gets an image/png response with
        // null encoding and null data, so the WebView uses that and does not fetch the icon.
        if (url.toLowerCase().contains("/favicon.ico")) {
            try {
                return new WebResourceResponse("image/png", null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.shouldInterceptRequest(webView, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Main-frame requests and requests with a blank path go to default handling; only a
            // sub-resource whose path is exactly /favicon.ico is sent to the string overload
            // above.
            if (request.isForMainFrame() || StringUtils.isBlank(request.getUrl().getPath())) {

            } else if (request.getUrl().getPath().equals("/favicon.ico")) {
                return shouldInterceptRequest(view, request.getUrl().toString());
            }
        }
        return super.shouldInterceptRequest(view, request);
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

        // Any intercepted navigation also cancels the pending delayed reload permanently.
        if (runnable != null) {
            mHandler.removeCallbacks(runnable);
            runnable = null;
        }

        // filterUrl returns true when it has already dealt with the URL through an auth redirect,
        // a bridge message or an intent; only URLs it leaves are loaded here.
        if (!filterUrl(request.getUrl().toString(), view)) {
            // The wrapper forwards the request's fields and exists to supply headers:
            // getRequestHeaders takes them from the callback and adds the Referer for the payment
            // host.
            WebResourceRequest wrapped = new WebResourceRequest() {
                @Override
                public Uri getUrl() {
                    return request.getUrl();
                }

                @Override
                public boolean isForMainFrame() {
                    return request.isForMainFrame();
                }

                @TargetApi(Build.VERSION_CODES.N)
                @Override
                public boolean isRedirect() {
                    // isRedirect is read from the original request only above API 23; otherwise it
                    // reports false.
                    if(Build.VERSION.SDK_INT>23)
                    {
                        return request.isRedirect();
                    }
                    return false;
                }

                @Override
                public boolean hasGesture() {
                    return request.hasGesture();
                }

                @Override
                public String getMethod() {
                    return request.getMethod();
                }

                @Override
                public Map<String, String> getRequestHeaders() {
                    Map<String, String> headers = getWebViewHeaders(request.getUrl().toString());
                    if (request.getUrl().toString().contains("wx.tenpay.com")) {
                        headers.put("Referer", referer);
                    }
                    return headers;
                }
            };
            // Sub-frame navigations return false, so the WebView loads them itself without extra
            // headers. Main-frame ones are loaded again with the headers, and returning true
            // cancels the original navigation.
            if (!request.isForMainFrame()) return false;
            view.loadUrl(request.getUrl().toString(), wrapped.getRequestHeaders());
        }
        return true;
    }


    /**
     * Result of parse: baseUrl is the text before the first '?', and params stays null when there
     * is no query.
     */
    public class UrlEntity {
        public String baseUrl;

        public Map<String, String> params;
    }


    /**
     * Example: "a?x=1&y=a%20b&z" gives baseUrl "a" and params {x="1", y="a b", z=""}. Null or
     * blank input leaves both fields null. Only the first '=' splits a pair, values are decoded
     * with Uri.decode and keys are not, and a repeated key keeps its last value.
     */
    public UrlEntity parse(String url) {
        UrlEntity ret = new UrlEntity();
        if (url == null)
            return ret;

        url = url.trim();
        if (url.equals(""))
            return ret;

        String strs[] = url.split("\\?");
        ret.baseUrl = strs[0];

        if (strs.length == 1)
            return ret;

        url = url.replace(ret.baseUrl + "?", "");

        strs = url.split("&");

        ret.params = new HashMap<String, String>();
        for (String str : strs) {
            String[] kvs = str.split("=", 2);
            if (kvs.length > 1) {
                ret.params.put(kvs[0], Uri.decode(kvs[1]));
            } else if (kvs.length == 1) {
                ret.params.put(kvs[0], "");
            }
        }
        return ret;
    }

    /**
     * Sends the target's query parameters to /app/oauth/getCode on the configured API host. On
     * code "0000", data.redirect_uri is loaded into the view on the main thread; any other code
     * does nothing. A request error shows the failure layout for the target URL.
     */
    private void handleReDirectURL(String targetUrl, WebView view) {

        UrlEntity urlEntity = parse(targetUrl);
        String req = AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/oauth/getCode";
        LoginRemoteDataSource.getInstance().getAuthCode(req, urlEntity.params).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                LogUtils.YfcDebug("获取数据成功：" + s);
                try {
                    String code = JSONUtils.getString(s, "code", "");
                    if ("0000".equals(code)) {
                        JSONObject dataJsonObject = JSONUtils.getJSONObject(s, "data", new JSONObject());
                        String redirectUri = JSONUtils.getString(dataJsonObject, "redirect_uri", "");
                        LogUtils.YfcDebug("redirectUri:" + redirectUri);
                        view.loadUrl(redirectUri);
                    }
                } catch (Exception e) {
                    LogUtils.YfcDebug("单点认证成功数据解析异常：" + e.toString());
                    e.printStackTrace();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.YfcDebug("获取数据失败：" + throwable.getMessage());
                if (impCallBackInterface != null) {
                    impCallBackInterface.onLoadingDlgDimiss();
                    impCallBackInterface.showLoadFailLayout(targetUrl, throwable.getMessage());
                }
            }
        });

    }

    private String getUrl(String targetUrl, String loginBaseUri) {
        targetUrl = targetUrl.trim();
        if (targetUrl.equals(""))
            return loginBaseUri;

        String strs[] = targetUrl.split("\\?");
        String url = strs[0];

        loginBaseUri = targetUrl.replace(url, loginBaseUri);

        return loginBaseUri;
    }

    /**
     * Returns true when the URL is consumed and the caller must not load it. The checks run in
     * order: the two sign-on prefixes and SSO_CHECK_URLS use the auth-code redirect, then
     * WP_BASE_LOGIN_SERVER URLs use handleOwnReDirectURL. Remaining http or ftp URLs return false,
     * and every other scheme is consumed.
     */
    private boolean filterUrl(String targetUrl, WebView view) {
        if (targetUrl.startsWith("https://id.corp.example/oauth2.0") || targetUrl.startsWith("https://id.corponline.example/oauth2.0")) {
            handleReDirectURL(targetUrl, view);
            return true;
        } else if (checkSSORouter(targetUrl)) {
            handleReDirectURL(targetUrl, view);
            return true;
        } else {
            if (targetUrl.startsWith(AppConfig.getInstance().WP_BASE_LOGIN_SERVER)) {
                LogUtils.YfcDebug("拦截到的路由地址：" + targetUrl);
                handleOwnReDirectURL(targetUrl, view);
                return true;
            }
        }


        // Non-http, non-ftp URLs are URL-decoded before the prefix checks, so percent-encoded
        // forms are compared in decoded form.
        if (!targetUrl.startsWith("http") && !targetUrl.startsWith("ftp")) {
            try {
                targetUrl = URLDecoder.decode(targetUrl, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            if (targetUrl.startsWith("yy://return/")) {
                webView.handlerReturnData(targetUrl);
                return true;
            } else if (targetUrl.startsWith("yy://")) {
                webView.flushMessageQueue();
                return true;
            } else {
                try {
                    Intent intent;
                    // Other schemes are parsed as intents. The component and selector are cleared
                    // and BROWSABLE is added, so only activities whose filters declare that
                    // category can match.
                    intent = Intent.parseUri(targetUrl, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    final PackageManager packageManager = BaseApplication.getInstance().getPackageManager();
                    List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
                    boolean hasResolveInfo = false;
                    // The listed schemes are started with no resolve check. For any other scheme,
                    // the intent is started only when a matching activity belongs to this app's
                    // own package; for example, a custom scheme handled only by another app is not
                    // started.
                    if (targetUrl.startsWith("mailto:") || targetUrl.startsWith("mobile:")
                            || targetUrl.startsWith("geo:") || targetUrl.startsWith("sms:")
                            || targetUrl.startsWith("smsto:") || targetUrl.startsWith("tel:")
                            || targetUrl.startsWith("alipays:") || targetUrl.startsWith("alipay")
                            || targetUrl.startsWith("weixin")) {
                        hasResolveInfo = true;
                    } else if (list != null && list.size() > 0) {
                        for (ResolveInfo r : list) {
                            if (r.activityInfo.packageName.equals(BaseApplication.getInstance().getPackageName())) {
                                hasResolveInfo = true;
                                break;
                            }
                        }
                    }
                    if (hasResolveInfo) {
                        view.getContext().startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returns true even when nothing was started or parsing threw, so the WebView
                // never loads such a URL itself.
                return true;
            }

        } else {
            return false;
        }

    }

    private boolean checkSSORouter(String targetUrl) {
        String strings = AppConfig.getInstance().SSO_CHECK_URLS;
        if (StringUtils.isBlank(strings)) return false;
        String split[] = strings.split(";");
        for (int i = 0; i < split.length; i++) {
            if (targetUrl.startsWith(split[i])) return true;
        }
        return false;
    }

    /**
     * Calls the intercepted URL itself with an empty parameter map. On code "0000" it loads
     * data.redirectUri, spelled differently from redirect_uri in handleReDirectURL; any other code
     * shows the response's message as a toast.
     */
    private void handleOwnReDirectURL(String url, WebView view) {
        HashMap<String, String> params = new HashMap<>();
        LoginRemoteDataSource.getInstance().getAuthCode(url, params).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                try {
                    String code = JSONUtils.getString(s, "code", "");
                    if ("0000".equals(code)) {
                        JSONObject dataJsonObject = JSONUtils.getJSONObject(s, "data", new JSONObject());
                        String redirectUri = JSONUtils.getString(dataJsonObject, "redirectUri", "");
                        view.loadUrl(redirectUri);
                    } else {
                        ToastUtils.show(JSONUtils.getString(s, "message", ""));
                    }
                } catch (Exception e) {
                    LogUtils.YfcDebug("单点认证成功数据解析异常：" + e.toString());
                    e.printStackTrace();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.YfcDebug("获取数据失败：" + throwable.getMessage());
                if (impCallBackInterface != null) {
                    impCallBackInterface.onLoadingDlgDimiss();
                    impCallBackInterface.showLoadFailLayout(url, throwable.getMessage());
                }
            }
        });
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String targetUrl) {
        // From API 24 this returns false at once and leaves the work to the request-based
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) return false;

        if (runnable != null) {
            mHandler.removeCallbacks(runnable);
            runnable = null;
        }

        if (!filterUrl(targetUrl, view)) {
            // On Android 4.4.3 or 4.4.4, the first visit to the payment host loads a small page
            // whose script navigates to the target, using referer as the base URL; these versions
            // return false, so the WebView also continues with the URL. On other versions the URL
            // is loaded with the Referer header.
            if (targetUrl.contains("wx.tenpay.com")) {
                if ("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE)) {
                    if (firstVisitWXH5PayUrl) {
                        String data = "<script>window.location.href=\"" + targetUrl + "\";</script>";
                        view.loadDataWithBaseURL(referer, data, "text/html", "utf-8", null);
                        firstVisitWXH5PayUrl = false;
                    }
                    return false;
                } else {
                    Map<String, String> extraHeaders = new HashMap<String, String>(1);
                    extraHeaders.put("Referer", referer);
                    view.loadUrl(targetUrl, extraHeaders);
                }
            } else {
                // Other URLs that were not consumed are loaded with the callback's headers, and
                // returning true cancels the original navigation.
                view.loadUrl(targetUrl, getWebViewHeaders(targetUrl));
            }
        }
        return true;
    }

    public boolean isLogin() {
        return isLogin;
    }

    /**
     * Arms the one-time history clear done in doUpdateVisitedHistory.
     */
    public void setLogin(boolean login) {
        isLogin = login;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        // Clears the history once, on the first history update after setLogin(true), then resets
        // the flag.
        if (isLogin) {
            view.clearHistory();
            isLogin = false;
        }
    }

    /**
     * Last WebView seen in onPageStarted; the reload message and getWebViewHeaders depend on it.
     */
    private ImpWebView myWebView;

    /**
     * Returns an empty map before any page has started or when there is no callback; otherwise
     * returns whatever onGetWebViewHeaders gives for the URL.
     */
    private Map<String, String> getWebViewHeaders(String requestUrl) {
        if (myWebView == null)
            return new HashMap<>();
        Map<String, String> header;
        if (impCallBackInterface != null) {
            header = impCallBackInterface.onGetWebViewHeaders(requestUrl);
        } else {
            header = new HashMap<>();
        }
        return header;
    }
}

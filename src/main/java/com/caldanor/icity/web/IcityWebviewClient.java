package com.caldanor.icity.web;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.jsbridge.BridgeWebView;
import com.caldanor.icity.base.jsbridge.BridgeWebViewClient;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.ResourcesUtil;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.IcityToast;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.http.OkHttpManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class IcityWebviewClient<T extends BridgeWebView> extends BridgeWebViewClient {

    /**
     * The view passed to super, cast once so its bridge hooks can be called; the constructor
     * throws ClassCastException for a BridgeWebView that is not an AbstractBridgeWebView.
     */
    AbstractBridgeWebView mWebView;

    public IcityWebviewClient(BridgeWebView webView) {
        super(webView);
        mWebView = (AbstractBridgeWebView) webView;
    }

    /**
     * When filterUrl does not consume the URL, super gets a copy of the request that forwards URL,
     * frame, gesture and method but reports an empty header map; redirect is read only above API
     * 23, else false.
     */
    @TargetApi(24)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (!filterUrl(url, view)) {
            return super.shouldOverrideUrlLoading(view, new WebResourceRequest() {
                @Override
                public Uri getUrl() {
                    return request.getUrl();
                }

                @Override
                public boolean isForMainFrame() {
                    return request.isForMainFrame();
                }

                @Override
                public boolean isRedirect() {
                    if (Build.VERSION.SDK_INT > 23) {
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
                    return new HashMap<>();
                }
            });
        } else {
            return true;
        }
    }

    /**
     * Also records the URL on a NewBridgeWebview. Contact schemes open through ACTION_VIEW, a URL
     * starting with "intent" is consumed without action, web and bridge schemes go to filterUrl
     * and fall back to super when not consumed, and every other scheme goes to ACTION_VIEW; a
     * missing handler app shows the base_no_install toast.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (mWebView instanceof NewBridgeWebview){
            ((NewBridgeWebview)mWebView).setChangedUrl(url);
        }
        if (url.startsWith("mailto:") || url.startsWith("geo:")|| url.startsWith("tel:")  || url.startsWith("sms:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                mWebView.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                IcityToast.getInstance().showToastShort(BaseApplication.getTopActivity(), ResourcesUtil.getString(BaseApplication.getTopActivity(), R.string.base_no_install));
            }
            return true;
        } else if (url.startsWith("intent")) {
            return true;
        } else if (url.startsWith("http") || url.startsWith("https")|| url.startsWith("wvjbscheme")|| url.startsWith("yy://")) {
            if (filterUrl(url, mWebView)) {
                return true;
            }
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                mWebView.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                IcityToast.getInstance().showToastShort(BaseApplication.getTopActivity(), ResourcesUtil.getString(BaseApplication.getTopActivity(), R.string.base_no_install));
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * 解析url 得到baseurl和参数对应的键值对
     * @param urlStr url
     * @return url实体类
     */
    public UrlEntity parse(String urlStr) {
        // Null, blank or query-less input returns early: baseUrl stays null for the first two, and
        // params stays null for all three, so callers must cope with a null map.
        UrlEntity urlEntity = new UrlEntity();
        if (urlStr == null) {
            return urlEntity;
        }
        urlStr = urlStr.trim();
        if (urlStr.equals("")) {
            return urlEntity;
        }

        String[] strings = urlStr.split("\\?");// 根据？将URL分割开
        urlEntity.baseUrl = strings[0];// 得到baseurl
        if (strings.length == 1) {
            return urlEntity;
        }
        // Example: "a/b?x=1&y&z=c%20d&t=p=q" gives baseUrl "a/b" and params x to "1", y to "", z
        // to "c d" and t to "p=q", since the limit of 2 keeps later = signs in the value; a
        // repeated key keeps its last value.
        String[] params = urlStr.replace(urlEntity.baseUrl + "?", "").split("&");
        urlEntity.params = new HashMap<>();
        String[] tempparams = null;
        for (String str : params) {// 循环遍历每一个字段
            tempparams = str.split("=", 2);
            if (tempparams.length > 1) {// 有值的参数
                urlEntity.params.put(tempparams[0], Uri.decode(tempparams[1]));
            } else if (tempparams.length == 1) {// 没有值的参数
                urlEntity.params.put(tempparams[0], "");
            }
        }
        return urlEntity;
    }

    /**
     * 解析iusp外部单点认证后的重定向路由
     *
     * @param oauthUrl
     * @param webView
     */
    private void handleReDirectURL(String oauthUrl, final WebView webView) {
        IcityWebviewClient<T>.UrlEntity urlEntity = parse(oauthUrl);
        // Only the intercepted URL's query parameters are forwarded, to the getCode path on the
        // configured API host; a URL without a query passes parse's null map.
        String getCodeUrl = AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/oauth/getCode";
        // observeOn moves the result to the main thread, which the WebView's loadUrl requires.
        OkHttpManager.get()
                .url(getCodeUrl)
                .params(urlEntity.params)
                .build()
                .execute()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        LogUtils.YfcDebug("获取数据成功：" + s);
                        try {
                            // Only a response whose code field equals "0000" is acted on, loading
                            // its data.redirect_uri; any other code does nothing.
                            if ("0000".equals(JSONUtils.getString(s, "code", ""))) {
                                JSONObject obj = JSONUtils.getJSONObject(s, "data", new JSONObject());
                                String redirectUri = JSONUtils.getString(obj, "redirect_uri", "");
                                LogUtils.YfcDebug("redirectUri:" + redirectUri);
                                webView.loadUrl(redirectUri);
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
                    }
                });
    }

    private boolean filterUrl(String url, WebView webView) {
        boolean intercept = false;
        // Checked in order: two fixed sign-on hosts, the configured list in checkSSORouter, then
        // the app's own login path. Any match is consumed and resolved asynchronously, so the
        // original navigation never loads.
        if (url.startsWith("https://id.sso-one.example/oauth2.0") || url.startsWith("https://id.sso-two.example/oauth2.0")) {
            handleReDirectURL(url, webView);
            return true;
        }
        if (checkSSORouter(url)) {
            handleReDirectURL(url, webView);
            return true;
        }
        if (url.startsWith(AppConfig.getInstance().WP_BASE_LOGIN_SERVER + "htime/auth2.0")) {//单点登录自用
            LogUtils.YfcDebug("拦截到的路由地址：" + url);
            handleOwnReDirectURL(url, webView);
            return true;
        }
        // Web and ftp URLs are left for the WebView; startsWith("http") also matches https. Every
        // later branch returns true.
        if (url.startsWith("http") || url.startsWith("ftp")) {
            return intercept;
        }
        try {
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (url.startsWith("yy://return/")) {// 如果是返回数据
            mWebView.handlerReturnData(url);
            return true;
        }
        if (url.startsWith("yy://")) {
            mWebView.flushMessageQueue();
            return true;
        }
        try {
            // Any other URL is parsed as an intent; clearing component and selector and adding
            // BROWSABLE leaves it to match only activities that accept browsable links.
            Intent intent = Intent.parseUri(url,
                    Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            List<ResolveInfo> list = BaseApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0);
            intercept = false;
            // The listed schemes launch directly; any other launches only when a resolving
            // activity belongs to this app's own package. Either way, and also when parsing fails,
            // the URL counts as consumed.
            if (url.startsWith("mailto:") || url.startsWith("mobile:") || url.startsWith("geo:")
                    || url.startsWith("sms:") || url.startsWith("smsto:") || url.startsWith("tel:")
                    || url.startsWith("alipays:") || url.startsWith("alipay") || url.startsWith("weixin")) {
                intercept = true;
            } else if (list != null && list.size() > 0) {
                for (ResolveInfo resolveInfo : list) {
                    if (resolveInfo.activityInfo.packageName.equals(BaseApplication.getInstance().getPackageName())) {
                        intercept = true;
                        break;
                    }
                }
            }
            if (intercept) {
                webView.getContext().startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private boolean checkSSORouter(String url) {
        // SSO_CHECK_URLS is a ;-separated list of prefixes: with "hostA;hostB", a URL matches when
        // it starts with "hostA/oauth2.0" or "hostB/oauth2.0". A blank setting matches nothing.
        String ssoUrls = AppConfig.getInstance().SSO_CHECK_URLS;
        if (StringUtils.isBlank(ssoUrls)) return false;
        String[] urls = ssoUrls.split(";");

        for (int it = 0; it < urls.length; it ++){
            if (url.startsWith(urls[it] + "/oauth2.0")) return true;
        }
        return false;
    }

    /**
     * 解析单点认证后的重定向路由
     *
     * @param oauthUrl
     * @param webView
     */
    private void handleOwnReDirectURL(String oauthUrl, final WebView webView) {
        // Unlike handleReDirectURL, the intercepted URL itself is requested with no extra
        // parameters, the target is read from data.redirectUri in camel case, and a non-matching
        // code shows the response's message as a toast.
        OkHttpManager.get()
                .url(oauthUrl)
                .params(new HashMap<String, String>())
                .build()
                .execute()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        try {
                            if ("0000".equals(JSONUtils.getString(s, "code", ""))) {
                                JSONObject obj = JSONUtils.getJSONObject(s, "data", new JSONObject());
                                String redirectUri = JSONUtils.getString(obj, "redirectUri", "");
                                webView.loadUrl(redirectUri);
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
                    }
                });
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
        mWebView.doOnPageStarted();
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        // Clearing first means a page that yields no cookie leaves the preference empty instead of
        // holding the previous page's value.
        SpHelper.getInstance().writeToPreferences("web_cookie", "");
        super.onPageFinished(webView, s);
        mWebView.sendCommonDataToWeb();
        mWebView.doOnPageFinished();

        // Only a non-blank cookie that is not the literal text "null" is saved; sync then writes
        // the cookie store out.
        String cookieStr = CookieManager.getInstance().getCookie(s);
        if (!StringUtils.isBlank(cookieStr) && !cookieStr.equals("null")){
            SpHelper.getInstance().writeToPreferences("web_cookie", cookieStr);
        }

        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // The legacy callback reports 21 only below API 23 and the request-based one reports 23
        // only from API 23 for main-frame failures, so the API level decides which one reaches
        // doOnReceivedError.
        if (Build.VERSION.SDK_INT < 23) {
            mWebView.doOnReceivedError(21);
            if (!((failingUrl != null && !failingUrl.equals(view.getUrl()) && !failingUrl.equals(view.getOriginalUrl())) || (failingUrl == null && errorCode != WebViewClient.ERROR_BAD_URL))) {
                if (errorCode == WebViewClient.ERROR_UNKNOWN) {
                    return;
                }
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (Build.VERSION.SDK_INT >= 23) {
            // 在这里进行无网络状态时的定制化页面显示
            if (request.isForMainFrame()) {
                mWebView.doOnReceivedError(23);
                String s = request.getUrl().toString();
                if (!((s != null && !s.equals(view.getUrl()) && !s.equals(view.getOriginalUrl())) || (s == null && error.getErrorCode() != WebViewClient.ERROR_BAD_URL))) {
                    if (error.getErrorCode() == WebViewClient.ERROR_UNKNOWN) {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Result of parse: baseUrl is the text before the first ?, params the decoded query pairs;
     * either may be null.
     */
    public class UrlEntity {
        public String baseUrl;
        public Map<String, String> params;
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // The view is told first; cancel then stops the load for every SSL error, whatever its
        // kind.
        mWebView.doOnReceivedSslError();
        // 证书校验失败时不继续加载
        sslErrorHandler.cancel();
    }


}

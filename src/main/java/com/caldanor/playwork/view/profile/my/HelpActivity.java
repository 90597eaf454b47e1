/*
 * Shows the help page in a WebView under a title bar with a back button. onCreate inflates the
 * layout, and initView looks up the views and sets up the header. It then calls setWeb, which
 * configures the WebView, installs a WebViewClient and loads the help path from the configured
 * server address. The client keeps ordinary links inside the WebView and hands URLs starting with
 * "mobile:" to another app. When a page load fails, the client swaps the WebView for an error
 * text. The back button runs CommonUtils.back().
 */
package com.caldanor.playwork.view.profile.my;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.playwork.R;
import com.caldanor.playwork.utils.CommonUtils;

public class HelpActivity extends Activity implements View.OnClickListener {

    public final static String TAG = "HelpActivity";
    private ImageButton backImageView;
    private TextView titleTextView;

    private WebView mWebView;
    private TextView errorTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_help);
        initView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        this.backImageView = findViewById(R.id.iv_left);
        this.titleTextView = findViewById(R.id.tv_title);
        this.errorTextView = findViewById(R.id.txt_error);
        // The error text starts hidden; only the WebViewClient's error callbacks make it visible.
        this.errorTextView.setVisibility(View.GONE);
        this.mWebView = findViewById(R.id.web_help);
        this.titleTextView.setText(R.string.my_help_info);
        this.backImageView.setVisibility(View.VISIBLE);
        this.backImageView.setOnClickListener(this);

        // setWeb must run after mWebView and errorTextView are assigned, because it configures the
        // first and the client callbacks hide or show both.
        setWeb();
    }

    @SuppressLint({"SetJavaScriptEnabled", "WrongConstant"})
    private void setWeb() {
        WebSettings settings = mWebView.getSettings();
        // Keeps the WebView from storing passwords and form entries typed into the help page.
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        //开启DOM storage API功能
        settings.setDomStorageEnabled(true);
        //开启database storage API功能
        settings.setDatabaseEnabled(true);
        // Database storage is pointed at the app's cache directory.
        String cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath();
        settings.setDatabasePath(cacheDirPath);

        // 1.出现白边
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // 2.横向滚动条
        mWebView.setHorizontalScrollBarEnabled(false);

        // 3.初始缩放
        mWebView.setInitialScale(70);

        // 4.滑动时右侧滚动条
        mWebView.setHorizontalScrollbarOverlay(true);

        // 5.设置滚动不超过边界
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // This later call replaces the SCROLLBARS_OUTSIDE_OVERLAY style set above, so the
        // scrollbars end up drawn inside the content area.
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both branches return true, which tells WebView that the app has handled the URL
                // itself.
                if (url.startsWith("mobile:")) {
                    // mobile: 链接交给系统处理，不在 WebView 中加载
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        // Catching ActivityNotFoundException keeps the help page open instead of
                        // crashing when no app can view the link.
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No installed app handles this link; stay on the page.
                    }
                    return true;
                } else {
                    // Any other URL is reloaded in this same WebView, so following a link never
                    // opens an external browser.
                    view.loadUrl(url);
                    return true;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // In the older callback, every error hides the page and shows the error text.
                mWebView.setVisibility(View.GONE);
                errorTextView.setVisibility(View.VISIBLE);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // On API 23 and above, only three error codes switch to the error text. These are
                // -2, -6 and -8, which are WebViewClient's ERROR_HOST_LOOKUP, ERROR_CONNECT and
                // ERROR_TIMEOUT. Any other error leaves the page showing.
                if (Build.VERSION.SDK_INT >= 23){
                    int errorCode = error.getErrorCode();
                    if (errorCode == -2 || errorCode == -6 || errorCode == -8){
                        // Loading about:blank replaces the WebView's built-in error page before
                        // the view is hidden.
                        view.loadUrl("about:blank");
                        mWebView.setVisibility(View.GONE);
                        errorTextView.setVisibility(View.VISIBLE);
                    }
                }
            }

        });
        // The URL is the server address with "htime/help" appended directly, so a base ending in
        // "/" yields ".../htime/help".
        mWebView.loadUrl(AppConfig.getInstance().HTTP_SERVER_IP + "htime/help");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            CommonUtils.back();
        }
    }

}

package com.caldanor.app.lib_web1_0;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.caldanor.app.lib_web1_0.jsbridge.ImpCallBackInterface;
import com.caldanor.app.lib_web1_0.jsbridge.ImpPlugin;
import com.caldanor.app.lib_web1_0.jsbridge.ImpWebViewClient;
import com.caldanor.app.lib_web1_0.plugin.telephone.TelephoneService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The web1 page: loads the "url" argument in an ImpWebView with the header (title, back, close)
 * unless "show_webview_header" is false. The page reaches native code through the bridge
 * (bridgeToNative) and through the services of window.impNative.call(service, method, json).
 */
public class WebMainFragment extends WebMainBaseFragment {
    /** the window.impNative services: name to ImpPlugin class */
    private static final Map<String, Class<? extends ImpPlugin>> SERVICES = new HashMap<>();

    static {
        SERVICES.put("iTelephone", TelephoneService.class);
    }

    private final Map<String, ImpPlugin> plugins = new HashMap<>();
    private View closeBtn;
    private View loadFailLayout;
    private View loadingView;
    private String title;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.web_fragment_main, container, false);
        headerLayout = view.findViewById(R.id.rl_web_header);
        functionLayout = view.findViewById(R.id.rl_web_function);
        headerText = view.findViewById(R.id.tv_web_header_title);
        webFunctionLayout = view.findViewById(R.id.ll_web_function);
        webView = view.findViewById(R.id.imp_web_view);
        closeBtn = view.findViewById(R.id.tv_web_close);
        loadFailLayout = view.findViewById(R.id.ll_web_load_fail);
        loadingView = view.findViewById(R.id.pb_web_loading);

        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        title = arguments.getString("title");
        headerText.setText(title);
        headerLayout.setVisibility(arguments.getBoolean("show_webview_header", true) ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.iv_web_back).setOnClickListener(v -> onBackKeyDown());
        closeBtn.setOnClickListener(v -> requireActivity().finish());
        view.findViewById(R.id.tv_web_reload).setOnClickListener(v -> {
            loadFailLayout.setVisibility(View.GONE);
            webView.reload();
        });

        impCallBackInterface = new ImpCallBackInterface() {
            @Override
            public void onLoadingDlgDimiss() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void showLoadFailLayout(String url, String errorMsg) {
                loadFailLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public Map<String, String> onGetWebViewHeaders(String url) {
                return new HashMap<>();
            }

            @Override
            public void onInitWebViewGoBackOrClose() {
                closeBtn.setVisibility(webView.canGoBack() ? View.VISIBLE : View.GONE);
            }
        };
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new ImpWebViewClient(webView, impCallBackInterface));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(title)) {
                    headerText.setText(pageTitle);
                }
            }
        });
        webView.addJavascriptInterface(new ImpNative(), "impNative");
        initWebViewJsBridge();
        initHeaderOptionMenu();
        String url = arguments.getString("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        return view;
    }

    /**
     * Back key and back button: one page back in the history, or else the screen closes.
     */
    public boolean onBackKeyDown() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            requireActivity().finish();
        }
        return true;
    }

    public void onNewIntent(Intent intent) {
        String url = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void runJavaScript(String js) {
        webView.loadUrl(js);
    }

    /**
     * Runs service.method(params) for the page, on the main thread; an unknown service does
     * nothing.
     */
    void callService(String service, String method, String params) {
        Class<? extends ImpPlugin> type = SERVICES.get(service);
        if (type == null || getActivity() == null) {
            return;
        }
        ImpPlugin plugin = plugins.get(service);
        try {
            if (plugin == null) {
                plugin = type.newInstance();
                plugin.init(getActivity(), webView, impCallBackInterface);
                plugins.put(service, plugin);
            }
            plugin.execute(method, TextUtils.isEmpty(params) ? new JSONObject() : new JSONObject(params));
        } catch (ReflectiveOperationException | JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (ImpPlugin plugin : plugins.values()) {
            plugin.onDestroy();
        }
        if (webView != null) {
            webView.destroy();
        }
    }

    private class ImpNative {
        @JavascriptInterface
        public void call(String service, String method, String params) {
            webView.post(() -> callService(service, method, params));
        }
    }
}

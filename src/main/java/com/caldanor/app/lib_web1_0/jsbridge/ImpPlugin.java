package com.caldanor.app.lib_web1_0.jsbridge;

import android.app.Activity;
import android.content.Context;

import com.caldanor.icity.base.view.toast.ToastUtils;

import org.json.JSONObject;

/**
 * A native service that a web1 page calls by name (execute: method name and its JSON
 * parameters). init ties it to the screen and web view it serves.
 */
public abstract class ImpPlugin {
    private Activity activity;
    protected ImpWebView webView;
    protected ImpCallBackInterface impCallBackInterface;

    public void init(Activity activity, ImpWebView webView, ImpCallBackInterface impCallBackInterface) {
        this.activity = activity;
        this.webView = webView;
        this.impCallBackInterface = impCallBackInterface;
    }

    public abstract void execute(String msgname, JSONObject msgcontent);

    public abstract String executeAndReturn(String msgname, JSONObject msgcontent);

    public abstract void onDestroy();

    protected Activity getActivity() {
        return activity;
    }

    /**
     * The context of the page's screen (the web view's), else the activity.
     */
    protected Context getFragmentContext() {
        return webView != null ? webView.getContext() : activity;
    }

    /**
     * Tells the user that the page called a method this service does not have.
     */
    protected void showCallIMPMethodErrorDlg() {
        ToastUtils.show("页面调用了不存在的原生方法");
    }
}

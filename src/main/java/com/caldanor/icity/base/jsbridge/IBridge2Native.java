/*
 * Page-side hooks a WebView host implements. JS actions arrive through dispatch2NativeMsg by name
 * with their JSON payload, and the host also gets page-load, error, SSL, permission-result,
 * activity-result and lifecycle callbacks.
 */
package com.caldanor.icity.base.jsbridge;

import android.content.Intent;

import org.json.JSONObject;

/**
 * JS 调用界面
 */
public interface IBridge2Native {

    void doOnReceivedSslError();

    Object dispatch2NativeMsg(String actionName, JSONObject jsonObject);

    void onWebViewRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);

    void onWebViewActivityResult(int requestCode, int resultCode, Intent data);

    void onPagePause();

    void doOnPageStarted();

    void onPageDestroy();

    void onPageNewIntent(Intent intent);

    void doOnPageFinished();

    void doOnReceivedError(int errorCode);

    void onPageResume();
}

/*
 * Lets extension plugins receive the page's lifecycle events, activity results and new intents.
 */
package com.caldanor.icity.base.jsbridge;

import android.content.Intent;

/**
 * 需要对webview的结果进行处理，界面管理类会调用这个类的这些接口。可能有些扩展插件会需要对webview的结果进行处理
 */
public interface BaseWebviewResultDelegate {

    void onPagePause();

    void onPageResume();

    void handleResult(int requestCode, int resultCode, Intent data);

    void onPageNewIntent(Intent intent);

    void onPageDestroy();

}

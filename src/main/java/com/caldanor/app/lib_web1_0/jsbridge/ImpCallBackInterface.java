package com.caldanor.app.lib_web1_0.jsbridge;

import java.util.Map;

/**
 * What the web1 page's web view client asks of the screen that shows it.
 */
public interface ImpCallBackInterface {

    void onLoadingDlgDimiss();

    void showLoadFailLayout(String url, String errorMsg);

    Map<String, String> onGetWebViewHeaders(String url);

    void onInitWebViewGoBackOrClose();
}

/*
 * Adds UI controls the bridge can drive on its host: a loading indicator, a screenshot overlay,
 * flags that intercept back and close, and the current URL.
 */
package com.caldanor.icity.base.jsbridge;

import android.view.View;

public interface IBridgeWebViewContainer extends IBridge2Native {

    View getRootView();

    void hideLoading();

    void showLoading();

    void showScreenShot(String imagePath);

    void hideScreenShot();

    void setIsInterceptOriginBack(boolean isInterceptOriginBack);

    void setIsInterceptCloseWebview(boolean isInterceptCloseWebview);

    void setChangedUrl(String changedUrl);
}

/*
 * Defines the MVP pairing for the web page: the presenter issues server requests for app info,
 * icons, collection state and share reporting. The view receives each outcome through its
 * on-prefixed callbacks and exposes the bridge webview that the presenter calls back into.
 */
package com.caldanor.icity.busiweb.contract;

import androidx.annotation.NonNull;

import com.caldanor.icity.base.mvp.BasePresenter;
import com.caldanor.icity.base.mvp.BaseView;
import com.caldanor.icity.busiweb.model.ThirdAppInfoBean;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.web.NewBridgeWebview;

import org.json.JSONException;
import org.json.JSONObject;

public interface NewWebViewContract {

    /**
     * Passed as isCollect and echoed back in onCollectAppResult; TO_COLLECT is also the share
     * state that triggers success toasts.
     */
    String TO_COLLECT = "1";
    String TO_DISCOLLECT = "0";

    interface Presenter extends BasePresenter<View> {
        void sharedToServer(JSONObject params,String state) throws JSONException;

        void getAppIcon(int appId);

        void getAppInfo(String params, int appId);

        void collectOrDisCollectApp(String appId,String isCollect);

        void getThirdAppInfo(String appId);
    }

    interface View extends BaseView<Presenter> {
        void setTitleName(String titleName);

        void goShare(@NonNull String platforms, @NonNull String title, String content,@NonNull String url,String imgUrl, String type,boolean isSaveLocal);

        void setIvShare(@NonNull String platforms, @NonNull String title, String content,@NonNull String url,String imgUrl,String style);

        void setRightTitle();

        void setUrlTitle();

        void setClose();

        void setShareIsToShow();

        void h5GoBack();

        void initIntent();

        /**
         * Lets the presenter reach the bridge manager and run page callbacks.
         */
        NewBridgeWebview getBridgeWebView();

        void initView();

        void showFail(String msg);

        void hideFail();

        void onAppIconGot(boolean success, String imgUrl, String authCoin);

        void onAppInfoGot(boolean result, IcityBean icityBean);

        /**
         * Called instead of onAppInfoGot when the server marks the app disabled.
         */
        void onAppOutOfDate(String appName);

        void onCollectAppResult(boolean isSuccess, String isCollect, String msg);

        /**
         * result is false, with a null bean, on any failure.
         */
        void onGetThirdAppInfo(boolean result,boolean isPossibleToCollect,boolean isCollected,ThirdAppInfoBean bean);
    }
}

/*
 * Shows the list of apps the user has authorized and lets the user revoke one. Both requests go
 * through SquareRemoteDataSource and are observed on the main thread. Each reads a JSON envelope
 * in which code "0000" means success; for any other code, its message is shown. Every view call
 * goes through the mView null checks here except showLoading in cancelAuthorization, and each
 * outcome ends by hiding the loading indicator.
 */
package com.caldanor.icity.square.presenter;

import com.caldanor.icity.base.util.FastJsonUtils;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.ib.mvp.BasePresenter;
import com.caldanor.icity.ib.util.AppAuthorizationHelper;
import com.caldanor.icity.square.R;
import com.caldanor.icity.square.contract.AppAuthorizationManagerContract;
import com.caldanor.icity.square.data.SquareRemoteDataSource;
import com.caldanor.icity.square.model.AppAuthorizationBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * description:应用授权
 */
public class AppAuthorizationManagerPresenter extends BasePresenter<AppAuthorizationManagerContract.View> implements AppAuthorizationManagerContract.Presenter {
    @Override
    public void getAuthorizationList() {
        // Neither path shows the loading indicator here, yet both still hide it through
        // dismissDlg.
        SquareRemoteDataSource.getInstance().getAuthorizationList().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        JSONObject respObj = JSONUtils.getJSONObject(response);
                        String retcode = respObj.optString("code");
                        if ("0000".equals(retcode)) {
                            String data = respObj.optString("data");
                            ArrayList<AppAuthorizationBean> appAuthorizationBeans = FastJsonUtils.getArray(data, AppAuthorizationBean.class);
                            if (mView != null) {
                                // A null parse result is replaced by an empty list, so the view
                                // always receives a list.
                                if (null == appAuthorizationBeans) {
                                    appAuthorizationBeans = new ArrayList<>();
                                }
                                mView.showAuthorizationList(appAuthorizationBeans);
                            }
                        } else {
                            String message = respObj.optString("message");
                            showError(message);
                        }
                        dismissDlg();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Transport failures end here, as do exceptions thrown inside the success
                        // consumer, which RxJava routes to this consumer; all of them show one
                        // fixed network-error message.
                        dismissDlg();
                        showError("网络请求异常！");
                    }
                });
    }

    @Override
    public void cancelAuthorization(final AppAuthorizationBean appAuthorizationBean) {
        // Called before the request without a null check, so mView must be attached when this
        // method is called.
        mView.showLoading();
        SquareRemoteDataSource.getInstance().cancelAuthorization(appAuthorizationBean.getAppCode())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        JSONObject respObj = JSONUtils.getJSONObject(response);
                        String retcode = respObj.optString("code");
                        if ("0000".equals(retcode)) {
                            if (mView != null) {
                                // The view is told first, and then the stored authorization flag
                                // for this app code is set to false; both happen only while a view
                                // is attached.
                                mView.setCancelAuthorizationSuccess(appAuthorizationBean);
                                AppAuthorizationHelper.getInstance().writeToPreferences(appAuthorizationBean.getAppCode(),false);
                            }

                        } else {
                            String message = respObj.optString("message");
                            showError(message);
                        }
                        dismissDlg();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dismissDlg();
                        // The failure text comes from a string resource, so nothing is shown when
                        // activity is null.
                        if (activity != null) {
                            showError(activity.getString(R.string.sq_cancel_authorization_fail));
                        }
                    }
                });
    }


    private void dismissDlg() {
        if (mView != null) {
            mView.dismissLoading();
        }
    }

    /**
     * Every error shown through this helper passes -1 as the second argument.
     */
    private void showError( String msg) {
        if (mView != null) {
            mView.showError(msg,-1);
        }
    }
}

/*
 * Declares the callbacks an SMS login screen exposes for verification code results, login failure,
 * the loading dialog and toasts; the model and presenter roles declare nothing.
 */
package com.caldanor.playwork.view.login.contract;

import com.caldanor.icity.ib.mvp.BaseView;

/**
 * 短信登录的协议层
 */
public interface LoginBySMSContract {
    interface View extends BaseView {
        void getVerificationCodeSuccess();

        void getVerificationCodeFail(String errorCode);

        void setLoginFail();

        void showLoadingDlg();

        void dismissLoadingDlg();

        void showToast(String msg);
    }

    interface Model {
    }

    interface Presenter {
    }
}

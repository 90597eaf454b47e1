/*
 * Declares the view, model and presenter interfaces for requesting and checking a verification
 * code, with the presenter declaring separate success and failure callbacks for each of the two
 * model operations.
 */
package com.caldanor.playwork.register.contract;

import com.caldanor.icity.ib.mvp.BaseView;

public interface VerificationContract {

    interface View extends BaseView {
        void initViews();
        void showLoadingDlg();
        /**
         * The boolean and phone number are passed together, leaving the meaning of each state to
         * the implementation.
         */
        void startSetPasswordPageByState(boolean isStart, String phoneNum);
        void verificationCodeCallState(boolean isStart, String phoneNum);
        void dismissLoadingDlg();
    }

    interface Model {
        void getVerificationCode(String phoneNum);
        void verificationCode(String phoneNum, String verificationCode);
    }

    interface Presenter{

        void getVerificationNumberFromServer(String phoneNum);

        void getVerificationNumberSuccess(String phoneNum);

        /**
         * Takes no arguments, unlike the success callback, which receives the phone number.
         */
        void getVerificationNumberFail();

        void verificationCode(String phoneNum, String code);

        void verificationCodeSuccess();

        /**
         * Unlike verificationCodeSuccess, this failure callback receives the phone number.
         */
        void verificationCodeFail(String phoneNum);
    }
}

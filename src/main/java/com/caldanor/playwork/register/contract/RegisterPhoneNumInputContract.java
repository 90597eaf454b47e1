/*
 * Declares the view, model and presenter interfaces for the phone-number registration step, with
 * the view also inheriting every member of BaseView.
 */
package com.caldanor.playwork.register.contract;

import com.caldanor.icity.ib.mvp.BaseView;

public interface RegisterPhoneNumInputContract {

    interface View extends BaseView {
        void goToNextStep();
        void showToast(String msg);
        void showDialog(String msg);
        void finishThis();
    }

    interface Model {
        void checkPhoneNum(String phoneNum);
    }

    interface Presenter{
        void checkPhoneNum(String phoneNum);
        /**
         * The result is a boxed Boolean, so an implementation can receive null as well as true or
         * false.
         */
        void getCheckPhoneNumResult(Boolean result, String msg);
    }
}

/*
 * Declares the MVP roles for switching to a new mobile number. The steps are: check that the new
 * number is not yet registered, send it an SMS code, then submit the change. Each step is answered
 * by a success or fail callback into the presenter.
 */
package com.caldanor.playwork.view.profile.team.contract;

import com.caldanor.icity.ib.mvp.BaseView;

/**
 * 修改手机号_presenter
 */
public interface ModifyMobileContract {
    interface View extends BaseView{
        void showToast(String err);
        void showSendSMSSuccess();
        void showVerifyMobileNotRegisterSuccess();
        void showVerifyMobileNotRegisterFail();
        void showModifyMobileSuccess();
    }

    interface Model{
        void dispose();
        void verifyMobileIfExist(String newMobile);
        void sendSMS(String newMobile);
        /**
         * The model needs the old number and the password too, while the presenter's modifyMobile
         * takes only the new number and code, so the presenter must hold the other two.
         */
        void modifyMobile(String oldMobile, String newMobile, String smsCode, String password);

    }

    interface Presenter{
        void verifyMobileIfExist(String newMobile);
        void returnVerifyMobileNotRegisterSuccess();
        void returnVerifyMobileNotRegisterFail();

        void sendSMS(String newMobile);
        void returnSendSMSSuccess(String data);
        void returnSendSMSFail(String err);

        void modifyMobile(String newMobile, String smsCode);
        void returnModifyMobileSuccess();
        void returnModifyMobileFail(String err);
    }
}

/*
 * Declares the MVP roles for confirming the current mobile number before it is rebound to a new
 * one. Each presenter request (password check, old-number check, attached organisations, SMS)
 * pairs with success and fail callbacks that the model calls back into. The view shows toasts or
 * an organisation list, or moves on to the modify step.
 */
package com.caldanor.playwork.view.profile.team.contract;

import com.caldanor.icity.ib.mvp.BaseView;
import com.caldanor.playwork.view.profile.team.model.Organ;

import java.util.List;

/**
 * 选择原手机号换绑新号码_presenter
 */
public interface MobileContract {
    interface View extends BaseView{
        void showToast(String err);
        void showOrganList(List<Organ> organList);
        void gotoModifyMobile(String resStr);
        void showSendSMSSuccessTips();
    }

    interface Model{
        /**
         * Only the model declares dispose; the presenter has no matching method.
         */
        void dispose();
        void verifyPassword(String password);
        /**
         * The model needs both password and mobile number, while the presenter's verifyOldMobile
         * takes only a password, so the presenter has to supply the number itself.
         */
        void verifyOldMobile(String password, String mobileNum);
        void getAttachOrgan(String password);
        void sendSMS(String mobileNum);

    }

    interface Presenter{
        void verifyPassword(String password);
        void returnVerifyPasswordSuccess(String resStr);
        void returnVerifyPasswordFail(String err);

        void verifyOldMobile(String password);
        void returnVerifyOldMobileSuccess(String resStr);
        void returnVerifyOldMobileFail(String err);

        void getAttachOrgan(String mobileNum);
        void returnAttachOrganSuccess(List<Organ> organList);
        void returnAttachOrganFail(String err);

        void sendSMS(String mobileNum);
        void returnSendSMSSuccess(String data);
        void returnSendSMSFail(String err);
    }
}

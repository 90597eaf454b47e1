/*
 * Groups the view, presenter and model interfaces for the password step of registration.
 */
package com.caldanor.playwork.register.contract;

import com.caldanor.icity.ib.mvp.BaseView;

public interface SetPasswordContact {
    interface View extends BaseView {
        void showToast(String msg);
        void createOrJoinTeam();
        void finishActivity();
        void showLoadingDlg();
        void dismissLoadingDlg();
        void enterApp();
    }

    interface Presenter {
        /**
         * All seven arguments are plain Strings matched only by position, so swapping two of them,
         * such as groupName and inviteId, still compiles.
         */
        void createNewUser(String phone, String password, String code, String groupName, String inviteId, String sdkAppId,String regType);
        void createNewUserFail(String msg);
    }

    /**
     * Declares no methods, so an implementing class needs no members to satisfy it.
     */
    interface Model {

    }
}

/*
 * Declares the roles of a profile-editing screen. The model holds the UserInfoBean being edited
 * and sends the change. The presenter reports success or an error code, and the view shows the
 * form, chosen department, toasts and loading state.
 */
package com.caldanor.playwork.contact.contract;

import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.mvp.BaseView;

public interface UserInfoModifyContract {
    interface View extends BaseView {
        void initView(UserInfoBean bean);
        void updateDept(String deptName);
        void showToast(String msg);
        void showLoadingView();
        void dismissLoadingView();
    }

    interface Model {
        void setUserInfo(UserInfoBean userInfoBean);
        UserInfoBean getUserInfo();
        void requestModifyUserInfo(UserInfoBean userInfoBean);
    }

    interface Presenter {
        void selectDept();
        void setData();
        void requestModifyUserInfo();
        void requestModifyUserInfoSuccess();
        void requestModifyUserInfoError(String errorCode);
    }
}

/*
 * Defines the two sides of the login screen. LoginView receives UI updates such as login-type
 * switching, organization choice, code-sending results, dialogs and tips. LoginPresenter takes
 * user actions such as password or SMS login, organization switching, code requests and token
 * refresh. The interfaces themselves fix no order between these calls.
 */
package com.caldanor.playwork.view.login.contract;

import com.caldanor.playwork.view.login.model.LoginType;

import java.util.ArrayList;

/**
 * 登录的协议层
 */
public interface LoginContract {
    interface LoginView {

        // 根据登录方式切换界面
        public void changeViewByLoginType(LoginType loginType);

        // 更新组织相关UI
        public void updateOrganUI();

        // 登录成功
        public void loginSuccess();

        // 登录失败
        public void loginFailure(String errorMsg);

        //显示登录方式选择界面
        public void showLoginTypeDialog(ArrayList<LoginType> list);

        void changeRegisterTextViewVisiable(Boolean isRegisterStatus);

        void setForgetPassWordTextStatus();

        void showLoadingDialog();

        void dismissLoadingDialog();

        void showTip(String errorCode);

        /**
         * 用户无组织时的处理
         */
        void onNoOrgan();

        void showOrganList();

        void dismissBottomOrganChooseDialog();

        void setOrgName(String organName);

        /**
         * Hands the phone number typed into the user name field back to the caller.
         */
        String getPhoneNumByUserNameEdit();

        // 获取验证码成功
        void getLoginCodeSuccess(String errorMsg);

        // 获取验证码失败
        void getLoginCodeFail(String loginCode, String loginType, String phoneNumber);
    }

    interface LoginPresenter {
        /**
         * 点击登录类型来更新切换UI
         */
        void LoginTypeOnClick(LoginType type);

        void updateViewByLoginType(LoginType type, String userName, String pwd);

        void loginByPassword(String userName, String pwd, boolean isRegister);

        void loginBySMS(String userName, String pwd, String organ_code);

        /**
         * The two overloads differ in input: this one takes a code, a sign and a timeline URL, and
         * the next takes only an organization code.
         */
        void switchOrganization(String urlADCode, String sign, String timelineUrl);

        void switchOrganization(String organCode);

        void getVersByOrgCode(String organCode, String routerMsg);

        void getRouter(String organCode);

        void sendLoginCode(String phone);

        //刷新token
        void refreshToken();

        //跳转隐私政策
        void jumpPrivatePolicyActivity();

        //跳转隐私协议
        void jumpPrivateAgreementActivity();
    }
}

/*
 * Represents a user who is not logged in, carrying only the base location, version and custId. Its
 * login overloads each build a new LoginUserInfoBean that inherits this bean's location and
 * version, leaving this bean unchanged.
 */
package com.caldanor.icity.base.bean;

import androidx.annotation.Keep;

import com.caldanor.icity.base.util.StringUtil;

import org.json.JSONObject;

/**
 * 未登录用户
 */
@Keep
public class UnLoginUserInfoBean extends IcityUserInfoBean {


    UnLoginUserInfoBean(JSONObject userInfoJson) {
        super(userInfoJson);
    }

    /**
     * Used on logout: custId comes from getCustId, so a logged-in source keeps its id while a base
     * bean gives 0.
     */
    public UnLoginUserInfoBean(IcityUserInfoBean userInfoBeanq) {
        super(userInfoBeanq);
        this.userType = IcityUserInfoBean.UserType.UNLOGIN;
        this.isAuthenticate = false;
        this.custId = userInfoBeanq.getCustId();

    }

    /**
     * The implicit base constructor runs first and sets UNLOGIN, the default city and the version.
     * The location is then marked as not chosen by the user.
     */
    UnLoginUserInfoBean() {
        this.isAuthenticate = false;
        this.isUserHaveLocation = false;
    }

    /*********************登录*****************************/

    LoginUserInfoBean login(String phoneNum, String realName, int sex, int custId) {
        // The realName argument is stored as the nickname; the static helpers in IcityUserInfoBean
        // pass an empty string.
        LoginUserInfoBean loginUserInfoBean = new LoginUserInfoBean(this);
        loginUserInfoBean.phoneNum = phoneNum;
        loginUserInfoBean.nickName = realName;
        loginUserInfoBean.sex = sex;
        loginUserInfoBean.custId = custId;
        return loginUserInfoBean;

    }

    LoginUserInfoBean login(String phoneNum, String realName, int sex, int custId, String inviteCode) {
        LoginUserInfoBean loginUserInfoBean = new LoginUserInfoBean(this);
        loginUserInfoBean.phoneNum = phoneNum;
        loginUserInfoBean.nickName = realName;
        loginUserInfoBean.sex = sex;
        loginUserInfoBean.custId = custId;
        loginUserInfoBean.inviteCode = inviteCode;
        return loginUserInfoBean;

    }

    LoginUserInfoBean login(String phoneNum, String realName, int sex, int custId, String isPassword, String inviteCode) {
        LoginUserInfoBean loginUserInfoBean = new LoginUserInfoBean(this);
        loginUserInfoBean.phoneNum = phoneNum;
        loginUserInfoBean.nickName = realName;
        loginUserInfoBean.sex = sex;
        loginUserInfoBean.custId = custId;
        loginUserInfoBean.isPassword = isPassword;
        if (!StringUtil.isValidate(inviteCode)) {
            loginUserInfoBean.inviteCode = inviteCode;

        }
        return loginUserInfoBean;

    }

    /**
     * Prints the same fields as the base toString, plus custId.
     */
    @Override
    public String toString() {
        return "UserInfoBean{" +
                "userType=" + userType +
                ", isAuthenticate=" + isAuthenticate +
                ", isLoginTypeChange=" + isLoginTypeChange +
                ", version='" + version + '\'' +
                ", userLocationBean=" + userLocationBean +
                ", realLocationBean=" + realLocationBean +
                ", isUserHaveLocation=" + isUserHaveLocation +
                ", custId=" + custId +
                '}';
    }
}

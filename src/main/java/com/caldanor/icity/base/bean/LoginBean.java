/*
 * Holds a login response as parsed by fastjson, with the nested customer profile in CustomerBean.
 */
package com.caldanor.icity.base.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class LoginBean {

    public CustomerBean customer;
    public int custId;
    public String custName;
    public String isPassWord;
    public String mobilePhone;
    /**
     * JSONField maps the JSON names access_token and expires_in to these camel-case fields.
     */
    @JSONField(name = "access_token")
    public String accessToken;
    @JSONField(name = "expires_in")
    public long expiresIn;
    public String isRealName;
    public String state;
    public String nickName;
    public String scope;

    //身份证号
    public String idCard;
    public boolean faceRealNameCheck;
    public boolean phoneRealNameCheck;
    public String checkPhone;

    public CustomerBean getCustomer() {
        return customer;
    }


    /**
     * This is a non-static inner class, so each instance is tied to an enclosing LoginBean.
     */
    @Keep
    public class CustomerBean {
        public String inviteCode;
        public int id;
        public String cityAccount;
        public String sex;
        public String mobilePhone;
        public String nickName;
        public String imgUrl;
        public String registerCityCode;
    }
}

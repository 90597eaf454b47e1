/*
 * Represents a logged-in user who has not necessarily passed real-name verification. It adds a
 * phone, nickname, sex code, customer id, password flag, city account, avatar URL, register city
 * and invite code to the base bean. Instances come from UnLoginUserInfoBean.login, from
 * getUserInfo when user_type is 1 and is_authenticate is false, or from a Parcel. Each restore
 * path reads the base fields first through super. authenticate and logout return new beans for the
 * next state instead of changing this one.
 */
package com.caldanor.icity.base.bean;

import android.os.Parcel;
import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已登录用户
 */
@Keep
public class LoginUserInfoBean extends IcityUserInfoBean {
    /**
     * These JSON keys for the login fields share one object with the base keys, so none of them
     * may collide with a base key.
     */
    private static final String KEY_phone_num = "phone_num";
    private static final String KEY_nick_name = "nick_name";
    private static final String KEY_sex = "sex";
    private static final String KEY_cust_id = "custId";
    private static final String KEY_city_account = "cityAccount";
    private static final String KEY_img_url = "imgUrl";
    private static final String KEY_is_password = "isPassWord";
    private static final String KEY_REGISTER_CITY_CODE = "registerCityCode";
    private static final String KEY_INVITE_CODE = "inviteCode";


    String phoneNum;
    protected String nickName;
    /**
     * Holds a Sex code: 1 for man, 2 for woman, 3 for unknown.
     */
    @Sex
    protected int sex;
    /**
     * Stored as a string; isPassword() treats only "1" as true.
     */
    String isPassword;//是否有设置密码

    String cityAccount;

    /**
     * Hides the base class's public imgUrl field; getImgUrl, toJson and the Parcel code use this
     * one.
     */
    String imgUrl;
    String registerCityCode;
    String inviteCode;



    /**
     * Used when promoting a not-logged-in bean: it copies the location and version, then sets
     * LOGIN without verification. The caller fills in the profile fields.
     */
    LoginUserInfoBean(IcityUserInfoBean userInfoBeanp) {
        super(userInfoBeanp);
        this.userType = IcityUserInfoBean.UserType.LOGIN;
        this.isAuthenticate = false;
    }

    LoginUserInfoBean(JSONObject object) {
        super(object);
        this.phoneNum = object.optString(KEY_phone_num);
        this.nickName = object.optString(KEY_nick_name);
        this.custId = object.optInt(KEY_cust_id);
        this.isPassword = object.optString(KEY_is_password);
        int jsonSex = object.optInt(KEY_sex);
        // Maps the sex code so that anything other than 1 or 2, including a missing key read as 0,
        // becomes UNKONW. The cityAccount assignment shares this line.
        sex = jsonSex == LoginUserInfoBean.Sex.MAN ? LoginUserInfoBean.Sex.MAN : (jsonSex == LoginUserInfoBean.Sex.WOMAN ? LoginUserInfoBean.Sex.WOMAN : LoginUserInfoBean.Sex.UNKONW);        this.cityAccount = object.optString(KEY_city_account);
        this.imgUrl = object.optString(KEY_img_url);
        this.registerCityCode = object.optString(KEY_REGISTER_CITY_CODE);
        this.inviteCode = object.optString(KEY_INVITE_CODE);
    }

    LoginUserInfoBean(Parcel in) {
        // The order must match writeToParcel; AuthUserInfoBean then reads its own fields after
        // sex.
        super(in);
        phoneNum = in.readString();
        nickName = in.readString();
        custId = in.readInt();
        isPassword = in.readString();
        cityAccount = in.readString();
        imgUrl = in.readString();
        registerCityCode = in.readString();
        inviteCode = in.readString();
        sex = in.readInt();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(phoneNum);
        dest.writeString(nickName);
        dest.writeInt(custId);
        dest.writeString(isPassword);
        dest.writeString(cityAccount);
        dest.writeString(imgUrl);
        dest.writeString(registerCityCode);
        dest.writeString(inviteCode);
        dest.writeInt(sex);
    }


    @Override
    public JSONObject toJson() {
        // Builds on the base keys; AuthUserInfoBean in turn adds its own keys to this object.
        JSONObject object = super.toJson();
        try {
            object.put(KEY_phone_num,phoneNum);
            object.put(KEY_nick_name,nickName);
            object.put(KEY_sex,sex);
            object.put(KEY_cust_id,custId);
            object.put(KEY_is_password,isPassword);
            object.put(KEY_city_account,cityAccount);
            object.put(KEY_img_url,imgUrl);
            object.put(KEY_REGISTER_CITY_CODE,registerCityCode);
            object.put(KEY_INVITE_CODE,inviteCode);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }


    @Override
    public Set<String> getTagAndAlias() {
        Set<String> tagAndAlias = super.getTagAndAlias();
        // Adds one sex label to the base set, for example "男" for code 1, and a separate unknown
        // label for any code other than 1 or 2.
        tagAndAlias.add(sex == Sex.WOMAN ? "女" : (sex == Sex.MAN ? "男" : "性别未知"));
        return tagAndAlias;
    }


    @Override
    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public UnLoginUserInfoBean logout() {
        // The returned bean keeps custId through getCustId, along with the shared location and the
        // version.
        return new UnLoginUserInfoBean(this);
    }

    /**
     * 认证信息
     *
     * @param idCard
     * @param realName
     * @param realPhoneNum
     * @return
     */
    AuthUserInfoBean authenticate(String idCard, String realName, String realPhoneNum, boolean faceVerify, boolean phoneVerify) {
        // A null verified phone is stored as an empty string; idCard and realName are stored as
        // given.
        if (realPhoneNum == null) {
            realPhoneNum = "";
        }
        // This bean is left unchanged; callers must switch to the returned AuthUserInfoBean.
        AuthUserInfoBean authUserInfoBean = new AuthUserInfoBean(this);
        authUserInfoBean.idNum = idCard;
        authUserInfoBean.realName = realName;
        authUserInfoBean.realPhoneNum = realPhoneNum;
        authUserInfoBean.faceRealNameCheck = faceVerify;
        authUserInfoBean.phoneRealNameCheck = phoneVerify;
        return authUserInfoBean;
    }


    @Override
    public int getCustId() {
        return custId;
    }

    public String getCityAccount() {
        return cityAccount;
    }

    public void setCityAccount(String cityAccount) {
        this.cityAccount = cityAccount;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSex(String sex) {
        // Only the exact strings "男" and "女" set MAN or WOMAN; anything else, including null, sets
        // UNKONW.
        this.sex = TextUtils.equals(sex, "男") ? Sex.MAN : (TextUtils.equals(sex, "女") ? Sex.WOMAN : Sex.UNKONW);
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsPassword(String isPassword) {
        this.isPassword = isPassword;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setRegisterCityCode(String registerCityCode) {
        this.registerCityCode = registerCityCode;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSex() {
        // The inverse of setSex, returning "未知" for any code other than 1 or 2.
        return sex == LoginUserInfoBean.Sex.WOMAN ? "女" : (sex == LoginUserInfoBean.Sex.MAN ? "男" : "未知");
    }

    public boolean isPassword() {
        // True only for the string "1"; null or any other value gives false.
        return TextUtils.equals("1",isPassword);
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getRegisterCityCode() {
        return registerCityCode;
    }

    @Override
    public String toString() {
        return super.toString() + "LoginUserInfoBean{" +
                "phoneNum='" + phoneNum + '\'' +
                ", nickName='" + nickName + '\'' +
                ", sex=" + sex + '\'' +
                ", isPassword='" + isPassword + '\'' +
                ", custId=" + custId +
                ", cityAccount=" + cityAccount +
                ", imgUrl=" + imgUrl + '\'' +
                ", registerCityCode=" + registerCityCode +
                ", inviteCode=" + inviteCode +
                '}';
    }
}

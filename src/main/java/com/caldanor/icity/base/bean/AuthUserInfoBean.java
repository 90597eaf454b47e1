/*
 * Represents a signed-in user who has passed real-name verification. It extends the logged-in bean
 * with an ID number, a real name, a verified phone and two verification flags. It is built either
 * by promoting a LoginUserInfoBean through authenticate, or by restoring it from JSON or a Parcel.
 * Each of those paths reads its own fields only after the parent constructor has read the
 * inherited ones. logout drops back to an UnLoginUserInfoBean.
 */
package com.caldanor.icity.base.bean;

import android.os.Parcel;

import androidx.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已认证用户
 */
@Keep
public class AuthUserInfoBean extends LoginUserInfoBean {
    private static final String KEY_id_num = "id_num";
    private static final String KEY_real_name = "real_name";
    private static final String KEY_real_phone = "real_phone";
    private static final String KEY_FACE = "face_verify";
    private static final String KEY_PHONE = "phone_verify";

    public String idNum;
    public String realName;
    public String realPhoneNum;
    public boolean faceRealNameCheck;
    public boolean phoneRealNameCheck;

    /**
     * Copies the login profile fields that the parent copy constructor does not copy. It then
     * forces LOGIN with isAuthenticate true, which makes isAuthenticate() return true and
     * getStatue() return 2.
     */
    AuthUserInfoBean(LoginUserInfoBean userInfoBeanp) {
        super(userInfoBeanp);
        this.phoneNum = userInfoBeanp.phoneNum;
        this.nickName = userInfoBeanp.nickName;
        this.isPassword = userInfoBeanp.isPassword;
        this.sex = userInfoBeanp.sex;
        this.registerCityCode = userInfoBeanp.registerCityCode;
        this.custId = userInfoBeanp.custId;
        this.imgUrl = userInfoBeanp.imgUrl;
        this.userType = IcityUserInfoBean.UserType.LOGIN;
        this.isAuthenticate = true;
    }

    AuthUserInfoBean(JSONObject object) {
        super(object);
        this.idNum = object.optString(KEY_id_num);
        this.realName = object.optString(KEY_real_name);
        this.realPhoneNum = object.optString(KEY_real_phone);
        this.faceRealNameCheck = object.optBoolean(KEY_FACE);
        this.phoneRealNameCheck = object.optBoolean(KEY_PHONE);

    }

    /**
     * Reads must stay in the same order as writeToParcel: the parent's fields first, then the
     * three strings and the two flag bytes, where 1 means true.
     */
    protected AuthUserInfoBean(Parcel in) {
        super(in);
        idNum = in.readString();
        realName = in.readString();
        realPhoneNum = in.readString();
        faceRealNameCheck = in.readByte() == 1;
        phoneRealNameCheck = in.readByte() == 1;
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(idNum);
        dest.writeString(realName);
        dest.writeString(realPhoneNum);
        dest.writeByte((byte) (faceRealNameCheck ? 1 : 0));
        dest.writeByte((byte) (phoneRealNameCheck ? 1 : 0));
    }


    @Override
    public JSONObject toJson() {
        // Adds the verification keys to the parent's JSON. When getUserInfo later sees user_type 1
        // with is_authenticate true, it rebuilds this class.
        JSONObject object = super.toJson();
        try {
            object.put(KEY_id_num,idNum);
            object.put(KEY_real_name,realName);
            object.put(KEY_real_phone,realPhoneNum);
            object.put(KEY_FACE,faceRealNameCheck);
            object.put(KEY_PHONE,phoneRealNameCheck);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public String getRealName() {
        return realName;
    }

    @Override
    public String getIdcard() {
        return idNum;
    }



    @Override
    public UnLoginUserInfoBean logout() {
        // Only the location, version and custId carry over into the returned bean; the real-name
        // fields are left behind.
        return new UnLoginUserInfoBean(this);
    }

    @Override
    public String toString() {
        return super.toString() + "AuthUserInfoBean{" +
                "idNum='" + idNum + '\'' +
                ", realName='" + realName + '\'' +
                ", realPhoneNum='" + realPhoneNum + '\'' +
                ", faceRealNameCheck='" + faceRealNameCheck + '\'' +
                ", phoneRealNameCheck='" + phoneRealNameCheck + '\'' +
                '}';
    }
}

/*
 * Per-phone fingerprint settings record that FingerprintUtil stores as a JSON list and that can
 * also travel in a Parcel. The static fields hold shared constants and the in-memory session flag
 * isPersonalChecked.
 */
package com.caldanor.icity.ib.fingerprint;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * FastJson maps fields and accessors by their names through reflection, so those names must
 * survive code shrinking.
 */
@Keep
public class FingerprintUserBean implements Parcelable {
    /**
     * Phone value of the default record that getCurrentUser returns when no stored entry matches.
     */
    public static String USER_UNLOGIN = "user_unlogin";
    /**
     * Only in memory and never persisted: set true by the auth dialog's default success callback
     * and reset by FingerprintUtil.resetUserData.
     */
    public static boolean isPersonalChecked = false;
    /**
     * Possible values of intOpen.
     */
    public static int INT_FINGERPRINT_OPEN = 2;

    public static int INT_FINGERPRINT_OPEN_HALF = 1;

    public static int INT_FINGERPRINT_CLOSE = 0;

    public static String KEY_FINGERPRINT_USER = "fingerprint_user";

    /**
     * 用户手机号
     */
    public String phone;

    /**
     * 用户指纹开启配置  0:关闭；1:半开启；2:完全开启
     */
    public int intOpen;

    /**
     * 应用市场确认弹框 0：已弹出；1：未弹出
     */
    public int intFirstTime;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getIntOpen() {
        return intOpen;
    }

    public void setIntOpen(int intOpen) {
        this.intOpen = intOpen;
    }

    public int getIntFirstTime() {
        return intFirstTime;
    }

    public void setIntFirstTime(int intFirstTime) {
        this.intFirstTime = intFirstTime;
    }

    /**
     * No-argument constructor, used by JSON parsing and by setCurrentUser when it appends a new
     * entry.
     */
    public FingerprintUserBean() {
    }

    public FingerprintUserBean(String phone, int intOpen, int intFirstTime) {
        this.phone = phone;
        this.intOpen = intOpen;
        this.intFirstTime = intFirstTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor: phone, intOpen, then intFirstTime.
        dest.writeString(this.phone);
        dest.writeInt(this.intOpen);
        dest.writeInt(this.intFirstTime);
    }

    protected FingerprintUserBean(Parcel in) {
        this.phone = in.readString();
        this.intOpen = in.readInt();
        this.intFirstTime = in.readInt();
    }

    public static final Parcelable.Creator<FingerprintUserBean> CREATOR = new Parcelable.Creator<FingerprintUserBean>() {
        @Override
        public FingerprintUserBean createFromParcel(Parcel source) {
            return new FingerprintUserBean(source);
        }

        @Override
        public FingerprintUserBean[] newArray(int size) {
            return new FingerprintUserBean[size];
        }
    };
}

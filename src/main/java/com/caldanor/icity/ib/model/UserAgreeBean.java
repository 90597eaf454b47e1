/*
 * Holds four string settings about ID and driving documents and converts them to and from a JSON
 * object and an Android Parcel. The JSON constructor and toJsonStr use the same four key names,
 * which are kept in instance fields. The Parcel constructor reads, in the same order, the four
 * values that writeToParcel writes.
 */
package com.caldanor.icity.ib.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class UserAgreeBean implements Parcelable {

    /**
     * These key names are instance fields rather than static constants. Field initializers run
     * before the constructor body, so the keys are already set when UserAgreeBean(String) reads
     * them.
     */
    private String ID_CARD = "idCard";
    private String DRIVER_CARD = "driverCard";
    private String DRIVING_CARD_STATE = "state";
    private String DRIVING_CARD_NUM = "number";

    public String idCard = "0";//是否登录二代证，默认“0”为登录二代证，“1”为不登录二代证
    public String driverCard = "0";//是否登录驾驶证，默认“0”为登录驾驶证，“1”为不登录驾驶证
    public String drivingCardState = "0";//是否有机动车驾驶证，默认“0”为无机动车驾驶证，“1”为有机动车驾驶证
    /**
     * Has no initializer, so it is null on a bean made with the no-argument constructor.
     */
    public String drivingCardNum;//机动车驾驶证编号：当drivingCardState 为1时，该值为机动车驾驶证编号

    public UserAgreeBean() {
    }

    /**
     * optString returns "" for a missing key, so a JSON object without "idCard" gives idCard ""
     * rather than the "0" default. Text that is not a JSON object makes the JSONObject constructor
     * throw before any field is assigned, so all four fields keep their defaults ("0", "0", "0"
     * and null).
     */
    public UserAgreeBean(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            this.idCard = jsonObject.optString(ID_CARD);
            this.driverCard = jsonObject.optString(DRIVER_CARD);
            this.drivingCardState = jsonObject.optString(DRIVING_CARD_STATE);
            this.drivingCardNum = jsonObject.optString(DRIVING_CARD_NUM);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.idCard);
        dest.writeString(this.driverCard);
        dest.writeString(this.drivingCardState);
        dest.writeString(this.drivingCardNum);
    }

    protected UserAgreeBean(Parcel in) {
        this.idCard = in.readString();
        this.driverCard = in.readString();
        this.drivingCardState = in.readString();
        this.drivingCardNum = in.readString();
    }

    /**
     * JSONObject.put removes the key when the value is null, so a null drivingCardNum leaves
     * "number" out of the output, and parsing that output gives "".
     */
    public String toJsonStr() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ID_CARD, idCard);
            jsonObject.put(DRIVER_CARD, driverCard);
            jsonObject.put(DRIVING_CARD_STATE, drivingCardState);
            jsonObject.put(DRIVING_CARD_NUM, drivingCardNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getDriverCard() {
        return driverCard;
    }

    public void setDriverCard(String driverCard) {
        this.driverCard = driverCard;
    }

    public String getDrivingCardState() {
        return drivingCardState;
    }

    public void setDrivingCardState(String drivingCardState) {
        this.drivingCardState = drivingCardState;
    }

    public String getDrivingCardNum() {
        return drivingCardNum;
    }

    public void setDrivingCardNum(String drivingCardNum) {
        this.drivingCardNum = drivingCardNum;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild beans from a Parcel; newArray supplies typed
     * arrays.
     */
    public static final Creator<UserAgreeBean> CREATOR = new Creator<UserAgreeBean>() {
        @Override
        public UserAgreeBean createFromParcel(Parcel source) {
            return new UserAgreeBean(source);
        }

        @Override
        public UserAgreeBean[] newArray(int size) {
            return new UserAgreeBean[size];
        }
    };
}

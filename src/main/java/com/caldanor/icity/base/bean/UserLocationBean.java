/*
 * Carries a city and position between screens: it is built from explicit values, a JSON object or
 * a Parcel, and written back out by toJson or writeToParcel. Both value constructors pass the city
 * code through transformCityCode, while the Parcel path copies fields as stored, so a code is
 * normalised once on entry.
 */
package com.caldanor.icity.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 位置信息页面传值的Bean
 */
@Keep
public class UserLocationBean implements Parcelable {
    public String cityName;//城市名称

    public String district;//省市区

    public String cityCode;//城市Code

    public double latitude;//纬度

    public double longitude;//经度

    public String address;//详细地址

    /**
     * cityCode must not be null, since transformCityCode calls startsWith on it; district stays
     * null and address becomes empty.
     */
    public UserLocationBean(String cityName, String cityCode, double latitude, double longitude) {
        this.cityName = cityName;
        this.cityCode = transformCityCode(cityCode);
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = "";
    }

    /**
     * Absent string keys yield empty strings and absent coordinates yield NaN; an absent cityCode
     * falls back to 370100, equal to BaseConfig.DEFAULT_CITY_CODE.
     */
    public UserLocationBean(JSONObject jsonObject) {
        this.cityName = jsonObject.optString("cityName");
        this.district = jsonObject.optString("district");
        this.cityCode = transformCityCode(jsonObject.optString("cityCode", "370100"));
        this.latitude = jsonObject.optDouble("latitude");
        this.longitude = jsonObject.optDouble("longitude");
        this.address = jsonObject.optString("address");
    }


    /**
     * Reads in exactly the order writeToParcel writes; changing one without the other shifts every
     * later field.
     */
    protected UserLocationBean(Parcel in) {
        cityName = in.readString();
        district = in.readString();
        cityCode = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        address = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR; it rebuilds instances through the Parcel
     * constructor.
     */
    public static final Creator<UserLocationBean> CREATOR = new Creator<UserLocationBean>() {
        @Override
        public UserLocationBean createFromParcel(Parcel in) {
            return new UserLocationBean(in);
        }

        @Override
        public UserLocationBean[] newArray(int size) {
            return new UserLocationBean[size];
        }
    };

    /**
     * Codes starting with 11, 12, 31 or 50 keep their first two digits plus 0000, so 110105
     * becomes 110000; 370100 passes through unchanged, as does an empty string.
     */
    private String transformCityCode(String cityCode) {
        if (cityCode.startsWith("11") || cityCode.startsWith("12") || cityCode.startsWith("31") || cityCode.startsWith("50")) {
            return cityCode.substring(0, 2) + "0000";
        } else {
            return cityCode;
        }
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cityName", cityName);
            jsonObject.put("district", district);
            jsonObject.put("cityCode", cityCode);
            jsonObject.put("address", address);
            jsonObject.put("latitude", latitude);
            jsonObject.put("longitude", longitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cityName);
        dest.writeString(district);
        dest.writeString(cityCode);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(address);
    }
}

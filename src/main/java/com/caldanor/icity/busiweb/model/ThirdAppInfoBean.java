package com.caldanor.icity.busiweb.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The "portrait" of a third-party app from getThirdApplicationInfo: name, logo, description,
 * service type and the company behind it.
 */
public class ThirdAppInfoBean implements Parcelable {
    private String appName;
    private String imgUrl;
    private String description;
    private String serviceType;
    private String mainInformation;

    public ThirdAppInfoBean() {
    }

    protected ThirdAppInfoBean(Parcel in) {
        appName = in.readString();
        imgUrl = in.readString();
        description = in.readString();
        serviceType = in.readString();
        mainInformation = in.readString();
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getMainInformation() {
        return mainInformation;
    }

    public void setMainInformation(String mainInformation) {
        this.mainInformation = mainInformation;
    }

    public static final Creator<ThirdAppInfoBean> CREATOR = new Creator<ThirdAppInfoBean>() {
        @Override
        public ThirdAppInfoBean createFromParcel(Parcel in) {
            return new ThirdAppInfoBean(in);
        }

        @Override
        public ThirdAppInfoBean[] newArray(int size) {
            return new ThirdAppInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appName);
        dest.writeString(imgUrl);
        dest.writeString(description);
        dest.writeString(serviceType);
        dest.writeString(mainInformation);
    }
}

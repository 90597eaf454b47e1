/*
 * Extends a user record with a call participant's status, read from JSON and carried across an
 * Android Parcel. The JSON constructor reads online state as an int and turns numeric flags into
 * booleans with a greater-than-zero test. writeToParcel writes the superclass data first and then
 * six fields in a fixed order, which the Parcel constructor reads back in the same order.
 * isOpenCamera, isOpenVoice and joinMode are neither read from JSON nor parcelled.
 */
package com.caldanor.playwork.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldanor.icity.ib.model.UserInfoBean;

import org.json.JSONObject;

public class VideoUserInfoBean extends UserInfoBean {

    public int isOnline;
    public boolean isMute;
    public boolean isBusy;
    public boolean isCur;
    public boolean isHandsUp;
    public boolean isAsked;

    /**
     * 本地变量
     */
    public boolean isOpenCamera;
    public boolean isOpenVoice;
    public int joinMode;

    public VideoUserInfoBean(JSONObject object) {
        super(object);
        isOnline = object.optInt("isOnline");
        isMute = object.optBoolean("muted");
        // Missing keys read as 0 and so as false; any positive number counts as true.
        isBusy = object.optInt("isBusy") > 0;
        isCur = object.optInt("isCurrent") > 0;
        isHandsUp = object.optInt("raiseHands") > 0;
        isAsked = object.optBoolean("asked");
    }


    /**
     * The read order must match writeToParcel exactly, or the values land in the wrong fields.
     */
    public VideoUserInfoBean(Parcel in) {
        super(in);
        isOnline = in.readInt();
        isBusy = in.readByte() > 0;
        isCur = in.readByte() > 0;
        isMute = in.readByte() > 0;
        isHandsUp = in.readByte() > 0;
        isAsked = in.readByte() > 0;
    }

    public static final Parcelable.Creator<VideoUserInfoBean> CREATOR = new Parcelable.Creator<VideoUserInfoBean>() {
        @Override
        public VideoUserInfoBean createFromParcel(Parcel in) {
            return new VideoUserInfoBean(in);
        }

        @Override
        public VideoUserInfoBean[] newArray(int size) {
            return new VideoUserInfoBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(isOnline);
        // Each boolean is written as one byte, 1 or 0.
        dest.writeByte((byte) (isBusy ? 1 : 0));
        dest.writeByte((byte) (isCur ? 1 : 0));
        dest.writeByte((byte) (isMute ? 1 : 0));
        dest.writeByte((byte) (isHandsUp ? 1 : 0));
        dest.writeByte((byte) (isAsked ? 1 : 0));
    }

    /**
     * Compares using the superclass alone, so none of the fields added here take part.
     */
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }
}

/*
 * Carries an image's source, id and pixel size, and lets it pass between Android components as a
 * Parcelable.
 */
package com.caldanor.playwork.model.message;

import android.os.Parcel;
import android.os.Parcelable;

public class ImgMsgXmlBean implements Parcelable {

    public String src;
    public String id;
    /**
     * Width and height stay 0 when not set.
     */
    public int imageWidth = 0;
    public int imageHeight = 0;


    public ImgMsgXmlBean(){}

    /**
     * Reads fields in the same order writeToParcel writes them; changing one order without the
     * other mixes values up.
     */
    protected ImgMsgXmlBean(Parcel in) {
        src = in.readString();
        id = in.readString();
        imageWidth = in.readInt();
        imageHeight = in.readInt();
    }

    /**
     * Parcel uses this to rebuild single objects and arrays.
     */
    public static final Creator<ImgMsgXmlBean> CREATOR = new Creator<ImgMsgXmlBean>() {
        @Override
        public ImgMsgXmlBean createFromParcel(Parcel in) {
            return new ImgMsgXmlBean(in);
        }

        @Override
        public ImgMsgXmlBean[] newArray(int size) {
            return new ImgMsgXmlBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(src);
        dest.writeString(id);
        dest.writeInt(imageWidth);
        dest.writeInt(imageHeight);
    }
}

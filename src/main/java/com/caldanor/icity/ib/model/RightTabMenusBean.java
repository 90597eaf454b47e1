package com.caldanor.icity.ib.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the workbench's top-right menu: its title and the address it opens.
 */
public class RightTabMenusBean implements Parcelable {

    private String itemTitle;
    private String gotoUrl;

    public RightTabMenusBean() {
    }

    protected RightTabMenusBean(Parcel in) {
        itemTitle = in.readString();
        gotoUrl = in.readString();
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public String getGotoUrl() {
        return gotoUrl;
    }

    public void setGotoUrl(String gotoUrl) {
        this.gotoUrl = gotoUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemTitle);
        dest.writeString(gotoUrl);
    }

    public static final Creator<RightTabMenusBean> CREATOR = new Creator<RightTabMenusBean>() {
        @Override
        public RightTabMenusBean createFromParcel(Parcel in) {
            return new RightTabMenusBean(in);
        }

        @Override
        public RightTabMenusBean[] newArray(int size) {
            return new RightTabMenusBean[size];
        }
    };
}

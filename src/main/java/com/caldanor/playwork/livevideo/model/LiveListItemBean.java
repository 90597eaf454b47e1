/*
 * Holds one entry of a live-stream list so it can be passed between Android components as a
 * Parcelable. Each entry carries a stream key, play and cover URLs, a count, a status, and the
 * owning user and organization. Entries are built from JSON by the list presenter or rebuilt from
 * a Parcel. The Parcel constructor and writeToParcel must handle the ten values in exactly the
 * same order and types, because a Parcel carries no field names.
 */
package com.caldanor.playwork.livevideo.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveListItemBean implements Parcelable {

    /**
     * 流标识
     */
    private String streamKey;
    /**
     * 用户图片
     */
    private String image;
    /**
     * Stream state kept as a raw integer; no value is interpreted in this class.
     */
    private int status;

    /**
     * 流地址
     */
    private String rtmpPlayUrl;
    /**
     * 封面
     */
    private String snapshotUrl;

    /**
     * Integer carried with the entry; in the Parcel it sits right after snapshotUrl.
     */
    private int count;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * 应用标识
     */
    private String appFlag;


    /**
     * 用户ID
     */
    private String userId;
    /**
     * 用户姓名
     */
    private String userName;
    /**
     * 组织，机构识别码
     */
    private String corpCode;

    /**
     * No-argument constructor that leaves every field null or zero, for code that fills the bean
     * afterwards.
     */
    public LiveListItemBean() {
    }

    /**
     * Rebuilds an entry from a Parcel, reading one for one in writeToParcel's order, so userName
     * comes before userId and status is last. Swapping any two reads would silently put values in
     * the wrong fields.
     */
    protected LiveListItemBean(Parcel in) {
        streamKey = in.readString();
        image = in.readString();
        rtmpPlayUrl = in.readString();
        snapshotUrl = in.readString();
        count = in.readInt();
        appFlag = in.readString();
        userName = in.readString();
        userId = in.readString();
        corpCode = in.readString();
        status=in.readInt();
    }

    /**
     * Used by Android to recreate single entries or arrays of entries when they arrive in a
     * Parcel.
     */
    public static final Creator<LiveListItemBean> CREATOR = new Creator<LiveListItemBean>() {
        @Override
        public LiveListItemBean createFromParcel(Parcel in) {
            return new LiveListItemBean(in);
        }

        @Override
        public LiveListItemBean[] newArray(int size) {
            return new LiveListItemBean[size];
        }
    };

    public String getStreamKey() {
        return streamKey;
    }

    public void setStreamKey(String streamKey) {
        this.streamKey = streamKey;
    }

    public String getRtmpPlayUrl() {
        return rtmpPlayUrl;
    }

    public void setRtmpPlayUrl(String rtmpPlayUrl) {
        this.rtmpPlayUrl = rtmpPlayUrl;
    }

    public String getSnapshotUrl() {
        return snapshotUrl;
    }

    public void setSnapshotUrl(String snapshotUrl) {
        this.snapshotUrl = snapshotUrl;
    }

    public String getAppFlag() {
        return appFlag;
    }

    public void setAppFlag(String appFlag) {
        this.appFlag = appFlag;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCorpCode() {
        return corpCode;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(streamKey);
        parcel.writeString(image);
        parcel.writeString(rtmpPlayUrl);
        parcel.writeString(snapshotUrl);
        parcel.writeInt(count);
        parcel.writeString(appFlag);
        parcel.writeString(userName);
        parcel.writeString(userId);
        parcel.writeString(corpCode);
        parcel.writeInt(status);
    }
}

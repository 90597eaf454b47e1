/*
 * Carries the result of a publish request: a URL to push the live stream to, plus a nested
 * UserStream record describing the user's stream. LiveVideoPresenterImpl builds it from the
 * server's JSON data. As a Parcelable it can be handed between Android components with the nested
 * record written inside it. Both classes depend on their Parcel constructor and writeToParcel
 * keeping the same field order.
 */
package com.caldanor.playwork.livevideo.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveVideoBean implements Parcelable {

    private String publishUrl;
    /**
     * Nested stream record, written with writeParcelable, so a null value is stored as a null
     * marker and read back as null.
     */
    private UserStream userStream;

    public LiveVideoBean() {
    }

    protected LiveVideoBean(Parcel in) {
        publishUrl = in.readString();
        // Passes UserStream's class loader so the nested Parcelable can be resolved by its class
        // name when the Parcel is read.
        userStream = in.readParcelable(UserStream.class.getClassLoader());
    }

    public static final Creator<LiveVideoBean> CREATOR = new Creator<LiveVideoBean>() {
        @Override
        public LiveVideoBean createFromParcel(Parcel in) {
            return new LiveVideoBean(in);
        }

        @Override
        public LiveVideoBean[] newArray(int size) {
            return new LiveVideoBean[size];
        }
    };


    public String getPublishUrl() {
        return publishUrl;
    }

    public void setPublishUrl(String publishUrl) {
        this.publishUrl = publishUrl;
    }

    public UserStream getUserStream() {
        return userStream;
    }

    public void setUserStream(UserStream userStream) {
        this.userStream = userStream;
    }

    /**
     * Stream record for one user account: a stream key, an integer status, an id and a creation
     * time kept as a string.
     */
    public static class UserStream implements Parcelable{
        /**
         * 用户账户
         */
        private String account;
        /**
         * 流id
         */
        private String streamKey;
        /**
         * 流状态
         */
        private int status;
        /**
         * id
         */
        private String id;
        /**
         * 流创建时间
         */
        private String createTime;

        public UserStream() {
        }

        /**
         * Reads id first even though it is declared last, to match the write order in
         * writeToParcel below; account, streamKey, status and createTime follow.
         */
        protected UserStream(Parcel in) {
            id = in.readString();
            account = in.readString();
            streamKey = in.readString();
            status = in.readInt();
            createTime = in.readString();
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public static final Creator<UserStream> CREATOR = new Creator<UserStream>() {
            @Override
            public UserStream createFromParcel(Parcel in) {
                return new UserStream(in);
            }

            @Override
            public UserStream[] newArray(int size) {
                return new UserStream[size];
            }
        };

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getStreamKey() {
            return streamKey;
        }

        public void setStreamKey(String streamKey) {
            this.streamKey = streamKey;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(id);
            parcel.writeString(account);
            parcel.writeString(streamKey);
            parcel.writeInt(status);
            parcel.writeString(createTime);
        }
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(publishUrl);
        parcel.writeParcelable(userStream,i);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

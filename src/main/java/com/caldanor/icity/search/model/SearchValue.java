/*
 * Parcelable data holder for one search result, with fields for app entries such as appName and
 * jsbridgeType and for news entries such as content and commentCount. writeToParcel writes every
 * field in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order. The order differs from the declaration order, for example code before type, so
 * the two sequences must be edited together. @Keep stops code shrinking from renaming or removing
 * the members. Setters store values unchecked; unset Strings stay null and numbers stay 0.
 */
package com.caldanor.icity.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class SearchValue  implements Parcelable {
    private String imgUrl;
    private String appName;
    private String type;
    private String code;
    private String isShare;
    private String shareUrl;
    private String description;
    private String title;
    private String gotoUrl;
    /**
     * Primitive int, so an unset id reads as 0 rather than null.
     */
    private int id;

    private int pageView;
    private String content;
    /**
     * The only long field; its writeLong and readLong must sit at the same position in both
     * sequences.
     */
    private long createTime;
    private String source;
    private String isSupportShortcut;
    private int commentCount;
    /**
     * An int here, while DetailBean keeps level as a String.
     */
    private int level;
    private String security;
    private String isShowTopTitle;

    private String appType;
    private String jsbridgeType;


    public String getJsbridgeType() {
        return jsbridgeType;
    }

    public void setJsbridgeType(String jsbridgeType) {
        this.jsbridgeType = jsbridgeType;
    }

    public int getLevel() {

        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * No-argument constructor for code that fills the object through setters.
     */
    public SearchValue(){}

    /**
     * Reads in exactly the order writeToParcel writes; a Parcel has no field names, so if the code
     * and type reads were swapped, code would receive the value written for type.
     */
    protected SearchValue(Parcel in) {
        imgUrl = in.readString();
        appName = in.readString();
        code = in.readString();
        type = in.readString();
        isShare = in.readString();
        shareUrl = in.readString();
        description = in.readString();
        gotoUrl = in.readString();
        id = in.readInt();
        title = in.readString();
        source = in.readString();
        content = in.readString();
        // Reading this slot with readInt instead of readLong would misalign every field after it.
        createTime = in.readLong();
        commentCount = in.readInt();
        pageView = in.readInt();
        level = in.readInt();
        isSupportShortcut = in.readString();
        security = in.readString();
        isShowTopTitle = in.readString();
        appType = in.readString();
        // Last value read; a new field must be read after it and written after jsbridgeType in
        // writeToParcel.
        jsbridgeType = in.readString();
    }

    /**
     * Parcel finds this object by its public static final CREATOR name when rebuilding a
     * SearchValue.
     */
    public static final Creator<SearchValue> CREATOR = new Creator<SearchValue>() {
        @Override
        public SearchValue createFromParcel(Parcel in) {
            return new SearchValue(in);
        }

        @Override
        public SearchValue[] newArray(int size) {
            // Returns an array of the requested size whose elements all start as null.
            return new SearchValue[size];
        }
    };

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPageView() {
        return pageView;
    }

    public void setPageView(int pageView) {
        this.pageView = pageView;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getGotoUrl() {
        return gotoUrl;
    }

    public void setGotoUrl(String gotoUrl) {
        this.gotoUrl = gotoUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIsShare() {
        return isShare;
    }

    public void setIsShare(String isShare) {
        this.isShare = isShare;
    }

    public String getIsSupportShortcut() {
        return isSupportShortcut;
    }

    public void setIsSupportShortcut(String isSupportShortcut) {
        this.isSupportShortcut = isSupportShortcut;
    }

    public String getIsShowTopTitle() {
        return isShowTopTitle;
    }

    public void setIsShowTopTitle(String isShowTopTitle) {
        this.isShowTopTitle = isShowTopTitle;
    }

    public String getSecurity() {
        return security;
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    /**
     * 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; every field is written unconditionally, and null Strings pass through
     * writeString and readString as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgUrl);
        dest.writeString(appName);
        // Code is written before type, mirroring the constructor's reads rather than the
        // declaration order.
        dest.writeString(code);
        dest.writeString(type);
        dest.writeString(isShare);
        dest.writeString(shareUrl);
        dest.writeString(description);
        dest.writeString(gotoUrl);
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(source);
        dest.writeString(content);
        // The long sits between the String for content and the int for commentCount, matching the
        // constructor.
        dest.writeLong(createTime);
        dest.writeInt(commentCount);
        dest.writeInt(pageView);
        dest.writeInt(level);
        dest.writeString(isSupportShortcut);
        dest.writeString(security);
        dest.writeString(isShowTopTitle);
        dest.writeString(appType);
        // Last value written, paired with the final read in the constructor.
        dest.writeString(jsbridgeType);
    }
}

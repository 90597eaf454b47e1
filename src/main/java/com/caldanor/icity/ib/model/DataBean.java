/*
 * Carries home-page tab and colour settings: visibility flags, icons, titles, types and URLs for
 * the second and third tab positions, a list of right-hand tab menus and background colours. It
 * implements Parcelable so it can be passed between Android components; the protected Parcel
 * constructor, reached through CREATOR, reads the fields in exactly the order writeToParcel writes
 * them. Flags are kept as strings such as "1" and "0" rather than booleans, so callers compare
 * text.
 */
package com.caldanor.icity.ib.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Keep tells the code shrinker to retain this class and its members under their own names.
 */
@Keep
public class DataBean implements Parcelable {
    /**
     * 已弃用
     */
    @Deprecated
    private String homePageVersion;
    /**
     * 黄页通讯录（1：显示、0 隐藏
     */
    private String isNews;
    /**
     * 开放平台（1：显示、0 隐藏
     */
    private String isOpen;
    /**
     * 公众号 （1：显示、0 隐藏
     */
    private String isSquare;
    private String secondPosIcon;
    private String secondPosIconGray;
    //开放平台 TAB显示标题
    private String secondPosTitle;
    private String secondPosType;
    //开放平台二维码扫描地址
    private String secondPosUrl;
    private String thirdPosIcon;
    private String thirdPosIconGray;
    //公众号 TAB显示标题
    private String thirdPosTitle;
    private String thirdPosType;

    private String thirdPosUrl;

    /**
     * Parcelled as a typed list between topBgColor and topImgUrl; a null list is restored as null.
     */
    private List<RightTabMenusBean> rightTabMenus;
    /**
     * 状态栏下方的背景色
     */
    private String topBgColor;
    /**
     * 二维码图片地址
     */
    private String topImgUrl;
    /**
     * 应用广场背景色
     */
    private String bottomBgColor;
    /**
     * 资讯开关 不值隐藏Tab资讯 0资讯显示 1资讯隐藏
     */
    private String newsDisable;

    /**
     * Leaves every field null until the setters fill them.
     */
    public DataBean() {
    }

    /**
     * Reads must mirror writeToParcel field for field; adding or moving a field on only one side
     * shifts every later value, so topImgUrl would, for example, receive bottomBgColor's string.
     */
    protected DataBean(Parcel in) {
        homePageVersion = in.readString();
        isNews = in.readString();
        isOpen = in.readString();
        isSquare = in.readString();
        secondPosIcon = in.readString();
        secondPosIconGray = in.readString();
        secondPosTitle = in.readString();
        secondPosType = in.readString();
        secondPosUrl = in.readString();
        thirdPosIcon = in.readString();
        thirdPosIconGray = in.readString();
        thirdPosTitle = in.readString();
        thirdPosType = in.readString();
        thirdPosUrl = in.readString();
        topBgColor = in.readString();
        // rightTabMenus sits after topBgColor and before topImgUrl here and in writeToParcel,
        // unlike its declared position; keep both sides in this order.
        rightTabMenus = in.createTypedArrayList(RightTabMenusBean.CREATOR);
        topImgUrl = in.readString();
        bottomBgColor = in.readString();
        newsDisable = in.readString();
    }

    @Deprecated
    public String getHomePageVersion() {
        return homePageVersion;
    }

    @Deprecated
    public void setHomePageVersion(String homePageVersion) {
        this.homePageVersion = homePageVersion;
    }

    public String getIsNews() {
        return isNews;
    }

    public void setIsNews(String isNews) {
        this.isNews = isNews;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public String getIsSquare() {
        return isSquare;
    }

    public void setIsSquare(String isSquare) {
        this.isSquare = isSquare;
    }

    public String getSecondPosIcon() {
        return secondPosIcon;
    }

    public void setSecondPosIcon(String secondPosIcon) {
        this.secondPosIcon = secondPosIcon;
    }

    public String getSecondPosIconGray() {
        return secondPosIconGray;
    }

    public void setSecondPosIconGray(String secondPosIconGray) {
        this.secondPosIconGray = secondPosIconGray;
    }

    public String getSecondPosTitle() {
        return secondPosTitle;
    }

    public void setSecondPosTitle(String secondPosTitle) {
        this.secondPosTitle = secondPosTitle;
    }

    public String getSecondPosType() {
        return secondPosType;
    }

    public void setSecondPosType(String secondPosType) {
        this.secondPosType = secondPosType;
    }

    public String getSecondPosUrl() {
        return secondPosUrl;
    }

    public void setSecondPosUrl(String secondPosUrl) {
        this.secondPosUrl = secondPosUrl;
    }

    public String getThirdPosIcon() {
        return thirdPosIcon;
    }

    public void setThirdPosIcon(String thirdPosIcon) {
        this.thirdPosIcon = thirdPosIcon;
    }

    public String getThirdPosIconGray() {
        return thirdPosIconGray;
    }

    public void setThirdPosIconGray(String thirdPosIconGray) {
        this.thirdPosIconGray = thirdPosIconGray;
    }

    public String getThirdPosTitle() {
        return thirdPosTitle;
    }

    public void setThirdPosTitle(String thirdPosTitle) {
        this.thirdPosTitle = thirdPosTitle;
    }

    public String getThirdPosType() {
        return thirdPosType;
    }

    public void setThirdPosType(String thirdPosType) {
        this.thirdPosType = thirdPosType;
    }

    public String getThirdPosUrl() {
        return thirdPosUrl;
    }

    public void setThirdPosUrl(String thirdPosUrl) {
        this.thirdPosUrl = thirdPosUrl;
    }

    public List<RightTabMenusBean> getRightTabMenus() {
        return rightTabMenus;
    }

    public void setRightTabMenus(List<RightTabMenusBean> rightTabMenus) {
        this.rightTabMenus = rightTabMenus;
    }

    public String getTopBgColor() {
        return topBgColor;
    }

    public void setTopBgColor(String topBgColor) {
        this.topBgColor = topBgColor;
    }

    public String getTopImgUrl() {
        return topImgUrl;
    }

    public void setTopImgUrl(String topImgUrl) {
        this.topImgUrl = topImgUrl;
    }

    public String getBottomBgColor() {
        return bottomBgColor;
    }

    public void setBottomBgColor(String bottomBgColor) {
        this.bottomBgColor = bottomBgColor;
    }

    public String getNewsDisable() {
        return newsDisable;
    }

    public void setNewsDisable(String newsDisable) {
        this.newsDisable = newsDisable;
    }

    /**
     * Android uses this CREATOR to rebuild instances and arrays from a Parcel; it delegates to the
     * protected constructor.
     */
    public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
        @Override
        public DataBean createFromParcel(Parcel in) {
            return new DataBean(in);
        }

        @Override
        public DataBean[] newArray(int size) {
            return new DataBean[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used; each string is written as-is, null included, and is read
     * back by the matching readString.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(homePageVersion);
        dest.writeString(isNews);
        dest.writeString(isOpen);
        dest.writeString(isSquare);
        dest.writeString(secondPosIcon);
        dest.writeString(secondPosIconGray);
        dest.writeString(secondPosTitle);
        dest.writeString(secondPosType);
        dest.writeString(secondPosUrl);
        dest.writeString(thirdPosIcon);
        dest.writeString(thirdPosIconGray);
        dest.writeString(thirdPosTitle);
        dest.writeString(thirdPosType);
        dest.writeString(thirdPosUrl);
        dest.writeString(topBgColor);
        // Each RightTabMenusBean is written through its own writeToParcel and read back through
        // RightTabMenusBean.CREATOR.
        dest.writeTypedList(rightTabMenus);
        dest.writeString(topImgUrl);
        dest.writeString(bottomBgColor);
        dest.writeString(newsDisable);
    }

}

/*
 * Models one tile or entry shown in a home page module, built either from a JSON object or from a
 * Parcel. The JSON constructor maps the top-level "type" string to an AppType code and reads
 * display fields from the top level. Link, sharing, guide and permission fields come from a nested
 * "to" object. writeToParcel and the Parcel constructor move the same subset of fields in one
 * fixed order, and equals compares a further subset. getImageUrl turns relative image paths into
 * full ones.
 */
package com.caldanor.busi_home.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

@Keep
public class HomePageItemBean implements Parcelable {

    private static final String TAG = "HomePageItemBean";
    public int type;
    public String name;
    /**
     * Defaults to an empty string rather than null. The JSON constructor replaces it only when the
     * key exists, and the Parcel path leaves it at this default.
     */
    public String englishName = "";
    public String jsbridgeType = "";
    public String imageUrl;
    public String content;
    public String showTime;
    public String scheme;
    public String infoSource;
    public String icon;
    public String alias;
    public String title;
    public String goToUrl;
    public String nameColor;
 
    public String description;

    public String code;
    public String appType;
    public String comment;
    public int level;
    public int id;
    public String isShare;
    public String shareUrl;
    public long createTime = 0;
    /**
     * Defaults to -1. The JSON constructor never sets it, so only a direct assignment or a Parcel
     * round trip carries another value.
     */
    public int number = -1;
    public String isSupportShortcut = "";


    public String updateTime;

    public String iconUrl;
    public String iconContent;
    public String newsUrl;


    public String security;
    /*
    是否显示标题
     */
    public String isShowTopTitle = "";
    /*
     * 广告状态
     */
    public String advertState;

    /**
     * Set with optDouble on the "to" object, which gives NaN when the key is missing; without a
     * "to" object it stays 0.0.
     */
    public double pageView;


    public String appletId;
    public String path;

    public String tag;
    public String tip;
    public String style;
    public String isHomeGuide;
    public String guideLocation;
    public String guideSequence;
    public String guideText;
    public String levelJson;
    public String hintJson;
    public String groupId;
    public String noticeType;

    // 是否需要授权
    public String  needAuthorize;
    // 查询权限说明
    public String authTargetDesc;
    // 请求权限说明
    public String authTypeDesc;

    public  HomePageItemBean(){

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side without the other shifts every later read onto the wrong value or type.
     * Fields that are not written come back null: content, scheme, showTime, groupId, noticeType,
     * newsUrl, updateTime and the three authorization fields. englishName and jsbridgeType keep
     * their empty-string defaults.
     */
    protected HomePageItemBean(Parcel in) {
        type = in.readInt();
        name = in.readString();
        imageUrl = in.readString();
        alias = in.readString();
        title = in.readString();
        goToUrl = in.readString();
        nameColor = in.readString();
        level = in.readInt();
        id = in.readInt();
        comment = in.readString();
        isShare = in.readString();
        description = in.readString();
        shareUrl = in.readString();
        code = in.readString();
        icon = in.readString();
        infoSource = in.readString();
        pageView = in.readDouble();
        createTime = in.readLong();

        number = in.readInt();
        isSupportShortcut = in.readString();
        security = in.readString();
        isShowTopTitle = in.readString();
        advertState = in.readString();
        iconUrl = in.readString();
        iconContent = in.readString();
        appletId = in.readString();
        path = in.readString();
        tag = in.readString();
        tip = in.readString();
        appType = in.readString();
        style = in.readString();
        isHomeGuide = in.readString();
        guideLocation = in.readString();
        guideSequence = in.readString();
        guideText = in.readString();
        levelJson = in.readString();
        hintJson = in.readString();
    }


    /**
     * Required by Parcelable so the platform can rebuild items and arrays of items from a Parcel.
     */
    public static final Creator<HomePageItemBean> CREATOR = new Creator<HomePageItemBean>() {
        @Override
        public HomePageItemBean createFromParcel(Parcel in) {
            return new HomePageItemBean(in);
        }

        @Override
        public HomePageItemBean[] newArray(int size) {
            return new HomePageItemBean[size];
        }
    };

    /**
     * Maps "web" and "app" both to APP, "native" to NATIVE, and each news variant to its own code.
     * Any other string, including a missing key, leaves type at 0, which matches no AppType
     * constant.
     */
    public HomePageItemBean(JSONObject jsonObject) {
        String appType = jsonObject.optString("type");
        switch (appType) {
            case "web":
                type = AppType.APP;
                break;
            case "app":
                type = AppType.APP;
                break;
            case "native":
                type = AppType.NATIVE;
                break;
            case "news":
                type = AppType.NEWS;
                break;
            case "news_tuji":
                type = AppType.NEWS_TUJI;
                // Only the three news subtypes read id from the top level. A present "to" object
                // overwrites it below, with optInt giving 0 if "to" has no "id".
                id = jsonObject.optInt("id");
                break;
            case "news_common":
                type = AppType.NEWS_COMMON;
                id = jsonObject.optInt("id");
                break;
            case "news_special":
                type = AppType.NEWS_SPECIAL;
                id = jsonObject.optInt("id");
                break;
        }
        name = jsonObject.optString("title");
        // Written only when the key exists, so a missing key leaves the earlier value. The same
        // check on the "to" object lets it override the top-level value.
        if (jsonObject.has("EnglishName")) {
            englishName = jsonObject.optString("EnglishName");
        }
        if (jsonObject.has("jsbridgeType")) {
            jsbridgeType = jsonObject.optString("jsbridgeType");
        }
        content = jsonObject.optString("content");
        showTime = jsonObject.optString("showTime");
        scheme = jsonObject.optString("scheme");
        imageUrl = jsonObject.optString("imageUrl");
        nameColor = jsonObject.optString("nameColor");
        comment = jsonObject.optString("comment");
        icon = jsonObject.optString("image");
        iconUrl = jsonObject.optString("iconUrl");
        iconContent = jsonObject.optString("iconContent");
        alias = jsonObject.optString("alias");
        
        style = jsonObject.optString("style");
        groupId = jsonObject.optString("groupId");
        noticeType = jsonObject.optString("noticeType");
        updateTime = jsonObject.optString("updateTime");
        newsUrl = jsonObject.optString("newsUrl");
        // Everything from here to the end runs only when "to" is a JSON object. Otherwise title,
        // goToUrl, the share, guide and authorization fields stay null, and level and id keep
        // their earlier values.
        JSONObject toObject = jsonObject.optJSONObject("to");
        if (toObject != null) {
            if (toObject.has("EnglishName")) {
                englishName = toObject.optString("EnglishName");
            }
            if (toObject.has("jsbridgeType")) {
                jsbridgeType = toObject.optString("jsbridgeType");
            }
            title = toObject.optString("title");
            goToUrl = toObject.optString("gotoUrl");
            level = toObject.optInt("level");
          
            // News items take id from "newsId" and source from "source"; every other type uses
            // "id" and "infoSource". For {"type":"news","to":{"newsId":42}} this yields type 4 and
            // id 42, with infoSource empty.
            if (type == AppType.NEWS) {
                id = toObject.optInt("newsId");
            } else {
                id = toObject.optInt("id");
            }


            isShare = toObject.optString("isShare");
            description = toObject.optString("description");
            shareUrl = toObject.optString("shareUrl");
            code = toObject.optString("code");
            if (type == AppType.NEWS) {
                infoSource = toObject.optString("source");
            } else {
                infoSource = toObject.optString("infoSource");
            }
            pageView = toObject.optDouble("pageView");
            createTime = toObject.optLong("createTime");
            isSupportShortcut = toObject.optString("isSupportShortcut");
            security = toObject.optString("security");
            isShowTopTitle = toObject.optString("isShowTopTitle");
            advertState = toObject.optString("advertState");

            tip = toObject.optString("tip");
          
            appType = toObject.optString("appType");
            isHomeGuide = toObject.optString("isHomeGuide");
            guideLocation = toObject.optString("guideLocation");
            guideSequence = toObject.optString("guideSequence");
            guideText = toObject.optString("guideText");
            levelJson = toObject.optString("levelJson");
            hintJson = toObject.optString("hintJson");

            // These three come from the outer object, not from "to", yet they are assigned only
            // inside this block.
            needAuthorize = jsonObject.optString("needAuthorize");
            authTargetDesc = jsonObject.optString("authTargetDesc");
            authTypeDesc = jsonObject.optString("authTypeDesc");

        }
    }


    @Override
    public String toString() {
        return "HomePageItemBean{" +
                "type=" + type +
                ", name='" + name + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", image='" + icon + '\'' +
              
                ", comment='" + comment + '\'' +
                ", title='" + title + '\'' +
   
                ", goToUrl='" + goToUrl + '\'' +
                ", nameColor='" + nameColor + '\'' +
                ", level=" + level +
                ", id=" + id +
                ", isShare='" + isShare + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", description='" + description + '\'' +
                ", code='" + code + '\'' +
                ", infoSource='" + infoSource + '\'' +
                ", pageView='" + pageView + '\'' +
                ", createTime='" + createTime + '\'' +
                ", isSupportShortcut='" + isSupportShortcut + '\'' +
                ", security='" + security + '\'' +
                ", isShowTopTitle='" + isShowTopTitle + '\'' +
                ", advertState='" + advertState + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 37 fields (ints, strings, a double and a long) in the sequence the Parcel constructor
     * expects; flags is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(imageUrl);
        dest.writeString(alias);
        dest.writeString(title);
        dest.writeString(goToUrl);
        dest.writeString(nameColor);
        dest.writeInt(level);
        dest.writeInt(id);
        dest.writeString(comment);
        dest.writeString(isShare);
        dest.writeString(description);
        dest.writeString(shareUrl);
        dest.writeString(code);
        dest.writeString( icon);
        dest.writeString(infoSource);
        dest.writeDouble(pageView);
        dest.writeLong(createTime);
        dest.writeInt(number);
        dest.writeString(isSupportShortcut);
        dest.writeString(security);
        dest.writeString(isShowTopTitle);
        dest.writeString(this.advertState);
      
        dest.writeString(iconUrl);
        dest.writeString(iconContent);
        dest.writeString(appletId);
        dest.writeString(path);
        dest.writeString(tag);
        dest.writeString(tip);
        dest.writeString(appType);
        dest.writeString(style);

        dest.writeString(isHomeGuide);
        dest.writeString(guideLocation);
        dest.writeString(guideSequence);
        dest.writeString(guideText);

        dest.writeString(levelJson);
        dest.writeString(hintJson);
        
    }


    /**
     * True only when type is AD (5). The JSON constructor never assigns that code, so it must be
     * set directly on the public field or arrive through a Parcel.
     */
    public boolean isAdItem() {
        return type == AppType.AD;
    }

    public String getImageUrl() {
        // Null and empty both map to "" so callers never receive null.
        if (TextUtils.isEmpty(imageUrl)) {
            return "";
        }
        // A value that does not start with "http" is treated as relative and prefixed with the
        // base that ServerHost.of returns. For example, "/img/a.png" becomes that base plus
        // "/img/a.png". The "https" test is already covered by the "http" prefix.
        if (!imageUrl.startsWith("http") && !imageUrl.startsWith("https")) {
            return com.caldanor.icity.ib.config.ServerHost.of("http://203.0.113.27:32006") + imageUrl;
        } else {

            return imageUrl;
        }

    }



    /**
     * Compares type, code, id, level, number, createTime and pageView, plus these strings: name,
     * icon, comment, imageUrl, title, goToUrl, nameColor, isShare, description, shareUrl,
     * infoSource and security. TextUtils.equals treats two nulls as equal, and Double.compare
     * treats NaN as equal to NaN, so two items with no pageView still match. Fields such as alias,
     * style, appType and the guide fields are ignored.
     */
    @Override
    public boolean equals(Object anObject) {
        if (anObject != null && anObject instanceof HomePageItemBean) {
            HomePageItemBean comparedItem = (HomePageItemBean) anObject;
            return (type == comparedItem.type) && (TextUtils.equals(code, comparedItem.code)) && (id == comparedItem.id)
                    && (level == comparedItem.level) && (TextUtils.equals(name, comparedItem.name))
                    && (TextUtils.equals(icon, comparedItem.icon))
                    && (TextUtils.equals(comment, comparedItem.comment)) && (TextUtils.equals(imageUrl, comparedItem.imageUrl))
                    && (TextUtils.equals(title, comparedItem.title))
                    && (TextUtils.equals(goToUrl, comparedItem.goToUrl)) && (TextUtils.equals(nameColor, comparedItem.nameColor))
                    && (TextUtils.equals(isShare, comparedItem.isShare))
                    && (TextUtils.equals(description, comparedItem.description))
                    && (TextUtils.equals(shareUrl, comparedItem.shareUrl))
                    && (TextUtils.equals(infoSource, comparedItem.infoSource)) && (Double.compare(pageView, comparedItem.pageView) == 0)
                    && (createTime == comparedItem.createTime)
                    && (number == comparedItem.number) && (TextUtils.equals(security, comparedItem.security));

        }

        return false;
    }

    /**
     * A source-retained annotation whose members double as plain int constants for the type field;
     * it carries no runtime meaning.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AppType {
        int APP = 1;
        int WEB = 2;
        int NATIVE = 3;
        int NEWS = 4;
        int AD = 5;
        int WXAPPLET = 6;
        int NEWS_TUJI = 7;
        int NEWS_COMMON = 8;
        int NEWS_SPECIAL = 9;
    }
}

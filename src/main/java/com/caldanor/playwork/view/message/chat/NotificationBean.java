/*
 * Holds one notification entry and fills parts of itself from JSON strings. setCustom keeps the
 * raw custom string and copies the sender fields (id, applyID, mobile, name, avatar, departments)
 * from its "user" object, plus a top-level status. setSchemeData turns a one-key JSON object into
 * detailTitle (the key) and linkUrl (its value). compareTo orders by showTime, while equals and
 * hashCode rely on id alone, so calling setCustom or setId changes a bean's identity.
 */
package com.caldanor.playwork.view.message.chat;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StringUtils;

import java.io.Serializable;
import java.util.Iterator;

import org.json.JSONObject;

public class NotificationBean implements Serializable,Comparable<NotificationBean> {
    private String custom = "";
    private int type = 1000;
    private String id = "";
    private int notificationType = -1;
    private String appName;
    private String appImage = "";
    private String organId = "";
    private String orgName = "";
    private String applyID = "";
    private String mobile = "";
    private String avaUrl = "";
    private String status = "";
    private long showTime;//通知时间
    private String departments;
    private String name,englishName;
    private String notificationContent;// 通知内容
    private String linkUrl;//点击后跳转的url
    private String schemeData;// 旧通知的跳转链接
    private String appKey;//应用唯一标识 用来获取头像
    private String jsbridgeType;//scheme_data中json的key 用来区分跳到哪一个app
    private String detailTitle;

    public NotificationBean() {
    }

    /**
     * Sets linkUrl and schemeData directly without parsing schemeData, so detailTitle stays null
     * and linkUrl keeps the given value; call setSchemeData afterwards if the derived fields are
     * wanted. Fields not passed keep their defaults, so name and departments start as null.
     */
    public NotificationBean(String appName, String appKey, long showTime, String notificationContent, String linkUrl,
                             String schemeData,String jsbridgeType) {
        this.notificationContent = notificationContent;
        this.showTime = showTime;
        this.appName = appName;
        this.appKey = appKey;
        this.linkUrl = linkUrl;
        this.schemeData = schemeData;
        this.jsbridgeType = jsbridgeType;
    }

    /**
     * id decides equals and hashCode, and a later setCustom with a non-empty string overwrites it.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getApplyID() {
        return applyID;
    }

    public String getMobile() {
        return mobile;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getAvaUrl() {
        return avaUrl;
    }

    public String getCustom() {
        return custom;
    }

    public String getAppImage() {
        return appImage;
    }

    public void setAppImage(String appImage) {
        this.appImage = appImage;
    }

    public String getDepartments() {
        return departments;
    }

    public void setDepartments(String departments) {
        this.departments = departments;
    }

    /**
     * A null or empty string is ignored and keeps every earlier value, including the old custom.
     * Otherwise each sender field is read from the "user" object, with "" for a missing key, so
     * {"user":{"id":"7"}} sets id to "7" and clears name, mobile and the rest. If a read throws,
     * the exception is logged, and fields set before the failure keep their new values.
     */
    public void setCustom(String custom) {
        if (TextUtils.isEmpty(custom)) {
            return;
        }
        // Stored before parsing so getCustom returns the raw string even when parsing fails.
        this.custom = custom;
        JSONObject msgCustom = JSONUtils.getJSONObject(custom);
        try {
            JSONObject userParam = JSONUtils.getJSONObject(msgCustom, "user", new JSONObject());
            id = JSONUtils.getString(userParam, "id", "");
            applyID = JSONUtils.getString(userParam, "applyID", "");
            mobile = JSONUtils.getString(userParam, "mobile", "");
            name = JSONUtils.getString(userParam, "name", "");
            avaUrl = JSONUtils.getString(userParam, "avatar", "");
            departments = JSONUtils.getString(userParam, "departments", "");
            // status comes from the top level, not from "user", and defaults to "0" when absent.
            status = JSONUtils.getString(msgCustom, "status", "0");
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public int getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(int notificationType) {
        this.notificationType = notificationType;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public String getNotificationContent() {
        return notificationContent;
    }

    public void setNotificationContent(String notificationContent) {
        this.notificationContent = notificationContent;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getSchemeData() {
        return schemeData;
    }

    /**
     * A blank string resets detailTitle and linkUrl to "", replacing any link set before.
     * Otherwise every key is visited and each visit overwrites both fields, so only the key the
     * iterator returns last survives: with {"Open":"page"}, detailTitle becomes "Open" and linkUrl
     * becomes "page". An empty object {} changes neither field.
     */
    public void setSchemeData(String schemeData) {
        this.schemeData = schemeData;
        if (StringUtils.isBlank(schemeData)) {
            detailTitle = "";
            linkUrl = "";
        }else {
            JSONObject jsonObject = JSONUtils.getJSONObject(schemeData);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                detailTitle = iterator.next();
                linkUrl = JSONUtils.getString(jsonObject,detailTitle,"");
            }
        }
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getJsbridgeType() {
        return jsbridgeType;
    }

    public void setJsbridgeType(String jsbridgeType) {
        this.jsbridgeType = jsbridgeType;
    }

    public String getDetailTitle() {
        return detailTitle;
    }

    public void setDetailTitle(String detailTitle) {
        this.detailTitle = detailTitle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * A larger showTime sorts first: 200 comes before 100. Equal times give 0.
     */
    @Override
    public int compareTo(@NonNull NotificationBean notificationBean) {
        // Comparing explicitly instead of returning a difference keeps a large long gap from being
        // cut down to a wrong-signed int.
        long t =  notificationBean.showTime;
        if (this.showTime > t){//倒序排列
            return -1;
        }else if (this.showTime == t) {
            return 0;
        }else {
            return 1;
        }
    }

    @Override
    public int hashCode() {
        // With no id this falls back to identity hashing, matching equals, which matches a bean
        // without an id only to itself.
        return TextUtils.isEmpty(id) ? super.hashCode() : id.hashCode();
    }

    /**
     * Because id alone decides equality, two beans with id "7" but different showTime or content
     * are equal. Changing id through setId or setCustom while the bean sits in a hash-based
     * collection leaves it stored under its old hash.
     */
    @Override
    public boolean equals(Object obj) {
        // A bean with an empty id is equal only to itself.
        return obj == this || (obj instanceof NotificationBean && !TextUtils.isEmpty(id) && id.equals(((NotificationBean) obj).id));
    }
}

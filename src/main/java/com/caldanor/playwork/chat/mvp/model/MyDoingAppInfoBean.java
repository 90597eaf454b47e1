/*
 * Persistent, serializable record of one to-do app entry, stored by xUtils in the
 * MyDoingAppInfoBean table with appKey as the id column. Beans are built from fields or from a
 * JSONObject, and getJsonObject writes them back out, so the class converts between server or
 * cached JSON and the stored row. Identity rests on appKey alone, through both equals and
 * hashCode.
 */
package com.caldanor.playwork.chat.mvp.model;

import com.caldanor.icity.base.util.JSONUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "MyDoingAppInfoBean")
public class MyDoingAppInfoBean implements Serializable {

    @Column(name = "appKey", isId = true)
    private String appKey;
    @Column(name = "appName")
    private String appName;
    @Column(name = "count")
    private int count;

    @Column(name = " isHidden")
    private boolean isHidden;

    @Column(name = "order")
    private int order;

    public MyDoingAppInfoBean() {
    }

    public MyDoingAppInfoBean(String appName, String appKey, int count, boolean isHidden) {
        this.appName = appName;
        this.appKey = appKey;
        this.count = count;
        this.isHidden = isHidden;

    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Writes appKey, appName, count and isHidden but not order. A bean rebuilt from this object
     * through the JSONObject constructor therefore has order 0. A JSONException is printed and the
     * partly filled object is still returned.
     */
    public JSONObject getJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("appKey", appKey);
            object.put("appName", appName);
            object.put("count", count);
            object.put("isHidden", isHidden);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Reads each field with the fallback passed here: empty strings for appKey and appName, 0 for
     * count, and true for isHidden. order is not read and stays 0.
     */
    public MyDoingAppInfoBean(JSONObject object) {
        appKey = JSONUtils.getString(object, "appKey", "");
        appName = JSONUtils.getString(object, "appName", "");
        count = JSONUtils.getInt(object, "count", 0);
        isHidden = JSONUtils.getBoolean(object, "isHidden", true);
    }

    /**
     * Two beans are equal when their appKey strings match, whatever their name, count, hidden flag
     * or order. Collections therefore treat entries with the same key as duplicates.
     */
    @Override
    public boolean equals(Object obj) {
        MyDoingAppInfoBean user = (MyDoingAppInfoBean) obj;
        return this.appKey.equals(user.getAppKey());
    }

    /**
     * Hashes the same field that equals compares, which keeps the two consistent. A null appKey
     * hashes to 0.
     */
    @Override
    public int hashCode() {
        return appKey == null ? 0 : appKey.hashCode();
    }
}

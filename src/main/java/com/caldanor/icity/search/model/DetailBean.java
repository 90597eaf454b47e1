/*
 * Plain data holder for one app or news detail record: fourteen private fields, each with a getter
 * and a setter. @Keep stops code shrinking from removing or renaming the class and its members, so
 * they stay reachable by name at run time. No constructor is declared, so the implicit no-argument
 * one leaves every String null and id at 0 until a setter runs.
 */
package com.caldanor.icity.search.model;

import androidx.annotation.Keep;

/**
 * 应用或新闻的详细数据
 */
@Keep
public class DetailBean {
    private String appType;
    private String code;
    private String description;
    private String gotoUrl;
    /**
     * Primitive int, so an id that was never set reads as 0, not null.
     */
    private int id;
    private String infoSource;
    /**
     * This and the other is-prefixed flags are Strings, not booleans, so callers compare text and
     * must allow for null.
     */
    private String isLocal;
    private String isShare;
    private String isShowTopTitle;
    private String isSupportShortcut;
    /**
     * A String here, while SearchValue stores level as an int, so moving a value between the two
     * needs a conversion.
     */
    private String level;
    private String mobileTerminal;
    private String security;
    private String title;

    public String getAppType() {
        return appType;
    }

    /**
     * Setters store the value exactly as given, with no null or format checks.
     */
    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public String getInfoSource() {
        return infoSource;
    }

    public void setInfoSource(String infoSource) {
        this.infoSource = infoSource;
    }

    public String getIsLocal() {
        return isLocal;
    }

    public void setIsLocal(String isLocal) {
        this.isLocal = isLocal;
    }

    public String getIsShare() {
        return isShare;
    }

    public void setIsShare(String isShare) {
        this.isShare = isShare;
    }

    public String getIsShowTopTitle() {
        return isShowTopTitle;
    }

    public void setIsShowTopTitle(String isShowTopTitle) {
        this.isShowTopTitle = isShowTopTitle;
    }

    public String getIsSupportShortcut() {
        return isSupportShortcut;
    }

    public void setIsSupportShortcut(String isSupportShortcut) {
        this.isSupportShortcut = isSupportShortcut;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getMobileTerminal() {
        return mobileTerminal;
    }

    public void setMobileTerminal(String mobileTerminal) {
        this.mobileTerminal = mobileTerminal;
    }

    public String getSecurity() {
        return security;
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

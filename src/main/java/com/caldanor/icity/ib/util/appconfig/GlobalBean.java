/*
 * Turns the global menuDisplayConfig JSON string into typed settings: five about-page entries from
 * the setAbout object, plus three unlock flags and three unlock-method entries from the unlockSet
 * object. fastjson parses the nested objects into GlobalAboutDetailBean or GlobalLoginBean, while
 * the flags stay raw strings. The getters for the nested beans return a fresh empty bean when the
 * field is null, so callers can chain calls without null checks.
 */
package com.caldanor.icity.ib.util.appconfig;

import com.alibaba.fastjson.JSONObject;
import com.caldanor.icity.base.util.JSONUtils;

public class GlobalBean {
    /*关于*/
    private GlobalAboutDetailBean officialWebsite;// 官网
    private GlobalAboutDetailBean serviceLine;// 服务热线
    private GlobalAboutDetailBean helpCenter;// 帮助中心
    private GlobalAboutDetailBean privacyPolicy;// 隐私协议
    private GlobalAboutDetailBean userAgreement;// 用户协议
    /*解锁方式*/
    private GlobalLoginBean faceUnlock;// 人脸解锁
    private GlobalLoginBean fingerUnlock;// 指纹解锁
    private GlobalLoginBean gestureUnlock;// 手势解锁

    /**
     * Raw strings from unlockSet, kept as text even when they carry numbers or booleans, and ""
     * when absent.
     */
    private String unlockSetDisplay = "";
    private String unlockSetUnlockTime = "";
    private String unlockSetIsIgnore = "";
    public GlobalBean(String data) {
        // Each section is first pulled out as its own JSON string, so every later lookup runs
        // against that section rather than the top level.
        String setAbout =  JSONUtils.getString(data,"setAbout","");
        // When a key is missing, an empty string reaches parseObject, and fastjson returns null
        // for empty text; the getters below cover that null.
        officialWebsite = JSONObject.parseObject(JSONUtils.getString(setAbout,"officialWebsite",""), GlobalAboutDetailBean.class);
        serviceLine = JSONObject.parseObject(JSONUtils.getString(setAbout,"serviceLine",""), GlobalAboutDetailBean.class);
        helpCenter = JSONObject.parseObject(JSONUtils.getString(setAbout,"helpCenter",""), GlobalAboutDetailBean.class);
        privacyPolicy = JSONObject.parseObject(JSONUtils.getString(setAbout,"privacyPolicy",""), GlobalAboutDetailBean.class);
        userAgreement = JSONObject.parseObject(JSONUtils.getString(setAbout,"userAgreement",""), GlobalAboutDetailBean.class);
        String unlockSet =  JSONUtils.getString(data,"unlockSet","");
        unlockSetDisplay = JSONUtils.getString(unlockSet,"display","");
        unlockSetUnlockTime = JSONUtils.getString(unlockSet,"unlockTime","");
        // Reads the isCantIgnore key, so this field holds that value exactly as stored, not
        // inverted.
        unlockSetIsIgnore = JSONUtils.getString(unlockSet,"isCantIgnore","");

        faceUnlock = JSONObject.parseObject(JSONUtils.getString(unlockSet,"faceUnlock",""), GlobalLoginBean.class);
        fingerUnlock = JSONObject.parseObject(JSONUtils.getString(unlockSet,"fingerUnlock",""), GlobalLoginBean.class);
        gestureUnlock = JSONObject.parseObject(JSONUtils.getString(unlockSet,"gestureUnlock",""), GlobalLoginBean.class);
    }

    public GlobalAboutDetailBean getOfficialWebsite() {
        // The fallback bean is new on each call and is not stored back, so changes made to it are
        // lost; call setOfficialWebsite to keep one.
        return officialWebsite == null ? new GlobalAboutDetailBean() : officialWebsite;
    }

    public void setOfficialWebsite(GlobalAboutDetailBean officialWebsite) {
        this.officialWebsite = officialWebsite;
    }

    public GlobalAboutDetailBean getServiceLine() {
        return serviceLine == null ? new GlobalAboutDetailBean() : serviceLine;
    }

    public void setServiceLine(GlobalAboutDetailBean serviceLine) {
        this.serviceLine = serviceLine;
    }

    public GlobalAboutDetailBean getHelpCenter() {
        return helpCenter == null ? new GlobalAboutDetailBean() : helpCenter;
    }

    public void setHelpCenter(GlobalAboutDetailBean helpCenter) {
        this.helpCenter = helpCenter;
    }

    public GlobalAboutDetailBean getPrivacyPolicy() {
        return privacyPolicy == null ? new GlobalAboutDetailBean() : privacyPolicy;
    }

    public void setPrivacyPolicy(GlobalAboutDetailBean privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    public GlobalAboutDetailBean getUserAgreement() {
        return userAgreement == null ? new GlobalAboutDetailBean() : userAgreement;
    }

    public void setUserAgreement(GlobalAboutDetailBean userAgreement) {
        this.userAgreement = userAgreement;
    }

    public String getUnlockSetDisplay() {
        return unlockSetDisplay;
    }

    public void setUnlockSetDisplay(String unlockSetDisplay) {
        this.unlockSetDisplay = unlockSetDisplay;
    }

    public String getUnlockSetUnlockTime() {
        return unlockSetUnlockTime;
    }

    public void setUnlockSetUnlockTime(String unlockSetUnlockTime) {
        this.unlockSetUnlockTime = unlockSetUnlockTime;
    }

    /**
     * Returns the raw string despite the is prefix, so compare it as text, not as a boolean.
     */
    public String isUnlockSetIsIgnore() {
        return unlockSetIsIgnore;
    }

    public void setUnlockSetIsIgnore(String unlockSetIsIgnore) {
        this.unlockSetIsIgnore = unlockSetIsIgnore;
    }

    /**
     * Same fallback as the about getters: a fresh GlobalLoginBean when the unlock entry was
     * missing.
     */
    public GlobalLoginBean getFaceUnlock() {
        return faceUnlock ==null?new GlobalLoginBean():faceUnlock;
    }

    public void setFaceUnlock(GlobalLoginBean faceUnlock) {
        this.faceUnlock = faceUnlock;
    }

    public GlobalLoginBean getFingerUnlock() {
        return fingerUnlock==null?new GlobalLoginBean():fingerUnlock;
    }

    public void setFingerUnlock(GlobalLoginBean fingerUnlock) {
        this.fingerUnlock = fingerUnlock;
    }

    public GlobalLoginBean getGestureUnlock() {
        return gestureUnlock==null?new GlobalLoginBean():gestureUnlock;
    }

    public void setGestureUnlock(GlobalLoginBean gestureUnlock) {
        this.gestureUnlock = gestureUnlock;
    }
}

/*
 * Holds organization verification data with plain getters and setters. The JSON constructor reads
 * each string by key with an empty-string fallback and reads stats with a fallback of -1. The
 * no-argument constructor leaves the strings null and stats at 0.
 */
package com.caldanor.playwork.view.login.model;

import com.caldanor.icity.base.util.JSONUtils;

import org.json.JSONObject;

public class VertificationBean {
    private String organCode, sign, certurl, cpdHost;
    private int stats;

    public VertificationBean() {

    }

    public VertificationBean(JSONObject jsonObject) {
        organCode = JSONUtils.getString(jsonObject, "organCode", "");
        sign = JSONUtils.getString(jsonObject, "sign", "");
        certurl = JSONUtils.getString(jsonObject, "certurl", "");
        cpdHost = JSONUtils.getString(jsonObject, "cpdHost", "");
        // The -1 fallback keeps a parsed bean distinguishable from one built with the empty
        // constructor, whose stats is 0.
        stats = JSONUtils.getInt(jsonObject, "stats", -1);
    }

    public String getOrganCode() {
        return organCode;
    }

    public void setOrganCode(String organCode) {
        this.organCode = organCode;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getCerturl() {
        return certurl;
    }

    public void setCerturl(String certurl) {
        this.certurl = certurl;
    }

    public String getCpdHost() {
        return cpdHost;
    }

    public void setCpdHost(String cpdHost) {
        this.cpdHost = cpdHost;
    }

    public int getStats() {
        return stats;
    }

    public void setStats(int stats) {
        this.stats = stats;
    }

}

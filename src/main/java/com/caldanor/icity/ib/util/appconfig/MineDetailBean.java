package com.caldanor.icity.ib.util.appconfig;

/**
 * One entry of the remote feature configuration (bound by fastjson); absent values are "".
 */
public class MineDetailBean {
    private String enable = "";
    private String appInfo = "";

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable == null ? "" : enable;
    }

    public String getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo == null ? "" : appInfo;
    }
}

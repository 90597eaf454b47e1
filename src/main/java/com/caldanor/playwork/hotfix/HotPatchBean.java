package com.caldanor.playwork.hotfix;

/**
 * One patch of the hot-fix server's list, read by fastjson: the app flag and version it is for,
 * whether it is disabled ("0" = in force) and where the patch jar is downloaded from.
 */
public class HotPatchBean {

    private String id;
    private String appFlag;
    private String version;
    private String disable;
    private String patchUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppFlag() {
        return appFlag;
    }

    public void setAppFlag(String appFlag) {
        this.appFlag = appFlag;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDisable() {
        return disable;
    }

    public void setDisable(String disable) {
        this.disable = disable;
    }

    public String getPatchUrl() {
        return patchUrl;
    }

    public void setPatchUrl(String patchUrl) {
        this.patchUrl = patchUrl;
    }
}

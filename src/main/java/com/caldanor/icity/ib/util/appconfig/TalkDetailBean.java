package com.caldanor.icity.ib.util.appconfig;

/**
 * One entry of the remote feature configuration (bound by fastjson); absent values are "".
 */
public class TalkDetailBean {
    private String name = "";
    private String iconUrl = "";
    private String display = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name == null ? "" : name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl == null ? "" : iconUrl;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display == null ? "" : display;
    }
}

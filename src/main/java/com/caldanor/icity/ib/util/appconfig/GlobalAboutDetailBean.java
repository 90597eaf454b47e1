package com.caldanor.icity.ib.util.appconfig;

/**
 * One entry of the remote feature configuration (bound by fastjson); absent values are "".
 */
public class GlobalAboutDetailBean {
    private String display = "";
    private String address = "";

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display == null ? "" : display;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address == null ? "" : address;
    }
}

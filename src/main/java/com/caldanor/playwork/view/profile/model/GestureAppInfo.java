package com.caldanor.playwork.view.profile.model;

/**
 * A configured web app that takes over a gesture page (create or change the pattern). It is read
 * from the app-info JSON of the deployment config (its "address"); a blank
 * address means the native screen is used.
 */
public class GestureAppInfo {
    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}

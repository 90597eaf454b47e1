package com.caldanor.app.lib_web1_0.model;

/**
 * An option of the web1 header: an icon (or else its text) whose click runs the script action.
 */
public class MainTabMenu {
    private String ico;
    private String text;
    private String action;

    public String getIco() {
        return ico;
    }

    public String getText() {
        return text;
    }

    public String getAction() {
        return action;
    }
}

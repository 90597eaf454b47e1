/*
 * Holds a single open token string with a getter, a setter and a toString.
 */
package com.caldanor.icity.web.module;

import androidx.annotation.Keep;

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
public class OpenTokenBean {
    private String openToken;

    public String getOpenToken() {
        return openToken;
    }

    public void setOpenToken(String openToken) {
        this.openToken = openToken;
    }

    @Override
    public String toString() {
        return "OpenTokenBean{" +
                "openToken=" + openToken +
                '}';
    }
}

/*
 * Wraps the given tkStr string unchanged, exposing it only through a getter.
 */
package com.caldanor.playwork.webex.bean;

public class GetWebexTKResult {
    private String tk;

    public GetWebexTKResult(String tkStr) {
        this.tk = tkStr;
    }

    public String getTk() {
        return tk;
    }
}

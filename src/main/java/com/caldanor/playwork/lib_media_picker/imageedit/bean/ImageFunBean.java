package com.caldanor.playwork.lib_media_picker.imageedit.bean;

/**
 * One action of the picture viewer's "more" sheet: its icon, its id and its label.
 */
public class ImageFunBean {
    private final int funIc;
    private final String funId;
    private final String funName;

    public ImageFunBean(int funIc, String funId, String funName) {
        this.funIc = funIc;
        this.funId = funId;
        this.funName = funName;
    }

    public int getFunIc() {
        return funIc;
    }

    public String getFunId() {
        return funId;
    }

    public String getFunName() {
        return funName;
    }
}

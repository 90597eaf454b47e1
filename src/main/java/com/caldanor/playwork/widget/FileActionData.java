package com.caldanor.playwork.widget;

/**
 * One action of the file action bar: its name, icon and whether it is offered.
 */
public class FileActionData {

    private final String actionName;
    private final int iconRes;
    private final boolean show;

    public FileActionData(String actionName, int iconRes, boolean show) {
        this.actionName = actionName;
        this.iconRes = iconRes;
        this.show = show;
    }

    public String getActionName() {
        return actionName;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isShow() {
        return show;
    }
}

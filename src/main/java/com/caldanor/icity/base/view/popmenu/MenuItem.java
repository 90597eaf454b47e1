package com.caldanor.icity.base.view.popmenu;

/**
 * One entry of a drop-down menu; entries are equal when their item ids are.
 */
public class MenuItem {
    public int iconRes;
    public int itemId;
    public String title;
    /** The title's colour resource (0: the menu's default). */
    public int textColorRes;
    public boolean isVisible;

    public MenuItem(int itemId) {
        this.itemId = itemId;
    }

    public MenuItem(int iconRes, int itemId, String title, int textColorRes) {
        this.iconRes = iconRes;
        this.itemId = itemId;
        this.title = title;
        this.textColorRes = textColorRes;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MenuItem && ((MenuItem) o).itemId == itemId;
    }

    @Override
    public int hashCode() {
        return itemId;
    }
}

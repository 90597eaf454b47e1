package com.caldanor.icity.ib.el;

/**
 * The bottom tabs of the icity main screen, by position.
 */
public enum BottomTab {
    MESSAGE_TAB(0),
    HJ_NEWS_TAB(1),
    CIRCUM_TAB(2);

    private final int mPosition;

    BottomTab(int position) {
        this.mPosition = position;
    }

    public int getmPosition() {
        return mPosition;
    }
}

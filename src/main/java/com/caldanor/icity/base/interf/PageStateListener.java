package com.caldanor.icity.base.interf;

/**
 * A view told when the page holding it becomes visible or hidden.
 */
public interface PageStateListener {

    void onGotoVisible();

    void onGotoInvisible();
}

/*
 * Callback that receives a new unread-message count together with an integer id.
 */
package com.caldanor.icity.ib;

public interface UnReadMsgChangeListener {
    void onMsgCountChange(int count,int id);
}

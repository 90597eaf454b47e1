/*
 * Callback that receives a mail item along with a URL.
 */
package com.caldanor.playwork.weiyou.center;

import com.caldanor.playwork.model.message.SmallMailBean;

public interface WeiYouChatViewOperation {
    void onGetSmallMailDetail(String url, SmallMailBean smallMailBean);
}

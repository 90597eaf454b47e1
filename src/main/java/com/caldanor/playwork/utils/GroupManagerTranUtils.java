/*
 * Stores and reads ChatWindowInfoBean records in the shared DbCacheUtils database; database errors
 * are printed and swallowed.
 */
package com.caldanor.playwork.utils;

import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.ib.util.DbCacheUtils;
import com.caldanor.playwork.model.message.ChatWindowInfoBean;

public class GroupManagerTranUtils {
   /**
    * A blank rid or null bean saves nothing; rid is written into createUser before saveOrUpdate.
    */
   public static void saveChatWindowInfoBean(String rid, ChatWindowInfoBean chatWindowInfoBean){
        if (StringUtils.isBlank(rid)){
            return;
        }
        if (chatWindowInfoBean == null){
            return;
        }
        chatWindowInfoBean.createUser = rid;
        try {
            DbCacheUtils.getDb().saveOrUpdate(chatWindowInfoBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null both when no record matches groupId and when the lookup throws.
     */
    public static ChatWindowInfoBean getChatWindowInfoBeanByGroupId(String groupId){
        ChatWindowInfoBean chatWindowInfoBean = null;
        try {
            chatWindowInfoBean = DbCacheUtils.getDb().findById(ChatWindowInfoBean.class, groupId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chatWindowInfoBean;
    }
}

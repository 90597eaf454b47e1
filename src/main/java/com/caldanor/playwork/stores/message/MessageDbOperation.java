package com.caldanor.playwork.stores.message;

import android.text.TextUtils;

import com.caldanor.icity.ib.util.DbCacheUtils;
import com.caldanor.playwork.model.message.ChatWindowInfoBean;
import com.caldanor.playwork.model.message.MessageBean;
import com.caldanor.playwork.model.message.VChatBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.KeyValue;
import org.xutils.db.Selector;
import org.xutils.db.sqlite.WhereBuilder;

/**
 * The chat database: messages, chat rows and chat window infos (the tables of DbCacheUtils).
 * The codes are the database actions the socket events dispatch:
 * 502 a chat is gone, 508 a message is withdrawn, 511 a chat is read, 526 a chat's members
 * changed, 528 a chat or task is renamed, 535 a chat's settings changed, 537 chats by name,
 * 539 a group's pictures and videos, 540 a group's files.
 */
public class MessageDbOperation {
    public static final int DELETE_CHAT = 502;
    public static final int DELETE_MESSAGE = 508;
    public static final int READ_CHAT = 511;
    public static final int UPDATE_MEMBERS = 526;
    public static final int RENAME_CHAT = 528;
    public static final int UPDATE_CHAT_SETTINGS = 535;
    public static final int SEARCH_CHATS = 537;
    public static final int QUERY_IMAGES = 539;
    public static final int QUERY_FILES = 540;

    /**
     * The group's messages of one kind (539 pictures and videos, 540 files) that were sent,
     * oldest first when isSortTimeUp. With searchUserId only the ones that user sent or received.
     */
    public ArrayList<MessageBean> queryGroupChatByType(int queryType, String groupId, String searchUserId, boolean isSortTimeUp) {
        try {
            Selector<MessageBean> selector = DbCacheUtils.getDb().selector(MessageBean.class)
                    .where("groupId", "=", groupId).and("isSendSuccess", "=", true);
            if (queryType == QUERY_IMAGES) {
                selector.and(WhereBuilder.b("type", "=", MessageBean.TYPE_IMAGE).or("type", "=", MessageBean.TYPE_VIDEO));
            } else {
                selector.and("type", "=", MessageBean.TYPE_ATTACHMENT).and("chatType", "!=", MessageBean.CHAT_TYPE_VOICE);
            }
            if (!TextUtils.isEmpty(searchUserId)) {
                selector.and(WhereBuilder.b("to", "like", "%\"" + searchUserId + "\"%").or("from", "like", "%\"" + searchUserId + "\"%"));
            }
            selector.orderBy("sendTime", !isSortTimeUp);
            return MessageBean.withDerivedFields(selector.findAll());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * The local files of pictures that are still not sent, which a cache clean must keep.
     */
    public ArrayList<String> querySendFailChatImg() {
        ArrayList<String> paths = new ArrayList<>();
        try {
            List<MessageBean> list = DbCacheUtils.getDb().selector(MessageBean.class)
                    .where("isSendSuccess", "=", false).and("type", "=", MessageBean.TYPE_IMAGE).findAll();
            if (list != null) {
                for (MessageBean bean : list) {
                    if (!TextUtils.isEmpty(bean.imagePath)) {
                        paths.add(bean.imagePath);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paths;
    }

    /**
     * The chat rows, pinned first and then newest first.
     */
    public ArrayList<VChatBean> queryChatList() {
        ArrayList<VChatBean> result = new ArrayList<>();
        try {
            List<VChatBean> list = DbCacheUtils.getDb().selector(VChatBean.class).findAll();
            if (list != null) {
                for (VChatBean bean : list) {
                    result.add(bean.withMembers());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Collections.sort(result);
        return result;
    }

    public void saveChat(VChatBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.groupId)) {
            return;
        }
        try {
            DbCacheUtils.getDb().saveOrUpdate(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The group's stored messages, oldest first.
     */
    public ArrayList<MessageBean> queryChatRecords(String groupId) {
        try {
            return MessageBean.withDerivedFields(DbCacheUtils.getDb().selector(MessageBean.class)
                    .where("groupId", "=", groupId).orderBy("sendTime", false).findAll());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public MessageBean findMessageByUuid(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            return null;
        }
        try {
            MessageBean bean = DbCacheUtils.getDb().selector(MessageBean.class).where("uuid", "=", uuid).findFirst();
            if (bean != null) {
                bean.initDerivedFields();
            }
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 502: the chat, its window info and its messages are dropped.
     */
    public void deleteChat(String groupId) {
        try {
            DbCacheUtils.getDb().deleteById(VChatBean.class, groupId);
            DbCacheUtils.getDb().deleteById(ChatWindowInfoBean.class, groupId);
            deleteChatRecords(groupId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteChatRecords(String groupId) {
        try {
            DbCacheUtils.getDb().delete(MessageBean.class, WhereBuilder.b("groupId", "=", groupId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 508: the message with the server id mid is withdrawn from the group.
     */
    public void deleteMessage(String groupId, String mid) {
        try {
            DbCacheUtils.getDb().delete(MessageBean.class, WhereBuilder.b("groupId", "=", groupId).and("id", "=", mid));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteMessageByUuid(String uuid) {
        try {
            DbCacheUtils.getDb().delete(MessageBean.class, WhereBuilder.b("uuid", "=", uuid));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 511: nothing of the chat is unread any more.
     */
    public void readChat(String groupId) {
        VChatBean chat = VChatBean.getVChatBeanById(groupId);
        if (chat != null && chat.unReadMsgNum != 0) {
            chat.unReadMsgNum = 0;
            saveChat(chat);
        }
        try {
            DbCacheUtils.getDb().update(MessageBean.class, WhereBuilder.b("groupId", "=", groupId),
                    new KeyValue("isMessageNew", 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 526: the push carries the chat's member array ("member"); the chat row and its window info
     * take it.
     */
    public void updateMembers(JSONObject msg, String groupId) {
        if (msg == null || msg.optJSONArray("member") == null) {
            return;
        }
        String id = TextUtils.isEmpty(groupId) ? msg.optString("groupId") : groupId;
        ChatWindowInfoBean info = ChatWindowInfoBean.getChatWindowInfoBeanByGroupId(id);
        if (info != null) {
            info.initList(msg.optJSONArray("member"));
            ChatWindowInfoBean.saveOrUpdateChatWindowInfoBean(info);
        }
        VChatBean chat = VChatBean.getVChatBeanById(id);
        if (chat != null) {
            chat.members = msg.optJSONArray("member").toString();
            saveChat(chat.withMembers());
        }
    }

    /**
     * 528: a chat (by group id) or a task chat (by task id) has a new name.
     */
    public void renameChat(String id, String subject) {
        VChatBean chat = VChatBean.getVChatBeanById(id);
        ChatWindowInfoBean info = ChatWindowInfoBean.getChatWindowInfoBeanByGroupId(id);
        if (info == null) {
            info = ChatWindowInfoBean.getChatWindowInfoBeanByTaskId(id);
        }
        if (info != null) {
            info.taskTitle = subject;
            ChatWindowInfoBean.saveOrUpdateChatWindowInfoBean(info);
            if (chat == null) {
                chat = VChatBean.getVChatBeanById(info.groupId);
            }
        }
        if (chat != null) {
            chat.topic = subject;
            saveChat(chat);
        }
    }

    /**
     * 535: the push carries the chat's settings that changed (setTop, isDND).
     */
    public void updateChatSettings(JSONObject msg, String groupId) {
        VChatBean chat = VChatBean.getVChatBeanById(groupId);
        if (chat == null || msg == null) {
            return;
        }
        chat.setTop = msg.optInt("setTop", chat.setTop);
        chat.isDND = msg.optInt("isDND", chat.isDND);
        saveChat(chat);
    }

    /**
     * 537: the chats whose name holds the keyword.
     */
    public ArrayList<VChatBean> searchChats(String keyword) {
        ArrayList<VChatBean> result = new ArrayList<>();
        for (VChatBean chat : queryChatList()) {
            if (!TextUtils.isEmpty(keyword) && chat.topic != null && chat.topic.contains(keyword)) {
                result.add(chat);
            }
        }
        return result;
    }
}

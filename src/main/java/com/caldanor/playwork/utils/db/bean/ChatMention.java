/*
 * Keeps a per-chat mention flag in the xUtils table "ChatMention", keyed by chat id, with one row
 * per chat. saveMention writes the flag with saveOrUpdate, so it replaces any earlier value.
 * getMention reads the flag back and returns "" when there is no row or the lookup throws. Every
 * helper catches exceptions and only prints them.
 */
package com.caldanor.playwork.utils.db.bean;

import com.caldanor.icity.ib.util.DbCacheUtils;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "ChatMention")
public class ChatMention implements Serializable {
    /**
     * Values meant for the mention column; a caller reading through getMention must also handle ""
     * for chats with no row.
     */
    public static final String HAS_MENTION = "mention";
    public static final String HAS_UNMENTION = "unmention";
    @Column(name = "id", isId = true)
    private String chatId;
    @Column(name = "mention")
    private String mention;
    @Column(name = "time")
    private long time;

    public ChatMention() {

    }

    /**
     * Stamps the current time, so each save records when the flag was last set.
     */
    public ChatMention(String chatId, String mention) {
        this.chatId = chatId;
        this.mention = mention;
        this.time = System.currentTimeMillis();
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getMention() {
        return mention;
    }

    public void setMention(String mention) {
        this.mention = mention;
    }

    public static void saveMention(String chatId, String mention) {
        try {
            DbCacheUtils.getDb().saveOrUpdate(new ChatMention(chatId, mention));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteMention(String chatId) {
        try {
            DbCacheUtils.getDb().deleteById(ChatMention.class, chatId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null rather than "" if the row exists but its mention was saved as null.
     */
    public static String getMention(String chatId) {
        try {
            ChatMention chatMention = DbCacheUtils.getDb().findById(ChatMention.class, chatId);
            if (chatMention != null) {
                return chatMention.getMention();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}

/*
 * Stores one unsent draft per chat in the xUtils table "ChatDrafts", keyed by chat id. The static
 * helpers all go through DbCacheUtils.getDb(). Saves use saveOrUpdate, so a second save for the
 * same chat replaces the first row rather than adding another. Reads look the row up with
 * findById. Every helper catches any exception and only prints it, so callers never see a failure,
 * and each read falls back to "" when no row exists or the lookup throws.
 */
package com.caldanor.playwork.utils.db.bean;

import com.caldanor.icity.ib.util.DbCacheUtils;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "ChatDrafts")
public class ChatDrafts implements Serializable {
    /**
     * The chat id is the primary key, so a chat has at most one draft row at any time.
     */
    @Column(name = "id", isId = true)
    private String chatId;
    @Column(name = "drafts")
    private String drafts;
    @Column(name = "referdrafts")
    private String referdrafts;
    @Column(name = "toUser")
    private String toUser;
    /**
     * Stamped with the current clock time by both value constructors, so each save records when
     * the draft was last written.
     */
    @Column(name = "time")
    private long time;

    public ChatDrafts() {

    }

    public ChatDrafts(String chatId, String drafts) {
        this.chatId = chatId;
        this.drafts = drafts;
        // Left as "" rather than null, so a row saved through saveDrafts has an empty reference
        // draft; toUser is not set and stays null.
        this.referdrafts = "";
        this.time = System.currentTimeMillis();
    }

    public ChatDrafts(String chatId, String drafts, String referdrafts, String toUser) {
        this.chatId = chatId;
        this.drafts = drafts;
        this.referdrafts = referdrafts;
        this.toUser = toUser;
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

    public String getDrafts() {
        return drafts;
    }

    public void setDrafts(String drafts) {
        this.drafts = drafts;
    }

    public String getReferdrafts() {
        return referdrafts;
    }

    public void setReferdrafts(String referdrafts) {
        this.referdrafts = referdrafts;
    }

    public String getToUser() {
        return toUser;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    /**
     * Builds a fresh object, so the time is renewed, referdrafts becomes "" and toUser is null in
     * the saved row.
     */
    public static void saveDrafts(String chatId, String drafts) {
        try {
            DbCacheUtils.getDb().saveOrUpdate(new ChatDrafts(chatId, drafts));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves all four values together under the chat id and renews the time.
     */
    public static void saveAllDrafts(String chatId, String drafts, String referdrafts, String toUser) {
        try {
            DbCacheUtils.getDb().saveOrUpdate(new ChatDrafts(chatId, drafts, referdrafts, toUser));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deleting an id with no row changes nothing; errors are only printed.
     */
    public static void deleteDrafts(String chatId) {
        try {
            DbCacheUtils.getDb().deleteById(ChatDrafts.class, chatId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" only when no row is found or the lookup throws; a found row whose drafts is null
     * yields null.
     */
    public static String getDrafts(String chatId) {
        try {
            ChatDrafts chatDrafts = DbCacheUtils.getDb().findById(ChatDrafts.class, chatId);
            if (chatDrafts != null) {
                return chatDrafts.getDrafts();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getRefDrafts(String chatId) {
        try {
            ChatDrafts chatDrafts = DbCacheUtils.getDb().findById(ChatDrafts.class, chatId);
            if (chatDrafts != null) {
                return chatDrafts.getReferdrafts();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Rows written by saveDrafts have a null toUser, so for them this returns null, not "".
     */
    public static String getToUser(String chatId) {
        try {
            ChatDrafts chatDrafts = DbCacheUtils.getDb().findById(ChatDrafts.class, chatId);
            if (chatDrafts != null) {
                return chatDrafts.getToUser();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}

/*
 * Maps a user id to an avatar id in the xUtils table user_avatar, with static helpers that read
 * and write through DbCacheUtils.getDb(). Database errors are printed and swallowed, so callers
 * get a fallback value (null list or empty string) instead of an exception.
 */
package com.caldanor.icity.ib.avatar;

import com.caldanor.icity.ib.util.DbCacheUtils;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.ex.DbException;

@Table(name = "user_avatar")
public class UserAvatar {

    /**
     * user_id is the primary key, so each user has at most one stored avatar id.
     */
    @Column(name = "user_id", isId = true)
    private String userId;

    @Column(name = "avatar_id")
    private String avatarId;

    /**
     * xUtils needs the no-argument constructor to create rows when reading.
     */
    public UserAvatar() {
    }

    public UserAvatar(String userId, String avatarId) {
        this.userId = userId;
        this.avatarId = avatarId;
    }

    public static List<UserAvatar> findAll() {
        // Stays null when the query throws, so callers must handle null as well as an empty list.
        List<UserAvatar> list = null;
        try {
            list = DbCacheUtils.getDb().findAll(UserAvatar.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    //获取头像
    public static String findInDBByUserId(String userId) {

        // Returns the empty string when no row exists for the id or the lookup fails.
        String avatar = "";
        try {
            UserAvatar dbAvatar = DbCacheUtils.getDb().findById(UserAvatar.class, userId);
            if (dbAvatar != null) {
                avatar = dbAvatar.getAvatarId();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return avatar;
    }

    //数据库新建或数据更新
    public static void saveOrUpdate(String userId, String avatarId) {
        try {
            // saveOrUpdate inserts a new row or replaces the avatar id of the row with the same
            // user_id.
            DbCacheUtils.getDb().saveOrUpdate(new UserAvatar(userId, avatarId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

}

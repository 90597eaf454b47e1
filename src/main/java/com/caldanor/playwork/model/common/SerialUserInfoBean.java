/*
 * Serializable copy of a contact's name, avatar and id. It can be built from a UserInfoBean, from
 * separate strings, from an id alone, from a JSON object or from a Parcel. The avatar path joins
 * FileUtil's avatar directory, the id and the avatar value, and one method checks whether that
 * file exists.
 */
package com.caldanor.playwork.model.common;

import android.os.Parcel;

import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.util.FileUtil;

import java.io.File;
import java.io.Serializable;

import org.json.JSONObject;

public class SerialUserInfoBean implements Serializable {
    public String name;
    public String avatar;
    public String userId;

    public SerialUserInfoBean(UserInfoBean bean) {
        this.name = bean.name;
        this.avatar = bean.avatar;
        this.userId = bean.id;
    }

    public SerialUserInfoBean(String name, String avatar, String userId) {
        this.name = name;
        this.avatar = avatar;
        this.userId = userId;
    }

    public SerialUserInfoBean(String userId) {
        this.userId = userId;
    }

    public SerialUserInfoBean(JSONObject object) {
        this.name = object.optString("name");
        this.avatar = object.optString("avatar");
        // optString does not throw when a key is missing, and the id is read from the key id, not
        // userId.
        this.userId = object.optString("id");
    }
    /**
     * Parcel values must be read in the order they were written: name, avatar, then id.
     */
    protected SerialUserInfoBean(Parcel in) {
        name = in.readString();
        avatar = in.readString();
        userId = in.readString();
    }
    /**
     * 判断该联系人的头像文件是否存在
     */
    public boolean isAvatarFileExit() {
        // For example, id 7 and avatar abc give the avatar directory followed by 7-abc.png; a null
        // avatar appears as the text null in the name.
        File userUrlPng = new File(FileUtil.getAvatarFilePath() + userId
                + "-" + avatar + ".png");
        if (userUrlPng.exists()) {
            return true;
        }
        return false;
    }

    /**
     * 获取该联系人头像路径
     */
    public String getAvatarPath() {
        String path = FileUtil.getAvatarFilePath() + userId + "-"
                + avatar + ".png";
        return path;
    }
}

package com.caldanor.playwork.model.common;

import com.caldanor.icity.ib.model.UserInfoBean;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The short form of a user that messages carry (as in "toUser"): id, name and avatar.
 */
public class SimpleUserInfoBean implements Serializable {

    public String userId;
    public String name;
    public String avatar;

    public SimpleUserInfoBean(String name, String avatar, String userId) {
        this.name = name;
        this.avatar = avatar;
        this.userId = userId;
    }

    /** From a user object of a message: "id", "name" and "avatar". */
    public SimpleUserInfoBean(JSONObject object) {
        this(object.optString("name"), object.optString("avatar"), object.optString("id"));
    }

    public static ArrayList<UserInfoBean> simpleUserInfoBean2UserInfoBean(List<SimpleUserInfoBean> beans) {
        ArrayList<UserInfoBean> users = new ArrayList<>();
        if (beans != null) {
            for (SimpleUserInfoBean bean : beans) {
                UserInfoBean user = new UserInfoBean();
                user.id = bean.userId;
                user.name = bean.name;
                user.avatar = bean.avatar;
                users.add(user);
            }
        }
        return users;
    }
}

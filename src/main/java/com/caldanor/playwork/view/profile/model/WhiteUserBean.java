package com.caldanor.playwork.view.profile.model;

import com.caldanor.icity.ib.model.UserInfoBean;

import java.util.Objects;

import org.json.JSONObject;

/**
 * A user on a white list (who may talk to whom). Two entries with the same user id are the same
 * user, so selections survive a reload of the list.
 */
public class WhiteUserBean {
    public String userId;
    public String name;
    public String avatar;

    public WhiteUserBean(JSONObject json) {
        userId = json.optString("user_id").toLowerCase();
        name = json.optString("name");
        avatar = json.optString("avatar");
    }

    /**
     * The user card (UserInfoActivity) looks the rest of the user up by this id.
     */
    public UserInfoBean intoUserInfoBean() {
        UserInfoBean bean = new UserInfoBean();
        bean.id = userId;
        bean.name = name;
        bean.avatar = avatar;
        return bean;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WhiteUserBean)) return false;
        return Objects.equals(userId, ((WhiteUserBean) o).userId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(userId);
    }
}

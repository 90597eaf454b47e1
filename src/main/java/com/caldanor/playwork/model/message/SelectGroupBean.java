/*
 * Describes one chat target that can be selected, either a group by groupId or a single user by
 * userInfoBean, and moves it between Android components as a Parcelable. equals chooses the
 * identity key by which of the two is present, and isSingle tells one-to-one chats apart from
 * groups.
 */
package com.caldanor.playwork.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.ib.model.UserInfoBean;

import java.util.ArrayList;

public class SelectGroupBean implements Parcelable {
    public String name;
    public String groupId;
    public ArrayList<UserInfoBean> memberList = new ArrayList<>();
    public UserInfoBean userInfoBean = new UserInfoBean();
    //是否群组
    public int isGroup;

    public int isSelect = 0;
    /**
     * 0：不显示
     * 1：显示 人 logo
     *
     */
    public int iconType = 0;
    /**
     * 消息类型；1：消息；2：任务；3：日程
     */
    public int isTaskType = 0;

    public SelectGroupBean() {
    }

    /**
     * Reads fields in the order writeToParcel writes them; userInfoBean comes last in both and may
     * come back null if null was written.
     */
    private SelectGroupBean(Parcel in) {
        name = in.readString();
        groupId = in.readString();
        memberList = in.readArrayList(getClass().getClassLoader());
        isGroup = in.readInt();
        isSelect = in.readInt();
        iconType = in.readInt();
        isTaskType = in.readInt();

        userInfoBean = in.readParcelable(UserInfoBean.class.getClassLoader());

    }


    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SelectGroupBean> CREATOR = new Creator<SelectGroupBean>() {
        @Override
        public SelectGroupBean createFromParcel(Parcel in) {
            return new SelectGroupBean(in);
        }

        @Override
        public SelectGroupBean[] newArray(int size) {
            return new SelectGroupBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(groupId);
        dest.writeList(memberList);
        dest.writeInt(isGroup);
        dest.writeInt(isSelect);
        dest.writeInt(iconType);
        dest.writeInt(isTaskType);
        dest.writeParcelable(userInfoBean, flags);

    }

    /**
     * With a non-blank groupId, only groupIds are compared; otherwise the two userInfoBean values
     * are compared, and the result is false if either of them is null. Two beans with blank
     * groupIds and equal users are therefore equal.
     */
    public boolean equals(Object object) {
        if (object == null) return false;
        if (object instanceof SelectGroupBean) {
            if (!StringUtils.isBlank(groupId) && groupId != null) {
                return groupId.equals(((SelectGroupBean) object).groupId);
            } else {
                if (((SelectGroupBean) object).userInfoBean != null && userInfoBean != null) {
                    return userInfoBean.equals(((SelectGroupBean) object).userInfoBean);
                }
            }
        }
        return false;
    }

    /**
     * A bean with a blank groupId but a nonzero isGroup does not count as single.
     */
    public boolean isSingle() {
        return StringUtils.isBlank(groupId) && isGroup == 0;
    }
}

/*
 * Carries a message being forwarded, together with its target conversation, across Android
 * components as a Parcelable. The target is either a group, given by groupId, or a list of
 * members. The Parcel constructor reads fields in the order writeToParcel writes them, and
 * getToUserIds joins the member ids into one comma-separated string.
 */
package com.caldanor.playwork.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldanor.icity.ib.model.UserInfoBean;

import java.util.ArrayList;

public class MsgForwardBean implements Parcelable {
    public String name;

    public String msgId;
    public String msgContent;
    public String groupId;
    public String imagePath;
    //是否群组
    public int isGroup;
    public ArrayList<UserInfoBean> memberList = new ArrayList<>();
    /**
     * 0：不显示
     * 1：显示 人 logo 服务于名片信息
     */
    public int iconType = 0;
    /**
     * 消息类型；1：消息；2：任务；3：日程
     */
    public int isTaskType;

    public UserInfoBean cardOwner;

    public MsgForwardBean() {
    }

    /**
     * Must read the same fields in the same order as writeToParcel; adding a field to one without
     * the other shifts every read after it.
     */
    protected MsgForwardBean(Parcel in) {
        name = in.readString();
        msgId = in.readString();
        msgContent = in.readString();
        groupId = in.readString();
        memberList = in.readArrayList(getClass().getClassLoader());
        isGroup = in.readInt();
        iconType = in.readInt();
        isTaskType = in.readInt();
        cardOwner = in.readParcelable(getClass().getClassLoader());
    }

    /**
     * 获取用户Id列表
     */
    public String getToUserIds() {
        // Joins member ids with commas and no trailing comma: ids a, b, c give "a,b,c", one member
        // gives just its id, and a null or empty list gives an empty string.
        StringBuilder toUserIdBuilder = new StringBuilder();
        if (memberList != null && memberList.size() > 0) {
            for (int i = 0; i < memberList.size(); i++) {
                toUserIdBuilder.append(memberList.get(i).id);
                if (memberList.size() > 1) {
                    if (i < memberList.size() - 1) {
                        toUserIdBuilder.append(",");
                    }
                }
            }
        }
        return toUserIdBuilder.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        // Equality rests only on groupId; a bean whose groupId is null is never equal to anything,
        // itself included.
        if (obj instanceof MsgForwardBean && groupId != null) {
            return groupId.equals(((MsgForwardBean) obj).groupId);
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(msgId);
        dest.writeString(msgContent);
        dest.writeString(groupId);
        dest.writeList(memberList);
        dest.writeInt(isGroup);
        dest.writeInt(iconType);
        dest.writeInt(isTaskType);
        dest.writeParcelable(cardOwner, flags);
    }

    public static final Creator<MsgForwardBean> CREATOR = new Creator<MsgForwardBean>() {
        @Override
        public MsgForwardBean createFromParcel(Parcel in) {
            return new MsgForwardBean(in);
        }

        @Override
        public MsgForwardBean[] newArray(int size) {
            return new MsgForwardBean[size];
        }
    };
}

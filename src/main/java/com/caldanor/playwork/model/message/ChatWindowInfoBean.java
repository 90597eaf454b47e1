package com.caldanor.playwork.model.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.util.DbCacheUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * What a chat window needs to know about its chat: members, kind, creator, announcement and the
 * white-list state of a single chat. Kept per group in the ChatWindowInfoBean table.
 * <p>
 * type: 2 a normal chat, 10 a task (or lecture) chat. setWhiteList: 0 or 2 not listed, 1 or 3
 * listed.
 */
@Table(name = "ChatWindowInfoBean")
public class ChatWindowInfoBean implements Parcelable {

    @Column(name = "groupId", isId = true, autoGen = false)
    public String groupId = "";

    @Column(name = "type")
    public int type = 2;

    @Column(name = "taskId")
    public String taskId = "";

    @Column(name = "taskTitle")
    public String taskTitle = "";

    @Column(name = "isSingle")
    public boolean isSingle;

    @Column(name = "createUser")
    public String createUser = "";

    @Column(name = "announcement")
    public String announcement = "";

    @Column(name = "setWhiteList")
    public int setWhiteList = 0;

    @Column(name = "setGrey")
    public int setGrey = 0;

    @Column(name = "mailId")
    public String mailId = "";

    @Column(name = "serviceId")
    public String serviceId = "";

    @Column(name = "memberNames")
    public String memberNames = "";

    @Column(name = "custom")
    public String custom = "";

    /**
     * The member array as JSON; chatMemberList is read from it.
     */
    @Column(name = "members")
    public String members = "";

    public ArrayList<UserInfoBean> chatMemberList = new ArrayList<>();

    public ChatWindowInfoBean() {
    }

    /**
     * Builds the window info from a chat as the server describes it (createNewChat,
     * initChatWindowInfo, getChatWindowInfo).
     */
    public ChatWindowInfoBean(JSONObject data) {
        if (data == null) {
            return;
        }
        groupId = data.optString("groupId");
        if (TextUtils.isEmpty(groupId)) {
            groupId = data.optString("_id");
        }
        taskId = data.optString("taskId");
        taskTitle = data.optString("subject");
        type = data.optInt("type", TextUtils.isEmpty(taskId) ? 2 : 10);
        isSingle = data.optInt("isGroup", 1) == 0;
        createUser = data.optString("creator");
        announcement = data.optString("announcement");
        setWhiteList = data.optInt("setWhiteList", 0);
        mailId = data.optString("mailId");
        serviceId = data.optString("serviceId");
        Object customObj = data.opt("custom");
        custom = customObj == null ? "" : customObj.toString();
        initList(data.optJSONArray("member"));
    }

    /**
     * Reads the members (and their names) from the server's member array.
     */
    public void initList(JSONArray memberArray) {
        chatMemberList = new ArrayList<>();
        if (memberArray == null) {
            members = "";
            memberNames = "";
            return;
        }
        members = memberArray.toString();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < memberArray.length(); i++) {
            JSONObject member = memberArray.optJSONObject(i);
            if (member == null) {
                continue;
            }
            UserInfoBean user = new UserInfoBean(member);
            if (TextUtils.isEmpty(user.avatar)) {
                user.avatar = member.optString("avatar");
            }
            chatMemberList.add(user);
            if (names.length() > 0) {
                names.append(",");
            }
            names.append(user.name);
        }
        memberNames = names.toString();
    }

    private void readMembers() {
        if (!TextUtils.isEmpty(members)) {
            String keep = members;
            try {
                initList(new JSONArray(members));
            } catch (Exception e) {
                members = keep;
            }
        }
    }

    public static ChatWindowInfoBean getChatWindowInfoBeanByGroupId(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        try {
            ChatWindowInfoBean bean = DbCacheUtils.getDb().findById(ChatWindowInfoBean.class, groupId);
            if (bean != null) {
                bean.readMembers();
            }
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ChatWindowInfoBean getChatWindowInfoBeanByTaskId(String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            return null;
        }
        try {
            ChatWindowInfoBean bean = DbCacheUtils.getDb().selector(ChatWindowInfoBean.class)
                    .where("taskId", "=", taskId).findFirst();
            if (bean != null) {
                bean.readMembers();
            }
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void saveOrUpdateChatWindowInfoBean(ChatWindowInfoBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.groupId)) {
            return;
        }
        try {
            DbCacheUtils.getDb().saveOrUpdate(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected ChatWindowInfoBean(Parcel in) {
        groupId = in.readString();
        type = in.readInt();
        taskId = in.readString();
        taskTitle = in.readString();
        isSingle = in.readByte() != 0;
        createUser = in.readString();
        announcement = in.readString();
        setWhiteList = in.readInt();
        setGrey = in.readInt();
        mailId = in.readString();
        serviceId = in.readString();
        memberNames = in.readString();
        custom = in.readString();
        members = in.readString();
        chatMemberList = in.createTypedArrayList(UserInfoBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeInt(type);
        dest.writeString(taskId);
        dest.writeString(taskTitle);
        dest.writeByte((byte) (isSingle ? 1 : 0));
        dest.writeString(createUser);
        dest.writeString(announcement);
        dest.writeInt(setWhiteList);
        dest.writeInt(setGrey);
        dest.writeString(mailId);
        dest.writeString(serviceId);
        dest.writeString(memberNames);
        dest.writeString(custom);
        dest.writeString(members);
        dest.writeTypedList(chatMemberList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChatWindowInfoBean> CREATOR = new Creator<ChatWindowInfoBean>() {
        @Override
        public ChatWindowInfoBean createFromParcel(Parcel in) {
            return new ChatWindowInfoBean(in);
        }

        @Override
        public ChatWindowInfoBean[] newArray(int size) {
            return new ChatWindowInfoBean[size];
        }
    };
}

package com.caldanor.playwork.model.message;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.util.DbCacheUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One row of the chat list (a conversation), kept per group in the VChatBean table.
 * <p>
 * isGroup 0 is a single chat; type 99 is an app's lecture group (its custom JSON carries
 * externalId, subType and appImg); isAttention 1 marks a followed service account, 3 one that is
 * not followed.
 */
@Table(name = "VChatBean")
public class VChatBean implements Comparable<VChatBean> {

    @Column(name = "groupId", isId = true, autoGen = false)
    public String groupId;

    @Column(name = "taskId")
    public String taskId = "";

    @Column(name = "isGroup")
    public int isGroup = 0;

    @Column(name = "topic")
    public String topic = "";

    @Column(name = "creator")
    public String creator = "";

    @Column(name = "serviceNumberId")
    public String serviceNumberId = "";

    @Column(name = "isAttention")
    public int isAttention = 0;

    @Column(name = "lastMsg")
    public String lastMsg = "";

    @Column(name = "lastChatTime")
    public long lastChatTime;

    @Column(name = "lastMsgSender")
    public String lastMsgSender = "";

    @Column(name = "lastMsgSenderId")
    public String lastMsgSenderId = "";

    @Column(name = "setTop")
    public int setTop = 0;

    @Column(name = "isDND")
    public int isDND = 0;

    @Column(name = "unReadMsgNum")
    public int unReadMsgNum = 0;

    @Column(name = "custom")
    public String custom = "";

    @Column(name = "type")
    public int type = -1;

    /**
     * The member array as JSON; memberList is read from it.
     */
    @Column(name = "members")
    public String members = "";

    public ArrayList<UserInfoBean> memberList = new ArrayList<>();

    /**
     * Set when the chat was opened from a user's profile.
     */
    public boolean isFromProfile = false;

    public VChatBean() {
    }

    /**
     * Builds the row from a chat as the server describes it. When lastMessage is given, the row
     * shows that message instead of the chat's own last message.
     */
    public VChatBean(JSONObject json, MessageBean lastMessage) {
        groupId = json.optString("groupId");
        if (TextUtils.isEmpty(groupId)) {
            groupId = json.optString("_id");
        }
        taskId = json.optString("taskId");
        isGroup = json.optInt("isGroup", 0);
        creator = json.optString("creator");
        serviceNumberId = json.optString("serviceNumberId", json.optString("ServiceNumberId", json.optString("serviceId")));
        isAttention = json.optInt("isAttention", TextUtils.isEmpty(serviceNumberId) ? 0 : 1);
        lastMsg = json.optString("lastMsg");
        lastChatTime = json.optLong("lastChatTime");
        lastMsgSender = json.optString("lastMsgSender");
        lastMsgSenderId = json.optString("lastMsgSenderId");
        setTop = json.optInt("setTop", 0);
        isDND = json.optInt("isDND", 0);
        unReadMsgNum = json.optInt("unread", 0);
        Object customObj = json.opt("custom");
        custom = customObj == null ? "" : customObj.toString();
        type = json.optInt("type", -1);
        JSONArray memberArray = json.optJSONArray("member");
        members = memberArray == null ? "" : memberArray.toString();
        readMembers();
        topic = json.optString("subject");
        if (TextUtils.isEmpty(topic)) {
            topic = getMemberNames();
        }
        if (lastMessage != null) {
            setLastMessage(lastMessage);
        }
    }

    /**
     * Builds the row of a chat the window info describes.
     */
    public VChatBean(ChatWindowInfoBean info) {
        groupId = info.groupId;
        taskId = info.taskId;
        isGroup = info.isSingle ? 0 : 1;
        creator = info.createUser;
        custom = info.custom;
        members = info.members;
        readMembers();
        topic = info.taskTitle;
        if (TextUtils.isEmpty(topic)) {
            topic = getMemberNames();
        }
        lastChatTime = System.currentTimeMillis();
    }

    public void setLastMessage(MessageBean message) {
        lastMsg = message.getShowContent();
        lastChatTime = message.sendTime;
        if (message.sendMessageUser != null) {
            lastMsgSender = message.sendMessageUser.name;
            lastMsgSenderId = message.sendMessageUser.id;
        }
    }

    private void readMembers() {
        memberList = new ArrayList<>();
        if (TextUtils.isEmpty(members)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(members);
            for (int i = 0; i < array.length(); i++) {
                JSONObject member = array.optJSONObject(i);
                if (member != null) {
                    UserInfoBean user = new UserInfoBean(member);
                    if (TextUtils.isEmpty(user.avatar)) {
                        user.avatar = member.optString("avatar");
                    }
                    memberList.add(user);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The other members' names; a chat with oneself shows one's own name.
     */
    private String getMemberNames() {
        String myId = currentUserId();
        StringBuilder builder = new StringBuilder();
        for (UserInfoBean user : memberList) {
            if (user.id != null && user.id.equalsIgnoreCase(myId)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(user.name);
        }
        if (builder.length() == 0 && !memberList.isEmpty()) {
            builder.append(memberList.get(0).name);
        }
        return builder.toString();
    }

    private static String currentUserId() {
        UserInfoBean me = LoginKVUtil.getInstance().getCurrentUser();
        return me == null || me.id == null ? "" : me.id;
    }

    /**
     * The chat a user has with himself, shown as the file transfer assistant.
     */
    public boolean isFileTransferAssistant() {
        if (isGroup != 0 || memberList.isEmpty()) {
            return false;
        }
        String myId = currentUserId();
        for (UserInfoBean user : memberList) {
            if (user.id == null || !user.id.equalsIgnoreCase(myId)) {
                return false;
            }
        }
        return true;
    }

    public static VChatBean getVChatBeanById(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        try {
            VChatBean bean = DbCacheUtils.getDb().findById(VChatBean.class, groupId);
            if (bean != null) {
                bean.readMembers();
            }
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the member list of a row loaded from the database.
     */
    public VChatBean withMembers() {
        readMembers();
        return this;
    }

    /**
     * Pinned chats first, then the newest chat first.
     */
    @Override
    public int compareTo(@NonNull VChatBean o) {
        if (setTop != o.setTop) {
            return setTop == 1 ? -1 : 1;
        }
        return Long.compare(o.lastChatTime, lastChatTime);
    }
}

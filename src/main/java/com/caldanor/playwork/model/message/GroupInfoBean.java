/*
 * Builds a chat group list entry from a JSON object: the constructor keeps every member but the
 * logged-in user, joins their names, and reads that user's own pin flag and the custom group
 * fields. getGroupName picks a display title from the task id, subjects and member names, and
 * compareTo sorts pinned groups first, then the newest chat first.
 */
package com.caldanor.playwork.model.message;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.UserInfoBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupInfoBean implements Comparable<GroupInfoBean>{

    private String groupId;

    private String taskId;

    private String allMemberName = "";

    private String subject;

    private String _subject;

    @SerializedName("member")
    private ArrayList<UserInfoBean> memberList;

    private long lastChatTime;

    private int isGroup;
    public String id;
    public String uid;
    public String avatar;
    public int isSelect=0;
    public int setTop=0;

    public boolean isTaskType = false;

    public GroupInfoBean(JSONObject json) {
        groupId = json.optString("groupId");
        taskId = json.optString("TaskId");
        // optString yields an empty string for a missing key, so an absent or empty groupId falls
        // back to _id; subject falls back the same way to the capitalised key below.
        groupId = TextUtils.isEmpty(groupId) ? json.optString("_id") : groupId;
        subject = json.optString("subject");
        subject = TextUtils.isEmpty(subject) ? json.optString("Subject") : subject;
        _subject = json.optString("_subject");
        // The logged-in user's id decides which member entry is left out of the list.
        String curUserId = LoginKVUtil.getInstance().getCurrentUser().id;

        JSONArray MemberList = json.optJSONArray("member");
        int memberCount = MemberList == null ? 0 : MemberList.length();
        lastChatTime = json.optLong("lastChatTime");

        memberList = new ArrayList<>();
        for (int i = 0; i < memberCount; i++) {
            JSONObject userJson = MemberList.optJSONObject(i);
            UserInfoBean userInfo = new UserInfoBean(userJson);
            // Only other members go into memberList and allMemberName; e.g. members me, A and B
            // give two entries and the name string "A,B".
            if (!userInfo.id.equals(curUserId)) {
                memberList.add(userInfo);
                // comma-separated names of all other members
                if (!allMemberName.isEmpty()) {
                    allMemberName += ",";
                }
                allMemberName += userInfo.name;
            } else {
                // The current user's own entry holds the pin flag; setTop stays 0 if the key is
                // absent.
                if (userJson.has("setTop"))
                    setTop = JSONUtils.getInt(userJson,"setTop",0);
            }
        }
        // isGroup, id, uid and avatar keep their defaults when Custom or its other object is
        // missing.
        JSONObject custom = json.optJSONObject("Custom");
        if (custom != null) {
            isGroup = custom.optInt("isGroup");
            JSONObject other = custom.optJSONObject("other");
            if (other != null){
                this.id = other.optString("id");
                this.uid = other.optString("uid");
                this.avatar = other.optString("avatar");
            }
        }
    }

    public String getGroupId() {
        return groupId;
    }

    public ArrayList<UserInfoBean> getMemberList() {
        return memberList;
    }

    public String getSubject() {
        return subject;
    }
    public String get_Subject() { return _subject;}

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getAllMemberName() {
        return allMemberName;
    }

    public int getIsGroup(){return  isGroup;}

    public void setIsGroup(int is){ isGroup = is;}

    public void setTaskType(boolean isTaskType){this.isTaskType = isTaskType;}

    /**
     * A non-empty task id or subject returns subject as it is; only when both are empty does it
     * use _subject, or the joined member names if that is empty too.
     */
    public String getGroupName(){
        String name = "";
        if (TextUtils.isEmpty(getTaskId()) && TextUtils.isEmpty(getSubject())) {
            if (TextUtils.isEmpty(get_Subject())) {
                name = getAllMemberName();
            } else {
                name = get_Subject();
            }
        } else {
            name = getSubject();
        }
        return name;
    }

    @Override
    public int compareTo(@NonNull GroupInfoBean o) {
        // Pinned (setTop 1) sorts before unpinned (0); other setTop values go on to the time
        // check.
        if (o.setTop == 1 && setTop == 0)
            return 1;
        else if (o.setTop == 0 && setTop == 1)
            return -1;
        // Descending by lastChatTime: this at 200 against o at 100 gives -1, so the newer group
        // comes first.
        return o.lastChatTime>lastChatTime?1: o.lastChatTime==lastChatTime?0:-1;
    }
}

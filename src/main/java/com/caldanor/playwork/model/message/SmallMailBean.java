package com.caldanor.playwork.model.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.model.timeline.TaskAttachmentBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A small mail sent inside a chat (or a task): subject, body, sender, receivers and attachments,
 * as the mail list (getAllMails) and the mail detail describe it.
 * <p>
 * isRead 0 unread, 1 read; type 1 view, 2 reply, as the mail screens set it.
 */
public class SmallMailBean implements Parcelable {
    public String mailId = "";
    public String chatId = "";
    public String groupId = "";
    public String taskId = "";
    public String subject = "";
    public String content = "";
    /**
     * The first line of the body, shown under the subject in the mail list.
     */
    public String propmptContent = "";
    public String taskOrGroupName = "";
    public UserInfoBean sendUser = new UserInfoBean();
    public ArrayList<UserInfoBean> toUserList = new ArrayList<>();
    public String toUserNames = "";
    public long sendTime;
    public int isRead = 0;
    public int type = 1;
    public int attachmentSize = 0;
    public ArrayList<TaskAttachmentBean> attachments = new ArrayList<>();

    public SmallMailBean() {
    }

    public SmallMailBean(JSONObject json) {
        mailId = json.optString("mailId", json.optString("_id"));
        chatId = json.optString("chatId");
        groupId = json.optString("groupId");
        taskId = json.optString("taskId");
        subject = json.optString("subject");
        content = json.optString("content");
        propmptContent = firstLine(json.optString("propmptContent", content));
        taskOrGroupName = json.optString("taskOrGroupName");
        JSONObject sender = json.optJSONObject("sendUser");
        if (sender != null) {
            sendUser = user(sender);
        }
        JSONArray toArray = json.optJSONArray("toUser");
        if (toArray != null) {
            for (int i = 0; i < toArray.length(); i++) {
                JSONObject to = toArray.optJSONObject(i);
                if (to != null) {
                    toUserList.add(user(to));
                }
            }
        }
        sendTime = json.optLong("sendTime");
        isRead = json.optInt("isRead", 0);
        JSONArray attachmentArray = json.optJSONArray("attachments");
        if (attachmentArray != null) {
            for (int i = 0; i < attachmentArray.length(); i++) {
                JSONObject file = attachmentArray.optJSONObject(i);
                if (file == null) {
                    continue;
                }
                attachments.add(attachment(file.optString("name"), file.optLong("size"), file.optString("sourceType"),
                        file.optString("docId"), file.optString("downloadUrl")));
            }
        }
        attachmentSize = json.optInt("attachmentSize", attachments.size());
        initSendToString();
    }

    private TaskAttachmentBean attachment(String name, long size, String sourceType, String docId, String downloadUrl) {
        TaskAttachmentBean attachment = new TaskAttachmentBean(name, TextUtils.isEmpty(taskId) ? groupId : taskId,
                sendTime, name, size, sourceType);
        attachment.docId = docId;
        attachment.attachPath = downloadUrl;
        return attachment;
    }

    private static UserInfoBean user(JSONObject json) {
        UserInfoBean user = new UserInfoBean(json);
        if (TextUtils.isEmpty(user.avatar)) {
            user.avatar = json.optString("avatar");
        }
        return user;
    }

    private static String firstLine(String text) {
        if (text == null) {
            return "";
        }
        int end = text.indexOf('\n');
        return end < 0 ? text : text.substring(0, end);
    }

    /**
     * Writes the receivers' names, comma separated, into toUserNames.
     */
    public void initSendToString() {
        StringBuilder builder = new StringBuilder();
        for (UserInfoBean user : toUserList) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(user.name);
        }
        toUserNames = builder.toString();
    }

    /**
     * A reply goes to the original sender: his name becomes the receivers' names.
     */
    public void initToUserNames() {
        toUserNames = sendUser == null || sendUser.name == null ? "" : sendUser.name;
    }

    /**
     * Attachments of a mail belong to the chat or task it was sent in.
     */
    public void setAttachmentsTaskId(String id) {
        for (TaskAttachmentBean attachment : attachments) {
            attachment.taskId = id;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SmallMailBean)) {
            return false;
        }
        return !TextUtils.isEmpty(mailId) && mailId.equals(((SmallMailBean) o).mailId);
    }

    @Override
    public int hashCode() {
        return mailId == null ? 0 : mailId.hashCode();
    }

    protected SmallMailBean(Parcel in) {
        mailId = in.readString();
        chatId = in.readString();
        groupId = in.readString();
        taskId = in.readString();
        subject = in.readString();
        content = in.readString();
        propmptContent = in.readString();
        taskOrGroupName = in.readString();
        sendUser = in.readParcelable(UserInfoBean.class.getClassLoader());
        toUserList = in.createTypedArrayList(UserInfoBean.CREATOR);
        toUserNames = in.readString();
        sendTime = in.readLong();
        isRead = in.readInt();
        type = in.readInt();
        attachmentSize = in.readInt();
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            attachments.add(attachment(in.readString(), in.readLong(), in.readString(), in.readString(), in.readString()));
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mailId);
        dest.writeString(chatId);
        dest.writeString(groupId);
        dest.writeString(taskId);
        dest.writeString(subject);
        dest.writeString(content);
        dest.writeString(propmptContent);
        dest.writeString(taskOrGroupName);
        dest.writeParcelable(sendUser, flags);
        dest.writeTypedList(toUserList);
        dest.writeString(toUserNames);
        dest.writeLong(sendTime);
        dest.writeInt(isRead);
        dest.writeInt(type);
        dest.writeInt(attachmentSize);
        dest.writeInt(attachments.size());
        for (TaskAttachmentBean attachment : attachments) {
            dest.writeString(attachment.attachmentName);
            dest.writeLong(attachment.attachSize);
            dest.writeString(attachment.sourceType);
            dest.writeString(attachment.docId);
            dest.writeString(attachment.attachPath);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SmallMailBean> CREATOR = new Creator<SmallMailBean>() {
        @Override
        public SmallMailBean createFromParcel(Parcel in) {
            return new SmallMailBean(in);
        }

        @Override
        public SmallMailBean[] newArray(int size) {
            return new SmallMailBean[size];
        }
    };
}

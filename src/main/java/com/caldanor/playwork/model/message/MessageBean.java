package com.caldanor.playwork.model.message;

import android.text.TextUtils;

import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.util.DbCacheUtils;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.playwork.core.PlayWorkApplication;
import com.caldanor.playwork.model.common.SimpleUserInfoBean;
import com.caldanor.playwork.model.timeline.TaskAttachmentBean;
import com.caldanor.playwork.utils.XmlHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One chat message, as pushed by the socket (newGroupMsg), returned by the chat record requests
 * and kept in the local MessageBean table.
 * <p>
 * type: 1 text, 2 rich text (location, link share, card; chatType tells which), 3 image, 4 video,
 * 10 attachment (a voice message is an attachment with chatType "voice"), 17 group notice and 18
 * call record (both written locally). Only 1-4 and 10 are pushed as chat messages.
 * <p>
 * sendMessageUser, toUserBean, attachmentBean, imgSrc, videoInfoBean and recordInfoBean are worked
 * out from the stored columns (from, to, content, chatType, custom) and are not columns themselves.
 */
@Table(name = "MessageBean")
public class MessageBean {
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_RICH = 2;
    public static final int TYPE_IMAGE = 3;
    public static final int TYPE_VIDEO = 4;
    public static final int TYPE_ATTACHMENT = 10;
    public static final int TYPE_NOTICE = 17;
    public static final int TYPE_CALL_RECORD = 18;

    public static final String CHAT_TYPE_VOICE = "voice";
    public static final String CHAT_TYPE_LOCATION = "location";
    public static final String CHAT_TYPE_SHARE = "share";
    public static final String CHAT_TYPE_CARD = "card";
    public static final String CHAT_TYPE_MERGE = "merge";

    @Column(name = "_id", isId = true, autoGen = true)
    public int dbId;

    /**
     * The server's message id (mid); empty until the server has taken the message.
     */
    @Column(name = "id")
    public String id = "";

    /**
     * The client id the sender gave the message (ClientId). It stays the same from sending to
     * the server's echo, so the local copy is found again by it.
     */
    @Column(name = "uuid")
    public String uuid = "";

    @Column(name = "groupId")
    public String groupId = "";

    @Column(name = "taskId")
    public String taskId = "";

    @Column(name = "mailId")
    public String mailId = "";

    @Column(name = "type")
    public int type = TYPE_TEXT;

    @Column(name = "content")
    public String content = "";

    /**
     * The sender as JSON: {id, name, avatar, uid}.
     */
    @Column(name = "from")
    public String from = "";

    /**
     * The receivers as a JSON array of {userId, name, avatar}; "@all" mentions everybody.
     */
    @Column(name = "to")
    public String to = "";

    @Column(name = "sendTime")
    public long sendTime;

    @Column(name = "isSendSuccess")
    public boolean isSendSuccess = true;

    @Column(name = "subject")
    public String subject = "";

    @Column(name = "title")
    public String title = "";

    @Column(name = "chatType")
    public String chatType = "";

    @Column(name = "custom")
    public String custom = "";

    @Column(name = "appId")
    public String appId = "";

    @Column(name = "operationType")
    public String operationType = "";

    /**
     * 1 while the message has not been seen in its chat window.
     */
    @Column(name = "isMessageNew")
    public int isMessageNew = 0;

    @Column(name = "imagePath")
    public String imagePath = "";

    @Column(name = "imagePathOrigin")
    public String imagePathOrigin = "";

    public UserInfoBean sendMessageUser;
    public ArrayList<SimpleUserInfoBean> toUserBean = new ArrayList<>();
    public TaskAttachmentBean attachmentBean;
    public ImgMsgXmlBean imgSrc;
    public VideoChatInfoBean videoInfoBean;
    public RecordInfoBean recordInfoBean;

    public MessageBean() {
    }

    /**
     * Builds a message from the server's JSON. The message id is "mid", or "_id"/"id" when that is
     * missing; the client id is "ClientId", or "uuid".
     */
    public MessageBean(JSONObject msg) {
        id = msg.optString("mid");
        if (TextUtils.isEmpty(id)) {
            id = msg.optString("_id", msg.optString("id"));
        }
        uuid = msg.optString("ClientId");
        if (TextUtils.isEmpty(uuid)) {
            uuid = msg.optString("uuid");
        }
        groupId = msg.optString("groupId");
        taskId = msg.optString("taskId");
        mailId = msg.optString("mailId");
        type = msg.optInt("type", TYPE_TEXT);
        content = msg.optString("content");
        JSONObject fromJson = msg.optJSONObject("from");
        from = fromJson == null ? msg.optString("from") : fromJson.toString();
        JSONArray toJson = msg.optJSONArray("to");
        if (toJson == null) {
            toJson = msg.optJSONArray("toUser");
        }
        to = toJson == null ? "" : toJson.toString();
        sendTime = msg.optLong("sendTime", System.currentTimeMillis());
        subject = msg.optString("subject");
        title = msg.optString("title");
        chatType = msg.optString("chatType");
        Object customObj = msg.opt("custom");
        custom = customObj == null ? "" : customObj.toString();
        appId = msg.optString("appId");
        operationType = msg.optString("operationType");
        isSendSuccess = true;
        if (msg.has("videoType")) {
            videoInfoBean = new VideoChatInfoBean(chatType, msg.optString("videoType"),
                    msg.optBoolean("isVideo"), msg.optBoolean("isSingle"), msg.optBoolean("isMeeting", true));
        }
        initDerivedFields();
    }

    /**
     * A new message of the current user, ready to be sent to a chat.
     */
    public static MessageBean createSendMessage(String groupId, String taskId, int type, String content) {
        MessageBean bean = new MessageBean();
        bean.uuid = UUID.randomUUID().toString();
        bean.groupId = groupId == null ? "" : groupId;
        bean.taskId = taskId == null ? "" : taskId;
        bean.type = type;
        bean.content = content == null ? "" : content;
        bean.sendTime = System.currentTimeMillis();
        bean.isSendSuccess = false;
        UserInfoBean me = LoginKVUtil.getInstance().getCurrentUser();
        bean.from = userJson(me).toString();
        bean.initDerivedFields();
        return bean;
    }

    /**
     * A user as the messages and chats carry him: {id, name, avatar, uid}.
     */
    public static JSONObject userJson(UserInfoBean user) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", user.id);
            json.put("name", user.name);
            json.put("avatar", user.avatar);
            json.put("uid", user.uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Fills the fields that are worked out from the columns. Run after a message is read from the
     * database, since only the columns are stored there.
     */
    public void initDerivedFields() {
        JSONObject fromJson = TextUtils.isEmpty(from) ? null : JSONUtils.getJSONObject(from);
        sendMessageUser = fromJson == null ? new UserInfoBean() : new UserInfoBean(fromJson);
        if (fromJson != null && TextUtils.isEmpty(sendMessageUser.avatar)) {
            sendMessageUser.avatar = fromJson.optString("avatar");
        }
        toUserBean = new ArrayList<>();
        JSONArray toArray = JSONUtils.getJSONArray(to, new JSONArray());
        for (int i = 0; i < toArray.length(); i++) {
            JSONObject user = toArray.optJSONObject(i);
            if (user == null) {
                continue;
            }
            toUserBean.add(new SimpleUserInfoBean(user.optString("name"), user.optString("avatar"),
                    user.has("userId") ? user.optString("userId") : user.optString("id")));
        }
        if (type == TYPE_IMAGE || type == TYPE_VIDEO) {
            imgSrc = parseImage(content);
            if (TextUtils.isEmpty(imagePath) && !TextUtils.isEmpty(imgSrc.id)) {
                imagePath = FileUtil.getImageFilePath() + groupId + File.separator + imgSrc.id + ".png";
            }
        } else if (type == TYPE_ATTACHMENT) {
            if (isVoiceMessage()) {
                recordInfoBean = new RecordInfoBean(sendMessageUser.id == null ? "" : sendMessageUser.id,
                        TextUtils.isEmpty(content) ? new JSONObject() : JSONUtils.getJSONObject(content));
            } else if (attachmentBean == null) {
                attachmentBean = XmlHelper.getFileMsgXmlBean(content);
                if (attachmentBean != null) {
                    attachmentBean.sendTime = sendTime;
                }
            }
        }
    }

    /**
     * Image content is the XML that XmlHelper.genertImgXmlMsg writes. The picture's id is its
     * document id, and src is the address it is downloaded from.
     */
    private static ImgMsgXmlBean parseImage(String content) {
        ImgMsgXmlBean bean = new ImgMsgXmlBean();
        TaskAttachmentBean attachment = XmlHelper.getFileMsgXmlBean(content);
        if (attachment != null) {
            bean.id = attachment.docId;
            bean.src = attachment.attachPath;
        }
        if (bean.id == null) {
            bean.id = "";
        }
        return bean;
    }

    public boolean isCurrentUserMsg() {
        UserInfoBean me = LoginKVUtil.getInstance().getCurrentUser();
        return me != null && sendMessageUser != null && me.id != null && me.id.equalsIgnoreCase(sendMessageUser.id);
    }

    public boolean isImageMsg() {
        return type == TYPE_IMAGE;
    }

    public boolean isImageFileExits() {
        return !TextUtils.isEmpty(imagePath) && FileUtil.isFileExist(imagePath);
    }

    public boolean isAttachmentMsg() {
        return type == TYPE_ATTACHMENT && !isVoiceMessage() && attachmentBean != null;
    }

    public boolean isVoiceMessage() {
        return CHAT_TYPE_VOICE.equals(chatType);
    }

    public boolean isLocationMsg() {
        return CHAT_TYPE_LOCATION.equals(chatType);
    }

    public boolean isShare() {
        return CHAT_TYPE_SHARE.equals(chatType);
    }

    /**
     * The text a chat list or a notification shows for the message.
     */
    public String getShowContent() {
        switch (type) {
            case TYPE_IMAGE:
                return "[图片]";
            case TYPE_VIDEO:
                return "[视频]";
            case TYPE_ATTACHMENT:
                if (isVoiceMessage()) {
                    return "[语音]";
                }
                return "[文件]" + (attachmentBean == null ? "" : attachmentBean.attachmentName);
            case TYPE_RICH:
                if (isShare()) {
                    return "[链接]" + JSONUtils.getString(content, "title", "");
                }
                if (isLocationMsg()) {
                    return "[位置]" + content;
                }
                if (CHAT_TYPE_CARD.equals(chatType)) {
                    return "[名片]" + JSONUtils.getString(content, "name", "");
                }
                if (CHAT_TYPE_MERGE.equals(chatType)) {
                    return "[聊天记录]" + JSONUtils.getString(content, "title", "");
                }
                return getOutSideShowContent(content);
            default:
                return getOutSideShowContent(content);
        }
    }

    /**
     * The text shown outside a chat for a message content: a link share's JSON becomes
     * "[链接]" and its title, anything else is shown as it is.
     */
    public static String getOutSideShowContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        String trimmed = content.trim();
        if (trimmed.startsWith("{")) {
            JSONObject json = JSONUtils.getJSONObject(trimmed);
            if (json.has("url") && json.has("title")) {
                return "[链接]" + json.optString("title");
            }
        }
        return content;
    }

    /**
     * Stores the message, replacing the stored copy that has its client id or its server id.
     */
    public static void saveMessageBean(MessageBean messageBean) {
        if (messageBean == null) {
            return;
        }
        try {
            MessageBean stored = findStored(messageBean);
            if (stored != null) {
                messageBean.dbId = stored.dbId;
                if (TextUtils.isEmpty(messageBean.imagePath)) {
                    messageBean.imagePath = stored.imagePath;
                }
                DbCacheUtils.getDb().update(messageBean);
            } else {
                DbCacheUtils.getDb().save(messageBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static MessageBean findStored(MessageBean bean) throws Exception {
        if (!TextUtils.isEmpty(bean.uuid)) {
            MessageBean stored = DbCacheUtils.getDb().selector(MessageBean.class)
                    .where("uuid", "=", bean.uuid).and("groupId", "=", bean.groupId).findFirst();
            if (stored != null) {
                return stored;
            }
        }
        if (!TextUtils.isEmpty(bean.id)) {
            return DbCacheUtils.getDb().selector(MessageBean.class).where("id", "=", bean.id).findFirst();
        }
        return null;
    }

    /**
     * The newest stored message that belongs to the mail, or null.
     */
    public static MessageBean getMessageBeanByMailId(String mailId) {
        if (TextUtils.isEmpty(mailId)) {
            return null;
        }
        try {
            MessageBean bean = DbCacheUtils.getDb().selector(MessageBean.class)
                    .where("mailId", "=", mailId).orderBy("sendTime", true).findFirst();
            if (bean != null) {
                bean.initDerivedFields();
            }
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The group's stored messages of one kind; queryType is a database action code (539 images
     * and videos, 540 files). Never null.
     */
    public static ArrayList<MessageBean> getGroupMessageBeanListByType(int queryType, String groupId, String searchUserId, boolean isSortTimeUp) {
        ArrayList<MessageBean> list = PlayWorkApplication.getInstance().getDbOperation().queryGroupChatByType(queryType, groupId, searchUserId, isSortTimeUp);
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Reads the derived fields of every message of a database result.
     */
    public static ArrayList<MessageBean> withDerivedFields(List<MessageBean> list) {
        ArrayList<MessageBean> result = new ArrayList<>();
        if (list != null) {
            for (MessageBean bean : list) {
                bean.initDerivedFields();
                result.add(bean);
            }
        }
        return result;
    }

    /**
     * The JSON the socket's sendGroupMsg event carries for this message.
     */
    public JSONObject toSendJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("ClientId", uuid);
            json.put("groupId", groupId);
            if (!TextUtils.isEmpty(taskId)) {
                json.put("taskId", taskId);
            }
            if (!TextUtils.isEmpty(mailId)) {
                json.put("mailId", mailId);
            }
            json.put("type", type);
            json.put("content", content);
            json.put("from", JSONUtils.getJSONObject(from));
            json.put("to", JSONUtils.getJSONArray(to, new JSONArray()));
            json.put("sendTime", sendTime);
            if (!TextUtils.isEmpty(chatType)) {
                json.put("chatType", chatType);
            }
            if (!TextUtils.isEmpty(custom)) {
                json.put("custom", custom);
            }
            json.put("organId", LoginKVUtil.getOrgID());
            json.put("isPhone", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        return "MessageBean{" +
                "id='" + id + '\'' +
                ", uuid='" + uuid + '\'' +
                ", groupId='" + groupId + '\'' +
                ", type=" + type +
                ", chatType='" + chatType + '\'' +
                ", content='" + content + '\'' +
                ", sendTime=" + sendTime +
                ", isSendSuccess=" + isSendSuccess +
                '}';
    }
}

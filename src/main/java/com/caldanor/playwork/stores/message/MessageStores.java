package com.caldanor.playwork.stores.message;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.core.app.NotificationCompat;

import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.util.encryptUtil.EncryptUtil;
import com.caldanor.playwork.R;
import com.caldanor.playwork.actions.StoreAction;
import com.caldanor.playwork.chat.mvp.model.ChatFileUploadManager;
import com.caldanor.playwork.core.PlayWorkApplication;
import com.caldanor.playwork.core.SocketProcessCenter;
import com.caldanor.playwork.core.SocketService;
import com.caldanor.playwork.dispatcher.Dispatcher;
import com.caldanor.playwork.model.message.ChatWindowInfoBean;
import com.caldanor.playwork.model.message.MessageBean;
import com.caldanor.playwork.model.message.SmallMailBean;
import com.caldanor.playwork.model.message.VChatBean;
import com.caldanor.playwork.model.message.VideoChatInfoBean;
import com.caldanor.playwork.model.timeline.UnReadMessageBean;
import com.caldanor.playwork.stores.Stores;
import com.caldanor.playwork.utils.OkHttpClientManager;
import com.caldanor.playwork.utils.XmlHelper;
import com.caldanor.playwork.utils.loadfile.LoadFileManager;
import com.caldanor.playwork.view.application.addressbook.AddressBookViewOperation;
import com.caldanor.playwork.view.message.chat.ChatActivityNew;
import com.caldanor.playwork.view.message.chat.video2.VideoChatActivity;
import com.caldanor.playwork.view.message.chat.video2.VideoChatViewOperation;
import com.caldanor.playwork.weiyou.center.WeiYouChatViewOperation;
import com.caldanor.loadfilelib.callback.ProgressListener;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The messages: the chat list, the open chat window, sending and receiving messages (socket
 * sendGroupMsg / newGroupMsg), unread counts and their notifications, and the call messages of
 * the video screens.
 * <p>
 * Store actions it takes (from SocketProcessCenter): 106/107 a message for the open window,
 * 112/113 a message for another chat, 142 a chat is gone, 145 a chat was read elsewhere,
 * 147 a chat or task renamed, 161 a chat's settings changed, -102 the socket's reply to a send.
 * The UI actions it dispatches are the UI_ constants below.
 */
public class MessageStores extends Stores {
    private static final String TAG = "MessageStores";

    /** (ArrayList&lt;VChatBean&gt; chats, Integer unread total) */
    public static final int UI_CHAT_LIST = 1100;
    /** (MessageBean) a message for the open window */
    public static final int UI_NEW_MESSAGE = 1101;
    /** (MessageBean) a sent message was taken or failed */
    public static final int UI_SEND_STATE = 1102;
    /** (String groupId, ArrayList&lt;MessageBean&gt; records) */
    public static final int UI_CHAT_RECORDS = 1103;
    /** (ChatWindowInfoBean) the open window's info changed */
    public static final int UI_WINDOW_INFO = 1104;
    /** (String groupId) the open chat is gone */
    public static final int UI_CHAT_GONE = 1003;

    public static final String EVENT_SEND_GROUP_MSG = "sendGroupMsg";
    private static final String NOTIFICATION_CHANNEL = "ccwork";

    private static MessageStores instance;

    public ArrayList<UnReadMessageBean> serviceNumberUnread = new ArrayList<>();
    public ArrayMap<String, VChatBean> serviceNumberMap = new ArrayMap<>();

    private ChatWindowInfoBean currentWindow = new ChatWindowInfoBean();
    private VideoChatViewOperation videoChatViewOperation;
    private LoadFileManager loadFileManager;
    private WeakReference<WeiYouChatViewOperation> weiYouView = new WeakReference<>(null);
    private WeakReference<AddressBookViewOperation> addressBookView = new WeakReference<>(null);
    private String externalId = "";
    private String groupTitle = "";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MessageStores() {
        super(Dispatcher.getInstance());
        register();
    }

    public static synchronized MessageStores getInstance() {
        if (instance == null) {
            instance = new MessageStores();
        }
        return instance;
    }

    private MessageDbOperation db() {
        return PlayWorkApplication.getInstance().getDbOperation();
    }

    private static String currentUserId() {
        UserInfoBean me = LoginKVUtil.getInstance().getCurrentUser();
        return me == null || me.id == null ? "" : me.id;
    }

    /**
     * The store actions, and the database actions of the socket events (see MessageDbOperation),
     * which the dispatcher hands on as store actions too.
     */
    public void onEvent(StoreAction action) {
        List<Object> data = action.getActiontData();
        MessageDbOperation db = db();
        switch (action.getActionType()) {
            case 106:
            case 107:
                receiveMessage((JSONObject) data.get(0), true);
                break;
            case 112:
            case 113:
                receiveMessage((JSONObject) data.get(0), false);
                break;
            case 142:
                db.deleteChat((String) data.get(1));
                cancelNotification((String) data.get(1));
                queryLocalChatList();
                break;
            case 145:
                db.readChat((String) data.get(0));
                queryLocalChatList();
                break;
            case 147:
                renameWindow((String) data.get(0), (String) data.get(1));
                break;
            case 161:
                queryLocalChatList();
                break;
            case -102:
                onSocketReply((String) data.get(0), (JSONObject) data.get(1));
                break;
            case MessageDbOperation.DELETE_CHAT:
                db.deleteChat((String) data.get(0));
                break;
            case MessageDbOperation.DELETE_MESSAGE:
                db.deleteMessage((String) data.get(0), (String) data.get(1));
                break;
            case MessageDbOperation.READ_CHAT:
                db.readChat((String) data.get(0));
                break;
            case MessageDbOperation.UPDATE_MEMBERS:
                String groupId = data.size() > 1 ? (String) data.get(1) : ((JSONObject) data.get(0)).optString("groupId");
                db.updateMembers((JSONObject) data.get(0), groupId);
                refreshWindowIfOpen(groupId);
                break;
            case MessageDbOperation.RENAME_CHAT:
                db.renameChat((String) data.get(0), (String) data.get(1));
                break;
            case MessageDbOperation.UPDATE_CHAT_SETTINGS:
                db.updateChatSettings((JSONObject) data.get(0), (String) data.get(1));
                break;
            case MessageDbOperation.SEARCH_CHATS:
                dispatcher.dispatchStoreActionEvent(538, db.searchChats((String) data.get(0)));
                break;
            case 530:
                getSmallMailDetail((String) data.get(0), (String) data.get(1), (String) data.get(2));
                break;
            case 531:
                SmallMailBean mail = (SmallMailBean) data.get(0);
                MessageBean mailMessage = MessageBean.getMessageBeanByMailId(mail.mailId);
                if (mailMessage != null) {
                    db.deleteMessageByUuid(mailMessage.uuid);
                }
                break;
            default:
                break;
        }
    }

    // ---------------------------------------------------------------- chat list

    /**
     * Asks the server for the user's chats (getChatList), keeps them and shows the list.
     */
    public void getNormalChatList() {
        try {
            JSONObject param = new JSONObject();
            param.put("userId", currentUserId());
            param.put("isPhone", true);
            OkHttpClientManager.getInstance().newPost(AppConfig.getInstance().HTTP_SERVER_IP + "getChatList", param, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtils.e(TAG, "getChatList onFailure: " + e.getMessage());
                    mainHandler.post(() -> queryLocalChatList());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String body = response.body() == null ? "" : response.body().string();
                    boolean ok = response.isSuccessful();
                    mainHandler.post(() -> {
                        if (ok) {
                            saveServerChatList(body);
                        }
                        queryLocalChatList();
                    });
                }
            }, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void saveServerChatList(String body) {
        JSONObject root;
        try {
            root = new JSONObject(body);
        } catch (JSONException e) {
            return;
        }
        if (!root.optBoolean("type")) {
            return;
        }
        JSONArray chats = root.optJSONArray("data");
        if (chats == null) {
            return;
        }
        MessageDbOperation db = db();
        ArrayList<String> serverIds = new ArrayList<>();
        for (int i = 0; i < chats.length(); i++) {
            JSONObject chatJson = chats.optJSONObject(i);
            if (chatJson == null) {
                continue;
            }
            JSONObject last = chatJson.optJSONObject("lastMessage");
            if (last != null) {
                decryptContent(last);
            }
            VChatBean chat = new VChatBean(chatJson, last == null ? null : new MessageBean(last));
            serverIds.add(chat.groupId);
            db.saveChat(chat);
            ChatWindowInfoBean info = new ChatWindowInfoBean(chatJson);
            ChatWindowInfoBean stored = ChatWindowInfoBean.getChatWindowInfoBeanByGroupId(info.groupId);
            if (stored != null) {
                info.setWhiteList = stored.setWhiteList;
            }
            ChatWindowInfoBean.saveOrUpdateChatWindowInfoBean(info);
        }
        for (VChatBean local : db.queryChatList()) {
            if (!serverIds.contains(local.groupId)) {
                db.deleteChat(local.groupId);
            }
        }
    }

    /**
     * Shows the kept chats: UI_CHAT_LIST with the chats and the total of unread messages.
     */
    public void queryLocalChatList() {
        ArrayList<VChatBean> chats = db().queryChatList();
        int unread = 0;
        for (VChatBean chat : chats) {
            if (chat.isDND == 0) {
                unread += chat.unReadMsgNum;
            }
        }
        dispatcher.dispatchUpdateUIEvent(UI_CHAT_LIST, chats, unread);
    }

    /**
     * Keeps a chat that was just created (createNewChat) and returns its row.
     */
    public VChatBean createNewChat(ChatWindowInfoBean bean) {
        ChatWindowInfoBean.saveOrUpdateChatWindowInfoBean(bean);
        VChatBean chat = VChatBean.getVChatBeanById(bean.groupId);
        if (chat == null) {
            chat = new VChatBean(bean);
            db().saveChat(chat);
        }
        queryLocalChatList();
        return chat;
    }

    /**
     * The kept single chat with the user, or null.
     */
    public VChatBean isSingleChatExist(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        for (VChatBean chat : db().queryChatList()) {
            if (chat.isGroup != 0 || !TextUtils.isEmpty(chat.taskId) || chat.type == 99) {
                continue;
            }
            for (UserInfoBean member : chat.memberList) {
                if (userId.equalsIgnoreCase(member.id) && !chat.isFileTransferAssistant()) {
                    return chat;
                }
            }
        }
        return null;
    }

    /**
     * The kept chat of the user with himself (the file transfer assistant), or null.
     */
    public VChatBean isMyselfSingleChatExist() {
        for (VChatBean chat : db().queryChatList()) {
            if (chat.isFileTransferAssistant()) {
                return chat;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- chat window

    public ChatWindowInfoBean getCurrentWindow() {
        return currentWindow;
    }

    /**
     * Makes the chat the open window: its messages are read, its kept records are shown and then
     * the server's (getChatRecords), and its window info is asked again (initChatWindowInfo).
     */
    public void openChatWindow(String groupId, ChatWindowInfoBean givenInfo) {
        ChatWindowInfoBean info = givenInfo != null ? givenInfo : ChatWindowInfoBean.getChatWindowInfoBeanByGroupId(groupId);
        if (info == null) {
            info = new ChatWindowInfoBean();
            info.groupId = groupId;
        }
        if (TextUtils.isEmpty(info.taskTitle) && !TextUtils.isEmpty(groupTitle)) {
            info.taskTitle = groupTitle;
        }
        groupTitle = "";
        currentWindow = info;
        SocketProcessCenter.getInstance().setChatWindowId(groupId, info.taskId);
        cancelNotification(groupId);
        db().readChat(groupId);
        postReadGroup(groupId);
        dispatcher.dispatchUpdateUIEvent(UI_WINDOW_INFO, info);
        dispatcher.dispatchUpdateUIEvent(UI_CHAT_RECORDS, groupId, db().queryChatRecords(groupId));
        getServerGiveWindowInfo(groupId);
        getChatRecords(groupId);
    }

    public void closeChatWindow(String groupId) {
        if (TextUtils.equals(groupId, currentWindow.groupId)) {
            currentWindow = new ChatWindowInfoBean();
            SocketProcessCenter.getInstance().setChatWindowId("", "");
            externalId = "";
        }
        queryLocalChatList();
    }

    private boolean isWindowOpen(String groupId) {
        return !TextUtils.isEmpty(groupId) && groupId.equals(currentWindow.groupId);
    }

    /**
     * Asks the server for the chat's window info (initChatWindowInfo) and keeps it; the open
     * window is told.
     */
    public void getServerGiveWindowInfo(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        try {
            JSONObject param = new JSONObject();
            param.put("groupId", groupId);
            param.put("userId", currentUserId());
            param.put("isPhone", true);
            OkHttpClientManager.getInstance().getAsyn(AppConfig.getInstance().HTTP_SERVER_IP + "initChatWindowInfo", new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtils.e(TAG, "initChatWindowInfo onFailure: " + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String body = response.body() == null ? "" : response.body().string();
                    JSONObject root = jsonOf(body);
                    JSONObject data = root.optJSONObject("data");
                    if (!response.isSuccessful() || !root.optBoolean("type") || data == null) {
                        return;
                    }
                    mainHandler.post(() -> keepWindowInfo(data));
                }
            }, param, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void keepWindowInfo(JSONObject data) {
        ChatWindowInfoBean info = new ChatWindowInfoBean(data);
        ChatWindowInfoBean stored = ChatWindowInfoBean.getChatWindowInfoBeanByGroupId(info.groupId);
        if (stored != null && !data.has("setWhiteList")) {
            info.setWhiteList = stored.setWhiteList;
        }
        ChatWindowInfoBean.saveOrUpdateChatWindowInfoBean(info);
        VChatBean chat = VChatBean.getVChatBeanById(info.groupId);
        JSONObject last = data.optJSONObject("lastMessage");
        if (last != null) {
            decryptContent(last);
        }
        VChatBean fresh = new VChatBean(data, last == null ? null : new MessageBean(last));
        if (chat != null) {
            fresh.unReadMsgNum = chat.unReadMsgNum;
            if (TextUtils.isEmpty(fresh.lastMsg)) {
                fresh.lastMsg = chat.lastMsg;
                fresh.lastChatTime = chat.lastChatTime;
            }
        }
        db().saveChat(fresh);
        if (isWindowOpen(info.groupId)) {
            currentWindow = info;
            dispatcher.dispatchUpdateUIEvent(UI_WINDOW_INFO, info);
        }
        queryLocalChatList();
    }

    private void refreshWindowIfOpen(String groupId) {
        if (isWindowOpen(groupId)) {
            ChatWindowInfoBean info = ChatWindowInfoBean.getChatWindowInfoBeanByGroupId(groupId);
            if (info != null) {
                currentWindow = info;
                dispatcher.dispatchUpdateUIEvent(UI_WINDOW_INFO, info);
            }
        }
        queryLocalChatList();
    }

    /**
     * Asks the server for the chat's messages (getChatRecords), keeps them and shows them.
     */
    public void getChatRecords(String groupId) {
        try {
            JSONObject param = new JSONObject();
            param.put("groupId", groupId);
            param.put("userId", currentUserId());
            param.put("isPhone", true);
            OkHttpClientManager.getInstance().getAsyn(AppConfig.getInstance().HTTP_SERVER_IP + "getChatRecords", new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtils.e(TAG, "getChatRecords onFailure: " + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String body = response.body() == null ? "" : response.body().string();
                    JSONObject root = jsonOf(body);
                    JSONArray records = root.optJSONArray("data");
                    if (!response.isSuccessful() || !root.optBoolean("type") || records == null) {
                        return;
                    }
                    mainHandler.post(() -> keepChatRecords(groupId, records));
                }
            }, param, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void keepChatRecords(String groupId, JSONArray records) {
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.optJSONObject(i);
            if (record == null) {
                continue;
            }
            decryptContent(record);
            MessageBean.saveMessageBean(new MessageBean(record));
        }
        if (isWindowOpen(groupId)) {
            dispatcher.dispatchUpdateUIEvent(UI_CHAT_RECORDS, groupId, db().queryChatRecords(groupId));
        }
    }

    private static void decryptContent(JSONObject msg) {
        if (msg.optBoolean("isEncrypt")) {
            try {
                msg.put("content", EncryptUtil.aesDecrypt(msg.optString("content")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void postReadGroup(String groupId) {
        try {
            JSONObject param = new JSONObject();
            param.put("groupId", groupId);
            param.put("userId", currentUserId());
            param.put("isPhone", true);
            OkHttpClientManager.getInstance().newPost(AppConfig.getInstance().HTTP_SERVER_IP + "readGroupMsg", param, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    response.close();
                }
            }, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setGroupTitle(String title) {
        groupTitle = title == null ? "" : title;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId == null ? "" : externalId;
    }

    public String getExternalId() {
        return externalId;
    }

    /**
     * Renames the chat on the server (updateGroupName); the members are told by its push.
     */
    public void updateGroupName(String groupId, String name) {
        postRename("groupId", groupId, name);
        db().renameChat(groupId, name);
        renameWindow(groupId, name);
    }

    /**
     * Renames the task chat on the server (updateGroupName with the task id).
     */
    public void setTaskTitle(String taskId, String name) {
        postRename("taskId", taskId, name);
        db().renameChat(taskId, name);
        renameWindow(taskId, name);
    }

    private void postRename(String key, String id, String name) {
        try {
            JSONObject param = new JSONObject();
            param.put(key, id);
            param.put("subject", name);
            param.put("userId", currentUserId());
            param.put("isPhone", true);
            OkHttpClientManager.getInstance().newPost(AppConfig.getInstance().HTTP_SERVER_IP + "updateGroupName", param, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtils.e(TAG, "updateGroupName onFailure: " + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    response.close();
                }
            }, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void renameWindow(String id, String name) {
        if (TextUtils.equals(id, currentWindow.groupId) || TextUtils.equals(id, currentWindow.taskId)) {
            currentWindow.taskTitle = name;
            dispatcher.dispatchUpdateUIEvent(UI_WINDOW_INFO, currentWindow);
        }
        queryLocalChatList();
    }

    /**
     * The chat was dissolved: it is dropped and its open window closed.
     */
    public void handleGroupDelete(String groupId) {
        handleChatGone(groupId);
    }

    /**
     * The user left the chat: it is dropped.
     */
    public void exitOneChat(String groupId) {
        handleChatGone(groupId);
    }

    private void handleChatGone(String groupId) {
        db().deleteChat(groupId);
        cancelNotification(groupId);
        if (isWindowOpen(groupId)) {
            dispatcher.dispatchUpdateUIEvent(UI_CHAT_GONE, groupId);
        }
        queryLocalChatList();
    }

    /**
     * Drops one kept message (by its server id, or client id); the chat row shows its newest
     * remaining message. With refreshWindow the open window reloads its records.
     */
    public void deleteOneChatMsg(String messageId, String groupId, String taskId, boolean refreshWindow) {
        MessageDbOperation db = db();
        db.deleteMessage(groupId, messageId);
        db.deleteMessageByUuid(messageId);
        ArrayList<MessageBean> left = db.queryChatRecords(groupId);
        VChatBean chat = VChatBean.getVChatBeanById(groupId);
        if (chat != null) {
            if (left.isEmpty()) {
                chat.lastMsg = "";
            } else {
                chat.setLastMessage(left.get(left.size() - 1));
            }
            db.saveChat(chat);
        }
        if (refreshWindow && isWindowOpen(groupId)) {
            dispatcher.dispatchUpdateUIEvent(UI_CHAT_RECORDS, groupId, left);
        }
        queryLocalChatList();
    }

    // ---------------------------------------------------------------- sending

    /**
     * Sends a message to the open window. mentionUsers and targetUserIds ("@all", or user ids)
     * name who is reminded; isMention marks a message that reminds them, isReply one that
     * answers another.
     */
    public MessageBean sendOneMessage(String content, int type, ArrayList<UserInfoBean> mentionUsers, JSONArray targetUserIds,
                                      boolean isMention, boolean isReply) {
        MessageBean bean = MessageBean.createSendMessage(currentWindow.groupId, currentWindow.taskId, type, content);
        bean.mailId = currentWindow.mailId;
        JSONArray to = new JSONArray();
        if (targetUserIds != null) {
            for (int i = 0; i < targetUserIds.length(); i++) {
                JSONObject user = new JSONObject();
                try {
                    user.put("userId", targetUserIds.optString(i));
                    to.put(user);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (mentionUsers != null) {
            for (UserInfoBean user : mentionUsers) {
                JSONObject json = new JSONObject();
                try {
                    json.put("userId", user.id);
                    json.put("name", user.name);
                    to.put(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        bean.to = to.toString();
        if (isMention || isReply) {
            JSONObject custom = new JSONObject();
            try {
                custom.put("isMention", isMention);
                custom.put("isReply", isReply);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            bean.custom = custom.toString();
        }
        bean.initDerivedFields();
        sendMessage(bean);
        return bean;
    }

    /**
     * Keeps the message as not sent yet, shows it, and sends it (socket event sendGroupMsg).
     * The socket's reply marks it sent; no reply within 15 s marks it failed.
     */
    public void sendMessage(MessageBean bean) {
        bean.isSendSuccess = false;
        MessageBean.saveMessageBean(bean);
        VChatBean chat = VChatBean.getVChatBeanById(bean.groupId);
        if (chat != null) {
            chat.setLastMessage(bean);
            db().saveChat(chat);
        }
        if (isWindowOpen(bean.groupId)) {
            dispatcher.dispatchUpdateUIEvent(UI_NEW_MESSAGE, bean);
        }
        JSONObject json = bean.toSendJson();
        try {
            if (bean.type == MessageBean.TYPE_TEXT || bean.type == MessageBean.TYPE_RICH) {
                json.put("content", EncryptUtil.encrypt2aes(bean.content));
                json.put("isEncrypt", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SocketService.getInstance().sendEvent(EVENT_SEND_GROUP_MSG, json);
        if (SocketService.getInstance().getSocketStatus() != SocketService.STATUS_CONNECTED) {
            setSendMessageFail(bean.uuid);
        }
        if (!TextUtils.isEmpty(externalId)) {
            EventBus.getDefault().post(new SimpleEventMessage("send_socket_rostrum_message", bean.groupId));
        }
    }

    /**
     * Sends a failed message again, with the same client id.
     */
    public void resendMessage(MessageBean bean) {
        bean.sendTime = System.currentTimeMillis();
        sendMessage(bean);
    }

    /**
     * Uploads a picture or a file of the open window to the file server and then sends it.
     */
    public void sendFileMessage(String filePath, boolean isImage) {
        File file = new File(filePath);
        MessageBean bean = MessageBean.createSendMessage(currentWindow.groupId, currentWindow.taskId,
                isImage ? MessageBean.TYPE_IMAGE : MessageBean.TYPE_ATTACHMENT, "");
        if (isImage) {
            bean.imagePath = filePath;
        }
        bean.isSendSuccess = false;
        MessageBean.saveMessageBean(bean);
        if (isWindowOpen(bean.groupId)) {
            dispatcher.dispatchUpdateUIEvent(UI_NEW_MESSAGE, bean);
        }
        uploadFile(filePath, new UploadCallback() {
            @Override
            public void onUploaded(String docId, String downloadUrl) {
                if (isImage) {
                    bean.content = XmlHelper.genertImgXmlMsg(docId, downloadUrl);
                } else {
                    bean.attachmentBean = new com.caldanor.playwork.model.timeline.TaskAttachmentBean(filePath, bean.groupId, bean.sendTime);
                    bean.attachmentBean.docId = docId;
                    bean.attachmentBean.attachPath = downloadUrl;
                    bean.attachmentBean.localPath = filePath;
                    bean.content = XmlHelper.genertFileXmlMsg(bean);
                }
                bean.initDerivedFields();
                if (isImage) {
                    bean.imagePath = filePath;
                }
                sendMessage(bean);
            }

            @Override
            public void onFailed(String error) {
                setSendMessageFail(bean.uuid);
            }
        }, file.getName());
    }

    public interface UploadCallback {
        void onUploaded(String docId, String downloadUrl);

        void onFailed(String error);
    }

    /**
     * Uploads a file to the file server (AppConfig.UPLOAD_FILE_URI); its answer names the
     * document (docid) and where it is downloaded from (download_url).
     */
    public void uploadFile(String filePath, UploadCallback callback, String tag) {
        ChatFileUploadManager.getInstance().uploadFile(AppConfig.getInstance().UPLOAD_FILE_URI, filePath, tag, new ProgressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int percent, long loaded, long total) {
            }

            @Override
            public void onSuccess(Object... result) {
                JSONObject json = jsonOf(result.length > 0 ? String.valueOf(result[0]) : "");
                JSONObject data = json.optJSONObject("data") == null ? json : json.optJSONObject("data");
                String docId = data.optString("docid");
                if (TextUtils.isEmpty(docId)) {
                    callback.onFailed(json.optString("message"));
                } else {
                    callback.onUploaded(docId, data.optString("download_url"));
                }
            }

            @Override
            public void onFailure(Exception e, String error) {
                callback.onFailed(error);
            }
        });
    }

    private void onSocketReply(String type, JSONObject msg) {
        if (!EVENT_SEND_GROUP_MSG.equals(type) || msg == null) {
            return;
        }
        String clientId = msg.optString("ClientId");
        MessageBean bean = db().findMessageByUuid(clientId);
        if (bean == null) {
            return;
        }
        if (msg.optInt("res", 1) != 1) {
            setSendMessageFail(clientId);
            return;
        }
        bean.id = msg.optString("mid", bean.id);
        bean.sendTime = msg.optLong("sendTime", bean.sendTime);
        bean.isSendSuccess = true;
        MessageBean.saveMessageBean(bean);
        dispatcher.dispatchUpdateUIEvent(UI_SEND_STATE, bean);
        queryLocalChatList();
    }

    /**
     * The message with the client id got no answer: it stays as not sent.
     */
    public void setSendMessageFail(String clientId) {
        MessageBean bean = db().findMessageByUuid(clientId);
        if (bean == null) {
            return;
        }
        bean.isSendSuccess = false;
        MessageBean.saveMessageBean(bean);
        dispatcher.dispatchUpdateUIEvent(UI_SEND_STATE, bean);
    }

    // ---------------------------------------------------------------- receiving

    void receiveMessage(JSONObject msg, boolean windowOpen) {
        MessageBean bean = new MessageBean(msg);
        MessageDbOperation db = db();
        MessageBean mine = db.findMessageByUuid(bean.uuid);
        if (mine != null && mine.isCurrentUserMsg()) {
            bean.imagePath = mine.imagePath;
        }
        bean.isMessageNew = windowOpen ? 0 : 1;
        MessageBean.saveMessageBean(bean);

        VChatBean chat = VChatBean.getVChatBeanById(bean.groupId);
        boolean known = chat != null;
        if (chat == null) {
            chat = new VChatBean(msg, bean);
            chat.topic = TextUtils.isEmpty(msg.optString("subject")) ? bean.sendMessageUser.name : msg.optString("subject");
            chat.isGroup = msg.optInt("isGroup", 1);
        }
        chat.setLastMessage(bean);
        if (!windowOpen && !bean.isCurrentUserMsg()) {
            chat.unReadMsgNum++;
        }
        db.saveChat(chat);
        if (!known) {
            getServerGiveWindowInfo(bean.groupId);
        }

        if (windowOpen) {
            dispatcher.dispatchUpdateUIEvent(UI_NEW_MESSAGE, bean);
            postReadGroup(bean.groupId);
        } else if (!bean.isCurrentUserMsg()) {
            if (!TextUtils.isEmpty(chat.serviceNumberId)) {
                serviceNumberUnread.add(new UnReadMessageBean(bean));
            }
            if (chat.isDND == 0) {
                notifyMessage(chat, bean);
            }
        }
        JSONObject rostrum = new JSONObject();
        try {
            rostrum.put("groupId", bean.groupId);
            rostrum.put("sendTime", bean.sendTime);
            rostrum.put("content", bean.getShowContent());
            rostrum.put("unread_size_group", chat.unReadMsgNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventBus.getDefault().post(new SimpleEventMessage("receive_socket_rostrum_message", rostrum));
        queryLocalChatList();
    }

    /**
     * Shows the message in the notification bar; a tap opens its chat. One notification a chat,
     * kept in the application's notification map.
     */
    private void notifyMessage(VChatBean chat, MessageBean bean) {
        Context context = PlayWorkApplication.getInstance();
        ArrayMap<String, Integer> notificationMap = PlayWorkApplication.getInstance().getNotificationMap();
        Integer notificationId = notificationMap.get(chat.groupId);
        if (notificationId == null) {
            notificationId = notificationMap.size() + 1;
            notificationMap.put(chat.groupId, notificationId);
        }
        Intent intent = new Intent(context, ChatActivityNew.class);
        intent.putExtra("extra_group_id", chat.groupId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String sender = bean.sendMessageUser == null ? "" : bean.sendMessageUser.name;
        String text = chat.isGroup == 1 ? sender + ": " + bean.getShowContent() : bean.getShowContent();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(TextUtils.isEmpty(chat.topic) ? sender : chat.topic)
                .setContentText(text)
                .setNumber(chat.unReadMsgNum)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notificationId, builder.build());
    }

    private void cancelNotification(String groupId) {
        ArrayMap<String, Integer> notificationMap = PlayWorkApplication.getInstance().getNotificationMap();
        Integer notificationId = notificationMap.get(groupId);
        if (notificationId != null) {
            NotificationManager manager = (NotificationManager) PlayWorkApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(notificationId);
        }
    }

    // ---------------------------------------------------------------- mail and address book

    public void setWeiYouViewReference(WeiYouChatViewOperation view) {
        weiYouView = new WeakReference<>(view);
    }

    /**
     * 530: the mail's detail (getMailDetail) for the mail screen; mark is what the screen does
     * with it (view_mail, reply_small_mail, reply_all). The mail's chat message is read.
     */
    private void getSmallMailDetail(String mark, String mailId, String messageId) {
        try {
            JSONObject param = new JSONObject();
            param.put("mailId", mailId);
            param.put("userId", currentUserId());
            param.put("isPhone", true);
            OkHttpClientManager.getInstance().getAsyn(AppConfig.getInstance().HTTP_SERVER_IP + "getMailDetail", new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtils.e(TAG, "getMailDetail onFailure: " + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String body = response.body() == null ? "" : response.body().string();
                    JSONObject data = jsonOf(body).optJSONObject("data");
                    if (response.isSuccessful() && data != null) {
                        mainHandler.post(() -> {
                            WeiYouChatViewOperation view = weiYouView.get();
                            if (view != null) {
                                view.onGetSmallMailDetail(mark, new SmallMailBean(data));
                            }
                        });
                    }
                }
            }, param, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(messageId)) {
            MessageBean bean = db().findMessageByUuid(messageId);
            if (bean != null && bean.isMessageNew != 0) {
                bean.isMessageNew = 0;
                MessageBean.saveMessageBean(bean);
            }
        }
    }

    public void setAddressBookRefrence(AddressBookViewOperation view) {
        addressBookView = new WeakReference<>(view);
    }

    // ---------------------------------------------------------------- calls

    public void setVideoChatViewRefrence(VideoChatViewOperation view) {
        videoChatViewOperation = view;
    }

    public boolean isVideoViewShow() {
        return videoChatViewOperation != null;
    }

    public boolean isShowingSelectPage() {
        return videoChatViewOperation != null && videoChatViewOperation.isShowingSelectPage();
    }

    public void finishActivity() {
        if (videoChatViewOperation != null) {
            videoChatViewOperation.finishActivity();
        }
    }

    public void setLoadFileManager(LoadFileManager loadFileManager) {
        this.loadFileManager = loadFileManager;
    }

    public LoadFileManager getLoadFileManager() {
        return loadFileManager;
    }

    /**
     * Asks the server for the state of the group's call: after accepting a call the call
     * screen shows it (2), otherwise the call screen is opened to join it (1).
     */
    public void getVideoStatus(String groupId, boolean isAccept) {
        VideoStoresNew.getInstance().getVideoChatInfo(isAccept ? 2 : 1, groupId);
    }

    /**
     * Opens the call screen on the current call: 241 as a member, 242 as its manager.
     */
    public void showVideoView(int videoChatType) {
        VideoStoresNew.ChatInfo chatInfo = VideoStoresNew.getInstance().getChatInfo();
        if (chatInfo == null || isVideoViewShow()) {
            return;
        }
        Intent intent = new Intent(PlayWorkApplication.getInstance(), VideoChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("groupId", chatInfo.groupId);
        bundle.putString("mailId", chatInfo.mailId);
        bundle.putString("taskId", chatInfo.taskId);
        bundle.putString("title", chatInfo.taskTitle);
        bundle.putLong("createTime", chatInfo.createTime);
        bundle.putBoolean("isVideo", chatInfo.isVideo);
        bundle.putBoolean("isSingle", chatInfo.isSingle);
        bundle.putBoolean("isMeeting", VideoStoresNew.getInstance().isMeeting());
        bundle.putInt("videoChatType", videoChatType);
        intent.putExtras(bundle);
        PlayWorkApplication.getInstance().startActivity(intent);
    }

    /**
     * Sends a call message (an invitation, an answer, a call's end) to the call's users in its
     * chat; videoMessageType is a VideoChatInfoBean code.
     */
    public void sendVideoMessage(String groupId, String mailId, String content, ArrayList<UserInfoBean> users, int videoMessageType,
                                 String taskId, long createTime, String taskTitle, boolean isVideo) {
        VideoStoresNew video = VideoStoresNew.getInstance();
        VideoChatInfoBean info = new VideoChatInfoBean(videoMessageType, isVideo, video.isSingle(), video.isMeeting());
        MessageBean bean = MessageBean.createSendMessage(groupId, taskId, MessageBean.TYPE_TEXT, content);
        bean.mailId = mailId == null ? "" : mailId;
        bean.title = taskTitle == null ? "" : taskTitle;
        bean.chatType = info.chatType == null ? "" : info.chatType;
        JSONArray to = new JSONArray();
        if (users != null) {
            for (UserInfoBean user : users) {
                JSONObject json = new JSONObject();
                try {
                    json.put("userId", user.id);
                    json.put("name", user.name);
                    json.put("avatar", user.avatar);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                to.put(json);
            }
        }
        bean.to = to.toString();
        bean.videoInfoBean = info;
        bean.initDerivedFields();
        MessageBean.saveMessageBean(bean);
        JSONObject json = bean.toSendJson();
        try {
            json.put("videoType", info.videoType == null ? "" : info.videoType);
            json.put("isVideo", isVideo);
            json.put("isSingle", video.isSingle());
            json.put("isMeeting", video.isMeeting());
            json.put("createTime", createTime);
            json.put("title", bean.title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SocketService.getInstance().sendEvent(EVENT_SEND_GROUP_MSG, json);
        if (isWindowOpen(groupId)) {
            dispatcher.dispatchUpdateUIEvent(UI_NEW_MESSAGE, bean);
        }
    }

    /**
     * Uploads a whiteboard picture of the call; the handler gets what 4, arg2 1, the file path
     * and the server's document id ("response"), and then uploadWhiteBoardPicSuccess sends it.
     */
    public void sendWhiteBoardToGroup(Context context, String filePath, String fileName, Handler handler, String roomId) {
        uploadFile(filePath, new UploadCallback() {
            @Override
            public void onUploaded(String docId, String downloadUrl) {
                if (handler != null) {
                    android.os.Message message = handler.obtainMessage(4, 0, 1, filePath);
                    Bundle data = new Bundle();
                    data.putString("response", docId);
                    data.putString("download_url", downloadUrl);
                    message.setData(data);
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFailed(String error) {
                if (handler != null) {
                    handler.sendMessage(handler.obtainMessage(4, 0, 0, filePath));
                }
            }
        }, fileName);
    }

    /**
     * Posts the uploaded whiteboard picture to the call's group (relayMessage).
     */
    public void uploadWhiteBoardPicSuccess(String filePath, String docId, String roomId) {
        VideoStoresNew.ChatInfo chatInfo = VideoStoresNew.getInstance().getChatInfo();
        if (chatInfo == null) {
            return;
        }
        try {
            JSONObject param = new JSONObject();
            param.put("groupId", chatInfo.groupId);
            param.put("userId", currentUserId());
            param.put("content", XmlHelper.genertImgXmlMsg(docId, ""));
            param.put("type", MessageBean.TYPE_IMAGE);
            param.put("roomId", roomId);
            param.put("isPhone", true);
            OkHttpClientManager.getInstance().newPost(AppConfig.getInstance().UPLOAD_WHITEBOARD_PIC, param, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtils.e(TAG, "relayMessage onFailure: " + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    response.close();
                }
            }, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static JSONObject jsonOf(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}

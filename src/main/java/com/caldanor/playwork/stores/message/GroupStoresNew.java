package com.caldanor.playwork.stores.message;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.R;
import com.caldanor.playwork.contact.inteface.ContactViewOperation;
import com.caldanor.playwork.core.PlayWorkApplication;
import com.caldanor.playwork.dispatcher.Dispatcher;
import com.caldanor.playwork.model.message.ChatWindowInfoBean;
import com.caldanor.playwork.model.message.GroupInfoBean;
import com.caldanor.playwork.model.message.MessageBean;
import com.caldanor.playwork.model.message.SelectGroupBean;
import com.caldanor.playwork.model.message.VChatBean;
import com.caldanor.playwork.model.timeline.TaskBean;
import com.caldanor.playwork.stores.Stores;
import com.caldanor.playwork.utils.OkHttpClientManager;
import com.caldanor.playwork.view.application.addressbook.AddressBookViewOperation;
import com.caldanor.playwork.view.message.chat.ForwardMessageViewOperation;
import com.caldanor.playwork.view.message.chat.forward.ForwardManager;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The groups: forwarding messages, links, pictures and files to chats (relayMessage,
 * forwardGroupMessage), the chats one can forward to, and adding or removing a group's members
 * (addGroupMember, deleteGroupMember).
 */
public class GroupStoresNew extends Stores {
    private static final String TAG = "GroupStoresNew";
    private static GroupStoresNew instance;

    private WeakReference<ForwardMessageViewOperation> forwardView = new WeakReference<>(null);
    private WeakReference<ContactViewOperation> contactView = new WeakReference<>(null);
    private WeakReference<AddressBookViewOperation> addressBookView = new WeakReference<>(null);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The note the user wrote in the send dialog; it follows the forwarded content as a text.
     */
    private String leaveMessage = "";

    private GroupStoresNew() {
        super(Dispatcher.getInstance());
    }

    public static synchronized GroupStoresNew getInstance() {
        if (instance == null) {
            instance = new GroupStoresNew();
        }
        return instance;
    }

    private static String currentUserId() {
        UserInfoBean me = LoginKVUtil.getInstance().getCurrentUser();
        return me == null || me.id == null ? "" : me.id;
    }

    public void setForwardMessageViewOperation(ForwardMessageViewOperation view) {
        forwardView = new WeakReference<>(view);
    }

    public void setContactViewOperation(ContactViewOperation view) {
        contactView = new WeakReference<>(view);
    }

    public void setViewRefrence(AddressBookViewOperation view) {
        addressBookView = new WeakReference<>(view);
    }

    // ---------------------------------------------------------------- forward targets

    /**
     * The kept chats that are not task chats, for the forward screen's recent tab.
     */
    public void getForwardContacts() {
        ArrayList<GroupInfoBean> groups = new ArrayList<>();
        for (VChatBean chat : PlayWorkApplication.getInstance().getDbOperation().queryChatList()) {
            if (TextUtils.isEmpty(chat.taskId) && chat.type != 99 && TextUtils.isEmpty(chat.serviceNumberId)) {
                groups.add(groupInfo(chat));
            }
        }
        ForwardMessageViewOperation view = forwardView.get();
        if (view != null) {
            view.onGetForwardContacts(groups);
        }
    }

    /**
     * The kept task chats, for the forward screen's task tab.
     */
    public void getForwardTimelineTask() {
        ForwardMessageViewOperation view = forwardView.get();
        if (view != null) {
            view.onGetForwardTimelineTask(taskGroups(""));
        }
    }

    /**
     * The task chats whose name holds the keyword, for the contact search while forwarding.
     */
    public void searchCollaborationTask1(String keyword) {
        ContactViewOperation view = contactView.get();
        if (view != null) {
            view.onSearchTimeLineResult(taskGroups(keyword));
        }
    }

    private ArrayList<GroupInfoBean> taskGroups(String keyword) {
        ArrayList<GroupInfoBean> groups = new ArrayList<>();
        for (VChatBean chat : PlayWorkApplication.getInstance().getDbOperation().queryChatList()) {
            if (!TextUtils.isEmpty(chat.taskId) && (TextUtils.isEmpty(keyword) || (chat.topic != null && chat.topic.contains(keyword)))) {
                groups.add(groupInfo(chat));
            }
        }
        return groups;
    }

    /**
     * A chat row as the forward lists show it: the server's group shape, with the other member of
     * a single chat under Custom.other.
     */
    static GroupInfoBean groupInfo(VChatBean chat) {
        JSONObject json = new JSONObject();
        try {
            json.put("groupId", chat.groupId);
            json.put("TaskId", chat.taskId);
            json.put("subject", chat.isGroup == 1 || !TextUtils.isEmpty(chat.taskId) ? chat.topic : "");
            json.put("_subject", chat.topic);
            json.put("lastChatTime", chat.lastChatTime);
            JSONArray members = TextUtils.isEmpty(chat.members) ? new JSONArray() : new JSONArray(chat.members);
            String myId = currentUserId();
            JSONObject other = null;
            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.optJSONObject(i);
                if (member == null) {
                    continue;
                }
                if (member.optString("id").equalsIgnoreCase(myId)) {
                    member.put("setTop", chat.setTop);
                } else if (other == null) {
                    other = member;
                }
            }
            json.put("member", members);
            JSONObject custom = new JSONObject();
            custom.put("isGroup", chat.isGroup);
            if (other != null) {
                custom.put("other", other);
            }
            json.put("Custom", custom);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GroupInfoBean bean = new GroupInfoBean(json);
        bean.setTop = chat.setTop;
        return bean;
    }

    // ---------------------------------------------------------------- forwarding

    /**
     * The send dialog's OK: the note is kept, and the forward screen sends what it holds to the
     * group.
     */
    public void send(String groupId, String leaveMsg) {
        leaveMessage = leaveMsg == null ? "" : leaveMsg.trim();
        ForwardMessageViewOperation view = forwardView.get();
        if (view != null) {
            view.onSend(groupId, leaveMessage);
        }
    }

    public void forwardMessage(String messageId, String groupId, JSONObject attachment, String content) {
        forwardMessage(messageId, groupId, attachment, content, "");
    }

    /**
     * Posts new content to a group (relayMessage): a link share (chatType "share"), a picture or a
     * file (the attachment, with the XML content). Without content an existing message is
     * forwarded by its id.
     */
    public void forwardMessage(String messageId, String groupId, JSONObject attachment, String content, String chatType) {
        if (content == null) {
            if (!TextUtils.isEmpty(messageId)) {
                ArrayList<SelectGroupBean> targets = new ArrayList<>();
                SelectGroupBean target = new SelectGroupBean();
                target.groupId = groupId;
                targets.add(target);
                forwardGroupMessage(messageId, targets, leaveMessage, 0);
            } else {
                onForwardResult(false, "");
            }
            return;
        }
        int type;
        if ("share".equals(chatType)) {
            type = MessageBean.TYPE_RICH;
        } else if (ForwardManager.getInstance().getSendType() == 1) {
            type = MessageBean.TYPE_IMAGE;
        } else if (attachment != null && attachment.length() > 0) {
            type = MessageBean.TYPE_ATTACHMENT;
        } else {
            type = MessageBean.TYPE_TEXT;
        }
        try {
            JSONObject param = new JSONObject();
            param.put("userId", currentUserId());
            param.put("groupId", groupId);
            param.put("content", content);
            param.put("attachment", attachment == null ? new JSONObject() : attachment);
            param.put("type", type);
            if (!TextUtils.isEmpty(chatType)) {
                param.put("chatType", chatType);
            }
            param.put("leaveMessage", leaveMessage);
            param.put("isPhone", true);
            post("relayMessage", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards stored messages (their server ids, comma separated) to the chats: each one by
     * itself, or with isMerge 1 as one merged record, followed by the note.
     */
    public void forwardGroupMessage(String messageIds, ArrayList<SelectGroupBean> targets, String leaveMsg, int isMerge) {
        try {
            JSONArray ids = new JSONArray();
            for (String id : messageIds.split(",")) {
                if (!TextUtils.isEmpty(id.trim())) {
                    ids.put(id.trim());
                }
            }
            JSONArray groupIds = new JSONArray();
            for (SelectGroupBean target : targets) {
                groupIds.put(target.groupId);
            }
            JSONObject param = new JSONObject();
            param.put("userId", currentUserId());
            param.put("messageIds", ids);
            param.put("groupIds", groupIds);
            param.put("isMerge", isMerge);
            param.put("leaveMessage", leaveMsg == null ? "" : leaveMsg.trim());
            param.put("isPhone", true);
            post("forwardGroupMessage", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void post(String path, JSONObject param) {
        OkHttpClientManager.getInstance().newPost(AppConfig.getInstance().HTTP_SERVER_IP + path, param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e(TAG, path + " onFailure: " + e.getMessage());
                onForwardResult(false, "");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                JSONObject json = MessageStores.jsonOf(body);
                boolean ok = response.isSuccessful() && "0000".equals(json.optString("code"));
                onForwardResult(ok, json.optString("message"));
            }
        }, null);
    }

    private void onForwardResult(boolean success, String message) {
        leaveMessage = "";
        mainHandler.post(() -> {
            ForwardMessageViewOperation view = forwardView.get();
            if (view != null) {
                view.onForwardMessage(success, TextUtils.isEmpty(message) && !success
                        ? PlayWorkApplication.getInstance().getString(R.string.net_request_failed) : message);
            }
            if (success) {
                EventBus.getDefault().post(new SimpleEventMessage("forward_msg_success"));
            }
        });
    }

    /**
     * Uploads the picture or file to forward; the forward screen gets the server's answer
     * (docid, download_url) and then forwards it.
     */
    public void uploadFile(String filePath) {
        MessageStores.getInstance().uploadFile(filePath, new MessageStores.UploadCallback() {
            @Override
            public void onUploaded(String docId, String downloadUrl) {
                JSONObject json = new JSONObject();
                try {
                    json.put("docid", docId);
                    json.put("download_url", downloadUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ForwardMessageViewOperation view = forwardView.get();
                if (view != null) {
                    view.onUploadFile(true, json.toString());
                }
            }

            @Override
            public void onFailed(String error) {
                ForwardMessageViewOperation view = forwardView.get();
                if (view != null) {
                    view.onUploadFile(false, error);
                }
            }
        }, filePath);
    }

    // ---------------------------------------------------------------- members

    /**
     * Keeps a chat that was just created with the users; without a member list from the server
     * the users (and the current user) are its members.
     */
    public void saveContactGroup(TaskBean taskBean, ChatWindowInfoBean bean, ArrayList<UserInfoBean> users, boolean refreshList) {
        if (bean == null) {
            return;
        }
        if (bean.chatMemberList.isEmpty() && users != null) {
            JSONArray members = new JSONArray();
            members.put(MessageBean.userJson(LoginKVUtil.getInstance().getCurrentUser()));
            for (UserInfoBean user : users) {
                if (!user.id.equalsIgnoreCase(currentUserId())) {
                    members.put(MessageBean.userJson(user));
                }
            }
            bean.initList(members);
        }
        ChatWindowInfoBean.saveOrUpdateChatWindowInfoBean(bean);
        if (refreshList) {
            MessageStores.getInstance().queryLocalChatList();
        }
    }

    /**
     * Adds the users to the group (addGroupMember); the members are told by the server's push.
     */
    public void addMember(TaskBean taskBean, ChatWindowInfoBean bean, ArrayList<UserInfoBean> users) {
        changeMembers("addGroupMember", bean, users);
    }

    /**
     * Removes the users from the group (deleteGroupMember).
     */
    public void deleteMember(ChatWindowInfoBean bean, ArrayList<UserInfoBean> users) {
        changeMembers("deleteGroupMember", bean, users);
    }

    private void changeMembers(String path, ChatWindowInfoBean bean, ArrayList<UserInfoBean> users) {
        StringBuilder ids = new StringBuilder();
        for (UserInfoBean user : users) {
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append(user.id);
        }
        try {
            JSONObject param = new JSONObject();
            param.put("groupId", bean.groupId);
            param.put("taskId", bean.taskId);
            param.put("userId", currentUserId());
            param.put("members", ids.toString());
            param.put("isPhone", true);
            OkHttpClientManager.getInstance().newPost(AppConfig.getInstance().HTTP_SERVER_IP + path, param, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    ToastUtils.show(R.string.chat_net_request_fail);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String body = response.body() == null ? "" : response.body().string();
                    JSONObject json = MessageStores.jsonOf(body);
                    JSONObject data = json.optJSONObject("data");
                    if (response.isSuccessful() && json.optBoolean("type") && data != null) {
                        mainHandler.post(() -> MessageStores.getInstance().keepWindowInfo(data));
                    } else {
                        String message = json.optString("message");
                        if (TextUtils.isEmpty(message)) {
                            ToastUtils.show(R.string.chat_net_request_exception);
                        } else {
                            ToastUtils.show(message);
                        }
                    }
                }
            }, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

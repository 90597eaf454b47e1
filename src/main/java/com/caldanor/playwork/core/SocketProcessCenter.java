/*
 * Routes socket events that arrive as SimpleEventMessage posts on the default EventBus to the
 * app's stores, database actions and screens, and acknowledges most chat pushes to the server.
 * onReceiveSimpleEventMessage switches on the action string. New pushes go to dispatchNewMsgEvent,
 * which branches on the integer "type" and sends numbered actions through Dispatcher. Most
 * branches then call sendFeedBackToServer with the message's "fbId". The only shared state is
 * chatWindowId, which setChatWindowId fills from outside. isChatWindowShow and
 * isTaskChatWindowShow read it to decide whether a message goes to the open window or to list and
 * notification handling.
 */
package com.caldanor.playwork.core;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArrayMap;

import cn.priladex.avd.Tlog;

import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.util.SpHelperByUserAndOrgan;
import com.caldanor.icity.ib.util.encryptUtil.EncryptUtil;
import com.caldanor.playwork.dispatcher.Dispatcher;
import com.caldanor.playwork.model.common.SerialUserInfoBean;
import com.caldanor.playwork.model.common.SimpleUserInfoBean;
import com.caldanor.playwork.model.message.ChatWindowInfoBean;
import com.caldanor.playwork.model.message.GroupManagerAndAnnoucementInfoBean;
import com.caldanor.playwork.model.message.MessageBean;
import com.caldanor.playwork.stores.message.MessageStores;
import com.caldanor.playwork.stores.message.VideoStoresNew;
import com.caldanor.playwork.utils.GroupManagerTranUtils;
import com.caldanor.playwork.utils.OkHttpClientManager;
import com.caldanor.playwork.view.message.chat.video2.VideoChatActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SocketProcessCenter {
    private static final String TAG = "SocketProcessCenter";

    /**
     * Ids of the chat window currently on screen. setChatWindowId overwrites both fields together,
     * and an empty value means no window of that kind is open.
     */
    private static class ChatWindowId {
        public String groupId;
        public String taskId;
    }

    private Dispatcher dispatcher;
    private ChatWindowId chatWindowId;

    /**
     * Created eagerly, so the constructor's EventBus registration happens as soon as the class is
     * first initialized.
     */
    private static final SocketProcessCenter instance = new SocketProcessCenter();

    public static SocketProcessCenter getInstance() {
        return instance;
    }

    /**
     * Registering here means socket events are only handled once getInstance or another static
     * access has initialized the class.
     */
    private SocketProcessCenter() {
        dispatcher = Dispatcher.getInstance();
        chatWindowId = new ChatWindowId();
        EventBus.getDefault().register(this);
    }

    /**
     * ThreadMode.MAIN runs this and the whole dispatchNewMsgEvent chain on the UI thread. The
     * payload's type depends on the action: a JSONObject for messages, and a String for net
     * events, the login token and the failed message id. Unmatched actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSimpleEventMessage(SimpleEventMessage bean) {
        switch (bean.getAction()) {
            case "tag_receive_socket_message":
                dispatchNewMsgEvent((JSONObject) bean.getMessageObj());
                break;

            case "tag_receive_socket_single_login":
                Dispatcher.getInstance().dispatchUpdateUIEvent(-115);
                break;
            case "tag_receive_socket_net_event":
                dispatchNetEvents((String) bean.getMessageObj());
                break;
            case "tag_receive_socket_login_success":
                loginTimeLineSuccess((String) bean.getMessageObj());
                break;
            case "tag_receive_socket_single_logout":
                // A single-logout push is re-posted on the default bus as a "tag_logout" event
                // carrying true, so subscribers to that event handle the logout.
                SimpleEventMessage eventMessage = new SimpleEventMessage("tag_logout", true);
                EventBus.getDefault().post(eventMessage);
                break;
            case "tag_socket_set_message_fail":
                MessageStores.getInstance().setSendMessageFail((String) bean.getMessageObj());
                break;
        }
    }

    /**
     * Does nothing unless a user is logged in. The token is stored for the socket and handed to
     * the HTTP client before any follow-up work, so requests made afterwards carry it.
     */
    private void loginTimeLineSuccess(String token) {
        if (!LoginKVUtil.hasLogin()) return;
        LoginKVUtil.setSocketToken(token);
        OkHttpClientManager.getInstance().setToken(token);

        dispatcher.dispatchUpdateUIEvent(400);
        // The worker thread keeps the sleep off the main thread. It waits one 500 ms pause at most
        // and does not re-check the database afterwards. If interrupted, it still dispatches 316
        // and fetches the chat list, so the list is requested on both paths.
        new Thread(() -> {
            try {
                // if db is not init, wait for 500 ms.
                if (!PlayWorkApplication.getInstance().isDBInit()) {
                    Thread.sleep(500);
                }
                dispatcher.dispatchStoreActionEvent(316);
                MessageStores.getInstance().getNormalChatList();
            } catch (InterruptedException e) {
                e.printStackTrace();
                dispatcher.dispatchStoreActionEvent(316);
                MessageStores.getInstance().getNormalChatList();
            }
        }).start();
    }

    public void singleLogin() {
        SocketService.getInstance().singleLogin();
    }

    /**
     * Parses the raw string and forwards the whole object with its "type" string as store action
     * -102.
     */
    private void dispatchNetEvents(String data) {
        JSONObject msg = null;
        try {
            msg = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String type = msg.optString("type");
        LogUtils.i(TAG, "Rsponse Data: " + msg.toString());
        dispatcher.dispatchStoreActionEvent(-102, type, msg);
    }

    /**
     * "fbId" is the acknowledgement id and defaults to "". A missing "type" reads as 0, which is
     * not above 4, so such a message runs through the chat-message path.
     */
    private void dispatchNewMsgEvent(JSONObject msg) {
        String clientId = msg.optString("fbId", "");
        int type = msg.optInt("type");
        dispatchNewMsgEvent(type, msg, clientId);
    }

    /**
     * Checks the type against a chain of if blocks. Each matching block dispatches and, in most
     * cases, acknowledges and returns. Types 994 and 993 do not return and fall through to the
     * chat-message handling. Types 999, 1001, 1023, 1025 and 1026 return without calling
     * sendFeedBackToServer.
     */
    private void dispatchNewMsgEvent(int type, JSONObject msg, String clientId) {
        LogUtils.d(TAG, "dispatchNewMsgEvent() called with: type = [" + type + "], msg = [" + msg.toString() + "], fbId = [" + clientId + "]");
        // Type 1002 goes to the store as action 322 with the raw message, then is acknowledged.
        if (type == 1002) {
            dispatcher.dispatchStoreActionEvent(322, msg);
            sendFeedBackToServer(clientId);
            return;
        }

        // Type 1001 forwards the task id and "moveDate" as action 327, with moveDate defaulting to
        // 0 when absent. It is not acknowledged.
        if (type == 1001) {
            String taskId = msg.optString("taskId");
            long moveDate = msg.optLong("moveDate");
            Dispatcher.getInstance().dispatchStoreActionEvent(327, taskId, moveDate);
            return;
        }

        //机构下工作台badge消息推送
        if (type == 999) {
            // The app key and its badge count go out as UI event 999. No acknowledgement is sent.
            JSONObject badgeApp = msg.optJSONObject("badgeApp");
            String appkey = badgeApp.optString("appKey");
            int num = badgeApp.optInt("badge");
            Dispatcher.getInstance().dispatchUpdateUIEvent(999, appkey, num);
            return;
        }
        // These four types share one handling path: store action 1000 plus an EventBus "1000"
        // event carrying the same object, then an acknowledgement.
        if (type == 1000 || type == 998 || type == 996 || type == 995) {
            dispatcher.dispatchStoreActionEvent(1000, msg);
            EventBus.getDefault().post(new SimpleEventMessage("1000", msg));
            sendFeedBackToServer(clientId);
            return;
        }
        if (type == 994) {
            String appkey = JSONUtils.getString(msg, "appKey", "");
            if (SpHelperByUserAndOrgan.getInstance().readStringPreference("perf_mydoing_current_show_apps_info", "").contains(appkey)) {
                EventBus.getDefault().post(new SimpleEventMessage("MESSAGE_NOTIFICATIONS_TODO_ADD", msg));
                int sum = SpHelperByUserAndOrgan.getInstance().readIntPreference("perf_mydoing_current_show_apps_info_SUM");
                sum++;
                SpHelperByUserAndOrgan.getInstance().writeToPreferences("perf_mydoing_current_show_apps_info_SUM", sum);
            } else {
                EventBus.getDefault().post(new SimpleEventMessage("MESSAGE_NOTIFICATIONS_TODO_ADD_UPDATA", appkey));
            }
        }
        // Type 993 mirrors 994, but the count is clamped at zero: a stored 0 becomes -1 and is
        // written back as 0. Here the count is saved before the DONE event is posted.
        if (type == 993) {
            String appkey = JSONUtils.getString(msg, "appKey", "");
            if (SpHelperByUserAndOrgan.getInstance().readStringPreference("perf_mydoing_current_show_apps_info", "").contains(appkey)) {
                int sum = SpHelperByUserAndOrgan.getInstance().readIntPreference("perf_mydoing_current_show_apps_info_SUM");
                sum--;
                SpHelperByUserAndOrgan.getInstance().writeToPreferences("perf_mydoing_current_show_apps_info_SUM", sum < 0 ? 0 : sum);
                EventBus.getDefault().post(new SimpleEventMessage("MESSAGE_NOTIFICATIONS_TODO_DONE", msg));
            } else {
                EventBus.getDefault().post(new SimpleEventMessage("MESSAGE_NOTIFICATIONS_TODO_DONE_UPDATA", appkey));
            }
        }
        // Type 1003: an open window for the group gets UI event 1003, and otherwise the group's
        // notification is cancelled. Database actions 502 and 511 and store action 142 run in both
        // cases.
        if (type == 1003) {
            String groupId = msg.optString("groupId");
            if (isChatWindowShow(groupId)) {
                Dispatcher.getInstance().dispatchUpdateUIEvent(1003, groupId);
            } else {
                cancelNotification(groupId);
            }
            Dispatcher.getInstance().dispatchDataBaseAction(502, groupId);
            Dispatcher.getInstance().dispatchDataBaseAction(511, groupId);
            Dispatcher.getInstance().dispatchStoreActionEvent(142, true, groupId);
            sendFeedBackToServer(clientId);
            return;
        }

        // Type 1012 first runs database action 508 with the group and "mid". It then routes with
        // the same codes as the chat path at the end: 107 for the open window, 112 for task
        // messages, and 113 otherwise.
        if (type == 1012) {
            String groupId = msg.optString("groupId");
            Dispatcher.getInstance().dispatchDataBaseAction(508, groupId, msg.optString("mid"));
            if (isChatWindowShow(groupId)) {
                Dispatcher.getInstance().dispatchStoreActionEvent(107, msg);
            } else if (msg.has("taskId")) {
                Dispatcher.getInstance().dispatchStoreActionEvent(112, msg);
            } else {
                Dispatcher.getInstance().dispatchStoreActionEvent(113, msg);
            }
            sendFeedBackToServer(clientId);
            return;
        }

        // Type 1014: when the group's window is open, the message is only acknowledged. Otherwise
        // the notification is cancelled and task or group handling runs. Note that the order of
        // database action 511 and the store action differs between the two branches.
        if (type == 1014) {
            String groupId = msg.optString("groupId");
            if (isChatWindowShow(groupId)) {
                sendFeedBackToServer(clientId);
                return;
            } else {
                cancelNotification(groupId);
            }
            if (msg.has("taskId")) {
                Dispatcher.getInstance().dispatchDataBaseAction(511, groupId);
                Dispatcher.getInstance().dispatchStoreActionEvent(323, msg.optString("taskId"), groupId);
            } else {
                Dispatcher.getInstance().dispatchStoreActionEvent(145, groupId);
                Dispatcher.getInstance().dispatchDataBaseAction(511, groupId);
            }
            sendFeedBackToServer(clientId);
            return;
        }

        // Type 1007 runs database action 526 with the message alone. UI event 146 is sent only to
        // an open window, and the local chat list is always reloaded.
        if (type == 1007) {
            String groupId = msg.optString("groupId");
            Dispatcher.getInstance().dispatchDataBaseAction(526, msg);
            if (isChatWindowShow(groupId))
                Dispatcher.getInstance().dispatchUpdateUIEvent(146, msg);
            MessageStores.getInstance().queryLocalChatList();
            sendFeedBackToServer(clientId);
            return;
        }

        // Type 1018 takes its id from "groupId", falling back to "taskId". Even a task id is
        // compared through isChatWindowShow against the group window id.
        if (type == 1018) {
            String groupId = "";
            if (msg.has("groupId")) {
                groupId = msg.optString("groupId");
            } else if (msg.has("taskId")) {
                groupId = msg.optString("taskId");
            }
            Dispatcher.getInstance().dispatchDataBaseAction(535, msg, groupId);
            if (isChatWindowShow(groupId))
                Dispatcher.getInstance().dispatchUpdateUIEvent(151, msg, groupId);
            Dispatcher.getInstance().dispatchStoreActionEvent(161, msg, groupId);
            MessageStores.getInstance().queryLocalChatList();
            sendFeedBackToServer(clientId);
            return;
        }

        // Type 1013 has two paths. The group path checks the group window and reloads the local
        // list. The task path checks the task window and does not reload. A message with neither
        // key is only acknowledged.
        if (type == 1013) {
            if (msg.has("groupId")) {
                String groupId = msg.optString("groupId");
                Dispatcher.getInstance().dispatchDataBaseAction(526, msg, groupId);
                if (isChatWindowShow(groupId))
                    Dispatcher.getInstance().dispatchUpdateUIEvent(146, msg, groupId);
                MessageStores.getInstance().queryLocalChatList();
            } else if (msg.has("taskId")) {
                String groupId = msg.optString("taskId");
                Dispatcher.getInstance().dispatchDataBaseAction(526, msg, groupId);
                if (isTaskChatWindowShow(groupId))
                    Dispatcher.getInstance().dispatchUpdateUIEvent(146, msg, groupId);
            }
            sendFeedBackToServer(clientId);
            return;
        }

        // Type 1009 saves the message, refreshes the chat list, and passes the group id with the
        // new subject to database action 528 and store action 147.
        if (type == 1009) {
            MessageBean messageBean = new MessageBean(msg);
            MessageBean.saveMessageBean(messageBean);
            Dispatcher.getInstance().dispatchUpdateUIEvent(164, msg);
            String id = msg.optString("groupId");
            String subject = msg.optString("subject");
            EventBus.getDefault().post(new SimpleEventMessage("tag_refresh_chat_list", msg));
            Dispatcher.getInstance().dispatchDataBaseAction(528, id, subject);
            Dispatcher.getInstance().dispatchStoreActionEvent(147, id, subject);
            sendFeedBackToServer(clientId);
            return;
        }

        // Type 1005 is handed to the store as action 325 and acknowledged.
        if (type == 1005) {
            Dispatcher.getInstance().dispatchStoreActionEvent(325, msg);
            sendFeedBackToServer(clientId);
            return;
        }

        // Type 1008 renames a task with the same database action 528 as group renames. Store
        // action 147 with the extra "33" is sent only when that task's window is open, while 324
        // is always sent.
        if (type == 1008) {
            String taskId = msg.optString("taskId");
            String taskName = msg.optString("subject");
            Dispatcher.getInstance().dispatchDataBaseAction(528, taskId, taskName);
            if (isTaskChatWindowShow(taskId))
                Dispatcher.getInstance().dispatchStoreActionEvent(147, taskId, taskName, "33");
            Dispatcher.getInstance().dispatchStoreActionEvent(324, taskId, taskName);
            sendFeedBackToServer(clientId);
            return;
        }

        // Types 1020 and 1021 share store action 326 with the task id and subject.
        if (type == 1020 || type == 1021) {
            String taskId = msg.optString("taskId");
            String taskName = msg.optString("subject");
            Dispatcher.getInstance().dispatchStoreActionEvent(326, taskId, taskName);
            sendFeedBackToServer(clientId);
            return;
        }

        // Type 1015 reuses UI event 1003 for an open task window, then dispatches store action 308
        // for the task.
        if (type == 1015) {
            String taskId = msg.optString("taskId");
            LogUtils.i(TAG, "dispatchNewMsgEvent: deleteTask");
            if (isTaskChatWindowShow(taskId))
                Dispatcher.getInstance().dispatchUpdateUIEvent(1003, taskId);
            Dispatcher.getInstance().dispatchStoreActionEvent(308, taskId);
            sendFeedBackToServer(clientId);
            return;
        }
        // Type 1023 posts the "tempId" for a member refresh and returns without acknowledging.
        if (type == 1023) {
            String tempId = msg.optString("tempId");
            EventBus.getDefault().post(new SimpleEventMessage("AspectantRefreshMember", tempId));
            return;
        }

        // Type 1006 asks MessageStores to fetch window info from the server for the group.
        if (type == 1006) {
            MessageStores.getInstance().getServerGiveWindowInfo(msg.optString("groupId"));
            sendFeedBackToServer(clientId);
            return;
        }

        // Type 1024: "newManager" is read as a string and its "id" parsed out of it. That id is
        // written to the current window's createUser and saved with the group's stored window
        // info, and a transfer event is posted.
        if (type == 1024) {
            String groupId = msg.optString("groupId");
            String id = JSONUtils.getString(JSONUtils.getString(msg, "newManager", ""), "id", "");
            MessageStores.getInstance().getCurrentWindow().createUser = id;
            ChatWindowInfoBean infoBean = GroupManagerTranUtils.getChatWindowInfoBeanByGroupId(groupId);
            GroupManagerTranUtils.saveChatWindowInfoBean(id, infoBean);
            EventBus.getDefault().post(new SimpleEventMessage("eventbus_group_manager_tran", new GroupManagerAndAnnoucementInfoBean(id)));
            sendFeedBackToServer(clientId);
            return;
        }

        // Type 1026 removes the group through MessageStores, then posts a payload-less disband
        // event. It is not acknowledged.
        if (type == 1026) {
            String groupId = msg.optString("groupId");
            MessageStores.getInstance().handleGroupDelete(groupId);
            EventBus.getDefault().post(new SimpleEventMessage("eventbus_group_disband"));
            return;
        }

        if (type == 1025) {
            // The stored window info is updated only when a record exists for the group. The
            // current window and its screens take the announcement only when that group's window
            // is open.
            ChatWindowInfoBean infoBean = GroupManagerTranUtils.getChatWindowInfoBeanByGroupId(msg.optString("groupId"));
            String annoucement = msg.optString("announcement");
            if (infoBean != null) {
                infoBean.announcement = annoucement;
                ChatWindowInfoBean.saveOrUpdateChatWindowInfoBean(infoBean);
            }
            if (!isChatWindowShow(msg.optString("groupId"))) {
                return;
            }
            MessageStores.getInstance().getCurrentWindow().announcement = annoucement;
            GroupManagerAndAnnoucementInfoBean managerAndAnnoucementInfoBean = new GroupManagerAndAnnoucementInfoBean();
            managerAndAnnoucementInfoBean.setAnnouncement(annoucement);
            EventBus.getDefault().post(new SimpleEventMessage("eventbus_group_manager_announcement", managerAndAnnoucementInfoBean));
            return;
        }

        // todo notifications (994, 993) go on to the chat message handling below
        if (type > 4 && type < 1000 && type != 10 && type != 994 && type != 993) {
            // Types 5 to 999, other than 10, 994 and 993, are acknowledged and dropped here. For
            // example, type 7 stops here, while types 4 and 10 continue to the chat handling.
            sendFeedBackToServer(clientId);
            return;
        }

        // Echoes of the user's own messages marked notShowMe are dropped after acknowledgement,
        // except "handledCall" and a "closeVideo" whose videoType is "autoClose". For example,
        // closeVideo with any other videoType is acknowledged and returns.
        JSONObject from = msg.optJSONObject("from");
        if (from.optString("id").equals(LoginKVUtil.getInstance().getCurrentUser().id)) {
            if (msg.optBoolean("notShowMe")) {
                if (!msg.has("chatType")) {
                    sendFeedBackToServer(clientId);
                    return;
                }
                switch (msg.optString("chatType")) {
                    case "handledCall":
                        break;

                    case "closeVideo":
                        if (!"autoClose".equals(msg.optString("videoType"))) {
                            sendFeedBackToServer(clientId);
                            return;
                        }
                        break;
                    default:
                        sendFeedBackToServer(clientId);
                        return;
                }
            }
        }

        // The group id is read before decryption, and the later routing uses this value.
        String groupId = msg.optString("groupId");
        try {
            // Encrypted or mail messages have "content" replaced with the decrypted text before
            // logging and dispatch, so downstream handlers see plain content. If the put throws,
            // the message continues unchanged.
            if (msg.optBoolean("isEncrypt") || msg.optInt("isMailMsg") > 0) {
                // decrypt data
                msg.put("content", EncryptUtil.aesDecryptForMessageForDebug(msg));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils.i(TAG, msg.toString());

        // Only messages with a chatType and a videoType are treated as call messages. Those with
        // "custom" are only parsed and logged.
        if (msg.has("chatType")) {
            if (msg.has("videoType")) {
                //判断是否是音视频通话消息
                //创建音视频消息实体
                MessageBean messageBean = new MessageBean(msg);
                Tlog.i("ccVideo", "SocketProcessCenter messageBean = " + messageBean.toString());
                String mailId = msg.optString("mailId");
                String taskId = msg.optString("taskId");
                long createTime = msg.optLong("createTime");
                String title = msg.optString("title");
                LogUtils.i(TAG, "dispatchNewMsgEvent: " + messageBean.videoInfoBean.videoMessageType);
                // Type 146 is an incoming call invitation, and it is handled only while the
                // "isCallNotify" preference is false. A video view on its select page is finished
                // first, and isVideoViewShow is read again on the next check.
                if (messageBean.videoInfoBean.videoMessageType == 146 && !SpHelper.getInstance().readBooleanPreferences("isCallNotify", false)) {//音视频通话邀请
                    LogUtils.i(TAG, "run: " + MessageStores.getInstance().isVideoViewShow());
                    if (MessageStores.getInstance().isVideoViewShow() && MessageStores.getInstance().isShowingSelectPage()) {
                        MessageStores.getInstance().finishActivity();
                    }
                    if (!MessageStores.getInstance().isVideoViewShow()) {//当前没有音视频通话界面
                        // When the sender equals the current user, the method returns without
                        // routing or acknowledging.
                        if (messageBean.sendMessageUser.equals(LoginKVUtil.getInstance().getCurrentUser())) {//自己发出的音视频消息
                            return;
                        }
                        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from
                        // the application context, not from an activity.
                        Intent intent = new Intent(PlayWorkApplication.getInstance(), VideoChatActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();
                        bundle.putString("mailId", mailId);
                        bundle.putString("groupId", groupId);
                        bundle.putParcelable("caller", messageBean.sendMessageUser);
                        // Task fields are added only for task calls. "isMeeting" defaults to true
                        // when the key is missing.
                        if (!TextUtils.isEmpty(taskId)) {
                            bundle.putString("taskId", taskId);
                            bundle.putLong("createTime", createTime);
                            bundle.putString("title", title);
                        }
                        bundle.putBoolean("isVideo", msg.optBoolean("isVideo"));
                        bundle.putBoolean("isSingle", msg.optBoolean("isSingle"));
                        bundle.putBoolean("isMeeting", msg.optBoolean("isMeeting", true));
                        bundle.putInt("videoChatType", VideoChatActivity.VIDEO_TYPE_CALL);
                        // The receivers are copied into serializable beans with the sender removed
                        // by id. For example, receivers A, B and C with sender B become A and C.
                        ArrayList<SimpleUserInfoBean> userInfoBeans = messageBean.toUserBean;
                        ArrayList<SerialUserInfoBean> userInfoBeansNew = new ArrayList<>();
                        for (int i = 0; i < userInfoBeans.size(); i++) {
                            SerialUserInfoBean simpleUserInfoBean = new SerialUserInfoBean(userInfoBeans.get(i).name, userInfoBeans.get(i).avatar, userInfoBeans.get(i).userId);
                            // 去掉发送者
                            if (!messageBean.sendMessageUser.id.equals(simpleUserInfoBean.userId))
                                userInfoBeansNew.add(simpleUserInfoBean);
                        }
                        bundle.putSerializable("toUser", userInfoBeansNew);
                        intent.putExtras(bundle);
                        PlayWorkApplication.getInstance().startActivity(intent);
                    } else if (!MessageStores.getInstance().isShowingSelectPage() && messageBean.videoInfoBean.videoMessageType == 146 && messageBean.videoInfoBean.isSingle) {//仍在通话中处理视频会议邀请和普通的音视频会话占线中
                        VideoStoresNew.getInstance().sendRejectAssignVideoMessage(messageBean.groupId, mailId, messageBean.sendMessageUser);
                    }
                }
            } else if (msg.has("custom")) {
                MessageBean messageBean = new MessageBean(msg);
                Log.d("ccVideo", "SocketProcessCenter messageBean = " + messageBean.toString());
            }
        }

        // Call messages that did not return above continue through the same routing as ordinary
        // chat messages.
        String taskId = msg.optString("taskId");

        // Type 5 is acknowledged only, whether or not the window is open. An open window receives
        // 107 for group messages and 106 for task messages.
        if (isChatWindowShow(groupId)) {
            if (type == 5) {
                sendFeedBackToServer(clientId);
                return;
            }
            if (TextUtils.isEmpty(taskId)) {
                Dispatcher.getInstance().dispatchStoreActionEvent(107, msg);
            } else {
                Dispatcher.getInstance().dispatchStoreActionEvent(106, msg);
            }
        } else {
            if (type == 5) {
                sendFeedBackToServer(clientId);
                return;
            }
            // With the window closed, type 3 goes to 113 even when it carries a task id. Other
            // messages go to 113, or to 112 when they have a task id.
            if (type == 3) {
                Dispatcher.getInstance().dispatchStoreActionEvent(113, msg);
                sendFeedBackToServer(clientId);
                return;
            }
            if (TextUtils.isEmpty(taskId)) {
                Dispatcher.getInstance().dispatchStoreActionEvent(113, msg);
            } else {
                Dispatcher.getInstance().dispatchStoreActionEvent(112, msg);
            }
        }
        // Every message that reaches the end is acknowledged exactly once here.
        sendFeedBackToServer(clientId);
    }

    /**
     * 取消指定聊天在通知栏内的通知
     */
    private void cancelNotification(String chatId) {
        // Looks up the notification id for the chat in the application's map and cancels it.
        // Nothing happens when the map is null or has no entry, and the entry is left in the map.
        ArrayMap<String, Integer> notificationMap = PlayWorkApplication.getInstance().getNotificationMap();
        if (notificationMap != null && notificationMap.containsKey(chatId)) {
            int notificationId = notificationMap.get(chatId);
            NotificationManager notificationManager = (NotificationManager) PlayWorkApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(notificationId);
        }
    }

    /**
     * Cancels the notification of each chat in the map. The map itself is not cleared.
     */
    public void cancelAllNotification() {
        ArrayMap<String, Integer> notificationMap = PlayWorkApplication.getInstance().getNotificationMap();
        if (notificationMap != null) {
            Set<String> chatIds = notificationMap.keySet();
            for (String groupId : chatIds) {
                int notificationId = notificationMap.get(groupId);
                NotificationManager notificationManager = (NotificationManager) PlayWorkApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(notificationId);
            }
        }
    }


    /**
     * 设置当前聊天窗口的ID
     *
     * @param groupId
     */
    public void setChatWindowId(String groupId, String taskId) {
        // Both ids are overwritten together. Passing empty values makes the window checks return
        // false for any id.
        LogUtils.i(TAG, "groupId_____ " + groupId);
        this.chatWindowId.groupId = groupId;
        this.chatWindowId.taskId = taskId;
    }

    /**
     * 判断该消息所在的聊天窗口是否处于当前的状态，
     *
     * @param groupId
     * @return
     */
    private boolean isChatWindowShow(String groupId) {
        // Returns true only when a group window id is recorded and equals the given id. For
        // example, with "g1" stored, "g1" gives true and "g2" gives false.
        LogUtils.i(TAG, "isChatWindowShow: " + groupId + "=============" + chatWindowId.groupId);
        if (TextUtils.isEmpty(chatWindowId.groupId) || !groupId.equals(chatWindowId.groupId)) {
            return false;
        }

        return true;
    }

    /**
     * Same test as isChatWindowShow, but against the recorded task window id.
     */
    private boolean isTaskChatWindowShow(String taskId) {
        if (TextUtils.isEmpty(chatWindowId.taskId) || !taskId.equals(chatWindowId.taskId)) {
            return false;
        }

        return true;
    }

    public void sendFeedBackToServer(String ackid) {
        // Without a current user or user id, no acknowledgement is sent.
        UserInfoBean userInfoBean = LoginKVUtil.getInstance().getCurrentUser();
        if (userInfoBean == null || userInfoBean.id == null)
            return;
        JSONObject headerJson = new JSONObject();
        try {
            headerJson.put("userId", userInfoBean.id);
            // The ack id is sent twice, as "fbId" and as "ClientId". The token comes from
            // SocketService.
            headerJson.put("fbId", ackid);
            headerJson.put("isPhone", true);
            headerJson.put("token", SocketService.getInstance().getToken());
            headerJson.put("ClientId", ackid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The acknowledgement is posted to the configured server's "msgFeedBack" path. The ack id
        // is also passed as the last argument to post, and failures are ignored.
        String url = AppConfig.getInstance().HTTP_SERVER_IP + "msgFeedBack";
        OkHttpClientManager.getInstance().post(url, headerJson, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Closing the response releases its OkHttp connection, since the body is never
                // read.
                response.close();
            }
        }, ackid);
    }

}

/*
 * Keeps one Socket.IO connection for the logged-in user and turns server events into EventBus
 * messages for the rest of the app. connectSocket builds a new websocket-only socket and registers
 * the listeners. The connect listener sends a "login" event, and a successful "login" reply on the
 * "message" channel stores the connection id and token and sets STATUS_CONNECTED. sendEvent emits
 * only when connected, except for "login" and "login_out". Outgoing chat messages are tracked by
 * ClientId until a reply carrying that id reaches the handler, or until they are reported failed
 * by the one-second timeout poll or on disconnect. socketStatus and the pending map are written
 * both from socket listeners and from callers.
 */
package com.caldanor.playwork.core;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.http.OkHttpManager;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.util.AppUtils;
import com.caldanor.playwork.utils.CommonUtils;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SocketService {
    private static final String EVENT_EXIT_ORGAN = "exit_organ";
    private static final String EVENT_LOGOUT = "logout";
    private static final String EVENT_NEW_GROUP_MSG = "newGroupMsg";
    private static final String EVENT_NEW_TASK = "newTask";
    /**
     * Status moves from 0 to 1 to 2, and 2 is set only after the server accepts the socket login,
     * not when the transport connects.
     */
    public static int STATUS_CONNECTED = 2;
    public static int STATUS_CONNECTING = 1;
    public static int STATUS_DISCONNECT = 0;
    private static final String TAG = "SocketService";
    private static SocketService instance;
    private Handler handler;
    private int socketStatus = STATUS_DISCONNECT;
    private Socket socket = null;
    /**
     * Set from a successful login reply or from a res 2 "docs" reply, added as ConnectionId to
     * every outgoing payload while non-empty, and cleared by disconnectSocket.
     */
    private String connectId = "";
    /**
     * Taken from the successful login reply and returned by getToken; disconnectSocket resets it
     * to empty.
     */
    private String token = "";
    private IO.Options options = new IO.Options();
    /**
     * Maps each pending chat message's ClientId to its send time in milliseconds; the synchronized
     * wrapper guards single calls, but iteration still needs an explicit lock on the map.
     */
    private Map<String, Long> msgUuidCacheMap = Collections.synchronizedMap(new HashMap());
    /**
     * Milliseconds a tracked message may wait for a reply before the poll reports it failed.
     */
    private final int SEND_TIMEOUT = 15000;
    /**
     * Non-null only while the timeout poll is running, which lets startCheckMessageTimeout tell
     * whether a poll already exists.
     */
    private Disposable disposable = null;
    /**
     * A transport connect only starts the login handshake; the status stays CONNECTING until the
     * login reply arrives.
     */
    private Emitter.Listener onConnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUtils.i(SocketService.TAG, "Socket.EVENT_CONNECT");
            SocketService.this.socketLogin();
        }
    };
    private Emitter.Listener onConnectingListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUtils.i(SocketService.TAG, "Socket.EVENT_CONNECTING");
            SocketService.this.socketStatus = SocketService.STATUS_CONNECTING;
        }
    };
    private Emitter.Listener onDisConnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUtils.i(SocketService.TAG, "Socket.EVENT_DISCONNECT");
            SocketService.this.socketStatus = SocketService.STATUS_DISCONNECT;
            // No replies will come on a dropped socket, so every message still waiting is reported
            // failed and the map is emptied.
            SocketService.this.setAllCacheMessageSendFail();
        }
    };
    private Emitter.Listener onConnectTimeoutListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUtils.i(SocketService.TAG, "Socket.EVENT_CONNECT_TIMEOUT");
            SocketService.this.socketStatus = SocketService.STATUS_DISCONNECT;
            String errorLog = "Socket Connect Error:EVENT_CONNECT_TIMEOUT/r/n";
            CommonUtils.saveSocketErrorLog(errorLog);
        }
    };
    private Emitter.Listener onConnectErrorListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUtils.i(SocketService.TAG, "Socket.EVENT_CONNECT_ERROR");
            SocketService.this.socketStatus = SocketService.STATUS_DISCONNECT;
            String error = "";
            // Joins the toString of every argument with no separator; with no arguments the logged
            // error text is empty.
            if (args.length > 0) {
                for (int i = 0; i < args.length; i++) {
                    error = error + args[i].toString();
                }
            }
            String errorLog = "Socket Connect Error:EVENT_CONNECT_ERROR " + error + "/r/n";
            CommonUtils.saveSocketErrorLog(errorLog);
        }
    };
    private Emitter.Listener onErrorListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // Unlike a connect error, a general error is only logged and leaves socketStatus
            // unchanged.
            LogUtils.i(SocketService.TAG, "Socket.EVENT_EVENT_ERROR");
            String error = "";
            if (args.length > 0) {
                for (int i = 0; i < args.length; i++) {
                    error = error + args[i].toString();
                }
            }
            String errorLog = "Socket Connect Error:EVENT_EVENT_ERROR " + error + "/r/n";
            CommonUtils.saveSocketErrorLog(errorLog);
        }
    };
    private Emitter.Listener onNewGroupMsgListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // The first argument is the message payload; an empty organId is treated as the user's
            // own organization.
            JSONObject jsonBean = JSONUtils.getJSONObject(args[0].toString());
            LogUtils.i(SocketService.TAG, "newGroupMsg:" + args[0].toString());
            String msgOrg = jsonBean.optString("organId");
            LogUtils.sunDebug("organ :msgOrg:" + msgOrg + " -----  myOrg:" + LoginKVUtil.getOrgID());
            // noticeType is -1 when absent. Example: organId "A", own org "B", noticeType 1 is
            // forwarded, while the same message with no noticeType is logged and dropped.
            int noticeType = JSONUtils.getInt(jsonBean, "noticeType", -1);
            // Messages from another organization are only forwarded when they are notices of type 1
            if (TextUtils.isEmpty(msgOrg) || msgOrg.equals(LoginKVUtil.getOrgID())) {
                EventBus.getDefault().post(new SimpleEventMessage("tag_receive_socket_message", jsonBean));
            } else if (noticeType == 1) {
                EventBus.getDefault().post(new SimpleEventMessage("tag_receive_socket_message", jsonBean));
            } else {
                LogUtils.w("sunlog", "organ not same:" + msgOrg + " -----  " + LoginKVUtil.getOrgID());
            }
        }
    };
    private Emitter.Listener onNewTaskListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            JSONObject jsonBean = JSONUtils.getJSONObject(args[0].toString());
            LogUtils.i(SocketService.TAG, "new task:" + args[0].toString());
            String msgOrg = jsonBean.optString("organId");
            LogUtils.sunDebug("organ :msgOrg:" + msgOrg + " -----  myOrg:" + LoginKVUtil.getOrgID());
            // Stricter than group messages: there is no empty-organId or notice exception, so a
            // task is forwarded only when its organId equals the current organization.
            if (!msgOrg.equals(LoginKVUtil.getOrgID())) {
                LogUtils.w("sunlog", "organ not same:" + msgOrg + " -----  " + LoginKVUtil.getOrgID());
            } else {
                EventBus.getDefault().post(new SimpleEventMessage("tag_receive_socket_message", jsonBean));
            }
        }
    };
    private Emitter.Listener onExitOrganListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUtils.i(SocketService.TAG, "response: " + args[0].toString());
            JSONObject posJson = JSONUtils.getJSONObject(args[0].toString());
            // Leaving the current organization logs the user out; leaving any other one only
            // refreshes the organization list.
            SimpleEventMessage simpleEventMessage = posJson.optString("organId").equals(LoginKVUtil.getOrgID()) ? new SimpleEventMessage("tag_logout", true) : new SimpleEventMessage("tag_portal_list_refresh_organ");
            EventBus.getDefault().post(simpleEventMessage);
        }
    };
    private Emitter.Listener onLogoutListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUtils.i(SocketService.TAG, "EVENT_LOGOUT");
            EventBus.getDefault().post(new SimpleEventMessage("tag_receive_socket_single_logout"));
        }
    };
    private Emitter.Listener onPingListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // Ping and pong are logged with the socket id and change no state.
            LogUtils.i(SocketService.TAG, "ping: " + SocketService.this.socket.id());
        }
    };
    private Emitter.Listener onPongListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUtils.i(SocketService.TAG, "pong: " + SocketService.this.socket.id());
        }
    };
    private Emitter.Listener onMessageListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUtils.i(SocketService.TAG, "response: " + args[0].toString());
            JSONObject jsonObject = JSONUtils.getJSONObject(args[0].toString());
            String type = jsonObject.optString("type");
            // c stays 65535 unless the type is exactly "login"; the hash test is followed by
            // equals, so a hash collision cannot select the login branch.
            char c = 65535;
            int hashCode = type.hashCode();
            if (hashCode == 103149417 && type.equals("login")) {
                c = 0;
            }
            if (c == 0) {
                String status = jsonObject.optString("LoginStatus");
                // Success stores the connection id and token, marks the socket connected, and
                // publishes the token with the login-success event.
                if (status.equals("success")) {
                    SocketService.this.connectId = jsonObject.optString("ConnectionId");
                    SocketService.this.token = jsonObject.optString("token");
                    SocketService.this.socketStatus = SocketService.STATUS_CONNECTED;
                    EventBus.getDefault().post(new SimpleEventMessage("tag_receive_socket_login_success", SocketService.this.token));
                } else if (jsonObject.has("docs")) {
                    JSONObject docs = jsonObject.optJSONObject("docs");
                    int res = docs.optInt("res");
                    // res 2 keeps the returned connectId and signals a single-login event; res 3
                    // needs a code before any token or logout action happens.
                    if (res == 2) {
                        SocketService.this.connectId = jsonObject.optJSONObject("docs").optString("connectId");
                        EventBus.getDefault().post(new SimpleEventMessage("tag_receive_socket_single_login"));
                    } else if (res == 3 && docs.has("code")) {
                        String code = docs.optString("code");
                        // Expired token codes trigger a refresh; any other code logs the user out
                        if ("0703".equals(code) || "0704".equals(code)) {
                            OkHttpManager.getInstance().refreshToken();
                        } else {
                            SimpleEventMessage message = new SimpleEventMessage("tag_logout", true);
                            EventBus.getDefault().post(message);
                        }
                    }
                    // Every reply that carries "docs", including res 2, is still written to the
                    // socket error log.
                    String errorLog = "Socket Message no Login success " + jsonObject.toString() + "/r/n";
                    CommonUtils.saveSocketErrorLog(errorLog);
                } else {
                    String errorMessage = "Socket Message no Login success " + jsonObject.toString() + "/r/n";
                    CommonUtils.saveSocketErrorLog(errorMessage);
                }
            }
            // Every message, login or not, goes to the handler as what 1 so that ClientId cleanup
            // and the net event run on the handler's thread.
            SocketService.this.handler.sendMessage(SocketService.this.handler.obtainMessage(1, jsonObject));
        }
    };

    /**
     * Treats any reply whose ClientId matches a pending message as delivery of that message, and
     * forwards the raw JSON as a net event whether or not a ClientId is present.
     */
    private class mHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                JSONObject jsonObject = (JSONObject) msg.obj;
                String uuidMsg = jsonObject.optString("ClientId");
                if (!TextUtils.isEmpty(uuidMsg)) {
                    SocketService.this.msgUuidCacheMap.remove(uuidMsg);
                    // The poll is stopped as soon as nothing is pending, so an idle connection
                    // does not keep a timer alive.
                    if (SocketService.this.msgUuidCacheMap.size() == 0) {
                        SocketService.this.endCheckMessageTimeout();
                    }
                }
                EventBus.getDefault().post(new SimpleEventMessage("tag_receive_socket_net_event", jsonObject.toString()));
            }
        }
    }

    /**
     * A Handler built with no arguments binds to the Looper of the constructing thread, so replies
     * are handled on whichever thread first created the instance.
     */
    public SocketService() {
        this.handler = new mHandler();
    }

    /**
     * Creates the shared instance lazily, checking it again inside the class lock so two first
     * callers do not both construct one.
     */
    public static SocketService getInstance() {
        if (instance == null) {
            synchronized (SocketService.class) {
                if (instance == null) {
                    instance = new SocketService();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing when no user is logged in; a non-forced call also does nothing unless the
     * status is DISCONNECT, while a forced call replaces any existing socket.
     */
    public void connectSocket(boolean isForce) {
        if (!LoginKVUtil.hasLogin() || (!isForce && getSocketStatus() != STATUS_DISCONNECT)) {
            return;
        }
        LogUtils.debug(TAG, "connectSocket===========");
        String host = AppConfig.getInstance().SOCKET_SERVER_HOST;
        try {
            // Tearing down first removes the old socket's listeners and fails its pending messages
            // before the field is overwritten.
            disconnectSocket();
            // forceNew gives the socket its own connection instead of reusing a cached one, and
            // transports limits it to websocket only.
            this.options.forceNew = true;
            this.options.transports = new String[]{"websocket"};
            this.socket = IO.socket(host, this.options);
            // Listeners are registered before connect so the connect event that starts the login
            // is not missed.
            addListeners();
            this.socket.connect();
            this.socketStatus = STATUS_CONNECTING;
        } catch (URISyntaxException e) {
            e.printStackTrace();
            disconnectSocket();
            String errorLog = "Socket Connect Error:" + e.getMessage() + "/r/n";
            CommonUtils.saveSocketErrorLog(errorLog);
            CrashReport.postCatchedException(new Throwable(errorLog));
        }
    }

    /**
     * The no-argument form always forces a new connection.
     */
    public void connectSocket() {
        connectSocket(true);
    }

    /**
     * "logout" is not one of the events allowed before login, so it is emitted only when
     * connected; otherwise a disconnected socket triggers a reconnect and the logout payload is
     * not sent.
     */
    public void logoutSocket() {
        JSONObject logoutJson = new JSONObject();
        try {
            logoutJson.put("isLogout", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("logout", logoutJson);
    }

    /**
     * Marks the status disconnected first, then drops the socket, clears the ids, reports all
     * pending messages failed and stops the poll.
     */
    public void disconnectSocket() {
        this.socketStatus = STATUS_DISCONNECT;
        Socket socket = this.socket;
        if (socket != null) {
            socket.disconnect();
            removeListeners();
            // off with no arguments drops any listeners that removeListeners did not name.
            this.socket.off();
            this.socket = null;
        }
        this.connectId = "";
        this.token = "";
        setAllCacheMessageSendFail();
        endCheckMessageTimeout();
    }

    // Polls every second and marks messages without a reply after 15 seconds as failed
    private void startCheckMessageTimeout() {
        // Repeat calls while a poll is running do nothing, so a burst of sends shares one timer.
        if (this.disposable == null) {
            // The first tick fires at once, and later ticks follow every second on the main
            // thread.
            this.disposable = Observable.interval(0L, 1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long along) throws Exception {
                    long currentTime = System.currentTimeMillis();
                    synchronized (SocketService.this.msgUuidCacheMap) {
                        Iterator<String> iterator = SocketService.this.msgUuidCacheMap.keySet().iterator();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            // Example: a message sent at 1000 ms and checked at 16000 ms gives
                            // 15000, which reaches the limit, so it is reported failed and
                            // removed.
                            if (currentTime - SocketService.this.msgUuidCacheMap.get(key).longValue() >= SEND_TIMEOUT) {
                                SocketService.this.setMessageSendFail(key);
                                // Removing through the iterator avoids a
                                // ConcurrentModificationException during the loop.
                                iterator.remove();
                            }
                        }
                    }
                    if (SocketService.this.msgUuidCacheMap.size() == 0) {
                        SocketService.this.endCheckMessageTimeout();
                    }
                }
            });
        }
    }

    private void endCheckMessageTimeout() {
        Disposable disposable = this.disposable;
        if (disposable != null) {
            disposable.dispose();
            this.disposable = null;
        }
    }

    private void setAllCacheMessageSendFail() {
        // Fires one fail event per pending ClientId, then empties the map so none is reported
        // twice. The socket's disconnect event runs this on the socket's thread while
        // disconnectSocket runs it on the caller's, so both hold the map's lock throughout.
        synchronized (this.msgUuidCacheMap) {
            for (Map.Entry<String, Long> entry : this.msgUuidCacheMap.entrySet()) {
                String uuidMsg = entry.getKey();
                setMessageSendFail(uuidMsg);
            }
            this.msgUuidCacheMap.clear();
        }
    }

    /**
     * Subscribers receive the ClientId so they can mark that single message as failed.
     */
    private void setMessageSendFail(String uuidMsg) {
        SimpleEventMessage eventDown = new SimpleEventMessage("tag_socket_set_message_fail", uuidMsg);
        EventBus.getDefault().post(eventDown);
    }

    public String getToken() {
        return this.token;
    }

    /**
     * Sends "login_out", which sendEvent emits before login completes and which never triggers a
     * reconnect when it cannot be sent.
     */
    public void singleLogin() {
        JSONObject singleLoginJson = new JSONObject();
        try {
            singleLoginJson.put("isLogout", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("login_out", singleLoginJson);
    }

    /**
     * Does nothing when already connected. If the transport is up but the login is pending, it
     * sends the login again with the stored token; in every other case it forces a new connection.
     */
    public void reLoginAfterRefreshToken() {
        int currentStatus = this.socketStatus;
        if (currentStatus != STATUS_CONNECTED) {
            if (currentStatus == STATUS_CONNECTING && this.socket.connected()) {
                socketLogin();
            } else {
                connectSocket(true);
            }
        }
    }

    /**
     * Builds the login payload from the current user, the stored unique id, the app version, the
     * organization id and the stored token. A JSONException is only printed, so the payload is
     * sent with the fields added before it. The server answers on the "message" channel with type
     * "login".
     */
    public void socketLogin() {
        JSONObject loginJson = new JSONObject();
        UserInfoBean userInfo = LoginKVUtil.getInstance().getCurrentUser();
        String uniqueId = SpHelper.getInstance().readStringPreference("unqiue_id", "");
        try {
            loginJson.put("name", userInfo.name);
            loginJson.put("userId", userInfo.id);
            loginJson.put("avatar", userInfo.avatar);
            loginJson.put("password", "");
            loginJson.put("keepServerMail", "@mail.example");
            loginJson.put("inUse", 1);
            loginJson.put("type", 1);
            loginJson.put("macAddress", uniqueId);
            loginJson.put("loginTime", System.currentTimeMillis());
            loginJson.put("version", AppUtils.getVersion(PlayWorkApplication.getInstance()));
            loginJson.put("organId", LoginKVUtil.getOrgID());
            loginJson.put("token", LoginKVUtil.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("login", loginJson);
    }

    /**
     * Parses the string with JSONUtils and then follows the same rules as the JSONObject form.
     */
    public void sendEvent(String event, String data) {
        sendEvent(event, JSONUtils.getJSONObject(data));
    }

    public void sendEvent(String event, JSONObject jsonObject) {
        LogUtils.debug(TAG, "event===========" + event);
        // Before login completes, only "login" and "login_out" may be emitted; every other event
        // needs STATUS_CONNECTED and a live socket.
        if (this.socket != null && (this.socketStatus == STATUS_CONNECTED || event.equals("login") || event.equals("login_out"))) {
            if (!TextUtils.isEmpty(this.connectId)) {
                try {
                    jsonObject.put("ConnectionId", this.connectId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Only these two events are tracked for timeouts, and only when they carry a ClientId;
            // untracked sends get no failure event.
            if (event.equals("sendGroupMsg") || event.equals("sendChatMsg")) {
                String clientId = jsonObject.optString("ClientId");
                if (!TextUtils.isEmpty(clientId)) {
                    this.msgUuidCacheMap.put(clientId, Long.valueOf(System.currentTimeMillis()));
                    startCheckMessageTimeout();
                }
            }
            this.socket.emit(event, jsonObject);
            LogUtils.debug(TAG, "event-emit===========");
        } else if (!event.equals("login_out") && this.socketStatus == STATUS_DISCONNECT) {
            connectSocket();
        }
    }

    public int getSocketStatus() {
        return this.socketStatus;
    }

    /**
     * Registers thirteen events, covering connection lifecycle, server pushes, keep-alive logging
     * and the "message" reply channel.
     */
    private void addListeners() {
        this.socket.on("connect", this.onConnectListener);
        this.socket.on("connecting", this.onConnectingListener);
        this.socket.on("disconnect", this.onDisConnectListener);
        this.socket.on("connect_timeout", this.onConnectTimeoutListener);
        this.socket.on("error", this.onErrorListener);
        this.socket.on(EVENT_NEW_GROUP_MSG, this.onNewGroupMsgListener);
        this.socket.on(EVENT_NEW_TASK, this.onNewTaskListener);
        this.socket.on(EVENT_LOGOUT, this.onLogoutListener);
        this.socket.on(EVENT_EXIT_ORGAN, this.onExitOrganListener);
        this.socket.on("ping", this.onPingListener);
        this.socket.on("pong", this.onPongListener);
        this.socket.on("message", this.onMessageListener);
        this.socket.on("connect_error", this.onConnectErrorListener);
    }

    /**
     * Returns early when there is no socket and otherwise removes the same thirteen events that
     * addListeners registers.
     */
    private void removeListeners() {
        Socket socket = this.socket;
        if (socket == null) {
            return;
        }
        socket.off("connect");
        this.socket.off("connecting");
        this.socket.off("disconnect");
        this.socket.off("connect_timeout");
        this.socket.off("error");
        this.socket.off("ping");
        this.socket.off("pong");
        this.socket.off("message");
        this.socket.off("connect_error");
        this.socket.off(EVENT_NEW_GROUP_MSG);
        this.socket.off(EVENT_NEW_TASK);
        this.socket.off(EVENT_LOGOUT);
        this.socket.off(EVENT_EXIT_ORGAN);
    }
}

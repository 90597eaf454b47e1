/*
 * Keeps the state of one audio or video call room and talks to the video server's HTTP API for it.
 * Request methods post JSON through OkHttpClientManager with a JSON tag whose "type" key selects
 * the matching parser in the shared httpCallBack. The parsers update chatInfo and the member lists
 * (selectMembers, chatingMembers, allMembers), and report results through the attached
 * VideoChatViewOperation. The send* methods build chat messages with a numeric type and recipient
 * list and hand them to MessageStores.sendVideoMessage. Two 5-second polling runnables and a
 * 10-second heartbeat run on the main looper and are started and stopped by explicit calls.
 */
package com.caldanor.playwork.stores.message;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import cn.priladex.avd.Device;
import cn.priladex.avd.Tlog;
import cn.priladex.avd.User;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.R;
import com.caldanor.playwork.core.PlayWorkApplication;
import com.caldanor.playwork.dispatcher.Dispatcher;
import com.caldanor.playwork.model.message.VideoChatInfoBean;
import com.caldanor.playwork.model.message.VideoUserInfoBean;
import com.caldanor.playwork.stores.Stores;
import com.caldanor.playwork.utils.OkHttpClientManager;
import com.caldanor.playwork.view.message.chat.video2.CallStatus;
import com.caldanor.playwork.view.message.chat.video2.VideoChatViewOperation;
import com.caldanor.playwork.view.message.chat.videosanti.TimeTransferUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoStoresNew extends Stores {
    /**
     * Lazily created by getInstance and dropped by sclean; every list, flag and chatInfo below
     * lives only in this one instance.
     */
    private static VideoStoresNew videoStoresNew;

    private static final String TAG = "VideoStoresNew";


    /**
     * Members picked for the call. setSelectMembers refills it and the chat-info reply adds server
     * videoMembers to it. Reads remove duplicates, and quitVideoChat empties it.
     */
    private ArrayList<UserInfoBean> selectMembers = new ArrayList<>();
    /**
     * Members in the active call. Stays null until initChatingList, setChatingMembers,
     * sendCreateVideoMessage or a chat-info reply creates it. getChatingMembers and getVideoUrl
     * read it without a null check.
     */
    private ArrayList<UserInfoBean> chatingMembers;
    /**
     * Meeting participants as User objects; getMeetingMembers drops at most one blank-id entry on
     * each read.
     */
    private List<User> meetingMembers = new ArrayList<>();
    /**
     * Every known member of the group. It is rebuilt by each chat-info or member-list reply and
     * extended by getAllMembers and setAllMembers; getNameById, addNewMember and
     * sendVideoStateMessage search or copy it.
     */
    private ArrayList<UserInfoBean> allMembers;

    /**
     * Subscription of the heartbeat interval; replaced by startSendHeartbeatRequest and disposed
     * by cancelSendHeartbeatRequest.
     */
    private Disposable disposable = null;
    /**
     * Flipped on each quitVideoChat call, so its value only tracks whether that call count is odd
     * or even.
     */
    private boolean isQuitSelf = false;
    private boolean isMeeting = false;

    private ArrayList<UserInfoBean> toUserList = new ArrayList<>();

    /**
     * Device status maps handed out live by their getters; both are cleared whenever the heartbeat
     * is cancelled.
     */
    private Map<String, Device.DeviceStatus> voiceMap = new HashMap<>();
    private Map<String, Device.DeviceStatus> cameraMap = new HashMap<>();

    /**
     * Polls getChatMembers every 5000 ms by posting itself again after each run; stopGetMember
     * removes its pending posts. It reads handler, which is declared later in field order, but
     * only when run, after construction has finished.
     */
    private Runnable getMemberRunnable = new Runnable() {
        @Override
        public void run() {
            getChatMembers();
            handler.postDelayed(getMemberRunnable, 5000);
        }
    };

    private VideoStoresNew() {
        super(Dispatcher.getInstance());
    }

    /**
     * Linear search by id. Returns "" when allMembers is null and the name of the first member
     * whose id equals the argument. Otherwise it returns the argument itself cast to String, so an
     * unknown id is shown as the id.
     */
    public String getNameById(Object id) {
        if (allMembers == null) {
            return "";
        }

        for (UserInfoBean bean : allMembers) {
            if (bean.id.equals(id)) {
                return bean.name;
            }
        }
        return (String) id;
    }


    /**
     * Lazy singleton with no locking; after sclean the next call builds a fresh instance whose
     * lists, flags and chatInfo start empty.
     */
    public static VideoStoresNew getInstance() {
        if (videoStoresNew == null) {
            videoStoresNew = new VideoStoresNew();
        }
        return videoStoresNew;
    }

    /**
     * One callback shared by every request of this class. The request tag is the JSON string from
     * createRequestId, and its "type" chooses the branch. Extra tag keys such as fromWhere and
     * isCreate come back here unchanged and are passed to the parser.
     */
    private Callback httpCallBack = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            // If the tag cannot be parsed, requestId stays null and is still passed to
            // errorHandle.
            JSONObject requestId = null;
            try {
                requestId = new JSONObject((String) call.request().tag());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            errorHandle(requestId);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            JSONObject requestId = null;
            try {
                requestId = new JSONObject((String) call.request().tag());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                // A successful response with no body ends here, with no parser and no errorHandle
                // call.
                if (body == null) {
                    return;
                }
                // body.string() consumes the body, so the text is read once here and passed to
                // each parser rather than read again.
                String result = body.string();
                LogUtils.i(TAG, "onResponse: " + result);

                // MUTE_ALL, MUTE_ONE and RAISE_HANDS have no case, so their successful replies are
                // only logged above.
                switch (requestId.optString("type")) {
                    case GET_MEMBERS:
                        praseGetMemberRes(result, requestId);
                        break;
                    case CREATE_NEW_VIDEO:
                        praseCreateNewVideoChat(result, requestId);
                        break;
                    case GET_VIDEO_CHAT_INFO:
                        final String infoResult = result;
                        final JSONObject infoRequestId = requestId;
                        // Only the chat-info reply is moved onto the main looper, where both
                        // polling runnables also run. This keeps its rewrite of chatingMembers,
                        // allMembers and selectMembers from interleaving with them. The other
                        // parsers run on the thread that delivers this callback.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                praseGetVideoInfoRes(infoResult, infoRequestId);
                            }
                        });
                        break;
                    case CLOSE_CHAT_WINDOW:
                        praseCloseWindow(result, requestId);
                        break;
                    case CLOSE_VIDEO_CHAT_ROOM:
                        praseCloseVideoChatRoom(result, requestId);
                        break;
                    case ASK_JOIN_CHAT:
                        praseAskJoinChat(result, requestId);
                        break;
                    case REJECT_CALL:
                        parseRejectCall(result, requestId);
                        break;
                    case SEND_HEARTBEAT:
                        Tlog.i("ccVideo", "VideoStoresNew send heart " + "api/videoAlive " + " success-----" + result);
                        break;
                    case JOIN_ROOM:
                        parseJoinRoomRes(result, requestId);
                        break;
                    case CHANGE_MANAGER:
                        parseChangeManagerRes(result);
                        break;
                }
            } else {
                // A non-2xx reply is closed without reading the body, then routed to errorHandle
                // like a network failure.
                response.close();
                errorHandle(requestId);
            }
        }
    };
    /**
     * Receiver of results for the UI; every use checks it for null, so replies that arrive with no
     * view attached are dropped.
     */
    private VideoChatViewOperation videoChatViewOperation;
    /**
     * The current room. Most request and send methods read it without a check, so it must be set
     * through setChatInfo before they are called.
     */
    private ChatInfo chatInfo;
    /**
     * Video or voice flag used to choose the invite and leave texts when the call is not a
     * meeting.
     */
    private boolean isVideo;

    /**
     * Values stored under "type" in request tags; each one pairs a request method with its branch
     * in onResponse and errorHandle.
     */
    private static final String CREATE_NEW_VIDEO = "createNewVideo";
    private static final String ASK_JOIN_CHAT = "askJoin";
    private static final String REJECT_CALL = "rejectVideoCall";
    private static final String GET_VIDEO_CHAT_INFO = "getVideoChatInfo";
    private static final String GET_MEMBERS = "getUsersOnLineStats";
    private static final String SEND_HEARTBEAT = "sendHeartBeat";
    private static final String CLOSE_CHAT_WINDOW = "closeChatWindow";
    private static final String CLOSE_VIDEO_CHAT_ROOM = "closeVideoChatRoom";
    private static final String MUTE_ALL = "muteAll";
    private static final String JOIN_ROOM = "joinedRoom";
    private static final String MUTE_ONE = "muteOne";
    private static final String CHANGE_MANAGER = "otherApplyManager";
    private static final String RAISE_HANDS = "raiseHands";


    /**
     * Time in System.currentTimeMillis when each invitee was last written into a room URL by
     * getVideoUrl. An entry is removed once that user appears in the server's videoMembers list.
     * Keys match through UserInfoBean equals and hashCode.
     */
    private ArrayMap<UserInfoBean, Long> inviteTime;

    /**
     * Sends a single chat-info request with readyStatus true, through getChatMembers.
     */
    public void startGetMember() {
        getChatMembers();
    }

    /**
     * Copies the given members, so later changes to the caller's list do not reach selectMembers.
     */
    public void setSelectMembers(ArrayList<UserInfoBean> members) {
        selectMembers.clear();
        selectMembers.addAll(members);
    }

    /**
     * Removes at most one entry with a blank user id per call, and the break after remove stops
     * the loop before the iterator is used again on the changed list. Example: ids [a, "", b, " "]
     * become [a, b, " "] after one read and [a, b] after the next. Returns the live list.
     */
    public List<User> getMeetingMembers() {
        if (meetingMembers == null) {
            meetingMembers = new ArrayList<>();
        }

        for (User user : meetingMembers) {
            if (StringUtils.isBlank(user.getUserId())) {
                meetingMembers.remove(user);
                break;
            }
        }
        return meetingMembers;
    }

    /**
     * Stores the caller's list itself, so later changes on either side are shared.
     */
    public void setMeetingMembers(List<User> meetingMembers) {
        this.meetingMembers = meetingMembers;
    }

    /**
     * Returns the live list; setToUserList copies into this same instance.
     */
    public ArrayList<UserInfoBean> getToUserList() {
        return toUserList;
    }

    public void setToUserList(ArrayList<UserInfoBean> toUserList) {
        this.toUserList.clear();
        this.toUserList.addAll(toUserList);
    }

    public Map<String, Device.DeviceStatus> getVoiceMap() {
        return voiceMap;
    }

    public Map<String, Device.DeviceStatus> getCameraMap() {
        return cameraMap;
    }

    /**
     * Does nothing while chatInfo is null. fromWhere 4 sends readyStatus true, and in
     * praseGetVideoInfoRes it takes the full path of sorting, manager update and list refresh.
     */
    public void getChatMembers() {
        if (chatInfo != null) {
            getVideoChatInfo(4, chatInfo.groupId);
        }
    }


    /**
     * Posts groupId and the current user's id; praseCreateNewVideoChat handles the reply. Only
     * JSONException is caught here, so chatInfo must be set first.
     */
    public void createVideo() {
        JSONObject param = new JSONObject();
        try {
            param.put("groupId", chatInfo.groupId);
            param.put("userId", LoginKVUtil.getInstance().getCurrentUser().id);

            JSONObject requestId = createRequestId(CREATE_NEW_VIDEO);
            Tlog.i("ccVideo", "VideoStoresNew api/createVideoChat start-----");
            OkHttpClientManager.getInstance().newPost(AppConfig.getInstance().VIDEO_URL + "api/createVideoChat", param, httpCallBack, requestId.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a fresh call list that holds only the current user.
     */
    public void initChatingList() {
        chatingMembers = new ArrayList<>();
        chatingMembers.add(LoginKVUtil.getInstance().getCurrentUser());
    }

    /**
     * Builds the tag object for one request; callers may add more keys before passing its toString
     * as the tag.
     */
    @NonNull
    private JSONObject createRequestId(String requestId) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("type", requestId);
        return object;
    }

    /**
     * Identity of one call room. groupId, mailId, taskId, createTime, taskTitle and isVideo go
     * with every sendVideoMessage call. manager and isMuted are overwritten from server replies,
     * and a non-empty url is returned once by getVideoUrl and then cleared.
     */
    public static class ChatInfo {
        public String groupId;
        public String mailId;
        public UserInfoBean caller;
        public ArrayList<UserInfoBean> acceptUserBeans;
        public boolean isMuted = false;
        public String manager;
        public String url;
        public boolean isVideo = false;
        public String taskId;
        public long createTime;
        public String taskTitle;
        public boolean isSingle = false;

        public ChatInfo(String groupId, String mailId, String taskId, long createTime, String taskTitle, boolean isVideo, boolean isSingle) {
            this.groupId = groupId;
            this.mailId = mailId;
            this.taskId = taskId;
            this.createTime = createTime;
            this.taskTitle = taskTitle;
            this.isVideo = isVideo;
            this.isSingle = isSingle;
        }
    }

    /**
     * Stops the chat-info polling of the current instance, then drops it so getInstance builds a
     * new one.
     */
    public static void sclean() {
        if (videoStoresNew != null) {
            videoStoresNew.clean();
        }
        videoStoresNew = null;
    }

    /**
     * Removes every pending post of the chat-info polling runnable. The heartbeat and the member
     * polling are stopped separately, through cancelSendHeartbeatRequest and stopGetMember.
     */
    public void clean() {
        handler.removeCallbacks(runnable);
    }

    public void setVideoChatViewOperation(VideoChatViewOperation videoChatViewOperation) {
        this.videoChatViewOperation = videoChatViewOperation;
    }

    /**
     * Stores the given list itself as the call list.
     */
    public void setChatingMembers(ArrayList<UserInfoBean> acceptUserBeans) {
        this.chatingMembers = acceptUserBeans;
    }

    /**
     * Adds the current user when the list does not already contain it by equals, then returns the
     * live list. chatingMembers must already exist.
     */
    public ArrayList<UserInfoBean> getChatingMembers() {
        UserInfoBean currentUser = LoginKVUtil.getInstance().getCurrentUser();
        if (!chatingMembers.contains(currentUser)) {
            chatingMembers.add(currentUser);
        }
        return chatingMembers;
    }

    /**
     * Removes duplicates in place and keeps the order of first occurrence through LinkedHashSet.
     * Example: [a, b, a] becomes [a, b]. Matching relies on UserInfoBean equals and hashCode.
     */
    public ArrayList<UserInfoBean> getSelectMembers() {
        LinkedHashSet<UserInfoBean> memberHashSet = new LinkedHashSet<>();
        memberHashSet.addAll(selectMembers);
        selectMembers.clear();
        selectMembers.addAll(memberHashSet);
        return selectMembers;
    }

    /**
     * Merges the call list and the current user into allMembers without clearing it, then returns
     * the live list. An exception during the merge is logged, and the current user is still added.
     */
    public ArrayList<UserInfoBean> getAllMembers() {
        if (allMembers == null) {
            allMembers = new ArrayList<>();
        }
        if (chatingMembers != null && chatingMembers.size() > 0) {
            try {
                for (int i = 0; i < chatingMembers.size(); i++) {
                    UserInfoBean userInfoBean = chatingMembers.get(i);
                    if (!allMembers.contains(userInfoBean)) {
                        allMembers.add(userInfoBean);
                    }
                }
            } catch (Exception e) {
                Tlog.i("ccVideo", "人员异常exception:" + e.toString());
                e.printStackTrace();
            }
        }

        UserInfoBean currentUser = LoginKVUtil.getInstance().getCurrentUser();
        if (!allMembers.contains(currentUser)) {
            allMembers.add(currentUser);
        }

        return allMembers;
    }

    /**
     * Appends only members not already present; allMembers1 must not be null.
     */
    public void setAllMembers(ArrayList<UserInfoBean> allMembers1) {
        if (allMembers == null) {
            allMembers = new ArrayList<>();
        }
        for (UserInfoBean userInfoBean : allMembers1) {
            if (!allMembers.contains(userInfoBean)) {
                allMembers.add(userInfoBean);
            }
        }
    }

    /**
     * A reply that is not JSON goes to errorHandle, which has no branch for REJECT_CALL.
     */
    private void parseRejectCall(String result, JSONObject id) {
        LogUtils.i(TAG, "praseRejectCall: " + id.toString());
        Tlog.i("ccVideo", "VideoStoresNew " + "api/" + "parseRejectCall" + " result = " + result);

        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.optBoolean("res")) {
                if (videoChatViewOperation != null) {

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            errorHandle(id);
        }
    }

    /**
     * The isCreate flag put into the tag by askJoinChat is read back here and passed to
     * askJoinVideoSuccess when "res" is true.
     */
    private void praseAskJoinChat(String res, JSONObject requsetId) {
        LogUtils.i(TAG, "praseAskJoinChat: " + requsetId.toString());
        Tlog.i("ccVideo", "VideoStoresNew " + "api/" + "askJoinChat" + " result = " + res);

        try {
            JSONObject jsonObject = new JSONObject(res);
            if (jsonObject.optBoolean("res")) {
                if (videoChatViewOperation != null) {
                    boolean isCreate = requsetId.optBoolean("isCreate");
                    videoChatViewOperation.askJoinVideoSuccess(isCreate);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            errorHandle(requsetId);
        }
    }

    /**
     * A false or missing "res" shows a toast and calls joinRoomFail. A reply that is not JSON
     * reaches errorHandle, which has no branch for this type.
     */
    private void parseJoinRoomRes(String res, JSONObject requsetId) {
        LogUtils.i(TAG, "parseJoinRoomRes: " + requsetId.toString());
        Tlog.i("ccVideo", "VideoStoresNew " + "api/" + "joinedRoom" + " result = " + res);

        try {
            JSONObject jsonObject = new JSONObject(res);
            if (jsonObject.optBoolean("res")) {
                if (videoChatViewOperation != null) {
                    videoChatViewOperation.joinRoomSuccess();
                }
            } else {
                ToastUtils.show("加入房间失败");
                if (videoChatViewOperation != null) {
                    videoChatViewOperation.joinRoomFail();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            errorHandle(requsetId);
        }
    }

    /**
     * Shows any non-blank server message whatever the outcome, then stores the new manager only
     * when "res" is true. Parse errors are only logged.
     */
    private void parseChangeManagerRes(String res) {
        String message = JSONUtils.getString(res, "message", "");
        if (!StringUtils.isBlank(message)) {
            ToastUtils.show(message);
        }
        try {
            JSONObject jsonObject = new JSONObject(res);
            if (jsonObject.optBoolean("res")) {
                if (chatInfo != null) {
                    chatInfo.manager = jsonObject.optString("manager");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A true "res" ends the call locally through quitVideoChat; a false one changes nothing.
     */
    private void praseCloseVideoChatRoom(String res, JSONObject requsetId) {
        LogUtils.d(TAG, "praseCloseVideoChatRoom() called with: res = [" + res + "], requsetId = [" + requsetId + "]");
        Tlog.i("ccVideo", "VideoStoresNew " + "api/" + CLOSE_VIDEO_CHAT_ROOM + " result = " + res);

        try {
            JSONObject jsonObject = new JSONObject(res);
            if (jsonObject.optBoolean("res")) {
                quitVideoChat();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            errorHandle(requsetId);
        }
    }

    /**
     * Handles the reply the same way as praseCloseVideoChatRoom, for the window-close request.
     */
    private void praseCloseWindow(String res, JSONObject requsetId) {
        LogUtils.d(TAG, "praseCloseWindow() called with: res = [" + res + "], requsetId = [" + requsetId + "]");
        Tlog.i("ccVideo", "VideoStoresNew " + "api/" + CLOSE_CHAT_WINDOW + " result = " + res);
        try {
            JSONObject jsonObject = new JSONObject(res);
            if (jsonObject.optBoolean("res")) {
                quitVideoChat();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            errorHandle(requsetId);
        }
    }

    /**
     * Clears the picked members, flips isQuitSelf (false to true, true to false) and asks the view
     * to close the window. It runs on a successful close reply and can also be called directly.
     */
    public void quitVideoChat() {
        Tlog.i("ccVideo", "VideoStoresNew " + "quitVideoChat" + "----");
        selectMembers.clear();

        if (isQuitSelf == false) {
            isQuitSelf = true;
        } else {
            isQuitSelf = false;
        }

        if (videoChatViewOperation != null) {
            videoChatViewOperation.closeVideoWindow();
        }
    }

    public void setVideoType(boolean isVideo) {
        this.isVideo = isVideo;
    }

    public boolean getVideoType() {
        return isVideo;
    }

    /**
     * Checked before the video flag when the invite, call and leave texts are chosen; askJoinChat
     * also sends it as isOpenMeeting.
     */
    public void setMeeting(boolean meeting) {
        isMeeting = meeting;
    }

    public boolean isMeeting() {
        return isMeeting;
    }

    private boolean isSingle = false;

    public boolean isSingle() {
        return isSingle;
    }

    public void setSingle(boolean single) {
        isSingle = single;
    }

    /**
     * Flag kept for callers; nothing in this class reads it.
     */
    private boolean needNotifyPc = false;

    public boolean isNeedNotifyPc() {
        return needNotifyPc;
    }

    public void setNeedNotifyPc(boolean needNotifyPc) {
        this.needNotifyPc = needNotifyPc;
    }

    /**
     * Runs on the main looper through handler. A reply without a "member" key returns with no list
     * touched and no event posted. Otherwise chatingMembers and allMembers are cleared and rebuilt
     * from it, while selectMembers only grows. fromWhere then picks what follows: 1, 2 and 3 each
     * return early, and any other value (0 from the polling runnable, 4 from getChatMembers) sorts
     * and refreshes the member list.
     */
    private void praseGetVideoInfoRes(String res, JSONObject requsetId) {
        LogUtils.i(TAG, "praseGetVideoInfoRes: " + res);
        Tlog.i("getVideoChatInfo", "VideoStoresNew " + "api/" + "getVideoChatInfo" + " result-----" + res);
        try {
            JSONObject jsonObject = new JSONObject(res);
            if (!jsonObject.has("member")) {
                return;
            }

            JSONArray members = jsonObject.optJSONArray("member");

            if (chatingMembers == null) {
                chatingMembers = new ArrayList<>();
            } else {
                chatingMembers.clear();
            }


            if (allMembers == null) {
                allMembers = new ArrayList<>();
            } else {
                allMembers.clear();
            }
            long current = System.currentTimeMillis();

            // A "member" value that is not an array counts as zero members, so both lists stay
            // empty.
            int memberSize = members != null ? members.length() : 0;

            if (jsonObject.has("videoMembers")) {
                JSONArray videoMembers = jsonObject.optJSONArray("videoMembers");
                for (int i = 0; i < videoMembers.length(); i++) {
                    JSONObject userInfoBean = videoMembers.optJSONObject(i);
                    VideoUserInfoBean userInfo = new VideoUserInfoBean(userInfoBean);
                    // selectMembers is never cleared here, so a member who leaves the video stays
                    // picked until setSelectMembers or quitVideoChat.
                    if (!selectMembers.contains(userInfo)) {
                        selectMembers.add(userInfo);
                    }

                    // A member now in the video no longer counts as a pending invitee.
                    if (inviteTime != null && inviteTime.containsKey(userInfo)) {
                        inviteTime.remove(userInfo);
                    }
                }
            }

            ArrayList<String> mutedIds = new ArrayList<>();
            for (int i = 0; i < memberSize; i++) {
                JSONObject userInfoBean = members.optJSONObject(i);
                UserInfoBean userInfo = new VideoUserInfoBean(userInfoBean);
                // Only members flagged "asked" join the call list, but every member goes into
                // allMembers once, matched by equals.
                if (userInfoBean.optBoolean("asked")) {
                    chatingMembers.add(userInfo);
                }

                if (userInfoBean.optBoolean("muted")) {
                    mutedIds.add(userInfo.id);
                }

                if (!allMembers.contains(userInfo)) {
                    allMembers.add(userInfo);
                }
            }
            LogUtils.d(TAG, "run: showVideoChatFragment()  1");
            Tlog.i("getVideoChatInfo", "VideoStoresNew " + "fromWhere" + " = " + requsetId.optInt("fromWhere"));
            // fromWhere 1 and 3 ask MessageStores to show the video view with 241 and 242.
            // fromWhere 2 copies manager and mute state into chatInfo and opens the chat fragment.
            // All three return before the sort, the refresh and the EventBus post at the end.
            if (requsetId.optInt("fromWhere") == 1) {
                MessageStores.getInstance().showVideoView(241);
                return;
            } else if (requsetId.optInt("fromWhere") == 2) {
                if (chatInfo != null) {
                    chatInfo.manager = jsonObject.optString("manager");
                    chatInfo.isMuted = jsonObject.optBoolean("allMuted");
                }

                LogUtils.d(TAG, "run: showVideoChatFragment()  2");
                if (videoChatViewOperation != null) {
                    LogUtils.d(TAG, "run: showVideoChatFragment()  3");
                    videoChatViewOperation.showVideoChatFragment();
                }
                return;
            } else if (requsetId.optInt("fromWhere") == 3) {
                MessageStores.getInstance().showVideoView(242);
                return;
            }

            if (allMembers != null) {
                // current user first, then online members, then idle before busy
                Collections.sort(allMembers, new Comparator<UserInfoBean>() {
                    // Worked example: A current, B online and busy, C online and idle, D offline
                    // give the order A, C, B, D. A null element compares equal to anything.
                    @Override
                    public int compare(UserInfoBean o1, UserInfoBean o2) {
                        if (o1 == null || o2 == null) {
                            return 0;
                        }
                        // After the clear above, allMembers holds only VideoUserInfoBean entries
                        // built from the member array, so these casts match every element.
                        VideoUserInfoBean v1 = (VideoUserInfoBean) o1;
                        VideoUserInfoBean v2 = (VideoUserInfoBean) o2;

                        // Any positive isOnline counts as online, so 1 and 2 rank the same.
                        int o1Online = v1.isOnline > 0 ? 1 : 0;
                        boolean o1Busy = v1.isBusy;
                        boolean o1Cur = v1.isCur;

                        int o2Online = v2.isOnline > 0 ? 1 : 0;
                        boolean o2Busy = v2.isBusy;

                        if (o1Cur != v2.isCur) {
                            if (o1Cur) {
                                return -1;
                            } else {
                                return 1;
                            }
                        } else {
                            if (o1Online != o2Online) {
                                if (o1Online != 1) {
                                    return 1;
                                } else {
                                    return -1;
                                }
                            } else {
                                if (o1Busy != o2Busy) {
                                    if (o1Busy) {
                                        return 1;
                                    } else {
                                        return -1;
                                    }
                                }
                            }
                        }
                        return 0;
                    }
                });
            }


            // Reached only when fromWhere is not 1, 2 or 3. manager and allMuted from the reply
            // replace the room state before the view is told.
            if (chatInfo != null) {
                chatInfo.manager = jsonObject.optString("manager");
                chatInfo.isMuted = jsonObject.optBoolean("allMuted");
                if (videoChatViewOperation != null) {
                    // First argument is true when the reply names the current user as manager; the
                    // second is always true here.
                    videoChatViewOperation.giveMeManager(chatInfo.manager.equals(LoginKVUtil.getInstance().getCurrentUser().id), true);

                }
            }
            if (videoChatViewOperation != null) {
                LogUtils.i(TAG, "praseGetVideoInfoRes: refresh");
                Tlog.i("ccVideo", "VideoStoresNewrefershMemberList = ");
                // A copy: every read clears and refills allMembers, and the member picker's
                // list must not change under it.
                videoChatViewOperation.refershMemberList(new ArrayList<>(allMembers));
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorHandle(requsetId);
        }
        // Posted after the full path and after a caught exception, but not after the early returns
        // above.
        EventBus.getDefault().post(new SimpleEventMessage("UpdateVideoMemberList"));
    }

    /**
     * A missing or false "isCreated" reports failure; only a reply that is not JSON goes to
     * errorHandle, which ignores this type.
     */
    private void praseCreateNewVideoChat(String res, JSONObject requsetId) {
        Tlog.i("ccVideo", "VideoStoresNew " + "api/" + "createVideoChat" + " result = " + res);
        try {
            JSONObject jsonObject = new JSONObject(res);
            if (jsonObject.optBoolean("isCreated")) {
                if (videoChatViewOperation != null) {
                    videoChatViewOperation.createVideoChatRes(true);
                }
            } else {
                if (videoChatViewOperation != null) {
                    videoChatViewOperation.createVideoChatRes(false);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            errorHandle(requsetId);
        }
    }


    /**
     * Rebuilds allMembers from data.member when the boolean "type" is true. A false "type" goes to
     * errorHandle, which does nothing for GET_MEMBERS. Exceptions, such as a missing data object,
     * are only logged.
     */
    private void praseGetMemberRes(String result, JSONObject request) {
        Tlog.i("ccVideo", "VideoStoresNew " + "api/" + "praseGetMemberRes" + " result = " + result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            boolean type = jsonObject.optBoolean("type");
            if (type) {
                JSONArray members = jsonObject.optJSONObject("data").optJSONArray("member");
                int size = members.length();

                if (allMembers == null) {
                    allMembers = new ArrayList<>();
                } else {
                    allMembers.clear();
                }

                for (int i = 0; i < size; i++) {
                    JSONObject userInfoBean = members.optJSONObject(i);
                    // Entries here are plain UserInfoBean, unlike the VideoUserInfoBean entries of
                    // the chat-info reply; the comparator in praseGetVideoInfoRes only sees lists
                    // that reply has rebuilt.
                    UserInfoBean userInfo = new UserInfoBean(userInfoBean);
                    int isOnline = userInfoBean.optInt("isOnline");

                    allMembers.add(userInfo);
                }

                // The current user is appended at the end when the server list lacks them, matched
                // by equals.
                if (!allMembers.contains(LoginKVUtil.getInstance().getCurrentUser())) {
                    allMembers.add(LoginKVUtil.getInstance().getCurrentUser());
                }

                if (videoChatViewOperation != null) {
                    // Passes the live list, so later rebuilds change what the view holds.
                    videoChatViewOperation.showMemberList(allMembers);
                }
            } else {
                errorHandle(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only GET_VIDEO_CHAT_INFO has an effect: the view gets a null member list and its loading
     * indicator is dismissed. Every other type, listed or not, is ignored.
     */
    private void errorHandle(JSONObject requestId) {
        switch (requestId.optString("type")) {
            case GET_MEMBERS:
                break;
            case SEND_HEARTBEAT:
                Tlog.i("ccVideo", "VideoStoresNew send heart " + "api/videoAlive " + "fail-----");
                break;
            case CREATE_NEW_VIDEO:
                break;
            case GET_VIDEO_CHAT_INFO:
                if (videoChatViewOperation != null) {
                    videoChatViewOperation.refershMemberList(null);
                }
                if (videoChatViewOperation != null) {
                    videoChatViewOperation.dismissLoading();
                }
                break;
            case CLOSE_CHAT_WINDOW:
                break;
            case ASK_JOIN_CHAT:
                break;
        }
    }

    /**
     * Replacing the room does not clear the member lists or stop polling; those are reset through
     * release, clean and the cancel methods.
     */
    public void setChatInfo(ChatInfo chatInfo) {
        LogUtils.d(TAG, "setChatInfo is null: " + (chatInfo == null));
        this.chatInfo = chatInfo;
    }

    /**
     * Adds the callees to the call list without duplicates, then sends them a type 146 call
     * message that leaves out the current user.
     */
    public void sendCreateVideoMessage(ArrayList<UserInfoBean> acceptUserBeans) {
        Tlog.i("ccVideo", "VideoStoresNew " + "sendCreateVideoMessage");

        if (chatingMembers == null) {
            chatingMembers = new ArrayList<>();
        }

        for (UserInfoBean userInfoBean : acceptUserBeans) {
            if (!chatingMembers.contains(userInfoBean)) {
                chatingMembers.add(userInfoBean);
            }
        }

        sendCallMessage(acceptUserBeans);
    }

    /**
     * VIDEO_STATE_ALREADY_HANDLE goes only to the current user; every other type goes to all members. A null
     * allMembers throws inside the try, so nothing is sent. Unlisted types keep the default
     * content.
     */
    public void sendVideoStateMessage(int type) {
        try {
            ArrayList<UserInfoBean> acceptUserBeans = new ArrayList<>();
            if (chatInfo == null) {
                LogUtils.e(TAG, "chatInfo == null");
                return;
            }

            // Recipients are either the current user alone or a copy of every known member.
            if (type == VideoChatInfoBean.VIDEO_STATE_ALREADY_HANDLE) {
                acceptUserBeans.add(LoginKVUtil.getInstance().getCurrentUser());
            } else {
                acceptUserBeans.addAll(allMembers);
            }

            LogUtils.i(TAG, "sendVideoCancelCallingMessage: " + chatInfo.caller);

            // This text is kept for any type the switch does not list.
            String content = "已取消";
            switch (type) {
                case VideoChatInfoBean.VIDEO_STATE_ALREADY_HANDLE:
                    content = "已在其他设备接听";
                    break;
                case VideoChatInfoBean.VIDEO_STATE_REJECT:
                    content = "已拒绝";
                    break;
                case VideoChatInfoBean.VIDEO_STATE_CANCEL_CALLING:
                    content = "已取消";
                    break;
                case VideoChatInfoBean.VIDEO_STATE_DURATION:
                    // Uses the value last given to setDuration, formatted by
                    // TimeTransferUtils.msecToTime.
                    int duration = getInstance().getDuration();
                    content = "通话时长 " + TimeTransferUtils.msecToTime(duration);
                    break;
                case VideoChatInfoBean.VIDEO_STATE_NO_RESPONSE:
                    content = "对方无应答";
                    break;
            }

            MessageStores.getInstance().sendVideoMessage(chatInfo.groupId, chatInfo.mailId, content, acceptUserBeans, type, chatInfo.taskId, chatInfo.createTime, chatInfo.taskTitle, chatInfo.isVideo);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the busy reply with type 154.
     */
    public void sendRejectVideoMessage() {
        sendRejectVideoMessage(154);
    }

    /**
     * Sends one message to chatInfo.caller with the current user's name before a fixed text, as
     * type 154; chatInfo must be set.
     */
    public void sendRejectVideoMessage(int type) {
        Tlog.i("ccVideo", "VideoStoresNew " + "sendRejectVideoMessage");

        try {
            ArrayList<UserInfoBean> acceptUserBeans = new ArrayList<>();
            if (chatInfo == null) {
                LogUtils.e(TAG, "chatInfo == null");
                return;
            }
            acceptUserBeans.add(chatInfo.caller);

            LogUtils.i(TAG, "sendRejectVideoMessage: " + chatInfo.caller);

            String content = LoginKVUtil.getInstance().getCurrentUser().name + "正忙，请稍候再试";
            MessageStores.getInstance().sendVideoMessage(chatInfo.groupId, chatInfo.mailId, content, acceptUserBeans, 154, chatInfo.taskId, chatInfo.createTime, chatInfo.taskTitle, chatInfo.isVideo);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the given groupId, mailId and recipient, but takes task id, create time, title and the
     * video flag from chatInfo, so a room must still be set.
     */
    public void sendRejectAssignVideoMessage(String groupId, String mailId, UserInfoBean userInfoBean) {
        Tlog.i("ccVideo", "VideoStoresNew " + "sendRejectAssignVideoMessage");
        try {
            ArrayList<UserInfoBean> acceptUserBeans = new ArrayList<>();
            if (chatInfo == null) {
                LogUtils.e(TAG, "chatInfo == null");
                return;
            }
            acceptUserBeans.add(userInfoBean);

            LogUtils.i(TAG, "sendRejectVideoMessage: " + chatInfo.caller);

            String content = LoginKVUtil.getInstance().getCurrentUser().name + "正忙，请稍候再试";
            MessageStores.getInstance().sendVideoMessage(groupId, mailId, content, acceptUserBeans, 154, chatInfo.taskId, chatInfo.createTime, chatInfo.taskTitle, chatInfo.isVideo);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the handled notice with type 155.
     */
    public void sendVideoHandleMessage() {
        sendVideoHandleMessage(155);
    }

    /**
     * The only recipient is the current user, and type is passed through unchanged.
     */
    public void sendVideoHandleMessage(int type) {
        Tlog.i("ccVideo", "VideoStoresNew " + "sendVideoHandleMessage:" + type);
        try {
            if (chatInfo == null) {
                LogUtils.e(TAG, "VideoStoresNew sendVideoHandleMessage chatInfo==null");
                return;
            }
            ArrayList<UserInfoBean> acceptUserBeans = new ArrayList<>();
            acceptUserBeans.add(LoginKVUtil.getInstance().getCurrentUser());
            // get(0) is the current user added just above, so the index exists.
            String body = "VideoStoresNewsendVideoHandleMessage body:" + acceptUserBeans.size() + acceptUserBeans.get(0).toString();
            LogUtils.d(TAG, "body:" + acceptUserBeans.size() + acceptUserBeans.get(0).toString());
            Tlog.i("ccVideo", body);

            String content = "另一端已处理此通话";
            Tlog.i("ccVideo", "VideoStoresNew" + "sendVideoHandleMessage content = " + content);
            MessageStores.getInstance().sendVideoMessage(chatInfo.groupId, chatInfo.mailId, content, acceptUserBeans, type, chatInfo.taskId, chatInfo.createTime, chatInfo.taskTitle, chatInfo.isVideo);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Text comes from the meeting flag first, then video or voice. The current user is removed
     * from a copy of the recipients before the type 146 message is sent.
     */
    private void sendCallMessage(ArrayList<UserInfoBean> acceptUserBeans) {
        Tlog.i("ccVideo", "VideoStoresNew " + "sendCallMessage");
        try {
            ArrayList<UserInfoBean> acceptUserIds = new ArrayList<>();
            acceptUserIds.addAll(acceptUserBeans);

            String me = LoginKVUtil.getInstance().getCurrentUser().name;
            String content;
            if (getInstance().isMeeting()) {
                content = me + BaseApplication.getInstance().getString(R.string.video_invite_join_meeting);
            } else {
                if (getInstance().getVideoType()) {
                    content = me + BaseApplication.getInstance().getString(R.string.video_invite_join_video);
                } else {
                    content = me + BaseApplication.getInstance().getString(R.string.video_invite_join_voice);
                }
            }

            // ArrayList.remove(Object) drops only the first entry equal to the current user.
            acceptUserIds.remove(LoginKVUtil.getInstance().getCurrentUser());
            MessageStores.getInstance().sendVideoMessage(chatInfo.groupId, chatInfo.mailId, content, acceptUserIds, 146, chatInfo.taskId, chatInfo.createTime, chatInfo.taskTitle, chatInfo.isVideo);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike sendCallMessage, the current user is not removed from the recipients. It uses string
     * resources through PlayWorkApplication and message type 145.
     */
    public void sendInviteMessage(ArrayList<UserInfoBean> acceptUserBeans) {
        Tlog.i("ccVideo", "VideoStoresNew " + "sendInviteMessage");

        try {
            ArrayList<UserInfoBean> acceptUserIds = new ArrayList<>();
            acceptUserIds.addAll(acceptUserBeans);

            String me = LoginKVUtil.getInstance().getCurrentUser().name;
            String content;
            if (getInstance().isMeeting()) {
                content = me + PlayWorkApplication.getInstance().getString(R.string.video_meeting_invite);
            } else {
                if (getInstance().getVideoType()) {
                    content = me + PlayWorkApplication.getInstance().getString(R.string.video_video_invite);
                } else {
                    content = me + PlayWorkApplication.getInstance().getString(R.string.video_voice_invite);
                }
            }

            MessageStores.getInstance().sendVideoMessage(chatInfo.groupId, chatInfo.mailId, content, acceptUserIds, 145, chatInfo.taskId, chatInfo.createTime, chatInfo.taskTitle, chatInfo.isVideo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a fixed text as type 142 to everyone given except the current user.
     */
    public void sendChangeAudioMessage(ArrayList<UserInfoBean> acceptUserBeans) {
        Tlog.i("ccVideo", "VideoStoresNew " + "sendChangeAudioMessage");
        try {
            ArrayList<UserInfoBean> acceptUserIds = new ArrayList<>();
            acceptUserIds.addAll(acceptUserBeans);

            String content = "视频已切换到语音模式";
            acceptUserIds.remove(LoginKVUtil.getInstance().getCurrentUser());
            MessageStores.getInstance().sendVideoMessage(chatInfo.groupId, chatInfo.mailId, content, acceptUserIds, 142, chatInfo.taskId, chatInfo.createTime, chatInfo.taskTitle, chatInfo.isVideo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Case 97 picks one text, while 96 and every other value share a second one. The type itself
     * is sent as the message type, to everyone except the current user.
     */
    public void sendVideoTrunOffMicCameraMessage(ArrayList<UserInfoBean> acceptUserBeans, int type) {
        Tlog.i("ccVideo", "VideoStoresNew " + "sendChangeAudioMessage");
        try {
            ArrayList<UserInfoBean> acceptUserIds = new ArrayList<>();
            acceptUserIds.addAll(acceptUserBeans);

            String content;
            switch (type) {
                case 97:
                    content = "您已被管理员关闭摄像头";
                    break;
                case 96:
                    content = "您已被管理员关闭麦克风";
                    break;
                default:
                    content = "您已被管理员关闭麦克风";
                    break;
            }

            acceptUserIds.remove(LoginKVUtil.getInstance().getCurrentUser());
            MessageStores.getInstance().sendVideoMessage(chatInfo.groupId, chatInfo.mailId, content, acceptUserIds, type, chatInfo.taskId, chatInfo.createTime, chatInfo.taskTitle, chatInfo.isVideo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null list sends nothing. Otherwise the leave text follows the same meeting, video and
     * voice choice as the invite texts, and is sent as type 149 without the current user.
     */
    private void sendQuitVideoMessage(ArrayList<UserInfoBean> acceptUserBeans) {
        try {
            LogUtils.i(TAG, "sendQuitVideoMessage: ");
            if (acceptUserBeans == null) {
                return;
            }

            ArrayList<UserInfoBean> acceptUserIds = new ArrayList<>();
            acceptUserIds.addAll(acceptUserBeans);

            String me = LoginKVUtil.getInstance().getCurrentUser().name;
            String content;
            if (getInstance().isMeeting()) {
                content = me + PlayWorkApplication.getInstance().getString(R.string.video_meeting_leave);
            } else {
                if (getInstance().getVideoType()) {
                    content = me + PlayWorkApplication.getInstance().getString(R.string.video_video_leave);
                } else {
                    content = me + PlayWorkApplication.getInstance().getString(R.string.video_voice_leave);
                }
            }
            acceptUserIds.remove(LoginKVUtil.getInstance().getCurrentUser());

            MessageStores.getInstance().sendVideoMessage(chatInfo.groupId, chatInfo.mailId, content, acceptUserIds, 149, chatInfo.taskId, chatInfo.createTime, chatInfo.taskTitle, chatInfo.isVideo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Invitees are matched against the current user by id rather than by equals. isCreate goes
     * into the tag so praseAskJoinChat can pass it back to the view.
     */
    public void askJoinChat(ArrayList<UserInfoBean> mIsInviteUserList, boolean isCreate) {
        JSONObject param = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            for (UserInfoBean userInfoBean : mIsInviteUserList) {
                if (!userInfoBean.id.equals(LoginKVUtil.getInstance().getCurrentUser().id)) {
                    array.put(userInfoBean.toVideoJson());
                }
            }

            param.put("groupId", chatInfo.groupId);
            param.put("userId", LoginKVUtil.getInstance().getCurrentUser().id);
            // askedMembers is sent as the string form of the JSON array, not as a nested array.
            param.put("askedMembers", array.toString());
            param.put("isOpenMeeting", isMeeting());
            JSONObject requestId = createRequestId(ASK_JOIN_CHAT);
            requestId.put("isCreate", isCreate);
            Tlog.i("ccVideo", "VideoStoresNew " + "api/" + "askJoinChat" + " start-----");
            OkHttpClientManager.getInstance().newPost(AppConfig.getInstance().VIDEO_URL + "api/askJoinChat", param, httpCallBack, requestId.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs chatInfo and chatInfo.caller; the rejected id is the caller's. The reply only reaches
     * parseRejectCall.
     */
    public void rejectVideoCall() {
        try {
            JSONObject param = new JSONObject();
            param.put("groupId", chatInfo.groupId);
            param.put("userId", LoginKVUtil.getInstance().getCurrentUser().id);
            param.put("rejectId", chatInfo.caller.id);
            JSONObject requestId = createRequestId(REJECT_CALL);
            Tlog.i("ccVideo", "VideoStoresNew " + "api/" + REJECT_CALL + " start-----");
            OkHttpClientManager.getInstance().newPost(AppConfig.getInstance().VIDEO_URL + "api/rejectVideoCall", param, httpCallBack, requestId.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing parses the reply for this type; only the raw text of a successful reply is logged.
     */
    public void muteAll(boolean isMute) {
        JSONObject param = new JSONObject();
        try {
            param.put("groupId", chatInfo.groupId);
            param.put("userId", LoginKVUtil.getInstance().getCurrentUser().id);
            param.put("muteAll", isMute);
            JSONObject requestId = createRequestId(MUTE_ALL);
            Tlog.i("ccVideo", "VideoStoresNew " + "api/" + "muteAll" + " start-----");
            OkHttpClientManager.getInstance().newPost(AppConfig.getInstance().VIDEO_URL + "api/muteAll", param, httpCallBack, requestId.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * joinRoomSuccess or joinRoomFail is reported through parseJoinRoomRes.
     */
    public void joinRoom() {
        JSONObject param = new JSONObject();
        try {
            param.put("groupId", chatInfo.groupId);
            param.put("userId", LoginKVUtil.getInstance().getCurrentUser().id);
            JSONObject requestId = createRequestId(JOIN_ROOM);
            Tlog.i("ccVideo", "VideoStoresNew " + "api/" + JOIN_ROOM + " start-----");
            OkHttpClientManager.getInstance().newPost(AppConfig.getInstance().VIDEO_URL + "api/joinedRoom", param, httpCallBack, requestId.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Its reply is only logged, since MUTE_ONE has no branch in onResponse.
     */
    public void muteOne(String id, boolean isMute) {
        JSONObject param = new JSONObject();
        try {
            param.put("groupId", chatInfo.groupId);
            param.put("userId", LoginKVUtil.getInstance().getCurrentUser().id);
            param.put("muted", isMute);
            param.put("mutedUserId", id);

            JSONObject requestId = createRequestId(MUTE_ONE);
            OkHttpClientManager.getInstance().newPost(AppConfig.getInstance().VIDEO_URL + "api/muteOne", param, httpCallBack, requestId.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With isApply the request carries only apply true. Otherwise it names the new manager in
     * newM, with reject set to 0 when ignore is true and 1 when it is false. parseChangeManagerRes
     * stores the manager from the reply.
     */
    public void changeManager(String id, boolean isApply, boolean ignore) {
        JSONObject param = new JSONObject();
        try {
            param.put("groupId", chatInfo.groupId);
            param.put("userId", LoginKVUtil.getInstance().getCurrentUser().id);
            if (isApply) {
                param.put("apply", true);
            } else {
                param.put("newM", id);
                param.put("reject", ignore ? 0 : 1);
            }
            JSONObject requestId = createRequestId(CHANGE_MANAGER);
            Tlog.i("ccVideo", "VideoStoresNew " + "api/" + "changeManager" + " start-----");
            OkHttpClientManager.getInstance().newPost(AppConfig.getInstance().VIDEO_URL + "api/changeManager", param, httpCallBack, requestId.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void raiseHands(String id) {
        JSONObject param = new JSONObject();
        try {
            param.put("groupId", chatInfo.groupId);
            param.put("userId", LoginKVUtil.getInstance().getCurrentUser().id);
            // With an empty or null id the request carries only groupId and userId.
            if (!TextUtils.isEmpty(id)) {
                param.put("agreeUserId", id);
            }
            JSONObject requestId = createRequestId(RAISE_HANDS);
            Tlog.i("ccVideo", "VideoStoresNew " + "api/" + RAISE_HANDS + " start-----");
            OkHttpClientManager.getInstance().newPost(AppConfig.getInstance().VIDEO_URL + "api/raiseHands", param, httpCallBack, requestId.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the room URL. A preset chatInfo.url is returned once and then cleared, so the next
     * call builds from parts: VIDEO_SERVER_URL + groupId + "?userId=..&userName=..", plus
     * "&create=true&isMa=true" for the manager, then "&invitees=" and a JSON array. Values are
     * URL-encoded as UTF-8. chatingMembers must be set; any exception
     * returns "".
     */
    public String getVideoUrl() {
        try {
            LogUtils.i(TAG, "getVideoUrl: " + chatInfo.url);
            // A preset URL wins once; clearing it makes every later call build the URL from its
            // parts.
            if (!TextUtils.isEmpty(chatInfo.url)) {
                String url = chatInfo.url;
                chatInfo.url = null;
                return url;
            }
            StringBuilder url = new StringBuilder();
            url.append(AppConfig.getInstance().VIDEO_SERVER_URL);
            url.append(chatInfo.groupId).append("?");
            url.append("userId=").append(URLEncoder.encode(LoginKVUtil.getInstance().getCurrentUser().id, "UTF-8"));
            url.append("&userName=").append(URLEncoder.encode(String.valueOf(LoginKVUtil.getInstance().getCurrentUser().name), "UTF-8"));

            // Example: when chatInfo.manager equals the current user's id, the query gains
            // "&create=true&isMa=true".
            if (LoginKVUtil.getInstance().getCurrentUser().id.equals(chatInfo.manager)) {
                url.append("&create=true").append("&isMa=true");
            }

            url.append("&invitees=");
            JSONArray array = new JSONArray();

            if (inviteTime == null) {
                inviteTime = new ArrayMap<>();
            }
            // All invitees written in one build share this single timestamp.
            long inviteTimes = System.currentTimeMillis();
            // Invitees are compared with the current user by id. Each one written also gets its
            // invite time recorded, replacing any earlier time.
            for (UserInfoBean userInfoBean : chatingMembers) {
                if (!userInfoBean.id.equals(LoginKVUtil.getInstance().getCurrentUser().id)) {
                    array.put(userInfoBean.toVideoJson());
                    inviteTime.put(userInfoBean, inviteTimes);
                }
            }

            // The current user is appended last, so call list [me, b, c] yields the array [b, c,
            // me] before encoding.
            array.put(LoginKVUtil.getInstance().getCurrentUser().toVideoJson());
            url.append(URLEncoder.encode(array.toString(), "UTF-8"));
            LogUtils.i(TAG, "getVideoUrl: " + url.toString());
            return url.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Main-looper handler shared by both polling runnables and the chat-info reply, so all of them
     * run on one thread in posting order.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    /**
     * Polls getVideoChatInfo(0, null) every 5000 ms; fromWhere 0 takes the full path of sorting
     * and refreshing. Each startGetChatVideoInfo call starts another chain, and clean removes
     * every pending post of this runnable.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getVideoChatInfo(0, null);
            handler.postDelayed(this, 5000);
        }
    };


    public void stopGetMember() {
        handler.removeCallbacks(getMemberRunnable);
    }

    /**
     * With several id matches the last one wins, and with none nothing happens. allMembers must
     * not be null.
     */
    public void addNewMember(String userId) {
        UserInfoBean bean = null;
        for (UserInfoBean userInfoBean : allMembers) {
            if (userInfoBean.id.equals(userId)) {
                bean = userInfoBean;
            }
        }

        if (bean != null) {
            if (videoChatViewOperation != null) {
                videoChatViewOperation.addNewMemeber(bean);
            }

        }
    }

    /**
     * Builds recipients from JSON objects and drops the current user by equals. It returns when no
     * one is left, otherwise it sends the end text as type 151.
     */
    void sendAutoCloseMsg(JSONArray ids) {
        try {
            ArrayList<UserInfoBean> acceptUserBeans = new ArrayList<>();
            int len = ids.length();
            for (int i = 0; i < len; i++) {
                JSONObject object = ids.optJSONObject(i);
                acceptUserBeans.add(new UserInfoBean(object));
            }
            String content = PlayWorkApplication.getInstance().getString(R.string.video_com_end);
            acceptUserBeans.remove(LoginKVUtil.getInstance().getCurrentUser());
            if (acceptUserBeans.size() == 0) {
                return;
            }
            MessageStores.getInstance().sendVideoMessage(chatInfo.groupId, chatInfo.mailId, content, acceptUserBeans, 151, chatInfo.taskId, chatInfo.createTime, chatInfo.taskTitle, chatInfo.isVideo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A set chatInfo overrides the groupId argument. Only fromWhere 4 sends readyStatus true, and
     * fromWhere also rides in the tag so praseGetVideoInfoRes can branch on it.
     */
    public void getVideoChatInfo(int fromWhere, String groupId) {
        try {
            JSONObject param = new JSONObject();
            if (chatInfo != null) {
                param.put("groupId", chatInfo.groupId);
            } else {
                param.put("groupId", groupId);
            }
            param.put("userId", LoginKVUtil.getInstance().getCurrentUser().id);
            param.put("userName", LoginKVUtil.getInstance().getCurrentUser().name);
            param.put("avatar", LoginKVUtil.getInstance().getCurrentUser().avatar);
            param.put("uId", LoginKVUtil.getInstance().getCurrentUser().uid);

            if (fromWhere == 4) {
                param.put("readyStatus", true);
            } else {
                param.put("readyStatus", false);
            }
            JSONObject requestId = createRequestId(GET_VIDEO_CHAT_INFO);
            requestId.put("fromWhere", fromWhere);
            Tlog.i("getVideoChatInfo", "VideoStoresNew " + "api/" + "getVideoChatInfo" + " start-----");
            OkHttpClientManager.getInstance().newPost(AppConfig.getInstance().VIDEO_URL + "api/getVideoChatInfo", param, httpCallBack, requestId.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The heartbeat is cancelled right after the request is posted, whatever the reply; a
     * successful reply then quits the call through praseCloseWindow.
     */
    public void closeChatWindow() {
        JSONObject param = new JSONObject();
        try {
            param.put("groupId", chatInfo.groupId);
            param.put("userId", LoginKVUtil.getInstance().getCurrentUser().id);
            JSONObject requestId = createRequestId(CLOSE_CHAT_WINDOW);
            Tlog.i("ccVideo", "VideoStoresNew " + "api/" + CLOSE_CHAT_WINDOW + " start-----");
            OkHttpClientManager.getInstance().newPost(AppConfig.getInstance().VIDEO_URL + "api/closeChatWindow", param, httpCallBack, requestId.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        cancelSendHeartbeatRequest();
    }

    /**
     * Same order as closeChatWindow: post, cancel the heartbeat, and quit on a successful reply.
     */
    public void closeVideoChatRoom() {
        JSONObject param = new JSONObject();
        try {
            param.put("groupId", chatInfo.groupId);
            param.put("userId", LoginKVUtil.getInstance().getCurrentUser().id);
            JSONObject requestId = createRequestId(CLOSE_VIDEO_CHAT_ROOM);
            Tlog.i("ccVideo", "VideoStoresNew " + "api/" + CLOSE_VIDEO_CHAT_ROOM + " start-----");
            OkHttpClientManager.getInstance().newPost(AppConfig.getInstance().VIDEO_URL + "api/closeVideoChatRoom", param, httpCallBack, requestId.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        cancelSendHeartbeatRequest();
    }

    /**
     * Starts at CALL_PRE and returns to it through resetVideoStatus.
     */
    private CallStatus callStatus = CallStatus.CALL_PRE;

    public CallStatus getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(CallStatus callStatus) {
        this.callStatus = callStatus;
    }

    /**
     * Call length that feeds the VIDEO_STATE_DURATION text in sendVideoStateMessage; zeroed by
     * resetVideoStatus.
     */
    private int duration = 0;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * The first poll runs on the next main-looper turn, and each run schedules the next.
     */
    public void startGetChatVideoInfo() {
        handler.post(runnable);
    }

    /**
     * Without a room this reports false, so the user cannot speak.
     */
    public boolean isCanSpeak() {
        if (chatInfo != null) {
            return !chatInfo.isMuted;
        } else {
            return false;
        }
    }

    /**
     * Returns "" only when there is no room; a room whose manager was never set returns null.
     */
    public String getManager() {
        if (chatInfo != null) {
            return chatInfo.manager;
        } else {
            return "";
        }
    }

    /**
     * False when there is no room, no manager, or a manager id that differs from the current
     * user's.
     */
    public boolean isCurrentUserManager() {
        if (chatInfo != null) {
            return chatInfo.manager == null ? false : chatInfo.manager.equals(LoginKVUtil.getInstance().getCurrentUser().id) ? true : false;
        } else {
            return false;
        }
    }

    /**
     * A null id or null chatInfo throws inside the try and yields false.
     */
    public boolean isRoomManager(String id) {
        try {
            if (id.equals(chatInfo.manager)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    /**
     * Stops the heartbeat itself when there is no logged-in user or no room, so no request goes
     * out with missing ids.
     */
    private void sendHeartbeatRequest() {
        try {
            if (LoginKVUtil.getInstance().getCurrentUser() == null || chatInfo == null) {
                cancelSendHeartbeatRequest();
                return;
            }
            JSONObject param = new JSONObject();
            param.put("userId", LoginKVUtil.getInstance().getCurrentUser().id);
            param.put("groupId", chatInfo.groupId);

            JSONObject requestId = createRequestId(SEND_HEARTBEAT);
            Tlog.i("ccVideo", "VideoStoresNew" + " send heart " + "api/videoAlive " + "start-----");
            OkHttpClientManager.getInstance().newPost(AppConfig.getInstance().VIDEO_URL + "api/videoAlive", param, httpCallBack, requestId.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disposing stops further ticks, and a second dispose of the same subscription has no effect.
     * The device maps are cleared here as well.
     */
    public void cancelSendHeartbeatRequest() {
        if (disposable != null) {
            disposable.dispose();
        }
        voiceMap.clear();
        cameraMap.clear();
    }

    /**
     * Cancelling first keeps a single subscription alive. interval(0, 10, SECONDS) fires at once
     * and then every 10 s, and observeOn delivers each tick on the main thread.
     */
    public void startSendHeartbeatRequest() {
        cancelSendHeartbeatRequest();
        disposable = Observable.interval(0, 10, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                sendHeartbeatRequest();
            }
        });
    }

    /**
     * Empties allMembers and meetingMembers in place; chatInfo, selectMembers, chatingMembers and
     * running timers are left as they are.
     */
    public void release() {
        if (null != allMembers) {
            allMembers.clear();
        }

        if (null != meetingMembers) {
            meetingMembers.clear();
        }
    }

    /**
     * Puts duration and call status back to their starting values; lists and chatInfo stay
     * unchanged.
     */
    public void resetVideoStatus() {
        duration = 0;
        callStatus = CallStatus.CALL_PRE;
    }
}

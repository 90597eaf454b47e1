/*
 * Singleton store for contact features. It fetches recent contacts, department members and name
 * search results, creates single or group chats, and builds requests that add a user by phone or
 * send a business card. Most results reach the UI as update events on the shared dispatcher, keyed
 * by the int constants below. Two methods return the raw Observable instead, and one createNewChat
 * overload reports through a listener. Several requests dereference the current user from
 * LoginKVUtil, so they need a logged-in user.
 */
package com.caldanor.playwork.contact;

import android.text.TextUtils;

import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.http.OkHttpManager;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.util.encryptUtil.EncryptUtil;
import com.caldanor.playwork.actions.StoreAction;
import com.caldanor.playwork.dispatcher.Dispatcher;
import com.caldanor.playwork.model.message.ChatWindowInfoBean;
import com.caldanor.playwork.model.message.MsgForwardBean;
import com.caldanor.playwork.model.message.VChatBean;
import com.caldanor.playwork.model.source.remote.DepartmentRemoteDataSource;
import com.caldanor.playwork.model.source.remote.UserRemoteDataSource;
import com.caldanor.playwork.model.timeline.TaskBean;
import com.caldanor.playwork.stores.Stores;
import com.caldanor.playwork.stores.message.GroupStoresNew;
import com.caldanor.playwork.stores.message.MessageStores;
import com.caldanor.playwork.utils.ChatCreateUtils;
import com.caldanor.playwork.utils.OkHttpClientManager;
import com.caldanor.playwork.utils.OkHttpClientManagerNew;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 介绍：联系人 model
 */
public class ContactStores extends Stores {

    private static final String TAG = "ContactStores";
    /**
     * Created lazily on the first getInstance call and then reused.
     */
    private static ContactStores instance;

    /**
     * Event codes passed to dispatchUpdateUIEvent so UI listeners can tell results apart; each
     * method below states which code it sends.
     */
    public static final int GET_RECENT_CONTACTS = 1801;
    public static final int SEARCH_DEPT_PERSON_BY_PUB = 1802;
    public static final int SEARCH_PERSON_BY_NAME_BY_PUB = 1803;
    public static final int SEARCH_LOCAL_GROUP = 1804;
    /**
     * Carries two values: (chat, window info) on success, (null, server message) when the server
     * reports failure, and (null, null) for any other failure.
     */
    public static final int CREATE_NEW_CHAT = 1805;
    public static final int SAVE_CONTACT_GROUP = 1806;
    public static final int SET_VCHAT_MEMBER = 1807;
    public static final int SAVE_CONTACT_GROUP_TASK = 1808; //保存群聊任务
    public static final int SEARCH_SINGLE_PERSON_BY_NAME_BY_PUB = 1809; //请求人员单聊列表
    public static final int CLOSE_CHAT_AFTER_CREATE_CHAT = 1810;  //创建单聊后关闭聊天界面

    /**
     * True while the listener-less createNewChat has a request in flight. A second call during
     * that time returns at once without sending anything.
     */
    private boolean isCreatingChat = false;

    public static ContactStores getInstance() {
        if (instance == null) {
            instance = new ContactStores();
        }
        return instance;
    }

    private ContactStores() {
        // Results dispatched by this store go through the shared dispatcher.
        super(Dispatcher.getInstance());
    }

    /**
     * Only action type 538 is handled: its first data item is forwarded to the UI as
     * SEARCH_LOCAL_GROUP. Every other action type is ignored.
     */
    public void onEvent(StoreAction action) {
        switch (action.getActionType()) {
            case 538:
                dispatcher.dispatchUpdateUIEvent(SEARCH_LOCAL_GROUP, action.getActiontData().get(0));
                break;
        }
    }

    /**
     * Asks for up to 1000 recent chats of the current user and publishes the distinct members plus
     * the group chats as GET_RECENT_CONTACTS. Nothing is dispatched on a network failure, a
     * non-success status, a false type flag or bad JSON, so listeners get no reply in those cases.
     */
    public void getRecentContacts() {
        String userId = LoginKVUtil.getInstance().getCurrentUser().id;
        try {
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("userId", userId);
            jsonParam.put("isPhone", true);
            jsonParam.put("pageSize", 1000);
            OkHttpClientManager.getInstance().newGetAsyn(AppConfig.getInstance().HTTP_SERVER_IP + "getRecentContacts", new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtils.d(TAG, "getRecentContacts onFailure: ");
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseStr = response.body().string();
                        LogUtils.d(TAG, "getRecentContacts onResponse: " + responseStr);
                        try {
                            JSONObject jsonObject = new JSONObject(responseStr);
                            // The boolean field type is this API's success flag; optBoolean reads
                            // a missing field as false.
                            boolean success = jsonObject.optBoolean("type");
                            if (success) {
                                // A LinkedHashSet drops members repeated across chats but keeps
                                // first-seen order. For example, chats with members [A,B] and
                                // [B,C] give [A,B,C]. Deduplication depends on the equals and
                                // hashCode of the member elements.
                                HashSet recentUserSet = new LinkedHashSet<>();
                                List<VChatBean> recentGroupList = new ArrayList<>();
                                JSONArray contactList = jsonObject.optJSONArray("data");
                                for (int i = 0; i < contactList.length(); i++) {
                                    JSONObject personJson = contactList.optJSONObject(i);
                                    String taskId = personJson.optString("taskId");
                                    VChatBean chatBean = new VChatBean(personJson, null);
                                    // Members are gathered from every chat, whether single, group
                                    // or task-based, before the group filter below.
                                    recentUserSet.addAll(chatBean.memberList);
                                    //只显示非基于任务的群聊
                                    if (TextUtils.isEmpty(taskId) && chatBean.isGroup == 1) {
                                        recentGroupList.add(chatBean);
                                    }
                                }
                                // Listeners receive (member list, group list) in that order.
                                dispatcher.dispatchUpdateUIEvent(GET_RECENT_CONTACTS, new ArrayList<>(recentUserSet), recentGroupList);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        response.close();
                    }
                }
            }, jsonParam, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 搜索本机构人员
     */
    public void searchDeptPersonByPub() {
        UserInfoBean userInfoBean = LoginKVUtil.getInstance().getCurrentUser();
        // Loads the users of the current user's subDepartmentId and replies with
        // SEARCH_DEPT_PERSON_BY_PUB. The reply is the parsed user list on code "0000", or an empty
        // list on any other code or a stream error.
        DepartmentRemoteDataSource.getInstance().getChildrenUser(userInfoBean.subDepartmentId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   JSONObject object = new JSONObject(s);
                                   if ("0000".equals(object.optString("code"))) {
                                       JSONObject data = object.optJSONObject("data");
                                       JSONArray array = data.optJSONArray("userList");
                                       ArrayList<UserInfoBean> resultList = new ArrayList<>();
                                       for (int i = 0; i < array.length(); i++) {
                                           // getJSONObject throws on a non-object entry. RxJava 2
                                           // routes an exception from the success consumer to the
                                           // error consumer, which replies with an empty list.
                                           resultList.add(new UserInfoBean(array.getJSONObject(i)));
                                       }
                                       dispatcher.dispatchUpdateUIEvent(SEARCH_DEPT_PERSON_BY_PUB, resultList);
                                   } else {
                                       dispatcher.dispatchUpdateUIEvent(SEARCH_DEPT_PERSON_BY_PUB, new ArrayList<>());
                                   }
                               }
                           }

                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                dispatcher.dispatchUpdateUIEvent(SEARCH_DEPT_PERSON_BY_PUB, new ArrayList<>());
                            }
                        });
    }

    /**
     * 按名字搜索用户
     */
    public void searchPersonByNameByPub(String keyWord, String departmentId) {
        // Searches users by keyword within the given department, with the fixed argument "30". The
        // reply has the same shape as the department search but uses SEARCH_PERSON_BY_NAME_BY_PUB:
        // parsed users on code "0000", and an empty list otherwise or on error.
        UserRemoteDataSource.getInstance().searchUser(departmentId, keyWord, "30")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        LogUtils.jasonDebug("response=" + s);
                        JSONObject object = new JSONObject(s);
                        if ("0000".equals(object.optString("code"))) {
                            JSONObject data = object.optJSONObject("data");
                            JSONArray array = data.optJSONArray("userList");
                            ArrayList<UserInfoBean> resultList = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                // optJSONObject yields null for a non-object entry, and that null
                                // is passed straight to the UserInfoBean constructor.
                                resultList.add(new UserInfoBean(array.optJSONObject(i)));
                            }
                            dispatcher.dispatchUpdateUIEvent(SEARCH_PERSON_BY_NAME_BY_PUB, resultList);
                        } else {
                            dispatcher.dispatchUpdateUIEvent(SEARCH_PERSON_BY_NAME_BY_PUB, new ArrayList<>());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dispatcher.dispatchUpdateUIEvent(SEARCH_PERSON_BY_NAME_BY_PUB, new ArrayList<>());
                    }
                });
    }

    /**
     * 按名字搜索群
     */
    public void searchLocalGroup(String keyword) {
        // Only hands the keyword to the dispatcher as database action 537; this method sends no UI
        // event itself. In this class, SEARCH_LOCAL_GROUP is sent only from onEvent for action
        // 538.
        dispatcher.dispatchDataBaseAction(537, keyword);
    }

    /**
     * 新建单聊，群聊
     */
    public void createNewChat(ArrayList<UserInfoBean> userInfoBeanList, String subject) {
        // A call made while an earlier one is pending is dropped, and no event is sent for it.
        if (isCreatingChat) {
            LogUtils.sunDebug("isCreatingChat... forbid duplicate");
            return;
        }
        // Set before any work, so every exit must clear it: onFailure, onResponse and the JSON
        // catch each reset it.
        isCreatingChat = true;

        try {
            JSONObject creator = LoginKVUtil.getInstance().getCurrentUser().getUserJson();
            // More than one selected user makes a group chat, and exactly one makes a single chat.
            // For example, 3 selected users give isGroup 1 and 1 user gives 0.
            int isGroup = userInfoBeanList.size() > 1 ? 1 : 0;
            String userId = LoginKVUtil.getInstance().getCurrentUser().id;
            //组装成人员Id数组
            StringBuilder builder = new StringBuilder();
            // The current user is skipped. For example, selecting u1, me and u2 builds "u1,u2,"
            // and the trailing comma is trimmed below.
            for (UserInfoBean userInfoBean : userInfoBeanList) {
                if (!userInfoBean.id.equals(userId)) {
                    builder.append(userInfoBean.id);
                    builder.append(",");
                }
            }
            // The guard keeps deleteCharAt off an empty builder when only the current user was
            // chosen; members is then sent as an empty string.
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("creator", creator);
            jsonParam.put("isGroup", isGroup);
            // The marker value is_from_profile is sent as an empty subject. It is later recorded
            // on the new chat as isFromProfile.
            jsonParam.put("subject", TextUtils.equals(subject, "is_from_profile") ? "" : subject);
            jsonParam.put("members", builder.toString());

            OkHttpClientManager.getInstance().newPost(AppConfig.getInstance().HTTP_SERVER_IP + "createNewChat", jsonParam, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtils.d(TAG, "createNewChat onFailure: ");
                    e.printStackTrace();
                    isCreatingChat = false;
                    dispatcher.dispatchUpdateUIEvent(CREATE_NEW_CHAT, null, null);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The flag is cleared before the body is read, so a thrown exception or an
                    // early return cannot leave it set.
                    isCreatingChat = false;
                    if (response.isSuccessful()) {
                        String responseStr = response.body().string();
                        LogUtils.d(TAG, "createNewChat onResponse: " + responseStr);
                        try {
                            JSONObject rootObject = new JSONObject(responseStr);
                            boolean result = rootObject.optBoolean("type");
                            if (result) {
                                JSONObject data = rootObject.optJSONObject("data");
                                String groupId = data.optString("groupId");
                                // A success reply without a groupId falls through to the generic
                                // (null, null) event at the end.
                                if (!TextUtils.isEmpty(groupId)) {
                                    ChatWindowInfoBean bean = new ChatWindowInfoBean(data);
                                    bean.type = 2;
                                    VChatBean vChatBean = MessageStores.getInstance().createNewChat(bean);
                                    vChatBean.isFromProfile = TextUtils.equals(subject, "is_from_profile");
                                    // The members are stored through GroupStoresNew before the UI
                                    // event is dispatched.
                                    GroupStoresNew.getInstance().saveContactGroup(null, bean, userInfoBeanList, false);
                                    dispatcher.dispatchUpdateUIEvent(CREATE_NEW_CHAT, vChatBean, bean);
                                    // Returning skips the generic failure event below.
                                    return;
                                }
                            } else {
                                // When the type flag is false, the server's message is passed as
                                // the second value.
                                String message = rootObject.optString("message");
                                dispatcher.dispatchUpdateUIEvent(CREATE_NEW_CHAT, null, message);
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        response.close();
                    }
                    // Reached for HTTP errors, JSON errors and a success reply without a groupId.
                    dispatcher.dispatchUpdateUIEvent(CREATE_NEW_CHAT, null, null);
                }
            }, null);
        } catch (JSONException e) {
            // Building the request body failed before anything was sent, so the guard is cleared
            // here.
            isCreatingChat = false;
            e.printStackTrace();
            dispatcher.dispatchUpdateUIEvent(CREATE_NEW_CHAT, null, null);
        }
    }

    /**
     * 新建单聊，群聊, 结果通过监听回调
     */
    public void createNewChat(ArrayList<UserInfoBean> userInfoBeanList, String subject, ChatCreateUtils.OnChatCreateListener onChatCreateListener) {
        // Sends the same request as the first overload, plus isPhone=true, through the reactive
        // client with a Body-Sum signature header. The answer comes on the main thread through the
        // listener instead of dispatcher events. This overload has no in-flight guard, so each
        // call sends its own request.
        try {
            JSONObject creator = LoginKVUtil.getInstance().getCurrentUser().getUserJson();
            int isGroup = userInfoBeanList.size() > 1 ? 1 : 0;
            String userId = LoginKVUtil.getInstance().getCurrentUser().id;
            //组装成人员Id数组
            StringBuilder builder = new StringBuilder();
            for (UserInfoBean userInfoBean : userInfoBeanList) {
                if (!userInfoBean.id.equals(userId)) {
                    builder.append(userInfoBean.id);
                    builder.append(",");
                }
            }
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("creator", creator);
            jsonParam.put("isGroup", isGroup);
            jsonParam.put("subject", TextUtils.equals(subject, "is_from_profile") ? "" : subject);
            jsonParam.put("members", builder.toString());
            jsonParam.put("isPhone", true);

            OkHttpManager.postJson()
                    .json(jsonParam)
                    .url(AppConfig.getInstance().HTTP_SERVER_IP + "createNewChat")
                    .addHeader("Body-Sum", OkHttpClientManagerNew.getInstance().getParamSignature(jsonParam.toString()))
                    .build()
                    .execute()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            JSONObject rootObject = new JSONObject(s);
                            boolean result = rootObject.optBoolean("type");
                            if (result) {
                                JSONObject data = rootObject.optJSONObject("data");
                                String groupId = data.optString("groupId");
                                if (!TextUtils.isEmpty(groupId)) {
                                    ChatWindowInfoBean bean = new ChatWindowInfoBean(data);
                                    bean.type = 2;
                                    VChatBean vChatBean = MessageStores.getInstance().createNewChat(bean);
                                    vChatBean.isFromProfile = TextUtils.equals(subject, "is_from_profile");
                                    GroupStoresNew.getInstance().saveContactGroup(null, bean, userInfoBeanList, false);
                                    // The listener may be null, in which case the result is
                                    // dropped.
                                    if (onChatCreateListener != null) {
                                        onChatCreateListener.onChatCreateSuccess(vChatBean);
                                    }
                                    return;
                                }
                            }
                            // Reached for a false type flag and for a success reply without a
                            // groupId. Both report the server message, which optString turns into
                            // an empty string when it is absent.
                            String errorMessage = rootObject.optString("message");
                            if (onChatCreateListener != null) {
                                onChatCreateListener.onChatCreateFail(errorMessage);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (onChatCreateListener != null) {
                                // Stream errors report an empty message. Under RxJava 2 these
                                // include exceptions thrown while parsing in the success consumer.
                                onChatCreateListener.onChatCreateFail("");
                            }
                        }
                    });

        } catch (JSONException e) {
            e.printStackTrace();
            // JSON building failed before sending, and this is reported with an empty message.
            if (onChatCreateListener != null) {
                onChatCreateListener.onChatCreateFail("");
            }
        }
    }

    /**
     * 将通讯录中选择的人员分发给群聊及群聊任务的视图更新
     */
    public void saveContactGroup(TaskBean taskBean, ChatWindowInfoBean bean, ArrayList<UserInfoBean> userInfoBeanArrayList) {
        // Copies the selection into two separate lists so the group and group-task listeners each
        // get their own list. The lists are separate, but the UserInfoBean elements inside them
        // are shared.
        try {
            ArrayList<UserInfoBean> viewData1 = new ArrayList<>();
            ArrayList<UserInfoBean> viewData2 = new ArrayList<>();
            // A null selection throws here and is swallowed by the catch, so neither event is
            // sent.
            viewData1.addAll(userInfoBeanArrayList);
            viewData2.addAll(userInfoBeanArrayList);
            dispatcher.dispatchUpdateUIEvent(SAVE_CONTACT_GROUP, viewData1);
            dispatcher.dispatchUpdateUIEvent(SAVE_CONTACT_GROUP_TASK, viewData2);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过手机号加入到沃业务组织
     */
    public Observable<String> addUserToTeam(String phoneNum) {
        // Returns the response Observable unchanged; the caller picks threads and handles errors.
        return OkHttpManager.postForm()
                .url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/user/addUserToTeam")
                .addParam("user_id", phoneNum)
                .build()
                .execute();
    }

    /**
     * 发送名片
     *
     * @param forwardBean 需要转发的名片信息
     * @param message     留言
     */
    public Observable<String> sendBusinessCard(MsgForwardBean forwardBean, String message) {
        // A JSONException is only logged, so the request is still built with whatever fields were
        // put before the failure.
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("userId", LoginKVUtil.getInstance().getCurrentUser().id);
            jsonParam.put("isPhone", true);
            jsonParam.put("cardOwnerId", forwardBean.cardOwner.id);
            jsonParam.put("toUserIds", forwardBean.getToUserIds());
            jsonParam.put("toGroupIds", forwardBean.groupId);
            // A blank message is left out; a non-blank one is encrypted with
            // EncryptUtil.encrypt2aes before it is put.
            if (!StringUtils.isBlank(message)) {
                jsonParam.put("message", EncryptUtil.encrypt2aes(message));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The Body-Sum header is made by this class's own getParamSignature over the same JSON
        // text that is sent.
        return OkHttpManager.postJson()
                .url(AppConfig.getInstance().HTTP_SERVER_IP + "sendBusinessCard")
                .addHeader("Body-Sum", getParamSignature(jsonParam.toString()))
                .json(jsonParam)
                .build()
                .execute();
    }

    /**
     * 请求体签名：参数 + 本机唯一标识 + 固定串 + 当前用户id 的md5
     */
    private String getParamSignature(String paramStr) {
        // The signature string is the body text, then the client id stored under the preference
        // key unqiue_id, then the fixed string, then the current user id, hashed with MD5. For
        // example, body {"a":1}, client id c1 and user u9 hash {"a":1}c1 followed by the fixed
        // string and u9. Any change to the JSON text changes the hash.
        String clientId = SpHelper.getInstance().readStringPreference("unqiue_id");
        String signatureStr = paramStr + clientId + "_!@#$%^_";

        // Needs a logged-in user; the id is appended last.
        String id = LoginKVUtil.getInstance().getCurrentUser().id;
        signatureStr = signatureStr + id;
        return EncryptUtil.md5(signatureStr);
    }
}

/*
 * Bridges web-page requests to the chat features, with the kind of request fixed by the type
 * string given to the constructor. execute finds the host activity and registers for EventBus
 * events. It then either opens a chat (by group id, or by task id through a window-info lookup),
 * creates a group chat, fetches the hidden task chats for the current app, or asks for the unread
 * count. Each server call builds its parameters and signs them into a Body-Sum header with
 * getParamSignature. It shows a shared progress dialog and answers the page through the stored
 * callback on the main thread. onPageDestroy undoes the EventBus registration and resets the
 * current-app id.
 */
package com.caldanor.icity.web.plugin.chat;

import android.app.Activity;
import android.os.Build;
import android.webkit.ValueCallback;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.jsbridge.CallBackFunction;
import com.caldanor.icity.base.jsbridge.IBridgeWebViewContainer;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.playwork.view.common.progressbar.CommonDialog;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.http.OkHttpManager;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.util.encryptUtil.EncryptUtil;
import com.caldanor.icity.web.AbstractBridgeWebView;
import com.caldanor.icity.web.plugin.PluginImpl;
import com.caldanor.icity.web.plugin.PluginResultUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ccwork打开及新建聊天
 */
public class ChatServicePlugin extends PluginImpl {

    /**
     * Set once by the constructor and compared against the four request names in execute; any
     * other value does nothing beyond the EventBus registration.
     */
    private String type = "";
    private Activity activity;
    private CallBackFunction callBackFunction;
    /**
     * Shared by every request of this plugin; showProgressDialog and hideProgressDialog keep it
     * null whenever no dialog is showing.
     */
    private DialogFragment progressDialog;
    /**
     * Only ever holds the empty string in this class, and callback does nothing while it is blank.
     */
    private String onprogress = "";
    /**
     * Null until setWebView is called; both callback and the unread-count handler skip their work
     * while it is null.
     */
    private AbstractBridgeWebView mWebView;

    public ChatServicePlugin(String type) {
        this.type = type;
    }

    @Override
    public void execute(IBridgeWebViewContainer bridgeWebViewContainer, String arg, CallBackFunction callBackFunction, IcityBean bean) {
        super.execute(bridgeWebViewContainer, arg, callBackFunction, bean);
        if (bridgeWebViewContainer instanceof FragmentActivity) {
            activity = (FragmentActivity) bridgeWebViewContainer;
        } else if (bridgeWebViewContainer instanceof Fragment) {
            activity = ((Fragment) bridgeWebViewContainer).requireActivity();
        }
        this.callBackFunction = callBackFunction;
        // Registration is what lets onReceiveSimpleEventMessage receive unread-count events;
        // onPageDestroy undoes it.
        EventBus.getDefault().register(this);
        JSONObject object = JSONUtils.getJSONObject(arg, "data", new JSONObject());
        if (type.equals("ccworkOpenChat")) {
            String chatType = JSONUtils.getString(object, "type", "");
            // Any chat type other than "task", including a missing one, opens the chat by group
            // id.
            if (chatType.equals("chat")) {
                getChatGroupInfo(JSONUtils.getString(object, "groupId", ""));
            } else if (chatType.equals("task")) {
                getTaskGroupInfo(JSONUtils.getString(object, "groupId", ""));
            } else {
                getChatGroupInfo(JSONUtils.getString(object, "groupId", ""));
            }
        } else if (type.equals("ccworkCreateChat")) {
            String title = JSONUtils.getString(object, "title", "");
            JSONArray members = JSONUtils.getJSONArray(object, "members", new JSONArray());
            createChat(title, members);
        } else if (type.equals("ccworkGetAppChatList")) {
            // bean is dereferenced here, so this request needs a non-null IcityBean.
            getUnShowMessageList(bean.id);
        } else if (type.equals("ccworkUnreadMsgCountTransport")) {
            // Records which app is asking before the request event is posted; onPageDestroy resets
            // it to -1.
            BaseApplication.getInstance().setCurrentAppId(bean.id);
            EventBus.getDefault().post(new SimpleEventMessage("get_msg_unread_count"));
        }
    }

    /**
     * Delivered on the main thread because the handler may touch the web view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSimpleEventMessage(SimpleEventMessage simpleEvent) {
        String action = simpleEvent.getAction();
        switch (action) {
            case "send_msg_count_unread_count":
                if (mWebView != null) {
                    // The payload is cast to JSONObject, so a send_msg_count_unread_count event
                    // must carry one; it is forwarded as text only when a web view has been set.
                    mWebView.sendData2Web(((JSONObject) simpleEvent.getMessageObj()).toString());
                }
                break;
            default:
                break;
        }
    }


    private void getUnShowMessageList(int appId) {
        JSONObject obj = new JSONObject();
        String userId = LoginKVUtil.getInstance().getCurrentUser().id;
        try {
            obj.put("appId", appId);
            obj.put("userId", userId);
            obj.put("isPhone", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String URL = AppConfig.getInstance().HTTP_SERVER_IP + "getHideTaskChatGroup";
        // The same query string is appended to the URL and signed, so the Body-Sum header covers
        // exactly the parameters the server receives.
        String paramsStr = buildGetRequestUrl(obj);
        String url = URL + "?" + paramsStr;
        showProgressDialog();
        OkHttpManager.get().url(url).addHeader("Body-Sum", getParamSignature(paramsStr)).build().execute().
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                hideProgressDialog();
                JSONObject json = new JSONObject(s);
                String code = json.optString("code");
                LogUtils.YfcDebug("结果：" + s);
                // On code "0000" each entry is cut down to subject, taskId and updateTime and the
                // list becomes the success payload; a missing field makes getString throw, and
                // RxJava then routes that to the error consumer.
                if (code.equals("0000")) {
                    JSONArray returnData = new JSONArray();
                    JSONArray data = JSONUtils.getJSONArray(json, "data", new JSONArray());
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject hideObj = data.getJSONObject(i);
                        JSONObject result = new JSONObject();
                        result.put("subject", hideObj.getString("subject"));
                        result.put("taskId", hideObj.getString("taskId"));
                        result.put("updateTime", hideObj.getString("updateTime"));
                        returnData.put(result);
                    }
                    callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", returnData).toString());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Network and parse failures are reported with the throwable's message as the
                // failure text.
                hideProgressDialog();
                callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, throwable.getMessage(), "").toString());
            }
        });
    }

    private void callback(JSONObject jso) {
        if (!StringUtils.isBlank(onprogress)) {
            if (mWebView != null) {
                // Builds a call into the page's window.continuousCalllback map, keyed by
                // onprogress, with the JSON object as its argument.
                final String jsStr = "javascript:window.continuousCalllback['" + onprogress + "'](" + jso + ")";
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // evaluateJavascript is used above KITKAT; older versions run the script
                        // by loading it as a javascript: URL.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                            mWebView.evaluateJavascript(jsStr, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {

                                }
                            });
                        } else {
                            mWebView.loadUrl(jsStr);
                        }
                    }
                });
            }

        }
    }

    public void setWebView(AbstractBridgeWebView abstractBridgeWebView) {
        this.mWebView = abstractBridgeWebView;
    }

    /**
     * 获取 聊天组信息
     * @param groupId
     */
    private void getChatGroupInfo(String groupId) {
        JSONObject obj = new JSONObject();
        String userId = LoginKVUtil.getInstance().getCurrentUser().id;
        try {
            obj.put("groupId", groupId);
            obj.put("userId", userId);
            obj.put("isPhone", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The lookup only checks the group; on success the chat screen opens with the same group
        // id that was passed in.
        String URL = AppConfig.getInstance().HTTP_SERVER_IP + "initChatWindowInfo";
        String paramsStr = buildGetRequestUrl(obj);
        String url = URL + "?" + paramsStr;
        showProgressDialog();
        OkHttpManager.get().url(url).addHeader("Body-Sum", getParamSignature(paramsStr)).build().execute().
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        hideProgressDialog();
                        JSONObject json = new JSONObject(s);
                        String code = json.optString("code");
                        // Any code other than "0000" reports the server's message, or the default
                        // failure text when that message is blank.
                        if ("0000".equals(code)) {
                            openChatByGroupId(groupId);
                        } else {
                            String message = json.optString("message");
                            openChatGroupByWindowInfoFail(message);
                        }                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressDialog();
                        openChatGroupByWindowInfoFail("");
                    }
                });
    }

    /**
     * 创建 任务相关 聊天组, 并获取 聊天组信息
     * @param taskId 对应的任务id
     */
    private void getTaskGroupInfo(String taskId) {
        JSONObject obj = new JSONObject();
        String userId = LoginKVUtil.getInstance().getCurrentUser().id;
        try {
            obj.put("taskId", taskId);
            obj.put("userId", LoginKVUtil.getInstance().getCurrentUser().id);
            obj.put("type", 10);
            obj.put("ClientId", "refreshWindow");
            obj.put("isPhone", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String URL = AppConfig.getInstance().HTTP_SERVER_IP + "getChatWindowInfo";
        String paramsStr = buildGetRequestUrl(obj);
        String url = URL + "?" + paramsStr;
        showProgressDialog();
        OkHttpManager.get().url(url).addHeader("Body-Sum", getParamSignature(paramsStr)).build().execute().
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                hideProgressDialog();
                JSONObject json = new JSONObject(s);
                String code = json.optString("code");
                // Success here is decided by the boolean "type" field of the response rather than
                // by code; a false or missing value fails with the server's message.
                if (!json.optBoolean("type")) {
                    openChatGroupByWindowInfoFail(json.optString("message"));
                    return;
                }
                // data is read as a string and parsed again to pull out groupId; the whole data
                // string is also handed to the chat screen as chatWindowInfo_json.
                String groupId = JSONUtils.getString(JSONUtils.getString(json, "data", ""), "groupId", "");
                String groupData = JSONUtils.getString(json, "data", "");
                openChatByTaskId(taskId, groupId,groupData);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hideProgressDialog();
                openChatGroupByWindowInfoFail("");
            }
        });

    }
    /**
     * @param m
     * @return
     * @Title: buildGetRequestUrl
     * @Description: get请求参数拼接
     */
    private String buildGetRequestUrl(JSONObject m) {
        // Joins the pairs as key=value separated by "&", in the order keys() yields them, with
        // each value taken from optString as it is. Example: groupId "g1", userId "u2", isPhone
        // true gives "groupId=g1&userId=u2&isPhone=true". An empty object gives "".
        Iterator iter = m.keys();
        String paramContent = "";
        int i = 0;
        while (iter.hasNext()) {
            String key = (String) iter.next();
            String value = m.optString(key);
            if (i == 0) {
                paramContent += (key + "=" + value);
            } else {
                paramContent += "&" + (key + "=" + value);
            }
            i++;
        }
        return paramContent;
    }

    /**
     * 打开聊天界面
     * @param groupId
     */
    private void openChatByGroupId(String groupId) {
        // Announces tag_close_chat_window to EventBus subscribers before navigating to the chat
        // screen.
        EventBus.getDefault().post(new SimpleEventMessage("tag_close_chat_window"));
        ARouter.getInstance().build("/app/ChatActivityNew")
                .withString("extra_group_id", groupId).navigation();
        // The page receives success with an empty object once navigation has been requested.
        callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", new JSONObject()).toString());
    }

    /**
     * 根据任务id 打开聊天组
     * @param taskId
     */
    private void openChatByTaskId(String taskId, String groupId,String dataStr) {
        EventBus.getDefault().post(new SimpleEventMessage("tag_close_chat_window"));
        // Unlike openChatByGroupId, this also passes the task id, marks the launch as coming from
        // a web app and hands over the raw window info.
        ARouter.getInstance().build("/app/ChatActivityNew")
                .withString("extra_task_id", taskId)
                .withString("extra_group_id",groupId)
                .withBoolean("is_from_webapp", true)
                .withString("chatWindowInfo_json", dataStr)
                .navigation();
        callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", new JSONObject()).toString());
    }


    /**
     * 获取聊天 信息失败
     * @param errMsg
     */
    private void openChatGroupByWindowInfoFail(String errMsg) {
        // Hides the dialog again for callers that already did so; this is harmless because
        // progressDialog is null by then.
        hideProgressDialog();
        if (StringUtils.isBlank(errMsg)) {
            errMsg = "聊天打开失败!";
        }
        callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, errMsg, new JSONObject()).toString());
    }

    /**
     * 打开聊天界面
     * @param groupId
     */
    private void openChatGroup(String groupId) {
        // No callback here; createChatSuccess answers the page before calling this.
        EventBus.getDefault().post(new SimpleEventMessage("tag_close_chat_window"));
        ARouter.getInstance().build("/app/ChatActivityNew")
                .withString("extra_group_id", groupId).navigation();
    }

    /**
     * The host activity must be an AppCompatActivity for the cast to work. If a dialog already
     * exists, it is dismissed and shown again instead of stacked, so overlapping requests share
     * one dialog.
     */
    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = CommonDialog.getInstance("正在加载...", true);
            progressDialog.setCancelable(false);
            progressDialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), null);
        } else {
            progressDialog.dismiss();
            progressDialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), null);
        }
    }

    public void hideProgressDialog() {
        if (progressDialog != null) {
            // dismissAllowingStateLoss lets this run from network callbacks even after the
            // activity has saved its state; clearing the field makes the next show create a fresh
            // dialog.
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }

    /**
     * 创建聊天组
     * @param title 聊天组标题
     * @param members 聊天组内成员
     */
    private void createChat(String title, JSONArray members) {
        String createURL = AppConfig.getInstance().HTTP_SERVER_IP + "createNewChatById";
        String userId = LoginKVUtil.getInstance().getCurrentUser().id;
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", userId);
            obj.put("members", members);
            // Always asks for a group chat; subject is sent only when the page gave a non-blank
            // title.
            obj.put("isGroup", 1);
            if (!StringUtils.isBlank(title)) {
                obj.put("subject", title);
            }
            obj.put("isPhone", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showProgressDialog();
        // Sent as a JSON body, and the signature is computed over obj.toString(), the same JSON
        // text.
        OkHttpManager.postJson().json(obj).url(createURL).addHeader("Body-Sum", getParamSignature(obj.toString())).build().execute()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // The dialog is not hidden here; createChatSuccess and createChatFail each hide
                // it.
                JSONObject json = new JSONObject(s);
                String code = json.optString("code");
                if ("0000".equals(code)) {
                    JSONObject data = json.optJSONObject("data");
                    String groupId = JSONUtils.getString(data, "groupId", "");
                    createChatSuccess(groupId);
                } else {
                    String message = json.optString("message");
                    createChatFail(message);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                createChatFail("");
            }
        });
    }

    private void createChatSuccess(String groupId){
        // Posts tag_refresh_chat_list first, then answers the page with the new groupId before
        // opening the chat.
        EventBus.getDefault().post(new SimpleEventMessage("tag_refresh_chat_list"));
        hideProgressDialog();
        JSONObject data = new JSONObject();
        try {
            data.put("groupId", groupId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", data).toString());
        openChatGroup(groupId);
    }

    private void createChatFail(String errMsg){
        hideProgressDialog();
        if (StringUtils.isBlank(errMsg)) {
            errMsg = "聊天创建失败!";
        }
        callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, errMsg, new JSONObject()).toString());
    }

    /**
     * 获取参数 签名
     * @param params 需要 md5的 参数
     * @return
     */
    private String getParamSignature(String params) {
        // The signature is the MD5 of the parameter text, then the stored unique id, a fixed
        // separator and the current user id. Example: params "a=1", unique id "U" and user "7"
        // hash "a=1" + "U" + separator + "7".
        String uniqueId = SpHelper.getInstance().readStringPreference("unqiue_id");
        String randomW = uniqueId + "_!@#$%^_";
        String singData = params + randomW + LoginKVUtil.getInstance().getCurrentUser().id;
        return EncryptUtil.md5(singData);
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        // Guarded because registration happens only inside execute, so a page destroyed before any
        // request was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        //离开 应用
        BaseApplication.getInstance().setCurrentAppId(-1);
    }
}

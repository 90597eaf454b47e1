/*
 * Carries a share request from the web page into the app's group chat. execute reads the share
 * fields from the request's "data" object, packs them into a JSON message body, and then takes one
 * of three routes: a given groupId is forwarded to at once, a taskId is first resolved to a group
 * through getChatWindowInfo and then forwarded, and with neither the raw params are handed to a
 * forward screen. forwardMessage posts to relayMessage and answers the page through the
 * callBackFunction saved by execute, so execute must run before any forward. Forward subscriptions
 * are collected in compositeDisposable.
 */
package com.caldanor.icity.web.plugin.share;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.icity.base.jsbridge.CallBackFunction;
import com.caldanor.icity.base.jsbridge.IBridgeWebViewContainer;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.http.OkHttpManager;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.util.encryptUtil.EncryptUtil;
import com.caldanor.icity.web.AbstractBridgeWebView;
import com.caldanor.icity.web.plugin.PluginImpl;
import com.caldanor.icity.web.plugin.PluginResultUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareMessagePlugin extends PluginImpl {
    /**
     * Saved by execute and used by the network callbacks in forwardMessage and getTaskGroupInfo to
     * answer the page once the server replies.
     */
    private CallBackFunction callBackFunction;
    private Activity activity;
    private String type = "";
    private AbstractBridgeWebView mWebView;
    private String onprogress = "";
    private DialogFragment progressDialog;
    /**
     * Holds the relayMessage subscriptions created by forwardMessage.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void execute(IBridgeWebViewContainer jsCallTag, String data, CallBackFunction callBackFunction, IcityBean icityBean) {
        super.execute(jsCallTag, data, callBackFunction, icityBean);
        // The container is expected to be a FragmentActivity or a Fragment; for any other type
        // activity keeps whatever it held before.
        if (jsCallTag instanceof FragmentActivity) {
            activity = (FragmentActivity) jsCallTag;
        } else if (jsCallTag instanceof Fragment) {
            activity = ((Fragment) jsCallTag).requireActivity();
        }
        this.callBackFunction = callBackFunction;
        LogUtils.d("ShareMessagePlugin", "data::" + data.toString());
        // A missing "data" object falls back to an empty one, so every field below then reads as
        // an empty string.
        JSONObject params = JSONUtils.getJSONObject(data, "data", new JSONObject());
        String groupId = JSONUtils.getString(params, "groupId", "");
        String taskId = JSONUtils.getString(params, "taskId", "");
        String title = JSONUtils.getString(params, "title", "");
        String digest = JSONUtils.getString(params, "digest", "");
        String imageUrl = JSONUtils.getString(params, "imageUrl", "");
        String url = JSONUtils.getString(params, "url", "");
        String sourceName = JSONUtils.getString(params, "sourceName", "");
        String sourceImageUrl = JSONUtils.getString(params, "sourceImageUrl", "");
        JSONObject jsonObject = new JSONObject();
        JSONObject attachmentObject = new JSONObject();
        try {
            jsonObject.put("title", title);
            jsonObject.put("digest", digest);
            jsonObject.put("imageUrl", imageUrl);
            jsonObject.put("url", url);
            jsonObject.put("sourceName", sourceName);
            jsonObject.put("sourceImageUrl", sourceImageUrl);
            // The body always marks its source as appCenter, whatever the page sent, and the
            // attachment carries only an empty downloadUrl.
            jsonObject.put("sourceType", "appCenter");
            attachmentObject.put("downloadUrl", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d("ShareMessagePlugin", "code::" + jsonObject.toString());
        // groupId takes priority over taskId: when both are present the task lookup is skipped.
        if (!StringUtils.isBlank(groupId)) {
            forwardMessage(groupId, attachmentObject, jsonObject.toString(), "share");
        } else {
            if (!StringUtils.isBlank(taskId)) {
                //根据任务查询群信息后再转发
                getTaskGroupInfo(taskId, jsonObject.toString(), attachmentObject);

            } else {
                // With neither id the untouched params go to the forward screen, and this branch
                // does not call callBackFunction.
                ARouter.getInstance().build("/app/ForwardMessageActivity")
                        .withAction("MessageInAppCenter")
                        .withString("data", params.toString()).navigation();
            }
        }
    }

    /**
     * Posts content and attachment to relayMessage as the current user and answers the page on the
     * main thread. A response code of "0000" returns the response's "data" object as success, any
     * other code returns the response's "message" as failure, and a request error returns the
     * throwable's message. tag is sent as chatType only when non-empty; both callers pass "share".
     */
    public void forwardMessage(String groupId, JSONObject attachment, String content, String tag) {
        try {
            JSONObject requestObj = new JSONObject();
            // getCurrentUser() is dereferenced directly, so a logged-in user is required before
            // forwarding.
            requestObj.put("userId", LoginKVUtil.getInstance().getCurrentUser().id); //转发的消息发送人id，当前登录人
            requestObj.put("groupId", groupId); //需要转发到的的群ID
            requestObj.put("content", content); //转发消息内容
            requestObj.put("attachment", attachment);
            requestObj.put("isPhone", true);
            if (!TextUtils.isEmpty(tag)) {
                requestObj.put("chatType", tag);
            }
            Disposable disposable = OkHttpManager.postJson().url(AppConfig.getInstance().HTTP_SERVER_IP + "relayMessage")
                    .json(requestObj).build().execute().observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                        JSONObject res = new JSONObject(result);
                        String code = JSONUtils.getString(res, "code", "");
                        LogUtils.d("ShareMessagePlugin", "code::" + code + res.toString());
                        if (code.equals("0000")) {
                            callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", JSONUtils.getJSONObject(res, "data", new JSONObject())).toString());
                        } else {
                            callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, JSONUtils.getString(res, "message", ""), new JSONObject()).toString());
                        }
                    }, throwable -> {
                        throwable.printStackTrace();
                        callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, throwable.getMessage(), new JSONObject()).toString());
                    });
            // Added to the shared container so this request can be disposed together with the
            // other forward requests.
            compositeDisposable.add(disposable);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Looks up the chat group for taskId with a GET to getChatWindowInfo (type 10, isPhone true,
     * current user). If the reply's boolean "type" is true it forwards codeStr and
     * attachmentObject to the groupId found in the reply; otherwise, and on any request error, it
     * shows a toast and reports failure to the page.
     */
    private void getTaskGroupInfo(final String taskId, final String codeStr, final JSONObject attachmentObject) {
        JSONObject params = new JSONObject();
        try {
            params.put("taskId", taskId);
            params.put("userId", LoginKVUtil.getInstance().getCurrentUser().id);
            params.put("isPhone", true);
            params.put("type", 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String mUrl = AppConfig.getInstance().HTTP_SERVER_IP + "getChatWindowInfo";
        // Parameters travel in the query string; for taskId "42", with keys returned in insertion
        // order, the URL ends in ?taskId=42&userId=<id>&isPhone=true&type=10.
        String requestUrl = mUrl + "?" + buildGetRequestUrl(params);
        OkHttpManager.get().url(requestUrl).build().execute().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                JSONObject object = new JSONObject(s);
                // "data" is read as a string, and groupId is then parsed out of that string by
                // JSONUtils.
                String data = object.optString("data");
                boolean type = object.optBoolean("type");
                LogUtils.d("ShareMessagePlugin", "code::" + data);
                if (type) {
                    String groupId = JSONUtils.getString(data, "groupId", "");
                    //直接转发入群
                    forwardMessage(groupId, attachmentObject, codeStr, "share");
                } else {
                    // The server's message is both shown to the user and returned to the page as
                    // the failure reason.
                    ToastUtils.show(object.optString("message"));
                    callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, object.optString("message"), new JSONObject()).toString());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.d("ShareMessagePlugin", "error::" + throwable.getMessage());
                ToastUtils.show("获取群信息失败");
                callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "获取群信息失败", new JSONObject()).toString());
            }
        });
    }

    //拼接为 key=value&key=value 形式的查询串
    private String buildGetRequestUrl(JSONObject body) {
        Iterator<String> iterator = body.keys();
        String requestUrl = "";
        int index = 0;
        while (iterator.hasNext()) {
            String itKey = iterator.next();
            // optString turns numbers and booleans into text, so true becomes "true" and 10
            // becomes "10"; values are appended as they are.
            String itValue = body.optString(itKey);
            // Only pairs after the first get a leading "&"; an object with no keys returns an
            // empty string.
            if (index == 0) {
                requestUrl = requestUrl + itKey + "=" + itValue;
            } else {
                requestUrl = requestUrl + "&" + itKey + "=" + itValue;
            }
            index++;
        }
        return requestUrl;
    }

    /**
     * Returns the MD5 of param, followed by the stored unqiue_id value with a fixed suffix,
     * followed by the current user's id.
     */
    private String getParamSignature(String param) {
        String uniqueId = SpHelper.getInstance().readStringPreference("unqiue_id");
        uniqueId = uniqueId + "_!@#$%^_";
        return EncryptUtil.md5(param + uniqueId + LoginKVUtil.getInstance().getCurrentUser().id);
    }
}

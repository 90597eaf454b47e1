/*
 * Network Model for the conversation info screen. It builds JSON bodies with the current user's id
 * from LoginKVUtil, sends them through OkHttpClientManager or OkHttpManager, and reports each
 * outcome to ConversationInfoPresenter through its success or fail methods. Pinning uses a one-off
 * callback and the white-list check uses the shared httpCallback field. Clearing records uses an
 * RxJava chain observed on the Android main thread, with a signed Body-Sum header. Every request
 * needs a logged-in current user, because it reads that user's id.
 */
package com.caldanor.playwork.chat.mvp.model;

import android.content.Intent;
import android.text.TextUtils;

import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.http.OkHttpManager;
import com.caldanor.icity.ib.util.encryptUtil.EncryptUtil;
import com.caldanor.playwork.R;
import com.caldanor.playwork.chat.mvp.contract.ConversationInfoContract;
import com.caldanor.playwork.chat.mvp.presenter.ConversationInfoPresenter;
import com.caldanor.playwork.model.message.ChatWindowInfoBean;
import com.caldanor.playwork.model.message.VChatBean;
import com.caldanor.playwork.model.source.remote.UserRemoteDataSource;
import com.caldanor.playwork.utils.OkHttpClientManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ConversationInfoModel implements ConversationInfoContract.Model {

    private static final String REQUESTWHTELIST = "requestWhiteList";
    private CompositeDisposable compositeDisposable;
    private ConversationInfoPresenter presenter;
    private UserRemoteDataSource userRemoteDataSource;

    public ConversationInfoModel(ConversationInfoPresenter presenter) {
        this.presenter = presenter;
        this.compositeDisposable = new CompositeDisposable();
        userRemoteDataSource = UserRemoteDataSource.getInstance();
    }

    @Override
    public ChatWindowInfoBean getChatWindowInfoBean(Intent intent) {
        // Throws on a null Intent. Returns null when the launching screen set no "windowInfoBean"
        // extra.
        return intent.getParcelableExtra("windowInfoBean");
    }

    @Override
    public void setChatSetTop(final VChatBean vChatBean) {
        // The body holds groupId, userId, and the isPhone and ClientId fields added by
        // createHttpRequestJson.
        JSONObject httpRequestJson = new JSONObject();
        try {
            httpRequestJson.put("groupId", vChatBean.groupId);
            httpRequestJson.put("userId", LoginKVUtil.getInstance().getCurrentUser().id);
            createHttpRequestJson(httpRequestJson, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // setTop works as a toggle. A value of 1 means the chat is already pinned, so the request
        // unpins it via setGroupTopDown. Any other value pins it via setGroupTop.
        String postUrl = AppConfig.getInstance().HTTP_SERVER_IP + (vChatBean.setTop == 1 ? "setGroupTopDown" : "setGroupTop");
        OkHttpClientManager.getInstance().post(postUrl, httpRequestJson, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures report an empty message.
                presenter.setChatSetTopFail(vChatBean, "");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String msg = "";
                boolean isSuccess = false;
                // Success needs both HTTP 2xx and a true "type" field. For example, HTTP 200 with
                // type false and message "x" calls setChatSetTopFail with "x". A non-2xx reply
                // closes the body and fails with an empty message.
                if (response.isSuccessful()) {
                    JSONObject json = JSONUtils.getJSONObject(response.body().string());
                    isSuccess = JSONUtils.getBoolean(json, "type", false);
                    msg = JSONUtils.getString(json, "message", "");
                } else {
                    response.close();
                }
                if (isSuccess) {
                    presenter.setChatSetTopSuccess(vChatBean);
                } else {
                    presenter.setChatSetTopFail(vChatBean, msg);
                }
            }
        }, null);
    }

    /**
     * Adds isPhone=true and a ClientId field whose value is a JSON object turned into a string.
     * With a null or empty mac that string is "{}". Any isPhone already in json is overwritten.
     */
    private void createHttpRequestJson(JSONObject json, String mac) throws JSONException {
        JSONObject obj = new JSONObject();
        if (!TextUtils.isEmpty(mac)) {
            obj.put("ClientId", mac);
        }
        json.put("isPhone", true);
        json.put("ClientId", obj.toString());

    }

    /**
     * Shared by every requestShowWhiteList call. A cancelled call or a non-2xx reply closes the
     * response without telling the presenter. Failures and parse errors are only logged, so the
     * presenter hears only about successes.
     */
    private Callback httpCallback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            LogUtils.LbcDebug("requestShowWhiteList:: error");
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            if (response.isSuccessful() && !call.isCanceled()) {
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    LogUtils.LbcDebug("requestShowWhiteList::" + json.toString());
                    presenter.showWhiteListBtnSuccess(JSONUtils.getBoolean(json, "data", false));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                response.close();
            }
        }
    };

    @Override
    public void requestShowWhiteList(String selectedDataBeanUserId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", LoginKVUtil.getInstance().getCurrentUser().id);
            jsonObject.put("otherId", selectedDataBeanUserId);
            // isPhone is set here directly because createHttpRequestJson is not called, so this
            // request sends no ClientId.
            jsonObject.put("isPhone", true);
            // Sent as a GET, with the JSON object handed to newGetAsyn as its parameters.
            OkHttpClientManager.getInstance().newGetAsyn(AppConfig.getInstance().HTTP_SERVER_IP + "htime/showWhiteSwitch", httpCallback, jsonObject, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteAllRecordByGroup(String groupId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupId", groupId);
            jsonObject.put("isPhone", true);
            jsonObject.put("userId", LoginKVUtil.getInstance().getCurrentUser().id);
            // organId comes from the stored login, not from the caller.
            jsonObject.put("organId", LoginKVUtil.getOrgID());
            createHttpRequestJson(jsonObject, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Body-Sum is computed from the final JSON text, so createHttpRequestJson must run before
        // this line or the signature would not match the body sent.
        OkHttpManager.postJson().url(AppConfig.getInstance().HTTP_SERVER_IP + "deleteAllRecordByGroup")
                .addHeader("Body-Sum", getParamSignature(jsonObject.toString()))
                .json(jsonObject).build().execute()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        JSONObject json = new JSONObject(s);
                        String code = json.optString("code");
                        String message = json.optString("message");
                        boolean type = json.optBoolean("type");
                        // Only a true "type" with code "0000" counts as success. For example, type
                        // true with code "0001" reports failure with the server's message.
                        if (type && "0000".equals(code)) {
                            presenter.setDeleteChatRecordResult(true, message);
                        } else {
                            presenter.setDeleteChatRecordResult(false, message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network errors, and JSON errors thrown in the success consumer, both
                        // report failure with an empty message and show a network-error toast.
                        presenter.setDeleteChatRecordResult(false, "");
                        ToastUtils.show(R.string.network_error_try);
                    }
                });
    }

    /**
     * Returns the MD5 of the JSON text, the value stored under "unqiue_id", a fixed separator and
     * the current user id, joined in that order. Any change to the body after signing breaks the
     * match.
     */
    private String getParamSignature(String paramJson) {
        String uniqueId = SpHelper.getInstance().readStringPreference("unqiue_id");
        String signature = paramJson + uniqueId + "_!@#$%^_" + LoginKVUtil.getInstance().getCurrentUser().id;
        return EncryptUtil.md5(signature);
    }
}

/*
 * Backs a user profile screen: getUserInfo takes a user from the launching intent through the
 * model, shows a generated avatar with a loading dialog, then fetches the full profile by id and
 * stores it in myUserInfoBean. Mail, call, SMS, chat, video meeting, contact saving and settings
 * act on the bean the view passes in, while the header image, requestCommunication and
 * httpCallback read myUserInfoBean, so they do nothing useful until that fetch has succeeded. Chat
 * and video actions cast mActivity to UserInfoActivity and, when its isGroup() returns "n", finish
 * it with a tag instead of starting the conversation here. requestCommunication posts to the
 * server and, on a successful reply, reuses sendMessage.
 */
package com.caldanor.playwork.contact.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;

import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.NetWorkUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.avatar.UserPhotoCreateUtils;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.mvp.BasePresenter;
import com.caldanor.icity.ib.util.AppUtils;
import com.caldanor.icity.ib.util.permission.PermissionRequestCallback;
import com.caldanor.icity.ib.util.permission.PermissionRequestManagerUtils;
import com.caldanor.playwork.R;
import com.caldanor.playwork.contact.ContactStores;
import com.caldanor.playwork.contact.contract.UserInfoContract;
import com.caldanor.playwork.contact.model.UserInfoModel;
import com.caldanor.playwork.contact.ui.UserInfoActivity;
import com.caldanor.playwork.contact.ui.UserInfoSettingActivity;
import com.caldanor.playwork.core.PlayWorkApplication;
import com.caldanor.playwork.dispatcher.Dispatcher;
import com.caldanor.playwork.model.message.VChatBean;
import com.caldanor.playwork.model.source.remote.UserRemoteDataSource;
import com.caldanor.playwork.utils.ChatCreateUtils;
import com.caldanor.playwork.utils.CommonUtils;
import com.caldanor.playwork.utils.DeviceUtil;
import com.caldanor.playwork.utils.OkHttpClientManager;
import com.caldanor.playwork.view.common.viewimage.ImageShowByPathActivity;
import com.caldanor.playwork.view.message.chat.videosanti.SantiVideoManager;
import com.caldanor.playwork.weiyou.utils.MailUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoPresenter extends BasePresenter<UserInfoContract.View>
        implements UserInfoContract.Presenter {
    public static final String ADDRESS_BOOK_CHAT_TAG = "getWindowInfoFromAddressBook";
    private Activity mActivity;
    private UserInfoModel model;
    public static final String SEND_CONVERSATION_OPERATION = "send_conversation_operation";
    /**
     * Tags passed to UserInfoActivity.finishactivity in the isGroup() == "n" branches, telling the
     * caller which action to carry out.
     */
    public static final String SEND_MSG = "send_msg";
    public static final String SEND_VIDEO_MEETING = "send_video_meeting";
    /**
     * Profile returned by queryByID; stays null until a response with code "0000" arrives, and is
     * replaced on every successful query.
     */
    private UserInfoBean myUserInfoBean;

    /**
     * The activity must be a UserInfoActivity, because sendMessage and gotoVideoChat cast it; the
     * model receives this presenter so it can call back.
     */
    public UserInfoPresenter(Activity activity) {
        this.mActivity = activity;
        model = new UserInfoModel(this);
    }

    @Override
    public void getUserInfo(Intent intent) {
        // A null bean from the intent means no loading dialog, no avatar and no network request.
        UserInfoBean userInfoBean = model.getUserInfo(intent);

        if (userInfoBean != null) {
            mView.showLoadingDialog(true);
            // Placeholder avatar built from the name alone; a successful query replaces it through
            // showUserHead(myUserInfoBean).
            mView.showUserHead(UserPhotoCreateUtils.getUserCreatePhoto(context, userInfoBean.name, null, false));
            // Both consumers in searchSinglePersonByNameByPub dismiss the loading dialog shown
            // above.
            searchSinglePersonByNameByPub(userInfoBean.id);
        }
    }

    @Override
    public void sendMail(UserInfoBean userInfoBean) {
        // A null bean or blank email shows the no-receiver toast and never opens the mail screen.
        if (userInfoBean == null || StringUtils.isBlank(userInfoBean.email)) {
            ToastUtils.show(R.string.contact_no_receiver_info);
            return;
        }
        MailUtil.checkAndJumpWriteMail(mActivity, userInfoBean.email, userInfoBean.name);
    }

    @Override
    public void call(String mobile) {
        // A null or blank number is ignored without feedback.
        if (!StringUtils.isBlank(mobile)) {
            CommonUtils.callNum(mobile, getContext());
        }
    }
    @Override
    public void sendSMS(UserInfoBean userInfoBean) {
        // Unlike sendMail, a missing mobile number returns silently.
        if (userInfoBean == null || StringUtils.isBlank(userInfoBean.mobile)) {
            return;
        }
        AppUtils.sendSMS(activity, userInfoBean.mobile, 1);
    }

    private VChatBean vChatBean;

    public VChatBean getVChatBean() {
        return vChatBean;
    }


    @Override
    public void sendMessage(final UserInfoBean userInfoBean) {
        // Rapid repeat taps and a null bean both return early; the log line records which case it
        // was.
        if (DeviceUtil.isFastClick() || userInfoBean == null) {
            LogUtils.sunDebug("userInfoBean == null   " + (userInfoBean == null));
            return;
        }
        // With isGroup() == "n" the activity closes with SEND_MSG; otherwise a chat is created
        // here with the single user.
        if (TextUtils.equals(((UserInfoActivity) mActivity).isGroup(), "n")) {
            ((UserInfoActivity) mActivity).finishactivity(SEND_MSG);
        } else {
            ArrayList<UserInfoBean> userInfoBeans = new ArrayList<>();
            if(!userInfoBean.id.equals(LoginKVUtil.getInstance().getCurrentUser().id)){
                userInfoBeans.add(userInfoBean);
            }
            mView.showLoadingDialog(true);
            ArrayList<UserInfoBean> userInfoBeanList = new ArrayList<>();
            // The creation list always holds exactly the viewed user, even when it is the current
            // user.
            userInfoBeanList.add(userInfoBean);
            ChatCreateUtils chatCreateUtils = new ChatCreateUtils.Builder().setUserInfoBeanList(userInfoBeanList).addOnChatCreateListener(new ChatCreateUtils.OnChatCreateListener() {
                @Override
                public void onChatCreateSuccess(VChatBean vChatBean) {
                    // On success the dialog closes, close events go out on both EventBus and the
                    // Dispatcher, and only then does the view open the new chat.
                    mView.showLoadingDialog(false);
                    EventBus.getDefault().post(new SimpleEventMessage("tag_close_chat_window"));
                    Dispatcher.getInstance().dispatchUpdateUIEvent(ContactStores.CLOSE_CHAT_AFTER_CREATE_CHAT);
                    mView.openChat(vChatBean);
                }

                @Override
                public void onChatCreateFail(String message) {
                    mView.showLoadingDialog(false);
                    // An empty failure message falls back to the chat_create_fail string, so
                    // showError always gets text.
                    String defultMessage = getContext().getString(R.string.chat_create_fail);
                    if (TextUtils.isEmpty(message)) {
                        message = defultMessage;
                    }
                    mView.showError(message, 0);
                }
            }).build();
            // Loading stays visible until one of the listener callbacks above runs.
            chatCreateUtils.create();

        }
    }

    @Override
    public void gotoUserHeadInfo() {
        Intent intent = new Intent(context, ImageShowByPathActivity.class);
        // Carries myUserInfoBean, which is still null if the profile query has not succeeded.
        intent.putExtra("userInfo", myUserInfoBean);
        context.startActivity(intent);
    }

    @Override
    public void sendVideoMeeting(UserInfoBean userInfoBean) {
        // Fast-click and null checks run before any permission prompt is shown.
        if (DeviceUtil.isFastClick()) {
            return;
        }
        if (userInfoBean == null) {
            return;
        }
        // gotoVideoChat runs only once every video permission is granted; a denial shows a toast
        // built from the denied list.
        PermissionRequestManagerUtils.getInstance().requestRuntimePermission(mActivity, SantiVideoManager.SANTI_VIDEO_PERMISSIONS, new PermissionRequestCallback() {
            @Override
            public void onPermissionRequestSuccess(List<String> allPermissions) {
                gotoVideoChat(userInfoBean);
            }

            @Override
            public void onPermissionRequestFail(List<String> deniedPermissions) {
            ToastUtils.show(PermissionRequestManagerUtils.getInstance().getPermissionToast(PlayWorkApplication.getInstance(), deniedPermissions));
            }
        });
    }

    private void searchSinglePersonByNameByPub(String id) {
        // Results are observed on the main thread because both consumers update mView.
        UserRemoteDataSource.getInstance().queryByID(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        mView.showLoadingDialog(false);
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.optString("code");
                        // Only code "0000" fills myUserInfoBean and refreshes the header and
                        // details; any other code just hides loading and leaves the placeholder
                        // avatar.
                        if ("0000".equals(code)) {
                            JSONObject dataJson = jsonObject.optJSONObject("data");
                            JSONObject userJson = dataJson.optJSONObject("userInfo");
                            myUserInfoBean = new UserInfoBean(userJson);
                            LogUtils.LbcDebug("UserInfoBean::" + dataJson.toString());
                            mView.showUserHead(myUserInfoBean);
                            mView.showUserInfo(myUserInfoBean);

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request only hides the loading dialog; the placeholder stays
                        // and myUserInfoBean keeps its earlier value.
                        mView.showLoadingDialog(false);
                    }
                });
    }


    @Override
    public void gotoVideoChat(UserInfoBean userInfoBean) {
        // Same branch as sendMessage, but closes with SEND_VIDEO_MEETING.
        if (TextUtils.equals(((UserInfoActivity) mActivity).isGroup(), "n")) {
            ((UserInfoActivity) mActivity).finishactivity(SEND_VIDEO_MEETING);
        } else {
            ArrayList<UserInfoBean> userInfoBeans = new ArrayList<>();
            // The current user is left out, so opening one's own profile passes an empty list to
            // createNewChat.
            if(!userInfoBean.id.equals(LoginKVUtil.getInstance().getCurrentUser().id)){
                userInfoBeans.add(userInfoBean);
            }
            ContactStores.getInstance().createNewChat(userInfoBeans, "is_from_profile");
            // The preference flag is written after the chat request has been made, for readers of
            // "isFromProfile".
            SpHelper.getInstance().writeToPreferences("isFromProfile", true);

        }

    }

    @Override
    public void addMember2Content(UserInfoBean userInfoBean) {
        if (userInfoBean == null) {
            return;
        }
        // An empty string goes in as the main phone, so the user's mobile ends up in the secondary
        // phone field.
        addSystemContact(userInfoBean.name, "", userInfoBean.mobile, userInfoBean.email);
    }

    @SuppressLint("IntentReset")
    private void addSystemContact(String name, String number, String mobile, String email) {
        // ACTION_INSERT opens the system contact editor prefilled with the extras below; nothing
        // is saved until the user confirms there.
        Intent intent = new Intent(
                Intent.ACTION_INSERT,
                Uri.withAppendedPath(Uri.parse("content://com.android.contacts"),
                        "contacts"));
        // Each setType replaces the previous type and clears the intent's data URI, so the intent
        // carries only the raw_contact type; the IntentReset lint warning for this is suppressed.
        intent.setType("vnd.android.cursor.dir/person");
        intent.setType("vnd.android.cursor.dir/contact");
        intent.setType("vnd.android.cursor.dir/raw_contact");
        intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE_ISPRIMARY, true);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
        intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, mobile);
        intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
        context.startActivity(intent);
    }

    /**
     * Writes directly through the ContentResolver: an empty raw contact is inserted first to get
     * its id, then name, mobile-typed phone and work email rows are attached to that id, with the
     * one ContentValues cleared between inserts.
     */
    private void addContact(String name, String phone, String email) {
        ContentValues values = new ContentValues();
        Uri rawContactUri = context.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values);
        long rawContactId = ContentUris.parseId(rawContactUri);
        values.clear();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name);
        context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        values.clear();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone);
        values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        values.clear();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.Email.ADDRESS, email);
        values.put(ContactsContract.CommonDataKinds.Email.TYPE,ContactsContract.CommonDataKinds.Email.TYPE_WORK);
        context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
    }

    @Override
    public void gotoUserInfoSetting(UserInfoBean mUser) {
        // Opens settings for the bean given by the caller, not for myUserInfoBean.
        Intent intent = new Intent(mActivity, UserInfoSettingActivity.class);
        intent.putExtra("UserInfoBean", mUser);
        mActivity.startActivity(intent);
    }

    @Override
    public void requestCommunication() {
        // Requires a completed profile query; without an id or without network the call returns
        // silently.
        if (myUserInfoBean == null || StringUtils.isBlank(myUserInfoBean.id)) {
            return;
        }
        if (!NetWorkUtils.isNetWorkAvailable(context)) {
            return;
        }
        JSONObject memberCallJsonObject = new JSONObject();
        try {
            // Request body pairs the logged-in user's id with the viewed user's id, posted to the
            // applyGray path on the configured server.
            memberCallJsonObject.put("userId", LoginKVUtil.getInstance().getCurrentUser().id);
            memberCallJsonObject.put("recipientId", myUserInfoBean.id);
            OkHttpClientManager.getInstance().newPost(AppConfig.getInstance().HTTP_SERVER_IP + "htime/applyGray",
                    memberCallJsonObject, httpCallback,null);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shared by every requestCommunication call; a transport failure only shows the failure toast.
     */
    private Callback httpCallback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            ToastUtils.show("请求沟通失败");
        }

        @Override
        public void onResponse(final Call call, final Response response) throws IOException {
            // A non-successful HTTP status or a cancelled call counts as failure and shows the
            // same toast.
            if (!(response.isSuccessful() && !call.isCanceled())) {
                ToastUtils.show("请求沟通失败");
                return;
            }
            try {
                // A successful reply opens a chat with the fetched profile; any exception from
                // sendMessage, such as the UserInfoActivity cast, becomes a toast and a log entry.
                sendMessage(myUserInfoBean);
            } catch (Exception e) {
                ToastUtils.show("请求沟通失败");
                LogUtils.e("Applcation stores", "ClassCastException" + response.message());
            }
        }
    };

    private DialogFragment progressDialog;
}

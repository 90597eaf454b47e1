/*
 * Drives the conversation settings screen. It reads the chat, VChat, task and pin state from the
 * launching Intent, handles results from the member pickers, video chat and renaming, and toggles
 * pinning, history deletion and whitelist state. getConversationInfo must run first, because most
 * other methods read the chatWindowInfoBean it stores; add-member results also need the task
 * stored by getTaskInfo. Pinning and history deletion go through ConversationInfoModel, which
 * answers through the matching set callbacks. Whitelist changes call UserRemoteDataSource directly
 * and feed the success and fail methods on the main thread. Outcomes reach the screen through the
 * view, and some are broadcast on EventBus.
 */
package com.caldanor.playwork.chat.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.NetWorkUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.mvp.BasePresenter;
import com.caldanor.icity.ib.util.NetUtils;
import com.caldanor.playwork.R;
import com.caldanor.playwork.chat.mvp.contract.ConversationInfoContract;
import com.caldanor.playwork.chat.mvp.model.ConversationInfoModel;
import com.caldanor.playwork.contact.ContactStores;
import com.caldanor.playwork.model.message.ChatWindowInfoBean;
import com.caldanor.playwork.model.message.VChatBean;
import com.caldanor.playwork.model.source.remote.UserRemoteDataSource;
import com.caldanor.playwork.model.timeline.TaskBean;
import com.caldanor.playwork.stores.message.GroupStoresNew;
import com.caldanor.playwork.stores.message.MessageStores;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ConversationInfoPresenter extends BasePresenter<ConversationInfoContract.View> implements
        ConversationInfoContract.Presenter {
    /**
     * The view passed to the constructor. changeTitle and the activity checks use it, while most
     * other calls go through mView.
     */
    private ConversationInfoContract.View view;
    private ConversationInfoModel conversationInfoModel;
    /**
     * Set by getTaskInfo and passed to GroupStoresNew.addMember for group chats; it stays null
     * until that method runs.
     */
    private TaskBean taskBean;
    /**
     * Set by getConversationInfo. The result handling and whitelist methods dereference it without
     * a null check, so that call must come first.
     */
    private ChatWindowInfoBean chatWindowInfoBean;

    /**
     * Request codes matched in onActivityResult. The rename result uses the literal 9527 instead.
     */
    public static final int QEQUEST_ADD_MEMBER = 121;
    public static final int QEQUEST_DEL_MEMBER = 131;
    public static final int QEQUEST_FILE_TRANSFER = 141;
    public static final int GOTO_VIDEOCHAT = 151;

    public ConversationInfoPresenter(ConversationInfoContract.View presentView) {
        conversationInfoModel = new ConversationInfoModel(this);
        view = presentView;

    }


    /**
     * When no stored bean matches the groupId, a blank bean holding only that groupId is returned,
     * so callers never get null. The result is also kept for the later calls that depend on it.
     */
    @Override
    public ChatWindowInfoBean getConversationInfo(Intent intent) {
        String groupId = intent.getStringExtra("groupId");
        chatWindowInfoBean = ChatWindowInfoBean.getChatWindowInfoBeanByGroupId(groupId);
        if (chatWindowInfoBean == null) {
            chatWindowInfoBean = new ChatWindowInfoBean();
            chatWindowInfoBean.groupId = groupId;
        }
        return chatWindowInfoBean;
    }

    @Override
    public VChatBean getVChatBean(Intent intent) {
        String groupId = intent.getStringExtra("groupId");
        return VChatBean.getVChatBeanById(groupId);
    }

    @Override
    public int getTop(Intent intent) {
        if (intent.hasExtra("setTop"))
            return intent.getIntExtra("setTop", 0);
        else
            return 0;
    }

    @Override
    public TaskBean getTaskInfo(Intent intent) {
        taskBean = intent.getParcelableExtra("taskInfo");
        return taskBean;
    }

    /**
     * Defaults to showing the add icon, both for a null Intent and for an Intent without the flag.
     */
    @Override
    public boolean isContainAddIcon(Intent intent) {
        if (intent != null) {
            return intent.getBooleanExtra("is_contain_add_icon", true);
        } else {
            return true;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that are not RESULT_OK are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case QEQUEST_ADD_MEMBER:
                // Starts empty, so a result without the SelectUserList extra fails the size checks
                // below and does nothing.
                ArrayList<UserInfoBean> addUserList = new ArrayList<>();
                if (data != null && data.hasExtra("SelectUserList")) {
                    addUserList = data.getParcelableArrayListExtra("SelectUserList");
                }

                // In a single chat, the picked users plus the existing members become a new group
                // chat and this screen closes. In a group chat, the picked users are added to the
                // existing group together with its task.
                if (this.chatWindowInfoBean.isSingle) {
                    //单聊打开通讯录，多选确定时，创建多人群聊成员为：选中的成员+单聊内已有成员
                    if (addUserList.size() > 0) {
                        addUserList.addAll(this.chatWindowInfoBean.chatMemberList);
                        //删除自己
                        addUserList.remove(LoginKVUtil.getInstance().getCurrentUser());
                        ContactStores.getInstance().createNewChat(addUserList, "");

                        //处理关闭单聊页面
                        mView.activityFinish(null);
                    }
                } else {
                    if (addUserList.size() > 0) {
                        GroupStoresNew.getInstance().addMember(taskBean, this.chatWindowInfoBean, addUserList);
                    }
                }
                break;
            case QEQUEST_DEL_MEMBER:
                ArrayList<UserInfoBean> delUserList = new ArrayList<>();
                if (data != null && data.hasExtra("SelectUserList")) {
                    delUserList = data.getParcelableArrayListExtra("SelectUserList");
                }

                if (delUserList != null && delUserList.size() > 0) {
                    //群删人
                    GroupStoresNew.getInstance().deleteMember(this.chatWindowInfoBean, delUserList);
                }
                break;
            case GOTO_VIDEOCHAT:
                // The video chat's result Intent is handed back unchanged when closing this
                // screen.
                mView.activityFinish(data);
                break;
            // Rename result. The title updates at once. A chat without a taskId then stores the
            // new name as its group name, while a task chat stores it as the task title.
            case 9527:
                if (null != data && data.hasExtra("changedName")) {
                    String name = data.getStringExtra("changedName");
                    view.changeTitle(name);
                    if (TextUtils.isEmpty(chatWindowInfoBean.taskId)) {
                        MessageStores.getInstance().updateGroupName(chatWindowInfoBean.groupId, name);
                    } else {
                        MessageStores.getInstance().setTaskTitle(chatWindowInfoBean.taskId, name);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void addConversationMembers(ArrayList<String> members, String groupId) {
    }

    @Override
    public void delConversationMembers(ArrayList<String> members, String groupId) {

    }

    @Override
    public void quitGroupChannel() {

    }

    @Override
    public void updateSearchMoreState() {

    }

    @Override
    public void requestSetChatSetTop(VChatBean vChatBean) {
        // The loading indicator shown here is dismissed by setChatSetTopSuccess or
        // setChatSetTopFail once the model answers.
        mView.showLoading();
        conversationInfoModel.setChatSetTop(vChatBean);
    }

    @Override
    public void setChatSetTopSuccess(VChatBean vChatBean) {
        // Skips all UI work, including dismissing the loader and posting the event, when the view
        // or its activity is gone.
        if(view==null||view.getActivity()==null){
            return;
        }
        view.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.dismissLoading();
                // Flips the pin flag locally after the server call succeeds: 1 becomes 0 and any
                // other value becomes 1. For example, an unpinned chat (0) now shows as pinned
                // (1). The updated bean is then posted under tag_chat_set_top.
                vChatBean.setTop = vChatBean.setTop == 1 ? 0 : 1;
                mView.setChatSetTopSuccess(vChatBean);
                SimpleEventMessage msg = new SimpleEventMessage("tag_chat_set_top", vChatBean);
                EventBus.getDefault().post(msg);
            }
        });
    }

    @Override
    public void setChatSetTopFail(final VChatBean vChatBean, String error) {
        if(view==null||view.getActivity()==null){
            return;
        }
        view.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.dismissLoading();
                String errMsg = error;
                // With no server message, the text depends on the state before the attempt. setTop
                // 1 means unpinning failed; any other value means pinning failed.
                if (StringUtils.isBlank(errMsg)) {
                    if (vChatBean.setTop == 1) {
                        errMsg = getContext().getString(R.string.chat_sticky_cancel_fail);
                    } else {
                        errMsg = getContext().getString(R.string.chat_sticky_fail);
                    }
                }

                mView.showError(errMsg, Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void requestDeleteChatRecord(String groupId) {
        mView.showLoading();
        conversationInfoModel.deleteAllRecordByGroup(groupId);
    }

    @Override
    public void setDeleteChatRecordResult(boolean success, String error) {
        mView.dismissLoading();
        // A failure with a blank error shows nothing. Only success posts tag_chat_clear_record.
        if (!success && !StringUtils.isBlank(error)) {
            ToastUtils.show(error);
        }
        if (success) {
            EventBus.getDefault().post(new SimpleEventMessage("tag_chat_clear_record"));
        }
    }

    @Override
    public void requestSetWhiteList() {
        // Two checks gate the request. Without a connection a toast is shown, but if the later
        // availability check fails, the method returns without any message.
        if (NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
            String ownerId = BaseApplication.getInstance().getCurrentUserId();
            String mainId;
            // At least two members are needed to pick a counterpart, and only the first two are
            // examined.
            if (chatWindowInfoBean.chatMemberList == null || chatWindowInfoBean.chatMemberList.size() < 2) {
                return;
            }

            // The counterpart is whichever of the first two members is not the current user: for
            // [me, A] or [A, me] it is A. If the current user is in neither slot, the first member
            // is used.
            if (ownerId.equals(chatWindowInfoBean.chatMemberList.get(0).id)) {
                mainId = chatWindowInfoBean.chatMemberList.get(1).id;
            } else {
                mainId = chatWindowInfoBean.chatMemberList.get(0).id;
            }
            if (NetWorkUtils.isNetWorkAvailable(context)) {

                UserRemoteDataSource.getInstance()
                        .addWhiteList(mainId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String response) throws Exception {
                                LogUtils.jasonDebug("onResponse: " + response);
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String code = jsonObject.optString("code");
                                    // Any other code passes the server message to
                                    // setWhiteListFail. Unparsable responses and stream errors
                                    // pass an empty message.
                                    if ("0000".equals(code)) {
                                        setWhiteListSuccess();
                                    } else {
                                        String errorMsg = jsonObject.optString("message");
                                        setWhiteListFail(errorMsg);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    setWhiteListFail("");
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                setWhiteListFail("");
                            }
                        });
            }

        } else {
            ToastUtils.show(R.string.network_exception);
        }
    }

    @Override
    public void setWhiteListSuccess() {
        // setWhiteList values pair up as 0/1 and 2/3. Success moves 0 to 1 and 2 to 3, and
        // removeWhiteListSuccess does the reverse, so the low bit tracks the whitelist while the
        // other bit is left as it was. Any other value is kept unchanged.
        if (chatWindowInfoBean.setWhiteList == 0) {
            chatWindowInfoBean.setWhiteList = 1;
        } else if (chatWindowInfoBean.setWhiteList == 2) {
            chatWindowInfoBean.setWhiteList = 3;
        }
        this.mView.updateWhiteListImage(chatWindowInfoBean);

    }

    @Override
    public void setWhiteListFail(String error) {
        // Leaves setWhiteList as it was and redraws the image, so the icon returns to the stored
        // state. The error text is not shown.
        this.mView.updateWhiteListImage(chatWindowInfoBean);
    }


    @Override
    public void removeWhiteList() {
        // Requires chatMemberList to hold at least two entries. The counterpart is chosen as in
        // requestSetWhiteList.
        if (NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
            String ownerId = BaseApplication.getInstance().getCurrentUserId();
            String mainId;
            if (ownerId.equals(chatWindowInfoBean.chatMemberList.get(0).id)) {
                mainId = chatWindowInfoBean.chatMemberList.get(1).id;
            } else {
                mainId = chatWindowInfoBean.chatMemberList.get(0).id;
            }
            UserRemoteDataSource.getInstance()
                    .deleteWhiteList(mainId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String response) throws Exception {
                            LogUtils.jasonDebug("onResponse: " + response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String code = jsonObject.optString("code");
                                if ("0000".equals(code)) {
                                    removeWhiteListSuccess();
                                } else {
                                    String errorMsg = jsonObject.optString("message");
                                    removeWhiteListFail(errorMsg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                removeWhiteListFail("");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            removeWhiteListFail("");
                        }
                    });
        } else {
            ToastUtils.show(R.string.network_exception);
        }
    }


    @Override
    public void removeWhiteListSuccess() {
        if (chatWindowInfoBean.setWhiteList == 1) {
            chatWindowInfoBean.setWhiteList = 0;
        } else if (chatWindowInfoBean.setWhiteList == 3) {
            chatWindowInfoBean.setWhiteList = 2;
        }
        this.mView.updateWhiteListImage(chatWindowInfoBean);
    }

    @Override
    public void removeWhiteListFail(String error) {
        this.mView.updateWhiteListImage(chatWindowInfoBean);
    }

    @Override
    public void requestShowWhiteListBtn() {
        if (NetUtils.isNetworkConnected(context)) {
            // The button is considered only for single chats with exactly two members. The target
            // is the member whose id differs from the logged-in user, checking index 0 first. The
            // model's answer arrives through showWhiteListBtnSuccess.
            if (chatWindowInfoBean.isSingle && chatWindowInfoBean.chatMemberList.size() == 2) {
                int whitePosition = 0;
                String myId = LoginKVUtil.getInstance().getCurrentUser().id;
                if (chatWindowInfoBean.chatMemberList.get(0).id.equals(myId)) {
                    whitePosition = 1;
                }
                String targetId = chatWindowInfoBean.chatMemberList.get(whitePosition).id;
                this.conversationInfoModel.requestShowWhiteList(targetId);
            } else {
                this.mView.showWhiteListView(false);
            }
        } else {
            this.mView.showWhiteListView(false);
            ToastUtils.show(R.string.network_exception);
        }
    }

    @Override
    public void showWhiteListBtnSuccess(Boolean isShow) {
        this.mView.showWhiteListView(isShow);
    }

    /**
     * An error leaves the button's visibility unchanged.
     */
    @Override
    public void showWhiteListBtnError(String msg) {
    }

    @Override
    public void setMuteNotification(boolean isMute, String groupId) {

    }

    @Override
    public void delChannel() {

    }

    @Override
    public int getConversationRealMemberSize() {
        return 0;
    }

    @Override
    public List<String> getConversationSingleChatUIMembersUid() {
        return null;
    }

    @Override
    public List<String> getConversationUIMembersUid() {
        return null;
    }

}

package com.caldanor.playwork.chat.mvp.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.mvp.BaseMvpActivity;
import com.caldanor.icity.ib.util.encryptUtil.EncryptUtil;
import com.caldanor.icity.ib.view.ActionSheetDialog;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;
import com.caldanor.playwork.chat.ConversationNameModifyActivity;
import com.caldanor.playwork.chat.mvp.adapter.ConversationMembersHeadAdapter;
import com.caldanor.playwork.chat.mvp.contract.ConversationInfoContract;
import com.caldanor.playwork.chat.mvp.presenter.ConversationInfoPresenter;
import com.caldanor.playwork.contact.ui.ContactSearchActivity;
import com.caldanor.playwork.core.PlayWorkApplication;
import com.caldanor.playwork.model.message.ChatWindowInfoBean;
import com.caldanor.playwork.model.message.GroupManagerAndAnnoucementInfoBean;
import com.caldanor.playwork.model.message.VChatBean;
import com.caldanor.playwork.stores.message.MessageStores;
import com.caldanor.playwork.utils.OkHttpClientManager;
import com.caldanor.playwork.view.message.chat.SearchMsgHistoryActivity;
import com.caldanor.playwork.widget.NoScrollGridView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A chat's settings (extra "groupId"): its members (add, remove), name, QR code, announcement,
 * files, record search, pinning, do-not-disturb, clearing the records, the white-list switch of a
 * single chat, and leaving or dissolving a group. A result with "closeChat" closes the chat screen.
 */
public class ConversationInfoActivity extends BaseMvpActivity<ConversationInfoPresenter> implements ConversationInfoContract.View, View.OnClickListener {
    @BindView(R.id.rv_conversation_members_head)
    NoScrollGridView conversationMembersHeadRecyclerView;
    @BindView(R.id.rl_more_members)
    RelativeLayout moreMembersLayout;
    @BindView(R.id.rl_conversation_name)
    RelativeLayout conversationNameLayout;
    @BindView(R.id.tv_conversation_title)
    TextView conversationTitleTextView;
    @BindView(R.id.tv_conversation_name)
    TextView conversationNameTextView;
    @BindView(R.id.rl_conversation_qr)
    RelativeLayout conversationQRLayout;
    @BindView(R.id.tv_conversation_manager_announcement_title)
    TextView announcementTitle;
    @BindView(R.id.tv_conversation_manager_announcement_content)
    TextView announcementContent;
    @BindView(R.id.tv_unset)
    TextView announcementNotSet;
    @BindView(R.id.tv_conversation_files_title)
    TextView fileTitle;
    @BindView(R.id.rl_conversation_manager_announcement)
    RelativeLayout announcementLayout;
    @BindView(R.id.rl_conversation_search_record)
    RelativeLayout searchRecordLayout;
    @BindView(R.id.rl_channel_search_record_have_margin)
    RelativeLayout searchRecordMarginLayout;
    @BindView(R.id.rl_search_v_mail)
    RelativeLayout searchVMailLayout;
    @BindView(R.id.rl_conversation_sticky)
    RelativeLayout conversationStickyLayout;
    @BindView(R.id.iv_message_sticky)
    ImageView stickyImageView;
    @BindView(R.id.rl_conversation_white_list)
    RelativeLayout addWhiteListLayout;
    @BindView(R.id.iv_add_white_list)
    ImageView addWhiteListIv;
    @BindView(R.id.rl_conversation_mute_notification)
    RelativeLayout muteNotificationLayout;
    @BindView(R.id.iv_message_mute_notification)
    ImageView muteNotificationImageView;
    @BindView(R.id.rl_conversation_quit)
    View quitLayout;
    @BindView(R.id.tv_conversation_exit_manager)
    View managerExitView;
    @BindView(R.id.tv_conversation_exit_normal_member)
    TextView normalMemberExitTv;
    @BindView(R.id.rl_title_bar)
    CustomTitleBar customTitleBar;

    private static final int REQUEST_ANNOUNCEMENT = 161;
    private ChatWindowInfoBean chatWindowInfoBean;
    private VChatBean vChatBean;
    private boolean transferAndQuit;
    private ConversationMembersHeadAdapter membersAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_conversation_info);
        ButterKnife.bind(this);
        mPresenter = new ConversationInfoPresenter(this);
        mPresenter.attachView(this);
        chatWindowInfoBean = mPresenter.getConversationInfo(getIntent());
        vChatBean = mPresenter.getVChatBean(getIntent());
        mPresenter.getTaskInfo(getIntent());
        EventBus.getDefault().register(this);
        initView();
        updateUiConversation();
        mPresenter.requestShowWhiteListBtn();
    }

    @Override
    protected void onResume() {
        super.onResume();
        transferAndQuit = false; // back without handing the group over
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        customTitleBar.setLeftButtonClickListener(v -> finish());
        membersAdapter = new ConversationMembersHeadAdapter(this, chatWindowInfoBean);
        membersAdapter.setContainAdd(mPresenter.isContainAddIcon(getIntent()));
        conversationMembersHeadRecyclerView.setAdapter(membersAdapter);
        conversationMembersHeadRecyclerView.setOnItemClickListener((parent, view, position, id) -> onMemberCellClick(position));
        for (View view : new View[]{moreMembersLayout, conversationNameLayout, conversationQRLayout, announcementLayout,
                fileTitle, searchRecordLayout, searchRecordMarginLayout, searchVMailLayout, conversationStickyLayout,
                addWhiteListLayout, muteNotificationLayout, managerExitView, normalMemberExitTv,
                findViewById(R.id.rl_conversation_clear_record)}) {
            view.setOnClickListener(this);
        }
    }

    /**
     * Shows the chat as kept: a single chat has no name, QR code, announcement or leaving, a
     * group shows them, and its creator dissolves it instead of leaving.
     */
    @Override
    public void updateUiConversation() {
        boolean single = chatWindowInfoBean.isSingle;
        boolean isCreator = chatWindowInfoBean.createUser != null
                && chatWindowInfoBean.createUser.equalsIgnoreCase(LoginKVUtil.getInstance().getCurrentUser().id);
        changeConversationTitle(single ? 0 : 1);
        conversationNameLayout.setVisibility(single ? View.GONE : View.VISIBLE);
        conversationQRLayout.setVisibility(single ? View.GONE : View.VISIBLE);
        announcementLayout.setVisibility(single ? View.GONE : View.VISIBLE);
        quitLayout.setVisibility(single ? View.GONE : View.VISIBLE);
        managerExitView.setVisibility(!single && isCreator ? View.VISIBLE : View.GONE);
        normalMemberExitTv.setVisibility(!single && !isCreator ? View.VISIBLE : View.GONE);
        searchRecordLayout.setVisibility(single ? View.GONE : View.VISIBLE);
        searchRecordMarginLayout.setVisibility(single ? View.VISIBLE : View.GONE);
        conversationNameTextView.setText(chatWindowInfoBean.taskTitle);
        showAnnouncement(chatWindowInfoBean.announcement);
        stickyImageView.setSelected(vChatBean != null && vChatBean.setTop == 1);
        showDNDState(vChatBean != null && vChatBean.isDND == 1);
        membersAdapter.setContainDelete(!single && isCreator);
        showGroupMembersHead(chatWindowInfoBean.chatMemberList);
    }

    private void showAnnouncement(String announcementJson) {
        String text = TextUtils.isEmpty(announcementJson) ? "" : EncryptUtil.aesDecrypt(JSONUtils.getString(announcementJson, "announcement", ""));
        announcementContent.setText(text);
        announcementContent.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        announcementNotSet.setVisibility(TextUtils.isEmpty(text) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showGroupMembersHead(List<UserInfoBean> memberInfos) {
        membersAdapter.setUserBeanList(new ArrayList<>(memberInfos));
        updateMoreMembers(membersAdapter.getAllUserBeanModifyNum() > membersAdapter.getUserBeanNum());
    }

    private void onMemberCellClick(int position) {
        UserInfoBean member = membersAdapter.getUserBeanByPosition(position);
        if (member != null) {
            return;
        }
        if (position == membersAdapter.getUserBeanNum()) {
            Intent intent = new Intent(this, ContactSearchActivity.class);
            intent.putExtra("mode", "mode_can_seclet");
            intent.putExtra("is_select_show_group", false);
            intent.putParcelableArrayListExtra("excludeMemberList", chatWindowInfoBean.chatMemberList);
            startActivityForResult(intent, ConversationInfoPresenter.QEQUEST_ADD_MEMBER);
        } else {
            Intent intent = new Intent(this, MentionMembersActivity.class);
            intent.putParcelableArrayListExtra("list", chatWindowInfoBean.chatMemberList);
            intent.putExtra("mention", true);
            intent.putExtra(MentionMembersActivity.MEMBER_PAGE_STATE, 1);
            intent.putExtra(MentionMembersActivity.MEMBER_SHOW_ALL_MEMBER, false);
            intent.putExtra("groupId", chatWindowInfoBean.groupId);
            startActivityForResult(intent, ConversationInfoPresenter.QEQUEST_DEL_MEMBER);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_more_members) {
            Intent intent = new Intent(this, MentionMembersActivity.class);
            intent.putParcelableArrayListExtra("list", chatWindowInfoBean.chatMemberList);
            intent.putExtra(MentionMembersActivity.MEMBER_SHOW_ALL_MEMBER, false);
            intent.putExtra("groupId", chatWindowInfoBean.groupId);
            startActivity(intent);
        } else if (id == R.id.rl_conversation_name) {
            Intent intent = new Intent(this, ConversationNameModifyActivity.class);
            intent.putExtra("name", chatWindowInfoBean.taskTitle);
            intent.putExtra("name_title", getString(R.string.chat_group_name));
            startActivityForResult(intent, 9527);
        } else if (id == R.id.rl_conversation_qr) {
            startActivity(new Intent(this, ConversationQrCodeActivity.class).putExtra("groupId", chatWindowInfoBean.groupId));
        } else if (id == R.id.rl_conversation_manager_announcement) {
            startActivityForResult(new Intent(this, ConversationAnnouncementActivity.class)
                    .putExtra("chatWindowInfoBean", chatWindowInfoBean), REQUEST_ANNOUNCEMENT);
        } else if (id == R.id.tv_conversation_files_title) {
            startActivity(new Intent(this, ConversationFilesActivity.class)
                    .putExtra("group_id", chatWindowInfoBean.groupId).putExtra("task_id", chatWindowInfoBean.taskId));
        } else if (id == R.id.rl_conversation_search_record || id == R.id.rl_channel_search_record_have_margin) {
            startActivity(new Intent(this, SearchMsgHistoryActivity.class)
                    .putExtra("group_id", chatWindowInfoBean.groupId).putExtra("task_id", chatWindowInfoBean.taskId));
        } else if (id == R.id.rl_search_v_mail) {
            startActivity(new Intent(this, com.caldanor.playwork.weiyou.center.WeiYouCenterActivity.class)
                    .putExtra("group_id", chatWindowInfoBean.groupId).putExtra("task_id", chatWindowInfoBean.taskId)
                    .putExtra("list_type", "group_list"));
        } else if (id == R.id.rl_conversation_sticky) {
            if (vChatBean != null) {
                mPresenter.requestSetChatSetTop(vChatBean);
            }
        } else if (id == R.id.rl_conversation_white_list) {
            if (chatWindowInfoBean.setWhiteList == 1 || chatWindowInfoBean.setWhiteList == 3) {
                mPresenter.removeWhiteList();
            } else {
                mPresenter.requestSetWhiteList();
            }
        } else if (id == R.id.rl_conversation_mute_notification) {
            setDND(vChatBean == null || vChatBean.isDND != 1);
        } else if (id == R.id.rl_conversation_clear_record) {
            new AlertDialog.Builder(this).setMessage(R.string.chat_clear_record_tip)
                    .setPositiveButton(R.string.sure, (dialog, which) -> mPresenter.requestDeleteChatRecord(chatWindowInfoBean.groupId))
                    .setNegativeButton(R.string.cancel, null).show();
        } else if (id == R.id.tv_conversation_exit_manager) {
            managerExit();
        } else if (id == R.id.tv_conversation_exit_normal_member) {
            new AlertDialog.Builder(this).setMessage(R.string.chat_group_quit_tip)
                    .setPositiveButton(R.string.sure, (dialog, which) -> leaveGroup("quitGroup"))
                    .setNegativeButton(R.string.cancel, null).show();
        }
    }

    /**
     * The group manager leaves by handing the group to a member first (MentionMembersActivity
     * transfers it, then leaves), or dissolves it.
     */
    private void managerExit() {
        new ActionSheetDialog.ActionListSheetBuilder(this)
                .addItem(getString(R.string.msg_transfer_and_quit))
                .addItem(getString(R.string.msg_dismiss_group))
                .setOnSheetItemClickListener((dialog, itemView, position) -> {
                    dialog.dismiss();
                    if (position == 0) {
                        transferAndQuit = true;
                        ArrayList<UserInfoBean> others = new ArrayList<>();
                        for (UserInfoBean member : chatWindowInfoBean.chatMemberList) {
                            if (!member.id.equalsIgnoreCase(LoginKVUtil.getInstance().getCurrentUser().id)) {
                                others.add(member);
                            }
                        }
                        startActivity(new Intent(this, MentionMembersActivity.class).putParcelableArrayListExtra("list", others)
                                .putExtra("groupId", chatWindowInfoBean.groupId)
                                .putExtra(MentionMembersActivity.MEMBER_PAGE_STATE, MentionMembersActivity.PAGE_STATE_TRAN_MANAGER)
                                .putExtra(MentionMembersActivity.MEMBER_SINGLE_SELECT, true)
                                .putExtra(MentionMembersActivity.MEMBER_SHOW_ALL_MEMBER, false)
                                .putExtra(MentionMembersActivity.TRANSFER_AND_EXIT_GROUP, true));
                    } else {
                        new AlertDialog.Builder(this).setMessage(R.string.chat_group_dismiss_tip)
                                .setPositiveButton(R.string.sure, (confirm, which) -> leaveGroup("dismissGroup"))
                                .setNegativeButton(R.string.cancel, null).show();
                    }
                }).build().show();
    }

    /**
     * Leaves (quitGroup) or dissolves (dismissGroup) the group on the server; the chat is then
     * dropped here and its screen closed.
     */
    private void leaveGroup(String path) {
        showLoading();
        post(path, new JSONObject(), ok -> {
            dismissLoading();
            if (ok) {
                MessageStores.getInstance().exitOneChat(chatWindowInfoBean.groupId);
                EventBus.getDefault().post(new SimpleEventMessage("eventbus_group_exit"));
                if ("dismissGroup".equals(path)) {
                    deleteGroupSuccess();
                } else {
                    quitGroupSuccess();
                }
            }
        });
    }

    /**
     * Turns do-not-disturb on or off for the chat (setGroupDND): its messages then make no
     * notification and no unread count on the tab.
     */
    private void setDND(boolean isDND) {
        JSONObject param = new JSONObject();
        try {
            param.put("isDND", isDND ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post("setGroupDND", param, ok -> {
            if (ok && vChatBean != null) {
                vChatBean.isDND = isDND ? 1 : 0;
                PlayWorkApplication.getInstance().getDbOperation().saveChat(vChatBean);
                showDNDState(isDND);
                MessageStores.getInstance().queryLocalChatList();
            }
        });
    }

    private interface Result {
        void done(boolean ok);
    }

    private void post(String path, JSONObject param, Result result) {
        try {
            param.put("groupId", chatWindowInfoBean.groupId);
            param.put("userId", LoginKVUtil.getInstance().getCurrentUser().id);
            param.put("isPhone", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().newPost(AppConfig.getInstance().HTTP_SERVER_IP + path, param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> {
                    ToastUtils.show(R.string.chat_net_request_fail);
                    result.done(false);
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                boolean ok = response.isSuccessful() && "0000".equals(JSONUtils.getString(body, "code", ""));
                String message = JSONUtils.getString(body, "message", "");
                runOnUiThread(() -> {
                    if (!ok) {
                        ToastUtils.show(TextUtils.isEmpty(message) ? getString(R.string.chat_net_request_exception) : message);
                    }
                    result.done(ok);
                });
            }
        }, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ANNOUNCEMENT && resultCode == RESULT_OK && data != null) {
            chatWindowInfoBean.announcement = data.getStringExtra("announcement");
            showAnnouncement(chatWindowInfoBean.announcement);
            return;
        }
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SimpleEventMessage message) {
        switch (message.getAction()) {
            case "eventbus_group_manager_tran":
                chatWindowInfoBean.createUser = ((GroupManagerAndAnnoucementInfoBean) message.getMessageObj()).getManagerId();
                updateUiConversation();
                break;
            case "eventbus_group_manager_announcement":
                chatWindowInfoBean.announcement = ((GroupManagerAndAnnoucementInfoBean) message.getMessageObj()).getAnnouncement();
                showAnnouncement(chatWindowInfoBean.announcement);
                break;
            case "eventbus_group_exit":
                if (transferAndQuit) {
                    // the group was handed over (MentionMembersActivity): now the former manager leaves it
                    transferAndQuit = false;
                    leaveGroup("quitGroup");
                    break;
                }
                activityFinish(null);
                break;
            case "eventbus_group_disband":
                activityFinish(null);
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(com.caldanor.playwork.actions.UpdateUIAction action) {
        if (action.getActionType() == MessageStores.UI_WINDOW_INFO) {
            ChatWindowInfoBean info = (ChatWindowInfoBean) action.getActionData().get(0);
            if (info.groupId.equals(chatWindowInfoBean.groupId)) {
                chatWindowInfoBean = info;
                updateUiConversation();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        com.caldanor.playwork.dispatcher.Dispatcher.getInstance().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (com.caldanor.playwork.dispatcher.Dispatcher.getInstance().isRegistered(this)) {
            com.caldanor.playwork.dispatcher.Dispatcher.getInstance().unRegister(this);
        }
    }

    @Override
    public void activityFinish(Intent intent) {
        Intent result = intent == null ? new Intent() : intent;
        result.putExtra("closeChat", true);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void changeTitle(String title) {
        chatWindowInfoBean.taskTitle = title;
        conversationNameTextView.setText(title);
    }

    @Override
    public void deleteGroupSuccess() {
        ToastUtils.show(R.string.chat_group_dismiss_success);
        activityFinish(null);
    }

    @Override
    public void createGroupSuccess() {
        activityFinish(null);
    }

    @Override
    public void quitGroupSuccess() {
        ToastUtils.show(R.string.chat_group_quit_success);
        activityFinish(null);
    }

    @Override
    public void setChatSetTopSuccess(VChatBean vChatBean) {
        this.vChatBean = vChatBean;
        stickyImageView.setSelected(vChatBean.setTop == 1);
        PlayWorkApplication.getInstance().getDbOperation().saveChat(vChatBean);
        MessageStores.getInstance().queryLocalChatList();
    }

    @Override
    public void updateMoreMembers(boolean isShow) {
        moreMembersLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void changeConversationTitle(int currentChatType) {
        customTitleBar.setTitleContent(getString(currentChatType == 0 ? R.string.chat_single_info : R.string.chat_group_info));
        conversationTitleTextView.setText(getString(R.string.chat_group_name));
    }

    @Override
    public void showWhiteListView(boolean isShow) {
        addWhiteListLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        updateWhiteListImage(chatWindowInfoBean);
    }

    @Override
    public void updateWhiteListImage(ChatWindowInfoBean chatWindowBean) {
        addWhiteListIv.setSelected(chatWindowBean.setWhiteList == 1 || chatWindowBean.setWhiteList == 3);
        ChatWindowInfoBean.saveOrUpdateChatWindowInfoBean(chatWindowBean);
    }

    @Override
    public void showDNDState(boolean isDND) {
        muteNotificationImageView.setSelected(isDND);
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void dismissLoading() {
        hideProgressDialog();
    }

    @Override
    public void showError(String msg, int errorCode) {
        ToastUtils.show(msg);
    }
}

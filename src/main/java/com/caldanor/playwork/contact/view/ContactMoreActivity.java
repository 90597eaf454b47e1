/*
 * Shows one list of people, chat groups or timeline task groups and decides what a tap on a row
 * does, using intent extras read once in init. The row type comes from the first element of
 * dataList. UserInfoBean, VChatBean and GroupInfoBean each get their own adapter setup and click
 * handler; any other type leaves the screen with no adapter. Selections live in the shared
 * ContactCheckManager singleton rather than in this activity, so callers read them from there or
 * from the result intent. EventBus can supply a sticky member list before the intent is read, and
 * it closes the screen once a forward or card send reports back.
 */
package com.caldanor.playwork.contact.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.mvp.BaseMvpActivity;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;
import com.caldanor.playwork.contact.ContactStores;
import com.caldanor.playwork.contact.adapter.ContactListAdapter;
import com.caldanor.playwork.contact.contract.ContactMoreContract;
import com.caldanor.playwork.contact.presenter.ContactMorePresenter;
import com.caldanor.playwork.contact.ui.UserInfoActivity;
import com.caldanor.playwork.contact.util.ContactCheckManager;
import com.caldanor.playwork.dispatcher.Dispatcher;
import com.caldanor.playwork.model.message.GroupInfoBean;
import com.caldanor.playwork.model.message.MsgForwardBean;
import com.caldanor.playwork.model.message.SelectGroupBean;
import com.caldanor.playwork.model.message.VChatBean;
import com.caldanor.playwork.utils.ClickRuleUtil;
import com.caldanor.playwork.utils.CountlyUtil;
import com.caldanor.playwork.view.common.MsgSendDialog;
import com.caldanor.playwork.view.message.chat.ChatActivityNew;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 所有数据列表（人，群，任务组）
 */
public class ContactMoreActivity extends BaseMvpActivity<ContactMorePresenter> implements ContactMoreContract.View {
    @BindView(R.id.rl_title_bar)
    CustomTitleBar customTitleBar;
    @BindView(R.id.contact_list_more_recycler)
    RecyclerView recyclerView;
    ContactListAdapter adapter;
    /**
     * Raw list whose first element picks the screen variant. The click handlers cast
     * dataList.get(position), so this list must stay aligned with the rows the adapter shows.
     */
    ArrayList dataList = new ArrayList();

    /**
     * Compared against "mode_can_seclet" to turn taps into toggling selections instead of
     * navigating or forwarding.
     */
    String mode;
    boolean isEnterChat;//是否在底层进入群聊
    boolean isDelete = false;//是删除群成员
    boolean isMention = false;//是否是@某人
    String keyword;//获取到的关键字
    boolean isForward = false;//是否需要转发
    private String title;
    private MsgForwardBean forwardBean;
    /**
     * Reused across taps: it is cleared and refilled with the single tapped user before being
     * handed to forwardBean.
     */
    ArrayList<UserInfoBean> forwardUserList = new ArrayList<>();
    VChatBean forwardVChatBean;
    boolean isPersonalCard = false;//是否是发送个人名片
    MsgForwardBean cardMsgInfo;
    boolean isFromOtherOrgan = false;


    TextView confirmTv;//确认
    TextView titleTv;//标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before init matters: greenrobot delivers a stored sticky event during
        // register, so onReceiveEvent can fill dataList before init inspects it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.contact_activity_more);
        ButterKnife.bind(this);
        init();
    }

    //接收粘性事件：群成员列表
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(SimpleEventMessage event) {
        // Only "GroupInfoList" events carry a list; a null payload keeps the current dataList.
        if (event.getAction().equals("GroupInfoList") ) {
            ArrayList messageObj = (ArrayList) event.getMessageObj();
            if (messageObj != null)
                dataList = messageObj;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SimpleEventMessage event) {
        // Null events and blank actions are ignored before any action string is compared.
        if(event == null || StringUtils.isBlank(event.getAction())){
            return ;
        }
        // A successful forward and a card result both end the flow: the progress dialog is hidden
        // and this screen closes.
        if (event.getAction().equals("forward_msg_success") || event.getAction().equals("event_card_result")) {
            hideProgressDialog();
            finish();
        }
    }
    /**
     * Order matters here. The extras are read first, then the title bar is configured from the
     * flags, and only then is the list type inspected, because the adapter builders and click
     * handlers read mode, isMention, isDelete, isForward and keyword.
     */
    private void init() {
        mPresenter = new ContactMorePresenter();
        mPresenter.attachView(this);
        Intent intent = getIntent();
        if (intent != null) {
            mode = intent.getStringExtra("mode");
            isEnterChat = intent.getBooleanExtra("enterChat", false);
            isDelete = intent.getBooleanExtra("isDelete", false);
            isMention = intent.getBooleanExtra("mention", false);
            keyword = intent.getStringExtra("keyword");
            isForward = intent.getBooleanExtra("isForWard", false);
            forwardBean = intent.getParcelableExtra("forward_data");
            isPersonalCard = intent.getBooleanExtra("isPersonalCard",false);
            cardMsgInfo = intent.getParcelableExtra("cardInfo");
            isFromOtherOrgan = intent.getBooleanExtra("fromOtherOrgan",false);
            title = intent.getStringExtra("title");
        }
        // The title bar's own right-hand and title views are looked up by id so their text and
        // visibility can change per mode.
        confirmTv = customTitleBar.findViewById(R.id.tv_right);
        titleTv  = customTitleBar.findViewById(R.id.tv_title);
        customTitleBar.setLeftButtonClickListener(new View.OnClickListener() {//返回
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        customTitleBar.setRightTextClickListener(new View.OnClickListener() {//确认
            @Override
            public void onClick(View v) {
                // Returns the shared selection as "SelectUserList" only when it holds at least one
                // user. With none selected the activity closes without setResult, so the caller
                // gets the default cancelled result.
                Intent data = new Intent();
                ArrayList<UserInfoBean> selectList = ContactCheckManager.getDefault().getUserList();
                if (selectList != null && selectList.size() > 0) {
                    data.putExtra("SelectUserList", selectList);
                    setResult(RESULT_OK, data);
                }
                finish();
            }
        });
        // Delete mode and mention mode both show the confirm button and clear the shared
        // selection, so picks left from an earlier screen are not counted. If both flags are set,
        // the mention title wins because that block runs second.
        if (isDelete) {
            if (!StringUtils.isBlank(title)) {
                titleTv.setText(title);
            } else {
                titleTv.setText(getString(R.string.contact_delete_person));
            }
            confirmTv.setText(getString(R.string.contact_ok));
            confirmTv.setVisibility(View.VISIBLE);
            ContactCheckManager.getDefault().cleanData();//将数据清空
        }
        if(isMention){
            if (!StringUtils.isBlank(title)) {
                titleTv.setText(title);
            } else {
                titleTv.setText(getString(R.string.contact_select_remind_person));
            }
            confirmTv.setText(getString(R.string.contact_ok));
            confirmTv.setVisibility(View.VISIBLE);
            ContactCheckManager.getDefault().cleanData();//将数据清空
        }
        // Forward mode only changes the title; the confirm button keeps the visibility it has in
        // the layout.
        if(isForward){
            if (!StringUtils.isBlank(title)) {
                titleTv.setText(title);
            } else {
                titleTv.setText(getString(R.string.image_select));
            }
        }
        if (intent != null) {
            // A non-null "list" extra replaces whatever the sticky event supplied; otherwise the
            // sticky list or the initial empty list stays.
            if (intent.getParcelableArrayListExtra("list") != null)
                dataList = intent.getParcelableArrayListExtra("list");
            // Only the first element is checked, so the list is treated as holding one bean type
            // throughout. An empty list builds no adapter and sets no click handler.
            if (dataList != null && dataList.size() > 0) {
                if (dataList.get(0) instanceof UserInfoBean) {//人员类型
                    handleSingleUserList();
                    clickUserInfo();
                } else if (dataList.get(0) instanceof VChatBean) {//V+群组类型
                    handleVChatList();
                    clickVChat();
                }else if(dataList.get(0) instanceof GroupInfoBean){
                    handleTimelineTaskList();
                    clickTimelineTask();
                }
            }
        }
    }

    private void handleSingleUserList() {//只展示个人列表
        // In mention mode a pseudo member with id "-1" and the all-members label is inserted at
        // index 0. Every real user then moves down one row, and tapping row 0 yields this pseudo
        // member.
        if (isMention) {
            UserInfoBean allMember = new UserInfoBean();
            allMember.name = getString(R.string.contact_total_person);
            allMember.id = "-1";
            dataList.add(0, allMember);
        }
        // The second argument is 1 for user lists; handleVChatList passes 2 and
        // handleTimelineTaskList passes 3.
        adapter = new ContactListAdapter(this, 1, mode);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setData(dataList);
        // Organisation display and the search keyword apply only when neither deleting nor
        // mentioning.
        if (!isDelete && !isMention) {
            adapter.setShowOrg(true);
            if (!StringUtils.isBlank(keyword))//设置搜索关键字
                adapter.setKeyword(keyword);
        }
        adapter.setForward(isForward);


    }

    private void handleVChatList() {//展示群组列表
        // Outside forwarding, the adapter gets "mode_only_browse" whatever mode was passed, while
        // clickVChat still tests the mode field itself.
        if (isForward) {
            adapter = new ContactListAdapter(this, 2, mode);
        } else {
            adapter = new ContactListAdapter(this, 2, "mode_only_browse");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (!StringUtils.isBlank(keyword))//设置搜索关键字
            adapter.setKeyword(keyword);
        recyclerView.setAdapter(adapter);
        adapter.setData(dataList);
        adapter.setForward(isForward);
    }

    private void handleTimelineTaskList() {//展示任务组列表
        adapter = new ContactListAdapter(this, 3, mode);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (!StringUtils.isBlank(keyword))//设置搜索关键字
            adapter.setKeyword(keyword);
        recyclerView.setAdapter(adapter);
        adapter.setData(dataList);
        adapter.setForward(isForward);
    }

    private void clickUserInfo() {//点击个人头像去做不同处理
        adapter.setItemClickListener(new ContactListAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Repeated fast taps are dropped by ClickRuleUtil; of the three lists, only the
                // user list has this guard.
                if (ClickRuleUtil.isFastClick())
                    return;
                UserInfoBean item = (UserInfoBean) dataList.get(position);
                // Personal-card sending takes precedence over every other mode. When forwarding,
                // cardMsgInfo itself is renamed and its member list is reduced to the tapped user;
                // otherwise the tapped user is passed alongside it.
                if(isPersonalCard){//发送个人名片
                    if(isForward){
                        cardMsgInfo.name = item.name;
                        cardMsgInfo.memberList.clear();
                        cardMsgInfo.memberList.add(item);//转发只能发单人
                        MsgSendDialog.sendPersonalCard(ContactMoreActivity.this,cardMsgInfo);
                    }else {
                        MsgSendDialog.sendPersonalCard(ContactMoreActivity.this,cardMsgInfo,item);
                    }
                }else {
                    // Users whose role is "C" are refused with a toast before any selection or
                    // navigation happens.
                    if (item != null && !StringUtils.isBlank(item.role) && item.role.equals("C")) {//时间轴抄送人不能单独选择
                        ToastUtils.show(R.string.time_line_task_member_cant_delete);
                        return;
                    }
                    if (!StringUtils.isBlank(mode) && mode.equals("mode_can_seclet")) {
                        Intent data = new Intent();
                        // Single-pick branch. The user's existing entry in the shared selection is
                        // flipped: 1 becomes 0 and is removed, 0 becomes 1 and is added. Without
                        // an entry, a new non-group entry with an empty groupId is built. The
                        // screen then closes, so each visit makes at most one toggle.
                        if (isForward || isFromOtherOrgan) {//转发情况下 只能选择一个人
                            SelectGroupBean itemBean = ContactCheckManager.getDefault().getSelectGroupByUserInfo(item);
                            if (itemBean != null) {
                                itemBean.isSelect = 1 - itemBean.isSelect;
                            } else {
                                itemBean = new SelectGroupBean();
                                itemBean.isGroup = 0;
                                itemBean.isSelect = 1 - itemBean.isSelect;
                                itemBean.userInfoBean = item;
                                itemBean.groupId = "";
                            }

                            if (itemBean.isSelect == 1) {//需要添加
                                ContactCheckManager.getDefault().addSelectGroup(itemBean);
                            } else {
                                ContactCheckManager.getDefault().delSelectGroup(itemBean);
                            }
                            adapter.notifyDataSetChanged();
                            finish();

                        } else {
                            // Multi-pick branch. The shared user list is changed in place, with
                            // contains and remove relying on UserInfoBean equality, so a second
                            // tap on the same user deselects them.
                            ArrayList<UserInfoBean> selectList = ContactCheckManager.getDefault().getUserList();
                            if (selectList.contains(item)) {
                                selectList.remove(item);
                            } else {
                                selectList.add(item);
                            }
                            String okString = getString(R.string.contact_ok);
                            // In delete mode the button shows the count; for example, three
                            // selected users give okString followed by "(3)", and zero give
                            // okString alone. Plain select mode finishes at once with RESULT_OK
                            // and an intent without extras, leaving the caller to read
                            // ContactCheckManager.
                            if (isDelete) {
                                confirmTv.setText(selectList.size() > 0 ? okString + "(" + selectList.size() + ")" : okString);
                            } else {
                                if (isMention) {
                                    confirmTv.setText(okString);
                                } else {
                                    setResult(RESULT_OK, data);
                                    finish();
                                }

                            }
                            adapter.notifyDataSetChanged();
                            // Event 10003 is dispatched after every toggle in this branch,
                            // including the one that finishes the screen.
                            Dispatcher.getInstance().dispatchUpdateUIEvent(10003);
                        }
                    } else if (isForward) {//进入转发,进入了这里就说明选人
                        // Forwarding without select mode sends to one user through a single-target
                        // MsgSendDialog; nothing happens when no "forward_data" extra was given.
                        if (forwardBean != null) {
                            forwardBean.name = item.name;
                            forwardUserList.clear();
                            forwardUserList.add(item);
                            // memberList points at forwardUserList, a field, which holds only the
                            // latest pick made on this screen.
                            forwardBean.memberList = forwardUserList;
                            forwardBean.isGroup = 0;
                            MsgSendDialog dialog = new MsgSendDialog(getActivity(), forwardBean);
                            dialog.setMultiple(false);
                            dialog.show();
                        }

                    } else if (isEnterChat) {
                        // Starts a new chat containing only the tapped user, passing an empty
                        // string as the second argument.
                        ArrayList<UserInfoBean> creates = new ArrayList<>();
                        creates.add(item);
                        ContactStores.getInstance().createNewChat(creates, "");
                    }  else {
                        // Default action: records an analytics point, then opens the tapped user's
                        // profile screen.
                        CountlyUtil.getInstance(getActivity()).simplePoint("cloudplus2.0_action_contactpage_persontap");
                        Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                        intent.putExtra("userInfoBean", item);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void clickVChat() {//点击v群去做不同处理
        adapter.setItemClickListener(new ContactListAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tap is logged before any branching, so every mode records it.
                CountlyUtil.getInstance(getActivity()).simplePoint("cloudplus2.0_action_contactpage_grouptap");
                VChatBean item = (VChatBean) dataList.get(position);
                if (isForward) {
                    // Forwarding in select mode toggles the group in the shared selection and
                    // closes the screen. A new entry starts selected and carries the group's
                    // memberList.
                    if (!StringUtils.isBlank(mode) && mode.equals("mode_can_seclet")) {
                        SelectGroupBean info = ContactCheckManager.getDefault().getSelectGroupByGroupId(item.groupId);
                        if (info != null) {
                            info.isSelect = 1 - info.isSelect;
                        } else {
                            info = new SelectGroupBean();
                            info.isGroup = 1;
                            info.groupId = item.groupId;
                            info.memberList = item.memberList;
                            info.isSelect = 1;
                        }
                        if (info.isSelect == 1) {//需要添加
                            ContactCheckManager.getDefault().addSelectGroup(info);
                        } else {
                            ContactCheckManager.getDefault().delSelectGroup(info);
                        }
                        adapter.notifyDataSetChanged();
                        finish();
                    }else {
                        // Plain forwarding copies the group's id, topic, members and isGroup flag
                        // into forwardBean, then opens the send dialog.
                        if (forwardBean != null) {
                            forwardBean.groupId = item.groupId;
                            forwardBean.name = item.topic;
                            forwardVChatBean = item;
                            forwardBean.memberList = item.memberList;
                            forwardBean.isGroup = item.isGroup;
                            MsgSendDialog dialog = new MsgSendDialog(getActivity(), forwardBean);
                            dialog.setMultiple(false);
                            dialog.show();
                        }
                    }
                } else {
                    // Without forwarding, a tap opens the group chat by groupId.
                    Intent intent = new Intent(getActivity(), ChatActivityNew.class);
                    intent.putExtra("extra_group_id", item.groupId);
                    startActivity(intent);
                }
            }
        });
    }

    private void clickTimelineTask() {
            adapter.setItemClickListener(new ContactListAdapter.MyItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    GroupInfoBean item = (GroupInfoBean) dataList.get(position);
                    // Unlike the chat-group list, this select-mode check does not also require
                    // isForward. Any other mode acts only when forwardBean exists.
                    if (!StringUtils.isBlank(mode) && mode.equals("mode_can_seclet")) {
                        SelectGroupBean info = ContactCheckManager.getDefault().getSelectGroupByGroupId(item.getGroupId());
                        if (info != null) {
                            info.isSelect = 1 - info.isSelect;
                        } else {
                            info = new SelectGroupBean();
                            info.isGroup = 1;
                            info.groupId = item.getGroupId();
                            info.memberList = item.getMemberList();
                            info.isSelect = 1;
                        }
                        // Name and isTaskType are set on new and existing entries alike, so even
                        // an entry passed to delSelectGroup carries the current group name.
                        info.name = item.getGroupName();
                        info.isTaskType = 1;
                        if (info.isSelect == 1) {//需要添加
                            ContactCheckManager.getDefault().addSelectGroup(info);
                        } else {
                            ContactCheckManager.getDefault().delSelectGroup(info);
                        }
                        adapter.notifyDataSetChanged();
                        finish();
                    } else {
                        if (forwardBean != null) {
                            forwardBean.groupId = item.getGroupId();
                            forwardBean.name = item.getGroupName();
                            forwardBean.memberList = item.getMemberList();
                            // A forwarded task group is sent with isGroup 0 and isTaskType 1,
                            // while chat groups copy isGroup from their bean.
                            forwardBean.isGroup = 0;
                            forwardBean.isTaskType = 1;
                            MsgSendDialog dialog = new MsgSendDialog(getActivity(), forwardBean);
                            dialog.setMultiple(false);
                            dialog.show();
                        }
                    }
                }
            });
    }

    @Override
    public void showDataLayout(ArrayList<UserInfoBean> list) {
        // The adapter is null when the intent list was empty or of an unknown type, and the call
        // then does nothing.
        if (adapter != null) {
            adapter.setData(list);
        }
    }

    @Override
    public void showNoDataLayout() {

    }

    @Override
    protected void onDestroy() {
        // removeAllStickyEvents clears every sticky event on the default bus, not only
        // "GroupInfoList", so a later instance cannot receive this list again. Unregistering is
        // guarded by isRegistered.
        EventBus.getDefault().removeAllStickyEvents();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}

/*
 * Shows one tab of a contact list, chosen by the "position" argument: tab 1 loads through
 * searchDeptPersonByPub, and tabs 0 and 2 load through getRecentContacts. onEventMainThread takes
 * UpdateUIAction results matching those ContactStores loads, stores the list in data and passes it
 * to ContactListAdapter, while EventBus SimpleEventMessage events trigger reloads or redraws. A
 * tap either opens a profile or group chat, or, in "mode_can_seclet", toggles selections kept in
 * ContactCheckManager, capped at 100 users, then refreshes ContactSearchActivity and dispatches
 * update 10003. onCreateView must bind views and run init before the loads, and onDestroyView
 * undoes both event registrations.
 */
package com.caldanor.playwork.contact.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.MySwipeRefreshLayout;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.MainActivity;
import com.caldanor.playwork.R;
import com.caldanor.playwork.actions.UpdateUIAction;
import com.caldanor.playwork.contact.ContactStores;
import com.caldanor.playwork.contact.adapter.ContactListAdapter;
import com.caldanor.playwork.contact.inteface.SelectListener;
import com.caldanor.playwork.contact.util.ContactCheckManager;
import com.caldanor.playwork.dispatcher.Dispatcher;
import com.caldanor.playwork.model.message.MsgForwardBean;
import com.caldanor.playwork.model.message.SelectGroupBean;
import com.caldanor.playwork.model.message.VChatBean;
import com.caldanor.playwork.utils.ClickRuleUtil;
import com.caldanor.playwork.utils.CountlyUtil;
import com.caldanor.playwork.view.common.MsgSendDialog;
import com.caldanor.playwork.view.message.chat.ChatActivityNew;
import com.caldanor.playwork.widget.WaterMarkBgSingleLine;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactListFragment extends Fragment {

    /**
     * Read from the arguments, defaulting to "mode_only_browse"; only "mode_can_seclet" turns taps
     * into selection toggles instead of opening screens.
     */
    private String mode;
    ContactListAdapter adapter;

    @BindView(R.id.refresh_layout)
    MySwipeRefreshLayout mySwipeRefreshLayout;

    @BindView(R.id.contact_list_recycler)
    RecyclerView recyclerView;

    @BindView(R.id.view_no_data)
    View noDataView;

    /**
     * Mirrors the adapter's list: click positions index into it, so every place that calls
     * adapter.setData also replaces this field.
     */
    ArrayList data = new ArrayList();
    private Dispatcher dispatcher;

    /**
     * When false, selecting a user first clears the selected list, so at most one user stays
     * selected.
     */
    boolean isMultipleSelect = true;

    /**
     * In selection mode, makes taps toggle SelectGroupBean entries instead of editing the plain
     * selected-user list.
     */
    boolean isForward = false;
    boolean isPersonalCard = false;
    MsgForwardBean cardMsgInfo;
    /**
     * Tab position 0, 1 or 2 from the arguments; it picks the data source, whether pull-to-refresh
     * works, and whether rows are users or groups.
     */
    private int index;
    private ContactStores contactStores;
    private SelectListener selectListener;
    private boolean isSelectGroup;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_list, container, false);
        // The bound views are used by init, so binding must come first.
        unbinder = ButterKnife.bind(this, view);
        // Both registrations are undone in onDestroyView, and checked again in onDestroy.
        EventBus.getDefault().register(this);
        // init reads index from the arguments; until then index is 0, so the load branch below
        // depends on init running first.
        init();
        dispatcher = Dispatcher.getInstance();
        dispatcher.register(this);
        contactStores = ContactStores.getInstance();
        if (index == 1) {
            contactStores.searchDeptPersonByPub();
        } else if ((index == 0) || (index == 2)) {
            contactStores.getRecentContacts();
        }

        // The empty view doubles as a retry button that repeats the same load as the initial one.
        noDataView.setOnClickListener(view1 -> {
            if (index == 1) {
                contactStores.searchDeptPersonByPub();
            } else if ((index == 0) || (index == 2)) {
                contactStores.getRecentContacts();
            }
        });
        return view;
    }

    public static ContactListFragment newInstance() {
        return new ContactListFragment();
    }

    private void init() {
        if (getArguments() != null) {
            index = getArguments().getInt("position");
            mode = getArguments().getString("mode", "mode_only_browse");
            isSelectGroup = getArguments().getBoolean("is_select_show_group", false);
            isMultipleSelect = getArguments().getBoolean("is_multiple_select", true);
            isForward = getArguments().getBoolean("isForWard");
            isPersonalCard = getArguments().getBoolean("isPersonalCard", false);
            cardMsgInfo = getArguments().getParcelable("cardInfo");
        }
        // Only tab 1 can be pulled to refresh, since onRefresh reloads nothing for the other tabs.
        if (index != 1)
            mySwipeRefreshLayout.setEnabled(false);
        mySwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#0089ff"));
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (index == 1) {
                    contactStores.searchDeptPersonByPub();
                }
            }
        });
        // This layout manager logs IndexOutOfBoundsException during layout instead of letting it
        // escape.
        recyclerView.setLayoutManager(new CusRecyclerViewLinearLayoutManager(getActivity()));
        adapter = new ContactListAdapter(getActivity(), index, mode, isSelectGroup);
        recyclerView.setAdapter(adapter);
        // Draws a watermark with the logged-in user's name behind the list, or plain white when no
        // user is stored.
        UserInfoBean currentUser = LoginKVUtil.getInstance().getCurrentUser();
        if (currentUser != null) {
            recyclerView.setBackground(new WaterMarkBgSingleLine(getContext(), currentUser.name));
        } else {
            recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        }
        // Stops touches from being split between child rows, so two rows can't be pressed at the
        // same time.
        recyclerView.setMotionEventSplittingEnabled(false);

        adapter.setSelectListener(new SelectListener() {
            @Override
            public void onSelect() {
                if (getActivity() instanceof ContactSearchActivity) {
                    ((ContactSearchActivity) getActivity()).refreshSelectCount();
                }
            }
        });
        adapter.setItemClickListener(new ContactListAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps arriving too quickly after the last one are dropped.
                if (ClickRuleUtil.isFastClick()) {
                    return;
                }
                // Tab 2 holds VChatBean rows and the other tabs hold UserInfoBean rows, so the
                // handler must match the cast each one makes.
                if (index != 2) {
                    clickSingleChat(position);
                } else {
                    clickGroupChat(position);
                }
            }
        });
        adapter.setForward(isForward);
    }

    /**
     * Handles a tap on a user row. The personal-card flow takes priority; otherwise selection mode
     * toggles the user, and browse mode opens the profile screen.
     */
    private void clickSingleChat(int position) {
        ArrayList<UserInfoBean> userList = ContactCheckManager.getDefault().getUserList();
        ArrayList<UserInfoBean> excludeMemberList = ContactCheckManager.getDefault().getExcludeMemberList();
        UserInfoBean bean = (UserInfoBean) data.get(position);
        if (isPersonalCard) {
            MsgSendDialog.sendPersonalCard(getActivity(), cardMsgInfo, bean);
            return;
        }
        if (!StringUtils.isBlank(mode) && mode.equals("mode_can_seclet")) {//通讯录全部展示,可单选多选
            if (isForward) {
                // Forward mode looks up this user's SelectGroupBean and flips isSelect between 0
                // and 1; when none exists, a new user entry is built with isGroup 0 and an empty
                // groupId. The new isSelect value then decides whether the entry is added or
                // deleted.
                SelectGroupBean selectGroupByUserInfo = ContactCheckManager.getDefault().getSelectGroupByUserInfo(bean);
                if (selectGroupByUserInfo != null) {
                    selectGroupByUserInfo.isSelect = 1 - selectGroupByUserInfo.isSelect;
                } else {
                    selectGroupByUserInfo = new SelectGroupBean();
                    selectGroupByUserInfo.isGroup = 0;
                    selectGroupByUserInfo.isSelect = 1 - selectGroupByUserInfo.isSelect;
                    selectGroupByUserInfo.userInfoBean = bean;
                    selectGroupByUserInfo.groupId = "";
                }
                if (selectGroupByUserInfo.isSelect == 1) {
                    ContactCheckManager.getDefault().addSelectGroup(selectGroupByUserInfo);
                } else {
                    ContactCheckManager.getDefault().delSelectGroup(selectGroupByUserInfo);
                }
                adapter.notifyDataSetChanged();
                if (getActivity() != null && getActivity() instanceof ContactSearchActivity) {
                    ((ContactSearchActivity) getActivity()).refreshSelectCount();
                }
                return;
            } else {
                // Excluded members can't be toggled at all.
                if (excludeMemberList != null && excludeMemberList.contains(bean)) {
                    return;
                }
                // Toggle: with single select, removing also clears the rest. For example, with [A]
                // selected, tapping B clears the list and adds B, giving [B]; tapping B again
                // leaves [].
                if (userList.contains(bean)) {
                    userList.remove(bean);
                    if (!isMultipleSelect) {
                        userList.clear();
                    }
                } else {
                    if (!isMultipleSelect) {
                        userList.clear();
                    }
                    // The limit check runs after any single-select clear, so single select never
                    // reaches it; with 100 users selected, a 101st tap shows the toast and adds
                    // nothing.
                    if (userList.size() >= 100) {
                        ToastUtils.show(getString(R.string.contact_add_member_limit, 100));
                        return;
                    }
                    userList.add(bean);
                }
                adapter.notifyItemChanged(position);
                if (getActivity() instanceof ContactSearchActivity) {
                    ((ContactSearchActivity) getActivity()).refreshSelectCount();
                    if (selectListener != null) selectListener.onSelect();
                }
                // Update 10003 is handled in onEventMainThread as a full adapter refresh.
                Dispatcher.getInstance().dispatchUpdateUIEvent(10003);
            }
        } else {
            CountlyUtil.getInstance(getActivity()).simplePoint("cloudplus2.0_action_contactpage_persontap");
            // Browse mode records an analytics point and opens UserInfoActivity with the tapped
            // user.
            Intent iskyIntent = new Intent(getActivity(), UserInfoActivity.class);
            iskyIntent.putExtra("userInfoBean", bean);
            getActivity().startActivity(iskyIntent);
        }
    }

    /**
     * Handles a tap on a group row: selection happens only when group selection is on and mode is
     * "mode_can_seclet"; otherwise the group chat opens, and a search screen is closed after the
     * tap.
     */
    private void clickGroupChat(int position) {
        VChatBean bean = (VChatBean) data.get(position);
        if (isSelectGroup && !StringUtils.isBlank(mode) && mode.equals("mode_can_seclet")) {
            handleGroupSelect(bean);
        } else {
            FragmentActivity activity = getActivity();
            Intent intent = new Intent(getActivity(), ChatActivityNew.class);
            intent.putExtra("extra_group_id", bean.groupId);
            startActivity(intent);
            if (activity instanceof MainActivity) {//打点
                CountlyUtil.getInstance(getActivity()).simplePoint("cloudplus2.0_action_contactpage_grouptap");
            } else if (activity instanceof ContactSearchActivity) {//搜索点击群聊 关闭搜索页
                ((ContactSearchActivity) activity).finish();
            }
        }
        // Runs in both branches, so the tapped row is redrawn with its new state.
        adapter.notifyItemChanged(position);
    }

    /**
     * Selects or deselects a whole group. The forward path toggles one group entry by groupId,
     * while the other path adds or removes all of the group's members in the selected-user list.
     */
    private void handleGroupSelect(VChatBean bean) {
        if (isForward && getActivity() instanceof ContactSearchActivity) {
            if (!StringUtils.isBlank(mode) && mode.equals("mode_can_seclet")) {
                SelectGroupBean selectGroupByGroupId = ContactCheckManager.getDefault().getSelectGroupByGroupId(bean.groupId);
                if (selectGroupByGroupId != null) {
                    selectGroupByGroupId.isSelect = 1 - selectGroupByGroupId.isSelect;
                } else {
                    selectGroupByGroupId = new SelectGroupBean();
                    selectGroupByGroupId.isGroup = 1;
                    selectGroupByGroupId.groupId = bean.groupId;
                    selectGroupByGroupId.memberList = bean.memberList;
                    selectGroupByGroupId.isSelect = 1;
                }
                if (selectGroupByGroupId.isSelect == 1) {
                    ContactCheckManager.getDefault().addSelectGroup(selectGroupByGroupId);
                } else {
                    ContactCheckManager.getDefault().delSelectGroup(selectGroupByGroupId);
                }
                adapter.notifyDataSetChanged();
                if (getActivity() != null && getActivity() instanceof ContactSearchActivity) {
                    ((ContactSearchActivity) getActivity()).refreshSelectCount();
                }
                return;
            }
        }
        // A group with more than 100 members is refused outright, whatever is already selected.
        if (bean.memberList != null && bean.memberList.size() > 100) {
            ToastUtils.show(getString(R.string.contact_add_member_limit, 100));
            return;
        }

        ArrayList<UserInfoBean> userList = ContactCheckManager.getDefault().getUserList();
        ArrayList<UserInfoBean> excludeMemberList = ContactCheckManager.getDefault().getExcludeMemberList();
        // A fresh bean is used as a lookup key, so contains and remove below depend on
        // SelectGroupBean's equals.
        SelectGroupBean selectGroupBean = new SelectGroupBean();
        selectGroupBean.groupId = bean.groupId;
        selectGroupBean.memberList = bean.memberList;
        // Groups with a null or empty member list change nothing and send no notification.
        if (selectGroupBean.memberList != null && selectGroupBean.memberList.size() > 0) {
            ArrayList<SelectGroupBean> groupSelectList = ContactCheckManager.getDefault().getGroupSelectList();
            // Deselecting removes every member from the user list, including members that were
            // also selected one by one.
            if (groupSelectList.contains(selectGroupBean)) {
                groupSelectList.remove(selectGroupBean);
                for (UserInfoBean user : selectGroupBean.memberList) {
                    if (userList.contains(user)) {
                        userList.remove(user);
                    }
                }
            } else {
                // The size check counts duplicates: with 60 users selected and a 50-member group
                // sharing 20 of them, the total is 110, so the group is refused even though only
                // 90 distinct users would result.
                ArrayList list = new ArrayList();
                list.addAll(userList);
                list.addAll(selectGroupBean.memberList);
                if (list.size() > 100) {
                    ToastUtils.show(getString(R.string.contact_add_member_limit, 100));
                    return;
                }
                groupSelectList.add(selectGroupBean);
                for (UserInfoBean user : selectGroupBean.memberList) {
                    if (!userList.contains(user)) {
                        userList.add(user);
                    }
                }
            }
            ContactCheckManager.getDefault().setGroupSelectList(groupSelectList);
            // Duplicates are dropped and excluded members removed; the result is a new list, which
            // is why it is stored back below.
            userList = deWeightUserList(userList, excludeMemberList);//单选列表去重
            ContactCheckManager.getDefault().setUserList(userList);
            if (getActivity() instanceof ContactSearchActivity) {
                ((ContactSearchActivity) getActivity()).refreshSelectCount();
                if (selectListener != null) selectListener.onSelect();
            }
            Dispatcher.getInstance().dispatchUpdateUIEvent(10003);
        }
    }

    /**
     * 分享个人名片
     *
     * @param bean
     */
    private void sendPersonalCard(UserInfoBean bean) {
        // The card message text is a fixed prefix plus the user's name, sent through a
        // single-target dialog in personal-card mode.
        cardMsgInfo.msgContent = "[名片]" + bean.name;
        MsgSendDialog msgSendDialog = new MsgSendDialog(getActivity(), cardMsgInfo);
        msgSendDialog.setMultiple(false);
        msgSendDialog.setPersonalCard(true);
        msgSendDialog.show();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When this tab becomes visible, rows are redrawn so their selection marks match the
        // current selected lists.
        if (isVisibleToUser) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Stops events and clears the bound views; onCreateView registers again for a new view.
        super.onDestroyView();
        // The isRegistered checks let onDestroy repeat these steps without unregistering twice.
        if (dispatcher != null && dispatcher.isRegistered(this)) {
            dispatcher.unRegister(this);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dispatcher != null && dispatcher.isRegistered(this)) {
            dispatcher.unRegister(this);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Linear layout manager used only to wrap layout in the exception handler below.
     */
    public class CusRecyclerViewLinearLayoutManager extends LinearLayoutManager {

        public CusRecyclerViewLinearLayoutManager(Context context) {
            super(context);
        }

        public CusRecyclerViewLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public CusRecyclerViewLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Before onCreateView the adapter is null, so only the field is set; the adapter receives the
     * data in later setData calls or load results.
     */
    public void setData(ArrayList data) {
        if (adapter != null) {
            adapter.setData(data);
        }
        this.data = data;
        checkShowNoDataView();
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * 对List中重复添加的用户去重，并去掉排除的成员
     *
     * @return
     */
    private ArrayList<UserInfoBean> deWeightUserList(ArrayList<UserInfoBean> userList, ArrayList<UserInfoBean> excludeMemberList) {
        // A LinkedHashSet keeps the first occurrence of each user in order. The passed list is
        // cleared in place, and excluded users are removed from the returned copy: [A, B, A] with
        // B excluded gives [A].
        LinkedHashSet<UserInfoBean> set = new LinkedHashSet<UserInfoBean>();
        for (UserInfoBean user : userList) {
            if (!set.contains(user)) {
                set.add(user);
            }
        }
        userList.clear();
        ArrayList list = new ArrayList<>(set);
        if (excludeMemberList != null) {
            list.removeAll(excludeMemberList);
        }
        return list;
    }

    /**
     * Shows the 100-member limit message in a dialog with a single OK button that closes it.
     */
    private void showLimitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.contact_add_member_limit, 100));
        builder.setPositiveButton(getString(R.string.contact_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 过滤公众号和服务号
     *
     * @param list
     */
    private void handleRecentList(ArrayList<UserInfoBean> list) {
        Iterator<UserInfoBean> iterator = list.iterator();//在使用迭代器遍历容器的时候，需要删除容器里面的数据，使用迭代器的remove()方法删除元素，不能直接调用容器的remove()方法，
        while (iterator.hasNext()) {
            UserInfoBean bean = iterator.next();
            // Rows with a blank uid or a uid of "0" are dropped in place, so the caller's list
            // itself shrinks.
            if (StringUtils.isBlank(bean.uid) || bean.uid.equals("0")) {
                iterator.remove();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SimpleEventMessage event) {
        if (event.getAction().equals("UpdateGroupName")) {
            if (index == 2 && contactStores != null) {
                contactStores.getRecentContacts();
            }
        } else if (event.getAction().equals("updateContactData")) {
            if (contactStores != null) {
                if (index == 1) {
                    contactStores.searchDeptPersonByPub();
                } else if ((index == 0) || (index == 2)) {
                    contactStores.getRecentContacts();
                }
            }
        } else if (event.getAction().equals("contactSelectChange")) {
            adapter.notifyDataSetChanged();
            recyclerView.postInvalidate();
        }
    }

    public void onEventMainThread(UpdateUIAction updateUIAction) {
        // 10003 redraws the list. The department result always stops the refresh spinner but
        // replaces data only on tab 1. The recent-contacts result carries users at element 0,
        // filtered for tab 0, and groups at element 1 for tab 2.
        switch (updateUIAction.getActionType()) {
            case 10003:
                adapter.notifyDataSetChanged();
                break;
            case ContactStores.SEARCH_DEPT_PERSON_BY_PUB:
                mySwipeRefreshLayout.setRefreshing(false);
                if (index == 1) {
                    adapter.setData((ArrayList) updateUIAction.getActionData().get(0));
                    this.data = (ArrayList) updateUIAction.getActionData().get(0);
                    checkShowNoDataView();
                }
                break;
            case ContactStores.GET_RECENT_CONTACTS:
                if (index == 0) {
                    ArrayList<UserInfoBean> arrayList = (ArrayList) updateUIAction.getActionData().get(0);
                    handleRecentList(arrayList);
                    adapter.setData(arrayList);
                    this.data = arrayList;
                } else if (index == 2) {
                    adapter.setData((ArrayList) updateUIAction.getActionData().get(1));
                    this.data = (ArrayList) updateUIAction.getActionData().get(1);
                }
                checkShowNoDataView();
                break;
        }
    }

    private void checkShowNoDataView() {
        // A null or empty list shows the empty view, which is also the retry target; any rows hide
        // it.
        if (this.data == null || this.data.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }
}

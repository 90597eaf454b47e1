/*
 * Searches contacts as the user types and shows the results in an expandable list. Text input
 * schedules one delayed search. Results come back through onEventMainThread (UpdateUIAction) and
 * onSearchTimeLineResult. handleSearchResult then rebuilds the parallel lists groupList (section
 * titles) and totalList (section items) for ContactSearchAdapter. A child tap is handled by its
 * item type and by the mode and forward flags: it toggles the selection in the ContactCheckManager
 * singleton, opens a forward dialog, or opens a profile or chat. The selected-user strip is kept
 * in step by onSelect. onCreate registers with the stores, Dispatcher and EventBus before
 * onCreateView runs init, and onDestroy undoes those registrations.
 */
package com.caldanor.playwork.contact.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.OrganInfo;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.util.AppUtils;
import com.caldanor.icity.ib.util.appconfig.AppConfigNewUtils;
import com.caldanor.playwork.R;
import com.caldanor.playwork.actions.UpdateUIAction;
import com.caldanor.playwork.common.app.AppDeployUtils;
import com.caldanor.playwork.contact.ContactStores;
import com.caldanor.playwork.contact.adapter.ContactSearchAdapter;
import com.caldanor.playwork.contact.adapter.ContactSearchResultAdapter;
import com.caldanor.playwork.contact.inteface.ContactViewOperation;
import com.caldanor.playwork.contact.inteface.SelectListener;
import com.caldanor.playwork.contact.util.ContactCheckManager;
import com.caldanor.playwork.contact.util.CusContactLayoutManager;
import com.caldanor.playwork.contact.view.ContactMoreActivity;
import com.caldanor.playwork.dispatcher.Dispatcher;
import com.caldanor.playwork.model.message.GroupInfoBean;
import com.caldanor.playwork.model.message.MsgForwardBean;
import com.caldanor.playwork.model.message.SelectGroupBean;
import com.caldanor.playwork.model.message.VChatBean;
import com.caldanor.playwork.stores.message.GroupStoresNew;
import com.caldanor.playwork.stores.message.MessageStores;
import com.caldanor.playwork.utils.ClickRuleUtil;
import com.caldanor.playwork.utils.CountlyUtil;
import com.caldanor.playwork.utils.InputMethodUtils;
import com.caldanor.playwork.view.common.MsgSendDialog;
import com.caldanor.playwork.view.message.RostrumActivity;
import com.caldanor.playwork.view.message.chat.ChatActivityNew;
import com.caldanor.playwork.weiyou.center.WeiYouCenterActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactSearchFragment extends Fragment implements SelectListener, ContactSearchAdapter.MoreClickListener, ContactViewOperation {

    public static final String TAG = "BUGCODE";
    /**
     * Request code for ContactMoreActivity; onActivityResult acts only when this code comes back
     * with RESULT_OK.
     */
    private static final int REQUEST_CODE_MORE = 10002;
    @BindView(R.id.contact_search_edit)
    EditText searchEdit;
    @BindView(R.id.contact_search_result_rv)
    RecyclerView searchResultRv;
    @BindView(R.id.contact_search_expandable_lv)
    ExpandableListView expandableListView;
    @BindView(R.id.tv_cancel)
    TextView cancelTextView;
    @BindView(R.id.view_history)
    ConstraintLayout constraintLayout;
    @BindView(R.id.view_no_data)
    View noDataView;
    @BindView(R.id.tv_weiyou)
    TextView weiyouText;
    @BindView(R.id.contact_iv_search_tip)
    ImageView searchTipIv;
    /**
     * Drives the horizontal strip of selected users built in initSearchResult, while adapter
     * drives the expandable result list.
     */
    ContactSearchResultAdapter searchResultAdapter;
    ContactSearchAdapter adapter;
    /**
     * Created in init and unregistered in onDestroy; it toggles the history panel whenever the
     * adapter's data changes.
     */
    private DataSetObserver observer;
    private ContactStores contactStores;
    private Dispatcher dispatcher;
    /**
     * A new latch is made on each SEARCH_LOCAL_GROUP result and counted down by the person and
     * task results.
     */
    CountDownLatch countDownLatch;
    //筛选之后的群组组装
    ArrayList<String> groupList = new ArrayList<>();
    /**
     * Parallel to groupList: index i holds the children shown under title i. The child click
     * handler and onClickMoreText index into it by group position, so both lists must keep the
     * same length and order.
     */
    ArrayList<ArrayList> totalList = new ArrayList<>();

    /**
     * These defaults apply only when no arguments bundle is given; init overwrites them from the
     * arguments otherwise.
     */
    boolean isMultipleSelect = true;
    boolean isForward = false;
    boolean isNeedShowOptions = false;
    ArrayList<UserInfoBean> forwardUserList = new ArrayList<>();
    /**
     * Chat search results. After the SEARCH_LOCAL_GROUP handler runs, it holds only group chats
     * and type 99 entries.
     */
    ArrayList<VChatBean> vChatList = new ArrayList<>();
    /**
     * One-to-one chats moved out of vChatList, without the file transfer assistant chat.
     */
    ArrayList<VChatBean> recentChatContactList = new ArrayList<>();
    boolean isPersonalCard = false;
    MsgForwardBean cardMsgInfo;
    private String mode;
    boolean isEnterChat;
    /**
     * Trimmed search text, or "" when the text is blank; set in afterTextChanged and read later by
     * the delayed SearchTask.
     */
    String keyWord;
    private Unbinder unbinder;
    boolean isFromOtherOrgan = false;
    String otherOrgId = "";

    /**
     * Debounces searches; the same SearchTask instance is posted each time so removeCallbacks can
     * cancel a pending run.
     */
    Handler handler = new Handler();
    SearchTask mSearchTask = new SearchTask();
    private ArrayList<UserInfoBean> searchResultUserList = new ArrayList<>();
    /**
     * Read from the host activity in onCreateView; when false, a recent contacts section is added
     * in fillData and handleSearchResult.
     */
    boolean showTitle = true;

    /**
     * Filled by onSearchTimeLineResult; tasks are only requested when forwarding.
     */
    private ArrayList<GroupInfoBean> searchResultTimelineTaskList = new ArrayList<>();
    private UserInfoBean fileTransferAssistantUserInfoBean;

    /**
     * Builds the pseudo-user for the file transfer assistant with fixed id "ccworkfilehelper" and
     * uid "0". The child click handler checks that id to open a chat instead of a profile. The
     * name comes from app config, with a built-in fallback when it is blank.
     */
    private void setFileTransferAssistantUserInfoBean() {
        String name = AppConfigNewUtils.getInstance().getTalkBean().getFileTransferAssistant().getName();
        fileTransferAssistantUserInfoBean = new UserInfoBean();
        fileTransferAssistantUserInfoBean.id = "ccworkfilehelper";
        fileTransferAssistantUserInfoBean.name = StringUtils.isBlank(name) ? "\u6587\u4ef6\u4f20\u8f93\u52a9\u624b" : name;
        fileTransferAssistantUserInfoBean.uid = "0";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.contact_fragment_search, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke cancels the pending search and schedules a new one 500 ms later.
                // For example, three characters typed 200 ms apart give one search, 500 ms after
                // the third. Empty text cancels and clears the list at once. The task runs after
                // afterTextChanged, so it sees the updated keyWord.
                if (s.length() > 0) {
                    handler.removeCallbacks(mSearchTask);
                    handler.postDelayed(mSearchTask, 500);
                } else {
                    handler.removeCallbacks(mSearchTask);
                    adapter.clearData();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input becomes "", so handleSearch clears the list instead of
                // searching.
                if (StringUtils.isBlank(s.toString().trim())) {
                    keyWord = "";
                } else {
                    keyWord = s.toString().trim();
                }
            }
        });
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel discards the shared selection in ContactCheckManager, then closes the
                // host activity.
                InputMethodUtils.hide(getActivity());
                ContactCheckManager.getDefault().cleanData();
                getActivity().finish();
            }
        });
        // The cancel button is hidden when the host shows a title. showTitle must be read before
        // init, because fillData depends on it.
        if (getActivity() instanceof ContactSearchActivity) {
            showTitle = ((ContactSearchActivity) getActivity()).isShowTitle();
            cancelTextView.setVisibility(showTitle ? View.GONE : View.VISIBLE);
        }
        // init runs after binding, since it uses the bound views.
        init();
        return contentView;
    }

    public static ContactSearchFragment newInstance() {
        return new ContactSearchFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The return value is not used here; the adapter is refreshed so check marks reflect
        // selection changes made in other screens.
        ContactCheckManager.getDefault().getGroupSelectList();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The strip shows ContactCheckManager's selected users and scrolls to the last one. The tip
     * icon is visible only when no user is selected.
     */
    private void initSearchResult() {
        if (isForward) {
            ContactCheckManager.getDefault().getGroupSelectList();
        }
        ArrayList<UserInfoBean> list = ContactCheckManager.getDefault().getUserList();
        CusContactLayoutManager layoutManager = new CusContactLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        searchResultAdapter = new ContactSearchResultAdapter(getActivity(), list);
        searchResultRv.setLayoutManager(layoutManager);
        searchResultRv.setAdapter(searchResultAdapter);
        if (list.size() > 0) {
            searchResultRv.smoothScrollToPosition(list.size() - 1);
        }
        searchTipIv.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contactStores = ContactStores.getInstance();
        // GroupStoresNew reports task search results back through onSearchTimeLineResult via this
        // ContactViewOperation. Each registration here is undone in onDestroy.
        contactStores.register();
        dispatcher = Dispatcher.getInstance();
        dispatcher.register(this);
        EventBus.getDefault().register(this);
        GroupStoresNew.getInstance().setContactViewOperation(this);
        setFileTransferAssistantUserInfoBean();
    }

    class SearchTask implements Runnable {
        @Override
        public void run() {
            handleSearch();
        }
    }

    /**
     * A blank keyword clears the list. Otherwise one search is started, and its result arrives as
     * an UpdateUIAction. The keyword is passed to the adapter in both cases, and
     * getSearchFileTransferAssistant reads it back from there.
     */
    private void handleSearch() {
        if (StringUtils.isBlank(keyWord)) {
            adapter.clearData();
        } else {
            // In selection mode without forwarding, people are searched directly within
            // otherOrgId. Every other case starts with the local group search, and the person
            // search is then started from the SEARCH_LOCAL_GROUP handler.
            if (!StringUtils.isBlank(mode) && mode.equals("mode_can_seclet")) {
                if (!isForward) {
                    contactStores.searchPersonByNameByPub(keyWord, otherOrgId);
                } else {
                    contactStores.searchLocalGroup(keyWord);
                }
            } else {
                contactStores.searchLocalGroup(keyWord);
            }
        }
        adapter.setKeyword(keyWord);
    }

    /**
     * Setting empty text fires the watcher's empty branch, which cancels any pending search.
     * searchEdit is null before binding and after unbind, hence the check.
     */
    public void resetStatus() {
        if (searchEdit != null) {
            searchEdit.setText("");
            searchEdit.setFocusable(true);
            searchEdit.setFocusableInTouchMode(true);
            searchEdit.requestFocus();
            InputMethodUtils.showKeyboard(searchEdit);
        }
        if (adapter != null) {
            adapter.clearData();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Unbinding releases the view references; field state such as the lists and flags
            // stays in the fragment.
            unbinder.unbind();
        }
    }

    private void init() {
        if (getArguments() != null) {
            // mode defaults to "mode_only_browse". In this file mode is only ever compared with
            // "mode_can_seclet", so any other value takes the non-selection branches.
            mode = getArguments().getString("mode", "mode_only_browse");
            isMultipleSelect = getArguments().getBoolean("is_multiple_select");
            isEnterChat = getArguments().getBoolean("enterChat");
            isForward = getArguments().getBoolean("isForWard");
            isNeedShowOptions = getArguments().getBoolean("from_chat_list_search_page", false);
            isPersonalCard = getArguments().getBoolean("isPersonalCard", false);
            // cardMsgInfo is null when no card is passed; it is only used in the personal card
            // branches.
            cardMsgInfo = getArguments().getParcelable("cardInfo");
            isFromOtherOrgan = getArguments().getBoolean("fromOtherOrgan", false);
            otherOrgId = getArguments().getString("otherOrganId", "");
        }
        // fillData must run before the adapter is built, because the adapter receives groupList.
        fillData();
        adapter = new ContactSearchAdapter(getActivity(), groupList, mode, isForward);
        adapter.setMultipleSelect(isMultipleSelect);
        adapter.setFromOtherOrgan(isFromOtherOrgan);
        // After each data change, the history panel is shown only if options were requested and no
        // chat results are present.
        observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (isNeedShowOptions && (vChatList == null || vChatList.size() == 0)) {
                    constraintLayout.setVisibility(View.VISIBLE);
                } else {
                    constraintLayout.setVisibility(View.GONE);
                }
            }
        };
        adapter.registerDataSetObserver(observer);
        expandableListView.setAdapter(adapter);
        constraintLayout.setVisibility(isNeedShowOptions ? View.VISIBLE : View.GONE);
        // Returning true consumes group clicks, so tapping a section header does not expand or
        // collapse it.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Repeated taps inside the fast-click window are ignored.
                if (ClickRuleUtil.isFastClick()) {
                    return false;
                }
                // The tapped item's type picks the action: UserInfoBean for a person, VChatBean
                // for a chat, or GroupInfoBean for a task.
                if (totalList.get(groupPosition).get(childPosition) instanceof UserInfoBean) {
                    UserInfoBean data = (UserInfoBean) totalList.get(groupPosition).get(childPosition);
                    // In personal card mode outside selection, the tapped user replaces the card's
                    // member list and the send dialog opens.
                    if (isPersonalCard && (StringUtils.isBlank(mode) || !mode.equals("mode_can_seclet"))) {
                        cardMsgInfo.memberList.clear();
                        cardMsgInfo.memberList.add(data);
                        MsgSendDialog.sendPersonalCard(getActivity(), cardMsgInfo, data);
                        return false;
                    }
                    String modeSelect = "mode_can_seclet";
                    if (!StringUtils.isBlank(mode) && mode.equals(modeSelect)) {
                        // Plain selection toggles the user in the shared user list, and excluded
                        // members cannot be toggled. In single-select mode the list is cleared on
                        // both paths, so it holds at most one user. Selecting B while A is
                        // selected gives [B], and tapping the selected A gives [].
                        if (!isForward && !isFromOtherOrgan) {
                            ArrayList<UserInfoBean> list = ContactCheckManager.getDefault().getUserList();
                            ArrayList<UserInfoBean> excludeMemberList = ContactCheckManager.getDefault().getExcludeMemberList();
                            if (excludeMemberList != null && excludeMemberList.contains(data)) {
                                return false;
                            }
                            if (list.contains(data)) {
                                list.remove(data);
                                if (!isMultipleSelect) {
                                    list.clear();
                                }
                            } else {
                                if (!isMultipleSelect) {
                                    list.clear();
                                }
                                list.add(data);
                            }
                            adapter.setSelectList();
                            onSelect();
                            // 10003 is the selection-changed code that onEventMainThread handles.
                            Dispatcher.getInstance().dispatchUpdateUIEvent(10003);
                            // After a plain selection, the host switches back to its contact
                            // fragment with the keyboard hidden.
                            if (getActivity() instanceof ContactSearchActivity && !isForward) {
                                InputMethodUtils.hide(getActivity());
                                ((ContactSearchActivity) getActivity()).transferContactFragment();
                            }
                        } else {
                            // In forward or other-organ selection, the user is toggled as a
                            // SelectGroupBean with isGroup 0. 1 - isSelect flips between 0 and 1,
                            // and a new bean has its field's initial value flipped.
                            SelectGroupBean selectTmp = ContactCheckManager.getDefault().getSelectGroupByUserInfo(data);
                            if (selectTmp != null) {
                                selectTmp.isSelect = 1 - selectTmp.isSelect;
                            } else {
                                selectTmp = new SelectGroupBean();
                                selectTmp.isGroup = 0;
                                selectTmp.isSelect = (1 - selectTmp.isSelect);
                                selectTmp.userInfoBean = data;
                                selectTmp.groupId = "";
                            }
                            if (selectTmp.isSelect == 1) {
                                ContactCheckManager.getDefault().addSelectGroup(selectTmp);
                            } else {
                                ContactCheckManager.getDefault().delSelectGroup(selectTmp);
                            }
                            adapter.notifyDataSetChanged();
                            if (getActivity() != null && getActivity() instanceof ContactSearchActivity) {
                                ((ContactSearchActivity) getActivity()).refreshSelectCount();
                            }
                        }
                    } else {
                        // In forward mode outside selection, the host's forward bean is filled
                        // with just this user and a single-target send dialog opens.
                        if (isForward) {
                            if (getActivity() instanceof ContactSearchActivity) {
                                MsgForwardBean vChatBean = ((ContactSearchActivity) getActivity()).getForwardBean();
                                if (vChatBean != null) {
                                    vChatBean.name = data.name;
                                    // forwardUserList is reused across taps, so it is cleared to
                                    // hold only the tapped user.
                                    forwardUserList.clear();
                                    forwardUserList.add(data);
                                    vChatBean.memberList = forwardUserList;
                                    vChatBean.isGroup = 0;
                                    MsgSendDialog msgSendDialog = new MsgSendDialog(getActivity(), vChatBean);
                                    msgSendDialog.setMultiple(false);
                                    msgSendDialog.show();
                                }
                            }
                        } else {
                            CountlyUtil.getInstance(getActivity()).simplePoint("cloudplus2.0_action_contactpage_persontap");
                            // The profile opens unless isEnterChat is set or the user is the file
                            // transfer assistant. In those two cases a chat is created with a
                            // one-member list.
                            if (!isEnterChat && !data.id.equals("ccworkfilehelper")) {
                                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                                intent.putExtra("userInfoBean", data);
                                startActivity(intent);
                            } else {
                                ArrayList<UserInfoBean> users = new ArrayList<>();
                                users.add(data);
                                ContactStores.getInstance().createNewChat(users, "");
                            }
                        }
                    }
                } else if (totalList.get(groupPosition).get(childPosition) instanceof VChatBean) {
                    CountlyUtil.getInstance(getActivity()).simplePoint("cloudplus2.0_action_contactpage_grouptap");
                    VChatBean vChatBean = (VChatBean) totalList.get(groupPosition).get(childPosition);
                    if (isForward) {
                        if (getActivity() instanceof ContactSearchActivity) {
                            String modeSelect = "mode_can_seclet";
                            if (!StringUtils.isBlank(mode) && mode.equals(modeSelect)) {
                                // Group chats are toggled by groupId. Unlike the user path, a new
                                // bean starts selected with isSelect = 1.
                                SelectGroupBean selectTmp = ContactCheckManager.getDefault().getSelectGroupByGroupId(vChatBean.groupId);
                                if (selectTmp != null) {
                                    selectTmp.isSelect = 1 - selectTmp.isSelect;
                                } else {
                                    selectTmp = new SelectGroupBean();
                                    selectTmp.isGroup = 1;
                                    selectTmp.groupId = vChatBean.groupId;
                                    selectTmp.memberList = vChatBean.memberList;
                                    selectTmp.isSelect = 1;
                                }
                                if (selectTmp.isSelect == 1) {
                                    ContactCheckManager.getDefault().addSelectGroup(selectTmp);
                                } else {
                                    ContactCheckManager.getDefault().delSelectGroup(selectTmp);
                                }
                                adapter.notifyDataSetChanged();
                                if (getActivity() != null && getActivity() instanceof ContactSearchActivity) {
                                    ((ContactSearchActivity) getActivity()).refreshSelectCount();
                                }
                            } else {
                                // Outside selection, the forward bean takes the chat's topic,
                                // members, isGroup and groupId, and a single-target dialog opens.
                                MsgForwardBean msgForwardBean = ((ContactSearchActivity) getActivity()).getForwardBean();
                                if (msgForwardBean != null) {
                                    msgForwardBean.name = vChatBean.topic;
                                    msgForwardBean.memberList = vChatBean.memberList;
                                    msgForwardBean.isGroup = vChatBean.isGroup;
                                    msgForwardBean.groupId = vChatBean.groupId;
                                    MsgSendDialog msgSendDialog = new MsgSendDialog(getActivity(), msgForwardBean);
                                    msgSendDialog.setMultiple(false);
                                    msgSendDialog.show();
                                }
                            }
                        }
                    } else {
                        // Type 99 entries open RostrumActivity with externalId and subType read
                        // from the custom JSON, defaulting to "". externalId is also stored on
                        // MessageStores before the start. Other chats open ChatActivityNew by
                        // group id.
                        if (vChatBean.type == 99) {
                            Intent intent = new Intent(getActivity(), RostrumActivity.class);
                            intent.putExtra("extra_app_id", JSONUtils.getString(vChatBean.custom, "externalId", ""));
                            intent.putExtra("extra_app_group", JSONUtils.getString(vChatBean.custom, "subType", ""));
                            intent.putExtra("extra_app_topic", vChatBean.topic);
                            MessageStores.getInstance().setExternalId(JSONUtils.getString(vChatBean.custom, "externalId", ""));
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), ChatActivityNew.class);
                            intent.putExtra("extra_group_id", vChatBean.groupId);
                            startActivity(intent);
                        }
                    }


                } else if (totalList.get(groupPosition).get(childPosition) instanceof GroupInfoBean) {
                    // Task items are handled by handleClickTask.
                    GroupInfoBean groupInfoBean = (GroupInfoBean) totalList.get(groupPosition).get(childPosition);
                    handleClickTask(groupInfoBean);
                }
                return false;
            }
        });

        adapter.setSelectListener(this);
        adapter.setMoreClickListener(this);
        // initSearchResult builds the selected-user strip once the list adapter and its listeners
        // are ready.
        initSearchResult();
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        // The field is focused and the keyboard shown as soon as the view is built.
        InputMethodUtils.display(getActivity(), searchEdit);
        // Opens WeiYouCenterActivity with list_type "all_list", passing on the options flag.
        weiyouText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WeiYouCenterActivity.class);
                intent.putExtra("from_chat_list_search_page", isNeedShowOptions);
                intent.putExtra("list_type", "all_list");
                startActivity(intent);
            }
        });
    }


    /**
     * Called by the adapter through SelectListener and also by the child click, 10003 and
     * activity-result paths. It refreshes the host's count and the strip, and scrolls to the
     * newest selected user.
     */
    @Override
    public void onSelect() {
        if (getActivity() instanceof ContactSearchActivity) {
            ((ContactSearchActivity) getActivity()).refreshSelectCount();
        }
        searchResultAdapter.setSelectList();
        ArrayList<UserInfoBean> userList = ContactCheckManager.getDefault().getUserList();
        if (userList != null && userList.size() > 0) {
            searchResultRv.smoothScrollToPosition(userList.size() - 1);
            searchTipIv.setVisibility(View.GONE);
        } else {
            searchTipIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the initial section titles, with one empty child list per section. For example, with
     * showTitle false and isForward true the titles are recent contacts, contact name, timeline
     * tasks and group, with four empty lists.
     */
    private void fillData() {
        if (!showTitle) {
            groupList.add(getString(R.string.chat_recent_contact));
        }
        OrganInfo currentOrgan = LoginKVUtil.getInstance().getCurrentOrgan();
        String contactName = AppConfigNewUtils.getInstance().getAddressBookBean().getContactName();
        // Team type 3 or forwarding falls back to the member label, and otherwise to the colleague
        // label. A configured contact name overrides both.
        if ((currentOrgan != null && currentOrgan.teamType == 3) || isForward) {
            if (StringUtils.isBlank(contactName)) {
                contactName = getString(R.string.contact_member);
            }
        } else {
            if (StringUtils.isBlank(contactName)) {
                contactName = getResources().getString(R.string.contact_colleague);
            }
        }
        groupList.add(contactName);
        if (isForward) {
            groupList.add(getString(R.string.chat_forward_timeline_task));
        }
        groupList.add(getString(R.string.chat_group));
        if (!showTitle) {
            totalList.add(new ArrayList<>());
        }
        totalList.add(new ArrayList<>());
        totalList.add(new ArrayList<>());
        totalList.add(new ArrayList<>());
    }

    @Override
    public void onDestroy() {
        // The keyboard is hidden before super.onDestroy while the activity is still reachable.
        // GroupStoresNew's callback is cleared so it stops reporting to this fragment.
        InputMethodUtils.hide(getActivity());
        super.onDestroy();
        if (dispatcher.isRegistered(this)) {
            dispatcher.unRegister(this);
        }
        if (adapter != null && observer != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        GroupStoresNew.getInstance().setContactViewOperation(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles SEARCH_LOCAL_GROUP (recent chats), SEARCH_PERSON_BY_NAME_BY_PUB (person search results) and 10003 (selection changed).
     */
    public void onEventMainThread(UpdateUIAction action) {
        switch (action.getActionType()) {
            case ContactStores.SEARCH_LOCAL_GROUP: // 最近联系人
                // The first element of the action data is cast to a raw list of chats.
                vChatList = (ArrayList) action.getActionData().get(0);
                LogUtils.d(TAG, "onEventMainThread: " + vChatList);
                recentChatContactList.clear();
                Iterator<VChatBean> it = vChatList.iterator();
                VChatBean vChatBean;
                while (it.hasNext()) {
                    vChatBean = it.next();
                    // One-to-one chats (isGroup 0, type not 99) are moved out of vChatList into
                    // recentChatContactList. A one-to-one assistant chat is dropped from both. For
                    // example, [chat A, group G, assistant] gives recent [A] and vChatList [G].
                    if (vChatBean.isGroup == 0 && vChatBean.type != 99) {
                        if (!vChatBean.isFileTransferAssistant()) {
                            recentChatContactList.add(vChatBean);
                        }
                        it.remove();
                    }
                }
                // Results are shown once the person search (and the task search when forwarding) has answered
                if (isForward) {
                    countDownLatch = new CountDownLatch(2);
                } else {
                    countDownLatch = new CountDownLatch(1);
                }
                // The person search starts only after the chat search has answered;
                // handleSearchResult then waits for the latch.
                contactStores.searchPersonByNameByPub(keyWord, otherOrgId);
                if (isForward) {
                    GroupStoresNew.getInstance().searchCollaborationTask1(keyWord);
                }
                break;
            case ContactStores.SEARCH_PERSON_BY_NAME_BY_PUB: // 同事
                // The count goes down before handleSearchResult runs, so its check sees this
                // answer.
                if (countDownLatch != null) {
                    countDownLatch.countDown();
                }
                // The list is then replaced by the new list object from the action.
                searchResultUserList.clear();
                searchResultUserList = (ArrayList) action.getActionData().get(0);

                handleSearchResult();
                break;
            // Selection changed elsewhere: the adapter, the strip and the host's count are
            // refreshed.
            case 10003:
                adapter.setSelectList();
                onSelect();
                if (getActivity() instanceof ContactSearchActivity) {
                    ((ContactSearchActivity) getActivity()).refreshSelectCount();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the sections from scratch in a fixed order: function, recent contacts, people,
     * tasks, then groups. Empty sections are left out, so positions shift; with only people and
     * groups, index 0 is people and index 1 is groups.
     */
    private void handleSearchResult() {
        // The latch is only used as a counter and nothing ever waits on it. Results stay hidden
        // until every search started by the SEARCH_LOCAL_GROUP handler has answered. A null latch, or one
        // already at zero, lets results through at once.
        if (countDownLatch != null && countDownLatch.getCount() != 0) {
            return;
        }
        // Removes the first assistant chat still left in vChatList.
        if (vChatList != null && vChatList.size() > 0) {
            for (int i = 0; i < vChatList.size(); i++) {
                if (vChatList.get(i).isFileTransferAssistant()) {
                    vChatList.remove(i);
                    break;
                }
            }
        }

        // Both lists are cleared together so they stay parallel.
        totalList.clear();
        groupList.clear();

        // The function section holding the assistant appears when the keyword matches it, the
        // screen is neither other-organ nor personal card, and the config display is blank or "1".
        if (null != getSearchFileTransferAssistant() && !isFromOtherOrgan && !isPersonalCard) {
            String display = AppConfigNewUtils.getInstance().getTalkBean().getFileTransferAssistant().getDisplay();
            if (StringUtils.isBlank(display) || display.equals("1")) {
                groupList.add(getString(R.string.function));
                ArrayList<UserInfoBean> serviceList = new ArrayList<>();
                serviceList.add(fileTransferAssistantUserInfoBean);
                totalList.add(serviceList);
            }
        }

        if (recentChatContactList != null && recentChatContactList.size() > 0 && !showTitle) {
            groupList.add(getString(R.string.chat_recent_contact));
            totalList.add(recentChatContactList);
        }
        if (searchResultUserList != null && searchResultUserList.size() > 0) {
            OrganInfo currentOrgan = LoginKVUtil.getInstance().getCurrentOrgan();
            // Team type 3 or forwarding titles the people section with recent_contact. Otherwise
            // the name comes from AppDeployUtils config, unlike fillData's AppConfigNewUtils, with
            // the colleague label as fallback.
            if ((currentOrgan != null && currentOrgan.teamType == 3) || isForward) {
                groupList.add(getString(R.string.recent_contact));
            } else {
                String contactName = AppDeployUtils.getInstance().getAppConfigBean().getContactName();
                if (StringUtils.isBlank(contactName)) {
                    contactName = getResources().getString(R.string.contact_colleague);
                }
                groupList.add(contactName);
            }
            totalList.add(searchResultUserList);
        }
        if (searchResultTimelineTaskList != null && searchResultTimelineTaskList.size() > 0) {
            groupList.add(getString(R.string.chat_forward_timeline_task));
            totalList.add(searchResultTimelineTaskList);
        }
        // Group chats are not offered when sending a personal card.
        if (vChatList != null && vChatList.size() > 0 && !isPersonalCard) {
            groupList.add(getString(R.string.chat_group));
            totalList.add(vChatList);
        }
        adapter.setTotalItemList(totalList);
        // The no-data view is shown only when every section came out empty.
        if (totalList.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }

    /**
     * Two fixed keywords always return null. On an English system, only keywords starting with
     * "fi" or "transf" can match, and only if the English name contains them. "file" matches,
     * while "assist" returns null. Otherwise the configured or built-in name is checked for the
     * keyword, ignoring case.
     */
    private UserInfoBean getSearchFileTransferAssistant() {
        // Reads the keyword set on the adapter in handleSearch; the checks below use the keyWord
        // field instead.
        String searchKey = adapter.getKeyword();

        String excludedShortKeyword = "手";
        String excludedKeyword = "助手";
        if (searchKey.toLowerCase().equals(excludedShortKeyword)
                || searchKey.toLowerCase().equals(excludedKeyword)) {
            return null;
        }
        String assistantName = AppConfigNewUtils.getInstance().getTalkBean().getFileTransferAssistant().getName();
        if (StringUtils.isBlank(assistantName)) {
            assistantName = BaseApplication.getInstance().getString(R.string.chat_file_transfer_assistant_cn);
        }
        if (AppUtils.isEnglishSystem()) {
            if (keyWord.toLowerCase().startsWith("fi") || keyWord.toLowerCase().startsWith("transf")) {
                String s = BaseApplication.getInstance().getString(R.string.chat_file_transfer_assistant_en);
                if (s.toLowerCase().contains(keyWord.toLowerCase())) {
                    return fileTransferAssistantUserInfoBean;
                } else {
                    return null;
                }
            }
        } else {
            if (assistantName.toLowerCase().contains(keyWord.toLowerCase())) {
                return fileTransferAssistantUserInfoBean;
            } else {
                return null;
            }
        }

        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SimpleEventMessage msg) {
        if (null != msg) {
            // A successful forward hides the host's progress dialog and closes the host.
            if (msg.getAction().equals("forward_msg_success")) {
                if (getActivity() != null) {
                    if (getActivity() instanceof BaseActivity) {
                        ((BaseActivity) getActivity()).hideProgressDialog();
                    }
                    getActivity().finish();
                }
            }
        }
    }

    @Override
    public void onClickMoreText(View view) {
        LogUtils.d(TAG, "onClickMoreText: " + mode);
        // The view tag holds the section's group position, which indexes totalList.
        int groupPosition = (int) view.getTag();
        Intent intent = new Intent(getActivity(), ContactMoreActivity.class);
        ArrayList dataList = totalList.get(groupPosition);
        // The section's items are posted as a sticky "GroupInfoList" message before the activity
        // starts, instead of being put in the intent.
        EventBus.getDefault().postSticky(new SimpleEventMessage("GroupInfoList", dataList));
        intent.putExtra("keyword", keyWord);
        intent.putExtra("mode", mode);
        intent.putExtra("enterChat", isEnterChat);
        if (isForward && getActivity() instanceof ContactSearchActivity) {
            intent.putExtra("forward_data", ((ContactSearchActivity) getActivity()).getForwardBean());
            intent.putExtra("isForWard", isForward);
        }
        intent.putExtra("isPersonalCard", isPersonalCard);
        intent.putExtra("cardInfo", cardMsgInfo);
        intent.putExtra("fromOtherOrgan", isFromOtherOrgan);
        startActivityForResult(intent, REQUEST_CODE_MORE);
    }

    /**
     * Only acts when hosted by ContactSearchActivity. In selection mode it toggles the task as a
     * selected group with isTaskType 1, setting its name on every toggle. Otherwise it fills the
     * forward bean as a non-group task and opens a single-target send dialog.
     */
    private void handleClickTask(GroupInfoBean groupInfoBean) {
        if (groupInfoBean == null) return;
        if (getActivity() instanceof ContactSearchActivity) {
            String modeSelect = "mode_can_seclet";
            if (!StringUtils.isBlank(mode) && mode.equals(modeSelect)) {
                SelectGroupBean selectTmp = ContactCheckManager.getDefault().getSelectGroupByGroupId(groupInfoBean.getGroupId());
                if (selectTmp != null) {
                    selectTmp.isSelect = 1 - selectTmp.isSelect;
                } else {
                    selectTmp = new SelectGroupBean();
                    selectTmp.isGroup = 1;
                    selectTmp.groupId = groupInfoBean.getGroupId();
                    selectTmp.memberList = groupInfoBean.getMemberList();
                    selectTmp.isSelect = 1;
                }
                selectTmp.name = groupInfoBean.getGroupName();
                selectTmp.isTaskType = 1;
                if (selectTmp.isSelect == 1) {
                    ContactCheckManager.getDefault().addSelectGroup(selectTmp);
                } else {
                    ContactCheckManager.getDefault().delSelectGroup(selectTmp);
                }
                adapter.notifyDataSetChanged();
                if (getActivity() != null && getActivity() instanceof ContactSearchActivity) {
                    ((ContactSearchActivity) getActivity()).refreshSelectCount();
                }
            } else {
                MsgForwardBean msgForwardBean = ((ContactSearchActivity) getActivity()).getForwardBean();
                if (msgForwardBean != null) {
                    msgForwardBean.name = groupInfoBean.getGroupName();
                    msgForwardBean.memberList = groupInfoBean.getMemberList();
                    msgForwardBean.isGroup = 0;
                    msgForwardBean.isTaskType = 1;
                    msgForwardBean.groupId = groupInfoBean.getGroupId();
                    MsgSendDialog msgSendDialog = new MsgSendDialog(getActivity(), msgForwardBean);
                    msgSendDialog.setMultiple(false);
                    msgSendDialog.show();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from ContactMoreActivity with OK syncs the selection and switches the host
        // back to its contact fragment.
        if (requestCode == REQUEST_CODE_MORE && resultCode == Activity.RESULT_OK) {
            adapter.setSelectList();
            onSelect();
            if (getActivity() instanceof ContactSearchActivity) {
                InputMethodUtils.hide(getActivity());
                ((ContactSearchActivity) getActivity()).transferContactFragment();
            }
        }
    }

    @Override
    public void onSearchTimeLineResult(List<GroupInfoBean> infoList) {
        // Work moves to the UI thread before touching the latch, the task list or the views.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (countDownLatch != null) {
                    countDownLatch.countDown();
                }
                searchResultTimelineTaskList.clear();
                // The store's list is copied into the existing field list rather than kept as the
                // same object.
                searchResultTimelineTaskList.addAll(infoList);
                handleSearchResult();
            }
        });
    }
}

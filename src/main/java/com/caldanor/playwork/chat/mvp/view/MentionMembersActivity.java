/*
 * Lets the user pick chat members from a searchable list, either building a multi-selection
 * returned to the caller or, in single-select mode, handing group management to one member.
 * Members come from the launching Intent's "list" extra and from a sticky EventBus event. Both
 * sources are filtered the same way into allUsersList, the full set, and uiUsersList, the rows
 * shown, while the adapter holds which members are checked. pageState is read from the Intent
 * before the activity registers for events. It picks the header text, whether the "all" tick
 * counts as a pick, and whether the confirm button shows.
 */
package com.caldanor.playwork.chat.mvp.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.ClearEditText;
import com.caldanor.icity.base.view.CustomDialog;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.util.NetUtils;
import com.caldanor.playwork.R;
import com.caldanor.playwork.chat.mvp.adapter.MentionMembersAdapter;
import com.caldanor.playwork.stores.message.MessageStores;
import com.caldanor.playwork.utils.LoadingDialog;
import com.caldanor.playwork.utils.OkHttpClientManager;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MentionMembersActivity extends BaseActivity {
    @BindView(R.id.lv_search_result_member)
    ListView searchResultMemberList;
    @BindView(R.id.ev_search_input)
    ClearEditText clearEditText;
    @BindView(R.id.header_text)
    TextView headerText;
    @BindView(R.id.iv_is_checked)
    ImageView isCheckedImage;

    long lastTime = 0;
    MentionMembersAdapter mentionMembersAdapter;
    /**
     * From the TRANSFER_AND_EXIT_GROUP extra; when true, the transfer dialog uses the exit wording
     * and a successful transfer also drops the local chat.
     */
    boolean needExitGroupChat = false;
    boolean isAllMemeber = false;
    private ArrayList<UserInfoBean> allUsersList = new ArrayList<UserInfoBean>();//All users in this chat
    private ArrayList<UserInfoBean> uiUsersList = new ArrayList<UserInfoBean>();//Users display in ui
    private ArrayList<UserInfoBean> selectList = new ArrayList<UserInfoBean>();
    private LoadingDialog loadingDialog;

    public static final String MEMBER_PAGE_STATE = "member_page_state";
    public static final String MEMBER_SELECT_PERSON = "member_select_person";
    public static final int MENTIONS_STATE = 2;
    public static final int PAGE_STATE_TRAN_MANAGER = 3;
    public static final String TRANSFER_AND_EXIT_GROUP = "transferAndExitGroup";//Manager transfer and exit group identifier
    /**
     * Read from MEMBER_PAGE_STATE, default 0; the code branches on 0, 1 and
     * PAGE_STATE_TRAN_MANAGER.
     */
    private int pageState = 0;

    public static final String MEMBER_SHOW_ALL_MEMBER = "member_all_members";//isshow all user
    public static final String MEMBER_SINGLE_SELECT = "member_signle_select";//single user select

    /**
     * Maximum number of members that can be selected, -1 means no limit
     */
    private int maxSelect = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mention_memebers_activity);
        ButterKnife.bind(this);
        // initDate must run before register, because registering delivers any pending sticky event
        // at once and its self-exclusion check reads pageState; both must fill the lists before
        // initView hands them to the adapter.
        initDate();
        EventBus.getDefault().register(this);
        initView();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(SimpleEventMessage msg) {
        // Only the member-list sticky event is used; its members are appended after the Intent's
        // with the same self-exclusion, and its extra object seeds the checked members.
        if (msg.getAction().equals("tag_sticky_mentions_members")) {
            ArrayList<UserInfoBean> userInfoBeans = (ArrayList<UserInfoBean>) msg.getMessageObj();
            if (userInfoBeans != null && userInfoBeans.size() > 0) {
                for (int i = 0; i < userInfoBeans.size(); i++) {
                    UserInfoBean bean = userInfoBeans.get(i);
                    if ((getIntent().getBooleanExtra("mention", false) || pageState == PAGE_STATE_TRAN_MANAGER)
                            && bean.id.equals(LoginKVUtil.getInstance().getCurrentUser().id)) {
                        continue;
                    }
                    allUsersList.add(bean);
                    uiUsersList.add(bean);
                }
            }
            if (msg.getExtraObj() != null) {
                selectList.addAll((ArrayList<UserInfoBean>) msg.getExtraObj());
            }
        }
    }

    //Initialize Data
    private void initDate() {
        maxSelect = getIntent().getIntExtra("extra_max_select", -1);
        ArrayList<UserInfoBean> currentMember = getIntent().getParcelableArrayListExtra("list");
        pageState = getIntent().getIntExtra(MEMBER_PAGE_STATE, 0);
        needExitGroupChat = getIntent().getBooleanExtra(TRANSFER_AND_EXIT_GROUP, false);
        // Skips the logged-in user when mentioning or transferring, so they cannot pick
        // themselves; every other member goes into both lists, so the unfiltered view starts equal
        // to the full set.
        if (currentMember != null && currentMember.size() > 0) {
            for (int i = 0; i < currentMember.size(); i++) {
                UserInfoBean bean = currentMember.get(i);
                if ((getIntent().getBooleanExtra("mention", false) || pageState == PAGE_STATE_TRAN_MANAGER)
                        && bean.id.equals(LoginKVUtil.getInstance().getCurrentUser().id)) {//If you are @, remove the current user from datasource
                    continue;
                }
                allUsersList.add(bean);
                uiUsersList.add(bean);
            }
        }
    }

    //Initialize views
    private void initView() {
        loadingDialog = new LoadingDialog(this);
        mentionMembersAdapter = new MentionMembersAdapter(this);
        // The adapter is given uiUsersList, so list positions index the filtered list, not
        // allUsersList.
        mentionMembersAdapter.setUiMemebersList(uiUsersList);
        searchResultMemberList.setAdapter(mentionMembersAdapter);
        Intent getIntent = getIntent();
        // The whole-group row is hidden only when MEMBER_SHOW_ALL_MEMBER is present and false;
        // without the extra it keeps its layout visibility.
        if (getIntent != null && getIntent().hasExtra(MEMBER_SHOW_ALL_MEMBER)) {
            findViewById(R.id.rl_all_memeber).setVisibility(getIntent().getBooleanExtra(MEMBER_SHOW_ALL_MEMBER, true) ? View.VISIBLE : View.GONE);
        }
        if (pageState == 1) {
            // In state 1 the members from the sticky event's extra start checked; if they cover
            // every member, e.g. 4 of 4, the whole-group tick starts on.
            mentionMembersAdapter.setIsCheckedList(selectList == null ? new ArrayList<>(allUsersList) : selectList);
            if (mentionMembersAdapter.getIsCheckedList().size() == allUsersList.size()) {
                isAllMemeber = true;
            }
        }
        isCheckedImage.setVisibility(isAllMemeber ? View.VISIBLE : View.GONE);

        searchResultMemberList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                Intent getIntent = getIntent();
                // Single-select mode bypasses the checkbox logic: a tap asks for confirmation and
                // then transfers group management to the tapped member.
                if (getIntent != null && getIntent().hasExtra(MEMBER_SINGLE_SELECT) && getIntent().getBooleanExtra(MEMBER_SINGLE_SELECT, false)) {
                    String tip = String.format(getString(R.string.chat_group_group_manager_tran_tip), uiUsersList.get(position).name);
                    if (needExitGroupChat) {
                        tip = String.format(getString(R.string.chat_group_group_manager_tran_exit_tip), uiUsersList.get(position).name);
                    }
                    new CustomDialog.MessageDialogBuilder(MentionMembersActivity.this).setMessage(tip)
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    String currentUserId = LoginKVUtil.getInstance().getCurrentUser().id;
                                    // The body carries the current user, the tapped member's id
                                    // and the groupId extra; a failed put is only logged, so the
                                    // request is still sent.
                                    JSONObject transMangerObj = new JSONObject();
                                    try {
                                        transMangerObj.put("userId", currentUserId);
                                        transMangerObj.put("newManagerId", uiUsersList.get(position).id);
                                        transMangerObj.put("groupId", getIntent().getStringExtra("groupId"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // The request goes out only when a network connection is
                                    // reported.
                                    if (NetUtils.isNetworkConnected(com.caldanor.playwork.chat.mvp.view.MentionMembersActivity.this)) {
                                        OkHttpClientManager.getInstance().newPost(AppConfig.getInstance().HTTP_SERVER_IP + "transferManager", transMangerObj, new Callback() {

                                            @Override
                                            public void onFailure(Call call, IOException e) {
                                                loadingDialog.dismiss();
                                                ToastUtils.show(R.string.chat_net_request_fail);
                                            }

                                            @Override
                                            public void onResponse(Call call, Response response) throws IOException {
                                                loadingDialog.dismiss();
                                                String responseString = response.body().string();
                                                // Success needs both an HTTP success status and a
                                                // "code" of "0000" in the JSON body; anything else
                                                // shows the exception toast and keeps the screen
                                                // open.
                                                if (response.isSuccessful() && "0000".equals(JSONUtils.getString(responseString, "code", ""))) {
                                                    //If you need to quit the group chat, clear the local data
                                                    if (needExitGroupChat) {
                                                        // Clears the local chat for this group and
                                                        // broadcasts the group-exit event before closing.
                                                        MessageStores.getInstance().exitOneChat(getIntent().getStringExtra("groupId"));
                                                        EventBus.getDefault().post(new SimpleEventMessage("eventbus_group_exit"));                                     }
                                                    MentionMembersActivity.this.finish();
                                                } else {
                                                    ToastUtils.show(R.string.chat_net_request_exception);
                                                }
                                            }
                                        }, null);
                                    }
                                }
                            }).show();
                    return;
                }
                // Positions past the end of the current filtered list are ignored.
                if (position < uiUsersList.size()) {
                    // With a limit, a tap that would add one more member is refused once the
                    // checked count equals maxSelect, e.g. 5 of 5, while tapping an already
                    // checked member still passes so it can be unchecked.
                    if (maxSelect != -1 && mentionMembersAdapter.getIsCheckedList().size() == maxSelect && !mentionMembersAdapter.isSelect(position)) {
                        ToastUtils.show(getString(R.string.max_select_limit, maxSelect));
                        return;
                    }
                    mentionMembersAdapter.operationItemData(position);
                    mentionMembersAdapter.notifyDataSetChanged();
                    int memberSum = allUsersList.size();
                    int selectedNum = mentionMembersAdapter.getSelectedNum();//Number of selected members
                    // In state 0 the whole-group tick adds one to the count shown: two members
                    // plus the tick shows 3.
                    if (pageState == 0) {
                        selectedNum += isAllMemeber ? 1 : 0;
                    }
                    if (pageState == 1) {
                        // In state 1 the whole-group tick follows the count, turning on once every
                        // member is checked one by one and off again when any is unchecked.
                        isAllMemeber = selectedNum >= memberSum;
                        isCheckedImage.setVisibility(isAllMemeber ? View.VISIBLE : View.GONE);
                    }
                    updateSelectedSize(selectedNum);
                }
            }
        });
        //Search members
        clearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Filtering is a case-sensitive substring match on name over allUsersList; a blank
                // query restores every member.
                if (!StringUtils.isBlank(content)) {
                    uiUsersList.clear();
                    for (int i = 0; i < allUsersList.size(); i++) {
                        if (allUsersList.get(i).name.contains(content)) {
                            uiUsersList.add(allUsersList.get(i));
                        }
                    }
                } else {
                    uiUsersList.clear();
                    uiUsersList.addAll(allUsersList);
                }
                mentionMembersAdapter.setUiMemebersList(uiUsersList);
                mentionMembersAdapter.notifyDataSetChanged();
            }
        });
        // State 1 shows the total member count in the header until the first pick replaces it; the
        // transfer state hides the confirm button because a tap confirms directly.
        if (pageState == 1) {
            headerText.setText(getString(R.string.chat_choose_send_member) + "(" + allUsersList.size() + ")");
        } else if (pageState == PAGE_STATE_TRAN_MANAGER) {
            headerText.setText(R.string.chat_group_group_manager_choose);
            findViewById(R.id.tv_ok).setVisibility(View.GONE);
        }
    }

    /**
     * Only states 0 and 1 show a count, and a count of zero shows the plain title.
     */
    private void updateSelectedSize(int selectedNum) {
        if (pageState == 0) {
            headerText.setText(selectedNum > 0 ? getString(R.string.chat_choose_remind_member) + "(" + selectedNum + ")" : getString(R.string.chat_choose_remind_member));
        } else if (pageState == 1) {
            headerText.setText(selectedNum > 0 ? getString(R.string.chat_choose_send_member) + "(" + selectedNum + ")" : getString(R.string.chat_choose_send_member));
        }
    }

    //View click events
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.rl_all_memeber:
                // Selecting everyone in state 1 when the group is larger than the limit checks
                // only the first maxSelect members of allUsersList and leaves the tick off, e.g. 8
                // members with limit 5 checks members 0 to 4 and shows 5.
                if (maxSelect != -1 && pageState == 1 && !isAllMemeber && allUsersList.size() > maxSelect) {
                    ToastUtils.show(getString(R.string.max_select_limit, maxSelect));
                    ArrayList<UserInfoBean> filterList = new ArrayList<>();
                    for (int i = 0; i < maxSelect; i++) {
                        filterList.add(allUsersList.get(i));
                    }
                    mentionMembersAdapter.setIsCheckedList(filterList);
                    updateSelectedSize(mentionMembersAdapter.getSelectedNum());
                    return;
                }
                // Otherwise the tick toggles; in state 1 it also checks or clears every member, in
                // state 0 it only counts as one extra.
                isAllMemeber = !isAllMemeber;
                isCheckedImage.setVisibility(isAllMemeber ? View.VISIBLE : View.GONE);
                if (pageState == 1) {
                    mentionMembersAdapter.setIsCheckedList(isAllMemeber ? new ArrayList<>(allUsersList) : new ArrayList<>());
                }
                int memSize = mentionMembersAdapter.getSelectedNum();
                updateSelectedSize(pageState == 0 ? memSize + (isAllMemeber ? 1 : 0) : memSize);
                break;
            case R.id.tv_ok:
                // State 1 always returns a result, even an empty one; state 0 needs at least one
                // pick or the whole-group tick, otherwise the screen closes with no result set.
                if (mentionMembersAdapter.getSelectedNum() > 0 || isAllMemeber || pageState == 1) {
                    ArrayList<UserInfoBean> resultList = mentionMembersAdapter.getIsCheckedList();
                    // In state 0 the whole-group pick is sent as a leading entry with id "@all".
                    if (isAllMemeber && pageState == 0) {
                        UserInfoBean userInfoBean = new UserInfoBean();
                        userInfoBean.id = "@all";
                        userInfoBean.name = "all";
                        resultList.add(0, userInfoBean);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("SelectUserList", resultList);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every sticky event on the bus, not just the member list, so a later screen does
        // not receive these members again.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }
}

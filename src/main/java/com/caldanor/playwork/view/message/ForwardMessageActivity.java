/*
 * Lets a logged-in user choose one or more chats to forward content to: an existing message by id,
 * text or a link shared from another app, an image or file from a send or view intent, an in-app
 * link payload, or a cloud-disk file. onCreate checks login, builds a two-page tab and pager
 * (recent chats and timeline-task chats), and asks GroupStoresNew to load both lists, which come
 * back through the onGetForwardContacts and onGetForwardTimelineTask callbacks. initEvent reads
 * the launching intent and records a numeric send type in the ForwardManager singleton, and later
 * methods branch on that type. Multi-select targets live in the ContactCheckManager singleton and
 * are mirrored into each GroupInfoBean.isSelect flag. onSend dispatches the actual forward, and
 * onForwardMessage or an EventBus event closes the screen when it succeeds.
 */
package com.caldanor.playwork.view.message;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.icity.ib.util.FileUtils;
import com.caldanor.icity.ib.util.GetPathFromUri4kitkat;
import com.caldanor.icity.ib.util.permission.PermissionRequestCallback;
import com.caldanor.icity.ib.util.permission.PermissionRequestManagerUtils;
import com.caldanor.icity.ib.util.permission.Permissions;
import com.caldanor.playwork.R;
import com.caldanor.playwork.contact.adapter.ContactSearchResultAdapter;
import com.caldanor.playwork.contact.ui.ContactSearchActivity;
import com.caldanor.playwork.contact.util.ContactCheckManager;
import com.caldanor.playwork.contact.util.CusContactLayoutManager;
import com.caldanor.playwork.model.message.GroupInfoBean;
import com.caldanor.playwork.model.message.MessageBean;
import com.caldanor.playwork.model.message.MsgForwardBean;
import com.caldanor.playwork.model.message.SelectGroupBean;
import com.caldanor.playwork.model.message.VChatBean;
import com.caldanor.playwork.model.timeline.TaskAttachmentBean;
import com.caldanor.playwork.stores.message.GroupStoresNew;
import com.caldanor.playwork.utils.ChatCreateUtils;
import com.caldanor.playwork.utils.XmlHelper;
import com.caldanor.playwork.view.common.MsgSendDialog;
import com.caldanor.playwork.view.login.WelcomeActivity;
import com.caldanor.playwork.view.message.chat.ForwardMessageViewOperation;
import com.caldanor.playwork.view.message.chat.adapter.ForwardContactAdapter;
import com.caldanor.playwork.view.message.chat.forward.ForwardManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 转发消息界面
 */
@Route(path = "/app/ForwardMessageActivity")
public class ForwardMessageActivity extends BaseActivity implements ForwardMessageViewOperation {
    /**
     * Log tag passed to LogUtils.
     */
    private static final String TAG = "ForwardMessageActivity";

    /**
     * Intent extra carrying the id of the message to forward. A non-blank value makes initEvent
     * choose send type 2 and skip all share-intent parsing. onSend treats a value containing a
     * comma as several ids.
     */
    public static final String KEY_MESSAGE_ID = "messageId";
    /**
     * Intent extra with the text of the forwarded message; it is copied into
     * forwardBean.msgContent when non-blank.
     */
    public static final String KEY_MESSAGE_CONTENT = "messageContent";
    public static final int REQUEST_CODE = 101;
    /**
     * Request code for the contact search screen opened by createNewChat in single-select mode;
     * onActivityResult creates a chat from the users it returns.
     */
    public static final int REQUEST_CREATE_NEW_CHAT = 10006;
    /**
     * Request code for the contact search screen opened from the search box by skipSearchActivity.
     */
    public static final int REQUEST_CODE_SKIP_CONTACT = 10007;
    /**
     * Int extra read into isMerge (default 0). It is passed unchanged to forwardGroupMessage in
     * multi-select mode and for comma-separated message ids.
     */
    public static final String KEY_MESSAGE_MERGE = "isMerge";

    /**
     * Its label switches between "create new chat" and "select from contacts" whenever
     * doMultiSelectAction flips isMultiple.
     */
    private TextView createNewChatTv;
    /**
     * Acts both as the single/multi toggle and as the send button. doMultiSelectAction tells the
     * two roles apart by whether its text starts with the chat_send string, which onSelect and
     * refreshSelectCount set once targets are chosen.
     */
    private TextView multipleTv;

    /**
     * Tab 0 lists recent chats and tab 1 lists timeline-task chats; the tab and the pager are kept
     * in step by the listeners set up in initTab.
     */
    @BindView(R.id.forward_tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.forward_viewpager)
    ViewPager viewPager;
    /**
     * Serves the two pre-inflated pages held in forwardViewList.
     */
    PagerAdapter pagerAdapter;

    /**
     * 已选择的结果列表
     */
    @BindView(R.id.contact_search_result_rv)
    RecyclerView searchResultRv;

    /**
     * 展示选中的提示
     */
    @BindView(R.id.contact_iv_search_tip)
    ImageView searchTipIv;

    /**
     * Adapter for the horizontal strip of chosen targets; initSearchResult builds a new one on
     * every onResume.
     */
    ContactSearchResultAdapter searchResultAdapter;
    /**
     * May hold several ids joined by commas; onSend routes such a value through the merge-style
     * forwardGroupMessage call.
     */
    private String messageId;
    /**
     * Text shown for the forwarded item. Share branches overwrite it with a link title.
     */
    private String messageContent;

    /**
     * 是否展示个人名片。默认为false
     */
    boolean isPersonalCard = false;

    /**
     * 转发消息实体类
     */
    MsgForwardBean forwardBean = new MsgForwardBean();

    /**
     * 名片实体类
     */
    MsgForwardBean cardMsgInfo;

    /**
     * 转发最近联系人
     */
    ArrayList<GroupInfoBean> groupList = new ArrayList<>();
    /**
     * A third list view that receives the same recentAdapter as the recent page.
     */
    private RecyclerView recyclerViewGroup;

    /**
     * Chats tied to timeline tasks, replaced wholesale by onGetForwardTimelineTask.
     */
    ArrayList<GroupInfoBean> groupTimelineTaskList = new ArrayList<>();

    //判断是否是合并转发
    private int isMerge;

    /**
     * Action of the launching intent. initEvent compares it with "edit_image", ACTION_SEND,
     * ACTION_VIEW and "MessageInAppCenter"; these are mutually exclusive equality checks, so at
     * most one share branch runs.
     */
    private String shareAction;
    /**
     * MIME type of the launching intent; a type containing "text" sends ACTION_SEND down the text
     * or link path.
     */
    private String shareType;
    /**
     * Local path of a shared image or file. It is empty when the URI resolves to nothing or points
     * inside the app's own data directory.
     */
    private String filePath;
    /**
     * Target chat id, set by an item click, by chat creation or by onSend. onUploadFile reads it
     * when building the attachment and forwarding.
     */
    private String groupId;

    /**
     * Recycler views of page 0 and page 1. Both come from the same view id in separate inflated
     * layouts.
     */
    private RecyclerView recentRecycleView, timelineTaskRecycleView;
    private ForwardContactAdapter recentAdapter;
    private ForwardContactAdapter timelineTaskAdapter;

    /**
     * The two inflated page views, in tab order.
     */
    List<View> forwardViewList = new ArrayList<>();

    /**
     * 0 for the recent tab and 1 for the task tab. onContactItemClick uses it to choose which list
     * and adapter to update and to set isTaskType.
     */
    private int currentIndex = 0;
    /**
     * True while multi-select mode is on. It controls adapter checkboxes, how the search screens
     * are launched, and what onSend does with a message id.
     */
    private boolean isMultiple = false;

    //是否是来自网盘
    private boolean isFromDisk = false;
    /**
     * JSON text passed in for a cloud-disk file. onContactItemClick and onUploadFile read its
     * docId, name, size and downloadUrl fields, and onSend passes it to onUploadFile as if it were
     * an upload response.
     */
    private String volumeFileInfo = "";
    /**
     * Dismissed, if set, at the start of onUploadFile.
     */
    private DialogFragment dialog;

    /**
     * Order matters. Login is checked before anything else; views are built before initEvent,
     * which may hide multipleTv; the store callback is registered before the two list loads start;
     * and the disk flag is applied last, so its send type 3 overrides whatever initEvent chose.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_forward_message_activity);
        ButterKnife.bind(this);

        // When not logged in, a dialog is shown and onCreate returns early, so no views are bound
        // to data, no EventBus registration happens and nothing loads. OK opens WelcomeActivity;
        // both buttons finish this screen.
        if (!LoginKVUtil.hasLogin()) {
            new AlertDialog.Builder(ForwardMessageActivity.this)
                .setTitle(R.string.chat_not_share)
                .setPositiveButton(getString(R.string.sure), (dialogInterface, i) -> {
                    Intent intent = new Intent(ForwardMessageActivity.this, WelcomeActivity.class);
                    startActivity(intent);
                    finish();
                })
                .setNegativeButton(getString(R.string.cancel), (dialogInterface, i) -> {
                    finish();
                })
                .create().show();
            return;
        }

        ImmersionBar.with(this).titleBar(findViewById(R.id.rl_header))
            .navigationBarColor(android.R.color.white)
            .navigationBarDarkIcon(true, 0.2f)
            .keyboardEnable(true)
            .fitsSystemWindows(true)
            .init();
        // Subscribes onEvent so a success broadcast can close the screen; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        // ContactCheckManager is a process-wide singleton, so a selection left over from an
        // earlier forward is cleared before this screen uses it.
        ContactCheckManager.getDefault().cleanData();
        initView();
        initEvent();
        // Makes this activity the target of the store's list, upload and forward callbacks until
        // onDestroy detaches it.
        GroupStoresNew.getInstance().setForwardMessageViewOperation(this);

        // Each list callback hides the progress dialog, so the first response to arrive dismisses
        // it.
        showProgressDialog();
        GroupStoresNew.getInstance().getForwardContacts();
        GroupStoresNew.getInstance().getForwardTimelineTask();

        // A cloud-disk file is sent as a file (type 3) without any local path; its name and
        // metadata come from volumeFileInfo.
        isFromDisk = getIntent().getBooleanExtra("isFromDisk", false);
        if (isFromDisk) {
            ForwardManager.getInstance().setSendType(3);
        }
        // Returns null when the extra is absent. The later JSONUtils lookups then rely on their
        // defaults.
        volumeFileInfo = getIntent().getStringExtra("volumeFileInfo");
    }

    /**
     * Re-syncs the on-screen state with ContactCheckManager each time the screen returns, for
     * example after the contact search screen changed the shared selection. It rebuilds the strip,
     * refreshes the button text, and recomputes every row's isSelect.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The not-logged-in path returned from onCreate before any views were initialised, so
        // nothing here may run.
        if (!LoginKVUtil.hasLogin()) {
            return;
        }

        initSearchResult();
        onSelect();
        refreshSelectCount();
        // Each recent row is reset to 0 and set to 1 if any selected entry matches it. Group
        // entries match by groupId; entries with a blank groupId match when the chat's id equals
        // the selected user's id. For example, an entry with blank groupId and userInfoBean.id
        // "u1" marks the row whose id is "u1".
        if (recentAdapter != null) {
            ArrayList<SelectGroupBean> selectList = ContactCheckManager.getDefault().getGroupSelectList();
            for (int i = 0; i < groupList.size(); i++) {
                GroupInfoBean groupInfoBean = groupList.get(i);
                groupInfoBean.isSelect = 0;
                for (SelectGroupBean selectGroupBean : selectList) {
                    if (!StringUtils.isBlank(selectGroupBean.groupId)) {
                        if (selectGroupBean.groupId.equals(groupInfoBean.getGroupId())) {
                            groupInfoBean.isSelect = 1;
                        }
                    } else {
                        UserInfoBean user = selectGroupBean.userInfoBean;
                        // For entries without a groupId, the entry's userInfoBean must be
                        // non-null, because its id is read directly.
                        if (!StringUtils.isBlank(groupInfoBean.id) && groupInfoBean.id.equals(user.id)) {
                            groupInfoBean.isSelect = 1;
                        }
                    }
                }
            }
            recentAdapter.notifyDataSetChanged();
            recentRecycleView.postInvalidate();
        }
        // Same matching as for the recent list, applied to the task list.
        if (timelineTaskAdapter != null) {
            ArrayList<SelectGroupBean> selectList = ContactCheckManager.getDefault().getGroupSelectList();
            for (int i = 0; i < groupTimelineTaskList.size(); i++) {
                GroupInfoBean groupInfoBean = groupTimelineTaskList.get(i);
                groupInfoBean.isSelect = 0;
                for (SelectGroupBean selectGroupBean : selectList) {
                    if (!StringUtils.isBlank(selectGroupBean.groupId)) {
                        if (selectGroupBean.groupId.equals(groupInfoBean.getGroupId())) {
                            groupInfoBean.isSelect = 1;
                        }
                    } else {
                        UserInfoBean user = selectGroupBean.userInfoBean;
                        if (!StringUtils.isBlank(groupInfoBean.id) && groupInfoBean.id.equals(user.id)) {
                            groupInfoBean.isSelect = 1;
                        }
                    }
                }
            }
            timelineTaskAdapter.notifyDataSetChanged();
            timelineTaskRecycleView.postInvalidate();
        }
    }

    /**
     * Binds the header, the create-new-chat and multi-select actions, and the tab pages. It runs
     * before initEvent because share branches there hide multipleTv.
     */
    private void initView() {
        // Extra list view; onGetForwardContacts gives it the same adapter as the recent page.
        recyclerViewGroup = (RecyclerView) findViewById(R.id.rcy_group);
        recyclerViewGroup.setLayoutManager(new LinearLayoutManager(this));

        ImageButton back = (ImageButton) findViewById(R.id.iv_left);
        TextView titleTextView = (TextView) findViewById(R.id.tv_title);

        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> finish());
        // The title asks the user to pick one chat, whatever the mode.
        titleTextView.setText(R.string.chat_forward_select_one_chat);

        createNewChatTv = (TextView) findViewById(R.id.tv_create_new_chat);
        // Opens contact search so the user can start a chat that is not in either list.
        createNewChatTv.setOnClickListener(v -> createNewChat());

        multipleTv = (TextView) findViewById(R.id.tv_multi_select);
        multipleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same button toggles the mode or sends, depending on its current text.
                doMultiSelectAction();
            }
        });

        // Builds the two pages that receive adapters when the list callbacks arrive.
        initTab();
    }

    /**
     * CutPasteId is suppressed because rv_forward_list is looked up in two separately inflated
     * copies of the same layout on purpose.
     */
    @SuppressLint("CutPasteId")
    private void initTab() {
        Resources resource = Objects.requireNonNull(getResources());

        // Tab 0 starts selected, matching the pager's initial item and currentIndex = 0.
        tabLayout.addTab(tabLayout.newTab().setText(resource.getString(R.string.chat_recent)), true);
        tabLayout.addTab(tabLayout.newTab().setText(resource.getString(R.string.chat_forward_timeline_task)), false);

        // Cleared first so the page list always ends with exactly the two pages built below.
        forwardViewList.clear();
        // Both pages share one layout; only page 1 shows the task tip, and each page's recycler
        // view is kept in its own field.
        for (int i = 0; i < 2; i++) {
            View view = View.inflate(this, R.layout.layout_forward_list, null);
            // 添加提示
            View tipTv = view.findViewById(R.id.tv_forward_task_tip);
            tipTv.setVisibility(i == 1 ? View.VISIBLE : View.GONE);

            if (i == 0) {
                recentRecycleView = (RecyclerView) view.findViewById(R.id.rv_forward_list);
                recentRecycleView.setLayoutManager(new LinearLayoutManager(this));
            } else {
                timelineTaskRecycleView = (RecyclerView) view.findViewById(R.id.rv_forward_list);
                timelineTaskRecycleView.setLayoutManager(new LinearLayoutManager(this));
            }
            forwardViewList.add(view);
        }

        // The adapter holds the same list object, so it sees these two pages.
        pagerAdapter = new ForwardPagerAdapter(forwardViewList);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages attached, so both recycler views stay alive while adapters
        // are attached and refreshed.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);

        // Tab clicks move the pager and record the index. The page listener below does the
        // reverse, so currentIndex follows whichever control the user used.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                currentIndex = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                // getTabAt returns null for an index without a tab, so it is checked before
                // selecting.
                if (tabLayout != null && tabLayout.getTabAt(position) != null) {
                    tabLayout.getTabAt(position).select();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 初始化搜索框
     */
    public void initSearchResult() {
        // A new adapter is built over the manager's current selection list on every call, which
        // happens on each onResume.
        ArrayList<SelectGroupBean> selectBeanList = ContactCheckManager.getDefault().getGroupSelectList();
        CusContactLayoutManager layoutManager = new CusContactLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        searchResultAdapter = new ContactSearchResultAdapter(this, selectBeanList);
        searchResultRv.setLayoutManager(layoutManager);
        searchResultRv.setAdapter(searchResultAdapter);
        // Runs after a chip is removed from the strip. The tip is shown again if nothing remains.
        // For group entries, the matching row in each list is toggled and redrawn, so a row that
        // showed 1 returns to 0. If no row matches, position stays 0 and the first row is redrawn.
        // Entries without a groupId are not synced here; onResume recomputes them.
        searchResultAdapter.setDeleteItemClick(new ContactSearchResultAdapter.DeleteItemClick() {
            @Override
            public void onDeleteItem(SelectGroupBean selectGroupBean) {
                ArrayList<SelectGroupBean> groupSelectList = ContactCheckManager.getDefault().getGroupSelectList();
                if (groupSelectList == null || groupSelectList.size() == 0) {
                    searchTipIv.setVisibility(View.VISIBLE);
                } else {
                    searchTipIv.setVisibility(View.GONE);
                }
                //同步选择列表item的状态
                if (!StringUtils.isBlank(selectGroupBean.groupId)) {
                    if (recentAdapter != null) {
                        int position = 0;
                        for (int i = 0; i < groupList.size(); i++) {
                            GroupInfoBean groupInfoBean = groupList.get(i);
                            // getGroupId must be non-null for every row, since equals is called on
                            // it.
                            if (groupInfoBean.getGroupId().equals(selectGroupBean.groupId)) {
                                groupInfoBean.isSelect = 1 - groupInfoBean.isSelect;
                                position = i;
                                break;
                            }
                        }
                        recentAdapter.notifyItemChanged(position);
                        recentRecycleView.postInvalidate();
                    }

                    if (timelineTaskAdapter != null) {
                        int position = 0;
                        for (int i = 0; i < groupTimelineTaskList.size(); i++) {
                            GroupInfoBean groupInfoBean = groupTimelineTaskList.get(i);
                            if (groupInfoBean.getGroupId().equals(selectGroupBean.groupId)) {
                                groupInfoBean.isSelect = 1 - groupInfoBean.isSelect;
                                position = i;
                                break;
                            }
                        }
                        timelineTaskAdapter.notifyItemChanged(position);
                        timelineTaskRecycleView.postInvalidate();
                    }
                }

                // Refreshes the "send(n)" label after the removal.
                refreshSelectCount();
            }
        });
    }

    /**
     * 新建聊天
     */
    private void createNewChat() {
        // In multi-select mode the search screen is started without expecting a result. In single
        // mode the result comes back to onActivityResult under REQUEST_CREATE_NEW_CHAT.
        Intent intent = new Intent(this, ContactSearchActivity.class);
        // String extras in the form ContactSearchActivity reads; they are kept exactly as written.
        intent.putExtra("mode", "mode_can_seclet");
        intent.putExtra("sub_mode", "has_transfer_page");
        intent.putExtra("is_select_show_group", false);
        if (isMultiple) {
            intent.putExtra("isForWard", true);
            startActivity(intent);
        } else {
            startActivityForResult(intent, REQUEST_CREATE_NEW_CHAT);
        }
    }

    /**
     * 跳转到新页面进行选择
     */
    private void skipSearchActivity() {
        // Opens contact search from the search box. Multi-select mode allows picking several
        // targets, including groups; single mode only browses. The forward payload, the card flag
        // and card info, and an empty exclude list go with it.
        Intent intent = new Intent(this, ContactSearchActivity.class);
        intent.putExtra("isForWard", true);
        if (isMultiple) {
            intent.putExtra("mode", "mode_can_seclet");
            intent.putExtra("is_multiple_select", true);
            intent.putExtra("is_select_show_group", true);
        } else {
            intent.putExtra("mode", "mode_only_browse");
        }
        intent.putExtra("forward_data", forwardBean);
        intent.putExtra("isPersonalCard", isPersonalCard);
        intent.putExtra("cardInfo", cardMsgInfo);
        intent.putExtra("excludeMemberList", new ArrayList<>());
        startActivityForResult(intent, REQUEST_CODE_SKIP_CONTACT);
    }

    /**
     * 多选单选处理事件
     */
    private void doMultiSelectAction() {
        // A label starting with chat_send means multi-select is on and at least one target is
        // chosen (onSelect writes "send(n)"), so the click sends. Any other label means the click
        // toggles the mode.
        if (multipleTv.getText().toString().startsWith(getString(R.string.chat_send))) {
            forwardBean.msgId = messageId;
            forwardBean.msgContent = messageContent;

            //单群聊处理
            ArrayList<SelectGroupBean> groupSelectList = ContactCheckManager.getDefault().getGroupSelectList();
            // With exactly one target, its groupId is copied, and for a group its member list as
            // well. With more targets, forwardBean keeps whatever the last item click left in it.
            if (groupSelectList.size() == 1) {
                SelectGroupBean selectGroupBean = groupSelectList.get(0);
                forwardBean.groupId = selectGroupBean.groupId;
                if (groupSelectList.get(0).isGroup == 1) {
                    forwardBean.memberList = selectGroupBean.memberList;
                }
            }
            // Card forwarding relabels the content with the card prefix plus the owner's name.
            // This needs a non-null cardMsgInfo from the "cardInfo" extra.
            if (isPersonalCard) {
                forwardBean.msgContent = "[名片]" + cardMsgInfo.cardOwner.name;
                forwardBean.cardOwner = cardMsgInfo.cardOwner;
            }
            // The dialog receives the shared forwardBean and the current mode and card flags.
            MsgSendDialog msgSendDialog = new MsgSendDialog(this, forwardBean);
            msgSendDialog.setMultiple(isMultiple);
            msgSendDialog.setPersonalCard(isPersonalCard);
            msgSendDialog.show();
        } else {
            // Toggling is ignored until at least one of the two lists has loaded rows.
            if (groupList == null || groupList.size() == 0) {
                if (groupTimelineTaskList == null || groupTimelineTaskList.size() == 0) {
                    return;
                }
            }

            // Both adapters must exist, which means both list callbacks have already arrived.
            if (recentAdapter != null && timelineTaskAdapter != null) {
                // The label is chosen from the old value before the flip. Entering multi mode
                // therefore shows chat_single_select, offering the way back.
                multipleTv.setText(isMultiple ? R.string.chat_multi_select : R.string.chat_single_select);
                isMultiple = !isMultiple;
                createNewChatTv.setText(isMultiple ? R.string.chat_forward_select_form_contact : R.string.chat_forward_create_new_chat);
                // Leaving multi mode clears every row flag in both lists and the shared selection,
                // so single-select clicks start from a clean state.
                if (!isMultiple) {
                    //清除用户在多选模式选择的数据
                    for (GroupInfoBean groupInfoBean : groupList) {
                        groupInfoBean.isSelect = 0;
                    }
                    for (GroupInfoBean groupInfoBean : groupTimelineTaskList) {
                        groupInfoBean.isSelect = 0;
                    }
                    ContactCheckManager.getDefault().cleanData();
                }
                // Adapters switch their row rendering to match the new mode and redraw everything.
                recentAdapter.setMultiSelect(isMultiple);
                recentAdapter.notifyDataSetChanged();

                timelineTaskAdapter.setMultiSelect(isMultiple);
                timelineTaskAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Reads the launching intent and sets the send type in ForwardManager: 2 for a message id, 1
     * for an image, 3 for a file, 0 for text or link shares. The image and file branches finish
     * their work inside permission callbacks, so filePath and the type may be set after this
     * method returns.
     */
    private void initEvent() {
        if (getIntent() != null) {
            Intent intent = getIntent();
            messageId = getIntent().getStringExtra(KEY_MESSAGE_ID);
            messageContent = getIntent().getStringExtra(KEY_MESSAGE_CONTENT);
            if (!StringUtils.isBlank(messageId)) {
                forwardBean.msgId = messageId;
            }
            if (!StringUtils.isBlank(messageContent)) {
                forwardBean.msgContent = messageContent;
            }
            // Default 0 when the extra is absent.
            isMerge = getIntent().getIntExtra(KEY_MESSAGE_MERGE, 0);
            isPersonalCard = getIntent().getBooleanExtra("isPersonalCard", false);
            // Null when no card was passed; card paths dereference it whenever isPersonalCard is
            // true.
            cardMsgInfo = getIntent().getParcelableExtra("cardInfo");
            // The link flag lives in a singleton, so it is reset here; the link branches set it
            // again.
            ForwardManager.getInstance().setLink(false);

            // A message id always wins: type 2 is set and none of the share-intent handling below
            // runs.
            if (!TextUtils.isEmpty(messageId)) {
                ForwardManager.getInstance().setSendType(2);
                return;
            }
            shareAction = intent.getAction();
            shareType = intent.getType();
            LogUtils.i(TAG, "initEvent=" + shareAction + " type:" + shareType);
            // An image edited inside the app arrives with a "file_path" extra. It is forwarded as
            // type 1, and multi-select is hidden, so only one target can be picked.
            if (!StringUtils.isBlank(shareAction) && shareAction.equals("edit_image")) {
                //应用内部编辑图片进行转发操作
                ForwardManager.getInstance().setSendType(1);
                forwardBean.msgContent = "[图片]";
                filePath = intent.getStringExtra("file_path");
                forwardBean.imagePath = filePath;
                multipleTv.setVisibility(View.GONE);
                return;
            }

            // ACTION_SEND with a text MIME type is still treated as a file when the intent carries
            // a shared file URI. Otherwise it is parsed as text or a link under type 0.
            if (Intent.ACTION_SEND.equals(shareAction) && shareType != null) {
                if (shareType.contains("text")) {
                    if (FileUtils.getShareFileUri(getIntent()) != null) {
                        PermissionRequestManagerUtils.getInstance().requestRuntimePermission(ForwardMessageActivity.this,
                            Permissions.STORAGE, new PermissionRequestCallback() {
                                @Override
                                public void onPermissionRequestSuccess(List<String> permissions) {
                                    // handleSendFile yields "" for a missing URI or an app-private
                                    // path, and isImageType on that result decides between type 1
                                    // and type 3. msgContent is not set here; onContactItemClick
                                    // fills it from the type.
                                    filePath = handleSendFile(intent);
                                    if (ForwardManager.getInstance().isImageType(filePath)) {
                                        ForwardManager.getInstance().setSendType(1);
                                        forwardBean.imagePath = filePath;
                                    } else {
                                        ForwardManager.getInstance().setSendType(3);
                                    }
                                }

                                @Override
                                public void onPermissionRequestFail(List<String> permissions) {
                                    // Without storage permission the shared item cannot be read,
                                    // so the screen closes.
                                    ToastUtils.show(R.string.chat_get_resource_fail);
                                    finish();
                                }
                            }, Permissions.getStorageBeforeRequestContent(ForwardMessageActivity.this, 3),
                            Permissions.getStorageAfterRequestContent(ForwardMessageActivity.this, 3));
                    } else {
                        // Plain text or link share, with no file.
                        ForwardManager.getInstance().setSendType(0);
                        handleSendText(intent);
                    }
                } else {
                    // Any non-text MIME type is handled as a file once storage permission is
                    // granted.
                    PermissionRequestManagerUtils.getInstance().requestRuntimePermission(ForwardMessageActivity.this,
                        Permissions.STORAGE, new PermissionRequestCallback() {
                            @Override
                            public void onPermissionRequestSuccess(List<String> permissions) {
                                filePath = handleSendFile(intent);
                                boolean isImage = ForwardManager.getInstance().isImageType(filePath);
                                if (isImage) {
                                    ForwardManager.getInstance().setSendType(1);
                                    forwardBean.imagePath = filePath;
                                } else {
                                    ForwardManager.getInstance().setSendType(3);
                                }
                                // Label plus file name. For example, an image at /sdcard/a.png
                                // gives the image label followed by "a.png".
                                forwardBean.msgContent = (isImage ? "[图片]" : "[文件]") + com.caldanor.icity.base.util.FileUtils.getFileName(filePath);
                                // File and image shares go to a single target only.
                                multipleTv.setVisibility(View.GONE);
                            }

                            @Override
                            public void onPermissionRequestFail(List<String> permissions) {
                                ToastUtils.show(R.string.chat_get_resource_fail);
                                finish();
                            }
                        }, Permissions.getStorageBeforeRequestContent(ForwardMessageActivity.this, 3),
                        Permissions.getStorageAfterRequestContent(ForwardMessageActivity.this, 3));
                }
            }

            // An opened file is resolved from the intent's data URI. It continues only when the
            // path is non-blank, exists, and is outside the app's own data directory; anything
            // else shows an unsupported-type toast and closes.
            if (Intent.ACTION_VIEW.equals(shareAction)) {
                String file = GetPathFromUri4kitkat.getPathByUri(ForwardMessageActivity.this, getIntent().getData());
                LogUtils.LbcDebug("file::" + file);
                if (!StringUtils.isBlank(file) && FileUtils.isFileExist(file) && !isPrivateAppFile(file)) {
                    PermissionRequestManagerUtils.getInstance().requestRuntimePermission(ForwardMessageActivity.this,
                        Permissions.STORAGE, new PermissionRequestCallback() {
                            @Override
                            public void onPermissionRequestSuccess(List<String> permissions) {
                                filePath = file;
                                boolean isImage = ForwardManager.getInstance().isImageType(filePath);
                                if (isImage) {
                                    ForwardManager.getInstance().setSendType(1);
                                    forwardBean.imagePath = filePath;
                                } else {
                                    ForwardManager.getInstance().setSendType(3);
                                }
                                forwardBean.msgContent = (isImage ? "[图片]" : "[文件]") + com.caldanor.icity.base.util.FileUtils.getFileName(filePath);
                                multipleTv.setVisibility(View.GONE);
                            }

                            @Override
                            public void onPermissionRequestFail(List<String> permissions) {
                                ToastUtils.show(R.string.chat_get_resource_fail);
                                finish();
                            }
                        }, Permissions.getStorageBeforeRequestContent(ForwardMessageActivity.this, 3),
                        Permissions.getStorageAfterRequestContent(ForwardMessageActivity.this, 3));
                } else {
                    ToastUtils.show("不支持该文件类型");
                    finish();
                }
            }

            // In-app link share: the JSON in the "data" extra fills the shared link map under type
            // 0 with the link flag on. A blank digest falls back to the title, so
            // {"title":"A","digest":""} stores digest "A".
            if ("MessageInAppCenter".equals(shareAction)) {
                String data = getIntent().getStringExtra("data");
                JSONObject payload = JSONUtils.getJSONObject(data);
                ForwardManager.getInstance().setSendType(0);
                ForwardManager.getInstance().setLink(true);

                String title = JSONUtils.getString(payload, "title", "");
                String digest = JSONUtils.getString(payload, "digest", "");
                HashMap<String, String> shareLinkMap = ForwardManager.getInstance().getShareLinkMap();
                shareLinkMap.put("title", title);
                shareLinkMap.put("digest", StringUtils.isBlank(digest) ? title : digest);
                shareLinkMap.put("url", JSONUtils.getString(payload, "url", ""));
                shareLinkMap.put("sourceName", JSONUtils.getString(payload, "sourceName", ""));
                shareLinkMap.put("imageUrl", JSONUtils.getString(payload, "imageUrl", ""));
                shareLinkMap.put("sourceImageUrl", JSONUtils.getString(payload, "sourceImageUrl", ""));
                forwardBean.msgContent = "[链接]" + title;
                // messageContent carries the title so later steps can show it.
                messageContent = title;
            }
            LogUtils.i(TAG, "filePath=" + filePath);
        }
    }

    /**
     * Routes the search box click to skipSearchActivity.
     */
    @OnClick(R.id.contact_search_layout)
    public void onClick(View view) {
        if (view.getId() == R.id.contact_search_layout) {
            skipSearchActivity();
        }
    }

    /**
     * 个人最近联系人
     */
    @Override
    public void onGetForwardContacts(ArrayList<GroupInfoBean> groupInfoBeans) {
        // The old list is cleared before the field takes the new list. Rows with a non-blank task
        // id are dropped because they belong on the task tab; the rest are sorted by
        // GroupInfoBean's own ordering. Only the view work is posted to the UI thread.
        groupList.clear();
        groupList = groupInfoBeans;
        Iterator<GroupInfoBean> iter = groupList.iterator();
        while (iter.hasNext()) {
            GroupInfoBean groupInfoBean = iter.next();
            if (!StringUtils.isBlank(groupInfoBean.getTaskId())) {
                iter.remove();
            }
        }
        Collections.sort(groupList);
        ForwardMessageActivity activity = ForwardMessageActivity.this;
        activity.runOnUiThread(() -> {
            hideProgressDialog();
            // The adapter is created only on the first callback; later calls reuse it.
            recentAdapter = recentAdapter == null ? new ForwardContactAdapter(activity, groupList) : recentAdapter;
            recentAdapter.setPageIndex(0);
            // One adapter instance backs both the rcy_group list and the recent page.
            recyclerViewGroup.setAdapter(recentAdapter);
            recentRecycleView.setAdapter(recentAdapter);
            pagerAdapter.notifyDataSetChanged();
            // The click handler reads groupList at click time and passes the row to
            // onContactItemClick.
            recentAdapter.setItemClickListener(new ForwardContactAdapter.MyItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (groupList == null || groupList.get(position) == null) {
                        return;
                    }
                    onContactItemClick(groupList.get(position));
                }
            });
            recentAdapter.notifyDataSetChanged();
        });
    }

    /**
     * 从第三方获取要转发的文本信息
     */
    public void handleSendText(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (intent == null || bundle == null) {
            ToastUtils.show(R.string.chat_share_message_null);
            return;
        }

        HashMap<String, String> shareLinkMap = ForwardManager.getInstance().getShareLinkMap();
        // The link check runs first and its pattern matches bare domains too, so the text branch
        // is reached only by text with no URL-like part.
        if (isLinkShare(bundle) || isLinkFromQQBrowser(bundle)) {
            ForwardManager.getInstance().setLink(true);
            getShareLinkContent(intent);
        } else if (isTextShare(bundle)) {
            String text = intent.getStringExtra(Intent.EXTRA_TEXT);
            String url = getUrlFromString(text);
            // When no URL is found, url is "" and replacing it changes nothing, so the title is
            // the whole text.
            String title = text.replace(url, "");
            shareLinkMap.put("url", url);
            shareLinkMap.put("title", title);
            shareLinkMap.put("digest", title);
            JSONObject jsonObject = new JSONObject(shareLinkMap);
            forwardBean.msgContent = jsonObject.toString();
        }
        // Both branches leave the title in the shared map, and messageContent takes it from there.
        messageContent = shareLinkMap.get("title");
    }

    /**
     * 获取web页面分享信息 url
     */
    private void getShareLinkContent(Intent intent) {
        String title = "";
        String url = "";
        String textUrl = "";
        if (intent != null) {
            String text = intent.getExtras().getString(Intent.EXTRA_TEXT);
            String subject = intent.getExtras().getString(Intent.EXTRA_SUBJECT);
            String urlInContent = getContentUrl(intent);
            if (text != null && subject != null) {
                url = StringUtils.isBlank(urlInContent) ? getShareUrl(text) : urlInContent;
                title = subject;
                textUrl = getShareUrl(text);
            } else if (text != null) {
                url = StringUtils.isBlank(urlInContent) ? getShareUrl(text) : urlInContent;
                title = text.replace(url, "");
            }
            HashMap<String, String> shareLinkMap = ForwardManager.getInstance().getShareLinkMap();
            shareLinkMap.put("title", title);
            shareLinkMap.put("url", url);
            // With no URL in the text, digest falls back to the title.
            shareLinkMap.put("digest", StringUtils.isBlank(textUrl) ? title : textUrl);
            forwardBean.msgContent = "[链接]" + title;
        }
    }

    /**
     * Picks the first extra key that is "url" or ends with "url" (case-sensitive) and returns its
     * string value. Bundle key order is not defined, so with several such keys any one may win.
     * When no key matches, the empty key is looked up; callers treat a blank result as no URL.
     */
    private String getContentUrl(Intent intent) {
        String key = "";
        Bundle bundle = intent.getExtras();
        for (String str : bundle.keySet()) {
            if (str.equals("url") || str.endsWith("url")) {
                key = str;
                break;
            }
        }
        return bundle.getString(key);
    }

    private String getShareUrl(String text) {
        int beginIndex = text.indexOf("http");
        if (beginIndex >= 0) {
            text = text.substring(beginIndex, text.length());
        }
        String urlRegex = "(((https?)://[a-zA-Z0-9\\_\\-]+(\\.[a-zA-Z0-9\\_\\-]+)*(\\:\\d{2,4})?(/?[a-zA-Z0-9\\-\\_\\.\\?\\=\\&\\%\\#]+)*/?)"
            + "|([a-zA-Z0-9\\-\\_]+\\.)+([a-zA-Z\\-\\_]+)(\\:\\d{2,4})?(/?[a-zA-Z0-9\\-\\_\\.\\?\\=\\&\\%\\#]+)*/?"
            + "|\\d+(\\.\\d+){3}(\\:\\d{2,4})?)";

        Pattern p = Pattern.compile(urlRegex, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(text);
        return m.find() ? m.group() : "";
    }

    /**
     * True when the EXTRA_TEXT extra is non-blank.
     */
    private boolean isTextShare(Bundle bundle) {
        String link = bundle.getString(Intent.EXTRA_TEXT);
        return bundle != null && !StringUtils.isBlank(link);
    }

    /**
     * True when EXTRA_TEXT is non-blank and StringUtils.matchResult reports at least one match for
     * the same URL pattern that getShareUrl uses.
     */
    private boolean isLinkShare(Bundle bundle) {
        boolean result = false;
        String link = bundle.getString(Intent.EXTRA_TEXT);
        if (bundle != null && !StringUtils.isBlank(link)) {
            String urlRegex = "(((https?)://[a-zA-Z0-9\\_\\-]+(\\.[a-zA-Z0-9\\_\\-]+)*(\\:\\d{2,4})?(/?[a-zA-Z0-9\\-\\_\\.\\?\\=\\&\\%\\#]+)*/?)"
                + "|([a-zA-Z0-9\\-\\_]+\\.)+([a-zA-Z\\-\\_]+)(\\:\\d{2,4})?(/?[a-zA-Z0-9\\-\\_\\.\\?\\=\\&\\%\\#]+)*/?"
                + "|\\d+(\\.\\d+){3}(\\:\\d{2,4})?)";
            Pattern p = Pattern.compile(urlRegex, Pattern.CASE_INSENSITIVE);
            result = StringUtils.matchResult(p, link, false).size() > 0;
        }
        return result;
    }

    /**
     * True when the bundle holds a non-blank "url" extra that StringUtils.isHttpUrl accepts.
     */
    private boolean isLinkFromQQBrowser(Bundle bundle) {
        boolean result = false;
        if (bundle != null) {
            String p = bundle.getString("url", "");
            if (!StringUtils.isBlank(p) && StringUtils.isHttpUrl(p)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 从第三方获取要转发的文件信息
     */
    public String handleSendFile(Intent intent) {
        // Resolves the EXTRA_STREAM URI to a file path. A missing URI, or a path inside the app's
        // own data directory, yields "".
        Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (uri != null) {
            String path = GetPathFromUri4kitkat.getPathByUri(this, uri);
            return isPrivateAppFile(path) ? "" : path;
        } else {
            return "";
        }
    }

    /**
     * Compares canonical paths, so symlinks and ".." are resolved first. With a data dir of
     * /data/user/0/app, the path /data/user/0/app/../app/files/a resolves inside it and returns
     * true. The separator suffix keeps /data/user/0/app2/x from matching. A blank path returns
     * false; if either path cannot be resolved, the file is treated as private.
     */
    private boolean isPrivateAppFile(String path) {
        if (StringUtils.isBlank(path)) {
            return false;
        }
        try {
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.equals(dataDir) || target.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    /**
     * 从第三方获取要转发的文件信息
     */
    public String handleActionViewSendFile(Intent intent) {
        // Same resolution and private-path rule as handleSendFile, using the EXTRA_STREAM URI.
        Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (uri != null) {
            String path = GetPathFromUri4kitkat.getPathByUri(this, uri);
            return isPrivateAppFile(path) ? "" : path;
        } else {
            return "";
        }
    }

    /**
     * Detaches the store callback so no further results reach this activity.
     * ForwardManager.clear() is called on the shared singleton, and the EventBus subscription is
     * dropped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        GroupStoresNew.getInstance().setForwardMessageViewOperation(null);
        ForwardManager.getInstance().clear();

        EventBus.getDefault().unregister(this);
        LogUtils.i(TAG, "onDestroy: ");
    }

    /**
     * Delivered on the main thread. Either success action hides the progress dialog and closes the
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SimpleEventMessage message) {
        if (message != null && !StringUtils.isBlank(message.getAction())) {
            if (message.getAction().equals("forward_msg_success") ||
                message.getAction().equals("event_card_result")) {
                hideProgressDialog();
                finish();
            }
        }
    }

    /**
     * Uses Android's Patterns.WEB_URL and returns the first match, or "" when there is none.
     */
    private String getUrlFromString(String text) {
        String url = "";
        Pattern urlPattern = Patterns.WEB_URL;
        Matcher matcher = urlPattern.matcher(text);
        if (matcher.find()) {
            url = matcher.group();
        }
        return url;
    }

    /**
     * Only defers to the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 获取可转发的任务列表的回调
     */
    @Override
    public void onGetForwardTimelineTask(ArrayList<GroupInfoBean> groupList) {
        // The parameter shadows the groupList field; only the task list is touched here. Unlike
        // the recent list, these rows are not filtered or sorted. The adapter is created once,
        // marked as page 1, and bound inside the UI-thread block.
        ForwardMessageActivity activity = ForwardMessageActivity.this;
        runOnUiThread(() -> {
            hideProgressDialog();
            groupTimelineTaskList.clear();
            groupTimelineTaskList = groupList;
            timelineTaskAdapter = timelineTaskAdapter == null ? new ForwardContactAdapter(activity, groupTimelineTaskList) : timelineTaskAdapter;
            timelineTaskAdapter.setPageIndex(1);
            timelineTaskRecycleView.setAdapter(timelineTaskAdapter);
            pagerAdapter.notifyDataSetChanged();
            timelineTaskAdapter.setItemClickListener(new ForwardContactAdapter.MyItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The click handler reads groupTimelineTaskList at click time and passes the
                    // row to onContactItemClick.
                    if (groupTimelineTaskList == null || groupTimelineTaskList.get(position) == null) {
                        return;
                    }
                    onContactItemClick(groupTimelineTaskList.get(position));
                }
            });
            timelineTaskAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Returns true; onCreate sets up ImmersionBar itself.
     */
    @Override
    protected boolean isCustomImmersionBar() {
        return true;
    }

    /**
     * Handles a row click on either tab. It fills forwardBean with the target's name and icon,
     * rebuilds the content for the current send type, and then either toggles the row in
     * multi-select mode or sends to this one target. Name priority: task id present uses the
     * subject with icon 1, then subject with icon 2, then _Subject with icon 3, else all member
     * names with icon 0.
     */
    final void onContactItemClick(GroupInfoBean groupInfoBean) {
        groupId = groupInfoBean.getGroupId();
        if (!TextUtils.isEmpty(groupInfoBean.getTaskId())) {
            forwardBean.name = groupInfoBean.getSubject();
            forwardBean.iconType = 1;
        } else if (!TextUtils.isEmpty(groupInfoBean.getSubject())) {
            forwardBean.name = groupInfoBean.getSubject();
            forwardBean.iconType = 2;
        } else if (!TextUtils.isEmpty(groupInfoBean.get_Subject())) {
            forwardBean.name = groupInfoBean.get_Subject();
            forwardBean.iconType = 3;
        } else {
            forwardBean.name = groupInfoBean.getAllMemberName();
            forwardBean.iconType = 0;
        }
        // The content is rebuilt per send type. Type 2 restores the message id and text; type 0
        // sends the link label plus the shared map's title; type 1 sends the image label plus file
        // name and the image path; type 3 sends the file label plus the name.
        int sendType = ForwardManager.getInstance().getSendType();
        if (sendType == 2) {
            forwardBean.msgId = messageId;
            forwardBean.msgContent = messageContent;
        } else if (sendType == 0) {
            forwardBean.msgId = "";
            HashMap<String, String> shareLinkMap = ForwardManager.getInstance().getShareLinkMap();
            new JSONObject(shareLinkMap);
            forwardBean.msgContent = "[链接]" + shareLinkMap.get("title");
        } else if (sendType == 1) {
            forwardBean.msgId = "";
            forwardBean.msgContent = "[图片]" + com.caldanor.icity.base.util.FileUtils.getFileName(filePath);
            forwardBean.imagePath = filePath;
        } else if (sendType == 3) {
            forwardBean.msgId = "";
            // A disk file takes its name from volumeFileInfo's "name" field; a local file takes it
            // from filePath.
            String fileName = isFromDisk ? JSONUtils.getString(volumeFileInfo, "name", "") : com.caldanor.icity.base.util.FileUtils.getFileName(filePath);
            forwardBean.msgContent = "[文件]" + fileName;
        }
        forwardBean.groupId = groupInfoBean.getGroupId();
        forwardBean.memberList = groupInfoBean.getMemberList();
        // Multi-select toggles the target in ContactCheckManager. An existing entry has its flag
        // flipped. A new entry is refused with a toast once 9 are selected; otherwise it is built
        // from the row with isSelect = 1 - row.isSelect, so an unselected row (0) produces an
        // entry to add (1).
        if (isMultiple) {
            SelectGroupBean selectGroupBean = ContactCheckManager.getDefault().getSelectGroupByGroupId(groupId);
            if (selectGroupBean != null) {
                selectGroupBean.isSelect = 1 - selectGroupBean.isSelect;
            } else {
                if (ContactCheckManager.getDefault().getGroupSelectList().size() >= 9) {
                    ToastUtils.show(R.string.chat_forward_max_select_tip);
                    return;
                }
                selectGroupBean = new SelectGroupBean();
                selectGroupBean.name = forwardBean.name;
                selectGroupBean.groupId = groupId;
                selectGroupBean.isGroup = groupInfoBean.getIsGroup();
                selectGroupBean.memberList = groupInfoBean.getMemberList();
                selectGroupBean.isSelect = 1 - groupInfoBean.isSelect;
                // For one-to-one chats, the user's id, uid and avatar are copied into the entry's
                // userInfoBean, which onResume uses to re-match rows.
                if (selectGroupBean.isGroup == 0) {
                    selectGroupBean.userInfoBean.id = groupInfoBean.id;
                    selectGroupBean.userInfoBean.uid = groupInfoBean.uid;
                    selectGroupBean.userInfoBean.avatar = groupInfoBean.avatar;
                }
            }
            selectGroupBean.iconType = forwardBean.iconType;
            int i = 0;
            // The matching row on the current tab is flipped; a row can go from 0 to 1 only while
            // fewer than 9 are selected. For example, with 8 selected, a new chat is added,
            // reaching 9; the next new chat hits the toast above. If no row matches, row 0 is
            // redrawn.
            if (currentIndex == 0) {
                for (; i < groupList.size(); i++) {
                    GroupInfoBean groupInfoBean1 = groupList.get(i);
                    if (groupInfoBean1.getGroupId().equals(groupId)) {
                        if (groupInfoBean1.isSelect == 0) {
                            if (ContactCheckManager.getDefault().getGroupSelectList().size() < 9) {
                                groupInfoBean1.isSelect = 1;
                            } else {
                                groupInfoBean1.isSelect = 0;
                            }
                        } else {
                            groupInfoBean1.isSelect = 0;
                        }
                        break;
                    }
                }
                // 未找到时刷新第一项
                if (i >= groupList.size()) {
                    i = 0;
                }

                recentAdapter.notifyItemChanged(i);
                recentRecycleView.postInvalidate();
            } else {
                // Entries picked from the task tab are marked as task type.
                selectGroupBean.isTaskType = 1;
                for (; i < groupTimelineTaskList.size(); i++) {
                    GroupInfoBean groupInfoBean1 = groupTimelineTaskList.get(i);
                    if (groupInfoBean1.getGroupId().equals(groupId)) {
                        if (groupInfoBean1.isSelect == 0) {
                            if (ContactCheckManager.getDefault().getGroupSelectList().size() < 9) {
                                groupInfoBean1.isSelect = 1;
                            } else {
                                groupInfoBean1.isSelect = 0;
                            }
                        } else {
                            groupInfoBean1.isSelect = 0;
                        }
                        break;
                    }
                }
                // 未找到时刷新第一项
                if (i >= groupTimelineTaskList.size()) {
                    i = 0;
                }

                timelineTaskAdapter.notifyItemChanged(i);
                timelineTaskRecycleView.postInvalidate();
            }

            // The entry's new flag decides whether it is added to or removed from the shared
            // selection. Then the strip and the "send(n)" label are refreshed.
            if (selectGroupBean.isSelect == 1) {
                ContactCheckManager.getDefault().addSelectGroup(selectGroupBean);
            } else {
                ContactCheckManager.getDefault().delSelectGroup(selectGroupBean);
            }
            onSelect();
            refreshSelectCount();
        } else {
            // In single mode the tab decides isTaskType: 1 on the task tab, 0 on the recent tab.
            if (currentIndex == 1) {
                forwardBean.isTaskType = 1;
            } else {
                forwardBean.isTaskType = 0;
            }

            // Card forwarding copies the chosen target into cardMsgInfo and hands it to
            // MsgSendDialog.sendPersonalCard, so no dialog instance is created here.
            if (isPersonalCard) {
                cardMsgInfo.groupId = groupId;
                cardMsgInfo.name = forwardBean.name;
                cardMsgInfo.iconType = forwardBean.iconType;
                cardMsgInfo.isTaskType = forwardBean.isTaskType;
                cardMsgInfo.memberList = forwardBean.memberList;
                cardMsgInfo.isGroup = forwardBean.isGroup;
                MsgSendDialog.sendPersonalCard(this, cardMsgInfo);
                return;
            }
            // Sends to the single clicked target through the dialog with multi mode off.
            MsgSendDialog msgSendDialog = new MsgSendDialog(this, forwardBean);
            msgSendDialog.setMultiple(false);
            msgSendDialog.setPersonalCard(isPersonalCard);
            msgSendDialog.show();
        }
    }

    /**
     * Runs its work on the UI thread. Success shows a toast and closes the screen; failure shows
     * the description and leaves the screen open for another try.
     */
    @Override
    public void onForwardMessage(boolean isSuccess, String desc) {
        ForwardMessageActivity activity = ForwardMessageActivity.this;
        runOnUiThread(() -> {
            hideProgressDialog();
            if (isSuccess) {
                ToastUtils.show(R.string.chat_send_success);
                finish();
            } else {
                ToastUtils.show(desc);
                hideProgressDialog();
            }
        });
    }

    /**
     * Rebuilds the strip from the shared selection. With n > 0 entries it scrolls to the last one,
     * hides the tip and labels the button chat_send plus "(n)"; for example, 3 targets give "(3)"
     * after the send text. With none, the label offers the other mode and the tip is shown.
     */
    public void onSelect() {
        if (searchResultAdapter != null) {
            searchResultAdapter.setSelectGroupList();
        }

        ArrayList<SelectGroupBean> selectBeens = ContactCheckManager.getDefault().getGroupSelectList();
        if (selectBeens != null && selectBeens.size() > 0) {
            int position = selectBeens.size() - 1;
            searchResultRv.smoothScrollToPosition(position);
            searchTipIv.setVisibility(View.GONE);

            String originalText = getString(R.string.chat_send);
            String showText = selectBeens.size() > 0 ? originalText + "(" + selectBeens.size() + ")" : originalText;
            multipleTv.setText(showText);
            multipleTv.setEnabled(selectBeens.size() > 0);
        } else {
            multipleTv.setText(!isMultiple ? R.string.chat_multi_select : R.string.chat_single_select);
            searchTipIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts only in multi-select mode. An empty selection shows chat_single_select so the user can
     * leave the mode; otherwise it shows the same "send(n)" label as onSelect and enables the
     * button.
     */
    public void refreshSelectCount() {
        if (isMultiple) {
            ArrayList<SelectGroupBean> selectBeans = ContactCheckManager.getDefault().getGroupSelectList();
            if (selectBeans.size() == 0) {
                multipleTv.setText(R.string.chat_single_select);
            } else {
                String originalText = getString(R.string.chat_send);
                String showText = selectBeans.size() > 0 ? originalText + "(" + selectBeans.size() + ")" : originalText;
                multipleTv.setText(showText);
                multipleTv.setEnabled(selectBeans.size() > 0);
            }
        }
    }

    /**
     * Runs on the UI thread. On success it builds the attachment JSON and the XML message body,
     * then forwards them to groupId under messageId. A disk file takes every field from
     * volumeFileInfo, with size defaulting to 0. A local upload reads "docid" and "download_url"
     * from the response and takes name and size from the local file. Any exception during the
     * build shows a request-failed toast; an unsuccessful upload shows jsonStr when non-blank.
     */
    @Override
    public void onUploadFile(boolean uploadResult, String jsonStr) {
        ForwardMessageActivity activity = ForwardMessageActivity.this;
        runOnUiThread(() -> {
            if (dialog != null) {
                dialog.dismissAllowingStateLoss();
            }

            if (uploadResult) {
                LogUtils.i(TAG, jsonStr);
                MessageBean messageBean = new MessageBean();
                JSONObject object = new JSONObject();

                try {
                    String xmlMsg;
                    if (isFromDisk) {
                        String docId = JSONUtils.getString(volumeFileInfo, "docId", "");
                        String name = JSONUtils.getString(volumeFileInfo, "name", "");
                        long size = JSONUtils.getLong(volumeFileInfo, "size", 0L);
                        String downloadUrl = JSONUtils.getString(volumeFileInfo, "downloadUrl", "");
                        object.put("docId", docId);
                        object.put("name", name);
                        object.put("size", size);
                        object.put("downloadUrl", downloadUrl);
                        object.put("sourceType ", "cloudDisk");

                        messageBean.attachmentBean = new TaskAttachmentBean(name, groupId, System.currentTimeMillis(), name,
                            size, "cloudDisk");
                        messageBean.attachmentBean.docId = JSONUtils.getString(volumeFileInfo, "docId", "");
                        messageBean.attachmentBean.attachPath = JSONUtils.getString(volumeFileInfo, "downloadUrl", "");
                        messageBean.attachmentBean.docId = JSONUtils.getString(volumeFileInfo, "docId", "");
                        messageBean.attachmentBean.localPath = JSONUtils.getString(volumeFileInfo, "name", "");
                        messageBean.attachmentBean.sourceType = "cloudDisk";
                        xmlMsg = XmlHelper.genertFileXmlMsg(messageBean);
                    } else {
                        messageBean.attachmentBean = new TaskAttachmentBean(filePath, groupId, System.currentTimeMillis());
                        JSONObject dataJson = new JSONObject(jsonStr);
                        object.put("docId", dataJson.optString("docid"));
                        object.put("name", FileUtil.getFileName(filePath));
                        object.put("size", FileUtil.getFileSize(new File(filePath)));
                        object.put("downloadUrl", dataJson.optString("download_url"));
                        messageBean.attachmentBean.docId = dataJson.optString("docid");
                        messageBean.attachmentBean.attachPath = dataJson.optString("download_url");
                        messageBean.attachmentBean.docId = dataJson.optString("docid");
                        messageBean.attachmentBean.localPath = "";
                        // Type 1 uses the image message format built from docid and download URL;
                        // every other type uses the file message format built from the attachment.
                        xmlMsg = ForwardManager.getInstance().getSendType() == 1 ?
                            XmlHelper.genertImgXmlMsg(dataJson.optString("docid"), dataJson.optString("download_url")) :
                            XmlHelper.genertFileXmlMsg(messageBean);
                    }
                    LogUtils.d("lbc", "messageId::" + messageId);
                    GroupStoresNew.getInstance().forwardMessage(messageId, groupId, object, xmlMsg);
                } catch (Exception e) {
                    ToastUtils.show(activity.getString(R.string.net_request_failed) + "[onUploadFile JSONException]");
                }
            } else {
                if (!StringUtils.isBlank(jsonStr)) {
                    ToastUtils.show(jsonStr);
                }
            }
        });
    }

    /**
     * Only RESULT_OK results are handled. A new-chat result creates a chat with the returned users
     * and forwards to it; a search-box result needs no further action here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CREATE_NEW_CHAT:
                    // ChatCreateUtils creates the chat from the picked users and reports back
                    // through the listener.
                    if (data != null && data.hasExtra("SelectUserList")) {
                        ArrayList<UserInfoBean> userInfoBeans = data.getParcelableArrayListExtra("SelectUserList");
                        ChatCreateUtils.Builder builder = new ChatCreateUtils.Builder();
                        builder.setUserInfoBeanList(userInfoBeans);
                        builder.addOnChatCreateListener(new ChatCreateUtils.OnChatCreateListener() {
                            @Override
                            public void onChatCreateSuccess(VChatBean vChatBean) {
                                if (vChatBean != null) {
                                    // groupId is kept so onSend and onUploadFile target the new
                                    // chat.
                                    groupId = vChatBean.groupId;
                                    // The sending progress dialog is shown only for image sends.
                                    if (ForwardManager.getInstance().getSendType() == 1) {
                                        showProgressDialog(getString(R.string.chat_sending));
                                    }
                                    // A card goes to the new chat with its topic as name, and the
                                    // normal dialog is skipped.
                                    if (isPersonalCard) {
                                        cardMsgInfo.name = vChatBean.topic;
                                        cardMsgInfo.groupId = groupId;
                                        MsgSendDialog.sendPersonalCard(ForwardMessageActivity.this, cardMsgInfo);
                                        return;
                                    }
                                    // The new chat's topic, members and group flag fill
                                    // forwardBean before the single-target dialog opens.
                                    forwardBean.memberList = userInfoBeans;
                                    forwardBean.name = vChatBean.topic;
                                    forwardBean.memberList = userInfoBeans;
                                    forwardBean.isGroup = vChatBean.isGroup;
                                    forwardBean.isTaskType = 0;
                                    forwardBean.groupId = groupId;
                                    MsgSendDialog msgSendDialog = new MsgSendDialog(ForwardMessageActivity.this, forwardBean);
                                    msgSendDialog.setMultiple(false);
                                    msgSendDialog.show();
                                }
                            }

                            @Override
                            public void onChatCreateFail(String errorMsg) {
                                // Falls back to a generic failure string when no message is given.
                                ToastUtils.show(TextUtils.isEmpty(errorMsg) ? getString(R.string.chat_create_fail) : errorMsg);
                            }
                        });
                        builder.build().create();

                    }
                    break;
                case REQUEST_CODE_SKIP_CONTACT:
                    if (data != null && data.hasExtra("SelectUserList")) {
                        data.getParcelableArrayListExtra("SelectUserList");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Records the target and then sends according to the current send type.
     */
    @Override
    public void onSend(String groupId, String name) {
        this.groupId = groupId;
        switch (ForwardManager.getInstance().getSendType()) {
            // Types 3 and 1 share one path. A disk file goes straight to onUploadFile with
            // volumeFileInfo in place of an upload response, and the screen closes; a local file
            // is uploaded through GroupStoresNew.
            case 3:
            case 1: //没有 messageId
                if (isFromDisk) {
                    LogUtils.d("lbc", "volumeFileInfo::" + volumeFileInfo);
                    onUploadFile(true, volumeFileInfo);
                    finish();
                } else {
                    GroupStoresNew.getInstance().uploadFile(filePath);
                }
                break;
            // Link or text shares forward the shared link map as JSON with the "share" argument
            // and an empty attachment object.
            case 0: //没有 messageId
                HashMap<String, String> shareLinkMap = ForwardManager.getInstance().getShareLinkMap();
                JSONObject shareArgObject = new JSONObject(shareLinkMap);
                GroupStoresNew.getInstance().forwardMessage(messageId, groupId, new JSONObject(), shareArgObject.toString(),
                    "share");
                break;
            // Message forwarding. Multi-select and comma-separated ids (such as "a,b") both call
            // forwardGroupMessage with isMerge. A single non-blank id uses merge value 0. A blank
            // id falls back to forwardMessage with null payloads.
            case 2: //有 messageId
                if (isMultiple) {
                    // Multi-select shows progress; onForwardMessage or onEvent hides it.
                    showProgressDialog();
                    ArrayList<SelectGroupBean> chatBeans = new ArrayList<>();
                    SelectGroupBean selectGroupBean = new SelectGroupBean();
                    selectGroupBean.groupId = groupId;
                    chatBeans.add(selectGroupBean);
                    GroupStoresNew.getInstance().forwardGroupMessage(messageId, chatBeans, name, isMerge);
                } else {
                    if (messageId.contains(",")) {
                        //合并转发
                        ArrayList<SelectGroupBean> chatBeans = new ArrayList<>();
                        SelectGroupBean selectGroupBean = new SelectGroupBean();
                        selectGroupBean.groupId = groupId;
                        chatBeans.add(selectGroupBean);
                        GroupStoresNew.getInstance().forwardGroupMessage(messageId, chatBeans, name, isMerge);
                        return;
                    }
                    if (!StringUtils.isBlank(messageId)) {
                        //单条转发
                        ArrayList<SelectGroupBean> chatBeans = new ArrayList<>();
                        SelectGroupBean selectGroupBean = new SelectGroupBean();
                        selectGroupBean.groupId = groupId;
                        chatBeans.add(selectGroupBean);
                        GroupStoresNew.getInstance().forwardGroupMessage(messageId, chatBeans, name, 0);
                        return;
                    }
                    GroupStoresNew.getInstance().forwardMessage(messageId, groupId, null, null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Serves the fixed, pre-inflated page views. Each page's view is also its key object, so
     * isViewFromObject is a plain identity check.
     */
    class ForwardPagerAdapter extends PagerAdapter {
        private List<View> viewList;

        public ForwardPagerAdapter(List<View> viewList) {
            this.viewList = viewList;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return viewList == null ? 0 : viewList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Adds the stored view for this position and returns that same view as its key.
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the page's own view; the view object itself stays in viewList.
            container.removeView(viewList.get(position));
        }
    }
}

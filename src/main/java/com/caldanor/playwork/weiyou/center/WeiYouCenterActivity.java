/*
 * Shows the current user's small mails in three lists (receive box, send box and search results),
 * each backed by its own ArrayList and WeiYouCenterAdapter. The selected tab and the visibility of
 * the search input together give a state code (getCurrentState). That code decides which presenter
 * request a refresh or load-more issues. The presenter answers through showSmallMailBeanList with
 * a type code that picks the list to merge into: load-more appends, fresh data is prepended, and
 * search results replace the list. Writing a mail opens SendMailFragment in a container, and back
 * presses are intercepted with a confirm dialog while it is shown. Deletions arrive from that
 * fragment or over EventBus and are removed both from local storage and from the visible list.
 */
package com.caldanor.playwork.weiyou.center;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.gyf.barlibrary.ImmersionBar;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.MySwipeRefreshLayout;
import com.caldanor.icity.base.view.popmenu.DropPopMenu;
import com.caldanor.icity.base.view.popmenu.MenuItem;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.mvp.BaseMvpActivity;
import com.caldanor.icity.ib.util.NetUtils;
import com.caldanor.playwork.R;
import com.caldanor.playwork.common.sendmail.SendMailFragment;
import com.caldanor.playwork.dispatcher.Dispatcher;
import com.caldanor.playwork.model.message.ChatWindowInfoBean;
import com.caldanor.playwork.model.message.MessageBean;
import com.caldanor.playwork.model.message.SmallMailBean;
import com.caldanor.playwork.model.timeline.TaskBean;
import com.caldanor.playwork.stores.message.MessageStores;
import com.caldanor.playwork.utils.DeviceUtil;
import com.caldanor.playwork.utils.InputMethodUtils;
import com.caldanor.playwork.utils.LoadingDialog;
import com.caldanor.playwork.widget.SwitchMultiButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view: the presenter is created and attached in onCreate, and its results
 * come back through showLoading, dismissLoading, showSmallMailBeanList and
 * showAllSmallMailBeanRead.
 */
public class WeiYouCenterActivity extends BaseMvpActivity<WeiYouCenterPresenter> implements WeiYouContract.View{

    /**
     * Codes "3" and "4" are only produced by getCurrentState and never sent to the presenter;
     * search requests pass the plain box code "1" or "2" instead.
     */
    public static final String WEIYOU_RECEIVE_SEARCH_BOX = "3";
    public static final String WEIYOU_SEND_SEARCH_BOX = "4";
    /**
     * Box codes "1" and "2" are sent to the presenter as the mailbox argument and are also
     * returned by getCurrentState when the search input is hidden.
     */
    public static final String WEIYOU_RECEVIE_BOX = "1";
    public static final String WEIYOU_SEND_BOX = "2";
    /**
     * Sent as a string page size with every list and search request.
     */
    public static String WEIYOU_GET_MUM = "20";	//一页显示数量
    /**
     * The initial load uses the "old" direction with an empty cursor, and load-more uses it with
     * the last item's sendTime. Refreshes use the "new" direction with the first item's sendTime.
     */
    public static String WEIYOU_GET_OLD_DATA = "2"; //获取历史数据
    public static String WEIYOU_GET_NEW_DATA = "1"; // 获取最新的数据
    public static final String WEIYOU_SMALLMAIL_MAIL_TYPE = "small_mail_type";
    public static final String WEIYOU_SMALLMAILBEAN = "small_mail_bean";
    /**
     * The presenter echoes these type codes back to showSmallMailBeanList, whose switch routes the
     * data to the receive, send or search list; no type 3 is handled.
     */
    public static final int WEIYOU_RECEIVE_TYPE = 1;
    public static final int WEIYOU_SEND_TYPE = 2;
    public static final int WEIYOU_SEARCH_TYPE = 4;
    @BindView(R.id.rl_no_channel_weiyou)
    RelativeLayout noWeiyouLayout;
    @BindView(R.id.switch_send_receive)
    SwitchMultiButton switchMultiButton;
    @BindView(R.id.float_button_write_mail)
    ImageView floatingActionButton;
    @BindView(R.id.ll_search_layout)
    LinearLayout weiyouSearchLayout;
    @BindView(R.id.rl_search_input_layout)
    ConstraintLayout weiyouSeawrchInputLayout;
    @BindView(R.id.v_cover)
    View coverView;
    @BindView(R.id.tv_search_cancel)
    TextView cancelOrSearchText;
    @BindView(R.id.ev_search_input)
    EditText searchInputEdit;
    @BindView(R.id.iv_clear)
    ImageView clearImg;
    @BindView(R.id.iv_more)
    ImageView imageViewBtn;
    @BindView(R.id.rlv_weiyou_list_receive)
    RecyclerView weiyouRecyclerViewReceive;
    @BindView(R.id.rlv_weiyou_list_send)
    RecyclerView weiyouRecyclerViewSend;
    @BindView(R.id.rlv_weiyou_list_search)
    RecyclerView weiyouRecyclerViewSearch;
    @BindView(R.id.cl_snackbar_tip)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.refresh_layout)
    MySwipeRefreshLayout refreshLayout;
    @BindView(R.id.send_mail_text_view)
    TextView sendBtnText;
    @BindView(R.id.tv_weiyou_title)
    TextView weiyouTitle;
    private WeiYouCenterAdapter weiYouCenterAdapterReceive;
    private WeiYouCenterAdapter weiYouCenterAdapterSend;
    private WeiYouCenterAdapter weiYouCenterAdapterSearch;
    /**
     * Receive and send lists are kept newest first: fresh pages are inserted at index 0 and older
     * pages appended, and the cursors read sendTime from index 0 or the last index on that basis.
     */
    private ArrayList<SmallMailBean> smallMailBeanArrayListReceive = new ArrayList<>();
    private ArrayList<SmallMailBean> smallMailBeanArrayListSend = new ArrayList<>();
    private ArrayList<SmallMailBean> smallMailBeanArrayListSearch = new ArrayList<>();
    /**
     * Created and attached in onCreate before any request is made; all data calls go through it.
     */
    private WeiYouCenterPresenter presenter;
    /**
     * Set after every search text change and cleared by the next non-load-more search result,
     * which then shows an empty-result toast instead of the unread snackbar.
     */
    boolean isSearch = false;
    /**
     * Set by getDataInit and cleared on any search text change; showLoading only shows the dialog
     * while it is true, so typing in search never brings the dialog up.
     */
    boolean isInit = false;
    /**
     * Set by pull-to-refresh and consumed by the next non-load-more receive or send result, which
     * then shows the unread-count snackbar.
     */
    boolean isRefresh = false;
    /**
     * Set by refreshSendBox so that the arriving send-box result updates the list without
     * switching which RecyclerView is visible; any send-type result resets it.
     */
    boolean isRefreshSendBox = false;
    /**
     * Overwritten from the intent in onCreate. When both IDs are blank, requests use the unscoped
     * list call; otherwise they use the ID-scoped one.
     */
    String groupId = "";
    String taskId = "";
    private boolean isRecipientFragmentShow = false;
    /**
     * True while the compose fragment is on screen; it makes back presses ask for confirmation and
     * keeps the more button hidden.
     */
    private boolean isSmallMailFragmentShow;
    /**
     * Holds the most recently opened compose fragment; the send text button forwards its click to
     * it, and the discard dialog is only built when it is set.
     */
    SendMailFragment sendSmallMailFragment;
    private LoadingDialog loadingDialog;
    /**
     * When true, the floating write button stays hidden both at start and after leaving search.
     */
    boolean isFromChatListSearchPage;
    /**
     * Holds the last unread snackbar so that opening the search bar can dismiss it.
     */
    Snackbar snackbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weiyou_center);
        ImmersionBar.with(this).statusBarColor(R.color.title_bar_bg_blue).navigationBarColor(android.R.color.white).
                navigationBarDarkIcon(true, 0.2f).
                keyboardEnable(true).fitsSystemWindows(true).init();
        // Binding must come before initViews and getDataInit, which read the bound views such as
        // switchMultiButton.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; onReceiveSimpleEventMessage only receives
        // events between the two.
        EventBus.getDefault().register(this);
        presenter = new WeiYouCenterPresenter();
        presenter.attachView(this);
        // Both IDs must be read before initViews and getDataInit, since the click handlers and the
        // first request depend on them.
        groupId = getIntent().getStringExtra("group_id");
        taskId = getIntent().getStringExtra("task_id");
        initViews();
        getDataInit();
    }

    @Override
    public void showLoading() {
        // Only initial loads (getDataInit) show the dialog. Searches, refreshes and load-more rely
        // on the refresh layout or nothing.
        if (isInit) {
            loadingDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        LoadingDialog.dimissDlg(loadingDialog);
    }


    /**
     * Requests the first page of the selected tab with an empty cursor, the "old" direction and
     * isLoadMore false, so the result is prepended to the (usually empty) list. For example, tab 1
     * with no IDs calls getWeiYouCenterList("2", userId, "20", "", "2", 2, false).
     */
    private void getDataInit() {
        isInit = true;
        // Tab 0 is the receive box; any other tab index is treated as the send box.
        boolean isReceice = switchMultiButton.getSelectedTab() == 0 ? true : false;
        if (StringUtils.isBlank(groupId) && StringUtils.isBlank(taskId)) {
            presenter.getWeiYouCenterList(isReceice ? WEIYOU_RECEVIE_BOX : WEIYOU_SEND_BOX,
                    LoginKVUtil.getInstance().getCurrentUser().id, WEIYOU_GET_MUM, "", WEIYOU_GET_OLD_DATA, switchMultiButton.getSelectedTab() == 0 ? WEIYOU_RECEIVE_TYPE : WEIYOU_SEND_TYPE, false);
        } else {
            presenter.getWeiYouCenterListById(isReceice ? WEIYOU_RECEVIE_BOX : WEIYOU_SEND_BOX,
                    LoginKVUtil.getInstance().getCurrentUser().id,taskId,groupId, WEIYOU_GET_MUM, "", WEIYOU_GET_OLD_DATA, switchMultiButton.getSelectedTab() == 0 ? WEIYOU_RECEIVE_TYPE : WEIYOU_SEND_TYPE, false);
        }
    }

    /**
     * 下拉刷新或者上拉加载刷新
     */
    private void getDataRefreshOrLoadMore(boolean isLoadMore) {
        String currentState = getCurrentState();
        String getRecordType = isLoadMore ? WEIYOU_GET_OLD_DATA : WEIYOU_GET_NEW_DATA;
        // Fallback cursor for an empty box: the current time in milliseconds as a string.
        String smallMailBeanArrayListLoadId = System.currentTimeMillis() + "";
        String userId = LoginKVUtil.getInstance().getCurrentUser().id;
        String searchContent = searchInputEdit.getText().toString();
        switch (currentState) {
            case WEIYOU_RECEVIE_BOX:
                if (smallMailBeanArrayListReceive.size() > 0) {
                    // Cursor choice: with receive sendTimes [500, 400, 300], load-more sends "300"
                    // with the old direction and refresh sends "500" with the new direction.
                    smallMailBeanArrayListLoadId = isLoadMore ? smallMailBeanArrayListReceive.get(smallMailBeanArrayListReceive.size() - 1).sendTime + "" : smallMailBeanArrayListReceive.get(0).sendTime + "";
                }
                if (StringUtils.isBlank(groupId) && StringUtils.isBlank(taskId)) {
                    presenter.getWeiYouCenterList( WEIYOU_RECEVIE_BOX,
                            userId, WEIYOU_GET_MUM, smallMailBeanArrayListLoadId, getRecordType,WEIYOU_RECEIVE_TYPE, isLoadMore);
                } else {
                    presenter.getWeiYouCenterListById(WEIYOU_RECEVIE_BOX,
                            userId,taskId,groupId, WEIYOU_GET_MUM, smallMailBeanArrayListLoadId, getRecordType,WEIYOU_RECEIVE_TYPE, isLoadMore);
                }
                break;
            case WEIYOU_SEND_BOX:
                if (smallMailBeanArrayListSend.size() > 0) {
                    smallMailBeanArrayListLoadId = isLoadMore ? smallMailBeanArrayListSend.get(smallMailBeanArrayListSend.size() - 1).sendTime + "" : smallMailBeanArrayListSend.get(0).sendTime + "";
                }
                if (StringUtils.isBlank(groupId) && StringUtils.isBlank(taskId)) {
                    presenter.getWeiYouCenterList(WEIYOU_SEND_BOX,
                            userId, WEIYOU_GET_MUM, smallMailBeanArrayListLoadId, getRecordType,WEIYOU_SEND_TYPE, isLoadMore);
                } else {
                    presenter.getWeiYouCenterListById(WEIYOU_SEND_BOX,
                            userId,taskId,groupId, WEIYOU_GET_MUM, smallMailBeanArrayListLoadId, getRecordType,WEIYOU_SEND_TYPE, isLoadMore);
                }
                break;
            // Search requests carry the query text but no cursor; isLoadMore still decides whether
            // showSmallMailBeanList appends or replaces.
            case WEIYOU_RECEIVE_SEARCH_BOX:
                presenter.searchWeiYouCenterList(WEIYOU_RECEVIE_BOX,searchContent,
                        userId, taskId, groupId,WEIYOU_GET_MUM, WEIYOU_SEARCH_TYPE,isLoadMore);
                break;
            case WEIYOU_SEND_SEARCH_BOX:
                presenter.searchWeiYouCenterList(WEIYOU_SEND_BOX, searchContent,
                        userId, taskId, groupId,WEIYOU_GET_MUM, WEIYOU_SEARCH_TYPE,isLoadMore);
                break;
        }
    }


    /**
     * Maps tab index and search-input visibility to a state code: tab 0 or 1 with the input
     * VISIBLE gives "3" or "4", and with it GONE gives "1" or "2". INVISIBLE or any other tab
     * index returns an empty string, which callers' switches ignore.
     */
    private String getCurrentState() {
        int currentSmallMailBoxType = switchMultiButton.getSelectedTab();
        int currentUIType = weiyouSeawrchInputLayout.getVisibility();
        if (currentSmallMailBoxType == 0 && currentUIType == View.VISIBLE) {
            return WEIYOU_RECEIVE_SEARCH_BOX;
        } else if (currentSmallMailBoxType == 1 && currentUIType == View.VISIBLE) {
            return WEIYOU_SEND_SEARCH_BOX;
        } else if (currentSmallMailBoxType == 0 && currentUIType == View.GONE) {
            return WEIYOU_RECEVIE_BOX;
        } else if (currentSmallMailBoxType == 1 && currentUIType == View.GONE) {
            return WEIYOU_SEND_BOX;
        }
        return "";
    }

    /**
     * Stamps the bean with the chat ID, the activity's group and task IDs and the mail type. It
     * then opens the compose fragment with the group's chat window info and a TaskBean carrying
     * only the task ID.
     */
    public void showSmallMailFragment(SmallMailBean smallMailBean, int mailType, String mailId) {
        smallMailBean.chatId = mailId;
        smallMailBean.groupId = groupId;
        smallMailBean.taskId = taskId;
        smallMailBean.type = mailType;
        ChatWindowInfoBean chatWindowInfoBean =
                ChatWindowInfoBean.getChatWindowInfoBeanByGroupId(groupId);
        TaskBean taskBean=new TaskBean();
        taskBean.taskId=taskId;
        sendSmallMailFragment = SendMailFragment.getInstance(smallMailBean, chatWindowInfoBean,taskBean);
        sendSmallMailFragment.setSendMailFinishListener(new SendMailFragment.SendMailFinishListener() {
            @Override
            public void sendMailSuccess() {
                // The flag is cleared before changeUI so that the more button's visibility is
                // computed as shown again.
                isSmallMailFragmentShow = false;
                changeUI(true);
                // Each call removes one back-stack entry; the same double pop is used when the
                // user confirms discarding in initDialogForSmallMail.
                getSupportFragmentManager().popBackStack();
                getSupportFragmentManager().popBackStack();
                // Fetches mails newer than the send list's head so that the mail just sent shows
                // up in the send box.
                refreshSendBox();
                weiyouTitle.setVisibility(View.GONE);
            }

            @Override
            public void onMailDeleteSucdess(SmallMailBean smallMailBean) {
                // Shares the removal path with the EventBus delete event, so both routes update
                // storage and the current list the same way.
                deleteLocalSmallMailAndMesssageBean(smallMailBean);
            }
        });
        // Set before the transaction so that a back press from now on goes to the discard dialog
        // rather than closing the screen.
        isSmallMailFragmentShow = true;
        imageViewBtn.setVisibility(View.GONE);
        weiyouTitle.setVisibility(View.VISIBLE);
        // Adds a back-stack entry so that the popBackStack calls in the success callback and the
        // discard dialog can remove the fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.chat_fragment_center_container, sendSmallMailFragment).addToBackStack(null).commit();
    }

    /**
     * Pulls mails newer than the current send-list head in the background. With an empty list the
     * cursor is now minus 1000 ms, e.g. "9000" at time 10000. The result is prepended, and
     * isRefreshSendBox keeps it from changing the visible list.
     */
    private void refreshSendBox() {
        isRefreshSendBox = true;
        String currentSmallMailLoadId = (System.currentTimeMillis() - 1000) + "";
        String userId = LoginKVUtil.getInstance().getCurrentUser().id;
        if (smallMailBeanArrayListSend.size() > 0) {
            currentSmallMailLoadId = smallMailBeanArrayListSend.get(0).sendTime + "";
        }
        if (StringUtils.isBlank(groupId) && StringUtils.isBlank(taskId)) {
            presenter.getWeiYouCenterList(WEIYOU_SEND_BOX,
                    userId, WEIYOU_GET_MUM, currentSmallMailLoadId, WEIYOU_GET_NEW_DATA,WEIYOU_SEND_TYPE, false);
        } else {
            presenter.getWeiYouCenterListById(WEIYOU_SEND_BOX,
                    userId,taskId,groupId, WEIYOU_GET_MUM, currentSmallMailLoadId, WEIYOU_GET_NEW_DATA,WEIYOU_SEND_TYPE, false);
        }

    }


    /**
     * true restores list mode (send text hidden, tab switch shown) and false sets compose mode
     * (send text shown, tab switch hidden). The more button follows isSmallMailFragmentShow as it
     * stands at call time.
     */
    private void changeUI(boolean isFromSend) {
        sendBtnText.setVisibility(isFromSend ? View.GONE : View.VISIBLE);
        imageViewBtn.setVisibility(isSmallMailFragmentShow ? View.GONE : View.VISIBLE);
        switchMultiButton.setVisibility(isFromSend ? View.VISIBLE : View.GONE);
    }

    /**
     * Same as changeUI(true) plus hiding the title; it is called after the flag is cleared, so the
     * more button comes back.
     */
    private void changeUIFromWeiYou2Normal() {
        sendBtnText.setVisibility(View.GONE);
        imageViewBtn.setVisibility(isSmallMailFragmentShow ? View.GONE : View.VISIBLE);
        switchMultiButton.setVisibility(View.VISIBLE);
        weiyouTitle.setVisibility(View.GONE);
    }


    /**
     * Hides the keyboard first; while composing it shows the discard dialog and stays on screen,
     * and otherwise it falls through to the default Activity back handling.
     */
    private void backBtnPressed() {
        InputMethodUtils.hide(WeiYouCenterActivity.this);
        if (isSmallMailFragmentShow) {
            initDialogForSmallMail();
            return;
        }
        // Calls the Activity's own handling directly, not the override below, to avoid recursing
        // back into this method.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        backBtnPressed();
    }

    private void initViews() {
        // The list_type extra is handed unchanged to all three adapters.
        String smallMailBoxType = getIntent().getStringExtra("list_type");
        loadingDialog = new LoadingDialog(this);
        imageViewBtn.setVisibility(isSmallMailFragmentShow ? View.GONE : View.VISIBLE);
        isFromChatListSearchPage = getIntent().getBooleanExtra("from_chat_list_search_page", false);
        floatingActionButton.setVisibility(isFromChatListSearchPage ? View.GONE : View.VISIBLE);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writing needs a group: without a group ID or its chat window info, the click
                // does nothing.
                if (StringUtils.isBlank(groupId)) {
                    return;
                }
                ChatWindowInfoBean chatWindowInfoBean = ChatWindowInfoBean.getChatWindowInfoBeanByGroupId(groupId);
                if (chatWindowInfoBean == null) {
                    return;
                }
                // Runs before showSmallMailFragment sets the flag, so the more button stays
                // visible until that method hides it.
                changeUI(false);
                UserInfoBean sendUser = LoginKVUtil.getInstance().getCurrentUser();
                SmallMailBean smallMailBean = new SmallMailBean();
                smallMailBean.sendUser = sendUser;
                if (chatWindowInfoBean != null) {
                    smallMailBean.mailId = chatWindowInfoBean.mailId;
                }
                // A new ArrayList is built so that recipient edits in the draft do not change the
                // chat window's member list itself.
                smallMailBean.toUserList = new ArrayList<>(chatWindowInfoBean.chatMemberList);
                smallMailBean.initSendToString();
                smallMailBean.sendTime = System.currentTimeMillis();
                smallMailBean.subject = chatWindowInfoBean.taskTitle;
                // The subject falls back from the task title to the member names when the title is
                // null or empty.
                if (TextUtils.isEmpty(smallMailBean.subject)) {
                    smallMailBean.subject = chatWindowInfoBean.memberNames;
                }
                showSmallMailFragment(smallMailBean, 0, chatWindowInfoBean.mailId);
            }
        });
        LinearLayoutManager linearLayoutManagerReceive = new LinearLayoutManager(this);
        LinearLayoutManager linearLayoutManagerSend = new LinearLayoutManager(this);
        LinearLayoutManager linearLayoutManagerSearch = new LinearLayoutManager(this);
        weiyouRecyclerViewReceive.setLayoutManager(linearLayoutManagerReceive);
        weiyouRecyclerViewSend.setLayoutManager(linearLayoutManagerSend);
        weiyouRecyclerViewSearch.setLayoutManager(linearLayoutManagerSearch);
        weiYouCenterAdapterReceive = new WeiYouCenterAdapter(smallMailBoxType);
        weiYouCenterAdapterSend = new WeiYouCenterAdapter(smallMailBoxType);
        weiYouCenterAdapterSearch = new WeiYouCenterAdapter(smallMailBoxType);
        weiYouCenterAdapterReceive.setOnWeiyouCenterItemClick(new WeiYouCenterAdapter.OnWeiyouCenterItemClick() {
            @Override
            public void onWeiyouCenterItemClick(SmallMailBean smallMailBean, int position) {
                // Marks the item read locally only when it is unread and the device is online. The
                // position indexes the receive list directly, which holds because the adapter is
                // given that same list.
                if (smallMailBean.isRead == 0 && NetUtils.isNetworkConnected(WeiYouCenterActivity.this)) {
                    smallMailBeanArrayListReceive.get(position).isRead = 1;
                    weiYouCenterAdapterReceive.notifyDataSetChanged();
                }
                jump2WeiyouDetail(smallMailBean);
            }
        });
        weiYouCenterAdapterSend.setOnWeiyouCenterItemClick(new WeiYouCenterAdapter.OnWeiyouCenterItemClick() {
            @Override
            public void onWeiyouCenterItemClick(SmallMailBean smallMailBean, int position) {
                jump2WeiyouDetail(smallMailBean);
            }
        });
        weiYouCenterAdapterSearch.setOnWeiyouCenterItemClick(new WeiYouCenterAdapter.OnWeiyouCenterItemClick() {
            @Override
            public void onWeiyouCenterItemClick(SmallMailBean smallMailBean, int position) {
                jump2WeiyouDetail(smallMailBean);
            }
        });
        weiyouRecyclerViewReceive.setAdapter(weiYouCenterAdapterReceive);
        weiyouRecyclerViewSend.setAdapter(weiYouCenterAdapterSend);
        weiyouRecyclerViewSearch.setAdapter(weiYouCenterAdapterSearch);
        // All three lists share one load-more path: getCurrentState, not the RecyclerView that
        // fired, decides which box is paged.
        weiyouRecyclerViewSend.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                getDataRefreshOrLoadMore(true);
            }
        });
        weiyouRecyclerViewReceive.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                getDataRefreshOrLoadMore(true);
            }
        });
        weiyouRecyclerViewSearch.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                getDataRefreshOrLoadMore(true);
            }
        });

        refreshLayout.setOnRefreshListener(() -> {

            // Makes the next receive or send result show the unread-count snackbar.
            isRefresh = true;
            getDataRefreshOrLoadMore(false);
        });
        switchMultiButton.setOnSwitchListener(new SwitchMultiButton.OnSwitchListener() {
            @Override
            public void onSwitch(int position, String tabText) {
                // Leaves search mode before anything else so that getCurrentState returns a plain
                // box state for the switched tab.
                weiyouSeawrchInputLayout.setVisibility(View.GONE);
                weiyouSearchLayout.setVisibility(View.VISIBLE);
                coverView.setVisibility(View.GONE);
                searchInputEdit.setText("");
                InputMethodUtils.hide(WeiYouCenterActivity.this);
                // If the selected box is still empty, this reloads the first page of the selected tab
                // and returns. List visibility is then set by showSmallMailBeanList when the data
                // arrives.
                if ((position == 0 ? smallMailBeanArrayListReceive : smallMailBeanArrayListSend).size() == 0) {
                    getDataInit();
                    return;
                }
                if (position == 0) {
                    weiyouRecyclerViewReceive.setVisibility(View.VISIBLE);
                    weiyouRecyclerViewSend.setVisibility(View.GONE);
                    weiyouRecyclerViewSearch.setVisibility(View.GONE);
                    noWeiyouLayout.setVisibility(smallMailBeanArrayListReceive.size() > 0 ? View.GONE : View.VISIBLE);
                } else if (position == 1) {
                    // Switching to the send tab with data already present still fetches newer sent
                    // mails; isRefreshSendBox stops that result from toggling visibility again.
                    refreshSendBox();
                    weiyouRecyclerViewReceive.setVisibility(View.GONE);
                    weiyouRecyclerViewSend.setVisibility(View.VISIBLE);
                    weiyouRecyclerViewSearch.setVisibility(View.GONE);
                    noWeiyouLayout.setVisibility(smallMailBeanArrayListSend.size() > 0 ? View.GONE : View.VISIBLE);
                }

            }

        });
        searchInputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                clearImg.setVisibility(StringUtils.isBlank(editable.toString()) ? View.GONE : View.VISIBLE);
                if (!StringUtils.isBlank(editable.toString())) {
                    getDataRefreshOrLoadMore(false);
                }
                // Both flags change even for blank text, so the next search result counts as a new
                // query and the loading dialog stays off until getDataInit runs again.
                isSearch = true;
                isInit = false;
            }
        });
        sendBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps inside DeviceUtil's fast-click window are dropped, so a double tap
                // cannot trigger two sends.
                if (DeviceUtil.isFastClick()) {
                    return;
                }
                if (sendSmallMailFragment != null) {
                    sendSmallMailFragment.clickOkBtn();
                }
            }
        });
    }

    /**
     * Opens the detail screen in "view_mail" mode, passing the clicked bean and the activity's
     * group and task IDs.
     */
    private void jump2WeiyouDetail(SmallMailBean smallMailBean) {
        Intent intent = new Intent(this,WeiYouDetailActivity.class);
        intent.putExtra(WEIYOU_SMALLMAILBEAN,smallMailBean);
        intent.putExtra("group_id",groupId);
        intent.putExtra("task_id",taskId);
        intent.putExtra(WEIYOU_SMALLMAIL_MAIL_TYPE,"view_mail");
        startActivity(intent);
    }

    /**
     * Built only when a compose fragment exists. Confirming pops two back-stack entries, clears
     * the compose flag and restores list mode; cancelling keeps the draft open.
     */
    private void initDialogForSmallMail() {
        if (sendSmallMailFragment != null) {
            new AlertDialog.Builder(WeiYouCenterActivity.this)
                    .setTitle(R.string.chat_is_giv_up_edit)
                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            getSupportFragmentManager().popBackStack();
                            getSupportFragmentManager().popBackStack();
                            isSmallMailFragmentShow = false;
                            changeUIFromWeiYou2Normal();
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .create().show();
        }
    }


    @Override
    public void showSmallMailBeanList(ArrayList<SmallMailBean> _smallMailBeanList, int type, boolean isLoadMore) {
        // An empty load-more page only produces a no-more-data toast; the list is left as it was.
        if (isLoadMore && _smallMailBeanList.size() == 0) {
            ToastUtils.show("无更多数据");
        }
        // Stops the refresh/loading indicator for every result type, including empty ones.
        refreshLayout.setLoading(false);
        switch (type) {
            case WEIYOU_RECEIVE_TYPE:
                weiyouRecyclerViewReceive.setVisibility(View.VISIBLE);
                weiyouRecyclerViewSend.setVisibility(View.GONE);
                weiyouRecyclerViewSearch.setVisibility(View.GONE);
                if (isLoadMore) {
                    smallMailBeanArrayListReceive.addAll(_smallMailBeanList);
                } else {
                    if (isRefresh) {
                        showLoadNumToast(_smallMailBeanList);
                        isRefresh = false;
                    }
                    // Prepending keeps the newest first: [500, 400] plus a refresh page [700, 600]
                    // gives [700, 600, 500, 400]. No duplicate check is made, so entries already
                    // present are added again.
                    smallMailBeanArrayListReceive.addAll(0, _smallMailBeanList);
                }
                // Hands the adapter the same list object, no query text and the current state
                // code.
                weiYouCenterAdapterReceive.setAndRefreshSmallMailBeanArrayList(smallMailBeanArrayListReceive, "", getCurrentState());
                noWeiyouLayout.setVisibility(smallMailBeanArrayListReceive.size() > 0 ? View.GONE : View.VISIBLE);
                break;
            case WEIYOU_SEND_TYPE:
                // A result from refreshSendBox skips the visibility switch so that it does not
                // hide the receive list; it only consumes the flag.
                if (!isRefreshSendBox) {
                    weiyouRecyclerViewReceive.setVisibility(View.GONE);
                    weiyouRecyclerViewSend.setVisibility(View.VISIBLE);
                    weiyouRecyclerViewSearch.setVisibility(View.GONE);
                } else {
                    isRefreshSendBox = false;
                }
                if (isLoadMore) {
                    smallMailBeanArrayListSend.addAll(_smallMailBeanList);
                } else {
                    // Same one-shot refresh snackbar as the receive case: isRefresh is cleared
                    // only after a receive or send result.
                    if (isRefresh) {
                        showLoadNumToast(_smallMailBeanList);
                        isRefresh = false;
                    }
                    smallMailBeanArrayListSend.addAll(0, _smallMailBeanList);
                }
                weiYouCenterAdapterSend.setAndRefreshSmallMailBeanArrayList(smallMailBeanArrayListSend, "", getCurrentState());
                noWeiyouLayout.setVisibility(smallMailBeanArrayListSend.size() > 0 ? View.GONE : View.VISIBLE);
                break;
            case WEIYOU_SEARCH_TYPE:
                weiyouRecyclerViewReceive.setVisibility(View.GONE);
                weiyouRecyclerViewSend.setVisibility(View.GONE);
                weiyouRecyclerViewSearch.setVisibility(View.VISIBLE);
                if (isLoadMore) {
                    smallMailBeanArrayListSearch.addAll(_smallMailBeanList);
                } else {
                    // isSearch marks a new query, whose empty result shows a toast. Search results
                    // always replace the search list, since no cursor is sent.
                    if (isSearch) {
                        if (_smallMailBeanList.size() == 0) {
                            ToastUtils.show("没有搜索结果");
                        }
                        smallMailBeanArrayListSearch.clear();
                        smallMailBeanArrayListSearch.addAll(_smallMailBeanList);
                        isSearch = false;
                    } else {
                        // A non-load-more result that is not a new query (for example a
                        // pull-to-refresh while searching) shows the unread count and still
                        // replaces the list.
                        showLoadNumToast(_smallMailBeanList);
                        smallMailBeanArrayListSearch.clear();
                        smallMailBeanArrayListSearch.addAll(_smallMailBeanList);
                    }
                }
                // Passes the current query text to the adapter along with the search list.
                weiYouCenterAdapterSearch.setAndRefreshSmallMailBeanArrayList(smallMailBeanArrayListSearch, searchInputEdit.getText().toString(), getCurrentState());
                // Removes the dim cover put up by showSearchLayout once results are shown.
                coverView.setVisibility(View.GONE);
                noWeiyouLayout.setVisibility(smallMailBeanArrayListSearch.size() > 0 ? View.GONE : View.VISIBLE);
                break;
        }
    }

    @Override
    public void showAllSmallMailBeanRead() {
        for (int i = 0; i < smallMailBeanArrayListReceive.size(); i++) {
            smallMailBeanArrayListReceive.get(i).isRead = 1;
        }
        weiYouCenterAdapterReceive.notifyDataSetChanged();
    }

    /**
     * Counts unread mails in the batch just fetched, not the whole list. With three mails of which
     * two have isRead 0, the count is 2; a count of zero shows nothing.
     */
    private void showLoadNumToast(ArrayList<SmallMailBean> smallMailBeanArrayList) {
        int unReadMumber = 0;
        for (int i = 0; i < smallMailBeanArrayList.size(); i++) {
            if (smallMailBeanArrayList.get(i).isRead == 0) {
                unReadMumber++;
            }
        }
        if (unReadMumber == 0) {
            return;
        }
        snackbar = Snackbar.make(coordinatorLayout,
                "刚刚更新" + unReadMumber + "封未读邮件",
                Snackbar.LENGTH_SHORT);
        // Styles the snackbar: custom background, an icon left of the text at its minimum size,
        // 100 dp of right padding converted to pixels, and centred text.
        snackbar.getView().setBackgroundResource(R.drawable.bg_new_weiyou);
        TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.icon_weiyou_icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(drawable, null, null, null);
        tv.setPadding(0, 0, com.caldanor.icity.base.util.DeviceUtil.dpTopx(this, 100), 0);
        tv.setGravity(Gravity.CENTER);
        // Adds an action with an empty label whose click only writes a debug log.
        snackbar.setAction("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.YfcDebug("点击了确定按钮");
            }
        }).show();
    }

    /**
     * Dispatches clicks by view ID for the search bar, clear icon, cancel/cover, left back icon
     * and more icon.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_search_layout:
                // The search input only opens from the collapsed search bar state.
                if (weiyouSearchLayout.getVisibility() == View.VISIBLE) {
                    showSearchLayout();
                }
                break;
            case R.id.iv_clear:
                // The blank text sends no search; the cover returns and the current tab's list is
                // shown in place of results.
                searchInputEdit.setText("");
                coverView.setVisibility(View.VISIBLE);
                weiyouRecyclerViewSearch.setVisibility(View.GONE);
                if (switchMultiButton.getSelectedTab() == 0) {
                    weiyouRecyclerViewReceive.setVisibility(View.VISIBLE);
                } else {
                    weiyouRecyclerViewSend.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_search_cancel:
            case R.id.v_cover:
                coverView.setVisibility(View.GONE);
                floatingActionButton.setVisibility(isFromChatListSearchPage ? View.GONE : View.VISIBLE);
                weiyouRecyclerViewReceive.setVisibility(switchMultiButton.getSelectedTab() == 0 ? View.VISIBLE : View.GONE);
                weiyouRecyclerViewSend.setVisibility(switchMultiButton.getSelectedTab() == 1 ? View.VISIBLE : View.GONE);
                weiyouRecyclerViewSearch.setVisibility(View.GONE);
                // The text is cleared while the input layout is still visible; since it is blank,
                // afterTextChanged sends no request before search mode is left.
                searchInputEdit.setText("");
                weiyouSearchLayout.setVisibility(View.VISIBLE);
                weiyouSeawrchInputLayout.setVisibility(View.GONE);
                InputMethodUtils.hide(this);
                break;
            case R.id.iv_left:
                backBtnPressed();
                break;
            case R.id.iv_more:
                showMorePopupWindow();
                break;
        }
    }

    /**
     * Enters search mode: dismisses any unread snackbar, hides the write button and collapsed bar,
     * shows the input with focus and keyboard, and dims the list with the cover until results
     * arrive.
     */
    private void showSearchLayout() {
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
        floatingActionButton.setVisibility(View.GONE);
        weiyouSearchLayout.setVisibility(View.GONE);
        weiyouSeawrchInputLayout.setVisibility(View.VISIBLE);
        searchInputEdit.requestFocus();
        InputMethodUtils.showKeyboard(searchInputEdit);
        coverView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a one-item menu without icons; its only entry requests mark-all-read.
     */
    private void showMorePopupWindow() {
        DropPopMenu dropPopMenu = new DropPopMenu(getActivity());
        dropPopMenu.setIsShowIcon(false);
        List<MenuItem> menuItemList = new ArrayList<>();
        menuItemList.add(new MenuItem(0, 1, "全部已读", R.color.wy_common_text_dark_color));
        dropPopMenu.setMenuList(menuItemList);
        dropPopMenu.setOnItemClickListener(new DropPopMenu.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, MenuItem bean) {
                // Sends the request only when online, with an empty mail ID and the activity's
                // group and task IDs, for the receive type.
                if (position == 0 && NetUtils.isNetworkConnected(WeiYouCenterActivity.this)) {
                    presenter.sendWeiYouCenterRead(LoginKVUtil.getInstance().getCurrentUser().id,
                            "", groupId, taskId, WEIYOU_RECEIVE_TYPE, false);
                }
            }
        });
        dropPopMenu.show(imageViewBtn);
    }

    /**
     * Delivered on the main thread because the handler touches views and adapters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSimpleEventMessage(SimpleEventMessage simpleEventMessage) {
        String action = simpleEventMessage.getAction();
        // Only the deletion action is handled; its message object must be the deleted
        // SmallMailBean.
        if (action.equals("weiyou_delete_success")) {
            SmallMailBean smallMailBean = (SmallMailBean) simpleEventMessage.getMessageObj();
            deleteLocalSmallMailAndMesssageBean(smallMailBean);
        }
    }

    /**
     * Removes the mail's chat message (found by mail ID) using the message's own group ID and the
     * activity's task ID. It then dispatches the storage delete and removes the bean from the list
     * of the current state only; the other lists keep their copies.
     */
    private void deleteLocalSmallMailAndMesssageBean(SmallMailBean smallMailBean) {
        MessageBean messageBean = MessageBean.getMessageBeanByMailId(smallMailBean.mailId);
        if (messageBean != null) {
            MessageStores.getInstance().deleteOneChatMsg(messageBean.id, messageBean.groupId, taskId, false);
        }
        // database action 531: delete the small mail bean
        Dispatcher.getInstance().dispatchDataBaseAction(
                531, smallMailBean);
        String currentState = getCurrentState();
        switch (currentState) {
            case WEIYOU_RECEVIE_BOX:
                // ArrayList.remove(Object) drops the first element equal to the bean by equals; if
                // none matches, the list is unchanged but the adapter is still refreshed.
                smallMailBeanArrayListReceive.remove(smallMailBean);
                weiYouCenterAdapterReceive.setAndRefreshSmallMailBeanArrayList(smallMailBeanArrayListReceive, "", currentState);
                noWeiyouLayout.setVisibility(smallMailBeanArrayListReceive.size() > 0 ? View.GONE : View.VISIBLE);
                break;
            case WEIYOU_SEND_BOX:
                smallMailBeanArrayListSend.remove(smallMailBean);
                weiYouCenterAdapterSend.setAndRefreshSmallMailBeanArrayList(smallMailBeanArrayListSend, "", currentState);
                noWeiyouLayout.setVisibility(smallMailBeanArrayListSend.size() > 0 ? View.GONE : View.VISIBLE);
                break;
            case WEIYOU_SEND_SEARCH_BOX:
            case WEIYOU_RECEIVE_SEARCH_BOX:
                smallMailBeanArrayListSearch.remove(smallMailBean);
                // The search adapter is refreshed with an empty query here, unlike
                // showSmallMailBeanList, which passes the search text.
                weiYouCenterAdapterSearch.setAndRefreshSmallMailBeanArrayList(smallMailBeanArrayListSearch, "", currentState);
                noWeiyouLayout.setVisibility(smallMailBeanArrayListSearch.size() > 0 ? View.GONE : View.VISIBLE);
                break;
        }

    }

    /**
     * 在顶部或底部下拉上拉要刷新或者加载新数据的Scroll监听器
     */
    public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

        /**
         * Records whether the last scroll delta was positive, i.e. the list moved toward its end;
         * this keeps an upward scroll that stops at the bottom from loading.
         */
        private boolean isSlidingUpward = false;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The cast holds because initViews gives every list a LinearLayoutManager.
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int lastVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition();
                // Load-more fires only when scrolling stops, the last item is fully visible and
                // the last movement was toward the end. For example, with 20 items, last fully
                // visible index 19 equals 20 - 1.
                if (lastVisibleItemPosition == (manager.getItemCount() - 1) && isSlidingUpward) {
                    onLoadMore();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Updated on every scroll step, so only the final delta before the scroll becomes idle
            // counts.
            isSlidingUpward = dy > 0;
        }

        /**
         * Implemented in initViews, where each list calls getDataRefreshOrLoadMore(true).
         */
        public abstract void onLoadMore();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate so the destroyed activity stops receiving delete
        // events.
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Shows the current user's notifications in tabs (all, new members, system notices, app notices)
 * and routes a tapped notification to a native screen or a web page. At startup the column request
 * decides which tabs exist and which type is selected first. That selection drives paged list
 * requests that use a showTime cursor. Every HTTP reply goes to the one shared callback, which
 * tells the three requests apart by their requestId tag and changes the list only on the UI
 * thread. Pushed messages from EventBus are merged into the same list, and a long press can delete
 * one entry on the server.
 */
package com.caldanor.playwork.view.message.chat;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.NetStateUtil;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.MySwipeRefreshLayout;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.util.SpHelperByUserAndOrgan;
import com.caldanor.icity.ib.util.appconfig.AppConfigNewUtils;
import com.caldanor.icity.ib.util.appconfig.TalkDetailBean;
import com.caldanor.icity.ib.view.ActionSheetDialog;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;
import com.caldanor.playwork.dispatcher.Dispatcher;
import com.caldanor.playwork.utils.LoadingDialog;
import com.caldanor.playwork.utils.OkHttpClientManager;
import com.caldanor.playwork.widget.WrapContentLinearLayoutManager;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with ARouter under this path, so other screens open it by route string rather than by
 * class.
 */
@Route(path = "/app/NotificationPublicActivity")
public class NotificationPublicActivity extends BaseActivity {
    @BindView(R.id.iv_notification_all)
    ImageView allNotificationImage;

    @BindView(R.id.tv_notification_all)
    TextView allNotificationText;

    @BindView(R.id.ll_notification_all)
    LinearLayout allNotificationLayout;

    @BindView(R.id.iv_notification_sys)
    ImageView sysNotificationImage;

    @BindView(R.id.tv_notification_sys)
    TextView sysNotificationText;

    @BindView(R.id.ll_notification_sys)
    LinearLayout sysNotificationLayout;

    @BindView(R.id.iv_notification_app)
    ImageView appNotificationImage;

    @BindView(R.id.tv_notification_app)
    TextView appNotificationText;

    @BindView(R.id.ll_notification_app)
    LinearLayout appNotificationLayout;

    @BindView(R.id.ll_notification_new_members)
    LinearLayout newMemberNotificationLayout;

    @BindView(R.id.iv_notification_new_members)
    ImageView newMemberNotificationImage;

    @BindView(R.id.tv_notification_new_members)
    TextView newMemberNotificationText;

    @BindView(R.id.rv_notifications)
    RecyclerView notificationsRecycleView;

    @BindView(R.id.tv_title)
    TextView titleText;

    @BindView(R.id.view_no_net)
    View noNetView;

    @BindView(R.id.view_no_data)
    View noDataView;

    @BindView(R.id.refresh_layout)
    MySwipeRefreshLayout refreshLayout;

    @BindView(R.id.ll_notification_header)
    LinearLayout headerLayout;

    /**
     * Logged-in user read once in onCreate; its id is sent as userId by the refresh, scroll and
     * retry paths.
     */
    UserInfoBean currentUserInfoBean;

    /**
     * One dialog shared by every request; each request path and the shared callback show and
     * dismiss it.
     */
    LoadingDialog loadingDialog;
    /**
     * Backing list for the adapter, passed to it by reference in onCreate. It is cleared on
     * refresh and tab change, extended by pages and pushes, and shrunk by deletes.
     */
    ArrayList<NotificationBean> dataList = new ArrayList<>();
    /**
     * Columns returned by getNoticeColumn; they decide which tab layouts are visible and which
     * type is selected first.
     */
    ArrayList<NotificationTypeBean> notificationTypeBeans = new ArrayList<>();

    NotificationsRecyclerAdapter notificationsRecyclerAdapter;

    /**
     * Checked in onResume; when set, the list is reloaded there and pushed messages are not
     * merged.
     */
    private boolean isNeedReload;

    /**
     * Holds the raw JSON of the last pushed "1000" message.
     */
    JSONObject lastNotificationMessage = null;
    // 0 全部, 1 新成员, 2 系统公告, 3 应用通知
    int currentType = 4;
    /**
     * True when the last GET_NOTICE page came back empty; onLoadMore uses it to stop asking for
     * more.
     */
    boolean isEnd = false;

    /**
     * Page size for every list request; onLoadMore also compares the list size against it.
     */
    public static final int REQUEST_COUNT = 10;
    /**
     * Tags passed as the last argument of each request; onResponse switches on the requestId
     * header against these values.
     */
    public static final String GET_NOTICE = "getNotice";
    public static final String GET_NOTICE_COLUMN = "getNoticeColumn";
    public static final String DEL_SINGLE_NOTICE = "delSingleNotification";


    /**
     * Pending delete target and its adapter position, kept in fields because the shared callback
     * needs them after the server confirms the delete. Both are reset to null and -1 once the
     * adapter has been updated.
     */
    NotificationBean delNotification = null;
    int delPosition = -1;

    /**
     * Bound title bar; its text may be replaced by the configured notice name, and its left button
     * saves the leave time and closes the screen.
     */
    @BindView(R.id.rl_title_bar)
    CustomTitleBar customTitleBar;
    /**
     * Registers for EventBus before anything else, binds views, and wires the list, refresh,
     * load-more and retry handlers. It then starts the column request, or shows the no-network
     * view when offline.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_public);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        currentUserInfoBean = LoginKVUtil.getInstance().getCurrentUser();
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(NotificationPublicActivity.this);
        // Offset Integer.MIN_VALUE pins the first row to the top when the manager first lays out.
        linearLayoutManager.scrollToPositionWithOffset(0, Integer.MIN_VALUE);
        ((DefaultItemAnimator) notificationsRecycleView.getItemAnimator()).setSupportsChangeAnimations(false);

        notificationsRecycleView.setLayoutManager(linearLayoutManager);
        notificationsRecyclerAdapter = new NotificationsRecyclerAdapter(this, dataList);
        notificationsRecyclerAdapter.setNotificationListener(new NotificationsRecyclerAdapter.NotificationEventListener() {

            // Picks the first key's value out of the notification's scheme JSON and matches its
            // prefix against the known app schemes to pick a native route. Any other non-blank
            // value is treated as a link whose url, title and appId come from its query
            // parameters.
            @Override
            public void onDetailClick(NotificationBean notification) {
                String schemeData= notification.getSchemeData();
                String theme = notification.getDetailTitle();
                // Nothing happens unless both the scheme data and the detail title are present.
                if (StringUtils.isBlank(schemeData) || StringUtils.isBlank(theme)) {
                    return;
                }
                JSONObject schemeJsonObject = JSONUtils.getJSONObject(schemeData);
                Iterator<String> keys = schemeJsonObject.keys();
                String appSchemeData = "";
                if (keys.hasNext()) {
                    appSchemeData = JSONUtils.getString(schemeJsonObject, keys.next(), "");//取第一个字段的值
                }
                if (appSchemeData.startsWith("htimeplus://news")) {
                    ARouter.getInstance().build("/app/GroupNewsActivity").navigation();//新闻
                } else if (appSchemeData.startsWith("htimeplus://email")) {
                    ARouter.getInstance().build("/app/WeiYouMainActivity")
                            .withInt("mail_mode_key", 0) //邮件--个人邮箱
                            .navigation();
                } else if (appSchemeData.startsWith("htimeplus://officialEmail")) {
                    ARouter.getInstance().build("/app/WeiYouMainActivity")   //邮件--公文邮箱
                            .withInt("mail_mode_key", 1)
                            .navigation();
                } else if (appSchemeData.startsWith("htimeplus://address")) {
                    ARouter.getInstance().build("/app/AddressBookActivity").navigation();//通讯录
                } else if (appSchemeData.startsWith("htimeplus://weekPlan")) {
                    ARouter.getInstance().build("/app/WeekPlanActivity").navigation();//周计划
                } else if (appSchemeData.startsWith("htimeplus://weDisk")) {
                    ARouter.getInstance().build("/app/VolumeHomePageActivity").navigation();//云盘
                }else if (appSchemeData.startsWith("htimeplus://webex")) {
                    ARouter.getInstance().build("/webex/WebexMyMeetingActivity").navigation();//Webex
                }else if (appSchemeData.startsWith("htimeplus://applylist")) {//审批中心
                } else {//内嵌h5或者原生h5
                    // A blank value after the JSON lookup means the first field was missing or
                    // empty, so a toast is shown instead of navigating.
                    if (!StringUtils.isBlank(appSchemeData)) {
                        Uri dataUri = Uri.parse(appSchemeData);
                        String schemeDataUrl = dataUri.getQueryParameter("url");//获取URL
                        String title = dataUri.getQueryParameter("title");//获取标题
                        String id = dataUri.getQueryParameter("appId");//获取appId
                        // Only links on the approval host get the user id and the stored approval
                        // password appended. Both are Uri.encode'd first, so reserved characters
                        // cannot break the query.
                        if (!StringUtils.isBlank(schemeDataUrl) && isApprovalHost(schemeDataUrl)) {
                            String sheming = "username=" + Uri.encode(BaseApplication.getInstance().getCurrentUserId())
                                    + "&md5pw=" + Uri.encode(SpHelper.getInstance().getShenPiPassword());
                            try {
                                schemeDataUrl = appendUri(schemeDataUrl, sheming);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // jsbridgeType "1" opens the plain web screen with a bundle; showNavi "1"
                        // turns its header on. Any other value opens the embedded web view through
                        // an IcityBean at level 2.
                        if (notification.getJsbridgeType().equals("1")) {//原生h5
                            boolean showTitle = "1".equals(dataUri.getQueryParameter("showNavi"));
                            Bundle bundle = new Bundle();
                            bundle.putString("url", schemeDataUrl);
                            bundle.putString("title", title);
                            bundle.putBoolean("show_webview_header", showTitle);
                            ARouter.getInstance().build("/web1/WebMainActivity").with(bundle).navigation(NotificationPublicActivity.this);
                        } else {//内嵌h5
                            IcityBean bean = new IcityBean();
                            // appId is parsed as an int only when present; a non-numeric value
                            // would throw NumberFormatException here.
                            if (!StringUtils.isBlank(id))
                                bean.setId(Integer.parseInt(id));
                            bean.setGotoUrl(schemeDataUrl);
                            bean.setName(title);
                            bean.setLevel(2);
                            ARouter.getInstance()
                                    .build("/web/WebviewActivity")
                                    .withParcelable("icityBean", bean)
                                    .navigation();
                        }
                    } else {
                        ToastUtils.show(R.string.chat_no_link);
                    }
                }
            }

            public String appendUri(String uri, String appendQuery) throws URISyntaxException {
                URI oldUri = new URI(uri);
                String newQuery = oldUri.getRawQuery();
                if (newQuery == null) {
                    newQuery = appendQuery;
                } else {
                    newQuery += "&" + appendQuery;
                }
                return Uri.parse(uri).buildUpon().encodedQuery(newQuery).build().toString();
            }

            @Override
            public void onItemLongClick(NotificationBean notification, int indexPosition) {
                new ActionSheetDialog.ActionListSheetBuilder(NotificationPublicActivity.this)
                        .setTitleColor(Color.parseColor("#888888"))
                        .setItemColor(Color.parseColor("#36A5F6"))
                        .setCancelColor(Color.parseColor("#333333"))
                        .addItem(BaseApplication.getInstance().getString(R.string.delete))
                        .setOnSheetItemClickListener(new ActionSheetDialog.ActionListSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(ActionSheetDialog dialog, View v, int position) {
                                if (position == 0) {
                                    // The target and its index are stored before the request so
                                    // the success branch of the callback can remove the same
                                    // entry.
                                    delNotification = notification;
                                    delPosition = indexPosition;
                                    delSingleNotification(delNotification);
                                }
                                dialog.dismiss();
                            }
                        })
                        .build()
                        .show();
            }
        });
        notificationsRecycleView.setAdapter(notificationsRecyclerAdapter);

        // Pull-to-refresh empties the list first, then asks for the newest page using the current
        // time as cursor and no loading dialog.
        refreshLayout.setOnRefreshListener(() -> {
            dataList.clear();
            long showTime = System.currentTimeMillis();
            //data loading
            getNotificationList(currentUserInfoBean.id, showTime, REQUEST_COUNT, currentType, false);
        });

        // Paging: when the user scrolls up to the last row, the next page is requested with the
        // showTime of the last loaded item as cursor.
        notificationsRecycleView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // 1 加载中, 2 加载完成, 3 没有更多
                notificationsRecyclerAdapter.setLoadState(1);
                // Stops only when the size is not a multiple of the page size and the last page
                // was empty. For example, 23 items with isEnd true gives state 3. With 20 items
                // another request is always made, because a full page may have more behind it.
                if (dataList.size() % REQUEST_COUNT != 0 && isEnd) {
                    notificationsRecyclerAdapter.setLoadState(3);
                } else {
                    notificationsRecyclerAdapter.setLoadState(2);
                    // Falls back to the current time when the list is empty, which makes the
                    // request the same as a first page.
                    getNotificationList(currentUserInfoBean.id, (dataList == null || dataList.size() <= 0
                            ? System.currentTimeMillis()
                            : dataList.get(dataList.size() - 1).getShowTime()), REQUEST_COUNT, currentType, false);
                }
            }
        });
        // Both placeholder views work as retry buttons: they reload the first page of the current
        // tab and show the loading dialog.
        noDataView.setOnClickListener(v -> {
            long showTime = System.currentTimeMillis();
            //data loading
            getNotificationList(currentUserInfoBean.id, showTime, REQUEST_COUNT, currentType, true);
        });

        noNetView.setOnClickListener(v -> {
            long showTime = System.currentTimeMillis();
            //data loading
            getNotificationList(currentUserInfoBean.id, showTime, REQUEST_COUNT, currentType, true);
        });

        loadingDialog = new LoadingDialog(this);

        // The list itself is loaded only after the column reply has chosen a type; offline, only
        // the no-network view is shown.
        if (NetStateUtil.isNetworkAvailable(this)) {
            //网络可用
            getNoticeColumn(currentUserInfoBean.id);
        } else {
            //网络不可用
            ToastUtils.show(R.string.network_error_try);
            noNetView.setVisibility(View.VISIBLE);
        }
        // Marks "all" as selected before any column reply; setFunSelect later moves the selection
        // to the reply's first type.
        allNotificationImage.setSelected(true);

        //配置标题
        TalkDetailBean notice = AppConfigNewUtils.getInstance().getTalkBean().getNotice();
        // A blank display flag counts as "1", so the configured name replaces the title unless the
        // flag says otherwise. A blank name keeps the layout's title.
        String display = notice.getDisplay();
        if(StringUtils.isBlank(display) || display.equals("1")){
            String displayName  = notice.getName() ;
            if(!StringUtils.isBlank(displayName)){
                customTitleBar.setTitleContent(displayName);
            }
        }

        customTitleBar.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // backFun runs before finish so the leave time is saved and dispatched on this
                // exit path as well as on the system back key.
                backFun();
                finish();
            }
        });
    }

    /**
     * Reloads the first page of the current tab when a reload was flagged. The flag is cleared
     * only when the network is up, so an offline resume retries on the next resume.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (isNeedReload) {
            if (NetStateUtil.isNetworkAvailable(this)) {
                isNeedReload = false;
                long showTime = System.currentTimeMillis();
                getNotificationList(LoginKVUtil.getInstance().getCurrentUser().id, showTime, REQUEST_COUNT, currentType, true);
            } else {
                ToastUtils.show(R.string.network_error_try);
                noNetView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * True only for the approval host itself or one of its subdomains, compared in lower case with
     * Locale.ROOT. The dot in the suffix check rejects hosts that merely end with the same
     * letters. Unparseable URLs and URLs without a host give false.
     */
    private static boolean isApprovalHost(String url) {
        try {
            String host = new URI(url).getHost();
            if (host == null) {
                return false;
            }
            host = host.toLowerCase(Locale.ROOT);
            return host.equals("approval.example") || host.endsWith(".approval.example");
        } catch (URISyntaxException e) {
            return false;
        }
    }

    /**
     * Builds the page query (user, showTime cursor, page size, type, isPhone) and sends it
     * asynchronously with the GET_NOTICE tag. Results arrive in getCallback, which filters them by
     * the type in the request URL.
     */
    private void getNotificationList(String userId, long showTime, int pageSize, int type, boolean showLoading) {
        JSONObject obj = new JSONObject();
        try {
            // The loader is shown only for explicit reloads; refresh and paging use the swipe or
            // footer indicator instead.
            if (showLoading) {
                loadingDialog.show();
            }
            obj.put("userId", userId);
            obj.put("showTime", showTime);
            obj.put("pageSize", pageSize);
            obj.put("type", type);
            obj.put("isPhone", true);
            OkHttpClientManager.getInstance().getAsyn(
                    AppConfig.getInstance().HTTP_SERVER_IP + "notice/getNotice",
                    getCallback, obj, GET_NOTICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always shows the loader; the column branch of the callback dismisses it, including when no
     * columns are configured.
     */
    private void getNoticeColumn(String userId) {
        JSONObject obj = new JSONObject();
        try {
            loadingDialog.show();
            obj.put("userId", userId);
            obj.put("isPhone", true);
            OkHttpClientManager.getInstance().getAsyn(
                    AppConfig.getInstance().HTTP_SERVER_IP + "notice/getNoticeColumn",
                    getCallback, obj, GET_NOTICE_COLUMN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the id of one notification as noticeIds along with its organ id. The shared callback
     * removes the entry locally only after the server answers code "0000".
     */
    private void delSingleNotification(NotificationBean delNotification) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", LoginKVUtil.getInstance().getCurrentUser().id);
            jsonObject.put("noticeIds", delNotification.getId());
            jsonObject.put("organId", delNotification.getOrganId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loadingDialog.show();
        OkHttpClientManager.getInstance().post2TimeLine(AppConfig.getInstance().HTTP_SERVER_IP + "notice/deleteNotice",
                jsonObject, getCallback, DEL_SINGLE_NOTICE);
    }

    /**
     * A tab acts only when it is not already selected. It then empties the list, sets the type
     * code (0 all, 1 new members, 2 system, 3 app) and reloads with the loading dialog.
     */
    @OnClick({R.id.ll_notification_sys, R.id.ll_notification_all, R.id.ll_notification_app, R.id.ll_notification_new_members})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_notification_sys:
                if (!sysNotificationImage.isSelected()) {
                    dataList.clear();
                    currentType = 2;
                    setFunSelect(true);
                }

                break;
            case R.id.ll_notification_all:
                if (!allNotificationImage.isSelected()) {
                    dataList.clear();
                    currentType = 0;
                    setFunSelect(true);
                }
                break;
            case R.id.ll_notification_app:
                if (!appNotificationImage.isSelected()) {
                    dataList.clear();
                    currentType = 3;
                    setFunSelect(true);
                }
                break;
            case R.id.ll_notification_new_members:
                if (!newMemberNotificationImage.isSelected()) {
                    dataList.clear();
                    currentType = 1;
                    setFunSelect(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Selects exactly the tab image that matches currentType and requests the first page from the
     * current time. A type outside 0 to 3 leaves every image unselected.
     */
    final void setFunSelect(boolean showLoading) {
        sysNotificationImage.setSelected(currentType == 2);
        appNotificationImage.setSelected(currentType == 3);
        newMemberNotificationImage.setSelected(currentType == 1);
        allNotificationImage.setSelected(currentType == 0);

        getNotificationList(LoginKVUtil.getInstance().getCurrentUser().id, System.currentTimeMillis(), REQUEST_COUNT, currentType, showLoading);
    }

    /**
     * Each tab layout is visible only if the column list holds a bean equal to one built from that
     * tab's label and type. The match therefore depends on how NotificationTypeBean defines
     * equals.
     */
    final void tabOperationShow() {
        allNotificationLayout.setVisibility(notificationTypeBeans.contains(new NotificationTypeBean("全部", 0)) ? View.VISIBLE : View.GONE);
        sysNotificationLayout.setVisibility(notificationTypeBeans.contains(new NotificationTypeBean("系统公告", 2)) ? View.VISIBLE : View.GONE);
        appNotificationLayout.setVisibility(notificationTypeBeans.contains(new NotificationTypeBean("应用通知", 3)) ? View.VISIBLE : View.GONE);
        newMemberNotificationLayout.setVisibility(notificationTypeBeans.contains(new NotificationTypeBean("新成员", 1)) ? View.VISIBLE : View.GONE);
    }

    /**
     * Stores the leave time and a false show state in preferences kept per user and organ, then
     * dispatches action 10001 with the same timestamp.
     */
    private void backFun() {
        final long newTime = System.currentTimeMillis();
        SpHelperByUserAndOrgan.getInstance().writeToPreferences("notificationLastTime", newTime);
        SpHelperByUserAndOrgan.getInstance().writeToPreferences("notificationShowState", false);

        Dispatcher.getInstance().dispatchStoreActionEvent(10001, newTime);
    }

    /**
     * Runs on the main thread, so the list and adapter can be changed directly. Only action "1000"
     * is handled; other actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(SimpleEventMessage simpleEventMessage) {
        String actionCode = simpleEventMessage.getAction();
        switch (actionCode) {
            case "1000":
                final JSONObject jsonObject = (JSONObject) simpleEventMessage.getMessageObj();
                LogUtils.LbcDebug("消息数据：：：" + jsonObject.toString());
                this.lastNotificationMessage = jsonObject;

                NotificationBean notification = new NotificationBean();
                notification.setShowTime(JSONUtils.getLong(jsonObject, "showTime", 0L));
                notification.setSchemeData(JSONUtils.getString(jsonObject, "scheme", ""));
                notification.setAppKey(JSONUtils.getString(jsonObject, "appKey", ""));
                notification.setAppName(JSONUtils.getString(jsonObject, "appName", ""));
                notification.setJsbridgeType(JSONUtils.getString(jsonObject, "jsbridgeType", ""));
                notification.setNotificationContent(JSONUtils.getString(jsonObject, "content", ""));
                notification.setCustom(JSONUtils.getString(jsonObject, "custom", ""));
                notification.setType(JSONUtils.getInt(jsonObject, "type", 1000));

                // A missing noticeType gives -1, which never equals a tab code, so such pushes
                // appear only while the "all" tab (0) is open.
                int noticeType = JSONUtils.getInt(jsonObject, "noticeType", -1);

                // Pushes are skipped while a reload is pending, because that reload fetches the
                // whole list again anyway.
                if ((noticeType == currentType || currentType == 0) && !isNeedReload) {
                    dataList.add(notification);
                    // The list is sorted again so the pushed item takes its place by the bean's
                    // own ordering instead of staying at the end.
                    Collections.sort(dataList);
                    notificationsRecyclerAdapter.setNotificationBeanArrayList(dataList, currentType);
                    noDataView.setVisibility(dataList == null || dataList.size() == 0 ? View.VISIBLE : View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shared by all three requests. onResponse runs on the HTTP thread, so every view change is
     * posted with runOnUiThread.
     */
    private Callback getCallback = new Callback() {

        @Override
        public void onFailure(Call call, IOException e) {
            e.printStackTrace();
            runOnUiThread(() -> {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                refreshLayout.setLoading(false);
                notificationsRecyclerAdapter.setLoadState(2);
                ToastUtils.show(R.string.network_error_try);
                noNetView.setVisibility(dataList == null || dataList.size() == 0 ? View.VISIBLE : View.GONE);
            });
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            String requestId = response.request().header("requestId");
            LogUtils.LbcDebug("requestId：：：" + requestId);
            // The tag from the requestId header picks the branch; a tag not handled here reaches
            // default and nothing happens.
            switch (requestId) {
                case GET_NOTICE: {
                    if (response.isSuccessful()) {
                        String body = response.body().string();
                        LogUtils.LbcDebug("body=" + body);
                        JSONObject jsonObject = JSONUtils.getJSONObject(body);
                        String code = JSONUtils.getString(jsonObject, "code", "");
                        if (code.equals("0000")) {
                            Object data = jsonObject.opt("data");
                            // Only code "0000" is parsed into beans. The page is sorted here on
                            // the HTTP thread before it is handed to the UI thread.
                            GetNotificationsList getNotificationsList = new GetNotificationsList(data.toString());
                            ArrayList<NotificationBean> notificationBeanArrayList = getNotificationsList.getNotificationBeanArrayList();
                            Collections.sort(notificationBeanArrayList);
                            // The list is shared with the UI thread, so it changes only there. A
                            // page of a tab left since it was requested is dropped.
                            runOnUiThread(() -> {
                                if (String.valueOf(currentType).equals(response.request().url().queryParameter("type"))) {
                                    dataList.addAll(notificationBeanArrayList);
                                }
                                // On the app-notice tab the first list entry's app name and time
                                // are saved per user and organ as the latest message.
                                if (currentType == 3 && dataList.size() > 0) {
                                    SpHelperByUserAndOrgan.getInstance().writeToPreferences("notificationMyDoingLastMessage", dataList.get(0).getAppName());
                                    SpHelperByUserAndOrgan.getInstance().writeToPreferences("notificationMyDoingLastMesTime", dataList.get(0).getShowTime());
                                }
                            });
                            // An empty page marks the end, which onLoadMore checks together with
                            // the list size.
                            isEnd = notificationBeanArrayList.size() == 0;
                        } else {
                            ToastUtils.show(R.string.chat_net_request_fail);
                        }
                    } else {
                        ToastUtils.show(R.string.chat_net_request_fail);
                    }
                    // runOnUiThread posts run in the order they were made, so the append above
                    // lands before this rebind reads the list.
                    if (!isDestroyed()) {
                        runOnUiThread(() -> {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            notificationsRecyclerAdapter.setNotificationBeanArrayList(dataList, currentType);
                            noDataView.setVisibility(dataList == null || dataList.size() == 0 ? View.VISIBLE : View.GONE);
                            notificationsRecyclerAdapter.setLoadState(2);
                            refreshLayout.setLoading(false);
                        });
                    }
                    break;
                }
                case GET_NOTICE_COLUMN: {
                    if (response.isSuccessful()) {
                        String responseBody = response.body().string();
                        LogUtils.LbcDebug("body=" + responseBody);
                        JSONObject responseObject = JSONUtils.getJSONObject(responseBody);
                        String code = JSONUtils.getString(responseObject, "code", "");
                        if (code.equals("0000")) {
                            Object data = responseObject.opt("data");
                            // On code "0000" the stored columns are replaced with the new set; on
                            // any other reply the earlier set stays.
                            ArrayList<NotificationTypeBean> typeBeans = new GetNotificationTypeList(data.toString()).getNotificationTypeBeans();
                            notificationTypeBeans.clear();
                            notificationTypeBeans.addAll(typeBeans);
                        }
                    }
                    // With columns, the first one becomes the current type and its first page is
                    // loaded without a second loader. With none, the header is hidden and the
                    // method returns before the tab setup.
                    if (notificationTypeBeans.size() > 0) {
                        runOnUiThread(() -> {
                            currentType = notificationTypeBeans.get(0).getType();
                            setFunSelect(false);
                        });
                    } else {
                        runOnUiThread(() -> {
                            loadingDialog.dismiss();
                            headerLayout.setVisibility(View.GONE);
                            ToastUtils.show("未配置显示项目");
                        });
                        return;
                    }
                    if (!isDestroyed()) {
                        runOnUiThread(() -> {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            tabOperationShow();
                            // The header row shows only with two or more columns. For example, a
                            // single "all" column hides it, since there would be nothing to switch
                            // between.
                            headerLayout.setVisibility(notificationTypeBeans == null || notificationTypeBeans.size() <= 1 ? View.GONE : View.VISIBLE);
                        });
                    }
                    break;
                }
                case DEL_SINGLE_NOTICE:
                    if (response.isSuccessful()) {
                        String responseBody = response.body().string();
                        JSONObject jsonObject = JSONUtils.getJSONObject(responseBody);
                        String returnCode = JSONUtils.getString(jsonObject, "code", "");
                        if (returnCode.equals("0000")) {
                            // The item is removed from the activity's list and the adapter on
                            // the UI thread. The pending fields are cleared only after the adapter
                            // has been updated.
                            if (!NotificationPublicActivity.this.isDestroyed()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dataList.remove(delNotification);
                                        notificationsRecyclerAdapter.notifyItemRemoved(delPosition);//相应位置条目移除
                                        notificationsRecyclerAdapter.delSingleNotification(delNotification);
                                        notificationsRecyclerAdapter.notifyItemRangeChanged(0, notificationsRecyclerAdapter.getItemCount());
                                        notificationsRecyclerAdapter.notifyDataSetChanged();
                                        delPosition = -1;
                                        delNotification = null;
                                    }

                                });
                            }
                        } else {
                            ToastUtils.show(R.string.chat_net_request_fail);
                        }
                    } else {
                        ToastUtils.show(R.string.chat_net_request_fail);
                    }
                    // The delete branch falls through into default, which only breaks.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                default:
                    break;
            }
        }
    };


    /**
     * Unregisters from EventBus, which pairs with the register call in onCreate.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        backFun();
        super.onBackPressed();
    }

    /**
     * LinearLayoutManager类型的recycler或者子类上配置上拉加载
     */
    public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Set on every scroll event: true when the last movement was upward (dy > 0), false for
         * downward or no movement.
         */
        private boolean isSlidingUpward = false;

        /**
         * Calls onLoadMore once scrolling settles at idle with the final adapter position fully
         * visible after an upward drag. For example, with 10 items and position 9 fully shown it
         * fires. A downward fling that ends at the bottom does not.
         */
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            int totalItemCount = linearLayoutManager.getItemCount();
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == (totalItemCount - 1) && isSlidingUpward) {
                onLoadMore();
            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            isSlidingUpward = dy > 0;
        }

        public abstract void onLoadMore();
    }

}

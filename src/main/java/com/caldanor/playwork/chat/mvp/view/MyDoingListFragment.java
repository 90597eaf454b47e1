/*
 * Shows a paged list of to-do or done notification items for the current user and organisation,
 * fetched from the server and drawn by MyTodoNotificationsRecyclerAdapter. Every fetch goes
 * through getMyTodoNotificationList, and the shared getCallback merges each returned page into
 * dataList on the UI thread. The first load, pull-to-refresh, taps on the empty or no-network
 * views, and reaching the list bottom all start a fetch; the bottom case pages backwards from the
 * showTime of the last loaded item. In to-do mode a long press offers a mark-done action that
 * posts setTodoIsRead and then reloads from the current time. Tapping an item sends its scheme URL
 * to an app screen or a web view.
 */
package com.caldanor.playwork.chat.mvp.view;

import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.NetWorkUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.CustomDialog;
import com.caldanor.icity.base.view.MySwipeRefreshLayout;
import com.caldanor.icity.base.view.popmenu.DropPopMenuMsg;
import com.caldanor.icity.base.view.popmenu.MenuItem;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.playwork.R;
import com.caldanor.playwork.chat.mvp.adapter.MyTodoNotificationsRecyclerAdapter;
import com.caldanor.playwork.contact.inteface.SelectListener;
import com.caldanor.playwork.utils.LoadingDialog;
import com.caldanor.playwork.utils.OkHttpClientManager;
import com.caldanor.playwork.view.message.chat.GetNotificationsList;
import com.caldanor.playwork.view.message.chat.NotificationBean;
import com.caldanor.playwork.widget.WrapContentLinearLayoutManager;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class MyDoingListFragment extends Fragment implements SelectListener, MyTodoNotificationsRecyclerAdapter.NotificationEventListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Request ids are sent with each call and read back from the requestId header in getCallback,
     * which lets one callback tell list responses apart from mark-done responses.
     */
    public static final String REQUEST_ID_GET_TODO_APP_ITEM_LIST = "getTodoAppItemList";
    public static final String REQUEST_ID_SET_TODO_READ = "setTodoIsRead";
    /**
     * Page size for every list request; onLoadMore also uses it as a modulus to guess whether the
     * local list ends on a full page.
     */
    public static final int REQUEST_COUNT = 50;
    @BindView(R.id.refresh_layout)
    MySwipeRefreshLayout mySwipeRefreshLayout;
    @BindView(R.id.rv_notifications)
    RecyclerView recyclerView;
    @BindView(R.id.view_no_data)
    LinearLayout noDataLayout;
    @BindView(R.id.view_no_net)
    LinearLayout noNetLayout;
    @BindView(R.id.iv_top)
    ImageView topImage;
    private View rootView;

    /**
     * Grows page by page and holds every item shown so far; it is cleared before each full reload
     * and handed to the adapter again after each merge.
     */
    ArrayList<NotificationBean> dataList = new ArrayList<>();
    MyTodoNotificationsRecyclerAdapter notificationsRecyclerAdapter;
    String appKey = "";
    /**
     * Set after each list response: true only when that page came back with zero items.
     */
    boolean isEnd = false;
    /**
     * Chooses the to-do or done endpoint, and whether a long press opens the mark-done menu.
     */
    boolean mIsTodo = true;
    LoadingDialog loadingDialog;
    public static MyDoingListFragment newInstance() {
        return new MyDoingListFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView, because the first fetch in init shows it straight
        // away.
        loadingDialog = new LoadingDialog(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mydoing, container, false);
        ButterKnife.bind(this, rootView);
        init();
        return rootView;
    }

    private void init() {
        // Expects the fragment arguments to carry appKey and isTodo; if no arguments were set,
        // getArguments() returns null and this line throws.
        appKey = getArguments().getString("appKey");
        mIsTodo = getArguments().getBoolean("isTodo");
        LogUtils.d("dev", "appKey" + appKey + "mIsTodo" + mIsTodo);
        dataList.clear();
        // The first load uses the current time as timePoint and passes true, so the loading dialog
        // is shown while it runs.
        getMyTodoNotificationList(LoginKVUtil.getInstance().getCurrentUser().id, appKey, LoginKVUtil.getOrgID(), System.currentTimeMillis(), REQUEST_COUNT, true);

        LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity());
        layoutManager.scrollToPositionWithOffset(0, Integer.MIN_VALUE);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(layoutManager);
        notificationsRecyclerAdapter = new MyTodoNotificationsRecyclerAdapter(getActivity(), dataList);
        notificationsRecyclerAdapter.setNotificationListener(this);
        recyclerView.setAdapter(notificationsRecyclerAdapter);

        mySwipeRefreshLayout.setOnRefreshListener(this);

        // 加载更多
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // With 73 items and isEnd true, 73 % 50 = 23 is non-zero, so the end state is
                // shown. With 100 items the remainder is 0, so a fetch is made even if isEnd is
                // true. If isEnd is false, a fetch is always made.
                notificationsRecyclerAdapter.setLoadState(notificationsRecyclerAdapter.LOADING);
                // 本地数据没有下一页
                if (dataList.size()%REQUEST_COUNT!=0 && isEnd) {
                    notificationsRecyclerAdapter.setLoadState(notificationsRecyclerAdapter.LOADING_END);
                } else {// 本地数据有可能有下一页
                        notificationsRecyclerAdapter.setLoadState(notificationsRecyclerAdapter.LOADING_COMPLETE);
                        // The next page is asked for from the showTime of the last item in
                        // dataList. Items on the boundary that come back again are dropped later
                        // by the contains check in getCallback.
                        getMyTodoNotificationList(LoginKVUtil.getInstance().getCurrentUser().id, appKey, LoginKVUtil.getOrgID(), dataList != null && dataList.size()>0 ? dataList.get(dataList.size()-1).getShowTime() : System.currentTimeMillis(), REQUEST_COUNT, false);
                }
            }
        });

        noDataLayout.setOnClickListener(this);
        noNetLayout.setOnClickListener(this);
        topImage.setOnClickListener(this);
    }

    /**
     * Builds the JSON request body. true shows the loading dialog and false dismisses it. The
     * async call is tagged with REQUEST_ID_GET_TODO_APP_ITEM_LIST so getCallback can route the
     * reply. If building the body throws, the stack trace is printed and no request is sent.
     */
    final void getMyTodoNotificationList(String uid, String appKey, String organId, long timePoint, int pageCount, boolean isGetOwnMessage) {
        if (isGetOwnMessage)
            loadingDialog.show();
        else
            loadingDialog.dismiss();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", uid);
            jsonObject.put("appKey", appKey);
            jsonObject.put("organId", organId);
            jsonObject.put("timePoint", timePoint);
            jsonObject.put("pageSize", pageCount);
            jsonObject.put("isPhone", true);
            LogUtils.d("dev", "getRequestUrlByIsTodo::"+getRequestUrlByIsTodo());
            OkHttpClientManager.getInstance().getAsyn(getRequestUrlByIsTodo(), getCallback, jsonObject, REQUEST_ID_GET_TODO_APP_ITEM_LIST);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据是否待办返回请求地址
     */
    private String getRequestUrlByIsTodo() {
        // HTTP_SERVER_IP is joined directly to a relative path, so the configured value decides
        // how the separator is formed.
        String checkUrl = AppConfig.getInstance().HTTP_SERVER_IP +
                (mIsTodo ? "notice/getTodoAppItemList" : "notice/getDoneAppItemList");
        return checkUrl;
    }

    /**
     * Posts the mark-done request for one item id. Its reply reaches getCallback under
     * REQUEST_ID_SET_TODO_READ, which clears the list and refetches it.
     */
    private void setMyToDoItemDone(String uid, String organId, String todoId, boolean isGetOwnMessage) {
        if (isGetOwnMessage)
            loadingDialog.show();
        else
            loadingDialog.dismiss();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", uid);
            jsonObject.put("organId", organId);
            jsonObject.put("id", todoId);
            jsonObject.put("isPhone", true);
            OkHttpClientManager.getInstance().post2TimeLine(AppConfig.getInstance().HTTP_SERVER_IP+"/notice/setTodoIsRead", jsonObject, getCallback, REQUEST_ID_SET_TODO_READ);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by both request types. Any view or adapter work is posted with runOnUiThread, and
     * only while the hosting activity exists and is not destroyed.
     */
    private Callback getCallback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            e.printStackTrace();
            // A failure resets the adapter footer and the swipe indicator, so the next scroll or
            // pull can start another request.
            if (getActivity() != null && !getActivity().isDestroyed())
                getActivity().runOnUiThread(() -> {
                    if (null != loadingDialog) {
                        loadingDialog.dismiss();
                    }
                    notificationsRecyclerAdapter.setLoadState(notificationsRecyclerAdapter.LOADING_COMPLETE);
                    mySwipeRefreshLayout.setLoading(false);
                    ToastUtils.show(R.string.chat_net_request_fail);
                });
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            if (null != loadingDialog)
                loadingDialog.dismiss();
            if (response.isSuccessful()) {
                // The body is read once here and reused by every branch below.
                JSONObject jsonObject = JSONUtils.getJSONObject(response.body().string());
                // 成功返回
                switch (response.request().header("requestId")) {
                    case REQUEST_ID_GET_TODO_APP_ITEM_LIST:// 获取代办列表
                        // Only the code "0000" is treated as success; any other code gives the
                        // failure toast and leaves the list unchanged.
                        if (JSONUtils.getString(jsonObject, "code", "").equals("0000")) {
                            GetNotificationsList theList = new GetNotificationsList(jsonObject.opt("data").toString());
                            ArrayList<NotificationBean> beans = theList.getNotificationBeanArrayList();
                            // Orders the page by NotificationBean's own compareTo before it is
                            // merged.
                            Collections.sort(beans);

                            // isEnd is set from this page alone, so one non-empty page resets it
                            // to false.
                            isEnd = beans.size() == 0;
                            if (getActivity() != null && !getActivity().isDestroyed())
                                getActivity().runOnUiThread(() -> {
                                    // Deduplication depends on NotificationBean.equals. For
                                    // example, an item at the page boundary that returns in the
                                    // next page is not added twice.
                                    for (int i = 0; i < beans.size(); i++) {
                                        if (!dataList.contains(beans.get(i))) {
                                            dataList.add(beans.get(i));
                                        }
                                    }
                                    if (null != loadingDialog) {
                                        loadingDialog.dismiss();
                                    }
                                    notificationsRecyclerAdapter.setNotificationBeanArrayList(dataList, 0);
                                    // Shows the empty-data view only when nothing has been merged
                                    // at all.
                                    noDataLayout.setVisibility(dataList == null || dataList.size() == 0 ? View.VISIBLE : View.GONE);
                                    notificationsRecyclerAdapter.setLoadState(notificationsRecyclerAdapter.LOADING_COMPLETE);
                                    mySwipeRefreshLayout.setLoading(false);
                                });
                        } else
                            ToastUtils.show(R.string.chat_net_request_fail);
                        break;
                    case REQUEST_ID_SET_TODO_READ:// 设置代办已读
                        // After an item is marked done, the whole list is cleared and refetched
                        // from the current time, so the finished item drops out of the to-do view.
                        dataList.clear();
                        getMyTodoNotificationList(LoginKVUtil.getInstance().getCurrentUser().id, appKey, LoginKVUtil.getOrgID(), System.currentTimeMillis(), REQUEST_COUNT, false);
                        break;
                }
            } else {
                ToastUtils.show(R.string.chat_net_request_fail);
            }
        }
    };

    public static String appendUri(String uri, String appendQuery) throws URISyntaxException {
        URI oldUri = new URI(uri);

        String newQuery = oldUri.getRawQuery();
        if (newQuery == null) {
            newQuery = appendQuery;
        } else {
            newQuery += "&" + appendQuery;
        }

        return Uri.parse(uri).buildUpon().encodedQuery(newQuery).build().toString();
    }

    /**
     * Compares the lower-cased host with the exact host or any subdomain of it. The leading dot in
     * the suffix stops "xapproval-portal.example" from matching. Unparseable or host-less URLs
     * give false.
     */
    private static boolean isApprovalPortalUrl(String url) {
        String host;
        try {
            host = new URI(url).getHost();
        } catch (URISyntaxException e) {
            return false;
        }
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("approval-portal.example") || host.endsWith(".approval-portal.example");
    }

    @Override
    public void onDetailClick(NotificationBean bean) {
        // Does nothing unless both schemeData and detailTitle are non-blank.
        if (StringUtils.isBlank(bean.getSchemeData()) || StringUtils.isBlank(bean.getDetailTitle()))
            return;
        String url = "";
        JSONObject jsonObject = JSONUtils.getJSONObject(bean.getSchemeData());
        // Only the value of the first key the iterator yields is used as the link; any other keys
        // are ignored.
        Iterator<String> iterator = jsonObject.keys();
        if (iterator.hasNext()) {
            url = JSONUtils.getString(jsonObject, iterator.next(), "");
        }
        // The prefixes are tested in this order, and the first match picks the screen. The two
        // mail routes differ only in mail_mode_key, 0 or 1.
        if (url.startsWith("htimeplus://news")) {
            ARouter.getInstance().build("/app/GroupNewsActivity").navigation();
        } else if (url.startsWith("htimeplus://email")) {
            ARouter.getInstance().build("/app/WeiYouMainActivity")
                    .withInt("mail_mode_key", 0)
                    .navigation();
        } else if (url.startsWith("htimeplus://officialEmail")) {
            ARouter.getInstance().build("/app/WeiYouMainActivity")
                    .withInt("mail_mode_key", 1)
                    .navigation();
        } else if (url.startsWith("htimeplus://address")) {
            ARouter.getInstance().build("/app/AddressBookActivity").navigation();
        } else if (url.startsWith("htimeplus://weekPlan")) {
            ARouter.getInstance().build("/app/WeekPlanActivity").navigation();
        } else if (url.startsWith("htimeplus://weDisk")) {
            ARouter.getInstance().build("/app/VolumeHomePageActivity").navigation();
        } else if (url.startsWith("htimeplus://webex")) {
            ARouter.getInstance().build("/webex/WebexMyMeetingActivity").navigation();
        } else if (url.startsWith("htimeplus://applylist")) {
        } else if(!StringUtils.isBlank(url)){
            // Any other non-blank link is opened as a web page. The target address and title come
            // from the link's own "url" and "title" query parameters.
            Uri nUrl = Uri.parse(url);
           String cureentUrl =  nUrl.getQueryParameter("url");
               String title = nUrl.getQueryParameter("title");
            // Only for approval-portal hosts are the current user id and the stored password value
            // added as encoded username and md5pw parameters. If appendUri throws, the target
            // address is used unchanged.
            if(!StringUtils.isBlank(cureentUrl) && isApprovalPortalUrl(cureentUrl)){

                String username = BaseApplication.getInstance().getCurrentUserId();
                String md5pw = SpHelper.getInstance().getShenPiPassword();
                String param = "username=" + Uri.encode(username) + "&" + "md5pw=" + Uri.encode(md5pw);
                try {
                    cureentUrl = appendUri(cureentUrl, param);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A jsbridgeType of "1" opens the newer web screen; any other value opens the older
            // WebviewActivity with an IcityBean.
            if (bean.getJsbridgeType().equals("1")) {
                // 跳转到新webview
                boolean showHead = false;
                try {
                    // If showNavi is absent, getQueryParameter returns null and equals throws. The
                    // catch leaves showHead false, so the header stays hidden.
                    showHead = nUrl.getQueryParameter("showNavi").equals("1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Bundle bundle = new Bundle();
                bundle.putString("url", cureentUrl);
                bundle.putString("title", title);
                bundle.putBoolean("show_webview_header", showHead);
                ARouter.getInstance().build("/web1/WebMainActivity").with(bundle).navigation(getActivity());
            } else {
                // 跳转的旧版webview
                IcityBean webviewbean = new IcityBean();
                webviewbean.setGotoUrl(cureentUrl);
                webviewbean.setName(title);
                webviewbean.setLevel(2);
                ARouter.getInstance().build("/web/WebviewActivity").withParcelable("icityBean", webviewbean).navigation();
            }
        } else {
            // A blank link shows a no-link toast instead of navigating.
            ToastUtils.show(R.string.chat_no_link);
        }
    }

    @Override
    public void onSelect() {

    }

    @Override
    public void onItemLongClick(View view, NotificationBean bean, int position) {
        // In done mode a long press does nothing.
        if(mIsTodo){
            showOperateDialogNew(view, bean, position);
        }

    }

    @Override
    public void onRefresh() {
        // Passing false dismisses the loading dialog; the swipe indicator is cleared when the
        // response or failure arrives.
        dataList.clear();
        getMyTodoNotificationList(LoginKVUtil.getInstance().getCurrentUser().id, appKey, LoginKVUtil.getOrgID(), System.currentTimeMillis(), REQUEST_COUNT, false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_no_data:
            case R.id.view_no_net:
                // Retries without clearing dataList; any items already loaded are dropped by the
                // contains check on merge.
                getMyTodoNotificationList(LoginKVUtil.getInstance().getCurrentUser().id, appKey, LoginKVUtil.getOrgID(), System.currentTimeMillis(), REQUEST_COUNT, true);
                break;
            case R.id.iv_top:
                // Hides the back-to-top image after jumping to the first item; onScrolled shows it
                // again on the next positive dy.
                recyclerView.scrollToPosition(0);
                topImage.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Remembers the direction of the most recent scroll delta and, once scrolling settles, calls
     * onLoadMore if the list is at its bottom.
     */
    public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

        private boolean isSlidingUpward = false;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LogUtils.d("dev","newState::"+newState);
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // 当不滚动时
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // 获取最后一个完全显示的ItemPosition
                int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                // onLoadMore runs only if the last item is completely visible and the last delta
                // was positive. For example, with 50 items, position 49 must be fully on screen.
                int totalItemCount = manager.getItemCount();

                // 判断是否滚动到底部，并且是向上滑动
                if (lastVisibleItem == (totalItemCount - 1) && isSlidingUpward) {
                    // 加载更多功能的代码
                    onLoadMore();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LogUtils.d("dev","onScrolled dx::"+dx+"  dy::"+dy);
            //dy>0 表示向上滑动
            isSlidingUpward = dy > 0;
            // A positive dy means the content moved toward later items; that is what shows the
            // back-to-top image.
            if (dy > 0) {
                topImage.setVisibility(View.VISIBLE);
            }
        }

        public abstract void onLoadMore();
    }
    /**
     * 代办模式的长按菜单
     */
    private void showOperateDialogNew(View anchorView, NotificationBean bean, int position) {
        // Builds a one-entry menu whose only action, id 1, marks the item done.
        DropPopMenuMsg popMenu = new DropPopMenuMsg(getActivity());
        List<MenuItem> menuItems = new ArrayList<>();
        MenuItem doneItem = new MenuItem(R.drawable.ic_had_done, 1, getString(R.string.chat_todo_had_done), R.color.white);
        menuItems.add(doneItem);

        // The lookup depends on MenuItem equality matching an instance built with only the id 1.
        // If it did not match, indexOf would return -1 and get would throw.
        MenuItem menuDone = menuItems.get(menuItems.indexOf(new MenuItem(1)));
        menuDone.isVisible = true;
        initMsgOperatePopEvent(bean, position,popMenu);
        ArrayList<MenuItem> items = new ArrayList<>();
        // Only items flagged visible reach the popup.
        for (MenuItem item : menuItems) {
            if (item.isVisible) {
                items.add(item);
            }
        }
        popMenu.setMenuList(items);
        popMenu.setBackgroundResource(R.drawable.bg_corner_r4_bf000000);
        popMenu.setTriangleIndicatorViewColor(Color.parseColor("#D9000000"));
        if (anchorView != null) {
            popMenu.show(anchorView);
        }
    }

    /**
     * 显示是否已经做完？
     */
    private void showSureDialog(NotificationBean bean) {
        // The positive button checks the network first. Only then is the mark-done request sent,
        // with the loading dialog shown; otherwise a network-error toast appears.
        new CustomDialog.MessageDialogBuilder(getActivity())
                .setMessage(getString(R.string.chat_todo_had_done_tip)).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (NetWorkUtils.isNetWorkAvailable(getActivity())) {
                    setMyToDoItemDone(LoginKVUtil.getInstance().getCurrentUser().id, LoginKVUtil.getOrgID(), bean.getId(), true);
                } else {
                    ToastUtils.show(R.string.network_exception);
                }
            }
        }).show();
    }
    /**
     * 菜单点击事件
     */
    private void initMsgOperatePopEvent(NotificationBean bean, int position,DropPopMenuMsg popMenu) {
        // Only item id 1 is handled; clicks on any other id are ignored.
        popMenu.setOnItemClickListener((parent, view, position1, id, item) -> {
            if (item.itemId == 1) {//已完成
                showSureDialog(bean);
            }
        });
    }
}

/*
 * Shows the app center as an expandable grid of app groups fetched through SquarePresenterImpl,
 * with a "collectionApp" group of frequently used apps placed first. A successful list fetch only
 * caches the groups and asks the presenter for usage history from the database; showAppHistory
 * then builds the frequently used group, puts it at index 0 and draws the grid through
 * showDataList. Tapping an app records its use, reloads history 100 ms later, and opens the app
 * through a native screen, a grant screen, a web app or a generic jump. Badge and unread counts
 * arrive as EventBus events and are pushed into the shared grid adapter. onCreate must run before
 * onCreateView because the presenter it creates is used by the first load, and onDestroy undoes
 * its watcher and EventBus registration.
 */
package com.caldanor.icity.square.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.caldanor.icity.base.BaseFragment;
import com.caldanor.icity.base.util.LanguageUtil;
import com.caldanor.icity.ib.model.AppUseHistory;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.util.AppAuthorizationHelper;
import com.caldanor.icity.ib.util.ClickHelperUtil;
import com.caldanor.icity.ib.util.LoginUtil;
import com.caldanor.icity.ib.util.SquareNativeCode;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.icity.square.OpenWebAppUtils;
import com.caldanor.icity.square.R;
import com.caldanor.icity.square.contract.SquareContract;
import com.caldanor.icity.square.model.SquareAppBadgeUtils;
import com.caldanor.icity.square.presenter.SquarePresenterImpl;
import com.caldanor.icity.square.view.adapter.AppExpandableGridAdapter;
import com.caldanor.icity.square.view.expandablegridview.ExpandableGridView;
import com.caldanor.icity.square.view.expandablegridview.OnGridItemClickListener;
import com.caldanor.icity.square.view.middle.AppGrantActivity;
import com.caldanor.playwork.componentservice.busi_square.SquareBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 应用中心页面
 */
@Route(path = "/square/SquareFragmentNew")
public class SquareFragmentNew extends BaseFragment implements SquareContract.SquareView, LoginUtil.LoginStateWatcher, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Assigned in initViews and given the adapter again on every showDataList call.
     */
    ExpandableGridView expandableGridView;//应用中心

    SwipeRefreshLayout squareSwipeRefreshLayout;
    /**
     * Latest badge counts from a tag_app_badge_data event; showDataList hands them to the adapter
     * and then sets this to null, so each received map is applied there only once.
     */
    HashMap<String, Integer> badgeMap;
    AppExpandableGridAdapter gridAdapter;

    CustomTitleBar customTitleBar;

    /**
     * Set true the first time loadData turns the spinner on; the empty view's click resets it so a
     * retry shows the spinner again.
     */
    private boolean mIsReloading = false; // 防止重复加载

    //提供集合的网络返回
    public SquarePresenterImpl squarePresenter;

    /**
     * Rebuilt by initIcityBean before each grant-screen or generic jump, so it always describes
     * the app just tapped.
     */
    private IcityBean mIcityBean;

    private View mEmptyView;

    /**
     * Groups from the last successful fetch; showAppHistory inserts or replaces the frequently
     * used group at index 0 of this same list.
     */
    private ArrayList<SquareBean> mSquareList = new ArrayList<>();
    private SquareBean mOfenUseSquareBean;
    private Unbinder unbinder;


    public static SquareFragmentNew newInstance() {
        return new SquareFragmentNew();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sq_fragment_new, container, false);
        squareSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout_square_newtype);
        customTitleBar = (CustomTitleBar) view.findViewById(R.id.rl_title_bar);
        squareSwipeRefreshLayout.setOnRefreshListener(this);
        // Runs after the two manual findViewById lookups, which initViews and loadData need before
        // this method returns.
        unbinder = ButterKnife.bind(this, view);
        initViews(view);
        // Asks for unread message counts; onReceiveSimpleEventMessage applies any
        // send_msg_count_unread_count event to the adapter.
        EventBus.getDefault().post(new SimpleEventMessage("get_msg_unread_count"));//发送获取未读消息数的 event

        return view;
    }

    /**
     * A result reporting a changed collection state reloads the whole list, which reloads history
     * on success; otherwise only history is reloaded and the cached groups are redrawn.
     */
    public void refreshAppHistoryAndCollection(Intent data) {
        if (data != null && data.getBooleanExtra("isCollectionStateChanged", false)) {
            squarePresenter.getAppLstByCityForSquare();
        } else {
            squarePresenter.getAppHistoryFromDb();
        }
    }

    private void initViews(View view) {
        customTitleBar.setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickHelperUtil.doJumpSearch("/isearch/SearchActivity");
            }
        });

        expandableGridView = (ExpandableGridView) view.findViewById(R.id.egv_app_list);
        mEmptyView = view.findViewById(R.id.sq_include2);
        // The empty view acts as a retry button for the full load.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsReloading = false;
                loadData();
            }
        });

        // Created before any data so badge events arriving early can be applied straight to the
        // adapter.
        gridAdapter = new AppExpandableGridAdapter(getActivity());
        loadData();
    }

    //-------------------------Presenter 初始化------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in onCreateView because initViews calls loadData, which needs
        // the presenter.
        squarePresenter = new SquarePresenterImpl(this);
        LoginUtil.getInstance().registerLoginStateWatcher(this);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public String getViewName() {
        return SquareFragmentNew.class.getName();
    }

    @Override
    public String getTitle() {
        return getFrgmActivity().getString(R.string.sq_tab);
    }

    // -------------数据回掉-------------------
    @Override
    public void onGetMessageCount(int[] counts) {

    }

    @Override
    public void showCollectApp(boolean collectResult, String collectFailReason) {

    }

    /**
     * Login changes trigger nothing here; loadData checks the login state itself on each call.
     */
    @Override
    public void onLoginStateChanged(boolean isLogin) {

    }

    @Override
    public void refreshSquareList() {

    }

    /**
     * Pull-to-refresh reloads only the app list, not the message count that loadData also
     * requests.
     */
    @Override
    public void onRefresh() {
        squarePresenter.getAppLstByCityForSquare();
    }

    @Override
    public void onResume() {
        super.onResume();
        //获取应用红点数据
        SquareAppBadgeUtils.getInstance().getMyAppsBadges();
    }

    /**
     * Does not draw the grid itself: on success it caches the groups and requests history, and
     * showAppHistory draws them. A failure or an empty or null list shows the empty view instead.
     */
    @Override
    public void showAppLstByCityForSquare(boolean isSuccess, ArrayList<SquareBean> list, String msg) {
        cancelRefresh();

        if (isSuccess && list != null && list.size() > 0) {
            this.mSquareList = list;
            //加载常用
            squarePresenter.getAppHistoryFromDb();
            for (SquareBean bean : mSquareList) {
                if (TextUtils.equals("collectionApp", bean.type)) {
                    mOfenUseSquareBean = list.get(0);
                    break;
                }
            }

            mEmptyView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only turns the spinner off if it is on, so calling it when idle has no effect.
     */
    private void cancelRefresh() {
        if (squareSwipeRefreshLayout.isRefreshing()) {
            squareSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Inside SquareActivity history is ignored and the cached groups are drawn as they are.
     * Otherwise the frequently used group is filled in two passes: first, up to 4 apps in the
     * order given, removing every visited entry from the passed list; then the remaining entries,
     * newest first, until the group holds 8. For example, 10 history entries that all match leave
     * 4 from the first pass and add 4 of the other 6 in the second.
     */
    @Override
    public void showAppHistory(List<AppUseHistory> apps) {
        if (getActivity() instanceof SquareActivity) {
            showDataList(mSquareList);
        } else if (apps == null && mSquareList == null) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            ArrayList<SquareBean.SquareItemBean> offenUseList = new ArrayList<>();
            SquareBean offenUseSquareBean = new SquareBean();

            int iSize = 4;
            if (apps != null) {
                boolean isBreakOut = false;
                Iterator<AppUseHistory> it = apps.iterator();
                while (it.hasNext() && !isBreakOut) {
                    AppUseHistory useHistory = it.next();
                    int itemId = useHistory.getId();
                    boolean isFounded = false;
                    // Groups are searched in order and the search stops at the first item whose id
                    // matches, so an app listed in several groups is taken from the earliest one.
                    for (int i = 0; i < mSquareList.size(); i++) {
                        ArrayList<SquareBean.SquareItemBean> currentItemList = mSquareList.get(i).list;
                        if (!isFounded) {
                            for (int j = 0; j < currentItemList.size(); j++) {
                                SquareBean.SquareItemBean itemBean = currentItemList.get(j);
                                if (itemId == itemBean.id) {
                                    // Copies the item so the frequently used entry is a separate
                                    // object from the one in its own group.
                                    SquareBean.SquareItemBean revertBean = dataRevert(itemBean, mSquareList.get(i));
                                    offenUseList.add(revertBean);
                                    isFounded = true;
                                    // Reaching 4 ends the first pass after the current entry has
                                    // also been removed from the list.
                                    if (offenUseList.size() >= iSize) {
                                        isBreakOut = true;
                                    }
                                    break;
                                }
                            }
                        } else {
                            break;
                        }
                    }
                    // Removal means the second pass sees only entries the first pass did not
                    // visit; entries with no matching item are dropped too without being counted.
                    it.remove();
                }

                // The cap of 8 counts items already added in the first pass, so the second pass
                // adds at most 8 minus that number.
                iSize = 8;
                isBreakOut = false;
                List<AppUseHistory> sortedHistory = sortAppUseHistoryByLastUseTime(apps);
                for (AppUseHistory index : sortedHistory) {
                    if (isBreakOut) {
                        break;
                    }
                    int itemId = index.getId();
                    boolean isFounded = false;
                    for (int i = 0; i < mSquareList.size(); i++) {
                        ArrayList<SquareBean.SquareItemBean> currentItemList = mSquareList.get(i).list;
                        if (!isFounded) {
                            for (int j = 0; j < currentItemList.size(); j++) {
                                SquareBean.SquareItemBean itemBean = currentItemList.get(j);
                                if (itemId == itemBean.id) {
                                    SquareBean.SquareItemBean revertBean = dataRevert(itemBean, mSquareList.get(i));
                                    offenUseList.add(revertBean);
                                    isFounded = true;
                                    if (offenUseList.size() >= iSize) {
                                        isBreakOut = true;
                                    }
                                    break;
                                }
                            }
                        } else {
                            break;
                        }
                    }
                }

                // This tag is what lets the next call recognize this group at index 0 and replace
                // it.
                offenUseSquareBean.type = "collectionApp";
                offenUseSquareBean.list = offenUseList;
                offenUseSquareBean.name = getString(R.string.sq_application_offen_use);
            }

            if (mSquareList != null) {
                // A list assigned from a successful fetch always has at least one group, because
                // only non-empty lists are stored.
                SquareBean oldOfenUseSquareBean = mSquareList.get(0);
                // With a new group of 3 apps and a first group of another type, the new group is
                // inserted ahead of it; an old frequently used group is replaced even when the new
                // one is empty; with no old group and an empty new one, the groups are only
                // redrawn.
                if (!oldOfenUseSquareBean.type.equals("collectionApp") && offenUseSquareBean.list.size() > 0) {
                    //第一个集合不是常用应用集合，而且常用应用集合数据大于零，在第一位添加常用应用集合
                    mSquareList.add(0, offenUseSquareBean);
                    showDataList(mSquareList);
                } else if (oldOfenUseSquareBean.type.equals("collectionApp")) {
                    //第一个集合是常用应用集合，第一位替换成常用应用集合
                    mSquareList.remove(0);
                    mSquareList.add(0, offenUseSquareBean);
                    showDataList(mSquareList);
                } else if (!oldOfenUseSquareBean.type.equals("collectionApp") && offenUseSquareBean.list.size() == 0) {
                    //第一个集合不是常用应用集合，而且常用应用集合数据等于零，更新集合数据
                    showDataList(mSquareList);
                }
            }

            mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 常用应用添加排序，按照最近使用时间进行降序排序
     */
    private List<AppUseHistory> sortAppUseHistoryByLastUseTime(List<AppUseHistory> list) {
        Collections.sort(list, new Comparator<AppUseHistory>() {
            @Override
            public int compare(AppUseHistory o1, AppUseHistory o2) {
                if (o1.getLastUseTime() > o2.getLastUseTime()) {
                    return -1;
                } else if (o1.getLastUseTime() < o2.getLastUseTime()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        return list;
    }

    /**
     * Copies each field one by one except iconUrl, which comes from the parent group's backImgUrl;
     * a field added to SquareItemBean and not copied here will be missing in the frequently used
     * group.
     */
    private SquareBean.SquareItemBean dataRevert(SquareBean.SquareItemBean itemBean, SquareBean beanPar) {
        SquareBean.SquareItemBean bean = new SquareBean.SquareItemBean();
        bean.code = itemBean.code;
        bean.visible = itemBean.visible;
        bean.level = itemBean.level;
        bean.module = itemBean.module;
        bean.icon = itemBean.icon;
        bean.iconUrl = beanPar.backImgUrl;
        bean.iconContent = itemBean.iconContent;
        bean.description = itemBean.description;
        bean.updateTime = itemBean.updateTime;
        bean.type = itemBean.type;
        bean.appType = itemBean.appType;
        bean.gotoUrl = itemBean.gotoUrl;
        bean.infoSource = itemBean.infoSource;
        bean.imgUrl = itemBean.imgUrl;
        bean.sequence = itemBean.sequence;
        bean.createTime = itemBean.createTime;
        bean.disable = itemBean.disable;
        bean.scope = itemBean.scope;
        bean.name = itemBean.name;
        bean.isShare = itemBean.isShare;
        bean.id = itemBean.id;
        bean.isCollection = itemBean.isCollection;
        bean.isSupportShortcut = itemBean.isSupportShortcut;
        bean.appMark = itemBean.appMark;
        bean.security = itemBean.security;
        bean.isShowTopTitle = itemBean.isShowTopTitle;
        bean.tip = itemBean.tip;
        bean.jsbridgeType = itemBean.jsbridgeType;
        bean.isLocal = itemBean.isLocal;
        bean.isImgBackground = itemBean.isImgBackground;

        bean.EnglishName = itemBean.EnglishName;
        bean.authorizeStatus = itemBean.authorizeStatus;
        bean.needAuthorize = itemBean.needAuthorize;
        bean.authType = itemBean.authType;
        bean.authTypeDesc = itemBean.authTypeDesc;
        bean.authTargetDesc = itemBean.authTargetDesc;
        return bean;

    }

    /**
     * Rebuilds the adapter binding and both listeners on each call; the click listener indexes
     * into the list passed here, so positions must match the list the adapter was just given.
     */
    private void showDataList(List<SquareBean> list) {
        squareSwipeRefreshLayout.setRefreshing(false);
        if (gridAdapter == null) {
            gridAdapter = new AppExpandableGridAdapter(getActivity());
        }

        if (badgeMap != null) {
            gridAdapter.setBadgeMap(badgeMap);
            badgeMap = null;
        }

        gridAdapter.setDatas(list);
        expandableGridView.setExpandableGridAdapter(gridAdapter);
        expandableGridView.setGroupClickable(false);
        expandableGridView.expandAll(true);
        expandableGridView.setFocusable(false);
        expandableGridView.setOnGridItemClickListener(new OnGridItemClickListener() {
            @Override
            public void onGridItemClick(View p_view, int p_groupPosition, int p_childPosition) {
                final SquareBean.SquareItemBean itemBean = list.get(p_groupPosition).list.get(p_childPosition);
                RecordOpenAppUtils.recordAppClickEvent(itemBean.gotoUrl, itemBean.appMark, itemBean.name);

                //添加应用跳转记录数据
                AppUseHistory.addAppUseHistory(itemBean.id);
                // The short delay lets the use just recorded be read back, so the frequently used
                // group reflects this tap.
                expandableGridView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        squarePresenter.getAppHistoryFromDb();
                    }
                }, 100);
                //本地直播应用
                if (TextUtils.equals("0", itemBean.isLocal) && TextUtils.equals(itemBean.code, "open_livingSquare")) {
                    SquareNativeCode.gotoLiveListActivity();
                    return;
                }
                // An app needing authorization opens the grant screen until the preference stored
                // under its code is true; the extras carry everything needed to open the app
                // afterwards.
                boolean needAuthorize = itemBean.needAuthorize.equals("1");
                if (needAuthorize && !AppAuthorizationHelper.getInstance().readBooleanPreferences(itemBean.code, false)) {
                    Boolean isEnglishMode = LanguageUtil.currentSystemLanguageIsEnglish(getActivity());
                    Intent intent = new Intent(getActivity(), AppGrantActivity.class);
                    intent.putExtra("authTargetDesc", itemBean.authTargetDesc);
                    intent.putExtra("authTypeDesc", itemBean.authTypeDesc);
                    intent.putExtra("authType", itemBean.authType);
                    intent.putExtra("appCode", itemBean.code);
                    intent.putExtra("url", itemBean.gotoUrl);
                    intent.putExtra("appName", isEnglishMode ? itemBean.EnglishName : itemBean.name);
                    // The extra is true only when isShowTopTitle is "0"; null gives false.
                    intent.putExtra("isShowTopTitle", (itemBean.isShowTopTitle == null ? false : (itemBean.isShowTopTitle.equals("0") ? true : false)));
                    intent.putExtra("id", itemBean.id);
                    intent.putExtra("imgUrl", itemBean.imgUrl);
                    intent.putExtra("jsbridgeType", itemBean.jsbridgeType);
                    initIcityBean(itemBean);
                    intent.putExtra("icityBean", mIcityBean);
                    startActivity(intent);
                } else if (TextUtils.equals("1", itemBean.jsbridgeType)) {
                    Boolean isEnglishMode = LanguageUtil.currentSystemLanguageIsEnglish(getActivity());

                    OpenWebAppUtils.openApp(itemBean.code, itemBean.gotoUrl, isEnglishMode ? itemBean.EnglishName : itemBean.name,
                            itemBean.isShowTopTitle == null ? false : (itemBean.isShowTopTitle.equals("1") ? true : false), itemBean.id, itemBean.imgUrl);
                } else {
                    //应用跳转
                    initIcityBean(itemBean);
                    // Every generic jump is sent with jsBridgeType "2", whatever the item carried.
                    mIcityBean.jsBridgeType = "2";
                    ClickHelperUtil.getInstance().doJump(mIcityBean, true);
                }

            }
        });
        gridAdapter.setOnGroupClickListener(new AppExpandableGridAdapter.OnGroupItemClickListener() {
            @Override
            public void onGroupItemClick(int p_groupPosition) {
                // Only the first group's header does anything: it flips the adapter's editable
                // flag for the frequently used group.
                if (p_groupPosition == 0) {
                    gridAdapter.setOffenUseEditable(!gridAdapter.getOffenUseEditable());
                }
            }
        });

    }

    /**
     * Keeps the types "app", "web" and "native" and maps any other value, null included, to "app";
     * for example "h5" becomes "app". The bean is marked as coming from the app center tab.
     */
    private void initIcityBean(SquareBean.SquareItemBean itemBena) {
        mIcityBean = new IcityBean();
        String itemType = itemBena.type;
        if (TextUtils.equals("app", itemType)) {
            mIcityBean.setType("app");
        } else if (TextUtils.equals("web", itemType)) {
            mIcityBean.setType("web");
        } else if (TextUtils.equals("native", itemType)) {
            mIcityBean.setType("native");
        } else {
            mIcityBean.setType("app");
        }
        mIcityBean.setCode(itemBena.code);
        mIcityBean.setGotoUrl(itemBena.gotoUrl);
        mIcityBean.setIsShare(itemBena.isShare);
        mIcityBean.setLevel(itemBena.level);
        mIcityBean.setName(itemBena.name);
        mIcityBean.setDescription(itemBena.description);
        mIcityBean.setId(itemBena.id);
        mIcityBean.setImgUrl(itemBena.imgUrl);
        mIcityBean.setShareUrl("");
        mIcityBean.isSupportShortcut = itemBena.isSupportShortcut;
        mIcityBean.setSecurity(itemBena.security);
        mIcityBean.setFromPage(getActivity().getString(R.string.sq_tab));
        mIcityBean.isShowTopTitle = itemBena.isShowTopTitle;
        mIcityBean.appType = itemBena.appType;
        mIcityBean.disableTip = itemBena.tip;
        mIcityBean.fromAppCenter = 1;
    }

    /**
     * Delivered on the main thread, so adapter updates are safe from view-thread errors. Badge
     * maps are kept for the next showDataList as well as applied at once; unread counts are
     * applied only if the adapter exists and are not kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSimpleEventMessage(SimpleEventMessage eventMessage) {
        if (eventMessage.getAction().equals("tag_app_badge_data")) {
            HashMap<String, Integer> badgeMap = (HashMap<String, Integer>) eventMessage.getMessageObj();
            this.badgeMap = badgeMap;
            if (gridAdapter != null && badgeMap != null) {
                gridAdapter.setBadgeMap(badgeMap);
            }
        } else if (eventMessage.getAction().equals("send_msg_count_unread_count")) {
            JSONObject unReadCount = (JSONObject) eventMessage.getMessageObj();
            if (gridAdapter != null && unReadCount != null) {
                gridAdapter.setUnReadCountBadgeMap(unReadCount);
            }
        }
    }

    /**
     * The spinner is turned on only when no reload is marked as running, but the list is fetched
     * on every call; the message count is requested only when logged in.
     */
    private void loadData() {
        if (!mIsReloading) {
            squareSwipeRefreshLayout.setRefreshing(true);
            mIsReloading = true;
        }

        squareSwipeRefreshLayout.setVisibility(View.VISIBLE);
        if (LoginUtil.getInstance().isLogin()) {
            squarePresenter.getMessageCount(); //登录状态才去
        }
        squarePresenter.getAppLstByCityForSquare();
    }

    @Override
    public void onDestroyView() {
        // Releases the ButterKnife binding made in onCreateView before the view is torn down.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in onCreate, so no login change or event reaches a
        // destroyed fragment.
        LoginUtil.getInstance().unReginsterLoginStateWatcher(this);
        EventBus.getDefault().unregister(this);
    }
}

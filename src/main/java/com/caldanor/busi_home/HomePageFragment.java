/*
 * Builds a home screen from a server-described list of modules and routes taps on it to other
 * screens. A presenter delivers a HomePageBean to showDynamicHome, and showHomeDataWithDiffType
 * walks its moduleType list by index. For each index it reads that module's titles, items and
 * link, then hands the type string to an init method that inflates or reuses a module view and
 * binds an adapter. Adapters report taps back through the AdapterEventListener callbacks, most of
 * which build an IcityBean in setIcityBean2Jump and navigate. Banner pagers are kept in
 * staeListeners so fragment visibility changes reach them, and that list is emptied before each
 * full rebuild.
 */
package com.caldanor.busi_home;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.busi_home.adapter.BannerViewPagerAdapter;
import com.caldanor.busi_home.adapter.BonusInteractionAdapter;
import com.caldanor.busi_home.adapter.CityVideoAdapter;
import com.caldanor.busi_home.adapter.ColorfulCardsAdapter;
import com.caldanor.busi_home.adapter.ColorfulCoreAdapter;
import com.caldanor.busi_home.adapter.CoreOperationAdapter;
import com.caldanor.busi_home.adapter.HomeActivitiesAdapter;
import com.caldanor.busi_home.adapter.HomeMenuAdapter;
import com.caldanor.busi_home.adapter.HomePageNewsAdapter;
import com.caldanor.busi_home.adapter.KeyAppsAdapter;
import com.caldanor.busi_home.adapter.NewStyleAppsAdapter;
import com.caldanor.busi_home.adapter.NewTypeCommonAdapter;
import com.caldanor.busi_home.adapter.OperationVerticalAdapter;
import com.caldanor.busi_home.adapter.QualityCodeBottomAdapter;
import com.caldanor.busi_home.adapter.QualityCodeTopAdapter;
import com.caldanor.busi_home.adapter.RecommendAdapter;
import com.caldanor.busi_home.adapter.TopRobbonAdapter;
import com.caldanor.busi_home.adapter.UserCollectionAdapter;
import com.caldanor.busi_home.contract.HomePageContract;
import com.caldanor.busi_home.layoutmanager.CardConfig;
import com.caldanor.busi_home.layoutmanager.CardsCallback;
import com.caldanor.busi_home.layoutmanager.OverLayCardLayoutManager;
import com.caldanor.busi_home.layoutmanager.PageIndicatorView;
import com.caldanor.busi_home.model.HomePageBean;
import com.caldanor.busi_home.model.HomePageItemBean;
import com.caldanor.busi_home.presenter.HomePagePresenter;
import com.caldanor.busi_home.stacklayoutmanager.StackCallBack;
import com.caldanor.busi_home.view.HomeTitleLinearLayout;
import com.caldanor.icity.base.NoDoubleClickListener;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.interf.PageStateListener;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.DateTimeUtil;
import com.caldanor.icity.base.util.DeviceUtil;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LanguageUtil;
import com.caldanor.icity.base.util.LogProxy;
import com.caldanor.icity.base.util.NetStateUtil;
import com.caldanor.icity.base.util.PermissionUtils;
import com.caldanor.icity.base.util.StringUtil;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.util.glide.PictureUtils;
import com.caldanor.icity.base.view.RotationViewpager;
import com.caldanor.icity.base.view.circleindicator.CircleIndicator;
import com.caldanor.icity.ib.FlipLayout;
import com.caldanor.icity.ib.IcityToast;
import com.caldanor.icity.ib.model.DataBean;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.model.RightTabMenusBean;
import com.caldanor.icity.ib.ref.BaseObjectParameterBean;
import com.caldanor.icity.ib.ref.RouterClassUtil;
import com.caldanor.icity.ib.util.AppAuthorizationHelper;
import com.caldanor.icity.ib.util.ClickHelperUtil;
import com.caldanor.icity.ib.util.LoginUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import org.json.JSONObject;

/**
 * Registers the fragment with ARouter under "/home/HomeFragment" so it can be obtained by path.
 * The class is at once the presenter's view, the click listener, the pull-to-refresh listener and
 * the adapter event listener, so each adapter built here is given this as its listener.
 */
@Route(path = "/home/HomeFragment")
public class HomePageFragment extends BaseHomePageFragment<HomePageItemBean> implements HomePageContract.HomepageView, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, AdapterEventListener<HomePageItemBean> {


    private static final String TAG = "HomePageFragment";
    /**
     * Error panel with a retry button; showDynamicHome shows it when a load fails, and the retry
     * handler in onClick hides it again before reloading.
     */
    private View failedView;
    private SwipeRefreshLayout pullRefreshView;
    private HomePagePresenter homepagePresenter;
    /**
     * Pagers that must hear about fragment visibility. setupBannerViewPager adds to it,
     * fragmentShow and fragmentHide iterate it, and dealClean empties it. It is created in
     * initData, so no banner may be bound before initData runs.
     */
    private ArrayList<PageStateListener> staeListeners;
    private RecyclerView topRibbonRecycler;
    private ImageView mScanIcon;
    private LinearLayout topLayout;
    /**
     * Request code passed to PermissionUtils.getPermission in onMenuScanClick and compared in
     * onRequestPermissionsResult; both places must use this same value or the scan never starts
     * after the user grants access.
     */
    private static final int CAMERA_REQUEST = 401;
    private static final int BANNER_INDICATOR = 0;
    /**
     * Start page handed to CircleIndicator.setViewPager when a banner has more than one item.
     */
    private static final int FIRST_BANNER = 0;
    private static final int SECOND_BANNER = 1;
    /**
     * Digit views for the day counter, from thousands (mFlBit4) down to units (mFlBit1). mFlBit4
     * is looked up only when the count exceeds 999, and startFlipAnimation touches it only in that
     * same case.
     */
    private FlipLayout mFlBit4;
    private FlipLayout mFlBit3;
    private FlipLayout mFlBit2;
    private FlipLayout mFlBit1;
    /**
     * Gate for startFlipAnimation, which runs only while this is false. initShowDays sets it true
     * for the logged-out view so no animation starts, and sets it false just before starting the
     * animation for a real count.
     */
    private boolean isFlipping = false;
    /**
     * Day count shown by the flip digits; -1 when the user is logged out or the item has no create
     * time.
     */
    private int flipResult = 0;
    /**
     * Written by initOperationVertical just before it builds its list, then read by bindAdapter
     * for "operation_vertical" and passed to setHasGotoUrl. The write has to come first or the
     * adapter would see the value from the previous module.
     */
    private boolean needLimitNum;


    /** 默认false */
    private boolean isLoadSuccess = false;
    private RecyclerView mMenuRcl;
    private RelativeLayout mRlHomeMenu;
    /**
     * Entries for the top-right menu. They are read from the fragment arguments at start and
     * replaced on each updateHome. Two or more entries turn the top-right icon into a menu button;
     * fewer keep it a scan button.
     */
    private List<RightTabMenusBean> mRightMens;
    private TextView titleText;
    /**
     * Items of the most recent colorful_city_core module, used only by initColorfulCards to pick
     * spacing. dealClean does not reset it, so a value from an earlier load stays until another
     * core module replaces it.
     */
    private ArrayList<HomePageItemBean> mCityCoreList;
    /**
     * Captured once in onCreate and used for title choice and for the key and new-style app
     * adapters. A language change after that is not seen through this field until the fragment is
     * recreated.
     */
    private Boolean isEnglishData = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isEnglishData = LanguageUtil.currentSystemLanguageIsEnglish(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_fragment_home_page, container, false);
    }

    @Override
    public void initView(View view) {
        // mScanIcon must be found before initRightMenu runs, because dealWitchRightMenu sets this
        // icon's image.
        mScanIcon = view.findViewById(R.id.image_scan_jinan);
        mScanIcon.setOnClickListener(this);
        pullRefreshView = view.findViewById(R.id.swipe_refresh_home_page_content);
        pullRefreshView.setOnRefreshListener(this);
        failedView = view.findViewById(R.id.web_fail_view_ll);
        Button loadingTv = view.findViewById(R.id.web_fail_loadingTv);
        loadingTv.setOnClickListener(this);
        // Passes the content container id to the base class; module views are later added to
        // contentRoot.
        findRootContent(view, R.id.line_content_root);
        topRibbonRecycler = view.findViewById(R.id.recycler_core_operation);
        topLayout = view.findViewById(R.id.const_home_page_actionbar_jinan);
        // Reads the menu entries from the arguments, then sets up the icon and menu list from
        // them.
        initRightMenu(view);
        titleText = view.findViewById(R.id.tv_title);
        // The tab title replaces the layout's text only when the arguments carry "tab_title_name";
        // otherwise the layout's own text stays.
        if (getArguments() != null && getArguments().containsKey("tab_title_name")) {
            String tabTitle = getArguments().getString("tab_title_name");
            titleText.setText(tabTitle);
        }
    }

    /**
     * Arguments are read before dealWitchRightMenu so that mRightMens is filled when the icon is
     * chosen.
     */
    private void initRightMenu(View view) {
        mRlHomeMenu = view.findViewById(R.id.rl_home_menu);
        mMenuRcl = view.findViewById(R.id.rlv_home_menu);
        initArguments();
        dealWitchRightMenu();
    }

    /**
     * Runs at start and again on every updateHome. Tapping the menu overlay hides it. With zero or
     * one entry the icon is the scan image, and a tap goes straight to onMenuScanClick(null). With
     * two or more entries a new HomeMenuAdapter is attached and a tap opens the overlay; onClick
     * uses the same threshold of 2.
     */
    private void dealWitchRightMenu() {
        mRlHomeMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRlHomeMenu.setVisibility(View.GONE);
            }
        });

        // Example: one menu entry gives the scan icon; three entries give the menu icon and a
        // three-row vertical list.
        if (mRightMens == null || mRightMens.size() < 2) {
            mScanIcon.setImageResource(R.drawable.scan_icon_new);
        } else {
            mScanIcon.setImageResource(R.drawable.home_right_menu);
            HomeMenuAdapter homeMenuAdapter = new HomeMenuAdapter(mMenuRcl, mRightMens);
            homeMenuAdapter.setAdapterEventListener(this);
            mMenuRcl.setLayoutManager(new LinearLayoutManager(getActivity()));
            mMenuRcl.setAdapter(homeMenuAdapter);
        }
    }

    /**
     * Logs the bundle and takes the right-hand menu entries from the "home_right_menus"
     * parcelable. When the bundle or that parcelable is absent, mRightMens keeps its current
     * value.
     */
    private void initArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            LogProxy.i(TAG, bundle.toString());
            bundle.getString("cityLogoUrl");
            DataBean rightTabMenus = bundle.getParcelable("home_right_menus");
            if (rightTabMenus != null) {
                mRightMens = rightTabMenus.getRightTabMenus();
            }
        }
    }

    /**
     * Resets the success flag, creates the listener list and the presenter, then shows the
     * progress dialog and asks for home data. The answer arrives in showDynamicHome, and the list
     * has to exist by then because banner binding adds to it.
     */
    @Override
    public void initData() {
        isLoadSuccess = false;
        staeListeners = new ArrayList<>();
        homepagePresenter = new HomePagePresenter(this);
        showLoading();
        homepagePresenter.getDynamicHome();
    }


    /**
     * Lets banner pagers know the page is visible, then asks the presenter for home data again.
     * This happens on each show, so the page is reloaded whenever the user returns to it.
     */
    @Override
    public void fragmentShow() {
        // Fragment可见状态
        if (staeListeners != null && staeListeners.size() > 0) {
            for(PageStateListener stateListener : staeListeners) {
                stateListener.onGotoVisible();
            }
        }
        onLoginStateChange();
    }

    /**
     * Same request as initData makes, so a result here goes through showDynamicHome as well.
     */
    private void onLoginStateChange() {
        homepagePresenter.getDynamicHome();
    }

    /**
     * Lets banner pagers know the page is hidden; no data is requested.
     */
    @Override
    public void fragmentHide() {
        // Fragment不可见状态
        if (staeListeners != null && staeListeners.size() > 0) {
            for(PageStateListener stateListener : staeListeners) {
                stateListener.onGotoInvisible();
            }
        }
    }


    /**
     * Loading is hidden whatever the outcome, and isLoadSuccess follows isShow. A cached bean is
     * accepted but changes nothing on screen. A fresh bean clears the saved module views and
     * listeners, removes every module view from contentRoot and builds the page again. A failure
     * only cancels the refresh spinner and shows failedView on top of whatever content is already
     * there.
     */
    @Override
    public void showDynamicHome(boolean isShow, HomePageBean homePageBean) {
        hideLoading();
        isLoadSuccess = isShow;
        if (isShow) {
            // Returns before touching any view, so a cached result leaves the current screen as it
            // is.
            if (homePageBean.isCache()) {
                return;
            }
            setViewVisible(pullRefreshView);
            // Clears the base class's saved-view map and the pager listeners before the views are
            // removed, so the rebuild does not reuse or notify views from the previous load.
            dealClean();
            contentRoot.removeAllViews();
            showHomeDataWithDiffType(homePageBean);
            cancelRefresh();
        } else {
            cancelRefresh();
            failedView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 按模块类型依次展示首页数据
     *
     * @param homePageBean
     */
    private void showHomeDataWithDiffType(HomePageBean homePageBean) {
        // The bean holds parallel lists indexed by module position: moduleType, titles, subtitles
        // and per-module items are all read at the same index i. Types with no case here are
        // skipped. That includes "colorful_city_ad", which is only consumed as extra data for
        // colorful_city_core.
        if (null == homePageBean) {
            return;
        }
        if (homePageBean.moduleType == null) {
            return;
        }
        // Hides the header ribbon first, so it reappears only if this load contains a top_ribbon
        // module.
        if (topRibbonRecycler.getVisibility() == View.VISIBLE) {
            topRibbonRecycler.setVisibility(View.GONE);
        }
        for (int i = 0; i < homePageBean.moduleType.size(); i++) {
            String type = homePageBean.moduleType.get(i);
            ArrayList<HomePageItemBean> list = homePageBean.getItemList(i);
            ArrayList<String> title;
            // Picks the whole title list by checking just index i. Example: on an English system
            // with moduleEnglishTitle.get(3) = "News", the English list is used and title.get(3)
            // is "News". With an empty English entry the Chinese moduleTitle list is used. Every
            // list read here must be at least as long as moduleType.
            String titleEnglish = homePageBean.moduleEnglishTitle.get(i);
            title = (isEnglishData && !TextUtils.isEmpty(titleEnglish)) ? homePageBean.moduleEnglishTitle : homePageBean.moduleTitle;

            // Module-level link; the operation_vertical and operation cases read it again, and
            // city_video and bonus_interaction pass it on.
            String gotoUrl = homePageBean.getItemGotoUrl(i);
            ArrayList<String> subtitle;
            String subTitleEnglish = homePageBean.moduleEnglishSubtitle.get(i);
            subtitle = (isEnglishData && !TextUtils.isEmpty(subTitleEnglish)) ? homePageBean.moduleEnglishSubtitle : homePageBean.moduleSubtitle;
            switch (type) {
                case "top_ribbon":
                    initTopRibbon(type, list, i);
                    break;
                case "carousel":
                    // Banner height is 278/750 of the screen width for "carousel"; "banner_new"
                    // below uses 450/750.
                    initBanner(type, list, i, 278);
                    break;
                case "core_operation_box":
                    initCoreOperation(type, list, i);
                    break;
                case "icon_box":
                    initIconBox(type, list, i);
                    break;
                case "collections":
                    initUserCollection(type, list, i);
                    break;
                case "operation_vertical":
                    // Unlike news or city_video, this module takes its title and subtitle from the
                    // per-item getters rather than the language-selected title lists.
                    String operationVerticalTitle = homePageBean.getItemTitle(i);
                    gotoUrl = homePageBean.getItemGotoUrl(i);
                    String operationVerticalSubTitle = homePageBean.getItemSubTitle(i);
                    initOperationVertical(type, list, i, operationVerticalTitle, gotoUrl, operationVerticalSubTitle);
                    break;
                case "news":
                    // The "more" flag and URL are read at the same index i; initHomeNews calls
                    // equals on the flag, so it must not be null.
                    initHomeNews(title.get(i), subtitle.get(i), type, list, i, homePageBean.modleMore.get(i),
                            homePageBean.modelMoreUrl.get(i));
                    break;
                case "operation":
                    String operationTitle = homePageBean.getItemTitle(i);
                    gotoUrl = homePageBean.getItemGotoUrl(i);
                    initNiceActivities(type, list, i, operationTitle, gotoUrl);
                    break;
                case "listplus":
                    initList(type, list, i);
                    break;
                case "official":
                    // 显示天
                    initShowDays(list, i);
                    break;
                case "vertical_card_large":
                    initNewVerticalCard(type, list, i);
                    break;
                case "single_activety":
                    initSingleActivity(type, list, i);
                    break;
                case "icon_box_newtype":
                    // Colors and image come from per-module lists at index i; initIconBoxNewType
                    // passes them on to initStandardRecycleViewNewType in the base class.
                    String bgColor = homePageBean.bgColor.get(i);
                    String titleColor = homePageBean.moduleTitleColor.get(i);
                    String moduleImgUrl = homePageBean.moduleImgUrl.get(i);
                    initIconBoxNewType(type, list, i, moduleImgUrl, titleColor, bgColor);
                    break;
                case "notice":
                    // 显示通告
                    initNoticeView(list);
                    break;
                case "colorful_city_core":
                    String colorTitle = homePageBean.getItemTitle(i);
                    String colorGotoUrl = homePageBean.getItemGotoUrl(i);
                    String colorSubTitle = homePageBean.getItemSubTitle(i);
                    // Keeps the core items for initColorfulCards. The ad items come from the first
                    // "colorful_city_ad" module anywhere in moduleType, even one listed later;
                    // with no such module null is passed. The two null branches give the same
                    // result.
                    mCityCoreList = list;
                    if (homePageBean.moduleType.contains("colorful_city_ad")) {
                        int adIndex = homePageBean.moduleType.indexOf("colorful_city_ad");
                        if (adIndex != -1) {
                            ArrayList<HomePageItemBean> adList = homePageBean.getItemList(adIndex);
                            initColorCity(type, list, i, colorTitle, colorGotoUrl, colorSubTitle, adList);
                        } else {
                            initColorCity(type, list, i, colorTitle, colorGotoUrl, colorSubTitle, null);
                        }
                    } else {
                        initColorCity(type, list, i, colorTitle, colorGotoUrl, colorSubTitle, null);
                    }
                    break;
                case "colorful_city_cards":
                    String cardTitle = homePageBean.getItemTitle(i);
                    String cardGotoUrl = homePageBean.getItemGotoUrl(i);
                    String cardSubTitle = homePageBean.getItemSubTitle(i);
                    initColorfulCards(type, i, cardTitle, cardSubTitle, cardGotoUrl, list);
                    break;
                case "banner_new":
                    initBanner(type, list, i, 450);
                    break;
                case "keyApps":
                    initKeyApps(type, list, i);
                    break;
                case "coreBox":
                    initNewStyleApps(type, list, i);
                    break;
                case "quality_code":
                    String qualityTitle = homePageBean.getItemTitle(i);
                    String qualityGotoUrl = homePageBean.getItemGotoUrl(i);
                    String qualitySubTitle = homePageBean.getItemSubTitle(i);
                    initQualityCode(type, list, i, qualityTitle, qualityGotoUrl, qualitySubTitle);
                    break;
                // Both quality sub types share one builder; the type string passed along picks the
                // adapter variant and the click category.
                case "quality_leftSub":
                case "quality_rightSub":
                    String bottomTitle = homePageBean.getItemTitle(i);
                    String bottomGotoUrl = homePageBean.getItemGotoUrl(i);
                    String bottomImgUrl = homePageBean.getModuleImgUrl(i);
                    initQualityCodeBottom(type, list, i, bottomTitle, bottomGotoUrl, bottomImgUrl);
                    break;
                case "city_video":
                    initCityVideo(type, list, i, title.get(i), gotoUrl, subtitle.get(i));
                    break;
                case "serviceNum":
                    initNewTyeCommon(type, list, i, title.get(i), homePageBean.getItemGotoUrl(i), subtitle.get(i));
                    break;
                case "bonus_interaction":
                    initBonusInteraction(type, list, i, title.get(i), gotoUrl, subtitle.get(i));
                    break;

                default:
                    break;
            }
        }
        // Stops the spinner once every module is built; showDynamicHome cancels it again
        // afterwards, which does nothing if the spinner has already stopped.
        cancelRefresh();
    }

    /**
     * Builds the bonus module through the base class's standard list builder, passing layout, list
     * id and the values 1 and 2. The module is titled only when a title is given. The subtitle is
     * shown only when non-empty.
     */
    private void initBonusInteraction(String type, ArrayList<HomePageItemBean> list, int i,
                        String title, String gotoUrl, String subtitle) {

        View contentView = initStandardRecycleView(type, R.layout.home_layout_bonnus_interaction, R.id.recycler_operation_vertical,
                list, 1, 2, i, true);

        if (contentView != null) {

            //模块的标题
            TextView titleText = contentView.findViewById(R.id.operation_vertical_title);
            //模块的副标题
            TextView subTitleText = contentView.findViewById(R.id.operation_vertical_subtitle);

            //查看更多
            LinearLayout moreLayout = contentView.findViewById(R.id.check_more);

            if (!TextUtils.isEmpty(title)) {
                titleText.setText(title);
            }

            if (!TextUtils.isEmpty(subtitle)) {
                subTitleText.setVisibility(View.VISIBLE);
                subTitleText.setText(subtitle);
            } else {
                subTitleText.setVisibility(View.GONE);
            }

            // The "more" row hides only when there is no link and at most 12 items. Example: no
            // link and 13 items shows it; a link with 3 items shows it too. The tap passes gotoUrl
            // as it is, even when empty.
            if (TextUtils.isEmpty(gotoUrl) && list.size() <= 12) {
                moreLayout.setVisibility(View.GONE);
            } else {
                moreLayout.setVisibility(View.VISIBLE);
                moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setIcityBean2Jump(getString(R.string.home_tab_gov) + "_" + "其他", 1,
                                        "H_home_operation", gotoUrl, "0", 2,
                                "有奖互动", "", 0, "", "", "",
                                        "", "1", null, "", "", "", "",
                                -1, "", null, "", "bonus_interaction",
                                "", "");
                    }
                });
            }
        }
    }

    /**
     * Gets the module view from the base class, where null means nothing to show. The icon, title
     * and subtitle are set on each call. The list adapter is created once and later given new data
     * through setData, with the ad list passed alongside the core items.
     */
    private void initColorCity(String type, ArrayList<HomePageItemBean> list, int i,
                        String title, String gotoUrl, String subtitle, ArrayList<HomePageItemBean> adList) {
        View contentView = getModuleView(type, list, R.layout.home_layout_colorful_city);
        if (contentView == null) {
            return;
        }

        ImageView icon = contentView.findViewById(R.id.operation_vertical_icon); // 模块的图标
        icon.setBackgroundResource(R.drawable.colorful_city);
        TextView titleText = contentView.findViewById(R.id.operation_vertical_title);  // 模块的标题
        titleText.setText(title);
        TextView subTitleText = contentView.findViewById(R.id.operation_vertical_subtitle); // 模块的副标题
        subTitleText.setText(subtitle);
        LinearLayout moreLayout = contentView.findViewById(R.id.check_more);

        // The "view more" row appears only when a link is present and opens it as a type 1 jump
        // under the "colorful_city_core" category.
        if (TextUtils.isEmpty(gotoUrl)) {
            moreLayout.setVisibility(View.GONE);
        } else {
            moreLayout.setVisibility(View.VISIBLE);
            moreLayout.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    setIcityBean2Jump(getString(R.string.home_tab_gov) + "_" + "五彩之城", 1,
                                    "H_home_colorfule", gotoUrl, "0", 2,
                            "查看更多", "", 0, "", "", "",
                                    "", "0", null, "", "", "", "",
                            -1, "", null, "", "colorful_city_core",
                            "", "");
                }
            });
        }

        RecyclerView recyclerView = contentView.findViewById(R.id.home_city_core);
        // Turns off nested scrolling so this inner list does not take part in scroll handling with
        // the page that contains it.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            ColorfulCoreAdapter colorfulCoreAdapter = new ColorfulCoreAdapter(recyclerView.getContext(), list,
                    adList);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(colorfulCoreAdapter);
            colorfulCoreAdapter.setAdapterEventListener(this);
        } else {
            ((ColorfulCoreAdapter) recyclerView.getAdapter()).setData(list, adList);
        }
        // Records the view under its type, then places it at module position i.
        saveView(type, contentView);
        showView(contentView, i, true, type);
    }

    /**
     * Does nothing for a null or empty list. The card list's height is fixed from a dp value. The
     * items are reversed before they reach the adapter. The card stack, swipe callback and page
     * indicator are wired only the first time; later loads only replace the adapter's data.
     */
    private void initColorfulCards(String type, int i, String cardTitle, String cardSubTitle,
                                   String cardGotoUrl, ArrayList<HomePageItemBean> list) {
        if(list==null || list.size()==0)return;//过滤空数据
        View contentView = getModuleView(type, list, R.layout.home_module_colorful_cards);
        if (contentView == null) {
            return;
        }
        RecyclerView recyclerView = contentView.findViewById(R.id.home_city_cards);
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        // Worked example: if dp2px returns 965 for 321.6dp, the list height is (int)(965 * 0.22) =
        // 212 px.
        int height = DeviceUtil.dp2px(Objects.requireNonNull(getActivity()), 321.6f);
        layoutParams.height = (int) (height * 0.22);
        recyclerView.setLayoutParams(layoutParams);

        PageIndicatorView pageIndicatorView = contentView.findViewById(R.id.ll_dots);
        ArrayList<HomePageItemBean> data = new ArrayList<>();
        // Reverses the order, so server items [A, B, C] reach the adapter as [C, B, A].
        for (int j = list.size() - 1; j >= 0; j--) {
            data.add(list.get(j));
        }
        boolean isFreshAdapter = recyclerView.getAdapter()==null;
        ColorfulCardsAdapter cardsAdapter = null;
        CardsCallback callback = null;
        OverLayCardLayoutManager manager = null;
        if (isFreshAdapter) {
            cardsAdapter = new ColorfulCardsAdapter(getActivity(), data);
            // CardConfig is set up before the OverLayCardLayoutManager is built, and the swipe
            // callback is bound to the indicator before the touch helper is attached.
            CardConfig.initConfig(getActivity());
            manager = new OverLayCardLayoutManager(getActivity());
            recyclerView.setLayoutManager(manager);
            cardsAdapter.setAdapterEventListener(this);
            callback = new CardsCallback(recyclerView,cardsAdapter,data);
            callback.bindIndicator(pageIndicatorView);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(recyclerView);
            // The indicator is given the original list size, which equals the reversed copy's
            // size.
            pageIndicatorView.bindControl(recyclerView,manager,list.size(),2);
            recyclerView.setAdapter(cardsAdapter);
        }else {
            cardsAdapter = (ColorfulCardsAdapter)recyclerView.getAdapter();
            cardsAdapter.setData(data);
        }
        saveView(type, contentView);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Placement rules: when core items are known, the cards are added plainly. Otherwise, from
        // module position 3 onward, a padding view is shown and a 10dp top margin is added. At
        // positions 0 to 2 they are added plainly. The view is appended to contentRoot rather than
        // placed through showView.
        if(mCityCoreList!= null && mCityCoreList.size() > 0) {
            contentRoot.addView(contentView, params);
        } else if (i > 2) {
            View paddingView = contentView.findViewById(R.id.v_padding);
            paddingView.setVisibility(View.VISIBLE);
            params.topMargin = DeviceUtil.dpTopx(getActivity(), 10);
            contentRoot.addView(contentView, params);
        } else {
            contentRoot.addView(contentView, params);
        }
    }


    private void initOperationVertical(String type, ArrayList<HomePageItemBean> list, int i,
                                       String title, String gotoUrl, String subtitle) {
        // Must be set before initStandardRecycleView, because bindAdapter reads it when creating
        // OperationVerticalAdapter.
        needLimitNum = !TextUtils.isEmpty(gotoUrl);
        View contentView = initStandardRecycleView(type, R.layout.home_layout_home_page_operation_vertical, R.id.recycler_operation_vertical, list, 1, 0, i,true);
        if (contentView != null) {
            TextView titleText = contentView.findViewById(R.id.operation_vertical_title);
            TextView subTitleText = contentView.findViewById(R.id.operation_vertical_subtitle);
            LinearLayout moreLayout = contentView.findViewById(R.id.check_more);
            if (!TextUtils.isEmpty(title)) {
                titleText.setText(title);
            }
            if (!TextUtils.isEmpty(subtitle)) {
                subTitleText.setVisibility(View.VISIBLE);
                subTitleText.setText(subtitle);
            } else {
                subTitleText.setVisibility(View.GONE);
            }
            // The "more" row needs both a link and more than 12 items. Example: a link with 12
            // items hides it; a link with 13 shows it. This is stricter than the bonus module,
            // which needs only one of the two.
            if (!TextUtils.isEmpty(gotoUrl) && list.size() > 12) {
                moreLayout.setVisibility(View.VISIBLE);
                moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setIcityBean2Jump(getString(R.string.home_tab_gov) + "_" + "其他", 1,
                                        "H_home_operation", gotoUrl, "0", 2,
                                "更多活动", "", 0, "", "", "",
                                        "", "", null, "", "", "", "",
                                -1, "", null, "", "operation_vertical", "", "");
                    }
                });
            } else {
                moreLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 质量码专区
     * @param type
     * @param list
     * @param i
     * @param title
     * @param gotoUrl
     * @param subtitle
     */
    private void initQualityCode(String type, ArrayList<HomePageItemBean> list, int i, String title, String gotoUrl, String subtitle) {
        // Builds the quality module through the standard list builder with 2 as the column
        // argument. The "more" label is replaced with fixed text, and the row appears whenever a
        // link exists, regardless of item count.
        View contentView = initStandardRecycleView(type, R.layout.home_layout_quality_code, R.id.recycler_operation_vertical, list, 2, 0, i, true);
        if (contentView != null) {
            TextView titleText = contentView.findViewById(R.id.operation_vertical_title);
            TextView subTitleText = contentView.findViewById(R.id.operation_vertical_subtitle);
            TextView tvShow = contentView.findViewById(R.id.tv_more);
            tvShow.setText("了解质量码");
            LinearLayout moreLayout = contentView.findViewById(R.id.check_more);
            if (!TextUtils.isEmpty(title)) {
                titleText.setText(title);
            }
            if (!TextUtils.isEmpty(subtitle)) {
                subTitleText.setVisibility(View.VISIBLE);
                subTitleText.setText(subtitle);
            } else {
                subTitleText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(gotoUrl) ) {
                moreLayout.setVisibility(View.VISIBLE);
                moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setIcityBean2Jump(getString(R.string.home_tab_gov) + "_" + "其他", 1,
                                        "H_home_operation", gotoUrl, "0", 2,
                                        "", "", 0, "", "", "",
                                        "", "0", null, "", "", "", "",
                                        -1, "", null, "", "quality_code", "", "");
                    }
                });
            } else {
                moreLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 服务号等通用类型模块
     * @param type
     * @param list
     * @param i
     * @param title
     * @param gotoUrl
     * @param subtitle
     */
    private void initNewTyeCommon(String type, ArrayList<HomePageItemBean> list, int i, String title, String gotoUrl, String subtitle) {
        // The subtitle is always hidden here. The "more" row appears when there is a link or more
        // than 12 items.
        View contentView = initStandardRecycleView(type, R.layout.home_layout_new_common_type, R.id.recycler_operation_vertical, list, 1, 1, i, true);
        if (contentView != null) {
            TextView titleText = contentView.findViewById(R.id.operation_vertical_title);
            TextView subTitleText = contentView.findViewById(R.id.operation_vertical_subtitle);
            LinearLayout moreLayout = contentView.findViewById(R.id.check_more);
            if (!TextUtils.isEmpty(title)) {
                titleText.setText(title);
            }
            subTitleText.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(gotoUrl)  || list.size() > 12) {
                moreLayout.setVisibility(View.VISIBLE);
                moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tap branches on type, but the dispatcher only sends "serviceNum"
                        // here, so the ServiceNumberActivity route is the one reached.
                        if (TextUtils.equals(type, "city_video")) {
                            setIcityBean2Jump(getString(R.string.home_tab_gov) + "_" + "其他", 1,
                                            "H_home_operation", gotoUrl, "0", 2,
                                            "", "", 0, "", "", "",
                                            "", "0", null, "", "", "", "",
                                            -1, "", null, "", "city_video", "", "");
                        } else if (TextUtils.equals(type, "serviceNum")) {
                            ARouter.getInstance().build("/app/ServiceNumberActivity").navigation();
                        } else if (TextUtils.equals(type, "bonus_interaction")) {
                            setIcityBean2Jump(getString(R.string.home_tab_gov) + "_" + "其他", 1,
                                            "H_home_operation", gotoUrl, "0", 2,
                                            "有奖互动", "", 0, "", "", "",
                                            "", "1", null, "", "", "", "",
                                            -1, "", null, "", "serviceNum", "", "");
                        }
                    }
                });
            } else {
                moreLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 城市视频
     * @param type
     * @param list
     * @param i
     * @param title
     * @param gotoUrl
     * @param subtitle
     */
    private void initCityVideo(String type, ArrayList<HomePageItemBean> list, int i, String title, String gotoUrl, String subtitle) {
        // Two controls come into play. layoutMoreVideo opens the module link and exists only when
        // a link is set. moreLayout reshuffles the list and is wired only inside that same branch,
        // so without a link there is no reshuffle either.
        View contentView = initStandardRecycleView(type, R.layout.home_layout_cityvideo, R.id.recycler_operation_vertical, list, 1, 1, i, true);
        if (contentView != null) {
            TextView titleText = contentView.findViewById(R.id.operation_vertical_title);
            TextView subTitleText = contentView.findViewById(R.id.operation_vertical_subtitle);
            LinearLayout moreLayout = contentView.findViewById(R.id.check_more);
            RelativeLayout layoutMoreVideo = contentView.findViewById(R.id.layout_more_video);
            if (!TextUtils.isEmpty(title)) {
                titleText.setText(title);
            }
            if (!TextUtils.isEmpty(subtitle)) {
                subTitleText.setVisibility(View.VISIBLE);
                subTitleText.setText(subtitle);
            } else {
                subTitleText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(gotoUrl)) {
                layoutMoreVideo.setVisibility(View.VISIBLE);
                layoutMoreVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setIcityBean2Jump(getString(R.string.home_tab_gov) + "_" + "城市视频", 1,
                                        "H_home_operation", gotoUrl, "0", 2,
                                        "", "", 0, "", "", "",
                                        "", "0", null, "", "", "", "",
                                        -1, "", null, "", "city_video", "", "");
                    }
                });
                // Reshuffle is offered only with more than 4 videos. Example: with 7 videos a tap
                // shows 4 distinct ones picked at random from the 7. It uses the cityVideoAdapter
                // field, which bindAdapter sets for "city_video".
                if (list.size() > 4) {
                    moreLayout.setVisibility(View.VISIBLE);
                } else {
                    moreLayout.setVisibility(View.GONE);
                }
                moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (list.size() > 4) {
                            cityVideoAdapter.setList(getRandomArray(4, list));
                            cityVideoAdapter.notifyDataSetChanged();
                        }
                    }
                });
            } else {
                layoutMoreVideo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 质量码专区小模块
     * @param type
     * @param list
     * @param i
     * @param bottomTitle
     * @param bottomGotoUrl
     * @param bottomImgUrl
     */
    private void initQualityCodeBottom(String type, ArrayList<HomePageItemBean> list,  int i,
                                       String bottomTitle, String bottomGotoUrl, String bottomImgUrl) {
        // Builds the quality sub module with 2 as the column argument. The title is set only when
        // given, and the side image is sized from the screen width before loading.
        View contentView = initStandardRecycleView(type, R.layout.home_item_quality_left_sub, R.id.recycler_operation_vertical, list,
                2, 0, i, false);
        if (contentView != null) {
            TextView tvTitle = contentView.findViewById(R.id.tv_quality_bo_title);
            if (!TextUtils.isEmpty(bottomTitle)) {
                tvTitle.setText(bottomTitle);
            }
            ImageView imgRight = contentView.findViewById(R.id.img_sub_title);
            ConstraintLayout.LayoutParams layoutParams=(ConstraintLayout.LayoutParams) imgRight.getLayoutParams();
            // Height is width * 30 / 750 in integer math; on a 1080 px wide screen that is 32400 /
            // 750 = 43 px.
            layoutParams.height=DeviceUtil.getDeviceScreenWidth(getContext()) * 30/750;
            imgRight.setLayoutParams(layoutParams);
            PictureUtils.loadPictureIntoView(getContext(), bottomImgUrl, imgRight);
        }
    }


    /**
     * Banner height is screenWidth * bannerH / 750 with integer division. Example: width 1080
     * gives 400 px for 278 and 648 px for 450. The same formula sizes both the pager and its
     * container params. The view is appended to contentRoot directly, with a 10dp top margin from
     * module position 2 onward.
     */
    private void initBanner(String type, ArrayList<HomePageItemBean> list, int i, int bannerH) {
        View contentView = getModuleView(type, list, R.layout.home_layout_homepage_banner);
        if (contentView == null) {
            return;
        }
        RotationViewpager rotationViewpager = contentView.findViewById(R.id.viewpager_banner);
        CircleIndicator indicator = contentView.findViewById(R.id.viewpager_banner_indicator);
        int height = DeviceUtil.getDeviceScreenWidth(getActivity()) * bannerH / 750;
        setupBannerViewPager(type, list, rotationViewpager, height, indicator,0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DeviceUtil.getDeviceScreenWidth(getActivity()) * bannerH / 750);
        if (i >= 2) {
            params.topMargin = DeviceUtil.dpTopx(getActivity(), 10);
        }
        contentRoot.addView(contentView, params);
    }

    /**
     * Mode 0 or 1 is passed straight to BannerViewPagerAdapter; banner modules use 0 and
     * initSingleActivity uses 1. An empty list stops rotation and hides both pager and indicator.
     */
    private void setupBannerViewPager(String type, ArrayList<HomePageItemBean> list,
                                      RotationViewpager rotationViewpager, int height, CircleIndicator indicator, int mode) {
        if (list.size() > 0) {
            setViewVisible(indicator);
            setViewVisible(rotationViewpager);
            // First bind: sets the pager height, registers the pager for visibility events, tells
            // it the item count and attaches a new adapter whose taps come back to this fragment.
            if (rotationViewpager.getAdapter() == null) {
                rotationViewpager.getLayoutParams().height = height;
                staeListeners.add(rotationViewpager);
                rotationViewpager.setItemCount(list.size());
                BannerViewPagerAdapter adapter;
                if (mode==0) {
                    adapter = new BannerViewPagerAdapter(type, list, getActivity(), rotationViewpager,0);
                } else {
                    adapter = new BannerViewPagerAdapter(type, list, getActivity(), rotationViewpager,1);
                }
                adapter.setAdapterEventListener(this);
                rotationViewpager.setAdapter(adapter);
                // A single item gets no indicator binding and no rotation; two or more bind the
                // indicator from FIRST_BANNER, let it observe the adapter and start rotation with
                // a 5000 interval.
                if (list.size() > 1) {
                    indicator.setViewPager(rotationViewpager, list.size(), FIRST_BANNER);
                    adapter.registerDataSetObserver(indicator.getDataSetObserver());
                    rotationViewpager.startRotation(5000);
                }
            }else{
                // Reuse: rotation is stopped before data changes. The indicator is attached once
                // or just recounted, the adapter refreshes its pages, and rotation restarts only
                // for two or more items. One item hides the indicator.
                if (list.size() > 0) {
                    rotationViewpager.stopRotation();
                    if (list.size() > 1) {
                        if (!indicator.isHaveViewPager()) {
                            indicator.setViewPager(rotationViewpager, list.size(), FIRST_BANNER);
                            rotationViewpager.getAdapter().registerDataSetObserver(indicator.getDataSetObserver());
                        } else {
                            indicator.setCount(list.size());
                        }
                    } else {
                        setViewGone(indicator);
                    }
                    ((BannerViewPagerAdapter) rotationViewpager.getAdapter()).refreshView(list);
                    if (list.size() > 1) {
                        rotationViewpager.setItemCount(list.size());
                        rotationViewpager.startRotation(5000);
                    }
                }else{
                    rotationViewpager.stopRotation();
                    setViewGone(indicator);
                    setViewGone(rotationViewpager);
                }

            }
        } else {
            rotationViewpager.stopRotation();
            setViewGone(rotationViewpager);
            setViewGone(indicator);
        }
    }

    private static volatile int count = 0;
    BonusInteractionAdapter bonusInteractionAdapter;
    CityVideoAdapter cityVideoAdapter;

    /**
     * The ribbon lives in the header recycler, not in contentRoot, so it survives removeAllViews.
     * A new grid and adapter are made on each load. The column count is capped at 4: 6 items give
     * 4 columns, 3 items give 3.
     */
    private void initTopRibbon(String type, ArrayList<HomePageItemBean> list, int i) {
        Log.d("initTopRobbion", "" + i);
        topRibbonRecycler.setVisibility(View.VISIBLE);
        int count = list.size() > 4 ? 4 : list.size();
        topRibbonRecycler.setLayoutManager(new GridLayoutManager(getContext(), count));
        TopRobbonAdapter recommendAdapter = new TopRobbonAdapter(topRibbonRecycler, 0);
        recommendAdapter.setAdapterEventListener(this);
        recommendAdapter.setList(list);
        topRibbonRecycler.setAdapter(recommendAdapter);
    }

    /**
     * Columns are capped at 5: 8 key apps give 5 columns, 2 give 2. The adapter comes from
     * bindAdapter's "keyApps" case.
     */
    private void initKeyApps(String type, ArrayList<HomePageItemBean> list, int i) {
        Log.d("initKeyApps", "" + i);
        int count = list.size() > 5 ? 5 : list.size();
        initStandardRecycleView(type, R.layout.home_layout_homepage_single_recyclerview_operation_box, R.id.recycler_core_operation, list, count, 0, i, false);
    }

    /**
     * Fixed at 5 columns whatever the item count, with the adapter from bindAdapter's "coreBox"
     * case.
     */
    private void initNewStyleApps(String type, ArrayList<HomePageItemBean> list, int i) {
        Log.d("initNewStyleApps", "" + i);
        initStandardRecycleView(type, R.layout.home_layout_homepage_single_recyclerview_operation_box, R.id.recycler_core_operation, list, 5, 0, i, false);
    }

    /**
     * Core operation grid with 2 columns; it shares its layout with icon_box, which uses 4, and
     * with key and new-style apps.
     */
    private void initCoreOperation(String type, ArrayList<HomePageItemBean> list, int i) {
        Log.d("initCoreOperation", "" + i);
        initStandardRecycleView(type, R.layout.home_layout_homepage_single_recyclerview_operation_box, R.id.recycler_core_operation, list, 2, 0, i, true);
    }


    private void initIconBox(String type, ArrayList<HomePageItemBean> list, int i) {
        initStandardRecycleView(type, R.layout.home_layout_homepage_single_recyclerview_operation_box, R.id.recycler_core_operation, list, 4, 0, i, true);
    }

    /**
     * Same layout as icon_box but built by the base class's new-type builder, which also gets the
     * module image, title color and background color.
     */
    private void initIconBoxNewType(String type, ArrayList<HomePageItemBean> list, int i, String moduleImgUrl, String titleColor, String bgColor) {
        initStandardRecycleViewNewType(type, R.layout.home_layout_homepage_single_recyclerview_operation_box, R.id.recycler_core_operation, list, 5, 0, i, false, moduleImgUrl, titleColor, bgColor);
    }

    /**
     * Reuses the banner layout at one fifth of screen width (216 px on a 1080 px screen) in
     * adapter mode 1. Whether the pager is new is checked before setup, since setup attaches an
     * adapter. Only a new one is saved and placed, so reused views are not added twice.
     */
    private void initSingleActivity(String type, ArrayList<HomePageItemBean> list, int i) {
        View contentView = getModuleView(type, list, R.layout.home_layout_homepage_banner);
        if (contentView == null) {
            return;
        }
        RotationViewpager rotationViewpager = contentView.findViewById(R.id.viewpager_banner);
        CircleIndicator indicator = contentView.findViewById(R.id.viewpager_banner_indicator);
        boolean isFirst = false;
        if (rotationViewpager.getAdapter()==null) {
            isFirst = true;
        }
        setupBannerViewPager(type, list, rotationViewpager, DeviceUtil.getDeviceScreenWidth(getActivity()) / 5, indicator,1);
        if (isFirst) {
            saveView(type, contentView);
            showView(contentView, i, true, type);
        }

    }

    private void initNewVerticalCard(String type, ArrayList<HomePageItemBean> list, int i) {
        initStandardRecycleView(type, R.layout.home_layout_homepage_recommed, R.id.recycler_recommend, list, 2, 0, i, true);
    }

    /**
     * The prompt image shows only for an empty, non-null list; a null list or any items hide it.
     */
    private void initUserCollection(String type, ArrayList<HomePageItemBean> list, int i) {
        View contentView =
                initStandardRecycleView(type, R.layout.home_layout_home_page_usercollection, R.id.recycler_collection, list, 1, 1, i, true);

        if (contentView != null) {
            View viewById = contentView.findViewById(R.id.image_go_collection);
            if (list != null && list.size() == 0) {
                viewById.setVisibility(View.VISIBLE);
            } else {
                viewById.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The module layout's root is cast to ImageView, so that layout must have an ImageView as its
     * root. Only the first item is used: its image fills the module, and a tap goes to
     * onWholeImageClick. An empty list leaves the view unsaved and not shown.
     */
    private void initList(String type, ArrayList<HomePageItemBean> list, int i) {
        View contentView = getModuleView(type, list, R.layout.home_layout_homepage_list_item);
        if (contentView == null) {
            return;
        }
        ImageView contentImg = (ImageView) contentView;
        if (list != null && list.size() > 0) {
            HomePageItemBean homePageItemBean = list.get(0);
            PictureUtils.loadPictureIntoView(getActivity(), homePageItemBean.getImageUrl(), contentImg, R.drawable.home_invite_default);
            saveView(type, contentView);
            showList(contentView, i);
            contentImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onWholeImageClick(homePageItemBean);
                }
            });
        }
    }

    /**
     * Activities list with title override only when a title is given; other header parts come from
     * the layout.
     */
    private void initNiceActivities(String type, ArrayList<HomePageItemBean> list, int i, String title, String gotoUrl) {
        View contentView = initStandardRecycleView(type, R.layout.home_layout_home_page_activities, R.id.recycler_activities, list, 1, 1, i, true);
        if (contentView != null) {
            if (!TextUtils.isEmpty(title)) {
                HomeTitleLinearLayout titleLl = contentView.findViewById(R.id.home_page_activities_ll);
                titleLl.setTitle(title);
            }
        }
    }

    /**
     * The "more news" row shows only when modleMore is "1" and opens modelMoreUrl in the web view
     * at level 2. The "more activities" row is always hidden.
     */
    private void initHomeNews(String title, String subtitle, String type, ArrayList<HomePageItemBean> list, int i,
                              String modleMore, final String modelMoreUrl) {
        View contentView =
                initStandardRecycleView(type, R.layout.home_layout_homepage_recommed, R.id.recycler_recommend, list, 1, 0, i, true);
        if (contentView != null) {
            TextView titleText = contentView.findViewById(R.id.operation_vertical_title);
            TextView subTitleText = contentView.findViewById(R.id.operation_vertical_subtitle);
            LinearLayout moreLayout = contentView.findViewById(R.id.check_more);//更多活动
            LinearLayout moreLayoutNews = contentView.findViewById(R.id.rl_more_news);//更多资讯
            moreLayoutNews.setVisibility(modleMore.equals("1") ? View.VISIBLE : View.GONE);
            moreLayoutNews.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IcityBean bean = new IcityBean();
                    bean.setGotoUrl(modelMoreUrl);
                    bean.setLevel(2);
                    ARouter.getInstance().build("/web/WebviewActivity")
                            .withParcelable("icityBean", bean)
                            .navigation();
                }
            });
            moreLayout.setVisibility(View.GONE);//不显示更多活动
            if (!TextUtils.isEmpty(title)) {
                titleText.setText(title);
            }

            if (!TextUtils.isEmpty(subtitle)) {
                subTitleText.setVisibility(View.VISIBLE);
                subTitleText.setText(subtitle);
            } else {
                subTitleText.setVisibility(View.GONE);
            }
            // Runs after the branch above, so the subtitle ends hidden even when it has text.
            subTitleText.setVisibility(View.GONE);
        }
    }


    /**
     * A new notice view is inflated and appended on every call, with one flipper page per notice.
     * Each page gets an image with a default picked by notice type, the name, the content and a
     * formatted date, and a tap goes to onNoticeClick.
     */
    private void initNoticeView(List<HomePageItemBean> noticeList) {
        View contentView = inflateHomeContentResource(R.layout.home_layout_notice);
        ImageView imageView = contentView.findViewById(R.id.iv_type);
        imageView.setImageResource(R.drawable.home_ic_notice);
        ViewFlipper viewFlipper = contentView.findViewById(R.id.viewflipper);
        viewFlipper.startFlipping();
        for (HomePageItemBean homePageItemBean : noticeList) {
            View contentItem = LayoutInflater.from(contentRoot.getContext()).inflate(R.layout.home_layout_notice_item, null);
            ImageView contentImg = contentItem.findViewById(R.id.iv_notify_item);
            TextView title = contentItem.findViewById(R.id.tv_notify_item_title);
            TextView date = contentItem.findViewById(R.id.tv_notify_item_time);
            TextView content = contentItem.findViewById(R.id.tv_notify_item_content);
            int defaultResoucer = getNoticeDrawableByType(homePageItemBean.noticeType);
            PictureUtils.loadPictureIntoView(getContext(), homePageItemBean.imageUrl, contentImg, defaultResoucer);
            title.setText(homePageItemBean.name);
            content.setText(homePageItemBean.content);

            String showTime = homePageItemBean.showTime;
            try {
                // showTime must hold epoch milliseconds. A non-numeric value throws, the exception
                // is caught, and the date view keeps its layout text.
                long aLong = Long.parseLong(showTime);
                // The pattern "yyyy/M/d" writes month and day without zero padding.
                SimpleDateFormat format = new SimpleDateFormat("yyyy/M/d");
                String formatDate = format.format(new Date(aLong));
                date.setText(formatDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
            contentItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onNoticeClick(homePageItemBean);
                }
            });
            viewFlipper.addView(contentItem);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        contentRoot.addView(contentView, params);
    }

    /**
     * Maps notice type strings to default images: "0" and any unknown type give the
     * all-notifications image, "1" new members, "2" system and "3" application.
     */
    private int getNoticeDrawableByType(String noticeType) {
        int imageId = 0;
        switch (noticeType) {
            case "0":
                imageId = R.drawable.ic_all_notification_select;
                break;
            case "2":
                imageId = R.drawable.ic_sys_notification_select;
                break;
            case "1":
                imageId = R.drawable.ic_new_members_select;
                break;
            case "3":
                imageId = R.drawable.ic_app_notification_select;
                break;
            default:
                imageId = R.drawable.ic_all_notification_select;
                break;
        }

        return imageId;
    }

    /**
     * Uses only the first item. When there is no create time or no login, a tip view with the
     * item's title replaces the counter, and flipResult -1 with isFlipping true keeps
     * startFlipAnimation from running. Otherwise the day count is computed, the counter view is
     * added and the animation is started.
     */
    private void initShowDays(final ArrayList<HomePageItemBean> list, int i) {
        if (list == null || list.size() == 0) {
            return;
        }
        String title = list.get(0).title;
        long createTime = list.get(0).createTime;

        if (createTime == 0 || !LoginUtil.getInstance().isLogin()) {
            View contentView = inflateHomeContentResource(R.layout.home_layout_homepage_days_unlogin);
            TextView tip = contentView.findViewById(R.id.tv_days_unlogin);
            tip.setText(title);
            flipResult = -1;
            isFlipping = true;
            contentRoot.addView(contentView,
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return;
        }
        // 计算天数
        flipResult = DateTimeUtil.calculateDays(createTime);
        View contentView = inflateHomeContentResource(R.layout.home_layout_homepage_days);
        initFlipLayout(contentView, flipResult);
        contentRoot.addView(contentView
                , new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Cleared just before the call so startFlipAnimation passes its guard.
        isFlipping = false;
        startFlipAnimation(flipResult);

    }

    /**
     * The thousands digit is looked up and shown only beyond 999 days; the other three digits are
     * always looked up and set to 0 first.
     */
    private void initFlipLayout(View contentView, int days) {
        if (days > 999) {
            mFlBit4 = contentView.findViewById(R.id.bit_flip_4);
            mFlBit4.setVisibility(View.VISIBLE);
        }
        mFlBit3 = contentView.findViewById(R.id.bit_flip_3);
        mFlBit2 = contentView.findViewById(R.id.bit_flip_2);
        mFlBit1 = contentView.findViewById(R.id.bit_flip_1);

        mFlBit3.flip(0);
        mFlBit2.flip(0);
        mFlBit1.flip(0);

    }

    /**
     * Example for 1234 days: thousands 1234/1000 = 1, hundreds 1234%1000/100 = 2, tens 1234%100/10
     * = 3, units 1234%10 = 4. The hundreds digit uses a different but equal formula for smoothFlip
     * (1234/100%10 = 2). A negative count or a set isFlipping flag skips the whole animation.
     */
    private void startFlipAnimation(long flipResult) {
        if (!isFlipping && flipResult >= 0) {
            isFlipping = true;
            if (flipResult > 999) {
                mFlBit4.flip((int) (flipResult / 1000));
                mFlBit4.smoothFlip((int) (flipResult / 1000), false);
            }
            mFlBit3.flip((int) (flipResult % 1000 / 100));
            mFlBit2.flip((int) (flipResult % 100 / 10));
            mFlBit1.flip((int) (flipResult % 10));

            mFlBit3.smoothFlip((int) (flipResult / 100 % 10), false);
            mFlBit2.smoothFlip((int) (flipResult % 100 / 10), false);
            mFlBit1.smoothFlip((int) (flipResult % 10), false);
        }
    }

    /**
     * Empties the base class's saved-view map and the listener list; it must run before
     * contentRoot is emptied in showDynamicHome so nothing points at removed views.
     */
    private void dealClean() {
        getViewArrayMap().clear();
        staeListeners.clear();
    }

    /**
     * Stops the pull-to-refresh spinner only if it is running.
     */
    private void cancelRefresh() {
        if (pullRefreshView.isRefreshing()) {
            pullRefreshView.setRefreshing(false);
        }
    }


    /**
     * Menu entries and header background arrive even on failure when dataBean is present. The
     * header uses the image URL first, then the color string, then white. The color must be in a
     * form Color.parseColor accepts, such as "#RRGGBB". On success a network-only home reload
     * follows, and its result goes to showDynamicHome.
     */
    @Override
    public void updateHome(boolean isSuccess, String msg, DataBean dataBean) {
        if (dataBean != null) {
            mRightMens = dataBean.getRightTabMenus();
            dealWitchRightMenu();

            if (!TextUtils.isEmpty(dataBean.getTopImgUrl())) {
                PictureUtils.loadPictureIntoViewGroup(getActivity(), dataBean.getTopImgUrl(), topLayout, R.drawable.home_activity_default);
            } else if (!TextUtils.isEmpty(dataBean.getTopBgColor())) {
                topLayout.setBackgroundColor(Color.parseColor(dataBean.getTopBgColor()));
            } else {
                topLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_FFFFFF));
            }
        }
        if (isSuccess) {
            if (homepagePresenter != null) {
                isLoadSuccess = false;
                homepagePresenter.getDynamicHomeOnlyNet();
            }
        }
    }

    /**
     * Back closes the open right-hand menu and reports the press as handled; otherwise the press
     * is left to the host.
     */
    @Override
    public boolean onBackPressed() {
        if (mRlHomeMenu  != null && mRlHomeMenu.getVisibility() == View.VISIBLE) {
            LogProxy.d(TAG, "onBackPressed_HOME");
            mRlHomeMenu.setVisibility(View.GONE);
            return true;
        }
        return false;
    }


    @Override
    public void showLoading() {
        // Delegates to the base class's progress dialog; hideLoading also stops the refresh
        // spinner.
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
        cancelRefresh();
    }

    /*
     *
     * 点击事件 */
    @Override
    public void onClick(View v) {
        // Two sources share this handler. The retry button reloads only when the network is
        // available and otherwise shows a toast. The top-right icon opens the menu with two or
        // more entries and starts scanning with fewer.
        int support = v.getId();
        if (R.id.web_fail_loadingTv == support) {// 装载数据失败
            if (NetStateUtil.isNetworkAvailable(getFrgmActivity())) {
                showLoading();
                failedView.setVisibility(View.GONE);
                isLoadSuccess = false;
                homepagePresenter.getDynamicHome();
            } else {
                // 提示网络不可达并检查网络连接
                IcityToast.getInstance().showToastShort(getActivity(), "当前网络不可用，请检查网络");
            }
        } else if (R.id.image_scan_jinan == support) {// 右上角: 菜单或扫一扫
            if (mRightMens != null && mRightMens.size() >= 2) {
                mRlHomeMenu.setVisibility(View.VISIBLE);
            } else {
                onMenuScanClick(null);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request started by onMenuScanClick is handled; the scan starts when
        // PermissionUtils accepts the grant result.
        if (requestCode == CAMERA_REQUEST) {
            if (PermissionUtils.checkPermissionResultPass(getContext(), grantResults, "相机")) {
                gotoScan();
            }
        }
    }

    private void gotoScan() {
        // Opens the scanner screen by its ARouter path.
        ARouter.getInstance().build("/scan/ALiScanActivity").navigation(getContext());
    }

    @Override
    public void onRefresh() {
        // Pull to refresh skips the cache and asks the network; the spinner stops in
        // showDynamicHome or hideLoading.
        isLoadSuccess = false;
        homepagePresenter.getDynamicHomeOnlyNet();
    }

    @Override
    protected void refreshListData(String type, RecyclerView recyclerView, List<HomePageItemBean> list) {
        // Gives new items to an existing adapter, cast by module type; the cast must match the
        // adapter bindAdapter created for that type. Types not listed here are ignored.
        switch (type) {
            case "icon_box":
            case "icon_box_newtype":
            case "core_operation_box":
                CoreOperationAdapter coreOperationAdapter = (CoreOperationAdapter) recyclerView.getAdapter();
                coreOperationAdapter.refreshView(list);
                break;
            case "vertical_card_large":
                RecommendAdapter recommendAdapter = (RecommendAdapter) recyclerView.getAdapter();
                recommendAdapter.refreshView(list);
                break;
            case "collections":
                ((UserCollectionAdapter) recyclerView.getAdapter()).refreshView(list);
                break;
            case "operation":
                HomeActivitiesAdapter homeActivitiesAdapter = (HomeActivitiesAdapter) recyclerView.getAdapter();
                homeActivitiesAdapter.refreshView(list);
                break;
            case "news":
                HomePageNewsAdapter homePageNewsAdapter = (HomePageNewsAdapter) recyclerView.getAdapter();
                homePageNewsAdapter.refreshView(list);
                break;
            case "operation_vertical":
                OperationVerticalAdapter operationVerticalAdapter = (OperationVerticalAdapter) recyclerView.getAdapter();
                operationVerticalAdapter.refreshView(list);
                break;
            default:
                break;
        }
    }

    @Override
    protected void bindAdapter(String type, RecyclerView recyclerView, List<HomePageItemBean> list, String url, String mistakeCorrectionDate, String gotoUrl) {
        //无用
    }


    public void isFloatingViewShow(Boolean isFloatViewShow) {
        // Calls isFloatingViewShow4GuideLayer on the floating-button presenter by reflection,
        // passing the flag as one Boolean parameter. When that class is absent from the app,
        // Class.forName throws ClassNotFoundException, the call is skipped and a debug line is
        // logged.
        try {
            RouterClassUtil.getInstance().routerV("isFloatingViewShow4GuideLayer",
                    Class.forName("com.caldanor.icity.hover.presenter.FloatingBtnPresenter"));
            List<BaseObjectParameterBean> list = new ArrayList<>();
            list.add(new BaseObjectParameterBean(Boolean.class,isFloatViewShow));
            RouterClassUtil.getInstance().callMethodInModule("isFloatingViewShow4GuideLayer",
                    "com.caldanor.icity.hover.presenter.FloatingBtnPresenter",
                    "isFloatingViewShow4GuideLayer",
                    list);
        } catch (ClassNotFoundException e) {
            LogProxy.d(TAG,"con't find FloatBtnMainApi module");
        }
    }

    /**
     * Picks n distinct items at random. It copies the list, then n times removes a random index
     * from the copy and appends it to the result, so no item repeats and the source list is left
     * unchanged. Example: n = 4 over 7 items draws from 7, 6, 5, then 4 candidates. When n exceeds
     * the list size it returns null.
     */
    public List<HomePageItemBean> getRandomArray(int n, List<HomePageItemBean> list) {
        List<HomePageItemBean> inputList = new ArrayList<>();
        int k = 0;
        for (int i = 0; i < list.size(); i++) {
            inputList.add(list.get(i));
        }
        List<HomePageItemBean> outputList = null;
        Random random = new Random();
        if (n > inputList.size())
            return null;
        outputList = new ArrayList<>(n);

        for (int i = 0; i < n; i++) {
            //随机选择。每选择一次，减少一个可选择的元素
            k = random.nextInt(inputList.size());
            outputList.add(inputList.get(k));
            inputList.remove(k);//移除这次被选中的元素
        }
        return outputList;
    }

    @Override
    protected void bindAdapter(String type, RecyclerView recyclerView, List<HomePageItemBean> list) {
        // Creates the module adapter by type; every adapter gets its list and this fragment as
        // listener. The city video and bonus adapters are also kept in fields: the reshuffle tap
        // in initCityVideo needs cityVideoAdapter. Types with no case leave the list without an
        // adapter.
        switch (type) {
            case "city_video": {
                cityVideoAdapter = new CityVideoAdapter(recyclerView, 0);
                cityVideoAdapter.setList(list);
                cityVideoAdapter.setAdapterEventListener(this);
                recyclerView.setAdapter(cityVideoAdapter);
            }
            break;
            case "serviceNum": {
                NewTypeCommonAdapter newTypeCommonAdapter = new NewTypeCommonAdapter(recyclerView, 0, type);
                newTypeCommonAdapter.setList(list);
                newTypeCommonAdapter.setAdapterEventListener(this);
                recyclerView.setAdapter(newTypeCommonAdapter);
            }
            break;
            case "bonus_interaction": {
                bonusInteractionAdapter = new BonusInteractionAdapter(recyclerView, 0);
                bonusInteractionAdapter.setList(list);
                bonusInteractionAdapter.setAdapterEventListener(this);
                recyclerView.setAdapter(bonusInteractionAdapter);
                // The bonus list gets the module's own ItemTouchHelper class rather than the
                // AndroidX one, built with a StackCallBack over the same adapter and list and the
                // values 0 and 12.
                com.caldanor.busi_home.stacklayoutmanager.ItemTouchHelper itemTouchHelper =
                        new com.caldanor.busi_home.stacklayoutmanager.ItemTouchHelper(new StackCallBack(0, 12,
                        bonusInteractionAdapter, list));
                itemTouchHelper.attachToRecyclerView(recyclerView);
            }
            break;
            case "keyApps": {
                KeyAppsAdapter keyAppsAdapter = new KeyAppsAdapter(recyclerView, 0,isEnglishData);
                keyAppsAdapter.setList(list);
                keyAppsAdapter.setAdapterEventListener(this);
                recyclerView.setAdapter(keyAppsAdapter);
            }
            break;
            case "coreBox": {
                NewStyleAppsAdapter newStyleAppsAdapter = new NewStyleAppsAdapter(recyclerView, 0,isEnglishData);
                newStyleAppsAdapter.setList(list);
                newStyleAppsAdapter.setAdapterEventListener(this);
                recyclerView.setAdapter(newStyleAppsAdapter);
            }
            break;
            case "icon_box":
            case "icon_box_newtype":
            case "core_operation_box": {
                CoreOperationAdapter coreOperationAdapter = new CoreOperationAdapter(recyclerView, 0);
                coreOperationAdapter.setList(list);
                coreOperationAdapter.setAdapterEventListener(this);
                recyclerView.setAdapter(coreOperationAdapter);
            }
            break;
            case "vertical_card_large": {
                RecommendAdapter recommendAdapter = new RecommendAdapter(recyclerView, 0);
                recommendAdapter.setList(list);
                recommendAdapter.setAdapterEventListener(this);
                recyclerView.setAdapter(recommendAdapter);
            }
            break;
            case "collections": {
                UserCollectionAdapter userCollectionAdapter = new UserCollectionAdapter(recyclerView, 0);
                userCollectionAdapter.setList(list);
                userCollectionAdapter.setAdapterEventListener(this);
                recyclerView.setAdapter(userCollectionAdapter);
            }
            break;
            case "operation": {
                HomeActivitiesAdapter homeActivitiesAdapter = new HomeActivitiesAdapter(recyclerView, 0);
                homeActivitiesAdapter.setList(list);
                homeActivitiesAdapter.setAdapterEventListener(this);
                recyclerView.setAdapter(homeActivitiesAdapter);
            }
            break;
            case "news": {
                HomePageNewsAdapter homePageNewsAdapter = new HomePageNewsAdapter(recyclerView, 0);
                homePageNewsAdapter.setList(list);
                homePageNewsAdapter.setAdapterEventListener(this);
                recyclerView.setAdapter(homePageNewsAdapter);
            }
            break;
            case "operation_vertical": {
                OperationVerticalAdapter operationVerticalAdapter = new OperationVerticalAdapter(recyclerView, 0);
                operationVerticalAdapter.setList(list);
                // Passes the flag that initOperationVertical set just before this list was built.
                operationVerticalAdapter.setHasGotoUrl(needLimitNum);
                operationVerticalAdapter.setAdapterEventListener(this);
                recyclerView.setAdapter(operationVerticalAdapter);
            }
            break;
            case "quality_code": {
                QualityCodeTopAdapter qualityCodeTopAdapter = new QualityCodeTopAdapter(recyclerView, 0);
                qualityCodeTopAdapter.setList(list);
                qualityCodeTopAdapter.setAdapterEventListener(this);
                recyclerView.setAdapter(qualityCodeTopAdapter);
            }
            break;
            case "quality_leftSub":
            case "quality_rightSub":{
                QualityCodeBottomAdapter qualityCodeBottomAdapter = new QualityCodeBottomAdapter(recyclerView, 0,type);
                qualityCodeBottomAdapter.setList(list);
                qualityCodeBottomAdapter.setAdapterEventListener(this);
                recyclerView.setAdapter(qualityCodeBottomAdapter);
            }
            break;
            default:
        }

    }

    public void onNoticeClick(HomePageItemBean itemBean) {
        // A notice without a scheme opens the notification list. Otherwise the scheme is parsed as
        // JSON and only one value is kept. Fixed prefixes route to native screens, and a blank
        // value falls back to the notification list. Anything else is treated as a URI whose
        // "url", "title" and "showNavi" query values open a web page.
        String urlOfScheme = itemBean.scheme;
        if (TextUtils.isEmpty(urlOfScheme)) {
            ARouter.getInstance()
                    .build("/app/NotificationPublicActivity")
                    .withInt("whereFrom", 1)
                    .navigation();
        } else {
            JSONObject jsonObject = JSONUtils.getJSONObject(urlOfScheme);
            Iterator<String> keyIterator = jsonObject.keys();
            String urlOfSchemeVelue = "";
            // Each key overwrites the previous value, so with several keys the value kept is the
            // last one JSONObject's iterator returns.
            while (keyIterator.hasNext()) {
                urlOfSchemeVelue = JSONUtils.getString(jsonObject, keyIterator.next(), "");
            }
            if (urlOfSchemeVelue.startsWith("htimeplus://news")) {
                ARouter.getInstance().build("/app/GroupNewsActivity").navigation();
            } else if (urlOfSchemeVelue.startsWith("htimeplus://email")) {
                ARouter.getInstance().
                        build("/app/WeiYouMainActivity")
                        .withInt("mail_mode_key", 0)
                        .navigation();

            } else if (urlOfSchemeVelue.startsWith("htimeplus://officialEmail")) {
                ARouter.getInstance().
                        build("/app/WeiYouMainActivity")
                        .withInt("mail_mode_key", 1)
                        .navigation();
            } else if (urlOfSchemeVelue.startsWith("htimeplus://address")) {
                ARouter.getInstance().build("/app/AddressBookActivity").navigation();
            } else if (urlOfSchemeVelue.startsWith("htimeplus://weekPlan")) {
                ARouter.getInstance().build("/app/WeekPlanActivity").navigation();
            } else if (urlOfSchemeVelue.startsWith("htimeplus://weDisk")) {
                ARouter.getInstance().build("/app/VolumeHomePageActivity").navigation();
            } else if(urlOfSchemeVelue.startsWith("htimeplus://webex")) {
                ARouter.getInstance().build("/webex/WebexMyMeetingActivity")
                        .navigation();
            } else if (urlOfSchemeVelue.startsWith("htimeplus://applylist")) {
                ARouter.getInstance()
                        .build("/app/NotificationPublicActivity")
                        .withInt("whereFrom", 1)
                        .navigation();
            } else if (StringUtils.isBlank(urlOfSchemeVelue)) {
                ARouter.getInstance()
                        .build("/app/NotificationPublicActivity")
                        .withInt("whereFrom", 1)
                        .navigation();
            } else {
                // Example: a value carrying url, title and showNavi=1 yields that decoded url,
                // that title and a visible web header; any other showNavi hides the header.
                Uri uri = Uri.parse(urlOfSchemeVelue);
                String gotoUrl = uri.getQueryParameter("url");
                String title = uri.getQueryParameter("title");
                String showNavi = uri.getQueryParameter("showNavi");
                boolean isShowTop = "1".equals(showNavi);
                if (!StringUtils.isBlank(gotoUrl)) {
                    try {
                        // The query value is URL-decoded as UTF-8 before use; the encoding error
                        // is caught and the raw value is kept.
                        gotoUrl = URLDecoder.decode(gotoUrl, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Only for URLs on the approval host are the current user id and stored
                    // password appended as "username" and "md5pw"; both are Uri-encoded first.
                    if (isApprovalUrl(gotoUrl)) {
                        String userId = BaseApplication.getInstance().getCurrentUserId();
                        String userpw = SpHelper.getInstance().getShenPiPassword();
                        try {
                            gotoUrl = StringUtil.appendUri(gotoUrl, "username=" + Uri.encode(userId) + "&md5pw=" + Uri.encode(userpw)).toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // A missing or empty url does nothing. With jsbridgeType "1" the page opens in
                // WebMainActivity with url, title and header flag in a Bundle; with any other
                // value it opens in WebviewActivity through an IcityBean at level 2.
                if (!TextUtils.isEmpty(gotoUrl)) {
                    if(itemBean.jsbridgeType.equals("1")){
                        Bundle bundle = new Bundle();
                        bundle.putString("url", gotoUrl);
                        bundle.putString("title", title);
                        bundle.putBoolean("show_webview_header",isShowTop);
                        ARouter.getInstance().build("/web1/WebMainActivity")
                                .with(bundle)
                                .navigation();
                    }else{
                        IcityBean bean = new IcityBean();
                        bean.setGotoUrl(gotoUrl);
                        bean.setName(title);
                        bean.setLevel(2);
                        ARouter.getInstance().build("/web/WebviewActivity")
                                .withParcelable("icityBean", bean)
                                .navigation();
                    }

                }
            }
        }
    }

    /**
     * Matches on scheme and host only, ignoring case, path and query. A URL without a scheme or
     * host never matches, because equalsIgnoreCase returns false for null.
     */
    private static boolean isApprovalUrl(String url) {
        Uri target = Uri.parse(url);
        Uri approval = Uri.parse("http://approval.example");
        return approval.getScheme().equalsIgnoreCase(target.getScheme())
                && approval.getHost().equalsIgnoreCase(target.getHost());
    }

    /**
     * Passes the full 31-argument field set, so the authorization check and the jsbridge web
     * opening in setIcityBean2Jump can apply to these taps.
     */
    @Override
    public void onCoreOperationClick(HomePageItemBean listBean, int position) {
        setIcityBean2Jump(getString(R.string.home_tab_gov) + "_" + "其他", listBean.type, listBean.code,
                listBean.goToUrl, listBean.isShare, listBean.level, listBean.title, listBean.description,
                listBean.id, listBean.imageUrl, listBean.shareUrl, listBean.isSupportShortcut, listBean.security,
                listBean.isShowTopTitle, listBean.name, listBean.appletId, listBean.path,
                listBean.tag, listBean.tip, position, listBean.appType, listBean.comment, listBean.alias, "core_operation_box",listBean.levelJson, listBean.hintJson,listBean.needAuthorize,listBean.authTargetDesc,listBean.authTypeDesc,listBean.jsbridgeType,listBean.englishName);
    }

    @Override
    public void onTopRobbon(HomePageItemBean itemBean, int position) {
        // Same as the core operation tap, but with the top ribbon category and labels.
        setIcityBean2Jump(getString(R.string.home_tab_gov) + "_" + "顶部功能区", itemBean.type, itemBean.code,
                        itemBean.goToUrl, itemBean.isShare, itemBean.level, itemBean.title, itemBean.description,
                        itemBean.id, itemBean.imageUrl, itemBean.shareUrl, itemBean.isSupportShortcut, itemBean.security,
                        itemBean.isShowTopTitle, itemBean.name, itemBean.appletId, itemBean.path,
                        itemBean.tag, itemBean.tip, position, itemBean.appType, itemBean.comment,
                        itemBean.alias, "top_ribbon",itemBean.levelJson, itemBean.hintJson,itemBean.needAuthorize,itemBean.authTargetDesc,itemBean.authTypeDesc,itemBean.jsbridgeType,itemBean.englishName);
    }

    @Override
    public void onKeyAppsClick(HomePageItemBean itemBean, int position) {
        setIcityBean2Jump(getString(R.string.home_tab_gov) + "_" + "重点应用区", itemBean.type, itemBean.code,
                        itemBean.goToUrl, itemBean.isShare, itemBean.level, itemBean.title, itemBean.description,
                        itemBean.id, itemBean.imageUrl, itemBean.shareUrl, itemBean.isSupportShortcut, itemBean.security,
                        itemBean.isShowTopTitle, itemBean.name, itemBean.appletId, itemBean.path,
                        itemBean.tag, itemBean.tip, position, itemBean.appType, itemBean.comment, itemBean.alias, "keyApps",itemBean.levelJson, itemBean.hintJson,itemBean.needAuthorize,itemBean.authTargetDesc,itemBean.authTypeDesc,itemBean.jsbridgeType,itemBean.englishName);
    }

    @Override
    public void onNewTypeAppsClick(HomePageItemBean itemBean, int position, String type) {
        // An empty type is treated like the key-apps tap. A "serviceNum" tap opens a chat screen
        // for the item's groupId instead of building an IcityBean. City video and bonus taps go
        // through setIcityBean2Jump with their own category. Any other type does nothing.
        if (TextUtils.isEmpty(type)) {
            setIcityBean2Jump(getString(R.string.home_tab_gov) + "_" + "重点应用区", itemBean.type, itemBean.code,
                            itemBean.goToUrl, itemBean.isShare, itemBean.level, itemBean.title, itemBean.description,
                            itemBean.id, itemBean.imageUrl, itemBean.shareUrl, itemBean.isSupportShortcut, itemBean.security,
                            itemBean.isShowTopTitle, itemBean.name, itemBean.appletId, itemBean.path,
                            itemBean.tag, itemBean.tip, position, itemBean.appType, itemBean.comment, itemBean.alias, "keyApps",itemBean.levelJson, itemBean.hintJson,itemBean.needAuthorize,itemBean.authTargetDesc,itemBean.authTypeDesc,itemBean.jsbridgeType,itemBean.englishName);
        } else if (TextUtils.equals(type, "city_video")) {
            setIcityBean2Jump(getString(R.string.home_tab_gov) + "_" + "重点应用区", itemBean.type, itemBean.code,
                            itemBean.goToUrl, itemBean.isShare, itemBean.level, itemBean.title, itemBean.description,
                            itemBean.id, itemBean.imageUrl, itemBean.shareUrl, itemBean.isSupportShortcut, itemBean.security,
                            itemBean.isShowTopTitle, itemBean.name, itemBean.appletId, itemBean.path,
                            itemBean.tag, itemBean.tip, position, itemBean.appType, itemBean.comment, itemBean.alias, "city_video",itemBean.levelJson, itemBean.hintJson,itemBean.needAuthorize,itemBean.authTargetDesc,itemBean.authTypeDesc,itemBean.jsbridgeType,itemBean.englishName);

        } else if (TextUtils.equals(type, "serviceNum")) {
            ARouter.getInstance().build("/app/ChatActivityNew").withString("extra_group_id", itemBean.groupId).navigation();
        } else if (TextUtils.equals(type, "bonus_interaction")) {
            setIcityBean2Jump(getString(R.string.home_tab_gov) + "_" + "重点应用区", itemBean.type, itemBean.code,
                            itemBean.goToUrl, itemBean.isShare, itemBean.level, itemBean.title, itemBean.description,
                            itemBean.id, itemBean.imageUrl, itemBean.shareUrl, itemBean.isSupportShortcut, itemBean.security,
                            itemBean.isShowTopTitle, itemBean.name, itemBean.appletId, itemBean.path,
                            itemBean.tag, itemBean.tip, position, itemBean.appType, itemBean.comment, itemBean.alias, "bonus_interaction",itemBean.levelJson, itemBean.hintJson,itemBean.needAuthorize,itemBean.authTargetDesc,itemBean.authTypeDesc,itemBean.jsbridgeType,itemBean.englishName);
        }
    }

    @Override
    public void onNewStyleAppsClick(boolean isGotoActivity, HomePageItemBean itemBean, int position) {
        // The entry tile opens the native square screen (type 3, code "N_NEW_square") through the
        // 26-argument overload; other tiles pass their own item fields.
        if (isGotoActivity) {
            setIcityBean2Jump(getString(R.string.home_tab_gov) + "_" + "新样式应用区", 3, "N_NEW_square",
                            "", "", 0, "", "", 0, "",
                            "", "", "", "", null, "",
                            "", "", "", position, "", null, "", "coreBox", "", "");
        } else {
            setIcityBean2Jump(getString(R.string.home_tab_gov) + "_" + "新样式应用区", itemBean.type, itemBean.code,
                            itemBean.goToUrl, itemBean.isShare, itemBean.level, itemBean.title, itemBean.description,
                            itemBean.id, itemBean.imageUrl, itemBean.shareUrl, itemBean.isSupportShortcut, itemBean.security,
                            itemBean.isShowTopTitle, itemBean.name, itemBean.appletId, itemBean.path,
                            itemBean.tag, itemBean.tip, position, itemBean.appType, itemBean.comment, itemBean.alias, "coreBox",itemBean.levelJson, itemBean.hintJson,itemBean.needAuthorize,itemBean.authTargetDesc,itemBean.authTypeDesc,itemBean.jsbridgeType,itemBean.englishName);
        }
    }

    @Override
    public void onQualityCodeClick(HomePageItemBean itemBean, int position) {
        // Uses the 26-argument overload, whose defaults are empty strings, so no authorization
        // prompt and no jsbridge opening ever come from this tap.
        setIcityBean2Jump(getString(R.string.home_tab_gov) + "_" + "质量码专区", itemBean.type, itemBean.code,
                        itemBean.goToUrl, itemBean.isShare, itemBean.level, itemBean.title, itemBean.description,
                        itemBean.id, itemBean.imageUrl, itemBean.shareUrl, itemBean.isSupportShortcut, itemBean.security,
                        itemBean.isShowTopTitle, itemBean.name, itemBean.appletId, itemBean.path,
                        itemBean.tag, itemBean.tip, position, itemBean.appType, itemBean.comment, itemBean.alias, "quality_code",itemBean.levelJson, itemBean.hintJson);
    }
    @Override
    public void onQualityCodeBottomClick(HomePageItemBean itemBean, int position,String type) {
        // An empty type reports as "quality_leftSub"; the two sub types report as themselves;
        // other types do nothing.
        if (TextUtils.isEmpty(type)) {
            setIcityBean2Jump(getString(R.string.home_tab_gov) + "_" + "质量码专区", itemBean.type, itemBean.code,
                            itemBean.goToUrl, itemBean.isShare, itemBean.level, itemBean.title, itemBean.description,
                            itemBean.id, itemBean.imageUrl, itemBean.shareUrl, itemBean.isSupportShortcut, itemBean.security,
                            itemBean.isShowTopTitle, itemBean.name, itemBean.appletId, itemBean.path,
                            itemBean.tag, itemBean.tip, position, itemBean.appType, itemBean.comment, itemBean.alias, "quality_leftSub",itemBean.levelJson, itemBean.hintJson);
        } else if (TextUtils.equals(type, "quality_leftSub")) {
            setIcityBean2Jump(getString(R.string.home_tab_gov) + "_" + "质量码专区", itemBean.type, itemBean.code,
                            itemBean.goToUrl, itemBean.isShare, itemBean.level, itemBean.title, itemBean.description,
                            itemBean.id, itemBean.imageUrl, itemBean.shareUrl, itemBean.isSupportShortcut, itemBean.security,
                            itemBean.isShowTopTitle, itemBean.name, itemBean.appletId, itemBean.path,
                            itemBean.tag, itemBean.tip, position, itemBean.appType, itemBean.comment, itemBean.alias, "quality_leftSub",itemBean.levelJson, itemBean.hintJson);

        } else if (TextUtils.equals(type, "quality_rightSub")) {
            setIcityBean2Jump(getString(R.string.home_tab_gov) + "_" + "质量码专区", itemBean.type, itemBean.code,
                            itemBean.goToUrl, itemBean.isShare, itemBean.level, itemBean.title, itemBean.description,
                            itemBean.id, itemBean.imageUrl, itemBean.shareUrl, itemBean.isSupportShortcut, itemBean.security,
                            itemBean.isShowTopTitle, itemBean.name, itemBean.appletId, itemBean.path,
                            itemBean.tag, itemBean.tip, position, itemBean.appType, itemBean.comment, itemBean.alias, "quality_rightSub",itemBean.levelJson, itemBean.hintJson);

        }
    }

    @Override
    public void onBonusInteracitonClick(HomePageItemBean itemBean, int position) {
        // Like the other 26-argument callers, this goes straight to ClickHelperUtil after filling
        // the bean.
        setIcityBean2Jump(getString(R.string.home_tab_gov) + "_" + "有奖互动", itemBean.type, itemBean.code,
                itemBean.goToUrl, itemBean.isShare, itemBean.level, itemBean.title, itemBean.description,
                itemBean.id, itemBean.imageUrl, itemBean.shareUrl, itemBean.isSupportShortcut, itemBean.security,
                itemBean.isShowTopTitle, itemBean.name, itemBean.appletId, itemBean.path,
                itemBean.tag, itemBean.tip, position, itemBean.appType, itemBean.comment, itemBean.alias, "bonus_interaction",itemBean.levelJson, itemBean.hintJson);
    }

    @Override
    public void onBannerClick(HomePageItemBean itemBean, int position, int page, String type) {
        // The category comes from position and type. Position 0 with an empty type or "carousel"
        // reports "carousel". Position 0 with "banner_new" reports "banner_new". Position 1
        // reports "single_activety" whatever the type. Any other position does nothing. The page
        // index, not the position, is passed on as poi.
        if (position == 0) {
            if (TextUtils.isEmpty(type)) { // 首页第一个banner
                setIcityBean2Jump(getString(R.string.home_tab_gov) + "_" + "banner", itemBean.type, itemBean.code,
                                itemBean.goToUrl, itemBean.isShare, itemBean.level, itemBean.title, itemBean.description,
                                itemBean.id, itemBean.imageUrl, itemBean.shareUrl, itemBean.isSupportShortcut, itemBean.security,
                                itemBean.isShowTopTitle, itemBean.name, itemBean.appletId, itemBean.path,
                                itemBean.tag, itemBean.tip, page, itemBean.appType, itemBean.comment, itemBean.alias, "carousel",itemBean.levelJson, itemBean.hintJson,itemBean.needAuthorize,itemBean.authTargetDesc,itemBean.authTypeDesc,itemBean.jsbridgeType,itemBean.englishName);
            } else if (TextUtils.equals(type, "carousel")) { // 首页第一个banner
                setIcityBean2Jump(getString(R.string.home_tab_gov) + "_" + "banner", itemBean.type, itemBean.code,
                                itemBean.goToUrl, itemBean.isShare, itemBean.level, itemBean.title, itemBean.description,
                                itemBean.id, itemBean.imageUrl, itemBean.shareUrl, itemBean.isSupportShortcut, itemBean.security,
                                itemBean.isShowTopTitle, itemBean.name, itemBean.appletId, itemBean.path,
                                itemBean.tag, itemBean.tip, page, itemBean.appType, itemBean.comment, itemBean.alias, "carousel",itemBean.levelJson, itemBean.hintJson,itemBean.needAuthorize,itemBean.authTargetDesc,itemBean.authTypeDesc,itemBean.jsbridgeType,itemBean.englishName);
            } else if (TextUtils.equals(type, "banner_new")) {
                setIcityBean2Jump(getString(R.string.home_tab_gov) + "_" + "banner", itemBean.type, itemBean.code,
                                itemBean.goToUrl, itemBean.isShare, itemBean.level, itemBean.title, itemBean.description,
                                itemBean.id, itemBean.imageUrl, itemBean.shareUrl, itemBean.isSupportShortcut, itemBean.security,
                                itemBean.isShowTopTitle, itemBean.name, itemBean.appletId, itemBean.path,
                                itemBean.tag, itemBean.tip, page, itemBean.appType, itemBean.comment, itemBean.alias, "banner_new",itemBean.levelJson, itemBean.hintJson,itemBean.needAuthorize,itemBean.authTargetDesc,itemBean.authTypeDesc,itemBean.jsbridgeType,itemBean.englishName);
            }
        } else if (position == 1) { // 首页第二个banner
            setIcityBean2Jump(getString(R.string.home_tab_gov) + "_" + "banner", itemBean.type, itemBean.code,
                            itemBean.goToUrl, itemBean.isShare, itemBean.level, itemBean.title, itemBean.description,
                            itemBean.id, itemBean.imageUrl, itemBean.shareUrl, itemBean.isSupportShortcut, itemBean.security,
                            itemBean.isShowTopTitle, itemBean.name, itemBean.appletId, itemBean.path,
                            itemBean.tag, itemBean.tip, page, itemBean.appType, itemBean.comment, itemBean.alias, "single_activety",itemBean.levelJson, itemBean.hintJson,itemBean.needAuthorize,itemBean.authTargetDesc,itemBean.authTypeDesc,itemBean.jsbridgeType,itemBean.englishName);
        }
    }

    @Override
    public void onRecommendClick(HomePageItemBean itemBean) {
        // Recommendation taps have no position here, so -1 is passed as poi.
        setIcityBean2Jump(getString(R.string.home_tab_gov) + "_" + "为你推荐", itemBean.type, itemBean.code,
                        itemBean.goToUrl, itemBean.isShare, itemBean.level, itemBean.title, itemBean.description,
                        itemBean.id, itemBean.imageUrl, itemBean.shareUrl, itemBean.isSupportShortcut, itemBean.security,
                        itemBean.isShowTopTitle, itemBean.name, itemBean.appletId, itemBean.path,
                        itemBean.tag, itemBean.tip, -1, itemBean.appType, itemBean.comment, itemBean.alias, "vertical_card_large",itemBean.levelJson, itemBean.hintJson,itemBean.needAuthorize,itemBean.authTargetDesc,itemBean.authTypeDesc,itemBean.jsbridgeType,itemBean.englishName);
    }

    @Override
    public void onCollectionClick(boolean isGotoActivity, HomePageItemBean itemBean, int position) {

        // The entry tile opens the native square screen with code "N_square"; a normal item opens
        // itself through the 26-argument overload.
        if (isGotoActivity) {
            setIcityBean2Jump(getString(R.string.home_tab_gov) + "_" + "我的收藏", 3, "N_square",
                            "", "", 0, "", "", 0, "",
                            "", "", "", "", null, "",
                            "", "", "", position, "", null, "", "广场", "", "");
        } else {
            setIcityBean2Jump(getString(R.string.home_tab_gov) + "_" + "我的收藏", itemBean.type, itemBean.code,
                            itemBean.goToUrl, itemBean.isShare, itemBean.level, itemBean.title, itemBean.description,
                            itemBean.id, itemBean.imageUrl, itemBean.shareUrl, itemBean.isSupportShortcut, itemBean.security,
                            itemBean.isShowTopTitle, itemBean.name, itemBean.appletId, itemBean.path,
                            itemBean.tag, itemBean.tip, position, itemBean.appType, itemBean.comment, itemBean.alias, "collections",itemBean.levelJson, itemBean.hintJson);
        }
    }

    /**
     * 整张图片点击
     * @param itemBean
     */
    @Override
    public void onWholeImageClick(HomePageItemBean itemBean) {
        // Passes an empty image URL and a poi of 0 rather than the item's own values.
        setIcityBean2Jump(getString(R.string.home_tab_gov) + "_" + "其他", itemBean.type, itemBean.code,
                        itemBean.goToUrl, itemBean.isShare, itemBean.level, itemBean.title, itemBean.description,
                        itemBean.id, "", itemBean.shareUrl, itemBean.isSupportShortcut, itemBean.security,
                        itemBean.isShowTopTitle, itemBean.name, itemBean.appletId, itemBean.path,
                        itemBean.tag, itemBean.tip, 0, itemBean.appType, itemBean.comment, itemBean.alias, "listplus",itemBean.levelJson, itemBean.hintJson);
    }

    @Override
    public void onNewActivityClick(HomePageItemBean itemBean, int position) {
        //对应 精彩活动模块
        setIcityBean2Jump(getString(R.string.home_tab_gov) + "_" + "精彩活动", itemBean.type, itemBean.code,
                        itemBean.goToUrl, itemBean.isShare, itemBean.level, itemBean.title, itemBean.description,
                        itemBean.id, itemBean.imageUrl, itemBean.shareUrl, itemBean.isSupportShortcut, itemBean.security,
                        itemBean.isShowTopTitle, itemBean.name, itemBean.appletId, itemBean.path,
                        itemBean.tag, itemBean.tip, position, itemBean.appType, itemBean.comment, itemBean.alias, "operation",itemBean.levelJson, itemBean.hintJson);
    }

    @Override
    public void onNewsClick(HomePageItemBean itemBean, int position) {
        // Only items with a newsUrl react; the URL opens in WebviewActivity at level 2 with the
        // item name as title.
        if (!TextUtils.isEmpty(itemBean.newsUrl)) {
            IcityBean bean = new IcityBean();
            bean.setType("web");
            bean.setGotoUrl(itemBean.newsUrl);
            bean.setLevel(2);
            bean.setName(itemBean.name);
            ClickHelperUtil.doJumpWebNoResult("/web/WebviewActivity", bean);
        }
    }


    @Override
    public void onOperationVerticalClick(HomePageItemBean itemBean, int position) {
        setIcityBean2Jump(getString(R.string.home_tab_gov) + "_" + "其他", itemBean.type, itemBean.code,
                        itemBean.goToUrl, itemBean.isShare, itemBean.level, itemBean.title, itemBean.description,
                        itemBean.id, itemBean.imageUrl, itemBean.shareUrl, itemBean.isSupportShortcut, itemBean.security,
                        itemBean.isShowTopTitle, itemBean.name, itemBean.appletId, itemBean.path,
                        itemBean.tag, itemBean.tip, position, itemBean.appType, itemBean.comment, itemBean.alias, "operation_vertical",itemBean.levelJson, itemBean.hintJson);
    }

    @Override
    public void onColorfulCityClick(boolean isFromPlus, HomePageItemBean itembean, int position) {
        // Ad tiles and core tiles differ only in the category they report: "colorful_city_ad" or
        // "colorful_city_core".
        if (isFromPlus) {
            setIcityBean2Jump(getString(R.string.home_tab_gov) + "_" + "五彩之城", itembean.type, itembean.code,
                            itembean.goToUrl, itembean.isShare, itembean.level, itembean.title, itembean.description,
                            itembean.id, itembean.imageUrl, itembean.shareUrl, itembean.isSupportShortcut, itembean.security,
                            itembean.isShowTopTitle, itembean.name, itembean.appletId, itembean.path,
                            itembean.tag, itembean.tip, position, itembean.appType, itembean.comment, itembean.alias, "colorful_city_ad",itembean.levelJson, itembean.hintJson);
        } else {
            setIcityBean2Jump(getString(R.string.home_tab_gov) + "_" + "五彩之城", itembean.type, itembean.code,
                            itembean.goToUrl, itembean.isShare, itembean.level, itembean.title, itembean.description,
                            itembean.id, itembean.imageUrl, itembean.shareUrl, itembean.isSupportShortcut, itembean.security,
                            itembean.isShowTopTitle, itembean.name, itembean.appletId, itembean.path,
                            itembean.tag, itembean.tip, position, itembean.appType, itembean.comment, itembean.alias, "colorful_city_core",itembean.levelJson, itembean.hintJson);
        }
    }

    @Override
    public void onColorfulCardsClick(HomePageItemBean listBean, int position) {
        setIcityBean2Jump(getString(R.string.home_tab_gov) + "_" + "五彩之城", listBean.type, listBean.code,
                        listBean.goToUrl, listBean.isShare, listBean.level, listBean.title, listBean.description,
                        listBean.id, listBean.imageUrl, listBean.shareUrl, listBean.isSupportShortcut, listBean.security,
                        listBean.isShowTopTitle, listBean.name, listBean.appletId, listBean.path,
                        listBean.tag, listBean.tip, position, listBean.appType, listBean.comment, listBean.alias, "colorful_city_cards",listBean.levelJson, listBean.hintJson);
    }

    @Override
    public void onMenuScanClick(RightTabMenusBean itemBean) {

        // Hides the menu, then asks for the camera permission with CAMERA_REQUEST. The scan starts
        // here only if the permission is already held; otherwise it starts from
        // onRequestPermissionsResult once granted. itemBean is not used, so null is passed from
        // onClick.
        mRlHomeMenu.setVisibility(View.GONE);
        boolean hasCameraPermission = PermissionUtils.getPermission(getActivity(), "android.permission.CAMERA", CAMERA_REQUEST);
        if (hasCameraPermission) {
            gotoScan();
        }
    }

    @Override
    public void onMenuShareClick(RightTabMenusBean itemBean) {
        // Closes the menu and, when the entry has a link, opens it as a web bean at level 1
        // through ClickHelperUtil.
        mRlHomeMenu.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(itemBean.getGotoUrl())) {
            IcityBean bean = new IcityBean();
            bean.setGotoUrl(itemBean.getGotoUrl());
            bean.setName(itemBean.getItemTitle());
            bean.setLevel(1);
            bean.setType("web");
            ClickHelperUtil.getInstance().doJump(bean, false);
        }
    }

    public void setIcityBean2Jump(String from, int type, String code, String goToUrl, String isShare, int level, String title,
                                  String description, int id, String imageUrl, String shareUrl, String isSupportShortcut, String security,
                                  String isShowTopTitle, String name, String appletId, String appletPath, String appletTag,
                                  String disableTip, int poi, String appType, String trueName, String alias, String from_cate,
                                  String levelJosn, String hintJson) {
        // Fills the five trailing arguments with empty strings. Since needAuthorize and
        // jsbridgeType are then never "1", beans from this overload skip the grant screen and
        // openApp and always reach ClickHelperUtil.doJump.
        setIcityBean2Jump(from, type, code, goToUrl, isShare, level, title, description, id, imageUrl,
                shareUrl, isSupportShortcut, security, isShowTopTitle, name, appletId,
                appletPath,
                appletTag, disableTip, poi, appType, trueName, alias, from_cate, levelJosn, hintJson,
                "", "", "", "", "");
    }

    public void setIcityBean2Jump(String from, int type, String code,
                                  String goToUrl, String isShare, int level, String title, String description,
                                  int id, String imageUrl, String shareUrl, String isSupportShortcut,
                                   String security, String isShowTopTitle, String name, String appletId,
                                  String appletPath, String appletTag, String disableTip, int poi,
                                  String appType, String trueName, String alias, String from_cate,
                                  String levelJosn, String hintJson, String needAuthorize,
                                  String authTargetDesc, String authTypeDesc, String jsbridgeType, String englishName) {
        // Builds an IcityBean from the fields, then picks one of three exits. An unauthorized app
        // goes to the grant screen. A jsbridge app opens in WebMainActivity via openApp.
        // Everything else goes to ClickHelperUtil.doJump. Only type 1 can take the first two
        // exits.
        IcityBean icityBean = new IcityBean();
        // Numeric types map to bean type strings: 1 app, 2 web, 3 native, 4 news, 6 applet, 7
        // news_tuji, 8 news_common, 9 news_special. Types such as 5, 0 or -1 leave the type unset.
        if (type == 1) {
            icityBean.setType("app");
        } else if (type == 2) {
            icityBean.setType("web");
        } else if (type == 3) {
            icityBean.setType("native");
        } else if (type == 4) {
            icityBean.setType("news");
        } else if (type == 6) {
            icityBean.setType("applet");
        } else if (type == 7) {
            icityBean.setType("news_tuji");
        } else if (type == 8) {
            icityBean.setType("news_common");
        } else if (type == 9) {
            icityBean.setType("news_special");
        }
        icityBean.setAppType(appType);
        icityBean.setCode(code);
        icityBean.setGotoUrl(goToUrl);
        icityBean.setIsShare(isShare);
        icityBean.setLevel(level);
        // The display name prefers alias, then title, then name. Example: alias "" and title "Pay"
        // give "Pay"; both empty fall back to name even if it is null.
        if (!TextUtils.isEmpty(alias)) {
            icityBean.setName(alias);
        } else if (!TextUtils.isEmpty(title)) {
            icityBean.setName(title);
        } else {
            icityBean.setName(name);
        }

        icityBean.setDescription(description);
        icityBean.setId(id);
        icityBean.setImgUrl(imageUrl);
        icityBean.setShareUrl(shareUrl);
        icityBean.setFromPage(from);
        icityBean.isSupportShortcut = isSupportShortcut;
        icityBean.setSecurity(security);
        icityBean.isShowTopTitle = isShowTopTitle;
        icityBean.disableTip = disableTip;
        // Assigned from the numeric type, not the appType argument: -1 gives "thirdParty" and
        // every other value gives "internal".
        icityBean.appType = type == -1 ? "thirdParty" : "internal";
        icityBean.appletId = appletId;
        icityBean.path = appletPath;
        icityBean.tag = appletTag;
        icityBean.disableTip = disableTip;
        if (type==1){
            // needAuthorize must be non-null on this path, because equals is called on it.
            // Authorization is stored per app code, defaulting to false. When it is missing, the
            // grant screen receives the app's descriptions, code, URL, name, header flag, icon,
            // jsbridge type and the bean, and the method returns without navigating further.
            if (needAuthorize.equals("1")) {
                boolean
                        isAuthorized= AppAuthorizationHelper.getInstance().readBooleanPreferences(code,false);
                if(!isAuthorized){
                    Bundle bundle=new Bundle();
                    bundle.putString("authTargetDesc",authTargetDesc);
                    bundle.putString("authTypeDesc",authTypeDesc);
                    bundle.putString("appCode",code);
                    bundle.putString("url",goToUrl);
                    // Uses the language captured in onCreate, whereas the jsbridge path below
                    // re-reads the system language at call time.
                    String appName=(isEnglishData&&!TextUtils.isEmpty(englishName))?englishName:name;
                    bundle.putString("appName",appName);
                    // The flag is true only when isShowTopTitle is exactly "0"; null or any other
                    // value gives false.
                    bundle.putBoolean("isShowTopTitle", isShowTopTitle != null?isShowTopTitle.equals("0"):false);
                    bundle.putString("imgUrl",imageUrl);
                    bundle.putString("jsbridgeType",jsbridgeType);
                    bundle.putParcelable("icityBean", icityBean);
                    ARouter.getInstance().build("/square/AppGrantActivity").with(bundle).navigation();
                    return;
                }
            }
            // Authorized or unrestricted type-1 apps with jsbridgeType "1" open in WebMainActivity
            // via openApp; the bean built above is then not used.
            if(TextUtils.equals("1",jsbridgeType)){
                String appName=(LanguageUtil.currentSystemLanguageIsEnglish(getActivity())&&!TextUtils.isEmpty(englishName))?englishName:name;
                openApp(code, goToUrl,appName,isShowTopTitle != null?isShowTopTitle.equals("0"):false,id,imageUrl);
                return;
            }
        }
        ClickHelperUtil.getInstance().doJump(icityBean, false);
    }
    /**
     * An empty url does nothing. Fixed internal schemes route to native screens by exact match,
     * and webex by prefix. Any other url opens in WebMainActivity, after credentials chosen by app
     * code are added.
     */
    private void openApp(String code,String url,String name,boolean isHideTopBar,int id,String iconUrl) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if("htimeplus://news".equals(url)) {
            ARouter.getInstance().build("/app/GroupNewsActivity").navigation();
        } else if("htimeplus://email".equals(url)) {
            ARouter.getInstance().
                    build("/app/WeiYouMainActivity")
                    .withInt("mail_mode_key", 0)
                    .navigation();
        }else if("htimeplus://officialEmail".equals(url)) {
            ARouter.getInstance().
                    build("/app/WeiYouMainActivity")
                    .withInt("mail_mode_key", 1)
                    .navigation();
        } else if("htimeplus://address".equals(url)) {
            ARouter.getInstance().build("/app/AddressBookActivity").navigation();
        } else if("htimeplus://weekPlan".equals(url)) {
            ARouter.getInstance().build("/app/WeekPlanActivity").navigation();
        } else if("htimeplus://weDisk".equals(url)) {
            ARouter.getInstance().build("/app/VolumeHomePageActivity").navigation();
        } else if(url.startsWith("htimeplus://webex")) {
            ARouter.getInstance().build("/webex/WebexMyMeetingActivity")
                    .navigation();
        } else {
            // Token rules by code. "htime_group_apply" appends the encoded user id and stored
            // password. "htime_group_oa" appends "?token=" with the encoded access token. Other
            // codes that do not contain "htime_notoken" get the token put in place. Codes
            // containing neither "htime_hcm_mobile" nor "htime_gs" are left unchanged.
            if ("htime_group_apply".equals(code)) {
                String userId = BaseApplication.getInstance().getCurrentUserId();
                String userpw = SpHelper.getInstance().getShenPiPassword();
                try {
                    Uri uri = StringUtil.appendUri(url, "username=" + Uri.encode(userId) + "&md5pw=" + Uri.encode(userpw));
                    url = uri.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if("htime_group_oa".equals(code)){
                String dfToken = SpHelper.getInstance().readStringPreference("accessToken");
                url+="?token="+Uri.encode(dfToken);
            }else if(!code.contains("htime_notoken")){
                if(code.contains("htime_hcm_mobile")){
                    String accessToken = SpHelper.getInstance().readStringPreference("accessToken");
                    // String.replace changes every occurrence, so a url ending in "token=" becomes
                    // "...token=" followed by the encoded access token; a url without that text
                    // stays as it was.
                    url=url.replace("token=","token="+Uri.encode(accessToken));
                }else if(code.contains("htime_gs")){
                    String accessToken = SpHelper.getInstance().readStringPreference("accessToken");
                    url=url.replace("auth_token=","auth_token="+Uri.encode(accessToken));
                }
            }
            // The header is shown unless isHideTopBar is set, which happens when isShowTopTitle
            // was "0". The item id and icon URL are passed along with from_app_center set to true.
            ARouter.getInstance().build("/web1/WebMainActivity")
                    .withString("title", name)
                    .withString("url", url)
                    .withBoolean("show_webview_header",!isHideTopBar)
                    .withInt("id",id)
                    .withString("icon_url",iconUrl)
                    .withBoolean("from_app_center", true)
                    .navigation();
        }
    }

    @Override
    public void onDestroy() {
        // Lets the presenter drop its subscriptions before the fragment is torn down, so late
        // results are not delivered to a destroyed view.
        if (homepagePresenter != null) {
            homepagePresenter.unSubscribe();
        }
        super.onDestroy();
    }
}

/*
 * Shows one app's web page inside a bridge web view and links the page's requests to native screen
 * features. onCreate reads the app description from the launching intent and builds the presenter
 * and header. It then does one of three things: fetches app info, fetches third-party info and
 * icon, or loads at once; each path ends in initView, which configures the web view and loads a
 * URL or inline HTML. The page then drives the toolbar, sharing, status bar, fullscreen video and
 * skeleton through dispatch2NativeMsg. Back handling goes through h5GoBack and onKeyDown,
 * honouring flags the page sets. Listeners registered in onCreate are released in onDestroy.
 */
package com.caldanor.icity.busiweb;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.jsbridge.IBridgeWebViewContainer;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogProxy;
import com.caldanor.icity.base.util.NetStateUtil;
import com.caldanor.icity.base.util.ResourcesUtil;
import com.caldanor.icity.base.util.StatusBarUtil;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.skeleton.Skeleton;
import com.caldanor.icity.base.view.skeleton.SkeletonScreen;
import com.caldanor.icity.busiweb.contract.NewWebViewContract;
import com.caldanor.icity.busiweb.model.ThirdAppInfoBean;
import com.caldanor.icity.busiweb.presenter.WebviewPresenter;
import com.caldanor.icity.busiweb.view.ThirdAppNotExistView;
import com.caldanor.icity.busiweb.view.ThirdAppPopUpWindow;
import com.caldanor.icity.ib.AppInfoBtn;
import com.caldanor.icity.ib.AppInfoDialog;
import com.caldanor.icity.ib.IcityToast;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.http.OkHttpManager;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.ref.BaseObjectParameterBean;
import com.caldanor.icity.ib.ref.RouterClassUtil;
import com.caldanor.icity.ib.util.AppUtils;
import com.caldanor.icity.ib.util.ClickHelperUtil;
import com.caldanor.icity.ib.util.IcityPUtils;
import com.caldanor.icity.ib.util.IcityStringUtil;
import com.caldanor.icity.ib.util.LoginUtil;
import com.caldanor.icity.ib.util.ShortcutUtil;
import com.caldanor.icity.ib.util.SpHelperByUserAndOrgan;
import com.caldanor.icity.share.OnSharedListener;
import com.caldanor.icity.share.ShareBean;
import com.caldanor.icity.share.SharePopWindows;
import com.caldanor.icity.web.NewBridgeWebview;
import com.caldanor.icity.web.module.LifeJSBean;
import com.caldanor.icity.web.plugin.PluginResultUtils;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.Nullable;

import java.io.File;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routed by ARouter under "/web/WebviewActivity". It acts as the presenter's view, the click
 * handler for toolbar, menu and back buttons, the share result listener, the third-party popup's
 * item listener, a login-state watcher and the container the bridge web view reports to.
 */
@Route(path = "/web/WebviewActivity")
public class WebviewActivity extends BaseActivity implements NewWebViewContract.View, View.OnClickListener, OnSharedListener, ThirdAppPopUpWindow.ItemOnClickListener, LoginUtil.LoginStateWatcher, IBridgeWebViewContainer {
    private final String TAG = WebviewActivity.class.getSimpleName();

    /**
     * Extra key that webviewActivityFinish sets to true in the RESULT_OK intent, but only for a
     * third-party app whose collection state changed while this screen was open.
     */
    public static final String COLLECTION_STATE_CHANGED = "isCollectionStateChanged";
    public static final int REQ_CMBC = 1;

    /**
     * Result code (110) set before every back step from the back key or back button, so the caller
     * sees it unless webviewActivityFinish later replaces it with RESULT_OK.
     */
    public final static int RESULT_PROTOCOL_CANCLE = 110;

    /**
     * Milliseconds in one day: 24 × 60 × 60 × 1000 = 86,400,000, which still fits in an int.
     */
    public static final int DUR_TIME = 24 * 60 * 60 * 1000;

    private NewBridgeWebview mBridgeWebview;
    private WebviewPresenter mWebviewPresenter;

    private TextView mTvTitle, mTvRightTitle;
    /**
     * URL the page last reported through setChangedUrl; a "title" message stores its title under
     * this key.
     */
    public String mChangeUrl;
    /**
     * Maps page URLs to titles. It is seeded with the launch URL and app name, and grows with each
     * "title" message; setUrlTitle reads it after a back step. Being a TreeMap, it rejects a null
     * key, so the URL must be non-null when put.
     */
    public Map<String, String> mUrlTitle = new TreeMap<>();

    private ImageView mIvShare, mIvShortcut, mIvMenu;
    /**
     * Overlay holding the share and shortcut entries. showPopupWindow toggles it, and clicking
     * either entry or the shadow hides it.
     */
    private RelativeLayout mRlMenu;

    private ThirdAppPopUpWindow thirdAppPopUpWindow;
    private LinearLayout mllWebFail;

    /**
     * Inline HTML from the intent; when non-empty, initView loads it with a null base URL instead
     * of loading url.
     */
    private String htmlString;
    /**
     * When non-empty for a non-third-party app, onCreate fetches app info before anything loads,
     * and initView passes it to the presenter's shortcut setup.
     */
    private String cityCode;

    private Button mBtnFail;
    /**
     * Type written into share beans; an empty value or the literal text "null" from the bean falls
     * back to "app".
     */
    private String mType = "app";
    /**
     * "_" + the bean's fromPage, or "_其他" when that is null or empty; initView drops the leading
     * underscore to build the web view's log label.
     */
    private String mFromPage;

    private String mContent;
    //是否覆盖原有事件
    public boolean isInterceptOriginBack;
    /**
     * Set by the page; while true, the close button passes control to the web view's
     * onInterceptCloseWebview instead of finishing.
     */
    public boolean isInterceptCloseWebView;

    private Intent mIntent;
    public TextView mTvClose;
    private View mWebSpreadLine;
    /**
     * Set by a "need_onresume" message. onResume sends one "onResume" message to the page and
     * clears the flag, so each request yields at most one notification.
     */
    public boolean isNeedOnResume = false;

    protected View mLLWarning;
    private View mToolBar;
    private RelativeLayout mRlBack;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives exactly as long as the
     * activity.
     */
    private ScreenStatusReceiver mScreenStatusReceiver;

    /**
     * Area the skeleton screen binds to; hideLoading and "hide_skeleton" hide it, and
     * "show_skeleton" shows it again.
     */
    private View mContainer;
    private String name;
    private String description;
    private String isShare;
    /**
     * Only a non-empty value other than "1" hides the toolbar and divider in initWebHeader; an
     * empty value leaves them shown.
     */
    private String isShowTopTitle;
    private String shareUrl;
    private String url;
    /**
     * Page level from the bean, passed both to the presenter and to configWebView.
     */
    private int level;
    /**
     * Bean id used as the key in presenter requests, the share id fallback and getAppId.
     */
    private int appItemId;

    /**
     * "1" enables the shortcut entry; setShareIsToShow combines it with isShare to pick which
     * toolbar icon shows.
     */
    private String isShortcut;
    private String appLogoUrl;
    private boolean isThirdApp = false;
    private boolean isThirdAppCollected = false;
    private boolean isPossibleCollectThirdApp = false;
    /**
     * True only if the user was logged in when third-party info arrived; collecting requires it.
     */
    private boolean isThirdAppInfoSet = false;
    /**
     * Set once an icon fetch succeeds for a third-party app; the popup's shortcut entry requires
     * it.
     */
    private boolean isThirdAppIconGet = false;
    /**
     * Set on any successful collect or remove; webviewActivityFinish reports it to the caller.
     */
    private boolean isCollectionStateChanged = false;
    /**
     * Share parameters the page supplied for a third-party app; the third-party toolbar has no
     * share icon, so they wait here until the popup's share entry uses them.
     */
    private String jsShareTitle;
    private String jsShareImgUrl;
    private String jsShareH5Id;
    private ThirdAppInfoBean thirdAppInfoBean;
    private ImageView mIvThirdAppMore;
    private ImageView mIvThirdAppClose;
    public SkeletonScreen skeletonScreen;
    //H5下发的状态栏设置，在onWindowFocusChanged中应用
    private JSONObject data;
    /**
     * App description from the intent; onAppInfoGot replaces it on success, and onAppIconGot
     * overwrites its image URL and name.
     */
    protected IcityBean icityBean;
    /**
     * Set by a "login" message and consumed by onLoginStateChanged; isH5NeedCallback wins when
     * both are true.
     */
    private boolean isH5NeedCallback = false;
    private boolean isLoginNeedCallback = false;
    private FrameLayout fullscreenContainer;
    /**
     * Non-null only while a fullscreen custom view is attached, which makes it the "showing" flag
     * for showCustomView and hideCustomView.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * One shared match-parent params object, used both to add the custom view to its holder and to
     * add the holder to the decor view.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private String moduleName;
    // app信息展示
    private AppInfoBtn appInfoBtn;
    /**
     * Created only when the app-info button applies; it is reused on each click with the latest
     * developer values.
     */
    AppInfoDialog appInfoDialog;
    private int appId = 0;
    private String iconUrl = "";
    private String appName = "App";
    private String depName = "";
    /**
     * Defaults shown in the dialog until cached preferences or the developer-info request replace
     * them.
     */
    private String depTel = "0000-00000000";
    /**
     * "1" keeps the app-info button visible after the developer-info request completes; any other
     * value hides it.
     */
    String isDisplayTel="0";
    private String appEngName = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order is required: initIntent must fill level, name and isShowTopTitle before the
        // presenter is built and initWebHeader reads them.
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.color_F4F4F4));
        setContentView(R.layout.bweb_layout_webview);
        // Paired with the unregister in onDestroy; onEvent receives the posted messages.
        EventBus.getDefault().register(this);
        initIntent();
        mWebviewPresenter = new WebviewPresenter(this, level);
        mllWebFail = (LinearLayout) findViewById(R.id.web_fail_view_ll);
        mllWebFail.setVisibility(View.GONE);
        initWebHeader();
        // Example: cityCode "x" for a normal app runs getAppInfo, then onAppInfoGot, then
        // initView. A third-party app shows progress and requests info and icon; onGetThirdAppInfo
        // loads or shows the not-exist view, while the icon result only sets a flag. Without a
        // city code, initView runs at once.
        if (!TextUtils.isEmpty(cityCode) && !isThirdApp) {
            mWebviewPresenter.getAppInfo(cityCode, appItemId);
        } else if (isThirdApp) {
            showProgressDialog();
            mWebviewPresenter.getThirdAppInfo(String.valueOf(appItemId));
            mWebviewPresenter.getAppIcon(appItemId);
        } else {
            initView();
        }
        // Registered after the initial requests; onLoginStateChanged then serves the page's login
        // callbacks until onDestroy unregisters it.
        LoginUtil.getInstance().registerLoginStateWatcher(this);

        // app信息展示
        appInfoBtn = findViewById(R.id.btn_app_info);
        appInfoBtn.setVisibility(View.GONE);
        // The button applies only to apps opened from the app center with a positive id. Cached
        // developer info is read first, from preferences keyed by the id as a string, and the
        // network request then refreshes it.
        if(icityBean.fromAppCenter==1&&icityBean.id>0){
            appInfoBtn.setVisibility(View.VISIBLE);
            appId=icityBean.id;
            appName=icityBean.name;
            iconUrl=icityBean.imgUrl;
            if(SpHelperByUserAndOrgan.getInstance().isHaveKey(String.valueOf(appId))){
                String jsonV = SpHelperByUserAndOrgan.getInstance().readStringPreference(String.valueOf(appId));
                // Missing keys fall back to the host app's name as developer and the default phone
                // text.
                depName=JSONUtils.getString(jsonV,"developer", AppUtils.getAppName(this));
                depTel=JSONUtils.getString(jsonV,"contactNumber","0000-00000000");
                JSONUtils.getLong(jsonV,"currentTime",0L);
            }
            // Requests developer info for this app id; results are handled on the main thread.
            OkHttpManager.get()
                    .url(AppConfig.getInstance().NEW_API_BASE_URI_HOST+"app/getApplicationDeveloperInfo?appId="+appId)
                    .build()
                    .execute()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(str->{
                        JSONObject jsonObject = new JSONObject(str);
                        String code=jsonObject.optString("code");
                        // Only code "0000" counts as success; any other code keeps the cached or
                        // default values. Example: on success with isDisplayTel "1" the button
                        // stays visible. On a failure isDisplayTel is still "0", so the button is
                        // hidden.
                        if ("0000".equals(code)){
                            Object appObject = jsonObject.opt("data");
                            JSONObject jsonObject1=JSONUtils.getJSONObject(appObject.toString());
                            depName=JSONUtils.getString(jsonObject1,"developer",AppUtils.getAppName(WebviewActivity.this));
                            depTel=JSONUtils.getString(jsonObject1,"contactNumber","0000-00000000");
                            appEngName=JSONUtils.getString(jsonObject1,"EnglishName","");
                            isDisplayTel=JSONUtils.getString(jsonObject1,"isDisplayTel","0");
                        }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on both success and non-success responses, so after the request
                            // the button shows only if the server returned isDisplayTel "1".
                            appInfoBtn.setVisibility(isDisplayTel.equals("1")?View.VISIBLE:View.GONE);
                        }
                    });
                    },throwable -> {
                        // The error path applies the same rule, which hides the button unless an
                        // earlier response had set "1".
                        this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                appInfoBtn.setVisibility(isDisplayTel.equals("1")?View.VISIBLE:View.GONE);
                            }
                        });

                    });
            appInfoDialog = new AppInfoDialog(this);
            // The values are read at click time, so a dialog opened after the request finishes
            // shows the fetched developer, English name and phone.
            appInfoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    appInfoDialog.setOnClickBottomListener(new AppInfoDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {

                        }

                        @Override
                        public void onNegativeClick() {
                            // The positive action does nothing; only the negative button closes
                            // the dialog.
                            appInfoDialog.dismiss();
                        }
                    });
                    appInfoDialog.setAppIdAndIcUrl(appName,appEngName,iconUrl,depName,depTel);
                    appInfoDialog.show();
                }
            });
        }

        //注册屏幕监听广播
        registSreenStatusReceiver();
    }

    /**
     * Screen on and off broadcasts reach only receivers registered at runtime, so the receiver is
     * registered here rather than declared statically.
     */
    private void registSreenStatusReceiver() {
        mScreenStatusReceiver = new ScreenStatusReceiver();
        IntentFilter screenStatusIF = new IntentFilter();
        screenStatusIF.addAction(Intent.ACTION_SCREEN_ON);
        screenStatusIF.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mScreenStatusReceiver, screenStatusIF);
    }

    /**
     * Binds the toolbar views and hides the outdated view. The close text view is only found here;
     * setClose attaches its listener once the web view has history.
     */
    private void initWebHeader() {
        findViewById(R.id.webview_outofdate).setVisibility(View.GONE);
        mContainer = findViewById(R.id.container_view);
        mToolBar = findViewById(R.id.title_rl);
        mWebSpreadLine = findViewById(R.id.web_spread_line);
        if (!TextUtils.isEmpty(isShowTopTitle) && !isShowTopTitle.equals("1")) {
            mToolBar.setVisibility(View.GONE);
            mWebSpreadLine.setVisibility(View.GONE);
        }
        mTvTitle = findViewById(R.id.tv_common_title);
        setTitleName(name);
        mIvShare = findViewById(R.id.iv_isShare);
        mIvShortcut = findViewById(R.id.iv_shortcut);
        mIvMenu = findViewById(R.id.iv_menu);
        mRlMenu = findViewById(R.id.webview_shadow_rl);
        mRlMenu.setOnClickListener(this);
        findViewById(R.id.webview_add_share).setOnClickListener(this);
        findViewById(R.id.webview_add_shortcut).setOnClickListener(this);
        mRlBack = findViewById(R.id.iv_common_back);
        mRlBack.setOnClickListener(this);
        mTvClose = findViewById(R.id.comment_header_left);
    }


    /**
     * Null until initView runs, and null again after onDestroy.
     */
    @Override
    public NewBridgeWebview getBridgeWebView() {
        return mBridgeWebview;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so initIntent reads the new extras; fields are refreshed but
        // no new page load starts here, only the web view's own new-intent hook.
        setIntent(intent);
        initIntent();
        if (mBridgeWebview != null) {
            mBridgeWebview.onPageNewIntent(intent);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Reapplies the last stored bar message on every focus change, gained or lost, because
        // data is never cleared. Example:
        // {"type":"show_status_bar","opacity":"1","bgcolor":"#FF0000"} shows the bar and sets that
        // color. An opacity of "0.5" calls setStatusBar(0.5, this) instead.
        super.onWindowFocusChanged(hasFocus);
        if (data != null) {
            switch (data.optString("type")) {
                case "show_status_bar":
                    StatusBarUtil.isShowStatusBar(this, true);
                    double opacity = Double.parseDouble(data.optString("opacity"));
                    if (opacity==1) {
                        StatusBarUtil.setColorForH5(this, Color.parseColor(data.optString("bgcolor")), 0);
                    } else {
                        StatusBarUtil.setStatusBar(opacity, this);
                    }
                    break;
                case "hide_status_bar":
                    StatusBarUtil.isShowStatusBar(this, false);
                    break;
                case "show_bottom_bar":
                    StatusBarUtil.isShowNavBar(this, true);
                    // The navigation bar always goes through setNavBar, including an opacity of
                    // exactly 1.
                    double navOpactity = Double.parseDouble(data.optString("opacity"));
                    StatusBarUtil.setNavBar(navOpactity, this);
                    break;
                case "hide_bottom_bar":
                    StatusBarUtil.isShowNavBar(this, false);
                    break;
                case "statusbar_theme_color":
                    StatusBarUtil.setStatuBarTheme(this, data.optString("theme"));
                    break;
                default:
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown order: login watcher, EventBus, presenter subscriptions, the web view, share
        // API, the chain module, the screen receiver and ImmersionBar.
        super.onDestroy();
        LoginUtil.getInstance().unReginsterLoginStateWatcher(this);
        EventBus.getDefault().unregister(this);
        mWebviewPresenter.unSubscribe();
        if (mBridgeWebview != null) {
            // The page hook runs before children are removed and the view destroyed; nulling the
            // field makes later guarded callbacks skip the web view.
            mBridgeWebview.onPageDestroy();
            mBridgeWebview.removeAllViews();
            mBridgeWebview.destroy();
            mBridgeWebview = null;
        }
        UMShareAPI.get(this).release();
        try {
            // Calls "destory" on the chain module through reflection; if the class is absent, only
            // a debug log is written and teardown continues.
            RouterClassUtil.getInstance().routerV("dd", Class.forName("com.caldanor.icity.chain.QualityRefHelper"));
            RouterClassUtil.getInstance().callMethodInModule("dd", "com.caldanor.icity.chain.QualityRefHelper", "destory");
        } catch (ClassNotFoundException e) {
            LogProxy.d(TAG, "销毁异常");
        }
        //注销屏幕监听广播
        unregisterReceiver(mScreenStatusReceiver);
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mBridgeWebview != null) {
            // Forwards the pause to the page's bridge before the activity stops.
            mBridgeWebview.onPagePause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both the WebView resume and the bridge's page hook run on every resume once the web view
        // exists.
        if (mBridgeWebview != null) {
            mBridgeWebview.onResume();
            mBridgeWebview.onPageResume();
        }

        // Notifies the page only when isCreate is false and the page asked through
        // "need_onresume"; the finally clears the request even when sending fails.
        if (!isCreate && isNeedOnResume) {
            try {
                if (mBridgeWebview != null) {
                    JSONObject object = new JSONObject();
                    object.put("type", "onResume");
                    object.put("reqid", "");
                    mBridgeWebview.sendData2Web(object.toString());
                }
            } catch (Exception e) {
                LogProxy.w(TAG, "onResume: ", e);
            } finally {
                isNeedOnResume = false;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Stores the two flags from a "login" message; a later login in onLoginStateChanged acts on
     * them.
     */
    public void setIfCallback(boolean isH5NeedCallback,boolean isLoginNeedCallback){
        this.isH5NeedCallback = isH5NeedCallback;
        this.isLoginNeedCallback = isLoginNeedCallback;
    }

    @Override
    public void onAppIconGot(boolean success, String iconUrl, String appName) {
        hideProgressDialog();
        if (success) {
            // The bean's image and name are replaced so the shortcut uses the server's icon and
            // name.
            icityBean.imgUrl = iconUrl;
            icityBean.name = appName;
            if (!isThirdApp) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ShortcutUtil.addShortcut(this, icityBean, BaseApplication.getUserInfo().getCityCode());
                } else {
                    ShortcutUtil.addShortcutBelowAndroidN(this, icityBean, BaseApplication.getUserInfo().getCityCode());
                }
            } else {
                isThirdAppIconGet = true;
            }
        } else {
            IcityToast.getInstance().showToastShort(this, "获取应用桌面图标失败");
        }
    }

    @Override
    public void onAppInfoGot(boolean success, IcityBean bean) {
        if (success) {
            // Apps protected by password or fingerprint are reopened through ClickHelperUtil with
            // closePre "1", and this screen skips initView, so no page loads here.
            if(TextUtils.equals(bean.security,"password") || TextUtils.equals(bean.security,"fingerprint")){
                bean.closePre = "1";
                ClickHelperUtil.doJumpWebNoResult(bean);
                return;
            }
            icityBean = bean;
            mType = icityBean.getType();
            if (TextUtils.isEmpty(mType) || "null".equals(mType)) {
                mType = "app";
            }
            name = icityBean.getName();
            url = icityBean.getGotoUrl();
            isShare = icityBean.getIsShare();
            isShortcut = icityBean.isSupportShortcut;
            description = icityBean.getDescription();
            shareUrl = icityBean.getShareUrl();
            level = icityBean.getLevel();
            appItemId = icityBean.getId();
            mContent = icityBean.getContent();
            // FLAG_SECURE blocks screenshots and hides the window content in the recent-apps
            // preview.
            if (1 == icityBean.getIsScreenShot()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
            mUrlTitle.put(url, name);
            if (icityBean.getFromPage() != null && !TextUtils.equals("", icityBean.getFromPage())) {
                mFromPage = "_" + icityBean.getFromPage();
            } else {
                mFromPage = "_其他";
            }
        }
        initView();
    }

    @Override
    public void onAppOutOfDate(String str) {
        // Swaps the failure view for the outdated view; the back button is bound again because
        // initWebHeader's binding may predate this layout state.
        findViewById(R.id.web_fail_view_ll).setVisibility(View.GONE);
        findViewById(R.id.webview_outofdate).setVisibility(View.VISIBLE);
        mRlBack = findViewById(R.id.iv_common_back);
        mRlBack.setOnClickListener(this);
        mTvTitle = findViewById(R.id.tv_common_title);
        mTvTitle.setText(str);
    }

    @Override
    public void initIntent() {
        // Any exception while reading extras is caught and printed, including an absent bean.
        // Fields read before the failure keep their new values, and the rest keep their old ones.
        try {
            mIntent = getIntent();
            if (mIntent != null) {
                htmlString = mIntent.getStringExtra("htmlString");
                cityCode = mIntent.getStringExtra("cityCode");
                icityBean = mIntent.getParcelableExtra("icityBean");
                // An app counts as third-party only when its appType equals "thirdParty".
                isThirdApp = TextUtils.equals("thirdParty", icityBean.getAppType());
                appLogoUrl = icityBean.getImgUrl();
                mType = icityBean.getType();
                if (TextUtils.isEmpty(mType) || "null".equals(mType)) {
                    mType = "app";
                }
                name = icityBean.getName();
                url = icityBean.getGotoUrl();
                isShare = icityBean.getIsShare();
                isShortcut = icityBean.isSupportShortcut;
                isShowTopTitle = icityBean.isShowTopTitle;
                description = icityBean.getDescription();
                shareUrl = icityBean.getShareUrl();
                level = icityBean.getLevel();
                appItemId = icityBean.getId();
                mContent = icityBean.getContent();
                if (1 == icityBean.getIsScreenShot()) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
                mUrlTitle.put(url, name);

                if (icityBean.getFromPage() != null && !TextUtils.equals("", icityBean.getFromPage())) {
                    mFromPage = "_" + icityBean.getFromPage();
                } else {
                    mFromPage = "_其他";
                }
                // Runs on every intent read, including onNewIntent, so the floating button is
                // requested again each time.
                refFloatPresenter();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reaches the floating-button presenter through RouterClassUtil and calls
     * showFloatingButtonAtWebview(Context, IcityBean). If that module's class is absent, only a
     * debug line is logged.
     */
    public void refFloatPresenter() {
        try {
            RouterClassUtil.getInstance().routerV("showFloatingButtonAtWebview", Class.forName("com.caldanor.icity.hover.presenter.FloatingBtnPresenter"));
            List<BaseObjectParameterBean> list = new ArrayList<>();
            list.add(new BaseObjectParameterBean(Context.class, this));
            list.add(new BaseObjectParameterBean(IcityBean.class, icityBean));
            RouterClassUtil.getInstance().callMethodInModule("showFloatingButtonAtWebview", "com.caldanor.icity.hover.presenter.FloatingBtnPresenter", "showFloatingButtonAtWebview", list);
        } catch (ClassNotFoundException e) {
            LogProxy.d(TAG, "con't find FloatBtnMainApi module");
        }
    }

    private String getFileLength(File file) {
        String totalStr = "0MB";
        long fileSize = 0;
        if (file.exists() && file.isFile()) {
            fileSize = file.length();
        }
        double length = fileSize / (1000.0 * 1000.0);
        if (length > 0) {
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMaximumFractionDigits(2);
            format.setRoundingMode(RoundingMode.UP);
            totalStr = String.format(getResources().getString(R.string.bweb_vs_mb), format.format(length));
        }
        return totalStr;
    }


    @Override
    public void initView() {
        mBridgeWebview = findViewById(R.id.bridge_web);


        //设置日志对象
        if (null != mFromPage && mFromPage.length()>1)
            mBridgeWebview.configWebView(this, level, this.getClass().getName(), mFromPage.substring(1) + "_" + this.name, icityBean, moduleName, isThirdApp);
        mBtnFail = findViewById(R.id.web_fail_loadingTv);
        ((ImageView) findViewById(R.id.web_fail_iv)).setImageResource(R.drawable.common_net_error);
        mLLWarning = findViewById(R.id.ll_warning);
        // Third-party apps get the more/close bar; other apps get the common bar with its right
        // title hidden.
        if (isThirdApp) {
            initThirdAppToolbar();
        } else {
            initCommonToolbar();
        }

        if (!TextUtils.isEmpty(cityCode)) {
            mWebviewPresenter.setShortcutInfo(cityCode);
        }
        setRightTitle();
        setShowWarning();
        // Share and shortcut icons apply only to normal apps; third-party apps reach those actions
        // through the popup.
        if (!isThirdApp) {
            setShareIsToShow();
        }
        // An empty htmlString means the bean's URL is loaded; otherwise the inline HTML is loaded
        // as UTF-8 text/html.
        if (TextUtils.isEmpty(htmlString)) {
            mBridgeWebview.loadUrl(url);
        } else {
            mBridgeWebview.loadDataWithBaseURL(null, htmlString, "text/html", "UTF-8", null);
        }
        // The screenshot view is looked up only when initView runs, so it stays null until then.
        appInfoBtn = findViewById(R.id.btn_app_info);
        screenshotImg = findViewById(R.id.iv_screenshot);
        // The close button only hides the screenshot overlay; the image stays loaded until the
        // next showScreenShot.
        findViewById(R.id.ibt_screenshot_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideScreenShot();
            }
        });
    }

    /**
     * Covers mContainer with the shimmering skeleton layout (1500 ms cycle). skeletonScreen stays
     * null until this runs, and the show and hide calls elsewhere skip it while null.
     */
    public void initSkeletonScreen() {
        skeletonScreen = Skeleton.bind(mContainer)
                .load(R.layout.web_skeleton)
                .shimmer(true)//设置是否开启动画
                .duration(1500)//设置动画时长
                .color(R.color.color_FFFFFF)//设置动画背景颜色
                .show();
    }

    private void initThirdAppToolbar() {
        findViewById(R.id.rl_thirdapp).setVisibility(View.VISIBLE);
        mIvThirdAppMore = findViewById(R.id.iv_thirdapp_more);
        mIvThirdAppClose = findViewById(R.id.iv_thirdapp_close);
        mIvThirdAppMore.setOnClickListener(this);
        mIvThirdAppClose.setOnClickListener(this);
    }

    private void initCommonToolbar() {
        mTvRightTitle = findViewById(R.id.comment_header_righttitle);
        mTvRightTitle.setVisibility(View.GONE);
        mTvRightTitle.setOnClickListener(this);
    }

    @Override
    public void onGetThirdAppInfo(boolean successed, boolean possibleCollect, boolean collected, ThirdAppInfoBean info) {
        hideProgressDialog();
        isThirdAppInfoSet = LoginUtil.getInstance().isLogin();
        isThirdAppCollected = collected;
        isPossibleCollectThirdApp = possibleCollect;
        thirdAppInfoBean = info;
        if (successed) {
            initView();
        } else {
            showThirdAppNotExistView();
        }
    }

    @Override
    public void onCollectAppResult(boolean successed, String action, String errorMsg) {
        // Action "1" means a collect; anything else means a removal, which also re-enables
        // collecting. The popup gets the negation of the new collected state, matching what
        // onClick passes. A failure shows a toast only when a message was supplied.
        if (successed) {
            isCollectionStateChanged = true;
            if (action.equals("1")) {
                isThirdAppCollected = true;
                thirdAppPopUpWindow.changeCollectionState(false);
                IcityToast.getInstance().showToastShort(this, "收藏成功");
            } else {
                isThirdAppCollected = false;
                isPossibleCollectThirdApp = true;
                thirdAppPopUpWindow.changeCollectionState(true);
                IcityToast.getInstance().showToastShort(this, "移除收藏成功");
            }
        } else {
            if (errorMsg != null) {
                IcityToast.getInstance().showToastShort(this, errorMsg);
            }
        }
    }

    /**
     * Fills the whole content area with a view showing the app's name and logo; no page is loaded
     * on this path.
     */
    private void showThirdAppNotExistView() {
        ThirdAppNotExistView view = new ThirdAppNotExistView(this);
        view.setAppName(name);
        view.setAppLogo(appLogoUrl);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ViewGroup rlContent = findViewById(R.id.rl_content);
        rlContent.addView(view, params);
    }


    /**
     * The app id as decimal text, e.g. 42 becomes "42".
     */
    public String getAppId() {
        return Integer.toString(appItemId);
    }


    @Override
    public void setTitleName(@Nullable String name) {
        mTvTitle.setText(name);
    }

    /*设置title*/
    @Override
    public void setUrlTitle() {
        String mChangeUrl = mBridgeWebview.getUrl();
        if (mChangeUrl != null && !TextUtils.isEmpty(mChangeUrl)) {
            String title = mUrlTitle.get(mChangeUrl);
            setTitleName(TextUtils.isEmpty(title) ? name : title);
        } else {
            setTitleName(name);
        }
    }

    /*显示加载错误*/
    @Override
    public void showFail(String msg) {
        // The message is not used. Each call replaces the retry listener: retry hides the view and
        // reloads only when the network is available, and otherwise shows a toast and leaves the
        // failure view up.
        mllWebFail.setVisibility(View.VISIBLE);
        mBtnFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetStateUtil.isNetworkAvailable(WebviewActivity.this)) {
                    hideFail();
                    mBridgeWebview.reload();
                } else {
                    IcityToast.getInstance().showToastShort(WebviewActivity.this, getResources().getString(R.string.common_error_server));
                }
            }
        });
    }

    @Override
    public void hideFail() {
        mllWebFail.setVisibility(View.GONE);
    }


    @Override
    public void setShareIsToShow() {
        if (!TextUtils.isEmpty(isShare) && TextUtils.equals("1", isShare)) {
            if (!TextUtils.isEmpty(isShortcut) && TextUtils.equals("1", isShortcut)) {
                mIvMenu.setVisibility(View.VISIBLE);
                mIvShare.setVisibility(View.GONE);
                mIvShortcut.setVisibility(View.GONE);
                mIvMenu.setOnClickListener(view -> showPopupWindow());
            } else {
                mIvShare.setVisibility(View.VISIBLE);
                mIvShortcut.setVisibility(View.GONE);
                mIvMenu.setVisibility(View.GONE);
                mIvShare.setImageResource(R.drawable.hyapp_share);
                mIvShare.setOnClickListener(view -> goShare());
            }
        } else if (!TextUtils.isEmpty(isShortcut) && TextUtils.equals("1", isShortcut)) {
            mIvShortcut.setVisibility(View.VISIBLE);
            mIvShare.setVisibility(View.GONE);
            mIvMenu.setVisibility(View.GONE);
            mIvShortcut.setOnClickListener(v -> goCreateShortcut());
        } else {
            mIvShare.setVisibility(View.GONE);
            mIvShortcut.setVisibility(View.GONE);
            mIvMenu.setVisibility(View.GONE);

        }

    }

    /**
     * Does nothing before initWebHeader has found the overlay; otherwise it flips its visibility.
     */
    private void showPopupWindow() {
        if (mRlMenu == null) {
            return;
        }
        if (mRlMenu.getVisibility() == View.VISIBLE) {
            mRlMenu.setVisibility(View.GONE);
        } else {
            mRlMenu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The shortcut is created later, in onAppIconGot, once the icon request returns.
     */
    public void goCreateShortcut() {
        showProgressDialog();
        mWebviewPresenter.getAppIcon(appItemId);
    }


    /**
     * Shares with the bean's URL, content and description; isDefaultContent true makes the app
     * name the content when mContent is empty.
     */
    public void goShare() {
        goShare(shareUrl, "", mContent, description, "", "", true);
    }

    @Override
    public void goShare(@NonNull String url, @NonNull String title, String content, @NonNull String description, String imgUrl, String jsId, boolean isDefaultContent) {

        if (LoginUtil.getInstance().isLogin()) {
            LogProxy.d(TAG, "goShare: " + url + " title=" + title + " content=" + content + " description=" + description + " h5id=" + jsId);
            if (TextUtils.isEmpty(url)) {
                url = getShareUrl(jsId);
            }
            ShareBean mShareBean = new ShareBean();
            if (!TextUtils.isEmpty(jsId)) {
                mShareBean.setId(jsId);
            } else {
                mShareBean.setId(appItemId + "");
            }
            mShareBean.setType(mType);
            mShareBean.setShareUrl(url);
            // Example: title "" and description "" give a bean whose title and description are
            // both the app name.
            if (TextUtils.isEmpty(title)) {
                mShareBean.setTitle(ResourcesUtil.getString(this, R.string.app_name));
            } else {
                mShareBean.setTitle(title);
            }

            if (TextUtils.isEmpty(imgUrl)) {
                mShareBean.setImageUrl("");
            } else {
                mShareBean.setImageUrl(IcityStringUtil.getImgUrl(imgUrl));
            }
            if (TextUtils.isEmpty(description)) {
                mShareBean.setDescription(mShareBean.getTitle());
            } else {
                mShareBean.setDescription(description);
            }
            //区分分享是嵌入在文本内容中
            if (TextUtils.isEmpty(content)) {
                if (isDefaultContent) {
                    mShareBean.setContent(name);
                }
            } else {
                mShareBean.setContent(content);
            }

            LogProxy.d(TAG, "initIntent: web title=" + title + "   mContent=" + content + "   description=" + description);
            SharePopWindows sharePopWindows = new SharePopWindows(this, mShareBean);
            sharePopWindows.setOnSharedListener(this);
            sharePopWindows.showAtLocation((View) findViewById(R.id.ll_main), Gravity.BOTTOM, 0, 0);
        } else {
            LoginUtil.getInstance().toLogin(WebviewActivity.class.getName());
        }
    }

    /**
     * Reuses the share icon as a page-defined button: the icon is loaded from the page's URL. A
     * tap sends a "set_titlebar_btn" callback with an empty reqid, so the page handles the action.
     */
    public void setRightIconByH5Control(String iconUrl) {
        mIvShare.setVisibility(View.VISIBLE);
        mIvShortcut.setVisibility(View.GONE);
        mIvMenu.setVisibility(View.GONE);
        IcityPUtils.loadPictureIntoView(this, iconUrl, mIvShare);
        mIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("type", "set_titlebar_btn");
                    object.put("reqid", "");
                    mBridgeWebview.executeCallback(object.toString());
                } catch (Exception e) {
                    LogProxy.d(TAG, e.getMessage());
                }
            }
        });
    }

    private String getShareUrl(String jsId) {
        // Builds the share page URL with id set to jsId, or to appItemId when jsId is empty, build
        // 1, version 1.0 and the user's current city code. Example: jsId "" and appItemId 42 give
        // "...?id=42&build=1&version=1.0&cityCode=<city>".
        return TextUtils.isEmpty(jsId) ? "http://203.0.113.10:32006/icity/apps/appShare/index.html" + "?id=" + appItemId +
                "&build=" + 1 + "&version=" + "1.0" + "&cityCode=" + BaseApplication.getUserInfo().getCityCode() : "http://203.0.113.10:32006/icity/apps/appShare/index.html?id=" + jsId +
                "&build=" + 1 + "&version=" + "1.0" + "&cityCode=" + BaseApplication.getUserInfo().getCityCode();

    }

    @Override
    public void setIvShare(@NonNull String url, @NonNull String title, String mContent, @NonNull String description, String imgUrl, String jsId) {
        if (!isThirdApp) {
            mIvShare.setVisibility(View.VISIBLE);
            mIvShortcut.setVisibility(View.GONE);
            mIvMenu.setVisibility(View.GONE);
            mIvShare.setImageResource(R.drawable.hyapp_share);
            mIvShare.setOnClickListener(view -> goShare(url, title, mContent, description, imgUrl, jsId, false));
        } else {
            this.shareUrl = url;
            this.jsShareTitle = title;
            this.mContent = mContent;
            this.description = description;
            this.jsShareImgUrl = imgUrl;
            this.jsShareH5Id = jsId;
        }

    }

    /**
     * Hides all three right-side icons until the page or navigation calls setShareIsToShow,
     * setIvShare or another icon setter.
     */
    public void setIvShareHide() {
        mIvShare.setVisibility(View.GONE);
        mIvShortcut.setVisibility(View.GONE);
        mIvMenu.setVisibility(View.GONE);
    }

    /**
     * The divider is checked for null because this can be reached before initWebHeader has bound
     * it.
     */
    public void setToolBarHide() {
        mToolBar.setVisibility(View.GONE);
        if (mWebSpreadLine != null) {
            mWebSpreadLine.setVisibility(View.GONE);
        }
    }

    /*标题左边X关闭，有上一页才显示*/
    @Override
    public void setClose() {
        // Runs after each page finishes loading and after each back step; it does nothing before
        // initView creates the web view.
        if (mBridgeWebview != null) {
            if (mBridgeWebview.canGoBack()) {
                mTvClose.setText(ResourcesUtil.getString(this, R.string.title_close));
                mTvClose.setVisibility(View.VISIBLE);
                mTvClose.setOnClickListener(this);
            } else {
                mTvClose.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void h5GoBack() {
        if (isInterceptOriginBack && mBridgeWebview != null) {
            mBridgeWebview.onInterceptOriginGoback();
            return;
        }
        if (mBridgeWebview != null && mBridgeWebview.canGoBack()) {
            mBridgeWebview.goBack();
            setClose();
            setUrlTitle();
            setRightTitle();
            if (!isThirdApp) {
                setShareIsToShow();
            }
        } else {
            webviewActivityFinish();
        }
    }

    /**
     * The floating button is removed first. A third-party app whose collection changed returns
     * RESULT_OK with the flag extra. Otherwise the result set earlier, such as
     * RESULT_PROTOCOL_CANCLE, is kept.
     */
    private void webviewActivityFinish() {
        removeFloatView();
        if (isThirdApp && isCollectionStateChanged) {
            Intent intent_result = new Intent();
            intent_result.putExtra(COLLECTION_STATE_CHANGED, true);
            setResult(Activity.RESULT_OK, intent_result);
        }
        finish();
    }

    /**
     * Calls removeFloatingButtonAtWebview on the floating-button presenter through reflection; if
     * the class is absent, only a debug line is logged.
     */
    public void removeFloatView() {
        try {
            RouterClassUtil.getInstance().routerV("remove", Class.forName("com.caldanor.icity.hover.presenter.FloatingBtnPresenter"));
            RouterClassUtil.getInstance().callMethodInModule("remove", "com.caldanor.icity.hover.presenter.FloatingBtnPresenter", "removeFloatingButtonAtWebview");
        } catch (ClassNotFoundException e) {
            LogProxy.d(TAG, "con't find FloatBtnMainApi module");
        }
    }

    @Override
    public void onBackPressed() {
        if (icityBean != null) {
            if (icityBean.isNoBackPressed.equals("true")) {
                return;
            }
        }
        if (!StringUtils.isBlank(LoginKVUtil.getOrgCode())) {
            if (LoginKVUtil.getOrgCode().equals("hnswt")) {
                if (icityBean != null) {
                    if (!StringUtils.isBlank(icityBean.security)) {
                        if (icityBean.security.equals("fingerprint")) {
                            return;
                        }
                    }
                }
            }
        }
        hideProgressDialog();
        setResult(RESULT_PROTOCOL_CANCLE);
        h5GoBack();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The close text finishes directly unless the page asked to intercept closing.
        if (id == R.id.comment_header_left) {
            if (mBridgeWebview != null && isInterceptCloseWebView) {
                mBridgeWebview.onInterceptCloseWebview();
            } else {
                webviewActivityFinish();
            }
        } else if (id == R.id.iv_common_back) {
            // The toolbar back button skips the no-back checks of onBackPressed; hideLoading also
            // hides the skeleton container.
            hideLoading();
            setResult(RESULT_PROTOCOL_CANCLE);
            h5GoBack();
        } else if (id == R.id.webview_add_share) {
            goShare();
            mRlMenu.setVisibility(View.GONE);
        } else if (id == R.id.webview_add_shortcut) {
            goCreateShortcut();
            mRlMenu.setVisibility(View.GONE);
        } else if (id == R.id.webview_shadow_rl) {
            mRlMenu.setVisibility(View.GONE);
        } else if (id == R.id.iv_thirdapp_more) {
            // The popup is created on first use and marked collected only if info was fetched
            // while logged in. Later opens sync it with the negation of isThirdAppCollected.
            if (thirdAppPopUpWindow == null) {
                thirdAppPopUpWindow = new ThirdAppPopUpWindow(this, this);
                if (isThirdAppInfoSet && isThirdAppCollected) {
                    thirdAppPopUpWindow.changeCollectionState(false);
                }
            } else {
                thirdAppPopUpWindow.changeCollectionState(!isThirdAppCollected);
            }
            thirdAppPopUpWindow.showAtLocation((View) findViewById(R.id.ll_main), Gravity.BOTTOM, 0, 0);
        } else if (id == R.id.iv_thirdapp_close) {
            webviewActivityFinish();
        }
    }


    @Override
    public void onItemClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_thirdapp_collect) {
            if (LoginUtil.getInstance().isLogin()) {
                if (isThirdAppInfoSet) {
                    if (isThirdAppCollected) {
                        mWebviewPresenter.collectOrDisCollectApp(String.valueOf(appItemId), "0");
                    } else if (isPossibleCollectThirdApp) {
                        mWebviewPresenter.collectOrDisCollectApp(String.valueOf(appItemId), "1");
                    } else {
                        IcityToast.getInstance().showToastShort(this, getString(R.string.bweb_collect_app_limit));
                    }
                } else {
                    IcityToast.getInstance().showToastShort(this, "接口错误，请重试");
                }
            } else {
                LoginUtil.getInstance().toLogin(WebviewActivity.class.getName());
            }
        } else if (id == R.id.iv_thirdapp_shortcut) {
            if (isThirdAppIconGet) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ShortcutUtil.addShortcut(this, icityBean, BaseApplication.getUserInfo().getCityCode());
                } else {
                    ShortcutUtil.addShortcutBelowAndroidN(this, icityBean, BaseApplication.getUserInfo().getCityCode());
                }
            } else {
                IcityToast.getInstance().showToastShort(this, "接口错误，请重试");
            }
        } else if (id == R.id.iv_thirdapp_about) {
            if (thirdAppInfoBean != null) {
                Intent intent = new Intent(this, ThirdAppAboutActivity.class);
                intent.putExtra("thirdAppInfo", thirdAppInfoBean);
                startActivity(intent);
                thirdAppPopUpWindow.dismiss();
            } else {
                IcityToast.getInstance().showToastShort(this, "应用信息请求错误");
            }
        } else if (id == R.id.iv_thirdapp_share) {
            thirdAppPopUpWindow.dismiss();
            // Shares the values the page stored through setIvShare, without default content.
            goShare(shareUrl, jsShareTitle, mContent, description, jsShareImgUrl, jsShareH5Id, false);
        }
    }

    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        FrameLayout decor =   (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    /**
     * Does nothing when no custom view is shown. Otherwise the status bar is restored, the holder
     * removed and the state cleared before the web chrome callback is told the view is gone.
     */
    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        // Show the content view.
        mBridgeWebview.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShareResult(JSONObject json, String channel) {
        LogProxy.d(TAG, "setOnSharedListener: ");
        try {
            mWebviewPresenter.sharedToServer(json, channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        // Also hides the skeleton area; the overridden hideProgressDialog hides the skeleton
        // itself.
        hideProgressDialog();

        if (mContainer != null) {
            mContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public View getRootView() {
        return findViewById(R.id.ll_main);
    }

    @Override
    public void doOnPageStarted() {

    }

    @Override
    public void doOnPageFinished() {
        hideLoading();
        setClose();
    }

    /*网页加载错误*/
    @Override
    public void doOnReceivedError(int errorCode) {
        // The error code is not used; a load error and an SSL error both end in the same failure
        // view with retry.
        hideProgressDialog();
        showFail(null);
    }

    @Override
    public void doOnReceivedSslError() {
        hideProgressDialog();
        showFail(null);
    }

    /**
     * These container page hooks are empty; the activity's own lifecycle methods forward to the
     * web view instead.
     */
    @Override
    public void onPageDestroy() {
    }


    @Override
    public void onPageNewIntent(Intent intent) {

    }

    @Override
    public void onPagePause() {

    }

    @Override
    public void onPageResume() {

    }

    @Override
    public void onWebViewActivityResult(int requestCode, int resultCode, Intent data) {
        mBridgeWebview.onWebViewActivityResult(requestCode, resultCode, data);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onWebViewRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        mBridgeWebview.onWebViewRequestPermissionResult(requestCode, permissions, grantResults);
    }

    /**
     * Empty here, yet initView and every back step call it, so an override runs at those points.
     */
    @Override
    public void setRightTitle() {
    }

    /**
     * Empty here; initView calls it after the toolbar is set up.
     */
    protected void setShowWarning() {
    }

    /**
     * Also shows the toolbar again, undoing a "hideTitleBar" message or a hidden top title.
     */
    private void showTitleName(String str) {
        mTvTitle.setText(str);
        mToolBar.setVisibility(View.VISIBLE);
    }

    /**
     * Receives the "data" text of a "local_storage" message; this class does nothing with it.
     */
    public void setLocalStorage(String dataJson) {
    }

    @Override
    public Object dispatch2NativeMsg(String type, JSONObject message) {
        switch (type) {
            case "iv_share"://分享
                setIvShare(message.optString("url"), message.optString("title"), message.optString("content"),
                        message.optString("description"), message.optString("imageUrl"), message.optString("id"));
                break;
            case "title":
                String str = message.optString("title");
                showTitleName(str);
                if (mUrlTitle != null && !StringUtils.isBlank(this.mChangeUrl) && !StringUtils.isBlank(str)) {
                    mUrlTitle.put(mChangeUrl, str);
                }
                break;
            case "need_onresume":
                isNeedOnResume = true;
                break;
            case "local_storage":
                setLocalStorage(message.optString("data"));
                break;
            case "close_share":
                setIvShareHide();
                break;
            case "hideTitleBar":
                setToolBarHide();
                break;
            case "show_custom_view":
                // The message carries live objects rather than JSON values: the view and its
                // callback are read with opt and cast.
                View fullView = (View) message.opt("view");
                WebChromeClient.CustomViewCallback customViewCallback = (WebChromeClient.CustomViewCallback) message.opt("customViewCallback");
                showCustomView(fullView,customViewCallback);
                break;
            case "hide_custom_view":
                hideCustomView();
                break;
            // Shows the skeleton area and the skeleton if one has been bound.
            case "show_skeleton":
                if (mContainer != null) {
                    mContainer.setVisibility(View.VISIBLE);
                }
                if (skeletonScreen != null) {
                    skeletonScreen.show();
                }

                break;
            case "hide_skeleton":
                if (mContainer != null) {
                    mContainer.setVisibility(View.GONE);
                }
                if (skeletonScreen != null) {
                    skeletonScreen.hide();
                }
                break;
            case "login":
                // Missing keys read as false, which clears the pending callback flags.
                setIfCallback(message.optBoolean("isNeedH5Callback"), message.optBoolean("isLoginCallback"));
                break;
            case "set_titlebar_btn"://设置titlebar按钮
                setRightIconByH5Control(message.optString("url"));
                break;
            case "show_status_bar":
            case "hide_status_bar":
            case "show_bottom_bar":
            case "hide_bottom_bar":
            case "statusbar_theme_color":
                try {
                    // The type is copied into the message because onWindowFocusChanged switches on
                    // it; a later bar message replaces an earlier one.
                    message.put("type",type);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                data =message;
                break;
            case "getThirdAppInfo":
                mWebviewPresenter.getThirdAppInfo(String.valueOf(appItemId));
                break;

            case "deal_with_image_share":
                dealWithImgShare(message);
                break;

            default:
                return null;
        }
        return null;
    }

    /**
     * imgshare "1" takes imageUrl, "2" takes Base64 data from imgdata, and any other value passes
     * null data along.
     */
    private void dealWithImgShare(JSONObject data) {
        String imgshare = data.optString("imgshare");
        String id = data.optString("id");
        String imgData = null;
        if (TextUtils.equals(imgshare, "1")) {
            imgData = data.optString("imageUrl");
        } else if (TextUtils.equals(imgshare, "2")) {
            imgData = data.optString("imgdata");
        }
        doImgShare(imgshare, imgData, id);
    }

    /**
     * Turns the share icon into an image-share button; the share runs only when it is tapped.
     */
    public void doImgShare(final String shareStyle, final String dataStr, final String id) {
            mIvShare.setVisibility(View.VISIBLE);
            mIvShortcut.setVisibility(View.GONE);
            mIvMenu.setVisibility(View.GONE);
            mIvShare.setOnClickListener(view -> goWebImgShare(shareStyle, dataStr, id));
    }

    /**
     * A logged-out user is sent to the login route. The type is always "app". Style "1" sets the
     * image URL, or "" when empty; style "2" decodes the Base64 text without line wrapping into
     * bytes. Other styles set neither.
     */
    private void goWebImgShare(String shareStyle, String dataStr, String id) {
        if (LoginUtil.getInstance().isLogin()) {
            ShareBean mShareBean = new ShareBean();
            if (!TextUtils.isEmpty(id)) {
                mShareBean.setId(id);
            } else {
                mShareBean.setId(appItemId + "");
            }
            mShareBean.setType("app");
            mShareBean.setShareUrl(shareUrl);
            if (TextUtils.equals("1", shareStyle)) {
                if (TextUtils.isEmpty(dataStr)) {
                    mShareBean.setImageUrl("");
                } else {
                    mShareBean.setImageUrl(dataStr);
                }
            } else if (TextUtils.equals("2", shareStyle)) {
                mShareBean.setBase64(Base64.decode(dataStr, Base64.NO_WRAP));
            }
            SharePopWindows sharePopWindows = new SharePopWindows(this, mShareBean, true, shareStyle);
            sharePopWindows.setOnSharedListener(this);
            sharePopWindows.showAtLocation((View) findViewById(R.id.ll_main), Gravity.BOTTOM, 0, 0);
        } else {
            ClickHelperUtil.getInstance().doJumpNative("/login/LoginActivity");
        }
    }

    @Override
    public void setChangedUrl(String url) {
        // Stored only as the key for the next "title" message; setUrlTitle asks the web view
        // directly.
        mChangeUrl = url;
    }

    @Override
    public void setIsInterceptOriginBack(boolean interceptOriginGoback) {
        this.isInterceptOriginBack = interceptOriginGoback;
    }

    @Override
    public void setIsInterceptCloseWebview(boolean interceptCloseWebView) {
        this.isInterceptCloseWebView = interceptCloseWebView;
    }

    @Override
    public void onLoginStateChanged(boolean isLogin) {
        if (isLogin) {
            if (isH5NeedCallback) {
                isH5NeedCallback = false;
                LifeJSBean loginCommBean = mWebviewPresenter.makeCommonData();
                String loginCallback = "";
                if (loginCommBean != null) {
                    loginCallback = JSON.toJSONString(loginCommBean);
                }
                mBridgeWebview.executeCallback(loginCallback);
            } else if (isLoginNeedCallback) {
                isLoginNeedCallback = false;
                if (isThirdApp) {
                    mWebviewPresenter.getThirdAppInfo(String.valueOf(appItemId));
                } else {
                    mBridgeWebview.reload();
                }
            }
        }
    }

    private void setStatusBarVisibility(boolean visible) {
        // setFlags with FLAG_FULLSCREEN as mask: visible clears the flag (value 0), hidden sets
        // it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While intercepting, the page is notified of every key. The back key is consumed here;
        // other keys still go to the default handling.
        if (mBridgeWebview != null && isInterceptOriginBack) {
            mBridgeWebview.onInterceptOriginGoback();
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }

        // Back with history steps back, refreshes the toolbar and consumes the key; every other
        // case falls to the default handling, which for back reaches onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK && mBridgeWebview != null && mBridgeWebview.canGoBack()) {
            mBridgeWebview.goBack();
            setClose();
            if (!isThirdApp) {
                setShareIsToShow();
            }
            setRightTitle();
            setUrlTitle();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The share SDK sees the result first, then the web view's bridge.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        onWebViewActivityResult(requestCode, resultCode, data);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results to the web view's bridge after the default handling.
        mBridgeWebview.onWebViewRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void hideProgressDialog() {
        super.hideProgressDialog();
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }
    }

    public String getIsShare() {
        return isShare;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Black holder for fullscreen custom views; its onTouchEvent returns true, so touches never
     * pass to the views beneath.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }


        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }

    private ImageView screenshotImg;

    @Override
    public void showScreenShot(String path) {
        findViewById(R.id.rl_screenshot).setVisibility(View.VISIBLE);
        Glide.with(myApp).load(new File(path)).into(screenshotImg);
    }

    @Override
    public void hideScreenShot() {
        findViewById(R.id.rl_screenshot).setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SimpleEventMessage msg) {
        String action = msg.getAction();

        if (action.equals("HNCertSuccess")) {
            String s = PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", "").toString();
            mBridgeWebview.executeCallback(s);
        } else if (action.equals("scanQrFinish")) {
            String s = PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", "").toString();
            mBridgeWebview.executeCallback(s);

        } else if (action.equals("scanQrCertFail")) {
            String s = PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "请重新下载证书", "").toString();
            mBridgeWebview.executeCallback(s);

        }
    }

    /**
     * Turns screen on and off into page messages of type ccworkApplicationEnterForeGround or
     * ccworkApplicationEnterBackGround, each with empty data and reqid. The filter admits only
     * these two actions, and nothing is sent before the web view exists.
     */
    class ScreenStatusReceiver extends BroadcastReceiver {
        String SCREEN_ON = Intent.ACTION_SCREEN_ON;
        String SCREEN_OFF = Intent.ACTION_SCREEN_OFF;

        @Override
        public void onReceive(Context context, Intent intent) {
            JSONObject object = new JSONObject();
            try {
                if (SCREEN_ON.equals(intent.getAction())) {
                    object.put("data", "");
                    object.put("reqid", "");
                    object.put("type", "ccworkApplicationEnterForeGround");
                } else if (SCREEN_OFF.equals(intent.getAction())) {
                    object.put("data", "");
                    object.put("reqid", "");
                    object.put("type", "ccworkApplicationEnterBackGround");
                }
                if (mBridgeWebview != null) {
                    mBridgeWebview.sendData2Web(object.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}

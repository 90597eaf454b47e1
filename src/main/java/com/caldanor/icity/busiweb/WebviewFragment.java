/*
 * Hosts a bridge web view inside a fragment and acts as the native side that the page talks to.
 * onCreate takes the "url" argument and registers for login changes and EventBus events.
 * onCreateView then looks for an IcityBean in the host activity's intent and in the arguments; a
 * bean overwrites the URL and page settings before the layout is inflated, the presenter is built
 * and the URL is loaded. Lifecycle, permission and activity-result callbacks are passed on to the
 * web view, and the page gets an "onResume" message when the fragment returns to view. Script
 * messages arrive through dispatch2NativeMsg, page start, finish and error callbacks drive a
 * progress dialog and a retry view, and onDestroy tears down the web view, the floating button and
 * both registrations.
 */
package com.caldanor.icity.busiweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.BaseFragment;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.jsbridge.IBridgeWebViewContainer;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.DeviceUtil;
import com.caldanor.icity.base.util.LogProxy;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.NetStateUtil;
import com.caldanor.icity.base.util.ResourcesUtil;
import com.caldanor.icity.base.view.skeleton.SkeletonScreen;
import com.caldanor.icity.busiweb.contract.NewWebViewContract;
import com.caldanor.icity.busiweb.model.ThirdAppInfoBean;
import com.caldanor.icity.busiweb.presenter.WebviewPresenter;
import com.caldanor.icity.busiweb.view.ThirdAppPopUpWindow;
import com.caldanor.icity.ib.IcityToast;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.ref.BaseObjectParameterBean;
import com.caldanor.icity.ib.ref.RouterClassUtil;
import com.caldanor.icity.ib.util.IcityStringUtil;
import com.caldanor.icity.ib.util.LoginUtil;
import com.caldanor.icity.share.OnSharedListener;
import com.caldanor.icity.share.ShareBean;
import com.caldanor.icity.share.SharePopWindows;
import com.caldanor.icity.web.NewBridgeWebview;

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
 * Fragment that hosts a NewBridgeWebview and acts as its native container. It registers with
 * LoginUtil and EventBus in onCreate, and unregisters from both in onDestroy.
 */
@Route(path = "/web/WebFragment")
public class WebviewFragment extends BaseFragment implements IBridgeWebViewContainer, NewWebViewContract.View,
        OnSharedListener, LoginUtil.LoginStateWatcher {

    public static final String COLLECTION_STATE_CHANGED = "isCollectionStateChanged";
    private static final String TAG = "BlockchainFragment";
    /**
     * One shared MATCH_PARENT/MATCH_PARENT instance, used both to put the video view into the
     * fullscreen holder and to put the holder into the decor view.
     */
    public static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    private String accessToken;
    private String cityCode;
    private String mUrl;
    /**
     * Default page type; handleIcityBean falls back to "app" again when the bean's type is empty
     * or is the literal text "null".
     */
    private String mType = "app";
    protected View mLLWarning;
    protected IcityBean icityBean;
    private LinearLayout mllWebFail;
    private Button mBtnFail;
    /**
     * Holder added to the activity's decor view while a fullscreen custom view is showing; it is
     * null at all other times.
     */
    private FrameLayout fullscreenContainer;
    // 视频播放全屏
    private View customView;

    /**
     * Returns this same instance, so callers get the fragment itself.
     */
    public WebviewFragment getFragment() {
        return this;
    }

    @Override
    public String getTitle() {
        return "webviewfragment";
    }

    private SharePopWindows mPopupWindow;
    private View mContainer;
    private View rootView;
    private ImageView screenshotImg;

    private int beanId;
    private String shareUrl;
    private boolean isH5NeedCallback = false;
    private boolean isLoginNeedCallback = false;
    private boolean isCollectionStateChanged = false;
    private String moduleName;
    private int level;

    /**
     * Passes permission results straight to the web view; mBridgeWebview is dereferenced without a
     * check, so this relies on a result arriving between onCreateView and onDestroy.
     */
    @RequiresApi(api = 23)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mBridgeWebview.onWebViewRequestPermissionResult(requestCode, permissions, grantResults);
    }

    /**
     * Activity results go to the web view the same way, with the same reliance on mBridgeWebview
     * being set.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mBridgeWebview.onWebViewActivityResult(requestCode, resultCode, data);
    }

    private NewBridgeWebview mBridgeWebview;
    /**
     * @mIsShowTopTitle 是否显示上标题栏，1表示显示，0代表不显示
     */
    private String mIsShowTopTitle;
    private String description;
    private String isShare;
    private String name;
    private String isShowTopTitle;
    private String mContent;
    private ImageView mIvShare;
    private ImageView mIvShortcut;
    private ImageView mIvMenu;
    private RelativeLayout mRlTitle;
    private RelativeLayout mRlMenu;
    private RelativeLayout mRlBack;

    public TextView mTvRightTitle;
    /**
     * 显示title
     */
    public TextView mTvTitle;
    public TextView mTvClose;

    private View mToolBar;
    //获取是否支持生成快捷方式
    private String isShortcut;
    private String appLogoUrl;
    /**
     * @mUrlTitle <url,appName>
     */
    public Map<String, String> mUrlTitle = new TreeMap<>();
    // 是否在onResume方法调用js中的onResume
    public boolean isNeedOnResume = false;

    private WebviewPresenter mWebviewPresenter;

    private boolean isPossibleCollectThirdApp;
    private boolean isThirdAppCollected;
    private View mView;
    private ThirdAppPopUpWindow thirdAppPopUpWindow;
    private ThirdAppInfoBean thirdAppInfoBean;
    private String mFromPage;
    /**
     * Set to true in onCreateView and cleared at the end of every onResume, so the first resume
     * after the view is built does not send the page an "onResume" message.
     */
    private boolean isCreated;

    private Intent mIntent;
    private SkeletonScreen skeletonScreen;

    private boolean isThirdAppInfoSet = false;
    // 判断当前的webview是否是第三方应用
    private boolean isThirdApp = false;
    private boolean isThirdAppIconGet = false;

    /**
     * Runs on every layout pass, so focus, the back-key listener and the back button's visibility
     * follow changes in the web view's history.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {

            addOnBackClickListener();
        }
    };

    /**
     * Stores the URL under "url", the key onCreate reads. onCreate calls getArguments() without a
     * null check, so the fragment must be created with arguments.
     */
    public static WebviewFragment newInstance(String url) {
        WebviewFragment fragment = new WebviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initial URL only; initIntent may replace it when an IcityBean is present.
        mUrl = getArguments().getString("url");
        LoginUtil.getInstance().registerLoginStateWatcher(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public String getViewName() {
        return WebviewFragment.class.getSimpleName();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, which reads mIsShowTopTitle and loads mUrl that this step may
        // set.
        initIntent();
        this.rootView = inflater.inflate(R.layout.bweb_layout_webview, container, false);
        this.mWebviewPresenter = new WebviewPresenter(this, 2);
        // Marks the view as freshly built so that the onResume which follows skips notifying the
        // page.
        isCreated = true;
        // "-1" is returned when no token is stored.
        accessToken = SpHelper.getInstance().readStringPreference("accessToken", "-1");
        initView(rootView);
        return rootView;
    }

    /**
     * The activity intent is checked first and then the fragment arguments. When both carry a
     * bean, the argument bean is handled last and its values replace the intent's. cityCode is
     * read only from the intent. Any exception, such as a detached activity, is printed and
     * swallowed, and the URL from onCreate is kept.
     */
    @Override
    public void initIntent() {
        try {
            mIntent = getFrgmActivity().getIntent();
            Bundle mBundle = getArguments();
            if (mIntent != null && mIntent.hasExtra("icityBean")) {
                cityCode = mIntent.getStringExtra("cityCode");
                icityBean = mIntent.getParcelableExtra("icityBean");
                handleIcityBean();
            }
            if (mBundle != null && mBundle.getParcelable("icityBean") != null) {
                icityBean = mBundle.getParcelable("icityBean");
                handleIcityBean();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the bean into the fragment's fields. Example: type null becomes "app"; fromPage
     * "home" gives "_home", while a null or empty fromPage gives "_其他". An IsScreenShot value of 1
     * adds FLAG_SECURE to the whole activity window, not just this fragment. If gotoUrl is null,
     * the TreeMap put throws; initIntent catches it, and the steps after the put are skipped.
     */
    private void handleIcityBean() {
        isThirdApp = "thirdParty".equals(icityBean.getAppType());
        appLogoUrl = icityBean.getImgUrl();
        mType = icityBean.getType();
        if (TextUtils.isEmpty(mType) || "null".equals(mType)) {
            mType = "app";
        }
        name = icityBean.getName();
        mUrl = icityBean.getGotoUrl();
        isShare = icityBean.getIsShare();
        isShortcut = icityBean.isSupportShortcut;
        mIsShowTopTitle = icityBean.isShowTopTitle;
        description = icityBean.getDescription();
        shareUrl = icityBean.getShareUrl();

        level = icityBean.getLevel();
        beanId = icityBean.getId();
        mContent = icityBean.getContent();
        if (1 == icityBean.getIsScreenShot()) {
            getFrgmActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        // Records the page's name against its URL in the sorted map.
        mUrlTitle.put(mUrl, name);
        if (icityBean.getFromPage() != null && !TextUtils.equals("", icityBean.getFromPage())) {
            mFromPage = "_" + icityBean.getFromPage();
        } else {
            mFromPage = "_其他";

        }
        refFloatPresenter();
    }

    /**
     * Loads the floating-button presenter by class name, registers it with RouterClassUtil under a
     * key, then calls its show method with the activity and bean as typed parameters. If the class
     * is absent, the exception is only logged and no button appears. removeFloatView later removes
     * the button through the same class name.
     */
    public void refFloatPresenter() {
        try {
            RouterClassUtil.getInstance().routerV("showFloatingButtonAtWebview", Class.forName("com.caldanor.icity.hover.presenter.FloatingBtnPresenter"));
            List<BaseObjectParameterBean> baseObjectParameterBeans = new ArrayList<>();
            baseObjectParameterBeans.add(new BaseObjectParameterBean(Context.class, getFrgmActivity()));
            baseObjectParameterBeans.add(new BaseObjectParameterBean(IcityBean.class, icityBean));
            RouterClassUtil.getInstance().callMethodInModule("showFloatingButtonAtWebview",
                    "com.caldanor.icity.hover.presenter.FloatingBtnPresenter",
                    "showFloatingButtonAtWebview", baseObjectParameterBeans);
        } catch (ClassNotFoundException e) {
            LogProxy.d(TAG, "con't find FloatBtnMainApi module");
        }
    }

    /**
     * Turns a file size into a megabyte label using decimal units. Example: 1,234,567 bytes
     * divided by 1,000,000 is 1.234567, which rounds up at two fraction digits to "1.24" and is
     * placed into the bweb_vs_mb format. A missing file, a directory or an empty file gives "0MB".
     */
    private String getFileLength(File file) {
        String title;
        double theFileLength = 0;
        if (file.exists() && file.isFile()) {
            theFileLength = file.length();
        }
        NumberFormat numberFormat;
        theFileLength = theFileLength / 1000000;
        if (theFileLength > 0) {
            numberFormat = NumberFormat.getNumberInstance();
            //设置保留位数
            numberFormat.setMaximumFractionDigits(2);
            // Rounding up means any non-empty file shows at least 0.01.
            numberFormat.setRoundingMode(RoundingMode.UP);
            title = String.format(getResources().getString(R.string.bweb_vs_mb), numberFormat.format(theFileLength));
        } else {
            title = "0MB";
        }
        return title;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Every resume after the first sends {"type":"onResume","reqid":""} to the page, and each
     * resume also passes onResume to the web view. getView() must be non-null by this point.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isCreated && mBridgeWebview != null) {
            try {
                JSONObject backJson = new JSONObject();
                backJson.put("type", "onResume");
                backJson.put("reqid", "");
                mBridgeWebview.sendData2Web(backJson.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        isCreated = false;
        try {
            if (mBridgeWebview != null) {
                mBridgeWebview.onResume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ViewTreeObserver observer = getView().getViewTreeObserver();
        // Removing the listener before adding it keeps repeated resumes from stacking copies of
        // the same listener.
        observer.removeOnGlobalLayoutListener(mGlobalLayoutListener);
        observer.addOnGlobalLayoutListener(mGlobalLayoutListener);
        addOnBackClickListener();
        setTitlePosition();
    }

    /**
     * Delivered on the main thread. Only the "send_ali_scan_result" action is handled; its message
     * object must be an Intent, which is handed to the web view as an activity result with fixed
     * codes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SimpleEventMessage event) {
        if (event.getAction().equals("send_ali_scan_result")) {
            Intent data = (Intent) event.getMessageObj();
            LogUtils.YfcDebug("返回数据：" + data.getStringExtra("scanResult"));
            mBridgeWebview.onWebViewActivityResult(203, 103, data);
        }
    }

    /**
     * Makes the root view focusable in touch mode and focused so it receives key events; a back
     * key-down is consumed and handled by onBackClick, and all other keys pass through. A new key
     * listener replaces the old one on each call. The back button is then shown only while the web
     * view has history.
     */
    private void addOnBackClickListener() {
        if (getView() != null) {
            getView().setFocusableInTouchMode(true);
            if (!getView().hasFocus()) {
                getView().requestFocus();
            }

            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                        onBackClick();
                        return true;
                    }
                    return false;
                }
            });
        }

        if (mBridgeWebview != null && backBtn != null) {
            backBtn.setVisibility(mBridgeWebview.canGoBack() ? View.VISIBLE : View.GONE);
            setTitlePosition();
        }
    }

    /**
     * Steps back in web history when possible; otherwise it finishes the whole host activity
     * rather than popping the fragment.
     */
    private void onBackClick() {
        if (mBridgeWebview.canGoBack()) {
            mBridgeWebview.goBack();
        } else {
            getActivity().finish();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        try {
            if (mBridgeWebview != null) {
                mBridgeWebview.onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * When the fragment is shown again through a hide/show transaction, it sends the page the same
     * "onResume" message as onResume, as long as a URL is set. Unlike onResume, there is no
     * isCreated check here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (mBridgeWebview != null && !TextUtils.isEmpty(mUrl)) {
                try {
                    JSONObject backJson = new JSONObject();
                    backJson.put("type", "onResume");
                    backJson.put("reqid", "");
                    mBridgeWebview.sendData2Web(backJson.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    private RelativeLayout backBtn;
    private TextView textView;
    private LinearLayout leftLayout;

    /**
     * The title bar is shown when the flag is empty or "1" and hidden for any other value.
     * configWebView registers this fragment as the web view's container before the URL is loaded.
     * The failure view starts hidden, and the back button starts with the web view's history
     * state, which is usually empty on a fresh load.
     */
    private void initView(View rootView) {
        mRlTitle = (RelativeLayout) rootView.findViewById(R.id.title_rl);
        if (TextUtils.isEmpty(mIsShowTopTitle) || TextUtils.equals("1", mIsShowTopTitle)) {
            mRlTitle.setVisibility(View.VISIBLE);
        } else {
            mRlTitle.setVisibility(View.GONE);
        }
        mBridgeWebview = (NewBridgeWebview) rootView.findViewById(R.id.bridge_web);
        mBridgeWebview.configWebView(this, 2, this.getClass().getName(), "_other", null, "", false);

        mBridgeWebview.requestFocus();
        mllWebFail = (LinearLayout) rootView.findViewById(R.id.web_fail_view_ll);
        mllWebFail.setVisibility(View.GONE);
        mBtnFail = (Button) rootView.findViewById(R.id.web_fail_loadingTv);
        ImageView failIcon = (ImageView) rootView.findViewById(R.id.web_fail_iv);
        failIcon.setImageResource(R.drawable.common_net_error);

        mBridgeWebview.loadUrl(mUrl);

        backBtn = (RelativeLayout) rootView.findViewById(R.id.iv_common_back);
        backBtn.setVisibility(mBridgeWebview.canGoBack() ? View.VISIBLE : View.GONE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
        textView = (TextView) rootView.findViewById(R.id.tv_common_title);
        leftLayout = (LinearLayout) rootView.findViewById(R.id.ll_left_layout);

        screenshotImg = rootView.findViewById(R.id.iv_screenshot);
        rootView.findViewById(R.id.ibt_screenshot_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideScreenShot();
            }
        });
    }

    /**
     * Outside WebviewActivity, the title is aligned left and its left margin is computed in a
     * posted runnable, so leftLayout has been measured by then. Inside WebviewActivity the layout
     * params are left as they are. In both cases the title text is set to the bean's name, which
     * is null when no bean was given.
     */
    private void setTitlePosition() {
        if (getActivity() instanceof WebviewActivity) {
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            leftLayout.post(new Runnable() {
                @Override
                public void run() {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    // Example: a leftLayout 120px wide gives a margin of 120; a width of 0 gives
                    // 15dp converted to pixels, or 0 if the fragment has lost its activity.
                    layoutParams.leftMargin = leftLayout.getWidth() > 0 ? leftLayout.getWidth() :
                            (leftLayout.getWidth() + (getActivity() != null ? (DeviceUtil.dpTopx(getActivity(), 15)) : 0));
                }
            });
        }

        textView.setText(name);

    }

    /**
     * Shows the failure view and replaces the retry button's listener on every failure. A retry
     * with network available hides the view and reloads; without network it only shows a toast.
     */
    @Override
    public void showFail(String errorCode) {
        mllWebFail.setVisibility(View.VISIBLE);
        mBtnFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean netState = NetStateUtil.isNetworkAvailable(BaseApplication.getInstance());
                if (netState) {
                    hideFail();
                    mBridgeWebview.reload();
                } else {
                    IcityToast.getInstance().showToastShort(BaseApplication.getTopActivity(), getResources().getString(R.string.common_error_server));
                }


            }
        });

    }

    @Override
    public void hideFail() {
        mllWebFail.setVisibility(View.GONE);

    }

    @Override
    public NewBridgeWebview getBridgeWebView() {
        return mBridgeWebview;
    }

    @Override
    public Activity getFrgmActivity() {
        return super.getFrgmActivity();
    }

    /**
     * Always returns "1".
     */
    public String getAppId() {
        return Integer.toString(1);
    }

    /**
     * Fullscreen video flow, reached from dispatch2NativeMsg. If a custom view is already showing,
     * the new one is dismissed at once through its own callback. Otherwise the view is wrapped in
     * a black holder over the decor view, the status bar is hidden, and the callback is kept for
     * hideCustomView.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            customViewCallback.onCustomViewHidden();
            return;
        }

        Activity activity = getActivity();
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(activity);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        this.customViewCallback = customViewCallback;
    }

    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Does nothing when no custom view is showing. Otherwise it undoes showCustomView's steps in
     * reverse and tells the web client through the stored callback that the view was hidden.
     */
    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        mBridgeWebview.setVisibility(View.VISIBLE);
    }

    /**
     * Only acts when the host is a BaseActivity, and any dialog exception is printed and ignored;
     * hideLoading calls hide without a try block.
     */
    @Override
    public void showLoading() {
        Activity activity = getFrgmActivity();
        if (activity instanceof BaseActivity) {
            try {
                ((BaseActivity) activity).showProgressDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void hideLoading() {
        Activity activity = getFrgmActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideProgressDialog();
        }
    }


    /**
     * Returns the fragment's view, which is null before onCreateView.
     */
    @Override
    public View getRootView() {
        return getView();
    }


    @Override
    public void setIsInterceptCloseWebview(boolean isInterceptCloseWebview) {

    }

    @Override
    public void setIsInterceptOriginBack(boolean isInterceptOriginBack) {

    }

    @Override
    public void setRightTitle() {

    }

    @Override
    public void setTitleName(String titleName) {

    }

    @Override
    public void setClose() {

    }

    @Override
    public void setShareIsToShow() {

    }

    @Override
    public void setChangedUrl(String changedUrl) {

    }

    @Override
    public void setUrlTitle() {

    }

    @Override
    public void setIvShare(@NonNull String shareUrl, @NonNull String title, String content, @NonNull String description, String imageUrl, String h5id) {

    }

    private void setLocalStorage(String data) {

    }

    @Override
    public void onPageResume() {

    }

    @Override
    public void onPagePause() {

    }

    @Override
    public void onPageDestroy() {

    }

    @Override
    public void onPageNewIntent(Intent intent) {

    }

    @Override
    public void onAppIconGot(boolean success, String result, String message) {

    }

    @Override
    public void onAppInfoGot(boolean success, IcityBean bean) {

    }

    @Override
    public void onAppOutOfDate(String message) {

    }

    @Override
    public void onCollectAppResult(boolean success, String result, String message) {

    }

    @Override
    public void onGetThirdAppInfo(boolean success, boolean possibleCollect, boolean collected, ThirdAppInfoBean bean) {

    }

    /**
     * js调用原生
     */
    @Override
    public Object dispatch2NativeMsg(String action, JSONObject jsonObject) {
        // "title" falls through to the "iv_share" branch. "show_custom_view" expects the object to
        // carry a View and a CustomViewCallback as non-JSON values under "view" and
        // "customViewCallback". Unknown actions are ignored, and every action returns null.
        switch (action) {
            case "title":
            case "iv_share":
                setIvShare(jsonObject.optString("url"), jsonObject.optString("title"),
                        jsonObject.optString("content"), jsonObject.optString("description"),
                        jsonObject.optString("imageUrl"), jsonObject.optString("id"));
                break;
            case "hideTitleBar":
                break;
            case "local_storage":
                setLocalStorage(jsonObject.optString("data"));
                break;
            case "close_share":
                break;
            case "need_onresume":
                // From now on the flag records that the page asked to be told about resumes.
                isNeedOnResume = true;
                break;
            case "http://203.0.113.27:32006/app.v.2.0/getThirdApplicationInfo":
                break;
            case "show_custom_view":
                showCustomView((View) jsonObject.opt("view"), (WebChromeClient.CustomViewCallback) jsonObject.opt("customViewCallback"));
                break;
            case "hide_custom_view":
                hideCustomView();
                break;
            default:
                break;

        }
        return null;
    }

    @Override
    public void doOnPageStarted() {
        // Each page start shows the host's progress dialog, and the finish callback hides it.
        showLoading();

    }

    @Override
    public void doOnPageFinished() {

        hideLoading();
    }


    @Override
    public void doOnReceivedError(int errorCode) {
        // Errors hide the dialog and show the retry view; the error code is not passed on.
        hideLoading();
        showFail(null);
    }

    @Override
    public void doOnReceivedSslError() {
        // SSL errors take the same path as other load errors.
        hideLoading();
        showFail(null);
    }

    /**
     * activity返回的时候 回调一下webview的onactivityresult方法
     *
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    @Override
    public void onWebViewActivityResult(int requestCode, int resultCode, Intent intent) {
        mBridgeWebview.onWebViewActivityResult(requestCode, resultCode, intent);
    }

    /**
     * activity 权限返回的时候 回调一下
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @RequiresApi(api = 23)
    @Override
    public void onWebViewRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        mBridgeWebview.onWebViewRequestPermissionResult(requestCode, permissions, grantResults);

    }

    @Override
    public void onShareResult(JSONObject data, String shareType) {
        LogProxy.d(TAG, "setOnSharedListener: ");
        try {
            // Forwards the share outcome to the presenter so it can report it to the server; a
            // JSONException is printed and dropped.
            mWebviewPresenter.sharedToServer(data, shareType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onLoginStateChanged(boolean isLogin) {
        // Any change in login state, either way, reloads the current mUrl so the page reflects the
        // new session.
        if (mBridgeWebview != null) {
            mBridgeWebview.loadUrl(mUrl);
        }
    }

    /**
     * 显示与隐藏状态栏
     *
     * @param visible
     */
    private void setStatusBarVisibility(boolean visible) {
        // setFlags with FLAG_FULLSCREEN as the mask changes only that bit: 0 clears it and
        // FLAG_FULLSCREEN sets it. Other window flags, including FLAG_SECURE, stay as they were.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getActivity().getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void goShare(@NonNull String shareUrl, @NonNull String title, String content, @NonNull String description, String imageUrl, String h5id, boolean isH5NeedCallback) {
        // A logged-in user gets a ShareBean with fallbacks: an empty URL is built from h5id, an
        // empty title becomes the app name, an empty image becomes "", an empty description copies
        // the title, and content is set only when non-empty. The popup opens at the bottom of
        // rootView with this fragment as its listener, so onShareResult follows a share. Without
        // login the login screen opens with request code 106, and the share is not retried here.
        if (LoginUtil.getInstance().isLogin()) {
            LogProxy.d(TAG, "goShare: " + "" + shareUrl + " " + "title=" + title + " content=" + content + " description=" + description + " h5id=" + h5id);
            String shareUrlFinal = "";
            if (TextUtils.isEmpty(shareUrl)) {
                shareUrlFinal = getShareUrl(h5id);
            } else {
                shareUrlFinal = shareUrl;
            }
            ShareBean bean = new ShareBean();
            if (!TextUtils.isEmpty(h5id)) {
                bean.setId(h5id);
            }
            bean.setType("app");
            bean.setShareUrl(shareUrlFinal);
            if (!TextUtils.isEmpty(title)) {
                bean.setTitle(title);
            } else {
                bean.setTitle(ResourcesUtil.getString(BaseApplication.getTopActivity(), R.string.app_name));
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                bean.setImageUrl(IcityStringUtil.getImgUrl(imageUrl));
            } else {
                bean.setImageUrl("");
            }
            if (!TextUtils.isEmpty(description)) {
                bean.setDescription(description);
            } else {
                bean.setDescription(bean.getTitle());
            }
            if (!TextUtils.isEmpty(content)) {
                bean.setContent(content);
            }
            LogProxy.d(TAG, "initIntent: " + "web title=" + title + "   mContent=" + content + "   description=" + description);
            mPopupWindow = new SharePopWindows(getActivity(), bean);
            mPopupWindow.setOnSharedListener(this);
            mPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        } else {
            //未登录跳转登录
            ARouter.getInstance().build("/login/LoginActivity")
                    .withString("comefrom", WebviewFragment.class.getSimpleName())
                    .withBoolean("h5_with_callback", true)
                    .navigation(BaseApplication.getTopActivity(), 106);
        }
    }


    @Override
    public void h5GoBack() {
        LogUtils.YfcDebug("h5GoBack");
    }

    /**
     * Builds the share page address with h5id as the id parameter, left empty when h5id is empty,
     * and the current user's city code appended.
     */
    private String getShareUrl(String h5id) {
        if (TextUtils.isEmpty(h5id)) {
            return "http://203.0.113.27:32006/icity/apps/appShare/index.html?id=&build=1&version=1.0&cityCode=" + BaseApplication.getUserInfo().getCityCode();
        } else {
            return "http://203.0.113.27:32006/icity/apps/appShare/index.html?id=" + h5id + "&build=1&version=1.0&cityCode=" + BaseApplication.getUserInfo().getCityCode();
        }
    }

    @Override
    public void onDestroy() {
        // Child views are removed before the web view is destroyed. The field is then set to null
        // so the null-checked callbacks skip it, and the floating button and both registrations
        // made in onCreate are undone.
        super.onDestroy();
        if (mBridgeWebview != null) {
            mBridgeWebview.removeAllViews();
            mBridgeWebview.destroy();
        }
        mBridgeWebview = null;
        removeFloatView();
        LoginUtil.getInstance().unReginsterLoginStateWatcher(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Removes the floating button through the presenter that refFloatPresenter used; if the class
     * is absent, this only logs.
     */
    public void removeFloatView() {
        try {
            RouterClassUtil.getInstance().routerV("remove", Class.forName("com.caldanor.icity.hover.presenter.FloatingBtnPresenter"));
            RouterClassUtil.getInstance().callMethodInModule("remove",
                    "com.caldanor.icity.hover.presenter.FloatingBtnPresenter",
                    "removeFloatingButtonAtWebview");
        } catch (ClassNotFoundException e) {
            LogProxy.d(TAG, "con't find FloatBtnMainApi module");
        }
    }

    @Override
    public void showScreenShot(String path) {
        rootView.findViewById(R.id.rl_screenshot).setVisibility(View.VISIBLE);
        Glide.with(getActivity()).load(new File(path)).into(screenshotImg);
    }

    @Override
    public void hideScreenShot() {
        rootView.findViewById(R.id.rl_screenshot).setVisibility(View.GONE);
    }

    /**
     * Black full-screen layer that holds the custom view. onTouchEvent returns true, so touches
     * not used by its child stop here and do not reach the views beneath it in the decor.
     */
    public static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }

}

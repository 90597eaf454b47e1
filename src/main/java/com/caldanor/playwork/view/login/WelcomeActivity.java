/*
 * Runs the launch screen. On creation it seeds a default server routing configuration once,
 * migrates a legacy organisation code, records the current week number for avatar refresh, and
 * then waits for the privacy agreement. Once the user has agreed, startVPN may perform a VPN
 * login, and whatever its outcome, init runs next. init sends a logged-out user to LoginActivity;
 * for a logged-in user it shows the splash image and calls loginSuccess. loginSuccess goes through
 * enterApp, which opens MainActivity either at once or after a skippable per-second countdown, and
 * then connects the socket service. The flags isStartMainActivity and isStartLoginActivity record
 * which screen was launched, and onDestroy reads them to decide whether to drop the socket
 * connection.
 */
package com.caldanor.playwork.view.login;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.caldanor.htimemqtt.MqttManager;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.DeviceUtil;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.MyDialog;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.avatar.AvatarUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.http.LoginRemoteDataSource;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.util.AppUtils;
import com.caldanor.icity.ib.util.ClickHelperUtil;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.icity.ib.util.SpHelperByOrgan;
import com.caldanor.playwork.MainActivity;
import com.caldanor.playwork.R;
import com.caldanor.playwork.actions.UpdateUIAction;
import com.caldanor.playwork.cloudDriver.upload.UploadManager;
import com.caldanor.playwork.core.PlayWorkApplication;
import com.caldanor.playwork.core.SocketProcessCenter;
import com.caldanor.playwork.core.SocketService;
import com.caldanor.playwork.dispatcher.Dispatcher;
import com.caldanor.playwork.model.startpage.GetStartPageResult;
import com.caldanor.playwork.model.startpage.StartPageBean;
import com.caldanor.playwork.stores.login.RouterStores;
import com.caldanor.playwork.view.login.vpn.VpnManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens to two buses: EventBus for SimpleEventMessage actions, and Dispatcher for
 * UpdateUIAction. Both are registered in onCreate and released in onDestroy.
 */
public class WelcomeActivity extends BaseActivity {

    private final static String TAG = "WelcomeActivityFan";

    /**
     * Compared against the request code in onRequestPermissionsResult; a matching result restarts
     * the startVPN path.
     */
    private static int REQ_CODE_FIRST_PERMISSION_REQUEST = 1;

    //跳过+倒计时
    private TextView skipText;

    //启动页大图
    private ImageView splashImg;

    //启动页底部logo
    private ImageView splashBottomImg;

    /**
     * Holds the splash countdown subscription created in enterApp. Both the skip button and
     * onDestroy dispose it, so no late tick can call startMainActivity after the user has moved
     * on.
     */
    private Disposable disposable = null;

    /**
     * 是否启动mainactivity
     */
    private boolean isStartMainActivity = false;

    /**
     * 是否启动登录页面
     */
    private boolean isStartLoginActivity = false;

    /**
     * Work runs in this order: layout, bus registration, full-screen bar setup, one-time router
     * defaults, upload pause, legacy data fixes, notification channel, week stamp, and finally the
     * privacy gate. Only the last step leads on to VPN and login handling.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_welcome);

        EventBus.getDefault().register(this);

        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).fullScreen(true).
                navigationBarColor(android.R.color.white).navigationBarDarkIcon(true, 0.2f).init();

        // 默认路由配置，cmc_1fxg 为双引号占位符，cmc_2fxg 为反斜杠占位符
        String routerString = "{" +
                " cmc_1fxghtimeServercmc_1fxg: cmc_1fxg" + com.caldanor.icity.ib.config.ServerHost.of("http://app.school.example:6382/") + "cmc_1fxg," +
                " cmc_1fxgenableRecoverPasswordcmc_1fxg: cmc_1fxgfalsecmc_1fxg," +
                " cmc_1fxgaccountTextcmc_1fxg: cmc_1fxg账号cmc_1fxg," +
                " cmc_1fxgsocketServercmc_1fxg: cmc_1fxg" + com.caldanor.icity.ib.config.ServerHost.of("http://app.school.example:5848/") + "cmc_1fxg," +
                " cmc_1fxgbaseServercmc_1fxg: cmc_1fxg" + com.caldanor.icity.ib.config.ServerHost.of("https://cc.work.example/") + "cmc_1fxg," +
                " cmc_1fxgloginServercmc_1fxg: cmc_1fxg" + com.caldanor.icity.ib.config.ServerHost.of("http://app.school.example:81/") + "cmc_1fxg," +
                " cmc_1fxgenableSmsLogincmc_1fxg: cmc_1fxgfalsecmc_1fxg," +
                " cmc_1fxgappCenterServercmc_1fxg: cmc_1fxg" + com.caldanor.icity.ib.config.ServerHost.of("http://app.school.example:81/") + "cmc_1fxg," +
                " cmc_1fxgenableDiskcmc_1fxg: cmc_1fxgfalsecmc_1fxg," +
                " cmc_1fxgnamecmc_1fxg: cmc_1fxg示例教育cmc_1fxg," +
                " cmc_1fxgfileServicecmc_1fxg: cmc_1fxg" + com.caldanor.icity.ib.config.ServerHost.of("http://app.school.example:81/") + "cmc_1fxg," +
                " cmc_1fxgappCenterV2cmc_1fxg: cmc_1fxg" + com.caldanor.icity.ib.config.ServerHost.of("https://appcenter.example/") + "cmc_1fxg," +
                " cmc_1fxgqiniuLiveCentercmc_1fxg: cmc_1fxg" + com.caldanor.icity.ib.config.ServerHost.of("https://live.example:8443/") + "\tcmc_1fxg," +
                " cmc_1fxghtmlLoginEnablecmc_1fxg: cmc_1fxgtruecmc_1fxg," +
                " cmc_1fxghtmlLoginURLcmc_1fxg: cmc_1fxg" + com.caldanor.icity.ib.config.ServerHost.of("http://www.school.example/h5/pages/sign/sign.html") + "cmc_1fxg," +
                " cmc_1fxgupdatePasswordServercmc_1fxg: cmc_1fxg" + com.caldanor.icity.ib.config.ServerHost.of("http://www.school.example/h5/pages/user/editPwd.html") + "cmc_1fxg," +
                " cmc_1fxgqiniuLiveCenterMqttcmc_1fxg: cmc_1fxg" + com.caldanor.icity.ib.config.ServerHost.of("tcp://203.0.113.22:1883") + "cmc_1fxg," +
                " cmc_1fxgwpservercmc_1fxg: cmc_1fxg" + com.caldanor.icity.ib.config.ServerHost.of("http://app.school.example:88/") + "cmc_1fxg," +
                " cmc_1fxgwpserveruploadcmc_1fxg: cmc_1fxg" + com.caldanor.icity.ib.config.ServerHost.of("http://app.school.example:88/") + "cmc_1fxg," +
                " cmc_1fxgenableModifyPasswordcmc_1fxg: cmc_1fxgtruecmc_1fxg," +
                " cmc_1fxgattendancecmc_1fxg: cmc_1fxgfalsecmc_1fxg," +
                " cmc_1fxgenableModifyMobilecmc_1fxg: cmc_1fxgfalsecmc_1fxg," +
                " cmc_1fxgenableSM4cmc_1fxg: cmc_1fxgtruecmc_1fxg" +
                " }";

        // The literal above is never blank, so this check always passes. The
        // have_set_default_router flag is what limits the defaults to the first launch; later
        // launches leave any stored routing untouched.
        if (!StringUtils.isBlank(routerString)) {
            if (!SpHelper.getInstance().readBooleanPreferences("have_set_default_router", false)) {
                Log.d("router", "路由：" + routerString);
                // The placeholders become real double quotes and backslashes, which turns the
                // literal into JSON-style text. replaceAll takes regex replacement strings, so the
                // Java literal "\\\\" (the two characters \\) is needed to produce one backslash
                // in the output.
                String finalRouterString = routerString.replaceAll("cmc_1fxg", "\"").replaceAll("cmc_2fxg", "\\\\");
                Log.d("router", "路由：" + finalRouterString);
                // The default routing is stored under the key "gsedu". The preference flag is
                // written only after this call, so the defaults are tried again on the next launch
                // if this call throws.
                AppConfig.getInstance().initRouterUrl("gsedu", finalRouterString);
                SpHelper.getInstance().writeToPreferences("have_set_default_router", true);
            }
        }

        //已登录时暂停所有上传
        if (LoginKVUtil.hasLogin()) {
            // A logged-in start pauses every pending cloud-drive upload.
            UploadManager.getInstance().pauseAllUploadFile();
        }

        ((ImageView) findViewById(R.id.iv_icon)).setImageResource(AppUtils.getAppIconRes());
        ((TextView) findViewById(R.id.tv_app_name)).setText(AppUtils.getAppName(this));

        //兼容旧的机构编码
        String orgCode = SpHelper.getInstance().readStringPreference("orgCode");
        // An organisation code stored in the old form "internet5848" is rewritten once to
        // "internet"; any other stored value is kept.
        if (orgCode.equals("internet5848")) {
            SpHelper.getInstance().writeToPreferences("orgCode", "internet");
        }

        Dispatcher.getInstance().register(this);

        // Notification channels exist only from Android 8.0 (API 26). Creating the channel again
        // with the same id on a later launch is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel("ccwork", "新消息通知", NotificationManager.IMPORTANCE_HIGH);
        }

        // The week number is computed the same way in both branches. The ms value is rounded down
        // to a multiple of 604800000 (one week in ms, which fits in an int) and divided by it.
        // This gives whole weeks since the epoch: for example, time 1209600005 gives 2.
        long time = System.currentTimeMillis();
        String week = "";
        if (LogUtils.isDebug) {
            week += (time - time % (1000 * 60 * 60 * 24 * 7)) / (1000 * 60 * 60 * 24 * 7);
        } else {
            week += (time - time % (1000 * 60 * 60 * 24 * 7)) / (1000 * 60 * 60 * 24 * 7);
        }
        // The previous week stamp is shifted into last_avatar_update_time before the current one
        // is written. The two keys then hold the week of the last launch and the week of this
        // launch.
        SpHelper.getInstance().writeToPreferences("last_avatar_update_time", SpHelper.getInstance().readStringPreference("avatar_update_time"));
        SpHelper.getInstance().writeToPreferences("avatar_update_time", week);

        // Until the agreement is stored as true, nothing past the dialog runs: no VPN, no login
        // check, no navigation.
        if (SpHelper.getInstance().readBooleanPreferences("privacy_agreement", false)) {
            checkNecessaryPermission();
        } else {
            showPrivacyAgreement();
        }
    }

    /**
     * Called only from onCreate behind the API 26 check, which satisfies the RequiresApi
     * annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Shows the policy page in a non-cancellable dialog. The user must press agree or quit; the
     * back key cannot dismiss it.
     */
    private void showPrivacyAgreement() {
        final MyDialog privacyDialog = new MyDialog(this, R.layout.privacy_agreement);
        final WebView webView = privacyDialog.findViewById(R.id.wv_privacy_agreement);
        // Links tapped inside the policy page open a routed web screen instead of loading in the
        // small dialog. Returning true stops the WebView itself from navigating.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Bundle bundle = new Bundle();
                // Only the two known agreement pages get a localised title; any other link is
                // forwarded with its URL alone.
                if (url.equals("https://cdn.example/policy/agreement_real.html")) {
                    bundle.putString("title", getString(R.string.privacy_privacy));
                } else if (url.equals("https://cdn.example/policy/agreement_user.html")) {
                    bundle.putString("title", getString(R.string.sq_privacy_agreement));
                }
                bundle.putString("url", url);
                ARouter.getInstance().build("/web1/WebMainActivity")
                        .with(bundle).navigation(WelcomeActivity.this);
                return true;
            }
        });
        webView.loadUrl("https://cdn.example/policy/policy.html");
        privacyDialog.setCancelable(false);
        privacyDialog.findViewById(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreement is stored before the third-party services start, so the next launch
                // skips the dialog and goes straight to checkNecessaryPermission.
                SpHelper.getInstance().writeToPreferences("privacy_agreement", true);
                privacyDialog.dismiss();
                //初始化第三方服务
                PlayWorkApplication.getInstance().initThirdService();
                checkNecessaryPermission();
            }
        });

        privacyDialog.findViewById(R.id.btn_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refusal is stored as false, and a second dialog explains the choice. From there
                // the user can return to this dialog or quit.
                SpHelper.getInstance().writeToPreferences("privacy_agreement", false);
                privacyDialog.dismiss();
                showLastTipForPrivateAgreement();
            }
        });
        privacyDialog.show();
    }

    /**
     * Shows the final choice after a refusal. "返回" (back) reopens the agreement dialog, and "退出"
     * (quit) ends the process through System.exit(0). The dialog cannot be cancelled by the back
     * key or by touching outside it.
     */
    private void showLastTipForPrivateAgreement() {
        final MyDialog myDialog = new MyDialog(this, R.layout.dialog_permisson_alert);
        myDialog.setDimAmount(0.2f);
        myDialog.setCancelable(false);
        myDialog.setCanceledOnTouchOutside(false);
        TextView tvDetail = (TextView) myDialog.findViewById(R.id.tv_tips);
        TextView btSure = (TextView) myDialog.findViewById(R.id.bt_sure);
        TextView btCancal = (TextView) myDialog.findViewById(R.id.bt_cancel);
        tvDetail.setText("您需要同意《隐私政策》，您的信息仅用于为您提供服务或改善用户体验。若您确定无法认同此政策，可点击‘退出’并退出APP");
        btCancal.setText("退出");
        btSure.setText("返回");

        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                showPrivacyAgreement();
            }
        });

        btCancal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                System.exit(0);
            }
        });
        myDialog.show();
    }

    /**
     * A VPN login is skipped only when silent VPN login is enabled and no user is logged in. In
     * every other case the VPN login runs first.
     */
    private void startVPN() {
        boolean enableSilent = SpHelper.getInstance().readBooleanPreferences("vpnSilentLogin", false);
        if (enableSilent && !LoginKVUtil.hasLogin()) {
            init();
        } else {
            // Success and failure both remove the listener and call init, so startup continues
            // even when the VPN login fails. hideLoading is left empty because this screen shows
            // no loading state.
            VpnManager.getInstance().setVpnResultListener(new VpnManager.VpnResultListener() {
                @Override
                public void onSuccess() {
                    VpnManager.getInstance().removeVpnResultListener();
                    init();
                }

                @Override
                public void onFail() {
                    VpnManager.getInstance().removeVpnResultListener();
                    init();
                }

                @Override
                public void hideLoading() {

                }
            });
            VpnManager.getInstance().handleVpnLogin(this, false);
        }
    }

    /**
     * Reached only through startVPN, directly or from a VPN callback. It has to run after the VPN
     * attempt because it starts the router setup and the login check, which decide the next
     * screen.
     */
    private void init() {
        SpHelper.getInstance().writeToPreferences("pref_first_enter", false);

        RouterStores.getInstance().initRouter();

        skipText = this.findViewById(R.id.tv_skip);

        // An empty stored device id is replaced with the one DeviceUtil reads from the device,
        // before it is logged and used further on.
        if (TextUtils.isEmpty(LoginKVUtil.getDeviceID())) {
            //deviceid无效，重新获取
            LoginKVUtil.setDeviceID(DeviceUtil.getDeviceImei(this));
        }

        LogUtils.sunDebug(LoginKVUtil.getDeviceID());

        LogUtils.i(TAG, "onCreate: " + (Dispatcher.getInstance() == null));

        splashImg = findViewById(R.id.iv_splash);
        splashBottomImg = findViewById(R.id.iv_splash_logo);

        isCreate = true;

        //用户未登录
        if (!LoginKVUtil.hasLogin()) {
            startLoginActivity();

        } else { //用户已登录
            //启动页
            showStartPage();

            // The stored screen height excludes the status bar: a 2340 px screen with an 80 px
            // status bar stores 2260. The density is stored next to it.
            int SCREEN_HEIGHT = DeviceUtil.getDeviceScreenHeight(this);
            float des = getApplicationContext().getResources().getDisplayMetrics().density;
            int stautsBarHeight = DeviceUtil.getStatusBarHeight(this);
            SCREEN_HEIGHT -= stautsBarHeight;
            LogUtils.d(getLocalClassName(), "SCREEN_HEIGHT== " + SCREEN_HEIGHT + " des= " + des + " stautsBarHeight= " + stautsBarHeight);
            SpHelper.getInstance().writeToPreferences("screen_height", SCREEN_HEIGHT);
            SpHelper.getInstance().writeToPreferences("screen_destiny", des);
            LogUtils.d(getLocalClassName(), "SCREEN_HEIGHT== " + SCREEN_HEIGHT + " des= " + des + " == des" + DeviceUtil.getDeviceScreenWidth(this));

            // Empty ids clear any chat window the socket layer still treats as open.
            SocketProcessCenter.getInstance().setChatWindowId("", "");

            loginSuccess();
        }

        // Skipping cancels the countdown first, so its completion callback cannot call
        // startMainActivity a second time.
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (disposable != null) {
                    disposable.dispose();
                }
                startMainActivity();
            }
        });

    }

    /**
     * Currently just continues to startVPN; onRequestPermissionsResult takes the same path for
     * request code 1.
     */
    private void checkNecessaryPermission() {
        startVPN();
    }


    /**
     * Runs on the main thread. After a successful H5 login the MQTT topic subscription is added on
     * top of loginSuccess. A login failure and unknown actions are ignored, so the screen stays
     * where it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSimpleEventMessage(SimpleEventMessage simpleEvent) {
        switch (simpleEvent.getAction()) {
            case "tag_token_refresh_success":
                SocketService.getInstance().reLoginAfterRefreshToken();
                break;
            case "eventbus_h5_login_success":
                loginSuccess();
                // 启动mqtt服务
                MqttManager.getInstance().subscribeToTopic();
                break;
            case "eventbus_h5_login_fail":
                break;
            default:
                break;

        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQ_CODE_FIRST_PERMISSION_REQUEST) {
            startVPN();
        }
    }

    /**
     * 显示启动页
     */
    private void showStartPage() {
        // A cached start page image is used only while its configured time window is open.
        // Otherwise the built-in drawable is chosen: the education image for organisation codes
        // ending in "edu", and the default image for all others.
        String localPath = getStartPagePath();

        //如果有缓存图片，加载缓存图片
        if (!StringUtils.isBlank(localPath)) {
            //有缓存
            Glide.with(this)
                    .load(new File(localPath))
                    .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(splashImg);

        } else {
            String orgcode = LoginKVUtil.getOrgCode();
            if (!TextUtils.isEmpty(orgcode) && orgcode.endsWith("edu")) {
                //教育机构
                Glide.with(this)
                        .load(R.drawable.welcome_qingdaoedu)
                        .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(splashImg);
            } else {
                //默认
                Glide.with(this)
                        .load(R.drawable.welcome_caldanor)
                        .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(splashImg);
            }
        }
    }


    /**
     * The 50 ms delay puts the logout and navigation after the current main-thread work. Setting
     * isStartLoginActivity before finish keeps onDestroy from disconnecting the socket.
     */
    private void startLoginActivity() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //断开mqtt服务
                MqttManager.getInstance().unsubscribeToTopic();
                LoginRemoteDataSource.getInstance().logout();
                isStartLoginActivity = true;
                startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                finish();
            }
        }, 50);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops a countdown still in progress, so its callbacks cannot start MainActivity after
        // this screen is gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        Dispatcher.getInstance().unRegister(this);
        // The socket is dropped only if this screen closes without having launched MainActivity or
        // LoginActivity, for example when the user leaves the launch screen.
        if (!isStartMainActivity && !isStartLoginActivity) {
            SocketService.getInstance().disconnectSocket();
        }

        VpnManager.getInstance().removeVpnResultListener();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Reached from init and from the H5 login event; enterApp's flag makes sure MainActivity opens
     * only once. The avatar update and socket connection run right after the navigation is
     * scheduled, because the move to MainActivity is always posted or delayed.
     */
    public void loginSuccess() {
        UserInfoBean userInfo = LoginKVUtil.getInstance().getCurrentUser();
        enterApp();

        AvatarUtil.updateMyAvatar(WelcomeActivity.this, userInfo.id, userInfo.avatar);
        SocketService.getInstance().connectSocket(false);
    }


    /**
     * Receives Dispatcher actions while this screen is registered; only action type -115 is
     * handled, and it starts SocketProcessCenter.singleLogin.
     */
    public void onEventMainThread(UpdateUIAction uiAction) {
        if (uiAction.getActionType() == -115) {
            SocketProcessCenter.getInstance().singleLogin();
        }
    }

    /**
     * Returns null unless the stored start page data parses into a bean, the current time is at or
     * after effectTime and before expireTime (a null expireTime means no end), and the image file
     * exists under the cache folder for the current organisation ID.
     */
    private String getStartPagePath() {
        String result = null;
        String dataString = SpHelperByOrgan.getInstance().readStringPreference("start_page_data", null);
        if (dataString != null) {
            GetStartPageResult getStartPageResult = new GetStartPageResult(dataString);
            StartPageBean bean = getStartPageResult.getStartPageBean();

            if (bean != null) {
                Long effectTime = bean.getEffectTime();
                Long expireTime = bean.getExpireTime();
                Long currentTime = System.currentTimeMillis();

                if (currentTime >= effectTime && (expireTime == null || currentTime < expireTime)) {
                    String fileName = FileUtil.getStartPageCachePath() + LoginKVUtil.getOrgID() + "/startPage.jpg";
                    if (FileUtil.isFileExist(fileName)) {
                        result = fileName;
                    }
                }
            }
        }
        return result;
    }

    /**
     * A debuggable build returns 0, so MainActivity opens with no countdown. Otherwise the default
     * is 3 seconds, and the start page's own jumpDisable value replaces it only under the same
     * conditions getStartPagePath checks.
     */
    private int getJumpDisable() {
        if (DeviceUtil.isApkDebugable(BaseApplication.getInstance())) {
            return 0;
        }
        int result = 3;
        String dataString = SpHelperByOrgan.getInstance().readStringPreference("start_page_data", null);

        if (dataString != null) {
            GetStartPageResult getStartPageResult = new GetStartPageResult(dataString);
            StartPageBean bean = getStartPageResult.getStartPageBean();
            if (bean != null) {
                Long effectTime = bean.getEffectTime();
                Long expireTime = bean.getExpireTime();
                Long currentTime = System.currentTimeMillis();

                //在有效时间范围内
                if (currentTime >= effectTime && (expireTime == null || currentTime < expireTime)) {
                    String fileName = FileUtil.getStartPageCachePath() + LoginKVUtil.getOrgID() + "/startPage.jpg";
                    if (FileUtil.isFileExist(fileName)) {
                        result = bean.getJumpDisable();
                    }
                }
            }
        }
        return result;
    }

    /**
     * 进入app
     */
    private void enterApp() {
        // The flag is set before any navigation, so a second call (from init and then from the H5
        // login event) returns at once.
        if (isStartMainActivity) return;
        isStartMainActivity = true;
        int maxInterval = getJumpDisable();

        if (maxInterval <= 0) {
            startMainActivity();
        } else {
            skipText.setVisibility(View.VISIBLE);
            // intervalRange emits 0..maxInterval, the first value at once and then one per second,
            // and map turns each into the seconds left. For maxInterval 3 the label shows 3, 2, 1,
            // 0 over three seconds; completion then disables the skip button and opens
            // MainActivity. An error also opens MainActivity, so a broken timer cannot leave the
            // user stuck.
            disposable = Observable.intervalRange(0, maxInterval + 1, 0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<Long, Long>() {
                        @Override
                        public Long apply(Long aLong) throws Exception {
                            return maxInterval - aLong;
                        }
                    })
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            skipText.setText(getString(R.string.splash_skip, aLong));
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            startMainActivity();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            skipText.setEnabled(false);
                            startMainActivity();
                        }
                    });
        }
    }


    /**
     * Posting to skipText runs the navigation on the main thread, whether it is called from the
     * skip click or from an Rx callback.
     */
    private void startMainActivity() {
        skipText.post(new Runnable() {
            @Override
            public void run() {
                skipText.setVisibility(View.INVISIBLE);

                // MainActivity is started first. When the gesture switch is on, the gesture page
                // is posted afterwards: the verify URL if the user has set a gesture, otherwise
                // the setting URL.
                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                boolean gestureOpen = SpHelper.getInstance().readBooleanPreferences("gestureSwitch", false);
                if (gestureOpen) {
                    boolean isOpen = SpHelper.getInstance().readBooleanPreferences("gestureUserSwitch", false);
                    if (isOpen) {
                        //验证手势密码
                        String verifyURL = SpHelper.getInstance().readStringPreference("gestureVerifyURL");
                        jumpGestureActivity(verifyURL);
                    } else {
                        //设置手势密码
                        String settingURL = SpHelper.getInstance().readStringPreference("gestureSettingURL");
                        jumpGestureActivity(settingURL);
                    }
                }
                //取消全屏
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                finish();
            }
        });
    }

    /**
     * A blank URL (for example, an unset preference) opens nothing. The jump is posted to a
     * Handler, so it runs after the current runnable has started MainActivity and finished this
     * screen.
     */
    private void jumpGestureActivity(final String url) {
        if (StringUtils.isBlank(url)) return;
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Describes the web page to open: code "web", level 2, top title hidden, and
                // security set to "fingerprint". ClickHelperUtil then opens it at
                // "/web/WebviewActivity" without waiting for a result.
                IcityBean icityBean = new IcityBean();
                icityBean.setGotoUrl(url);
                icityBean.setCode("web");
                icityBean.setLevel(2);
                icityBean.isShowTopTitle = "0";
                icityBean.security = "fingerprint";
                ClickHelperUtil.doJumpWebNoResult("/web/WebviewActivity", icityBean);
            }
        });
    }

    /**
     * Returns true because onCreate configures ImmersionBar itself: status bar hidden, full
     * screen, and a white navigation bar with dark icons.
     */
    @Override
    protected boolean isCustomImmersionBar() {
        return true;
    }
}

package com.caldanor.icity.ib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.hardware.fingerprint.FingerprintManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.routes.ARouter$$Group$$playwork;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.bean.IcityUserInfoBean;
import com.caldanor.icity.base.mmkv.ICityUserSpHelper;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.avatar.AvatarUtil;
import com.caldanor.icity.ib.config.ServerHost;
import com.caldanor.icity.ib.core.ICityJobSchedulerService;
import com.caldanor.icity.ib.fingerprint.FingerprintAuthDialogFragment;
import com.caldanor.icity.ib.fingerprint.FingerprintUserBean;
import com.caldanor.icity.ib.fingerprint.FingerprintUtil;
import com.caldanor.icity.ib.http.LoginRemoteDataSource;
import com.caldanor.icity.ib.http.OkHttpManager;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.util.ClickHelperUtil;
import com.caldanor.icity.ib.util.LoginUtil;
import com.caldanor.icity.ib.util.ShortcutUtil;
import com.caldanor.icity.ib.util.appconfig.AppConfigNewUtils;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.SeedLogin;

import io.reactivex.plugins.RxJavaPlugins;

import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The icity infrastructure through the app's own classes, against the
 * stand-in back end.
 */
@RunWith(RobolectricTestRunner.class)
public class IbJobsTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    /** What DirectJumpInvolvedEnter asks before its screen shows: a cloud call with the token. */
    private static String personalData() {
        return ServerHost.of("http://203.0.113.1:32006/usercenter/user/getPersonalData.V.2.0");
    }

    /** The icity modules' own record of the login, which the playwork login does not keep. */
    private static void icityLogin(String mobile) {
        if (BaseApplication.getUserInfo().isLogin()) {
            ICityUserSpHelper.getInstance().refreshUserInfo(IcityUserInfoBean.logout(BaseApplication.getUserInfo()));
        }
        ICityUserSpHelper.getInstance().refreshUserInfo(IcityUserInfoBean.login(BaseApplication.getUserInfo(), mobile, 1, 1, ""));
    }

    /** The process-wide state these tests change goes back: the icity login and the web route. */
    @After
    public void tearDown() throws Exception {
        if (BaseApplication.getUserInfo().isLogin()) {
            ICityUserSpHelper.getInstance().refreshUserInfo(IcityUserInfoBean.logout(BaseApplication.getUserInfo()));
        }
        LogisticsCenter.addRouteGroupDynamic("web", atlas -> {
            atlas.remove("/web/WebviewActivity");
            new ARouter$$Group$$playwork().loadInto(atlas);
        });
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Points the web container's route at a plain activity, to see what it is started with. */
    private static void watchWebContainer() throws Exception {
        LogisticsCenter.addRouteGroupDynamic("web", atlas -> atlas.put("/web/WebviewActivity",
                RouteMeta.build(RouteType.ACTIVITY, Activity.class, "/web/WebviewActivity", "web", null, -1, Integer.MIN_VALUE)));
    }

    @Test
    public void startUpOpensTheDatabaseAndRestoresTheSavedToken() {
        assertNotNull(RxJavaPlugins.getErrorHandler());
        ICityDbOperate.getInstance().insertData(1L, "app", "timetable");
        assertTrue(ICityDbOperate.getInstance().searchHistoryQuery("app").blockingFirst().contains("timetable"));
        SpHelper.getInstance().writeToPreferences("accessToken", "saved-token");
        // a later start of the process runs the same work
        ((IcityApplication) BaseApplication.getInstance()).initWorkThread();
        assertEquals("saved-token", ICityHttpOperation.getInstance().getAccessToken());
    }

    @Test
    public void aBlacklistedAccountIsLoggedOutToGuestAndShownWhy() throws Exception {
        SeedLogin.login("wangfang", "Wang$1234");
        icityLogin("13800000003");
        Robolectric.buildActivity(AppCompatActivity.class).setup();
        AtomicReference<Throwable> failure = new AtomicReference<>();
        new ICityHttpOperation.ICityRequestBuilder().url(personalData()).post().params(new JSONObject())
                .isHaveHeader(true).execute().subscribe(answer -> { }, failure::set);
        StandInServer.waitFor(() -> failure.get() != null, 10_000);

        assertFalse(LoginUtil.getInstance().isLogin());
        assertTrue(ICityHttpOperation.getInstance().getAccessToken().startsWith("guest-"));
        Intent logout = nextStarted();
        assertEquals(LogoutActivity.class.getName(), logout.getComponent().getClassName());
        assertEquals(709, logout.getBundleExtra("args").getInt("type"));
        Activity shown = Robolectric.buildActivity(LogoutActivity.class, logout).setup().get();
        assertTrue(((TextView) shown.findViewById(R.id.hint_dialog_content)).getText().toString().contains("黑名单"));
    }

    @Test
    public void aTokenTheServerDoesNotKnowFallsBackToGuestWithoutTheLogoutScreen() {
        LoginKVUtil.getInstance().init();
        LoginKVUtil.setToken("stale-token");
        icityLogin("13800000001");
        List<Boolean> told = new ArrayList<>();
        LoginUtil.LoginStateWatcher watcher = told::add;
        LoginUtil.getInstance().registerLoginStateWatcher(watcher);
        try {
            AtomicReference<Throwable> failure = new AtomicReference<>();
            new ICityHttpOperation.ICityRequestBuilder().url(personalData()).post().params(new JSONObject())
                    .isHaveHeader(true).execute().subscribe(answer -> { }, failure::set);
            StandInServer.waitFor(() -> failure.get() != null, 10_000);

            assertEquals(1, told.size());
            assertFalse(told.get(0));
            assertFalse(LoginUtil.getInstance().isLogin());
            assertNull(nextStarted());
        } finally {
            LoginUtil.getInstance().unReginsterLoginStateWatcher(watcher);
        }
    }

    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(SimpleEventMessage message) {
        events.add(message.getAction());
    }

    @Test
    public void whenTheRefreshTokenIsRefusedTheAppIsToldToLogOutOnceAndTheRequestEnds() throws Exception {
        SeedLogin.login("zhangwei", "Passw0rd!");
        OkHttpManager.getInstance().token = "stale-token";
        LoginKVUtil.setRefreshToken("refused-refresh-token");
        EventBus.getDefault().register(this);
        try {
            AtomicReference<Object> end = new AtomicReference<>();
            OkHttpManager.get().url(AppConfig.getInstance().WP_BASE_LOGIN_SERVER + "htimeapp/configForApp/configs").build().execute()
                    .subscribe(end::set, end::set, () -> end.compareAndSet(null, "completed"));
            StandInServer.waitFor(() -> end.get() != null, 10_000);
            Thread.sleep(500);
            assertEquals(Collections.singletonList("tag_logout"), events);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void smsLoginKeepsTheSessionAndLogoutEndsItOnTheServer() throws Exception {
        LoginKVUtil.getInstance().init();
        SpHelper.getInstance().writeToPreferences("orgCode", "gsedu");
        String ticket = new JSONObject(LoginRemoteDataSource.getInstance().send("13800000002", "app_login").blockingFirst())
                .getJSONObject("data").getString("token");
        JSONObject login = new JSONObject(LoginRemoteDataSource.getInstance()
                .doLoginWithSMS("13800000002", StandInServer.smsCode("13800000002"), ticket, "default").blockingFirst());
        assertEquals("0000", login.getString("code"));
        JSONObject data = login.getJSONObject("data");
        // kept as the login screen keeps it
        LoginKVUtil.setToken(data.getString("token"));
        LoginKVUtil.setRefreshToken(data.getString("refreshToken"));
        LoginKVUtil.getInstance().setCurrentUser(data.getJSONObject("userInfo"));
        LoginKVUtil.getInstance().setCurrentOrgan(data.getJSONArray("organ").getJSONObject(0));
        assertTrue(LoginKVUtil.hasLogin());
        assertEquals("u-li", LoginKVUtil.getInstance().getCurrentUser().id);

        LoginRemoteDataSource.getInstance().logout();
        assertFalse(LoginKVUtil.hasLogin());
        // the server has dropped the session: its refresh token no longer works
        LoginKVUtil.setRefreshToken(data.getString("refreshToken"));
        StandInServer.waitFor(() -> LoginRemoteDataSource.getInstance().refreshToken().blockingFirst().contains("\"0702\""), 10_000);
    }

    @Test
    public void theRouterPointsEveryHostAtTheOrganisationAndItsConfigIsFetched() throws Exception {
        String router = OkHttpManager.postForm().url(ServerHost.of("https://router.example/api/router/v2.0/OrgRouter"))
                .addParam("orgCode", "gsedu").build().execute().blockingFirst();
        AppConfig.getInstance().initRouterUrl("gsedu", new JSONObject(router).getJSONObject("data"));
        assertEquals(StandInServer.url() + "/htime", AppConfig.getInstance().NEW_API_BASE_URI_HOST);
        assertEquals(StandInServer.url() + "/", AppConfig.getInstance().WP_BASE_LOGIN_SERVER);

        SeedLogin.login("zhangwei", "Passw0rd!");
        AppConfigNewUtils.getInstance().getAppConfigNewDataFromNet("global");
        StandInServer.waitFor(() -> AppConfigNewUtils.getInstance().getGlobalBean().getUnlockSetUnlockTime().equals("5"), 10_000);

        AppConfig.getInstance().clearRouterUrl();
        assertEquals(AppConfig.DEFAULT_WP_URI_HOST, AppConfig.getInstance().WP_BASE_LOGIN_SERVER);
    }

    @Test
    public void thePointsEntryOpensThePagesTheServerNames() throws Exception {
        SeedLogin.login("zhangwei", "Passw0rd!");
        icityLogin("13800000001");
        watchWebContainer();
        Robolectric.buildActivity(AppCompatActivity.class).setup();
        IcityBean points = new IcityBean();
        points.setType(ClickHelperUtil.TYPE_NATIVE);
        points.setCode("N_point");
        ClickHelperUtil.getInstance().doJump(points, false);

        AtomicReference<Intent> web = new AtomicReference<>();
        StandInServer.waitFor(() -> web.updateAndGet(started -> started != null ? started : nextStarted()) != null, 10_000);
        assertEquals(Activity.class.getName(), web.get().getComponent().getClassName());
        IcityBean opened = web.get().getParcelableExtra("icityBean");
        assertEquals(StandInServer.url() + "/apps/points/index.html", opened.getGotoUrl());
    }

    @Test
    public void aFingerprintProtectedAppOpensOnlyAfterTheFingerMatches() throws Exception {
        icityLogin("13800000001");
        FingerprintUtil.resetUserData();
        FingerprintUtil.setCurrentUser(new FingerprintUserBean("", 2, 0));
        ShadowFingerprintManager fingerprints = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        watchWebContainer();
        ActivityController<AppCompatActivity> hostRun = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity host = hostRun.get();
        IcityBean protectedApp = new IcityBean();
        protectedApp.setType(ClickHelperUtil.TYPE_APP);
        protectedApp.setSecurity("fingerprint");
        protectedApp.setGotoUrl(StandInServer.url() + "/apps/timetable/index.html");

        ClickHelperUtil.getInstance().doJump(protectedApp, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.getSupportFragmentManager().findFragmentByTag("finger_print_app") instanceof FingerprintAuthDialogFragment);
        assertNull(nextStarted());
        hostRun.pause().resume(); // the app goes to the background and back before the finger

        fingerprints.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        IcityBean opened = nextStarted().getParcelableExtra("icityBean");
        assertEquals(protectedApp.getGotoUrl(), opened.getGotoUrl());
    }

    @Test
    public void avatarsLoadWithTheTokenAndAUserWithoutOneGetsTheDefault() throws Exception {
        SeedLogin.login("zhangwei", "Passw0rd!");
        ImageView mine = new ImageView(RuntimeEnvironment.getApplication());
        ImageView none = new ImageView(RuntimeEnvironment.getApplication());
        AvatarUtil.getUserAvatarByUserId(RuntimeEnvironment.getApplication(), "u-zhang", "Zhang Wei", mine);
        AvatarUtil.getUserAvatarByUserId(RuntimeEnvironment.getApplication(), "u-li", "Li Na", none);
        StandInServer.waitFor(() -> mine.getDrawable() instanceof RoundedBitmapDrawable, 10_000);
        assertEquals(16, ((RoundedBitmapDrawable) mine.getDrawable()).getBitmap().getWidth());
        StandInServer.waitFor(() -> none.getDrawable() != null && shadowOf(none.getDrawable()).getCreatedFromResId() == R.drawable.icon_chat_default_avatar, 10_000);
    }

    @Test
    public void aShortcutIsPinnedForTheApp() {
        ShortcutManager shortcuts = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class);
        shadowOf(shortcuts).setIsRequestPinShortcutSupported(true);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        IcityBean timetable = new IcityBean();
        timetable.setName("Timetable");
        timetable.setGotoUrl(StandInServer.url() + "/apps/timetable/index.html");

        ShortcutUtil.addShortcut(host, timetable, "gsedu");

        List<ShortcutInfo> pinned = shortcuts.getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("Timetable", pinned.get(0).getId());
        IcityBean inShortcut = IcityBean.toBean(pinned.get(0).getIntent().getStringExtra("icityBeanJson"));
        assertEquals(timetable.getGotoUrl(), inShortcut.getGotoUrl());
    }

    @Test
    public void timersTickToTheirHandlerAndConnectivityReachesTheActivity() {
        ICityJobSchedulerService service = (ICityJobSchedulerService) ((ICityJobSchedulerService.Binder)
                Robolectric.setupService(ICityJobSchedulerService.class).onBind(new Intent())).getService();
        List<Message> timer = new ArrayList<>();
        List<Integer> network = new ArrayList<>();
        service.setActitvityHandler(new Handler(Looper.getMainLooper(), m -> network.add(m.what)));
        service.startTimer("sms", new Handler(Looper.getMainLooper(), m -> timer.add(Message.obtain(m))), 3000, 1000, "13800000001");
        assertTrue(service.isTimerRun("sms"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(ICityJobSchedulerService.MSG_TIMER_TICK, timer.get(0).what);
        assertEquals("13800000001", timer.get(0).obj);
        assertEquals(ICityJobSchedulerService.MSG_TIMER_END, timer.get(timer.size() - 1).what);
        assertFalse(service.isTimerRun("sms"));

        NetworkInfo lost = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, lost));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(ICityJobSchedulerService.NETWORK_DISCONNECTED), network.get(0));
    }
}

package com.caldanor.playwork;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.htimemqtt.MqttManager;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.ib.http.LoginRemoteDataSource;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.mvp.BaseMvpActivity;
import com.caldanor.icity.base.router.Router;
import com.caldanor.icity.ib.util.ClickHelperUtil;
import com.caldanor.icity.ib.util.appconfig.AppConfigNewUtils;
import com.caldanor.playwork.common.app.AppDeployUtils;
import com.caldanor.playwork.appwidget.TimelineWidget;
import com.caldanor.playwork.componentservice.busi_square.SquareBean;
import com.caldanor.playwork.componentservice.busi_square.SquareService;
import com.caldanor.playwork.core.SocketService;
import com.caldanor.playwork.maintab.MainTabResult;
import com.caldanor.playwork.maintab.contract.MainTabContract;
import com.caldanor.playwork.maintab.presenter.MainTabPresenter;
import com.caldanor.playwork.model.source.OrganizationRepository;
import com.caldanor.playwork.utils.CommonUtils;
import com.caldanor.playwork.view.login.LoginActivity;
import com.caldanor.playwork.view.timeline.SearchTimelineTaskActivity;
import com.caldanor.playwork.view.login.view.LoginTypeTipActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The main screen: a bottom bar with the tabs MainTabPresenter hands over (cached or default
 * first, then the server's) and the fragment of the chosen tab above it. It logs the user out on
 * "tag_logout" and switches tabs on "tag_switch_tab" and on ClickHelperUtil's native jumps (the tab
 * at the position they name). It reads the bound portals into "bind_portal" when it starts (the
 * login screen empties them), on "tag_portal_list" (a team bound, created or unbound) and on
 * "tag_portal_list_refresh_organ" (a team left or dissolved).
 */
@Route(path = "/app/MainActivity")
public class MainActivity extends BaseMvpActivity<MainTabPresenter> implements MainTabContract.View {

    private LinearLayout tabBar;
    private final List<MainTabResult> tabs = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    private int currentIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabBar = findViewById(R.id.ll_main_tab);
        EventBus.getDefault().register(this);
        // held weakly: the singleton keeps the latest main screen's listener, not the screen itself
        WeakReference<MainActivity> host = new WeakReference<>(this);
        ClickHelperUtil.getInstance().setChangeFragmentListener(index -> {
            MainActivity main = host.get();
            if (main != null) {
                main.switchTab(index);
            }
        });
        mPresenter = new MainTabPresenter();
        mPresenter.attachView(this);
        mPresenter.getMainTabs();
        mPresenter.uploadSocketErrorLog();
        refreshBindPortal();
        // the organisation's display settings (talk, contacts, me, global) that the tabs read
        AppConfigNewUtils.getInstance().getAppConfigNewDataAll();
        AppDeployUtils.getInstance().getAppDeployData();
        if (CommonUtils.isHaveUnlockType() && CommonUtils.readHaveGestureOrFingerTip()) {
            startActivity(new Intent(this, LoginTypeTipActivity.class));
        }
    }

    @Override
    public void showMainTabs(ArrayList<MainTabResult> mainTabResultArrayList) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }
        transaction.commitNowAllowingStateLoss();
        tabs.clear();
        fragments.clear();
        tabBar.removeAllViews();
        for (int i = 0; i < mainTabResultArrayList.size(); i++) {
            final int index = i;
            TextView tabView = new TextView(this);
            tabView.setText(mainTabResultArrayList.get(i).getName());
            tabView.setGravity(Gravity.CENTER);
            tabView.setTextColor(ContextCompat.getColorStateList(this, R.color.main_tab_text));
            tabView.setOnClickListener(v -> switchTab(index));
            tabBar.addView(tabView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            tabs.add(mainTabResultArrayList.get(i));
            fragments.add(null);
        }
        boolean first = currentIndex < 0;
        int index = currentIndex;
        currentIndex = -1;
        switchTab(index >= 0 && index < tabs.size() ? index : 0);
        if (first) {
            openFromOutside(getIntent());
        }
    }

    private void switchTab(int index) {
        if (index < 0 || index >= tabs.size() || index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentIndex >= 0 && fragments.get(currentIndex) != null) {
            transaction.hide(fragments.get(currentIndex));
        }
        Fragment fragment = fragments.get(index);
        if (fragment == null) {
            fragment = createTabFragment(tabs.get(index));
            fragments.set(index, fragment);
            if (fragment != null) {
                transaction.add(R.id.fl_main_container, fragment, tabs.get(index).getCode());
            }
        } else {
            transaction.show(fragment);
        }
        transaction.commitNowAllowingStateLoss();
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setSelected(i == index);
        }
        currentIndex = index;
    }

    /**
     * The fragment of a tab code, reached by its route or its class name; null when the tab has
     * none in this build (the tab stays, with an empty page).
     */
    private Fragment createTabFragment(MainTabResult tab) {
        switch (tab.getCode()) {
            case "goutong":
                return fragmentOfClass("com.caldanor.playwork.view.message.VChatFragment");
            case "tongxunlu":
                return fragmentOfClass("com.caldanor.playwork.contact.ui.ContactFragment");
            case "yingyong":
                return fragmentOfRoute("/square/SquareFragmentNew", new Bundle());
            case "wo":
                return fragmentOfClass("com.caldanor.playwork.view.profile.my.ProfileFragment");
            case "workspace":
                return fragmentOfRoute("/home/HomeFragment", new Bundle());
            case "web":
                SquareBean.SquareItemBean app = tab.getSquareBean();
                if (app == null) {
                    return null;
                }
                Bundle bundle = new Bundle();
                bundle.putString("url", app.gotoUrl);
                bundle.putParcelable("icityBean", icityBeanOf(app));
                return fragmentOfRoute("/web/WebFragment", bundle);
            default:
                return null;
        }
    }

    private static IcityBean icityBeanOf(SquareBean.SquareItemBean app) {
        IcityBean icityBean = new IcityBean();
        icityBean.setType("web");
        icityBean.setCode(app.code);
        icityBean.setName(app.name);
        icityBean.setGotoUrl(app.gotoUrl);
        icityBean.setLevel(app.level);
        icityBean.setAppType(app.appType == null ? "" : app.appType);
        icityBean.isShowTopTitle = app.isShowTopTitle;
        return icityBean;
    }

    /**
     * What AppSchemeActivity hands on: the timeline widget's actions open the timeline tab, a
     * desktop shortcut (shortcut://app id) opens its app.
     */
    private void openFromOutside(Intent intent) {
        String action = intent.getAction();
        // the actions of TimelineWidget
        if ("action_widget_open_time_line".equals(action) || "action_widget_open_time_line_search".equals(action)) {
            for (int i = 0; i < tabs.size(); i++) {
                if ("shijianzhou".equals(tabs.get(i).getCode())) {
                    switchTab(i);
                }
            }
            if ("action_widget_open_time_line_search".equals(action)) {
                startActivity(new Intent(this, SearchTimelineTaskActivity.class));
            }
        } else if (intent.getData() != null && "shortcut".equals(intent.getData().getScheme())) {
            SquareService squareService = Router.getInstance().getService(SquareService.class);
            SquareBean.SquareItemBean app = squareService == null ? null
                    : squareService.getSquareBeanFromLocal(intent.getData().getHost());
            if (app != null) {
                ClickHelperUtil.doJumpWebNoResult(icityBeanOf(app));
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openFromOutside(intent);
    }

    private Fragment fragmentOfRoute(String path, Bundle bundle) {
        Object fragment = ARouter.getInstance().build(path).with(bundle).navigation(this);
        // ARouter 1.5.2 hands the bundle only to android.app and support-library fragments
        if (fragment instanceof Fragment && ((Fragment) fragment).getArguments() == null) {
            ((Fragment) fragment).setArguments(bundle);
        }
        return fragment instanceof Fragment ? (Fragment) fragment : null;
    }

    private Fragment fragmentOfClass(String className) {
        try {
            return (Fragment) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSimpleEventMessage(SimpleEventMessage event) {
        switch (event.getAction()) {
            case "tag_logout":
                logout(event.getExtraObj());
                break;
            case "tag_switch_tab":
                switchTab((Integer) event.getMessageObj());
                break;
            case "tag_portal_list":
            case "tag_portal_list_refresh_organ":
                refreshBindPortal();
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the portals bound to the organisation (its own and the internet account's, with their
     * organs) as the bind screens keep them, and lets the me tab read them again.
     */
    private void refreshBindPortal() {
        OrganizationRepository.getInstance().getBindInfo(SpHelper.getInstance().readStringPreference("orgCode"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(answer -> {
                    JSONObject json = new JSONObject(answer);
                    if ("0000".equals(json.optString("code"))) {
                        SpHelper.getInstance().writeToPreferences("bind_portal", json.getJSONObject("data").getString("portal_list"));
                        EventBus.getDefault().post(new SimpleEventMessage("tag_bind_internet_changed"));
                    }
                }, LogUtils::e);
    }

    /**
     * Ends the session (push, MQTT, the server's session and the stored login) and opens the login
     * screen; a login type given with the event (e.g. 7 after a gesture-login logout) is handed on.
     * Once the screen is closing, a later "tag_logout" (a request of the ended session failing its
     * token refresh) is ignored: the login screen is open already.
     */
    private void logout(Object loginType) {
        if (isFinishing()) {
            return;
        }
        // the timeline widget clears its tasks
        sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, this, TimelineWidget.class).putExtra("widget_sign_out", "sign_out"));
        MqttManager.getInstance().unsubscribeToTopic();
        SocketService.getInstance().disconnectSocket();
        LoginRemoteDataSource.getInstance().logout();
        Intent intent = new Intent(this, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (loginType instanceof Integer) {
            intent.putExtra("loginType", (Integer) loginType);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

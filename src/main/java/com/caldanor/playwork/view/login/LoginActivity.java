/*
 * Hosts the login screen and resets state left by a previous session each time it is created.
 * onCreate clears the launcher badge, notifications, the socket connection and socket token,
 * square badges, the bind_portal preference and all web cookies. It then shows either a web login
 * page or the native LoginFragment, depending on the htmlLoginEnable preference. While alive it
 * receives EventBus messages on the main thread to start the biometric prompt, and each resume
 * closes the cache database.
 */
package com.caldanor.playwork.view.login;

import android.os.Build;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.barlibrary.ImmersionBar;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StatusBarUtil;
import com.caldanor.icity.busiweb.WebviewFragment;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.util.DbCacheUtils;
import com.caldanor.icity.square.model.SquareAppBadgeUtils;
import com.caldanor.playwork.R;
import com.caldanor.playwork.core.SocketProcessCenter;
import com.caldanor.playwork.core.SocketService;
import com.caldanor.playwork.utils.CommonUtils;
import com.caldanor.playwork.utils.KeyBoardHeightUtil;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description:登录界面 Activity 承载以Fragment 形式展示的功能界面
 */

public class LoginActivity extends BaseActivity {
    private static final String TAG = "LoginActivity";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events reach this activity only while
        // it exists.
        EventBus.getDefault().register(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this,R.color.login_header_bg));
        ShortcutBadger.removeCount(getApplicationContext());
        SocketProcessCenter.getInstance().cancelAllNotification();
        SocketService.getInstance().disconnectSocket();
        // Session values are emptied rather than removed: the socket token and bind_portal are
        // written as empty strings.
        LoginKVUtil.setSocketToken("");
        SquareAppBadgeUtils.getInstance().clear();
        SpHelper.getInstance().writeToPreferences("bind_portal", "");
        setContentView(R.layout.layout_login_activity);
        KeyBoardHeightUtil.attach(this);
        // The htmlLoginEnable flag, false when unset, selects the web login page at the URL stored
        // under htmlLoginURL instead of the native form.
        if (SpHelper.getInstance().readBooleanPreferences("htmlLoginEnable",false)){
            //调取html页面的url地址
            String htmlLoginUrl =SpHelper.getInstance().readStringPreference("htmlLoginURL");
            WebviewFragment fragment = WebviewFragment.newInstance(htmlLoginUrl);
            Bundle bundle = new Bundle();
            // The URL is passed both to newInstance and, inside an IcityBean of type web, as the
            // "icityBean" argument.
            IcityBean icityBean = new IcityBean();
            icityBean.setType("web");
            icityBean.setGotoUrl(htmlLoginUrl);
            icityBean.setLevel(2);
            icityBean.isShowTopTitle = "0";
            bundle.putParcelable("icityBean", icityBean);
            fragment.setArguments(bundle);
            // After a recreation the fragment manager restores the existing fragment, so adding it
            // again here would stack a second copy in login_container.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.login_container, fragment).commit();
            }
            // The web variant uses a white status bar with dark text; the native variant below
            // uses the login header colour.
            ImmersionBar.with(this)
                    .statusBarColor(android.R.color.white)
                    .statusBarDarkFont(true)
                    .navigationBarColor(android.R.color.white)
                    .navigationBarDarkIcon(true,1.0f)
                    .init();
        } else {
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.login_container, new LoginFragment()).commit();
            }
            ImmersionBar.with(this)
                    .statusBarColor(R.color.login_header_bg)
                    .statusBarDarkFont(true)
                    .navigationBarColor(android.R.color.white)
                    .navigationBarDarkIcon(true,1.0f)
                    .init();
        }
        // All cookies and then session cookies are cleared, so no web session from the previous
        // login carries into this one.
        removeAllCookie();
        removeAllSessionCookie();
    }

    private Fragment currentFragment;

    private void showFragment(Fragment targetFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        if (currentFragment == null) {
            transaction.add(R.id.login_container, targetFragment).commit();
        } else if (targetFragment.isAdded()) {
            transaction.hide(currentFragment).show(targetFragment).commit();
        } else {
            transaction.hide(currentFragment).add(R.id.login_container, targetFragment).commit();
        }
    }

    /**
     * Runs on every return to the foreground, so the cache database is closed each time the login
     * screen becomes visible again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 关闭数据库
        DbCacheUtils.closeDb();
    }


    public  void removeAllSessionCookie() {
        // From API 21 the removal is asynchronous with no callback, and flush writes the change to
        // storage; older versions need CookieSyncManager created before the legacy call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().removeSessionCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager.createInstance(this);
            CookieManager.getInstance().removeSessionCookie();
        }

    }

    /**
     * 清空所有Cookie
     */
    public  void removeAllCookie() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager.createInstance(this);
            CookieManager.getInstance().removeAllCookie();
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final SimpleEventMessage event) {
        String action = event.getAction();
        switch (action) {

            // Only this action is handled; it opens the biometric prompt with a state key, and
            // other actions are ignored.
            case "event_bus_open_finger_print":
                CommonUtils.showBiometricPrompt(this,"event_bus_login_fingerprint_state");
                break;
            default:
                break;
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LogUtils.i(TAG, "onDestroy: ");
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected boolean isCustomImmersionBar() {
        return true;
    }
}

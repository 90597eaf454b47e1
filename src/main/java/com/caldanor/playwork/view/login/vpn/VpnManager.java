/*
 * Singleton that brings up the Sangfor SSL VPN connection the app needs. handleVpnLogin reads the
 * VPN server address from preferences. If none is configured, it reports success and logs out any
 * live session. If the session is already online, it reports success. Otherwise, when the network
 * is up, doVpnLogin picks account or certificate credentials and starts VpnHandleActivity to log
 * in, or VpnLoginActivity to ask for credentials. Outcomes go to one shared VpnResultListener that
 * callers set and remove, and the SDK status listener calls handleVpnLogin again after the
 * connection drops.
 */
package com.caldanor.playwork.view.login.vpn;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.NetWorkUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.playwork.R;
import com.caldanor.playwork.core.PlayWorkApplication;
import com.caldanor.playwork.view.login.VpnLoginActivity;
import com.sangfor.ssl.IConstants;
import com.sangfor.ssl.OnStatusChangedListener;
import com.sangfor.ssl.SFException;
import com.sangfor.ssl.SangforAuthManager;
import com.sangfor.ssl.StatusChangedReason;

public class VpnManager {
    private static String TAG = "VpnManager";

    /**
     * volatile lets the double-checked locking in getInstance give other threads a fully built
     * instance.
     */
    private static volatile VpnManager instance;
    private AlertDialog connectVpnDialog = null;
    /**
     * A single slot: each setVpnResultListener call replaces the last one, and every outcome path
     * checks it for null, so with no listener set, results are dropped without notice.
     */
    private VpnResultListener vpnResultListener;
    /**
     * Guards addStatusChangedListener so that the SDK gets only one listener from this class.
     */
    private boolean statusListenerAdded = false;

    public static VpnManager getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (VpnManager.class) {
                if (instance == null) {
                    instance = new VpnManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only VPNOFFLINE is handled; other statuses are ignored. If the user is logged in to the app,
     * a silent re-login is attempted with the application context. It is registered once, so a
     * drop starts one re-login however many logins called this.
     */
    public void addStatusChangedListener() throws SFException {
        if (statusListenerAdded) {
            return;
        }
        SangforAuthManager.getInstance().addStatusChangedListener(new OnStatusChangedListener() {
            @Override
            public void onStatusCallback(IConstants.VPNStatus vpnStatus, StatusChangedReason statusChangedReason) {
                switch (vpnStatus) {
                    case VPNOFFLINE:
                        try {
                            if (LoginKVUtil.hasLogin()) {
                                // Passing true marks the call as async, so with missing
                                // credentials doVpnLogin never opens a login screen from this
                                // background callback.
                                handleVpnLogin(PlayWorkApplication.getInstance(), true);
                            }
                        } catch (Exception e) {
                            // Failures are swallowed so that the SDK callback never throws.
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
        statusListenerAdded = true;
    }

    /**
     * 登陆vpn ；async:是否静默登陆
     *
     * @param activity
     * @param async
     */
    public void handleVpnLogin(Context activity, boolean async) {
        // A null context counts as a failure, since no network check or activity start is possible
        // without it.
        if (activity == null) {
            if (vpnResultListener != null) {
                vpnResultListener.onFail();
            }
            return;
        }

        String vpnAddress = SpHelper.getInstance().readStringPreference("vpn_server");
        // A blank server means no VPN is configured. That is treated as success so the caller can
        // go on, and a session still online is logged out.
        if (StringUtils.isBlank(vpnAddress)) {
            if (vpnResultListener != null) {
                vpnResultListener.onSuccess();
            }

            boolean vpnOnLine = SangforAuthManager.getInstance().queryStatus() == IConstants.VPNStatus.VPNONLINE;
            if (vpnOnLine) {
                SangforAuthManager.getInstance().vpnLogout();
            }
        } else {
            if (SangforAuthManager.getInstance().queryStatus() == IConstants.VPNStatus.VPNONLINE) {
                if (vpnResultListener != null) {
                    // If no listener is waiting, a VpnHandleActivity left on top of the stack is
                    // closed, because the connection is already up.
                    vpnResultListener.onSuccess();
                } else if (PlayWorkApplication.getTopActivity() != null) {
                    if (PlayWorkApplication.getTopActivity() instanceof VpnHandleActivity) {
                        PlayWorkApplication.getTopActivity().finish();
                    }
                }
            } else {
                // With no network, it shows a toast and fails without calling the SDK.
                if (NetWorkUtils.isNetWorkAvailable(activity)) {
                    doVpnLogin(activity, async);
                } else {
                    ToastUtils.show(R.string.network_error_try);
                    if (vpnResultListener != null) {
                        vpnResultListener.onFail();
                    }
                }
            }
        }
    }

    // async为true时表示异步调用，此时不弹出登录界面
    private void doVpnLogin(final Context activity, final boolean async) {
        // 0:证书登录 1:账号登录
        int authMethod = SpHelper.getInstance().readIntPreference("VpnAuthMethod", 1);
        final boolean vpnSilentLogin = SpHelper.getInstance().readBooleanPreferences("vpnSilentLogin", false);

        // authMethod defaults to 1 (account) when unset. Any value other than 0 or 1 reaches
        // default and does nothing, and the listener is not notified.
        switch (authMethod) {
            case 1: //账号登录
                String username = SpHelper.getInstance().readStringPreference("VpnUserName");
                String pwd = SpHelper.getInstance().readStringPreference("VpnUserPassword");
                // Both values must be present. For example, a stored username with an empty
                // password still goes to the missing-credentials path.
                if (StringUtils.isBlank(username) || StringUtils.isBlank(pwd)) {
                    //开启静默认证登录，如果缓存中没有用户名或密码，直接返回登陆失败
                    if (vpnSilentLogin) {
                        if (vpnResultListener != null) {
                            vpnResultListener.onFail();
                        }
                        break;
                    }
                    // When async with missing credentials and silent login off, nothing happens
                    // and the listener is not notified. Otherwise the stored account is cleared
                    // and the user is sent to the login screen.
                    if (!async) {
                        SpHelper.getInstance().writeToPreferences("VpnUserName", "");
                        SpHelper.getInstance().writeToPreferences("VpnUserPassword", "");
                        Intent intent = new Intent(activity, VpnLoginActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is needed because the context may be the
                        // application context from the status listener, which cannot start an
                        // activity without it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                } else {
                    // With credentials stored, VpnHandleActivity performs the login; isAsync tells
                    // it whether the caller is silent.
                    Intent intent = new Intent(activity, VpnHandleActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isAsync", async);
                    activity.startActivity(intent);
                }
                break;
            case 0: //证书登录
                String certPath = SpHelper.getInstance().readStringPreference("VpnCertPath");
                String certPwd = SpHelper.getInstance().readStringPreference("VpnCertPassword");
                // Certificate login takes the same path as account login: both a path and a
                // password are required, or the flow falls back to failure or the login screen.
                if (StringUtils.isBlank(certPath) || StringUtils.isBlank(certPwd)) {
                    //开启静默认证登录，如果缓存中没有证书路径或密码，直接返回登陆失败
                    if (vpnSilentLogin) {
                        if (vpnResultListener != null) {
                            vpnResultListener.onFail();
                        }
                        break;
                    }
                    if (!async) {
                        Intent intent = new Intent(activity, VpnLoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(activity, VpnHandleActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * After this call, every outcome path skips notification until a new listener is set.
     */
    public void removeVpnResultListener() {
        vpnResultListener = null;
    }

    /**
     * onSuccess also fires when no VPN server is configured, so it means the caller may proceed,
     * not that a tunnel is up.
     */
    public interface VpnResultListener {
        void onSuccess();

        void onFail();

        void hideLoading();
    }

    public VpnResultListener getVpnResultListener() {
        return vpnResultListener;
    }

    public void setVpnResultListener(VpnResultListener vpnResultListener) {
        this.vpnResultListener = vpnResultListener;
    }
}

package com.caldanor.playwork.view.login.vpn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.ib.util.permission.Permissions;
import com.caldanor.playwork.R;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.view.login.Screens;
import com.caldanor.playwork.view.login.VpnLoginActivity;
import com.sangfor.ssl.IConstants;
import com.sangfor.ssl.SangforAuthManager;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * With the organisation's VPN set, a stored VPN account logs in through the handling
 * screen; without one the VPN login form opens and logs in with what is typed, once the gateway
 * takes the account and password.
 */
@RunWith(RobolectricTestRunner.class)
public class VpnLoginTest {

    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    private final String[] result = new String[1];

    private Intent askForVpn() {
        SpHelper.getInstance().writeToPreferences("vpn_server", StandInServer.url()); // from the router
        SpHelper.getInstance().writeToPreferences("vpnSilentLogin", false); // from the router too
        VpnManager.getInstance().setVpnResultListener(new VpnManager.VpnResultListener() {
            @Override
            public void onSuccess() {
                result[0] = "success";
            }

            @Override
            public void onFail() {
                result[0] = "fail";
            }

            @Override
            public void hideLoading() {
            }
        });
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VpnManager.getInstance().handleVpnLogin(host, false);
        return shadowOf(host).getNextStartedActivity();
    }

    @After
    public void logOut() {
        Screens.endAll();
        SpHelper.getInstance().writeToPreferences("vpn_server", ""); // no VPN for the tests after
        VpnManager.getInstance().removeVpnResultListener();
        SangforAuthManager.getInstance().vpnLogout();
    }

    @Test
    public void storedAccountLogsInThroughTheHandlingScreen() {
        SpHelper.getInstance().writeToPreferences("VpnUserName", "zhangwei");
        SpHelper.getInstance().writeToPreferences("VpnUserPassword", "Passw0rd!");
        Intent handling = askForVpn();
        assertEquals(VpnHandleActivity.class.getName(), handling.getComponent().getClassName());
        Screens.start(VpnHandleActivity.class, handling);
        StandInServer.waitFor(() -> result[0] != null, 20_000);
        assertEquals("success", result[0]);
        assertEquals(IConstants.VPNStatus.VPNONLINE, SangforAuthManager.getInstance().queryStatus());
    }

    @Test
    public void withoutStoredAccountTheFormLogsIn() {
        SpHelper.getInstance().writeToPreferences("VpnUserName", "");
        Intent form = askForVpn();
        assertEquals(VpnLoginActivity.class.getName(), form.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permissions.STORAGE); // the form asks for them first
        VpnLoginActivity screen = Screens.start(VpnLoginActivity.class, form);
        ((EditText) screen.findViewById(R.id.et_vpn_user_account)).setText("zhangwei");
        ((EditText) screen.findViewById(R.id.et_vpn_user_password)).setText("wrong");
        screen.findViewById(R.id.vpn_login_button).performClick(); // the gateway refuses the password
        StandInServer.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("登录失败"), 20_000);
        assertEquals("登录失败!wrong VPN account or password", ShadowToast.getTextOfLatestToast());
        assertEquals(IConstants.VPNStatus.VPNOFFLINE, SangforAuthManager.getInstance().queryStatus());

        ((EditText) screen.findViewById(R.id.et_vpn_user_password)).setText("Passw0rd!");
        screen.findViewById(R.id.vpn_login_button).performClick();
        StandInServer.waitFor(() -> result[0] != null, 20_000);
        assertEquals("success", result[0]);
    }
}

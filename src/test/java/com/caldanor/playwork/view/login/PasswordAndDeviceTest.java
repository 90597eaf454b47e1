package com.caldanor.playwork.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.playwork.R;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.SeedLogin;

import org.json.JSONObject;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the login screen a forgotten password is reset with an SMS code. Logging
 * in to an account bound to another device opens the binding screen, where that device is released
 * and this one bound with a code, after which it logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordAndDeviceTest {

    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @After
    public void endScreens() {
        Screens.endAll();
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        LoginActivity login = LoginFlowTest.loginScreen();
        type(login, R.id.et_username, "13800000003");
        LoginFlowTest.click(login, R.id.tv_forget_password);
        FindPasswordActivity screen = Screens.next(login, FindPasswordActivity.class);
        assertEquals("13800000003", ((EditText) screen.findViewById(R.id.edit_login_username)).getText().toString());
        screen.findViewById(R.id.text_view_code).performClick();
        Screens.waitForToast(screen.getString(R.string.login_get_verify_code_success));
        type(screen, R.id.edit_login_code, StandInServer.smsCode("13800000003"));
        type(screen, R.id.edit_login_password, "Wang#5678");
        screen.findViewById(R.id.btn_log_in).performClick();
        StandInServer.waitFor(screen::isFinishing, 30_000);
        assertEquals("0000", SeedLogin.login("wangfang", "Wang#5678").getString("code"));
    }

    @Test
    public void deviceBoundElsewhereIsReleasedThenThisOneIsBound() throws Exception {
        LoginActivity login = LoginFlowTest.loginScreen();
        LoginFlowTest.logIn(login, "zhaolei", "Zhao!2024"); // bound to another device
        BindDeviceActivity screen = Screens.next(login, BindDeviceActivity.class);
        assertTrue(LoginKVUtil.getToken().isEmpty());

        screen.findViewById(R.id.btn_unbind).performClick();
        View bindPanel = screen.findViewById(R.id.view_verify);
        StandInServer.waitFor(() -> bindPanel.getVisibility() == View.VISIBLE, 30_000);
        screen.findViewById(R.id.btn_get_code).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bind_from_phone).performClick();
        Screens.waitForToast(screen.getString(R.string.bind_device_get_code_success_mobile));
        type(screen, R.id.edt_code, StandInServer.smsCode("13800000005"));
        screen.findViewById(R.id.btn_bind).performClick();
        // the bind's answer (the progress dialog shown meanwhile is an AlertDialog too)
        StandInServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && screen.getString(R.string.bind_device_success).contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()), 30_000);

        JSONObject again = SeedLogin.login("zhaolei", "Zhao!2024");
        assertEquals("0", again.getJSONObject("data").getString("bind_type"));
        assertTrue(LoginKVUtil.hasLogin());
    }
}

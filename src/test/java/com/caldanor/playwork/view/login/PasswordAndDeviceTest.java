package com.caldanor.playwork.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.util.encryptUtil.EncryptUtil;
import com.caldanor.playwork.model.source.LoginRepository;
import com.caldanor.playwork.R;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.SeedLogin;

import org.json.JSONObject;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * LOGIN-6: a forgotten password is reset with an SMS code. LOGIN-4: an account bound to another
 * device is released and bound to this one with a code, after which it logs in.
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
        FindPasswordActivity screen = Screens.start(FindPasswordActivity.class);
        type(screen, R.id.edit_login_username, "13800000003");
        screen.findViewById(R.id.text_view_code).performClick();
        StandInServer.waitFor(() -> StandInServer.log().contains("(app_find_password)"), 30_000); // the whole line
        type(screen, R.id.edit_login_code, StandInServer.smsCode("13800000003"));
        type(screen, R.id.edit_login_password, "Wang#5678");
        screen.findViewById(R.id.btn_log_in).performClick();
        StandInServer.waitFor(screen::isFinishing, 30_000);
        assertEquals("0000", SeedLogin.login("wangfang", "Wang#5678").getString("code"));
    }

    @Test
    public void deviceBoundElsewhereIsReleasedThenThisOneIsBound() throws Exception {
        LoginKVUtil.setDeviceID("device-of-this-phone"); // as the welcome screen stores it
        // the login answer for an account bound to another device, as LoginFragment.loginFailure reads it
        String password = Base64.encodeToString(EncryptUtil.aesEncrypt("Zhao!2024", AppConfig.getInstance().getADKey()), Base64.NO_WRAP);
        JSONObject data = new JSONObject(LoginRepository.getInstance().loginByPassword("zhaolei", password, "default")
                .blockingFirst()).getJSONObject("data");
        assertEquals("1", data.getString("bind_type"));
        JSONObject user = data.getJSONObject("user_info");
        Intent intent = new Intent().putExtra("userOrgan", user.getString("org_id")).putExtra("userId", user.getString("id"))
                .putExtra("userMobile", user.getString("mobile")).putExtra("userMail", user.getString("email"))
                .putExtra("bind_type", 0).putExtra("phoneModel", data.getString("model")).putExtra("mail", "zhaolei")
                .putExtra("userName", "zhaolei").putExtra("unbind_code", data.getString("device_id"));
        SpHelper.getInstance().writeToPreferences("unbindDeviceType", "3"); // from the organisation's router
        BindDeviceActivity screen = Screens.start(BindDeviceActivity.class, intent);

        screen.findViewById(R.id.btn_unbind).performClick();
        View bindPanel = screen.findViewById(R.id.view_verify);
        StandInServer.waitFor(() -> bindPanel.getVisibility() == View.VISIBLE, 30_000);
        screen.findViewById(R.id.btn_get_code).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bind_from_phone).performClick();
        StandInServer.waitFor(() -> StandInServer.log().contains("(bind_device)"), 30_000); // the whole line
        type(screen, R.id.edt_code, StandInServer.smsCode("13800000005"));
        screen.findViewById(R.id.btn_bind).performClick();
        StandInServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 30_000);

        JSONObject again = SeedLogin.login("zhaolei", "Zhao!2024");
        assertEquals("0", again.getJSONObject("data").getString("bind_type"));
        assertTrue(LoginKVUtil.hasLogin());
    }
}

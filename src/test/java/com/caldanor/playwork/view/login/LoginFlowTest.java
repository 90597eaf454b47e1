package com.caldanor.playwork.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.util.AppUtils;
import com.caldanor.playwork.MainActivity;
import com.caldanor.playwork.R;
import com.caldanor.playwork.core.PlayWorkApplication;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.SeedLogin;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the launcher a user who is not logged in gets the login screen with
 * the organisation's router loaded; a seeded user logs in there and, once the push socket has
 * logged in too, reaches the main screen with the organisation's tabs. A logged-in start goes
 * straight on to the main screen. A first login sets a new password first.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @After
    public void endScreens() {
        Screens.endAll();
    }

    public static LoginActivity loginScreen() {
        // nobody logged in, no organisation router yet (the stores outlive a test); the privacy
        // agreement was accepted on an earlier start (AppStartTest)
        LoginKVUtil.logout();
        SpHelper.getInstance().writeToPreferences("privacy_agreement", true);
        SpHelper.getInstance().writeToPreferences("have_set_default_router", false);
        SpHelper.getInstance().writeToPreferences("lastVersion_v1", "");
        WelcomeActivity welcome = Screens.start(WelcomeActivity.class);
        String version = AppUtils.getVersion(PlayWorkApplication.getInstance());
        StandInServer.waitFor(() -> version.equals(SpHelper.getInstance().readStringPreference("lastVersion_v1")), 30_000);
        return Screens.next(welcome, LoginActivity.class);
    }

    /** The login screen takes no second click within 200 ms (ClickRuleUtil). */
    public static void click(Activity screen, int id) {
        try {
            Thread.sleep(250);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        screen.findViewById(id).performClick();
    }

    public static void logIn(LoginActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.et_username)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        click(login, R.id.bt_login);
    }

    @Test
    public void seededUserReachesTheMainScreenWithTheOrganisationsTabs() {
        LoginActivity login = loginScreen();
        assertEquals("Example School", ((TextView) login.findViewById(R.id.tv_organization_title)).getText().toString());
        logIn(login, "zhangwei", "Passw0rd!");
        MainActivity main = Screens.next(login, MainActivity.class);
        LinearLayout tabs = main.findViewById(R.id.ll_main_tab);
        StandInServer.waitFor(() -> tabs.getChildCount() == 6 && "workspace".equals(((TextView) tabs.getChildAt(2)).getText().toString()), 30_000);
        assertEquals("u-zhang", LoginKVUtil.getInstance().getCurrentUser().id);
        assertEquals("org-gsedu", LoginKVUtil.getOrgID()); // for the organisation's requests
    }

    @Test
    public void tappingThePasswordFieldOpensTheSecurityKeyboard() {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.et_password).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        PopupWindow keyboard = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(keyboard != null && keyboard.isShowing());
    }

    @Test
    public void firstLoginSetsANewPasswordBeforeTheMainScreen() throws Exception {
        LoginActivity login = loginScreen();
        logIn(login, "chenjing", "123456a?");
        FirstSetPasswordActivity setPassword = Screens.next(login, FirstSetPasswordActivity.class);
        ((EditText) setPassword.findViewById(R.id.edit_text_new_password)).setText("Chen#2024");
        ((EditText) setPassword.findViewById(R.id.edit_text_confirm_password)).setText("Chen#2024");
        setPassword.findViewById(R.id.button_ok).performClick();
        Screens.next(setPassword, MainActivity.class);
        assertEquals("0000", SeedLogin.login("chenjing", "Chen#2024").getString("code"));
    }

    @Test
    public void loggedInStartGoesStraightToTheMainScreen() throws Exception {
        SeedLogin.login("lina", "Lina#2024");
        SpHelper.getInstance().writeToPreferences("privacy_agreement", true);
        WelcomeActivity welcome = Screens.start(WelcomeActivity.class);
        Screens.next(welcome, MainActivity.class);
        assertTrue(LoginKVUtil.hasLogin());
    }

    @Test
    public void smsCodeLoginReachesTheMainScreen() {
        LoginActivity login = loginScreen();
        click(login, R.id.tv_login_by_verify_code);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000003");
        click(login, R.id.bt_get_captcha);
        Screens.waitForToast(login.getString(R.string.login_verify_code_send)); // the screen has the code's ticket
        ((EditText) login.findViewById(R.id.et_captcha)).setText(StandInServer.smsCode("13800000003"));
        click(login, R.id.bt_login_by_sms);
        Screens.next(login, MainActivity.class);
        assertEquals("u-wang", LoginKVUtil.getInstance().getCurrentUser().id);
    }

    /**
     * Where the router lists several organisations, choosing one loads its router.
     */
    @Test
    public void choosingAnotherOrganisationLoadsItsRouter() {
        LoginActivity login = loginScreen();
        SpHelper.getInstance().writeToPreferences("organs", "[{\"code\":\"gsedu\",\"name\":\"Example School\"},{\"code\":\"lab\",\"name\":\"Example Lab\"}]");
        click(login, R.id.rl_organization);
        androidx.recyclerview.widget.RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rlv_organ_choose_list);
        StandInServer.waitFor(() -> list.getChildCount() == 2, 30_000);
        list.getChildAt(1).performClick();
        StandInServer.waitFor(() -> "lab".equals(SpHelper.getInstance().readStringPreference("orgCode")), 30_000);
        StandInServer.waitFor(() -> "Example Lab".equals(((TextView) login.findViewById(R.id.tv_organization_title)).getText().toString()), 30_000);
    }
}

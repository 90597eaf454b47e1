package com.caldanor.playwork.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.playwork.MainActivity;
import com.caldanor.playwork.R;
import com.caldanor.playwork.register.view.ProtocolActivity;
import com.caldanor.playwork.register.view.RegisterPhoneNumInputActivity;
import com.caldanor.playwork.register.view.RegisterSetPasswordActivity;
import com.caldanor.playwork.register.view.TeamCreateActivity;
import com.caldanor.playwork.register.view.TeamCreateOrJoinActivity;
import com.caldanor.playwork.register.view.TeamJoinActivity;
import com.caldanor.playwork.register.view.VerificationActivity;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.SeedLogin;
import com.caldanor.playwork.view.login.LoginActivity;
import com.caldanor.playwork.view.login.LoginFlowTest;
import com.caldanor.playwork.view.login.Screens;

import org.json.JSONArray;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A new account by phone (number, policy, SMS code, name and password), which has no team
 * yet; it creates its first team and is in, as the team's administrator on the "me" tab; a member of a team joins another by
 * invitation code and switches to it.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @After
    public void endScreens() {
        Screens.endAll();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void newAccountByPhoneThenItsFirstTeam() {
        LoginActivity login = LoginFlowTest.loginScreen();
        type(login, R.id.et_username, "13900000001");
        LoginFlowTest.click(login, R.id.ll_register);
        RegisterPhoneNumInputActivity phone = Screens.next(login, RegisterPhoneNumInputActivity.class);
        phone.findViewById(R.id.bt_next_step).performClick();
        ProtocolActivity protocol = Screens.next(phone, ProtocolActivity.class);
        protocol.findViewById(R.id.bt_yes).performClick();
        VerificationActivity verification = Screens.next(protocol, VerificationActivity.class);
        verification.findViewById(R.id.bt_get_captcha).performClick();
        Screens.waitForToast(verification.getString(R.string.login_verify_code_send));
        type(verification, R.id.et_captcha, StandInServer.smsCode("13900000001"));
        verification.findViewById(R.id.bt_next_step).performClick();
        RegisterSetPasswordActivity password = Screens.next(verification, RegisterSetPasswordActivity.class);
        type(password, R.id.ev_real_name, "Sun Li");
        type(password, R.id.ev_set_password, "Sun#2024");
        password.findViewById(R.id.bt_confirm).performClick();
        TeamCreateOrJoinActivity createOrJoin = Screens.next(password, TeamCreateOrJoinActivity.class);
        assertEquals("Sun Li", LoginKVUtil.getInstance().getCurrentUser().name);
        assertNotEquals("Sun#2024", LoginKVUtil.getInstance().getCurrentUser().password); // stored encrypted only

        createOrJoin.findViewById(R.id.bt_create_team).performClick();
        TeamCreateActivity create = Screens.next(createOrJoin, TeamCreateActivity.class);
        type(create, R.id.et_team_name, "Sun's Studio");
        create.findViewById(R.id.bt_confirm).performClick();
        StandInServer.waitFor(create::isFinishing, 30_000);
        assertTrue(LoginKVUtil.hasLogin());
        assertEquals("Sun's Studio", LoginKVUtil.getInstance().getCurrentOrgan().name);

        MainActivity main = Screens.next(create, MainActivity.class);
        LinearLayout tabs = main.findViewById(R.id.ll_main_tab);
        StandInServer.waitFor(() -> tabs.getChildCount() == 5, 30_000);
        tabs.getChildAt(4).performClick();
        View me = main.getSupportFragmentManager().findFragmentByTag("wo").getView();
        // a team of one's own (type 3): the team's block, not the enterprise's bind entry
        assertEquals(View.VISIBLE, me.findViewById(R.id.relative_layout_team).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.re_team_bind).getVisibility());
        assertEquals(main.getString(R.string.contact_add_member), ((TextView) me.findViewById(R.id.rl_invite_join)).getText().toString());
    }

    @Test
    public void memberJoinsAnotherTeamByCodeAndSwitchesToIt() throws Exception {
        SeedLogin.login("zhangwei", "Passw0rd!");
        TeamJoinActivity join = Screens.start(TeamJoinActivity.class);
        type(join, R.id.et_invite_code, "LAB2024");
        join.findViewById(R.id.bt_confirm).performClick();
        StandInServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 30_000);
        assertEquals(2, new JSONArray(LoginKVUtil.getOrganList()).length());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInServer.waitFor(() -> "org-lab".equals(LoginKVUtil.getOrgID()), 30_000);
        assertTrue(join.isFinishing());
    }

    @Test
    public void registeredOrMalformedNumberGoesNoFurther() {
        RegisterPhoneNumInputActivity phone = Screens.start(RegisterPhoneNumInputActivity.class);
        type(phone, R.id.et_phone_num, "1380000");
        phone.findViewById(R.id.bt_next_step).performClick();
        assertEquals(phone.getString(R.string.login_input_right_phone_num), ShadowToast.getTextOfLatestToast());
        type(phone, R.id.et_phone_num, "13800000001");
        phone.findViewById(R.id.bt_next_step).performClick();
        StandInServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 30_000);
        assertEquals(null, shadowOf(phone).getNextStartedActivity());
    }
}

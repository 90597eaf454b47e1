package com.caldanor.playwork.view.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.FastJsonUtils;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.playwork.MainActivity;
import com.caldanor.playwork.R;
import com.caldanor.playwork.contact.StandInLogin;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.view.login.LoginActivity;
import com.caldanor.playwork.view.login.LoginFlowTest;
import com.caldanor.playwork.view.login.Screens;
import com.caldanor.playwork.view.profile.my.ProfileFragment;
import com.caldanor.playwork.view.profile.team.model.Portal;
import com.caldanor.playwork.view.profile.team.view.BindInternetTeamActivity;
import com.caldanor.playwork.view.profile.team.view.CreateOutsideTeamFirstStepActivity;
import com.caldanor.playwork.view.profile.team.view.CreateOutsideTeamSecondStepActivity;
import com.caldanor.playwork.view.profile.team.view.MyTeamActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * From the me tab of an enterprise account (Sun Min, Example Works) the user binds an
 * internet account with its teams (by password), is told when that account has no team, or
 * registers a new one with its own team (SMS, then name and password); the tab then offers to
 * unbind and knows the bound teams, also after logging in again, and My Teams lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class BindInternetTeamTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @After
    public void endScreens() {
        Screens.endAll();
    }

    private static List<Portal> portals() {
        return FastJsonUtils.getArray(SpHelper.getInstance().readStringPreference("bind_portal"), Portal.class);
    }

    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static ProfileFragment meTab(MainActivity main) {
        LinearLayout tabs = main.findViewById(R.id.ll_main_tab);
        StandInServer.waitFor(() -> tabs.getChildCount() == 5, 30_000);
        tabs.getChildAt(4).performClick();
        return (ProfileFragment) main.getSupportFragmentManager().findFragmentByTag("wo");
    }

    /** Waits until the me tab's bind entry reads the text of the given string. */
    private static void entryReads(ProfileFragment me, int text) {
        TextView entry = me.getView().findViewById(R.id.tv_bind_internet_organ);
        StandInServer.waitFor(() -> me.getString(text).equals(entry.getText().toString()), 30_000);
    }

    @Test
    public void bindByPasswordFromTheMeTabIsKeptAfterLoggingInAgain() {
        LoginActivity login = LoginFlowTest.loginScreen();
        LoginFlowTest.logIn(login, "sunmin", "Sun#2024");
        MainActivity main = Screens.next(login, MainActivity.class);
        ProfileFragment me = meTab(main);
        LoginFlowTest.click(main, R.id.re_team_bind);
        BindInternetTeamActivity screen = Screens.next(main, BindInternetTeamActivity.class);
        type(screen, R.id.et_account, "13800000003"); // Wang Fang: registered, no internet team
        type(screen, R.id.et_input_password_or_ver, "Wang$1234");
        screen.findViewById(R.id.bt_login).performClick();
        View mask = screen.findViewById(R.id.rl_mask);
        StandInServer.waitFor(() -> mask.getVisibility() == View.VISIBLE, 10_000);

        type(screen, R.id.et_account, "13800000002"); // Li Na: owns "Li Na Studio"
        type(screen, R.id.et_input_password_or_ver, "Lina#2024");
        screen.findViewById(R.id.bt_login).performClick();
        StandInServer.waitFor(screen::isFinishing, 10_000);
        entryReads(me, R.string.team_unbind_org);
        assertNotNull(me.getOrganInfoByOrganId("org-net-li")); // the tab knows the bound teams

        EventBus.getDefault().post(new SimpleEventMessage("tag_logout")); // as the settings' logout
        login = Screens.next(main, LoginActivity.class);
        LoginFlowTest.logIn(login, "sunmin", "Sun#2024");
        entryReads(meTab(Screens.next(login, MainActivity.class)), R.string.team_unbind_org);
        ListView teams = Screens.start(MyTeamActivity.class).findViewById(R.id.lv_organ); // the enterprise's tab hides its entry
        assertEquals(1, teams.getAdapter().getCount());
        assertEquals("Li Na Studio", ((TextView) teams.getAdapter().getView(0, null, teams).findViewById(R.id.tv_organ_name)).getText().toString());
    }

    @Test
    public void createOutsideTeamForNewMobile() throws Exception {
        StandInLogin.login("sunmin", "Sun#2024");
        SpHelper.getInstance().writeToPreferences("orgCode", "works"); // a binding apart from the other test's (made under gsedu)
        SpHelper.getInstance().writeToPreferences("bind_portal", ""); // as the login screen leaves it
        MainActivity main = Screens.start(MainActivity.class);
        ProfileFragment me = meTab(main);
        LoginFlowTest.click(main, R.id.re_team_bind);
        BindInternetTeamActivity bind = Screens.next(main, BindInternetTeamActivity.class);
        type(bind, R.id.et_account, "13900000033");
        bind.findViewById(R.id.cbtn_create_new_team).performClick();
        Intent first = shadowOf(bind).getNextStartedActivity();
        assertEquals(CreateOutsideTeamFirstStepActivity.class.getName(), first.getComponent().getClassName());

        CreateOutsideTeamFirstStepActivity step1 = Robolectric.buildActivity(CreateOutsideTeamFirstStepActivity.class, first).setup().get();
        type(step1, R.id.et_account, "13900000033");
        step1.findViewById(R.id.tv_send_ver).performClick();
        StandInServer.waitFor(() -> StandInServer.smsCode("13900000033") != null, 10_000);
        type(step1, R.id.et_input_password_or_ver, StandInServer.smsCode("13900000033"));
        StandInServer.waitFor(() -> step1.findViewById(R.id.bt_next_step).getVisibility() == View.VISIBLE, 10_000);
        step1.findViewById(R.id.bt_next_step).performClick();
        Intent second = shadowOf(step1).getNextStartedActivity();
        assertEquals(CreateOutsideTeamSecondStepActivity.class.getName(), second.getComponent().getClassName());

        CreateOutsideTeamSecondStepActivity step2 = Robolectric.buildActivity(CreateOutsideTeamSecondStepActivity.class, second).setup().get();
        type(step2, R.id.et_name, "Zhao Lei");
        type(step2, R.id.et_set_password, "Zhao#2024");
        step2.findViewById(R.id.bt_next_step).performClick();
        StandInServer.waitFor(step2::isFinishing, 10_000);
        entryReads(me, R.string.team_unbind_org);
        List<Portal> portals = portals();
        assertEquals("13900000033", portals.get(1).getAccount());
        assertTrue(portals.get(1).getOrganList().get(0).isAdmin());
    }
}

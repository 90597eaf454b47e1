package com.caldanor.playwork.view.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.FastJsonUtils;
import com.caldanor.playwork.R;
import com.caldanor.playwork.contact.StandInLogin;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.view.profile.team.model.Portal;
import com.caldanor.playwork.view.profile.team.view.BindInternetTeamActivity;
import com.caldanor.playwork.view.profile.team.view.CreateOutsideTeamFirstStepActivity;
import com.caldanor.playwork.view.profile.team.view.CreateOutsideTeamSecondStepActivity;

import java.util.List;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * PROF-12: the enterprise account binds an internet account with its teams (by password), is told
 * when that account has no team, or registers a new one with its own team (SMS, then name and
 * password); the bound portals are kept for the "me" tab.
 */
@RunWith(RobolectricTestRunner.class)
public class BindInternetTeamTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @Before
    public void login() throws Exception {
        StandInLogin.login("zhangwei", "Passw0rd!");
        SpHelper.getInstance().writeToPreferences("bind_portal", "");
    }

    private static List<Portal> portals() {
        return FastJsonUtils.getArray(SpHelper.getInstance().readStringPreference("bind_portal"), Portal.class);
    }

    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void bindByPassword() {
        BindInternetTeamActivity screen = Robolectric.buildActivity(BindInternetTeamActivity.class).setup().get();
        type(screen, R.id.et_account, "13800000003"); // Wang Fang: registered, no internet team
        type(screen, R.id.et_input_password_or_ver, "Wang$1234");
        screen.findViewById(R.id.bt_login).performClick();
        View mask = screen.findViewById(R.id.rl_mask);
        StandInServer.waitFor(() -> mask.getVisibility() == View.VISIBLE, 10_000);

        type(screen, R.id.et_account, "13800000002"); // Li Na: owns "Li Na Studio"
        type(screen, R.id.et_input_password_or_ver, "Lina#2024");
        screen.findViewById(R.id.bt_login).performClick();
        StandInServer.waitFor(screen::isFinishing, 10_000);
        List<Portal> portals = portals();
        assertEquals(2, portals.size());
        assertEquals("internet", portals.get(1).getEnterprise());
        assertEquals("Li Na Studio", portals.get(1).getOrganList().get(0).getName());
    }

    @Test
    public void createOutsideTeamForNewMobile() {
        BindInternetTeamActivity bind = Robolectric.buildActivity(BindInternetTeamActivity.class).setup().get();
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
        List<Portal> portals = portals();
        assertEquals("13900000033", portals.get(1).getAccount());
        assertTrue(portals.get(1).getOrganList().get(0).isAdmin());
    }
}

package com.caldanor.playwork.view.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.util.encryptUtil.EncryptUtil;
import com.caldanor.playwork.MainActivity;
import com.caldanor.playwork.R;
import com.caldanor.playwork.contact.Rows;
import com.caldanor.playwork.contact.StandInLogin;
import com.caldanor.playwork.contact.model.ContactOrgan;
import com.caldanor.playwork.model.source.OrganizationRepository;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.view.login.Screens;
import com.caldanor.playwork.view.profile.my.ProfileFragment;
import com.caldanor.playwork.view.profile.team.view.MyTeamActivity;
import com.caldanor.playwork.view.profile.team.view.TeamAddChildOrganActivity;
import com.caldanor.playwork.view.profile.team.view.TeamMemberApplyActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * An administrator passes a join application, which puts the invited person in the team;
 * an enterprise account's bound account, from "my teams" of the me tab, leaves a team it joined by code and
 * dissolves one it administers, and neither comes back;
 * a sub department is added.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @After
    public void endScreens() {
        Screens.endAll();
    }

    @Test
    public void passJoinApplication() throws Exception {
        StandInLogin.login("lina", "Lina#2024", "org-lab"); // administrator of the lab; seed: Zhang Wei waits
        TeamMemberApplyActivity screen = Robolectric.buildActivity(TeamMemberApplyActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_team_member_apply);
        View row = Rows.row(list, 0);
        assertEquals("Zhang Wei", ((TextView) row.findViewById(R.id.item_apply_name)).getText().toString());

        row.findViewById(R.id.iv_member_apply_pass).performClick();
        String passed = screen.getString(R.string.team_apply_passed);
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 500 && !passed.equals(String.valueOf(ShadowToast.getTextOfLatestToast())); i++) {
            if (main.isIdle()) Thread.sleep(20); else main.runOneTask(); // up to the answer, not the next frame
        }
        row.findViewById(R.id.iv_member_apply_reject).performClick(); // a second tap while the list reloads
        StandInServer.waitFor(() -> passed.equals(((TextView) Rows.row(list, 0).findViewById(R.id.item_apply_status)).getText().toString()), 10_000);

        StandInLogin.login("zhangwei", "Passw0rd!", "org-lab");
        assertEquals("org-lab", LoginKVUtil.getInstance().getCurrentOrgan().organId);
    }

    @Test
    public void leaveAndDissolveBoundInternetTeams() throws Exception {
        OrganizationRepository teams = OrganizationRepository.getInstance();
        StandInLogin.login("wangfang", "Wang$1234"); // makes a team and hands out its code; Li Na joins by the code
        JSONArray made = new JSONObject(teams.createTeam("Wang Fang Group").blockingFirst()).getJSONObject("data").getJSONArray("organ");
        StandInLogin.login("wangfang", "Wang$1234", made.getJSONObject(made.length() - 1).getString("org_id"));
        String code = new JSONObject(teams.getTeamOrganJoinUrl().blockingFirst()).getJSONObject("data").getString("code");
        StandInLogin.login("lina", "Lina#2024");
        teams.joinTeam(code).blockingFirst();
        StandInLogin.login("zhangwei", "Passw0rd!"); // binds Li Na's account, administrator of Li Na Studio
        String password = Base64.encodeToString(EncryptUtil.aesEncrypt("Lina#2024", AppConfig.getInstance().getADKey()), Base64.NO_WRAP);
        JSONObject bound = new JSONObject(teams.bindIntentTeam("13800000002", password, "gsedu").blockingFirst());
        SpHelper.getInstance().writeToPreferences("bind_portal", bound.getJSONObject("data").getString("portal_list")); // as BindInternetTeamPresenter keeps it

        MainActivity main = Screens.start(MainActivity.class);
        LinearLayout tabs = main.findViewById(R.id.ll_main_tab);
        StandInServer.waitFor(() -> tabs.getChildCount() == 6, 30_000);
        tabs.getChildAt(5).performClick();
        ProfileFragment me = (ProfileFragment) main.getSupportFragmentManager().findFragmentByTag("wo");
        me.getView().findViewById(R.id.rl_my_team).performClick();
        MyTeamActivity screen = Screens.next(main, MyTeamActivity.class);
        ListView rows = screen.findViewById(R.id.lv_organ);
        for (String team : new String[] {"Wang Fang Group", "Li Na Studio"}) { // leaves the one, dissolves the other
            assertEquals(team, ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_organ_name)).getText().toString());
            int count = rows.getAdapter().getCount();
            rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            StandInServer.waitFor(() -> rows.getAdapter().getCount() == count - 1, 10_000);
        }
        StandInServer.waitFor(() -> me.getOrganInfoByOrganId("org-net-li") == null, 10_000); // the me tab's bound portals read again

        screen.finish();
        Thread.sleep(250); // past ClickRuleUtil's 200 ms guard against fast taps
        me.getView().findViewById(R.id.rl_my_team).performClick();
        ListView reopened = Screens.next(main, MyTeamActivity.class).findViewById(R.id.lv_organ);
        assertEquals(0, reopened.getAdapter().getCount());
        JSONObject after = new JSONObject(teams.bindIntentTeam("13800000002", password, "gsedu").blockingFirst());
        assertEquals("0050", after.getString("code")); // no team left on that account
    }

    /** The organisation tree's "add sub department" adds a named department once. */
    @Test
    public void subDepartmentIsAddedOnceByName() throws Exception {
        StandInLogin.login("lina", "Lina#2024", "org-lab");
        ContactOrgan lab = new ContactOrgan();
        lab.setId("200");
        lab.setOrganName("Example Lab");
        Intent open = new Intent().putExtra(TeamAddChildOrganActivity.EXTRA_CURRENT_ORG, lab); // as OrganTreeActivity starts it
        for (int tries = 1; tries <= 2; tries++) {
            TeamAddChildOrganActivity screen = Robolectric.buildActivity(TeamAddChildOrganActivity.class, open).setup().get();
            ((EditText) screen.findViewById(R.id.et_org_name)).setText("Optics");
            screen.findViewById(R.id.tv_confirm).performClick();
            if (tries == 1) {
                StandInServer.waitFor(screen::isFinishing, 10_000);
                assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            } else {
                StandInServer.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("创建部门失败"), 10_000);
                assertFalse(screen.isFinishing());
            }
        }
    }
}

package com.caldanor.playwork.view.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.util.encryptUtil.EncryptUtil;
import com.caldanor.playwork.R;
import com.caldanor.playwork.contact.Rows;
import com.caldanor.playwork.contact.StandInLogin;
import com.caldanor.playwork.contact.model.ContactOrgan;
import com.caldanor.playwork.model.source.OrganizationRepository;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.view.profile.team.view.MyTeamActivity;
import com.caldanor.playwork.view.profile.team.view.TeamAddChildOrganActivity;
import com.caldanor.playwork.view.profile.team.view.TeamMemberApplyActivity;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * PROF-10: an administrator passes a join application, which puts the invited person in the team;
 * an enterprise account dissolves, from "my teams", the internet team that its bound account administers;
 * a sub department is added.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @Test
    public void passJoinApplication() throws Exception {
        StandInLogin.login("lina", "Lina#2024", "org-lab"); // administrator of the lab; seed: Zhang Wei waits
        TeamMemberApplyActivity screen = Robolectric.buildActivity(TeamMemberApplyActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_team_member_apply);
        View row = Rows.row(list, 0);
        assertEquals("Zhang Wei", ((TextView) row.findViewById(R.id.item_apply_name)).getText().toString());

        row.findViewById(R.id.iv_member_apply_pass).performClick();
        String passed = screen.getString(R.string.team_apply_passed);
        StandInServer.waitFor(() -> passed.equals(((TextView) Rows.row(list, 0).findViewById(R.id.item_apply_status)).getText().toString()), 10_000);

        StandInLogin.login("zhangwei", "Passw0rd!", "org-lab");
        assertEquals("org-lab", LoginKVUtil.getInstance().getCurrentOrgan().organId);
    }

    @Test
    public void dissolveBoundInternetTeam() throws Exception {
        StandInLogin.login("zhangwei", "Passw0rd!"); // binds Li Na's account, administrator of Li Na Studio
        String password = Base64.encodeToString(EncryptUtil.aesEncrypt("Lina#2024", AppConfig.getInstance().getADKey()), Base64.NO_WRAP);
        JSONObject bound = new JSONObject(OrganizationRepository.getInstance().bindIntentTeam("13800000002", password, "gsedu").blockingFirst());
        SpHelper.getInstance().writeToPreferences("bind_portal", bound.getJSONObject("data").getString("portal_list")); // as BindInternetTeamPresenter keeps it

        MyTeamActivity screen = Robolectric.buildActivity(MyTeamActivity.class).setup().get();
        ListView teams = screen.findViewById(R.id.lv_organ);
        assertEquals(1, teams.getAdapter().getCount());
        teams.performItemClick(teams.getAdapter().getView(0, null, teams), 0, 0);
        AlertDialog sure = (AlertDialog) ShadowDialog.getLatestDialog();
        sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInServer.waitFor(() -> teams.getAdapter().getCount() == 0, 10_000);

        JSONObject after = new JSONObject(OrganizationRepository.getInstance().bindIntentTeam("13800000002", password, "gsedu").blockingFirst());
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

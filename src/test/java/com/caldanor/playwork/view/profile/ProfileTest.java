package com.caldanor.playwork.view.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.util.SpHelperByOrgan;
import com.caldanor.icity.ib.util.encryptUtil.EncryptUtil;
import com.caldanor.playwork.MainActivity;
import com.caldanor.playwork.R;
import com.caldanor.playwork.contact.Rows;
import com.caldanor.playwork.model.source.OrganizationRepository;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.SeedLogin;
import com.caldanor.playwork.view.login.Screens;
import com.caldanor.playwork.view.profile.setting.SettingActivity;
import com.caldanor.playwork.view.profile.team.view.TeamOrganJoinActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen's "wo" tab shows my card and the organisation's apps, shows the team's
 * join QR code and shares it, and opens the settings; it unbinds a bound internet team.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @After
    public void endScreens() {
        Screens.endAll();
    }

    @Test
    public void meTabShowsCardAppsInviteCodeAndOpensSettings() throws Exception {
        SeedLogin.login("zhangwei", "Passw0rd!");
        MainActivity main = Screens.start(MainActivity.class);
        LinearLayout tabs = main.findViewById(R.id.ll_main_tab);
        StandInServer.waitFor(() -> tabs.getChildCount() == 6, 30_000);
        tabs.getChildAt(5).performClick();
        View me = main.getSupportFragmentManager().findFragmentByTag("wo").getView();
        assertEquals(LoginKVUtil.getInstance().getCurrentUser().name, ((TextView) me.findViewById(R.id.tv_topic)).getText().toString());
        RecyclerView apps = me.findViewById(R.id.recycler_app_list);
        StandInServer.waitFor(() -> apps.getAdapter() != null && apps.getAdapter().getItemCount() == 1, 10_000);
        assertEquals("Notices", ((TextView) Rows.row(apps, 0).findViewById(R.id.tv_profile_app)).getText().toString());

        me.findViewById(R.id.rl_invite).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        ImageView qr = share.findViewById(R.id.iv_team_organ_qr_code);
        StandInServer.waitFor(() -> qr.getDrawable() != null, 10_000);
        assertEquals("Example School", ((TextView) share.findViewById(R.id.tv_team_organ_name)).getText().toString());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(main.getPackageManager()).installPackage(weChat);
        Thread.sleep(250); // past ClickRuleUtil's 200 ms guard against fast taps
        share.findViewById(R.id.iv_share_wechat).performClick(); // the QR card goes to WeChat
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.time_line_share_success), ShadowToast.getTextOfLatestToast());

        Thread.sleep(250); // past ClickRuleUtil's 200 ms guard against fast taps
        me.findViewById(R.id.re_settings).performClick();
        Screens.next(main, SettingActivity.class);
        Thread.sleep(250);
        me.findViewById(R.id.rl_invite_join).performClick(); // the school's administrator (a type 0 team) is sent to the join code
        assertEquals(TeamOrganJoinActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** An enterprise team's tab offers the bind entry instead of the team's; it unbinds a bound internet team. */
    @Test
    public void boundInternetTeamIsUnboundFromTheTab() throws Exception {
        SeedLogin.login("sunmin", "Sun#2024"); // of Example Works, an enterprise team (type 1)
        SpHelper.getInstance().writeToPreferences("orgCode", "works");
        String password = Base64.encodeToString(EncryptUtil.aesEncrypt("Lina#2024", AppConfig.getInstance().getADKey()), Base64.NO_WRAP);
        JSONObject bound = new JSONObject(OrganizationRepository.getInstance().bindIntentTeam("13800000002", password, "works").blockingFirst());
        SpHelper.getInstance().writeToPreferences("bind_portal", bound.getJSONObject("data").getString("portal_list")); // as BindInternetTeamPresenter keeps it
        MainActivity main = Screens.start(MainActivity.class);
        LinearLayout tabs = main.findViewById(R.id.ll_main_tab);
        StandInServer.waitFor(() -> tabs.getChildCount() == 5, 30_000);
        tabs.getChildAt(4).performClick();
        View me = main.getSupportFragmentManager().findFragmentByTag("wo").getView();
        View bind = me.findViewById(R.id.re_team_bind);
        TextView bindText = me.findViewById(R.id.tv_bind_internet_organ);
        assertEquals(View.VISIBLE, bind.getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.relative_layout_team).getVisibility());
        assertEquals(main.getString(R.string.team_unbind_org), bindText.getText().toString());

        SpHelperByOrgan.getInstance().writeToPreferences("support_binding_internet", false);
        Thread.sleep(250); // past ClickRuleUtil's 200 ms guard: the other test's last tap may be that recent
        bind.performClick();
        assertEquals(main.getString(R.string.settings_update_service), ShadowToast.getTextOfLatestToast());
        SpHelperByOrgan.getInstance().writeToPreferences("support_binding_internet", true);
        Thread.sleep(250); // past ClickRuleUtil's 200 ms guard against fast taps
        bind.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String unbound = main.getString(R.string.team_bind_or_create_org);
        StandInServer.waitFor(() -> unbound.equals(bindText.getText().toString()), 10_000);
        assertEquals(1, new JSONArray(SpHelper.getInstance().readStringPreference("bind_portal")).length());
    }
}

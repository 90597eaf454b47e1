package com.caldanor.playwork.view.profile;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.playwork.MainActivity;
import com.caldanor.playwork.R;
import com.caldanor.playwork.contact.Rows;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.SeedLogin;
import com.caldanor.playwork.view.login.Screens;
import com.caldanor.playwork.view.profile.setting.SettingActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * PROF-1: the main screen's "wo" tab shows my card and the organisation's apps, shows the team's
 * join QR code, and opens the settings.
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
        StandInServer.waitFor(() -> tabs.getChildCount() == 5, 30_000);
        tabs.getChildAt(4).performClick();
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

        me.findViewById(R.id.re_settings).performClick();
        Screens.next(main, SettingActivity.class);
    }
}

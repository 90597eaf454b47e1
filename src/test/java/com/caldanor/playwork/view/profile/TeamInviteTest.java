package com.caldanor.playwork.view.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.playwork.R;
import com.caldanor.playwork.contact.StandInLogin;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.view.profile.team.view.TeamAddMemberFromPhoneActivity;
import com.caldanor.playwork.view.profile.team.view.TeamOrganJoinActivity;
import com.caldanor.playwork.view.profile.team.view.TeamRecentFriendActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The team's join QR code and link; an administrator's invitation by mobile adds the
 * person and is kept among the recent invitations.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamInviteTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @Before
    public void login() throws Exception {
        StandInLogin.login("lina", "Lina#2024", "org-lab");
    }

    @Test
    public void joinCodeAndLink() {
        TeamOrganJoinActivity screen = Robolectric.buildActivity(TeamOrganJoinActivity.class).setup().get();
        ImageView qr = screen.findViewById(R.id.iv_team_organ_qr_code);
        StandInServer.waitFor(() -> qr.getDrawable() != null, 10_000);
        assertEquals("Example Lab", ((TextView) screen.findViewById(R.id.tv_team_organ_name)).getText().toString());
        screen.findViewById(R.id.ll_copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("index.html?code=LAB2024"));
    }

    /** Offline no code is fetched; "save to gallery" then leaves the screen open. */
    @Test
    public void saveWithoutCodeOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        TeamOrganJoinActivity screen = Robolectric.buildActivity(TeamOrganJoinActivity.class).setup().get();
        screen.findViewById(R.id.ll_save_into_gallery).performClick();
        assertFalse(screen.isFinishing());
    }

    @Test
    public void inviteByMobileAddsAndIsRemembered() throws Exception {
        Intent intent = new Intent().putExtra("extra_current_org", ""); // as TeamAddMemberActivity starts it
        TeamAddMemberFromPhoneActivity screen = Robolectric.buildActivity(TeamAddMemberFromPhoneActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_name)).setText("Wang Fang");
        ((EditText) screen.findViewById(R.id.et_phone_num)).setText("13800000003");
        screen.findViewById(R.id.btn_add).performClick();
        StandInServer.waitFor(screen::isFinishing, 10_000);

        TeamRecentFriendActivity recent = Robolectric.buildActivity(TeamRecentFriendActivity.class).setup().get();
        ListView list = recent.findViewById(R.id.lv_invite_history);
        assertEquals(1, list.getAdapter().getCount());
        TextView phone = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_phone);
        assertEquals("13800000003", phone.getText().toString());

        StandInLogin.login("wangfang", "Wang$1234", "org-lab");
        assertNotNull(LoginKVUtil.getInstance().getCurrentOrgan());
        assertEquals("org-lab", LoginKVUtil.getInstance().getCurrentOrgan().organId);
    }
}

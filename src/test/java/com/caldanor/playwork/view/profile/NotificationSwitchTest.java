package com.caldanor.playwork.view.profile;

import static org.junit.Assert.assertFalse;

import android.view.View;

import com.caldanor.icity.ib.util.SpHelperByUserAndOrgan;
import com.caldanor.playwork.R;
import com.caldanor.playwork.contact.StandInLogin;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.view.profile.setting.NotificationSwitchActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** PROF-6: the offline-push switch shows the server's state and changes it there. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSwitchTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @Before
    public void login() throws Exception {
        StandInLogin.login("lina", "Lina#2024");
    }

    @Test
    public void switchOffIsKeptByTheServer() {
        NotificationSwitchActivity screen = Robolectric.buildActivity(NotificationSwitchActivity.class).setup().get();
        View toggle = screen.findViewById(R.id.iv_notification_switch);
        StandInServer.waitFor(toggle::isSelected, 10_000);

        toggle.performClick();
        StandInServer.waitFor(() -> !toggle.isSelected(), 10_000);
        assertFalse(SpHelperByUserAndOrgan.getInstance().readBooleanPreferences("pref_open_notification_switch", true));

        // reopened, with the local copy saying on, the server's off wins
        SpHelperByUserAndOrgan.getInstance().writeToPreferences("pref_open_notification_switch", true);
        NotificationSwitchActivity again = Robolectric.buildActivity(NotificationSwitchActivity.class).setup().get();
        StandInServer.waitFor(() -> !SpHelperByUserAndOrgan.getInstance().readBooleanPreferences("pref_open_notification_switch", true), 10_000);
        assertFalse(again.findViewById(R.id.iv_notification_switch).isSelected());
    }
}

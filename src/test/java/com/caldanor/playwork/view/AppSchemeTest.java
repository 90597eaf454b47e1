package com.caldanor.playwork.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.playwork.MainActivity;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.SeedLogin;
import com.caldanor.playwork.view.login.LoginActivity;
import com.caldanor.playwork.view.login.Screens;
import com.caldanor.playwork.view.login.WelcomeActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Links from outside: a meeting link opens the app from its start, the timeline widget opens
 * the main screen for a logged-in user and the login screen for anyone else.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSchemeTest {

    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @After
    public void endScreens() {
        Screens.endAll();
    }

    private static Intent open(String link, String action) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (action != null) {
            intent.setAction(action).setData(Uri.parse(link));
        }
        AppSchemeActivity scheme = Screens.start(AppSchemeActivity.class, intent);
        return shadowOf(scheme).getNextStartedActivity();
    }

    @Test
    public void meetingLinkStartsTheApp() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("htimeplus://chat_room?roomId=1"));
        assertEquals(AppSchemeActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        assertEquals(WelcomeActivity.class.getName(), open("htimeplus://chat_room?roomId=1", null).getComponent().getClassName());
    }

    @Test
    public void widgetOpensTheTimelineOfALoggedInUserAndTheLoginOtherwise() throws Exception {
        LoginKVUtil.logout(); // the store outlives a test
        assertEquals(LoginActivity.class.getName(),
                open("widget://open_time_line", "action_widget_open_time_line").getComponent().getClassName());
        SeedLogin.login("zhangwei", "Passw0rd!");
        Intent main = open("widget://open_time_line", "action_widget_open_time_line");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("action_widget_open_time_line", main.getAction());
    }
}

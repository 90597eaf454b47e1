package com.caldanor.playwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.SeedLogin;
import com.caldanor.playwork.view.login.LoginActivity;
import com.caldanor.playwork.view.login.Screens;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The main screen's events: a page switches the tab ("tag_switch_tab"); a logout from anywhere
 * ("tag_logout") ends the session and opens the login screen, handing on the login type.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @After
    public void endScreens() {
        Screens.endAll();
    }

    @Test
    public void pageSwitchesTheTabThenLogoutOpensTheLoginScreen() throws Exception {
        SeedLogin.login("zhangwei", "Passw0rd!");
        MainActivity main = Screens.start(MainActivity.class);
        LinearLayout tabs = main.findViewById(R.id.ll_main_tab);
        StandInServer.waitFor(() -> "workspace".equals(((TextView) tabs.getChildAt(2)).getText().toString()), 30_000);
        assertTrue(tabs.getChildAt(0).isSelected());

        EventBus.getDefault().post(new SimpleEventMessage("tag_switch_tab", 4));
        assertTrue(tabs.getChildAt(4).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());

        SimpleEventMessage logout = new SimpleEventMessage("tag_logout");
        logout.setExtraObj(7);
        EventBus.getDefault().post(logout);
        LoginActivity login = Screens.next(main, LoginActivity.class);
        assertEquals(7, login.getIntent().getIntExtra("loginType", 0));
        assertFalse(LoginKVUtil.hasLogin());
    }
}

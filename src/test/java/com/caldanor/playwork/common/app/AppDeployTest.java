package com.caldanor.playwork.common.app;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.playwork.MainActivity;
import com.caldanor.playwork.R;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.SeedLogin;
import com.caldanor.playwork.view.login.Screens;
import com.caldanor.playwork.view.profile.my.AboutActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen fetches the organisation's app deploy configuration, keeps it, tells the
 * screens ("tag_app_config_notify"), and the about screen shows by it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDeployTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    public static class Notices {
        final List<String> actions = new ArrayList<>();

        @Subscribe
        public void onEvent(SimpleEventMessage message) {
            actions.add(message.getAction());
        }
    }

    @After
    public void endScreens() {
        Screens.endAll(); // the main screen would log out at any later test's "tag_logout"
    }

    @Test
    public void mainScreenFetchesTheDeployConfigurationAndTheAboutScreenShowsByIt() throws Exception {
        SeedLogin.login("zhangwei", "Passw0rd!");
        Notices notices = new Notices();
        EventBus.getDefault().register(notices);
        try {
            Screens.start(MainActivity.class);
            StandInServer.waitFor(() -> notices.actions.contains("tag_app_config_notify"), 10_000);
        } finally {
            EventBus.getDefault().unregister(notices);
        }
        AppConfigBean config = AppDeployUtils.getInstance().getAppConfigBean();
        assertEquals("010-88886666", config.getTel());
        assertEquals("我的待办", config.getMyTodoDisplayName());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(View.GONE, about.findViewById(R.id.tv_agreement).getVisibility());
        assertEquals(View.VISIBLE, about.findViewById(R.id.tv_protocol).getVisibility());
        assertEquals("010-88886666", ((TextView) about.findViewById(R.id.tv_service_num)).getText().toString());
    }
}

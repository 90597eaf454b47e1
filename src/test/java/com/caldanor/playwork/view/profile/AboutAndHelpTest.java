package com.caldanor.playwork.view.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.playwork.R;
import com.caldanor.playwork.contact.StandInLogin;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.view.profile.my.AboutActivity;
import com.caldanor.playwork.view.profile.my.HelpActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The about screen shows the version; the help screen loads the server's help page. */
@RunWith(RobolectricTestRunner.class)
public class AboutAndHelpTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @Before
    public void login() throws Exception {
        StandInLogin.login("zhangwei", "Passw0rd!");
    }

    @Test
    public void aboutShowsVersionAndHelpLoadsTheServerPage() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertEquals("V " + version, ((TextView) about.findViewById(R.id.textView)).getText().toString());

        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        WebView page = help.findViewById(R.id.web_help);
        assertEquals(AppConfig.getInstance().HTTP_SERVER_IP + "htime/help", shadowOf(page).getLastLoadedUrl());
        assertEquals(StandInServer.url() + "/htime/htime/help", shadowOf(page).getLastLoadedUrl().replace("htime//htime", "htime/htime"));
    }
}

package com.caldanor.playwork.hotfix;

import static org.junit.Assert.assertTrue;

import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.playwork.R;
import com.caldanor.playwork.core.PlayWorkApplication;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.view.login.Screens;
import com.caldanor.playwork.view.login.WelcomeActivity;

import java.io.File;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Once the privacy agreement is accepted on the welcome screen the app fetches the hot
 * patches of its version, downloads each and hands it to Robust from the cache.
 */
@RunWith(RobolectricTestRunner.class)
public class HotFixTest {

    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @After
    public void endScreens() {
        Screens.endAll();
    }

    @Test
    public void patchesOfThisVersionAreDownloadedAndHandedOn() {
        PlayWorkApplication app = PlayWorkApplication.getInstance();
        // the first start: nobody logged in (the stores outlive a test), else the welcome screen goes on
        // with a session this class's stand-in never issued and leaves its socket's token refresh unanswered
        LoginKVUtil.logout();
        SpHelper.getInstance().writeToPreferences("privacy_agreement", false);
        Screens.start(WelcomeActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
        File jar = new File(app.getFilesDir(), "3.9.5/patch_3.9.5_p-1.jar");
        File handedOn = new File(app.getCacheDir(), "robust/3.9.5-p-1");
        StandInServer.waitFor(handedOn::exists, 30_000);
        assertTrue(jar.length() > 0);
        assertTrue(handedOn.length() == jar.length());
    }
}

package com.caldanor.playwork.hotfix;

import static org.junit.Assert.assertTrue;

import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.playwork.core.PlayWorkApplication;
import com.caldanor.playwork.standin.StandInServer;

import java.io.File;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * HF-1: once the privacy agreement is accepted the app fetches the hot patches of its version,
 * downloads each and hands it to Robust from the cache.
 */
@RunWith(RobolectricTestRunner.class)
public class HotFixTest {

    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @Test
    public void patchesOfThisVersionAreDownloadedAndHandedOn() {
        PlayWorkApplication app = PlayWorkApplication.getInstance();
        SpHelper.getInstance().writeToPreferences("privacy_agreement", true);
        app.initThirdService();
        File jar = new File(app.getFilesDir(), "3.9.5/patch_3.9.5_p-1.jar");
        File handedOn = new File(app.getCacheDir(), "robust/3.9.5-p-1");
        StandInServer.waitFor(handedOn::exists, 30_000);
        assertTrue(jar.length() > 0);
        assertTrue(handedOn.length() == jar.length());
    }
}

package com.caldanor.playwork.versionUpdate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.playwork.R;
import com.caldanor.playwork.testing.SeedLogin;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.view.login.Screens;
import com.caldanor.playwork.view.profile.setting.SettingActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * In the settings, a version newer than the app (3.9.5, code 10309) brings the update dialog;
 * its download saves the APK where the settings open it, and opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckVersionTest {

    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @After
    public void endScreens() {
        Screens.endAll();
    }

    @Test
    public void newerVersionIsDownloadedFromTheSettingsAndOpened() throws Exception {
        SeedLogin.login("zhangwei", "Passw0rd!");
        File apk = new File(FileUtil.getDownloadPath() + "Waner.apk");
        apk.delete();
        SettingActivity settings = Screens.start(SettingActivity.class);
        settings.findViewById(R.id.tv_version_update).performClick();
        StandInServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog, 30_000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("V3.9.6", ((TextView) dialog.findViewById(R.id.tv_version_name)).getText().toString());

        dialog.findViewById(R.id.tv_version_update_download).performClick();
        // the dialog turns to its progress page while the file comes in
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_version_update_page_two).getVisibility());
        Intent[] install = new Intent[1];
        StandInServer.waitFor(() -> (install[0] = shadowOf(settings).getNextStartedActivity()) != null, 30_000);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertFalse(dialog.isShowing());
        try (InputStream served = new URL(StandInServer.url() + "/apk/Waner.apk").openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
    }
}

package com.caldanor.playwork.versionUpdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.caldanor.playwork.R;
import com.caldanor.playwork.testing.SeedLogin;
import com.caldanor.playwork.standin.StandInServer;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * VER-1: a version newer than the app (3.9.5, code 10309) brings the update dialog; its download
 * hands the APK's address to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckVersionTest {

    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @Test
    public void newerVersionShowsTheUpdateDialogAndHandsOnTheApk() throws Exception {
        SeedLogin.login("zhangwei", "Passw0rd!");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] download = new String[1];
        CheckVersionUtil.checkVersion(activity, new CheckVersionUtil.AutoUpdateListener() {
            @Override
            public void doAutoUpdate(String url, String localPath, VersionUpdateDialog dialog) {
                download[0] = url;
            }

            @Override
            public void cancel() {
            }
        }, true);
        StandInServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog, 30_000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("V3.9.6", ((TextView) dialog.findViewById(R.id.tv_version_name)).getText().toString());
        dialog.findViewById(R.id.tv_version_update_download).performClick();
        StandInServer.waitFor(() -> download[0] != null, 30_000);
        assertTrue(download[0], download[0].endsWith("/apk/Waner.apk"));
    }
}

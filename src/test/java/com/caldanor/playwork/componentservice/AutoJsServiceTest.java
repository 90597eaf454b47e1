package com.caldanor.playwork.componentservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.provider.Settings;

import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.playwork.componentservice.autojs.AutoJsResultListener;
import com.caldanor.playwork.componentservice.autojs.AutoJsServiceProvider;
import com.caldanor.playwork.testing.Routes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The web plugin reaches the AutoJS service through the route "/service/autojs".
 */
@RunWith(RobolectricTestRunner.class)
public class AutoJsServiceTest {

    private final StringBuilder results = new StringBuilder();
    private final AutoJsResultListener listener = new AutoJsResultListener() {
        @Override
        public void onSuccess() {
            results.append("ok;");
        }

        @Override
        public void onFail(String msg) {
            results.append("fail:").append(msg).append(';');
        }
    };

    @Test
    public void routeGivesTheServiceWhichPreparesTheFolderAndChecksAccessibility() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Routes.init(app);
        AutoJsServiceProvider service = (AutoJsServiceProvider) ARouter.getInstance().build("/service/autojs").navigation();

        File dir = new File(app.getFilesDir(), "autojs/scripts");
        service.autoJsInit(app, dir.getPath(), listener);
        assertTrue(dir.isDirectory());
        assertEquals("ok;", results.toString());

        assertFalse(service.isAccessibilityServiceEnabled(app));
        service.showAccessibilitySettingPromptIfDisabled(app);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/.AutoJsAccessibilityService");
        assertTrue(service.isAccessibilityServiceEnabled(app));
    }
}

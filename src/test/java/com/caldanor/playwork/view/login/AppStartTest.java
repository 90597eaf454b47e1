package com.caldanor.playwork.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.util.AppUtils;
import com.caldanor.playwork.R;
import com.caldanor.playwork.core.PlayWorkApplication;
import com.caldanor.playwork.standin.StandInServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The program's start: the manifest's Application and launcher, the welcome screen with the privacy
 * agreement on the first start, and the way on to the login screen for a user who is not logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @After
    public void endScreens() {
        Screens.endAll();
    }

    private static WelcomeActivity launch() {
        LoginKVUtil.logout(); // as after installing: nobody logged in (the stores outlive a test)
        SpHelper.getInstance().writeToPreferences("privacy_agreement", false);
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launcher.getComponent().getClassName());
        return Screens.start(WelcomeActivity.class, launcher);
    }

    @Test
    public void launcherShowsTheWelcomeScreenThenTheLoginScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof PlayWorkApplication);
        assertSame(RuntimeEnvironment.getApplication(), PlayWorkApplication.getInstance());
        WelcomeActivity welcome = launch();
        TextView appName = welcome.findViewById(R.id.tv_app_name);
        assertEquals(AppUtils.getAppName(welcome), appName.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick(); // the privacy agreement
        Screens.next(welcome, LoginActivity.class);
    }

    /**
     * Saves a picture of the welcome screen to target/screenshots/welcome.png.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void welcomeScreenPicture() throws Exception {
        View root = launch().getWindow().getDecorView().getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/screenshots/welcome.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(file.length() > 0);
    }
}

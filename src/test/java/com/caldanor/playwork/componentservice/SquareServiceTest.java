package com.caldanor.playwork.componentservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.caldanor.icity.base.router.Router;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.square.data.SquareRemoteDataSource;
import com.caldanor.playwork.MainActivity;
import com.caldanor.playwork.componentservice.busi_square.SquareService;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.SeedLogin;
import com.caldanor.playwork.view.login.Screens;

import java.time.Duration;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A desktop shortcut names a square app by its code; the main screen finds it in the app
 * list the square cached on disk, through the service the square component registers, and opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class SquareServiceTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @After
    public void endScreens() {
        Screens.endAll();
    }

    @Test
    public void aShortcutOpensTheAppFoundInTheCachedSquareList() throws Exception {
        SeedLogin.login("zhangwei", "Passw0rd!");
        SquareService squares = Router.getInstance().getService(SquareService.class);
        // the app centre's request keeps the list on disk, under its address
        SquareRemoteDataSource.getInstance().getAppLstByCityForSquare().blockingFirst();
        StandInServer.waitFor(() -> squares.getSquareBeanFromLocal("weekplan") != null, 10_000);
        assertNull(squares.getSquareBeanFromLocal("no-such-app"));

        Intent shortcut = new Intent(Intent.ACTION_VIEW, Uri.parse("shortcut://weekplan"));
        shortcut.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        Screens.start(MainActivity.class, shortcut);
        Intent[] opened = new Intent[1];
        StandInServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return opened[0] != null && opened[0].hasExtra("icityBean");
        }, 30_000);
        IcityBean app = opened[0].getParcelableExtra("icityBean");
        assertEquals("weekplan", app.getCode());
        assertEquals(squares.getSquareBeanFromLocal("weekplan").gotoUrl, app.getGotoUrl());
    }
}

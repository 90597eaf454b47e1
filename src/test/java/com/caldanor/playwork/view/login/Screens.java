package com.caldanor.playwork.view.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.caldanor.playwork.standin.StandInServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts screens for the tests and ends them after each test, so that no screen of one test stays
 * subscribed to the app's buses in the next.
 */
public final class Screens {

    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    private Screens() {
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        STARTED.add(controller);
        return controller.get();
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, null);
    }

    /** Waits for the screen the given one starts (letting the main looper's clock run) and starts it. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent[] started = new Intent[1];
        StandInServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return (started[0] = shadowOf(from).getNextStartedActivity()) != null;
        }, 30_000);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return start(screen, started[0]);
    }

    /** Waits for the toast by which a screen tells it took the server's answer (e.g. a code's ticket). */
    public static void waitForToast(String text) {
        StandInServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 30_000);
    }

    /** Ends every screen started (from an @After). */
    public static void endAll() {
        for (ActivityController<?> controller : STARTED) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyEnded) {
                // a screen that finished itself is ended already
            }
        }
        STARTED.clear();
    }
}

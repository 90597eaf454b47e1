package com.caldanor.playwork.view.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.ib.util.SpHelperByUserAndOrgan;
import com.caldanor.playwork.R;
import com.caldanor.playwork.contact.StandInLogin;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.view.profile.setting.ChangeFontActivity;
import com.caldanor.playwork.view.profile.setting.NotificationSwitchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The offline-push switch shows the server's state and changes it there; a font size
 * picked on the slider is kept once confirmed and enlarges the text of the screens opened next.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationSwitchTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @Before
    public void login() throws Exception {
        StandInLogin.login("lina", "Lina#2024");
    }

    @After
    public void normalFontSize() { // the store outlives a test
        SpHelper.getInstance().writeToPreferences("sp_font_scale", 1f);
    }

    /** The size of the offline-push switch's label on a newly opened switch screen. */
    private static float labelSize() {
        NotificationSwitchActivity screen = Robolectric.buildActivity(NotificationSwitchActivity.class).setup().get();
        return ((TextView) ((ViewGroup) screen.findViewById(R.id.iv_notification_switch).getParent()).getChildAt(0)).getTextSize();
    }

    @Test
    public void switchOffIsKeptByTheServer() {
        NotificationSwitchActivity screen = Robolectric.buildActivity(NotificationSwitchActivity.class).setup().get();
        View toggle = screen.findViewById(R.id.iv_notification_switch);
        StandInServer.waitFor(toggle::isSelected, 10_000);

        toggle.performClick();
        StandInServer.waitFor(() -> !toggle.isSelected(), 10_000);
        assertFalse(SpHelperByUserAndOrgan.getInstance().readBooleanPreferences("pref_open_notification_switch", true));

        // reopened, with the local copy saying on, the server's off wins
        SpHelperByUserAndOrgan.getInstance().writeToPreferences("pref_open_notification_switch", true);
        NotificationSwitchActivity again = Robolectric.buildActivity(NotificationSwitchActivity.class).setup().get();
        StandInServer.waitFor(() -> !SpHelperByUserAndOrgan.getInstance().readBooleanPreferences("pref_open_notification_switch", true), 10_000);
        assertFalse(again.findViewById(R.id.iv_notification_switch).isSelected());
    }

    @Test
    public void fontSizeIsKeptOnceConfirmed() {
        float normalLabel = labelSize();
        ChangeFontActivity screen = Robolectric.buildActivity(ChangeFontActivity.class).setup().get();
        View slider = screen.findViewById(R.id.cfv_font_size);
        TextView preview = screen.findViewById(R.id.tv_font_size1);
        float before = preview.getTextSize();
        long time = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, slider.getWidth() - 1, slider.getHeight() / 2f, 0));
        assertTrue(preview.getTextSize() > before);

        screen.onBackPressed();
        AlertDialog restart = (AlertDialog) ShadowDialog.getLatestDialog();
        restart.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInServer.waitFor(screen::isFinishing, 5_000);
        assertEquals(1.25f, SpHelper.getInstance().readFloatPreferences("sp_font_scale", 1), 0.001f);
        assertTrue(labelSize() > normalLabel);
    }
}

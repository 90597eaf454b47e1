package com.caldanor.playwork.view.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.ib.util.DbCacheUtils;
import com.caldanor.playwork.MainActivity;
import com.caldanor.playwork.R;
import com.caldanor.playwork.model.message.MessageBean;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.SeedLogin;
import com.caldanor.playwork.view.login.LoginActivity;
import com.caldanor.playwork.view.login.Screens;
import com.caldanor.playwork.view.profile.setting.AccountSafeActivity;
import com.caldanor.playwork.view.profile.setting.SettingActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings (their title readable on its bar) switch the earpiece mode, clear the local chat history, open account
 * safety, and log out back to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @After
    public void endScreens() {
        Screens.endAll();
    }

    private static void tap(SettingActivity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take the next tap
    }

    @Test
    public void earpieceHistoryAccountSafetyAndLogout() throws Exception {
        SeedLogin.login("zhangwei", "Passw0rd!");
        MainActivity main = Screens.start(MainActivity.class);
        SettingActivity settings = Screens.start(SettingActivity.class);
        // its title reads against its bar
        View bar = settings.findViewById(R.id.rl_title_bar);
        int title = ((TextView) bar.findViewById(R.id.tv_title)).getCurrentTextColor();
        assertTrue(ColorUtils.calculateContrast(title, ((ColorDrawable) bar.getBackground()).getColor()) >= 3);

        tap(settings, R.id.iv_ear_mode);
        assertEquals("1", SpHelper.getInstance().readStringPreference("isEarMode"));
        assertTrue(settings.findViewById(R.id.iv_ear_mode).isSelected());

        DbCacheUtils.getDb().save(new MessageBean());
        tap(settings, R.id.ll_clear_chat_history);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, DbCacheUtils.getDb().selector(MessageBean.class).count());

        tap(settings, R.id.tv_set_account_safe);
        assertEquals(AccountSafeActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        tap(settings, R.id.tv_logout);
        assertTrue(settings.isFinishing());
        Screens.next(main, LoginActivity.class);
    }
}

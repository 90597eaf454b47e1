package com.caldanor.playwork.view.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caldanor.playwork.R;
import com.caldanor.playwork.contact.StandInLogin;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.view.profile.setting.AccountSafeActivity;
import com.caldanor.playwork.view.profile.setting.SetPasswordActivity;
import com.caldanor.playwork.view.profile.team.view.MobileActivity;
import com.caldanor.playwork.view.profile.team.view.ModifyMobileActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * From account safety, the password is changed; the bound mobile is changed after the
 * password is verified and the new number confirmed by SMS; the new ones log in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSafeTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void changePassword() throws Exception {
        StandInLogin.login("lina", "Lina#2024");
        AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        safe.findViewById(R.id.tv_modify_password).performClick();
        Intent next = shadowOf(safe).getNextStartedActivity();
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());

        SetPasswordActivity screen = Robolectric.buildActivity(SetPasswordActivity.class, next).setup().get();
        type(screen, R.id.edit_text_old_password, "Lina#2024");
        type(screen, R.id.edit_text_new_password, "Lina#2025");
        type(screen, R.id.edit_text_confirm_password, "Lina#2024");
        screen.findViewById(R.id.button_ok).performClick();
        assertEquals(screen.getString(R.string.setting_new_and_confirm_password_same), ShadowToast.getTextOfLatestToast());

        type(screen, R.id.edit_text_confirm_password, "Lina#2025");
        screen.findViewById(R.id.button_ok).performClick();
        String done = screen.getString(R.string.setting_password_modify_success);
        StandInServer.waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()), 10_000);
        StandInLogin.login("lina", "Lina#2025");
    }

    @Test
    public void changeMobileAfterPasswordAndSms() throws Exception {
        StandInLogin.login("wangfang", "Wang$1234");
        AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        assertEquals("13800000003", ((TextView) safe.findViewById(R.id.tv_mobile)).getText().toString());
        safe.findViewById(R.id.rl_modify_mobile).performClick();
        Intent next = shadowOf(safe).getNextStartedActivity();
        assertEquals(MobileActivity.class.getName(), next.getComponent().getClassName());

        MobileActivity mobile = Robolectric.buildActivity(MobileActivity.class, next).setup().get();
        mobile.findViewById(R.id.bt_change_phone).performClick();
        Dialog verify = ShadowDialog.getLatestDialog();
        ((EditText) verify.findViewById(R.id.et_password)).setText("Wang$1234");
        verify.findViewById(R.id.bt_ok).performClick();
        StandInServer.waitFor(() -> shadowOf(mobile).peekNextStartedActivity() != null, 10_000);
        Intent modify = shadowOf(mobile).getNextStartedActivity();
        assertEquals(ModifyMobileActivity.class.getName(), modify.getComponent().getClassName());
        assertNotNull(modify.getStringExtra(ModifyMobileActivity.EXTRA_MODIFY_TOKEN));

        ModifyMobileActivity screen = Robolectric.buildActivity(ModifyMobileActivity.class, modify).setup().get();
        type(screen, R.id.et_mobile, "13900000011");
        screen.findViewById(R.id.tv_send_ver).performClick();
        String sent = screen.getString(R.string.login_verify_code_send); // the app has the code's ticket
        StandInServer.waitFor(() -> sent.equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10_000);
        type(screen, R.id.et_code, StandInServer.smsCode("13900000011"));
        screen.findViewById(R.id.bt_next_step).performClick();
        View success = screen.findViewById(R.id.ll_modify_success);
        StandInServer.waitFor(() -> success.getVisibility() == View.VISIBLE, 10_000);

        StandInLogin.login("13900000011", "Wang$1234");
    }

    /** The code goes to the number that was checked, though the field is edited before the check answers. */
    @Test
    public void smsGoesToTheCheckedMobile() throws Exception {
        StandInLogin.login("zhangwei", "Passw0rd!");
        ModifyMobileActivity screen = Robolectric.buildActivity(ModifyMobileActivity.class).setup().get();
        type(screen, R.id.et_mobile, "13900000021");
        screen.findViewById(R.id.tv_send_ver).performClick();
        shadowOf(Looper.getMainLooper()).runOneTask(); // the click bindings take clicks again; the answer waits
        type(screen, R.id.et_mobile, "13900000022");
        screen.findViewById(R.id.bt_next_step).performClick(); // no code typed yet
        String sent = screen.getString(R.string.login_verify_code_send);
        StandInServer.waitFor(() -> sent.equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10_000);
        assertNotNull(StandInServer.smsCode("13900000021"));
    }
}

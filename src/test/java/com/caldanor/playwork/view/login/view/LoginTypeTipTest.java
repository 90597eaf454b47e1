package com.caldanor.playwork.view.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.TextView;

import com.caldanor.icity.ib.util.appconfig.AppConfigNewUtils;
import com.caldanor.playwork.R;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.SeedLogin;
import com.caldanor.playwork.utils.CommonUtils;
import com.caldanor.playwork.view.login.Screens;
import com.caldanor.playwork.view.profile.setting.GestureUnlockSettingActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Where the organisation offers gesture unlock, the tip leads to setting it up once the
 * agreement is ticked; "not next time" stops the tip.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTypeTipTest {

    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @After
    public void endScreens() {
        Screens.endAll();
    }

    @Test
    public void gestureTipLeadsToTheGestureSettingAfterTheAgreement() throws Exception {
        SeedLogin.login("zhangwei", "Passw0rd!");
        AppConfigNewUtils.getInstance().getAppConfigNewDataAll();
        StandInServer.waitFor(CommonUtils::isHaveUnlockType, 30_000);
        assertTrue(CommonUtils.readHaveGestureOrFingerTip());

        LoginTypeTipActivity tip = Screens.start(LoginTypeTipActivity.class);
        assertEquals("设置手势快捷登录", ((TextView) tip.findViewById(R.id.tv_login_type_tip)).getText().toString());
        tip.findViewById(R.id.bt_start_setting).performClick();
        assertEquals(null, shadowOf(tip).getNextStartedActivity());
        ((CheckBox) tip.findViewById(R.id.check_box_agreement)).setChecked(true);
        tip.findViewById(R.id.bt_start_setting).performClick();
        assertEquals(GestureUnlockSettingActivity.class.getName(), shadowOf(tip).getNextStartedActivity().getComponent().getClassName());

        ((CheckBox) tip.findViewById(R.id.check_next_tip)).setChecked(true);
        assertFalse(CommonUtils.readHaveGestureOrFingerTip());
    }
}

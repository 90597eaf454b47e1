package com.caldanor.icity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.bean.IcityUserInfoBean;
import com.caldanor.icity.base.bean.LoginUserInfoBean;
import com.caldanor.icity.base.mmkv.ICityUserSpHelper;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.router.Router;
import com.caldanor.icity.base.util.AESUtils;
import com.caldanor.icity.base.view.HintDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The component and service registry, and the local state (session store, common store).
 */
@RunWith(RobolectricTestRunner.class)
public class BaseJobsTest {

    public interface GreetingService {
        String greet();
    }

    @Test
    public void servicesAreFoundByTypeUntilRemoved() {
        GreetingService service = () -> "hi";
        Router.getInstance().addService(GreetingService.class, service);
        assertSame(service, Router.getInstance().getService(GreetingService.class));
        Router.getInstance().removeService(GreetingService.class);
        assertNull(Router.getInstance().getService(GreetingService.class));
        // a class that is not an application-like component is not registered, and nothing breaks
        Router.registerComponent("java.lang.String");
    }

    @Test
    public void loggedInUserIsStoredEncryptedAndReadBack() {
        IcityUserInfoBean unlogged = BaseApplication.getUserInfo();
        assertFalse(unlogged.isLogin());
        LoginUserInfoBean user = IcityUserInfoBean.login(unlogged, "13800000000", 1, 42, "");
        ICityUserSpHelper.getInstance().refreshUserInfo(user);

        assertTrue(BaseApplication.getUserInfo().isLogin());
        // the stored form is cipher text that decrypts to the user's JSON
        String stored = ICityUserSpHelper.getInstance().readStringPreference(ICityUserSpHelper.KEY_USER_INFO, "");
        assertFalse(stored.contains("13800000000"));
        IcityUserInfoBean read = IcityUserInfoBean.getUserInfo(AESUtils.aesDecrypt(stored, "AES_KEY_PLACEHOLDER"));
        assertTrue(read.isLogin());
        assertEquals(42, read.getCustId());
        assertEquals(user.getCityName() + user.getLatitude(), read.getCityName() + read.getLatitude());
    }

    @Test
    public void currentUserSurvivesInTheCommonStoreAndDefaultsApply() {
        BaseApplication.getInstance().setCurrentUserId("u1");
        assertEquals("u1", SpHelper.getInstance().readStringPreference("current_user_id"));
        assertEquals("u1", BaseApplication.getInstance().getCurrentUserId());
        assertEquals(-1, SpHelper.getInstance().readIntPreference("absent_key"));
        assertEquals("fallback", SpHelper.getInstance().readStringPreference("absent_key", "fallback"));
        assertFalse(SpHelper.getInstance().isHaveKey("absent_key"));
    }

    @Test
    public void aesRoundTripAndWrongKey() {
        String cipher = AESUtils.aesEncrypt("secret", "AES_KEY_16_CHARS");
        assertEquals("secret", AESUtils.aesDecrypt(cipher, "AES_KEY_16_CHARS"));
        assertEquals("", AESUtils.aesDecrypt(cipher, "another key 0000"));
    }

    @Test
    public void hintDialogDoesNotOutliveItsListenersWhenThePhoneTurns() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        new HintDialog.HintDialogBuilder().content("Leave?").buttonOK("OK", dialog -> dialog.dismiss()).build()
                .show(controller.get().getSupportFragmentManager(), "hint");
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("hint"));
    }
}

package com.caldanor.playwork.view.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.caldanor.playwork.R;
import com.caldanor.playwork.contact.StandInLogin;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.utils.CommonUtils;
import com.caldanor.playwork.view.profile.setting.CreateGestureActivity;
import com.caldanor.playwork.view.profile.setting.GestureLoginActivity;
import com.caldanor.playwork.view.profile.setting.GestureUnlockSettingActivity;
import com.caldanor.playwork.view.profile.setting.LoginUnlockSettingActivity;
import com.caldanor.playwork.widget.lockpattern.util.LockPatternUtil;
import com.caldanor.playwork.widget.lockpattern.widget.LockPatternView;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The unlock settings open the gesture settings, which open the pattern screen; a pattern drawn twice is stored and turns
 * the chosen switch on; a change asks for the stored pattern first; the lock screen opens only for the stored pattern, and it
 * comes up when the app returns later than the unlock time.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    private static final List<LockPatternView.Cell> L_SHAPE = Arrays.asList(
            LockPatternView.Cell.of(0, 0), LockPatternView.Cell.of(1, 0), LockPatternView.Cell.of(2, 0), LockPatternView.Cell.of(2, 1));
    private static final List<LockPatternView.Cell> Z_SHAPE = Arrays.asList(
            LockPatternView.Cell.of(0, 0), LockPatternView.Cell.of(0, 1), LockPatternView.Cell.of(1, 1), LockPatternView.Cell.of(2, 2));

    @Before
    public void login() throws Exception {
        StandInLogin.login("zhangwei", "Passw0rd!");
        CommonUtils.saveLoginOrUnLockGestureCodeOpenState(CommonUtils.GESTURE_LOGIN_OPEN, false); // the store outlives a test
        CommonUtils.saveLoginOrUnLockGestureCodeOpenState(CommonUtils.GESTURE_UNLOCK_OPEN, false);
    }

    @After
    public void unlockOff() { // left on, it would lock the screens of later tests that come back
        CommonUtils.saveLoginOrUnLockGestureCodeOpenState(CommonUtils.GESTURE_UNLOCK_OPEN, false);
    }

    /** Drags a finger over the cells' centres, as a user draws on the 3x3 grid. */
    private static void draw(Activity screen, List<LockPatternView.Cell> cells) {
        View view = screen.findViewById(R.id.lockPatternView);
        float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.size(); i++) {
            float x = cell * cells.get(i).getColumn() + cell / 2;
            float y = cell * cells.get(i).getRow() + cell / 2;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static String message(Activity screen) {
        return ((TextView) screen.findViewById(R.id.messageTv)).getText().toString();
    }

    @Test
    public void gestureLoginSwitchCreatesThePattern() {
        LoginUnlockSettingActivity unlock = Robolectric.buildActivity(LoginUnlockSettingActivity.class).setup().get();
        unlock.findViewById(R.id.tv_gesture_setting).performClick();
        Intent open = shadowOf(unlock).getNextStartedActivity();
        GestureUnlockSettingActivity settings = Robolectric.buildActivity(GestureUnlockSettingActivity.class, open).setup().get();
        settings.findViewById(R.id.iv_login_equipment).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals("gesture_mode_create", intent.getStringExtra("gesture_mode"));

        CreateGestureActivity screen = Robolectric.buildActivity(CreateGestureActivity.class, intent).setup().get();
        draw(screen, L_SHAPE);
        assertEquals(screen.getString(R.string.profile_gesture_draw_again), message(screen));
        draw(screen, L_SHAPE);

        assertTrue(screen.isFinishing());
        assertTrue(CommonUtils.isLoginGestureCodeOpen());
        assertArrayEquals(LockPatternUtil.patternToHash(L_SHAPE), CommonUtils.readGesturePassWordHash());
        assertTrue(settings.findViewById(R.id.iv_login_equipment).isSelected());
    }

    @Test
    public void shortOrDifferentPatternsAreRefused() {
        Intent intent = new Intent().putExtra("gesture_mode", "gesture_mode_create").putExtra("gesture_from", "is_gesture_unlock_open");
        CreateGestureActivity screen = Robolectric.buildActivity(CreateGestureActivity.class, intent).setup().get();
        draw(screen, L_SHAPE.subList(0, 3));
        assertEquals(screen.getString(R.string.profile_gesture_too_short), message(screen));
        draw(screen, L_SHAPE);
        draw(screen, Z_SHAPE);
        assertEquals(screen.getString(R.string.profile_gesture_not_same), message(screen));
        assertFalse(screen.isFinishing());
        assertFalse(CommonUtils.isUnlockGestureCodeOpen());
    }

    @Test
    public void changeAsksForTheStoredPatternFirst() {
        CommonUtils.saveGesturePassWordHash(LockPatternUtil.patternToHash(L_SHAPE));
        Intent intent = new Intent().putExtra("gesture_mode", "gesture_mode_change");
        CreateGestureActivity screen = Robolectric.buildActivity(CreateGestureActivity.class, intent).setup().get();
        assertEquals(screen.getString(R.string.profile_gesture_draw_old), message(screen));
        draw(screen, Z_SHAPE);
        assertEquals(screen.getString(R.string.gesture_error), message(screen));
        draw(screen, L_SHAPE);
        draw(screen, Z_SHAPE);
        draw(screen, Z_SHAPE);
        assertTrue(screen.isFinishing());
        assertArrayEquals(LockPatternUtil.patternToHash(Z_SHAPE), CommonUtils.readGesturePassWordHash());
    }

    @Test
    public void lockScreenOpensOnlyForTheStoredPattern() {
        CommonUtils.saveGesturePassWordHash(LockPatternUtil.patternToHash(L_SHAPE));
        CommonUtils.saveLoginOrUnLockGestureCodeOpenState(CommonUtils.GESTURE_UNLOCK_OPEN, true);
        GestureLoginActivity lock = Robolectric.buildActivity(GestureLoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, lock.findViewById(R.id.ll_gesture).getVisibility());
        draw(lock, Z_SHAPE);
        assertEquals(lock.getString(R.string.gesture_error), message(lock));
        assertFalse(lock.isFinishing());
        draw(lock, L_SHAPE);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void returnPastTheUnlockTimeAsksForThePattern() {
        CommonUtils.saveGesturePassWordHash(LockPatternUtil.patternToHash(L_SHAPE));
        CommonUtils.saveLoginOrUnLockGestureCodeOpenState(CommonUtils.GESTURE_UNLOCK_OPEN, true);
        ActivityController<LoginUnlockSettingActivity> screen = Robolectric.buildActivity(LoginUnlockSettingActivity.class).setup();
        shadowOf(screen.get()).clearNextStartedActivities();

        screen.pause().stop();
        screen.restart().resume(); // back at once
        assertNull(shadowOf(screen.get()).getNextStartedActivity());

        screen.pause().stop();
        // away longer than the unlock time (the app's clock is the real one)
        CommonUtils.writeFront2backgroundTimestamp(CommonUtils.readFront2backgroundTimestamp() - CommonUtils.getUnlockTime() - 1000);
        screen.restart().resume();
        assertEquals(GestureLoginActivity.class.getName(), shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
    }
}

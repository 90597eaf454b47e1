package com.caldanor.playwork.internet.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The security keyboard of the password fields, and the resource values its module's
 * hand-written R gives.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityKeyboardTest {

    @Test
    public void keyboardTypesIntoTheFieldShiftsDeletesAndClosesOnDone() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        EditText field = new EditText(activity);
        activity.setContentView(field);
        EmmSecurityKeyboard keyboard = new EmmSecurityKeyboard(activity);

        keyboard.showSecurityKeyBoard(field);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(keyboard.isShowing());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        KeyboardView view = content.findViewById(R.id.keyboard_view);
        assertTrue(view.isAttachedToWindow());

        tap(view, 'a');
        tap(view, Keyboard.KEYCODE_SHIFT);
        tap(view, 'B');
        tap(view, -11);          // digits
        tap(view, '7');
        tap(view, Keyboard.KEYCODE_DELETE);
        tap(view, '9');
        assertEquals("aB9", field.getText().toString());

        tap(view, -10);          // letters again
        tap(view, Keyboard.KEYCODE_DONE);
        assertFalse(keyboard.isShowing());
    }

    @Test
    public void handWrittenModuleRMatchesTheGeneratedValuesExceptAnimations() throws Exception {
        for (Class<?> type : R.class.getClasses()) {
            if (type.getSimpleName().equals("anim")) {
                continue; // aapt v1 keeps type 1 for attr: see the README
            }
            Class<?> generated = Class.forName("com.caldanor.playwork.R$" + type.getSimpleName());
            for (Field field : type.getFields()) {
                assertEquals(type.getSimpleName() + "." + field.getName(), field.getInt(null), generated.getField(field.getName()).getInt(null));
            }
        }
        assertEquals(com.caldanor.playwork.videocompressor.R.string.app_name, com.caldanor.playwork.R.string.app_name);
    }

    /** A finger down and up on the middle of the key with the code, on the keyboard shown now. */
    private static void tap(KeyboardView view, int code) {
        Keyboard.Key target = null;
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                target = key;
            }
        }
        float x = target.x + target.width / 2f + view.getPaddingLeft();
        float y = target.y + target.height / 2f + view.getPaddingTop();
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}

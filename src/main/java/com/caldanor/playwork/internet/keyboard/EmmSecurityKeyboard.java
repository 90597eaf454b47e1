package com.caldanor.playwork.internet.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

/**
 * The app's own keyboard for passwords, so that no system or third-party input method sees them.
 * It slides up from the bottom of the screen over the activity and types into the field it was
 * shown for: letters (with shift), digits and symbols; "done" or the arrow closes it, the left
 * icon hands over to the system keyboard.
 */
public class EmmSecurityKeyboard {

    static final int KEYCODE_LETTERS = -10;
    static final int KEYCODE_DIGITS = -11;
    static final int KEYCODE_SYMBOLS = -12;

    private final Activity activity;
    private final PopupWindow popupWindow;
    private final KeyboardView keyboardView;
    private Keyboard letters;
    private Keyboard digits;
    private Keyboard symbols;
    private boolean shifted;
    private EditText editText;

    public EmmSecurityKeyboard(Activity activity) {
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.login_widget_emm_keyboard, null);
        keyboardView = view.findViewById(R.id.keyboard_view);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(actionListener);
        view.findViewById(R.id.iv_keyboard_view_down).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.iv_keyboard_view_sys).setOnClickListener(v -> showSystemKeyboard());
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.PopupKeybroad);
    }

    private void loadKeyboards() {
        boolean land = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        letters = new Keyboard(activity, land ? R.xml.emm_keyboard_english_land : R.xml.emm_keyboard_english);
        digits = new Keyboard(activity, land ? R.xml.emm_keyboard_number_land : R.xml.emm_keyboard_number);
        symbols = new Keyboard(activity, land ? R.xml.emm_keyboard_symbols_shift_land : R.xml.emm_keyboard_symbols_shift);
    }

    /** Shows the keyboard for the field (letters first) in place of the system keyboard. */
    public void showSecurityKeyBoard(EditText editText) {
        this.editText = editText;
        editText.setShowSoftInputOnFocus(false);
        editText.requestFocus();
        hideSystemKeyboard(editText);
        loadKeyboards();
        shifted = false;
        setShifted(false);
        keyboardView.setKeyboard(letters);
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void showSystemKeyboard() {
        dismiss();
        if (editText != null) {
            editText.setShowSoftInputOnFocus(true);
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    private void hideSystemKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /** Upper or lower case letters, with the shift key's icon to match. */
    private void setShifted(boolean on) {
        shifted = on;
        letters.setShifted(on);
        for (Keyboard.Key key : letters.getKeys()) {
            if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
                key.icon = activity.getResources().getDrawable(on ? R.drawable.icon_keyboard_shift_c : R.drawable.icon_keyboard_shift, null);
            } else if (key.label != null && key.label.length() == 1 && Character.isLetter(key.label.charAt(0))) {
                key.label = on ? key.label.toString().toUpperCase() : key.label.toString().toLowerCase();
                key.codes[0] = key.label.charAt(0);
            }
        }
        keyboardView.invalidateAllKeys();
    }

    private final KeyboardView.OnKeyboardActionListener actionListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            if (editText == null) {
                return;
            }
            Editable text = editText.getText();
            int start = Math.max(editText.getSelectionStart(), 0);
            int end = Math.max(editText.getSelectionEnd(), 0);
            switch (primaryCode) {
                case Keyboard.KEYCODE_DELETE:
                    if (start != end) {
                        text.delete(Math.min(start, end), Math.max(start, end));
                    } else if (start > 0) {
                        text.delete(start - 1, start);
                    }
                    break;
                case Keyboard.KEYCODE_SHIFT:
                    setShifted(!shifted);
                    break;
                case Keyboard.KEYCODE_DONE:
                    dismiss();
                    break;
                case KEYCODE_LETTERS:
                    keyboardView.setKeyboard(letters);
                    break;
                case KEYCODE_DIGITS:
                    keyboardView.setKeyboard(digits);
                    break;
                case KEYCODE_SYMBOLS:
                    keyboardView.setKeyboard(symbols);
                    break;
                default:
                    if (primaryCode > 0) {
                        text.replace(Math.min(start, end), Math.max(start, end), String.valueOf((char) primaryCode));
                    }
            }
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    };
}

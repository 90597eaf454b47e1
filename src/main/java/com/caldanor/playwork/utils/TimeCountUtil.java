package com.caldanor.playwork.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down the wait before a verification code may be sent again, on the send button itself:
 * the button shows the seconds left and is disabled until the count ends.
 */
public class TimeCountUtil extends CountDownTimer {

    private final TextView button;

    public TimeCountUtil(long millisInFuture, TextView button) {
        super(millisInFuture, 1000);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText("重新获取");
    }
}

package com.caldanor.playwork.view.profile.setting;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;
import com.caldanor.playwork.utils.CommonUtils;
import com.caldanor.playwork.widget.lockpattern.util.LockPatternUtil;
import com.caldanor.playwork.widget.lockpattern.widget.LockPatternIndicator;
import com.caldanor.playwork.widget.lockpattern.widget.LockPatternView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Draws a new gesture pattern twice and stores its hash. "gesture_mode" is "gesture_mode_create"
 * or "gesture_mode_change"; a change first asks for the stored pattern. "gesture_from" names the
 * switch ("is_gesture_login_open" or "is_gesture_unlock_open") that is turned on once the pattern
 * is saved. The settings screen refreshes on "event_bus_update_gesture_ui".
 */
public class CreateGestureActivity extends BaseActivity {
    private static final int MIN_CELLS = 4;
    private static final long CLEAR_DELAY = 600L;

    @BindView(R.id.lockPatterIndicator)
    LockPatternIndicator lockPatternIndicator;
    @BindView(R.id.lockPatternView)
    LockPatternView lockPatternView;
    @BindView(R.id.resetBtn)
    Button resetBtn;
    @BindView(R.id.messageTv)
    TextView messageTv;
    @BindView(R.id.rl_title_bar)
    CustomTitleBar customTitleBar;

    private String gestureFrom;
    /**
     * True while the stored pattern must be drawn first (change mode).
     */
    private boolean verifyOld;
    /**
     * The hash of the first drawing, or null while nothing has been drawn.
     */
    private byte[] firstHash;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_gesture);
        ButterKnife.bind(this);
        gestureFrom = getIntent().getStringExtra("gesture_from");
        byte[] stored = CommonUtils.readGesturePassWordHash();
        verifyOld = "gesture_mode_change".equals(getIntent().getStringExtra("gesture_mode"))
                && stored != null && stored.length > 0;
        customTitleBar.setTitleContent(getString(R.string.set_gesture_password_set));
        customTitleBar.setLeftButtonClickListener(v -> finish());
        lockPatternView.setOnPatternListener(patternListener);
        resetLockPattern();
    }

    @OnClick(R.id.resetBtn)
    void resetLockPattern() {
        firstHash = null;
        lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
        messageTv.setText(verifyOld ? R.string.profile_gesture_draw_old : R.string.profile_gesture_draw);
    }

    private void showError(int messageId) {
        messageTv.setText(messageId);
        lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
        lockPatternView.postClearPatternRunnable(CLEAR_DELAY);
    }

    private final LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {
        @Override
        public void onPatternStart() {
            lockPatternView.removePostClearPatternRunnable();
        }

        @Override
        public void onPatternComplete(List<LockPatternView.Cell> pattern) {
            if (pattern == null) {
                return;
            }
            if (verifyOld) {
                if (LockPatternUtil.checkPattern(pattern, CommonUtils.readGesturePassWordHash())) {
                    verifyOld = false;
                    resetLockPattern();
                } else {
                    showError(R.string.gesture_error);
                }
                return;
            }
            if (pattern.size() < MIN_CELLS) {
                showError(R.string.profile_gesture_too_short);
                return;
            }
            if (firstHash == null) {
                firstHash = LockPatternUtil.patternToHash(pattern);
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                messageTv.setText(R.string.profile_gesture_draw_again);
            } else if (LockPatternUtil.checkPattern(pattern, firstHash)) {
                saveGesture();
            } else {
                firstHash = null;
                showError(R.string.profile_gesture_not_same);
            }
        }
    };

    private void saveGesture() {
        CommonUtils.saveGesturePassWordHash(firstHash);
        if (gestureFrom != null && !gestureFrom.isEmpty()) {
            CommonUtils.saveLoginOrUnLockGestureCodeOpenState(gestureFrom, true);
        }
        ToastUtils.show(R.string.profile_gesture_set_success);
        EventBus.getDefault().post(new SimpleEventMessage("event_bus_update_gesture_ui"));
        finish();
    }
}

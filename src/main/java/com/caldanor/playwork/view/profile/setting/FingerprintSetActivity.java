/*
 * Shows two fingerprint switches, one for login and one for unlock, whose rows are shown or hidden
 * from app config and whose states are read from and written to CommonUtils storage. Turning a
 * switch on while both are off goes through a biometric prompt. The result comes back on EventBus
 * as a SimpleEventMessage, and onEvent flips the matching flag. Once either switch is on, taps
 * toggle directly. The activity registers on the default bus in onCreate and unregisters in
 * onDestroy.
 */
package com.caldanor.playwork.view.profile.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.fingerprint.FingerprintUtil;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.util.appconfig.AppConfigNewUtils;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;
import com.caldanor.playwork.utils.CommonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FingerprintSetActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_title_bar)
    CustomTitleBar customTitleBar;
    @BindView(R.id.iv_fingerprint_login)
    ImageView loginFingerprint;
    @BindView(R.id.iv_fingerprint_unlock)
    ImageView unlockFingerprint;
    @BindView(R.id.rl_unlock)
    RelativeLayout unlockLayout;
    @BindView(R.id.rl_login)
    RelativeLayout loginLayout;

    FingerprintUtil fingerprintUtil;
    /**
     * Both rows default to shown and are hidden only when config supplies a non-blank JSON string
     * whose display value is not "1".
     */
    boolean mLoginEquipmentDisplay = true;
    boolean mUnlockEquipmentDisplay = true;
    /**
     * In-memory copies of the stored switch states, and every toggle updates the flag, storage and
     * the icon's selected state together.
     */
    boolean mIsOpenFpLogin, mIsOpenFpUnlock;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fingerprint_setting);
        ButterKnife.bind(this);
        // Without this registration onEvent receives nothing, and it pairs with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        fingerprintUtil = new FingerprintUtil(this);
        String mLoginEquipmentStr = "";
        String mUnlockEquipmentStr = "";
        // getFingerUnlock may be null, and then both strings stay empty and both rows remain
        // visible.
        if (AppConfigNewUtils.getInstance().getGlobalBean().getFingerUnlock() != null) {
            mLoginEquipmentStr = AppConfigNewUtils.getInstance().getGlobalBean().getFingerUnlock().getLoginEquipment();
            mUnlockEquipmentStr = AppConfigNewUtils.getInstance().getGlobalBean().getFingerUnlock().getUnlockEquipment();
        }
        if (!StringUtils.isBlank(mLoginEquipmentStr)) {
            // For example {"display":"0"}, or a missing key that yields the default "", gives
            // false and hides the row.
            mLoginEquipmentDisplay = JSONUtils.getString(mLoginEquipmentStr, "display", "").equals("1");
        }
        if (!StringUtils.isBlank(mUnlockEquipmentStr)) {
            mUnlockEquipmentDisplay = JSONUtils.getString(mUnlockEquipmentStr, "display", "").equals("1");
        }
        initViews();
    }

    private void initViews() {
        customTitleBar.setTitleContent(getString(R.string.set_fingerprint_set));
        customTitleBar.setLeftButtonClickListener(this);
        loginFingerprint.setOnClickListener(this);
        unlockFingerprint.setOnClickListener(this);
        /*    本地存储初始的数值和状态    */
        mIsOpenFpLogin = CommonUtils.isLoginFingerprintOpen();
        mIsOpenFpUnlock = CommonUtils.isUnlockFingerprintOpen();
        loginFingerprint.setSelected(mIsOpenFpLogin);
        unlockFingerprint.setSelected(mIsOpenFpUnlock);
        // 根据数据选择是否显示登录、解锁指纹设置
        unlockLayout.setVisibility(mUnlockEquipmentDisplay ? View.VISIBLE : View.GONE);
        loginLayout.setVisibility(mLoginEquipmentDisplay ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fingerprint_login: {
                // The prompt is needed only while both switches are off. With login already on,
                // tapping unlock turns it on with no prompt, and turning either switch off never
                // prompts.
                if (!mIsOpenFpLogin && !mIsOpenFpUnlock) {
                    // The string is the action onEvent matches on, and nothing changes until a
                    // matching event reports success.
                    CommonUtils.showBiometricPrompt(FingerprintSetActivity.this, "event_bus_login_fingerprint");
                } else {
                    mIsOpenFpLogin = !mIsOpenFpLogin;
                    CommonUtils.writeLoginFingerprintState(mIsOpenFpLogin);
                    loginFingerprint.setSelected(mIsOpenFpLogin);
                    showTip(mIsOpenFpLogin);
                }
                break;
            }
            case R.id.iv_fingerprint_unlock: {
                if (!mIsOpenFpLogin && !mIsOpenFpUnlock) {
                    CommonUtils.showBiometricPrompt(FingerprintSetActivity.this, "event_bus_unlock_fingerprint");
                } else {
                    mIsOpenFpUnlock = !mIsOpenFpUnlock;
                    CommonUtils.writeUnlockFingerprintState(mIsOpenFpUnlock);
                    unlockFingerprint.setSelected(mIsOpenFpUnlock);
                    showTip(mIsOpenFpUnlock);
                }
                break;
            }

            // The left title-bar button closes the screen.
            case R.id.ib_left:
                finish();
        }
    }

    /**
     * Runs on the main thread so the icons can be updated directly, and a null message or a blank
     * action is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SimpleEventMessage message) {
        if (message == null || StringUtils.isBlank(message.getAction())) return;
        switch (message.getAction()) {
            case "event_bus_unlock_fingerprint": {
                // The payload is unboxed as a Boolean, and false leaves the flag, storage and icon
                // unchanged.
                boolean isOK = (Boolean) message.getMessageObj();
                if (isOK) {
                    mIsOpenFpUnlock = !mIsOpenFpUnlock;
                    CommonUtils.writeUnlockFingerprintState(mIsOpenFpUnlock);
                    unlockFingerprint.setSelected(mIsOpenFpUnlock);
                    // After saving the new state it posts a further action for other subscribers,
                    // and this screen has no case for it.
                    EventBus.getDefault().post(new SimpleEventMessage("event_bus_finish_gesture_fingure_tip", ""));
                    showTip(mIsOpenFpUnlock);
                }
                break;
            }
            case "event_bus_login_fingerprint": {
                boolean isOk = (Boolean) message.getMessageObj();
                if (isOk) {
                    mIsOpenFpLogin = !mIsOpenFpLogin;
                    CommonUtils.writeLoginFingerprintState(mIsOpenFpLogin);
                    loginFingerprint.setSelected(mIsOpenFpLogin);
                    EventBus.getDefault().post(new SimpleEventMessage("event_bus_finish_gesture_fingure_tip", ""));
                    showTip(mIsOpenFpLogin);
                }
                break;
            }

        }
    }

    /**
     * Toasts only when a switch turns on, and turning off is silent.
     */
    private void showTip(boolean b) {
        if (b) {
            ToastUtils.show("打开指纹识别");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the default bus from delivering to, and holding, this finished activity.
        EventBus.getDefault().unregister(this);
    }

}

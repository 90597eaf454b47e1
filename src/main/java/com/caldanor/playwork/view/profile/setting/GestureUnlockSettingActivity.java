/*
 * Runs the settings screen for two gesture switches, one for unlock and one for login. Both use a
 * single stored pattern hash. updateGestureState copies the switch states, the row visibility and
 * the optional web targets from CommonUtils into fields, and initViews redraws from those fields.
 * With no mode on, a tap starts pattern creation or opens a configured web page. Otherwise the tap
 * only flips that switch, and the hash is kept while either mode stays open and removed when both
 * are off. An EventBus update event reloads everything.
 */
package com.caldanor.playwork.view.profile.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.util.ClickHelperUtil;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;
import com.caldanor.playwork.utils.CommonUtils;
import com.caldanor.playwork.view.profile.model.GestureAppInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GestureUnlockSettingActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "GestureUnlockSettingActivity";
    @BindView(R.id.rl_title_bar)
    CustomTitleBar customTitleBar;

    @BindView(R.id.tv_gesture_password_change)
    TextView changeGestureTextView;

    @BindView(R.id.iv_unlock_gesture)
    ImageView setUnlockGestureImage;

    @BindView(R.id.iv_login_equipment)
    ImageView setLoginGestureImage;

    @BindView(R.id.rl_gesture_unlock)
    RelativeLayout gestureUnlockLayout;

    @BindView(R.id.rl_gesture_login)
    RelativeLayout gestureLoginLayout;


    /**
     * All six fields are a snapshot loaded in updateGestureState and read by initViews and
     * onClick.
     */
    boolean mGestureLoginState = false;
    boolean mGestureUnlockState = false;
    boolean mLoginDisplay = true;
    boolean mUnlockDisplay = true;
    GestureAppInfo mUnlockAppInfo = null;
    GestureAppInfo mModifyAppInfo = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_setting);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The state must be loaded before initViews, which reads every field.
        updateGestureState();
        initViews();
    }

    private void initViews() {
        customTitleBar.setTitleContent(getString(R.string.set_gesture_login_set));
        setUnlockGestureImage.setSelected(mGestureUnlockState);
        setLoginGestureImage.setSelected(mGestureLoginState);

        gestureLoginLayout.setVisibility(mLoginDisplay ? View.VISIBLE : View.GONE);
        gestureUnlockLayout.setVisibility(mUnlockDisplay ? View.VISIBLE : View.GONE);

        // The change link is hidden when neither mode is on or neither row is displayed. Example:
        // login on, unlock off, both rows displayed shows it.
        changeGestureTextView.setVisibility(((!mGestureLoginState && !mGestureUnlockState) || (!mLoginDisplay && !mUnlockDisplay)) ? View.GONE : View.VISIBLE);

        customTitleBar.setLeftButtonClickListener(this);
        changeGestureTextView.setOnClickListener(this);
        setUnlockGestureImage.setOnClickListener(this);
        setLoginGestureImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_left:
                finish();
                break;
            case R.id.tv_gesture_password_change:
                resetGestureAction();
                break;
            case R.id.iv_unlock_gesture:
                // With neither mode on there is no pattern yet, so unlock must be created first
                // rather than toggled.
                if (!mGestureLoginState && !mGestureUnlockState) {
                    unlockSelectAction();
                } else {
                    mGestureUnlockState = !mGestureUnlockState;
                    saveGestureModeType("is_gesture_unlock_open", mGestureUnlockState);
                    // The open states are read back after the save. Example: with both modes on,
                    // turning unlock off keeps the hash; turning login off afterwards saves null.
                    byte[] hash = (CommonUtils.isLoginGestureCodeOpen() || CommonUtils.isUnlockGestureCodeOpen()) ? CommonUtils.readGesturePassWordHash() : null;
                    saveGesturePassWordHash(hash);
                    // Redraws from the fields without reloading them; the flipped field already
                    // holds the new state.
                    initViews();
                }

                break;
            case R.id.iv_login_equipment:
                if (!mGestureLoginState && !mGestureUnlockState) {
                    // Unlike unlock, login always goes to the creation screen, tagged with its own
                    // source key.
                    jumpGestureSetActivity("gesture_mode_create", "is_gesture_login_open");
                } else {
                    mGestureLoginState = !mGestureLoginState;
                    saveGestureModeType("is_gesture_login_open", mGestureLoginState);
                    byte[] hash1 = (CommonUtils.isLoginGestureCodeOpen() || CommonUtils.isUnlockGestureCodeOpen()) ? CommonUtils.readGesturePassWordHash() : null;
                    saveGesturePassWordHash(hash1);
                    initViews();
                }
                break;
        }
    }

    private void unlockSelectAction() {//解锁
        // A configured, non-blank address sends the user to that web page instead of the local
        // creation screen.
        if ((mUnlockAppInfo == null) || StringUtils.isBlank(mUnlockAppInfo.getAddress())) {
            jumpGestureSetActivity("gesture_mode_create", "is_gesture_unlock_open");
        } else {
            jumpH5Finger(mUnlockAppInfo);
        }
    }

    private void resetGestureAction() {
        if ((mModifyAppInfo == null) || StringUtils.isBlank(mModifyAppInfo.getAddress())) {
            // The blank source adds no gesture_from extra to the intent.
            jumpGestureSetActivity("gesture_mode_change", "");
        } else {
            jumpH5Finger(mModifyAppInfo);
        }
    }

    private void jumpGestureSetActivity(String extra, String from) {
        Intent intent = new Intent(this, CreateGestureActivity.class);
        // Each extra is added only when non-blank, so the creation screen may receive a mode, a
        // source, both or neither.
        if (!StringUtils.isBlank(extra)) {
            intent.putExtra("gesture_mode", extra);
        }
        if (!StringUtils.isBlank(from)) {
            intent.putExtra("gesture_from", from);
        }
        startActivity(intent);
    }

    private void jumpH5Finger(GestureAppInfo appInfo) {
        // Routes to the web view without waiting for a result, with the top title off and
        // fingerprint security set.
        IcityBean mIcityBean = new IcityBean();
        mIcityBean.setGotoUrl(appInfo.getAddress());
        mIcityBean.setCode("web");
        mIcityBean.setLevel(2);
        mIcityBean.isShowTopTitle = "0";
        mIcityBean.security = "fingerprint";
        ClickHelperUtil.doJumpWebNoResult("/web/WebviewActivity", mIcityBean);
    }

    private void saveGesturePassWordHash(byte[] passwordHash) {//保存手势密码
        CommonUtils.saveGesturePassWordHash(passwordHash);
    }

    private void saveGestureModeType(String type, boolean isOpen) {
        CommonUtils.saveLoginOrUnLockGestureCodeOpenState(type, isOpen);
    }

    private void updateGestureState() {
        mGestureLoginState = CommonUtils.isLoginGestureCodeOpen();
        mGestureUnlockState = CommonUtils.isUnlockGestureCodeOpen();
        mLoginDisplay = CommonUtils.getGestureLoginEquipmentDisplay().equals("1");
        mUnlockDisplay = CommonUtils.getGestureUnLockEquipmentStateDisplay().equals("1");
        mUnlockAppInfo = CommonUtils.getGestureUnlockEquipmentAppInfo();
        mModifyAppInfo = CommonUtils.getGestureModifyEquipmentAppInfo();
    }

    /**
     * True only for a non-null hash with at least one byte.
     */
    private boolean isHaveGestureCode() {//是否含有手势密码
        byte[] passWord = CommonUtils.readGesturePassWordHash();
        if (passWord != null && passWord.length > 0) {
            return true;
        }
        return false;

    }

    /**
     * 手势解锁设置界面刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(SimpleEventMessage mSimpleEventMessage) {
        // Only "event_bus_update_gesture_ui" is handled: it reloads the stored state and redraws.
        // Any other action is ignored.
        final String mAction = mSimpleEventMessage.getAction();
        switch (mAction) {
            case "event_bus_update_gesture_ui":
                LogUtils.d(TAG, "EVENT_BUS_UPDATE_GESTURE_UI");
                updateGestureState();
                initViews();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }
}

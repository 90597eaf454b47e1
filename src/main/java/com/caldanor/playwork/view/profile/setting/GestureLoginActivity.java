/*
 * Runs the lock screen that asks the returning user to unlock with a drawn gesture or with
 * fingerprint before going on. init reads the stored gesture hash and picks a panel, updateView
 * shows it, and either a matching pattern or a true fingerprint result arriving over EventBus ends
 * in loginGestureSuccess, which records the time and closes the screen. The "more" button opens a
 * dialog built from getLoginType, so the user can switch panels, go to password or SMS login, or
 * log out. The saved timestamp is shared with onBackPressed, which compares it with the unlock
 * period.
 */
package com.caldanor.playwork.view.profile.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StatusBarUtil;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.avatar.AvatarUtil;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.playwork.R;
import com.caldanor.playwork.core.PlayWorkApplication;
import com.caldanor.playwork.utils.CommonUtils;
import com.caldanor.playwork.view.common.DialogBottomTextAndImage;
import com.caldanor.playwork.view.login.LoginActivity;
import com.caldanor.playwork.view.login.model.LoginType;
import com.caldanor.playwork.widget.lockpattern.util.ACache;
import com.caldanor.playwork.widget.lockpattern.util.LockPatternUtil;
import com.caldanor.playwork.widget.lockpattern.widget.LockPatternView;
import com.itheima.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GestureLoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Milliseconds that a wrong pattern stays drawn in error mode before the view clears it.
     */
    private static final long DELAYTIME = 600L;
    private ACache aCache;

    /**
     * Each prompt state carries a message string resource and a text color; the color is a parsed
     * ARGB int passed straight to setTextColor, not a resource id.
     */
    private enum Status {
        //默认的状态
        DEFAULT(R.string.gesture_default, Color.parseColor("#a5a5a5")),

        //密码输入错误
        ERROR(R.string.gesture_error, Color.parseColor("#f4333c")),

        CORRECT(R.string.gesture_correct, Color.parseColor("#a5a5a5"));

        private int strId;
        private int colorId;

        Status(int strId, int colorId) {
            this.strId = strId;
            this.colorId = colorId;
        }

    }

    @BindView(R.id.lockPatternView)
    LockPatternView lockPatternView;

    @BindView(R.id.messageTv)
    TextView messageTv;

    @BindView(R.id.login_gesture_password_more)
    Button loginMore;

    @BindView(R.id.iv_head_background)
    ImageView headBackgroundImage;

    @BindView(R.id.ll_fingerprint)
    LinearLayout fingerPrintLayout;

    @BindView(R.id.ll_gesture)
    LinearLayout gestureLayout;

    @BindView(R.id.iv_vchat_avatar)
    RoundedImageView roundedImageView;

    /**
     * Read once in init; every completed pattern is checked against this stored hash.
     */
    private byte[] gesturePassword;

    /**
     * Types offered by the switch dialog, kept in the same order as the names passed to it, so a
     * dialog index maps back to an entry here.
     */
    ArrayList<LoginType> mLoginTypesShow = new ArrayList<>();
    /**
     * Selects the panel updateView shows; it keeps this fingerprint default unless init finds only
     * gesture unlock open.
     */
    private LoginType mCurrentLoginType = LoginType.LOGIN_TYPE_FINGERPRINT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_login);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.login_header_bg));
        StatusBarUtil.setNavbarColor(this, R.color.input_bg_grey);

        // Views are bound before init uses them, and the EventBus registration comes before
        // updateView because its fingerprint prompt reports the result as an event to onEvent.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        init();
        updateView();
    }

    private void init() {
        aCache = ACache.get(this);
        gesturePassword = CommonUtils.readGesturePassWordHash();
        lockPatternView.setOnPatternListener(patternListener);
        Glide.with(this).load(R.drawable.ic_gesture_fingerprint_unlock_background).into(headBackgroundImage);

        // Fingerprint is checked second, so it wins when both unlocks are open; with neither open
        // the field keeps its fingerprint default.
        if (CommonUtils.isUnlockGestureCodeOpen()) {
            mCurrentLoginType = LoginType.LOGIN_TYPE_GESTURE;
        }

        if (CommonUtils.isUnlockFingerprintOpen()) {
            mCurrentLoginType = LoginType.LOGIN_TYPE_FINGERPRINT;
        }

        updateStatus(Status.DEFAULT);
        fingerPrintLayout.setOnClickListener(this);
        loginMore.setOnClickListener(this);
        gestureLayout.setOnClickListener(this);
    }

    private void updateView() {
        AvatarUtil.getUserAvatar(this, LoginKVUtil.getInstance().getCurrentUser(), roundedImageView);
        switch (mCurrentLoginType) {
            case LOGIN_TYPE_GESTURE:
                gestureLayout.setVisibility(View.VISIBLE);
                fingerPrintLayout.setVisibility(View.GONE);
                break;
            case LOGIN_TYPE_FINGERPRINT:
                gestureLayout.setVisibility(View.GONE);
                fingerPrintLayout.setVisibility(View.VISIBLE);
                // The prompt result comes back later as a SimpleEventMessage with this action,
                // handled in onEvent.
                CommonUtils.showBiometricPrompt(this, "event_bus_unlock_fingerprint_state");
                break;
        }
    }

    //更新状态
    private void updateStatus(Status status) {
        messageTv.setText(status.strId);
        messageTv.setTextColor(status.colorId);
        switch (status) {
            case DEFAULT:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case ERROR:
                lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
                // The wrong pattern stays shown in red for DELAYTIME (600 ms) and is then cleared
                // so the user can draw again.
                lockPatternView.postClearPatternRunnable(DELAYTIME);
                break;
            case CORRECT:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                // A matching pattern closes the screen at once through loginGestureSuccess.
                loginGestureSuccess();
                break;
        }
    }

    private void loginGestureSuccess() {
        // Stores the unlock time that onBackPressed later measures the unlock period from.
        CommonUtils.writeFront2backgroundTimestamp(System.currentTimeMillis());
        finish();
    }

    //绘制监听
    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternStart() {
            //删除一些状态相关改变
            lockPatternView.removePostClearPatternRunnable();
        }

        @Override
        public void onPatternComplete(List<LockPatternView.Cell> pattern) {
            // A null pattern is ignored and the status stays as it was.
            if (pattern != null) {
                // Compares the drawn cells with the hash loaded in init; a match shows CORRECT,
                // anything else shows ERROR with its timed clear.
                if (LockPatternUtil.checkPattern(pattern, gesturePassword)) {
                    updateStatus(Status.CORRECT);
                } else {
                    updateStatus(Status.ERROR);
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // The gesture layout gets this listener in init but has no case, so tapping it does
        // nothing.
        switch (v.getId()) {
            case R.id.ll_fingerprint:
                CommonUtils.showBiometricPrompt(this, "event_bus_unlock_fingerprint_state");
                break;
            case R.id.login_gesture_password_more:
                showLoginTypesDialog();
                break;
        }
    }

    /**
     * Builds dialog entries from getLoginType minus the current type. Example: both unlocks open
     * with fingerprint current gives FINGERPRINT, GESTURE, LOGOUT, so the dialog shows gesture at
     * index 0 and logout at 1.
     */
    private ArrayList<String> getLoginTypeNamesToShow() {
        // Cleared first so each dialog opening starts afresh instead of appending and shifting
        // indexes.
        mLoginTypesShow.clear();
        ArrayList<LoginType> mLoginTypes = getLoginType();
        ArrayList<String> loginWays = new ArrayList<>();
        for (int i = 0; i < mLoginTypes.size(); i++) {
            if (!mLoginTypes.get(i).equals(mCurrentLoginType)) {
                mLoginTypesShow.add(mLoginTypes.get(i));
                loginWays.add(mLoginTypes.get(i).name);
            }
        }
        LogUtils.d("gesture", "loginTypes:;" + mLoginTypesShow.size());
        return loginWays;
    }

    private void showLoginTypesDialog() {
        ArrayList<String> loginWays = getLoginTypeNamesToShow();
        new DialogBottomTextAndImage(this, loginWays, new DialogBottomTextAndImage.MenuItemOnClickListener() {
            @Override
            public void onConfirmClick(DialogBottomTextAndImage dialog, int which) {
                dialog.dismiss();
            }

            @Override
            public void onSwitchClick(DialogBottomTextAndImage dialog, View view, int which) {
                // which indexes mLoginTypesShow, which lines up because the list was refilled just
                // before this dialog was built.
                handleLoginTypes(which);
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Password and SMS open LoginActivity with that type's strId and close this screen;
     * fingerprint and gesture switch the panel in place; logout posts an event and closes.
     */
    private void handleLoginTypes(int which) {
        switch (mLoginTypesShow.get(which)) {
            case LOGIN_TYPE_PASSWORD:
            case LOGIN_TYPE_SMS:
                Intent intent = new Intent(this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("loginType", mLoginTypesShow.get(which).strId);
                startActivity(intent);
                finish();
                break;
            case LOGIN_TYPE_FINGERPRINT:
                mCurrentLoginType = LoginType.LOGIN_TYPE_FINGERPRINT;
                updateView();
                break;
            case LOGIN_TYPE_GESTURE:
                mCurrentLoginType = LoginType.LOGIN_TYPE_GESTURE;
                updateView();
                break;
            case LOGIN_TYPE_LOGOUT:
                //发送退出登录事件
                PlayWorkApplication.getInstance().setApplicationFirst(false);
                // The logout path stores the current time as the timestamp, just as a successful
                // unlock does, before posting "tag_logout" with extra object 7.
                long l = System.currentTimeMillis();
                LogUtils.d("gesture11", "LOGIN_TYPE_LOGOUT::" + l);
                CommonUtils.writeFront2backgroundTimestamp(l);
                SimpleEventMessage message = new SimpleEventMessage("tag_logout");
                message.setExtraObj(7);
                EventBus.getDefault().post(message);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never closes this screen. Only when more than getUnlockTime
        // has passed since the stored timestamp is the home screen opened. Example: timestamp
        // 10000, unlock time 5000, now 16000 gives 6000 > 5000.
        long time = System.currentTimeMillis();
        long front2backgroundTimestamp = CommonUtils.readFront2backgroundTimestamp();
        if (time - front2backgroundTimestamp > CommonUtils.getUnlockTime()) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }

    /**
     * Fingerprint and gesture are offered only when the current account's stored password, with
     * CRLF pairs removed, is not blank and that unlock is enabled. Logout is always added last.
     */
    public ArrayList<LoginType> getLoginType() {
        ArrayList<LoginType> mAppEquipments = new ArrayList<>();
        String readPassword = JSONUtils.getString(CommonUtils.getCurrentAccount(), "password", "");
        String password = readPassword.replace("\r\n", "");
        if (!StringUtils.isBlank(password)) {
            if (CommonUtils.isUnlockFingerprintOpen()) {
                mAppEquipments.add(LoginType.LOGIN_TYPE_FINGERPRINT);
            }
            if (CommonUtils.isUnlockGestureCodeOpen()) {
                mAppEquipments.add(LoginType.LOGIN_TYPE_GESTURE);
            }
        }
        mAppEquipments.add(LoginType.LOGIN_TYPE_LOGOUT);
        return mAppEquipments;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SimpleEventMessage mSimpleEventMessage) {
        // Messages without an action are dropped, so only a non-blank action reaches the string
        // switch.
        if (mSimpleEventMessage == null || StringUtils.isBlank(mSimpleEventMessage.getAction())) {
            return;
        }
        String mAction = mSimpleEventMessage.getAction();
        switch (mAction) {
            case "event_bus_unlock_fingerprint_state":
                // Expects a Boolean message object; a false result leaves the screen open for
                // another try or a tap on the fingerprint area.
                boolean resultFlag = (Boolean) mSimpleEventMessage.getMessageObj();
                if (resultFlag) {
                    loginGestureSuccess();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }
}

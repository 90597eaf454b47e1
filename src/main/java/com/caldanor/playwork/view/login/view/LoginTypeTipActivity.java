/*
 * Shows a prompt that invites the user to set up gesture or fingerprint quick login, one method at
 * a time. On creation the list of methods to offer is built from the global app config and a
 * device fingerprint check, and the current index picks which method's texts, image and agreement
 * links are shown. Skip moves to the next method and closes the screen after the last one. The
 * start button opens the matching setting screen once the agreement box is ticked, and an EventBus
 * message closes the screen.
 */
package com.caldanor.playwork.view.login.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.util.StatusBarUtil;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.util.appconfig.AppConfigNewUtils;
import com.caldanor.playwork.R;
import com.caldanor.playwork.utils.CommonUtils;
import com.caldanor.playwork.view.login.model.LoginType;
import com.caldanor.playwork.view.profile.setting.FingerprintSetActivity;
import com.caldanor.playwork.view.profile.setting.GestureUnlockSettingActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginTypeTipActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.tv_skip)
    TextView skipText;
    @BindView(R.id.bt_start_setting)
    Button startSettingBtn;
    @BindView(R.id.tv_login_type_tip)
    TextView loginTypeTipText;
    @BindView(R.id.tv_login_type_action)
    TextView loginTypeActionText;
    @BindView(R.id.iv_login_type_image)
    ImageView loginTypeImage;
    @BindView(R.id.check_box_agreement)
    CheckBox agreementCheckBox;
    @BindView(R.id.check_next_tip)
    CheckBox nextTipCheckBox;
    @BindView(R.id.tv_agreement_tips)
    TextView agreementText;
    @BindView(R.id.tv_fingerprint_tip)
    TextView fingerprintText;
    @BindView(R.id.ll_next_time_tip)
    LinearLayout nextTimeTipLayout;

    /**
     * Methods to offer, with gesture before fingerprint when both are enabled; filled once by
     * initDate during onCreate.
     */
    ArrayList<LoginType> mLoginType = new ArrayList<>();
    /**
     * Position in mLoginType of the method on screen; skipAction moves it forward one step at a
     * time and settingAction reads it to choose the setting screen.
     */
    int mCurrentIndex = 0;
    public static final String fingerprintIDAgreementUrl = "https://www.workapp.example/agreement/finger_agreement.html";
    public static final String privacyPolicyUrl = " https://cdn.workapp.example/policy/agreement_real.html";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_type_tip);
        // Binding must come before the listener calls below, which use the bound views.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the finish event can close this screen
        // while it exists.
        EventBus.getDefault().register(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.white));

        skipText.setOnClickListener(this);
        startSettingBtn.setOnClickListener(this);
        nextTipCheckBox.setOnCheckedChangeListener(this);
        initDate();
        // With no method to offer there is nothing to show, so the screen closes at once.
        if (mLoginType.size() > 0) {
            // When this config value is "1", the skip link and the next-time option are hidden and
            // onBackPressed does nothing, so neither skip nor back leaves the prompt.
            skipText.setVisibility("1".equals(CommonUtils.getGestureUnlockEquipmentDisplay()) ? View.GONE : View.VISIBLE);
            nextTimeTipLayout.setVisibility("1".equals(CommonUtils.getGestureUnlockEquipmentDisplay()) ? View.GONE : View.VISIBLE);
            updateViewByType(mLoginType.get(mCurrentIndex));
        } else {
            finish();
        }
    }

    void initDate() {
        // Gesture is offered whenever its global display flag is "1"; fingerprint also needs the
        // device check to pass, so with both flags "1" on a device that fails the check the list
        // holds only gesture.
        if ("1".equals(AppConfigNewUtils.getInstance().getGlobalBean().getGestureUnlock().getDisplay())) {
            mLoginType.add(LoginType.LOGIN_TYPE_GESTURE);
        }

        if ("1".equals(AppConfigNewUtils.getInstance().getGlobalBean().getFingerUnlock().getDisplay())) {
            if (CommonUtils.isCanFingerprint(BaseApplication.getInstance(), false)) {
                mLoginType.add(LoginType.LOGIN_TYPE_FINGERPRINT);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_start_setting:
                // The agreement box gates setup; every view update resets it to unchecked, so each
                // method needs its own consent.
                if (agreementCheckBox.isChecked()) {
                    settingAction();
                } else {
                    ToastUtils.show("请阅读隐私权协议");
                }
                break;
            case R.id.tv_skip:
                skipAction();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.check_next_tip:
                // Stores the inverse of the box: ticking it saves false, unticking it saves true.
                CommonUtils.saveHaveGestureOrFingerTip(!nextTipCheckBox.isChecked());
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored under the same config value that hides the skip link.
        if ("1".equals(CommonUtils.getGestureUnlockEquipmentDisplay())) {
            return;
        }
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final SimpleEventMessage simpleEventMessage) {
        // Null messages and blank actions return early, before the switch, which would throw on a
        // null string.
        if (simpleEventMessage == null || StringUtils.isBlank(simpleEventMessage.getAction())) {
            return;
        }
        String action = simpleEventMessage.getAction();
        switch (action) {
            case "event_bus_finish_gesture_fingure_tip":
                finish();
                break;
        }
    }

    private void skipAction() {
        // Example: with two methods, the first skip shows index 1 and the second reaches 2, equal
        // to the size, so the screen closes.
        mCurrentIndex++;
        if (mCurrentIndex < mLoginType.size()) {
            updateViewByType(mLoginType.get(mCurrentIndex));
        } else {
            finish();
        }
    }

    /**
     * Opens the fingerprint agreement page in the routed web screen with its header shown;
     * attached to the span over the fingerprint title in updateFingerPrintView.
     */
    ClickableSpan fingerAgreement = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            Bundle bundle = new Bundle();
            bundle.putString("url", fingerprintIDAgreementUrl);
            bundle.putString("title", "指纹服务权益");
            bundle.putBoolean("show_webview_header", true);
            ARouter.getInstance()
                    .build("/web1/WebMainActivity")
                    .with(bundle)
                    .navigation(LoginTypeTipActivity.this);
        }
    };

    /**
     * Same route, but carrying the privacy policy address and title; both view variants attach it
     * to the privacy title.
     */
    ClickableSpan privateAgreement = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            Bundle bundle = new Bundle();
            bundle.putString("url", privacyPolicyUrl);
            bundle.putString("title", "隐私权协议");
            bundle.putBoolean("show_webview_header", true);
            ARouter.getInstance()
                    .build("/web1/WebMainActivity")
                    .with(bundle)
                    .navigation(LoginTypeTipActivity.this);
        }
    };

    private void settingAction() {
        // Neither advances the index nor closes the screen; the prompt stays until it is skipped
        // or the finish event arrives.
        switch (mLoginType.get(mCurrentIndex)) {
            case LOGIN_TYPE_FINGERPRINT:
                startActivity(new Intent(this, FingerprintSetActivity.class));
                break;
            case LOGIN_TYPE_GESTURE:
                startActivity(new Intent(this, GestureUnlockSettingActivity.class));
                break;
            default:
                break;
        }
    }

    private void updateViewByType(LoginType loginType) {
        switch (loginType) {
            case LOGIN_TYPE_FINGERPRINT:
                updateFingerPrintView();
                break;
            case LOGIN_TYPE_GESTURE:
                updateGestureView();
                break;
            default:
                break;
        }
    }

    private void updateGestureView() {
        loginTypeTipText.setText("设置手势快捷登录");
        loginTypeActionText.setText("控制解锁图案");
        loginTypeImage.setImageResource(R.drawable.ic_login_gesture_tip);
        // Hides the fingerprint note that updateFingerPrintView may have shown for an earlier
        // method.
        fingerprintText.setVisibility(View.GONE);
        String desStr = "已阅读并同意《隐私权政策》，手势对本机有效";
        // The title is 7 characters starting at index 6, so the exclusive end 6 + 8 - 1 = 13 stops
        // right after its closing bracket.
        int privateIndex = desStr.indexOf("《隐私权政策》");
        SpannableString spannableString = new SpannableString("已阅读并同意《隐私权政策》，手势对本机有效");
        ForegroundColorSpan foregroundColorSpan0 = new ForegroundColorSpan(Color.parseColor("#0F78CD"));
        spannableString.setSpan(foregroundColorSpan0, privateIndex, privateIndex + 8 - 1, 0);
        spannableString.setSpan(privateAgreement, privateIndex, privateIndex + 8 - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the ClickableSpan to respond to taps.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(spannableString);
        agreementCheckBox.setChecked(false);
    }

    private void updateFingerPrintView() {
        SpannableString sp = new SpannableString("*此处使用的指纹信息为当前设备储存的指纹信息");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FA8C16"));
        // Colours only the leading asterisk.
        sp.setSpan(foregroundColorSpan, 0, 1, 0);
        fingerprintText.setText(sp);
        fingerprintText.setVisibility(View.VISIBLE);
        loginTypeTipText.setText("设置指纹快捷登录");
        loginTypeActionText.setText("获得便捷的登录体验");
        loginTypeImage.setImageResource(R.drawable.ix_login_type_finger_tip);
        String desStr = "已阅读并同意《指纹服务权益》和《隐私权政策》手势对本机有效";
        String finger = "《指纹服务权益》";
        String privateStr = "《隐私权政策》";
        // Worked indices: the fingerprint title starts at 6 and is 8 characters, so its span is 6
        // to 14. The privacy title starts after the 和 at 15 and is 7 characters, so 15 + 8 - 1 =
        // 22 ends it.
        int fingerIndex = desStr.indexOf(finger);
        int privateIndex = desStr.indexOf(privateStr);
        SpannableString spannableString = new SpannableString("已阅读并同意《指纹服务权益》和《隐私权政策》手势对本机有效");
        ForegroundColorSpan foregroundColorSpan0 = new ForegroundColorSpan(Color.parseColor("#0F78CD"));
        spannableString.setSpan(foregroundColorSpan0, fingerIndex, fingerIndex + 8, 0);
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#0F78CD"));
        spannableString.setSpan(foregroundColorSpan1, privateIndex, privateIndex + 8 - 1, 0);
        spannableString.setSpan(privateAgreement, privateIndex, privateIndex + 8 - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(fingerAgreement, fingerIndex, fingerIndex + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(spannableString);
        // Consent is reset so that ticking the box for an earlier method does not carry over.
        agreementCheckBox.setChecked(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate; without it the bus would keep a reference to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}

package com.caldanor.playwork.view.profile.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.util.appconfig.AppConfigNewUtils;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;
import com.caldanor.playwork.utils.CommonUtils;

/**
 * Settings screen listing face, fingerprint and gesture unlock entries. Each entry is shown only
 * when the app config's display flag for it allows it.
 */
public class LoginUnlockSettingActivity extends BaseActivity{

    @BindView(R.id.rl_title_bar)
    CustomTitleBar customTitleBar;

    @BindView(R.id.tv_face_id_setting)
    TextView faceSettingText;

    @BindView(R.id.tv_fingerprint_setting)
    TextView fingerPrintText;

    @BindView(R.id.tv_gesture_setting)
    TextView gestureText;

    boolean isDisplayOfFace = true;

    boolean isDisplayOfFinger = true;

    boolean isDisplayOfGesture = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_login_setting);
        ButterKnife.bind(this);
        // Defaults of "1" keep an entry visible when the global config has no block for it.
        String faceOn = "1";
        String fingerOn = "1";
        String gestureOn = "1";
        if (AppConfigNewUtils.getInstance().getGlobalBean().getFaceUnlock() != null) {
            faceOn = AppConfigNewUtils.getInstance().getGlobalBean().getFaceUnlock().getDisplay();
        }
        if (AppConfigNewUtils.getInstance().getGlobalBean().getFingerUnlock() != null) {
            fingerOn = AppConfigNewUtils.getInstance().getGlobalBean().getFingerUnlock().getDisplay();
        }
        if (AppConfigNewUtils.getInstance().getGlobalBean().getGestureUnlock() != null) {
            gestureOn = AppConfigNewUtils.getInstance().getGlobalBean().getGestureUnlock().getDisplay();
        }
        // A blank display value leaves the flag at its default of true. Only the exact value "1"
        // shows the entry; any other non-blank value hides it.
        if (!StringUtils.isBlank(faceOn)) {
            isDisplayOfFace = faceOn.equals("1") ? true : false;
        }
        if (!StringUtils.isBlank(fingerOn)) {
            isDisplayOfFinger = fingerOn.equals("1") ? true : false;
        }
        if (!StringUtils.isBlank(gestureOn)) {
            isDisplayOfGesture = gestureOn.equals("1") ? true : false;
        }
        // Must run after ButterKnife.bind and after the flags are set, because initViews reads
        // both the bound views and the flags.
        initViews();
    }

    private void initViews() {
        customTitleBar.setTitleContent(getString(R.string.set_gesture_password_set));
        customTitleBar.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        faceSettingText.setVisibility(isDisplayOfFace ? View.VISIBLE : View.GONE);
        fingerPrintText.setVisibility(isDisplayOfFinger ? View.VISIBLE : View.GONE);
        gestureText.setVisibility(isDisplayOfGesture ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.tv_face_id_setting, R.id.tv_fingerprint_setting,
            R.id.tv_gesture_setting})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_face_id_setting:
                LogUtils.YfcDebug("点击了faceId");
                // The face entry only shows a toast. It opens no setting screen.
                ToastUtils.show(BaseApplication.getInstance().getString(R.string.login_phone_no_support));
                break;
            case R.id.tv_fingerprint_setting:
                // The fingerprint screen opens only if CommonUtils.isCanFingerprint passes.
                // Otherwise the click ends here.
                if (!CommonUtils.isCanFingerprint(this, true)) {
                    return;
                }
                startActivity(new Intent(this, FingerprintSetActivity.class));
                break;
            case R.id.tv_gesture_setting:
                LogUtils.YfcDebug("点击了手势");
                startActivity(new Intent(this, GestureUnlockSettingActivity.class));
                break;
        }
    }
}

/*
 * Second step of changing the account's mobile number: the user enters a new number, has an SMS
 * code sent to it and submits both through ModifyMobilePresenter. Sending first asks the presenter
 * whether the number is already registered, and only the not-registered callback goes on to
 * sendSMS. A successful send starts the 60-second countdown on the send text. A successful modify
 * unsubscribes from MQTT, logs out locally and shows the success panel; leaving after that, by
 * back, the left icon or OK, posts a tag_logout event.
 */
package com.caldanor.playwork.view.profile.team.view;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldanor.htimemqtt.MqttManager;
import com.caldanor.icity.base.util.StringUtil;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.mvp.BaseMvpActivity;
import com.caldanor.playwork.R;
import com.caldanor.playwork.utils.TimeCountUtil;
import com.caldanor.playwork.view.profile.team.contract.ModifyMobileContract;
import com.caldanor.playwork.view.profile.team.presenter.ModifyMobilePresenter;

import org.greenrobot.eventbus.EventBus;

public class ModifyMobileActivity extends BaseMvpActivity<ModifyMobilePresenter> implements ModifyMobileContract.View {
    @BindView(R.id.et_code)
    EditText codeEdit;
    @BindView(R.id.et_mobile)
    EditText mobileEdit;
    @BindView(R.id.tv_send_ver)
    TextView sendVerText;
    @BindView(R.id.ll_modify_success)
    LinearLayout modifySuccessLayout;
    @BindView(R.id.tv_mobile)
    TextView mobileText;
    @BindView(R.id.tv_current_mobile)
    TextView currentMobileText;
    private TimeCountUtil timeCountUtil;
    /**
     * Holds the number last read by send or next step. The modify callback reads it, so it is
     * set before each request.
     */
    private String newMobile = "";
    /**
     * The number that passed the send checks. The registration callback sends the SMS to this
     * value rather than to the current field text.
     */
    private String smsMobile = "";
    /**
     * Key under which MobileActivity puts the verification token when it starts this screen.
     */
    public static final String EXTRA_MODIFY_TOKEN = "extra_modify_token";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_mobile);
        ButterKnife.bind(this);
        UserInfoBean userInfoBean = LoginKVUtil.getInstance().getCurrentUser();
        currentMobileText.setText(getString(R.string.settings_current_phone) + "：" + userInfoBean.mobile);
        // One timer is built up front for the send text and reused for every start; onDestroy
        // cancels it.
        timeCountUtil = new TimeCountUtil(60000L, sendVerText);
        mPresenter = new ModifyMobilePresenter();
        mPresenter.attachView(this);
    }
    @OnClick({R.id.iv_left,R.id.bt_next_step,R.id.tv_send_ver,R.id.bt_ok})
    public void onViewClick(View v){
        switch (v.getId()){
            case R.id.iv_left:
                // Both the left icon and OK close the screen. The left icon posts tag_logout only
                // once the success panel is visible, by which point showModifyMobileSuccess has
                // already logged out locally.
                if(modifySuccessLayout.getVisibility() == View.VISIBLE) {
                    EventBus.getDefault().post(new SimpleEventMessage("tag_logout"));
                }
                finish();
                break;
            case R.id.bt_ok:
                EventBus.getDefault().post(new SimpleEventMessage("tag_logout"));
                finish();
                break;
            case R.id.bt_next_step:// 下一步
                // Checks run in this order: blank number, phone format, blank code. The first
                // failure shows its toast and returns without a request.
                newMobile = mobileEdit.getText().toString().trim();
                if(StringUtils.isBlank(newMobile)){
                    ToastUtils.show(R.string.team_input_phone_num);
                    return;
                }
                if(!StringUtil.isPhone(newMobile)){
                    ToastUtils.show(R.string.login_input_right_phone_num);
                    return;
                }
                String code = codeEdit.getText().toString().trim();
                if(StringUtils.isBlank(code)){
                    ToastUtils.show(R.string.input_verification_code_tip);
                    return;
                }
                // 调用修改手机号码接口
                mPresenter.modifyMobile(code, newMobile);
                break;
            case R.id.tv_send_ver:
                newMobile = mobileEdit.getText().toString().trim();
                if(StringUtils.isBlank(newMobile)){
                    ToastUtils.show(R.string.team_input_phone_num);
                    return;
                }
                if(!StringUtil.isPhone(mobileEdit.getText().toString())){
                    ToastUtils.show(R.string.login_input_right_phone_num);
                    return;
                }
                // Copied so that the later not-registered callback uses this number even if a
                // next-step tap overwrites newMobile in the meantime.
                smsMobile = newMobile;
                mPresenter.verifyMobileIfExist(smsMobile);
                break;
        }
    }

    @Override
    public void showVerifyMobileNotRegisterSuccess() {
        mPresenter.sendSMS(smsMobile);
    }

    /**
     * Runs when the number is already registered. It shows a custom-layout notice and sends no
     * SMS.
     */
    @Override
    public void showVerifyMobileNotRegisterFail() {
        new AlertDialog.Builder(this).setView((RelativeLayout) LayoutInflater.from(this).inflate(R.layout.register_tip_dialog, null))//绑定自定义布局
                .setPositiveButton(R.string.ok, null).show();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void showModifyMobileSuccess() {
        // On success the MQTT subscription and the local login are dropped first, then the panel
        // is revealed with newMobile, the value read at the last send or next-step tap.
        MqttManager.getInstance().unsubscribeToTopic();
        LoginKVUtil.logout();
        modifySuccessLayout.setVisibility(View.VISIBLE);
        mobileText.setText(newMobile);
    }

    @Override
    public void showSendSMSSuccess() {
        ToastUtils.show(R.string.login_verify_code_send);
        timeCountUtil.start();
    }

    @Override
    public void onBackPressed()
    {
        // Default back handling finishes the activity; if the success panel is visible, tag_logout
        // is then posted, just as the left icon does.
        super.onBackPressed();
        if(modifySuccessLayout.getVisibility() == View.VISIBLE) {
            EventBus.getDefault().post(new SimpleEventMessage("tag_logout"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timeCountUtil.cancel();
    }
}

/*
 * Shows the signed-in user's mobile number and the organisations attached to it, and guards
 * changing the number behind a dialog that checks either the login password or an SMS code sent to
 * the current number. onCreate reads the number from the stored current user, attaches a
 * MobilePresenter and asks it for the attached organs. The presenter answers through
 * showOrganList, showSendSMSSuccessTips, gotoModifyMobile and showToast. The dialog, its tips
 * view, the countdown timer and the isTypePassword mode flag are fields shared by the dialog's
 * listeners and those callbacks. A successful check passes the returned token on to
 * ModifyMobileActivity.
 */
package com.caldanor.playwork.view.profile.team.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.ClearEditText;
import com.caldanor.icity.base.view.MyDialog;
import com.caldanor.icity.base.view.ScrollViewWithListView;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.mvp.BaseMvpActivity;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;
import com.caldanor.playwork.utils.TimeCountUtil;
import com.caldanor.playwork.view.profile.team.contract.MobileContract;
import com.caldanor.playwork.view.profile.team.model.Organ;
import com.caldanor.playwork.view.profile.team.presenter.MobilePresenter;
import com.caldanor.playwork.view.profile.team.view.adapter.AttachOrganAdapter;

import java.util.List;

public class MobileActivity extends BaseMvpActivity<MobilePresenter> implements MobileContract.View, View.OnClickListener {
    @BindView(R.id.rl_title_bar)
    CustomTitleBar customTitleBar;
    @BindView(R.id.bt_change_phone)
    Button changePhoneBtn;
    @BindView(R.id.tv_phone)
    TextView phoneText;
    @BindView(R.id.lv_team)
    ScrollViewWithListView teamListView;
    /**
     * Number of the current user, read once in onCreate; it is displayed, used to load the
     * attached organs and is the target of every SMS send from the dialog.
     */
    private String mobile;
    private MyDialog dialog;
    private TextView tipsText;
    /**
     * Countdown on the dialog's retry text. It is created only when switching to code mode while
     * the retry text still reads the get-code label, and destroyTimer cancels and nulls it.
     */
    private TimeCountUtil timeCountUtil;
    /**
     * Dialog mode: true for password entry, false for SMS code entry. It is reset to true each
     * time the dialog is rebuilt, and both the OK handler and showSendSMSSuccessTips read it.
     */
    private boolean isTypePassword = true;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile);
        ButterKnife.bind(this);
        customTitleBar.setTitleContent(getString(R.string.team_phone_num));
        customTitleBar.setLeftButtonClickListener(this);
        mobile = LoginKVUtil.getInstance().getCurrentUser().mobile;
        phoneText.setText(mobile);
        // The presenter is created and attached before getAttachOrgan so that the result can reach
        // showOrganList on this view.
        mPresenter = new MobilePresenter();
        mPresenter.attachView(this);
        mPresenter.getAttachOrgan(mobile);
    }

    @OnClick(R.id.bt_change_phone)
    public void onViewClick(View v){
        if(v.getId()==R.id.bt_change_phone){
            showVerifyDlg();
        }
    }
    /**
     * Receives clicks from the title bar's left button, registered in onCreate; only the ib_left
     * id closes the screen.
     */
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.ib_left){
            finish();
        }
    }

    /**
     * Builds a new dialog on every call. The old timer is cancelled first and the mode is set back
     * to password before the listeners capture the fresh views.
     */
    private void showVerifyDlg(){
        destroyTimer();
        isTypePassword = true;
        dialog = new MyDialog(this, R.layout.profile_modify_mobile_dlg);
        TextView titleText = dialog.findViewById(R.id.tv_title);
        tipsText = dialog.findViewById(R.id.tv_tips);
        ClearEditText editText = dialog.findViewById(R.id.et_password);
        TextView switchText = dialog.findViewById(R.id.tv_switch);
        Button okBtn = dialog.findViewById(R.id.bt_ok);
        Button cancelBtn = dialog.findViewById(R.id.bt_cancel);
        TextView retryText = dialog.findViewById(R.id.tv_retry);
        ImageView eyeImg = dialog.findViewById(R.id.iv_eye);

        eyeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The eye's selected state means the password is shown. The input type toggles
                // between visible and masked, then the cursor is placed after the last character.
                boolean selected = !eyeImg.isSelected();
                eyeImg.setSelected(selected);
                eyeImg.setImageResource(selected ? R.drawable.login_app_edittext_eye_open : R.drawable.login_app_edittext_eye_close);
                editText.setInputType(selected ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                CharSequence text = editText.getText();
                if (text instanceof Spannable) {
                    Selection.setSelection((Spannable) text, text.length());
                }
            }
        });
        switchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips between password and code mode, and rewrites the title, hint, tips and
                // switch label and the visibility of the eye and retry views to match.
                isTypePassword = !isTypePassword;
                eyeImg.setVisibility(isTypePassword ? View.VISIBLE : View.GONE);
                titleText.setText(isTypePassword ? getString(R.string.setting_input_login_password) : getString(R.string.team_bind_input_verifcation));
                tipsText.setText(isTypePassword ? getString(R.string.settings_forgot_password_tips) : "");
                editText.setHint(isTypePassword ? getString(R.string.setting_input_login_password) : getString(R.string.register_input_vertify));
                switchText.setText(isTypePassword ? getString(R.string.settings_verify_phone_code) : getString(R.string.settings_verify_password));
                retryText.setVisibility(isTypePassword ? View.GONE : View.VISIBLE);
                // Clears the field so text typed for one mode is not submitted as the other.
                editText.setText("");
                String str = retryText.getText().toString();
                // Entering code mode sends an SMS only while the retry text still shows the
                // get-code label; any other label shows the sent-to tip instead of sending again.
                // The new timer is started later by showSendSMSSuccessTips, not here.
                if (!isTypePassword) {
                    if (str.equals(getString(R.string.login_verify_code_get))) {
                        mPresenter.sendSMS(mobile);
                        timeCountUtil = new TimeCountUtil(60000L, retryText);
                    } else {
                        tipsText.setText(getString(R.string.settings_verification_code_send_to, mobile));
                    }
                }
                // Both modes return to the closed-eye state: password mode gets a masked input and
                // code mode gets visible text. The eye is deselected so that its next tap reveals.
                editText.setInputType(isTypePassword ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                eyeImg.setSelected(false);
                eyeImg.setImageResource(R.drawable.login_app_edittext_eye_close);
            }
        });
        //发送验证码
        retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resends without creating a timer; the success callback starts timeCountUtil only
                // if the mode switch left one in place.
                mPresenter.sendSMS(mobile);
            }
        });
        //确定按钮
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input in either mode is rejected with a toast before any request.
                // Otherwise the presenter checks the password or the code for the old number, and
                // success arrives in gotoModifyMobile.
                String input = editText.getText().toString();
                if (isTypePassword) {
                    if (StringUtils.isBlank(input)) {
                        ToastUtils.show(R.string.login_password_cannot_null);
                        return;
                    }
                    mPresenter.verifyPassword(input);
                } else {
                    if (StringUtils.isBlank(input)) {
                        ToastUtils.show(R.string.login_verify_code_cant_null);
                        return;
                    }
                    mPresenter.verifyOldMobile(input);
                }
            }
        });
        //关闭弹框
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    @Override
    public void showSendSMSSuccessTips() {
        // Acts only while the dialog is showing and in code mode, so a late send result after
        // switching back to password or closing the dialog leaves the views untouched.
        if(!isTypePassword && dialog.isShowing()) {
            tipsText.setText(getString(R.string.settings_verification_code_send_to, mobile));
            if(timeCountUtil != null) {
                timeCountUtil.start();
            }
        }
    }

    @Override
    public void gotoModifyMobile(String token) {
        // The dialog is closed before leaving, and the token travels under EXTRA_MODIFY_TOKEN.
        dialog.dismiss();
        startActivity(new Intent(this, ModifyMobileActivity.class).putExtra(ModifyMobileActivity.EXTRA_MODIFY_TOKEN, token));
    }

    @Override
    public void showOrganList(List<Organ> organList) {
        // Each call replaces any earlier adapter with a new one built on the given list.
        AttachOrganAdapter adapter = new AttachOrganAdapter(this, organList);
        teamListView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any running countdown so it stops updating the retry text once the screen is
        // gone.
        destroyTimer();
    }

    /**
     * Does nothing when no timer exists. Nulling the timer makes showSendSMSSuccessTips skip its
     * start.
     */
    private void destroyTimer() {
        if(timeCountUtil != null) {
            timeCountUtil.cancel();
            timeCountUtil = null;
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }
}

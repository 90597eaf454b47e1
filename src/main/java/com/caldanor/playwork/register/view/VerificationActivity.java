package com.caldanor.playwork.register.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.mvp.BaseMvpActivity;
import com.caldanor.playwork.R;
import com.caldanor.playwork.register.contract.VerificationContract;
import com.caldanor.playwork.register.presenter.VerificationPresenter;
import com.caldanor.playwork.view.common.progressbar.CommonDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registration step after the policy: sends an SMS code to the number ("phoneNum") and checks the
 * typed code; a right code opens RegisterSetPasswordActivity with the number, the send token and
 * the code. It closes when that screen posts "finish_verify_code_activity".
 */
public class VerificationActivity extends BaseMvpActivity<VerificationPresenter> implements VerificationContract.View {

    private String phoneNum;
    private String token;
    private EditText codeEdit;
    private Button getCodeButton;
    private DialogFragment progressDialog;

    private final CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getCodeButton.setText((millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            getCodeButton.setText(R.string.login_verify_code_get);
            getCodeButton.setEnabled(true);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_verification_activity);
        phoneNum = getIntent().getStringExtra("phoneNum");
        mPresenter = new VerificationPresenter();
        mPresenter.attachView(this);
        EventBus.getDefault().register(this);
        initViews();
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.register_input_vertify);
        ((TextView) findViewById(R.id.tv_phone_num)).setText(phoneNum);
        codeEdit = findViewById(R.id.et_captcha);
        getCodeButton = findViewById(R.id.bt_get_captcha);
        findViewById(R.id.iv_left).setOnClickListener(v -> finish());
        getCodeButton.setOnClickListener(v -> mPresenter.getVerificationNumberFromServer(phoneNum));
        findViewById(R.id.bt_next_step).setOnClickListener(v -> {
            String code = codeEdit.getText().toString().trim();
            if (StringUtils.isBlank(code)) {
                ToastUtils.show(R.string.login_input_verify_code);
                return;
            }
            mPresenter.verificationCode(phoneNum, code);
        });
    }

    @Override
    public void showLoadingDlg() {
        if (progressDialog == null) {
            progressDialog = CommonDialog.getInstance(getString(R.string.wy_listview_header_hint_loading));
            progressDialog.setCancelable(false);
            progressDialog.show(getSupportFragmentManager(), null);
        }
    }

    @Override
    public void dismissLoadingDlg() {
        if (progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }

    /**
     * isStart tells whether the code was sent; the second argument is then the token of the send.
     */
    @Override
    public void verificationCodeCallState(boolean isStart, String token) {
        if (isStart) {
            this.token = token;
            ToastUtils.show(R.string.login_verify_code_send);
            getCodeButton.setEnabled(false);
            countDownTimer.start();
        } else {
            countDownTimer.cancel();
            getCodeButton.setText(R.string.login_verify_code_get);
            getCodeButton.setEnabled(true);
        }
    }

    @Override
    public void startSetPasswordPageByState(boolean isStart, String msg) {
        if (isStart) {
            startActivity(new Intent(this, RegisterSetPasswordActivity.class)
                    .putExtra("phoneNum", phoneNum)
                    .putExtra("token", token)
                    .putExtra("verifyCode", codeEdit.getText().toString().trim()));
        } else {
            ToastUtils.show(msg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SimpleEventMessage message) {
        if ("finish_verify_code_activity".equals(message.getAction())) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        countDownTimer.cancel();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

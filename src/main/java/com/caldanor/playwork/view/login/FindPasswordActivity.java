/*
 * Lets a user reset a forgotten password in two steps. Tapping the code label checks the phone
 * number, starts a 60-second countdown that disables the label, and requests a verification code;
 * a successful reply stores a token in a field. Tapping the submit button checks the phone, the
 * code and a 6 to 50 character password, encrypts the password, and sends it with the phone, code
 * and saved token; success closes the screen. The countdown field is shared by the click handler,
 * both code-request callbacks and onDestroy.
 */
package com.caldanor.playwork.view.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.util.FomatUtils;
import com.caldanor.icity.base.util.NetWorkUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.http.LoginRemoteDataSource;
import com.caldanor.icity.ib.util.encryptUtil.EncryptUtil;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;
import com.caldanor.playwork.internet.keyboard.EmmSecurityKeyboard;
import com.caldanor.playwork.model.source.remote.UserRemoteDataSource;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.json.JSONObject;

/**
 * description:找回密码
 */

public class FindPasswordActivity extends BaseActivity implements android.view.View.OnClickListener {
    private EditText usernameEditText;
    private EditText codeEditText;
    private EditText passwordEditText;
    private TextView codeTextView;
    private Button loginButton;
    private EmmSecurityKeyboard securityKeyboard;
    /**
     * Set only by a successful code request in sendPasswordCode and read by getBackPassword; it
     * stays null if the user submits before a code request has succeeded in this activity
     * instance.
     */
    private String token;
    private CustomTitleBar customTitleBar;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        usernameEditText = findViewById(R.id.edit_login_username);
        customTitleBar=findViewById(R.id.rl_title_bar);
        customTitleBar.setLeftButtonClickListener(this);
        customTitleBar.setTitleContent(getString(R.string.login_find_login_password));
        ImageView imageLeft = (ImageView) customTitleBar.findViewById(R.id.ib_left);
        imageLeft.setVisibility(View.VISIBLE);
        imageLeft.setOnClickListener(this);
        // A phone number passed by the caller prefills the account field; a blank or missing extra
        // leaves the field empty.
        String phone=getIntent().getStringExtra("extra_phone_num");
        if (!StringUtils.isBlank(phone)) {
            usernameEditText.setText(phone);
        }
        codeEditText = findViewById(R.id.edit_login_code);
        passwordEditText = findViewById(R.id.edit_login_password);
        securityKeyboard = new EmmSecurityKeyboard(this);
        // Opens the security keyboard for the password field on any touch; returning false lets
        // the EditText still handle the touch itself, so it gains focus and places the cursor.
        passwordEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                securityKeyboard.showSecurityKeyBoard(passwordEditText);
                return false;
            }
        });

        // When the user presses the soft keyboard's action key in the code field, the security
        // keyboard opens for the password field; returning false leaves the default action
        // handling in place.
        codeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                securityKeyboard.showSecurityKeyBoard(passwordEditText);
                return false;
            }
        });

        codeTextView = findViewById(R.id.text_view_code);
        codeTextView.setOnClickListener(this);
        loginButton = findViewById(R.id.btn_log_in);
        loginButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // The timer is created by its field initializer, so it exists here even if no code was
        // requested; afterwards it is null, which the request callbacks check before cancelling
        // it.
        countDownTimer.cancel();
        countDownTimer =null;
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.text_view_code:
                // Sending a code needs a non-empty, well-formed phone number; either failure shows
                // a toast and leaves the timer idle.
                String username = usernameEditText.getText().toString();
                if (TextUtils.isEmpty(username)) {
                    ToastUtils.show(R.string.login_account_can_not_null);
                    return;
                }
                if (!FomatUtils.isPhoneNum(username)) {
                    ToastUtils.show(R.string.login_please_input_right_phone_num);
                    return;
                }
                // The countdown starts before the request, so the label is disabled at once and
                // repeated taps cannot send another request; the callbacks stop it if the request
                // fails.
                countDownTimer.start();
                sendPasswordCode(username);
                break;
            case R.id.btn_log_in:
                String password = passwordEditText.getText().toString();
                if (TextUtils.isEmpty(usernameEditText.getText().toString())) {
                    ToastUtils.show(R.string.login_account_can_not_null);
                    return;
                }
                if (TextUtils.isEmpty(codeEditText.getText().toString())) {
                    ToastUtils.show(R.string.login_verify_code_cant_null);
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.show(R.string.login_password_cant_null);
                    return;
                }
                // Length bounds are inclusive: 6 and 50 characters pass, while 5 or 51 are
                // rejected.
                if (password.length()<6) {
                    ToastUtils.show(R.string.login_password_cant_less_than_6);
                    return;
                }
                if (password.length()>50) {
                    ToastUtils.show(R.string.login_password_cant_more_than_50);
                    return;
                }
                // Without a connection the request is skipped here.
                if (NetWorkUtils.isNetworkConnected(getApplicationContext())) {
                    getBackPassword();
                }
                break;

            case R.id.ib_left:
                finish();
                break;

        }
    }

    private void sendPasswordCode(String username) {
        // Results arrive on the main thread because both callbacks update views and show toasts.
        LoginRemoteDataSource.getInstance().send(username, "app_find_password")
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String resultStr) throws Exception {
                JSONObject jsonObject = new JSONObject(resultStr);
                String code = jsonObject.optString("code");
                // A code of "0000" is the only reply treated as success; the token from its data
                // object is kept for the reset request.
                if ("0000".equals(code)) {
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    String token = dataObject.optString("token");
                    FindPasswordActivity.this.token = token;
                    ToastUtils.show(R.string.login_get_verify_code_success);
                } else {
                    // On a rejection the label is restored and the countdown stopped, so the user
                    // can ask again right away, and the server's message is shown.
                    codeTextView.setText(getString(R.string.login_verify_code_get));
                    codeTextView.setClickable(true);
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    String message = jsonObject.optString("message");
                    ToastUtils.show(message);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Network or parsing errors get the same label reset as a rejection, with a
                // generic failure toast.
                codeTextView.setText(getString(R.string.login_verify_code_get));
                codeTextView.setClickable(true);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                ToastUtils.show(R.string.login_get_verify_code_fail);
            }
        });
    }

    private void getBackPassword() {
        String phone = usernameEditText.getText().toString();
        String verificationCode = codeEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        // The password is sent only after encryption with the key from AppConfig, then
        // Base64-encoded with NO_WRAP so no line breaks enter the request value.
        byte[] result = EncryptUtil.aesEncrypt(password, AppConfig.getInstance().getADKey());
        password = Base64.encodeToString(result, Base64.NO_WRAP);
        UserRemoteDataSource.getInstance().getBackPassword(phone, verificationCode, token, password).observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultStr -> {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    String code = jsonObject.optString("code");
                    // On success the screen closes and a toast confirms it; any other code makes
                    // the button clickable again and shows the server's message.
                    if ("0000".equals(code)) {
                        finish();
                        ToastUtils.show(R.string.login_password_find_success);
                    } else {
                        loginButton.setClickable(true);
                        String message = jsonObject.optString("message");
                        ToastUtils.show(message);
                    }
                }, throwable -> {
                    loginButton.setClickable(true);
                    ToastUtils.show(R.string.login_password_request_fail);
                });
    }

    /**
     * Runs 60 seconds with a tick each second; although declared last, it is initialized when the
     * activity is constructed, before onCreate runs.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, e.g. 42700 ms left shows "42s"; each tick also keeps the
            // label unclickable.
            String s=String.valueOf((int) (millisUntilFinished / 1000));
            codeTextView.setText( s+"s" );
            codeTextView.setClickable(false);
        }

        public void onFinish() {
            // When the minute ends, the label gets back its original text and can be tapped again.
            codeTextView.setText(getString(R.string.login_verify_code_get));
            codeTextView.setClickable(true);
        }
    };
}

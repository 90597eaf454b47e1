/*
 * Lets the user change the password by entering the old one, a new one and a confirmation.
 * Touching any of the three fields opens the EmmSecurityKeyboard. The OK button runs the checks in
 * order and stops at the first failure with a toast. If all checks pass and the network is
 * connected, it hides the soft keyboard and calls modifyPassword. That method passes each value
 * through EncryptUtil.aesEncrypt, Base64-encodes the result and sends all three through
 * UserRemoteDataSource. On code "0000" it stores the returned token and refresh token and goes
 * back.
 */
package com.caldanor.playwork.view.profile.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.util.NetWorkUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.http.OkHttpManager;
import com.caldanor.icity.ib.util.encryptUtil.EncryptUtil;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;
import com.caldanor.playwork.internet.keyboard.EmmSecurityKeyboard;
import com.caldanor.playwork.model.source.remote.UserRemoteDataSource;
import com.caldanor.playwork.utils.CommonUtils;
import com.caldanor.playwork.utils.InputMethodUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.json.JSONObject;

public class SetPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in onCreate before initListeners; one instance serves all three fields.
     */
    private EmmSecurityKeyboard securityKeyboard;
    private EditText oldPasswordEditText, newPasswordEditText, confirmPasswordEditText;
    private CustomTitleBar customTitleBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_set_password);
        securityKeyboard = new EmmSecurityKeyboard(this);
        customTitleBar = findViewById(R.id.rl_title_bar);
        customTitleBar.setTitleContent(getString(R.string.setting_modify_password));
        // The title bar's left button is routed into this activity's onClick.
        customTitleBar.setLeftButtonClickListener(this);
        oldPasswordEditText = findViewById(R.id.edit_text_old_password);
        newPasswordEditText = findViewById(R.id.edit_text_new_password);
        confirmPasswordEditText = findViewById(R.id.edit_text_confirm_password);
        findViewById(R.id.button_ok).setOnClickListener(this);
        initListeners();
    }

    private void initListeners() {
        oldPasswordEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                securityKeyboard.showSecurityKeyBoard(oldPasswordEditText);
                // Returning false leaves the touch unconsumed, so the EditText still handles it
                // normally while the secure keyboard is shown.
                return false;
            }
        });
        newPasswordEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                securityKeyboard.showSecurityKeyBoard(newPasswordEditText);
                return false;
            }
        });
        confirmPasswordEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                securityKeyboard.showSecurityKeyBoard(confirmPasswordEditText);
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ib_left) {
            CommonUtils.back();
        } else if (i == R.id.button_ok) {
            // The emptiness checks use the untrimmed text, so a field of spaces passes them.
            if (TextUtils.isEmpty(oldPasswordEditText.getText().toString())) {
                ToastUtils.show(R.string.setting_org_password_not_empty);
                return;
            }
            if (TextUtils.isEmpty(newPasswordEditText.getText().toString())) {
                ToastUtils.show(R.string.setting_new_password_not_empty);
                return;
            }
            if (TextUtils.isEmpty(confirmPasswordEditText.getText().toString())) {
                ToastUtils.show(R.string.setting_sure_password_not_empty);
                return;
            }
            // The match compares trimmed values, so "abc123 " and "abc123" match. The length
            // checks below and the encrypted values use the untrimmed text.
            if (!newPasswordEditText.getText().toString().trim().equals(confirmPasswordEditText.getText().toString().trim())) {
                ToastUtils.show(R.string.setting_new_and_confirm_password_same);
                return;
            }
            // Allowed length is 6 to 50 characters inclusive, counted on the untrimmed new
            // password: "abcde" (5) fails, 50 characters pass, 51 fail.
            if (newPasswordEditText.getText().length() < 6) {
                ToastUtils.show(R.string.setting_password_length_up_6);
                return;
            }
            if (newPasswordEditText.getText().length() > 50) {
                ToastUtils.show(R.string.setting_password_length_less_50);
                return;
            }

            // Without a connection nothing is sent and no message is shown.
            if (NetWorkUtils.isNetworkConnected(this)) {
                InputMethodUtils.hide(this);
                modifyPassword();
            }
        }
    }

    private void modifyPassword() {
        // Each value is encrypted with the key from AppConfig.getADKey, then Base64-encoded with
        // NO_WRAP so the string carries no line breaks.
        String oldPwd = Base64.encodeToString(EncryptUtil.aesEncrypt(oldPasswordEditText.getText().toString(), AppConfig.getInstance().getADKey()), Base64.NO_WRAP);
        String password = Base64.encodeToString(EncryptUtil.aesEncrypt(newPasswordEditText.getText().toString(), AppConfig.getInstance().getADKey()), Base64.NO_WRAP);
        String confirmPassword = Base64.encodeToString(EncryptUtil.aesEncrypt(confirmPasswordEditText.getText().toString(), AppConfig.getInstance().getADKey()), Base64.NO_WRAP);
        UserRemoteDataSource.getInstance().modifyPassword(oldPwd, password, confirmPassword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        JSONObject object = new JSONObject(response);
                        String code = object.optString("code");
                        String message = object.optString("message");
                        if ("0000".equals(code)) {
                            JSONObject data = object.optJSONObject("data");
                            // The new token replaces the one held by OkHttpManager and is also
                            // saved through LoginKVUtil before leaving the screen, so later
                            // requests use it.
                            String token = data.optString("token");
                            String refreshToken = data.optString("refreshToken");
                            OkHttpManager.getInstance().token = token;
                            LoginKVUtil.setToken(token);
                            LoginKVUtil.setRefreshToken(refreshToken);
                            CommonUtils.back();
                            ToastUtils.show(R.string.setting_password_modify_success);
                        } else {
                            // Any other code shows the server's own message text.
                            ToastUtils.show(message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // When the request fails, a generic failure toast is shown and the screen
                        // stays open for another try.
                        ToastUtils.show(R.string.setting_password_modify_fail);
                    }
                });
    }
}

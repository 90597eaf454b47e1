/*
 * Collects and confirms a new password the first time a user signs in, then replaces the account's
 * initial password with it. The confirm button checks that both fields are filled, match after
 * trimming and are 6 to 50 characters long, then hides the input method and calls modifyPassword.
 * That method encrypts a fixed literal as the old password plus both new entries. On success it
 * stores the returned tokens, records first_login as false and opens MainActivity. Both back paths
 * open MainActivity without changing the password, except that Back first closes an open security
 * keyboard.
 */
package com.caldanor.playwork.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.NetWorkUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.http.OkHttpManager;
import com.caldanor.icity.ib.util.encryptUtil.EncryptUtil;
import com.caldanor.playwork.MainActivity;
import com.caldanor.playwork.R;
import com.caldanor.playwork.internet.keyboard.EmmSecurityKeyboard;
import com.caldanor.playwork.model.source.remote.UserRemoteDataSource;
import com.caldanor.playwork.utils.InputMethodUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.json.JSONObject;

/**
 * 第一次登录设置密码界面
 */
@Route(path = "/app/FirstSetPasswordActivity")
public class FirstSetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText newPasswordEditText;
    private EditText confirmPasswordEditText;
    /**
     * One security keyboard instance serves both password fields and is also queried by
     * onBackPressed.
     */
    private EmmSecurityKeyboard securityKeyboard;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_first_set_password);
        securityKeyboard = new EmmSecurityKeyboard(this);
        ImageView imageLeft = (ImageView) findViewById(R.id.iv_left);
        imageLeft.setVisibility(View.VISIBLE);
        imageLeft.setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_title)).setText(R.string.register_setting_password);
        newPasswordEditText = (EditText) findViewById(R.id.edit_text_new_password);
        confirmPasswordEditText = (EditText) findViewById(R.id.edit_text_confirm_password);
        findViewById(R.id.button_ok).setOnClickListener(this);
        initListeners();
    }

    private void initListeners() {
        // Each field opens the security keyboard bound to itself on touch; returning false keeps
        // normal EditText touch handling such as focus and cursor placement.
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
    public void onBackPressed() {
        // A Back press while the security keyboard is open only dismisses it; a later press leaves
        // for MainActivity.
        if (securityKeyboard.isShowing()) {
            securityKeyboard.dismiss();
        } else{
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                // The back arrow skips setting the password and goes to MainActivity, the same as
                // Back.
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.button_ok:
                if(TextUtils.isEmpty(newPasswordEditText.getText().toString())){
                    ToastUtils.show(R.string.setting_new_password_not_empty);
                    return;
                }

                if(TextUtils.isEmpty(confirmPasswordEditText.getText().toString())){
                    ToastUtils.show(R.string.setting_sure_password_not_empty);
                    return;
                }

                // Both entries are trimmed before comparing, so they may differ only by whitespace
                // at the ends, e.g. "abc123 " matches "abc123".
                if(!newPasswordEditText.getText().toString().trim().equals(
                        confirmPasswordEditText.getText().toString().trim())){
                    ToastUtils.show(R.string.setting_new_and_confirm_password_same);
                    return;
                }

                // Length is checked on the new password only, untrimmed; 6 through 50 characters
                // pass.
                if(newPasswordEditText.getText().length() < 6) {
                    ToastUtils.show(R.string.setting_password_length_up_6);
                    return;
                }

                if(newPasswordEditText.getText().length() > 50) {
                    ToastUtils.show(R.string.setting_password_length_less_50);
                    return;
                }

                // Without a connection nothing is sent; otherwise the input method is hidden
                // before the request goes out.
                if (NetWorkUtils.isNetworkConnected(this)) {
                    InputMethodUtils.hide(this);
                    modifyPassword();
                }
                break;
            default:
                break;
        }
    }

    private void modifyPassword() {
        // The old password sent is this fixed literal, encrypted the same way as the new values.
        String password = "123456a?";
        byte[] resultDefault = EncryptUtil.aesEncrypt(password, AppConfig.getInstance().getADKey());
        String oldPassword = Base64.encodeToString(resultDefault, Base64.NO_WRAP);

        String newPassword = newPasswordEditText.getText().toString();
        // Each value is encrypted with the key from AppConfig and Base64-encoded with NO_WRAP so
        // it stays on one line; the confirm value is encrypted separately from the new one.
        byte[] result = EncryptUtil.aesEncrypt(newPassword, AppConfig.getInstance().getADKey());
        newPassword = Base64.encodeToString(result, Base64.NO_WRAP);

        String confirmPassword = confirmPasswordEditText.getText().toString();
        byte[] result2 = EncryptUtil.aesEncrypt(confirmPassword, AppConfig.getInstance().getADKey());
        confirmPassword = Base64.encodeToString(result2, Base64.NO_WRAP);

        UserRemoteDataSource.getInstance().modifyPassword(
                        oldPassword,newPassword, confirmPassword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String resultStr) throws Exception {
                        JSONObject jsonObject = new JSONObject(resultStr);
                        String code = jsonObject.optString("code");
                        String message = jsonObject.optString("message");
                        // Only code "0000" counts as success; any other code shows the server's
                        // message and keeps the screen open.
                        if ("0000".equals(code)) {
                            ToastUtils.show(R.string.setting_password_modify_success);
                            JSONObject data = jsonObject.optJSONObject("data");
                            String token = data.optString("token");
                            String refreshToken = data.optString("refreshToken");
                            // The new token goes both to the shared OkHttpManager field and to
                            // LoginKVUtil storage, together with the refresh token.
                            OkHttpManager.getInstance().token = token;
                            LoginKVUtil.setToken(token);
                            LoginKVUtil.setRefreshToken(refreshToken);
                            Intent intent = new Intent(FirstSetPasswordActivity.this, MainActivity.class);
                            startActivity(intent);
                            // The first_login flag is written after MainActivity is started and
                            // before this screen finishes.
                            SpHelper.getInstance().writeToPreferences("first_login",false);
                            finish();
                        } else {
                            ToastUtils.show(message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Transport or parsing errors show a generic failure toast; the fields
                        // keep their contents, so the user can retry.
                        ToastUtils.show(R.string.setting_password_modify_fail);
                    }
                });
    }

}

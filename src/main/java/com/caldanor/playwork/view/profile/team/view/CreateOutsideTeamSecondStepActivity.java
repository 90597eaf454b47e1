/*
 * Completes registration for a new user. It takes the mobile number, verification code and token
 * handed over by the first step, collects a name and a password, and sends them with the stored
 * organisation code to registerNewUser. The password is AES-encrypted with the app key and
 * Base64-encoded before it is passed on. A "0000" reply posts the close event and the portal-list
 * event, saves the portal list and finishes; any other reply shows the server message or a default
 * failure text.
 */
package com.caldanor.playwork.view.profile.team.view;

import android.os.Bundle;
import android.text.InputType;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.FastJsonUtils;
import com.caldanor.icity.base.util.NetWorkUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.mvp.BaseMvpActivity;
import com.caldanor.icity.ib.util.encryptUtil.EncryptUtil;
import com.caldanor.playwork.R;
import com.caldanor.playwork.model.source.LoginRepository;
import com.caldanor.playwork.utils.LoadingDialog;
import com.caldanor.playwork.view.profile.team.model.Portal;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CreateOutsideTeamSecondStepActivity extends BaseMvpActivity {

    @BindView(R.id.et_name)
    EditText nameEdit;
    @BindView(R.id.et_set_password)
    EditText passwordEdit;

    String mobile = "";
    String code = "";
    String token = "";
    String endToken = "";

    private LoginRepository loginRepository;
    private CompositeDisposable compositeDisposable;
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_outside_team_second_step);
        ButterKnife.bind(this);
        // Forces masked text input, whatever the layout declares.
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        loginRepository = LoginRepository.getInstance();
        compositeDisposable = new CompositeDisposable();
        // The first step sets these extras under the same keys. If the activity is launched
        // without them, the fields become null and that null is passed to registerNewUser.
        mobile = getIntent().getStringExtra("tel");
        code = getIntent().getStringExtra("code");
        token = getIntent().getStringExtra("token");
        loadingDialog = new LoadingDialog(this);
    }

    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_next_step:
                // isNextStep runs first, so blank input is reported even when offline; && then
                // skips the network check entirely.
                if (isNextStep() && NetWorkUtils.isNetworkConnected(this, true)) {
                    registerNewUser();
                }
                break;
        }
    }

    private boolean isNextStep(){
        // Both the name and the password must be non-blank; a single prompt covers either one
        // being empty.
        if (StringUtils.isBlank(nameEdit.getText().toString())
                || StringUtils.isBlank(passwordEdit.getText().toString())) {
            ToastUtils.show(R.string.login_name_and_password_cant_null);
            return false;
        }
        return true;
    }

    // 注册新用户并创建团队
    private void registerNewUser(){
        loadingDialog.show();
        String orgCode = SpHelper.getInstance().readStringPreference("orgCode");
        // NO_WRAP keeps the Base64 text on one line with no trailing newline.
        String password = Base64.encodeToString(EncryptUtil.aesEncrypt(passwordEdit.getText().toString(), AppConfig.getInstance().getADKey()), Base64.NO_WRAP);
        Disposable disposable = loginRepository.registerNewUser(mobile, nameEdit.getText().toString(),
                code, token, password, orgCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        loadingDialog.dismiss();
                        JSONObject jsonObject = new JSONObject(s);
                        // This local code shadows the verification-code field of the same name;
                        // only the response code is compared below.
                        String code = jsonObject.optString("code");
                        // Same success handling as the first step's bindTeam: the close event
                        // first, then the stored and posted portal list, then finish.
                        if ("0000".equals(code)){
                            SimpleEventMessage closeMessage = new SimpleEventMessage("tag_close_bind_page");
                            EventBus.getDefault().post(closeMessage);

                            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                            String list = jsonObject1.optString("portal_list");
                            ArrayList<Portal> portal = FastJsonUtils.getArray(list, Portal.class);
                            SpHelper.getInstance().writeToPreferences("bind_portal", list);
                            SimpleEventMessage simpleEventMessage = new SimpleEventMessage("tag_portal_list", portal);
                            EventBus.getDefault().post(simpleEventMessage);

                            ToastUtils.show(R.string.register_create_team_success);
                            finish();
                        }else {
                            String msg = jsonObject.optString("message");
                            ToastUtils.show(StringUtils.isBlank(msg) ? getText(R.string.register_create_team_fail) : msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadingDialog.dismiss();
                        // Request errors, and replies that fail to parse as JSON, show a generic
                        // network-failure text rather than the team-creation failure text.
                        ToastUtils.show(R.string.chat_net_request_fail);
                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    protected void onDestroy() {
        // Disposes pending requests so their callbacks cannot touch the finished screen.
        compositeDisposable.clear();
        super.onDestroy();
    }

}

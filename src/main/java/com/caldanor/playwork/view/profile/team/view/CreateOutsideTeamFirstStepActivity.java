/*
 * Collects a mobile number, requests a verification code for it, and then routes the user
 * according to the response code the server returned. sendVer posts the number with the scene
 * "app_register_bind". On success it stores the token, the number and the response code in fields,
 * and it reveals the next-step button, which starts hidden. When next is tapped,
 * jump2SecondStepActivity reads the stored code: "0000" forwards the number, token and typed code
 * to CreateOutsideTeamSecondStepActivity, while "0067" calls bindTeam on this screen. All requests
 * share one CompositeDisposable, which onDestroy disposes together with the countdown.
 */
package com.caldanor.playwork.view.profile.team.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.FastJsonUtils;
import com.caldanor.icity.base.util.NetStateUtil;
import com.caldanor.icity.base.util.StringUtil;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.mvp.BaseMvpActivity;
import com.caldanor.playwork.R;
import com.caldanor.playwork.model.source.LoginRepository;
import com.caldanor.playwork.model.source.OrganizationRepository;
import com.caldanor.playwork.utils.LoadingDialog;
import com.caldanor.playwork.utils.TimeCountUtil;
import com.caldanor.playwork.view.profile.team.model.Portal;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CreateOutsideTeamFirstStepActivity extends BaseMvpActivity {

    @BindView(R.id.bt_next_step)
    Button nextStepBtn;
    @BindView(R.id.et_input_password_or_ver)
    EditText inputVerEdit;
    @BindView(R.id.et_account)
    EditText mobileEdit;
    @BindView(R.id.tv_send_ver)
    TextView sendVerText;

    /**
     * Number confirmed by the last successful code request, or prefilled from the intent. Later
     * steps send this value, not the live text of mobileEdit, so editing the field after sending
     * changes nothing until a new code is requested.
     */
    String phoneNum = "";
    /**
     * Token from the code response's data object, handed on to registration or binding. It is
     * reset to an empty string when a request returns an unhandled code.
     */
    String token = "";
    /**
     * Set only to "0000" or "0067" by sendVer. Any other value, including the initial empty
     * string, makes jump2SecondStepActivity do nothing.
     */
    private String requestCode = "";

    private LoginRepository loginRepository;
    private CompositeDisposable compositeDisposable;
    private TimeCountUtil timeCountUtil;
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_outside_team_first_step);
        ButterKnife.bind(this);
        // Hidden until a code request succeeds, so the user cannot advance without a token.
        nextStepBtn.setVisibility(View.GONE);
        loginRepository = LoginRepository.getInstance();
        compositeDisposable = new CompositeDisposable();
        loadingDialog = new LoadingDialog(this);
        // A 60000 ms countdown bound to the send-code label. It is started only in sendVer's two
        // success branches and cancelled in onDestroy.
        timeCountUtil = new TimeCountUtil(60000, sendVerText);
        if (getIntent().hasExtra("mobileNum")){
            phoneNum = getIntent().getStringExtra("mobileNum");
            if (!StringUtils.isBlank(phoneNum)){
                mobileEdit.setText(phoneNum);
            }
        }
    }

    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_send_ver:
                // A blank number stops here with its own prompt. After that, an offline device and
                // a malformed number both show the same phone-error toast instead of sending.
                if (StringUtils.isBlank(mobileEdit.getText().toString())){
                    ToastUtils.show(R.string.team_input_phone_num);
                    return;
                }
                if (!NetStateUtil.isNetworkAvailable(this) || !StringUtil.isPhone(mobileEdit.getText().toString())){
                    ToastUtils.show(R.string.team_phone_error);
                }else {
                    sendVer(mobileEdit.getText().toString(), "app_register_bind");
                }
                break;
            case R.id.bt_next_step:
                // Only checks that the code field is non-blank; its value is simply forwarded.
                if (!StringUtils.isBlank(inputVerEdit.getText().toString())){
                    jump2SecondStepActivity();
                }else {
                    ToastUtils.show(R.string.input_verification_code_tip);
                }
                break;
        }
    }

    // 获取验证码
    private void sendVer(final String phone, final String scene){
        // The dialog is dismissed in both the result callback and the error callback, which
        // observeOn runs on the main thread.
        loadingDialog.show();
        Disposable disposable = loginRepository.getCreateTeamVerifyCode(phone, scene)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                loadingDialog.dismiss();
                JSONObject jsonObject = new JSONObject(s);
                String code = jsonObject.optString("code");
                // Both "0000" and "0067" store the token and number, start the countdown and show
                // the next button. They differ only in requestCode, which later chooses between
                // the second screen and bindTeam.
                if ("0000".equals(code)) {
                    final JSONObject data = jsonObject.optJSONObject("data");
                    token = data.optString("token");
                    phoneNum = phone;
                    nextStepBtn.setVisibility(View.VISIBLE);
                    ToastUtils.show(R.string.login_verify_code_send);
                    timeCountUtil.start();
                    requestCode = code;
                } else if ("0056".equals(code)) {
                    ToastUtils.show("该号已注册,请直接绑定");
                    finish();
                }else if ("0067".equals(code)){
                    final JSONObject data = jsonObject.optJSONObject("data");
                    token = data.optString("token");
                    phoneNum = phone;
                    ToastUtils.show(R.string.login_verify_code_send);
                    timeCountUtil.start();
                    nextStepBtn.setVisibility(View.VISIBLE);
                    requestCode = code;
                }else {
                    nextStepBtn.setVisibility(View.GONE);
                    String msg = jsonObject.optString("message");
                    token = "";
                    phoneNum = "";
                    ToastUtils.show(StringUtils.isBlank(msg) ? getText(R.string.login_get_verify_code_fail) : msg);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Per RxJava's subscribe contract, a reply that is not valid JSON also ends here,
                // because an exception thrown in the first consumer is routed to this one. The
                // stored fields are left as they were.
                loadingDialog.dismiss();
                ToastUtils.show(R.string.login_password_request_fail);
            }
        });
        // Tracked so that onDestroy can dispose a request still in flight.
        compositeDisposable.add(disposable);
    }

    //已经注册的用户创建企业团队
    private void bindTeam(String phone, String verifyCode, String token){
        loadingDialog.show();
        // The organisation code comes from stored preferences, not from anything on this screen.
        String orgCode = SpHelper.getInstance().readStringPreference("orgCode");
        Disposable disposable = OrganizationRepository.getInstance().bindIntentTeam(phone,verifyCode,token, orgCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        loadingDialog.dismiss();
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.optString("code");
                        // On success, a close event is posted first. Then the raw portal_list JSON
                        // is saved under "bind_portal" and the parsed Portal list is posted, so
                        // listeners get both forms before this screen finishes.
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
                        ToastUtils.show(getText(R.string.register_create_team_fail));
                    }
                });
        compositeDisposable.add(disposable);
    }

    private void jump2SecondStepActivity(){
        if (requestCode.equals("0000")){
            Intent intent = new Intent();
            // The typed code travels as "code", alongside "tel" and "token"; the second screen
            // reads these three keys.
            intent.setClass(this, CreateOutsideTeamSecondStepActivity.class)
                    .putExtra("tel", phoneNum)
                    .putExtra("token", token)
                    .putExtra("code", inputVerEdit.getText().toString());
            startActivity(intent);
            // Finishing here means pressing back on the second step does not return to this
            // screen.
            finish();
        }else if (requestCode.equals("0067")){
            // In this branch the flow stays on this screen; bindTeam finishes it only on a "0000"
            // reply.
            bindTeam(phoneNum, inputVerEdit.getText().toString(), token);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown and any pending request so that no callback runs against the
        // destroyed screen.
        timeCountUtil.cancel();
        compositeDisposable.dispose();
        super.onDestroy();
    }
}

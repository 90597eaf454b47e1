/*
 * Final registration step that collects a real name and password and validates them locally. It
 * then asks SetPassWordPresenter to create the account from the intent's phone number, token and
 * verification code plus the stored device id. The presenter reports back through the contract:
 * one progress dialog is shown and hidden, enterApp connects the socket and refreshes the avatar,
 * and createOrJoinTeam opens team setup. The activity registers with the Dispatcher in onCreate
 * and unregisters in onDestroy; UpdateUIAction type 400 and createOrJoinTeam both close through
 * finishActivity.
 */
package com.caldanor.playwork.register.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.avatar.AvatarUtil;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.mvp.BaseMvpActivity;
import com.caldanor.playwork.R;
import com.caldanor.playwork.actions.UpdateUIAction;
import com.caldanor.playwork.core.SocketService;
import com.caldanor.playwork.dispatcher.Dispatcher;
import com.caldanor.playwork.internet.keyboard.EmmSecurityKeyboard;
import com.caldanor.playwork.register.contract.SetPasswordContact;
import com.caldanor.playwork.register.presenter.SetPassWordPresenter;
import com.caldanor.playwork.view.common.progressbar.CommonDialog;

import org.greenrobot.eventbus.EventBus;

public class RegisterSetPasswordActivity extends BaseMvpActivity<SetPassWordPresenter> implements SetPasswordContact.View {

    @BindView(R.id.tv_title)
    TextView titleText;
    @BindView(R.id.ev_real_name)
    EditText nameEditText;
    @BindView(R.id.ev_set_password)
    EditText passwordEditText;
    @BindView(R.id.bt_confirm)
    Button confirmButton;
    @BindView(R.id.iv_left)
    ImageButton imageButton;
    private EmmSecurityKeyboard securityKeyboard;
    private SetPassWordPresenter setPassWordPresenter;
    private Dispatcher dispatcher;
    /**
     * Null while no progress dialog is shown; it doubles as the visible flag.
     */
    DialogFragment progressDialog = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_set_password_page);
        ButterKnife.bind(this);
        this.setPassWordPresenter = new SetPassWordPresenter();
        this.setPassWordPresenter.attachView(this);
        this.initViews();

        dispatcher = Dispatcher.getInstance();

        dispatcher.register(this);
    }

    private void initViews() {
        titleText.setText(R.string.login_register);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and stop at the first failure, each showing its own toast:
                // blank name, blank password, then length. The password must be 6 to 50 characters
                // inclusive, so a 5-character password is rejected, 6 and 50 characters pass, and
                // 51 characters are rejected.
                String userName = nameEditText.getText().toString();
                String password = passwordEditText.getText().toString();
                if (StringUtils.isBlank(userName)) {
                    ToastUtils.show("姓名不能为空");
                    return;
                }
                if (StringUtils.isBlank(password)) {
                    ToastUtils.show("密码不能为空");
                    return;
                }
                if (password.length() < 6) {
                    ToastUtils.show("密码长度不可小于6个字符");
                    return;
                }
                if (password.length() > 50) {
                    ToastUtils.show("密码长度超过了50个字符");
                    return;
                }
                // getStringExtra yields null for any missing key, and that null is passed on to
                // the presenter as it is.
                String phoneNum = getIntent().getStringExtra("phoneNum");
                String token = getIntent().getStringExtra("token");
                String acessCode = getIntent().getStringExtra("verifyCode");
                String deviceId = LoginKVUtil.getDeviceID();
                setPassWordPresenter.createNewUser(phoneNum, userName, password, acessCode, token, deviceId,
                        "mobile");
            }
        });
        // Created before the touch and editor listeners below, which both use it.
        securityKeyboard = new EmmSecurityKeyboard(getActivity());
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        passwordEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                securityKeyboard.showSecurityKeyBoard(passwordEditText);
                // Returning false lets the EditText handle the touch as usual, so focus and cursor
                // placement still work alongside the custom keyboard.
                return false;
            }
        });

        nameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                // Any editor action on the name field, such as Next or Done, brings up the custom
                // keyboard for the password; returning false leaves the default action handling in
                // place.
                securityKeyboard.showSecurityKeyBoard(passwordEditText);
                return false;
            }
        });
    }

    public void onEvent(UpdateUIAction uiAction) {
        // Only action type 400 has an effect: it hides the loading dialog, then closes through
        // finishActivity. Other types fall through with no effect.
        switch (uiAction.getActionType()) {
            case 400:
                this.dismissLoadingDlg();
                this.finishActivity();
                break;
        }
    }

    @Override
    public void showToast(String word) {
        ToastUtils.show(word);
    }

    @Override
    public void showLoadingDlg() {
        if (progressDialog == null) {
            progressDialog = CommonDialog.getInstance("正在加载中...");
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

    @Override
    public void enterApp() {
        UserInfoBean user = LoginKVUtil.getInstance().getCurrentUser();
        SocketService.getInstance().connectSocket();
        AvatarUtil.updateMyAvatar(getActivity(), user.id, user.avatar);
    }

    @Override
    public void createOrJoinTeam() {
        //首次创建团队
        this.dismissLoadingDlg();
        // Opens TeamCreateOrJoinActivity with "extra_first_create_team" set to true; the dialog is
        // hidden first so it does not outlive this activity.
        getActivity().startActivity(new Intent(getActivity(), TeamCreateOrJoinActivity.class)
                .putExtra("extra_first_create_team", true));
        finishActivity();

    }

    @Override
    public void finishActivity() {
        // The message is posted before finishing, so subscribers on the default EventBus see the
        // tag as this screen closes.
        EventBus.getDefault().post(new SimpleEventMessage("finish_verify_code_activity"));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded by isRegistered so an activity that is not registered is never unregistered.
        if (Dispatcher.getInstance().isRegistered(this)) {
            dispatcher.unRegister(this);
        }
    }
}

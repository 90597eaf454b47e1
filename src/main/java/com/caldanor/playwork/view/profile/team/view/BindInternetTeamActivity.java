/*
 * A form screen that binds an account to a team, using either a password or an SMS verification
 * code. onCreate registers with EventBus, creates a BindInternetTeamPresenter, attaches this view
 * and calls init. From then on the presenter lays out the form through initViewByBindType, starts
 * the countdown through updateSendVerView and shows the mask views, while onClick forwards taps
 * back to it. The mode in bindType and the visibility flag isChecked are shared by the click
 * handler, the focus listener and initViewByBindType. The screen closes itself on either of two
 * EventBus actions.
 */
package com.caldanor.playwork.view.profile.team.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.roundbutton.CustomRoundButton;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.mvp.BaseMvpActivity;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;
import com.caldanor.playwork.utils.DeviceUtil;
import com.caldanor.playwork.utils.TimeCountUtil;
import com.caldanor.playwork.view.profile.team.contract.BindIntentTeamContract;
import com.caldanor.playwork.view.profile.team.presenter.BindInternetTeamPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindInternetTeamActivity extends BaseMvpActivity<BindInternetTeamPresenter> implements BindIntentTeamContract.View, View.OnClickListener {

    @BindView(R.id.rl_title_bar)
    CustomTitleBar customTitleBar;

    @BindView(R.id.tv_password_or_ver_log)
    TextView passwordOrVerText;

    @BindView(R.id.bt_login)
    Button bindBtn;

    @BindView(R.id.tv_send_ver)
    TextView sendVerText;

    @BindView(R.id.tv_input_password_or_ver_title)
    TextView inputPasswordOrVerText;

    @BindView(R.id.et_input_password_or_ver)
    EditText inputPasswordOrVerEdit;

    @BindView(R.id.et_account)
    EditText accountEdit;

    @BindView(R.id.tv_team_bind_protocol)
    TextView bindProtocolText;

    @BindView(R.id.tv_enterprise)
    TextView enterpriseText;

    @BindView(R.id.iv_eye)
    ImageView eyeImage;

    @BindView(R.id.iv_clear)
    ImageView clearImage;

    @BindView(R.id.cbtn_create_new_team)
    CustomRoundButton createNewTeamBtn;

    @BindView(R.id.rl_mask)
    RelativeLayout maskLayout;

    @BindView(R.id.rl_mask_create_tip)
    RelativeLayout maskCreateTipLayout;

    @BindView(R.id.tv_mask_create_tip)
    TextView maskCreateTipTv;

    @BindView(R.id.iv_bind_team_arrow)
    ImageView bindTeamArrowIv;

    @BindView(R.id.tv_team_phone_not_create)
    TextView phoneNotCreateTv;

    @BindView(R.id.tv_team_phone_create_first)
    TextView phoneCreateFirstTv;

    /**
     * 1 lays out password entry and 2 lays out code entry, as initViewByBindType shows; any other
     * value gets the password layout but leaves the clear icon's visibility untouched.
     */
    private int bindType = 1;
    /**
     * Countdown on the send-code text, built for 60000 ms in onCreate, started in
     * updateSendVerView and cancelled in onDestroy.
     */
    TimeCountUtil timeCountUtil;
    /**
     * True while the password is shown as plain text; initViewByBindType sets it back to false on
     * every mode change.
     */
    boolean isChecked = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_intent_team);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; both subscriber methods below receive events
        // only while this registration holds.
        EventBus.getDefault().register(this);
        customTitleBar.setTitleContent(getString(R.string.team_bind_create));
        customTitleBar.setLeftButtonClickListener(this);
        // Org name from stored preferences; it falls back to an empty string when none is saved.
        String bindName = SpHelper.getInstance().readStringPreference("orgName", "");
        enterpriseText.setText(bindName);
        mPresenter = new BindInternetTeamPresenter();
        mPresenter.attachView(this);
        String result = getString(R.string.team_bind_team_text);
        // The protocol string holds HTML markup, so it is rendered through Html.fromHtml instead
        // of being set as plain text.
        bindProtocolText.setText(Html.fromHtml(result));
        mPresenter.init();
        // updateSendVerView and onDestroy both use this without a null check, so it has to exist
        // once onCreate returns.
        timeCountUtil = new TimeCountUtil(60000L, sendVerText);

        // The clear icon shows only while the field has focus and the mode is 1. In any other
        // mode, or when focus is lost, it is hidden.
        inputPasswordOrVerEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (bindType == 1) {
                        clearImage.setVisibility(View.VISIBLE);
                    } else {
                        clearImage.setVisibility(View.GONE);
                    }
                } else {
                    clearImage.setVisibility(View.GONE);
                }
            }
        });
        // Starts hidden until the field first gains focus.
        clearImage.setVisibility(View.GONE);
    }

    /**
     * Runs once layout is done and the window has focus, so the button's position on screen is
     * known; the tip box inside the mask is then placed level with that button.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            int[] location = new int[2];
            createNewTeamBtn.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
            int screenHeight = DeviceUtil.getDeviceScreenHeight(this);
            int top = location[1]; // top 可见高度
            int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
            int btnHeight = createNewTeamBtn.getHeight() / 2;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) maskCreateTipLayout.getLayoutParams();
            // Screen y becomes a margin below the status bar, raised by a further 6 dp; for
            // example, a button at y 800 with a 60 px status bar and 6 dp equal to 18 px gives a
            // margin of 722.
            layoutParams.topMargin = location[1] - ImmersionBar.getStatusBarHeight(this) - DeviceUtil.dp2px(6);
            maskCreateTipLayout.setLayoutParams(layoutParams);
            maskLayout.invalidate();
            bindTeamArrowIv.invalidate();
        }

    }

    /**
     * Closes the screen when the close-bind-page action is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSimpleEventMessage(SimpleEventMessage msg) {
        if (msg.getAction().equals("tag_close_bind_page")) {
            finish();
        }
    }


    /**
     * Switches the form between modes. It always resets password visibility to hidden, resets the
     * eye icon and clears the typed text, so nothing typed in one mode carries over into the
     * other.
     */
    @Override
    public void initViewByBindType(int bindType) {
        this.bindType = bindType;
        isChecked = false;
        eyeImage.setImageResource(R.drawable.login_app_edittext_eye_close);
        if (bindType == 1) {
            passwordOrVerText.setText(R.string.login_by_sms);
            sendVerText.setVisibility(View.GONE);
            inputPasswordOrVerText.setText(R.string.team_bind_intent_password);
            inputPasswordOrVerEdit.setHint(R.string.team_bind_input_password);
            eyeImage.setVisibility(View.VISIBLE);
            // isChecked was reset a few lines above, so this always picks the masked password
            // type.
            inputPasswordOrVerEdit.setInputType(isChecked ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // Matches the focus listener's rule so the icon reflects the current focus right after
            // the switch.
            clearImage.setVisibility(inputPasswordOrVerEdit.isFocused() ? View.VISIBLE : View.GONE);

        } else {
            if (bindType == 2) {
                passwordOrVerText.setText(R.string.login_by_password);
                sendVerText.setVisibility(View.VISIBLE);
                inputPasswordOrVerText.setText(R.string.team_bind_intent_vertify);
                inputPasswordOrVerEdit.setHint(R.string.register_input_vertify);
                eyeImage.setVisibility(View.GONE);
                clearImage.setVisibility(View.GONE);
                // Codes are typed as visible text, and the eye and clear icons are hidden in this
                // mode.
                inputPasswordOrVerEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                passwordOrVerText.setText(R.string.login_by_sms);
                sendVerText.setVisibility(View.GONE);
                inputPasswordOrVerText.setText(R.string.team_bind_intent_password);
                inputPasswordOrVerEdit.setHint(R.string.team_bind_input_password);
                eyeImage.setVisibility(View.VISIBLE);
                inputPasswordOrVerEdit.setInputType(isChecked ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        }
        inputPasswordOrVerEdit.setText("");
    }

    /**
     * Starts the 60-second countdown on the send-code text.
     */
    @Override
    public void updateSendVerView() {
        timeCountUtil.start();
    }

    @Override
    public void onClick(View view) {
        // Both title-bar back controls close the screen. The other ids either forward field text
        // to the presenter or change local view state.
        switch (view.getId()) {
            case R.id.iv_left:
            case R.id.ib_left:
                this.finish();
                break;
            case R.id.tv_password_or_ver_log:
                mPresenter.changeBindType();
                break;
            case R.id.bt_login:
                // Both fields are passed as raw text, with no checks here.
                mPresenter.bindIntentTeam(accountEdit.getText().toString(), inputPasswordOrVerEdit.getText().toString());
                break;
            case R.id.tv_send_ver:
                mPresenter.sendVer(accountEdit.getText().toString());
                break;
            case R.id.iv_eye:
                // Flips visibility and keeps the eye icon in step with the new input type.
                isChecked = !isChecked;
                inputPasswordOrVerEdit.setInputType(isChecked ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                eyeImage.setImageResource(isChecked ? R.drawable.login_app_edittext_eye_open : R.drawable.login_app_edittext_eye_close);
                break;
            case R.id.iv_clear:
                inputPasswordOrVerEdit.setText("");
                break;
            // A tap anywhere on the mask hides it.
            case R.id.rl_mask:
                maskLayout.setVisibility(View.GONE);
                break;
            case R.id.cbtn_create_new_team:
            case R.id.rl_create_new_team:
                jumpToCreatePage();
                break;
            default:
                break;
        }
    }

    private void jumpToCreatePage() {
        Intent intent = new Intent();
        // The typed account is passed as mobileNum, or an empty string when the field is blank.
        intent.setClass(this, CreateOutsideTeamFirstStepActivity.class).putExtra("mobileNum", StringUtils.isBlank(accountEdit.getText().toString()) ? "" : accountEdit.getText().toString());
        startActivity(intent);
    }

    /**
     * A second subscriber for the same event type, so every SimpleEventMessage reaches both
     * methods; this one closes the screen after a team is created.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SimpleEventMessage simpleEventMessage) {
        if (simpleEventMessage != null && simpleEventMessage.getAction().equals("team_create_success")) {
            finish();
        }
    }

    /**
     * Unregisters so EventBus no longer delivers to this screen once it is destroyed, and stops
     * the countdown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        timeCountUtil.cancel();
    }

    @Override
    public void showToast(String content) {
        ToastUtils.show(content);
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void dismissLoading() {
        hideProgressDialog();
    }

    /**
     * The result code is not used; only the message is shown.
     */
    @Override
    public void showError(String msg, int resCode) {
        ToastUtils.show(msg);
    }

    /**
     * Opens the mask with the texts for a phone number that has no account yet.
     */
    @Override
    public void showNoRegisterView() {
        maskLayout.setVisibility(View.VISIBLE);
        phoneNotCreateTv.setText(R.string.team_phone_not_register);
        phoneCreateFirstTv.setText(R.string.team_register_first);
    }

    @Override
    public void showRegisterNoTeamView() {
        maskLayout.setVisibility(View.VISIBLE);
        phoneNotCreateTv.setText(R.string.team_phone_not_create_outside_team);
        phoneCreateFirstTv.setText(R.string.team_create_first);
    }
}

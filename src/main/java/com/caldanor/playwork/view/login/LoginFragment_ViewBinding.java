/*
 * Connects a LoginFragment's widget fields to the views of an inflated layout, and later releases
 * them. The constructor looks up each widget by its resource id inside the given root view, checks
 * it against the field's declared class and stores it on the fragment, so those fields can be used
 * only after construction returns. unbind reverses this by nulling the same fields and dropping
 * the fragment reference. Each binding can be unbound once, and the fragment should not read these
 * fields after that.
 */
package com.caldanor.playwork.view.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.caldanor.playwork.R;
import com.caldanor.playwork.widget.NoCopyEditText;
import com.caldanor.playwork.widget.lockpattern.widget.LockPatternView;

public class LoginFragment_ViewBinding implements Unbinder {

  /**
   * The bound fragment. It is non-null from construction until unbind and null afterwards, which
   * is how a repeated unbind is detected.
   */
  private LoginFragment target;

  /**
   * Must run on the main thread, and source must be a root view that contains every id below.
   * findRequiredViewAsType throws IllegalStateException, naming the quoted field, when an id is
   * absent or its view has another class. A layout missing any of these widgets therefore fails
   * here rather than with a later NullPointerException.
   */
  @UiThread
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    target.orgTextView =
        Utils.findRequiredViewAsType(source, R.id.tv_organization_title, "field 'orgTextView'",
            TextView.class);
    target.userName = Utils
        .findRequiredViewAsType(source, R.id.et_username, "field 'userName'", EditText.class);
    // The lookup checks against NoCopyEditText, so the layout must declare this custom widget and
    // not a plain EditText.
    target.password =
        Utils.findRequiredViewAsType(source, R.id.et_password, "field 'password'",
            NoCopyEditText.class);
    // The generic-sounding field is bound to the username's input layout, per the id
    // text_input_layout_username.
    target.textInputLayout =
        Utils
            .findRequiredViewAsType(source, R.id.text_input_layout_username, "field 'textInputLayout'",
                TextInputLayout.class);
    target.forgetPassWordText =
        Utils
            .findRequiredViewAsType(source, R.id.tv_forget_password, "field 'forgetPassWordText'",
                TextView.class);
    target.loginBySMSText =
        Utils.findRequiredViewAsType(source, R.id.tv_login_by_verify_code, "field 'loginBySMSText'",
            TextView.class);
    // The type check follows the field's class, not the id prefix: this ll_ id must be a
    // RelativeLayout in the layout.
    target.registerLayout =
        Utils.findRequiredViewAsType(source, R.id.ll_register, "field 'registerLayout'",
            RelativeLayout.class);
    target.headBackground =
        Utils.findRequiredViewAsType(source, R.id.iv_head_background, "field 'headBackground'",
            ImageView.class);
    target.passwordClearImage =
        Utils.findRequiredViewAsType(source, R.id.iv_clear_password, "field 'passwordClearImage'",
            ImageView.class);
    target.policyCheck =
        Utils
            .findRequiredViewAsType(source, R.id.check_box_policy, "field 'policyCheck'",
                CheckBox.class);
    target.agreementTipText =
        Utils
            .findRequiredViewAsType(source, R.id.tv_agreement_tips, "field 'agreementTipText'",
                TextView.class);
    target.loginBtn =
        Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'loginBtn'", Button.class);
    target.phoneEdit =
        Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phoneEdit'", EditText.class);
    target.codeEdit =
        Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'codeEdit'", EditText.class);
    target.getCodeBtn =
        Utils.findRequiredViewAsType(source, R.id.bt_get_captcha, "field 'getCodeBtn'", Button.class);
    target.loginSmsBtn =
        Utils.findRequiredViewAsType(source, R.id.bt_login_by_sms, "field 'loginSmsBtn'",
            Button.class);
    target.passwordLoginMoreText =
        Utils.findRequiredViewAsType(source, R.id.tv_login_gesture_password_more,
            "field 'passwordLoginMoreText'", TextView.class);
    // Conversely, this rl_ id must be a LinearLayout, because that is the class passed to the
    // lookup.
    target.organizationLayout =
        Utils
            .findRequiredViewAsType(source, R.id.rl_organization, "field 'organizationLayout'",
                LinearLayout.class);
    target.accountPasswordLayout =
        Utils.findRequiredViewAsType(source, R.id.ll_account_password, "field 'accountPasswordLayout'",
            LinearLayout.class);
    target.gestureLoginLayout =
        Utils.findRequiredViewAsType(source, R.id.ll_gesture, "field 'gestureLoginLayout'",
            LinearLayout.class);
    target.fingerprintLayout =
        Utils.findRequiredViewAsType(source, R.id.ll_fingerprint, "field 'fingerprintLayout'",
            LinearLayout.class);
    target.smsLoginLayout =
        Utils
            .findRequiredViewAsType(source, R.id.ll_login_by_sms, "field 'smsLoginLayout'",
                LinearLayout.class);
    target.loginTypeMoreText =
        Utils.findRequiredViewAsType(source, R.id.tv_login_type_more, "field 'loginTypeMoreText'",
            TextView.class);
    target.agreementLayout =
        Utils
            .findRequiredViewAsType(source, R.id.ll_agreement, "field 'agreementLayout'",
                LinearLayout.class);
    target.welcomeText =
        Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'welcomeText'", TextView.class);
    // The layout must use the custom LockPatternView class for this id, or the type check throws.
    target.lockPatternView =
        Utils.findRequiredViewAsType(source, R.id.lockPatternView, "field 'lockPatternView'",
            LockPatternView.class);
    target.tipMessageText =
        Utils.findRequiredViewAsType(source, R.id.tv_tip_message, "field 'tipMessageText'",
            TextView.class);
    target.bottomImageView =
        Utils
            .findRequiredViewAsType(source, R.id.iv_login_bottom_img, "field 'bottomImageView'",
                ImageView.class);
    target.headImage =
        Utils
            .findRequiredViewAsType(source, R.id.iv_login_head_img, "field 'headImage'",
                ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied to a local and the field cleared before the views are released, so
    // the binding counts as cleared and any later unbind hits the exception.
    LoginFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling every field stops the fragment from holding the widgets; code that reads any of
    // these fields after unbind gets null.
    target.orgTextView = null;
    target.userName = null;
    target.password = null;
    target.textInputLayout = null;
    target.forgetPassWordText = null;
    target.loginBySMSText = null;
    target.registerLayout = null;
    target.headBackground = null;
    target.passwordClearImage = null;
    target.policyCheck = null;
    target.agreementTipText = null;
    target.loginBtn = null;
    target.phoneEdit = null;
    target.codeEdit = null;
    target.getCodeBtn = null;
    target.loginSmsBtn = null;
    target.passwordLoginMoreText = null;
    target.organizationLayout = null;
    target.accountPasswordLayout = null;
    target.gestureLoginLayout = null;
    target.fingerprintLayout = null;
    target.smsLoginLayout = null;
    target.loginTypeMoreText = null;
    target.agreementLayout = null;
    target.welcomeText = null;
    target.lockPatternView = null;
    target.tipMessageText = null;
    target.bottomImageView = null;
    target.headImage = null;
  }
}

/*
 * Fills the activity's view fields by finding each bound id under a root view and checking its
 * type, then clears the fields again on unbind. The one-argument constructor uses the window's
 * decor view as the root. Unbind may run once; a second call throws.
 */
package com.caldanor.playwork.view.login.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.playwork.R;

public class LoginTypeTipActivity_ViewBinding implements Unbinder {
  private LoginTypeTipActivity target;

  @UiThread
  public LoginTypeTipActivity_ViewBinding(LoginTypeTipActivity target) {
    // The activity's layout must already be set, because all lookups search under the window's
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginTypeTipActivity_ViewBinding(LoginTypeTipActivity target, View source) {
    // Kept so that unbind knows which activity's fields to clear, and nulled there to mark the
    // bindings as cleared.
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent from the root or the
    // view has a different type.
    target.skipText = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'skipText'", TextView.class);
    target.startSettingBtn = Utils.findRequiredViewAsType(source, R.id.bt_start_setting, "field 'startSettingBtn'", Button.class);
    target.loginTypeTipText = Utils.findRequiredViewAsType(source, R.id.tv_login_type_tip, "field 'loginTypeTipText'", TextView.class);
    target.loginTypeActionText = Utils.findRequiredViewAsType(source, R.id.tv_login_type_action, "field 'loginTypeActionText'", TextView.class);
    target.loginTypeImage = Utils.findRequiredViewAsType(source, R.id.iv_login_type_image, "field 'loginTypeImage'", ImageView.class);
    target.agreementCheckBox = Utils.findRequiredViewAsType(source, R.id.check_box_agreement, "field 'agreementCheckBox'", CheckBox.class);
    target.nextTipCheckBox = Utils.findRequiredViewAsType(source, R.id.check_next_tip, "field 'nextTipCheckBox'", CheckBox.class);
    target.agreementText = Utils.findRequiredViewAsType(source, R.id.tv_agreement_tips, "field 'agreementText'", TextView.class);
    target.fingerprintText = Utils.findRequiredViewAsType(source, R.id.tv_fingerprint_tip, "field 'fingerprintText'", TextView.class);
    target.nextTimeTipLayout = Utils.findRequiredViewAsType(source, R.id.ll_next_time_tip, "field 'nextTimeTipLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginTypeTipActivity target = this.target;
    // The target is nulled right after this check, so a repeated unbind reaches this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be freed even if the activity object is still
    // referenced.
    target.skipText = null;
    target.startSettingBtn = null;
    target.loginTypeTipText = null;
    target.loginTypeActionText = null;
    target.loginTypeImage = null;
    target.agreementCheckBox = null;
    target.nextTipCheckBox = null;
    target.agreementText = null;
    target.fingerprintText = null;
    target.nextTimeTipLayout = null;
  }
}

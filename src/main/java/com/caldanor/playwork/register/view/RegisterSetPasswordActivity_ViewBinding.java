/*
 * Finds RegisterSetPasswordActivity's title, name and password fields, confirm button and back
 * button for ButterKnife, and unbind nulls the same five fields. No click or touch listeners are
 * set here; initViews in the activity installs them after binding.
 */
package com.caldanor.playwork.register.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.playwork.R;

public class RegisterSetPasswordActivity_ViewBinding implements Unbinder {
  private RegisterSetPasswordActivity target;

  @UiThread
  public RegisterSetPasswordActivity_ViewBinding(RegisterSetPasswordActivity target) {
    // Searches from the window's decor view, which only holds these ids after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterSetPasswordActivity_ViewBinding(RegisterSetPasswordActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent or the view has a
    // different type, so a layout mismatch shows up at bind time.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleText'", TextView.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.bt_confirm, "field 'confirmButton'", Button.class);
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.ev_real_name, "field 'nameEditText'", EditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.ev_set_password, "field 'passwordEditText'", EditText.class);
    target.imageButton = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'imageButton'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterSetPasswordActivity target = this.target;
    // A repeated unbind fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.confirmButton = null;
    target.nameEditText = null;
    target.passwordEditText = null;
    target.imageButton = null;
  }
}

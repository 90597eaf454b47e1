/*
 * Binds RegisterPhoneNumInputActivity's edit field and back image for ButterKnife and clears them
 * again in unbind. No click listeners are attached here, so the activity sets its own in onCreate.
 */
package com.caldanor.playwork.register.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.icity.base.view.ClearEditText;
import com.caldanor.playwork.R;

public class RegisterPhoneNumInputActivity_ViewBinding implements Unbinder {
  private RegisterPhoneNumInputActivity target;

  @UiThread
  public RegisterPhoneNumInputActivity_ViewBinding(RegisterPhoneNumInputActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterPhoneNumInputActivity_ViewBinding(RegisterPhoneNumInputActivity target,
      View source) {
    this.target = target;

    // Throws an exception naming the field if the id is missing or the view has a different type.
    target.registerPhoneNumEdit = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'registerPhoneNumEdit'", ClearEditText.class);
    target.leftImageView = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'leftImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterPhoneNumInputActivity target = this.target;
    // Calling unbind twice fails fast instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registerPhoneNumEdit = null;
    target.leftImageView = null;
  }
}

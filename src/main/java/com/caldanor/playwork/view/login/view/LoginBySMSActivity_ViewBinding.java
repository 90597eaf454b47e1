/*
 * Generated binder for LoginBySMSActivity. The constructor looks up the four views by id and
 * stores them in the activity's fields. It gives the captcha button, the login button and the
 * password text a debouncing click listener that calls onViewClick. unbind reverses this by
 * clearing the fields and listeners, and it may run only once.
 */
package com.caldanor.playwork.view.login.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.playwork.R;

public class LoginBySMSActivity_ViewBinding implements Unbinder {
  private LoginBySMSActivity target;

  private View getCodeClickView;
  private View loginClickView;
  private View passwordClickView;

  @UiThread
  public LoginBySMSActivity_ViewBinding(LoginBySMSActivity target) {
    // The default source is the window's decor view, so the ids are searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginBySMSActivity_ViewBinding(final LoginBySMSActivity target, View source) {
    this.target = target;

    View view;
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phoneEdit'", EditText.class);
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'codeEdit'", EditText.class);
    // A single lookup serves both the field and the click binding; the description string is used
    // only in the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.bt_get_captcha, "field 'getCodeBtn' and method 'onViewClick'");
    target.getCodeBtn = Utils.castView(view, R.id.bt_get_captcha, "field 'getCodeBtn'", Button.class);
    getCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'loginBtn' and method 'onViewClick'");
    target.loginBtn = Utils.castView(view, R.id.bt_login, "field 'loginBtn'", Button.class);
    loginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // This view gets only the click binding and is stored in no field.
    view = Utils.findRequiredView(source, R.id.tv_login_password, "method 'onViewClick'");
    passwordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginBySMSActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEdit = null;
    target.codeEdit = null;
    target.getCodeBtn = null;
    target.loginBtn = null;

    // Removing the listeners drops their references to the activity.
    getCodeClickView.setOnClickListener(null);
    getCodeClickView = null;
    loginClickView.setOnClickListener(null);
    loginClickView = null;
    passwordClickView.setOnClickListener(null);
    passwordClickView = null;
  }
}

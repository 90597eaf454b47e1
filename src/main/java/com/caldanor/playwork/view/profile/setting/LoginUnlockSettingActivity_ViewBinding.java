package com.caldanor.playwork.view.profile.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;

/**
 * Binds the title bar and the three entry views, and routes clicks on the entries to onViewClick.
 */
public class LoginUnlockSettingActivity_ViewBinding implements Unbinder {
  private LoginUnlockSettingActivity target;

  private View view7f090978;

  private View view7f090989;

  private View view7f09099b;

  @UiThread
  public LoginUnlockSettingActivity_ViewBinding(LoginUnlockSettingActivity target) {
    // Searches from the window's decor view, so the layout must already be set with setContentView
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginUnlockSettingActivity_ViewBinding(final LoginUnlockSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw if the id is absent or has the wrong type,
    // so a layout without these ids fails at bind time.
    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'customTitleBar'", CustomTitleBar.class);
    view = Utils.findRequiredView(source, R.id.tv_face_id_setting, "field 'faceSettingText' and method 'onViewClick'");
    target.faceSettingText = Utils.castView(view, R.id.tv_face_id_setting, "field 'faceSettingText'", TextView.class);
    // Kept so unbind can detach this view's click listener.
    view7f090978 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // does not start a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fingerprint_setting, "field 'fingerPrintText' and method 'onViewClick'");
    target.fingerPrintText = Utils.castView(view, R.id.tv_fingerprint_setting, "field 'fingerPrintText'", TextView.class);
    view7f090989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gesture_setting, "field 'gestureText' and method 'onViewClick'");
    target.gestureText = Utils.castView(view, R.id.tv_gesture_setting, "field 'gestureText'", TextView.class);
    view7f09099b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginUnlockSettingActivity target = this.target;
    // unbind is allowed once. A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleBar = null;
    target.faceSettingText = null;
    target.fingerPrintText = null;
    target.gestureText = null;

    // Clearing the listeners stops the views from holding a reference to the activity.
    view7f090978.setOnClickListener(null);
    view7f090978 = null;
    view7f090989.setOnClickListener(null);
    view7f090989 = null;
    view7f09099b.setOnClickListener(null);
    view7f09099b = null;
  }
}

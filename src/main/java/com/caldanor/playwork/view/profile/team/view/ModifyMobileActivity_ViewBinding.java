/*
 * Binds ModifyMobileActivity's six view fields from a root view and wires four clickable views to
 * the single onViewClick handler, which tells them apart by id: the send-code text, the left icon,
 * the next-step button and the OK button. Each click listener is debounced. Every view given a
 * listener is kept in its own field so that unbind can clear it. unbind nulls the activity fields
 * and detaches the listeners, and it may run once; a second call throws.
 */
package com.caldanor.playwork.view.profile.team.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.playwork.R;

public class ModifyMobileActivity_ViewBinding implements Unbinder {
  private ModifyMobileActivity target;

  /**
   * Views that hold click listeners, kept only so unbind can detach them.
   */
  private View view7f090aa8;

  private View view7f0903da;

  private View view7f0900d0;

  private View view7f0900d2;

  @UiThread
  public ModifyMobileActivity_ViewBinding(ModifyMobileActivity target) {
    // Uses the window's decor view as the root, so setContentView must have run before binding or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyMobileActivity_ViewBinding(final ModifyMobileActivity target, View source) {
    this.target = target;

    View view;
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'codeEdit'", EditText.class);
    target.mobileEdit = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mobileEdit'", EditText.class);
    // The send text is both a bound field and a click source, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_send_ver, "field 'sendVerText' and method 'onViewClick'");
    target.sendVerText = Utils.castView(view, R.id.tv_send_ver, "field 'sendVerText'", TextView.class);
    view7f090aa8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.modifySuccessLayout = Utils.findRequiredViewAsType(source, R.id.ll_modify_success, "field 'modifySuccessLayout'", LinearLayout.class);
    target.mobileText = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mobileText'", TextView.class);
    target.currentMobileText = Utils.findRequiredViewAsType(source, R.id.tv_current_mobile, "field 'currentMobileText'", TextView.class);
    // This view and the next two are click sources only, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClick'");
    view7f0903da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next_step, "method 'onViewClick'");
    view7f0900d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_ok, "method 'onViewClick'");
    view7f0900d2 = view;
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
    ModifyMobileActivity target = this.target;
    // Clearing target first turns any later unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeEdit = null;
    target.mobileEdit = null;
    target.sendVerText = null;
    target.modifySuccessLayout = null;
    target.mobileText = null;
    target.currentMobileText = null;

    // Detaching removes the anonymous listeners, and with them their references to the activity.
    view7f090aa8.setOnClickListener(null);
    view7f090aa8 = null;
    view7f0903da.setOnClickListener(null);
    view7f0903da = null;
    view7f0900d0.setOnClickListener(null);
    view7f0900d0 = null;
    view7f0900d2.setOnClickListener(null);
    view7f0900d2 = null;
  }
}

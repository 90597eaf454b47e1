/*
 * Wires AccountSafeActivity's annotated fields and click handler to views found in the given
 * source view. Each view with a click binding is also kept in its own field so that unbind can
 * remove the listener later. unbind clears every field it set and may run only once. The
 * one-argument constructor uses the window's decor view, so it must be called after
 * setContentView.
 */
package com.caldanor.playwork.view.profile.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;

public class AccountSafeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind and checked there to detect a second call.
   */
  private AccountSafeActivity target;

  private View view2131298832;

  private View view2131298131;

  private View view2131298651;

  private View view2131298720;

  @UiThread
  public AccountSafeActivity_ViewBinding(AccountSafeActivity target) {
    // The decor view holds the content set by setContentView, so the lookups fail if the layout
    // has not been set yet.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSafeActivity_ViewBinding(final AccountSafeActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw when the id is missing or the view has another type;
    // the description string names the field in that error.
    target.mobileText = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mobileText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_modify_password, "field 'modifyPasswordText' and method 'onViewClick'");
    target.modifyPasswordText = Utils.castView(view, R.id.tv_modify_password, "field 'modifyPasswordText'", TextView.class);
    view2131298832 = view;
    // Forwards clicks to onViewClick, and the debouncing base ignores repeated clicks that arrive
    // before the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.lineView = Utils.findRequiredView(source, R.id.v_line, "field 'lineView'");
    view = Utils.findRequiredView(source, R.id.rl_modify_mobile, "field 'modifyMobileLayout' and method 'onViewClick'");
    target.modifyMobileLayout = Utils.castView(view, R.id.rl_modify_mobile, "field 'modifyMobileLayout'", RelativeLayout.class);
    view2131298131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_account, "field 'deleteAccountText' and method 'onViewClick'");
    target.deleteAccountText = Utils.castView(view, R.id.tv_delete_account, "field 'deleteAccountText'", TextView.class);
    view2131298651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'customTitleBar'", CustomTitleBar.class);
    // This view has a click handler but no field on the activity, so only the listener field
    // refers to it.
    view = Utils.findRequiredView(source, R.id.tv_grant_manager, "method 'onViewClick'");
    view2131298720 = view;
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
    AccountSafeActivity target = this.target;
    // A second unbind throws instead of running again, because the target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobileText = null;
    target.modifyPasswordText = null;
    target.lineView = null;
    target.modifyMobileLayout = null;
    target.deleteAccountText = null;
    target.customTitleBar = null;

    // Removing the listeners stops the views from referencing the activity through the anonymous
    // listeners.
    view2131298832.setOnClickListener(null);
    view2131298832 = null;
    view2131298131.setOnClickListener(null);
    view2131298131 = null;
    view2131298651.setOnClickListener(null);
    view2131298651 = null;
    view2131298720.setOnClickListener(null);
    view2131298720 = null;
  }
}

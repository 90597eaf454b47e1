/*
 * Finds the activity's title bar by id and stores it in customTitleBar, then clears it on unbind.
 * A second unbind throws IllegalStateException.
 */
package com.caldanor.playwork.contact.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;

public class ContactHomeActivity_ViewBinding implements Unbinder {
  private ContactHomeActivity target;

  @UiThread
  public ContactHomeActivity_ViewBinding(ContactHomeActivity target) {
    // This constructor searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactHomeActivity_ViewBinding(ContactHomeActivity target, View source) {
    this.target = target;

    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'customTitleBar'", CustomTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactHomeActivity target = this.target;
    // Shows that the binding has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleBar = null;
  }
}

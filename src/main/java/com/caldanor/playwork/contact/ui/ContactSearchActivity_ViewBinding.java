/*
 * Connects ContactSearchActivity's title bar and fragment container fields to their views by id
 * and clears them on unbind. The one-argument constructor searches the window's decor view.
 */
package com.caldanor.playwork.contact.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;

public class ContactSearchActivity_ViewBinding implements Unbinder {
  private ContactSearchActivity target;

  @UiThread
  public ContactSearchActivity_ViewBinding(ContactSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactSearchActivity_ViewBinding(ContactSearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, naming
    // the field in the message.
    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'customTitleBar'", CustomTitleBar.class);
    target.container = Utils.findRequiredView(source, R.id.fragment_container, "field 'container'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactSearchActivity target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleBar = null;
    target.container = null;
  }
}

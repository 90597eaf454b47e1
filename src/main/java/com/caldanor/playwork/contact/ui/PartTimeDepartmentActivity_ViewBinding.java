/*
 * Connects PartTimeDepartmentActivity's list and title bar fields to their views by id and clears
 * them on unbind. The one-argument constructor searches the window's decor view, so it needs the
 * content view already set.
 */
package com.caldanor.playwork.contact.ui;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;

public class PartTimeDepartmentActivity_ViewBinding implements Unbinder {
  private PartTimeDepartmentActivity target;

  @UiThread
  public PartTimeDepartmentActivity_ViewBinding(PartTimeDepartmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartTimeDepartmentActivity_ViewBinding(PartTimeDepartmentActivity target, View source) {
    this.target = target;

    // Throws if either id is missing from source or the view has the wrong type, naming the field
    // in the message.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'customTitleBar'", CustomTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartTimeDepartmentActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.customTitleBar = null;
  }
}

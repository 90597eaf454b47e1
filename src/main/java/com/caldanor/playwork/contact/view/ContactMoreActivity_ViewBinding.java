/*
 * Binds the title bar and recycler view of ContactMoreActivity by id for ButterKnife.bind, and
 * clears both fields on unbind.
 */
package com.caldanor.playwork.contact.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;

public class ContactMoreActivity_ViewBinding implements Unbinder {
  private ContactMoreActivity target;

  @UiThread
  public ContactMoreActivity_ViewBinding(ContactMoreActivity target) {
    // Given only the activity, the window's decor view is the root searched for both views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactMoreActivity_ViewBinding(ContactMoreActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has another
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.contact_list_more_recycler, "field 'recyclerView'", RecyclerView.class);
    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'customTitleBar'", CustomTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactMoreActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.customTitleBar = null;
  }
}

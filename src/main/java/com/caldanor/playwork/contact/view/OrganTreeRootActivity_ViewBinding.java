/*
 * Binds the four views of the OrganTreeRootActivity layout to its fields with ButterKnife lookups,
 * which throw if an id is missing or the view has the wrong type. No click listeners are attached
 * here, so unbind only has to null the fields.
 */
package com.caldanor.playwork.contact.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.icity.base.view.MySwipeRefreshLayout;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;

public class OrganTreeRootActivity_ViewBinding implements Unbinder {
  private OrganTreeRootActivity target;

  @UiThread
  public OrganTreeRootActivity_ViewBinding(OrganTreeRootActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrganTreeRootActivity_ViewBinding(OrganTreeRootActivity target, View source) {
    this.target = target;

    target.structAndUserListView = Utils.findRequiredViewAsType(source, R.id.rv_struct, "field 'structAndUserListView'", RecyclerView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleText'", TextView.class);
    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'customTitleBar'", CustomTitleBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", MySwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganTreeRootActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.structAndUserListView = null;
    target.titleText = null;
    target.customTitleBar = null;
    target.refreshLayout = null;
  }
}

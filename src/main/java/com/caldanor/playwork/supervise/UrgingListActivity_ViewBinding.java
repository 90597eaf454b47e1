/*
 * Binds UrgingListActivity's view fields by looking up each required view by id, with a type check
 * where the field needs one. Views come from the given source view or, by default, the window's
 * decor view. unbind nulls every field and may run only once.
 */
package com.caldanor.playwork.supervise;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.icity.base.view.MySwipeRefreshLayout;
import com.caldanor.playwork.R;

public class UrgingListActivity_ViewBinding implements Unbinder {
  private UrgingListActivity target;

  @UiThread
  public UrgingListActivity_ViewBinding(UrgingListActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UrgingListActivity_ViewBinding(UrgingListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_urging, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", MySwipeRefreshLayout.class);
    target.noDataView = Utils.findRequiredView(source, R.id.view_no_data, "field 'noDataView'");
    target.noNetView = Utils.findRequiredView(source, R.id.view_no_net, "field 'noNetView'");
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", Button.class);
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UrgingListActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.noDataView = null;
    target.noNetView = null;
    target.btnAdd = null;
    target.viewAdd = null;
  }
}

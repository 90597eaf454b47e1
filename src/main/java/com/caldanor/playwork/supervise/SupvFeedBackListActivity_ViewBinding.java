/*
 * Finds the seven views of SupvFeedBackListActivity under a root view and stores them in the
 * activity's fields; unbind sets them back to null. The one-argument constructor uses the window's
 * decor view as the root. A missing view, or one of the wrong class, makes the lookup throw.
 * Calling unbind a second time throws IllegalStateException.
 */
package com.caldanor.playwork.supervise;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.icity.base.view.MySwipeRefreshLayout;
import com.caldanor.playwork.R;

public class SupvFeedBackListActivity_ViewBinding implements Unbinder {
  private SupvFeedBackListActivity target;

  @UiThread
  public SupvFeedBackListActivity_ViewBinding(SupvFeedBackListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupvFeedBackListActivity_ViewBinding(SupvFeedBackListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_urging, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", MySwipeRefreshLayout.class);
    // These fields are typed as plain View, so the lookup needs no class check.
    target.noDataView = Utils.findRequiredView(source, R.id.view_no_data, "field 'noDataView'");
    target.noNetView = Utils.findRequiredView(source, R.id.view_no_net, "field 'noNetView'");
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", Button.class);
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupvFeedBackListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.noDataView = null;
    target.noNetView = null;
    target.btnAdd = null;
    target.viewAdd = null;
    target.tvTitle = null;
  }
}

/*
 * Wires WhiteListActivity's fields and clicks to views found under a layout root. The constructor
 * looks up each required view by id, stores it in the activity's field, and attaches a
 * DebouncingOnClickListener that forwards to onClick for the confirm and back views. unbind
 * reverses this, clearing fields and listeners and nulling target so a second call throws
 * IllegalStateException.
 */
package com.caldanor.playwork.view.profile.my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.icity.base.view.MySwipeRefreshLayout;
import com.caldanor.playwork.R;

public class WhiteListActivity_ViewBinding implements Unbinder {
  private WhiteListActivity target;

  private View view7f090916;

  private View view7f0903da;

  @UiThread
  public WhiteListActivity_ViewBinding(WhiteListActivity target) {
    // Searches from the window's decor view, so the layout has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WhiteListActivity_ViewBinding(final WhiteListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is absent; the one view serves both
    // the confirmTv field and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'confirmTv' and method 'onClick'");
    target.confirmTv = Utils.castView(view, R.id.tv_confirm, "field 'confirmTv'", TextView.class);
    // Kept so unbind can detach the listener later.
    view7f090916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", MySwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.white_list_recycler, "field 'recyclerView'", RecyclerView.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.et_white_list_search, "field 'searchEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    view7f0903da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WhiteListActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmTv = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.searchEdit = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // callbacks.
    view7f090916.setOnClickListener(null);
    view7f090916 = null;
    view7f0903da.setOnClickListener(null);
    view7f0903da = null;
  }
}

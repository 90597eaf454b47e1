/*
 * Looks up the fragment's five annotated views by id in the inflated layout and assigns them to
 * its fields. ButterKnife's findRequiredViewAsType fails when a view is missing or has the wrong
 * type. unbind nulls those same fields again.
 */
package com.caldanor.playwork.chat.mvp.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.icity.base.view.MySwipeRefreshLayout;
import com.caldanor.playwork.R;

public class MyDoingListFragment_ViewBinding implements Unbinder {
  private MyDoingListFragment target;

  @UiThread
  public MyDoingListFragment_ViewBinding(MyDoingListFragment target, View source) {
    this.target = target;

    target.mySwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mySwipeRefreshLayout'", MySwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_notifications, "field 'recyclerView'", RecyclerView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.view_no_data, "field 'noDataLayout'", LinearLayout.class);
    target.noNetLayout = Utils.findRequiredViewAsType(source, R.id.view_no_net, "field 'noNetLayout'", LinearLayout.class);
    target.topImage = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'topImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDoingListFragment target = this.target;
    // target is cleared before the fields are, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mySwipeRefreshLayout = null;
    target.recyclerView = null;
    target.noDataLayout = null;
    target.noNetLayout = null;
    target.topImage = null;
  }
}

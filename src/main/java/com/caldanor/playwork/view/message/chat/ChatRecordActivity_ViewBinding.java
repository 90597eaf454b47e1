/*
 * Connects ChatRecordActivity's view fields to its layout. The constructor looks up each view by
 * id under a root view and assigns it to the matching field, and unbind clears them all again.
 */
package com.caldanor.playwork.view.message.chat;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.icity.base.view.MySwipeRefreshLayout;
import com.caldanor.playwork.R;

public class ChatRecordActivity_ViewBinding implements Unbinder {
  private ChatRecordActivity target;

  @UiThread
  public ChatRecordActivity_ViewBinding(ChatRecordActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatRecordActivity_ViewBinding(ChatRecordActivity target, View source) {
    this.target = target;

    // Each findRequired call throws IllegalStateException naming the field when the id is absent,
    // so a layout missing any of these views fails at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_urging, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", MySwipeRefreshLayout.class);
    target.noDataView = Utils.findRequiredView(source, R.id.view_no_data, "field 'noDataView'");
    target.noNetView = Utils.findRequiredView(source, R.id.view_no_net, "field 'noNetView'");
    target.shareView = Utils.findRequiredView(source, R.id.iv_share, "field 'shareView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRecordActivity target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.noDataView = null;
    target.noNetView = null;
    target.shareView = null;
    target.tvTitle = null;
  }
}

/*
 * Binds a ViewHolder's three views and the delete button to the holder's fields and click handler,
 * and clears them again in unbind; the constructor must run before unbind, and unbind may run only
 * once.
 */
package com.caldanor.playwork.common.sendmail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.playwork.R;

public class WyHorizontalAttachmentAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private WyHorizontalAttachmentAdapter.ViewHolder target;

  /**
   * Kept so unbind can detach the click listener from the same delete view it was attached to.
   */
  private View view2131297164;

  @UiThread
  public WyHorizontalAttachmentAdapter$ViewHolder_ViewBinding(
      final WyHorizontalAttachmentAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_attachment_name, "field 'nameTv'", TextView.class);
    target.typeIv = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'typeIv'", ImageView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'descTv'", TextView.class);
    // Lookup by id inside the item view; a missing view fails here at bind time rather than at
    // first click.
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onViewClick'");
    view2131297164 = view;
    // The debouncing listener drops a rapid second tap before forwarding it to the holder's
    // onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WyHorizontalAttachmentAdapter.ViewHolder target = this.target;
    // A second unbind call fails here because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.typeIv = null;
    target.descTv = null;

    // Removing the listener drops the anonymous listener's reference to the holder.
    view2131297164.setOnClickListener(null);
    view2131297164 = null;
  }
}

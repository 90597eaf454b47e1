/*
 * Connects RostrumActivity's view fields and click handling to the views of its inflated layout,
 * using ButterKnife lookups that fail if a required id is absent. The constructor fills seven
 * fields and attaches debounced listeners to two views. It keeps references to those two views so
 * unbind can detach the listeners later. unbind reverses every assignment and may run only once
 * per binding.
 */
package com.caldanor.playwork.view.message;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.playwork.R;

public class RostrumActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here is how a second unbind call is detected.
   */
  private RostrumActivity target;

  private View view7f0903da;

  private View view7f090560;

  @UiThread
  public RostrumActivity_ViewBinding(RostrumActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RostrumActivity_ViewBinding(final RostrumActivity target, View source) {
    this.target = target;

    View view;
    target.noDataLayout = Utils.findRequiredView(source, R.id.view_no_data, "field 'noDataLayout'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_rostrum, "field 'recyclerView'", RecyclerView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTextView'", TextView.class);
    target.rostrumInfoImg = Utils.findRequiredViewAsType(source, R.id.ibt_chat_info, "field 'rostrumInfoImg'", ImageButton.class);
    target.unreadIv = Utils.findRequiredViewAsType(source, R.id.iv_rostrum_unread_check, "field 'unreadIv'", ImageView.class);
    target.unreadTv = Utils.findRequiredViewAsType(source, R.id.tv_rostrum_unread_check, "field 'unreadTv'", TextView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.et_rostrum_search, "field 'searchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    view7f0903da = view;
    // Both click listeners forward to the same target.onClick, so that method must tell the back
    // arrow and the unread layout apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rostrum_unread_layout, "method 'onClick'");
    view7f090560 = view;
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
    RostrumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noDataLayout = null;
    target.recyclerView = null;
    target.titleTextView = null;
    target.rostrumInfoImg = null;
    target.unreadIv = null;
    target.unreadTv = null;
    target.searchEt = null;

    // Listeners are cleared because each anonymous listener refers to the activity through target.
    view7f0903da.setOnClickListener(null);
    view7f0903da = null;
    view7f090560.setOnClickListener(null);
    view7f090560 = null;
  }
}

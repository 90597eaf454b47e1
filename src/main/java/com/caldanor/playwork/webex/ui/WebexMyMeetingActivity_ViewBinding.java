/*
 * Binds the my-meeting list activity's refresh container, expandable list, empty-state and mask
 * views to its fields, and routes three buttons to one click handler. The constructor performs
 * every lookup up front. unbind reverses this once, nulling the fields and detaching the listeners
 * so the activity can be released.
 */
package com.caldanor.playwork.webex.ui;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.icity.base.view.MySwipeRefreshLayout;
import com.caldanor.playwork.webex.R;

public class WebexMyMeetingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings were cleared.
   */
  private WebexMyMeetingActivity target;

  private View backView;

  private View addMeetingView;

  private View scheduleOkView;

  @UiThread
  public WebexMyMeetingActivity_ViewBinding(WebexMyMeetingActivity target) {
    // Falls back to the decor view as the search root, so the content layout must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebexMyMeetingActivity_ViewBinding(final WebexMyMeetingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted description if the id is missing or the view has
    // a different type, so a layout change shows up at bind time.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'swipeRefreshLayout'", MySwipeRefreshLayout.class);
    target.expandListView = Utils.findRequiredViewAsType(source, R.id.elv_meeting, "field 'expandListView'", ExpandableListView.class);
    target.noMeetingLayout = Utils.findRequiredViewAsType(source, R.id.ll_no_meeting, "field 'noMeetingLayout'", LinearLayout.class);
    target.maskLayout = Utils.findRequiredViewAsType(source, R.id.rl_mask, "field 'maskLayout'", RelativeLayout.class);
    target.noMeetingText = Utils.findRequiredViewAsType(source, R.id.tv_no_meeting, "field 'noMeetingText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ibt_back, "method 'onViewClick'");
    backView = view;
    // All three buttons forward the tapped view to onViewClick, which must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_meeting, "method 'onViewClick'");
    addMeetingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_schedule_ok, "method 'onViewClick'");
    scheduleOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebexMyMeetingActivity target = this.target;
    // Guards against a second unbind, which would otherwise fail on the already nulled listener
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.expandListView = null;
    target.noMeetingLayout = null;
    target.maskLayout = null;
    target.noMeetingText = null;

    // Detaching each listener releases the target reference captured by its anonymous listener.
    backView.setOnClickListener(null);
    backView = null;
    addMeetingView.setOnClickListener(null);
    addMeetingView = null;
    scheduleOkView.setOnClickListener(null);
    scheduleOkView = null;
  }
}

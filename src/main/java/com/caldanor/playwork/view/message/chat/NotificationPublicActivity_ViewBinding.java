/*
 * Connects NotificationPublicActivity's fields to the views in its layout and routes taps on the
 * four header rows (all, new members, system, app) to the activity's single onClick. The
 * constructor looks up every view under one root view and fails fast on a missing or mistyped id.
 * unbind drops the activity reference, nulls each field and detaches the four click listeners. It
 * must be constructed after the layout is set, and unbound at most once.
 */
package com.caldanor.playwork.view.message.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.icity.base.view.MySwipeRefreshLayout;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;

public class NotificationPublicActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind call is detected.
   */
  private NotificationPublicActivity target;

  /**
   * Kept only so unbind can remove the listener set on this row; the three view fields below play
   * the same role for the other rows.
   */
  private View view7f090542;

  private View view7f090545;

  private View view7f090546;

  private View view7f090543;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the lookups fail.
   */
  @UiThread
  public NotificationPublicActivity_ViewBinding(NotificationPublicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView call throws IllegalStateException naming the field when the id is
   * absent. The AsType and castView variants also throw when the view has another class.
   */
  @UiThread
  public NotificationPublicActivity_ViewBinding(final NotificationPublicActivity target,
      View source) {
    this.target = target;

    View view;
    target.notificationsRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_notifications, "field 'notificationsRecycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", MySwipeRefreshLayout.class);
    target.noDataView = Utils.findRequiredView(source, R.id.view_no_data, "field 'noDataView'");
    target.noNetView = Utils.findRequiredView(source, R.id.view_no_net, "field 'noNetView'");
    // For each clickable row the view is fetched once, cast into the field, kept for unbind and
    // given a listener, so the field and the listener always refer to the same view.
    view = Utils.findRequiredView(source, R.id.ll_notification_all, "field 'allNotificationLayout' and method 'onClick'");
    target.allNotificationLayout = Utils.castView(view, R.id.ll_notification_all, "field 'allNotificationLayout'", LinearLayout.class);
    view7f090542 = view;
    // The debouncing listener drops rapid repeat taps. All four rows call the same onClick, which
    // must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_notification_new_members, "field 'newMemberNotificationLayout' and method 'onClick'");
    target.newMemberNotificationLayout = Utils.castView(view, R.id.ll_notification_new_members, "field 'newMemberNotificationLayout'", LinearLayout.class);
    view7f090545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_notification_sys, "field 'sysNotificationLayout' and method 'onClick'");
    target.sysNotificationLayout = Utils.castView(view, R.id.ll_notification_sys, "field 'sysNotificationLayout'", LinearLayout.class);
    view7f090546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_notification_app, "field 'appNotificationLayout' and method 'onClick'");
    target.appNotificationLayout = Utils.castView(view, R.id.ll_notification_app, "field 'appNotificationLayout'", LinearLayout.class);
    view7f090543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views are only assigned to fields and get no listener.
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.ll_notification_header, "field 'headerLayout'", LinearLayout.class);
    target.allNotificationImage = Utils.findRequiredViewAsType(source, R.id.iv_notification_all, "field 'allNotificationImage'", ImageView.class);
    target.newMemberNotificationImage = Utils.findRequiredViewAsType(source, R.id.iv_notification_new_members, "field 'newMemberNotificationImage'", ImageView.class);
    target.sysNotificationImage = Utils.findRequiredViewAsType(source, R.id.iv_notification_sys, "field 'sysNotificationImage'", ImageView.class);
    target.appNotificationImage = Utils.findRequiredViewAsType(source, R.id.iv_notification_app, "field 'appNotificationImage'", ImageView.class);
    target.allNotificationText = Utils.findRequiredViewAsType(source, R.id.tv_notification_all, "field 'allNotificationText'", TextView.class);
    target.newMemberNotificationText = Utils.findRequiredViewAsType(source, R.id.tv_notification_new_members, "field 'newMemberNotificationText'", TextView.class);
    target.sysNotificationText = Utils.findRequiredViewAsType(source, R.id.tv_notification_sys, "field 'sysNotificationText'", TextView.class);
    target.appNotificationText = Utils.findRequiredViewAsType(source, R.id.tv_notification_app, "field 'appNotificationText'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleText'", TextView.class);
    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'customTitleBar'", CustomTitleBar.class);
  }

  /**
   * The target is cleared before anything else, so a repeated call throws instead of touching a
   * released activity. Fields are nulled so the activity no longer holds its views after
   * unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
    NotificationPublicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationsRecycleView = null;
    target.refreshLayout = null;
    target.noDataView = null;
    target.noNetView = null;
    target.allNotificationLayout = null;
    target.newMemberNotificationLayout = null;
    target.sysNotificationLayout = null;
    target.appNotificationLayout = null;
    target.headerLayout = null;
    target.allNotificationImage = null;
    target.newMemberNotificationImage = null;
    target.sysNotificationImage = null;
    target.appNotificationImage = null;
    target.allNotificationText = null;
    target.newMemberNotificationText = null;
    target.sysNotificationText = null;
    target.appNotificationText = null;
    target.titleText = null;
    target.customTitleBar = null;

    // The listeners capture the target, so each one is removed before its view reference is
    // dropped.
    view7f090542.setOnClickListener(null);
    view7f090542 = null;
    view7f090545.setOnClickListener(null);
    view7f090545 = null;
    view7f090546.setOnClickListener(null);
    view7f090546 = null;
    view7f090543.setOnClickListener(null);
    view7f090543 = null;
  }
}

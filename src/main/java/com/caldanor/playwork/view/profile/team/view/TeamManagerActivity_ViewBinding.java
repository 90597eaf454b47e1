/*
 * Wires a TeamManagerActivity to its layout. The constructor finds the expandable list, stores it
 * in the activity's listView field, and sends clicks on the iv_left view to the activity's
 * onClick. unbind undoes both, clearing the field and detaching the listener.
 */
package com.caldanor.playwork.view.profile.team.view;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.playwork.R;

public class TeamManagerActivity_ViewBinding implements Unbinder {
  private TeamManagerActivity target;

  private View view7f0903da;

  @UiThread
  public TeamManagerActivity_ViewBinding(TeamManagerActivity target) {
    // With no root given, views are searched under the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamManagerActivity_ViewBinding(final TeamManagerActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_team_manager, "field 'listView'", ExpandableListView.class);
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
    TeamManagerActivity target = this.target;
    // Because target is nulled just below, a second unbind call throws here instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    view7f0903da.setOnClickListener(null);
    view7f0903da = null;
  }
}

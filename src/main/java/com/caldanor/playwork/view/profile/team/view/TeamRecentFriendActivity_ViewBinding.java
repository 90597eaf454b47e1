/*
 * Fills the three view fields of a TeamRecentFriendActivity (the history list, the no-data layout
 * and the title bar) by looking each one up by id and casting it, and nulls them again in unbind.
 * Every lookup is required, so a layout lacking any of these ids makes construction throw instead
 * of leaving a field null.
 */
package com.caldanor.playwork.view.profile.team.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;

public class TeamRecentFriendActivity_ViewBinding implements Unbinder {
  private TeamRecentFriendActivity target;

  @UiThread
  public TeamRecentFriendActivity_ViewBinding(TeamRecentFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamRecentFriendActivity_ViewBinding(TeamRecentFriendActivity target, View source) {
    this.target = target;

    target.inviteHistoryList = Utils.findRequiredViewAsType(source, R.id.lv_invite_history, "field 'inviteHistoryList'", ListView.class);
    target.noDataLineLayout = Utils.findRequiredViewAsType(source, R.id.view_no_data, "field 'noDataLineLayout'", LinearLayout.class);
    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'customTitleBar'", CustomTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamRecentFriendActivity target = this.target;
    // Unbinding is allowed once, because target doubles as the already-cleared flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inviteHistoryList = null;
    target.noDataLineLayout = null;
    target.customTitleBar = null;
  }
}

/*
 * Connects the fields of a TeamOrganJoinActivity to its layout. The constructors look up the
 * QR-code image, the organ-name text and the title bar by id, and store them in the activity.
 * unbind clears those fields again. The one-argument constructor searches from the window's decor
 * view, so setContentView must already have run.
 */
package com.caldanor.playwork.view.profile.team.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;

public class TeamOrganJoinActivity_ViewBinding implements Unbinder {
  private TeamOrganJoinActivity target;

  @UiThread
  public TeamOrganJoinActivity_ViewBinding(TeamOrganJoinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamOrganJoinActivity_ViewBinding(TeamOrganJoinActivity target, View source) {
    this.target = target;

    target.teamOrganJoinImage = Utils.findRequiredViewAsType(source, R.id.iv_team_organ_qr_code, "field 'teamOrganJoinImage'", ImageView.class);
    target.teamOrganName = Utils.findRequiredViewAsType(source, R.id.tv_team_organ_name, "field 'teamOrganName'", TextView.class);
    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'customTitleBar'", CustomTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamOrganJoinActivity target = this.target;
    // Unbinding works only once, because target doubles as the already-cleared flag and the first
    // call nulls it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamOrganJoinImage = null;
    target.teamOrganName = null;
    target.customTitleBar = null;
  }
}

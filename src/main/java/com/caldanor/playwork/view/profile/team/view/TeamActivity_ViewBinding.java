/*
 * Wires a TeamActivity to its layout. It finds the back button, title and two admin entries and
 * assigns them to the activity's fields, and it attaches a debounced click listener to six views,
 * all forwarding to onViewClick. Each clicked view is also kept in its own field so unbind can
 * detach its listener; unbind clears fields and listeners once and throws on a second call.
 */
package com.caldanor.playwork.view.profile.team.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.playwork.R;

public class TeamActivity_ViewBinding implements Unbinder {
  private TeamActivity target;

  /**
   * Each of these six fields holds one view that gets a listener in the constructor, kept only so
   * unbind can remove that listener later.
   */
  private View view2131297242;

  private View view2131299038;

  private View view2131299041;

  private View view2131299043;

  private View view2131299042;

  private View view2131298842;

  @UiThread
  public TeamActivity_ViewBinding(TeamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamActivity_ViewBinding(final TeamActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is absent, so a layout lacking
    // any of these views fails at bind time rather than on click.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'backImgBtn' and method 'onViewClick'");
    target.backImgBtn = Utils.castView(view, R.id.iv_left, "field 'backImgBtn'", ImageButton.class);
    view2131297242 = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // runs the reset it posts after a click, so a double tap does not start the same activity
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_team_manager, "field 'teamManagerText' and method 'onViewClick'");
    target.teamManagerText = Utils.castView(view, R.id.tv_team_manager, "field 'teamManagerText'", TextView.class);
    view2131299042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_team_new_friend, "field 'teamNewFriendText' and method 'onViewClick'");
    target.teamNewFriendText = Utils.castView(view, R.id.tv_team_new_friend, "field 'teamNewFriendText'", TextView.class);
    view2131299043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // These three views only get a listener and no activity field, because the activity declares
    // no field for them.
    view = Utils.findRequiredView(source, R.id.tv_team_create, "method 'onViewClick'");
    view2131299038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_team_join, "method 'onViewClick'");
    view2131299041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_team, "method 'onViewClick'");
    view2131298842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImgBtn = null;
    target.titleText = null;
    target.teamManagerText = null;
    target.teamNewFriendText = null;

    // Listeners are removed as well as fields, so the views stop holding the anonymous listeners
    // that capture the activity.
    view2131297242.setOnClickListener(null);
    view2131297242 = null;
    view2131299042.setOnClickListener(null);
    view2131299042 = null;
    view2131299043.setOnClickListener(null);
    view2131299043 = null;
    view2131299038.setOnClickListener(null);
    view2131299038 = null;
    view2131299041.setOnClickListener(null);
    view2131299041 = null;
    view2131298842.setOnClickListener(null);
    view2131298842 = null;
  }
}

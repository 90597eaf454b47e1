/*
 * Connects TeamMemberApplyActivity to its layout. The constructor fills the activity's five bound
 * view fields and sends clicks on the select-all, batch-reject and batch-pass views to the
 * activity's onClick. It keeps those three views in fields so unbind can detach their listeners.
 * The title-bar buttons are not bound here, because the activity registers itself on
 * CustomTitleBar for those.
 */
package com.caldanor.playwork.view.profile.team.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;

public class TeamMemberApplyActivity_ViewBinding implements Unbinder {
  private TeamMemberApplyActivity target;

  private View view7f090568;

  private View view7f0904e5;

  private View view7f0904e4;

  @UiThread
  public TeamMemberApplyActivity_ViewBinding(TeamMemberApplyActivity target) {
    // The lookup under the decor view needs setContentView to have run first, which the activity
    // does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamMemberApplyActivity_ViewBinding(final TeamMemberApplyActivity target, View source) {
    this.target = target;

    View view;
    target.noDataLayout = Utils.findRequiredView(source, R.id.view_no_data, "field 'noDataLayout'");
    // A single lookup serves both the selectAllLayout field and the click handler, so the same
    // view is stored and listened to.
    view = Utils.findRequiredView(source, R.id.ll_select_all, "field 'selectAllLayout' and method 'onClick'");
    target.selectAllLayout = Utils.castView(view, R.id.ll_select_all, "field 'selectAllLayout'", LinearLayout.class);
    view7f090568 = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap calls onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.applyRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_team_member_apply, "field 'applyRecyclerView'", RecyclerView.class);
    target.multiOperationLayout = Utils.findRequiredViewAsType(source, R.id.ll_apply_multi_operation, "field 'multiOperationLayout'", LinearLayout.class);
    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'customTitleBar'", CustomTitleBar.class);
    view = Utils.findRequiredView(source, R.id.ll_apply_batch_reject, "method 'onClick'");
    view7f0904e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_apply_batch_pass, "method 'onClick'");
    view7f0904e4 = view;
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
    TeamMemberApplyActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of touching already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noDataLayout = null;
    target.selectAllLayout = null;
    target.applyRecyclerView = null;
    target.multiOperationLayout = null;
    target.customTitleBar = null;

    view7f090568.setOnClickListener(null);
    view7f090568 = null;
    view7f0904e5.setOnClickListener(null);
    view7f0904e5 = null;
    view7f0904e4.setOnClickListener(null);
    view7f0904e4 = null;
  }
}

/*
 * Binds the views of a SuperviseActivity. The constructor finds each required view under a root
 * view and stores it in the activity's fields. It also wires three clickable views so that their
 * clicks go through a DebouncingOnClickListener to target.onViewClick. unbind clears those fields
 * and detaches the listeners, and it can run once: a second call throws IllegalStateException. The
 * three clickable views are also kept in this object's own fields, so unbind can still reach them
 * after the activity's fields have been nulled.
 */
package com.caldanor.playwork.supervise;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.playwork.R;
import com.caldanor.playwork.widget.NoScrollGridView;

public class SuperviseActivity_ViewBinding implements Unbinder {
  private SuperviseActivity target;

  private View view7f0903da;

  private View view7f0909a2;

  private View view7f090b18;

  @UiThread
  public SuperviseActivity_ViewBinding(SuperviseActivity target) {
    // The one-argument form searches the window's decor view, so every view in the activity's
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuperviseActivity_ViewBinding(final SuperviseActivity target, View source) {
    // The target is kept so unbind can clear its fields. Setting it to null later is also what
    // marks this binding as used up.
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view has another
    // class. The quoted text names the field in that error message.
    target.taskGoalText = Utils.findRequiredViewAsType(source, R.id.tv_task_goal, "field 'taskGoalText'", TextView.class);
    target.itemNumText = Utils.findRequiredViewAsType(source, R.id.tv_item_number, "field 'itemNumText'", TextView.class);
    target.itemContentText = Utils.findRequiredViewAsType(source, R.id.tv_item_content, "field 'itemContentText'", TextView.class);
    target.itemLeaderNumText = Utils.findRequiredViewAsType(source, R.id.tv_item_leader_num, "field 'itemLeaderNumText'", TextView.class);
    target.leaderGrid = Utils.findRequiredViewAsType(source, R.id.gv_leader, "field 'leaderGrid'", NoScrollGridView.class);
    target.itemChargeNumText = Utils.findRequiredViewAsType(source, R.id.tv_item_charge_num, "field 'itemChargeNumText'", TextView.class);
    target.chargeGrid = Utils.findRequiredViewAsType(source, R.id.gv_charge, "field 'chargeGrid'", NoScrollGridView.class);
    target.itemSupervisorNumText = Utils.findRequiredViewAsType(source, R.id.tv_item_supervisor_num, "field 'itemSupervisorNumText'", TextView.class);
    target.supervisorGrid = Utils.findRequiredViewAsType(source, R.id.gv_supervisor, "field 'supervisorGrid'", NoScrollGridView.class);
    target.startTimeText = Utils.findRequiredViewAsType(source, R.id.tv_item_start_time, "field 'startTimeText'", TextView.class);
    target.endTimeText = Utils.findRequiredViewAsType(source, R.id.tv_item_end_time, "field 'endTimeText'", TextView.class);
    target.itemOrganizerText = Utils.findRequiredViewAsType(source, R.id.tv_item_organizer, "field 'itemOrganizerText'", TextView.class);
    target.itemOrganizerNumText = Utils.findRequiredViewAsType(source, R.id.tv_item_organizer_num, "field 'itemOrganizerNumText'", TextView.class);
    target.organizerGrid = Utils.findRequiredViewAsType(source, R.id.gv_sponsor, "field 'organizerGrid'", NoScrollGridView.class);
    target.itemCoCompanyText = Utils.findRequiredViewAsType(source, R.id.tv_item_co_company, "field 'itemCoCompanyText'", TextView.class);
    target.itemCoNumText = Utils.findRequiredViewAsType(source, R.id.tv_item_co_num, "field 'itemCoNumText'", TextView.class);
    target.coOrganizerGrid = Utils.findRequiredViewAsType(source, R.id.gv_co, "field 'coOrganizerGrid'", NoScrollGridView.class);
    target.itemOrganizerContacNumText = Utils.findRequiredViewAsType(source, R.id.tv_item_organizer_contact_num, "field 'itemOrganizerContacNumText'", TextView.class);
    target.organizerContactGrid = Utils.findRequiredViewAsType(source, R.id.gv_organizer_contact, "field 'organizerContactGrid'", NoScrollGridView.class);
    target.itemCoContactNumText = Utils.findRequiredViewAsType(source, R.id.tv_item_co_contact_num, "field 'itemCoContactNumText'", TextView.class);
    target.coContactGrid = Utils.findRequiredViewAsType(source, R.id.gv_co_contact, "field 'coContactGrid'", NoScrollGridView.class);
    target.taskNameText = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'taskNameText'", TextView.class);
    target.leaderLayout = Utils.findRequiredViewAsType(source, R.id.rl_leader, "field 'leaderLayout'", RelativeLayout.class);
    target.sponsorLayout = Utils.findRequiredViewAsType(source, R.id.rl_sponsor, "field 'sponsorLayout'", RelativeLayout.class);
    target.urgeSponsorLayout = Utils.findRequiredViewAsType(source, R.id.rl_urge_sponsor, "field 'urgeSponsorLayout'", RelativeLayout.class);
    target.organizerLayout = Utils.findRequiredViewAsType(source, R.id.ll_organizer, "field 'organizerLayout'", LinearLayout.class);
    target.coOrganizerLayout = Utils.findRequiredViewAsType(source, R.id.ll_co_organizer, "field 'coOrganizerLayout'", LinearLayout.class);
    // Only a click listener is attached here, so the untyped lookup is enough. The description
    // names the handler method for the error message if the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClick'");
    // A reference is kept so unbind can remove this listener later.
    view7f0903da = view;
    // The debouncing listener ignores repeat clicks that arrive before it re-enables itself, so a
    // quick double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three views call the same onViewClick, which has to tell them apart by the view
        // passed in.
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_handle_feedback, "method 'onViewClick'");
    view7f0909a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_urge, "method 'onViewClick'");
    view7f090b18 = view;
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
    // A local copy is taken because this.target is cleared on the next lines, but the activity's
    // fields still have to be nulled through it.
    SuperviseActivity target = this.target;
    // A second unbind fails here instead of dereferencing null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskGoalText = null;
    target.itemNumText = null;
    target.itemContentText = null;
    target.itemLeaderNumText = null;
    target.leaderGrid = null;
    target.itemChargeNumText = null;
    target.chargeGrid = null;
    target.itemSupervisorNumText = null;
    target.supervisorGrid = null;
    target.startTimeText = null;
    target.endTimeText = null;
    target.itemOrganizerText = null;
    target.itemOrganizerNumText = null;
    target.organizerGrid = null;
    target.itemCoCompanyText = null;
    target.itemCoNumText = null;
    target.coOrganizerGrid = null;
    target.itemOrganizerContacNumText = null;
    target.organizerContactGrid = null;
    target.itemCoContactNumText = null;
    target.coContactGrid = null;
    target.taskNameText = null;
    target.leaderLayout = null;
    target.sponsorLayout = null;
    target.urgeSponsorLayout = null;
    target.organizerLayout = null;
    target.coOrganizerLayout = null;

    // The anonymous listeners capture target, so they are removed here to stop these views from
    // still referring to the activity.
    view7f0903da.setOnClickListener(null);
    view7f0903da = null;
    view7f0909a2.setOnClickListener(null);
    view7f0909a2 = null;
    view7f090b18.setOnClickListener(null);
    view7f090b18 = null;
  }
}

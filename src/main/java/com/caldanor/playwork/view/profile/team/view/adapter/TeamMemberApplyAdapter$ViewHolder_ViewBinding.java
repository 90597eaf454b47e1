/*
 * Connects a TeamMemberApplyAdapter.ViewHolder to its row layout. The constructor looks up each
 * required view by id, casts it into the holder's fields, and attaches debounced click listeners
 * to the reject and pass views that forward to the holder's onClick. Those two views are also kept
 * in this object's own fields so that unbind can remove their listeners. unbind clears every
 * field, and a second call throws IllegalStateException.
 */
package com.caldanor.playwork.view.profile.team.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.playwork.R;
import com.itheima.roundedimageview.RoundedImageView;

public class TeamMemberApplyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TeamMemberApplyAdapter.ViewHolder target;

  /**
   * Holds the reject view so unbind can detach its listener; view7f0903f4 does the same for the
   * pass view.
   */
  private View view7f0903f5;

  private View view7f0903f4;

  @UiThread
  public TeamMemberApplyAdapter$ViewHolder_ViewBinding(final TeamMemberApplyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.checkIv = Utils.findRequiredViewAsType(source, R.id.item_apply_check_img, "field 'checkIv'", ImageView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.item_apply_icon, "field 'icon'", RoundedImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.item_apply_name, "field 'nameTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.item_apply_desc, "field 'descTv'", TextView.class);
    target.operationLayout = Utils.findRequiredViewAsType(source, R.id.ll_member_apply_operation, "field 'operationLayout'", LinearLayout.class);
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_member_apply_reject, "field 'rejectTv' and method 'onClick'");
    target.rejectTv = Utils.castView(view, R.id.iv_member_apply_reject, "field 'rejectTv'", ImageView.class);
    view7f0903f5 = view;
    // DebouncingOnClickListener drops repeated taps that arrive before it re-enables itself on the
    // main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_member_apply_pass, "field 'passTv' and method 'onClick'");
    target.passTv = Utils.castView(view, R.id.iv_member_apply_pass, "field 'passTv'", ImageView.class);
    view7f0903f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.item_apply_status, "field 'statusTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamMemberApplyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call fail the check above.
    this.target = null;

    target.checkIv = null;
    target.icon = null;
    target.nameTv = null;
    target.descTv = null;
    target.operationLayout = null;
    target.rejectTv = null;
    target.passTv = null;
    target.statusTv = null;

    view7f0903f5.setOnClickListener(null);
    view7f0903f5 = null;
    view7f0903f4.setOnClickListener(null);
    view7f0903f4 = null;
  }
}

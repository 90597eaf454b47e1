/*
 * Fills the activity's annotated view fields with views found by id under a root view, and sends
 * clicks on the enter button to the activity's onClick through a debouncing listener. The
 * one-argument constructor uses the window's decor view as that root. unbind clears every field
 * and the click listener, and calling it a second time throws IllegalStateException.
 */
package com.caldanor.playwork.contact.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;

public class AspectantActivity_ViewBinding implements Unbinder {
  private com.caldanor.playwork.contact.view.AspectantActivity target;

  /**
   * Kept so unbind can remove the click listener from the enter button.
   */
  private View view7f0900f3;

  @UiThread
  public AspectantActivity_ViewBinding(com.caldanor.playwork.contact.view.AspectantActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AspectantActivity_ViewBinding(final com.caldanor.playwork.contact.view.AspectantActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing under source or the view has
    // another type.
    target.moveLayout = Utils.findRequiredViewAsType(source, R.id.ll_move_layout, "field 'moveLayout'", LinearLayout.class);
    target.teamLayout = Utils.findRequiredViewAsType(source, R.id.ll_aspectant_team_layout, "field 'teamLayout'", LinearLayout.class);
    target.teamNameTv = Utils.findRequiredViewAsType(source, R.id.tv_aspectant_team_name, "field 'teamNameTv'", TextView.class);
    target.getCaptureGroupBgLayout = Utils.findRequiredViewAsType(source, R.id.ll_capture_group_bg, "field 'getCaptureGroupBgLayout'", LinearLayout.class);
    target.captureGroupContentLayout = Utils.findRequiredViewAsType(source, R.id.ll_capture_group_content, "field 'captureGroupContentLayout'", LinearLayout.class);
    target.softKeyboardLayout = Utils.findRequiredViewAsType(source, R.id.ll_soft_keyboard, "field 'softKeyboardLayout'", LinearLayout.class);
    target.illegalTipTv = Utils.findRequiredViewAsType(source, R.id.tv_capture_illegal_tip, "field 'illegalTipTv'", TextView.class);
    target.enterChatTip = Utils.findRequiredViewAsType(source, R.id.tv_enter_chat_tip, "field 'enterChatTip'", TextView.class);
    // One lookup serves both the field and the click listener, so onClick receives the button
    // itself as its view.
    view = Utils.findRequiredView(source, R.id.btn_enter_group, "field 'enterGroupBtn' and method 'onClick'");
    target.enterGroupBtn = Utils.castView(view, R.id.btn_enter_group, "field 'enterGroupBtn'", Button.class);
    view7f0900f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.memberRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_aspectant_members, "field 'memberRecyclerView'", RecyclerView.class);
    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'customTitleBar'", CustomTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    com.caldanor.playwork.contact.view.AspectantActivity target = this.target;
    // The null check makes unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moveLayout = null;
    target.teamLayout = null;
    target.teamNameTv = null;
    target.getCaptureGroupBgLayout = null;
    target.captureGroupContentLayout = null;
    target.softKeyboardLayout = null;
    target.illegalTipTv = null;
    target.enterChatTip = null;
    target.enterGroupBtn = null;
    target.memberRecyclerView = null;
    target.customTitleBar = null;

    // Clearing the listener stops the button from holding a reference back to the activity.
    view7f0900f3.setOnClickListener(null);
    view7f0900f3 = null;
  }
}

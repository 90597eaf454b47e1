/*
 * Connects a TeamAddChildOrganActivity to its layout. It finds six views and stores them in the
 * activity's fields, and gives the back button, organ-tree row and confirm text debounced
 * listeners that forward to onViewClick. The three clicked views are kept here so unbind can
 * detach their listeners after nulling the fields; a second unbind throws.
 */
package com.caldanor.playwork.view.profile.team.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.playwork.R;

public class TeamAddChildOrganActivity_ViewBinding implements Unbinder {
  private TeamAddChildOrganActivity target;

  /**
   * Each of these fields keeps one view that received a listener and is used only by unbind.
   */
  private View view2131297242;

  private View view2131298152;

  private View view2131298582;

  @UiThread
  public TeamAddChildOrganActivity_ViewBinding(TeamAddChildOrganActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamAddChildOrganActivity_ViewBinding(final TeamAddChildOrganActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'backImgBtn' and method 'onViewClick'");
    target.backImgBtn = Utils.castView(view, R.id.iv_left, "field 'backImgBtn'", ImageButton.class);
    view2131297242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_org_tree, "field 'orgTreeLayout' and method 'onViewClick'");
    target.orgTreeLayout = Utils.castView(view, R.id.rl_org_tree, "field 'orgTreeLayout'", RelativeLayout.class);
    view2131298152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // selOrgText and orgNameEdit get no listener here; the activity adds the text watcher on
    // orgNameEdit itself.
    target.selOrgText = Utils.findRequiredViewAsType(source, R.id.tv_sel_org, "field 'selOrgText'", TextView.class);
    target.orgNameEdit = Utils.findRequiredViewAsType(source, R.id.et_org_name, "field 'orgNameEdit'", EditText.class);
    // The confirm view is found even while hidden, since the lookup does not depend on visibility.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'confirmText' and method 'onViewClick'");
    target.confirmText = Utils.castView(view, R.id.tv_confirm, "field 'confirmText'", TextView.class);
    view2131298582 = view;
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
    TeamAddChildOrganActivity target = this.target;
    // target is cleared first, so any later unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImgBtn = null;
    target.titleText = null;
    target.orgTreeLayout = null;
    target.selOrgText = null;
    target.orgNameEdit = null;
    target.confirmText = null;

    // Removing the listeners drops the references these views hold, through the anonymous
    // listeners, to the activity.
    view2131297242.setOnClickListener(null);
    view2131297242 = null;
    view2131298152.setOnClickListener(null);
    view2131298152 = null;
    view2131298582.setOnClickListener(null);
    view2131298582 = null;
  }
}

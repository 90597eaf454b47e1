/*
 * Binds VolumeMemberActivity's member grid and header text with ButterKnife, looking both up as
 * required views under the given root, and unbind() nulls them again. A second unbind() throws
 * because target is cleared first. The one-argument constructor searches the window's decor view,
 * so the content view must already be set.
 */
package com.caldanor.playwork.cloudDriver.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.playwork.R;

public class VolumeMemberActivity_ViewBinding implements Unbinder {
  private VolumeMemberActivity target;

  @UiThread
  public VolumeMemberActivity_ViewBinding(VolumeMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VolumeMemberActivity_ViewBinding(VolumeMemberActivity target, View source) {
    this.target = target;

    target.memberGrid = Utils.findRequiredViewAsType(source, R.id.gv_member, "field 'memberGrid'", GridView.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'headerText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolumeMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memberGrid = null;
    target.headerText = null;
  }
}

/*
 * Binds ShareVolumeCreateActivity's annotated fields to views in its layout, wires the back and OK
 * buttons to onViewClick, and undoes all of it in unbind. The one-argument constructor uses the
 * window's decor view as the root to search from. unbind clears every field and listener and may
 * run only once.
 */
package com.caldanor.playwork.cloudDriver.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.playwork.R;
import com.caldanor.playwork.widget.NoScrollGridView;

public class ShareVolumeCreateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private ShareVolumeCreateActivity target;

  /**
   * Held so unbind can detach the click listener it set on this view.
   */
  private View view7f0900d2;

  private View view7f0902c4;

  @UiThread
  public ShareVolumeCreateActivity_ViewBinding(ShareVolumeCreateActivity target) {
    // Searching from the decor view only finds the views after setContentView, which is why
    // onCreate sets the layout before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareVolumeCreateActivity_ViewBinding(final ShareVolumeCreateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type; the text
    // names the field in that error.
    target.headerText = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'headerText'", TextView.class);
    target.managerNumText = Utils.findRequiredViewAsType(source, R.id.tv_manager_num, "field 'managerNumText'", TextView.class);
    target.managerGridView = Utils.findRequiredViewAsType(source, R.id.gv_manager, "field 'managerGridView'", NoScrollGridView.class);
    target.shareNumText = Utils.findRequiredViewAsType(source, R.id.tv_share_num, "field 'shareNumText'", TextView.class);
    target.shareGridView = Utils.findRequiredViewAsType(source, R.id.gv_share, "field 'shareGridView'", NoScrollGridView.class);
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEdit'", EditText.class);
    target.describeEdit = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'describeEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_ok, "method 'onViewClick'");
    view7f0900d2 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on OK does not
    // call onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibt_back, "method 'onViewClick'");
    view7f0902c4 = view;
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
    ShareVolumeCreateActivity target = this.target;
    // A second unbind throws, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerText = null;
    target.managerNumText = null;
    target.managerGridView = null;
    target.shareNumText = null;
    target.shareGridView = null;
    target.nameEdit = null;
    target.describeEdit = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbinding.
    view7f0900d2.setOnClickListener(null);
    view7f0900d2 = null;
    view7f0902c4.setOnClickListener(null);
    view7f0902c4 = null;
  }
}

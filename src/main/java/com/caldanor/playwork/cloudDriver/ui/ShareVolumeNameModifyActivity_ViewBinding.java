/*
 * Connects the three annotated fields of ShareVolumeNameModifyActivity to views found in its
 * layout by id, and clears them on unbind. The one-argument constructor searches the activity's
 * decor view. findRequiredViewAsType uses the quoted field description in its error when a view is
 * missing or has the wrong type.
 */
package com.caldanor.playwork.cloudDriver.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.icity.base.view.ClearEditText;
import com.caldanor.playwork.R;

public class ShareVolumeNameModifyActivity_ViewBinding implements Unbinder {
  private ShareVolumeNameModifyActivity target;

  @UiThread
  public ShareVolumeNameModifyActivity_ViewBinding(ShareVolumeNameModifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareVolumeNameModifyActivity_ViewBinding(ShareVolumeNameModifyActivity target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.et_edit, "field 'editText'", ClearEditText.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'headerText'", TextView.class);
    target.editGroupNameTipsText = Utils.findRequiredViewAsType(source, R.id.tv_edit_gropname_tip, "field 'editGroupNameTipsText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareVolumeNameModifyActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.headerText = null;
    target.editGroupNameTipsText = null;
  }
}

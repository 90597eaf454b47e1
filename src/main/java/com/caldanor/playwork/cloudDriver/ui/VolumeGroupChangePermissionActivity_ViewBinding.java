/*
 * Binds VolumeGroupChangePermissionActivity's header text, the read and write permission labels,
 * and their switches from a root view; it registers no click listeners. The one-argument form
 * searches the window's decor view, so the layout must already be set. unbind nulls the fields
 * once, and a repeat call throws IllegalStateException.
 */
package com.caldanor.playwork.cloudDriver.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.playwork.R;

public class VolumeGroupChangePermissionActivity_ViewBinding implements Unbinder {
  private VolumeGroupChangePermissionActivity target;

  @UiThread
  public VolumeGroupChangePermissionActivity_ViewBinding(
      VolumeGroupChangePermissionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VolumeGroupChangePermissionActivity_ViewBinding(
      VolumeGroupChangePermissionActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the layout or the view is
    // not of the expected type.
    target.headerText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'headerText'", TextView.class);
    target.writePermissionText = Utils.findRequiredViewAsType(source, R.id.tv_volume_write_permission, "field 'writePermissionText'", TextView.class);
    target.readPermissionText = Utils.findRequiredViewAsType(source, R.id.tv_volume_read_permission, "field 'readPermissionText'", TextView.class);
    target.writePermissionSwitch = Utils.findRequiredViewAsType(source, R.id.swv_volume_write_permission, "field 'writePermissionSwitch'", SwitchCompat.class);
    target.readPermissionSwitch = Utils.findRequiredViewAsType(source, R.id.swv_volume_read_permission, "field 'readPermissionSwitch'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolumeGroupChangePermissionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a second unbind is rejected by the check above.
    this.target = null;

    target.headerText = null;
    target.writePermissionText = null;
    target.readPermissionText = null;
    target.writePermissionSwitch = null;
    target.readPermissionSwitch = null;
  }
}

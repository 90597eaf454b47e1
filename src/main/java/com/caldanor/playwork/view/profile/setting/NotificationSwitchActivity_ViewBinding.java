/*
 * Connects NotificationSwitchActivity's two view fields to views in its layout and clears them
 * again. The one-argument constructor searches the window's decor view, and each id must exist
 * with the expected type. unbind nulls both fields and the stored target, so a second call throws
 * IllegalStateException.
 */
package com.caldanor.playwork.view.profile.setting;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;

public class NotificationSwitchActivity_ViewBinding implements Unbinder {
  private NotificationSwitchActivity target;

  @UiThread
  public NotificationSwitchActivity_ViewBinding(NotificationSwitchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationSwitchActivity_ViewBinding(NotificationSwitchActivity target, View source) {
    this.target = target;

    target.notificationSwitchImg = Utils.findRequiredViewAsType(source, R.id.iv_notification_switch, "field 'notificationSwitchImg'", ImageView.class);
    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'customTitleBar'", CustomTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationSwitchActivity target = this.target;
    // The target is cleared before the fields are, which makes any repeated unbind fail fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationSwitchImg = null;
    target.customTitleBar = null;
  }
}

/*
 * Wires the six views of the gesture settings screen to its fields and clears them again. The
 * constructor with a root view finds each view by id and assigns it to the matching
 * package-private field; the one-argument form roots the lookups at the window's decor view.
 * unbind drops the target and nulls each field.
 */
package com.caldanor.playwork.view.profile.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;

public class GestureUnlockSettingActivity_ViewBinding implements Unbinder {
  private GestureUnlockSettingActivity target;

  @UiThread
  public GestureUnlockSettingActivity_ViewBinding(GestureUnlockSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GestureUnlockSettingActivity_ViewBinding(GestureUnlockSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so the layout must
    // match the declared field types.
    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'customTitleBar'", CustomTitleBar.class);
    target.changeGestureTextView = Utils.findRequiredViewAsType(source, R.id.tv_gesture_password_change, "field 'changeGestureTextView'", TextView.class);
    target.setUnlockGestureImage = Utils.findRequiredViewAsType(source, R.id.iv_unlock_gesture, "field 'setUnlockGestureImage'", ImageView.class);
    target.setLoginGestureImage = Utils.findRequiredViewAsType(source, R.id.iv_login_equipment, "field 'setLoginGestureImage'", ImageView.class);
    target.gestureUnlockLayout = Utils.findRequiredViewAsType(source, R.id.rl_gesture_unlock, "field 'gestureUnlockLayout'", RelativeLayout.class);
    target.gestureLoginLayout = Utils.findRequiredViewAsType(source, R.id.rl_gesture_login, "field 'gestureLoginLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GestureUnlockSettingActivity target = this.target;
    // A repeated unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleBar = null;
    target.changeGestureTextView = null;
    target.setUnlockGestureImage = null;
    target.setLoginGestureImage = null;
    target.gestureUnlockLayout = null;
    target.gestureLoginLayout = null;
  }
}

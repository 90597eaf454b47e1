/*
 * Wires the views of the gesture lock screen to its fields and clears them again. The two-argument
 * constructor looks up each view by id under the given root and stores it in the matching
 * package-private field; the one-argument form uses the window's decor view. unbind drops the
 * target and nulls every field.
 */
package com.caldanor.playwork.view.profile.setting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.playwork.R;
import com.caldanor.playwork.widget.lockpattern.widget.LockPatternView;
import com.itheima.roundedimageview.RoundedImageView;

public class GestureLoginActivity_ViewBinding implements Unbinder {
  private GestureLoginActivity target;

  @UiThread
  public GestureLoginActivity_ViewBinding(GestureLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GestureLoginActivity_ViewBinding(GestureLoginActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout and the
    // field types must match.
    target.lockPatternView = Utils.findRequiredViewAsType(source, R.id.lockPatternView, "field 'lockPatternView'", LockPatternView.class);
    target.messageTv = Utils.findRequiredViewAsType(source, R.id.messageTv, "field 'messageTv'", TextView.class);
    target.loginMore = Utils.findRequiredViewAsType(source, R.id.login_gesture_password_more, "field 'loginMore'", Button.class);
    target.headBackgroundImage = Utils.findRequiredViewAsType(source, R.id.iv_head_background, "field 'headBackgroundImage'", ImageView.class);
    target.fingerPrintLayout = Utils.findRequiredViewAsType(source, R.id.ll_fingerprint, "field 'fingerPrintLayout'", LinearLayout.class);
    target.gestureLayout = Utils.findRequiredViewAsType(source, R.id.ll_gesture, "field 'gestureLayout'", LinearLayout.class);
    target.roundedImageView = Utils.findRequiredViewAsType(source, R.id.iv_vchat_avatar, "field 'roundedImageView'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GestureLoginActivity target = this.target;
    // A second unbind call fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any later unbind call fail at the check
    // above.
    this.target = null;

    target.lockPatternView = null;
    target.messageTv = null;
    target.loginMore = null;
    target.headBackgroundImage = null;
    target.fingerPrintLayout = null;
    target.gestureLayout = null;
    target.roundedImageView = null;
  }
}

/*
 * Assigns the five FingerprintSetActivity view fields from the layout and clears them on unbind.
 * It attaches no listeners, because the activity sets its own in initViews. A required view
 * missing from the layout makes construction throw.
 */
package com.caldanor.playwork.view.profile.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;

public class FingerprintSetActivity_ViewBinding implements Unbinder {
  private FingerprintSetActivity target;

  @UiThread
  public FingerprintSetActivity_ViewBinding(FingerprintSetActivity target) {
    // Uses the window's decor view as the search root, so it works only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FingerprintSetActivity_ViewBinding(FingerprintSetActivity target, View source) {
    this.target = target;

    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'customTitleBar'", CustomTitleBar.class);
    target.loginFingerprint = Utils.findRequiredViewAsType(source, R.id.iv_fingerprint_login, "field 'loginFingerprint'", ImageView.class);
    target.unlockFingerprint = Utils.findRequiredViewAsType(source, R.id.iv_fingerprint_unlock, "field 'unlockFingerprint'", ImageView.class);
    target.unlockLayout = Utils.findRequiredViewAsType(source, R.id.rl_unlock, "field 'unlockLayout'", RelativeLayout.class);
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.rl_login, "field 'loginLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FingerprintSetActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleBar = null;
    target.loginFingerprint = null;
    target.unlockFingerprint = null;
    target.unlockLayout = null;
    target.loginLayout = null;
  }
}

/*
 * Fills RostrumInfoActivity's title-bar and switch-image fields from its layout and clears them
 * again on unbind, which may run only once.
 */
package com.caldanor.playwork.view.message;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;

public class RostrumInfoActivity_ViewBinding implements Unbinder {
  private RostrumInfoActivity target;

  @UiThread
  public RostrumInfoActivity_ViewBinding(RostrumInfoActivity target) {
    // Looks views up under the window's decor view, which only holds them once the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RostrumInfoActivity_ViewBinding(RostrumInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, naming the
    // field in the message.
    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'customTitleBar'", CustomTitleBar.class);
    target.setTopImage = Utils.findRequiredViewAsType(source, R.id.iv_rostrum_set_top_switch, "field 'setTopImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RostrumInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleBar = null;
    target.setTopImage = null;
  }
}

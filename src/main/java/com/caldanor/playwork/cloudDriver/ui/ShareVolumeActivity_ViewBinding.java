/*
 * Binds ShareVolumeActivity's six annotated view fields by id and clears them again on unbind.
 * Both constructors look the views up in a source view, the single-argument one using the window's
 * decor view, and each lookup needs the view to exist and have the stated type. After unbind the
 * stored target is null, so a second unbind throws.
 */
package com.caldanor.playwork.cloudDriver.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.playwork.R;
import com.caldanor.playwork.widget.FileActionLayout;

public class ShareVolumeActivity_ViewBinding implements Unbinder {
  private ShareVolumeActivity target;

  @UiThread
  public ShareVolumeActivity_ViewBinding(ShareVolumeActivity target) {
    // Uses the whole window as the search root, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareVolumeActivity_ViewBinding(ShareVolumeActivity target, View source) {
    this.target = target;

    // The quoted field name is only used in the error raised when the id is missing or has the
    // wrong type.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.shareVolumeListView = Utils.findRequiredViewAsType(source, R.id.share_volume_list, "field 'shareVolumeListView'", ListView.class);
    target.bottomActionLayout = Utils.findRequiredViewAsType(source, R.id.ll_volume_bottom_action, "field 'bottomActionLayout'", FileActionLayout.class);
    target.tipViewLayout = Utils.findRequiredViewAsType(source, R.id.rl_tip_view, "field 'tipViewLayout'", RelativeLayout.class);
    target.downUpListIv = Utils.findRequiredViewAsType(source, R.id.iv_down_up_list, "field 'downUpListIv'", ImageView.class);
    target.defaultLayout = Utils.findRequiredViewAsType(source, R.id.ll_default, "field 'defaultLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareVolumeActivity target = this.target;
    // Unbinding twice is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.swipeRefreshLayout = null;
    target.shareVolumeListView = null;
    target.bottomActionLayout = null;
    target.tipViewLayout = null;
    target.downUpListIv = null;
    target.defaultLayout = null;
  }
}

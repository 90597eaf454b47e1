/*
 * Binds the transfer activity's back button, title, tab layout and view pager into its fields by
 * resource id, and nulls them again on unbind.
 */
package com.caldanor.playwork.cloudDriver.transfer.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.caldanor.playwork.R;

public class VolumeFileTransferActivity_ViewBinding implements Unbinder {
  private VolumeFileTransferActivity target;

  @UiThread
  public VolumeFileTransferActivity_ViewBinding(VolumeFileTransferActivity target) {
    // Without an explicit root, lookups search the activity window's decor view, which holds the
    // whole inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VolumeFileTransferActivity_ViewBinding(VolumeFileTransferActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent or the view has
    // another type.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.ibt_back, "field 'backBtn'", ImageButton.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'titleTv'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_file_transfer, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_file_transfer, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolumeFileTransferActivity target = this.target;
    // A second unbind is rejected, and the target reference is dropped before the fields are
    // nulled so the activity no longer holds its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.titleTv = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}

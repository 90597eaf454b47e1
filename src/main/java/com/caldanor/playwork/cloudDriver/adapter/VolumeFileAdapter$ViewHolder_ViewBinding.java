/*
 * Binds the five views of one cloud-drive file row into the fields of a
 * VolumeFileAdapter.ViewHolder, looking each up by id under the row's root view, and clears them
 * again on unbind. The first unbind nulls the target, so a second one throws.
 */
package com.caldanor.playwork.cloudDriver.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.playwork.R;

public class VolumeFileAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VolumeFileAdapter.ViewHolder target;

  @UiThread
  public VolumeFileAdapter$ViewHolder_ViewBinding(VolumeFileAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The row layout must hold all five ids with these view types, or binding fails as soon as the
    // holder is created.
    target.fileTypeImg = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'fileTypeImg'", ImageView.class);
    target.fileNameText = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'fileNameText'", TextView.class);
    target.fileInfoText = Utils.findRequiredViewAsType(source, R.id.tv_volume_info, "field 'fileInfoText'", TextView.class);
    target.fileSelcetImg = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'fileSelcetImg'", ImageView.class);
    target.arrowImg = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'arrowImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolumeFileAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the null check above catches any later call.
    this.target = null;

    target.fileTypeImg = null;
    target.fileNameText = null;
    target.fileInfoText = null;
    target.fileSelcetImg = null;
    target.arrowImg = null;
  }
}

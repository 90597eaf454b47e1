/*
 * Binds the transfer fragment's empty-state layout and expandable list from its inflated view, and
 * nulls both fields on unbind.
 */
package com.caldanor.playwork.cloudDriver.transfer.view;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.playwork.R;

public class VolumeFileTransferFragment_ViewBinding implements Unbinder {
  private VolumeFileTransferFragment target;

  @UiThread
  public VolumeFileTransferFragment_ViewBinding(VolumeFileTransferFragment target, View source) {
    this.target = target;

    // The empty layout field is a plain View, so it is fetched without a type cast.
    target.noDataLayout = Utils.findRequiredView(source, R.id.volume_file_transfer_empty_layout, "field 'noDataLayout'");
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.volume_file_transfer_expand_lv, "field 'expandableListView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolumeFileTransferFragment target = this.target;
    // Unbinding twice throws; after unbind both fields are null, which the fragment's event
    // handler checks for the empty layout.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noDataLayout = null;
    target.expandableListView = null;
  }
}

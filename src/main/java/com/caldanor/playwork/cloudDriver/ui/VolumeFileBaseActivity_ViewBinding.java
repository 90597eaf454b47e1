/*
 * Binds the seventeen view fields of VolumeFileBaseActivity, covering the header, file list,
 * refresh layout, empty-data view, action bar and add/upload controls, and clears them again. Each
 * lookup uses findRequiredViewAsType, which fails with the quoted field description if the id is
 * missing from the layout or the view has another type. No view gets a listener here.
 * VolumeFileActivity_ViewBinding adds its clicks, calling this constructor first and this unbind
 * last.
 */
package com.caldanor.playwork.cloudDriver.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.icity.base.view.MySwipeRefreshLayout;
import com.caldanor.playwork.R;
import com.caldanor.playwork.widget.FileActionLayout;

public class VolumeFileBaseActivity_ViewBinding implements Unbinder {
  private VolumeFileBaseActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  @UiThread
  public VolumeFileBaseActivity_ViewBinding(VolumeFileBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VolumeFileBaseActivity_ViewBinding(VolumeFileBaseActivity target, View source) {
    // target is held so unbind can null the same fields later.
    this.target = target;

    target.headerText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'headerText'", TextView.class);
    target.headerOperationLayout = Utils.findRequiredViewAsType(source, R.id.header_operation_layout, "field 'headerOperationLayout'", RelativeLayout.class);
    target.fileRecycleView = Utils.findRequiredViewAsType(source, R.id.lv_file, "field 'fileRecycleView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'swipeRefreshLayout'", MySwipeRefreshLayout.class);
    target.dataBlankLayout = Utils.findRequiredViewAsType(source, R.id.data_blank_layout, "field 'dataBlankLayout'", LinearLayout.class);
    target.fileActionLayout = Utils.findRequiredViewAsType(source, R.id.ll_volume_action, "field 'fileActionLayout'", FileActionLayout.class);
    target.tipViewLayout = Utils.findRequiredViewAsType(source, R.id.rl_tip_view, "field 'tipViewLayout'", RelativeLayout.class);
    target.volumeTipTextView = Utils.findRequiredViewAsType(source, R.id.tv_volume_tip, "field 'volumeTipTextView'", TextView.class);
    target.downUpListIv = Utils.findRequiredViewAsType(source, R.id.iv_down_up_list, "field 'downUpListIv'", ImageView.class);
    // iv_add is bound here only as a field; its click listener comes from
    // VolumeFileActivity_ViewBinding.
    target.addImg = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'addImg'", ImageView.class);
    target.actionSelectLayout = Utils.findRequiredViewAsType(source, R.id.ll_action_select, "field 'actionSelectLayout'", LinearLayout.class);
    target.addLayout = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'addLayout'", LinearLayout.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.btn_action_cancel, "field 'cancelButton'", Button.class);
    target.doneButton = Utils.findRequiredViewAsType(source, R.id.btn_action_done, "field 'doneButton'", Button.class);
    target.send2DiskLayout = Utils.findRequiredViewAsType(source, R.id.ll_send_2_disk, "field 'send2DiskLayout'", LinearLayout.class);
    target.createFolderBtn = Utils.findRequiredViewAsType(source, R.id.btn_create_folder, "field 'createFolderBtn'", Button.class);
    target.upFileBrn = Utils.findRequiredViewAsType(source, R.id.btn_uplad_file, "field 'upFileBrn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolumeFileBaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerText = null;
    target.headerOperationLayout = null;
    target.fileRecycleView = null;
    target.swipeRefreshLayout = null;
    target.dataBlankLayout = null;
    target.fileActionLayout = null;
    target.tipViewLayout = null;
    target.volumeTipTextView = null;
    target.downUpListIv = null;
    target.addImg = null;
    target.actionSelectLayout = null;
    target.addLayout = null;
    target.cancelButton = null;
    target.doneButton = null;
    target.send2DiskLayout = null;
    target.createFolderBtn = null;
    target.upFileBrn = null;
  }
}

/*
 * Connects each view field of DownloadAttachmentAdapter.ViewHolder to the matching view in a row,
 * looked up by id and type-checked, and clears them again on unbind. The constructor does the
 * binding and unbind releases it; unbind may run only once.
 */
package com.caldanor.playwork.supervise.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.playwork.R;

public class DownloadAttachmentAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; null after unbind, which is how a second unbind is detected.
   */
  private DownloadAttachmentAdapter.ViewHolder target;

  @UiThread
  public DownloadAttachmentAdapter$ViewHolder_ViewBinding(DownloadAttachmentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is of another type. The quoted field name
    // appears in that failure message.
    target.downloadLayout = Utils.findRequiredViewAsType(source, R.id.ll_attachment_file_download, "field 'downloadLayout'", LinearLayout.class);
    target.fileTypeIconIv = Utils.findRequiredViewAsType(source, R.id.iv_icon_file_type, "field 'fileTypeIconIv'", ImageView.class);
    target.fileNameTv = Utils.findRequiredViewAsType(source, R.id.tv_attachment_file_name, "field 'fileNameTv'", TextView.class);
    target.fileDescTv = Utils.findRequiredViewAsType(source, R.id.tv_attachment_file_desc, "field 'fileDescTv'", TextView.class);
    target.downloadIv = Utils.findRequiredViewAsType(source, R.id.iv_attachment_file_download, "field 'downloadIv'", ImageView.class);
    target.downloadStatus = Utils.findRequiredViewAsType(source, R.id.tv_attachment_file_status, "field 'downloadStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadAttachmentAdapter.ViewHolder target = this.target;
    // A second unbind call fails here instead of silently clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // holder.
    this.target = null;

    target.downloadLayout = null;
    target.fileTypeIconIv = null;
    target.fileNameTv = null;
    target.fileDescTv = null;
    target.downloadIv = null;
    target.downloadStatus = null;
  }
}

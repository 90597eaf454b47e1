/*
 * Binds VolumeFileDownloadActivity's annotated view fields to views found under a root view, and
 * connects the back button to the activity's onClick. The one-argument constructor uses the
 * window's decor view as the root, so it must run after setContentView. unbind clears every field
 * and the listener; it works once, and a second call throws IllegalStateException.
 */
package com.caldanor.playwork.cloudDriver.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.playwork.R;

public class VolumeFileDownloadActivity_ViewBinding implements Unbinder {
  private VolumeFileDownloadActivity target;

  /**
   * Kept so unbind can detach the back button's listener.
   */
  private View view7f0902c4;

  @UiThread
  public VolumeFileDownloadActivity_ViewBinding(VolumeFileDownloadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VolumeFileDownloadActivity_ViewBinding(final VolumeFileDownloadActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws with the field name in the message if the id is absent or the view has
    // another type, so layout and fields must match.
    target.downloadStatusLayout = Utils.findRequiredViewAsType(source, R.id.download_status_layout, "field 'downloadStatusLayout'", LinearLayout.class);
    target.downloadBtn = Utils.findRequiredViewAsType(source, R.id.download_btn, "field 'downloadBtn'", Button.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.download_progress, "field 'progressBar'", ProgressBar.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'progressText'", TextView.class);
    target.fileNameText = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'fileNameText'", TextView.class);
    target.fileTypeImg = Utils.findRequiredViewAsType(source, R.id.iv_file_type_img_preview, "field 'fileTypeImg'", ImageView.class);
    target.fileSizeText = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'fileSizeText'", TextView.class);
    target.shareFileTextView = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'shareFileTextView'", TextView.class);
    target.fileOpenTipsText = Utils.findRequiredViewAsType(source, R.id.tv_file_open_tips, "field 'fileOpenTipsText'", TextView.class);
    target.typeFileImageView = Utils.findRequiredViewAsType(source, R.id.iv_file_type_file_preview, "field 'typeFileImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ibt_back, "method 'onClick'");
    view7f0902c4 = view;
    // The debouncing listener filters rapid repeat taps before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VolumeFileDownloadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind hits the check above.
    this.target = null;

    target.downloadStatusLayout = null;
    target.downloadBtn = null;
    target.progressBar = null;
    target.progressText = null;
    target.fileNameText = null;
    target.fileTypeImg = null;
    target.fileSizeText = null;
    target.shareFileTextView = null;
    target.fileOpenTipsText = null;
    target.typeFileImageView = null;

    // Removing the listener drops the view's reference to the activity.
    view7f0902c4.setOnClickListener(null);
    view7f0902c4 = null;
  }
}

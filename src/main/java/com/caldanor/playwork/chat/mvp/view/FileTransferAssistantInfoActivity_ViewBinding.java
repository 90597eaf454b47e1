/*
 * Assigns FileTransferAssistantInfoActivity's three views and routes clicks on the back and send
 * views to its onViewClick. unbind undoes both, and calling it a second time throws.
 */
package com.caldanor.playwork.chat.mvp.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.playwork.R;

public class FileTransferAssistantInfoActivity_ViewBinding implements Unbinder {
  private FileTransferAssistantInfoActivity target;

  /**
   * The clicked views are kept here so unbind can remove the listeners it set on them.
   */
  private View ivLeftView;
  private View btSendMsgView;

  @UiThread
  public FileTransferAssistantInfoActivity_ViewBinding(FileTransferAssistantInfoActivity target) {
    // The decor view is the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileTransferAssistantInfoActivity_ViewBinding(final FileTransferAssistantInfoActivity target,
      View source) {
    this.target = target;

    View view;
    target.introText = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'introText'", TextView.class);
    target.fileTransferAssistantIv = Utils.findRequiredViewAsType(source, R.id.iv_file_transfer_assistant, "field 'fileTransferAssistantIv'", ImageView.class);
    target.fileTransferAssistantTv = Utils.findRequiredViewAsType(source, R.id.tv_file_transfer_assistant, "field 'fileTransferAssistantTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClick'");
    ivLeftView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // reset, so a quick double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_send_msg, "method 'onViewClick'");
    btSendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FileTransferAssistantInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.introText = null;
    target.fileTransferAssistantIv = null;
    target.fileTransferAssistantTv = null;

    // Removing the listeners keeps later taps from calling into the unbound activity; the view
    // references are then dropped.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    btSendMsgView.setOnClickListener(null);
    btSendMsgView = null;
  }
}

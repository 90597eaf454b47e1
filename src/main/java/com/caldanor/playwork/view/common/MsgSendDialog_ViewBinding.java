/*
 * Connects MsgSendDialog's annotated view fields and its click handler to the views of the
 * inflated layout, and clears them again on unbind. ButterKnife.bind locates this class by name.
 * The constructor looks up each view by id and throws, naming the field, when a view is missing or
 * of the wrong type. Clicks on cancel and confirm go through debounced listeners to
 * target.onClick, and both click views are kept so that unbind can detach those listeners.
 */
package com.caldanor.playwork.view.common;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.playwork.R;
import com.itheima.roundedimageview.RoundedImageView;

public class MsgSendDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private MsgSendDialog target;

  /**
   * Kept only so that unbind can remove the listener from the confirm view.
   */
  private View view7f090a9d;

  private View view7f090a9c;

  @UiThread
  public MsgSendDialog_ViewBinding(MsgSendDialog target) {
    // Searches the dialog's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgSendDialog_ViewBinding(final MsgSendDialog target, View source) {
    this.target = target;

    View view;
    target.sendTipTv = Utils.findRequiredViewAsType(source, R.id.tv_send_tip, "field 'sendTipTv'", TextView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.iv_send_icon, "field 'avatarIv'", RoundedImageView.class);
    target.taskAvatarTv = Utils.findRequiredViewAsType(source, R.id.tv_send_task_icon, "field 'taskAvatarTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_send_title, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.tv_send_content, "field 'contentTv'", TextView.class);
    target.previewIv = Utils.findRequiredViewAsType(source, R.id.iv_send_image_preview, "field 'previewIv'", ImageView.class);
    // The confirm view is both a bound field and a click source, so it is found first and then
    // cast with a message that names the field.
    view = Utils.findRequiredView(source, R.id.tv_send_confirm, "field 'confirmTv' and method 'onClick'");
    target.confirmTv = Utils.castView(view, R.id.tv_send_confirm, "field 'confirmTv'", TextView.class);
    view7f090a9d = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap cannot run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.multiIconRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_send_icon, "field 'multiIconRecycler'", RecyclerView.class);
    target.singlerIconLayout = Utils.findRequiredViewAsType(source, R.id.ll_send_single_icon, "field 'singlerIconLayout'", LinearLayout.class);
    target.editTextLeaveMsg = Utils.findRequiredViewAsType(source, R.id.et_leave_msg, "field 'editTextLeaveMsg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_cancel, "method 'onClick'");
    view7f090a9c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgSendDialog target = this.target;
    // A second unbind throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendTipTv = null;
    target.avatarIv = null;
    target.taskAvatarTv = null;
    target.titleTv = null;
    target.contentTv = null;
    target.previewIv = null;
    target.confirmTv = null;
    target.multiIconRecycler = null;
    target.singlerIconLayout = null;
    target.editTextLeaveMsg = null;

    // Removing the listeners stops the views from holding a reference to the dialog.
    view7f090a9d.setOnClickListener(null);
    view7f090a9d = null;
    view7f090a9c.setOnClickListener(null);
    view7f090a9c = null;
  }
}

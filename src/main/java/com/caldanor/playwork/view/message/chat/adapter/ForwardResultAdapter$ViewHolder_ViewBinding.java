/*
 * Connects the three widget fields of a ForwardResultAdapter row holder to their views in the
 * inflated row, and sets them back to null on unbind. Unbinding twice throws.
 */
package com.caldanor.playwork.view.message.chat.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.playwork.R;
import com.itheima.roundedimageview.RoundedImageView;

public class ForwardResultAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ForwardResultAdapter.ViewHolder target;

  @UiThread
  public ForwardResultAdapter$ViewHolder_ViewBinding(ForwardResultAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another class throws at once, with the quoted field name in the
    // message.
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.forward_item_result_avatar, "field 'avatarIv'", RoundedImageView.class);
    target.taskAvatarTv = Utils.findRequiredViewAsType(source, R.id.forward_item_avatar_timeline_task, "field 'taskAvatarTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.forward_item_result_tv, "field 'nameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForwardResultAdapter.ViewHolder target = this.target;
    // The target is cleared before the fields, so any later unbind call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarIv = null;
    target.taskAvatarTv = null;
    target.nameTv = null;
  }
}

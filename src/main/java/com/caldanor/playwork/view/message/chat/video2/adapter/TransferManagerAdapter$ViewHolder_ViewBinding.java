/*
 * Binds the four views of one TransferManagerAdapter row to its ViewHolder fields: a check image,
 * a rounded avatar, a name text and an admin icon. The constructor fills the fields from the row
 * view and unbind nulls them. No click listeners are set here; the row's click handling is set up
 * in the holder itself.
 */
package com.caldanor.playwork.view.message.chat.video2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.playwork.R;
import com.itheima.roundedimageview.RoundedImageView;

public class TransferManagerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TransferManagerAdapter.ViewHolder target;

  @UiThread
  public TransferManagerAdapter$ViewHolder_ViewBinding(TransferManagerAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row view lacks the id, so the row layout must contain all four
    // views.
    target.checkIv = Utils.findRequiredViewAsType(source, R.id.item_transfer_check_img, "field 'checkIv'", ImageView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.item_transfer_user_avatar, "field 'avatarIv'", RoundedImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.item_transfer_user_name, "field 'nameTv'", TextView.class);
    target.adminIconIv = Utils.findRequiredViewAsType(source, R.id.item_transfer_admin_icon, "field 'adminIconIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferManagerAdapter.ViewHolder target = this.target;
    // unbind may be called only once; a null target marks a binding that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkIv = null;
    target.avatarIv = null;
    target.nameTv = null;
    target.adminIconIv = null;
  }
}

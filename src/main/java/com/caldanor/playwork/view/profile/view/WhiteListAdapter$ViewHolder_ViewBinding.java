/*
 * Binds the three views of a WhiteListAdapter.ViewHolder row by id and clears them again on
 * unbind. Each lookup throws if its id is missing from the layout. No click listeners are attached
 * here, and a second unbind throws IllegalStateException.
 */
package com.caldanor.playwork.view.profile.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.playwork.R;
import com.itheima.roundedimageview.RoundedImageView;

public class WhiteListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WhiteListAdapter.ViewHolder target;

  @UiThread
  public WhiteListAdapter$ViewHolder_ViewBinding(WhiteListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.checkImg = Utils.findRequiredViewAsType(source, R.id.iv_item_check_img, "field 'checkImg'", ImageView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.item_user_avatar, "field 'avatarIv'", RoundedImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.item_user_name, "field 'nameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WhiteListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail the check above.
    this.target = null;

    target.checkImg = null;
    target.avatarIv = null;
    target.nameTv = null;
  }
}

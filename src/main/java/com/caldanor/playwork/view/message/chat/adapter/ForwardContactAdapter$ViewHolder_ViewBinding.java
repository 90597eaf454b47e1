/*
 * Connects each widget field of a ForwardContactAdapter row holder to its view in the inflated
 * row, and clears those fields again on unbind. The constructor looks up all six views by resource
 * id and type-checks them. unbind can succeed only once per binding object.
 */
package com.caldanor.playwork.view.message.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.playwork.R;
import com.itheima.roundedimageview.RoundedImageView;

public class ForwardContactAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ForwardContactAdapter.ViewHolder target;

  @UiThread
  public ForwardContactAdapter$ViewHolder_ViewBinding(ForwardContactAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife's required lookup throws with the quoted field name if the row has no view with
    // this id or the view is not of the requested class, so a layout mismatch fails at bind time
    // rather than on first use.
    target.checkImg = Utils.findRequiredViewAsType(source, R.id.contact_item_check_img, "field 'checkImg'", ImageView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.contact_item_avatar, "field 'avatarIv'", RoundedImageView.class);
    target.timelineTaskAvatarIv = Utils.findRequiredViewAsType(source, R.id.contact_item_avatar_timeline_task, "field 'timelineTaskAvatarIv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.contact_item_name, "field 'nameTv'", TextView.class);
    target.countTip = Utils.findRequiredViewAsType(source, R.id.contact_item_count_tip, "field 'countTip'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.contact_item_desc, "field 'descTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForwardContactAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder no longer references the row's views, and any later access through
    // these fields would hit null.
    target.checkImg = null;
    target.avatarIv = null;
    target.timelineTaskAvatarIv = null;
    target.nameTv = null;
    target.countTip = null;
    target.descTv = null;
  }
}

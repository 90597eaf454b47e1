/*
 * Connects the six view fields of a ContactListAdapter.ViewHolder to views looked up by id inside
 * one contact row, and clears them on unbind. Each lookup uses Utils.findRequiredViewAsType, which
 * fails immediately when an id is absent or its view has another class, so the row layout must
 * contain every id. Both the image avatar and the text avatar are bound, because the adapter
 * switches between them per row kind.
 */
package com.caldanor.playwork.contact.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.playwork.R;
import com.itheima.roundedimageview.RoundedImageView;

public class ContactListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to record that the fields are already cleared.
   */
  private ContactListAdapter.ViewHolder target;

  @UiThread
  public ContactListAdapter$ViewHolder_ViewBinding(ContactListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.checkImg = Utils.findRequiredViewAsType(source, R.id.contact_item_check_img, "field 'checkImg'", ImageView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.contact_item_avatar, "field 'avatarIv'", RoundedImageView.class);
    // The text avatar used for timeline group rows is a TextView despite its field name, and the
    // class given here must match that.
    target.timelineTaskAvatarIv = Utils.findRequiredViewAsType(source, R.id.contact_item_avatar_timeline_task, "field 'timelineTaskAvatarIv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.contact_item_name, "field 'nameTv'", TextView.class);
    target.countTipTv = Utils.findRequiredViewAsType(source, R.id.contact_item_count_tip, "field 'countTipTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.contact_item_desc, "field 'descTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactListAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws here, since the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkImg = null;
    target.avatarIv = null;
    target.timelineTaskAvatarIv = null;
    target.nameTv = null;
    target.countTipTv = null;
    target.descTv = null;
  }
}

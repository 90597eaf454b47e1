/*
 * Wires the views of one search-result row into the fields of
 * ContactSearchResultAdapter.ViewHolder and clears them again. The constructor looks up each view
 * by id in the row's root view and fails with a message naming the field if a view is missing or
 * has the wrong type. unbind may be called only once; after it, every view field of the holder is
 * null.
 */
package com.caldanor.playwork.contact.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.playwork.R;
import com.itheima.roundedimageview.RoundedImageView;

public class ContactSearchResultAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets it to null so that a second call can be detected.
   */
  private ContactSearchResultAdapter.ViewHolder target;

  @UiThread
  public ContactSearchResultAdapter$ViewHolder_ViewBinding(ContactSearchResultAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.avatarLayout = Utils.findRequiredView(source, R.id.contact_search_avatar_layout, "field 'avatarLayout'");
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.contact_item_iv_search_result_avatar, "field 'avatarIv'", RoundedImageView.class);
    target.taskAvatarLayout = Utils.findRequiredView(source, R.id.contact_search_avatar_timeline_task_layout, "field 'taskAvatarLayout'");
    target.taskAvatarTv = Utils.findRequiredViewAsType(source, R.id.contact_search_avatar_timeline_task, "field 'taskAvatarTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.contact_item_search_result_tv, "field 'nameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactSearchResultAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws here instead of clearing the holder
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarLayout = null;
    target.avatarIv = null;
    target.taskAvatarLayout = null;
    target.taskAvatarTv = null;
    target.nameTv = null;
  }
}

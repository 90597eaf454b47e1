/*
 * Connects the four view fields of an AspectantMemberAdapter.ViewHolder to views looked up by id
 * inside one item view, and clears them again on unbind. Each lookup uses
 * Utils.findRequiredViewAsType, which fails at once if the id is missing or the view has a
 * different class, so the item layout must hold all four ids.
 */
package com.caldanor.playwork.contact.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.playwork.R;
import com.itheima.roundedimageview.RoundedImageView;

public class AspectantMemberAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterwards marks the binding as cleared.
   */
  private AspectantMemberAdapter.ViewHolder target;

  @UiThread
  public AspectantMemberAdapter$ViewHolder_ViewBinding(AspectantMemberAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.memberLayout = Utils.findRequiredViewAsType(source, R.id.item_aspectant_member_layout, "field 'memberLayout'", LinearLayout.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.item_aspectant_member_avatar, "field 'avatarIv'", RoundedImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.item_aspectant_member_name, "field 'nameTv'", TextView.class);
    target.lastLayout = Utils.findRequiredViewAsType(source, R.id.item_aspectant_last_layout, "field 'lastLayout'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AspectantMemberAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the holder is released even if a
    // caller keeps this binding object.
    this.target = null;

    target.memberLayout = null;
    target.avatarIv = null;
    target.nameTv = null;
    target.lastLayout = null;
  }
}

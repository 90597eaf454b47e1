/*
 * Binds the eight views of one VideoMemberManageAdapter row to its ViewHolder: avatar, name,
 * online-status text, admin icon, voice and camera icons, an operate icon and an invite text. The
 * operate icon and the invite text also get click listeners that forward to the holder's onClick,
 * which tells them apart by id. unbind nulls all eight fields, detaches both listeners, and throws
 * if it is run a second time.
 */
package com.caldanor.playwork.view.message.chat.video2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.playwork.R;

public class VideoMemberManageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoMemberManageAdapter.ViewHolder target;

  /**
   * The operate icon, held only so unbind can clear its listener.
   */
  private View view2131296576;

  /**
   * The invite text, held only so unbind can clear its listener.
   */
  private View view2131298041;

  @UiThread
  public VideoMemberManageAdapter$ViewHolder_ViewBinding(
      final VideoMemberManageAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field when the row view lacks its id.
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.item_user_avatar, "field 'avatarIv'", ImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.item_user_name, "field 'userNameTv'", TextView.class);
    target.adminIconIv = Utils.findRequiredViewAsType(source, R.id.item_admin_icon, "field 'adminIconIv'", ImageView.class);
    target.voiceIv = Utils.findRequiredViewAsType(source, R.id.iv_member_voice, "field 'voiceIv'", ImageView.class);
    target.cameraIv = Utils.findRequiredViewAsType(source, R.id.iv_member_camera, "field 'cameraIv'", ImageView.class);
    View view;
    // The operate icon is both a field and a click source, so it is found once, then cast and
    // wired.
    view = Utils.findRequiredView(source, R.id.iv_member_manage_operate, "field 'operateIv' and method 'onClick'");
    target.operateIv = Utils.castView(view, R.id.iv_member_manage_operate, "field 'operateIv'", ImageView.class);
    view2131296576 = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.onlineStatusTv = Utils.findRequiredViewAsType(source, R.id.item_user_online_status, "field 'onlineStatusTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_member_manage_invite, "field 'inviteTv' and method 'onClick'");
    target.inviteTv = Utils.castView(view, R.id.tv_member_manage_invite, "field 'inviteTv'", TextView.class);
    view2131298041 = view;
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
    VideoMemberManageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarIv = null;
    target.userNameTv = null;
    target.adminIconIv = null;
    target.voiceIv = null;
    target.cameraIv = null;
    target.operateIv = null;
    target.onlineStatusTv = null;
    target.inviteTv = null;

    // Detaching the listeners releases the anonymous listeners' hold on the holder.
    view2131296576.setOnClickListener(null);
    view2131296576 = null;
    view2131298041.setOnClickListener(null);
    view2131298041 = null;
  }
}

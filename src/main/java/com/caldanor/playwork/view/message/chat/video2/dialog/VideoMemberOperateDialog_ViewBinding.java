/*
 * Connects a member-operation dialog to its layout. Avatar and name are looked up and cast into
 * fields, and the mic, camera, make-manager and close views each forward clicks to the dialog's
 * onClick through ButterKnife's debouncing listener. The close view gets a listener but no field.
 * unbind clears the fields, detaches all four listeners and fails if called twice.
 */
package com.caldanor.playwork.view.message.chat.video2.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.playwork.R;

public class VideoMemberOperateDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private VideoMemberOperateDialog target;

  private View micView;

  private View cameraView;

  private View setAdminView;

  /**
   * The close icon has only a listener bound, so this reference exists solely for unbind.
   */
  private View closeView;

  @UiThread
  public VideoMemberOperateDialog_ViewBinding(VideoMemberOperateDialog target) {
    // Searches the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoMemberOperateDialog_ViewBinding(final VideoMemberOperateDialog target, View source) {
    this.target = target;

    View view;
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.iv_operate_user_avatar, "field 'avatarIv'", ImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.tv_operate_user_name, "field 'userNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_operate_mic, "field 'micTv' and method 'onClick'");
    target.micTv = Utils.castView(view, R.id.tv_operate_mic, "field 'micTv'", TextView.class);
    micView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operate_camera, "field 'cameraTv' and method 'onClick'");
    target.cameraTv = Utils.castView(view, R.id.tv_operate_camera, "field 'cameraTv'", TextView.class);
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_operate_set_admin, "field 'setAdminLayout' and method 'onClick'");
    target.setAdminLayout = Utils.castView(view, R.id.ll_operate_set_admin, "field 'setAdminLayout'", LinearLayout.class);
    setAdminView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No field receives this view, so the description names only the method for the missing-view
    // error.
    view = Utils.findRequiredView(source, R.id.iv_operate_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoMemberOperateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarIv = null;
    target.userNameTv = null;
    target.micTv = null;
    target.cameraTv = null;
    target.setAdminLayout = null;

    // Listeners are removed so the views no longer hold the anonymous listeners that reference the
    // dialog.
    micView.setOnClickListener(null);
    micView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    setAdminView.setOnClickListener(null);
    setAdminView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}

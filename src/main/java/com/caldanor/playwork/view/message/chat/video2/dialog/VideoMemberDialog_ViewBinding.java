/*
 * Connects a member dialog to its layout. Each annotated field is looked up by id and cast to its
 * declared type, and the arrow and add-member views forward clicks to the dialog's onClick through
 * ButterKnife's debouncing listener. unbind reverses this by clearing the fields and listeners,
 * and it may run only once.
 */
package com.caldanor.playwork.view.message.chat.video2.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.playwork.R;
import com.caldanor.playwork.widget.SwitchMultiButton;

public class VideoMemberDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so null afterwards marks the binding as released.
   */
  private VideoMemberDialog target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View arrowIvView;

  private View addMemberLayoutView;

  @UiThread
  public VideoMemberDialog_ViewBinding(VideoMemberDialog target) {
    // Without an explicit source the dialog's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoMemberDialog_ViewBinding(final VideoMemberDialog target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method for the error raised when the view is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_video_dialog_arrow, "field 'arrowIv' and method 'onClick'");
    target.arrowIv = Utils.castView(view, R.id.iv_video_dialog_arrow, "field 'arrowIv'", ImageView.class);
    arrowIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.switchMultiButton = Utils.findRequiredViewAsType(source, R.id.switch_video_dialog_btn, "field 'switchMultiButton'", SwitchMultiButton.class);
    view = Utils.findRequiredView(source, R.id.ll_video_dialog_add_member, "field 'addMemberLayout' and method 'onClick'");
    target.addMemberLayout = Utils.castView(view, R.id.ll_video_dialog_add_member, "field 'addMemberLayout'", LinearLayout.class);
    addMemberLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hasJoinedRecycler = Utils.findRequiredViewAsType(source, R.id.rv_video_dialog_has_joined, "field 'hasJoinedRecycler'", RecyclerView.class);
    target.notJoinRecycler = Utils.findRequiredViewAsType(source, R.id.rv_video_dialog_not_join, "field 'notJoinRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoMemberDialog target = this.target;
    // A second unbind fails here instead of dereferencing the view references that were already
    // cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrowIv = null;
    target.switchMultiButton = null;
    target.addMemberLayout = null;
    target.hasJoinedRecycler = null;
    target.notJoinRecycler = null;

    arrowIvView.setOnClickListener(null);
    arrowIvView = null;
    addMemberLayoutView.setOnClickListener(null);
    addMemberLayoutView = null;
  }
}

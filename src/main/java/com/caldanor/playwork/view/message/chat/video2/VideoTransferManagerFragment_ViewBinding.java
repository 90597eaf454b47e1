/*
 * Binds VideoTransferManagerFragment's views with ButterKnife. The constructor finds the confirm
 * text view, two rounded avatar images and the member RecyclerView in the source view and stores
 * them on the fragment. It also routes clicks on the confirm view and the left icon to the
 * fragment's onClick. unbind reverses this by nulling the fragment's fields and detaching both
 * click listeners, and it may run only once per binding.
 */
package com.caldanor.playwork.view.message.chat.video2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.playwork.R;
import com.itheima.roundedimageview.RoundedImageView;

public class VideoTransferManagerFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private VideoTransferManagerFragment target;

  /**
   * Kept only so unbind can remove the confirm view's click listener.
   */
  private View view2131298081;

  /**
   * Kept only so unbind can remove the left icon's click listener.
   */
  private View view2131297242;

  @UiThread
  public VideoTransferManagerFragment_ViewBinding(final VideoTransferManagerFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'confirmTv' and method 'onClick'");
    target.confirmTv = Utils.castView(view, R.id.tv_confirm, "field 'confirmTv'", TextView.class);
    view2131298081 = view;
    // Both listened views forward to the same target.onClick, so the fragment has to tell them
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.transferFromIv = Utils.findRequiredViewAsType(source, R.id.iv_transfer_from, "field 'transferFromIv'", RoundedImageView.class);
    target.transferToIv = Utils.findRequiredViewAsType(source, R.id.iv_transfer_to, "field 'transferToIv'", RoundedImageView.class);
    target.transferRv = Utils.findRequiredViewAsType(source, R.id.rv_video_transfer_member, "field 'transferRv'", RecyclerView.class);
    // The left icon has no field on the fragment; only its click is bound.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    view2131297242 = view;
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
    VideoTransferManagerFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmTv = null;
    target.transferFromIv = null;
    target.transferToIv = null;
    target.transferRv = null;

    // Removing the listeners stops the views from reaching the fragment through the anonymous
    // listeners that capture it.
    view2131298081.setOnClickListener(null);
    view2131298081 = null;
    view2131297242.setOnClickListener(null);
    view2131297242 = null;
  }
}

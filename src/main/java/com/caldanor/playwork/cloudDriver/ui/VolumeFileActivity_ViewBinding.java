/*
 * Extends the binding for VolumeFileBaseActivity with the fields and click listeners of
 * VolumeFileActivity. The constructor first runs the base binding. It then looks up each view,
 * casts the ones also held in fields, and attaches a DebouncingOnClickListener that forwards to
 * target.onClick. Each clickable view is also kept in a private field so unbind can detach its
 * listener. unbind clears this class's fields and listeners, then calls super.unbind to clear the
 * base fields.
 */
package com.caldanor.playwork.cloudDriver.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.playwork.R;

public class VolumeFileActivity_ViewBinding extends VolumeFileBaseActivity_ViewBinding {
  private VolumeFileActivity target;

  /**
   * Views that get a click listener, kept only so unbind can remove it; there is one field for
   * each of the eight clickable views.
   */
  private View view7f090674;

  private View view7f0902c4;

  private View view7f09033a;

  private View view7f090673;

  private View view7f0900e0;

  private View view7f0900e1;

  private View view7f0900f1;

  private View view7f09010c;

  @UiThread
  public VolumeFileActivity_ViewBinding(VolumeFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VolumeFileActivity_ViewBinding(final VolumeFileActivity target, View source) {
    // Base bindings are set first; several ids here, such as iv_add, btn_action_cancel,
    // btn_action_done, btn_create_folder, btn_uplad_file and rl_tip_view, are also looked up by
    // the base binding.
    super(target, source);

    this.target = target;

    View view;
    target.operationLayout = Utils.findRequiredViewAsType(source, R.id.operation_layout, "field 'operationLayout'", RelativeLayout.class);
    // operation_sort_text is both a field and a click source, so it is found once with
    // findRequiredView and then cast instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.operation_sort_text, "field 'operationSortText' and method 'onClick'");
    target.operationSortText = Utils.castView(view, R.id.operation_sort_text, "field 'operationSortText'", TextView.class);
    view7f090674 = view;
    // DebouncingOnClickListener suppresses a second click that arrives before clicks are
    // re-enabled on the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.batchOprationHeaderLayout = Utils.findRequiredViewAsType(source, R.id.batch_operation_header_layout, "field 'batchOprationHeaderLayout'", RelativeLayout.class);
    target.batchOprationHeaderText = Utils.findRequiredViewAsType(source, R.id.batch_operation_header_text, "field 'batchOprationHeaderText'", TextView.class);
    target.getBatchOprationSelectAllText = Utils.findRequiredViewAsType(source, R.id.batch_operation_select_all_text, "field 'getBatchOprationSelectAllText'", TextView.class);
    // The base binding also sets a tipViewLayout field from rl_tip_view; this assignment runs
    // after it.
    target.tipViewLayout = Utils.findRequiredViewAsType(source, R.id.rl_tip_view, "field 'tipViewLayout'", RelativeLayout.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'headerLayout'", RelativeLayout.class);
    target.upLoadImageLayout = Utils.findRequiredViewAsType(source, R.id.ll_volume_upload_image_pop, "field 'upLoadImageLayout'", LinearLayout.class);
    // The remaining seven views are bound only for clicks and have no field here; all of them go
    // to the same target.onClick.
    view = Utils.findRequiredView(source, R.id.ibt_back, "method 'onClick'");
    view7f0902c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onClick'");
    view7f09033a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.operation_multiselect_text, "method 'onClick'");
    view7f090673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_action_cancel, "method 'onClick'");
    view7f0900e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_action_done, "method 'onClick'");
    view7f0900e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_create_folder, "method 'onClick'");
    view7f0900f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_uplad_file, "method 'onClick'");
    view7f09010c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VolumeFileActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.operationLayout = null;
    target.operationSortText = null;
    target.batchOprationHeaderLayout = null;
    target.batchOprationHeaderText = null;
    target.getBatchOprationSelectAllText = null;
    target.tipViewLayout = null;
    target.headerLayout = null;
    target.upLoadImageLayout = null;

    // Listeners are detached because each anonymous listener holds the activity through target.
    view7f090674.setOnClickListener(null);
    view7f090674 = null;
    view7f0902c4.setOnClickListener(null);
    view7f0902c4 = null;
    view7f09033a.setOnClickListener(null);
    view7f09033a = null;
    view7f090673.setOnClickListener(null);
    view7f090673 = null;
    view7f0900e0.setOnClickListener(null);
    view7f0900e0 = null;
    view7f0900e1.setOnClickListener(null);
    view7f0900e1 = null;
    view7f0900f1.setOnClickListener(null);
    view7f0900f1 = null;
    view7f09010c.setOnClickListener(null);
    view7f09010c = null;

    // Base fields are cleared last; the base unbind has its own target and its own repeat check.
    super.unbind();
  }
}

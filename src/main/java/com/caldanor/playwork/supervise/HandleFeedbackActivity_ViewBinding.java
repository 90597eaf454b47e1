/*
 * Connects HandleFeedbackActivity to its layout. The constructor looks up each required view by id
 * and stores it in the activity's fields. It also attaches debouncing click listeners to the
 * submit, back and upload views, and all three forward to onViewClick. Those three views are kept
 * so unbind can detach their listeners later. unbind clears the activity's fields and may run only
 * once.
 */
package com.caldanor.playwork.supervise;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.icity.base.view.ClearEditText;
import com.caldanor.playwork.R;

public class HandleFeedbackActivity_ViewBinding implements Unbinder {
  private HandleFeedbackActivity target;

  private View view7f0900d9;

  private View view7f0903da;

  private View view7f0900dc;

  @UiThread
  public HandleFeedbackActivity_ViewBinding(HandleFeedbackActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    // onCreate binds right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HandleFeedbackActivity_ViewBinding(final HandleFeedbackActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup that finds no view, or a view of the wrong type, throws. The quoted text
    // names the field in that error.
    target.normalRadioBtn = Utils.findRequiredViewAsType(source, R.id.rb_status_normal, "field 'normalRadioBtn'", RadioButton.class);
    target.delayRadioBtn = Utils.findRequiredViewAsType(source, R.id.rb_status_delay, "field 'delayRadioBtn'", RadioButton.class);
    target.completeRadioBtn = Utils.findRequiredViewAsType(source, R.id.rb_status_complete, "field 'completeRadioBtn'", RadioButton.class);
    target.progressEdit = Utils.findRequiredViewAsType(source, R.id.et_progress, "field 'progressEdit'", ClearEditText.class);
    target.progressStatusEdit = Utils.findRequiredViewAsType(source, R.id.et_progress_status, "field 'progressStatusEdit'", EditText.class);
    target.nextStepEdit = Utils.findRequiredViewAsType(source, R.id.et_next_step, "field 'nextStepEdit'", EditText.class);
    target.attachmentsText = Utils.findRequiredViewAsType(source, R.id.tv_attachments, "field 'attachmentsText'", TextView.class);
    target.attachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_attachments, "field 'attachmentRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'onViewClick'");
    // Each clickable view is kept so unbind can remove its listener.
    view7f0900d9 = view;
    // DebouncingOnClickListener lets doClick run for one click at a time, and onViewClick then
    // dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClick'");
    view7f0903da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_upload, "method 'onViewClick'");
    view7f0900dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HandleFeedbackActivity target = this.target;
    // A second unbind throws, because target was already nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.normalRadioBtn = null;
    target.delayRadioBtn = null;
    target.completeRadioBtn = null;
    target.progressEdit = null;
    target.progressStatusEdit = null;
    target.nextStepEdit = null;
    target.attachmentsText = null;
    target.attachmentRecyclerView = null;

    // Removing the listeners drops the views' references to the activity once binding is cleared.
    view7f0900d9.setOnClickListener(null);
    view7f0900d9 = null;
    view7f0903da.setOnClickListener(null);
    view7f0903da = null;
    view7f0900dc.setOnClickListener(null);
    view7f0900dc = null;
  }
}

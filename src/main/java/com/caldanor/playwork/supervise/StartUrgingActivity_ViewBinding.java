/*
 * Connects StartUrgingActivity to its layout. It stores the propose input into the activity's
 * field and attaches debounced click listeners to the submit button and back icon, both of which
 * forward to onViewClick. unbind undoes all of this once, clearing the field and listeners.
 */
package com.caldanor.playwork.supervise;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.playwork.R;

public class StartUrgingActivity_ViewBinding implements Unbinder {
  private StartUrgingActivity target;

  private View btSubmitView;
  private View ivLeftView;

  @UiThread
  public StartUrgingActivity_ViewBinding(StartUrgingActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartUrgingActivity_ViewBinding(final StartUrgingActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout; the quoted text names the
    // field in that error.
    target.proposeEdit = Utils.findRequiredViewAsType(source, R.id.et_propose, "field 'proposeEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'onViewClick'");
    btSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClick'");
    ivLeftView = view;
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
    StartUrgingActivity target = this.target;
    // A second unbind call fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.proposeEdit = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    btSubmitView.setOnClickListener(null);
    btSubmitView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}

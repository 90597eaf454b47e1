/*
 * Wires ProtocolActivity's views and click handlers for ButterKnife. The constructor finds the
 * title bar, the WebView and the two buttons inside the given root view, and unbind reverses every
 * assignment. Both buttons route to onViewClick, which tells them apart by view id. The button
 * views are kept in fields so that unbind can detach their listeners later.
 */
package com.caldanor.playwork.register.view;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;

public class ProtocolActivity_ViewBinding implements Unbinder {
  private ProtocolActivity target;

  private View view7f0900dd;

  private View view7f0900d1;

  @UiThread
  public ProtocolActivity_ViewBinding(ProtocolActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProtocolActivity_ViewBinding(final ProtocolActivity target, View source) {
    this.target = target;

    View view;
    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'customTitleBar'", CustomTitleBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.wv_protocol, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.bt_yes, "method 'onViewClick'");
    view7f0900dd = view;
    // The debouncing listener ignores a second click that arrives in quick succession, so a double
    // tap does not start VerificationActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_no, "method 'onViewClick'");
    view7f0900d1 = view;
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
    ProtocolActivity target = this.target;
    // A second unbind call fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleBar = null;
    target.webView = null;

    view7f0900dd.setOnClickListener(null);
    view7f0900dd = null;
    view7f0900d1.setOnClickListener(null);
    view7f0900d1 = null;
  }
}

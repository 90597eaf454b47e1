/*
 * Binds WebexAttendeesActivity's list view to its field and sends back-button clicks to
 * onViewClick. unbind clears the field and the listener, and it works only once.
 */
package com.caldanor.playwork.webex.ui;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.playwork.webex.R;

public class WebexAttendeesActivity_ViewBinding implements Unbinder {
  private WebexAttendeesActivity target;

  private View view7f0b00f7;

  @UiThread
  public WebexAttendeesActivity_ViewBinding(WebexAttendeesActivity target) {
    // Roots the lookup at the decor view, so this needs the content view set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebexAttendeesActivity_ViewBinding(final WebexAttendeesActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming the field if the id is absent or the view is not a ListView.
    target.attendeesListView = Utils.findRequiredViewAsType(source, R.id.lv_attendess, "field 'attendeesListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.ibt_back, "method 'onViewClick'");
    view7f0b00f7 = view;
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
    WebexAttendeesActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attendeesListView = null;

    view7f0b00f7.setOnClickListener(null);
    view7f0b00f7 = null;
  }
}

/*
 * Attaches a WebexAddExternalAttendeesActivity's views to its fields and sends clicks on three
 * buttons to its handler methods, and unbind reverses all of it. The constructor looks up each
 * view by id in the given root. It keeps the clickable views in fields only so that unbind can
 * detach their listeners later. unbind may run once per binding, and a second call throws.
 */
package com.caldanor.playwork.webex.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.icity.base.view.ScrollViewWithListView;
import com.caldanor.playwork.webex.R;

public class WebexAddExternalAttendeesActivity_ViewBinding implements Unbinder {
  private WebexAddExternalAttendeesActivity target;

  private View view7f0b019b;

  private View view7f0b00f7;

  private View view7f0b0498;

  @UiThread
  public WebexAddExternalAttendeesActivity_ViewBinding(WebexAddExternalAttendeesActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set or
    // the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebexAddExternalAttendeesActivity_ViewBinding(final WebexAddExternalAttendeesActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not of the given class; the quoted text names the
    // field in that error.
    target.attendeesListView = Utils.findRequiredViewAsType(source, R.id.lv_attendees, "field 'attendeesListView'", ScrollViewWithListView.class);
    target.addAttendeesEdit = Utils.findRequiredViewAsType(source, R.id.et_add_attendees, "field 'addAttendeesEdit'", EditText.class);
    target.addAttendeesLayout = Utils.findRequiredViewAsType(source, R.id.rl_add_attendees, "field 'addAttendeesLayout'", RelativeLayout.class);
    target.contentScrollView = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'contentScrollView'", ScrollView.class);
    target.numText = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'numText'", TextView.class);
    // Saved so unbind can reach this view again and remove its listener.
    view = Utils.findRequiredView(source, R.id.bt_add_attendees, "method 'onAddAttendeesClick'");
    view7f0b019b = view;
    // The debouncing listener lets a rapid double tap reach the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddAttendeesClick(p0);
      }
    });
    // Back and complete both call onViewClick with the tapped view, so that method must tell them
    // apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.ibt_back, "method 'onViewClick'");
    view7f0b00f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onViewClick'");
    view7f0b0498 = view;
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
    WebexAddExternalAttendeesActivity target = this.target;
    // A null target means bindings were already cleared, so a repeated unbind fails loudly instead
    // of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attendeesListView = null;
    target.addAttendeesEdit = null;
    target.addAttendeesLayout = null;
    target.contentScrollView = null;
    target.numText = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the view no
    // longer keeps it alive.
    view7f0b019b.setOnClickListener(null);
    view7f0b019b = null;
    view7f0b00f7.setOnClickListener(null);
    view7f0b00f7 = null;
    view7f0b0498.setOnClickListener(null);
    view7f0b0498 = null;
  }
}

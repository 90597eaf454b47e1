/*
 * Sets the fragment's four view fields from an inflated layout and clears them again. The
 * constructor looks up each required id and casts it, and it fails if a view is missing or has the
 * wrong type. unbind nulls the fields and works only once.
 */
package com.caldanor.playwork.chat.mvp.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.playwork.R;
import com.caldanor.playwork.view.application.widget.DragGridView;

public class MyDoingAppsEditFragment_ViewBinding implements Unbinder {
  private MyDoingAppsEditFragment target;

  @UiThread
  public MyDoingAppsEditFragment_ViewBinding(MyDoingAppsEditFragment target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view cannot be found or
    // cast.
    target.appsShowGridView = Utils.findRequiredViewAsType(source, R.id.drag_grid_to_do_apps_show, "field 'appsShowGridView'", DragGridView.class);
    target.appsHideShowGridView = Utils.findRequiredViewAsType(source, R.id.drag_grid_to_do_apps_hide, "field 'appsHideShowGridView'", DragGridView.class);
    target.editTextView = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'editTextView'", TextView.class);
    target.closeActivityImage = Utils.findRequiredViewAsType(source, R.id.iv_close_fragment, "field 'closeActivityImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDoingAppsEditFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appsShowGridView = null;
    target.appsHideShowGridView = null;
    target.editTextView = null;
    target.closeActivityImage = null;
  }
}

/*
 * Binds the manager activity's drag grid and header text by view id and clears them on unbind.
 * findRequiredViewAsType fails at once if either id is missing or its view has another type.
 */
package com.caldanor.playwork.view.message.chat.input.manager;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.playwork.R;
import com.caldanor.playwork.view.application.widget.DragGridView;

public class ChatInputTypeManagerActivity_ViewBinding implements Unbinder {
  private ChatInputTypeManagerActivity target;

  @UiThread
  public ChatInputTypeManagerActivity_ViewBinding(ChatInputTypeManagerActivity target) {
    // Searches the window's decor view, so setContentView must already have run for the views to
    // exist.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatInputTypeManagerActivity_ViewBinding(ChatInputTypeManagerActivity target,
      View source) {
    this.target = target;

    target.dragGridView = Utils.findRequiredViewAsType(source, R.id.drag_grid_input_type, "field 'dragGridView'", DragGridView.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.tv_header_edit, "field 'headerText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatInputTypeManagerActivity target = this.target;
    // Unbinding twice throws, because the first call cleared target, and after unbind both fields
    // are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dragGridView = null;
    target.headerText = null;
  }
}

/*
 * Binds the list activity's RecyclerView by view id and releases it on unbind. The one-argument
 * constructor searches the window's decor view, so setContentView must already have run.
 * findRequiredViewAsType fails at once if the id is missing or the view has another type.
 */
package com.caldanor.playwork.view.message.chat.input;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.playwork.R;

public class ChatInputTypeListActivity_ViewBinding implements Unbinder {
  private ChatInputTypeListActivity target;

  @UiThread
  public ChatInputTypeListActivity_ViewBinding(ChatInputTypeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatInputTypeListActivity_ViewBinding(ChatInputTypeListActivity target, View source) {
    this.target = target;

    target.inputTypeListRecyclerView = Utils.findRequiredViewAsType(source, R.id.lv_app_list, "field 'inputTypeListRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatInputTypeListActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputTypeListRecyclerView = null;
  }
}

/*
 * Fills the activity's three view fields by looking up their ids in a source view. Each lookup
 * fails if the view is missing or has the wrong type. unbind sets the fields back to null.
 */
package com.caldanor.playwork.chat;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.icity.base.view.ClearEditText;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;

public class ConversationNameModifyActivity_ViewBinding implements Unbinder {
  private ConversationNameModifyActivity target;

  @UiThread
  public ConversationNameModifyActivity_ViewBinding(ConversationNameModifyActivity target) {
    // With no source given, the search covers the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConversationNameModifyActivity_ViewBinding(ConversationNameModifyActivity target,
      View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.et_edit, "field 'editText'", ClearEditText.class);
    target.titleTextVew = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTextVew'", TextView.class);
    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'customTitleBar'", CustomTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationNameModifyActivity target = this.target;
    // target is cleared just below, so a second unbind call reaches this throw instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.titleTextVew = null;
    target.customTitleBar = null;
  }
}

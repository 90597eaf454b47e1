/*
 * Assigns MyInfoEditActivity's titleBar and editText fields from their views by id, and clears
 * them to null again on unbind.
 */
package com.caldanor.playwork.view.profile.my;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;

public class MyInfoEditActivity_ViewBinding implements Unbinder {
  private MyInfoEditActivity target;

  @UiThread
  public MyInfoEditActivity_ViewBinding(MyInfoEditActivity target) {
    // When given only the activity, the views are looked up from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInfoEditActivity_ViewBinding(MyInfoEditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, and
    // names the field in the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'titleBar'", CustomTitleBar.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_edit, "field 'editText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInfoEditActivity target = this.target;
    // Because target is set to null by the first unbind, a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.editText = null;
  }
}

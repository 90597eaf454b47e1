/*
 * Binds the five view fields of ChangeFontActivity from the source view. None of them gets a click
 * listener, so unbind only clears the fields, and it throws if called a second time.
 */
package com.caldanor.playwork.view.profile.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;
import com.caldanor.playwork.widget.ChangeFontView;

public class ChangeFontActivity_ViewBinding implements Unbinder {
  private ChangeFontActivity target;

  @UiThread
  public ChangeFontActivity_ViewBinding(ChangeFontActivity target) {
    // Uses the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeFontActivity_ViewBinding(ChangeFontActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view is of another type.
    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'customTitleBar'", CustomTitleBar.class);
    target.cfvFontSize = Utils.findRequiredViewAsType(source, R.id.cfv_font_size, "field 'cfvFontSize'", ChangeFontView.class);
    target.tv_font_size1 = Utils.findRequiredViewAsType(source, R.id.tv_font_size1, "field 'tv_font_size1'", TextView.class);
    target.tv_font_size2 = Utils.findRequiredViewAsType(source, R.id.tv_font_size2, "field 'tv_font_size2'", TextView.class);
    target.tv_font_size3 = Utils.findRequiredViewAsType(source, R.id.tv_font_size3, "field 'tv_font_size3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeFontActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleBar = null;
    target.cfvFontSize = null;
    target.tv_font_size1 = null;
    target.tv_font_size2 = null;
    target.tv_font_size3 = null;
  }
}

/*
 * Binds MobileActivity's annotated view fields from a root view and routes clicks on the
 * change-number button to onViewClick, then undoes both in unbind. The one-argument constructor
 * uses the activity window's decor view as the root. unbind may run once; a second call throws.
 */
package com.caldanor.playwork.view.profile.team.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.icity.base.view.ScrollViewWithListView;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;

public class MobileActivity_ViewBinding implements Unbinder {
  private MobileActivity target;

  private View view7f0900c6;

  @UiThread
  public MobileActivity_ViewBinding(MobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MobileActivity_ViewBinding(final MobileActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails, with the quoted field name in its message, when the id is missing or has
    // the wrong type.
    target.teamListView = Utils.findRequiredViewAsType(source, R.id.lv_team, "field 'teamListView'", ScrollViewWithListView.class);
    view = Utils.findRequiredView(source, R.id.bt_change_phone, "field 'changePhoneBtn' and method 'onViewClick'");
    target.changePhoneBtn = Utils.castView(view, R.id.bt_change_phone, "field 'changePhoneBtn'", Button.class);
    view7f0900c6 = view;
    // Clicks pass through a debouncing listener before reaching onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'phoneText'", TextView.class);
    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'customTitleBar'", CustomTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileActivity target = this.target;
    // target doubles as the bound flag: nulling it first makes a repeat unbind throw. The button's
    // listener is cleared so it no longer references the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamListView = null;
    target.changePhoneBtn = null;
    target.phoneText = null;
    target.customTitleBar = null;

    view7f0900c6.setOnClickListener(null);
    view7f0900c6 = null;
  }
}

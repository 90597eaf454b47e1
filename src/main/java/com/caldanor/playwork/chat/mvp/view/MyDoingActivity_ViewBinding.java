/*
 * Fills the activity's @BindView fields. ButterKnife.bind(this) in the activity builds this class,
 * whose constructor looks up each view by id and assigns it to the matching field. unbind sets
 * those fields back to null.
 */
package com.caldanor.playwork.chat.mvp.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.caldanor.playwork.R;

public class MyDoingActivity_ViewBinding implements Unbinder {
  private MyDoingActivity target;

  @UiThread
  public MyDoingActivity_ViewBinding(MyDoingActivity target) {
    // Uses the window's decor view as the root for the lookups, so the content view must already
    // be set; onCreate calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDoingActivity_ViewBinding(MyDoingActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent or the view has
    // another type.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.ibt_back, "field 'backButton'", ImageButton.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.my_doing_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.contact_viewpager, "field 'viewPager'", ViewPager.class);
    target.moreAppImageView = Utils.findRequiredViewAsType(source, R.id.iv_more_apps, "field 'moreAppImageView'", ImageView.class);
    target.doneTextView = Utils.findRequiredViewAsType(source, R.id.tv_done, "field 'doneTextView'", TextView.class);
    target.todoTextView = Utils.findRequiredViewAsType(source, R.id.tv_todo, "field 'todoTextView'", TextView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fragment_apps_edit, "field 'frameLayout'", FrameLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.layout_doing_messages, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDoingActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.moreAppImageView = null;
    target.doneTextView = null;
    target.todoTextView = null;
    target.frameLayout = null;
    target.coordinatorLayout = null;
  }
}

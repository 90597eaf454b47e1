/*
 * Connects ContactFragment's annotated fields to the views with matching ids in the fragment's
 * inflated layout, and routes clicks on four of them to target.onClick through debounced
 * listeners. The constructor throws if a required id is missing or a view has the wrong type.
 * unbind clears every field and listener, and calling it a second time throws
 * IllegalStateException.
 */
package com.caldanor.playwork.contact.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.caldanor.playwork.R;

public class ContactFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ContactFragment target;

  /**
   * These four view references are kept only so unbind can remove their click listeners.
   * contactLayoutView holds the multi-person chat row, and contactContactLayoutView holds the
   * contact row.
   */
  private View searchLayoutView;

  private View contactLayoutView;

  private View organTreeLayoutView;

  private View contactContactLayoutView;

  @UiThread
  public ContactFragment_ViewBinding(final ContactFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.contact_search_layout, "field 'searchLayout' and method 'onClick'");
    target.searchLayout = view;
    searchLayoutView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which passes
    // the clicked view to the fragment's switch on view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.searchTipIv = Utils.findRequiredViewAsType(source, R.id.contact_iv_search_tip, "field 'searchTipIv'", ImageView.class);
    target.newFriendLayout = Utils.findRequiredView(source, R.id.contact_new_friend_layout, "field 'newFriendLayout'");
    view = Utils.findRequiredView(source, R.id.contact_aspectant_group_layout, "field 'aspectantGroupLayout' and method 'onClick'");
    target.aspectantGroupLayout = view;
    contactLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_organ_tree_layout, "field 'organTreeLayout' and method 'onClick'");
    target.organTreeLayout = view;
    organTreeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.contact_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.contact_viewpager, "field 'viewPager'", ViewPager.class);
    target.searchResultRv = Utils.findRequiredViewAsType(source, R.id.contact_search_result_rv, "field 'searchResultRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.contact_contact_layout, "field 'contactLayout' and method 'onClick'");
    // castView checks that the view is a LinearLayout and throws if it is not.
    target.contactLayout = Utils.castView(view, R.id.contact_contact_layout, "field 'contactLayout'", LinearLayout.class);
    contactContactLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactFragment target = this.target;
    // Calling unbind a second time throws, instead of failing later on fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchLayout = null;
    target.searchTipIv = null;
    target.newFriendLayout = null;
    target.aspectantGroupLayout = null;
    target.organTreeLayout = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.searchResultRv = null;
    target.contactLayout = null;
    target.titleText = null;

    // Removing the listeners stops the views from holding references that lead back to the
    // fragment after unbind.
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
    contactLayoutView.setOnClickListener(null);
    contactLayoutView = null;
    organTreeLayoutView.setOnClickListener(null);
    organTreeLayoutView = null;
    contactContactLayoutView.setOnClickListener(null);
    contactContactLayoutView = null;
  }
}

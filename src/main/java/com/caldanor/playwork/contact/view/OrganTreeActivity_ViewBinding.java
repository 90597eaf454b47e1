/*
 * Connects the views of the OrganTreeActivity layout to the activity's fields with ButterKnife
 * Utils lookups. It also sends clicks on six of those views to the activity's single onClick(View)
 * through DebouncingOnClickListener. The constructor runs once on the UI thread, and each required
 * lookup throws if its id is missing or the view has a different type. Each clickable view is also
 * stored in a view2131… field so that unbind can detach its listener. unbind nulls both the
 * target's fields and those stored references, and it may be called only once.
 */
package com.caldanor.playwork.contact.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.icity.base.view.MySwipeRefreshLayout;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;

public class OrganTreeActivity_ViewBinding implements Unbinder {
  private OrganTreeActivity target;

  /**
   * Kept only so that unbind can remove the select-all layout's click listener. The five view
   * fields below do the same job for their own views.
   */
  private View view2131296647;

  private View view2131297259;

  private View view2131297268;

  private View view2131297308;

  private View view2131297631;

  private View view2131297485;

  @UiThread
  public OrganTreeActivity_ViewBinding(OrganTreeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrganTreeActivity_ViewBinding(final OrganTreeActivity target, View source) {
    this.target = target;

    View view;
    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'customTitleBar'", CustomTitleBar.class);
    target.structNodeRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_struct_node, "field 'structNodeRecyclerView'", RecyclerView.class);
    target.structAndUserListView = Utils.findRequiredViewAsType(source, R.id.rv_struct, "field 'structAndUserListView'", RecyclerView.class);
    // The view is found once as a plain View and then cast. The same reference can then fill the
    // typed field, be stored for unbind, and receive the listener.
    view = Utils.findRequiredView(source, R.id.contact_ll_select_all, "field 'selectAllLayout' and method 'onClick'");
    target.selectAllLayout = Utils.castView(view, R.id.contact_ll_select_all, "field 'selectAllLayout'", LinearLayout.class);
    view2131296647 = view;
    // DebouncingOnClickListener filters out rapid repeated clicks. All six clickable views call
    // the same target.onClick, which has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.selectAllImage = Utils.findRequiredViewAsType(source, R.id.contact_iv_select_all, "field 'selectAllImage'", ImageView.class);
    target.selectAllText = Utils.findRequiredViewAsType(source, R.id.contact_text_select_all, "field 'selectAllText'", TextView.class);
    // addLayout and noDataView are bound as plain View with no cast and no listener.
    target.addLayout = Utils.findRequiredView(source, R.id.contact_add_layout, "field 'addLayout'");
    view = Utils.findRequiredView(source, R.id.contact_add_member, "field 'addMemberTv' and method 'onClick'");
    target.addMemberTv = Utils.castView(view, R.id.contact_add_member, "field 'addMemberTv'", TextView.class);
    view2131297259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_add_sub_organ, "field 'addSubOrganTv' and method 'onClick'");
    target.addSubOrganTv = Utils.castView(view, R.id.contact_add_sub_organ, "field 'addSubOrganTv'", TextView.class);
    view2131297268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.noDataView = Utils.findRequiredView(source, R.id.view_no_data, "field 'noDataView'");
    view = Utils.findRequiredView(source, R.id.ll_contact_edit, "field 'editLayout' and method 'onClick'");
    target.editLayout = Utils.castView(view, R.id.ll_contact_edit, "field 'editLayout'", LinearLayout.class);
    view2131297308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_organ_opt, "field 'contactOptText' and method 'onClick'");
    target.contactOptText = Utils.castView(view, R.id.contact_organ_opt, "field 'contactOptText'", TextView.class);
    view2131297631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", MySwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_search_layout, "field 'searchLayout' and method 'onClick'");
    target.searchLayout = Utils.castView(view, R.id.ll_search_layout, "field 'searchLayout'", LinearLayout.class);
    view2131297485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local before clearing the field. A second call then finds null and
    // throws instead of running twice.
    OrganTreeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's bound view fields are null, so any activity code that runs
    // after unbind must not use them.
    target.customTitleBar = null;
    target.structNodeRecyclerView = null;
    target.structAndUserListView = null;
    target.selectAllLayout = null;
    target.selectAllImage = null;
    target.selectAllText = null;
    target.addLayout = null;
    target.addMemberTv = null;
    target.addSubOrganTv = null;
    target.noDataView = null;
    target.editLayout = null;
    target.contactOptText = null;
    target.refreshLayout = null;
    target.searchLayout = null;

    // Each listener is removed before its reference is dropped, so these views stop calling back
    // into the activity.
    view2131296647.setOnClickListener(null);
    view2131296647 = null;
    view2131297259.setOnClickListener(null);
    view2131297259 = null;
    view2131297268.setOnClickListener(null);
    view2131297268 = null;
    view2131297308.setOnClickListener(null);
    view2131297308 = null;
    view2131297631.setOnClickListener(null);
    view2131297631 = null;
    view2131297485.setOnClickListener(null);
    view2131297485 = null;
  }
}

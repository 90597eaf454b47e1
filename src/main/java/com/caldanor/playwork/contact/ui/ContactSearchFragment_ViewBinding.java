/*
 * Connects ContactSearchFragment's search box, cancel text, result lists, tip image, empty-state
 * view and history panel to their views by id, and clears them on unbind. Only a two-argument
 * constructor is provided, so the caller supplies the fragment's root view to search in.
 */
package com.caldanor.playwork.contact.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.playwork.R;

public class ContactSearchFragment_ViewBinding implements Unbinder {
  private ContactSearchFragment target;

  /**
   * Each lookup throws if its id is absent from source or the view is not of the stated type, so
   * the fragment layout must contain all eight ids.
   */
  @UiThread
  public ContactSearchFragment_ViewBinding(ContactSearchFragment target, View source) {
    this.target = target;

    target.searchTipIv = Utils.findRequiredViewAsType(source, R.id.contact_iv_search_tip, "field 'searchTipIv'", ImageView.class);
    target.searchResultRv = Utils.findRequiredViewAsType(source, R.id.contact_search_result_rv, "field 'searchResultRv'", RecyclerView.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.contact_search_edit, "field 'searchEdit'", EditText.class);
    target.cancelTextView = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'cancelTextView'", TextView.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.contact_search_expandable_lv, "field 'expandableListView'", ExpandableListView.class);
    // Looked up as a plain View, so any view type under this id is accepted.
    target.noDataView = Utils.findRequiredView(source, R.id.view_no_data, "field 'noDataView'");
    target.weiyouText = Utils.findRequiredViewAsType(source, R.id.tv_weiyou, "field 'weiyouText'", TextView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.view_history, "field 'constraintLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactSearchFragment target = this.target;
    // Guards against a second unbind; clearing target first makes later calls fail fast instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchTipIv = null;
    target.searchResultRv = null;
    target.searchEdit = null;
    target.cancelTextView = null;
    target.expandableListView = null;
    target.noDataView = null;
    target.weiyouText = null;
    target.constraintLayout = null;
  }
}

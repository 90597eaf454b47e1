/*
 * Connects a SearchMsgHistoryActivity to views found under a root view: it stores them in the
 * activity's fields and routes clicks on six views to the activity's onClick through debouncing
 * listeners. The two-argument constructor does all the lookups and wiring. The one-argument form
 * passes it the window's decor view as the root. unbind undoes this by clearing the activity's
 * fields, detaching every listener and dropping the held views. It may run only once, because a
 * second call finds target already null and throws IllegalStateException.
 */
package com.caldanor.playwork.view.message.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.icity.base.view.MySwipeRefreshLayout;
import com.caldanor.playwork.R;

public class SearchMsgHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind nulls it, and that is how a repeated unbind is
   * detected.
   */
  private SearchMsgHistoryActivity target;

  /**
   * Each of these six fields keeps a clickable view only so unbind can detach its listener; for
   * the cancel, image, file and weiyou views this is the only reference held.
   */
  private View view7f090371;

  private View view7f090a95;

  private View view7f0908f2;

  private View view7f0909ad;

  private View view7f09097f;

  private View view7f090b43;

  @UiThread
  public SearchMsgHistoryActivity_ViewBinding(SearchMsgHistoryActivity target) {
    // The whole decor view is searched, so the activity's content must already be in place when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchMsgHistoryActivity_ViewBinding(final SearchMsgHistoryActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups throw when a view is absent or of the wrong type, and the
    // quoted description goes into the error message to name the failing field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_task, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", MySwipeRefreshLayout.class);
    target.noDataView = Utils.findRequiredView(source, R.id.view_no_data, "field 'noDataView'");
    target.noNetView = Utils.findRequiredView(source, R.id.view_no_net, "field 'noNetView'");
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchEditText'", EditText.class);
    target.historyView = Utils.findRequiredView(source, R.id.view_history, "field 'historyView'");
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'clearButton' and method 'onClick'");
    target.clearButton = view;
    view7f090371 = view;
    // Butter Knife's debouncing listener drops a click that arrives while an earlier one is still
    // pending, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six views share this one handler, so the activity must tell them apart by the id of
        // the view it receives.
        target.onClick(p0);
      }
    });
    // Found once as a plain View and then cast, so the same object serves as both the field and
    // the click source.
    view = Utils.findRequiredView(source, R.id.tv_search_tip, "field 'textViewSearchTip' and method 'onClick'");
    target.textViewSearchTip = Utils.castView(view, R.id.tv_search_tip, "field 'textViewSearchTip'", TextView.class);
    view7f090a95 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.weiyouLayout = Utils.findRequiredViewAsType(source, R.id.ll_weiyou, "field 'weiyouLayout'", LinearLayout.class);
    // The remaining four views are wired for clicks only; the activity gets no field for them.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view7f0908f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_img, "method 'onClick'");
    view7f0909ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_file, "method 'onClick'");
    view7f09097f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weiyou, "method 'onClick'");
    view7f090b43 = view;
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
    SearchMsgHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the bound views.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.noDataView = null;
    target.noNetView = null;
    target.searchEditText = null;
    target.historyView = null;
    target.clearButton = null;
    target.textViewSearchTip = null;
    target.weiyouLayout = null;

    // The anonymous listeners capture target, so removing them stops later clicks from reaching an
    // unbound activity.
    view7f090371.setOnClickListener(null);
    view7f090371 = null;
    view7f090a95.setOnClickListener(null);
    view7f090a95 = null;
    view7f0908f2.setOnClickListener(null);
    view7f0908f2 = null;
    view7f0909ad.setOnClickListener(null);
    view7f0909ad = null;
    view7f09097f.setOnClickListener(null);
    view7f09097f = null;
    view7f090b43.setOnClickListener(null);
    view7f090b43 = null;
  }
}

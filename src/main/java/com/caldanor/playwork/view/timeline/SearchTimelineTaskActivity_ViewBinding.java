/*
 * Binds the views of a SearchTimelineTaskActivity to its fields and sends clicks on six views to
 * the activity's single onClick(View) method through debouncing listeners. The constructor finds
 * each view by id under a root view, checks its type and stores it in the activity. It also keeps
 * each clickable view in a private field of this binding. unbind() then nulls the activity's
 * fields and removes those listeners. unbind() can run only once per binding, because a second
 * call finds the target already cleared and throws.
 */
package com.caldanor.playwork.view.timeline;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.icity.base.view.MySwipeRefreshLayout;
import com.caldanor.playwork.R;
import com.caldanor.playwork.view.common.bubble.BubbleLayout;
import com.caldanor.playwork.weiyou.view.FlowLayout;

public class SearchTimelineTaskActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. It is set by the constructor and cleared first in unbind(),
   * so a null value marks a binding that has already been released.
   */
  private SearchTimelineTaskActivity target;

  /**
   * Holds the bl_all view only so that unbind() can remove its click listener; the month, week,
   * today, clear and cancel fields below work the same way.
   */
  private View viewAll;

  private View viewMonth;

  private View viewWeek;

  private View viewToday;

  private View viewClear;

  private View viewCancel;

  @UiThread
  public SearchTimelineTaskActivity_ViewBinding(SearchTimelineTaskActivity target) {
    // Uses the activity's window decor view as the root for every lookup, so the layout must
    // already be set, or each required lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchTimelineTaskActivity_ViewBinding(final SearchTimelineTaskActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field description if the id is missing; the
    // typed variants also throw if the view has the wrong class. A layout change therefore fails
    // here and not later as a null field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_task, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", MySwipeRefreshLayout.class);
    target.noDataView = Utils.findRequiredView(source, R.id.view_no_data, "field 'noDataView'");
    target.noNetView = Utils.findRequiredView(source, R.id.view_no_net, "field 'noNetView'");
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchEditText'", EditText.class);
    target.historyView = Utils.findRequiredView(source, R.id.view_history, "field 'historyView'");
    // A clickable view is first found as a plain View and then cast for the field, and that same
    // object is kept in viewAll so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.bl_all, "field 'searchAllBubbleLayout' and method 'onClick'");
    target.searchAllBubbleLayout = Utils.castView(view, R.id.bl_all, "field 'searchAllBubbleLayout'", BubbleLayout.class);
    viewAll = view;
    // DebouncingOnClickListener ignores clicks that follow the first in quick succession, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six click views share this one handler, so onClick has to tell them apart by view
        // id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bl_month, "field 'searchMonthBubbleLayout' and method 'onClick'");
    target.searchMonthBubbleLayout = Utils.castView(view, R.id.bl_month, "field 'searchMonthBubbleLayout'", BubbleLayout.class);
    viewMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bl_week, "field 'searchWeekBubbleLayout' and method 'onClick'");
    target.searchWeekBubbleLayout = Utils.castView(view, R.id.bl_week, "field 'searchWeekBubbleLayout'", BubbleLayout.class);
    viewWeek = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bl_today, "field 'searchTodayBubbleLayout' and method 'onClick'");
    target.searchTodayBubbleLayout = Utils.castView(view, R.id.bl_today, "field 'searchTodayBubbleLayout'", BubbleLayout.class);
    viewToday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_view_history, "field 'flowLayout'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'clearButton' and method 'onClick'");
    target.clearButton = view;
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_cancel has no field in the activity; only its click listener is bound, so unbind() nulls
    // no activity field for it.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTimelineTaskActivity target = this.target;
    // A second call stops here, before it touches the fields that the first call already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.noDataView = null;
    target.noNetView = null;
    target.searchEditText = null;
    target.historyView = null;
    target.searchAllBubbleLayout = null;
    target.searchMonthBubbleLayout = null;
    target.searchWeekBubbleLayout = null;
    target.searchTodayBubbleLayout = null;
    target.flowLayout = null;
    target.clearButton = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so these views
    // no longer reach it after unbinding.
    viewAll.setOnClickListener(null);
    viewAll = null;
    viewMonth.setOnClickListener(null);
    viewMonth = null;
    viewWeek.setOnClickListener(null);
    viewWeek = null;
    viewToday.setOnClickListener(null);
    viewToday = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}

/*
 * Connects WebexAddAttendeesActivity to its layout. Three views are looked up and stored in the
 * activity's fields, and four clickable views forward taps to the activity's onViewClick. The
 * findRequired lookups throw if an id is absent, so the layout must already be set when binding
 * runs. unbind reverses all of it and may run only once.
 */
package com.caldanor.playwork.webex.ui;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.icity.base.view.ScrollViewWithListView;
import com.caldanor.playwork.webex.R;

public class WebexAddAttendeesActivity_ViewBinding implements Unbinder {
    private WebexAddAttendeesActivity target;

    /**
     * These fields keep the clickable views so that unbind can detach their listeners.
     */
    private View view10d6;
    private View view1212;
    private View view1224;
    private View view1445;

    @UiThread
    public WebexAddAttendeesActivity_ViewBinding(WebexAddAttendeesActivity target) {
        // Uses the window's decor view as the search root, so every id must exist somewhere in the
        // activity's view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebexAddAttendeesActivity_ViewBinding(final WebexAddAttendeesActivity target, View source) {
        this.target = target;

        View view;
        target.attendeesListView = Utils.findRequiredViewAsType(source, R.id.lv_attendees, "field 'attendeesListView'", ScrollViewWithListView.class);
        target.contentScrollView = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'contentScrollView'", ScrollView.class);
        target.numText = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'numText'", TextView.class);
        // The description string only names the target for the exception message thrown if the
        // view is missing.
        view = Utils.findRequiredView(source, R.id.ibt_back, "method 'onViewClick'");
        view10d6 = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid
        // double tap reaches onViewClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        // All four views share onViewClick, which receives the clicked view and so can tell them
        // apart.
        view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onViewClick'");
        view1224 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_add_external_attendees, "method 'onViewClick'");
        view1212 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_add_internal_attendees, "method 'onViewClick'");
        view1445 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling the field before clearing anything makes a second unbind fail at this check
        // rather than acting on already-cleared views.
        WebexAddAttendeesActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clears the activity's view references so the activity holds no views after unbinding.
        target.attendeesListView = null;
        target.contentScrollView = null;
        target.numText = null;

        // Removing each listener also drops the anonymous listener's reference to the activity.
        view10d6.setOnClickListener(null);
        view10d6 = null;
        view1224.setOnClickListener(null);
        view1224 = null;
        view1212.setOnClickListener(null);
        view1212 = null;
        view1445.setOnClickListener(null);
        view1445 = null;
    }
}

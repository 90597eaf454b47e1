/*
 * Assigns the activity's five view fields by looking up their ids under a root view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as that root.
 */
package com.caldanor.playwork.view.application.square;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.icity.base.view.MySwipeRefreshLayout;
import com.caldanor.playwork.R;

public class AppointmentActivity_ViewBinding implements Unbinder {
    private AppointmentActivity target;

    @UiThread
    public AppointmentActivity_ViewBinding(AppointmentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppointmentActivity_ViewBinding(AppointmentActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or has the wrong type; the quoted field name is
        // used in that error message.
        target.notificationsRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_notifications, "field 'notificationsRecycleView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", MySwipeRefreshLayout.class);
        target.noDataView = Utils.findRequiredView(source, R.id.view_no_data, "field 'noDataView'");
        target.noNetView = Utils.findRequiredView(source, R.id.view_no_net, "field 'noNetView'");
        target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppointmentActivity target = this.target;
        // A second unbind throws, because the first one nulls target before it clears the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.notificationsRecycleView = null;
        target.refreshLayout = null;
        target.noDataView = null;
        target.noNetView = null;
        target.titleView = null;
    }
}

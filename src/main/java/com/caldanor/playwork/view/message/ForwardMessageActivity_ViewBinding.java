/*
 * Binds ForwardMessageActivity's search icon, search results list, tabs and pager from its layout
 * into the activity's fields, and routes clicks on the search layout to the activity's onClick.
 * The one-argument constructor uses the window's decor view as the root to search. unbind reverses
 * each binding, and a second call throws.
 */
package com.caldanor.playwork.view.message;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.caldanor.playwork.R;

public class ForwardMessageActivity_ViewBinding implements Unbinder {
    private ForwardMessageActivity target;

    private View searchLayoutView;

    @UiThread
    public ForwardMessageActivity_ViewBinding(ForwardMessageActivity target) {
        // The decor view is the root of the whole window, so every view in the activity's layout
        // can be found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForwardMessageActivity_ViewBinding(final ForwardMessageActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.searchTipIv = Utils.findRequiredViewAsType(source, R.id.contact_iv_search_tip, "field 'searchTipIv'", ImageView.class);
        target.searchResultRv = Utils.findRequiredViewAsType(source, R.id.contact_search_result_rv, "field 'searchResultRv'", RecyclerView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.forward_tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.forward_viewpager, "field 'viewPager'", ViewPager.class);
        View view;
        view = Utils.findRequiredView(source, R.id.contact_search_layout, "method 'onClick'");
        // The view is kept so that unbind can detach its click listener.
        searchLayoutView = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a burst of
        // taps calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ForwardMessageActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so the null check above rejects any later unbind.
        this.target = null;

        target.searchTipIv = null;
        target.searchResultRv = null;
        target.tabLayout = null;
        target.viewPager = null;

        // Removing the listener drops the anonymous class's reference to the activity held by the
        // view.
        searchLayoutView.setOnClickListener(null);
        searchLayoutView = null;
    }
}

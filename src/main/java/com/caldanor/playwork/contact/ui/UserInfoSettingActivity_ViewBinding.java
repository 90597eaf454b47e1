/*
 * Attaches click listeners to the four clickable views of UserInfoSettingActivity's layout, each
 * calling the activity's onClick(View), and keeps those views so unbind() can remove the listeners
 * again. No views are copied into activity fields, so unbind() only clears listeners and the
 * references held here. A second unbind() throws IllegalStateException.
 */
package com.caldanor.playwork.contact.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.playwork.R;

public class UserInfoSettingActivity_ViewBinding implements Unbinder {
    private UserInfoSettingActivity target;
    private View view7f0903da;
    private View view7f090a7b;
    private View view7f0908c0;
    private View view7f090913;

    @UiThread
    public UserInfoSettingActivity_ViewBinding(UserInfoSettingActivity activity) {
        // Searching from the decor view requires the content view to be set already; each missing
        // id makes findRequiredView throw IllegalStateException naming onClick.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoSettingActivity_ViewBinding(final UserInfoSettingActivity activity, View source) {
        this.target = activity;
        View view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
        this.view7f0903da = view;
        // The debouncing listener ignores repeat clicks until it re-enables on the next
        // main-thread post; the activity then applies its own fast-click check on top.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tv_recommend_friend, "method 'onClick'");
        this.view7f090a7b = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.tv_add_contact, "method 'onClick'");
        this.view7f0908c0 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.tv_complaint, "method 'onClick'");
        this.view7f090913 = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is the only state that marks the binding as live, so checking it first makes a
        // repeated unbind fail with an exception.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Clearing each listener removes the anonymous listener that captures the activity, so
        // these views no longer keep the activity reachable.
        this.view7f0903da.setOnClickListener(null);
        this.view7f0903da = null;
        this.view7f090a7b.setOnClickListener(null);
        this.view7f090a7b = null;
        this.view7f0908c0.setOnClickListener(null);
        this.view7f0908c0 = null;
        this.view7f090913.setOnClickListener(null);
        this.view7f090913 = null;
    }
}

/*
 * Connects DownloadAttachmentsFragment's annotated fields and its onClick handler to views in the
 * dialog layout, and removes those connections in unbind. The constructor looks up the required
 * views in source and assigns closeIv and recyclerView. It puts debounced click listeners on the
 * close icon and the download-all button, and both forward to target.onClick, which chooses its
 * action by view id. unbind clears the target first, then nulls the fields and removes both
 * listeners.
 */
package com.caldanor.playwork.supervise;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.playwork.R;
import com.caldanor.playwork.widget.flowrecyclerview.MaxHeightRecyclerView;

public class DownloadAttachmentsFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private DownloadAttachmentsFragment target;

    /**
     * These views are kept only so that unbind can remove their click listeners.
     */
    private View view7f090355;
    private View view7f0900e9;

    @UiThread
    public DownloadAttachmentsFragment_ViewBinding(final DownloadAttachmentsFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_attachment_close, "field 'closeIv' and method 'onClick'");
        target.closeIv = Utils.castView(view, R.id.iv_attachment_close, "field 'closeIv'", ImageView.class);
        view7f090355 = view;
        // DebouncingOnClickListener ignores clicks that come right after another click, so a
        // double tap runs onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_attachment_download, "field 'recyclerView'", MaxHeightRecyclerView.class);
        // The download-all button has no field on the fragment, only a click handler.
        view = Utils.findRequiredView(source, R.id.btn_attachment_all_download, "method 'onClick'");
        view7f0900e9 = view;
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
        DownloadAttachmentsFragment target = this.target;
        // A second call to unbind throws instead of clearing the bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.closeIv = null;
        target.recyclerView = null;

        view7f090355.setOnClickListener(null);
        view7f090355 = null;
        view7f0900e9.setOnClickListener(null);
        view7f0900e9 = null;
    }
}

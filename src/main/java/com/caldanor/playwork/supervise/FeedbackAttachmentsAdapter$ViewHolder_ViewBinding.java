/*
 * Binds the four views of FeedbackAttachmentsAdapter.ViewHolder from an item view and sends clicks
 * on the delete icon to onViewClick. unbind clears the target, nulls those fields and removes the
 * delete listener. It can run only once, and a second call throws IllegalStateException.
 */
package com.caldanor.playwork.supervise;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.playwork.R;

public class FeedbackAttachmentsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FeedbackAttachmentsAdapter.ViewHolder target;

    /**
     * The delete icon is kept only so that unbind can remove its listener; it is never assigned to
     * a ViewHolder field.
     */
    private View view7f09038c;

    @UiThread
    public FeedbackAttachmentsAdapter$ViewHolder_ViewBinding(final FeedbackAttachmentsAdapter.ViewHolder target, View source) {
        this.target = target;

        View view;
        target.attachmentNameText = Utils.findRequiredViewAsType(source, R.id.tv_attachment_name, "field 'attachmentNameText'", TextView.class);
        target.statusImg = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'statusImg'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_upload, "field 'progressBar'", ProgressBar.class);
        target.statusText = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'statusText'", TextView.class);
        // The delete icon only gets a handler; any click on it is debounced and then forwarded to
        // target.onViewClick.
        view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onViewClick'");
        view7f09038c = view;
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
        FeedbackAttachmentsAdapter.ViewHolder target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.attachmentNameText = null;
        target.statusImg = null;
        target.progressBar = null;
        target.statusText = null;

        view7f09038c.setOnClickListener(null);
        view7f09038c = null;
    }
}

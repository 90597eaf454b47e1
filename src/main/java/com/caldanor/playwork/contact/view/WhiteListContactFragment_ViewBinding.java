/*
 * Connects a WhiteListContactFragment to its inflated layout. The constructor looks up four
 * required views by id and stores them in the fragment's fields, and it sends debounced clicks on
 * the delete layout to the fragment's onClick. unbind undoes both steps, and it can succeed only
 * once for each instance.
 */
package com.caldanor.playwork.contact.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.icity.base.view.MySwipeRefreshLayout;
import com.caldanor.playwork.R;

public class WhiteListContactFragment_ViewBinding implements Unbinder {
    private WhiteListContactFragment target;

    /**
     * Keeps the delete layout so that unbind can remove the click listener that the constructor
     * attached to it.
     */
    private View view7f090505;

    @UiThread
    public WhiteListContactFragment_ViewBinding(final WhiteListContactFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type, and the quoted text names the field in that error.
        target.contactList = Utils.findRequiredViewAsType(source, R.id.rv_contact_list, "field 'contactList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", MySwipeRefreshLayout.class);
        target.operationLayout = Utils.findRequiredViewAsType(source, R.id.rl_operation, "field 'operationLayout'", RelativeLayout.class);
        // A single lookup serves both the delLayout field and the click handler, so both refer to
        // the same view.
        view = Utils.findRequiredView(source, R.id.ll_delete, "field 'delLayout' and method 'onClick'");
        target.delLayout = Utils.castView(view, R.id.ll_delete, "field 'delLayout'", LinearLayout.class);
        view7f090505 = view;
        // DebouncingOnClickListener ignores a click that follows another before its debounce
        // resets, so the fragment does not receive a double tap twice.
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
        WhiteListContactFragment target = this.target;
        // Because target is cleared at the start of unbind, a second call fails at this check
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contactList = null;
        target.refreshLayout = null;
        target.operationLayout = null;
        target.delLayout = null;

        // Clearing the listener removes the anonymous class's reference to the fragment from a
        // view that may outlive it.
        view7f090505.setOnClickListener(null);
        view7f090505 = null;
    }
}

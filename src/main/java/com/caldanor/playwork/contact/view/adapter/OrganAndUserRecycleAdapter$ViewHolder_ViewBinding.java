/*
 * Connects OrganAndUserRecycleAdapter.ViewHolder to one contact_item row. It looks up seven
 * required views into the holder's fields and sends debounced clicks from both the check area and
 * the whole row layout to the holder's single onClick, which tells them apart by view id. unbind
 * clears the fields and both listeners, and it can succeed only once.
 */
package com.caldanor.playwork.contact.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.playwork.R;

public class OrganAndUserRecycleAdapter$ViewHolder_ViewBinding implements Unbinder {
    private OrganAndUserRecycleAdapter.ViewHolder target;

    /**
     * Keeps the check area view so that unbind can detach its listener.
     */
    private View view7f09071d;
    /**
     * Keeps the row layout. It has a click listener but no field on the holder, so this is the
     * only reference used to detach it.
     */
    private View view7f090178;

    @UiThread
    public OrganAndUserRecycleAdapter$ViewHolder_ViewBinding(final OrganAndUserRecycleAdapter.ViewHolder target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or has the wrong type, and the quoted
        // text names the field in that error.
        target.selectImg = Utils.findRequiredViewAsType(source, R.id.contact_item_check_img, "field 'selectImg'", ImageView.class);
        target.photoImg = Utils.findRequiredViewAsType(source, R.id.contact_item_avatar, "field 'photoImg'", ImageView.class);
        target.nameText = Utils.findRequiredViewAsType(source, R.id.contact_item_name, "field 'nameText'", TextView.class);
        target.descText = Utils.findRequiredViewAsType(source, R.id.contact_item_desc, "field 'descText'", TextView.class);
        // A single lookup supplies both selectImagLayout and the click handler for the check area.
        view = Utils.findRequiredView(source, R.id.rl_contact_item_check, "field 'selectImagLayout' and method 'onClick'");
        target.selectImagLayout = Utils.castView(view, R.id.rl_contact_item_check, "field 'selectImagLayout'", RelativeLayout.class);
        view7f09071d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.arrowImg = Utils.findRequiredViewAsType(source, R.id.contact_item_more, "field 'arrowImg'", ImageView.class);
        target.itemContentLayout = Utils.findRequiredViewAsType(source, R.id.ll_item_content, "field 'itemContentLayout'", LinearLayout.class);
        // The whole row is bound only for clicks. The holder's onClick separates row taps from
        // check taps by comparing ids.
        view = Utils.findRequiredView(source, R.id.contact_item_layout, "method 'onClick'");
        view7f090178 = view;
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
        OrganAndUserRecycleAdapter.ViewHolder target = this.target;
        // Because target is cleared first, a repeated unbind fails here instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.selectImg = null;
        target.photoImg = null;
        target.nameText = null;
        target.descText = null;
        target.selectImagLayout = null;
        target.arrowImg = null;
        target.itemContentLayout = null;

        // Both listeners are removed so that the views stop referring to the holder through the
        // anonymous classes.
        view7f09071d.setOnClickListener(null);
        view7f09071d = null;
        view7f090178.setOnClickListener(null);
        view7f090178 = null;
    }
}

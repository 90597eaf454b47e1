/*
 * Connects ShareVolumeDetailActivity's bound fields and its onViewClick method to the views in its
 * layout, in ButterKnife's binding form. The constructor looks up each view by id under the source
 * view, the window decor view by default, and stores it in the matching activity field. The save
 * and back buttons get debounced listeners that both call onViewClick, and unbind later clears the
 * fields and detaches those listeners.
 */
package com.caldanor.playwork.cloudDriver.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.playwork.R;
import com.caldanor.playwork.widget.NoScrollGridView;

public class ShareVolumeDetailActivity_ViewBinding implements Unbinder {
    private ShareVolumeDetailActivity target;

    /**
     * Both clickable views are kept so unbind can remove their listeners.
     */
    private View okBtnView;
    private View backBtnView;

    @UiThread
    public ShareVolumeDetailActivity_ViewBinding(ShareVolumeDetailActivity target) {
        // Uses the window's decor view as the root to search for ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareVolumeDetailActivity_ViewBinding(final ShareVolumeDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.headerText = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'headerText'", TextView.class);
        target.managerNumText = Utils.findRequiredViewAsType(source, R.id.tv_manager_num, "field 'managerNumText'", TextView.class);
        target.managerGridView = Utils.findRequiredViewAsType(source, R.id.gv_manager, "field 'managerGridView'", NoScrollGridView.class);
        target.shareNumText = Utils.findRequiredViewAsType(source, R.id.tv_share_num, "field 'shareNumText'", TextView.class);
        target.shareGridView = Utils.findRequiredViewAsType(source, R.id.gv_share, "field 'shareGridView'", NoScrollGridView.class);
        target.nameEdit = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEdit'", EditText.class);
        target.describeEdit = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'describeEdit'", EditText.class);
        // bt_ok is both a field and a click target, so it is found once, then cast to Button for
        // the field.
        View view = Utils.findRequiredView(source, R.id.bt_ok, "field 'okBtn' and method 'onViewClick'");
        target.okBtn = Utils.castView(view, R.id.bt_ok, "field 'okBtn'", Button.class);
        okBtnView = view;
        // DebouncingOnClickListener ignores rapid repeat taps, so one tap cannot trigger two
        // saves.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.nameRequiredImg = Utils.findRequiredViewAsType(source, R.id.iv_name_required, "field 'nameRequiredImg'", ImageView.class);
        target.shareDetailLayout = Utils.findRequiredViewAsType(source, R.id.ll_share_detail, "field 'shareDetailLayout'", LinearLayout.class);
        target.describeLineView = Utils.findRequiredView(source, R.id.v_describe_line, "field 'describeLineView'");
        // The back button has no field; it is bound only for its click.
        view = Utils.findRequiredView(source, R.id.ibt_back, "method 'onViewClick'");
        backBtnView = view;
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
        ShareVolumeDetailActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerText = null;
        target.managerNumText = null;
        target.managerGridView = null;
        target.shareNumText = null;
        target.shareGridView = null;
        target.nameEdit = null;
        target.describeEdit = null;
        target.okBtn = null;
        target.nameRequiredImg = null;
        target.shareDetailLayout = null;
        target.describeLineView = null;

        // Removing the listeners stops the views from keeping the activity referenced after
        // unbind.
        okBtnView.setOnClickListener(null);
        okBtnView = null;
        backBtnView.setOnClickListener(null);
        backBtnView = null;
    }
}

/*
 * Puts the activity's view fields in place by looking up each view by id under a source view, and
 * sets them back to null on unbind. The one-argument constructor searches the window's decor view,
 * so it must run after the activity's layout is in place. The target reference doubles as a bound
 * flag: unbind clears it first, so a second unbind fails instead of running again.
 */
package com.caldanor.playwork.weiyou.center;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.icity.base.view.MySwipeRefreshLayout;
import com.caldanor.playwork.R;
import com.caldanor.playwork.widget.SwitchMultiButton;

public class WeiYouCenterActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, and that is how a repeated unbind is detected.
     */
    private WeiYouCenterActivity target;

    @UiThread
    public WeiYouCenterActivity_ViewBinding(WeiYouCenterActivity target) {
        // The decor view holds the whole window, so every id below must exist in the activity's
        // content by this point.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WeiYouCenterActivity_ViewBinding(WeiYouCenterActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is missing or the view is not of the given
        // class; the quoted text names the field in that error.
        target.switchMultiButton = Utils.findRequiredViewAsType(source, R.id.switch_send_receive, "field 'switchMultiButton'", SwitchMultiButton.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.cl_snackbar_tip, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.float_button_write_mail, "field 'floatingActionButton'", ImageView.class);
        target.imageViewBtn = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'imageViewBtn'", ImageView.class);
        target.weiyouRecyclerViewReceive = Utils.findRequiredViewAsType(source, R.id.rlv_weiyou_list_receive, "field 'weiyouRecyclerViewReceive'", RecyclerView.class);
        target.weiyouRecyclerViewSend = Utils.findRequiredViewAsType(source, R.id.rlv_weiyou_list_send, "field 'weiyouRecyclerViewSend'", RecyclerView.class);
        target.weiyouRecyclerViewSearch = Utils.findRequiredViewAsType(source, R.id.rlv_weiyou_list_search, "field 'weiyouRecyclerViewSearch'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", MySwipeRefreshLayout.class);
        target.searchInputEdit = Utils.findRequiredViewAsType(source, R.id.ev_search_input, "field 'searchInputEdit'", EditText.class);
        target.weiyouSearchLayout = Utils.findRequiredViewAsType(source, R.id.ll_search_layout, "field 'weiyouSearchLayout'", LinearLayout.class);
        target.weiyouSeawrchInputLayout = Utils.findRequiredViewAsType(source, R.id.rl_search_input_layout, "field 'weiyouSeawrchInputLayout'", ConstraintLayout.class);
        // Fetched without a type check, so the layout may use any View subclass for this id.
        target.coverView = Utils.findRequiredView(source, R.id.v_cover, "field 'coverView'");
        target.clearImg = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'clearImg'", ImageView.class);
        target.cancelOrSearchText = Utils.findRequiredViewAsType(source, R.id.tv_search_cancel, "field 'cancelOrSearchText'", TextView.class);
        target.sendBtnText = Utils.findRequiredViewAsType(source, R.id.send_mail_text_view, "field 'sendBtnText'", TextView.class);
        target.weiyouTitle = Utils.findRequiredViewAsType(source, R.id.tv_weiyou_title, "field 'weiyouTitle'", TextView.class);
        target.noWeiyouLayout = Utils.findRequiredViewAsType(source, R.id.rl_no_channel_weiyou, "field 'noWeiyouLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WeiYouCenterActivity target = this.target;
        // A second call throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the bound flag is already off while they are reset.
        this.target = null;

        // Dropping every view reference lets the activity stop holding on to its view tree once
        // unbound.
        target.switchMultiButton = null;
        target.coordinatorLayout = null;
        target.floatingActionButton = null;
        target.imageViewBtn = null;
        target.weiyouRecyclerViewReceive = null;
        target.weiyouRecyclerViewSend = null;
        target.weiyouRecyclerViewSearch = null;
        target.refreshLayout = null;
        target.searchInputEdit = null;
        target.weiyouSearchLayout = null;
        target.weiyouSeawrchInputLayout = null;
        target.coverView = null;
        target.clearImg = null;
        target.cancelOrSearchText = null;
        target.sendBtnText = null;
        target.weiyouTitle = null;
        target.noWeiyouLayout = null;
    }
}

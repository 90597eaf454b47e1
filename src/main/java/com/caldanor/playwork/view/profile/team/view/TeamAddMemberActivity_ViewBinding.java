/*
 * Connects TeamAddMemberActivity's annotated fields and click handler to the views in its layout,
 * and releases them again. The constructor looks up the title bar and the add layout. It then
 * gives each of the seven rows a DebouncingOnClickListener that forwards to onViewClick, keeping
 * each row in a field so unbind can detach it. unbind may run only once; a second call throws.
 */
package com.caldanor.playwork.view.profile.team.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;

public class TeamAddMemberActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings were already released.
     */
    private TeamAddMemberActivity target;

    /**
     * Each field keeps one clickable row so unbind can remove its listener; they are assigned in
     * the same order the rows are bound.
     */
    private View view7f090733;
    private View view7f090731;
    private View view7f090740;
    private View view7f090741;
    private View view7f090708;
    private View view7f090743;
    private View view7f090732;

    @UiThread
    public TeamAddMemberActivity_ViewBinding(TeamAddMemberActivity target) {
        // The one-argument form searches the activity's window decor view, so it needs the content
        // view to be set already.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TeamAddMemberActivity_ViewBinding(final TeamAddMemberActivity target, View source) {
        this.target = target;

        View view;
        // The lookup fails if the id is absent or the view has another type, and the quoted
        // description names the field in that error.
        target.dirAddLayout = Utils.findRequiredViewAsType(source, R.id.ll_dir_add, "field 'dirAddLayout'", LinearLayout.class);
        target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'customTitleBar'", CustomTitleBar.class);
        // The click rows only need to be found, not cast, because they are used solely as listener
        // hosts.
        view = Utils.findRequiredView(source, R.id.rl_from_phone, "method 'onViewClick'");
        view7f090733 = view;
        // Debouncing drops rapid repeat clicks, so a quick double tap does not start the same
        // screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_from_contact, "method 'onViewClick'");
        view7f090731 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_invite_by_qrcode, "method 'onViewClick'");
        view7f090740 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_invite_by_wechat, "method 'onViewClick'");
        view7f090741 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_add_record, "method 'onViewClick'");
        view7f090708 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_invite_manager, "method 'onViewClick'");
        view7f090743 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_from_other, "method 'onViewClick'");
        view7f090732 = view;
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
        TeamAddMemberActivity target = this.target;
        // Copying target to a local first lets the field be nulled at once while the activity's
        // fields are still cleared below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dirAddLayout = null;
        target.customTitleBar = null;

        // Removing each listener drops the anonymous listener's hold on the activity before the
        // row field is cleared.
        view7f090733.setOnClickListener(null);
        view7f090733 = null;
        view7f090731.setOnClickListener(null);
        view7f090731 = null;
        view7f090740.setOnClickListener(null);
        view7f090740 = null;
        view7f090741.setOnClickListener(null);
        view7f090741 = null;
        view7f090708.setOnClickListener(null);
        view7f090708 = null;
        view7f090743.setOnClickListener(null);
        view7f090743 = null;
        view7f090732.setOnClickListener(null);
        view7f090732 = null;
    }
}

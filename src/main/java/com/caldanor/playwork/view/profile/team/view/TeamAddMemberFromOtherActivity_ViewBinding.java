/*
 * Connects TeamAddMemberFromOtherActivity to its layout. It assigns the title bar, the two section
 * layouts and the two grids from a root view, and sends ib_left clicks to the activity's onClick
 * through a debouncing listener. unbind reverses all of this.
 */
package com.caldanor.playwork.view.profile.team.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;

public class TeamAddMemberFromOtherActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind runs; a null value marks the bindings as already cleared.
     */
    private TeamAddMemberFromOtherActivity target;

    /**
     * Keeps the back button so unbind can detach its listener.
     */
    private View view7f080201;

    @UiThread
    public TeamAddMemberFromOtherActivity_ViewBinding(TeamAddMemberFromOtherActivity target) {
        // Uses the window's decor view as the root, so it only finds views after setContentView
        // has run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TeamAddMemberFromOtherActivity_ViewBinding(final TeamAddMemberFromOtherActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has a different type, so a
        // layout change fails at bind time.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'titleBar'", CustomTitleBar.class);
        target.orgTeamPublicLayout = Utils.findRequiredViewAsType(source, R.id.ll_org_teams_public, "field 'orgTeamPublicLayout'", LinearLayout.class);
        target.orgTeamPrivateLayout = Utils.findRequiredViewAsType(source, R.id.ll_org_teams_private, "field 'orgTeamPrivateLayout'", LinearLayout.class);
        target.orgTeamPublicRv = Utils.findRequiredViewAsType(source, R.id.rv_org_teams_public, "field 'orgTeamPublicRv'", RecyclerView.class);
        target.orgTeamPrivateRv = Utils.findRequiredViewAsType(source, R.id.rv_org_teams_private, "field 'orgTeamPrivateRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ib_left, "method 'onClick'");
        view7f080201 = view;
        // The debouncing listener drops clicks that come too close together, on top of the
        // activity's own isFastClick check.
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
        TeamAddMemberFromOtherActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.orgTeamPublicLayout = null;
        target.orgTeamPrivateLayout = null;
        target.orgTeamPublicRv = null;
        target.orgTeamPrivateRv = null;

        // Detaching the listener stops the view from keeping a reference to the activity.
        view7f080201.setOnClickListener(null);
        view7f080201 = null;
    }
}

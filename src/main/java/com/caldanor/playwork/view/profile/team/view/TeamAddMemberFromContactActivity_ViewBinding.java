/*
 * Looks up the title bar, contact list and side bar of TeamAddMemberFromContactActivity by id and
 * assigns them to its fields, and unbind clears those fields again. No click handlers are bound,
 * so unbind has no listeners to detach.
 */
package com.caldanor.playwork.view.profile.team.view;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;
import com.caldanor.playwork.widget.slidebar.SideBar;

public class TeamAddMemberFromContactActivity_ViewBinding implements Unbinder {
    private TeamAddMemberFromContactActivity target;

    @UiThread
    public TeamAddMemberFromContactActivity_ViewBinding(TeamAddMemberFromContactActivity target) {
        // Searches the activity's window decor view, so the content view must be set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TeamAddMemberFromContactActivity_ViewBinding(TeamAddMemberFromContactActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is absent or the view has another type, and the quoted field
        // description appears in that error.
        target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'customTitleBar'", CustomTitleBar.class);
        target.memberLv = Utils.findRequiredViewAsType(source, R.id.lv_contact_member, "field 'memberLv'", ListView.class);
        target.memberSideBar = Utils.findRequiredViewAsType(source, R.id.sidebar_member, "field 'memberSideBar'", SideBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeamAddMemberFromContactActivity target = this.target;
        // A second unbind throws, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.customTitleBar = null;
        target.memberLv = null;
        target.memberSideBar = null;
    }
}

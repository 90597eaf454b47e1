/*
 * Connects TeamAddMemberFromPhoneActivity to its layout by assigning both edit fields and the
 * title bar. It sends btn_add clicks to onViewClick through a debouncing listener and clears
 * everything in unbind. The back button is not bound here; the activity attaches that listener
 * itself.
 */
package com.caldanor.playwork.view.profile.team.view;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;

public class TeamAddMemberFromPhoneActivity_ViewBinding implements Unbinder {
    private TeamAddMemberFromPhoneActivity target;

    /**
     * Keeps the add button so unbind can detach its listener.
     */
    private View view7f080206;

    @UiThread
    public TeamAddMemberFromPhoneActivity_ViewBinding(TeamAddMemberFromPhoneActivity target) {
        // Uses the decor view as the root, so binding must follow setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TeamAddMemberFromPhoneActivity_ViewBinding(final TeamAddMemberFromPhoneActivity target, View source) {
        this.target = target;

        View view;
        target.nameEdit = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEdit'", EditText.class);
        target.phoneNumEdit = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'phoneNumEdit'", EditText.class);
        target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'customTitleBar'", CustomTitleBar.class);
        // findRequiredView throws if btn_add is missing from the layout.
        view = Utils.findRequiredView(source, R.id.btn_add, "method 'onViewClick'");
        view7f080206 = view;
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
        TeamAddMemberFromPhoneActivity target = this.target;
        // Calling unbind twice throws rather than clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameEdit = null;
        target.phoneNumEdit = null;
        target.customTitleBar = null;

        // Removing the listener drops the add button's reference to the activity.
        view7f080206.setOnClickListener(null);
        view7f080206 = null;
    }
}

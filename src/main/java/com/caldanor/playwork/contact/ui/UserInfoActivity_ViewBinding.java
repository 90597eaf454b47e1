/*
 * Looks up the views of UserInfoActivity's layout with ButterKnife's Utils helpers, stores
 * twenty-one of them in the activity's fields, and sets click listeners on nine views that all
 * call the activity's single onClick(View). The constructor does all the binding at once. unbind()
 * reverses it: it nulls those fields, removes every listener and drops the references this object
 * kept to the clicked views. Five of those clicked views have no activity field, so the private
 * fields here are the only way unbind() can reach them again.
 */
package com.caldanor.playwork.contact.ui;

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

/**
 * Implements Unbinder so the owner can release the bindings through unbind(); target stays
 * non-null from construction until that call.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
    private UserInfoActivity target;
    /**
     * Each of these holds one view that received a click listener, kept only so unbind() can clear
     * that listener; all are set in the constructor and nulled in unbind().
     */
    private View view7f090a6e;
    private View view7f0903f0;
    private View view7f090a4e;
    private View view7f09055d;
    private View view7f0902c2;
    private View view7f0902c3;
    private View view7f090aa1;
    private View view7f09042f;
    private View view7f09046e;

    @UiThread
    public UserInfoActivity_ViewBinding(UserInfoActivity activity) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole window; the content view must already be set, or the required lookups below fail.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoActivity_ViewBinding(final UserInfoActivity activity, View source) {
        this.target = activity;
        // Each required lookup throws IllegalStateException, naming the quoted field in its
        // message, when the id is missing from the source tree or the view is not of the given
        // class. A layout change that drops or retypes a view therefore fails here at bind time
        // rather than later as a null field.
        activity.headRootLayout = Utils.findRequiredViewAsType(source, R.id.ll_header_root, "field 'headRootLayout'", LinearLayout.class);
        // Only a plain View is needed here, so no cast is done and a view of any type with this id
        // is accepted.
        activity.waterMarkView = Utils.findRequiredView(source, R.id.ll_water_mark, "field 'waterMarkView'");
        activity.topBlurBgImage = Utils.findRequiredViewAsType(source, R.id.iv_blur_top_bg, "field 'topBlurBgImage'", ImageView.class);
        activity.userHeadImageView = Utils.findRequiredViewAsType(source, R.id.iv_user_info_head, "field 'userHeadImageView'", ImageView.class);
        activity.userNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userNameTextView'", TextView.class);
        activity.englishNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_english_name, "field 'englishNameTextView'", TextView.class);
        // A view that is both a field and a click target is found once, cast into the field, saved
        // in a private field for unbind(), and then given a listener; the same steps repeat for
        // the next three such views.
        View view = Utils.findRequiredView(source, R.id.tv_position, "field 'positionTextView' and method 'onClick'");
        activity.positionTextView = Utils.castView(view, R.id.tv_position, "field 'positionTextView'", TextView.class);
        this.view7f090a6e = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
        // main-thread post, so a fast double tap reaches doClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All nine listeners call the same onClick(View), so the activity has to tell the
                // sources apart from the View it receives.
                activity.onClick(v);
            }
        });
        activity.userNumTextView = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'userNumTextView'", TextView.class);
        activity.userDepartmentTextView = Utils.findRequiredViewAsType(source, R.id.tv_user_department, "field 'userDepartmentTextView'", TextView.class);
        activity.userMailTextView = Utils.findRequiredViewAsType(source, R.id.tv_user_mail, "field 'userMailTextView'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.iv_mail_copy, "field 'mailCopyTv' and method 'onClick'");
        activity.mailCopyTv = Utils.castView(view2, R.id.iv_mail_copy, "field 'mailCopyTv'", ImageView.class);
        this.view7f0903f0 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        activity.phoneNumTextView = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'phoneNumTextView'", TextView.class);
        activity.telPhoneNumTextView = Utils.findRequiredViewAsType(source, R.id.tv_telephone_num, "field 'telPhoneNumTextView'", TextView.class);
        activity.contactWayLayout = Utils.findRequiredViewAsType(source, R.id.rl_contact_way, "field 'contactWayLayout'", LinearLayout.class);
        activity.voiceVideoCallLayout = Utils.findRequiredViewAsType(source, R.id.ll_voice_video_call, "field 'voiceVideoCallLayout'", LinearLayout.class);
        activity.userWorkNumText = Utils.findRequiredViewAsType(source, R.id.tv_user_num, "field 'userWorkNumText'", TextView.class);
        activity.userNumLayout = Utils.findRequiredViewAsType(source, R.id.rl_user_num, "field 'userNumLayout'", RelativeLayout.class);
        View view3 = Utils.findRequiredView(source, R.id.tv_part_time_department, "field 'partTimeDepartmentText' and method 'onClick'");
        activity.partTimeDepartmentText = Utils.castView(view3, R.id.tv_part_time_department, "field 'partTimeDepartmentText'", TextView.class);
        this.view7f090a4e = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        activity.canChatLayout = Utils.findRequiredViewAsType(source, R.id.ll_can_chat, "field 'canChatLayout'", LinearLayout.class);
        activity.contactInfoLayout = Utils.findRequiredViewAsType(source, R.id.ll_mobile_contact_info, "field 'contactInfoLayout'", LinearLayout.class);
        View view4 = Utils.findRequiredView(source, R.id.ll_request_communicate, "field 'requestCommunicateLayout' and method 'onClick'");
        activity.requestCommunicateLayout = Utils.castView(view4, R.id.ll_request_communicate, "field 'requestCommunicateLayout'", LinearLayout.class);
        this.view7f09055d = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        // From here on the views are click targets only; the activity has no field for them, so
        // the private field is the only reference kept.
        View view5 = Utils.findRequiredView(source, R.id.ib_left, "method 'onClick'");
        this.view7f0902c2 = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.ib_right, "method 'onClick'");
        this.view7f0902c3 = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.tv_send_message, "method 'onClick'");
        this.view7f090aa1 = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        View view8 = Utils.findRequiredView(source, R.id.iv_phone_copy, "method 'onClick'");
        this.view7f09042f = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        View view9 = Utils.findRequiredView(source, R.id.iv_telephone_copy, "method 'onClick'");
        this.view7f09046e = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Checking a local copy of target makes a second unbind() throw instead of silently doing
        // nothing; target is cleared first, so the instance counts as unbound from that point.
        UserInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling the activity's fields stops it from holding views after unbinding; activity code
        // that reads these fields afterwards sees null.
        target.headRootLayout = null;
        target.waterMarkView = null;
        target.topBlurBgImage = null;
        target.userHeadImageView = null;
        target.userNameTextView = null;
        target.englishNameTextView = null;
        target.positionTextView = null;
        target.userNumTextView = null;
        target.userDepartmentTextView = null;
        target.userMailTextView = null;
        target.mailCopyTv = null;
        target.phoneNumTextView = null;
        target.telPhoneNumTextView = null;
        target.contactWayLayout = null;
        target.voiceVideoCallLayout = null;
        target.userWorkNumText = null;
        target.userNumLayout = null;
        target.partTimeDepartmentText = null;
        target.canChatLayout = null;
        target.contactInfoLayout = null;
        target.requestCommunicateLayout = null;
        // Every anonymous listener captures the activity, so removing it stops a view that
        // outlives the activity from keeping it reachable; each private field is nulled right
        // after its listener is cleared.
        this.view7f090a6e.setOnClickListener(null);
        this.view7f090a6e = null;
        this.view7f0903f0.setOnClickListener(null);
        this.view7f0903f0 = null;
        this.view7f090a4e.setOnClickListener(null);
        this.view7f090a4e = null;
        this.view7f09055d.setOnClickListener(null);
        this.view7f09055d = null;
        this.view7f0902c2.setOnClickListener(null);
        this.view7f0902c2 = null;
        this.view7f0902c3.setOnClickListener(null);
        this.view7f0902c3 = null;
        this.view7f090aa1.setOnClickListener(null);
        this.view7f090aa1 = null;
        this.view7f09042f.setOnClickListener(null);
        this.view7f09042f = null;
        this.view7f09046e.setOnClickListener(null);
        this.view7f09046e = null;
    }
}

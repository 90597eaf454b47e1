/*
 * Wires a VpnLoginActivity to its layout. The constructor looks up each required view under a root
 * view, stores it in the activity's fields, and attaches click listeners that all forward to the
 * activity's onClick. The three clickable views are also kept here so that unbind can detach their
 * listeners later. unbind clears the activity fields and listeners, and it may run only once per
 * instance because a second call throws.
 */
package com.caldanor.playwork.view.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.playwork.R;

public class VpnLoginActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterward, which is how a repeated unbind is detected.
     */
    private VpnLoginActivity target;

    /**
     * Clickable views are kept only so unbind can remove their listeners; the cert path view is
     * both stored on the activity and kept here.
     */
    private View certPathView;
    private View ivLeftView;
    private View loginButtonView;

    @UiThread
    public VpnLoginActivity_ViewBinding(VpnLoginActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VpnLoginActivity_ViewBinding(VpnLoginActivity target, View source) {
        this.target = target;

        // Each findRequiredViewAsType throws if the id is missing under source or the view is not
        // of the given class; the quoted string names the member in that error.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
        target.authTabGroup = Utils.findRequiredViewAsType(source, R.id.vpn_auth_tab_header, "field 'authTabGroup'", RadioGroup.class);
        target.userAuthTab = Utils.findRequiredViewAsType(source, R.id.vpn_user_auth_tab, "field 'userAuthTab'", RadioButton.class);
        target.certAuthTab = Utils.findRequiredViewAsType(source, R.id.vpn_cert_auth_tab, "field 'certAuthTab'", RadioButton.class);
        target.userAuthLayout = Utils.findRequiredViewAsType(source, R.id.vpn_user_auth_layout, "field 'userAuthLayout'", LinearLayout.class);
        target.userAccountEt = Utils.findRequiredViewAsType(source, R.id.et_vpn_user_account, "field 'userAccountEt'", EditText.class);
        target.userPwdEt = Utils.findRequiredViewAsType(source, R.id.et_vpn_user_password, "field 'userPwdEt'", EditText.class);
        target.certAuthLayout = Utils.findRequiredViewAsType(source, R.id.vpn_cert_auth_layout, "field 'certAuthLayout'", LinearLayout.class);
        View view;
        // Looked up once and cast separately because the same view both fills certPathEt and
        // receives clicks.
        view = Utils.findRequiredView(source, R.id.et_vpn_cert_path, "field 'certPathEt' and method 'onClick'");
        target.certPathEt = Utils.castView(view, R.id.et_vpn_cert_path, "field 'certPathEt'", EditText.class);
        certPathView = view;
        // The debouncing listener drops rapid repeated taps before forwarding to onClick, which
        // has to tell the views apart by the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.certPwdEt = Utils.findRequiredViewAsType(source, R.id.et_vpn_cert_password, "field 'certPwdEt'", EditText.class);
        // The back view is bound only for clicks; no activity field holds it.
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
        ivLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.vpn_login_button, "method 'onClick'");
        loginButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VpnLoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later unbind call fails at the check above.
        this.target = null;

        target.titleTv = null;
        target.authTabGroup = null;
        target.userAuthTab = null;
        target.certAuthTab = null;
        target.userAuthLayout = null;
        target.userAccountEt = null;
        target.userPwdEt = null;
        target.certAuthLayout = null;
        target.certPathEt = null;
        target.certPwdEt = null;

        // Removing the listeners means the views no longer hold callbacks that capture the
        // activity.
        certPathView.setOnClickListener(null);
        certPathView = null;
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
    }
}

/*
 * Fills the @BindView fields of BindInternetTeamActivity with the views from its layout, and
 * clears them again on unbind. The constructor looks up each id under a root view and casts the
 * result to the field's type, throwing if a view is missing. unbind nulls every field it set and
 * can succeed only once per binding.
 */
package com.caldanor.playwork.view.profile.team.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.icity.base.view.roundbutton.CustomRoundButton;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;

public class BindInternetTeamActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which marks this binding as cleared.
   */
  private BindInternetTeamActivity target;

  /**
   * Uses the window's decor view as the root, so each id is searched across the whole window.
   */
  @UiThread
  public BindInternetTeamActivity_ViewBinding(BindInternetTeamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source must contain every listed id. Each lookup throws if its view is absent or of the
   * wrong type, naming the field in the message.
   */
  @UiThread
  public BindInternetTeamActivity_ViewBinding(BindInternetTeamActivity target, View source) {
    this.target = target;

    // Fields are set in this order, so a failed lookup leaves the later fields unset.
    target.passwordOrVerText = Utils.findRequiredViewAsType(source, R.id.tv_password_or_ver_log, "field 'passwordOrVerText'", TextView.class);
    target.bindBtn = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'bindBtn'", Button.class);
    target.sendVerText = Utils.findRequiredViewAsType(source, R.id.tv_send_ver, "field 'sendVerText'", TextView.class);
    target.inputPasswordOrVerText = Utils.findRequiredViewAsType(source, R.id.tv_input_password_or_ver_title, "field 'inputPasswordOrVerText'", TextView.class);
    target.inputPasswordOrVerEdit = Utils.findRequiredViewAsType(source, R.id.et_input_password_or_ver, "field 'inputPasswordOrVerEdit'", EditText.class);
    target.accountEdit = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'accountEdit'", EditText.class);
    target.bindProtocolText = Utils.findRequiredViewAsType(source, R.id.tv_team_bind_protocol, "field 'bindProtocolText'", TextView.class);
    target.enterpriseText = Utils.findRequiredViewAsType(source, R.id.tv_enterprise, "field 'enterpriseText'", TextView.class);
    target.eyeImage = Utils.findRequiredViewAsType(source, R.id.iv_eye, "field 'eyeImage'", ImageView.class);
    target.clearImage = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'clearImage'", ImageView.class);
    target.createNewTeamBtn = Utils.findRequiredViewAsType(source, R.id.cbtn_create_new_team, "field 'createNewTeamBtn'", CustomRoundButton.class);
    target.maskLayout = Utils.findRequiredViewAsType(source, R.id.rl_mask, "field 'maskLayout'", RelativeLayout.class);
    target.maskCreateTipLayout = Utils.findRequiredViewAsType(source, R.id.rl_mask_create_tip, "field 'maskCreateTipLayout'", RelativeLayout.class);
    target.maskCreateTipTv = Utils.findRequiredViewAsType(source, R.id.tv_mask_create_tip, "field 'maskCreateTipTv'", TextView.class);
    target.bindTeamArrowIv = Utils.findRequiredViewAsType(source, R.id.iv_bind_team_arrow, "field 'bindTeamArrowIv'", ImageView.class);
    target.phoneNotCreateTv = Utils.findRequiredViewAsType(source, R.id.tv_team_phone_not_create, "field 'phoneNotCreateTv'", TextView.class);
    target.phoneCreateFirstTv = Utils.findRequiredViewAsType(source, R.id.tv_team_phone_create_first, "field 'phoneCreateFirstTv'", TextView.class);
    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'customTitleBar'", CustomTitleBar.class);
  }

  /**
   * A second call throws IllegalStateException because target is already null; subclasses that
   * override this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    BindInternetTeamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call hits the check above.
    this.target = null;

    target.passwordOrVerText = null;
    target.bindBtn = null;
    target.sendVerText = null;
    target.inputPasswordOrVerText = null;
    target.inputPasswordOrVerEdit = null;
    target.accountEdit = null;
    target.bindProtocolText = null;
    target.enterpriseText = null;
    target.eyeImage = null;
    target.clearImage = null;
    target.createNewTeamBtn = null;
    target.maskLayout = null;
    target.maskCreateTipLayout = null;
    target.maskCreateTipTv = null;
    target.bindTeamArrowIv = null;
    target.phoneNotCreateTv = null;
    target.phoneCreateFirstTv = null;
    target.customTitleBar = null;
  }
}

/*
 * Wires the four views of CreateOutsideTeamFirstStepActivity to its fields by id, and clears them
 * again on unbind. The one-argument constructor searches the activity window's decor view. unbind
 * nulls every field and can succeed only once per instance.
 */
package com.caldanor.playwork.view.profile.team.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.playwork.R;

public class CreateOutsideTeamFirstStepActivity_ViewBinding implements Unbinder {
  private CreateOutsideTeamFirstStepActivity target;

  @UiThread
  public CreateOutsideTeamFirstStepActivity_ViewBinding(
      CreateOutsideTeamFirstStepActivity target) {
    // Uses the whole window as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateOutsideTeamFirstStepActivity_ViewBinding(CreateOutsideTeamFirstStepActivity target,
      View source) {
    this.target = target;

    // Per ButterKnife, each lookup throws if the id is missing or names a view of another type;
    // the message includes the field name.
    target.nextStepBtn = Utils.findRequiredViewAsType(source, R.id.bt_next_step, "field 'nextStepBtn'", Button.class);
    target.inputVerEdit = Utils.findRequiredViewAsType(source, R.id.et_input_password_or_ver, "field 'inputVerEdit'", EditText.class);
    target.mobileEdit = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mobileEdit'", EditText.class);
    target.sendVerText = Utils.findRequiredViewAsType(source, R.id.tv_send_ver, "field 'sendVerText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateOutsideTeamFirstStepActivity target = this.target;
    // A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextStepBtn = null;
    target.inputVerEdit = null;
    target.mobileEdit = null;
    target.sendVerText = null;
  }
}

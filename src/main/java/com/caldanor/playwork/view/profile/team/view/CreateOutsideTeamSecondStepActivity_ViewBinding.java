/*
 * Binds the name field and password field of CreateOutsideTeamSecondStepActivity by id and
 * releases them on unbind. Lookups default to the window's decor view and throw when an id is
 * absent or has the wrong view type. unbind may be called only once.
 */
package com.caldanor.playwork.view.profile.team.view;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.playwork.R;

public class CreateOutsideTeamSecondStepActivity_ViewBinding implements Unbinder {
  private CreateOutsideTeamSecondStepActivity target;

  @UiThread
  public CreateOutsideTeamSecondStepActivity_ViewBinding(
      CreateOutsideTeamSecondStepActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateOutsideTeamSecondStepActivity_ViewBinding(CreateOutsideTeamSecondStepActivity target,
      View source) {
    this.target = target;

    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEdit'", EditText.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.et_set_password, "field 'passwordEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateOutsideTeamSecondStepActivity target = this.target;
    // Rejects a repeat call, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEdit = null;
    target.passwordEdit = null;
  }
}

/*
 * Binds the four annotated view fields of MentionMembersActivity by finding each id in a source
 * view and checking its type, and sets those fields back to null on unbind.
 */
package com.caldanor.playwork.chat.mvp.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.icity.base.view.ClearEditText;
import com.caldanor.playwork.R;

public class MentionMembersActivity_ViewBinding implements Unbinder {
  private MentionMembersActivity target;

  @UiThread
  public MentionMembersActivity_ViewBinding(MentionMembersActivity target) {
    // The one-argument form searches the window's decor view, so setContentView must have run
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MentionMembersActivity_ViewBinding(MentionMembersActivity target, View source) {
    this.target = target;

    // Each lookup throws with the field's name if the id is missing or the view has a different
    // type.
    target.searchResultMemberList = Utils.findRequiredViewAsType(source, R.id.lv_search_result_member, "field 'searchResultMemberList'", ListView.class);
    target.clearEditText = Utils.findRequiredViewAsType(source, R.id.ev_search_input, "field 'clearEditText'", ClearEditText.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'headerText'", TextView.class);
    target.isCheckedImage = Utils.findRequiredViewAsType(source, R.id.iv_is_checked, "field 'isCheckedImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MentionMembersActivity target = this.target;
    // unbind works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchResultMemberList = null;
    target.clearEditText = null;
    target.headerText = null;
    target.isCheckedImage = null;
  }
}

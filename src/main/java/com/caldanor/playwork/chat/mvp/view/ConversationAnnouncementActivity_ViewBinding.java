/*
 * Binds ConversationAnnouncementActivity's annotated view fields for ButterKnife. The one-argument
 * constructor looks each view up by id under the window's decor view, and each lookup fails if its
 * view is missing or has the wrong type. unbind clears the fields so the activity stops holding
 * the views, and can run only once.
 */
package com.caldanor.playwork.chat.mvp.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;

public class ConversationAnnouncementActivity_ViewBinding implements Unbinder {
  private ConversationAnnouncementActivity target;

  @UiThread
  public ConversationAnnouncementActivity_ViewBinding(ConversationAnnouncementActivity target) {
    // Uses the whole window as the search root, so the views must exist after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConversationAnnouncementActivity_ViewBinding(ConversationAnnouncementActivity target,
      View source) {
    this.target = target;

    target.announcementContentText = Utils.findRequiredViewAsType(source, R.id.ev_announcement_content, "field 'announcementContentText'", EditText.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'headLayout'", RelativeLayout.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'headImage'", ImageView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeText'", TextView.class);
    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'customTitleBar'", CustomTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationAnnouncementActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.announcementContentText = null;
    target.headLayout = null;
    target.headImage = null;
    target.nameText = null;
    target.timeText = null;
    target.customTitleBar = null;
  }
}

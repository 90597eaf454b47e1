/*
 * Connects the conversation-info screen's views to fields of ConversationInfoActivity and later
 * clears them. A constructor looks up each view by id under a root view and assigns it to the
 * activity's matching field, either as a plain View or checked against the widget class that field
 * declares. unbind then nulls the same fields. The order is fixed: bind only after the layout
 * exists, unbind once, and after that treat every field as null.
 */
package com.caldanor.playwork.chat.mvp.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;
import com.caldanor.playwork.widget.NoScrollGridView;

/**
 * Implements Unbinder so the holder can call unbind when the activity's views should no longer be
 * referenced.
 */
public class ConversationInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private ConversationInfoActivity target;

  @UiThread
  public ConversationInfoActivity_ViewBinding(ConversationInfoActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConversationInfoActivity_ViewBinding(ConversationInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class,
    // and the quoted field name appears in that error. Binding stops at the first failure and
    // leaves later fields unassigned.
    target.conversationMembersHeadRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_conversation_members_head, "field 'conversationMembersHeadRecyclerView'", NoScrollGridView.class);
    target.moreMembersLayout = Utils.findRequiredViewAsType(source, R.id.rl_more_members, "field 'moreMembersLayout'", RelativeLayout.class);
    target.conversationNameLayout = Utils.findRequiredViewAsType(source, R.id.rl_conversation_name, "field 'conversationNameLayout'", RelativeLayout.class);
    target.conversationTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_conversation_title, "field 'conversationTitleTextView'", TextView.class);
    target.conversationNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_conversation_name, "field 'conversationNameTextView'", TextView.class);
    target.conversationQRLayout = Utils.findRequiredViewAsType(source, R.id.rl_conversation_qr, "field 'conversationQRLayout'", RelativeLayout.class);
    target.announcementTitle = Utils.findRequiredViewAsType(source, R.id.tv_conversation_manager_announcement_title, "field 'announcementTitle'", TextView.class);
    target.announcementContent = Utils.findRequiredViewAsType(source, R.id.tv_conversation_manager_announcement_content, "field 'announcementContent'", TextView.class);
    target.announcementNotSet = Utils.findRequiredViewAsType(source, R.id.tv_unset, "field 'announcementNotSet'", TextView.class);
    target.fileTitle = Utils.findRequiredViewAsType(source, R.id.tv_conversation_files_title, "field 'fileTitle'", TextView.class);
    target.announcementLayout = Utils.findRequiredViewAsType(source, R.id.rl_conversation_manager_announcement, "field 'announcementLayout'", RelativeLayout.class);
    target.searchRecordLayout = Utils.findRequiredViewAsType(source, R.id.rl_conversation_search_record, "field 'searchRecordLayout'", RelativeLayout.class);
    target.searchRecordMarginLayout = Utils.findRequiredViewAsType(source, R.id.rl_channel_search_record_have_margin, "field 'searchRecordMarginLayout'", RelativeLayout.class);
    target.searchVMailLayout = Utils.findRequiredViewAsType(source, R.id.rl_search_v_mail, "field 'searchVMailLayout'", RelativeLayout.class);
    target.conversationStickyLayout = Utils.findRequiredViewAsType(source, R.id.rl_conversation_sticky, "field 'conversationStickyLayout'", RelativeLayout.class);
    target.stickyImageView = Utils.findRequiredViewAsType(source, R.id.iv_message_sticky, "field 'stickyImageView'", ImageView.class);
    target.addWhiteListLayout = Utils.findRequiredViewAsType(source, R.id.rl_conversation_white_list, "field 'addWhiteListLayout'", RelativeLayout.class);
    target.addWhiteListIv = Utils.findRequiredViewAsType(source, R.id.iv_add_white_list, "field 'addWhiteListIv'", ImageView.class);
    target.muteNotificationLayout = Utils.findRequiredViewAsType(source, R.id.rl_conversation_mute_notification, "field 'muteNotificationLayout'", RelativeLayout.class);
    target.muteNotificationImageView = Utils.findRequiredViewAsType(source, R.id.iv_message_mute_notification, "field 'muteNotificationImageView'", ImageView.class);
    // quitLayout and managerExitView are found without a class check, so any View type with these
    // ids is accepted.
    target.quitLayout = Utils.findRequiredView(source, R.id.rl_conversation_quit, "field 'quitLayout'");
    target.managerExitView = Utils.findRequiredView(source, R.id.tv_conversation_exit_manager, "field 'managerExitView'");
    target.normalMemberExitTv = Utils.findRequiredViewAsType(source, R.id.tv_conversation_exit_normal_member, "field 'normalMemberExitTv'", TextView.class);
    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'customTitleBar'", CustomTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local before the field is cleared, so the nulling below still has a
    // reference.
    ConversationInfoActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views; any code that reads these
    // fields after unbind gets null.
    target.conversationMembersHeadRecyclerView = null;
    target.moreMembersLayout = null;
    target.conversationNameLayout = null;
    target.conversationTitleTextView = null;
    target.conversationNameTextView = null;
    target.conversationQRLayout = null;
    target.announcementTitle = null;
    target.announcementContent = null;
    target.announcementNotSet = null;
    target.fileTitle = null;
    target.announcementLayout = null;
    target.searchRecordLayout = null;
    target.searchRecordMarginLayout = null;
    target.searchVMailLayout = null;
    target.conversationStickyLayout = null;
    target.stickyImageView = null;
    target.addWhiteListLayout = null;
    target.addWhiteListIv = null;
    target.muteNotificationLayout = null;
    target.muteNotificationImageView = null;
    target.quitLayout = null;
    target.managerExitView = null;
    target.normalMemberExitTv = null;
    target.customTitleBar = null;
  }
}

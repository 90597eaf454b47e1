/*
 * Looks up the ten QR-screen views by id under a root view, assigns them to
 * ConversationQrCodeActivity's fields with a class check, and nulls them on unbind. Bind once
 * after the layout exists and unbind once.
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
import com.itheima.roundedimageview.RoundedImageView;

public class ConversationQrCodeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it, which is how a repeated unbind is detected.
   */
  private ConversationQrCodeActivity target;

  @UiThread
  public ConversationQrCodeActivity_ViewBinding(ConversationQrCodeActivity target) {
    // The decor view is the search root, so the layout must already be set or the first lookup
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConversationQrCodeActivity_ViewBinding(ConversationQrCodeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the named class,
    // and the field name appears in the message. The first failure stops the remaining
    // assignments.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'headImg'", RoundedImageView.class);
    target.groupNameText = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'groupNameText'", TextView.class);
    target.organNameText = Utils.findRequiredViewAsType(source, R.id.tv_organ_name, "field 'organNameText'", TextView.class);
    target.qrCodeImg = Utils.findRequiredViewAsType(source, R.id.iv_group_qrcode, "field 'qrCodeImg'", ImageView.class);
    target.overDateTipsText = Utils.findRequiredViewAsType(source, R.id.tv_left_time, "field 'overDateTipsText'", TextView.class);
    target.organTipsText = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'organTipsText'", TextView.class);
    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'customTitleBar'", CustomTitleBar.class);
    target.qrCodeLayout = Utils.findRequiredViewAsType(source, R.id.rl_group_qr_code, "field 'qrCodeLayout'", RelativeLayout.class);
    target.saveQrCodeLayout = Utils.findRequiredViewAsType(source, R.id.rl_save_qrcode_layout, "field 'saveQrCodeLayout'", RelativeLayout.class);
    target.saveQrCodeImage = Utils.findRequiredViewAsType(source, R.id.iv_group_qrcode_layout, "field 'saveQrCodeImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationQrCodeActivity target = this.target;
    // Unbinding twice throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views; reading them afterwards
    // yields null.
    target.headImg = null;
    target.groupNameText = null;
    target.organNameText = null;
    target.qrCodeImg = null;
    target.overDateTipsText = null;
    target.organTipsText = null;
    target.customTitleBar = null;
    target.qrCodeLayout = null;
    target.saveQrCodeLayout = null;
    target.saveQrCodeImage = null;
  }
}

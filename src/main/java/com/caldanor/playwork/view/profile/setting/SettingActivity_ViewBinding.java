/*
 * Binds the settings screen's views to fields of a SettingActivity and sends taps on eleven views
 * to its one onViewClick handler, through ButterKnife's Unbinder contract. The constructor looks
 * up each view in the source tree and stores six of them as typed fields on the target. It keeps
 * each clickable view in its own private field and attaches a DebouncingOnClickListener to it.
 * unbind undoes all of this and may run only once: it nulls the target's fields and detaches every
 * listener, and a second call throws.
 */
package com.caldanor.playwork.view.profile.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; unbind sets it to null, and that null marks the
   * binding as already cleared.
   */
  private SettingActivity target;

  /**
   * Each view7f... field keeps one clicked view only so unbind can remove its listener; the
   * constructor sets them all and unbind nulls them all.
   */
  private View view7f090396;

  private View view7f0903fd;

  private View view7f090aae;

  private View view7f09099a;

  private View view7f090990;

  private View view7f090905;

  private View view7f090b22;

  private View view7f0908bb;

  private View view7f0909fa;

  private View view7f0904f6;

  private View view7f090a31;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source; the description string names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.iv_ear_mode, "field 'earModeImageView' and method 'onViewClick'");
    // castView checks that the found view really is an ImageView and names the field if the type
    // does not match.
    target.earModeImageView = Utils.castView(view, R.id.iv_ear_mode, "field 'earModeImageView'", ImageView.class);
    view7f090396 = view;
    // Every listener forwards to the same onViewClick, so the activity must tell the taps apart by
    // the clicked view's id; the debouncing base class drops a click that follows the previous one
    // too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message_notify, "field 'messageNotifyImageView' and method 'onViewClick'");
    target.messageNotifyImageView = Utils.castView(view, R.id.iv_message_notify, "field 'messageNotifyImageView'", ImageView.class);
    view7f0903fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_account_safe, "field 'accountSafeText' and method 'onViewClick'");
    target.accountSafeText = Utils.castView(view, R.id.tv_set_account_safe, "field 'accountSafeText'", TextView.class);
    view7f090aae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // The title bar and the dot only get looked up and typed, with no listener, so there is no
    // stored view for unbind to clean up.
    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'customTitleBar'", CustomTitleBar.class);
    target.unUpdateDot = Utils.findRequiredViewAsType(source, R.id.iv_msg_unupdate_dot, "field 'unUpdateDot'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_gesture_password_setting, "field 'loginUnlockSetText' and method 'onViewClick'");
    target.loginUnlockSetText = Utils.castView(view, R.id.tv_gesture_password_setting, "field 'loginUnlockSetText'", TextView.class);
    view7f09099a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // From here on, views get only a click listener; the target receives no field for them, and
    // only the private field keeps them for unbind.
    view = Utils.findRequiredView(source, R.id.tv_font_size, "method 'onViewClick'");
    view7f090990 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_cache, "method 'onViewClick'");
    view7f090905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_version_update, "method 'onViewClick'");
    view7f090b22 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'onViewClick'");
    view7f0908bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClick'");
    view7f0909fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clear_chat_history, "method 'onViewClick'");
    view7f0904f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_notification_textview, "method 'onViewClick'");
    view7f090a31 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and then clearing target first means a second call hits the null check and throws,
    // instead of calling setOnClickListener on fields that are already null.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the activity's references to views that belonged to this binding.
    target.earModeImageView = null;
    target.messageNotifyImageView = null;
    target.accountSafeText = null;
    target.customTitleBar = null;
    target.unUpdateDot = null;
    target.loginUnlockSetText = null;

    // Removing each listener drops the anonymous listener's reference to the target, so the views
    // no longer hold the activity.
    view7f090396.setOnClickListener(null);
    view7f090396 = null;
    view7f0903fd.setOnClickListener(null);
    view7f0903fd = null;
    view7f090aae.setOnClickListener(null);
    view7f090aae = null;
    view7f09099a.setOnClickListener(null);
    view7f09099a = null;
    view7f090990.setOnClickListener(null);
    view7f090990 = null;
    view7f090905.setOnClickListener(null);
    view7f090905 = null;
    view7f090b22.setOnClickListener(null);
    view7f090b22 = null;
    view7f0908bb.setOnClickListener(null);
    view7f0908bb = null;
    view7f0909fa.setOnClickListener(null);
    view7f0909fa = null;
    view7f0904f6.setOnClickListener(null);
    view7f0904f6 = null;
    view7f090a31.setOnClickListener(null);
    view7f090a31 = null;
  }
}

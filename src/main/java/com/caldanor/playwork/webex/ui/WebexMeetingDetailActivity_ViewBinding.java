/*
 * Wires the meeting-detail activity's views to its fields and to its click and long-click handlers
 * by looking up each view by id in a root view. The constructor does all lookups and listener
 * setup at once. It keeps the views that carry listeners in private fields so unbind can detach
 * those listeners later. unbind must run at most once; afterwards the activity's view fields are
 * null and no listener still points at it.
 */
package com.caldanor.playwork.webex.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.icity.base.view.CircleTextImageView;
import com.caldanor.playwork.webex.R;

public class WebexMeetingDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here marks the bindings as already released.
   */
  private WebexMeetingDetailActivity target;

  /**
   * Holds only views that carry listeners; plain display views are reached through the target's
   * fields and need no separate reference.
   */
  private View functionView;

  private View backView;

  private View optionView;

  private View meetingContentView;

  @UiThread
  public WebexMeetingDetailActivity_ViewBinding(WebexMeetingDetailActivity target) {
    // Uses the whole window as the search root, so every id below must already be in the
    // activity's content when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebexMeetingDetailActivity_ViewBinding(final WebexMeetingDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; if the id is absent, the library
    // throws with this description instead of leaving a null.
    view = Utils.findRequiredView(source, R.id.bt_function, "field 'functionBtn' and method 'onViewClick'");
    target.functionBtn = Utils.castView(view, R.id.bt_function, "field 'functionBtn'", Button.class);
    functionView = view;
    // The debounced listener forwards the tapped view, so onViewClick must tell the function, back
    // and option buttons apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.photoImg = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'photoImg'", CircleTextImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_name_tips, "field 'titleText'", TextView.class);
    target.ownerText = Utils.findRequiredViewAsType(source, R.id.tv_owner, "field 'ownerText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeText'", TextView.class);
    target.durationText = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'durationText'", TextView.class);
    target.meetingIdText = Utils.findRequiredViewAsType(source, R.id.tv_meeting_id, "field 'meetingIdText'", TextView.class);
    target.meetingPasswordText = Utils.findRequiredViewAsType(source, R.id.tv_meeting_password, "field 'meetingPasswordText'", TextView.class);
    target.hostKeyLayout = Utils.findRequiredViewAsType(source, R.id.rl_host_key, "field 'hostKeyLayout'", RelativeLayout.class);
    target.hostKeyText = Utils.findRequiredViewAsType(source, R.id.tv_host_key, "field 'hostKeyText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ibt_back, "method 'onViewClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.option_img, "method 'onViewClick'");
    optionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The long-click result is passed straight back to Android; returning true marks the press as
    // consumed.
    view = Utils.findRequiredView(source, R.id.ll_meeting_content, "method 'onLongClick'");
    meetingContentView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onLongClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebexMeetingDetailActivity target = this.target;
    // A second call fails fast here rather than reaching the view fields that were already nulled
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.functionBtn = null;
    target.photoImg = null;
    target.titleText = null;
    target.ownerText = null;
    target.timeText = null;
    target.durationText = null;
    target.meetingIdText = null;
    target.meetingPasswordText = null;
    target.hostKeyLayout = null;
    target.hostKeyText = null;

    // Removing each listener drops the anonymous class that captures target, so the views stop
    // referencing the activity.
    functionView.setOnClickListener(null);
    functionView = null;
    backView.setOnClickListener(null);
    backView = null;
    optionView.setOnClickListener(null);
    optionView = null;
    meetingContentView.setOnLongClickListener(null);
    meetingContentView = null;
  }
}

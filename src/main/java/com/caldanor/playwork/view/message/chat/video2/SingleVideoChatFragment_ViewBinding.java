/*
 * Wires views of a SingleVideoChatFragment by resource ID and releases them later. The constructor
 * looks up each ID inside the source view and assigns the result to a matching field of the
 * fragment. The typed lookups also check that each view has the expected class. unbind nulls every
 * one of those fields so the fragment no longer holds its views. It can run only once per binding
 * instance.
 */
package com.caldanor.playwork.view.message.chat.video2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priladex.avd.WhiteboardView;

import com.caldanor.playwork.R;

/**
 * Implements Butter Knife's Unbinder, so whoever created this binding calls unbind when the
 * fragment's views go away.
 */
public class SingleVideoChatFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; it doubles as the flag for whether unbinding has
   * already happened.
   */
  private SingleVideoChatFragment target;

  @UiThread
  public SingleVideoChatFragment_ViewBinding(SingleVideoChatFragment target, View source) {
    this.target = target;

    // Untyped lookups assign a plain View, for fields only used for visibility or clicks.
    target.leftOperationLayout = Utils.findRequiredView(source, R.id.ll_video_single_left, "field 'leftOperationLayout'");
    target.rightOperationLayout = Utils.findRequiredView(source, R.id.ll_video_single_right, "field 'rightOperationLayout'");
    target.voiceCallingMiddleLayout = Utils.findRequiredView(source, R.id.ll_voice_calling_middle, "field 'voiceCallingMiddleLayout'");
    target.videoCallingLayout = Utils.findRequiredView(source, R.id.ll_video_calling, "field 'videoCallingLayout'");
    // Typed lookups cast to the named class and fail with an exception naming the field when the
    // view has another type.
    target.voiceCallingAvatar = Utils.findRequiredViewAsType(source, R.id.voice_calling_avatar, "field 'voiceCallingAvatar'", ImageView.class);
    target.voiceCallingName = Utils.findRequiredViewAsType(source, R.id.voice_calling_name, "field 'voiceCallingName'", TextView.class);
    target.voiceCallingDesc = Utils.findRequiredViewAsType(source, R.id.voice_calling_desc, "field 'voiceCallingDesc'", TextView.class);
    target.videoCallingAvatar = Utils.findRequiredViewAsType(source, R.id.single_video_avatar, "field 'videoCallingAvatar'", ImageView.class);
    target.videoCallingName = Utils.findRequiredViewAsType(source, R.id.single_video_name, "field 'videoCallingName'", TextView.class);
    target.videoCallingDesc = Utils.findRequiredViewAsType(source, R.id.single_video_desc, "field 'videoCallingDesc'", TextView.class);
    target.muteLayout = Utils.findRequiredView(source, R.id.ll_mute, "field 'muteLayout'");
    target.switchVoiceLayout = Utils.findRequiredView(source, R.id.ll_switch_voice, "field 'switchVoiceLayout'");
    target.handsFreeLayout = Utils.findRequiredView(source, R.id.ll_video_hands_free, "field 'handsFreeLayout'");
    target.switchCameraLayout = Utils.findRequiredView(source, R.id.ll_video_switch_camera, "field 'switchCameraLayout'");
    target.voiceTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_voice_time, "field 'voiceTimeTv'", TextView.class);
    target.videoSwitchVoice = Utils.findRequiredViewAsType(source, R.id.single_video_switch_voice, "field 'videoSwitchVoice'", TextView.class);
    target.floatContainerLayout = Utils.findRequiredViewAsType(source, R.id.single_video_float_container, "field 'floatContainerLayout'", FrameLayout.class);
    target.videoVideoTopLayout = Utils.findRequiredViewAsType(source, R.id.rl_single_video_top, "field 'videoVideoTopLayout'", RelativeLayout.class);
    target.hangupTv = Utils.findRequiredViewAsType(source, R.id.tv_hang_up, "field 'hangupTv'", TextView.class);
    target.mRlWhiteBoard = Utils.findRequiredViewAsType(source, R.id.rl_white, "field 'mRlWhiteBoard'", RelativeLayout.class);
    // The whiteboard field is bound to the library's WhiteboardView type, so the layout must use
    // that class at this ID.
    target.whiteboardView = Utils.findRequiredViewAsType(source, R.id.whiteboardView, "field 'whiteboardView'", WhiteboardView.class);
    target.mSaveWB = Utils.findRequiredViewAsType(source, R.id.save_whiteboard, "field 'mSaveWB'", ImageView.class);
    target.whiteBoardLayout = Utils.findRequiredViewAsType(source, R.id.ll_video_white_board, "field 'whiteBoardLayout'", LinearLayout.class);
    target.screenShareLayout = Utils.findRequiredViewAsType(source, R.id.ll_video_screen_share, "field 'screenShareLayout'", LinearLayout.class);
    target.screenShareTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_video_screen_share_title, "field 'screenShareTitleTv'", TextView.class);
    target.operationBottomLayout = Utils.findRequiredView(source, R.id.ll_operation_bottom, "field 'operationBottomLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleVideoChatFragment target = this.target;
    // A second unbind call fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding drops its own reference to the fragment.
    this.target = null;

    // Each field set in the constructor is nulled here; a field added there must also be cleared
    // here to avoid holding stale views.
    target.leftOperationLayout = null;
    target.rightOperationLayout = null;
    target.voiceCallingMiddleLayout = null;
    target.videoCallingLayout = null;
    target.voiceCallingAvatar = null;
    target.voiceCallingName = null;
    target.voiceCallingDesc = null;
    target.videoCallingAvatar = null;
    target.videoCallingName = null;
    target.videoCallingDesc = null;
    target.muteLayout = null;
    target.switchVoiceLayout = null;
    target.handsFreeLayout = null;
    target.switchCameraLayout = null;
    target.voiceTimeTv = null;
    target.videoSwitchVoice = null;
    target.floatContainerLayout = null;
    target.videoVideoTopLayout = null;
    target.hangupTv = null;
    target.mRlWhiteBoard = null;
    target.whiteboardView = null;
    target.mSaveWB = null;
    target.whiteBoardLayout = null;
    target.screenShareLayout = null;
    target.screenShareTitleTv = null;
    target.operationBottomLayout = null;
  }
}

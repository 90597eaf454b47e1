/*
 * Shows a full-screen voice-recording overlay and restyles it as the host moves it between states.
 * The host calls setRecordStart, setRecord2Word, setRecordStop and setPrepareSendMessage; each one
 * records the new value in `status`, plays a short animation chosen by the previous value, and
 * then calls setBubbleLayoutState. setBubbleLayoutState resizes and recolours the speech bubble
 * and the volume wave to match `status`. Views are bound once in onCreateDialog, so the state
 * methods work only after the dialog has been created. Recognised text builds up in `showContent`
 * through setShowContent. The three action areas report the user's choice to OnVoiceFuncClick as
 * one of the VOICE_FUNC codes.
 */
package com.caldanor.playwork.view.message.chat.video;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.util.DensityUtil;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.playwork.R;
import com.caldanor.playwork.utils.DeviceUtil;
import com.caldanor.playwork.utils.RecordManager;
import com.caldanor.playwork.view.common.bubble.ArrowDirection;
import com.caldanor.playwork.view.common.bubble.BubbleLayout;
import com.caldanor.playwork.widget.VoiceWave;

/**
 * 录音浮窗
 */
public class RecordDialogFragment extends DialogFragment {
    /**
     * Values 1 to 4 are the states that `status` holds once a state method has run. Values 5 to 7
     * are the action codes passed to OnVoiceFuncClick.
     */
    public static final int START_TRAN_WORD_STATE = 1; //开始转换状态
    public static final int STOP_STATE = 2; //停止状态
    public static final int START_RECORD_STATE = 3; //开始语音状态
    public static final int PREPARE_SEND_MESSAGE = 4; //准备发送状态
    public static final int VOICE_FUNC_CANCEL = 5; //取消
    public static final int VOICE_FUNC_SEND_VOICE = 6; //发送语音
    public static final int VOICE_FUNC_SEND_WORDS = 7; //发送文字
    /**
     * Built once and cached: onCreateDialog returns this same instance on later calls, so
     * inflation, view lookups and listeners are set up a single time.
     */
    private Dialog dialog;
    private ImageView voiceCancelImage;
    private ImageView voiceTranWordImage;
    private ImageView voiceRecordImage;
    private TextView voiceTranWordText;
    private TextView voiceCancelText;
    private TextView voiceSendText;
    private BubbleLayout voiceWaveBgLayout;
    private VoiceWave volumeWaveView;
    private RelativeLayout voiceControlLayout;//控制大按钮布局
    private LinearLayout voiceSendLayout;//发送布局
    private LinearLayout voiceTranFailLayout;
    private ImageView voiceSendWordImage;
    private ProgressBar progressBar;
    private LinearLayout sendVoiceLayout;
    private LinearLayout sendWordsLayout;
    private LinearLayout cancelLayout;
    /**
     * -1 matches no state constant, so the first call to any state method passes its "already in
     * this state" guard and runs in full. setRecordStart called from -1 plays neither of its entry
     * animations.
     */
    private int status = -1;
    public EditText voiceTranContentText;
    private TextView voiceTranTipText;

    /**
     * Accumulates recognised text. setBubbleLayoutState reads it to refill the edit box in
     * transcription mode, and in the prepare-send state it uses it to pick between the failure
     * style (blank) and the editable style.
     */
    private String showContent = "";

    /**
     * Null until setOnVoiceFuncClick is called. The click handlers check it, so taps before then
     * are ignored.
     */
    private OnVoiceFuncClick onVoiceFuncClick;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Everything below runs only on the first call. Every state method dereferences the views
        // bound here, so none of them may run before the dialog exists.
        if (dialog == null) {
            dialog = new Dialog(getActivity(), R.style.add_task_dialog);
            View menuView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_record_dialog, null);//dialog布局
            dialog.setContentView(menuView);
            Window selectTimeWindow = dialog.getWindow();
            if (selectTimeWindow != null) {
                WindowManager.LayoutParams layoutParams = selectTimeWindow.getAttributes();
                // These explicit screen sizes are replaced with MATCH_PARENT by changeStateBar,
                // which runs at the end of this block.
                layoutParams.width = DeviceUtil.getDeviceScreenWidth(getActivity());
                layoutParams.gravity = Gravity.TOP;
                layoutParams.height = DeviceUtil.getScreenHeight(getActivity());
                selectTimeWindow.setAttributes(layoutParams);
            }
            // The BubbleLayout here is the view that every state animation, width change and
            // colour change acts on.
            voiceWaveBgLayout = menuView.findViewById(R.id.fram_msg_container);
            voiceCancelImage = menuView.findViewById(R.id.iv_voice_cancel);
            voiceTranWordImage = menuView.findViewById(R.id.iv_tran_word);
            voiceRecordImage = menuView.findViewById(R.id.iv_begin_record);
            voiceCancelText = menuView.findViewById(R.id.tv_cancel_record);
            voiceTranWordText = menuView.findViewById(R.id.tv_tran_word);
            volumeWaveView = menuView.findViewById(R.id.vv_volume_wave);
            voiceTranContentText = menuView.findViewById(R.id.ev_tran_content);
            voiceTranTipText = menuView.findViewById(R.id.tv_edit_tip);
            voiceControlLayout = menuView.findViewById(R.id.rl_recording_fun);
            voiceSendLayout = menuView.findViewById(R.id.ll_record_finish_func);
            cancelLayout = menuView.findViewById(R.id.ll_cancel_layout);
            voiceTranFailLayout = menuView.findViewById(R.id.ll_voice_tran_fail);
            voiceSendWordImage = menuView.findViewById(R.id.iv_tran_result);
            progressBar = menuView.findViewById(R.id.progress_bar_tran);
            voiceSendText = menuView.findViewById(R.id.tv_send_voice);

            // The dialog opens in the recording look: the big record button is selected and
            // enlarged to 96 dp, which matches what setRecordStart applies.
            voiceRecordImage.setSelected(true);
            setHWLayoutParams(voiceRecordImage, 96);

            // Each action area only forwards a fixed code to the listener. The fragment does not
            // change its own state when one is tapped.
            cancelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onVoiceFuncClick != null){
                        onVoiceFuncClick.onVoiceFuncClickListener(VOICE_FUNC_CANCEL);
                    }
                }
            });
            sendVoiceLayout = menuView.findViewById(R.id.ll_send_voice_layout);
            sendVoiceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onVoiceFuncClick != null){
                        onVoiceFuncClick.onVoiceFuncClickListener(VOICE_FUNC_SEND_VOICE);
                    }
                }
            });
            // Kept as a field because the failure style in setBubbleLayoutState makes this area
            // unclickable.
            sendWordsLayout = menuView.findViewById(R.id.ll_send_words_layout);
            sendWordsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onVoiceFuncClick != null){
                        onVoiceFuncClick.onVoiceFuncClickListener(VOICE_FUNC_SEND_WORDS);
                    }
                }
            });

            //点击外面不允许消失
            dialog.setCanceledOnTouchOutside(false);
            // changeStateBar reads the `dialog` field, so it must run after that field is assigned
            // above.
            changeStateBar();
        }
        return dialog;
    }


    /**
     * dialog全屏显示，铺满整个窗口
     */
    private void changeStateBar() {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            View decorView = window.getDecorView();
            // Removes the decor view's default padding so the content can reach the window edges.
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // These sizes are applied by the setAttributes call at the end of this method.
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;

            // 9.0增加适配刘海屏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams params = window.getAttributes();
                // On API 28 and later, SHORT_EDGES lets the window extend into a display cutout on
                // the screen's short edges.
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(params);
                // 沉浸状态栏
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                );
            }
            window.setAttributes(lp);
        }
    }

    /**
     * Returns one of the four state constants, or -1 if no state method has run yet.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Returns to plain recording. The entry animation depends on the previous state: from
     * transcription the bubble's scaleX runs from 2 back to 1 over 200 ms; from stop it slides in
     * while widening from half width; from -1 or prepare-send no animation plays.
     */
    public void setRecordStart() {
        if (status != START_RECORD_STATE) {
            if (status == START_TRAN_WORD_STATE) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(voiceWaveBgLayout, "scaleX", 2, 1);
                animator.setDuration(200L);
                animator.start();
            } else if (status == STOP_STATE) {//运行到这里说明从取消阶段恢复了
                // TranslateAnimation deltas are in px relative to the view's layout position: the
                // bubble starts offset by its current x and ends 200 px to the right.
                TranslateAnimation translateAnimation = new TranslateAnimation(voiceWaveBgLayout.getX(), 200, 0, 0);
                translateAnimation.setDuration(200L);
                // The pivot is at the bubble's centre, so widening from 0.5 to 1 grows equally on
                // both sides.
                ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1, 1, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(200L);
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(translateAnimation);
                animationSet.addAnimation(scaleAnimation);
                voiceWaveBgLayout.startAnimation(animationSet);
            }
            // Assigned before the restyle because setBubbleLayoutState switches on `status`.
            status = START_RECORD_STATE;
            if (voiceWaveBgLayout != null) {
                voiceControlLayout.setVisibility(View.VISIBLE);
                voiceSendLayout.setVisibility(View.GONE);
                voiceTranFailLayout.setVisibility(View.GONE);
                voiceRecordImage.setVisibility(View.VISIBLE);
                volumeWaveView.setVisibility(View.VISIBLE);
                voiceRecordImage.setSelected(true);
                voiceSendText.setVisibility(View.VISIBLE);
                // The active control is drawn at 96 dp, and the two side controls go back to 72
                // dp.
                setHWLayoutParams(voiceRecordImage, 96);//录音状态
                voiceCancelImage.setSelected(false);
                setHWLayoutParams(voiceCancelImage, 72);
                voiceTranWordImage.setSelected(false);
                setHWLayoutParams(voiceTranWordImage, 72);
                // INVISIBLE, unlike GONE, keeps the labels' space, so the row does not reflow when
                // a label reappears in another state.
                voiceTranWordText.setVisibility(View.INVISIBLE);
                voiceCancelText.setVisibility(View.INVISIBLE);
                setBubbleLayoutState();
            }

        }
    }

    /**
     * Switches to speech-to-text mode. The transcribe button is selected at 82 dp, the send hint
     * is hidden, and setBubbleLayoutState widens the bubble to 375 dp and shows the text box
     * filled from `showContent`.
     */
    public void setRecord2Word() {
        if (status != START_TRAN_WORD_STATE) {
            status = START_TRAN_WORD_STATE;
            // No pivot is given, so the scale is anchored at the bubble's left edge as it grows
            // from half to full width over 200 ms.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1, 1, 1);
            scaleAnimation.setDuration(200L);
            voiceWaveBgLayout.startAnimation(scaleAnimation);
            if (voiceWaveBgLayout != null) {
                voiceTranWordImage.setSelected(true);
                setHWLayoutParams(voiceTranWordImage, 82);
                voiceCancelImage.setSelected(false);
                setHWLayoutParams(voiceCancelImage, 72);
                voiceRecordImage.setSelected(false);
                voiceSendText.setVisibility(View.GONE);
                setHWLayoutParams(voiceRecordImage, 82);
                voiceTranWordText.setVisibility(View.VISIBLE);
                voiceCancelText.setVisibility(View.INVISIBLE);
                setBubbleLayoutState();

            }
        }
    }

    /**
     * Moves to the cancel position. The bubble turns red and the text box is hidden straight away.
     * The slide, shrink and control restyle run only when the previous state was recording or
     * transcription; from -1 or prepare-send, only the colour, the text box and `status` change.
     */
    public void setRecordStop() {
        if (status != STOP_STATE) {
            voiceTranContentText.setVisibility(View.INVISIBLE);
            // The same red that setBubbleLayoutState uses for STOP_STATE and for the failure
            // style.
            voiceWaveBgLayout.setBubbleColor(Color.parseColor("#FFFA5151"));
            if (status == START_RECORD_STATE) {
                // Shifts left by half the screen width minus 40 dp. For example, at 1080 px wide
                // and density 3 the shift is -(540 - 120) = -420 px.
                TranslateAnimation translateAnimation = new TranslateAnimation(0, -(DeviceUtil.getScreenWidth(BaseApplication.getInstance()) / 2 - DeviceUtil.dp2px(40)), 0, 0);
                // The target X scale is 102 dp divided by the bubble's current width. For example,
                // at density 3 a 612 px bubble gives 306 / 612 = 0.5.
                ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.0f * DensityUtil.dip2px(102) / voiceWaveBgLayout.getWidth(), 1, 1);
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(translateAnimation);
                animationSet.addAnimation(scaleAnimation);
                animationSet.setDuration(100L);
                // With one value, ObjectAnimator takes the current scaleX as its start and
                // animates to 1. The translationX animator runs from 0 to -30 px, and both play
                // together over 200 ms.
                ObjectAnimator animator3 = ObjectAnimator.ofFloat(voiceWaveBgLayout, "scaleX", 1);
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(voiceWaveBgLayout, "translationX", 0, -30);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(200L);
                animatorSet.playTogether(animator2, animator3);
                // Re-applies setBubbleLayoutState on every frame of the slide, so the bubble's
                // layout rules and width are reapplied while it moves.
                animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        setBubbleLayoutState();
                    }
                });
                animatorSet.start();
                if (voiceWaveBgLayout != null) {
                    // Cancel state: the cancel button is selected at 82 dp, the record button is
                    // also 82 dp, the transcribe button drops to 72 dp, and only the cancel label
                    // is shown.
                    voiceCancelImage.setSelected(true);
                    setHWLayoutParams(voiceCancelImage, 82);
                    voiceTranWordImage.setSelected(false);
                    setHWLayoutParams(voiceTranWordImage, 72);
                    voiceRecordImage.setSelected(false);
                    setHWLayoutParams(voiceRecordImage, 82);
                    voiceSendText.setVisibility(View.GONE);
                    voiceTranWordText.setVisibility(View.INVISIBLE);
                    voiceCancelText.setVisibility(View.VISIBLE);
                    setBubbleLayoutState();

                }
                animationSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (voiceWaveBgLayout != null) {
                            voiceCancelImage.setSelected(true);
                            setHWLayoutParams(voiceCancelImage, 82);
                            voiceTranWordImage.setSelected(false);
                            setHWLayoutParams(voiceTranWordImage, 72);
                            voiceRecordImage.setSelected(false);
                            setHWLayoutParams(voiceRecordImage, 82);
                            voiceSendText.setVisibility(View.GONE);
                            voiceTranWordText.setVisibility(View.INVISIBLE);
                            voiceCancelText.setVisibility(View.VISIBLE);
                            setBubbleLayoutState();

                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

            } else if (status == START_TRAN_WORD_STATE) {
                // Same target-width ratio as in the recording branch: 102 dp divided by the
                // bubble's current width.
                ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.0f * DensityUtil.dip2px(102) / voiceWaveBgLayout.getWidth(), 1, 1);
                scaleAnimation.setDuration(100L);
                ObjectAnimator animator3 = ObjectAnimator.ofFloat(voiceWaveBgLayout, "scaleX", 1);
                // Same 200 ms combination as the recording branch: scaleX returns to 1 while the
                // bubble shifts 30 px left.
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(voiceWaveBgLayout, "translationX", 0, -30);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(200L);
                animatorSet.playTogether(animator2, animator3);
                animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        setBubbleLayoutState();
                    }
                });
                animatorSet.start();
                if (voiceWaveBgLayout != null) {
                    // Same control styling as the recording branch, so the cancel look does not
                    // depend on which state it came from.
                    voiceCancelImage.setSelected(true);
                    setHWLayoutParams(voiceCancelImage, 82);
                    voiceTranWordImage.setSelected(false);
                    setHWLayoutParams(voiceTranWordImage, 72);
                    voiceRecordImage.setSelected(false);
                    setHWLayoutParams(voiceRecordImage, 82);
                    voiceSendText.setVisibility(View.GONE);
                    voiceTranWordText.setVisibility(View.INVISIBLE);
                    voiceCancelText.setVisibility(View.VISIBLE);
                    setBubbleLayoutState();
                }
                scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (voiceWaveBgLayout != null) {
                            voiceCancelImage.setSelected(true);
                            setHWLayoutParams(voiceCancelImage, 82);
                            voiceTranWordImage.setSelected(false);
                            setHWLayoutParams(voiceTranWordImage, 72);
                            voiceRecordImage.setSelected(false);
                            setHWLayoutParams(voiceRecordImage, 82);
                            voiceSendText.setVisibility(View.GONE);

                            voiceTranWordText.setVisibility(View.INVISIBLE);
                            voiceCancelText.setVisibility(View.VISIBLE);
                            setBubbleLayoutState();

                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
            // Assigned last so the branches above can still test the previous status.
            status = STOP_STATE;
        }

    }

    /**
     * Final step after recording. It hides the big control row and button, shows the send-choice
     * row, shows the progress bar, and then restyles according to whether any text was recognised.
     */
    public void setPrepareSendMessage() {
        if (status != PREPARE_SEND_MESSAGE) {
            if (voiceWaveBgLayout != null) {
                voiceControlLayout.setVisibility(View.GONE);//隐藏大按钮布局
                voiceSendLayout.setVisibility(View.VISIBLE);//显示发送布局
                voiceRecordImage.setVisibility(View.GONE);//隐藏大按钮
            }
            status = PREPARE_SEND_MESSAGE;
            // Shown on every entry into this state and left visible until dismissProgressBar is
            // called.
            progressBar.setVisibility(View.VISIBLE);
            setBubbleLayoutState();
        }
    }

    /**
     * Only hides the spinner. `status` and the layout stay in the prepare-send state.
     */
    public void dismissProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Sets width and height to the same size, converting dp to px. The cast requires the image's
     * parent to be a RelativeLayout; otherwise it throws ClassCastException.
     */
    private void setHWLayoutParams(ImageView imageView, int sizeDp) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = DeviceUtil.dp2px(sizeDp);
        layoutParams.height = DeviceUtil.dp2px(sizeDp);
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * Exposes a view's layout-param width and height as int getter and setter pairs. Each setter
     * calls requestLayout, so the new size takes effect on the next layout pass.
     */
    private class ViewWrapper {
        private View rView;

        public ViewWrapper(View rView) {
            this.rView = rView;
        }

        public int getWidth() {
            return rView.getLayoutParams().width;
        }

        public void setWidth(int width) {
            rView.getLayoutParams().width = width;
            rView.requestLayout();
        }

        public int getHeight() {
            return rView.getLayoutParams().height;
        }

        public void setHeight(int height) {
            rView.getLayoutParams().height = height;
            rView.requestLayout();
        }
    }

    /**
     * Applies the bubble and wave layout that matches `status`; -1 matches no case and changes
     * nothing. The LayoutParams objects are changed in place, so rules and margins set in one
     * state carry into later ones unless a case removes them. For example, START_RECORD_STATE
     * removes the ALIGN_PARENT_LEFT rule that STOP_STATE adds.
     */
    public void setBubbleLayoutState() {
        RelativeLayout.LayoutParams vwParams = (RelativeLayout.LayoutParams) volumeWaveView.getLayoutParams();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) voiceWaveBgLayout.getLayoutParams();
        switch (status) {
            case START_RECORD_STATE:
                params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                // Width grows with the recording: 1.5 dp per unit of duration on top of 169 dp. A
                // duration of 10 gives 184 dp. setVoiceTime uses the same formula.
                params.width = DeviceUtil.dp2px(RecordManager.getInstance().getDuration() * 1.5f + 169.0f);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                voiceWaveBgLayout.setBubbleColor(Color.parseColor("#FF0B7FDD"));
                voiceWaveBgLayout.setLayoutParams(params);
                voiceWaveBgLayout.setArrowDirection(ArrowDirection.BOTTOM_CENTER);
                // Removes the bottom and right alignment that transcription mode may have added,
                // then centres the wave inside the bubble.
                vwParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                vwParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                vwParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                volumeWaveView.setLengthType(0);
                volumeWaveView.setLayoutParams(vwParams);
                voiceTranContentText.setVisibility(View.GONE);
                voiceTranTipText.setVisibility(View.GONE);
                break;
            case START_TRAN_WORD_STATE:
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.width = DeviceUtil.dp2px(375);
                params.leftMargin = DeviceUtil.dp2px(16);
                params.rightMargin = DeviceUtil.dp2px(14);
                voiceWaveBgLayout.setBubbleColor(Color.parseColor("#FF0B7FDD"));
                voiceWaveBgLayout.setArrowDirection(ArrowDirection.BOTTOM);
                // The arrow position is shifted by the difference between the screen width in dp
                // and 393. A 393 dp screen puts it at 290 dp; a 360 dp screen puts it at 290 - 33
                // = 257 dp, converted to px.
                voiceWaveBgLayout.setArrowPosition(DeviceUtil.dp2px(290 - (393 - DensityUtil.px2dip(getActivity(), DeviceUtil.getDeviceScreenWidth(getActivity())))));
                voiceWaveBgLayout.setLayoutParams(params);
                // In transcription mode the wave sits below the text box, aligned right.
                vwParams.addRule(RelativeLayout.BELOW, voiceTranContentText.getId());
                vwParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                volumeWaveView.setLengthType(1);
                volumeWaveView.setLayoutParams(vwParams);
                voiceTranContentText.setVisibility(View.VISIBLE);
                voiceTranTipText.setVisibility(View.GONE);
                // Refills the box from the accumulated text each time this state is applied,
                // including on return from another state.
                voiceTranContentText.setText(showContent);
                break;
            case STOP_STATE:
                // The cancel bubble is pinned to the left, 19 dp in from the edge, and is 102 dp
                // wide.
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.leftMargin = DeviceUtil.dp2px(19);
                params.width = DeviceUtil.dp2px(102);
                voiceWaveBgLayout.setBubbleColor(Color.parseColor("#FFFA5151"));
                vwParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                vwParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                vwParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                voiceWaveBgLayout.setLayoutParams(params);
                voiceWaveBgLayout.setArrowDirection(ArrowDirection.BOTTOM_CENTER);
                volumeWaveView.setLengthType(1);
                volumeWaveView.setLayoutParams(vwParams);
                voiceTranContentText.setVisibility(View.GONE);
                voiceTranTipText.setVisibility(View.GONE);
                break;
            case PREPARE_SEND_MESSAGE:
                // A blank result selects the red failure style. The "send words" area is made
                // unclickable, so tapping it sends no code, and the text box is hidden and
                // disabled.
                if (StringUtils.isBlank(showContent)) {//转换失败，显示失败样式
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    params.width = DeviceUtil.dp2px(344);
                    voiceWaveBgLayout.setBubbleColor(Color.parseColor("#FFFA5151"));
                    voiceWaveBgLayout.setLayoutParams(params);
                    volumeWaveView.setVisibility(View.GONE);
                    voiceTranFailLayout.setVisibility(View.VISIBLE);
                    voiceSendWordImage.setSelected(true);
                    sendWordsLayout.setClickable(false);
                    voiceTranTipText.setVisibility(View.GONE);
                    voiceTranContentText.setClickable(false);
                    voiceTranContentText.setEnabled(false);
                    voiceTranContentText.setVisibility(View.GONE);
                } else {
                    // With recognised text, the box stays enabled and the edit tip is shown, so
                    // the user can correct the text before choosing to send it.
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    params.width = DeviceUtil.dp2px(344);
                    voiceWaveBgLayout.setBubbleColor(Color.parseColor("#FF0B7FDD"));
                    voiceWaveBgLayout.setLayoutParams(params);
                    volumeWaveView.setVisibility(View.GONE);
                    voiceTranTipText.setVisibility(View.VISIBLE);
                    voiceTranContentText.setClickable(true);
                    voiceTranContentText.setEnabled(true);
                }
                break;
        }
    }

    /**
     * Only empties the buffer. The edit box keeps showing its old text until something sets it
     * again.
     */
    public void clearShowContent() {
        showContent = "";
    }

    /**
     * Appends rather than replaces: "hello" followed by " world" shows "hello world". Call
     * clearShowContent between recognitions to start from an empty buffer.
     */
    public void setShowContent(String showContent) {
        this.showContent += showContent;
        //更新当前识别文字内容
        voiceTranContentText.setText(this.showContent);
    }

    public void setOnVoiceFuncClick(OnVoiceFuncClick onVoiceFuncClick) {
        this.onVoiceFuncClick = onVoiceFuncClick;
    }

    /**
     * Receives VOICE_FUNC_CANCEL, VOICE_FUNC_SEND_VOICE or VOICE_FUNC_SEND_WORDS from the three
     * action areas.
     */
    public interface OnVoiceFuncClick{
        void onVoiceFuncClickListener(int funcType);
    }

    /**
     * Sets the box directly without touching `showContent`. A later setShowContent, or entering
     * transcription mode, replaces it with the buffer's contents.
     */
    public void setVoiceTranContentText(String voiceTranContentText) {
        this.voiceTranContentText.setText(voiceTranContentText);
    }

    /**
     * The null check drops volume updates that arrive before the views are bound.
     */
    public void setVolume(int volume) {
        if (volumeWaveView != null) {
            volumeWaveView.setDecibel(volume);
        }
    }

    /**
     * Resizes only while recording, using the same formula as setBubbleLayoutState: 20 seconds
     * gives 20 × 1.5 + 169 = 199 dp.
     */
    public void setVoiceTime(int second) {
        if (status == START_RECORD_STATE) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) voiceWaveBgLayout.getLayoutParams();
            params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.width = DeviceUtil.dp2px(second * 1.5f + 169.0f);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            voiceWaveBgLayout.setLayoutParams(params);
        }
    }

}

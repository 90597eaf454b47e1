package com.caldanor.playwork.view.message.chat.video2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.HintTitleDialog;
import com.caldanor.icity.ib.avatar.AvatarUtil;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.util.AppUtils;
import com.caldanor.icity.ib.util.permission.PermissionRequestCallback;
import com.caldanor.icity.ib.util.permission.PermissionRequestManagerUtils;
import com.caldanor.playwork.R;
import com.caldanor.playwork.common.mycamera.cameralibrary.JCameraView;
import com.caldanor.playwork.core.PlayWorkApplication;
import com.caldanor.playwork.model.common.SimpleUserInfoBean;
import com.caldanor.playwork.model.message.VideoChatInfoBean;
import com.caldanor.playwork.stores.message.MessageStores;
import com.caldanor.playwork.stores.message.VideoStoresNew;
import com.caldanor.playwork.utils.DeviceUtil;
import com.caldanor.playwork.utils.PermissionUtils;
import com.caldanor.playwork.view.message.chat.videosanti.FloatVideoService;
import com.caldanor.playwork.view.message.chat.videosanti.FloatWindowManager;
import com.caldanor.playwork.view.message.chat.videosanti.SantiVideoManager;

import java.util.ArrayList;
import java.util.List;

public class VideoAcceptCallFragment extends Fragment {
    private static final String TAG = "VideoCallFragment ---->";
    private static final String TAG_PREVIEW = "预览";
    private static final SparseIntArray ORIENTATION = new SparseIntArray();
    ImageView acceptCallIV;
    LinearLayout callerslinearLayout;
    private RelativeLayout changeVoiceLayout;
    TextView hintTextView;
    JCameraView jCameraView;
    VideoChatActivity mActivity;
    TextView otherNumText;
    protected String roomId;
    private RecyclerView callerRecycleView;
    private CallersAcceptAdapter callersAcceptAdapter;
    private FloatVideoService floatVideoService;
    private LinearLayout groupChatAcceptLayout;
    private Handler handler;
    private View rootView;
    private ImageView singleChatImage;
    private TextView singleNameText;
    private RelativeLayout singlechatAcceptLayout;

    static {
        ORIENTATION.append(Surface.ROTATION_0, 90);
        ORIENTATION.append(Surface.ROTATION_90, 0);
        ORIENTATION.append(Surface.ROTATION_180, 270);
        ORIENTATION.append(Surface.ROTATION_270, 180);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        floatVideoService = this.mActivity.getFloatVideoService();
        VideoStoresNew.getInstance().setCallStatus(CallStatus.CALL_PRE);
        VideoStoresNew.getInstance().resetVideoStatus();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof VideoChatActivity) {
            this.mActivity = (VideoChatActivity) context;
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (this.rootView == null) {
            VideoStoresNew.getInstance().setVideoChatViewOperation(this.mActivity);
            this.rootView = inflater.inflate(R.layout.video_fragment_accept_call, container, false);
            MessageStores.getInstance().setVideoChatViewRefrence(this.mActivity);
            //inflate view
            singlechatAcceptLayout = (RelativeLayout) rootView.findViewById(R.id.rl_single_chat_accept);
            singleChatImage = (ImageView) rootView.findViewById(R.id.iv_other_head);
            singleNameText = (TextView) rootView.findViewById(R.id.tv_other_name);
            changeVoiceLayout = (RelativeLayout) rootView.findViewById(R.id.ll_change_voice);
            hintTextView = (TextView) rootView.findViewById(R.id.tv_invite_hint);
            //callers
            groupChatAcceptLayout = (LinearLayout) rootView.findViewById(R.id.ll_group_chat_accept);
            callerslinearLayout = (LinearLayout) rootView.findViewById(R.id.ll_callers_info);
            callerRecycleView = (RecyclerView) rootView.findViewById(R.id.rv_callers_header);
            otherNumText = (TextView) rootView.findViewById(R.id.tv_callers_hint);
            jCameraView = (JCameraView) rootView.findViewById(R.id.sv_camera);
            jCameraView.hideSwitchCameraBtn();
            jCameraView.setVideoPreviewOnly();

            ImageView video_caller_avatar = (ImageView) this.rootView.findViewById(R.id.video_caller_avatar);
            AvatarUtil.getUserAvatar(getActivity(), VideoStoresNew.getInstance().getChatInfo().caller, video_caller_avatar);

            TextView video_caller_name = (TextView) this.rootView.findViewById(R.id.video_caller_name);
            video_caller_name.setText(VideoStoresNew.getInstance().getChatInfo().caller.name);

            ImageView video_refuse_call = (ImageView) this.rootView.findViewById(R.id.video_refuse_call);
            video_refuse_call.setOnClickListener(v -> {
                if (DeviceUtil.isFastClick()) {
                    return;
                }

                jCameraView.manualDestroy();
                VideoStoresNew.getInstance().sendVideoHandleMessage();
                VideoStoresNew.getInstance().sendRejectVideoMessage();
                if (VideoStoresNew.getInstance().isSingle()) {
                    VideoStoresNew.getInstance().sendVideoHandleMessage(VideoChatInfoBean.VIDEO_STATE_ALREADY_HANDLE);
                }
                VideoStoresNew.getInstance().rejectVideoCall();
                ToastUtils.show("通话结束");
                getActivity().finish();
            });

            this.acceptCallIV = (ImageView) this.rootView.findViewById(R.id.video_accept_call);
            this.acceptCallIV.setOnClickListener(v -> {
                if (DeviceUtil.isFastClick()) {
                    return;
                }

                PermissionRequestManagerUtils.getInstance().requestRuntimePermission(VideoAcceptCallFragment.this.getActivity(), SantiVideoManager.SANTI_VIDEO_PERMISSIONS, new PermissionRequestCallback() {
                    @Override
                    public void onPermissionRequestSuccess(List<String> permissions) {
                        VideoStoresNew.getInstance().setVideoChatViewOperation(VideoAcceptCallFragment.this.mActivity);
                        jCameraView.manualDestroy();
                        MessageStores.getInstance().getVideoStatus(VideoStoresNew.getInstance().getChatInfo().groupId, true);
                        VideoStoresNew.getInstance().sendVideoHandleMessage();
                        if (VideoStoresNew.getInstance().isSingle()) {
                            VideoStoresNew.getInstance().sendVideoHandleMessage(VideoChatInfoBean.VIDEO_STATE_ALREADY_HANDLE);
                        }
                    }

                    @Override
                    public void onPermissionRequestFail(List<String> permissions) {
                        ToastUtils.show(PermissionRequestManagerUtils.getInstance().getPermissionToast(PlayWorkApplication.getInstance(), permissions));
                    }
                });
            });

            this.changeVoiceLayout.setOnClickListener(v -> {
                if (DeviceUtil.isFastClick())
                    return;
                jCameraView.manualDestroy();
                boolean isUniversalPermissionGet = DeviceUtil.getPermission(VideoAcceptCallFragment.this.getActivity(), 105, SantiVideoManager.SANTI_VIDEO_PERMISSIONS);
                if (!isUniversalPermissionGet) {
                    return;
                }
                PermissionRequestManagerUtils.getInstance().requestRuntimePermission(VideoAcceptCallFragment.this.getActivity(), SantiVideoManager.SANTI_VIDEO_PERMISSIONS, new PermissionRequestCallback() {
                    @Override
                    public void onPermissionRequestSuccess(List<String> permissions) {
                        VideoStoresNew.getInstance().setVideoChatViewOperation(VideoAcceptCallFragment.this.mActivity);
                        VideoStoresNew.getInstance().setVideoType(false);
                        ArrayList<UserInfoBean> sendUser = new ArrayList<>();
                        sendUser.add(VideoStoresNew.getInstance().getChatInfo().caller);
                        VideoStoresNew.getInstance().sendChangeAudioMessage(sendUser);
                        MessageStores.getInstance().getVideoStatus(VideoStoresNew.getInstance().getChatInfo().groupId, true);
                        VideoStoresNew.getInstance().sendVideoHandleMessage();
                    }

                    @Override
                    public void onPermissionRequestFail(List<String> permissions) {
                        ToastUtils.show(PermissionRequestManagerUtils.getInstance().getPermissionToast(PlayWorkApplication.getInstance(), permissions));
                    }
                });
            });
            //最小化窗口
            ImageView iv_change_mini_window = (ImageView) this.rootView.findViewById(R.id.iv_change_mini_window);
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            iv_change_mini_window.setOnClickListener(v -> {
                if (VideoAcceptCallFragment.this.mActivity != null) {
                    if (!PermissionUtils.checkFloatPermission(mActivity) && !AppUtils.canBackgroundStart(getActivity())) {
                        showBackgroundStartPermissionTipDialog(true);
                        return;
                    }

                    if (!PermissionUtils.checkFloatPermission(mActivity)) {
                        PermissionUtils.showPermissionTipDialog(mActivity, getResources().getString(R.string.float_window_permission_tip), "float", VideoChatActivity.PERMISSION_FLOAT_REQUEST_CODE);
                        return;
                    }
                    if (!AppUtils.canBackgroundStart(getActivity())) {
                        showBackgroundStartPermissionTipDialog(false);
                        return;
                    }
                    showFloatWindow();
                }
            });

            final VideoStoresNew.ChatInfo chatInfo = VideoStoresNew.getInstance().getChatInfo();
            boolean isSingle = chatInfo.isSingle;
            boolean isVideo = VideoStoresNew.getInstance().getVideoType();
            hintTextView.setText(isVideo ? "邀请你加入视频通话" : "邀请你加入语音通话");
            if (!isSingle) {
                callerRecycleView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                callersAcceptAdapter = new CallersAcceptAdapter(callerRecycleView);
                callersAcceptAdapter.setSelectList(chatInfo.acceptUserBeans);
                callerRecycleView.setAdapter(callersAcceptAdapter);
                otherNumText.setText("参加聊天的还有");
            }

            callerslinearLayout.setVisibility(isSingle ? View.GONE : View.VISIBLE);
            jCameraView.setVisibility(isVideo ? (isSingle ? View.VISIBLE : View.GONE) : View.GONE);
            singlechatAcceptLayout.setVisibility(isSingle ? View.VISIBLE : View.GONE);
            changeVoiceLayout.setVisibility(isSingle ? (isVideo ? View.VISIBLE : View.GONE) : View.GONE);
            AvatarUtil.getUserAvatar(getActivity(), VideoStoresNew.getInstance().getChatInfo().caller, singleChatImage);
            singleNameText.setText(VideoStoresNew.getInstance().getChatInfo().caller.name);
            groupChatAcceptLayout.setVisibility(isSingle ? View.GONE : View.VISIBLE);
            acceptCallIV.setImageResource(isVideo && isSingle ? R.drawable.ic_accept_video : R.drawable.video_pick_up_btn);
        }
        if (FloatWindowManager.getInstance().isFloatWindowShow()) {
            roomId = FloatWindowManager.getInstance().getGroupId();
            FloatWindowManager.getInstance().detachFloatContentView();
            if (getActivity() instanceof VideoChatActivity) {
                VideoStoresNew.getInstance().setVideoChatViewOperation((VideoChatActivity) getActivity());
                MessageStores.getInstance().setVideoChatViewRefrence((VideoChatActivity) getActivity());
            }
        } else {
            this.startPlayRing();
        }
        return this.rootView;
    }

    public void showBackgroundStartPermissionTipDialog(boolean isMissFloat) {
        String showContent = getString(isMissFloat ? R.string.float_and_background_start_permission_tip : R.string.background_start_permission_tip);
        new HintTitleDialog.HintTitleDialogBuilder(getActivity()).content(showContent)
                .textContentColor(R.color.rgb_666666)
                .textColor(R.color.rgb_666666, R.color.rgb_0A8DFF)
                .button1(R.string.cancel, new HintTitleDialog.OnBtnClickListener() {
                    @Override
                    public void onClick(HintTitleDialog baseDialog) {
                        baseDialog.dismiss();
                    }
                })
                .button2(R.string.sure, new HintTitleDialog.OnBtnClickListener() {
                    @Override
                    public void onClick(HintTitleDialog baseDialog) {
                        Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        localIntent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                        startActivityForResult(localIntent, 5);
                        baseDialog.dismiss();
                    }
                })
                .build().show(getActivity().getSupportFragmentManager(), "permission_tip");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void changeAcceptMembers(ArrayList<SimpleUserInfoBean> selectedMembers) {
        callersAcceptAdapter.setSelectList(SimpleUserInfoBean.simpleUserInfoBean2UserInfoBean(selectedMembers));
        callersAcceptAdapter.notifyDataSetChanged();
        otherNumText.setText("参加聊天的还有");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.jasonDebug("onStop----------");
    }

    public void startPlayRing() {
        if (mActivity instanceof VideoChatActivity) {
            mActivity.getFloatVideoService().startSoundPlaying();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (mActivity instanceof VideoChatActivity) {
                mActivity.getFloatVideoService().stopRing();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void showFloatWindow() {
        if (PermissionUtils.checkFloatPermission(getActivity()) && AppUtils.canBackgroundStart(getActivity())) {
            this.jCameraView.manualDestroy();
            FloatWindowManager.getInstance().createFloatWindow(PlayWorkApplication.getInstance(), jCameraView);
            MessageStores.getInstance().setVideoChatViewRefrence(floatVideoService);
            this.mActivity.finish();
        }
    }

    public void switchVoiceAnswer() {
        //callers
        final VideoStoresNew.ChatInfo chatInfo = VideoStoresNew.getInstance().getChatInfo();
        boolean isSingle = chatInfo.isSingle;
        boolean isVideo = VideoStoresNew.getInstance().getVideoType();
        hintTextView.setText(isVideo ? "邀请你加入视频通话" : "邀请你加入语音通话");
        if (!isSingle) {
            callerRecycleView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            callersAcceptAdapter = new CallersAcceptAdapter(callerRecycleView);
            callersAcceptAdapter.setSelectList(chatInfo.acceptUserBeans);
            callerRecycleView.setAdapter(callersAcceptAdapter);
            otherNumText.setText("参加聊天的还有");
        }

        callerslinearLayout.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        jCameraView.setVisibility(isVideo ? (isSingle ? View.VISIBLE : View.GONE) : View.GONE);
        jCameraView.manualDestroy();
        singlechatAcceptLayout.setVisibility(isSingle ? View.VISIBLE : View.GONE);
        changeVoiceLayout.setVisibility(isSingle ? (isVideo ? View.VISIBLE : View.GONE) : View.GONE);
        AvatarUtil.getUserAvatar(getActivity(), VideoStoresNew.getInstance().getChatInfo().caller, singleChatImage);
        singleNameText.setText(VideoStoresNew.getInstance().getChatInfo().caller.name);
        groupChatAcceptLayout.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        acceptCallIV.setImageResource(isVideo && isSingle ? R.drawable.ic_accept_video : R.drawable.video_pick_up_btn);
    }
}

/*
 * Bottom sheet of actions on one video chat member: toggle the microphone or camera, or make that
 * member a room manager. The constructor binds the layout and fills in avatar, name and button
 * labels from the member passed in, and each button then goes through onClick. For the logged-in
 * user the mic and camera buttons act on the local meeting state and tell the hosting activity to
 * update. For anyone else they send that member a request instead. Every handled action closes the
 * dialog, while a click ignored as too fast leaves it open.
 */
package com.caldanor.playwork.view.message.chat.video2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.priladex.manager.service.MeetingManager;

import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.avatar.AvatarUtil;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.R;
import com.caldanor.playwork.stores.message.VideoStoresNew;
import com.caldanor.playwork.utils.DeviceUtil;
import com.caldanor.playwork.view.message.chat.video2.VideoChatActivity;

import java.util.ArrayList;

public class VideoMemberOperateDialog extends Dialog{

    private Context context;
    /**
     * The member all actions target; it is also compared with the logged-in user to choose between
     * local toggles and remote requests.
     */
    private UserInfoBean operateUserInfo;

    @BindView(R.id.iv_operate_user_avatar)
    ImageView avatarIv;
    @BindView(R.id.tv_operate_user_name)
    TextView userNameTv;
    @BindView(R.id.tv_operate_mic)
    TextView micTv;
    @BindView(R.id.tv_operate_camera)
    TextView cameraTv;
    @BindView(R.id.ll_operate_set_admin)
    LinearLayout setAdminLayout;

    /**
     * True when the target already manages the room, in which case the make-manager row is hidden.
     */
    boolean isRoomManager = false;

    public VideoMemberOperateDialog(Context context, UserInfoBean operateUserInfo) {
        super(context, R.style.common_dialog);
        this.context = context;
        this.operateUserInfo = operateUserInfo;
        init();
    }

    private void init() {
        View view = View.inflate(context, R.layout.dialog_video_member_operate, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        // Must follow binding, since it writes into the bound views.
        AvatarUtil.getUserAvatar(context, operateUserInfo, avatarIv);
        userNameTv.setText(operateUserInfo.name);
        isRoomManager = VideoStoresNew.getInstance().isRoomManager(operateUserInfo.id);
        setAdminLayout.setVisibility(isRoomManager ? View.GONE : View.VISIBLE);
        if (operateUserInfo.equals(LoginKVUtil.getInstance().getCurrentUser())) {
            // The current user's labels follow MeetingManager's own microphone and camera state,
            // which takes no user argument.
            boolean isOpenMic = MeetingManager.getInstance().isOpenMicrophone();
            micTv.setText(isOpenMic ? "静音" : "打开麦克风");
            boolean isOpenCamera = MeetingManager.getInstance().isOpenCamera();
            cameraTv.setText(isOpenCamera ? "关闭摄像头" : "打开摄像头");
        } else {
            // For other members the labels are fixed to the turn-off actions, matching the
            // requests sent in onClick.
            micTv.setText("静音");
            cameraTv.setText("关闭摄像头");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Unlike the member list, this sheet wraps its content in height, while its width is still
        // the full display width.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        // 获取屏幕宽高
        DisplayMetrics d = getContext().getResources().getDisplayMetrics();
        int width = d.widthPixels;
        int height = d.heightPixels;
        lp.width = width;
        lp.dimAmount = 0.4f; //背景色半透明
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(true);
    }

    @OnClick({R.id.iv_operate_close, R.id.tv_operate_mic, R.id.tv_operate_camera, R.id.ll_operate_set_admin})
    public void onClick(View view) {
        // A click that arrives too soon after the previous one is ignored, and the dialog stays
        // open.
        if (DeviceUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_operate_close:
                dismiss();
                break;
            case R.id.tv_operate_mic:
                if (operateUserInfo.equals(LoginKVUtil.getInstance().getCurrentUser())) {
                    // Toggles the local microphone, then asks the activity to refresh its state
                    // through changeMicCameraState.
                    MeetingManager.getInstance().openCloseMicrophone();
                    ((VideoChatActivity) context).changeMicCameraState();
                } else {
                    // Remote members get a request message built from a one-element list holding
                    // just the target.
                    ArrayList<UserInfoBean> list = new ArrayList<>();
                    list.add(operateUserInfo);
                    // 96: ask the member to turn off the microphone
                    VideoStoresNew.getInstance().sendVideoTrunOffMicCameraMessage(list, 96);
                }
                dismiss();
                break;
            case R.id.tv_operate_camera:
                if (operateUserInfo.equals(LoginKVUtil.getInstance().getCurrentUser())) {
                    MeetingManager.getInstance().openCloseCamera();
                    ((VideoChatActivity) context).changeMicCameraState();
                } else {
                    ArrayList<UserInfoBean> list = new ArrayList<>();
                    list.add(operateUserInfo);
                    // 97: ask the member to turn off the camera
                    VideoStoresNew.getInstance().sendVideoTrunOffMicCameraMessage(list, 97);
                }
                dismiss();
                break;
            case R.id.ll_operate_set_admin:
                // After the change, a VideoChatActivity host is switched back to the chat view and
                // its member list dialog is hidden as well.
                VideoStoresNew.getInstance().changeManager(operateUserInfo.id, false, true);
                if (context instanceof VideoChatActivity) {
                    ((VideoChatActivity) context).showVideoChatFragment();
                    ((VideoChatActivity) context).hideMemberDialog();
                }
                dismiss();
                break;
            default:
                break;
        }
    }
}

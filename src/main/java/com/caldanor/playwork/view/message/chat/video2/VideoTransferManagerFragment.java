/*
 * Lets the current user hand the call manager role to another joined participant and then leave.
 * The list holds only local chat members whose ids also appear among the meeting SDK's users, with
 * room managers moved to the top, and the current user's avatar is shown as the source. Tapping a
 * row stores managerUserInfo, marks it in the adapter, shows its avatar as the target and selects
 * confirm. Confirm asks in a dialog before requesting the manager change and closing the video
 * window.
 */
package com.caldanor.playwork.view.message.chat.video2;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.priladex.avd.User;
import cn.priladex.manager.service.MeetingManager;

import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.avatar.AvatarUtil;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.R;
import com.caldanor.playwork.stores.message.VideoStoresNew;
import com.caldanor.playwork.utils.DeviceUtil;
import com.caldanor.playwork.view.message.chat.video2.adapter.TransferManagerAdapter;
import com.itheima.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class VideoTransferManagerFragment extends Fragment {

    @BindView(R.id.tv_confirm)
    TextView confirmTv;
    @BindView(R.id.iv_transfer_from)
    RoundedImageView transferFromIv;
    @BindView(R.id.iv_transfer_to)
    RoundedImageView transferToIv;
    @BindView(R.id.rv_video_transfer_member)
    RecyclerView transferRv;

    TransferManagerAdapter adapter;
    /**
     * Joined members in display order; the click handler reads it by adapter position, so the two
     * must stay in step.
     */
    ArrayList<UserInfoBean> hasJoinedMemberList = new ArrayList<>();
    /**
     * The chosen new manager; it stays null until a row is tapped, and confirm does nothing while
     * it is null.
     */
    UserInfoBean managerUserInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_transfer_manager, container, false);
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    private void initView() {
        AvatarUtil.getUserAvatar(getActivity(), LoginKVUtil.getInstance().getCurrentUser(), transferFromIv);
        transferRv.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void initData() {
        //本地所有成员（userid）
        ArrayList<UserInfoBean> localMemberList = VideoStoresNew.getInstance().getChatingMembers();
        //sdk所有成员（userid）
        List<User> meetingUsers = MeetingManager.getInstance().getMeetingUsers();
        List<String> monitorAccountList = new ArrayList<>();
        // Collects the SDK's user id strings so each local member can be matched on its id field.
        for (User user : meetingUsers) {
            monitorAccountList.add(user.getUserId());
        }
        //求出交集
        hasJoinedMemberList.clear();
        for (UserInfoBean userInfoBean : localMemberList) {
            if (monitorAccountList.contains(userInfoBean.id)) {
                // Managers are inserted at index 0, so with several the one found last comes
                // first: local [A(manager), B, C(manager)], all joined, gives [C, A, B].
                if (VideoStoresNew.getInstance().isRoomManager(userInfoBean.id)) {
                    hasJoinedMemberList.add(0, userInfoBean);
                } else {
                    hasJoinedMemberList.add(userInfoBean);
                }
            }
        }
        adapter = new TransferManagerAdapter(getActivity(), hasJoinedMemberList);
        transferRv.setAdapter(adapter);
        adapter.setItemClickListener((view, position) -> {
            managerUserInfo = hasJoinedMemberList.get(position);
            adapter.setManagerUserInfo(managerUserInfo);
            adapter.notifyDataSetChanged();
            AvatarUtil.getUserAvatar(getActivity(), managerUserInfo, transferToIv);
            confirmTv.setSelected(true);
        });
    }

    @OnClick({R.id.iv_left, R.id.tv_confirm})
    public void onClick(View view) {
        // Taps that DeviceUtil.isFastClick reports as too quick are ignored before any action.
        if (DeviceUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_left:
                if (getActivity() instanceof VideoChatActivity) {
                    ((VideoChatActivity) getActivity()).hideTransferManagerFragment();
                }
                break;
            case R.id.tv_confirm:
                // nothing to confirm until a new manager has been picked
                if (managerUserInfo != null) {
                    // The dialog names the chosen member and says the user will leave the meeting
                    // or the call, depending on the store's mode.
                    String type = VideoStoresNew.getInstance().isMeeting() ? "会议" : "通话";
                    String message = "将管理员身份转让给" + managerUserInfo.name + "，并退出" + type;
                    new AlertDialog.Builder(getActivity())
                            .setMessage(message)
                            .setPositiveButton(R.string.common_confirm, (dialog, which) -> {
                                dialog.dismiss();
                                // Only after confirming is the manager change requested; the video
                                // window is then closed.
                                VideoStoresNew.getInstance().changeManager(managerUserInfo.id, false, true);
                                if (getActivity() instanceof VideoChatActivity) {
                                    ((VideoChatActivity) getActivity()).closeVideoWindow();
                                }
                            })
                            .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                            .show();
                }
                break;
        }
    }
}

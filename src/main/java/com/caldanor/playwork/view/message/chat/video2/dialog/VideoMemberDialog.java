/*
 * Bottom sheet that splits the video chat's member roster into those currently in the meeting and
 * those not, shown in two lists switched by a two-tab button. Construction inflates and binds the
 * layout, wires both lists, fills them once and registers for EventBus; after that an
 * "UpdateVideoMemberList" event, delivered on the main thread, refills them. Registration is
 * dropped in onStop and restored, with a refill, in onStart, so the lists catch up on changes
 * missed while stopped. The two member lists are the state that refreshMemberList rewrites in
 * place.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.priladex.avd.User;
import cn.priladex.manager.service.MeetingManager;

import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.R;
import com.caldanor.playwork.stores.message.VideoStoresNew;
import com.caldanor.playwork.view.message.chat.video2.VideoChatActivity;
import com.caldanor.playwork.view.message.chat.video2.adapter.VideoMemberManageAdapter;
import com.caldanor.playwork.widget.SwitchMultiButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoMemberDialog extends Dialog{

    private Context context;
    VideoMemberManageAdapter hasJoinedAdapter;
    VideoMemberManageAdapter notJoinAdapter;
    /**
     * Both lists are only cleared and refilled, never reassigned, so the objects handed to the
     * adapters in init are the same ones each refresh changes.
     */
    ArrayList<UserInfoBean> hasJoinedMemberList = new ArrayList<>();
    ArrayList<UserInfoBean> notJoinMemberList = new ArrayList<>();

    @BindView(R.id.iv_video_dialog_arrow)
    ImageView arrowIv;
    @BindView(R.id.switch_video_dialog_btn)
    SwitchMultiButton switchMultiButton;
    @BindView(R.id.ll_video_dialog_add_member)
    LinearLayout addMemberLayout;
    @BindView(R.id.rv_video_dialog_has_joined)
    RecyclerView hasJoinedRecycler;
    @BindView(R.id.rv_video_dialog_not_join)
    RecyclerView notJoinRecycler;

    public VideoMemberDialog(Context context) {
        super(context, R.style.common_dialog);
        this.context = context;
        init();
        EventBus.getDefault().register(this);
    }

    private void init() {
        View view = View.inflate(context, R.layout.dialog_video_member, null);
        setContentView(view);
        // Binding must happen before anything below touches the annotated views, which stay null
        // until then.
        ButterKnife.bind(this, view);

        hasJoinedAdapter = new VideoMemberManageAdapter(context, hasJoinedMemberList);
        hasJoinedAdapter.setJoined(true);
        notJoinAdapter = new VideoMemberManageAdapter(context, notJoinMemberList);
        notJoinAdapter.setJoined(false);

        hasJoinedRecycler.setLayoutManager(new LinearLayoutManager(context));
        notJoinRecycler.setLayoutManager(new LinearLayoutManager(context));
        hasJoinedRecycler.setAdapter(hasJoinedAdapter);
        notJoinRecycler.setAdapter(notJoinAdapter);

        // Fills the lists before the first show so the tab counts are right from the start.
        refreshMemberList();

        switchMultiButton.setOnSwitchListener(new SwitchMultiButton.OnSwitchListener() {
            @Override
            public void onSwitch(int position, String tabText) {
                // Tab 0 shows joined members and tab 1 the others; any other position leaves
                // visibility unchanged.
                switch (position) {
                    case 0:
                        hasJoinedRecycler.setVisibility(View.VISIBLE);
                        notJoinRecycler.setVisibility(View.GONE);
                        break;
                    case 1:
                        hasJoinedRecycler.setVisibility(View.GONE);
                        notJoinRecycler.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });

        // Only a room manager sees the add-member row; the check runs once, for the logged-in
        // user's id, when the dialog is built.
        boolean isRoomManager = VideoStoresNew.getInstance().isRoomManager(LoginKVUtil.getInstance().getCurrentUser().id);
        addMemberLayout.setVisibility(isRoomManager ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window takes the full screen height and the full display width, anchored at the
        // bottom, with the content behind it dimmed to 40%.
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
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

    @Override
    protected void onStart() {
        super.onStart();
        // The constructor already registered and refreshed, so on the first show this branch is
        // skipped; after an onStop it re-registers and refreshes to pick up updates missed while
        // unregistered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            refreshMemberList();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_video_dialog_arrow, R.id.ll_video_dialog_add_member})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_video_dialog_arrow:
                dismiss();
                break;
            case R.id.ll_video_dialog_add_member:
                // Opening the person picker needs the hosting activity; with any other context the
                // dialog just closes.
                if (context instanceof VideoChatActivity) {
                    ((VideoChatActivity) context).showSelectPersonView();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    private void refreshMemberList() {
        // The ids of users present in the meeting decide which list each chat member goes to.
        List<User> users = MeetingManager.getInstance().getMeetingUsers();
        List<String> ids = new ArrayList<>();
        for (User user : users) {
            ids.add(user.getUserId());
        }
        ArrayList<UserInfoBean> allUserInfo = VideoStoresNew.getInstance().getChatingMembers();
        hasJoinedMemberList.clear();
        notJoinMemberList.clear();
        // Members in the meeting go to the joined list, and room managers are inserted at its
        // head, so managers end up ahead of everyone else in reverse roster order: roster A
        // (manager), B, C (manager) yields C, A, B. A manager who has not joined goes to the other
        // list like anyone else.
        for (UserInfoBean userInfo : allUserInfo) {
            if (ids.contains(userInfo.id)) {
                // room managers are listed first
                if (VideoStoresNew.getInstance().isRoomManager(userInfo.id)) {
                    hasJoinedMemberList.add(0, userInfo);
                } else {
                    hasJoinedMemberList.add(userInfo);
                }
            } else {
                notJoinMemberList.add(userInfo);
            }
        }
        // Each tab label carries its list's count, e.g. 3 joined and 2 not joined.
        switchMultiButton.setText("已加入   " + hasJoinedMemberList.size(), "未加入   " + notJoinMemberList.size());
        hasJoinedAdapter.notifyDataSetChanged();
        notJoinAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SimpleEventMessage event) {
        // Only this action triggers a refresh; any exception thrown by the refresh is printed
        // rather than passed back to the event bus.
        if (event.getAction().equals("UpdateVideoMemberList")) {
            try {
                refreshMemberList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

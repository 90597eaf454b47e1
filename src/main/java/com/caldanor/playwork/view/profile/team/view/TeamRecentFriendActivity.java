/*
 * Shows the members recently invited to the team in a list, with a no-data layout the presenter
 * can toggle, and offers delete and copy-phone actions for each entry. onCreate binds the views
 * and wires the adapter and listeners, then creates and attaches a TeamRecentFriendPresenter and
 * asks it to initialise. The presenter pushes data back through upDateListView, isShowDefaultView
 * and showOperationDialog. A tap on a row opens the same action sheet directly, and the chosen
 * action is handed back to the presenter.
 */
package com.caldanor.playwork.view.profile.team.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldanor.icity.ib.mvp.BaseMvpActivity;
import com.caldanor.icity.ib.view.ActionSheetDialog;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;
import com.caldanor.playwork.core.PlayWorkApplication;
import com.caldanor.playwork.view.profile.team.contract.TeamRecentFriendContract;
import com.caldanor.playwork.view.profile.team.model.RecentInviteMember;
import com.caldanor.playwork.view.profile.team.presenter.TeamRecentFriendPresenter;
import com.caldanor.playwork.view.profile.team.view.adapter.RecentFriendAdapter;

import java.util.List;

/**
 * 最近邀请加入好友的展示
 */
public class TeamRecentFriendActivity extends BaseMvpActivity<TeamRecentFriendPresenter> implements TeamRecentFriendContract.View, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener {
    /**
     * Created once in onCreate and kept. List updates from the presenter replace the adapter's
     * data, not the adapter itself.
     */
    RecentFriendAdapter recentFriendAdapter;
    @BindView(R.id.rl_title_bar)
    CustomTitleBar customTitleBar; //标题栏
    @BindView(R.id.view_no_data)
    LinearLayout noDataLineLayout;  //没有最近邀请加入的人员的布局
    @BindView(R.id.lv_invite_history)
    ListView inviteHistoryList;  //最近邀请列表

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_recent_member_history);
        ButterKnife.bind(this);
        customTitleBar.setTitleContent(getString(R.string.team_manager_new_friend));
        customTitleBar.setLeftButtonClickListener(this);
        // The adapter and listeners are set up before the presenter is created, so any presenter
        // callback, including one made while initView runs, finds the adapter and views in place.
        recentFriendAdapter = new RecentFriendAdapter(this);
        inviteHistoryList.setAdapter(recentFriendAdapter);
        inviteHistoryList.setOnItemClickListener(this);
        inviteHistoryList.setOnItemLongClickListener(this);
        mPresenter = new TeamRecentFriendPresenter(this);
        // attachView comes before initView so the presenter already holds this view when it starts
        // its work.
        mPresenter.attachView(this);
        mPresenter.initView();
    }

    @Override
    public void upDateListView(List<RecentInviteMember> recentInviteMember) {
        // The adapter does not refresh itself when it is given a new list, hence the explicit
        // notifyDataSetChanged.
        recentFriendAdapter.setRecentInviteMembers(recentInviteMember);
        recentFriendAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap opens the delete/copy sheet for the tapped member, the same sheet the presenter
        // can open through showOperationDialog.
        showDialog((RecentInviteMember) recentFriendAdapter.getItem(position));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void isShowDefaultView(boolean show) {
        noDataLineLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showOperationDialog(RecentInviteMember recentInviteMember) {
        showDialog(recentInviteMember);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves the long press unhandled, so a long press triggers no action of
        // its own here.
        return false;
    }

    private void showDialog(final RecentInviteMember recentInviteMember) {
        ActionSheetDialog.ActionListSheetBuilder builder = new ActionSheetDialog.ActionListSheetBuilder(this).setCancelColor(Color.parseColor("#333333"));
        builder.addItem(PlayWorkApplication.getInstance().getString(R.string.team_del));
        builder.addItem(PlayWorkApplication.getInstance().getString(R.string.team_copy_phone));
        builder.setOnSheetItemClickListener(new ActionSheetDialog.ActionListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(ActionSheetDialog dialog, View v, int position) {
                dialog.dismiss();
                // Positions follow the order of the addItem calls above: 0 is delete and 1 is copy
                // phone. Any other index does nothing.
                switch (position) {
                    case 0: // 删除联系人
                        mPresenter.delMember(recentInviteMember);
                        break;
                    case 1: // 复制到剪贴板
                        mPresenter.copyValue(recentInviteMember);
                        break;
                }
            }
        }).build().show();
    }


}

/*
 * Team management menu. It builds two fixed groups, contacts with two items and background with
 * one, and shows them in an expandable list with every group expanded and no collapse. Tapping an
 * item opens the matching screen, found from the item's id.
 */
package com.caldanor.playwork.view.profile.team.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.playwork.R;
import com.caldanor.playwork.contact.view.OrganTreeActivity;
import com.caldanor.playwork.view.profile.team.model.TeamManagerGroup;
import com.caldanor.playwork.view.profile.team.model.TeamMangerItem;
import com.caldanor.playwork.view.profile.team.view.adapter.TeamManagerAdapter;

import java.util.ArrayList;

public class TeamManagerActivity extends BaseActivity {

    @BindView(R.id.lv_team_manager)
    ExpandableListView listView;
    /**
     * Filled once by initData before initView uses it. The adapter and the child-click handler
     * both index it by group and child position, so their order must match.
     */
    private ArrayList<TeamManagerGroup> teamManagerGroupArrayList = new ArrayList<>();
    private TeamManagerAdapter teamManagerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_manager);
        ButterKnife.bind(this);
        // initData must run first, because initView gives this list to the adapter.
        initData();
        initView();
    }

    private void initData() {
        //通信录
        TeamManagerGroup teamManagerGroup = new TeamManagerGroup(getString(R.string.contact_title), TeamManagerGroup.COMMUNICATION);
        teamManagerGroup.addTeamItem(new TeamMangerItem(getString(R.string.team_member_and_dept_manager), TeamMangerItem.MEMBERS_DEPARTMENT));
        teamManagerGroup.addTeamItem(new TeamMangerItem(getString(R.string.team_member_add_invert), TeamMangerItem.MEMBERS_ADD_INVITE));
        teamManagerGroupArrayList.add(teamManagerGroup);
        //门户背景
        TeamManagerGroup portalGroup = new TeamManagerGroup(getString(R.string.team_background), TeamManagerGroup.BACKGROUND_MANAGER);
        portalGroup.addTeamItem(new TeamMangerItem(getString(R.string.team_login_background), TeamMangerItem.LOGIN_BACKGROUND));
        teamManagerGroupArrayList.add(portalGroup);
    }

    private void initView() {
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes every group tap, so groups can never be collapsed.
                return true;
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Finds the tapped item by group and child position and compares its id with the
                // TeamMangerItem constants.
                String itemId = teamManagerGroupArrayList.get(groupPosition).getSubItemList().get(childPosition).getItemId();
                if (itemId.equals(TeamMangerItem.MEMBERS_DEPARTMENT)) {
                    //成员及部门管理
                    startActivity(new Intent(TeamManagerActivity.this, OrganTreeActivity.class)
                            .putExtra("extra_is_team_manager", true)
                            .putExtra("mode", "mode_only_all_select")
                            .putExtra("title", getString(R.string.team_member_and_dept_manager)));

                } else if (itemId.equals(TeamMangerItem.MEMBERS_ADD_INVITE)) {
                    //入部申请
                    startActivity(new Intent(TeamManagerActivity.this, TeamMemberApplyActivity.class));

                } else if (itemId.equals(TeamMangerItem.LOGIN_BACKGROUND)) {
                    //登录背景
                    startActivity(new Intent(TeamManagerActivity.this, TeamBackgroundActivity.class));
                }
                // Returns false even after starting a screen, so the click is not reported as
                // handled.
                return false;
            }
        });
        teamManagerAdapter = new TeamManagerAdapter(TeamManagerActivity.this, teamManagerGroupArrayList);
        // A null indicator removes the expand arrow, since groups always stay open.
        listView.setGroupIndicator(null);
        listView.setAdapter(teamManagerAdapter);
        // While all groups are collapsed, getCount equals the number of groups. With 2 groups the
        // count is 2, so groups 0 and 1 are expanded.
        int count = listView.getCount();
        for (int i = 0; i < count; i++) {
            listView.expandGroup(i);//关键步骤1,初始化expandableListView控件，即默认展开所有group
        }
    }

    @OnClick({R.id.iv_left})
    public void onClick(View view) {
        int i = view.getId();
        // The back image closes the menu.
        if (i == R.id.iv_left) {
            finish();
        }
    }
}

/*
 * Shows the team menu screen. It binds the views, sets the title and back button, and uses the
 * currently stored organ to decide whether the manager and new-friend entries appear. Every bound
 * click goes through onViewClick, which either closes the screen or starts the matching team
 * activity without passing extras.
 */
package com.caldanor.playwork.view.profile.team.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.model.OrganInfo;
import com.caldanor.icity.ib.mvp.BaseMvpActivity;
import com.caldanor.playwork.R;
import com.caldanor.playwork.register.view.TeamCreateActivity;
import com.caldanor.playwork.register.view.TeamJoinActivity;
import com.caldanor.playwork.view.profile.team.contract.TeamContract;
import com.caldanor.playwork.view.profile.team.presenter.TeamPresenter;

public class TeamActivity extends BaseMvpActivity<TeamPresenter> implements TeamContract.View {

    @BindView(R.id.iv_left)
    ImageButton backImgBtn;
    @BindView(R.id.tv_title)
    TextView titleText;
    @BindView(R.id.tv_team_manager)
    TextView teamManagerText;
    @BindView(R.id.tv_team_new_friend)
    TextView teamNewFriendText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // content and the field uses below depend on them.
        ButterKnife.bind(this);

        backImgBtn.setVisibility(View.VISIBLE);
        titleText.setText(R.string.team_tip);
        // A null organ, a non-admin, or any teamType other than 2 or 3 (for example 1) takes the
        // else branch, which hides both entries with GONE so they take no layout space.
        OrganInfo organInfo = LoginKVUtil.getInstance().getCurrentOrgan();
        // management entries are only shown to admins of team types 3 and 2
        if (organInfo != null && (organInfo.teamType == 3 || organInfo.teamType == 2) && organInfo.isAdmin) {
            teamManagerText.setVisibility(View.VISIBLE);
            teamNewFriendText.setVisibility(View.VISIBLE);
        } else {
            teamManagerText.setVisibility(View.GONE);
            teamNewFriendText.setVisibility(View.GONE);
        }

        AppConfig.getInstance();
    }


    /**
     * The ids listed here must match the switch cases; an id left out of this annotation never
     * reaches this method.
     */
    @OnClick({R.id.iv_left, R.id.tv_team_create, R.id.tv_my_team, R.id.tv_team_join, R.id.tv_team_manager, R.id.tv_team_new_friend})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left: {
                finish();
                break;
            }
            case R.id.tv_team_create: {
                startActivity(new Intent(this, TeamCreateActivity.class));
                break;
            }
            case R.id.tv_my_team: {
                Intent myTeamIntent = new Intent(this, MyTeamActivity.class);
                startActivity(myTeamIntent);
                break;
            }
            case R.id.tv_team_join: {
                startActivity(new Intent(this, TeamJoinActivity.class));
                break;
            }
            // These two cases can only fire when onCreate made the entries visible, since views
            // set to GONE receive no clicks.
            case R.id.tv_team_manager: {
                Intent managerIntent = new Intent(this, TeamManagerActivity.class);
                startActivity(managerIntent);
                break;
            }
            case R.id.tv_team_new_friend: {
                Intent newfriendIntent = new Intent(this, TeamRecentFriendActivity.class);
                startActivity(newfriendIntent);
                break;
            }
        }
    }


}

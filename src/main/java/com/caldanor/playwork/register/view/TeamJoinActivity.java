package com.caldanor.playwork.register.view;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.model.OrganInfo;
import com.caldanor.icity.ib.mvp.BaseMvpActivity;
import com.caldanor.playwork.R;
import com.caldanor.playwork.register.contract.TeamJoinContract;
import com.caldanor.playwork.register.presenter.TeamJoinPresenter;
import com.caldanor.playwork.view.common.progressbar.CommonDialog;

/**
 * Joins a team with the invitation code the user was given.
 */
public class TeamJoinActivity extends BaseMvpActivity<TeamJoinPresenter> implements TeamJoinContract.View {

    private EditText inviteCodeEdit;
    private DialogFragment progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_team_join_activity);
        mPresenter = new TeamJoinPresenter();
        mPresenter.attachView(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.register_join_team);
        inviteCodeEdit = findViewById(R.id.et_invite_code);
        findViewById(R.id.iv_left).setOnClickListener(v -> finish());
        findViewById(R.id.bt_confirm).setOnClickListener(v -> mPresenter.joinTeam(inviteCodeEdit.getText().toString().trim()));
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void setJoinTeamSuccess() {
        ToastUtils.show(R.string.register_join_team_success);
        TeamCreateOrJoinActivity.enterApp(this);
    }

    @Override
    public void sureToChangeOrgan(OrganInfo organInfo) {
        ToastUtils.show(R.string.register_join_team_success);
        TeamCreateOrJoinActivity.askToSwitchOrgan(this, organInfo);
    }

    @Override
    public void showLoadingDlg() {
        if (progressDialog == null) {
            progressDialog = CommonDialog.getInstance(getString(R.string.wy_listview_header_hint_loading));
            progressDialog.setCancelable(false);
            progressDialog.show(getSupportFragmentManager(), null);
        }
    }

    @Override
    public void dismissLoadingDlg() {
        if (progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }
}

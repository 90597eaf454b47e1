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
import com.caldanor.playwork.register.contract.TeamCreateContract;
import com.caldanor.playwork.register.presenter.TeamCreatePresenter;
import com.caldanor.playwork.view.common.progressbar.CommonDialog;

/**
 * Creates a team with the typed name; the user becomes its member.
 */
public class TeamCreateActivity extends BaseMvpActivity<TeamCreatePresenter> implements TeamCreateContract.View {

    private EditText teamNameEdit;
    private DialogFragment progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_team_create_activity);
        mPresenter = new TeamCreatePresenter();
        mPresenter.attachView(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.register_create_team);
        teamNameEdit = findViewById(R.id.et_team_name);
        findViewById(R.id.iv_left).setOnClickListener(v -> finish());
        findViewById(R.id.bt_confirm).setOnClickListener(v -> mPresenter.createTeam(teamNameEdit.getText().toString().trim()));
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void setCreateTeamSuccess() {
        ToastUtils.show(R.string.register_create_team_success);
        TeamCreateOrJoinActivity.enterApp(this);
    }

    @Override
    public void sureToChangeOrgan(OrganInfo organInfo) {
        ToastUtils.show(R.string.register_create_team_success);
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

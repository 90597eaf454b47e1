/*
 * Form that adds a member by name and phone number to the organization whose id comes from the
 * "extra_current_org" intent extra. After checking the input, it hands the request to the
 * presenter. The presenter reports back through setAddTeamByPhoneNumSuccess or
 * setAddTeamByPhoneNumFail, and both close the loading dialog; success also shows a toast and
 * closes the screen.
 */
package com.caldanor.playwork.view.profile.team.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldanor.icity.base.util.FomatUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.mvp.BaseMvpActivity;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;
import com.caldanor.playwork.view.common.progressbar.CommonDialog;
import com.caldanor.playwork.view.profile.team.contract.TeamAddMemberFromPhoneContract;
import com.caldanor.playwork.view.profile.team.presenter.TeamAddMemberFromPhonePresenter;

public class TeamAddMemberFromPhoneActivity extends BaseMvpActivity<TeamAddMemberFromPhonePresenter> implements TeamAddMemberFromPhoneContract.view, View.OnClickListener {

    @BindView(R.id.rl_title_bar)
    CustomTitleBar customTitleBar;

    @BindView(R.id.et_name)
    EditText nameEdit;

    @BindView(R.id.et_phone_num)
    EditText phoneNumEdit;

    /**
     * Non-null exactly while the loading dialog is shown.
     */
    private DialogFragment progressDialog;

    /**
     * Replaced in onCreate by the intent extra, which is null when the extra is absent.
     */
    private String currentOrganId = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_add_member_from_phone);
        ButterKnife.bind(this);
        customTitleBar.setTitleContent(getString(R.string.team_add_members));
        customTitleBar.setLeftButtonClickListener(this);
        // The presenter is created and attached before any click can reach it.
        mPresenter = new TeamAddMemberFromPhonePresenter();
        mPresenter.attachView(this);
        currentOrganId = getIntent().getStringExtra("extra_current_org");
    }

    @OnClick({R.id.btn_add})
    public void onViewClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_add) {
            // Input is trimmed, so whitespace-only fields count as blank.
            String nameStr = nameEdit.getText().toString().trim();
            String numStr = phoneNumEdit.getText().toString().trim();

            // Checks run in order (name, blank phone, then phone format), and the first failure
            // shows its toast and stops.
            if (StringUtils.isBlank(nameStr)) {
                ToastUtils.show(R.string.team_input_name);
                return;
            }
            if (StringUtils.isBlank(numStr)) {
                ToastUtils.show(R.string.team_input_phone_num);
                return;
            }
            if (!FomatUtils.isPhoneNum(numStr)) {
                ToastUtils.show(R.string.team_input_right_phone_num);
                return;
            }
            // 添加到当前组织
            mPresenter.addTeamByPhoneMember(numStr, currentOrganId, nameStr);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_left) {
            finish();
        }
    }

    @Override
    public void setAddTeamByPhoneNumSuccess() {
        ToastUtils.show(R.string.team_add_success);
        // The dialog is dismissed before finish, so it doesn't outlive the activity.
        dismissLoadingDlg();
        finish();
    }

    @Override
    public void setAddTeamByPhoneNumFail(String str) {
        dismissLoadingDlg();
        // A blank error text falls back to the generic request-failed string.
        if (StringUtils.isBlank(str)) {
            ToastUtils.show(R.string.team_request_fail);
        } else {
            ToastUtils.show(str);
        }
    }

    @Override
    public void showLoadingDlg() {
        // The null check keeps a second tap from stacking another dialog.
        if (progressDialog == null) {
            progressDialog = CommonDialog.getInstance(getString(R.string.team_loading));
            // Not cancelable, so the user can't dismiss it while the request is running.
            progressDialog.setCancelable(false);
            progressDialog.show(getSupportFragmentManager(), null);
        }
    }

    @Override
    public void dismissLoadingDlg() {
        if (progressDialog != null) {
            // dismissAllowingStateLoss lets this work even after the activity's state has been
            // saved; clearing the field allows the next show.
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }
}

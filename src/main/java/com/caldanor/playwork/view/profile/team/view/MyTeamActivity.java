/*
 * Lists the user's organisations and lets the user leave or disband one after confirming. The list
 * is taken once from MyTeamPresenter.getOrganList and is shared by the adapter and the click
 * handler. Tapping a row whose team type is 3 opens the confirm dialog, and its OK button calls
 * leaveTeam. On success the presenter calls setLeaveTeamSuccess, which posts a
 * tag_portal_list_refresh_organ event, removes the entry from that list and refreshes the adapter.
 */
package com.caldanor.playwork.view.profile.team.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldanor.icity.base.view.CustomDialog;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.mvp.BaseMvpActivity;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;
import com.caldanor.playwork.view.profile.team.contract.MyTeamContract;
import com.caldanor.playwork.view.profile.team.model.PortalOrgan;
import com.caldanor.playwork.view.profile.team.presenter.MyTeamPresenter;
import com.caldanor.playwork.view.profile.team.view.adapter.OrganAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyTeamActivity extends BaseMvpActivity<MyTeamPresenter> implements MyTeamContract.View ,View.OnClickListener{
    @BindView(R.id.rl_title_bar)
    CustomTitleBar customTitleBar;
    @BindView(R.id.lv_organ)
    ListView organListView;
    private OrganAdapter adapter;
    /**
     * The same list object is given to the adapter. Item clicks index into it and removals edit
     * it, so it must stay in step with the adapter's rows.
     */
    private List<PortalOrgan> portalOrganList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        customTitleBar.setTitleContent(getString(R.string.my_team));
        customTitleBar.setLeftButtonClickListener(this);
        mPresenter = new MyTeamPresenter();
        mPresenter.attachView(this);
        portalOrganList = mPresenter.getOrganList();
        adapter = new OrganAdapter(this);
        adapter.setData(portalOrganList);
        organListView.setAdapter(adapter);
        organListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PortalOrgan portalOrgan = portalOrganList.get(position);
                // Taps on rows of any other team type are ignored.
                if(portalOrgan.getOrgan().getTeamType() == 3) {
                    showLeaveTeamWarnDlg(portalOrgan);
                }
            }
        });
    }

    @Override
    public void setLeaveTeamSuccess(PortalOrgan portalOrgan) {
        // 退出成功或解散团队成功
        SimpleEventMessage message = new SimpleEventMessage("tag_portal_list_refresh_organ");
        EventBus.getDefault().post(message);
        // 重置列表数据
        portalOrganList.remove(portalOrgan);
        adapter.setData(portalOrganList);
        adapter.notifyDataSetChanged();
    }

    private void showLeaveTeamWarnDlg(final PortalOrgan portalOrgan){
        // Admins are asked to confirm breaking up the team and others to confirm leaving it; only
        // the OK button reaches the presenter.
        new CustomDialog.MessageDialogBuilder(this)
                .setMessage(getString(portalOrgan.getOrgan().isAdmin() ? R.string.team_sure_break_up : R.string.team_sure_out))
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mPresenter.leaveTeam(portalOrgan);
                    }
                }) .show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_left:
                finish();
            break;
        }
    }

    @Override
    public void showLoading() {
        // Adds a progress dialog on top of the base loading behaviour; dismissLoading hides it
        // again.
        super.showLoading();
        showProgressDialog();
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        hideProgressDialog();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void exitApp() {
        // Reports RESULT_OK to the caller before finishing, so a caller waiting for a result can
        // tell this exit from a plain back, which yields RESULT_CANCELED.
        setResult(RESULT_OK);
        finish();
    }
}

/*
 * Lists the current organization's join requests and lets the user pass or reject them, either one
 * at a time or as a batch, and clear the ones already handled. init builds the presenter and
 * adapter and then requests the list. The presenter hands results back through setData, which
 * copies them into dataList. The select-all toggle, the batch buttons and the more-menu all read
 * that list. Single-row actions come through the adapter's JoinApplyActionListener and batch
 * actions through onClick, and both call joinApplyAction with the current organization's id. Batch
 * mode is entered from the more-menu and left through the title bar's right text.
 */
package com.caldanor.playwork.view.profile.team.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.MemberApplyBean;
import com.caldanor.icity.ib.mvp.BaseMvpActivity;
import com.caldanor.icity.ib.view.ActionSheetDialog;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;
import com.caldanor.playwork.utils.LoadingDialog;
import com.caldanor.playwork.view.profile.team.contract.TeamMemberApplyContract;
import com.caldanor.playwork.view.profile.team.presenter.TeamMemberApplyPresenter;
import com.caldanor.playwork.view.profile.team.view.adapter.TeamMemberApplyAdapter;

import java.util.ArrayList;

@Route(path = "/app/TeamMemberApplyActivity")
public class TeamMemberApplyActivity extends BaseMvpActivity<TeamMemberApplyPresenter> implements TeamMemberApplyContract.View,
        TeamMemberApplyAdapter.JoinApplyActionListener, View.OnClickListener {

    @BindView(R.id.rv_team_member_apply)
    RecyclerView applyRecyclerView;
    @BindView(R.id.view_no_data)
    View noDataLayout;
    @BindView(R.id.ll_select_all)
    LinearLayout selectAllLayout;
    @BindView(R.id.ll_apply_multi_operation)
    LinearLayout multiOperationLayout;
    @BindView(R.id.rl_title_bar)
    CustomTitleBar customTitleBar;

    TeamMemberApplyAdapter applyAdapter;
    /**
     * Holds the same bean objects that setData received. The selection handlers flip their
     * isSelect flags in place, and the batch cases read those flags to build id lists.
     */
    ArrayList<MemberApplyBean> dataList = new ArrayList<>();

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_member_apply);
        ButterKnife.bind(this);
        init();
        // Runs after init so the screen starts in single-item mode, with the select-all and batch
        // bars hidden and the title bar showing the more button.
        hideMultiOperationView();
    }

    private void init(){
        loadingDialog = new LoadingDialog(this);

        customTitleBar.setTitleContent(getString(R.string.team_member_add_invert));
        // Registers this activity as the title bar's left, right-text and right-button listener,
        // which is how ib_left, tv_right and ib_right reach onClick.
        customTitleBar.setLeftButtonClickListener(this);

        customTitleBar.setRightTextContent(getString(R.string.team_apply_operation_complete));
        customTitleBar.setRightTextClickListener(this);
        customTitleBar.setRightBtnResId(R.drawable.ic_title_bar_more);
        customTitleBar.setRightButtonClickListener(this);

        mPresenter = new TeamMemberApplyPresenter(this);
        mPresenter.attachView(this);

        applyAdapter = new TeamMemberApplyAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        applyRecyclerView.setLayoutManager(linearLayoutManager);
        applyRecyclerView.setAdapter(applyAdapter);

        // Requested only after applyAdapter is assigned, because setData calls into the adapter.
        mPresenter.getApplyList(true);

        applyAdapter.setItemClickListener(new TeamMemberApplyAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked position is looked up in a list that holds only the 'process' beans
                // of dataList, kept in their original order. For example, with statuses pass,
                // process, process, position 1 toggles the third bean. That filtered list then
                // replaces the adapter's data, so after a click the adapter shows only pending
                // requests.
                ArrayList<MemberApplyBean> temList = new ArrayList<>();
                for (MemberApplyBean bean: dataList) {
                    if (bean.status.equals("process")) {
                        temList.add(bean);
                    }
                }

                // If there are no pending beans, the click changes nothing.
                if (temList.size() > 0) {
                    MemberApplyBean bean = temList.get(position);
                    bean.isSelect = !bean.isSelect;
                    applyAdapter.setDataList(temList);
                    applyAdapter.notifyDataSetChanged();

                    // Select-all lights only when every pending bean is selected. The loop stops
                    // at the first bean that is not.
                    boolean isSelectAll = true;
                    for (MemberApplyBean tem: temList) {
                        if (tem.status.equals("process")) {
                            if (!tem.isSelect) {
                                isSelectAll = false;
                                break;
                            }
                        }
                    }
                    selectAllLayout.setSelected(isSelectAll);
                }
            }
        });

        // A per-row pass or reject sends a single record id, together with the current
        // organization's id, under the 'pass' or 'reject' action.
        applyAdapter.setJoinApplyActionListener(new TeamMemberApplyAdapter.JoinApplyActionListener() {
            @Override
            public void joinApplyPassAction(String memberApplyRecordId, String reason) {
                //加入申请通过
                mPresenter.joinApplyAction("pass", memberApplyRecordId, LoginKVUtil.getInstance().getCurrentOrgan().organId);
            }

            @Override
            public void joinApplyRejectAction(String memberApplyRecordId, String reason) {
                //加入申请拒绝
                mPresenter.joinApplyAction("reject", memberApplyRecordId, LoginKVUtil.getInstance().getCurrentOrgan().organId);
            }
        });
    }


    @Override
    @OnClick({R.id.ll_select_all, R.id.ll_apply_batch_reject, R.id.ll_apply_batch_pass})
    public void onClick(View view) {
        // The title-bar ids arrive through the listeners set in init. The select-all and batch-bar
        // ids arrive through the click bindings for the @OnClick ids.
        switch (view.getId()) {
            case R.id.ib_left:
                finish();
                break;
            case R.id.tv_right:
                hideMultiOperationView();
                break;
            case R.id.ib_right:
                showMoreDialog();
                break;
            case R.id.ll_select_all:
                // Flips select-all and copies the new state to every bean in dataList, whatever
                // its status. The batch cases below still pick only 'process' beans.
                selectAllLayout.setSelected(!selectAllLayout.isSelected());
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).isSelect = selectAllLayout.isSelected();
                }
                applyAdapter.notifyDataSetChanged();

                break;

            //拒绝
            case R.id.ll_apply_batch_reject: {
                // Joins the ids of selected pending beans with commas and then cuts the trailing
                // comma, so ids 7 and 9 become '7,9'. If nothing matches, the builder stays empty
                // and the method returns without any request.
                StringBuilder sbuilder = new StringBuilder();
                for (MemberApplyBean bean: dataList) {
                    if (bean.status.equals("process") && bean.isSelect) {
                        sbuilder.append(bean.id + ",");
                    }
                }

                if (StringUtils.isBlank(sbuilder.toString())) {
                    return;
                } else {
                    String ids = sbuilder.substring(0, sbuilder.length() - 1);
                    mPresenter.joinApplyAction("reject", ids, LoginKVUtil.getInstance().getCurrentOrgan().organId);
                }
                break;
            }

            //通过
            case R.id.ll_apply_batch_pass: {
                // Collects ids the same way as the reject case, then sends them with the 'pass'
                // action.
                StringBuilder sbuilder = new StringBuilder();
                for (MemberApplyBean bean: dataList) {
                    if (bean.status.equals("process") && bean.isSelect) {
                        sbuilder.append(bean.id + ",");
                    }
                }

                if (StringUtils.isBlank(sbuilder.toString())) {
                    return;
                } else {
                    String ids = sbuilder.substring(0, sbuilder.length() - 1);
                    mPresenter.joinApplyAction("pass", ids, LoginKVUtil.getInstance().getCurrentOrgan().organId);
                }
                break;
            }

        }
    }


    private void showMoreDialog() {
        final ActionSheetDialog.ActionListSheetBuilder builder = new ActionSheetDialog.ActionListSheetBuilder(this);
        // Each flag records whether that status occurs anywhere in dataList. Only the matching
        // menu entries are added, and with an empty list no dialog is shown at all.
        boolean isShowProcess = false;
        boolean isShowPass = false;
        boolean isShowReject = false;

        for (MemberApplyBean bean: dataList) {
            if (bean.status.equals("process")) {
                isShowProcess = true;
            }
            if (bean.status.equals("pass")) {
                isShowPass = true;
            }
            if (bean.status.equals("reject")) {
                isShowReject = true;
            }
        }

        if (isShowProcess) {
            builder.addItem(getString(R.string.team_apply_batch_operation));
        }
        if (isShowPass) {
            builder.addItem(getString(R.string.team_apply_batch_clear_pass));
        }
        if (isShowReject) {
            builder.addItem(getString(R.string.team_apply_batch_clear_reject));
        }

        if (isShowProcess || isShowPass || isShowReject) {
            builder.setOnSheetItemClickListener(new ActionSheetDialog.ActionListSheetBuilder.OnSheetItemClickListener() {
                @Override
                public void onClick(ActionSheetDialog dialog, View itemView, int position) {
                    // Entries are told apart by comparing the item view's tag with the same
                    // strings given to addItem, not by position. A blank tag does nothing.
                    String tag = (String) itemView.getTag();

                    if (!StringUtils.isBlank(tag)) {

                        //批量操作
                        if (tag.equals(getString(R.string.team_apply_batch_operation))) {
                            showMultiOperationView();
                            dialog.dismiss();
                        }
                        //清理已通过
                        else if (tag.equals(getString(R.string.team_apply_batch_clear_pass))) {
                            // Clearing sends only a status string and no record ids.
                            mPresenter.batchClearJoinApply("pass");
                            dialog.dismiss();
                        }
                        //清理拒绝
                        else if (tag.equals(getString(R.string.team_apply_batch_clear_reject))) {
                            mPresenter.batchClearJoinApply("reject");
                            dialog.dismiss();
                        }
                    }
                }
            }).build().show();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setData(ArrayList<MemberApplyBean> dataList) {
        // The empty view shows when the new list is null or empty. The list is copied into
        // dataList for later selections and batch actions, while the adapter receives the passed
        // list itself.
        noDataLayout.setVisibility((dataList != null && dataList.size() != 0) ? View.GONE : View.VISIBLE);
        this.dataList.clear();
        this.dataList.addAll(dataList);
        applyAdapter.setDataList(dataList);
        applyAdapter.notifyDataSetChanged();
        applyRecyclerView.postInvalidate();
    }

    @Override
    public void showLoading() {
        // After the base class's own loading handling, this also shows the screen's LoadingDialog
        // once init has created it.
        super.showLoading();
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        LoadingDialog.dimissDlg(loadingDialog);
    }

    @Override
    public void showMultiOperationView() {
        // Entering batch mode first clears every selection, so choices from an earlier round do
        // not carry over. It then swaps the title bar's more button for the complete text.
        for (MemberApplyBean bean: dataList) {
            bean.isSelect = false;
        }

        applyAdapter.setMultiSelect(true);
        applyAdapter.notifyDataSetChanged();
        selectAllLayout.setSelected(false);
        selectAllLayout.setVisibility(View.VISIBLE);
        multiOperationLayout.setVisibility(View.VISIBLE);

        customTitleBar.setRightTextVisible(View.VISIBLE);
        customTitleBar.setIsRightBtnVisible(View.GONE);
    }

    @Override
    public void hideMultiOperationView() {
        applyAdapter.setMultiSelect(false);
        // Gives dataList back to the adapter, replacing the pending-only list an item click may
        // have installed. The isSelect flags are left as they are until batch mode is entered
        // again.
        applyAdapter.setDataList(dataList);
        applyAdapter.notifyDataSetChanged();
        selectAllLayout.setVisibility(View.GONE);
        multiOperationLayout.setVisibility(View.GONE);

        customTitleBar.setRightTextVisible(View.GONE);
        customTitleBar.setIsRightBtnVisible(View.VISIBLE);
    }

    @Override
    public void showNoDataLayout() {
        // Hides both right-side title controls so neither the more-menu nor batch mode can be
        // opened without data, and also ends the loading dialog.
        noDataLayout.setVisibility(View.VISIBLE);

        customTitleBar.setRightTextVisible(View.GONE);
        customTitleBar.setIsRightBtnVisible(View.GONE);

        dismissLoading();
    }

    @Override
    public void showError(String message, int errorCode) {
        ToastUtils.show(message);
    }


    /**
     * Takes the same path as the adapter listener set in init: one record id, the 'pass' action
     * and the current organization's id.
     */
    @Override
    public void joinApplyPassAction(String memberApplyRecordId, String reason) {
        //加入申请通过
        mPresenter.joinApplyAction("pass", memberApplyRecordId, LoginKVUtil.getInstance().getCurrentOrgan().organId);
    }

    @Override
    public void joinApplyRejectAction(String memberApplyRecordId, String reason) {
        //加入申请拒绝
        mPresenter.joinApplyAction("reject", memberApplyRecordId, LoginKVUtil.getInstance().getCurrentOrgan().organId);
    }

}

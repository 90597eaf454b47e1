/*
 * Lists the device's contacts so the user can add one to the team by phone number. init builds the
 * adapter, attaches TeamAddMemberFromContactPresenter and requests READ_CONTACTS. The presenter
 * loads contacts only after that permission is granted and returns them through showDataLayout.
 * Tapping a contact not yet added asks the presenter to add it, and the presenter answers through
 * setAddTeamByPhoneNumSuccess or Fail. Those callbacks share selectPersonDto with the click
 * handler. The side bar jumps the list to the first contact under a touched letter.
 */
package com.caldanor.playwork.view.profile.team.view;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.mvp.BaseMvpActivity;
import com.caldanor.icity.ib.util.permission.PermissionRequestCallback;
import com.caldanor.icity.ib.util.permission.PermissionRequestManagerUtils;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;
import com.caldanor.playwork.core.PlayWorkApplication;
import com.caldanor.playwork.view.common.progressbar.CommonDialog;
import com.caldanor.playwork.view.profile.team.contract.AddFromContactContract;
import com.caldanor.playwork.view.profile.team.model.PersonDto;
import com.caldanor.playwork.view.profile.team.presenter.TeamAddMemberFromContactPresenter;
import com.caldanor.playwork.view.profile.team.view.adapter.AddContactMemberAdapter;
import com.caldanor.playwork.widget.slidebar.SideBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录添加新成员
 */
public class TeamAddMemberFromContactActivity extends BaseMvpActivity<TeamAddMemberFromContactPresenter> implements AddFromContactContract.View, View.OnClickListener {

    @BindView(R.id.rl_title_bar)
    CustomTitleBar customTitleBar;

    @BindView(R.id.lv_contact_member)
    ListView memberLv;

    @BindView(R.id.sidebar_member)
    SideBar memberSideBar;

    /**
     * Starts empty so the adapter has a list before contacts arrive; showDataLayout replaces it.
     */
    List<PersonDto> personDtoList = new ArrayList<>();

    AddContactMemberAdapter adapter;

    /**
     * Set on each tap and read when an add result arrives, so a success marks the most recently
     * tapped contact.
     */
    private PersonDto selectPersonDto;

    /**
     * Non-null only while the loading dialog is showing; showLoadingDlg uses it to avoid showing a
     * second one.
     */
    private DialogFragment progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_member_from_contact);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        customTitleBar.setTitleContent(getString(R.string.team_add));
        customTitleBar.setLeftButtonClickListener(this);

        adapter = new AddContactMemberAdapter(this, personDtoList);

        memberLv.setAdapter(adapter);

        mPresenter = new TeamAddMemberFromContactPresenter();
        // The presenter must be attached before the permission callback can call initData on it.
        mPresenter.attachView(this);


        PermissionRequestManagerUtils.getInstance().requestRuntimePermission(this, Manifest.permission.READ_CONTACTS, new PermissionRequestCallback() {
            @Override
            public void onPermissionRequestSuccess(List<String> list) {
                mPresenter.initData();
            }

            // Without the permission there is nothing to list, so the screen toasts the denied
            // permissions and closes.
            @Override
            public void onPermissionRequestFail(List<String> list) {
                ToastUtils.show(PermissionRequestManagerUtils.getInstance().getPermissionToast(PlayWorkApplication.getInstance(), list));
                finish();
            }
        });

        memberLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The index points into personDtoList, which showDataLayout sets to the same list
                // it gives the adapter, so rows and entries line up.
                selectPersonDto = personDtoList.get(i);
                // Taps on contacts already added do nothing.
                if (!selectPersonDto.isAdded()) {
                    // Spaces are stripped from the number, e.g. "123 456 789" becomes "123456789";
                    // the organization comes from the extra TeamAddMemberActivity forwarded.
                    mPresenter.addTeamByPhoneMember(selectPersonDto.getPhoneNo().replaceAll(" ", ""), getIntent().getStringExtra(TeamAddMemberActivity.EXTRA_CURRENT_ORG), selectPersonDto.getName());
                }
            }
        });

        //开放侧边快速导航
        memberSideBar.setVisibility(View.VISIBLE);
        memberSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter != null ? adapter.getPositionForSection(s.charAt(0)) : 0;
                if (position != -1) {
                    memberLv.setSelection(position);
                }
            }
        });

    }

    @Override
    public void setAddTeamByPhoneNumSuccess() {
        ToastUtils.show(R.string.team_add_success);
        dismissLoadingDlg();
        // Marking the contact and notifying the adapter refreshes its row, and the tap guard above
        // now skips it.
        selectPersonDto.setAdded(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setAddTeamByPhoneNumFail(String errMsg) {
        dismissLoadingDlg();
        // A blank error message falls back to the generic request-failure string.
        if (StringUtils.isBlank(errMsg)) {
            ToastUtils.show(R.string.team_request_fail);
        } else {
            ToastUtils.show(errMsg);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ib_left) {
            finish();
        }
    }

    @Override
    public void showDataLayout(List<PersonDto> onlineDTOs) {
        personDtoList = onlineDTOs;

        // The adapter is updated only for a non-empty list.
        if (onlineDTOs != null && onlineDTOs.size() > 0) {
            if (adapter != null) {
                adapter.setPersonDtoList(onlineDTOs);
                // The side bar is redrawn 500 ms after the adapter gets the new list.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        memberSideBar.invalidate();
                    }
                }, 500);
            }

        }
    }

    @Override
    public void showNoDataLayout() {

    }

    @Override
    public void showLoadingDlg() {
        // The null check stops repeated calls from stacking dialogs, and the dialog cannot be
        // cancelled by the user, so only dismissLoadingDlg removes it.
        if (progressDialog == null) {
            progressDialog = CommonDialog.getInstance(getString(R.string.team_loading));
            progressDialog.setCancelable(false);
            progressDialog.show(getSupportFragmentManager(), null);
        }
    }

    @Override
    public void dismissLoadingDlg() {
        if (progressDialog != null) {
            // Dismissing with state loss allowed also works after the activity's state is saved;
            // resetting the field lets the next showLoadingDlg create a new dialog.
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }
}

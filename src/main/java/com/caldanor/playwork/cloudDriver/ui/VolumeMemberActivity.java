/*
 * Shows a volume's members in a grid and, in edit mode, lets the user add or remove members
 * through contact-picking screens. onCreate reads the member list and two flags from the launching
 * intent. Item clicks start a picker with startActivityForResult, and onActivityResult merges the
 * returned SelectUserList into userInfoBeanList, refreshes the adapter and recounts the header.
 * When the user leaves through back or ibt_back, returnData passes the edited list back to the
 * caller, but only in edit mode.
 */
package com.caldanor.playwork.cloudDriver.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.R;
import com.caldanor.playwork.cloudDriver.adapter.VolumeMemberAdapter;
import com.caldanor.playwork.contact.ui.ContactSearchActivity;
import com.caldanor.playwork.contact.view.ContactMoreActivity;

import java.util.ArrayList;

public class VolumeMemberActivity extends BaseActivity {

    /**
     * Intent extra keys that callers use to pass the initial members as a parcelable ArrayList,
     * plus the two flags read in onCreate.
     */
    public static final String EXTRA_MEMBER_LIST = "extra_member_list";
    public static final String EXTRA_IS_MANAGER_MEMBER = "extra_is_manager_member";
    public static final String EXTRA_IS_EDIT_MODEL = "extra_is_edit_model";
    /**
     * Request codes that let onActivityResult tell which picker is answering.
     */
    public static final int QEQUEST_ADD_MEMBER = 1;
    public static final int QEQUEST_DEL_MEMBER = 2;

    @BindView(R.id.gv_member)
    GridView memberGrid;
    @BindView(R.id.tv_header)
    TextView headerText;

    /**
     * The current member list. onCreate replaces it with the list from the intent, picker results
     * then grow or shrink it, and it is returned to the caller as SelectUserList.
     */
    private ArrayList<UserInfoBean> userInfoBeanList = new ArrayList<>();
    private VolumeMemberAdapter adapter;
    private boolean isEditModel; // 是否可以再添加、移除成员
    private boolean isManagerMember; //是否是管理员；

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.volume_activity_volume_members);
        ButterKnife.bind(this);
        userInfoBeanList = getIntent().getParcelableArrayListExtra(EXTRA_MEMBER_LIST);
        // Both flags default to true when the caller leaves the extra out.
        isManagerMember = getIntent().getBooleanExtra(EXTRA_IS_MANAGER_MEMBER, true);
        isEditModel = getIntent().getBooleanExtra(EXTRA_IS_EDIT_MODEL, true);
        adapter = new VolumeMemberAdapter(this, isEditModel, true);
        adapter.setData(userInfoBeanList);
        memberGrid.setAdapter(adapter);
        memberGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int posion, long id) {
                // Outside edit mode, item clicks do nothing. In edit mode only position 0 (add)
                // and position 1 (delete) act, and any other position is ignored.
                if (isEditModel) {
                    if (posion == 0) {
                        addMember();
                    } else if (posion == 1) {
                        deleteMember();
                    }
                }
            }
        });
        showHeaderText();
    }

    /**
     * 添加成员
     */
    private void addMember() {
        Intent intent = new Intent(VolumeMemberActivity.this, ContactSearchActivity.class);
        // The current members go to the search screen as an exclusion list, copied into a new
        // ArrayList as a snapshot taken at this moment.
        ArrayList<UserInfoBean> excludeMemberList = new ArrayList<>();
        excludeMemberList.addAll(userInfoBeanList);
        intent.putExtra("excludeMemberList", excludeMemberList);
        intent.putExtra("mode", "mode_can_seclet");
        intent.putExtra("sub_mode", "has_transfer_page");
        intent.putExtra("is_select_show_group", false);
        startActivityForResult(intent, QEQUEST_ADD_MEMBER);
    }

    /**
     * 删除成员
     */
    private void deleteMember() {
        Intent intent = new Intent(VolumeMemberActivity.this, ContactMoreActivity.class);
        ArrayList<UserInfoBean> contacts = new ArrayList<>();
        contacts.addAll(userInfoBeanList);
        // Working on a copy keeps userInfoBeanList intact while the current user is taken out, so
        // the delete screen does not offer removing oneself. List.remove drops the first element
        // equal to the current user, or nothing if none matches.
        if (contacts.size() > 0) {
            contacts.remove(LoginKVUtil.getInstance().getCurrentUser());
        }
        intent.putExtra("list", contacts);
        intent.putExtra("isDelete", true);
        intent.putExtra("mode", "mode_can_seclet");
        startActivityForResult(intent, QEQUEST_DEL_MEMBER);
    }

    private void showHeaderText() {
        // The header is the label followed by the member count; for example, three members give
        // the manager label followed by (3).
        if (isManagerMember) {
            headerText.setText(getString(R.string.volume_manager) + "(" + userInfoBeanList.size() + ")");
        } else {
            headerText.setText(getString(R.string.volume_share_member) + "(" + userInfoBeanList.size() + ")");
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // Same exit path as back: the result is set before finish so the caller receives it.
            case R.id.ibt_back:
                returnData();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // the result must be set before the activity finishes
        returnData();
        super.onBackPressed();
    }

    private void returnData() {
        // Outside edit mode no result is set, so the caller gets RESULT_CANCELED with no data.
        if (isEditModel) {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("SelectUserList", userInfoBeanList);
            setResult(RESULT_OK, intent);
        }
    }

    @Override
    protected void onActivityResult(int reqeustCode, int resultCode, Intent data) {
        super.onActivityResult(reqeustCode, resultCode, data);

        // A cancelled picker, a null intent or an intent without SelectUserList leaves the list
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (reqeustCode) {
                case QEQUEST_ADD_MEMBER:
                    if (data != null) {
                        if (data.hasExtra("SelectUserList")) {
                            ArrayList<UserInfoBean> list = data.getParcelableArrayListExtra("SelectUserList");
                            // Appends the picked users to the end; for example, three members plus
                            // two picked users make the header show (5).
                            userInfoBeanList.addAll(list);
                            adapter.setData(userInfoBeanList);
                            adapter.notifyDataSetChanged();
                            showHeaderText();
                        }
                    }
                    break;
                case QEQUEST_DEL_MEMBER:
                    if (data != null) {
                        if (data.hasExtra("SelectUserList")) {
                            ArrayList<UserInfoBean> list = data.getParcelableArrayListExtra("SelectUserList");
                            // removeAll removes every element equal to any returned user, so the
                            // count drops by the number of matching entries.
                            userInfoBeanList.removeAll(list);
                            adapter.setData(userInfoBeanList);
                            adapter.notifyDataSetChanged();
                            showHeaderText();
                        }
                    }
                    break;
            }
        }
    }

}

/*
 * Shows a shared volume's name, description and two member grids, managers and ordinary sharers,
 * and lets a user whose permit on the volume is "3" edit all of them and save. onCreate reads the
 * VolumeInfo extra, picks edit or read-only mode, binds two adapters to the two UserInfoBean lists
 * and asks the server for members, which the WebService callbacks append to those lists. Adding,
 * deleting and viewing more members run through child activities started for result, and
 * onActivityResult applies what they return to the same lists. Saving validates the inputs in
 * onViewClick, then modify turns both lists into a JSON member array for modifyVolume, and success
 * closes the screen with RESULT_OK.
 */
package com.caldanor.playwork.cloudDriver.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.util.FomatUtils;
import com.caldanor.icity.base.util.NetWorkUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.R;
import com.caldanor.playwork.cloudDriver.adapter.VolumeMemberAdapter;
import com.caldanor.playwork.cloudDriver.api.VolumeAPIInterfaceInstance;
import com.caldanor.playwork.cloudDriver.api.VolumeAPIService;
import com.caldanor.playwork.cloudDriver.bean.GetVolumeMembersResult;
import com.caldanor.playwork.cloudDriver.bean.VolumeInfo;
import com.caldanor.playwork.cloudDriver.bean.VolumeMemberBean;
import com.caldanor.playwork.contact.ui.ContactSearchActivity;
import com.caldanor.playwork.contact.view.ContactMoreActivity;
import com.caldanor.playwork.widget.NoScrollGridView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareVolumeDetailActivity extends BaseActivity {

    /**
     * Request codes for the child activities; onActivityResult switches on them to decide which
     * list to change and how.
     */
    public static final int QEQUEST_ADD_MEMBER_MANAGER = 1;
    public static final int QEQUEST_DEL_MEMBER_MANAGER = 2;
    public static final int QEQUEST_ADD_MEMBER_SHARE = 3;
    public static final int QEQUEST_DEL_MEMBER_SHARE = 4;
    public static final int QEQUEST_REFRESH_MEMBER_MANAGER = 5;
    public static final int QEQUEST_REFRESH_MEMBER_SHARE = 6;

    @BindView(R.id.tv_header)
    TextView headerText;
    @BindView(R.id.tv_manager_num)
    TextView managerNumText;
    @BindView(R.id.gv_manager)
    NoScrollGridView managerGridView;
    @BindView(R.id.tv_share_num)
    TextView shareNumText;
    @BindView(R.id.gv_share)
    NoScrollGridView shareGridView;
    @BindView(R.id.et_name)
    EditText nameEdit;
    @BindView(R.id.tv_describe)
    EditText describeEdit;
    @BindView(R.id.bt_ok)
    Button okBtn;
    @BindView(R.id.iv_name_required)
    ImageView nameRequiredImg;
    @BindView(R.id.ll_share_detail)
    LinearLayout shareDetailLayout;
    @BindView(R.id.v_describe_line)
    View describeLineView;

    /**
     * Sends the volume requests; its replies arrive on the WebService instance set in onCreate.
     */
    private VolumeAPIService apiService;
    /**
     * The volume being shown, taken from the "volume" intent extra; modify reuses its id, share
     * type and max space.
     */
    private VolumeInfo volume;
    /**
     * True only when the volume's permit is "3", the value modify writes for managers; it decides
     * read-only fields and what grid taps do.
     */
    private boolean isEditModel;
    /**
     * These two UserInfoBean lists back the adapters and are what modify sends; the refresh result
     * cases replace the list objects, so setData is called again after every change.
     */
    private ArrayList<UserInfoBean> managerUserInfoBeanList = new ArrayList<>();
    private ArrayList<UserInfoBean> shareUserInfoBeanList = new ArrayList<>();
    private VolumeMemberAdapter managerAdapter;
    /**
     * Raw server member lists, used only to convert into the UserInfoBean lists above.
     */
    private ArrayList<VolumeMemberBean> managerVolumeMemberBeanList = new ArrayList<>();
    private VolumeMemberAdapter shareAdapter;
    private ArrayList<VolumeMemberBean> shareVolumeMemberBeanList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.volume_activity_share_volume_create);
        ButterKnife.bind(this);
        apiService = new VolumeAPIService(this);
        apiService.setAPIInterface(new WebService());

        // The extra must be present, because its name, description and permit are read straight
        // away.
        volume = (VolumeInfo) getIntent().getSerializableExtra("volume");
        nameEdit.setText(volume.getName());
        // Puts the cursor after the existing name.
        nameEdit.setSelection(volume.getName().length());
        describeEdit.setText(volume.getDiskDecribe());
        headerText.setText(R.string.volume_info);

        isEditModel = volume.getDiskPermit().equals("3");
        if (!isEditModel) {
            nameEdit.setEnabled(false);
            describeEdit.setEnabled(false);
            okBtn.setVisibility(View.GONE);
            nameRequiredImg.setVisibility(View.GONE);
            // In read-only mode a blank description is hidden together with its divider line, not
            // shown as an empty field.
            if (StringUtils.isBlank(volume.getDiskDecribe())) {
                describeEdit.setVisibility(View.GONE);
                describeLineView.setVisibility(View.GONE);
            }
        }

        // Both adapters get the edit flag; the click handlers below treat positions 0 and 1 as add
        // and delete only in edit mode.
        managerAdapter = new VolumeMemberAdapter(this, isEditModel);
        managerAdapter.setData(managerUserInfoBeanList);
        shareAdapter = new VolumeMemberAdapter(this, isEditModel);
        shareAdapter.setData(shareUserInfoBeanList);
        managerGridView.setAdapter(managerAdapter);
        shareGridView.setAdapter(shareAdapter);
        // Runs with both lists still empty, so counts show 0, and in read-only mode the share
        // section stays hidden until members load.
        refreshMemberUI();

        managerGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In edit mode position 11 opens the full list only with more than 10 members; in
                // read-only mode it needs more than 12. For example, with 12 managers position 11
                // opens the list when editing but does nothing when read-only.
                if (isEditModel) { // 管理员，点击添加、删除成员
                    if (position == 0) { //添加
                        addMember(true);
                    } else if (position == 1) {  //删除
                        deleteMember(true);
                    } else if (managerUserInfoBeanList.size() > 10 && position == 11) { //默认展示是10个，多10条说明还有更多
                        Intent intent = new Intent(ShareVolumeDetailActivity.this, VolumeMemberActivity.class);
                        intent.putExtra("extra_is_edit_model", isEditModel);
                        intent.putExtra("extra_is_manager_member", true);
                        // The whole list goes to VolumeMemberActivity; its result under
                        // QEQUEST_REFRESH_MEMBER_MANAGER replaces managerUserInfoBeanList
                        // outright.
                        intent.putParcelableArrayListExtra("extra_member_list", managerUserInfoBeanList);
                        startActivityForResult(intent, QEQUEST_REFRESH_MEMBER_MANAGER);
                    }
                } else { // 点击普通用户，查看更多人
                    if (managerUserInfoBeanList.size() > 12 && position == 11) { //默认展示是12个，多12条说明还有更多
                        Intent intent = new Intent(ShareVolumeDetailActivity.this, VolumeMemberActivity.class);
                        intent.putExtra("extra_is_edit_model", isEditModel);
                        intent.putExtra("extra_is_manager_member", true);
                        intent.putParcelableArrayListExtra("extra_member_list", managerUserInfoBeanList);
                        startActivityForResult(intent, QEQUEST_REFRESH_MEMBER_MANAGER);
                    }
                }
            }
        });
        // Same position rules as the manager grid, but for the share list, sending false as the
        // manager flag.
        shareGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isEditModel) { // 管理员，点击添加、删除、更多
                    if (position == 0) { //添加
                        addMember(false);
                    } else if (position == 1) {  //删除
                        deleteMember(false);
                    } else if (shareUserInfoBeanList.size() > 10 && position == 11) { // 默认展示是10个，多10条说明还有更多
                        Intent intent = new Intent(ShareVolumeDetailActivity.this, VolumeMemberActivity.class);
                        intent.putExtra("extra_is_edit_model", isEditModel);
                        intent.putExtra("extra_is_manager_member", false);
                        intent.putParcelableArrayListExtra("extra_member_list", shareUserInfoBeanList);
                        startActivityForResult(intent, QEQUEST_REFRESH_MEMBER_SHARE);
                    }
                } else { // 点击普通用户，查看更多人
                    if (shareUserInfoBeanList.size() > 12 && position == 11) { //默认展示是12个，多12条说明还有更多
                        Intent intent = new Intent(ShareVolumeDetailActivity.this, VolumeMemberActivity.class);
                        intent.putExtra("extra_is_edit_model", isEditModel);
                        intent.putExtra("extra_is_manager_member", false);
                        intent.putParcelableArrayListExtra("extra_member_list", shareUserInfoBeanList);
                        startActivityForResult(intent, QEQUEST_REFRESH_MEMBER_SHARE);
                    }
                }
            }
        });
        // Runs after the adapters and listeners exist, so the success callback can fill adapters
        // that are already attached.
        getVolumeInfo();
    }

    /**
     * Opens the contact picker with the current members of the chosen list plus the current user
     * as the exclude list; the picked users come back under QEQUEST_ADD_MEMBER_MANAGER or
     * QEQUEST_ADD_MEMBER_SHARE.
     */
    private void addMember(boolean isManager) {
        Intent intent = new Intent();
        intent.setClass(this, ContactSearchActivity.class);
        ArrayList<UserInfoBean> initExcludeList = new ArrayList<>();
        initExcludeList.addAll(isManager ? managerUserInfoBeanList : shareUserInfoBeanList);
        UserInfoBean selfUserInfoBean = LoginKVUtil.getInstance().getCurrentUser();
        // contains relies on UserInfoBean equality, so the current user is added only if not
        // already a member.
        if (!initExcludeList.contains(selfUserInfoBean)) {
            initExcludeList.add(selfUserInfoBean);
        }
        String title = getString(isManager ? R.string.volume_select_manager : R.string.volume_select_share);
        intent.putExtra("extra_title", title);
        intent.putExtra("excludeMemberList", initExcludeList);
        intent.putExtra("mode", "mode_can_seclet");
        intent.putExtra("sub_mode", "has_transfer_page");
        intent.putExtra("is_select_show_group", true);
        startActivityForResult(intent, isManager ? QEQUEST_ADD_MEMBER_MANAGER : QEQUEST_ADD_MEMBER_SHARE);
    }

    /**
     * Opens the removal picker over a copy of the chosen list without the current user, so the
     * current user is never offered for removal here; remove takes out only the first equal entry.
     */
    private void deleteMember(boolean isManager) {
        Intent intent = new Intent();
        intent.setClass(this, ContactMoreActivity.class);
        ArrayList<UserInfoBean> usersList = new ArrayList<>();
        usersList.addAll(isManager ? managerUserInfoBeanList : shareUserInfoBeanList);
        if (usersList.size() > 0) {
            usersList.remove(LoginKVUtil.getInstance().getCurrentUser());
        }
        intent.putExtra("list", usersList);
        intent.putExtra("isDelete", true);
        String title = getString(isManager ? R.string.volume_delete_manager : R.string.volume_delete_share);
        intent.putExtra("title", title);
        intent.putExtra("mode", "mode_can_seclet");
        startActivityForResult(intent, isManager ? QEQUEST_DEL_MEMBER_MANAGER : QEQUEST_DEL_MEMBER_SHARE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, and each case also needs a "SelectUserList" extra before
        // it touches any list.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case QEQUEST_ADD_MEMBER_MANAGER:
                    if (data != null && data.hasExtra("SelectUserList")) {
                        ArrayList<UserInfoBean> chooseList = data.getParcelableArrayListExtra("SelectUserList");
                        // addAll appends without checking for duplicates; existing members were
                        // given to the picker in its exclude list.
                        managerUserInfoBeanList.addAll(chooseList);
                        managerAdapter.setData(managerUserInfoBeanList);
                        managerAdapter.notifyDataSetChanged();
                        refreshMemberUI();
                    }
                    break;
                case QEQUEST_DEL_MEMBER_MANAGER:
                    if (data != null && data.hasExtra("SelectUserList")) {
                        ArrayList<UserInfoBean> delList = data.getParcelableArrayListExtra("SelectUserList");
                        // removeAll drops every entry equal to any returned user, including
                        // repeats.
                        managerUserInfoBeanList.removeAll(delList);
                        managerAdapter.setData(managerUserInfoBeanList);
                        managerAdapter.notifyDataSetChanged();
                        refreshMemberUI();
                    }
                    break;
                case QEQUEST_ADD_MEMBER_SHARE:
                    if (data != null && data.hasExtra("SelectUserList")) {
                        ArrayList<UserInfoBean> chooseList = data.getParcelableArrayListExtra("SelectUserList");
                        shareUserInfoBeanList.addAll(chooseList);
                        shareAdapter.setData(shareUserInfoBeanList);
                        shareAdapter.notifyDataSetChanged();
                        refreshMemberUI();
                    }
                    break;
                case QEQUEST_DEL_MEMBER_SHARE:
                    if (data != null && data.hasExtra("SelectUserList")) {
                        ArrayList<UserInfoBean> chooseList = data.getParcelableArrayListExtra("SelectUserList");
                        shareUserInfoBeanList.removeAll(chooseList);
                        shareAdapter.setData(shareUserInfoBeanList);
                        shareAdapter.notifyDataSetChanged();
                        refreshMemberUI();
                    }
                    break;
                case QEQUEST_REFRESH_MEMBER_MANAGER:
                    if (data != null && data.hasExtra("SelectUserList")) {
                        // The list object is swapped for the one returned by VolumeMemberActivity,
                        // which is why setData is called with the new reference.
                        managerUserInfoBeanList = data.getParcelableArrayListExtra("SelectUserList");
                        managerAdapter.setData(managerUserInfoBeanList);
                        managerAdapter.notifyDataSetChanged();
                        refreshMemberUI();
                    }
                    break;
                case QEQUEST_REFRESH_MEMBER_SHARE:
                    if (data != null && data.hasExtra("SelectUserList")) {
                        shareUserInfoBeanList = data.getParcelableArrayListExtra("SelectUserList");
                        shareAdapter.setData(shareUserInfoBeanList);
                        shareAdapter.notifyDataSetChanged();
                        refreshMemberUI();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Writes both member counts through the volume_people format string; only in read-only mode
     * does it show or hide the share section by whether the share list is empty.
     */
    private void refreshMemberUI() {
        managerNumText.setText(getString(R.string.volume_people, managerUserInfoBeanList.size()));
        shareNumText.setText(getString(R.string.volume_people, shareUserInfoBeanList.size()));
        if (!isEditModel) {
            if (shareUserInfoBeanList.size() == 0) {
                shareDetailLayout.setVisibility(View.GONE);
            } else {
                shareDetailLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.ibt_back, R.id.bt_ok})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_back: {
                finish();
                break;
            }
            case R.id.bt_ok: {
                // This local String shadows the nameEdit field; the field is reached through this.
                String nameEdit=this.nameEdit.getText().toString().trim();
                if (StringUtils.isBlank(nameEdit)) {
                    ToastUtils.show(R.string.volume_input_name);
                    return;
                }
                if (StringUtils.isBlank(nameEdit)) {
                    ToastUtils.show(R.string.wedisk_input_volume_name);
                    return;
                }
                // Checks run in order and the first failure shows its toast and returns without
                // saving; the name must be non-blank, valid as a file name and free of emoji.
                if (!FomatUtils.isValidFileName(nameEdit)) {
                    ToastUtils.show(R.string.wedisk_volume_name_invaliad);
                    return;
                }
                if (StringUtils.containsEmoji(nameEdit)) {
                    ToastUtils.show(R.string.volume_name_no_emoji);
                    return;
                }
                // The description may be empty; only emoji are rejected.
                String describe = describeEdit.getText().toString().trim();
                if (StringUtils.containsEmoji(describe)) {
                    ToastUtils.show(R.string.volume_describe_no_emoji);
                    return;
                }
                modify(nameEdit, describe);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns silently when offline. Managers are sent with permit "3", sharers with "2", each
     * with owner_type "8"; a sharer who is also a manager is skipped. For example, managers A and
     * B with sharers B and C send A:3, B:3, C:2.
     */
    private void modify(String volumeName, String describe) {
        if (!NetWorkUtils.isNetworkConnected(this)) return ;
        JSONArray jsonArray = new JSONArray();
        // 管理员,权限写3
        for (UserInfoBean info: managerUserInfoBeanList) {
            // A JSON error affects only this entry, which is left out while the loop goes on.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("owner_id", info.uid);
                jsonObject.put("permit", "3");
                jsonObject.put("owner_type", "8");
                jsonArray.put(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 普通成员，权限写2
        for (UserInfoBean info: shareUserInfoBeanList) {
            if (managerUserInfoBeanList.contains(info)) continue;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("owner_id", info.uid);
                jsonObject.put("permit", "2");
                jsonObject.put("owner_type", "8");
                jsonArray.put(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The dialog is hidden by whichever modify callback fires.
        showProgressDialog();
        // Share type and max space are passed unchanged from the volume, so only name, description
        // and members change.
        apiService.modifyVolume("0", volume.getDiskId(), describe, volumeName, volume.getDiskShareType(), volume.getMaxSpace(), jsonArray);
    }

    /**
     * Offline it returns without a request, leaving both lists empty.
     */
    private void getVolumeInfo() {
        if (!NetWorkUtils.isNetworkConnected(getApplicationContext())) return;
        showProgressDialog();
        apiService.getVolumeMemebersInfo(volume.getDiskId());
    }

    /**
     * Receives VolumeAPIService results on behalf of the activity; every callback first hides the
     * progress dialog.
     */
    private class WebService extends VolumeAPIInterfaceInstance {

        /**
         * This activity sends no create request of its own; these two callbacks only hide the
         * dialog and, on failure, show a message.
         */
        @Override
        public void returnCreateVolumeSuccess(String result) {
            hideProgressDialog();
        }

        @Override
        public void returnCreateVolumeFail(String errorMsg, int errorCode) {
            hideProgressDialog();
            ToastUtils.show(StringUtils.isBlank(errorMsg)?getString(R.string.volume_disk_create_fail):errorMsg);
        }

        @Override
        public void returnModifyVolumeSuccess(String result) {
            hideProgressDialog();
            ToastUtils.show(R.string.chat_edit_success);
            // RESULT_OK tells the caller that the volume was changed.
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void returnModifyVolumeFail(String errorMsg, int errorCode) {
            hideProgressDialog();
            ToastUtils.show(StringUtils.isBlank(errorMsg)?getString(R.string.chat_edit_fail):errorMsg);
        }

        @Override
        public void returnGetVolumeMembersSuccess(GetVolumeMembersResult result) {
            hideProgressDialog();
            // The converted members are appended to whatever the lists already hold, then both
            // adapters and the counts are refreshed.
            shareVolumeMemberBeanList = result.getCommonMemberList();
            managerVolumeMemberBeanList = result.getManagerMemberList();
            for (VolumeMemberBean volumeMemberBean : managerVolumeMemberBeanList) {
                managerUserInfoBeanList.add(volumeMemberBean.convertUserInfoBean());
            }
            for (VolumeMemberBean volumeMemberBean : shareVolumeMemberBeanList) {
                shareUserInfoBeanList.add(volumeMemberBean.convertUserInfoBean());
            }
            managerAdapter.setData(managerUserInfoBeanList);
            managerAdapter.notifyDataSetChanged();
            shareAdapter.setData(shareUserInfoBeanList);
            shareAdapter.notifyDataSetChanged();
            refreshMemberUI();
        }

        @Override
        public void returnGetVolumeMembersFail(String errorMsg, int errorCode) {
            hideProgressDialog();
            if (!StringUtils.isBlank(errorMsg)) {
                ToastUtils.show(errorMsg);
            }
            // Saving is turned off after a failed load, so modify cannot send a member array that
            // lacks the server's members.
            okBtn.setEnabled(false);
        }
    }
}

/*
 * Collects a name, a description and two member lists, managers and shared members, then submits
 * them as a new shared volume through VolumeAPIService. onCreate puts the logged-in user into the
 * manager list, wraps each list in a VolumeMemberAdapter shown in a grid, and sends grid taps to
 * contact pickers or a full member screen, each started for a result. onActivityResult adds,
 * removes or replaces list entries from the returned "SelectUserList" extra, then refreshes the
 * adapter and the count labels. The OK button validates the input, and createVolume builds a
 * permission array from both lists. WebService, set as the API callback in onCreate, closes the
 * screen on success or shows the error on failure.
 */
package com.caldanor.playwork.cloudDriver.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.caldanor.playwork.contact.ui.ContactSearchActivity;
import com.caldanor.playwork.contact.view.ContactMoreActivity;
import com.caldanor.playwork.widget.NoScrollGridView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 创建共享空间
 */
public class ShareVolumeCreateActivity extends BaseActivity {

    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to pick
     * the list and whether to add, remove or replace entries.
     */
    public static final int QEQUEST_ADD_MEMBER_MANAGER = 0x1;
    public static final int QEQUEST_DEL_MEMBER_MANAGER = 0x2;
    public static final int QEQUEST_ADD_MEMBER_SHARE = 0x3;
    public static final int QEQUEST_DEL_MEMBER_SHARE = 0x4;
    public static final int QEQUEST_REFRESH_MEMBER_MANAGER = 0x5;
    public static final int QEQUEST_REFRESH_MEMBER_SHARE = 0x6;

    /**
     * These lists back the two grids, and the adapters get the same references through setData.
     * Each change is followed by setData, notifyDataSetChanged and refreshMemberUI, so the grid
     * and the count stay in step.
     */
    private ArrayList<UserInfoBean> managerUserInfoBeanList = new ArrayList<>();
    private ArrayList<UserInfoBean> shareUserInfoBeanList = new ArrayList<>();

    private VolumeMemberAdapter managerAdapter;
    private VolumeMemberAdapter shareAdapter;

    private VolumeAPIService apiService;

    /**
     * Passed to both adapters and checked in both click listeners; nothing here sets it to false,
     * so taps always act.
     */
    private boolean isEditModel = true;

    @BindView(R.id.tv_header) TextView headerText;
    @BindView(R.id.tv_manager_num) TextView managerNumText;
    @BindView(R.id.gv_manager) NoScrollGridView managerGridView;
    @BindView(R.id.tv_share_num) TextView shareNumText;
    @BindView(R.id.gv_share) NoScrollGridView shareGridView;
    @BindView(R.id.et_name) EditText nameEdit;
    @BindView(R.id.tv_describe) EditText describeEdit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.volume_activity_share_volume_create);
        ButterKnife.bind(this);

        // The callback must be set before createVolume runs, because the outcome comes back only
        // through WebService.
        apiService = new VolumeAPIService(this);
        apiService.setAPIInterface(new WebService());

        // 管理员中默认包含当前操作的用户
        managerUserInfoBeanList.add(LoginKVUtil.getInstance().getCurrentUser());

        // The adapters are built after the current user is added, so their first display already
        // includes that user.
        managerAdapter = new VolumeMemberAdapter(this, isEditModel);
        managerAdapter.setData(managerUserInfoBeanList);
        shareAdapter = new VolumeMemberAdapter(this, isEditModel);
        shareAdapter.setData(shareUserInfoBeanList);

        managerGridView.setAdapter(managerAdapter);
        shareGridView.setAdapter(shareAdapter);

        // Sets the counts for the starting lists; onActivityResult calls it again after each
        // change.
        refreshMemberUI();

        managerGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The handler treats position 0 as add and position 1 as delete. Position 11 opens
                // the full member screen only when the list has more than 10 entries: with 12
                // managers, a tap at 11 opens VolumeMemberActivity with all 12, while with 8
                // managers the same tap does nothing.
                if(isEditModel) {
                    if(position==0) {
                        addMember(true);
                    } else if(position==1) {
                        deleteMember(true);
                    } else {
                        if(managerUserInfoBeanList.size()>10 && position==11) {
                            Intent intent = new Intent(ShareVolumeCreateActivity.this, VolumeMemberActivity.class);
                            intent.putExtra("extra_is_edit_model", true);
                            intent.putExtra("extra_is_manager_member", true);
                            intent.putParcelableArrayListExtra("extra_member_list", managerUserInfoBeanList);
                            // The result comes back under QEQUEST_REFRESH_MEMBER_MANAGER, where
                            // the returned list replaces managerUserInfoBeanList outright.
                            startActivityForResult(intent, QEQUEST_REFRESH_MEMBER_MANAGER);
                        }
                    }
                }
            }
        });

        shareGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the same position rules as the manager grid, but acts on the shared list
                // and sends extra_is_manager_member as false.
                if(isEditModel) {
                    if(position==0) {
                        addMember(false);
                    } else if(position==1) {
                        deleteMember(false);
                    } else {
                        if(shareUserInfoBeanList.size()>10 && position==11) {
                            Intent intent = new Intent(ShareVolumeCreateActivity.this, VolumeMemberActivity.class);
                            intent.putExtra("extra_is_edit_model", true);
                            intent.putExtra("extra_is_manager_member", false);
                            intent.putParcelableArrayListExtra("extra_member_list", shareUserInfoBeanList);
                            startActivityForResult(intent, QEQUEST_REFRESH_MEMBER_SHARE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Opens the contact picker for one list. The exclude list is a copy of that list plus the
     * current user, so existing members and the user are passed as excluded. The selection returns
     * under QEQUEST_ADD_MEMBER_MANAGER or QEQUEST_ADD_MEMBER_SHARE.
     */
    private void addMember(boolean isManager) {
        Intent intent = new Intent(ShareVolumeCreateActivity.this, ContactSearchActivity.class);
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(isManager?managerUserInfoBeanList:shareUserInfoBeanList);
        UserInfoBean currentUser = LoginKVUtil.getInstance().getCurrentUser();
        // contains depends on UserInfoBean equality. When the manager list already holds the user
        // nothing is added; for a shared list without the user, the user is appended.
        if(!arrayList.contains(currentUser)) {
            arrayList.add(currentUser);
        }
        intent.putExtra("extra_title", getString(isManager?R.string.volume_select_manager:R.string.volume_select_share));
        intent.putExtra("excludeMemberList", arrayList);
        intent.putExtra("mode", "mode_can_seclet");
        intent.putExtra("sub_mode", "has_transfer_page");
        intent.putExtra("is_select_show_group", true);
        startActivityForResult(intent, isManager?QEQUEST_ADD_MEMBER_MANAGER:QEQUEST_ADD_MEMBER_SHARE);
    }

    /**
     * Opens a delete picker over a copy of the list with the current user taken out, so the user
     * cannot be chosen for removal here; onActivityResult removes whatever is returned.
     */
    private void deleteMember(boolean isManager) {
        Intent intent = new Intent(ShareVolumeCreateActivity.this, ContactMoreActivity.class);
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(isManager?managerUserInfoBeanList:shareUserInfoBeanList);
        // ArrayList.remove returns false when the element is absent, so this check only skips the
        // call on an empty copy.
        if(arrayList.size()>0) {
            arrayList.remove(LoginKVUtil.getInstance().getCurrentUser());
        }
        intent.putExtra("list", arrayList);
        intent.putExtra("isDelete", true);
        intent.putExtra("title", getString(isManager?R.string.volume_delete_manager:R.string.volume_delete_share));
        intent.putExtra("mode", "mode_can_seclet");
        startActivityForResult(intent, isManager?QEQUEST_DEL_MEMBER_MANAGER:QEQUEST_DEL_MEMBER_SHARE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored and the lists stay unchanged; each case also requires the
        // "SelectUserList" extra before it touches a list.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case QEQUEST_ADD_MEMBER_MANAGER: // 添加管理员
                    if (data != null && data.hasExtra("SelectUserList")) {
                        ArrayList<UserInfoBean> userInfoBeanList = data.getParcelableArrayListExtra("SelectUserList");
                        // addAll appends the selection as it is; only the exclude list passed in
                        // addMember keeps existing members out of it.
                        managerUserInfoBeanList.addAll(userInfoBeanList);

                        // setData gets the same list reference again, and notifyDataSetChanged
                        // redraws the grid with the new size.
                        managerAdapter.setData(managerUserInfoBeanList);
                        managerAdapter.notifyDataSetChanged();

                        refreshMemberUI();
                    }
                    break;
                case QEQUEST_DEL_MEMBER_MANAGER:    // 移除管理员
                    if (data != null && data.hasExtra("SelectUserList")) {
                        ArrayList<UserInfoBean> userInfoBeanList = data.getParcelableArrayListExtra("SelectUserList");
                        // removeAll matches by equals, so a returned entry is removed only if it
                        // equals an entry in the list.
                        managerUserInfoBeanList.removeAll(userInfoBeanList);

                        managerAdapter.setData(managerUserInfoBeanList);
                        managerAdapter.notifyDataSetChanged();

                        refreshMemberUI();
                    }
                    break;
                case QEQUEST_ADD_MEMBER_SHARE:  // 添加共享成员
                    if (data != null && data.hasExtra("SelectUserList")) {
                        ArrayList<UserInfoBean> userInfoBeanList = data.getParcelableArrayListExtra("SelectUserList");
                        shareUserInfoBeanList.addAll(userInfoBeanList);

                        shareAdapter.setData(shareUserInfoBeanList);
                        shareAdapter.notifyDataSetChanged();

                        refreshMemberUI();
                    }
                    break;
                case QEQUEST_DEL_MEMBER_SHARE:  // 移除共享成员
                    if (data != null && data.hasExtra("SelectUserList")) {
                        ArrayList<UserInfoBean> userInfoBeanList = data.getParcelableArrayListExtra("SelectUserList");
                        shareUserInfoBeanList.removeAll(userInfoBeanList);

                        shareAdapter.setData(shareUserInfoBeanList);
                        shareAdapter.notifyDataSetChanged();

                        refreshMemberUI();
                    }
                    break;
                case QEQUEST_REFRESH_MEMBER_MANAGER:
                    if (data != null && data.hasExtra("SelectUserList")) {
                        // The field is reassigned to the returned list, so the adapter must
                        // receive the new reference through setData; otherwise the grid would keep
                        // showing the old list.
                        managerUserInfoBeanList = data.getParcelableArrayListExtra("SelectUserList");
                        managerAdapter.setData(managerUserInfoBeanList);
                        managerAdapter.notifyDataSetChanged();
                        refreshMemberUI();
                    }
                    break;
                case QEQUEST_REFRESH_MEMBER_SHARE:
                    if (data != null && data.hasExtra("SelectUserList")) {
                        // Same replacement as for managers: the new list reference has to go to
                        // shareAdapter before notifying it.
                        shareUserInfoBeanList = data.getParcelableArrayListExtra("SelectUserList");
                        shareAdapter.setData(shareUserInfoBeanList);
                        shareAdapter.notifyDataSetChanged();
                        refreshMemberUI();
                    }
                    break;
            }
        }
    }

    private void refreshMemberUI() {
        // Both labels format the list size with volume_people; at start this gives 1 manager, the
        // current user, and 0 shared members.
        managerNumText.setText(getString(R.string.volume_people, managerUserInfoBeanList.size()));
        shareNumText.setText(getString(R.string.volume_people, shareUserInfoBeanList.size()));
    }

    @OnClick({R.id.ibt_back, R.id.bt_ok})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                finish();
                break;
            case R.id.bt_ok:
                // Checks run in order: blank name, invalid file name, emoji in the name, then
                // emoji in the description. The first failure shows a toast, and break skips
                // createVolume.
                String name = nameEdit.getText().toString().trim();
                if (StringUtils.isBlank(name)) {
                    ToastUtils.show(R.string.volume_input_name);
                    break;
                }
                if (StringUtils.isBlank(name)) {
                    ToastUtils.show(R.string.wedisk_input_volume_name);
                    break;
                }
                if (!FomatUtils.isValidFileName(name)) {
                    ToastUtils.show(R.string.wedisk_volume_name_invaliad);
                    break;
                }
                if (StringUtils.containsEmoji(name)) {
                    ToastUtils.show(R.string.volume_name_no_emoji);
                    break;
                }
                // An empty description is accepted; only emoji cause it to be rejected.
                String describe = describeEdit.getText().toString().trim();
                if (StringUtils.containsEmoji(describe)) {
                    ToastUtils.show(R.string.volume_describe_no_emoji);
                    break;
                }
                createVolume(name, describe);
                break;
        }
    }

    // 创建团队空间
    private void createVolume(String name, String describe) {
        // With no connection it returns before the progress dialog is shown, so no request is
        // sent.
        if (!NetWorkUtils.isNetworkConnected(this)) {
            return;
        }

        // Adds one entry per member with owner_id, permit and owner_type "8". Managers get permit
        // "3" and shared members "2".
        JSONArray allocateArray = new JSONArray();
        for(UserInfoBean userInfoBean : managerUserInfoBeanList) {
            try {
                JSONObject allocateObject = new JSONObject();
                allocateObject.put("owner_id", userInfoBean.uid);
                int permit = 3;
                allocateObject.put("permit", String.valueOf(permit));
                allocateObject.put("owner_type", "8");
                allocateArray.put(allocateObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        for(UserInfoBean userInfoBean : shareUserInfoBeanList) {
            // A person in both lists is sent only once, as a manager: someone added to both grids
            // gets a single permit "3" entry.
            if(managerUserInfoBeanList.contains(userInfoBean)) {
                continue;
            }
            try {
                JSONObject allocateObject = new JSONObject();
                allocateObject.put("owner_id", userInfoBean.uid);
                int permit = 2;
                allocateObject.put("permit", String.valueOf(permit));
                allocateObject.put("owner_type", "8");
                allocateArray.put(allocateObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The dialog stays up until one of the WebService callbacks hides it.
        showProgressDialog();
        // The result is reported through the WebService callbacks set in onCreate.
        apiService.createVolume("0", describe, name, "3", 50, allocateArray);
    }

    /**
     * Inner class, so its callbacks can use the activity's dialog, toasts, setResult and finish.
     */
    private class WebService extends VolumeAPIInterfaceInstance {
        @Override
        public void returnCreateVolumeSuccess(String response) {
            // 隐藏加载提示
            hideProgressDialog();
            ToastUtils.show(R.string.volume_disk_create_success);
            // RESULT_OK tells the activity that started this screen that a volume was created.
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void returnCreateVolumeFail(String error_msg, int error_code) {
            // 隐藏加载提示
            hideProgressDialog();
            // Falls back to volume_disk_create_fail when the returned message is blank; the screen
            // stays open so the user can submit again.
            ToastUtils.show(StringUtils.isBlank(error_msg) ? getString(R.string.volume_disk_create_fail) : error_msg);
        }
    }
}

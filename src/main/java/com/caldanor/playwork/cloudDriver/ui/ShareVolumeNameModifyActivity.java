/*
 * Lets the user edit either the name or the description of a shared volume and sends the change to
 * the server. onCreate reads the volume, its member list and a mode flag from the launching
 * Intent. It fills the edit box with the current value for that mode and shows the save button
 * only when the volume's permission code is "3". Tapping save checks a name (but not a
 * description), stores the text in volumeData and calls modifyVolume with the other field kept at
 * its current value. The WebService callback either returns the new value to the caller under a
 * mode-dependent key and closes, or dismisses the dialog and shows a failure toast.
 */
package com.caldanor.playwork.cloudDriver.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.util.FomatUtils;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.NetWorkUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.ClearEditText;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.playwork.R;
import com.caldanor.playwork.cloudDriver.api.VolumeAPIInterfaceInstance;
import com.caldanor.playwork.cloudDriver.api.VolumeAPIService;
import com.caldanor.playwork.cloudDriver.bean.VolumeInfo;
import com.caldanor.playwork.utils.LoadingDialog;

import org.json.JSONArray;

public class ShareVolumeNameModifyActivity extends BaseActivity {
    @BindView(R.id.et_edit)
    ClearEditText editText;
    @BindView(R.id.tv_title)
    TextView headerText;
    @BindView(R.id.tv_edit_gropname_tip)
    TextView editGroupNameTipsText;
    private LoadingDialog loadingDlg;
    private VolumeAPIService apiService;
    private VolumeInfo volume;
    /**
     * Member list passed unchanged to modifyVolume; it stays an empty array when the Intent has no
     * "volumeMembers" extra, and JSONUtils also gets an empty array as its default argument.
     */
    private JSONArray members = new JSONArray();

    /**
     * Text last sent to the server; the success callback returns it to the caller, so it is set
     * before modifyVolume is called.
     */
    private String volumeData = "";

    /**
     * true edits the name, false the description; name mode is the default when the Intent has no
     * "isModifyName" extra.
     */
    private boolean isModifyName = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharevolume_name_modify);
        ButterKnife.bind(this);
        if (getIntent().hasExtra("volume")) {
            volume = (VolumeInfo) getIntent().getSerializableExtra("volume");
        }
        if (getIntent().hasExtra("volumeMembers")) {
            members = JSONUtils.getJSONArray(getIntent().getStringExtra("volumeMembers"), new JSONArray());
        }
        // The header is relabelled only when the extra is present; otherwise the layout's own
        // title text stays.
        if (getIntent().hasExtra("isModifyName")){
            isModifyName = getIntent().getBooleanExtra("isModifyName",true);
            headerText.setText(isModifyName ? getString(R.string.volume_disk_name):getString(R.string.volume_disk_des));
        }
        editGroupNameTipsText.setText(isModifyName?getString(R.string.volume_disk_name): getString(R.string.volume_disk_des));
        editText.setText(isModifyName?volume.getName(): volume.getDiskDecribe());
        // Save is offered only for permission code "3"; with any other code the value can be seen
        // but not sent.
        findViewById(R.id.tv_save_name).setVisibility(volume.getDiskPermit().equals("3") ? View.VISIBLE : View.GONE);
        loadingDlg = new LoadingDialog(this);
        apiService = new VolumeAPIService(this);
        // Registers WebService as the receiver of the modifyVolume result callbacks handled below.
        apiService.setAPIInterface(new WebService());
    }

    /**
     * Back closes with no result. Save in name mode shows a toast and sends nothing for blank text
     * or an invalid file name; in description mode any text, even empty, is sent.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_save_name:
                String volumeNameData = editText.getText().toString();

                if (isModifyName) {
                    if (StringUtils.isBlank(volumeNameData)) {
                        ToastUtils.show(R.string.wedisk_input_volume_name);
                    } else if (!FomatUtils.isValidFileName(volumeNameData)) {
                        ToastUtils.show(R.string.wedisk_volume_name_invaliad);
                    } else {
                        volumeData = volumeNameData;
                        updateShareVolumeName(volumeNameData);
                    }
                } else {
                    volumeData = volumeNameData;
                    updateShareVolumeDescribe(volumeNameData);
                }
                break;
        }
    }

    /**
     * Sends the new name together with the current description, share type, max space and members;
     * the first argument is "0" in both update methods. With no network nothing is sent and no
     * dialog appears.
     */
    private void updateShareVolumeName(String newName) {
        if (NetWorkUtils.isNetworkConnected(getApplicationContext())) {
            loadingDlg.show();
            apiService.modifyVolume("0", volume.getDiskId(), volume.getDiskDecribe(), newName,
                    volume.getDiskShareType(), volume.getMaxSpace(), members);
        }
    }

    /**
     * Mirror of updateShareVolumeName: the new text goes in the description slot and the existing
     * name is kept.
     */
    private void updateShareVolumeDescribe(String newName) {
        if (NetWorkUtils.isNetworkConnected(getApplicationContext())) {
            loadingDlg.show();
            apiService.modifyVolume("0", volume.getDiskId(), newName, volume.getName(),
                    volume.getDiskShareType(), volume.getMaxSpace(), members);
        }
    }


    /**
     * Result receiver for the volume API; both handlers dismiss the loading dialog shown by the
     * update methods.
     */
    private class WebService extends VolumeAPIInterfaceInstance {

        @Override
        public void returnModifyVolumeSuccess(String volumeId) {
            LoadingDialog.dimissDlg(loadingDlg);
            Intent intent = new Intent();
            // The key follows the mode: a rename returns the text under "volumeName", a
            // description edit under "volumeDes".
            intent.putExtra(isModifyName ? "volumeName" : "volumeDes", volumeData);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

        @Override
        public void returnModifyVolumeFail(String message, int code) {
            LoadingDialog.dimissDlg(loadingDlg);
            // The toast ignores message and code, and the screen stays open so the user can try
            // again.
            ToastUtils.show(R.string.volume_disk_name_modify_fail);
        }
    }

}

/*
 * Shows one folder of a cloud volume as a list and handles browsing, multi-selection, uploading
 * and sending files to a chat, using the adapter, list data and folder state inherited from
 * VolumeFileBaseActivity. Opening a subfolder starts a new instance of this activity with the
 * folder and mode in its extras, so nested folders form a stack of activities. Uploads from the
 * file browser, gallery, camera or a shared path pass a network-type check and then go through
 * uploadFile to UploadManager. A CountDownLatch sized per batch triggers a list reload at zero,
 * and an "event_bus_volume_finish" message closes every registered instance.
 */
package com.caldanor.playwork.cloudDriver.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.NetWorkUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.icity.ib.util.permission.PermissionRequestCallback;
import com.caldanor.icity.ib.util.permission.PermissionRequestManagerUtils;
import com.caldanor.icity.ib.util.permission.Permissions;
import com.caldanor.icity.ib.view.ActionSheetDialog;
import com.caldanor.playwork.R;
import com.caldanor.playwork.cloudDriver.adapter.VolumeFileAdapter;
import com.caldanor.playwork.cloudDriver.api.VolumeAPIUri;
import com.caldanor.playwork.cloudDriver.bean.VolumeFileInfo;
import com.caldanor.playwork.cloudDriver.transfer.view.VolumeFileTransferActivity;
import com.caldanor.playwork.cloudDriver.upload.UploadManager;
import com.caldanor.playwork.cloudDriver.util.FileTypeUtil;
import com.caldanor.playwork.cloudDriver.util.NetworkMobileTipUtil;
import com.caldanor.playwork.common.mycamera.MyCameraActivity;
import com.caldanor.playwork.core.PlayWorkApplication;
import com.caldanor.playwork.lib_media_picker.imagepicker.ImagePicker;
import com.caldanor.playwork.lib_media_picker.imagepicker.bean.ImageItem;
import com.caldanor.playwork.lib_media_picker.imagepicker.bean.MediaType;
import com.caldanor.playwork.lib_media_picker.imagepicker.ui.ImageGridActivity;
import com.caldanor.playwork.model.common.UploadInfo;
import com.caldanor.playwork.utils.ClickRuleUtil;
import com.caldanor.playwork.utils.IntentUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的云盘
 */
public class VolumeFileActivity extends VolumeFileBaseActivity {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; gallery
     * results come back with ImagePicker.RESULT_CODE_ITEMS instead of RESULT_OK, so
     * REQUEST_OPEN_GALLERY is checked in a separate branch.
     */
    private final static int REQUEST_OPEN_GALLERY = 3;// 打开相册
    private final static int REQUEST_OPEN_CEMERA = 2;// 打开相机
    private final static int REQUEST_OPEN_FILE_BROWSER = 4;// 打开文件管理器
    /**
     * On RESULT_OK for this code the only action is a reload of the list.
     */
    private final static int REQUEST_SHOW_FILE_FILTER = 11;//文件过滤跳转
    @BindView(R.id.rl_header)
    RelativeLayout headerLayout;
    @BindView(R.id.operation_layout)
    RelativeLayout operationLayout;
    @BindView(R.id.operation_sort_text)
    TextView operationSortText;
    @BindView(R.id.rl_tip_view)
    RelativeLayout tipViewLayout;
    @BindView(R.id.batch_operation_header_layout)
    RelativeLayout batchOprationHeaderLayout;
    @BindView(R.id.batch_operation_header_text)
    TextView batchOprationHeaderText;
    @BindView(R.id.batch_operation_select_all_text)
    TextView getBatchOprationSelectAllText;
    @BindView(R.id.ll_volume_upload_image_pop)
    LinearLayout upLoadImageLayout; //拍照、打开相机
    /**
     * Holds the most recent add-menu popup so the menu item cases in onClick can dismiss it before
     * acting; it stays null until the menu is first shown.
     */
    private PopupWindow popupWindow;
    /**
     * Unregistered from LocalBroadcastManager in onDestroy if it has been set.
     */
    private BroadcastReceiver broadcastReceiver;
    /**
     * Read from the launching intent; when true, back always finishes this instance instead of
     * deferring to the base class.
     */
    private boolean isOpenFromParentDirectory = false; // 防止从子文件夹不断跳入
    /**
     * Starts with a count of 1 and is replaced for each upload batch by one sized to the number of
     * files. It is counted down by upload/download events and by uploads that fail before reaching
     * UploadManager, and reaching zero refreshes the tip view and reloads the list. Once it is at
     * zero, further countDown calls leave it at zero, so each later event triggers another
     * refresh.
     */
    private CountDownLatch countDownLatch = new CountDownLatch(1);
    /**
     * Set to the current time in milliseconds plus ".jpg" (a value of 1234 gives "1234.jpg") when
     * the take-photo menu item opens the camera.
     */
    private String cameraPicFileName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for the EventBus messages handled in onReceiveSimpleEventMessage; unregistered
        // in onDestroy.
        EventBus.getDefault().register(this);
        isShowFileUploading = false;
        isOpenFromParentDirectory = getIntent().getBooleanExtra("isOpenFromParentDirectory", false);
        // The listeners use the inherited adapter, which must already exist once super.onCreate
        // has returned.
        setListIemClick();
        // The add button is hidden in both special modes: picking a file to send to a chat group
        // (selectFileFromDisk) and saving sendDiskFilePath into the disk (isSendToWeDisk). The
        // pick bar and the save bar each show only in their own mode.
        addLayout.setVisibility(selectFileFromDisk || isSendToWeDisk ? View.GONE : View.VISIBLE);
        //初始化视图显示
        actionSelectLayout.setVisibility(selectFileFromDisk ? View.VISIBLE : View.GONE);
        send2DiskLayout.setVisibility(isSendToWeDisk ? View.VISIBLE : View.GONE);

    }

    /**
     * Installs the adapter's three click callbacks. The selection click and the long click share
     * the same toggle logic. A normal click opens a folder, sends a file to the chat, or downloads
     * or opens it, but only after storage permission is granted.
     */
    private void setListIemClick() {
        adapter.setItemClickListener(new VolumeFileAdapter.MyItemClickListener() {
            @Override
            public void onSelectedItemClick(View view, int position) {
                VolumeFileInfo info = volumeFileList.get(position);
                // In pick mode folders cannot be selected this way, since only a file is sent to
                // the chat.
                if (selectFileFromDisk && info.getExtType().equals("folder")) {
                    return;
                }
                // Tapping an item that is already selected clears the whole selection, not just
                // that item, and resets the counter to zero and the toggle label to select all.
                if (adapter.getSelectVolumeFileList().contains(info)) {
                    adapter.getSelectVolumeFileList().clear();
                    adapter.notifyDataSetChanged();
                    batchOprationHeaderText.setText(getString(R.string.wedisk_has_selected, 0));
                    getBatchOprationSelectAllText.setText("全选");
                } else {
                    // Otherwise the item is added. The toggle label switches to the deselect text
                    // only when every item is selected: with 5 items and 4 selected, selecting the
                    // fifth makes both sizes 5.
                    adapter.setVolumeFileSelect(position);
                    batchOprationHeaderText.setText(getString(R.string.wedisk_has_selected, adapter.getSelectVolumeFileList().size()));
                    getBatchOprationSelectAllText.setText(volumeFileList.size() == adapter.getSelectVolumeFileList().size() ?
                            getString(R.string.wedisk_select_nothing) : "全选");
                    batchOprationHeaderText.setText(getString(R.string.wedisk_has_selected, adapter.getSelectVolumeFileList().size()));
                }
                // The bottom action bar is rebuilt from the new selection in both branches.
                setBottomOperationItemShow(adapter.getSelectVolumeFileList());
            }

            @Override
            public void onItemClick(View view, final int position) {
                // The click is handled only in the success callback of the storage permission
                // request; a refusal shows the permission toast and closes this screen.
                PermissionRequestManagerUtils.getInstance().requestRuntimePermission(BaseApplication.getInstance(), Permissions.STORAGE,
                        new PermissionRequestCallback() {
                            @Override
                            public void onPermissionRequestSuccess(List<String> permissions) {
                                // The item is looked up by the captured position when the callback
                                // runs, not when the click happened.
                                VolumeFileInfo info = volumeFileList.get(position);
                                // While something is selected, tapping a selected item clears the
                                // selection instead of opening it.
                                if (adapter.getSelectVolumeFileList().contains(info)) {
                                    adapter.clearSelectedVolumeFileList();
                                    adapter.notifyDataSetChanged();
                                    setBottomOperationItemShow(adapter.getSelectVolumeFileList());
                                } else {
                                    Bundle bundle = new Bundle();
                                    // A folder opens in a new instance of this activity. The
                                    // extras carry the volume, the folder, its path and both mode
                                    // flags with their groupId and sendDiskFilePath, so the mode
                                    // carries into nested folders. The path is the current path
                                    // plus the name plus "/", so "/my_volume/" and "docs" give
                                    // "/my_volume/docs/".
                                    if (info.getExtType().equals("folder")) {
                                        bundle.putSerializable("extra_volume", volume);
                                        bundle.putSerializable("extra_parent_folder", info);
                                        bundle.putBoolean("isOpenFromParentDirectory", true);
                                        bundle.putSerializable("currentDirAbsolutePath", currentDirAbsolutePath + info.getName() + "/");

                                        bundle.putBoolean("selectFileFromDisk", selectFileFromDisk);
                                        bundle.putString("groupId", groupId);

                                        bundle.putBoolean("isSendToWeDisk", isSendToWeDisk);
                                        bundle.putString("sendDiskFilePath", sendDiskFilePath);

                                        IntentUtils.startActivity(VolumeFileActivity.this, VolumeFileActivity.class, bundle);
                                    } else {
                                        // In pick mode a file is sent to the chat group at once,
                                        // and the finish event closes every open instance of this
                                        // screen; otherwise it is downloaded or opened.
                                        if (selectFileFromDisk) {
                                            String url = VolumeAPIUri.getFileDownloadUrl(info.getDocId());
                                            String sendFileName = "";
                                            // Builds the sent name: "report" with extension "pdf"
                                            // becomes "report.pdf", while a blank extension keeps
                                            // the bare name.
                                            if (StringUtils.isBlank(info.getExtType()) || info.getExtType().equals("folder")) {
                                                sendFileName = info.getName();
                                            } else {
                                                sendFileName = info.getName() + "." + info.getExtType();
                                            }

                                            sendDiskFileMessage2Chat(groupId, info.getDocId(), sendFileName, info.getSize(), url);
                                            EventBus.getDefault().post(new SimpleEventMessage("event_bus_volume_finish"));
                                        } else {
                                            downloadOrOpenVolumeFile(info);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onPermissionRequestFail(List<String> permissions) {
                                ToastUtils.show(PermissionRequestManagerUtils.getInstance().getPermissionToast(PlayWorkApplication.getInstance(), permissions));
                                finish();
                            }
                        },
                        Permissions.getStorageBeforeRequestContent(BaseApplication.getInstance(), 3),
                        Permissions.getStorageAfterRequestContent(BaseApplication.getInstance(), 3));
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // A long press runs the same selection toggle as the selection click, but without
                // the pick-mode check that skips folders.
                VolumeFileInfo info = volumeFileList.get(position);
                if (adapter.getSelectVolumeFileList().contains(info)) {
                    adapter.getSelectVolumeFileList().clear();
                    adapter.notifyDataSetChanged();
                    batchOprationHeaderText.setText(getString(R.string.wedisk_has_selected, 0));
                    getBatchOprationSelectAllText.setText("全选");
                } else {
                    adapter.setVolumeFileSelect(position);
                    batchOprationHeaderText.setText(getString(R.string.wedisk_has_selected, adapter.getSelectVolumeFileList().size()));
                    getBatchOprationSelectAllText.setText(volumeFileList.size() == adapter.getSelectVolumeFileList().size() ?
                            getString(R.string.wedisk_select_nothing) : "全选");
                    batchOprationHeaderText.setText(getString(R.string.wedisk_has_selected, adapter.getSelectVolumeFileList().size()));
                }
                setBottomOperationItemShow(adapter.getSelectVolumeFileList());
            }
        });
    }

    @Override
    protected void initDataBlankLayoutStatus() {
        // When the base class shows the empty-folder state, the sort/multiselect bar is hidden and
        // multi-select mode is left, so no selection header stays visible.
        super.initDataBlankLayoutStatus();
        operationLayout.setVisibility(View.GONE);
        if (adapter.getMultiselect()) {
            setMutiSelect(false);
        }
    }

    /**
     * ButterKnife binds only the ids listed in the annotation to this handler. The other cases
     * cover the add-menu items, sort options and batch header views when this method receives
     * those views.
     */
    @OnClick({R.id.ibt_back, R.id.iv_add, R.id.operation_sort_text, R.id.operation_multiselect_text, R.id.btn_action_cancel, R.id.btn_action_done, R.id.btn_create_folder, R.id.btn_uplad_file})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                onBackPressed();
                break;
            case R.id.iv_add:
                showUploadOperationPopWindow();
                break;

            case R.id.iv_down_up_list:
                // 以防快速点击多次执行操作
                if (!ClickRuleUtil.isFastClick()) {
                    Intent intent = new Intent(this, VolumeFileTransferActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.operation_multiselect_text: //批量操作
                setMutiSelect(true);
                break;

            case R.id.sort_by_time_up_layout: //升序排列
                // The sort cases only store sortType; no reload happens in this method.
                sortType = "sort_by_time_up";
                break;
            case R.id.sort_by_time_down_layout: // 降序排列
                sortType = "sort_by_time_down";
                break;

            case R.id.sort_by_name_up_layout:
                sortType = "sort_by_name_up";
                break;

            case R.id.sort_by_name_down_layout:
                sortType = "sort_by_name_down";
                break;

            case R.id.ll_volume_upload_image_pop: // 本地图片
                // Each add-menu item first dismisses the popup if it is still showing, then runs
                // its action.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                showUploadImageActionSheet();
                break;

            case R.id.ll_volume_new_folder_pop: // 新建文件夹
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                showCreateFolderDlg();
                break;

            case R.id.ll_volume_upload_file_pop:// 打开文件浏览器
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                openFileBrowser();
                break;

            case R.id.ll_volume_take_phone_pop: //拍照
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // The photo's saved path comes back from OUT_FILE_PATH in onActivityResult, not
                // from this name.
                cameraPicFileName = System.currentTimeMillis() + ".jpg";
                openCamera(this, cameraPicFileName, REQUEST_OPEN_CEMERA);
                break;

            case R.id.batch_operation_cancel_text: //取消批量操作
                setMutiSelect(false);
                break;

            case R.id.batch_operation_select_all_text:
                // The toggle label itself records the state. While it reads "全选" not everything is
                // selected, so this selects all; any other text deselects all.
                setSelectAll(getBatchOprationSelectAllText.getText().toString().equals("全选"));
                setBottomOperationItemShow(adapter.getSelectVolumeFileList());
                break;

            case R.id.btn_action_cancel:
                // Cancelling pick mode closes every open instance of this screen through the
                // finish event.
                EventBus.getDefault().post(new SimpleEventMessage("event_bus_volume_finish"));
                break;

            case R.id.btn_action_done:
                // Only the first selected item is sent, named the same way as in onItemClick, and
                // then all instances close. With nothing selected, a toast asks the user to pick a
                // file first.
                if (adapter.getSelectVolumeFileList() != null && !adapter.getSelectVolumeFileList().isEmpty()) {
                    VolumeFileInfo info = adapter.getSelectVolumeFileList().get(0);
                    String url = VolumeAPIUri.getFileDownloadUrl(info.getDocId());
                    String sendFileName = "";
                    if (StringUtils.isBlank(info.getExtType()) || info.getExtType().equals("folder")) {
                        sendFileName = info.getName();
                    } else {
                        sendFileName = info.getName() + "." + info.getExtType();
                    }
                    sendDiskFileMessage2Chat(groupId, info.getDocId(), sendFileName, info.getSize(), url);
                    EventBus.getDefault().post(new SimpleEventMessage("event_bus_volume_finish"));
                } else {
                    ToastUtils.show(getString(R.string.volume_first_select_file));
                }
                break;

            case R.id.btn_create_folder:
                showCreateFolderDlg();
                break;

            case R.id.btn_uplad_file:
                // Save mode uploads the single external file at sendDiskFilePath into the current
                // folder.
                ArrayList<String> filePathList = new ArrayList<>();
                filePathList.add(sendDiskFilePath);
                LogUtils.d("VolumeFile", "sendDiskFilePath:" + sendDiskFilePath);
                uploadFile2Disk(filePathList);
                break;
        }
    }

    /**
     * 选择图片来源（相册或拍照）的对话框
     */
    private void showUploadImageActionSheet() {
        // Offers the gallery at position 0 (up to 9 images, originals allowed) and the camera at
        // position 1; the dialog is dismissed after the chosen activity starts.
        new ActionSheetDialog.ActionListSheetBuilder(this)
                .addItem(getString(R.string.volume_select_pic_gallery))
                .addItem(getString(R.string.chat_camera))
                .setOnSheetItemClickListener(new ActionSheetDialog.ActionListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(ActionSheetDialog dialog, View itemView, int position) {
                        switch (position) {
                            case 0:
                                openGallery(VolumeFileActivity.this, 9, REQUEST_OPEN_GALLERY, true);
                                dialog.dismiss();
                                break;
                            case 1:
                                // This branch names the photo with a local timestamp and leaves
                                // cameraPicFileName unchanged.
                                String fileName = System.currentTimeMillis() + ".jpg";
                                openCamera(VolumeFileActivity.this, fileName, REQUEST_OPEN_CEMERA);
                                dialog.dismiss();
                                break;
                        }
                    }
                }).build().show();
    }

    /***
     * @param maximumNumber 图片选择数
     */
    public void openGallery(Activity mActivity, int maximumNumber, int requestCode, boolean isOrigin) {
        // Settings are applied to the shared ImagePicker instance before each launch: images only,
        // multi-select up to maximumNumber, no camera tile and no crop. The selection returns
        // through onActivityResult with RESULT_CODE_ITEMS.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setShowCamera(false);
        imagePicker.setCrop(false);
        imagePicker.setShowMediaType(MediaType.IMAGE);
        imagePicker.setSelectLimit(maximumNumber);
        imagePicker.setMultiMode(true);
        imagePicker.setShowMediaType(MediaType.IMAGE);
        imagePicker.setSupportOrigin(isOrigin);
        Intent intent = new Intent(mActivity, ImageGridActivity.class);
        mActivity.startActivityForResult(intent, requestCode);
    }

    public void openCamera(Activity mActivity, String fileName, int requestCode) {
        Intent intentPhoto = new Intent();
        // MyCameraActivity receives the cache directory from FileUtil and the file name; the saved
        // path comes back in the result extras as OUT_FILE_PATH.
        intentPhoto.putExtra("IMAGE_SAVE_PATH", FileUtil.getCacheCameraFilePath());
        intentPhoto.putExtra("IMAGE_NAME", fileName);
        intentPhoto.setClass(mActivity, MyCameraActivity.class);
        mActivity.startActivityForResult(intentPhoto, requestCode);
    }

    private void showUploadOperationPopWindow() {
        // Each call builds a new popup and stores it in popupWindow. It is full width and wraps
        // its content, it is focusable and outside-touchable so a tap outside closes it, and it is
        // anchored below the header.
        View contentView = LayoutInflater.from(this).inflate(R.layout.volume_add_operation_layout, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(headerLayout);
    }

    private void setMutiSelect(boolean turn) {
        // Entering or leaving multi-select always resets the counter to zero and the toggle label
        // to select all; the adapter decides how the items render.
        getBatchOprationSelectAllText.setText("全选");
        batchOprationHeaderText.setText(getString(R.string.wedisk_has_selected, 0));
        batchOprationHeaderLayout.setVisibility(turn ? View.VISIBLE : View.GONE);
        adapter.setMultiselect(turn);
    }

    /**
     * With true every item is selected and the deselect label is shown; the counter then reads the
     * adapter's resulting selection size.
     */
    private void setSelectAll(boolean turn) {
        getBatchOprationSelectAllText.setText(turn ? getString(R.string.wedisk_select_nothing) : "全选");
        adapter.setSelectAll(turn);
        batchOprationHeaderText.setText(getString(R.string.wedisk_has_selected, adapter.getSelectVolumeFileList().size()));
    }

    private void uploadFile2Disk(ArrayList<String> pathList) {
        // A null list is treated as empty. That gives a latch of zero, and continuing uploads
        // nothing but still opens the transfer screen and posts the finish event.
        if (pathList == null) {
            pathList = new ArrayList<>();
        }
        int size = 0;
        for (int i = 0; i < pathList.size(); i++) {
            String filePath = pathList.get(i);
            // Any null path stops the whole batch with a toast before anything is uploaded.
            if (filePath == null) {
                ToastUtils.show(R.string.wedisk_file_no_exist);
                return;
            }

            File file = new File(filePath);
            size += file.length();
        }

        // The latch is sized here, before the network prompt, so it is replaced even if the user
        // cancels.
        countDownLatch = new CountDownLatch(pathList.size());
        ArrayList resultPathList = pathList;
        // checkEnvironment, with the file_upload_network_type_warning message, decides whether
        // onNext or cancel runs. Continuing uploads every path, opens the transfer screen and
        // closes all instances; cancel also closes all of them.
        NetworkMobileTipUtil.checkEnvironment(this, R.string.file_upload_network_type_warning, new NetworkMobileTipUtil.Callback() {
            @Override
            public void onNext() {
                for (int i = 0; i < resultPathList.size(); i++) {
                    String filePath = (String) resultPathList.get(i);
                    uploadFile(filePath);
                }
                skipTransferActivity();
                EventBus.getDefault().post(new SimpleEventMessage("event_bus_volume_finish"));
            }

            @Override
            public void cancel() {
                EventBus.getDefault().post(new SimpleEventMessage("event_bus_volume_finish"));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are split by resultCode. RESULT_OK covers the file browser, camera and filter
        // codes, and ImagePicker.RESULT_CODE_ITEMS covers the gallery. Any other code falls
        // through to super, and so does a RESULT_OK camera result while the network is
        // disconnected.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_OPEN_FILE_BROWSER) {
                // Selected paths arrive in the "pathList" extra. The steps mirror uploadFile2Disk,
                // except that the latch is sized only after the user continues and no finish event
                // is posted.
                if (data.hasExtra("pathList")) {
                    ArrayList<String> pathList = data.getStringArrayListExtra("pathList");
                    if (pathList == null) {
                        pathList = new ArrayList<>();
                    }

                    int size = 0;
                    for (int i = 0; i < pathList.size(); i++) {
                        String filePath = pathList.get(i);
                        if (filePath == null) {
                            ToastUtils.show(R.string.wedisk_file_no_exist);
                            return;
                        }

                        File file = new File(filePath);
                        size += file.length();
                    }

                    long folderId = 0;
                    if (currentFolderVolumeFile != null) {
                        folderId = currentFolderVolumeFile.getFolderId();
                    }

                    ArrayList resultPathList = pathList;
                    NetworkMobileTipUtil.checkEnvironment(this, R.string.file_upload_network_type_warning, new NetworkMobileTipUtil.Callback() {
                        @Override
                        public void onNext() {
                            countDownLatch = new CountDownLatch(resultPathList.size());
                            for (int i = 0; i < resultPathList.size(); i++) {
                                String filePath = (String) resultPathList.get(i);
                                uploadFile(filePath);
                            }
                            skipTransferActivity();
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                }
                return;
            } else if (requestCode == REQUEST_OPEN_CEMERA && NetWorkUtils.isNetworkConnected(getApplicationContext())) { // 相机拍照上传
                // The camera returns the saved image path in OUT_FILE_PATH. A null path or a
                // missing file stops with a toast before the network check.
                final String imgPath = data.getExtras().getString("OUT_FILE_PATH");
                if (imgPath == null) {
                    ToastUtils.show(R.string.wedisk_file_no_exist);
                    return;
                }

                File f = new File(imgPath);
                if (!f.exists()) {
                    ToastUtils.show(R.string.wedisk_file_no_exist);
                    return;
                }

                int size = (int) f.length();
                NetworkMobileTipUtil.checkEnvironment(this, R.string.file_upload_network_type_warning, new NetworkMobileTipUtil.Callback() {
                    @Override
                    public void onNext() {
                        // A single upload; the latch is not resized in this branch.
                        uploadFile(imgPath);
                        skipTransferActivity();
                    }

                    @Override
                    public void cancel() {
                    }
                });
                return;
            } else if (requestCode == REQUEST_SHOW_FILE_FILTER) {
                getVolumeFileList(false);
                return;
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_ITEMS) { // 图片选择器返回
            if (data != null) {
                if (requestCode == REQUEST_OPEN_GALLERY) {
                    // The picker returns ImageItem objects under "extra_result_items". Their path
                    // fields go through the same null check and network prompt, and the latch is
                    // sized to the item count on continue.
                    ArrayList<ImageItem> imageItemList = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    int size = 0;
                    for (int i = 0; i < imageItemList.size(); i++) {
                        ImageItem imageItem = imageItemList.get(i);
                        String filePath = imageItem.path;
                        if (filePath == null) {
                            ToastUtils.show(R.string.wedisk_file_no_exist);
                            return;
                        }

                        File file = new File(filePath);
                        size += file.length();
                    }

                    long folderId = 0;
                    if (currentFolderVolumeFile != null) {
                        folderId = currentFolderVolumeFile.getFolderId();
                    }

                    ArrayList resultPathList = imageItemList;
                    NetworkMobileTipUtil.checkEnvironment(this, R.string.file_upload_network_type_warning, new NetworkMobileTipUtil.Callback() {
                        @Override
                        public void onNext() {
                            countDownLatch = new CountDownLatch(resultPathList.size());
                            for (int i = 0; i < resultPathList.size(); i++) {
                                String filePath = ((ImageItem) resultPathList.get(i)).path;
                                uploadFile(filePath);
                            }
                            skipTransferActivity();
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                }
            }
            // Gallery-picker results return here without reaching super, whatever the request
            // code.
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 选择文件
     */
    private void openFileBrowser() {
        // Opens the routed file manager allowing up to 3 files; its result arrives under
        // REQUEST_OPEN_FILE_BROWSER with the paths in "pathList".
        Bundle mBundle = new Bundle();
        mBundle.putInt("extra_maximum", 3);
        ARouter.getInstance()
                .build("/web1/FileManagerActivity")
                .with(mBundle)
                .navigation(VolumeFileActivity.this, REQUEST_OPEN_FILE_BROWSER);
    }

    /**
     * 上传文件
     */
    private synchronized void uploadFile(String filePath) {
        // Synchronized on this activity. A null path only shows a toast, while a missing file or
        // an unavailable network also counts the latch down, since no upload event will arrive for
        // that file.
        if (filePath == null) {
            ToastUtils.show(R.string.wedisk_file_no_exist);
            return;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            ToastUtils.show(R.string.wedisk_file_no_exist);
            countDownAndRefresh();
            return;
        }

        // 网络是否可用
        if (!NetWorkUtils.isNetWorkAvailable(this)) {
            countDownAndRefresh();
            return;
        }

        // Files go to the current folder's id, or to folder id 0 when no current folder is set.
        long folderId = 0;
        if (currentFolderVolumeFile == null) {
            folderId = 0;
        } else {
            folderId = currentFolderVolumeFile.getFolderId();
        }

        String url = VolumeAPIUri.getFileUploadUrl();
        UploadInfo uploadInfo = new UploadInfo();
        // Each task gets a random UUID as its file id and is tagged with status "loading", type
        // "volume" and load type "upload".
        uploadInfo.setFileId("" + UUID.randomUUID());
        uploadInfo.setFileName(file.getName());
        uploadInfo.setStatus("loading");
        uploadInfo.setType("volume");
        uploadInfo.setLocalPath(filePath);
        uploadInfo.setCurrentDirAbsolutePath(currentDirAbsolutePath);

        uploadInfo.setDiskId(volume.getDiskId());
        uploadInfo.setFolderId(folderId);
        uploadInfo.setSize(file.length());
        uploadInfo.setFileUiType(FileTypeUtil.getFileRType(file.getName()));
        uploadInfo.setUrl(url);
        uploadInfo.setLoadType("upload");

        // Reads the current user and organisation from LoginKVUtil, so a logged-in session is
        // required here.
        uploadInfo.setUserId(LoginKVUtil.getInstance().getCurrentUser().id);
        uploadInfo.setOrgId(LoginKVUtil.getInstance().getCurrentOrgan().organId);
        UploadManager.getInstance().uploadFile(uploadInfo);
        // A queued upload does not count the latch down here; that happens when an "upload" event
        // is received.
        refreshTipViewLayout();
    }

    private void countDownAndRefresh() {
        // Counts one file as finished. When the count reaches zero the tip view is refreshed and
        // the list is reloaded.
        countDownLatch.countDown();
        if (countDownLatch.getCount() < 1) {
            refreshTipViewLayout();
            getVolumeFileList(false);
        }
    }

    private void skipTransferActivity() {
        // Opens the transfer screen with currentIndex 1 in its extras.
        Intent intent = new Intent(VolumeFileActivity.this, VolumeFileTransferActivity.class);
        intent.putExtra("currentIndex", 1);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSimpleEventMessage(SimpleEventMessage message) {
        if (message != null) {
            String action = message.getAction();
            if (!StringUtils.isBlank(action)) {
                if (action.equals("upload") || action.equals("download")) {
                    countDownLatch.countDown();
                    if (countDownLatch.getCount() < 1) {
                        refreshTipViewLayout();
                        getVolumeFileList(false);
                    }
                } else if (action.equals("event_bus_volume_finish")) {
                    finish();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes this instance when it was opened from a parent folder, or when its path is
        // "/" or starts with "/share_volume" or "/my_volume"; only other paths defer to the base
        // class. A screen at "/my_volume/docs/", for example, finishes.
        if (isOpenFromParentDirectory || currentDirAbsolutePath.equals("/") || currentDirAbsolutePath.startsWith("/share_volume") || currentDirAbsolutePath.startsWith("/my_volume")) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        // Recomputes the bottom operation items from the current selection each time the screen
        // returns to the foreground.
        setBottomOperationItemShow(adapter.getSelectVolumeFileList());
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Both registrations are released here; the isRegistered check skips unregistering when no
        // EventBus registration is in place.
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}

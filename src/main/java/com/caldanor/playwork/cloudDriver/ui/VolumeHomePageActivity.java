/*
 * Home screen for a cloud disk with one personal volume and several shared volumes. It logs in to
 * the volume service, then loads the shared-volume list, the personal volume's info and, from that
 * info, the personal file list into two grids. Requests go through a VolumeAPIService, and their
 * results come back to the inner WebService class, which fills the lists, the adapters and the
 * empty-state images; onResume reloads only after login has succeeded. Taps open a volume or
 * folder screen, open or download a file, or, in chat-select mode, send the file to a group and
 * close. Uploads from the gallery, camera or file browser are queued with UploadManager, and a
 * CountDownLatch sized to the batch decides when upload/download events refresh the task tip and
 * the file list.
 */
package com.caldanor.playwork.cloudDriver.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.FomatUtils;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.NetWorkUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.icity.ib.util.FileUtils;
import com.caldanor.icity.ib.util.SpHelperByUserAndOrgan;
import com.caldanor.icity.ib.util.encryptUtil.Base64Utils;
import com.caldanor.icity.ib.util.encryptUtil.EncryptUtil;
import com.caldanor.icity.ib.view.ActionSheetDialog;
import com.caldanor.playwork.R;
import com.caldanor.playwork.cloudDriver.adapter.VolumeHomeAdapter;
import com.caldanor.playwork.cloudDriver.api.VolumeAPIInterfaceInstance;
import com.caldanor.playwork.cloudDriver.api.VolumeAPIService;
import com.caldanor.playwork.cloudDriver.api.VolumeAPIUri;
import com.caldanor.playwork.cloudDriver.bean.GetVolumeFileListResult;
import com.caldanor.playwork.cloudDriver.bean.VolumeFileInfo;
import com.caldanor.playwork.cloudDriver.bean.VolumeInfo;
import com.caldanor.playwork.cloudDriver.download.DownloadManager;
import com.caldanor.playwork.cloudDriver.transfer.view.VolumeFileTransferActivity;
import com.caldanor.playwork.cloudDriver.upload.UploadManager;
import com.caldanor.playwork.cloudDriver.util.FileTypeUtil;
import com.caldanor.playwork.cloudDriver.util.NetworkMobileTipUtil;
import com.caldanor.playwork.cloudDriver.util.VolumeCalculateHashCodeUtil;
import com.caldanor.playwork.common.mycamera.MyCameraActivity;
import com.caldanor.playwork.lib_media_picker.imagepicker.ImagePicker;
import com.caldanor.playwork.lib_media_picker.imagepicker.bean.ImageItem;
import com.caldanor.playwork.lib_media_picker.imagepicker.bean.MediaType;
import com.caldanor.playwork.lib_media_picker.imagepicker.ui.ImageGridActivity;
import com.caldanor.playwork.model.common.DownloadInfo;
import com.caldanor.playwork.model.common.UploadInfo;
import com.caldanor.playwork.model.message.MessageBean;
import com.caldanor.playwork.model.timeline.TaskAttachmentBean;
import com.caldanor.playwork.stores.message.GroupStoresNew;
import com.caldanor.playwork.utils.ClickRuleUtil;
import com.caldanor.playwork.utils.InputMethodUtils;
import com.caldanor.playwork.utils.IntentUtils;
import com.caldanor.playwork.utils.XmlHelper;
import com.caldanor.playwork.view.common.MyDialog;
import com.caldanor.playwork.widget.NoScrollGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述：个人云和共享云首页
 */
@Route(path = "/app/VolumeHomePageActivity")
public class VolumeHomePageActivity extends BaseActivity {
    /**
     * Values for the FROM_VOLUME bundle extra handed to VolumeFileActivity, so that screen knows
     * whether it was opened for a shared volume or for the personal one.
     */
    public static final String SHARE_VOLUME = "/share_volume";    // 共享云
    public static final String MY_VOLUME = "/my_volume";          // 个人云
    public static final String FROM_VOLUME = "from_volume";
    /**
     * The camera, gallery and file-browser codes are the ones matched in onActivityResult to pick
     * the upload path for a returned result.
     */
    private static final int REQUEST_OPEN_CEMERA = 2;
    private static final int REQUEST_OPEN_GALLERY = 3;
    private static final int REQUEST_OPEN_FILE_BROWSER = 4;
    private static final int REQUEST_SHOW_FILE_FILTER = 11;

    /**
     * Built in initView with a WebService as its callback target; every request method called
     * below reports back through one of WebService's return methods.
     */
    private VolumeAPIService apiService;
    private MyDialog createShareVolumeDlg;
    private Dialog createFolderDlg;  // 新建文件夹弹窗
    /**
     * Read by openMyVolume, uploadFile, getVolumeFileList and createFolder for the personal disk;
     * it is replaced by the first entry of the disk-info response in
     * returnVolumeMyDiskInfoSuccess.
     */
    private VolumeInfo myVolume = new VolumeInfo("");
    /**
     * Cleared, refilled and sorted in place by returnVolumeCoopDiskInfoSuccess before it is given
     * to volumeAdapter, so the grid's click positions index the same order the adapter shows.
     */
    private List<VolumeInfo> volumeInfoList = new ArrayList<>();
    /**
     * Reassigned, not refilled, on each file-list response; the file grid's click listener and the
     * duplicate-name check in the create-folder dialog both read whatever list it holds at that
     * moment.
     */
    private List<VolumeFileInfo> volumeFileInfoList = new ArrayList<>();
    private VolumeFileInfo currentFolderVolumeFile;
    /**
     * Two separate adapters of the same type: one backs the shared-volume grid and one backs the
     * personal file grid.
     */
    private VolumeHomeAdapter volumeAdapter;
    private VolumeHomeAdapter volumeFileAdapter;
    /**
     * Set only by returnVolumeLoginSuccess; until then onResume skips the list requests, so a
     * failed or skipped login leaves both grids unloaded.
     */
    private boolean isHasLogin = false;
    /**
     * Starts at 1, so the first upload/download event refreshes at once. Each onNext of an upload
     * batch replaces it with a latch sized to the batch, and uploadFile counts down for every file
     * it skips. Example: three paths, one since deleted, give a count of 3, then 2 after the skip,
     * and two events bring it to 0.
     */
    private CountDownLatch countDownLatch = new CountDownLatch(1);
    /**
     * Copied into each UploadInfo as the target directory path; this screen never changes it.
     */
    protected String currentDirAbsolutePath = "/";

    @BindView(R.id.iv_home_volume_file_default)
    ImageView homeVolumeFileDefaultImg;
    @BindView(R.id.iv_home_volume_default)
    ImageView homeVolumeDefaultImg;
    @BindView(R.id.rl_tip_view)
    RelativeLayout tipViewLayout;
    @BindView(R.id.rl_my_volume_action)
    RelativeLayout myActionLayout;
    @BindView(R.id.ll_new_volume)
    LinearLayout newVolumeLayout;

    @BindView(R.id.gv_current_folders)    // 个人云文件（夹）列表
            NoScrollGridView volumeFileGrid;
    @BindView(R.id.gv_current_volumes)    // 共享云列表
            NoScrollGridView volumeGrid;

    /**
     * The four values below come from the launching intent and are passed on, unchanged, to every
     * volume or folder screen opened from here, so the select or send mode carries through the
     * navigation.
     */
    private boolean selectFileFromDisk = false;
    private String groupId = "";
    private boolean sendFileFromDisk = false;
    private boolean isSendToWeDisk = false;  // 是否转存文件至微云（只显示文件夹）
    private String sendDiskFilePath = "";

    /**
     * initView must run before loginVolume, because it creates apiService and registers for
     * events; loginVolume calls apiService straight away.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.volume_activity_volume_homepage_new);
        ButterKnife.bind(this);
        selectFileFromDisk = getIntent().getBooleanExtra("selectFileFromDisk", false);
        sendFileFromDisk = getIntent().getBooleanExtra("sendFileFromDisk",false);
        groupId = getIntent().getStringExtra("groupId");
        isSendToWeDisk = getIntent().getBooleanExtra("isSendToWeDisk", false);
        sendDiskFilePath = getIntent().getStringExtra("sendDiskFilePath");
        LogUtils.d("lbc","selectFileFromDisk::"+selectFileFromDisk+" groupId::"+groupId+"isSendToWeDisk::"+isSendToWeDisk+"sendDiskFilePath:"+sendDiskFilePath);

        initView();
        loginVolume();
    }

    /**
     * The tip view is refreshed on every resume, even before login, because it reads only the
     * local upload and download managers.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isHasLogin) {
            getVolumeList();
            getMyVolumeInfo();
        }
        refreshTipViewLayout();
    }

    /**
     * 接收上传/下载事件，刷新任务提示和个人云文件列表；收到结束事件时关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSimpleEventMessage(SimpleEventMessage simpleEventMessage) {
        // EventBus runs this on the main thread, so the view refresh and the network request can
        // be started directly.
        if (null != simpleEventMessage) {
            String action = simpleEventMessage.getAction();
            if (!StringUtils.isBlank(action)) {
                if (action.equals("download") || action.equals("upload")) {
                    // Each upload or download event counts down once. Because a latch at zero
                    // stays at zero, every later event also refreshes until an upload batch sets a
                    // new count.
                    countDownLatch.countDown();
                    if (countDownLatch.getCount() < 1) {
                        refreshTipViewLayout();
                        getVolumeFileList();
                    }
                } else if (action.equals("event_bus_volume_finish")) {
                    finish();
                }
            }
        }
    }

    /**
     * The EventBus registration made here is undone in onDestroy. Each grid gets its own adapter
     * instance.
     */
    private void initView() {
        EventBus.getDefault().register(this);
        apiService = new VolumeAPIService(this);
        apiService.setAPIInterface(new WebService());
        volumeAdapter = new VolumeHomeAdapter(this);
        volumeFileAdapter = new VolumeHomeAdapter(this);
        volumeGrid.setAdapter(volumeAdapter);
        volumeFileGrid.setAdapter(volumeFileAdapter);

        volumeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {        // 共享云列表点击事件
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // When the shared list holds more than six entries, a tap at index 5 opens the
                // full shared-volume screen instead of that entry; with six or fewer entries,
                // every index opens its own volume.
                if (position == 5 && volumeInfoList.size() > 6) {
                    openShareVolume();
                } else {
                    VolumeInfo info = volumeInfoList.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("extra_volume", info);
                    bundle.putSerializable(FROM_VOLUME, SHARE_VOLUME);
                    bundle.putBoolean("selectFileFromDisk", selectFileFromDisk);    // 是否选择微云文件
                    bundle.putString("groupId", groupId);
                    bundle.putBoolean("isSendToWeDisk", isSendToWeDisk);
                    bundle.putString("sendDiskFilePath", sendDiskFilePath);
                    IntentUtils.startActivity(VolumeHomePageActivity.this, VolumeFileActivity.class, bundle);
                }
            }
        });

        volumeFileGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {                          // 个人云文件（夹）列表点击事件
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same rule as the shared grid: with more than six entries, index 5 opens the
                // whole personal volume screen.
                if (position == 5 && volumeFileInfoList.size() > 6) {
                    openMyVolume();
                } else {
                    VolumeFileInfo info = volumeFileInfoList.get(position);
                    Bundle bundle = new Bundle();
                    // Folders open a folder screen on the personal volume; other entries are
                    // either sent to the chat group or opened/downloaded, depending on
                    // selectFileFromDisk.
                    if (info.getExtType().equals("folder")) {
                        bundle.putSerializable("extra_volume", myVolume);
                        bundle.putSerializable("extra_parent_folder", info);
                        bundle.putBoolean("isOpenFromParentDirectory", true);
                        // Example: a folder named Docs passes the path "/Docs/".
                        bundle.putSerializable("currentDirAbsolutePath", "/" + info.getName() + "/");   // 文件（夹）的路径进行拼接，传输
                        bundle.putBoolean("selectFileFromDisk", selectFileFromDisk);    // 是否选择微云文件
                        bundle.putString("groupId", groupId);
                        bundle.putBoolean("isSendToWeDisk", isSendToWeDisk);
                        bundle.putString("sendDiskFilePath", sendDiskFilePath);
                        IntentUtils.startActivity(VolumeHomePageActivity.this, VolumeFileActivity.class, bundle);
                    } else {
                        // In chat-select mode a tap sends the file and closes the screen; the
                        // display name gets the extension appended, so "plan" with extType "docx"
                        // is sent as "plan.docx".
                        if (selectFileFromDisk) {
                            String downFileUrl = VolumeAPIUri.getFileDownloadUrl(info.getDocId());
                            String name = info.getName();
                            if (!StringUtils.isBlank(info.getExtType()) && !info.getExtType().equals("folder")) {
                                name += "." + info.getExtType();
                            }
                            sendDiskFileMessage2Chat(groupId, info.getDocId(), name, info.getSize(), downFileUrl);
                            finish();
                        } else {
                            downloadOrOpenVolumeFile(info);
                        }
                    }

                }
            }
        });
        // Both the personal upload/create action row and the new-shared-volume entry are hidden
        // whenever the screen is picking a file for chat or choosing a save target.
        myActionLayout.setVisibility( (!selectFileFromDisk&&!isSendToWeDisk) ? View.VISIBLE : View.GONE );
        newVolumeLayout.setVisibility( (selectFileFromDisk||isSendToWeDisk)?  View.GONE:View.VISIBLE);
    }

    /**
     * Builds two forms of the same file message: a JSON params object with docId, name, size and
     * download URL, and an XML body generated from a MessageBean that carries a TaskAttachmentBean
     * of type "cloudDisk". Both are handed to GroupStoresNew.forwardMessage for the given group.
     * Any exception while building them shows a network-failure toast, and no message is sent.
     */
    public void sendDiskFileMessage2Chat(String groupId, String docId, String fileName, long size, String attachPath) {// 从微云选择文件，发送给圈子
        MessageBean msgBean = new MessageBean();
        JSONObject params = new JSONObject();
        try {
            params.put("docId", docId);
            params.put("name", (fileName));
            params.put("size", size);
            // 增加下载地址
            params.put("downloadUrl", attachPath);
            msgBean.attachmentBean = new TaskAttachmentBean(fileName, groupId,
                    System.currentTimeMillis(), fileName, size,
                    "cloudDisk");
            msgBean.attachmentBean.docId = docId;
            msgBean.attachmentBean.attachPath = attachPath;
            msgBean.attachmentBean.docId = docId;
            msgBean.attachmentBean.localPath = fileName;
            String xmlString = XmlHelper.genertFileXmlMsg(msgBean);
            GroupStoresNew.getInstance().forwardMessage(null, groupId, params, xmlString);

        } catch (Exception e1) {
            ToastUtils.show(this.getString(R.string.net_request_failed) + "[onUploadFile JSONException]");
        }
    }

    /**
     * One handler for all header and action views bound through ButterKnife; dispatch is by view
     * id.
     */
    @OnClick({R.id.ibt_back, R.id.rl_person_click, R.id.ll_upload_image, R.id.ll_upload_file, R.id.ll_new_folder, R.id.ll_new_volume, R.id.rl_cop_click, R.id.iv_down_up_list})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:    // 返回键
                finish();
                break;
            case R.id.rl_person_click:    //个人云查看入口
                openMyVolume();
                break;
            case R.id.ll_upload_image:    // 上传图片 调用手机相册和相机
                showUploadImageActionSheet();
                break;
            case R.id.ll_upload_file:    // 上传文件 打开文件管理器
                openFileBrowser();
                break;
            case R.id.ll_new_folder:    // 新建文件夹 调用弹窗输入文件名
                showCreateFolderDlg();
                break;
            case R.id.ll_new_volume:    // 新建共享云
                Intent intent = new Intent(this, ShareVolumeCreateActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_cop_click:
                openShareVolume();
                break;
            case R.id.iv_down_up_list:
                // Only the transfer-list button is guarded against fast repeat taps, so rapid taps
                // do not start several transfer screens.
                if (!ClickRuleUtil.isFastClick()) {
                    Intent listIntent = new Intent(this, VolumeFileTransferActivity.class);
                    startActivity(listIntent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Item index 0 opens the gallery with up to 9 images, and index 1 opens the camera; the sheet
     * is dismissed only after the chosen screen has been started.
     */
    private void showUploadImageActionSheet() {
        new ActionSheetDialog.ActionListSheetBuilder(this)
                .addItem(this.getString(R.string.volume_select_pic_gallery))
                .addItem(this.getString(R.string.chat_camera))
                .setOnSheetItemClickListener(new ActionSheetDialog.ActionListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(ActionSheetDialog dialog, View view, int which) {
                        switch (which) {
                            case 0:
                                openGallery(VolumeHomePageActivity.this, 9, REQUEST_OPEN_GALLERY, true);
                                dialog.dismiss();
                                break;
                            case 1:
                                // A millisecond timestamp gives each photo its own name, for
                                // example "1700000000000.jpg".
                                String filename = System.currentTimeMillis() + ".jpg";
                                openCamera(VolumeHomePageActivity.this, filename, REQUEST_OPEN_CEMERA);
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .build()
                .show();
    }

    /**
     * Opens the file manager route for a result with extra_maximum set to 3; the chosen paths
     * return as the "pathList" extra under REQUEST_OPEN_FILE_BROWSER.
     */
    private void openFileBrowser() {    // 打开文件管理器
        Bundle bundle = new Bundle();
        bundle.putInt("extra_maximum", 3);
        ARouter.getInstance().build("/web1/FileManagerActivity")
                .with(bundle)
                .navigation(this, REQUEST_OPEN_FILE_BROWSER);
    }

    /**
     * 图片选择
     */
    public void openGallery(Activity activity, int maxSelected, int REQUEST_CODE, boolean needOrigin) {
        // Every option is set on the ImagePicker instance right before the grid opens:
        // multi-select, images only, no camera tile, no crop, maxSelected as the limit and
        // needOrigin for the original-image option. The result comes back with
        // ImagePicker.RESULT_CODE_ITEMS rather than RESULT_OK.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setShowCamera(false);
        imagePicker.setCrop(false);
        imagePicker.setSelectLimit(maxSelected);
        imagePicker.setMultiMode(true);
        imagePicker.setShowMediaType(MediaType.IMAGE);
        imagePicker.setSupportOrigin(needOrigin);
        Intent intent1 = new Intent(activity, ImageGridActivity.class);
        activity.startActivityForResult(intent1, REQUEST_CODE);
    }

    /**
     * The personal volume screen receives myVolume as loaded so far, plus the four mode values, so
     * select and send behaviour continue there.
     */
    private void openMyVolume() {        // 个人云
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_volume", myVolume);
        bundle.putSerializable(FROM_VOLUME, MY_VOLUME);
        bundle.putBoolean("selectFileFromDisk", selectFileFromDisk);
        bundle.putString("groupId", groupId);
        bundle.putBoolean("isSendToWeDisk", isSendToWeDisk);
        bundle.putString("sendDiskFilePath", sendDiskFilePath);
        LogUtils.d("lbc", "selectFileFromDisk:" + selectFileFromDisk + "groupId" + groupId + "isSendToWeDisk"+isSendToWeDisk+"sendDiskFilePath"+sendDiskFilePath);
        IntentUtils.startActivity(this, VolumeFileActivity.class, bundle);
    }

    /**
     * Passes the same four mode values as intent extras, not in a Bundle.
     */
    private void openShareVolume() {                        // 共享云（列表）
        startActivity(new Intent(this, ShareVolumeActivity.class).putExtra("selectFileFromDisk", selectFileFromDisk).putExtra("groupId", groupId).putExtra("isSendToWeDisk",isSendToWeDisk).putExtra("sendDiskFilePath",sendDiskFilePath));
    }

    /**
     * The camera screen saves the photo under FileUtil's camera cache path with the given name,
     * and onActivityResult reads the saved path back from the "OUT_FILE_PATH" extra.
     */
    public void openCamera(Activity activity, String fileName, int CODE) {
        Intent intent = new Intent();
        intent.putExtra("IMAGE_SAVE_PATH", FileUtil.getCacheCameraFilePath());
        intent.putExtra("IMAGE_NAME", fileName);
        intent.setClass(activity, MyCameraActivity.class);
        activity.startActivityForResult(intent, CODE);
    }

    /**
     * Three upload sources arrive here. File-browser and camera results use RESULT_OK, while the
     * gallery answers with ImagePicker.RESULT_CODE_ITEMS and is handled in its own branch. Each
     * source goes through NetworkMobileTipUtil.checkEnvironment before anything is queued.
     */
    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_OPEN_FILE_BROWSER) {       // 上传文件
                // A missing "pathList" extra, or a null list, leads to no upload at all.
                if (data.hasExtra("pathList")) {
                    ArrayList<String> pathList = data.getStringArrayListExtra("pathList");
                    if (pathList == null) {
                        pathList = new ArrayList<>();
                    }
                    // Checks the whole batch before anything is queued: one null path shows a
                    // toast and drops every file in the batch.
                    for (int i = 0; i < pathList.size(); i++) {
                        String path = pathList.get(i);
                        if (path == null) {
                            ToastUtils.show(R.string.wedisk_file_no_exist);
                            return;
                        }
                        File temp = new File(path);
                        temp.length();
                    }
                    final ArrayList<String> resultPathList = pathList;
                    // Uploads run only if the user goes on past the network-type check. On cancel
                    // nothing is uploaded and the latch is left as it was.
                    NetworkMobileTipUtil.checkEnvironment(this, R.string.file_upload_network_type_warning, new NetworkMobileTipUtil.Callback() {
                        @Override
                        public void onNext() {
                            // The latch is sized to the batch inside onNext, so a cancelled prompt
                            // leaves the previous latch untouched.
                            countDownLatch = new CountDownLatch(resultPathList.size());
                            for (int i = 0; i < resultPathList.size(); i++) {
                                String path = resultPathList.get(i);
                                uploadFile(path);
                            }
                            skipTransferActivity();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }

            } else {                              // 拍照上传
                // Any other requestCode with RESULT_OK is treated as a camera result; only
                // REQUEST_OPEN_CEMERA does anything.
                switch (requestCode) {
                    case REQUEST_OPEN_CEMERA:
                        // Without a connection the photo is not uploaded and no message is shown.
                        if (NetWorkUtils.isNetworkConnected(VolumeHomePageActivity.this.getApplicationContext())) {
                            final String imgPath = data.getExtras().getString("OUT_FILE_PATH");
                            if (imgPath == null) {
                                ToastUtils.show(R.string.wedisk_file_no_exist);
                                return;
                            }

                            File file = new File(imgPath);
                            if (!file.exists()) {
                                ToastUtils.show(R.string.wedisk_file_no_exist);
                                return;
                            }
                            NetworkMobileTipUtil.checkEnvironment(this, R.string.file_upload_network_type_warning, new
                                    NetworkMobileTipUtil.Callback() {
                                        @Override
                                        public void onNext() {
                                            uploadFile(imgPath);
                                            skipTransferActivity();
                                        }

                                        @Override
                                        public void cancel() {
                                        }
                                    });
                        }
                        break;
                    default:
                        break;
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_ITEMS && null != data && requestCode == REQUEST_OPEN_GALLERY) {    // 相册选图上传（图片选择器的返回码）
            @SuppressWarnings("unchecked")
            final ArrayList<ImageItem> imageItemList = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            // Same check as the file-browser branch: one image without a path cancels the whole
            // selection before the network prompt.
            for (int i = 0; i < imageItemList.size(); i++) {
                String path = imageItemList.get(i).path;
                if (path == null) {
                    ToastUtils.show(R.string.wedisk_file_no_exist);
                    return;
                }
                File temp = new File(path);
                temp.length();
            }
            NetworkMobileTipUtil.checkEnvironment(this, R.string.file_upload_network_type_warning, new NetworkMobileTipUtil.Callback() {
                @Override
                public void onNext() {
                    // One count per selected image; uploadFile counts down for any image it skips,
                    // so the refresh still fires once the remaining uploads report.
                    countDownLatch = new CountDownLatch(imageItemList.size());
                    for (int i = 0; i < imageItemList.size(); i++) {
                        String path = imageItemList.get(i).path;
                        uploadFile(path);
                    }
                    skipTransferActivity();
                }

                @Override
                public void cancel() {

                }
            });
        }
    }

    /**
     * Every early exit counts the latch down once, so a skipped file does not hold back the
     * refresh that onReceiveSimpleEventMessage waits for. A file that is queued is left for its
     * later upload event to count down.
     */
    private synchronized void uploadFile(final String localPath) {
        if (localPath == null) {
            ToastUtils.show(R.string.wedisk_file_no_exist);
            countDownLatch.countDown();
            return;
        }
        final File file = new File(localPath);
        if (!file.exists()) {
            ToastUtils.show(R.string.wedisk_file_no_exist);
            countDownLatch.countDown();
            return;
        }
        if (NetWorkUtils.isNetWorkAvailable(this)) {
            // Falls back to folder id 0 when currentFolderVolumeFile is null.
            long folderId = currentFolderVolumeFile == null ? 0 : currentFolderVolumeFile.getFolderId();
            String url = VolumeAPIUri.getFileUploadUrl();

            UploadInfo taskInfo = new UploadInfo();
            // Each task gets a fresh random UUID as its file id, so choosing the same path twice
            // queues two separate tasks.
            taskInfo.setFileId(UUID.randomUUID() + "");
            taskInfo.setFileName(file.getName());
            taskInfo.setStatus("loading");
            taskInfo.setType("volume");
            taskInfo.setLocalPath(localPath);
            taskInfo.setCurrentDirAbsolutePath(currentDirAbsolutePath);
            taskInfo.setDiskId(myVolume.getDiskId());
            taskInfo.setFolderId(folderId);
            taskInfo.setSize(file.length());
            taskInfo.setFileUiType(FileTypeUtil.getFileRType(file.getName()));
            taskInfo.setUrl(url);
            taskInfo.setLoadType("upload");
            taskInfo.setUserId(LoginKVUtil.getInstance().getCurrentUser().id);
            taskInfo.setOrgId(LoginKVUtil.getInstance().getCurrentOrgan().organId);
            UploadManager.getInstance().uploadFile(taskInfo);
            // Refreshed right after queueing so the task tip appears while this upload is
            // unfinished.
            refreshTipViewLayout();
        } else {
            // When no network is available the file is counted as done without a toast, unlike the
            // null and missing-file cases above.
            countDownLatch.countDown();
        }
    }

    /**
     * 更新任务中心显示条目
     */
    public void refreshTipViewLayout() {
        // The tip is shown while the upload and download managers together report at least one
        // unfinished task; for example, 0 uploads and 2 downloads make it visible.
        List<UploadInfo> uploadInfoList = UploadManager.getInstance().getUnFinishUploadList();
        int uploadCnt = uploadInfoList.size();

        List<DownloadInfo> downloadInfoList = DownloadManager.getInstance().getUnFinishDownloadList();
        int downloadCnt = downloadInfoList.size();

        if (uploadCnt + downloadCnt > 0) {
            tipViewLayout.setVisibility(View.VISIBLE);
        } else {
            tipViewLayout.setVisibility(View.GONE);    // 当任务列表里的上传下载都还没有在执行，就不显示  [任务中心]  按钮
        }
    }

    /**
     * Opens the transfer screen with currentIndex 1 after a batch has been queued; the header
     * button opens the same screen without that extra.
     */
    private void skipTransferActivity() {    // 跳转任务中心
        Intent intent = new Intent(this, VolumeFileTransferActivity.class);
        intent.putExtra("currentIndex", 1);
        startActivity(intent);
    }

    /**
     * The dialog is rebuilt on every call and kept in createFolderDlg, so
     * returnCreateForderSuccess can dismiss the one that is showing.
     */
    protected void showCreateFolderDlg() {   // 弹出新建文件夹弹窗
        createFolderDlg = new com.caldanor.icity.base.view.MyDialog(this, R.layout.volume_dialog_update_name_input);
        // Not cancelable, so only the cancel button or a successful create closes it; a failed
        // create leaves it open for a corrected name.
        createFolderDlg.setCancelable(false);
        final EditText inputEdit = (EditText) createFolderDlg.findViewById(R.id.edit);    // 获取（弹窗内容）文件夹名称
        inputEdit.setHint(getString(R.string.wedisk_input_directory_name));
        // Input is capped at 100 characters before any of the checks below.
        inputEdit.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(100)
        });
        inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        TextView appTitle = (TextView) createFolderDlg.findViewById(R.id.app_update_title);
        appTitle.setText(getString(R.string.wedisk_create_folder));
        Button okBtn = (Button) createFolderDlg.findViewById(R.id.ok_btn);
        okBtn.setText(R.string.volume_create);
        okBtn.setOnClickListener(new View.OnClickListener() {      // 弹窗  [创建] 点击事件
            @Override
            public void onClick(View view) {
                // Checks run in order on the trimmed name: blank, invalid file name, emoji, then a
                // folder of the same name in the current list. The first failing check shows its
                // toast and stops.
                String folderName = inputEdit.getText().toString().trim();
                if (StringUtils.isBlank(folderName)) {
                    ToastUtils.show(R.string.wedisk_input_directory_name);
                    return;
                } else if (!FomatUtils.isValidFileName(folderName)) {
                    ToastUtils.show(R.string.wedisk_directory_name_invaliad);
                    return;
                } else if (StringUtils.containsEmoji(folderName)) {
                    ToastUtils.show(R.string.volume_name_no_emoji);
                    return;
                }

                // 校验是否已存在同名文件夹
                for (int i=0;i<volumeFileInfoList.size();i++){
                    if (volumeFileInfoList.get(i).getExtType().equals("folder") && volumeFileInfoList.get(i).getName().equals(folderName)){
                        ToastUtils.show(R.string.wedisk_exists_same_name_folder);
                        return;
                    }
                }

                // The dialog stays open while the request runs; returnCreateForderSuccess
                // dismisses it.
                createFolder(folderName);
            }
        });
        createFolderDlg.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {    // 弹窗  [取消] 点击事件
            @Override
            public void onClick(View view) {
                createFolderDlg.dismiss();
            }
        });
        createFolderDlg.show();
        // Brings up the keyboard on the name field once the dialog is showing.
        InputMethodUtils.display(this, inputEdit);
    }

    @Override
    protected void onDestroy() {
        // Guarded by isRegistered so that unregister is only called on a registered subscriber.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    // 下载/打开 个人云/共享云文件
    protected void downloadOrOpenVolumeFile(final VolumeFileInfo volumeFileInfo) {    // 传入点击的   共享云文件/个人云文件 对象
        // Builds the file name from name plus extension, for example "report" and "pdf" give
        // "report.pdf". The local path comes from an existing download record when it has one, or
        // else from the volume download directory. A local copy whose MD5 matches the server hash
        // is opened; a stale copy is deleted and the download screen is started; with no local
        // copy the download screen starts directly.
        String fileName = volumeFileInfo.getName();
        if (!StringUtils.isBlank(volumeFileInfo.getExtType()) && (!volumeFileInfo.getExtType().equals("folder"))) {
            fileName += "." + volumeFileInfo.getExtType();               // 有扩展名时拼接到文件名
        }
        DownloadInfo downloadInfo = DownloadManager.getInstance().getDownloadInfo(volumeFileInfo.getDocId());     // 查询已有的下载记录
        String localPath = "";
        if ((downloadInfo != null) && (! StringUtils.isBlank(downloadInfo.getLocalPath()))) {
            localPath = downloadInfo.getLocalPath();    // 已有下载记录则使用其本地路径
        } else {
            localPath = FileUtil.getVolumeFileDownloadDir() + "/" + fileName;     // 否则使用默认下载目录下的路径
        }

        if (FileUtils.isFileExist(localPath)) {    // 本地文件存在时校验MD5，一致则打开，否则删除后重新下载
            try {
                // Compares the 32-character MD5 of the local file with the server's hash code, so
                // an edited or partial file is never opened as current.
                boolean isNewFile = VolumeCalculateHashCodeUtil.md5HashCode32(localPath).equals(volumeFileInfo.getHashCode());
                if (isNewFile) {    // 验证md5
                    FileUtils.openFile(getApplicationContext(), localPath);
                } else {
                    new File(localPath).delete();    // 文件不是最新，则删除文件，重新下载
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("extra_volume_file", volumeFileInfo);
                    bundle.putString("currentDirAbsolutePath", "/");
                    IntentUtils.startActivity(VolumeHomePageActivity.this, VolumeFileDownloadActivity.class, bundle);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("currentDirAbsolutePath", "/");
            bundle.putSerializable("extra_volume_file", volumeFileInfo);
            IntentUtils.startActivity(this, VolumeFileDownloadActivity.class, bundle);
        }
    }

    //用户登录
    private void loginVolume() {
        // Does nothing when offline, so isHasLogin stays false and later resumes load nothing. The
        // progress dialog shown here stays up after a successful login until the personal-disk
        // info request returns. An unreadable stored account leaves the name and password empty,
        // and the login is still sent.
        String userName = "";
        String password = "";
        if (NetWorkUtils.isNetworkConnected(getApplicationContext())) {
            showProgressDialog();
            String orgCode = SpHelper.getInstance().readStringPreference("orgCode");
            if ("".equals(orgCode)) {
                orgCode = "internet";
            }
            try {
                String accountJson = LoginKVUtil.getAccount(orgCode);
                userName = JSONUtils.getString(accountJson, "account", "");
                password = JSONUtils.getString(accountJson, "password", "");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // 非 caldanor 组织时，密码由 Base64 解码后转为十六进制
            if (!orgCode.equals("caldanor")) {
                password = EncryptUtil.toHexString(Base64Utils.decode(password));
            }
            // Without a current user the screen closes, because the login request needs the user
            // id.
            UserInfoBean loginUser = LoginKVUtil.getInstance().getCurrentUser();
            if (loginUser != null) {
                apiService.volumeLogin(userName, password, orgCode, loginUser.id);
            } else {
                ToastUtils.show("用户Id为空");
                finish();
            }

        }
    }

    //新建共享云
    private void createShareVolume(String volumeName) {
        // The shared volume is created with an empty member array; on success the shared list is
        // reloaded by returnCreateVolumeSuccess, which also hides the progress dialog.
        if (NetWorkUtils.isNetworkConnected(getApplicationContext())) {
            showProgressDialog();
            JSONArray array = new JSONArray();        // 云成员，这里不传递成员
            apiService.createVolume("0", "", volumeName, "3", 50, array);
        }
    }

    //获取共享云列表
    private void getVolumeList() {
        // Results arrive in returnVolumeCoopDiskInfoSuccess or returnVolumeCoopDiskInfoFail;
        // offline, the current grid is left as it is.
        if (NetWorkUtils.isNetworkConnected(getApplicationContext())) {
            apiService.volumeGetCoopdiskInfo();
        }
    }

    //获取个人云信息
    private void getMyVolumeInfo() {
        // A successful reply replaces myVolume and in turn requests the personal file list.
        if (NetWorkUtils.isNetworkConnected(getApplicationContext())) {
            apiService.volumeGetMyDiskInfo();
        }
    }

    //获取个人云文件列表
    public void getVolumeFileList() {
        // Called after the disk info loads, after a folder is created and when upload/download
        // events complete; it uses myVolume's disk id, so it needs the disk info to have arrived.
        if (NetWorkUtils.isNetworkConnected(getApplicationContext(), false)) {
            apiService.getVolumeFileList("", myVolume.getDiskId(), 1000, 1);
        }
    }

    //创建文件夹
    private void createFolder(String dirName) {
        // The progress dialog shown here is hidden by the failure callback, or on success by the
        // file-list reload that returnCreateForderSuccess starts.
        if (NetWorkUtils.isNetworkConnected(getApplicationContext())) {
            showProgressDialog();
            apiService.createFolder(myVolume.getDiskId(), "", dirName);
        }
    }

    /**
     * Receives every VolumeAPIService result for this screen and writes into the activity's lists,
     * adapters and views; the activity fields it changes are the same ones the click listeners
     * read.
     */
    private class WebService extends VolumeAPIInterfaceInstance {                // 绑定个人/共享云数据

        /**
         * Reloading the shared list after creation makes the new volume appear in the grid.
         */
        @Override
        public void returnCreateVolumeSuccess(String result) {
            hideProgressDialog();
            getVolumeList();
            ToastUtils.show(R.string.volume_disk_create_success);
        }

        @Override
        public void returnCreateVolumeFail(String msg, int returnCode) {
            hideProgressDialog();
            ToastUtils.show(StringUtils.isBlank(msg) ? getString(R.string.volume_disk_create_fail) : msg);
        }

        @Override
        public void returnDeleteVolumeSuccess(String result) {
            hideProgressDialog();
        }

        @Override
        public void returnDeleteVolumeFail(String msg, int returnCode) {
            hideProgressDialog();
            ToastUtils.show(StringUtils.isBlank(msg) ? getString(R.string.volume_disk_delete_fail) : msg);
        }

        @Override
        public void returnVolumeCoopDiskInfoSuccess(String result) {            // 获取共享云列表成功
            // The list is cleared before parsing, so a reply with no "data" array shows the
            // empty-state image instead of old entries.
            volumeInfoList.clear();
            JSONArray array = JSONUtils.getJSONArray(JSONUtils.getJSONObject(result), "data", new JSONArray());
            for (int i = 0; i < array.length(); i++) {
                VolumeInfo info = new VolumeInfo(JSONUtils.getString(array, i, ""));
                volumeInfoList.add(info);
            }
            if (volumeInfoList.size() > 0) {        // 获取到值后判断隐藏默认图片
                homeVolumeDefaultImg.setVisibility(View.GONE);
                volumeGrid.setVisibility(View.VISIBLE);
                // Sorted before setData, so click positions on the grid match the sorted order.
                Collections.sort(volumeInfoList);    // 根据 CompareTo() 重写排序
            } else {
                homeVolumeDefaultImg.setVisibility(View.VISIBLE);
                volumeGrid.setVisibility(View.GONE);
            }
            volumeAdapter.setData(volumeInfoList);         // 存入适配器
            volumeAdapter.notifyDataSetChanged();
        }

        @Override
        public void returnVolumeCoopDiskInfoFail(String msg, int returnCode) {
            ToastUtils.show(StringUtils.isBlank(msg) ? getString(R.string.volume_disk_list_pull_fail) : msg);
        }

        /**
         * Stores the raw login reply in user/organ-scoped preferences, then starts both loads. It
         * does not hide the progress dialog; the disk-info callbacks do that.
         */
        @Override
        public void returnVolumeLoginSuccess(String result) {
            try {
                SpHelperByUserAndOrgan.getInstance().writeToPreferences("volumeUserInfo", result);
                isHasLogin = true;
                getVolumeList();
                getMyVolumeInfo();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Any login failure closes the screen; for the "caldanor" org a fixed string is shown
         * instead of the server message.
         */
        @Override
        public void returnVolumeLoginAddFail(String msg, int returnCode) {
            hideProgressDialog();
            String orgCode = SpHelper.getInstance().readStringPreference("orgCode");
            //登录服务错误不返回具体消息
            if (orgCode.equals("caldanor")) {
                ToastUtils.show(R.string.volume_login_fail);
            } else {
                ToastUtils.show(msg);
            }
            finish();
        }

        /**
         * Only the first entry of "data" becomes myVolume; an empty array keeps the previous value
         * and requests no file list. A parse error is logged after the dialog has already been
         * hidden.
         */
        @Override
        public void returnVolumeMyDiskInfoSuccess(String result) {            //获取个人云信息成功
            hideProgressDialog();
            try {
                JSONArray array = JSONUtils.getJSONObject(result).getJSONArray("data");
                if (array.length() > 0) {
                    myVolume = new VolumeInfo(array.getString(0));
                    getVolumeFileList();                        // 获取个人云列表
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Without personal disk info the screen cannot work, so it closes after showing the
         * message.
         */
        @Override
        public void returnVolumeMyDiskInfoFail(String msg, int returnCode) {
            hideProgressDialog();
            ToastUtils.show(msg);
            finish();
        }

        /**
         * Also hides the progress dialog left open by loginVolume or createFolder, since both
         * chains end in this reload.
         */
        @Override
        public void returnVolumeFileListSuccess(GetVolumeFileListResult result, int page, int size) {            // 获取个人云文件列表成功
            hideProgressDialog();
            volumeFileInfoList = result.getVolumeFileList();
            // The field is replaced by the filtered list before visibility is decided, so item
            // positions and the duplicate-name check in the create-folder dialog both work on
            // what the grid shows.
            volumeFileInfoList = isSendToWeDisk ? getFolders(volumeFileInfoList) : volumeFileInfoList;
            if (volumeFileInfoList.size() > 0) {
                homeVolumeFileDefaultImg.setVisibility(View.GONE);                // 有列表数据则隐藏默认图片
                volumeFileGrid.setVisibility(View.VISIBLE);
                Collections.sort(volumeFileInfoList);    // 根据 CompareTo() 重写排序
            } else {
                homeVolumeFileDefaultImg.setVisibility(View.VISIBLE);
                volumeFileGrid.setVisibility(View.GONE);
            }
            volumeFileAdapter.setData(volumeFileInfoList);
            volumeFileAdapter.notifyDataSetChanged();
        }

        /**
         * Keeps only entries whose extType is "folder", in their original order; for example
         * [a.pdf, Docs, Img], where Docs and Img are folders, becomes [Docs, Img].
         */
        private List<VolumeFileInfo> getFolders(List<VolumeFileInfo> fileInfo) {// 只保留文件夹
            List<VolumeFileInfo> listVolumeFileInfo = new ArrayList<>();
            if (fileInfo == null || fileInfo.size() > 0) {
                for (int i = 0; i < fileInfo.size(); i++) {
                    if (fileInfo.get(i).getExtType().equals("folder")) {
                        listVolumeFileInfo.add(fileInfo.get(i));
                    }
                }
            }
            return listVolumeFileInfo;
        }

        @Override
        public void returnVolumeFileListFail(String msg, int returnCode) {
            hideProgressDialog();
            ToastUtils.show(msg);
        }

        /**
         * The progress dialog stays up until the reload started here returns through
         * returnVolumeFileListSuccess or returnVolumeFileListFail.
         */
        @Override
        public void returnCreateForderSuccess() {
            if(createFolderDlg != null && createFolderDlg.isShowing()){
                createFolderDlg.dismiss();
            }
            getVolumeFileList();        // 新建文件夹成功
        }

        /**
         * The create-folder dialog stays open so the user can change the name and try again.
         */
        @Override
        public void returnCreateForderFail(String msg, int returnCode) {    // 新建文件夹失败
            hideProgressDialog();
            ToastUtils.show(msg);
        }

    }
}

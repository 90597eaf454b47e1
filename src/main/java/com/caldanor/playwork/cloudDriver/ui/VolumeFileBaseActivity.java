/*
 * Shows one folder of a cloud volume as a list and runs the file actions on it: create folder,
 * rename, delete, open or download, share to chat and copy a link. onCreate reads the volume, the
 * parent folder and the mode flags from the Intent, builds the view and requests the listing.
 * Requests go through a VolumeAPIService whose replies arrive in the inner WebServiceBase, which
 * updates volumeFileList, the adapter and the empty-state view. The bottom action bar is rebuilt
 * from the adapter's current selection by setBottomOperationItemShow, and its button labels are
 * matched in handleVolumeAction to choose a dialog or request.
 */
package com.caldanor.playwork.cloudDriver.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.util.DeviceUtil;
import com.caldanor.icity.base.util.FomatUtils;
import com.caldanor.icity.base.util.NetWorkUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.CustomDialog;
import com.caldanor.icity.base.view.MyDialog;
import com.caldanor.icity.base.view.MySwipeRefreshLayout;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.icity.ib.util.FileUtils;
import com.caldanor.icity.ib.view.ActionSheetDialog;
import com.caldanor.playwork.R;
import com.caldanor.playwork.cloudDriver.adapter.VolumeFileAdapter;
import com.caldanor.playwork.cloudDriver.api.VolumeAPIInterfaceInstance;
import com.caldanor.playwork.cloudDriver.api.VolumeAPIService;
import com.caldanor.playwork.cloudDriver.api.VolumeAPIUri;
import com.caldanor.playwork.cloudDriver.bean.GetVolumeFileListResult;
import com.caldanor.playwork.cloudDriver.bean.VolumeFile;
import com.caldanor.playwork.cloudDriver.bean.VolumeFileInfo;
import com.caldanor.playwork.cloudDriver.bean.VolumeInfo;
import com.caldanor.playwork.cloudDriver.download.DownloadManager;
import com.caldanor.playwork.cloudDriver.upload.UploadManager;
import com.caldanor.playwork.cloudDriver.util.VolumeCalculateHashCodeUtil;
import com.caldanor.playwork.cloudDriver.util.VolumeFilePrivilegeUtils;
import com.caldanor.playwork.model.common.DownloadInfo;
import com.caldanor.playwork.model.message.MessageBean;
import com.caldanor.playwork.model.timeline.TaskAttachmentBean;
import com.caldanor.playwork.stores.message.GroupStoresNew;
import com.caldanor.playwork.utils.CommonUtils;
import com.caldanor.playwork.utils.InputMethodUtils;
import com.caldanor.playwork.utils.IntentUtils;
import com.caldanor.playwork.utils.XmlHelper;
import com.caldanor.playwork.widget.FileActionData;
import com.caldanor.playwork.widget.FileActionLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class VolumeFileBaseActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Intent extra keys: the folder whose contents are listed (absent for the volume root) and the
     * VolumeInfo the folder belongs to.
     */
    public static final String EXTRA_PARENT_FOLDER = "extra_parent_folder";
    public static final String EXTRA_VOLUME = "extra_volume";

    /**
     * Sort keys; sortType starts at name ascending.
     */
    protected static final String SORT_BY_NAME_UP = "sort_by_name_up";
    protected static final String SORT_BY_NAME_DOWN = "sort_by_name_down";
    protected static final String SORT_BY_TIME_UP = "sort_by_time_up";
    protected static final String SORT_BY_TIME_DOWN = "sort_by_time_down";

    /**
     * Request codes for activities started for a result; onActivityResult here only passes them on
     * to the base class.
     */
    protected static final int REQUEST_MOVE_FILE = 5;
    protected static final int REQUEST_COPY_FILE = 6;
    protected static final int SHARE_IMAGE_OR_FILES = 7;

    @BindView(R.id.ll_volume_action)
    FileActionLayout fileActionLayout;

    /**
     * The first list holds the buttons shown in the bottom bar; the second holds the entries that
     * did not fit, which showFileOperationDlg offers as an action sheet. Both are cleared and
     * refilled on every setBottomOperationItemShow call.
     */
    final List<FileActionData> volumeActionDataList = new ArrayList<>();
    final List<FileActionData> volumeActionHideList = new ArrayList<>();
    /**
     * Localized action labels, assigned in setBottomOperationItemShow. handleVolumeAction
     * identifies a tapped action by comparing its label string against these fields, so they must
     * be set before any action is handled.
     */
    String openAction;
    String downloadAction;
    String deleteAction;
    String renameAction;
    String moveToAction;
    String copyAction;
    String moreAction;
    String shareAction;
    String copyLink;

    @BindView(R.id.tv_volume_tip)
    TextView volumeTipTextView;

    @BindView(R.id.header_text)
    TextView headerText;
    @BindView(R.id.iv_down_up_list)
    ImageView downUpListIv;

    @BindView(R.id.ll_add)
    LinearLayout addLayout;
    @BindView(R.id.iv_add)
    ImageView addImg;

    @BindView(R.id.refresh_layout)
    MySwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.lv_file)
    RecyclerView fileRecycleView;

    @BindView(R.id.rl_tip_view)
    RelativeLayout tipViewLayout;
    @BindView(R.id.btn_uplad_file)
    Button upFileBrn;

    @BindView(R.id.data_blank_layout)
    LinearLayout dataBlankLayout;

    @BindView(R.id.ll_send_2_disk)
    LinearLayout send2DiskLayout;
    @BindView(R.id.ll_action_select)
    LinearLayout actionSelectLayout;
    @BindView(R.id.btn_action_cancel)
    Button cancelButton;
    @BindView(R.id.btn_action_done)
    Button doneButton;
    @BindView(R.id.btn_create_folder)
    Button createFolderBtn;
    @BindView(R.id.header_operation_layout)
    RelativeLayout headerOperationLayout;
    private Dialog createFolderDlg;
    private VolumeAPIService apiServiceBase;
    protected VolumeInfo volume;
    /**
     * Path of the shown folder relative to the volume, taken from the Intent (default "/"). It
     * also serves as the local subdirectory for downloads.
     */
    protected String currentDirAbsolutePath;
    /**
     * Replaced by a new list on each successful listing, and then handed to the adapter again.
     */
    protected List<VolumeFileInfo> volumeFileList = new ArrayList<>();
    /**
     * Null means the volume root; in that case every request sends an empty parent id.
     */
    protected VolumeFileInfo currentFolderVolumeFile;
    protected VolumeFileAdapter adapter;
    protected String sortType = SORT_BY_NAME_UP;
    protected String fileFilterType = "";
    private Dialog fileRenameDlg;
    protected GetVolumeFileListResult getVolumeFileListResult;
    protected boolean isShowFileUploading = false;


    /**
     * Mode flags from the Intent. With selectFileFromDisk or isSendToWeDisk set, the add bar stays
     * hidden; with isSendToWeDisk set, only folders are listed and the selection marks are off.
     */
    boolean selectFileFromDisk;
    String groupId = "";
    boolean isSendToWeDisk;
    String sendDiskFilePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views are bound before initView touches them, and volume and the mode
        // flags are read before initView uses them. The listing request comes last because it
        // needs the API service that initView creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.volume_activity_volume_file);
        ButterKnife.bind(this);
        currentFolderVolumeFile = (VolumeFileInfo) getIntent().getSerializableExtra(EXTRA_PARENT_FOLDER);
        volume = (VolumeInfo) getIntent().getSerializableExtra(EXTRA_VOLUME);

        selectFileFromDisk = getIntent().getBooleanExtra("selectFileFromDisk", false);
        groupId = getIntent().getStringExtra("groupId");
        isSendToWeDisk = getIntent().getBooleanExtra("isSendToWeDisk", false);
        sendDiskFilePath = getIntent().getStringExtra("sendDiskFilePath");

        initView();
        getVolumeFileList(true);
    }

    @Override
    protected void onResume() {
        // Refreshes the transfer tip on each resume, so finished uploads or downloads elsewhere
        // are reflected when the user returns.
        super.onResume();
        refreshTipViewLayout();
    }

    private void initView() {
        // Every reply from this service comes back through WebServiceBase, which runs on this
        // activity's fields.
        apiServiceBase = new VolumeAPIService(this);
        apiServiceBase.setAPIInterface(new WebServiceBase());

        String vapth = getIntent().getStringExtra("from_volume");
        // The "from_volume" prefix is joined straight onto the path, e.g. "/disk" + "/a/" gives
        // "/disk/a/".
        currentDirAbsolutePath = getIntent().getExtras().getString("currentDirAbsolutePath", "/");
        if (!StringUtils.isBlank(vapth)) {
            currentDirAbsolutePath = vapth + currentDirAbsolutePath;
        }
        fileFilterType = getIntent().getExtras().getString("fileFilterType", "");
        // The title is the folder name when one was passed, else the volume name, else empty.
        String title = volume != null ? volume.getName() : "";
        if (currentFolderVolumeFile != null) {
            title = currentFolderVolumeFile.getName();
        }
        headerText.setVisibility(View.VISIBLE);
        headerText.setText(title);
        downUpListIv.setEnabled(true);
        initRecycleView();
        // Collapse threshold: one third of the screen height, e.g. 600 px on an 1800 px screen.
        int offsetY = DeviceUtil.getDeviceScreenHeight(this) / 3;
        fileRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Scroll distance summed over all scroll events since the listener was added; upward
            // scrolls subtract from it.
            private int totalDy = 0;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                totalDy = totalDy + dy;
                // Once the summed scroll passes the threshold, the add bar is swapped for the
                // compact add icon, except in the pick and send-to-disk modes.
                if (totalDy > offsetY) {
                    if (addLayout.getVisibility() == View.VISIBLE) {
                        if (selectFileFromDisk || isSendToWeDisk) {
                            return;
                        }
                        addLayout.setVisibility(View.GONE);
                        addImg.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void initRecycleView() {
        swipeRefreshLayout.setOnRefreshListener(this);
        fileRecycleView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VolumeFileAdapter(this, volumeFileList);
        // In send-to-disk mode the per-item select marks are hidden.
        adapter.setShowFileOperationSelcteImage(!isSendToWeDisk);
        fileRecycleView.setAdapter(adapter);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With a selection active, Back only clears the selection and hides the action bar. It
            // returns without calling the base handler, so the screen stays open.
            if (adapter.getSelectVolumeFileList().size() > 0) {
                adapter.clearSelectedVolumeFileList();
                adapter.notifyDataSetChanged();
                setBottomOperationItemShow(new ArrayList<VolumeFileInfo>());
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRefresh() {
        // The reload is started first; if the add bar was collapsed, it is then brought back with
        // animation.
        getVolumeFileList(false);
        if (addLayout.getVisibility() != View.VISIBLE) {
            // Slides the add bar down from one of its own heights above its place to its resting
            // position over 300 ms.
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, -1, // fromYDelta
                    TranslateAnimation.RELATIVE_TO_SELF, -0
            );
            translateAnimation.setRepeatMode(Animation.REVERSE);
            translateAnimation.setDuration(300);
            addLayout.startAnimation(translateAnimation);
            // In the pick and send-to-disk modes, the bar stays hidden even here.
            addLayout.setVisibility(selectFileFromDisk || isSendToWeDisk ? View.GONE : View.VISIBLE);
            addImg.setVisibility(View.GONE);

            // Moves the list from the add bar's height above down to its place, so the list and
            // the bar enter together.
            TranslateAnimation listAnimation = new TranslateAnimation(
                    TranslateAnimation.ABSOLUTE, 0f,
                    TranslateAnimation.ABSOLUTE, 0f,
                    TranslateAnimation.ABSOLUTE, -addLayout.getHeight(),
                    TranslateAnimation.ABSOLUTE, 0f
            );
            listAnimation.setRepeatMode(Animation.REVERSE);
            listAnimation.setDuration(300);
            swipeRefreshLayout.startAnimation(listAnimation);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard limits the unregister call to a registered subscriber; nothing in this class
        // registers it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Builds a chat file message for a cloud disk document: a JSON description plus an attachment
     * bean turned into XML. It is forwarded to the given group, and any exception ends in a
     * request-failed toast.
     */
    public void sendDiskFileMessage2Chat(final String groupId, String id, String fileName, long size, String dwnUrl) {
        MessageBean messageBean = new MessageBean();
        JSONObject fileObject = new JSONObject();
        try {
            fileObject.put("docId", id);
            fileObject.put("name", fileName);
            fileObject.put("size", size);
            fileObject.put("downloadUrl", dwnUrl);
            fileObject.put("sourceType ", "cloudDisk");
            messageBean.attachmentBean = new TaskAttachmentBean(fileName, groupId, System.currentTimeMillis(), fileName, size, "cloudDisk");
            messageBean.attachmentBean.docId = (id);
            messageBean.attachmentBean.attachPath = (dwnUrl);
            messageBean.attachmentBean.docId = id;
            messageBean.attachmentBean.localPath = fileName;
            messageBean.attachmentBean.sourceType = "cloudDisk";
            String content = XmlHelper.genertFileXmlMsg(messageBean);
            GroupStoresNew.getInstance().forwardMessage(null, groupId, fileObject, content);
        } catch (Exception e) {
            ToastUtils.show(getString(R.string.net_request_failed) + "[onUploadFile JSONException]");
        }
    }

    /**
     * Rebuilds the action bar for the given selection; an empty list hides the bar. Rename needs
     * write access and exactly one item, delete needs write access, and share needs no folder in
     * the selection. Download, copy, move and copy-link carry a false flag, so filtering removes
     * them. For one writable file, for example, rename, delete and share remain.
     */
    protected void setBottomOperationItemShow(List<VolumeFileInfo> selectVolFile) {

        openAction = getString(R.string.wedisk_file_open);
        downloadAction = getString(R.string.volume_file_download);
        moveToAction = getString(R.string.volume_move);
        copyAction = getString(R.string.volume_copy);
        moreAction = getString(R.string.volume_more);
        deleteAction = getString(R.string.volume_delete);
        renameAction = getString(R.string.input_type_edit);
        shareAction = getString(R.string.volume_share_2_chat);
        copyLink = getString(R.string.volume_copy_link);
        volumeActionDataList.clear();
        volumeActionHideList.clear();
        boolean allWritable = true;
        boolean haveFolder = false;
        // Write access comes from the volume's privilege and not from each item. A single folder
        // anywhere in the selection sets haveFolder.
        for (int i = 0; i < selectVolFile.size(); i++) {
            if (allWritable) {
                allWritable = VolumeFilePrivilegeUtils.getVolumeFileWritable(volume);
            }
            if (!haveFolder) {
                haveFolder = selectVolFile.get(i).getExtType().equals("folder");
            }
        }

        volumeActionDataList.add(new FileActionData(downloadAction, R.drawable.ic_file_download, false));
        volumeActionDataList.add(new FileActionData(copyAction, R.drawable.volume_ic_copy, false));
        volumeActionDataList.add(new FileActionData(moveToAction, R.drawable.volume_ic_move, false));
        volumeActionDataList.add(new FileActionData(renameAction, R.drawable.ic_volume_rename, allWritable && selectVolFile.size() == 1));
        volumeActionDataList.add(new FileActionData(deleteAction, R.drawable.ic_volume_del, allWritable));
        volumeActionDataList.add(new FileActionData(shareAction, R.drawable.ic_volume_forward, !haveFolder));
        volumeActionDataList.add(new FileActionData(copyLink, R.drawable.ic_volume_copy_link, false));
        for (int i = 0; i < volumeActionDataList.size(); i++) {
            // Entries with a false flag are removed. Stepping i back keeps the element that shifts
            // into slot i from being skipped.
            if (!volumeActionDataList.get(i).isShow()) {
                volumeActionDataList.remove(i);
                i--;
            }
        }
        // With more than five entries, everything past the fourth moves to the overflow list, last
        // entry first. Seven entries leave four in the bar, the hidden ones go in order 7, 6, 5,
        // and the "more" entry makes five. With the flags above, at most three entries reach this
        // point.
        if (volumeActionDataList.size() > 5) {
            for (int j = volumeActionDataList.size(); j > 4; j--) {
                volumeActionHideList.add(volumeActionDataList.get(j - 1));
                volumeActionDataList.remove(j - 1);
            }
            // This entry is added after the filtering pass; the bar still leaves it out while more
            // than one item is selected, as its flag is then false.
            volumeActionDataList.add(new FileActionData(moreAction, R.drawable.ic_file_more, selectVolFile.size() == 1));
        }
        // Pick mode always hides the bar. Otherwise the bar shows only with a non-empty selection
        // and at least one action.
        fileActionLayout.setVisibility(selectFileFromDisk ? View.GONE : selectVolFile.size() > 0 && volumeActionDataList.size() > 0 ? View.VISIBLE : View.GONE);
        fileActionLayout.clearView();
        fileActionLayout.setFileActionData(volumeActionDataList, new FileActionLayout.FileActionClickListener() {
            @Override
            public void fileActionSelectedListener(String type) {
                // The bar hides on any tap. Dialogs that follow restore it with
                // setBottomOperationItemShow when they are cancelled or dismissed.
                fileActionLayout.setVisibility(View.GONE);
                handleVolumeAction(type);
            }
        });

    }

    private void handleVolumeAction(String action) {
        // Requires a non-empty selection, since get(0) would throw on an empty one. Every action
        // except delete works on the first selected item only.
        VolumeFileInfo volumeFileInfo = adapter.getSelectVolumeFileList().get(0);
        if (action.equals(downloadAction)) {
            fileActionLayout.setVisibility(View.VISIBLE);
        } else if (action.equals(openAction)) {
            downloadOrOpenVolumeFile(volumeFileInfo);
        } else if (action.equals(deleteAction)) {
            if (adapter.getSelectVolumeFileList().size() > 0) {
                showFileDelWranibgDlg(adapter.getSelectVolumeFileList());
            }
        } else if (action.equals(moreAction)) {
            showFileOperationDlg(volumeFileInfo);
        } else if (action.equals(renameAction)) {
            showFileRenameDlg(volumeFileInfo);
        } else if (action.equals(shareAction)) {

            // Opens the forward screen with the file described as a JSON string by
            // getVolumeFileString2Share.
            ARouter.getInstance().build("/app/ForwardMessageActivity")
                    .withBoolean("isFromDisk", true).withString("volumeFileInfo", getVolumeFileString2Share(volumeFileInfo))
                    .navigation();
        } else if (action.equals(copyLink)) {
            // Copies the file's server download URL, built from its docId, to the clipboard.
            CommonUtils.copy(VolumeFileBaseActivity.this, VolumeAPIUri.getFileDownloadUrl(volumeFileInfo.getDocId()));
            ToastUtils.show(R.string.chat_have_copy);
        }
    }

    /**
     * Describes a file as JSON for forwarding. The name gets its extension added unless the item
     * is a folder or has none, e.g. "report" with "pdf" gives "report.pdf". A JSON error is only
     * printed, and the fields filled so far are returned.
     */
    private String getVolumeFileString2Share(VolumeFileInfo volumeFileInfo) {
        JSONObject fileObject = new JSONObject();
        String dwnUrl = VolumeAPIUri.getFileDownloadUrl(volumeFileInfo.getDocId());
        String fileName = StringUtils.isBlank(volumeFileInfo.getExtType()) || volumeFileInfo.getExtType().equals("folder") ? volumeFileInfo.getName() : volumeFileInfo.getName() + "." + volumeFileInfo.getExtType();
        try {
            fileObject.put("downloadUrl", dwnUrl);
            fileObject.put("name", fileName);
            fileObject.put("docId", volumeFileInfo.getDocId());
            fileObject.put("size", volumeFileInfo.getSize());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return fileObject.toString();
    }

    protected void downloadOrOpenVolumeFile(VolumeFileInfo volumeFileInfo) {

        String fileName = StringUtils.isBlank(volumeFileInfo.getExtType()) || volumeFileInfo.getExtType().equals("folder") ? volumeFileInfo.getName() : volumeFileInfo.getName() + "." + volumeFileInfo.getExtType();
        // A path recorded by DownloadManager for this docId wins. Otherwise the path is derived as
        // download dir + current folder path + file name, e.g. ".../volume" + "/a/" +
        // "report.pdf".
        DownloadInfo downloadInfo = DownloadManager.getInstance().getDownloadInfo(volumeFileInfo.getDocId());
        final String localPath;
        if (downloadInfo != null && !StringUtils.isBlank(downloadInfo.getLocalPath())) {
            localPath = downloadInfo.getLocalPath();
        } else {
            localPath = FileUtil.getVolumeFileDownloadDir() + currentDirAbsolutePath + fileName;
        }
        if (FileUtils.isFileExist(localPath)) {
            try {
                // The local copy is opened only when its 32-character MD5 equals the server hash.
                // A mismatched copy is deleted and the download screen is started to fetch it
                // again.
                if (VolumeCalculateHashCodeUtil.md5HashCode32(localPath).equals(volumeFileInfo.getHashCode())) {
                    FileUtils.openFile(getApplicationContext(), localPath);
                } else {
                    File file = new File(localPath);
                    file.delete();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("extra_volume_file", volumeFileInfo);
                    bundle.putString("currentDirAbsolutePath", currentDirAbsolutePath);
                    IntentUtils.startActivity(this, VolumeFileDownloadActivity.class, bundle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("currentDirAbsolutePath", currentDirAbsolutePath);
            bundle.putSerializable("extra_volume_file", volumeFileInfo);
            IntentUtils.startActivity(this, VolumeFileDownloadActivity.class, bundle);
        }
    }

    protected void downloadFile(VolumeFile volumeFile) {
    }


    protected void initDataBlankLayoutStatus() {
        // The empty placeholder shows exactly when the current list has no entries.
        dataBlankLayout.setVisibility(volumeFileList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    public void refreshTipViewLayout() {
        // The tip shows while any upload or download recorded by the two managers is unfinished.
        if (UploadManager.getInstance().getUnFinishUploadList().size() > 0 || DownloadManager.getInstance().getUnFinishDownloadList().size() > 0) {
            tipViewLayout.setVisibility(View.VISIBLE);
        } else {
            tipViewLayout.setVisibility(View.GONE);
        }
    }


    private void createForder(String name) {
        // Without a network, this and the other request helpers do nothing and give no message.
        // With one, a progress dialog is shown, and the reply goes to WebServiceBase.
        if (NetWorkUtils.isNetworkConnected(getApplicationContext())) {
            showProgressDialog();
            String pId = "";
            if (currentFolderVolumeFile != null) {
                pId = currentFolderVolumeFile.getId();
            }
            apiServiceBase.createFolder(volume.getDiskId(), pId, name);
        }
    }

    protected void deleteFile(List<VolumeFileInfo> deleteVolumeFile) {
        if (NetWorkUtils.isNetworkConnected(getApplicationContext())) {
            showProgressDialog();
            // The whole list is sent in one request; the success callback gets back the deleted
            // entries.
            apiServiceBase.volumeFileDelete(volume.getDiskId(), deleteVolumeFile);
        }
    }


    private void renameFile(VolumeFileInfo volumeFileInfo, String name) {
        if (NetWorkUtils.isNetworkConnected(getApplicationContext())) {
            showProgressDialog();
            String pId = "";
            if (currentFolderVolumeFile != null) {
                pId = currentFolderVolumeFile.getId();
            }
            apiServiceBase.volumeFileRename(volume.getDiskId(), volumeFileInfo, pId, name);
        }
    }

    /**
     * createLoading has no effect here. With a network, the whole folder is requested as page 1
     * with a page size of 10000. Without one, only the refresh spinner is stopped.
     */
    public void getVolumeFileList(boolean createLoading) {
        if (NetWorkUtils.isNetworkConnected(getApplicationContext())) {
            hideProgressDialog();
            String pId = "";
            if (currentFolderVolumeFile != null) {
                pId = currentFolderVolumeFile.getId();
            }
            apiServiceBase.getVolumeFileList(pId, volume.getDiskId(), 10000, 1);
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Returns a new list holding only the "folder" entries, in their original order. A null or
     * empty input gives an empty list.
     */
    private List<VolumeFileInfo> getFolders(List<VolumeFileInfo> dataList) {
        List<VolumeFileInfo> resultList = new ArrayList<>();
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getExtType().equals("folder")) {
                    resultList.add(dataList.get(i));
                }
            }
        }
        return resultList;
    }


    /**
     * Receives the results of every request made through apiServiceBase and applies them to the
     * list, the dialogs and the action bar.
     */
    private class WebServiceBase extends VolumeAPIInterfaceInstance {
        @Override
        public void returnVolumeFileListSuccess(GetVolumeFileListResult getVolumeFileListResult, int pageSize, int currentPage) {
            hideProgressDialog();
            VolumeFileBaseActivity.this.getVolumeFileListResult = getVolumeFileListResult;
            // The server's list becomes the activity's list; in send-to-disk mode it is first cut
            // down to folders. The adapter then gets this new list.
            volumeFileList = getVolumeFileListResult.getVolumeFileList();
            swipeRefreshLayout.setRefreshing(false);
            volumeFileList = isSendToWeDisk ? getFolders(volumeFileList) : volumeFileList;
            adapter.setVolumeFileList(volumeFileList);
            adapter.notifyDataSetChanged();
            initDataBlankLayoutStatus();
        }

        @Override
        public void returnVolumeFileListFail(String error, int errCode) {
            hideProgressDialog();
            swipeRefreshLayout.setRefreshing(false);
            ToastUtils.show(error);
        }

        @Override
        public void returnCreateForderSuccess() {
            // The create dialog stays open while the request runs and closes only on success. The
            // reload that follows also hides the progress dialog.
            if (createFolderDlg != null && createFolderDlg.isShowing()) {
                createFolderDlg.dismiss();
            }
            getVolumeFileList(false);
        }

        @Override
        public void returnCreateForderFail(String error, int errCode) {
            hideProgressDialog();
            ToastUtils.show(error);
        }

        @Override
        public void returnVolumeFileDeleteSuccess(List<VolumeFileInfo> deletedVolumeFile) {
            hideProgressDialog();
            // Deleted entries are removed from the local list without a reload. removeAll matches
            // them through VolumeFileInfo.equals.
            volumeFileList.removeAll(deletedVolumeFile);
            adapter.setVolumeFileList(volumeFileList);
            adapter.clearSelectedVolumeFileList();
            adapter.notifyDataSetChanged();
            initDataBlankLayoutStatus();
            ToastUtils.show(R.string.delete_success);
        }

        @Override
        public void returnVolumeFileDeleteFail(String error, int errCode) {
            hideProgressDialog();
            ToastUtils.show(error);
        }

        @Override
        public void returnVolumeFileRenameSuccess(VolumeFileInfo volumeFileInfo, String creatTime) {
            if (fileRenameDlg != null && fileRenameDlg.isShowing()) {
                fileRenameDlg.dismiss();
            }
            // After a rename the list is reloaded and the selection cleared. The bar is rebuilt
            // from the now empty selection, which hides it.
            getVolumeFileList(false);
            adapter.clearSelectedVolumeFileList();
            setBottomOperationItemShow(adapter.getSelectVolumeFileList());
        }

        @Override
        public void returnVolumeFileRenameFail(String error, int errCode) {
            hideProgressDialog();
            if (fileRenameDlg != null && fileRenameDlg.isShowing()) {
                fileRenameDlg.dismiss();
            }
            // Every rename failure shows the same-name message, whatever error was returned.
            ToastUtils.show(R.string.volume_name_same_rename);
        }

    }

    /**
     * Lists the overflow actions with their flags. A tapped item's view tag is read as the action
     * label and handled like a bar tap. On dismiss the bar is restored for the current selection.
     */
    protected void showFileOperationDlg(final VolumeFileInfo volumeFile) {
        ActionSheetDialog.ActionListSheetBuilder builder = new ActionSheetDialog.ActionListSheetBuilder(this);
        for (int i = 0; i < volumeActionHideList.size(); i++) {
            builder.addItem(volumeActionHideList.get(i).getActionName(), volumeActionHideList.get(i).isShow());
        }
        final ActionSheetDialog dialog = builder.setTitle(volumeFile.getName())
                .setOnSheetItemClickListener(new ActionSheetDialog.ActionListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(ActionSheetDialog dialog, View itemView, int position) {
                        String action = (String) itemView.getTag();
                        handleVolumeAction(action);
                        dialog.dismiss();
                    }
                }).setOnActionSheetDlgDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        setBottomOperationItemShow(adapter.getSelectVolumeFileList());
                    }
                })
                .build();
        dialog.show();


    }


    protected void showFileDelWranibgDlg(final List<VolumeFileInfo> deleteVolumeFile) {
        // The folder or file wording depends on the first selected item only.
        boolean isFolder = deleteVolumeFile.get(0).getExtType().equals("folder");
        new CustomDialog.MessageDialogBuilder(this)
                .setMessage(getString(isFolder ? R.string.volume_is_del_folder : R.string.volume_is_del_file))
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel restores the bar hidden by the tap. Confirm keeps it hidden and
                        // sends the delete for the whole list.
                        setBottomOperationItemShow(adapter.getSelectVolumeFileList());
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fileActionLayout.setVisibility(View.GONE);
                        deleteFile(deleteVolumeFile);
                        dialog.dismiss();
                    }
                }).show();
    }


    protected void showCreateFolderDlg() {
        // The dialog cannot be cancelled; only its buttons close it. Input is limited to 100
        // characters.
        createFolderDlg = new MyDialog(this, R.layout.volume_dialog_update_name_input);
        createFolderDlg.setCancelable(false);
        final EditText inputEdit = (EditText) createFolderDlg.findViewById(R.id.edit);
        inputEdit.setHint(getString(R.string.wedisk_input_directory_name));
        inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);


        TextView update_name = (TextView) createFolderDlg.findViewById(R.id.app_update_title);
        update_name.setText(getString(R.string.wedisk_create_folder));

        Button ok = createFolderDlg.findViewById(R.id.ok_btn);
        ok.setText(R.string.volume_create);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order, trimmed input first: not blank, a valid file name, no
                // emoji, and no folder in the current list with exactly this name. A file with the
                // same name does not block it. On success, the dialog stays open until
                // returnCreateForderSuccess closes it.
                String name = inputEdit.getText().toString().trim();
                if (StringUtils.isBlank(name)) {
                    ToastUtils.show(R.string.wedisk_input_directory_name);
                    return;
                }
                if (!FomatUtils.isValidFileName(name)) {
                    ToastUtils.show(R.string.wedisk_directory_name_invaliad);
                    return;
                }
                if (StringUtils.containsEmoji(name)) {
                    ToastUtils.show(R.string.volume_name_no_emoji);
                    return;
                }
                for (int i = 0; i < volumeFileList.size(); i++) {
                    if (volumeFileList.get(i).getExtType().equals("folder") && volumeFileList.get(i).getName().equals(name)) {
                        ToastUtils.show(R.string.wedisk_exists_same_name_folder);
                        return;
                    }
                }
                createForder(name);
            }
        });
        View cancel = createFolderDlg.findViewById(R.id.cancel_btn);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createFolderDlg.dismiss();
            }
        });
        createFolderDlg.show();
        InputMethodUtils.display(this, inputEdit);
    }

    protected void showFileRenameDlg(final VolumeFileInfo volumeFile) {
        // The field starts with the current name and selects it all on focus, so typing replaces
        // it.
        final String fileNameNoEx = volumeFile.getName();
        fileRenameDlg = new MyDialog(this, R.layout.volume_dialog_update_name_input);
        fileRenameDlg.setCancelable(false);
        final EditText inputEdit = (EditText) fileRenameDlg.findViewById(R.id.edit);
        inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        inputEdit.setText(fileNameNoEx);
        inputEdit.setSelectAllOnFocus(true);
        inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);


        TextView update_name = (TextView) fileRenameDlg.findViewById(R.id.app_update_title);
        update_name.setText(!volumeFile.getExtType().equals("folder") ? R.string.volume_file_rename : R.string.volume_folder_rename);

        Button ok = fileRenameDlg.findViewById(R.id.ok_btn);
        ok.setText(R.string.volume_rename);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = inputEdit.getText().toString().trim();
                if (StringUtils.isBlank(name)) {
                    ToastUtils.show(!volumeFile.getExtType().equals("folder") ? R.string.wedisk_input_file_name : R.string.wedisk_input_directory_name);
                    return;
                }

                if (!FomatUtils.isValidFileName(name)) {
                    ToastUtils.show(R.string.wedisk_file_name_invaliad);
                    return;
                }
                if (StringUtils.containsEmoji(name)) {
                    ToastUtils.show(R.string.volume_name_no_emoji);
                    return;
                }

                // An unchanged name only closes the dialog and restores the bar, with no request.
                // Otherwise a file clashes only with another file of the same name and extension,
                // and a folder only with another folder. For example, renaming to "b" is refused
                // if "b" with the same extension exists, but allowed if only "b.docx" exists.
                if (!fileNameNoEx.equals(name)) {
                    for (int i = 0; i < volumeFileList.size(); i++) {
                        VolumeFileInfo volumeFileInfo = volumeFileList.get(i);
                        if (!volumeFileInfo.equals(volumeFile) && volumeFileInfo.getName().equals(name) && !volumeFile.getExtType().equals("folder") && volumeFileInfo.getExtType().equals(volumeFile.getExtType())) {
                            ToastUtils.show(R.string.wedisk_exists_same_name_file);
                            return;
                        }
                        if (!volumeFileInfo.equals(volumeFile) && volumeFileInfo.getName().equals(name) && volumeFile.getExtType().equals("folder") && volumeFileInfo.getExtType().equals("folder")) {
                            ToastUtils.show(R.string.wedisk_exists_same_name_folder);
                            return;
                        }
                    }
                    renameFile(volumeFile, name);
                } else {
                    setBottomOperationItemShow(adapter.getSelectVolumeFileList());
                    fileRenameDlg.dismiss();
                }
            }
        });
        View cancel = fileRenameDlg.findViewById(R.id.cancel_btn);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel restores the action bar that was hidden when rename was tapped.
                setBottomOperationItemShow(adapter.getSelectVolumeFileList());
                fileRenameDlg.dismiss();
            }
        });
        fileRenameDlg.show();
        InputMethodUtils.display(this, inputEdit);
    }
}

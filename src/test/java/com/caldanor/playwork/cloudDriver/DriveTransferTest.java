package com.caldanor.playwork.cloudDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListAdapter;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.util.DbCacheUtils;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.playwork.R;
import com.caldanor.playwork.cloudDriver.api.VolumeAPIUri;
import com.caldanor.playwork.cloudDriver.bean.VolumeFileInfo;
import com.caldanor.playwork.cloudDriver.transfer.adapter.AllVolumeFragmentAdapter;
import com.caldanor.playwork.cloudDriver.transfer.view.VolumeFileTransferActivity;
import com.caldanor.playwork.cloudDriver.download.DownloadManager;
import com.caldanor.playwork.cloudDriver.ui.VolumeFileDownloadActivity;
import com.caldanor.playwork.cloudDriver.upload.UploadManager;
import com.caldanor.playwork.cloudDriver.util.FileTypeUtil;
import com.caldanor.playwork.model.common.DownloadInfo;
import com.caldanor.playwork.model.common.UploadInfo;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.utils.DownLoadInfoCacheUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** DISK-4 and DISK-5: a drive file downloaded from its screen; an upload queued, sent and listed. */
@RunWith(RobolectricTestRunner.class)
public class DriveTransferTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @Before
    public void loginWithCleanRecords() throws Exception {
        DriveStandIn.login("zhangwei", "Passw0rd!");
        DriveStandIn.network(ConnectivityManager.TYPE_WIFI);
        // the records are kept in a database under /data/data, shared by every run on the machine
        DbCacheUtils.getDb().delete(DownloadInfo.class);
        DbCacheUtils.getDb().delete(UploadInfo.class);
        DownloadManager.getInstance().refreshData();
        DriveStandIn.forgetFileRoots();
    }

    @After
    public void leaveNoRecords() throws Exception {
        DbCacheUtils.getDb().delete(DownloadInfo.class);
        DbCacheUtils.getDb().delete(UploadInfo.class);
        DriveStandIn.forgetFileRoots();
    }

    private static VolumeFileDownloadActivity downloadScreen(VolumeFileInfo file) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VolumeFileDownloadActivity.class)
                .putExtra("extra_volume_file", file).putExtra("currentDirAbsolutePath", "/share_volume/第一单元/");
        return Robolectric.buildActivity(VolumeFileDownloadActivity.class, intent).setup().get();
    }

    @Test
    public void downloadOpensTheFileOnceItIsThere() throws Exception {
        VolumeFileInfo plan = DriveStandIn.file(DriveStandIn.SHARED_DISK, DriveStandIn.FOLDER, "教案");
        File saved = new File(FileUtil.getVolumeFileDownloadDir() + "/share_volume/第一单元/教案.txt");
        saved.delete();
        VolumeFileDownloadActivity screen = downloadScreen(plan);
        Button button = screen.findViewById(R.id.download_btn);
        assertEquals(screen.getString(R.string.volume_file_download), button.getText().toString());

        button.performClick();
        StandInServer.waitFor(() -> saved.isFile() && button.getText().toString().equals(screen.getString(R.string.wedisk_file_open)), 20_000);
        assertEquals("第一单元教案：1", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void onMobileDataTheDownloadWaitsForTheUsersYes() {
        DriveStandIn.network(ConnectivityManager.TYPE_MOBILE);
        VolumeFileInfo plan = DriveStandIn.file(DriveStandIn.SHARED_DISK, DriveStandIn.FOLDER, "教案");
        new File(FileUtil.getVolumeFileDownloadDir() + "/share_volume/第一单元/教案.txt").delete();
        VolumeFileDownloadActivity screen = downloadScreen(plan);
        screen.findViewById(R.id.download_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(DownloadManager.getInstance().getDownloadInfo(plan.getDocId()));

        screen.findViewById(R.id.download_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInServer.waitFor(() -> "success".equals(DownloadManager.getInstance().getFileStatus(plan.getDocId())), 20_000);
    }

    @Test
    public void uploadGoesToTheFolderAndShowsInTheTransferList() throws Exception {
        File local = new File(FileUtil.getCacheFilePath(), "周计划.txt");
        Files.write(local.toPath(), "周一：教研".getBytes(StandardCharsets.UTF_8));
        UploadInfo upload = new UploadInfo();
        upload.setFileId(UUID.randomUUID().toString());
        upload.setFileName(local.getName());
        upload.setStatus("loading");
        upload.setType("volume");
        upload.setLocalPath(local.getPath());
        upload.setCurrentDirAbsolutePath("/share_volume/第一单元/");
        upload.setDiskId(DriveStandIn.SHARED_DISK);
        upload.setFolderId(Long.parseLong(DriveStandIn.FOLDER));
        upload.setSize(local.length());
        upload.setFileUiType(FileTypeUtil.getFileRType(local.getName()));
        upload.setUrl(VolumeAPIUri.getFileUploadUrl());
        upload.setLoadType("upload");
        upload.setUserId(LoginKVUtil.getInstance().getCurrentUser().id);
        upload.setOrgId(LoginKVUtil.getInstance().getCurrentOrgan().organId);
        UploadManager.getInstance().uploadFile(upload);

        StandInServer.waitFor(() -> UploadManager.getInstance().getFinishUploadList().stream()
                .anyMatch(info -> info.getFileName().equals("周计划.txt")), 20_000);
        VolumeFileInfo uploaded = DriveStandIn.file(DriveStandIn.SHARED_DISK, DriveStandIn.FOLDER, "周计划");
        assertNotNull(uploaded);
        assertEquals("txt", uploaded.getExtType());
        // the uploaded copy is the drive's local copy of the new file, kept with the drive's records
        assertEquals(local.getPath(), DownLoadInfoCacheUtils.findDownloadInfoById("volume", uploaded.getDocId()).getLocalPath());

        ActivityController<VolumeFileTransferActivity> screen = Robolectric.buildActivity(VolumeFileTransferActivity.class,
                new Intent().putExtra("currentIndex", 1)).setup();
        VolumeFileTransferActivity transfers = screen.get();
        ViewPager pager = transfers.findViewById(R.id.vp_file_transfer);
        assertEquals(1, pager.getCurrentItem());
        ExpandableListView uploads = ((AllVolumeFragmentAdapter) pager.getAdapter()).getTaskListFragment().get(1)
                .getView().findViewById(R.id.volume_file_transfer_expand_lv);
        ExpandableListAdapter finished = uploads.getExpandableListAdapter();
        boolean listed = false;
        for (int i = 0; i < finished.getChildrenCount(1); i++) {
            listed |= ((UploadInfo) finished.getChild(1, i)).getFileName().equals("周计划.txt");
        }
        assertTrue(listed);
        screen.pause().stop().destroy(); // its lists listen on the app's event bus while open
    }
}

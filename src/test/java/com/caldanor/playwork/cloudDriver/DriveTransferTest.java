package com.caldanor.playwork.cloudDriver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.util.DbCacheUtils;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.playwork.R;
import com.caldanor.playwork.cloudDriver.api.VolumeAPIUri;
import com.caldanor.playwork.cloudDriver.bean.VolumeFileInfo;
import com.caldanor.playwork.cloudDriver.transfer.adapter.AllVolumeFragmentAdapter;
import com.caldanor.playwork.cloudDriver.transfer.view.VolumeFileTransferActivity;
import com.caldanor.playwork.cloudDriver.download.DownloadManager;
import com.caldanor.playwork.cloudDriver.ui.ShareVolumeActivity;
import com.caldanor.playwork.cloudDriver.ui.VolumeFileActivity;
import com.caldanor.playwork.cloudDriver.ui.VolumeFileDownloadActivity;
import com.caldanor.playwork.cloudDriver.upload.UploadManager;
import com.caldanor.playwork.cloudDriver.util.FileTypeUtil;
import com.caldanor.playwork.contact.Rows;
import com.caldanor.playwork.model.common.DownloadInfo;
import com.caldanor.playwork.model.common.UploadInfo;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.utils.DownLoadInfoCacheUtils;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Random;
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

/**
 * A drive file downloaded from its screen, or its local copy opened from its folder
 * while it matches the drive; an upload queued, sent and listed, and one paused and tried again from
 * the transfer list's row while in progress.
 */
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

    /** The file's row in the folder, found by its shown name. */
    private static View fileRow(RecyclerView files, String name) {
        Rows.row(files, 0);
        for (int i = 0; i < files.getAdapter().getItemCount(); i++) {
            View row = Rows.row(files, i);
            if (((TextView) row.findViewById(R.id.tv_name)).getText().toString().equals(name)) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void aFolderOpensTheLocalCopyOnlyWhileItMatchesTheDrive() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<ShareVolumeActivity> drives = Robolectric.buildActivity(ShareVolumeActivity.class).setup();
        ListView list = drives.get().findViewById(R.id.share_volume_list);
        StandInServer.waitFor(() -> list.getAdapter().getCount() == 1, 10_000);
        list.performItemClick(null, 0, 0);
        ActivityController<VolumeFileActivity> drive = Robolectric.buildActivity(VolumeFileActivity.class,
                shadowOf(drives.get()).getNextStartedActivity()).setup();
        Rows.row(drive.get().findViewById(R.id.lv_file), 0).performClick();
        ActivityController<VolumeFileActivity> folder = Robolectric.buildActivity(VolumeFileActivity.class,
                shadowOf(drive.get()).getNextStartedActivity()).setup();
        RecyclerView files = folder.get().findViewById(R.id.lv_file);

        File copy = new File(FileUtil.getVolumeFileDownloadDir() + "/share_volume/第一单元/教案.txt");
        copy.getParentFile().mkdirs();
        Files.write(copy.toPath(), "第一单元教案：1".getBytes(StandardCharsets.UTF_8));
        fileRow(files, "教案.txt").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        Files.write(copy.toPath(), "第一单元教案：旧稿".getBytes(StandardCharsets.UTF_8)); // no longer the drive's file
        fileRow(files, "教案.txt").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(copy.exists());
        Intent download = shadowOf(folder.get()).getNextStartedActivity();
        assertEquals(VolumeFileDownloadActivity.class.getName(), download.getComponent().getClassName());
        assertEquals("/share_volume/第一单元/", download.getStringExtra("currentDirAbsolutePath"));
        for (ActivityController<?> screen : new ActivityController<?>[] {folder, drive, drives}) {
            screen.pause().stop().destroy(); // they listen on the app's event bus while open
        }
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

    /** An upload of the local file to the shared drive's folder, as the drive's upload screen queues it. */
    private static UploadInfo uploadOf(File local) {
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
        return upload;
    }

    @Test
    public void uploadGoesToTheFolderAndShowsInTheTransferList() throws Exception {
        File local = new File(FileUtil.getCacheFilePath(), "周计划.txt");
        Files.write(local.toPath(), "周一：教研".getBytes(StandardCharsets.UTF_8));
        UploadManager.getInstance().uploadFile(uploadOf(local));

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

    @Test
    public void anEmptyFileShowsItsRowInTheTransferList() throws Exception {
        File local = new File(FileUtil.getCacheFilePath(), "空白.txt");
        Files.write(local.toPath(), new byte[0]);
        UploadManager.getInstance().uploadFile(uploadOf(local));
        StandInServer.waitFor(() -> UploadManager.getInstance().getFinishUploadList().stream()
                .anyMatch(info -> info.getFileName().equals("空白.txt")), 20_000);

        ActivityController<VolumeFileTransferActivity> screen = Robolectric.buildActivity(VolumeFileTransferActivity.class,
                new Intent().putExtra("currentIndex", 1)).setup();
        ExpandableListView uploads = ((AllVolumeFragmentAdapter) ((ViewPager) screen.get().findViewById(R.id.vp_file_transfer)).getAdapter())
                .getTaskListFragment().get(1).getView().findViewById(R.id.volume_file_transfer_expand_lv);
        uploads.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        uploads.layout(0, 0, 1080, 1920); // its rows are drawn
        boolean shown = false;
        for (int i = 0; i < uploads.getChildCount(); i++) {
            TextView name = uploads.getChildAt(i).findViewById(R.id.volume_file_transfer_item_name);
            shown |= name != null && name.getText().toString().equals("空白.txt");
        }
        assertTrue(shown);
        screen.pause().stop().destroy();
    }

    /** The transfer's row among those in progress (the list's first group), laid out as the next frame would. */
    private static View inProgressRow(ExpandableListView list, UploadInfo transfer) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        ExpandableListAdapter rows = list.getExpandableListAdapter();
        for (int i = 0; i < rows.getChildrenCount(0); i++) {
            if (rows.getChild(0, i) == transfer) {
                return list.getChildAt(list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, i)) - list.getFirstVisiblePosition());
            }
        }
        throw new AssertionError("not in progress: " + transfer.getFileName());
    }

    @Test
    public void aPausedUploadResumesFromTheTransferListWithTheRestOfTheFile() throws Exception {
        // more than the app's socket takes in while nobody reads (its send buffer grows up to tcp_wmem's last value)
        String[] sendBuffer = Files.readAllLines(Paths.get("/proc/sys/net/ipv4/tcp_wmem")).get(0).trim().split("\\s+");
        byte[] bytes = new byte[(int) Math.max(6 << 20, Long.parseLong(sendBuffer[2]) + (2 << 20))];
        new Random(5).nextBytes(bytes);
        File local = new File(FileUtil.getCacheFilePath(), "课堂录像.mp4");
        Files.write(local.toPath(), bytes);
        UploadInfo upload = uploadOf(local);
        ActivityController<VolumeFileTransferActivity> screen;
        ExpandableListView uploads;
        AppConfig config = AppConfig.getInstance();
        String driveHost = config.WEDISK_FILE_DOWNLOAD_HOST;
        // the first try goes to a socket that takes nothing until the pause, so the app is stopped mid-file
        try (ServerSocket holder = new ServerSocket()) {
            holder.setReceiveBufferSize(1 << 16);
            holder.bind(new InetSocketAddress("127.0.0.1", 0));
            holder.setSoTimeout(20_000);
            config.WEDISK_FILE_DOWNLOAD_HOST = driveHost.replace(StandInServer.url(), "http://127.0.0.1:" + holder.getLocalPort());
            try {
                UploadManager.getInstance().uploadFile(upload);
            } finally {
                config.WEDISK_FILE_DOWNLOAD_HOST = driveHost;
            }
            try (Socket app = holder.accept(); Socket standIn = new Socket("127.0.0.1", URI.create(StandInServer.url()).getPort())) {
                app.setSoTimeout(20_000);
                StandInServer.waitFor(() -> upload.getCompleted() > 0, 20_000);
                assertTrue(upload.getCompleted() < bytes.length);
                screen = Robolectric.buildActivity(VolumeFileTransferActivity.class, new Intent().putExtra("currentIndex", 1)).setup();
                uploads = ((AllVolumeFragmentAdapter) ((ViewPager) screen.get().findViewById(R.id.vp_file_transfer)).getAdapter())
                        .getTaskListFragment().get(1).getView().findViewById(R.id.volume_file_transfer_expand_lv);
                inProgressRow(uploads, upload).findViewById(R.id.volume_file_transfer_item_progressBar).performClick(); // pause
                app.getInputStream().transferTo(standIn.getOutputStream()); // what the app sent, up to its pause
            }
        }
        StandInServer.waitFor(() -> StandInServer.log().contains("of 课堂录像.mp4 kept"), 20_000);
        StandInServer.waitFor(() -> "fail".equals(upload.getStatus()), 20_000);
        long completed = upload.getCompleted();
        assertTrue(completed > 0 && completed < bytes.length);

        inProgressRow(uploads, upload).findViewById(R.id.volume_file_transfer_item_desc).performClick(); // tried again
        StandInServer.waitFor(() -> "success".equals(upload.getStatus()), 20_000);
        screen.pause().stop().destroy();
        VolumeFileInfo uploaded = DriveStandIn.file(DriveStandIn.SHARED_DISK, DriveStandIn.FOLDER, "课堂录像");
        try (InputStream drive = new URL(VolumeAPIUri.getFileDownloadUrl(uploaded.getDocId())).openStream()) {
            assertArrayEquals(bytes, drive.readAllBytes());
        }
    }
}

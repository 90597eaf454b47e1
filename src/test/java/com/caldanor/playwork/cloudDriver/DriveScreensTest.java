package com.caldanor.playwork.cloudDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.util.DbCacheUtils;
import com.caldanor.icity.square.OpenWebAppUtils;
import com.caldanor.icity.square.view.SquareActivity;
import com.caldanor.playwork.R;
import com.caldanor.playwork.cloudDriver.transfer.view.VolumeFileTransferActivity;
import com.caldanor.playwork.cloudDriver.ui.FileManagerActivity;
import com.caldanor.playwork.cloudDriver.ui.ShareVolumeActivity;
import com.caldanor.playwork.cloudDriver.ui.ShareVolumeCreateActivity;
import com.caldanor.playwork.cloudDriver.ui.ShareVolumeDetailActivity;
import com.caldanor.playwork.cloudDriver.ui.VolumeFileActivity;
import com.caldanor.playwork.cloudDriver.ui.VolumeHomePageActivity;
import com.caldanor.playwork.contact.Rows;
import com.caldanor.playwork.model.common.DownloadInfo;
import com.caldanor.playwork.model.common.UploadInfo;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.view.message.ChatPeer;
import com.caldanor.playwork.testing.Routes;
import com.caldanor.playwork.widget.FileActionLayout;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The drive's home (opened by its tile in the app square), a folder of a
 * shared drive, the shared drives.
 */
@RunWith(RobolectricTestRunner.class)
public class DriveScreensTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @Before
    public void login() throws Exception {
        DriveStandIn.login("zhangwei", "Passw0rd!"); // manager of the seed shared drive
        DriveStandIn.network(ConnectivityManager.TYPE_WIFI);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Routes.init(RuntimeEnvironment.getApplication());
    }

    /** The screens of a test, closed after it (they listen on the app's event bus while open). */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    @After
    public void closeScreens() throws Exception {
        DriveStandIn.deliverPendingImageLoads();
        // the upload's records are kept in a database shared by every run on the machine
        DbCacheUtils.getDb().delete(UploadInfo.class);
        DbCacheUtils.getDb().delete(DownloadInfo.class);
        for (ActivityController<?> screen : OPENED) {
            screen.pause().stop().destroy();
        }
        OPENED.clear();
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        return controller;
    }

    /** The screen the last one started, built with its intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = from == null ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                : shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent).get();
    }

    private static VolumeHomePageActivity home() {
        View square = open(SquareActivity.class, null).get().findViewById(com.caldanor.icity.square.R.id.egv_app_list);
        StandInServer.waitFor(() -> ChatPeer.withText(square, "Cloud Drive") != null, 10_000);
        ((View) ChatPeer.withText(square, "Cloud Drive").getParent()).performClick();
        VolumeHomePageActivity home = next(null, VolumeHomePageActivity.class);
        GridView shared = home.findViewById(R.id.gv_current_volumes);
        StandInServer.waitFor(() -> shared.getAdapter().getCount() > 0, 10_000);
        return home;
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again once the looper turns
    }

    private static void nameDialog(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit)).setText(name);
        click(dialog.findViewById(R.id.ok_btn));
    }

    private static View action(FileActionLayout bar, String name) {
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (((TextView) bar.getChildAt(i)).getText().toString().equals(name)) {
                return bar.getChildAt(i);
            }
        }
        throw new AssertionError("no action " + name);
    }

    @Test
    public void homeListsTheDrivesMakesAFolderAndUploadsToMine() throws Exception {
        VolumeHomePageActivity home = home();
        GridView shared = home.findViewById(R.id.gv_current_volumes);
        assertEquals("教学资料", ((TextView) shared.getAdapter().getView(0, null, shared).findViewById(R.id.tv_name)).getText().toString());
        GridView mine = home.findViewById(R.id.gv_current_folders);
        StandInServer.waitFor(() -> home.findViewById(R.id.iv_home_volume_file_default).getVisibility() == View.VISIBLE, 10_000);

        click(home.findViewById(R.id.ll_new_folder));
        nameDialog("备课");
        StandInServer.waitFor(() -> mine.getAdapter().getCount() == 1, 10_000);
        assertEquals(View.VISIBLE, mine.getVisibility());

        // a file of the device chosen in the file manager goes up to my drive
        File plan = new File(Environment.getExternalStorageDirectory(), "教学进度.txt");
        Files.write(plan.toPath(), "第三周：复习".getBytes(StandardCharsets.UTF_8));
        click(home.findViewById(R.id.ll_upload_file));
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        FileManagerActivity manager = open(FileManagerActivity.class, pick).get();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView files = chooser.findViewById(R.id.lv_chose_file);
        for (int i = 0; i < files.getCount(); i++) {
            if (plan.equals(files.getItemAtPosition(i))) {
                files.performItemClick(null, i, i);
            }
        }
        click(chooser.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(manager.isFinishing());
        shadowOf(home).receiveResult(pick, shadowOf(manager).getResultCode(), shadowOf(manager).getResultIntent());
        StandInServer.waitFor(() -> mine.getAdapter().getCount() == 2, 10_000);

        click(home.findViewById(R.id.iv_down_up_list));
        assertEquals(VolumeFileTransferActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDriveLoginThatFailsClosesTheHome() throws Exception {
        LoginKVUtil.setAccount(SpHelper.getInstance().readStringPreference("orgCode"),
                new JSONObject().put("account", "zhangwei").put("password", "AAAA").toString());
        OpenWebAppUtils.openApp("", "htimeplus://weDisk", "", true, 0, "");
        VolumeHomePageActivity home = next(null, VolumeHomePageActivity.class);
        StandInServer.waitFor(home::isFinishing, 10_000);
        assertEquals("网盘账号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFileOfASharedFolderIsRenamedAndDeleted() {
        VolumeHomePageActivity home = home();
        GridView shared = home.findViewById(R.id.gv_current_volumes);
        shared.performItemClick(null, 0, 0);
        VolumeFileActivity drive = next(home, VolumeFileActivity.class);
        RecyclerView files = drive.findViewById(R.id.lv_file);
        assertEquals("第一单元", ((TextView) Rows.row(files, 0).findViewById(R.id.tv_name)).getText().toString());

        Rows.row(files, 0).performClick();
        VolumeFileActivity folder = next(drive, VolumeFileActivity.class);
        assertEquals("第一单元", ((TextView) folder.findViewById(R.id.header_text)).getText().toString());
        RecyclerView inFolder = folder.findViewById(R.id.lv_file);
        click(Rows.row(inFolder, 0).findViewById(R.id.iv_select));
        FileActionLayout bar = folder.findViewById(R.id.ll_volume_action);
        assertEquals(View.VISIBLE, bar.getVisibility());

        click(action(bar, folder.getString(R.string.input_type_edit)));
        nameDialog("教案定稿");
        StandInServer.waitFor(() -> DriveStandIn.file(DriveStandIn.SHARED_DISK, DriveStandIn.FOLDER, "教案定稿") != null, 10_000);

        StandInServer.waitFor(() -> "教案定稿.txt".equals(((TextView) Rows.row(inFolder, 0).findViewById(R.id.tv_name)).getText().toString()), 10_000);
        click(Rows.row(inFolder, 0).findViewById(R.id.iv_select));
        click(action(folder.findViewById(R.id.ll_volume_action), folder.getString(R.string.volume_delete)));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        StandInServer.waitFor(() -> inFolder.getAdapter().getItemCount() == 0, 10_000);
        assertNull(DriveStandIn.file(DriveStandIn.SHARED_DISK, DriveStandIn.FOLDER, "教案定稿"));
    }

    @Test
    public void multiselectCountsAgainAfterAReTapAndIsLeftByCancel() {
        VolumeHomePageActivity home = home();
        ((GridView) home.findViewById(R.id.gv_current_volumes)).performItemClick(null, 0, 0);
        VolumeFileActivity drive = next(home, VolumeFileActivity.class);
        RecyclerView files = drive.findViewById(R.id.lv_file);
        click(drive.findViewById(R.id.operation_multiselect_text));
        View header = drive.findViewById(R.id.batch_operation_header_layout);
        assertEquals(View.VISIBLE, header.getVisibility());

        click(Rows.row(files, 0).findViewById(R.id.iv_select));
        click(Rows.row(files, 0).findViewById(R.id.iv_select)); // a selected row tapped again clears the selection
        assertEquals(drive.getString(R.string.wedisk_has_selected, 0),
                ((TextView) drive.findViewById(R.id.batch_operation_header_text)).getText().toString());
        click(drive.findViewById(R.id.batch_operation_cancel_text));
        assertEquals(View.GONE, header.getVisibility());
    }

    @Test
    public void aSharedDriveIsCreatedShownWithItsMembersAndDeleted() {
        VolumeHomePageActivity home = home();
        click(home.findViewById(R.id.rl_cop_click));
        ActivityController<ShareVolumeActivity> controller = open(ShareVolumeActivity.class, shadowOf(home).getNextStartedActivity());
        ShareVolumeActivity drives = controller.get();
        ListView list = drives.findViewById(R.id.share_volume_list);
        StandInServer.waitFor(() -> list.getAdapter().getCount() == 1, 10_000);

        click(drives.findViewById(R.id.add_img));
        ShareVolumeCreateActivity create = next(drives, ShareVolumeCreateActivity.class);
        ((EditText) create.findViewById(R.id.et_name)).setText("教研资料库");
        click(create.findViewById(R.id.bt_ok));
        StandInServer.waitFor(create::isFinishing, 10_000);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        controller.pause().resume();
        StandInServer.waitFor(() -> list.getAdapter().getCount() == 2, 10_000);

        int position = ((TextView) ((ViewGroup) list.getAdapter().getView(0, null, list)).findViewById(R.id.tv_name))
                .getText().toString().equals("教研资料库") ? 0 : 1;
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0);
        FileActionLayout bar = drives.findViewById(R.id.ll_volume_bottom_action);
        click(action(bar, drives.getString(R.string.volume_info)));
        ShareVolumeDetailActivity detail = next(drives, ShareVolumeDetailActivity.class);
        assertEquals("教研资料库", ((EditText) detail.findViewById(R.id.et_name)).getText().toString());
        StandInServer.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_manager_num)).getText().toString()
                .equals(detail.getString(R.string.volume_people, 1)), 10_000);

        click(action(bar, drives.getString(R.string.volume_delete))); // the drive stays chosen
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        StandInServer.waitFor(() -> list.getAdapter().getCount() == 1, 10_000);
    }

    @Test
    public void aMemberOfASharedDriveIsNotOfferedToDeleteIt() throws Exception {
        DriveStandIn.login("lina", "Lina#2024"); // a member, not a manager, of the seed shared drive
        VolumeHomePageActivity home = home();
        click(home.findViewById(R.id.rl_cop_click));
        ShareVolumeActivity drives = open(ShareVolumeActivity.class, shadowOf(home).getNextStartedActivity()).get();
        ListView list = drives.findViewById(R.id.share_volume_list);
        StandInServer.waitFor(() -> list.getAdapter().getCount() == 1, 10_000);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        FileActionLayout bar = drives.findViewById(R.id.ll_volume_bottom_action);
        assertEquals(1, bar.getChildCount()); // the drive's information only
        action(bar, drives.getString(R.string.volume_info));
    }
}

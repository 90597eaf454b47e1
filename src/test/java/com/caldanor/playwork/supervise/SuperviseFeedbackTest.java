package com.caldanor.playwork.supervise;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.playwork.R;
import com.caldanor.playwork.cloudDriver.download.DownloadManager;
import com.caldanor.playwork.contact.Rows;
import com.caldanor.playwork.contact.StandInLogin;
import com.caldanor.playwork.model.common.LoadInfo;
import com.caldanor.playwork.model.common.LocalFileBean;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.supervise.model.SuperviseTaskInfo;
import com.caldanor.playwork.supervise.model.UrgingBean;
import com.caldanor.playwork.utils.OkHttpClientManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The feedback of a supervision task, and a new one with a file given by a person in charge. */
@RunWith(RobolectricTestRunner.class)
public class SuperviseFeedbackTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    /** The task as SuperviseActivity loads it and hands it on: with the task id and the user's role. */
    private static SuperviseTaskInfo task(String role) {
        JSONObject[] data = new JSONObject[1];
        JSONObject params = new JSONObject();
        try {
            params.put("userId", LoginKVUtil.getInstance().getCurrentUser().id).put("taskId", "sup-1");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        OkHttpClientManager.getInstance().getAsyn(AppConfig.getInstance().HTTP_SERVER_IP + "supervise/getSuperviseTaskInfo", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    data[0] = new JSONObject(response.body().string()).getJSONObject("data");
                } catch (Exception e) {
                    throw new IOException(e);
                }
            }
        }, params, "");
        StandInServer.waitFor(() -> data[0] != null, 10_000);
        SuperviseTaskInfo info = new SuperviseTaskInfo(data[0]);
        info.setTaskId("sup-1");
        info.setCurUserRole(role);
        return info;
    }

    private static ActivityController<SupvFeedBackListActivity> feedbackList(SuperviseTaskInfo info) {
        return Robolectric.buildActivity(SupvFeedBackListActivity.class, new Intent()
                .putExtra("extra_supervise_bean", info)).setup();
    }

    @Test
    public void aPersonInChargeGivesFeedbackThatTheListShows() throws Exception {
        // the app's files folder as long as a device's (/storage/emulated/0/Android/data/<package>/files), not as
        // Robolectric's, which names the test: xUtils locks a download by a hash of its path that sees only the
        // path's first 150 or so bytes, so under a folder that long two downloads at once shared one lock
        ShadowEnvironment.setExternalStoragePublicDirectory(Files.createTempDirectory("sd"));
        StandInLogin.login("lina", "Lina#2024"); // in charge of the seed task (role 3)
        SupvFeedBackListActivity list = feedbackList(task("3")).get();
        RecyclerView rows = list.findViewById(R.id.rv_urging);
        assertEquals("Li Na", ((TextView) Rows.row(rows, 0).findViewById(R.id.tv_person_name)).getText().toString());
        int before = rows.getAdapter().getItemCount();
        View add = list.findViewById(R.id.view_add);
        assertEquals(View.VISIBLE, add.getVisibility());

        add.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        HandleFeedbackActivity feedback = Robolectric.buildActivity(HandleFeedbackActivity.class, next).setup().get();
        ((RadioButton) feedback.findViewById(R.id.rb_status_delay)).setChecked(true);
        ((EditText) feedback.findViewById(R.id.et_progress)).setText("60");
        ((EditText) feedback.findViewById(R.id.et_progress_status)).setText("二号教学楼检查过半");
        File record = new File(Environment.getExternalStorageDirectory(), "检查记录.txt");
        Files.write(record.toPath(), "二号楼：灭火器12具".getBytes(StandardCharsets.UTF_8));
        File corridor = new File(Environment.getExternalStorageDirectory(), "消防通道.txt");
        Files.write(corridor.toPath(), "三号楼：灭火器10具".getBytes(StandardCharsets.UTF_8));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        feedback.findViewById(R.id.bt_upload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView files = chooser.findViewById(R.id.lv_chose_file);
        for (int i = 0; i < files.getCount(); i++) {
            if (record.equals(files.getItemAtPosition(i)) || corridor.equals(files.getItemAtPosition(i))) {
                files.performItemClick(null, i, i);
            }
        }
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView attachments = feedback.findViewById(R.id.recycler_attachments);
        for (int i = 0; i < 2; i++) {
            int row = i;
            attachments.scrollToPosition(row); // the row takes the list's width
            StandInServer.waitFor(() -> FileUtil.getFileSizeStr(record.length())
                    .equals(((TextView) Rows.row(attachments, row).findViewById(R.id.tv_status)).getText().toString()), 10_000);
        }
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again once its looper turns
        feedback.findViewById(R.id.bt_submit).performClick();
        StandInServer.waitFor(feedback::isFinishing, 10_000);

        SupvFeedBackListActivity again = feedbackList(task("3")).get();
        RecyclerView newRows = again.findViewById(R.id.rv_urging);
        StandInServer.waitFor(() -> newRows.getAdapter().getItemCount() == before + 1, 10_000);
        View first = Rows.row(newRows, 0);
        assertEquals("推进滞后", ((TextView) first.findViewById(R.id.tv_state)).getText().toString());
        assertEquals("60%", ((TextView) first.findViewById(R.id.tv_persent_count)).getText().toString());

        // its attachments are downloaded from the row, both at once
        File folder = new File(FileUtil.getVolumeFileDownloadDir() + "/supervise/");
        for (File old : folder.isDirectory() ? folder.listFiles((dir, name) -> name.endsWith("_检查记录.txt") || name.endsWith("_消防通道.txt")) : new File[0]) {
            old.delete(); // of an earlier run
        }
        first.findViewById(R.id.cl_download_attachment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_attachment_all_download).performClick();
        for (File local : new File[] {record, corridor}) {
            File[] copy = new File[1];
            StandInServer.waitFor(() -> {
                File[] found = folder.listFiles((dir, name) -> name.endsWith("_" + local.getName()));
                return found != null && found.length == 1 && (copy[0] = found[0]).length() == local.length();
            }, 10_000);
            assertArrayEquals(Files.readAllBytes(local.toPath()), Files.readAllBytes(copy[0].toPath()));
        }
    }

    @Test
    public void anAttachmentNotYetUploadingShowsNoStateOfTheOneDeletedBeforeIt() throws Exception {
        StandInLogin.login("lina", "Lina#2024");
        HandleFeedbackActivity feedback = Robolectric.buildActivity(HandleFeedbackActivity.class, new Intent()
                .putExtra("extra_supervise_bean", task("3"))).setup().get();
        RecyclerView attachments = feedback.findViewById(R.id.recycler_attachments);
        File plan = picked(feedback, "检查计划.txt");
        StandInServer.waitFor(() -> FileUtil.getFileSizeStr(plan.length())
                .equals(((TextView) Rows.row(attachments, 0).findViewById(R.id.tv_status)).getText().toString()), 10_000);
        picked(feedback, "整改清单.txt"); // its upload reports only once the looper turns
        laidOut(attachments, 0).findViewById(R.id.iv_delete).performClick();
        String shown = ((TextView) laidOut(attachments, 0).findViewById(R.id.tv_status)).getText().toString();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again once its looper turns
        assertEquals("", shown);
    }

    @Test
    public void attachmentsClosedWhileOneDownloadsLetItFinish() throws Exception {
        StandInLogin.login("lina", "Lina#2024");
        SupvFeedBackListActivity list = feedbackList(task("3")).get();
        String url = StandInServer.url() + "/apps/timetable/index.html";
        ArrayList<LoadInfo> files = new UrgingBean(new JSONObject().put("fileArray", new JSONArray()
                .put(new JSONObject().put("url", url).put("name", "课表.html")))).getFileList();
        new File(FileUtil.getVolumeFileDownloadDir() + "/supervise/" + url.replace("/", "").replace("_", "") + "_课表.html").delete();
        DownloadAttachmentsFragment attachments = DownloadAttachmentsFragment.getInstance(files);
        attachments.show(list.getSupportFragmentManager(), "");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = attachments.getDialog();
        laidOut(dialog.findViewById(R.id.rv_attachment_download), 0).findViewById(R.id.iv_attachment_file_download).performClick();
        dialog.findViewById(R.id.iv_attachment_close).performClick();
        StandInServer.waitFor(() -> "success".equals(DownloadManager.getInstance().getDownloadInfo(url).getStatus()), 10_000);
    }

    /** A new file of that name, handed to the screen as its file chooser does. */
    private static File picked(HandleFeedbackActivity feedback, String name) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        Files.write(file.toPath(), name.getBytes(StandardCharsets.UTF_8));
        LocalFileBean bean = new LocalFileBean();
        bean.name = name;
        bean.currentPath = file.getPath();
        bean.size = file.length();
        feedback.onFileSelect(new ArrayList<>(Collections.singletonList(bean)));
        return file;
    }

    /** The row as the next frame lays it out, without turning the looper as Rows.row does. */
    private static View laidOut(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aSupervisorMayNotGiveFeedback() throws Exception {
        StandInLogin.login("zhangwei", "Passw0rd!"); // the supervisor (role 2)
        SupvFeedBackListActivity list = feedbackList(task("2")).get();
        assertEquals(View.GONE, list.findViewById(R.id.view_add).getVisibility());

        HandleFeedbackActivity feedback = Robolectric.buildActivity(HandleFeedbackActivity.class, new Intent()
                .putExtra("extra_supervise_bean", task("2"))).setup().get();
        ((RadioButton) feedback.findViewById(R.id.rb_status_normal)).setChecked(true);
        ((EditText) feedback.findViewById(R.id.et_progress_status)).setText("x");
        feedback.findViewById(R.id.bt_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again once its looper turns
        assertEquals("无权限操作！", ShadowToast.getTextOfLatestToast());
        assertTrue(!feedback.isFinishing());
    }
}

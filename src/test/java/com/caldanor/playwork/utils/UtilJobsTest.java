package com.caldanor.playwork.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.base.LocalHttp;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.EncryptUtil;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.util.DbCacheUtils;
import com.caldanor.playwork.MainActivity;
import com.caldanor.playwork.R;
import com.caldanor.playwork.model.common.DownloadInfo;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.utils.jingeFilePreview.FilePreViewUtils;
import com.caldanor.playwork.view.login.LoginActivity;
import com.caldanor.playwork.view.login.LoginFlowTest;
import com.caldanor.playwork.view.login.Screens;
import com.caldanor.playwork.view.login.model.VertificationBean;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import ly.count.android.sdk.Countly;
import ly.count.android.sdk.CountlyConfig;

/**
 * Organisation certificates and safe preview, analytics events, download
 * records; the organisation chosen on the login screen brings its certificates and starts the
 * analytics, whose events reach the analytics server.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilJobsTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @After
    public void endScreens() {
        Screens.endAll();
    }

    /** What the application does at its start (PlayWorkApplication.initWorkThread). */
    @Before
    public void openStores() {
        LoginKVUtil.getInstance().init();
    }

    @Test
    public void certificateIsSavedForItsOrganisationListedBySignAndDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalHttp http = new LocalHttp()) {
            http.answer = "-----BEGIN CERTIFICATE-----";
            VertificationBean bean = new VertificationBean();
            bean.setOrganCode("gsedu");
            bean.setCpdHost("mail.gsedu.example");
            bean.setCerturl(http.url("/cert/file/1"));
            File file = new File(app.getFilesDir(), "cers/gsedu/mail.gsedu.example.cer");

            CersDownloadUtil.getInstance().download(app, bean, null);
            StandInServer.waitFor(() -> file.length() == http.answer.length(), 10_000);

            JSONArray held = CersDownloadUtil.getInstance().getCersInfoByOrgCode("gsedu");
            assertEquals(1, held.length());
            assertEquals("mail.gsedu.example", held.getJSONObject(0).getString("cpdHost"));
            assertEquals(EncryptUtil.md5(http.answer), held.getJSONObject(0).getString("sign"));

            // an error page in answer leaves the saved certificate as it was
            String cert = http.answer;
            http.status = 404;
            http.answer = "not found";
            boolean[] failed = new boolean[1];
            CersDownloadUtil.getInstance().download(app, bean, new CersDownloadUtil.OnDownloadListener() {
                public void onDownloadSuccess() {
                }

                public void onDownloading(int progress) {
                }

                public void onDownloadFailed() {
                    failed[0] = true;
                }
            });
            StandInServer.waitFor(() -> failed[0] || file.length() != cert.length(), 10_000);
            assertEquals(cert, read(file));

            CersDownloadUtil.getInstance().delCertification(app, bean);
            assertFalse(file.exists());
        }
    }

    @Test
    public void previewServerWithoutAnAddressOrWithABadReplySaysSo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalHttp http = new LocalHttp()) {
            AppConfig.getInstance().SAFE_PREVIEW_SERVER_HOST = http.url("/preview");
            assertTrue(FilePreViewUtils.isShouldSafeOpen());

            http.answer = "{\"code\":0,\"url\":\"\"}";
            FilePreViewUtils.getPreviewFileUrl("/docs/plan.docx", "docx", "m1", "plan.docx", app);
            StandInServer.waitFor(() -> app.getString(R.string.file_no_preview).equals(ShadowToast.getTextOfLatestToast()), 10_000);

            http.answer = "not json";
            FilePreViewUtils.getPreviewFileUrl("/docs/plan.docx", "docx", "m1", "plan.docx", app);
            StandInServer.waitFor(() -> app.getString(R.string.login_password_request_fail).equals(ShadowToast.getTextOfLatestToast()), 10_000);
        }
    }

    @Test
    public void theChosenOrganisationsCertificatesAreFetchedAndTheLoginIsCounted() throws Exception {
        try {
            LoginActivity login = LoginFlowTest.loginScreen();
            // the organisation chosen on the login screen: its router, certificates and analytics
            SpHelper.getInstance().writeToPreferences("organs", "[{\"code\":\"gsedu\",\"name\":\"Example School\"},{\"code\":\"lab\",\"name\":\"Example Lab\"}]");
            LoginFlowTest.click(login, R.id.rl_organization);
            RecyclerView organs = ShadowDialog.getLatestDialog().findViewById(R.id.rlv_organ_choose_list);
            StandInServer.waitFor(() -> organs.getChildCount() == 2, 30_000);
            organs.getChildAt(0).performClick();
            File cert = new File(login.getFilesDir(), "cers/gsedu/127.0.0.1.cer");
            StandInServer.waitFor(() -> cert.isFile() && read(cert).trim().endsWith("-----END CERTIFICATE-----"), 30_000);
            assertTrue(read(cert).startsWith("-----BEGIN CERTIFICATE-----"));
            // started here, or at the application's start where an earlier start kept the router
            StandInServer.waitFor(Countly.sharedInstance()::isInitialized, 30_000);

            ((EditText) login.findViewById(R.id.et_username)).setText("zhangwei");
            ((EditText) login.findViewById(R.id.et_password)).setText("Passw0rd!");
            LoginFlowTest.click(login, R.id.bt_login);
            Screens.next(login, MainActivity.class);
            // the app opens no Countly session; the SDK sends the events it queued when one ends
            Countly.sharedInstance().onStart(login);
            Countly.sharedInstance().onStop();
            StandInServer.waitFor(() -> StandInServer.log().contains("countly event cloudplus2.0_action_loginpage_login"), 30_000);
        } finally {
            Countly.sharedInstance().halt();
        }
    }

    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void eventIsQueuedWithTheCommonFields() {
        Application app = RuntimeEnvironment.getApplication();
        Countly.sharedInstance().halt(); // the application's start may have started it with the kept router's server
        try {
            Countly.sharedInstance().init(new CountlyConfig(app, "app-key", "http://127.0.0.1:9"));
            CountlyUtil.getInstance(app).simplePointWithValue("cloudplus2.0_action_test", "from the test");

            String events = app.getSharedPreferences("COUNTLY_STORE", Context.MODE_PRIVATE).getString("EVENTS", "");
            assertTrue(events, events.contains("cloudplus2.0_action_test"));
            assertTrue(events.contains("\"platform\":\"Android\""));
            assertTrue(events, events.contains("\"detailInfo\":\"from the test\""));
        } finally {
            Countly.sharedInstance().halt(); // no later start keeps its server
        }
    }

    @Test
    public void downloadRecordsAreKeptOncePerFileAndFinishedOnesComeNewestFirst() throws Exception {
        DbCacheUtils.initDb(RuntimeEnvironment.getApplication());
        DbCacheUtils.getDb().delete(DownloadInfo.class); // the cloud drive's tests leave theirs in the shared database
        DownLoadInfoCacheUtils.saveOrUpdateDownloadInfo(record("f1", "success", 1));
        DownLoadInfoCacheUtils.saveOrUpdateDownloadInfo(record("f2", "loading", 2));
        DownLoadInfoCacheUtils.saveOrUpdateDownloadInfo(record("f3", "success", 3));
        // saving a file again replaces its record
        DownLoadInfoCacheUtils.saveOrUpdateDownloadInfo(record("f2", "pause", 4));

        List<DownloadInfo> done = DownLoadInfoCacheUtils.findDownloadInfoList("volume", "success");
        assertEquals("f3", done.get(0).getFileId());
        assertEquals("f1", done.get(1).getFileId());
        List<DownloadInfo> open = DownLoadInfoCacheUtils.findNotSuccessDownloadInfoList("volume");
        assertEquals(1, open.size());
        assertEquals("pause", open.get(0).getStatus());
        assertNotNull(DownLoadInfoCacheUtils.findDownloadInfoById("volume", "f2"));

        DownLoadInfoCacheUtils.deleteDownloadInfoByFileId("f2");
        assertNull(DownLoadInfoCacheUtils.findDownloadInfoById("volume", "f2"));
        assertEquals(2, DownLoadInfoCacheUtils.findAllDownloadInfoList("volume").size());
    }

    private static DownloadInfo record(String fileId, String status, long time) {
        DownloadInfo info = new DownloadInfo();
        info.setFileId(fileId);
        info.setType("volume");
        info.setStatus(status);
        info.setLastRecordTime(time);
        return info;
    }
}

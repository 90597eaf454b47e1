package com.caldanor.icity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.ToneGenerator;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.caldanor.icity.busiweb.R;
import com.caldanor.icity.busiweb.WebviewActivity;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.util.ClickHelperUtil;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.icity.scan.ali_scan.ALiScanActivity;
import com.caldanor.icity.scan.ali_scan.QrCodeUtils;
import com.caldanor.icity.web.plugin.autojs.AutoJsService;
import com.caldanor.icity.web.plugin.file.chosefile.ChoseFileDialogFragment;
import com.caldanor.playwork.MainActivity;
import com.caldanor.playwork.common.mycamera.MyCameraActivity;
import com.caldanor.playwork.lib_media_picker.imagepicker.ImagePicker;
import com.caldanor.playwork.lib_media_picker.imagepicker.bean.ImageItem;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.view.common.viewimage.ImageShowByPathActivity;
import com.caldanor.playwork.view.login.Screens;
import com.caldanor.playwork.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The JS bridge: a page of the stand-in, open in the web container, calls
 * the app's "bridgeToNative" handler and gets its answer, as BridgePage plays the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BridgePage.Scripts.class)
public class BridgeJobsTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    private WebviewActivity activity;
    private BridgePage page;

    @Before
    public void openTimetable() throws Exception {
        WebApps.loggedIn();
        open(WebApps.timetable(2));
    }

    private void open(IcityBean bean) {
        activity = WebApps.open(bean);
        page = new BridgePage(activity.findViewById(R.id.bridge_web)).loaded();
    }

    // the bridge and the page's web client
    @Test
    public void pageCallGoesThroughTheBridgeChainAndIsAnswered() throws Exception {
        JSONObject answer = page.ask("{\"type\":\"ccworkGetUserInfo\"}");

        assertEquals(1, answer.getInt("status"));
        assertEquals("Zhang Wei", answer.getJSONObject("result").getString("name"));
        assertEquals("u-zhang", answer.getJSONObject("result").getString("userId"));
    }

    @Test
    public void organisationSsoLinkIsSwappedForTheRedirectWithACode() throws Exception {
        String back = StandInServer.url() + "/apps/timetable/index.html";
        String sso = StandInServer.url() + "/htime/auth2.0/authorize?client_id=timetable&redirect_uri=" + URLEncoder.encode(back, "UTF-8");

        assertTrue(page.navigate(sso));

        BridgePage.waitFor(() -> String.valueOf(Shadows.shadowOf(page.webView()).getLastLoadedUrl()).contains("code="), 10_000);
        assertTrue(Shadows.shadowOf(page.webView()).getLastLoadedUrl().startsWith(back + "?code="));
    }

    @Test
    public void pageOfLevelZeroGetsOnlyRequestsAndStorage() throws Exception {
        open(WebApps.timetable(0));

        JSONObject refused = page.ask("{\"type\":\"ccworkGetUserInfo\"}");
        JSONObject stored = page.ask("{\"type\":\"sqlite\",\"data\":{\"type\":\"put\",\"key\":\"week\",\"value\":\"12\"}}");

        assertEquals("100", refused.getJSONObject("data").getString("code"));
        assertTrue(stored.getJSONObject("data").getBoolean("result"));
    }

    @Test
    public void actionOnlyTheCommonChainKnowsIsHandledThere() {
        page.call("bridgeToNative", "{\"type\":\"telephone\",\"data\":\"10086\"}");

        Intent dial = WebApps.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:10086"), dial.getData());
    }

    // requests, cache and storage for the page
    @Test
    public void pageRequestGoesOutThroughTheAppAndItsStoreKeepsValues() throws Exception {
        JSONObject request = new JSONObject().put("type", "WebHTTPRequest").put("data", new JSONObject()
                .put("url", StandInServer.url() + "/htimeapp/getApplicationDeveloperInfo").put("method", "get")
                .put("paraDic", new JSONObject().put("appId", "101")));
        JSONObject response = page.ask(request.toString());
        page.ask("{\"type\":\"sqlite\",\"data\":{\"type\":\"put\",\"key\":\"lesson\",\"value\":\"Maths\"}}");
        JSONObject kept = page.ask("{\"type\":\"sqlite\",\"data\":{\"type\":\"get\",\"key\":\"lesson\"}}");

        assertEquals("network", response.getString("source"));
        assertEquals("IT Centre", new JSONObject(response.getString("body")).getJSONObject("data").getString("developer"));
        assertEquals("Maths", kept.getJSONObject("data").getString("value"));
    }

    @Test
    public void pageGetWithoutParametersIsAnswered() throws Exception {
        JSONObject response = page.ask(new JSONObject().put("type", "WebHTTPRequest").put("data", new JSONObject()
                .put("url", StandInServer.url() + "/htimeapp/app/authorize/list").put("method", "get")).toString());

        assertEquals("network", response.getString("source"));
        assertEquals("0000", new JSONObject(response.getString("body")).getString("code"));
    }

    @Test
    public void pageSqlQueryWrittenOverSeveralLinesGivesItsRows() throws Exception {
        page.ask("{\"type\":\"ccworkExecuteSQL\",\"data\":{\"sql\":\"create table lessons (day text, subject text)\"}}");
        page.ask("{\"type\":\"ccworkExecuteSQL\",\"data\":{\"sql\":\"insert into lessons values ('Mon', 'Maths')\"}}");
        JSONObject rows = page.ask("{\"type\":\"ccworkExecuteSQL\",\"data\":{\"sql\":\"\\n  select subject\\n  from lessons\"}}");

        assertEquals(1, rows.getInt("status"));
        assertEquals("Maths", rows.getJSONArray("result").getJSONObject(0).getString("subject"));
    }

    // the container's bar and navigation
    @Test
    public void pageSetsTheTitleHidesTheBarAndClosesTheScreen() {
        page.call("bridgeToNative", "{\"type\":\"webtitle\",\"data\":{\"title\":\"This week\"}}");
        page.call("bridgeToNative", "{\"type\":\"hideTitleBar\"}");
        page.call("bridgeToNative", "{\"type\":\"close\"}");

        assertEquals("This week", ((TextView) activity.findViewById(R.id.tv_common_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.title_rl).getVisibility());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageShowingTheStatusBarWithoutOpacityLeavesTheScreenWorking() {
        page.call("bridgeToNative", "{\"type\":\"show_status_bar\",\"data\":{}}");
        page.call("bridgeToNative", "{\"type\":\"webtitle\",\"data\":{\"title\":\"This week\"}}");

        assertEquals("This week", ((TextView) activity.findViewById(R.id.tv_common_title)).getText().toString());
    }

    @Test
    public void pageThatTakesTheBackKeyHearsOnePressOnce() {
        page.ask("{\"type\":\"ccworkInterceptOriginGoback\",\"data\":{\"value\":true}}");
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        assertEquals(1, page.sentTo("bridgeToWeb").stream().filter(sent -> sent.contains("onInterceptOriginGoback")).count());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void mainScreenWebTabPageClearsTheWebCache() throws Exception {
        BridgePage webTab = openMainScreenWebTab();

        assertEquals(1, webTab.ask("{\"type\":\"ccworkClearWebCache\"}").getInt("status"));
    }

    // identity (the native login service, with an SMS code)
    @Test
    public void pageLogsAnotherUserInWithAnSmsCode() throws Exception {
        JSONObject sent = page.ask("{\"type\":\"ccworkSendSMSVerificationCode\",\"phone\":\"13800000002\",\"codeType\":\"app_login\"}");
        String code = StandInServer.smsCode("13800000002");
        JSONObject login = page.ask(new JSONObject().put("type", "ccworkLoginService").put("data", new JSONObject()
                .put("loginType", "SMSCodeLogin").put("account", "13800000002").put("code", code)).toString());

        assertEquals(1, sent.getInt("status"));
        assertEquals(1, login.getInt("status"));
        assertEquals("Li Na", LoginKVUtil.getInstance().getCurrentUser().name);
        assertTrue(activity.isFinishing());
    }

    // pictures
    @Test
    public void pageOpensThePicturePreviewAndTheCamera() {
        page.call("bridgeToNative", "{\"type\":\"ccworkPreviewPics\",\"data\":{\"imgPaths\":\"/sdcard/a.jpg\"}}");
        Intent preview = WebApps.nextStarted();
        page.call("bridgeToNative", "{\"type\":\"ccworkGetPicsFromCameraAndAlbum\",\"data\":{\"mode\":\"camera\"}}");
        Intent camera = WebApps.nextStarted();

        assertEquals(ImageShowByPathActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("/sdcard/a.jpg", preview.getStringExtra("imgPaths"));
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
    }

    @Test
    public void pagePictureThatCannotBeReadIsAnsweredAsAFailure() throws Exception {
        ImageItem picked = new ImageItem();
        picked.path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.jpg").getPath();
        try (FileOutputStream out = new FileOutputStream(picked.path)) {
            out.write("no picture".getBytes());
        }
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        String call = page.call("bridgeToNative", "{\"type\":\"ccworkGetPicsFromCameraAndAlbum\",\"data\":{\"mode\":\"album\"}}");
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(picked);
        Shadows.shadowOf(activity).receiveResult(WebApps.nextStarted(), ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));

        assertEquals(0, page.answer(call, 10_000).getInt("status"));
    }

    @Test
    public void pageShortVideoIsRecordedAtTheQualityItAsks() {
        CamcorderProfile high = ShadowCamcorderProfile.createProfile(15, CamcorderProfile.QUALITY_HIGH, MediaRecorder.OutputFormat.MPEG_4,
                MediaRecorder.VideoEncoder.H264, 12_000_000, 30, 1920, 1080, MediaRecorder.AudioEncoder.AAC, 96_000, 48_000, 2);
        ShadowCamcorderProfile.addProfile(Camera.CameraInfo.CAMERA_FACING_BACK, CamcorderProfile.QUALITY_HIGH, high);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        page.call("bridgeToNative", "{\"type\":\"ccworkTakeShortVideo\",\"data\":{\"quality\":\"0.5\",\"time\":10}}");
        MyCameraActivity screen = Robolectric.buildActivity(MyCameraActivity.class, WebApps.nextStarted()).setup().get();
        SurfaceView preview = screen.findViewById(com.caldanor.playwork.R.id.sv_camera_preview);
        ShadowSurfaceView.FakeSurfaceHolder holder = Shadows.shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        screen.findViewById(com.caldanor.playwork.R.id.tv_camera_capture).performClick();

        MediaRecorder recorder = ReflectionHelpers.getField(screen.findViewById(com.caldanor.playwork.R.id.jcamera_view), "recorder");
        assertEquals(6_000_000, Shadows.shadowOf(recorder).getVideoEncodingBitRate());
        assertEquals(1920, Shadows.shadowOf(recorder).getVideoWidth());
        assertEquals(10_000, Shadows.shadowOf(recorder).getMaxDuration());
    }

    @Test
    public void pageShortVideoKeepsItsCameraWhenTheSwitchIsTappedWhileRecording() {
        ShadowCamcorderProfile.addProfile(Camera.CameraInfo.CAMERA_FACING_BACK, CamcorderProfile.QUALITY_HIGH, ShadowCamcorderProfile.createProfile(15, CamcorderProfile.QUALITY_HIGH,
                MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264, 12_000_000, 30, 1920, 1080, MediaRecorder.AudioEncoder.AAC, 96_000, 48_000, 2));
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        page.call("bridgeToNative", "{\"type\":\"ccworkTakeShortVideo\",\"data\":{\"time\":10}}");
        MyCameraActivity screen = Robolectric.buildActivity(MyCameraActivity.class, WebApps.nextStarted()).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder = Shadows.shadowOf((SurfaceView) screen.findViewById(com.caldanor.playwork.R.id.sv_camera_preview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        screen.findViewById(com.caldanor.playwork.R.id.tv_camera_capture).performClick();
        MediaRecorder recorder = ReflectionHelpers.getField(screen.findViewById(com.caldanor.playwork.R.id.jcamera_view), "recorder");
        screen.findViewById(com.caldanor.playwork.R.id.iv_camera_switch).performClick();

        assertFalse(Shadows.shadowOf(Shadows.shadowOf(recorder).getCamera()).isReleased());
        screen.findViewById(com.caldanor.playwork.R.id.tv_camera_capture).performClick();
        assertNotNull(Shadows.shadowOf(screen).getResultIntent().getStringExtra("video_path"));
    }

    // sharing from the page, reported to the server
    @Test
    public void pageShareToWeChatIsReportedAndAnswered() throws Exception {
        WebApps.installed("com.tencent.mm");
        String call = page.call("bridgeToNative", "{\"type\":\"share\",\"data\":{\"title\":\"Timetable\",\"url\":\"" + StandInServer.url() + "/apps/timetable/index.html\",\"id\":\"101\"}}");
        PopupWindow panel = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        panel.getContentView().findViewById(com.caldanor.icity.share.R.id.detail_share_wx_friends_ll).performClick();

        JSONObject answer = page.answer(call, 10_000);
        JSONObject info = page.ask("{\"type\":\"ccworkShareInfo\",\"data\":{\"title\":\"Timetable\",\"subtitle\":\"Week 2\",\"img\":\"" + StandInServer.url() + "/apps/timetable/icon.png\",\"url\":\"" + StandInServer.url() + "/apps/timetable/index.html\"}}");

        assertEquals("1", answer.getJSONObject("data").getString("state"));
        assertEquals(1, info.getInt("status"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    // a message shared from the page into a chat is answered once it is forwarded
    @Test
    public void pageMessageSharedToAChatIsAnswered() throws Exception {
        JSONObject answer = page.ask("{\"type\":\"ccworkShareMessage\",\"data\":{\"groupId\":\"g-teaching\",\"title\":\"Timetable\",\"url\":\"" + StandInServer.url() + "/apps/timetable/index.html\"}}");

        assertEquals(1, answer.getInt("status"));
        assertEquals("Timetable", new JSONObject(answer.getJSONObject("result").getString("content")).getString("title"));
    }

    // a screenshot saved and offered to WeChat from the share board
    @Test
    public void pageScreenshotIsSavedAndSharedToWeChat() throws Exception {
        WebApps.installed("com.tencent.mm");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JSONObject answer = page.ask("{\"type\":\"ccworkGetScreenShot\",\"data\":{\"isShare\":true}}");
        PopupWindow board = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((android.view.ViewGroup) board.getContentView()).getChildAt(0).performClick();
        BridgePage.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()), 5_000);

        assertEquals(1, answer.getInt("status"));
        assertFalse(board.isShowing());
    }

    // other pages
    @Test
    public void pageOpensAnotherPageInANewContainer() {
        page.call("bridgeToNative", "{\"type\":\"openWebView\",\"data\":{\"url\":\"" + StandInServer.url() + "/apps/timetable/index.html?week=2\",\"title\":\"Next week\"}}");

        Intent next = WebApps.nextStarted();
        IcityBean bean = next.getParcelableExtra("icityBean");
        assertEquals(WebviewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(bean.getGotoUrl().endsWith("?week=2"));
        assertEquals("Next week", bean.getName());
    }

    // phone and QR code scanner
    @Test
    public void pageDialsAndReadsAQrCode() throws Exception {
        JSONObject dialled = page.ask("{\"type\":\"ccworkCallPhone\",\"data\":{\"number\":\"10086\"}}");
        assertEquals(Intent.ACTION_DIAL, WebApps.nextStarted().getAction());

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            QrCodeUtils.createQrCode("room 12", 300).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String call = page.call("bridgeToNative", "{\"type\":\"ccworkScanCode\",\"path\":\"" + picture.getPath() + "\"}");
        Intent scan = WebApps.nextStarted();
        ActivityController<ALiScanActivity> scanner = Robolectric.buildActivity(ALiScanActivity.class, scan).setup();
        Shadows.shadowOf(activity).receiveResult(scan, Shadows.shadowOf(scanner.get()).getResultCode(), Shadows.shadowOf(scanner.get()).getResultIntent());

        assertEquals(1, dialled.getInt("status"));
        assertEquals("room 12", page.answer(call, 5_000).getString("result"));
    }

    // an Android broadcast the page listens for reaches it with its contents
    @Test
    public void pageGetsTheBroadcastItListensForWithItsExtras() throws Exception {
        page.ask("{\"type\":\"ccworkBroadcastReceiver\",\"data\":{\"type\":\"receive\",\"action\":\"com.example.SCANNED\"}}");
        page.ask("{\"type\":\"ccworkBroadcastReceiver\",\"data\":{\"type\":\"send\",\"action\":\"com.example.SCANNED\",\"extra\":{\"code\":\"6901234\"}}}");

        List<String> toPage = page.sentTo("bridgeToWeb");
        JSONObject notice = new JSONObject(toPage.get(toPage.size() - 1));
        assertEquals("ccworkOnReceiveBroadcast", notice.getString("type"));
        assertEquals("6901234", notice.getJSONObject("data").getJSONObject("info").getString("code"));
    }

    // device alerts and NFC
    @Test
    @Config(shadows = BridgeJobsTest.Tones.class)
    public void pageBeepsGiveTheirToneGeneratorsBack() {
        Tones.released = 0;
        for (int beep = 0; beep < 3; beep++) {
            page.ask("{\"type\":\"ccworkVibratorSound\",\"data\":{\"value\":1}}");
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(3, ShadowToneGenerator.getPlayedTones().size());
        assertEquals(3, Tones.released);
    }

    @Test
    public void pageNfcReadAskedBeforeTheUserLeftIsAnsweredAfterTheyReturn() throws Exception {
        ShadowNfcAdapter.setNfcHardwareExists(true);
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        NfcAdapter nfc = NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication());
        Shadows.shadowOf(nfc).setEnabled(true);
        ClickHelperUtil.doJumpWebNoResult(WebApps.timetable(2));
        ActivityController<WebviewActivity> screen = Robolectric.buildActivity(WebviewActivity.class, WebApps.nextStarted()).setup();
        BridgePage reader = new BridgePage(screen.get().findViewById(R.id.bridge_web)).loaded();
        String call = reader.call("bridgeToNative", "{\"type\":\"ccworkGetNFCData\"}");
        screen.pause().resume();
        Shadows.shadowOf(nfc).dispatchTagDiscovered(ShadowNfcAdapter.createMockTag());

        assertEquals("NfcA", reader.answer(call, 5_000).getJSONObject("result").getString("format"));
    }

    /** Counts the tone generators the app gives back. */
    @Implements(ToneGenerator.class)
    public static class Tones extends ShadowToneGenerator {
        static int released;

        @Implementation
        protected void release() {
            released++;
        }
    }

    // location
    @Test
    public void pageCoordinatesAreTurnedIntoGps() throws Exception {
        JSONObject answer = page.ask("{\"type\":\"ccworkCoordinateConvert\",\"data\":{\"lat\":\"39.908823\",\"lng\":\"116.397470\"}}");

        JSONObject gps = new JSONObject(answer.getString("result"));
        assertEquals(1, answer.getInt("status"));
        assertEquals(39.907, gps.getDouble("lat"), 0.002);
        assertEquals(116.391, gps.getDouble("lng"), 0.002);
    }

    // the page's own files
    @Test
    public void pageFilesAreWrittenReadAndListedInItsFolderOnly() throws Exception {
        JSONObject written = page.ask("{\"type\":\"ccworkFileWrite\",\"data\":{\"filename\":\"notes.txt\",\"log\":\"bring books\",\"append\":false}}");
        JSONObject read = page.ask("{\"type\":\"ccworkFileRead\",\"data\":{\"filename\":\"notes.txt\"}}");
        JSONObject listed = page.ask("{\"type\":\"ccworkFileEnum\"}");
        JSONObject outside = page.ask("{\"type\":\"ccworkFileRead\",\"data\":{\"filename\":\"../../secret.txt\"}}");

        assertEquals(1, written.getInt("status"));
        assertTrue(read.getJSONObject("result").getString("content").startsWith("bring books"));
        assertEquals("notes.txt", listed.getJSONObject("result").getJSONArray("files").getString(0));
        assertEquals(0, outside.getInt("status"));
        assertTrue(new File(FileUtil.getPackageFilePath() + "101", "notes.txt").isFile());
    }

    @Test
    public void pageFileManagerListsOnlyItsOwnFilesAndAnswersACancel() throws Exception {
        page.ask("{\"type\":\"ccworkFileWrite\",\"data\":{\"filename\":\"week2.txt\",\"log\":\"maths\",\"append\":false}}");
        File otherApp = new File(FileUtil.getPackageFilePath() + "102", "payroll-of-app102.txt");
        assertTrue(otherApp.getParentFile().mkdirs() && otherApp.createNewFile());
        String cancelled = page.call("bridgeToNative", "{\"type\":\"ccworkFileManager\",\"data\":{\"isSingleSelect\":true}}");
        fileManager().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        String backed = page.call("bridgeToNative", "{\"type\":\"ccworkFileManager\",\"data\":{\"isSingleSelect\":true}}");
        fileManager().cancel();
        String picked = page.call("bridgeToNative", "{\"type\":\"ccworkFileManager\",\"data\":{\"isSingleSelect\":true}}");
        ListView files = fileManager().getListView();
        assertEquals(1, files.getCount());
        files.performItemClick(null, 0, 0);

        assertEquals(0, page.answer(cancelled, 5_000).getInt("status"));
        assertEquals(0, page.answer(backed, 5_000).getInt("status"));
        assertEquals(new File(FileUtil.getPackageFilePath() + "101", "week2.txt").getPath(),
                page.answer(picked, 5_000).getJSONObject("result").getJSONArray("pathList").getString(0));

        // the main screen's web tab configures its page without an app: it lists all the app keeps
        BridgePage webTab = openMainScreenWebTab();
        webTab.call("bridgeToNative", "{\"type\":\"ccworkFileManager\",\"data\":{\"isSingleSelect\":true}}");
        assertEquals(2, fileManager().getListView().getCount());
    }

    @Test
    public void fileManagerClosesWhenThePhoneTurns() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        ChoseFileDialogFragment chooser = new ChoseFileDialogFragment();
        chooser.setFolder(FileUtil.getPackageFilePath());
        chooser.show(screen.get().getSupportFragmentManager(), "files");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        screen.recreate();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("files"));
    }

    @Test
    public void mainScreenWebTabPageWritesAndReadsFiles() throws Exception {
        BridgePage webTab = openMainScreenWebTab();

        JSONObject written = webTab.ask("{\"type\":\"ccworkFileWrite\",\"data\":{\"filename\":\"tab.txt\",\"log\":\"open day\",\"append\":false}}");
        JSONObject read = webTab.ask("{\"type\":\"ccworkFileRead\",\"data\":{\"filename\":\"tab.txt\"}}");

        assertEquals(1, written.getInt("status"));
        assertTrue(read.getJSONObject("result").getString("content").startsWith("open day"));
    }

    @Test
    public void pageUploadsItsOwnFilesButNoneFromOutsideItsFolder() throws Exception {
        page.ask("{\"type\":\"ccworkFileWrite\",\"data\":{\"filename\":\"week2.txt\",\"log\":\"maths\",\"append\":false}}");
        File elsewhere = new File(RuntimeEnvironment.getApplication().getFilesDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(elsewhere)) {
            out.write("not the page's".getBytes());
        }
        JSONObject upload = new JSONObject().put("api", StandInServer.url() + "/upload/cdn/file").put("isRelativePath", "0")
                .put("headers", new JSONObject().put("Authorization", LoginKVUtil.getToken()).toString());

        JSONObject own = page.ask(new JSONObject().put("type", "ccworkFileUpload").put("data", new JSONObject(upload.toString())
                .put("value", new File(FileUtil.getPackageFilePath() + "101", "week2.txt").getPath())).toString());
        JSONObject outside = page.ask(new JSONObject().put("type", "ccworkFileUpload").put("data", new JSONObject(upload.toString())
                .put("value", elsewhere.getPath())).toString());

        assertEquals(1, own.getInt("status"));
        assertEquals("week2.txt", new JSONObject(own.getJSONObject("result").getString("url")).getString("name"));
        assertEquals(0, outside.getInt("status"));
    }

    @After
    public void endScreens() {
        Screens.endAll();
    }

    /** The file manager the page's last call opened. */
    private static AlertDialog fileManager() {
        BridgePage.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5_000);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    // AutoJS scripts of a mini-app and their timer
    @Test
    public void pageMakesItsScriptFolderAndSchedulesAScript() throws Exception {
        JSONObject init = page.ask("{\"type\":\"ccworkAutoJsInit\"}");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "com.caldanor.playwork/.AutoService");
        String call = page.call("bridgeToNative", "{\"type\":\"ccworkStartTimerTask\",\"data\":{\"cronExpress\":\"0 8 * * *\",\"fileName\":\"morning.js\"}}");
        Intent service = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(AutoJsService.class, service).create().startCommand(0, 1);

        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, init.getInt("status"));
        assertTrue(new File(FileUtil.getPackageFilePath() + "101").isDirectory());
        assertEquals(1, page.answer(call, 5_000).getInt("status"));
        assertNotNull(Shadows.shadowOf(alarms).getNextScheduledAlarm());
    }

    // chats from the page
    @Test
    public void pageCreatesAGroupChat() throws Exception {
        JSONObject answer = page.ask("{\"type\":\"ccworkCreateChat\",\"data\":{\"title\":\"Maths team\",\"members\":[\"u-li\",\"u-wang\"]}}");

        assertEquals(1, answer.getInt("status"));
        assertTrue(answer.getJSONObject("result").getString("groupId").startsWith("g"));
    }

    // paying from the page with WeChat
    @Test
    public void weChatPayAnswerReachesThePage() throws Exception {
        String call = page.call("bridgeToNative", "{\"type\":\"ccworkInvokeWXPayV2\",\"data\":{\"prepayid\":\"p1\",\"outTradeNo\":\"o1\"}}");
        assertEquals("无法使用微信支付，请先安装微信App", ShadowToast.getTextOfLatestToast());

        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(paid);

        assertEquals(1, page.answer(call, 5_000).getInt("status"));
    }

    /** Opens the main screen's Timetable web tab and returns its loaded page. */
    private static BridgePage openMainScreenWebTab() throws Exception {
        MainActivity main = Screens.start(MainActivity.class);
        LinearLayout tabs = main.findViewById(com.caldanor.playwork.R.id.ll_main_tab);
        ArrayList<View> webTabs = new ArrayList<>();
        StandInServer.waitFor(() -> {
            tabs.findViewsWithText(webTabs, "Timetable", View.FIND_VIEWS_WITH_TEXT);
            return !webTabs.isEmpty();
        }, 30_000);
        webTabs.get(0).performClick();
        return new BridgePage(main.getSupportFragmentManager().findFragmentByTag("web").getView().findViewById(R.id.bridge_web)).loaded();
    }
}

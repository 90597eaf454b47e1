package com.caldanor.icity.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.caldanor.icity.busiweb.R;
import com.caldanor.icity.busiweb.WebviewActivity;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.scan.ali_scan.ALiScanActivity;
import com.caldanor.icity.scan.ali_scan.QrCodeUtils;
import com.caldanor.icity.scan.smartsafe.SmartSafeManager;
import com.caldanor.icity.web.BridgePage;
import com.caldanor.icity.web.WebApps;
import com.caldanor.playwork.standin.StandInServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The personal certificate of a page's HN check, and the QR code scanner screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BridgePage.Scripts.class)
public class ScanTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @Before
    public void login() throws Exception {
        WebApps.loggedIn();
    }

    /** Hears the app's EventBus messages, as the login screen does. */
    public static class Listener {
        final List<SimpleEventMessage> heard = new ArrayList<>();

        @Subscribe
        public void on(SimpleEventMessage message) {
            heard.add(message);
        }
    }

    @Test
    public void pageCertificateCheckSignsUpGetsACertificateAndAnswersThePage() throws Exception {
        WebviewActivity activity = WebApps.open(WebApps.timetable(2));
        BridgePage page = new BridgePage(activity.findViewById(R.id.bridge_web)).loaded();
        Listener loginScreen = new Listener();
        EventBus.getDefault().register(loginScreen);

        String call = page.call("bridgeToNative", "{\"type\":\"ccworkHNValidateCer\",\"data\":{\"userName\":\"zhangwei\",\"signCode\":\"S-0001\"}}");
        JSONObject asked = (JSONObject) loginScreen.heard.get(0).getMessageObj();
        // what the login screen does with "checkHNCert"
        LoginKVUtil.getInstance().setHnCertUserName(asked.getString("userName"));
        SmartSafeManager.getInstance().checkCert(activity, asked.getString("signCode"));
        EventBus.getDefault().unregister(loginScreen);

        assertEquals("checkHNCert", loginScreen.heard.get(0).getAction());
        assertEquals(1, page.answer(call, 10_000).getInt("status"));
    }

    private String qrPicture(String text) throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            QrCodeUtils.createQrCode(text, 300).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture.getPath();
    }

    @Test
    public void scannedTextIsShownAndAScannedLinkOpensInTheWebContainer() throws Exception {
        Intent text = new Intent(RuntimeEnvironment.getApplication(), ALiScanActivity.class).putExtra("scanPath", qrPicture("Room 12, floor 3"));
        Robolectric.buildActivity(ALiScanActivity.class, text).setup();
        Intent shown = WebApps.nextStarted();
        ScanContentActivity content = Robolectric.buildActivity(ScanContentActivity.class, shown).setup().get();

        Intent link = new Intent(RuntimeEnvironment.getApplication(), ALiScanActivity.class).putExtra("scanPath", qrPicture("https://school.example/notice/7"));
        Robolectric.buildActivity(ALiScanActivity.class, link).setup();
        Intent web = WebApps.nextStarted();

        assertEquals("Room 12, floor 3", ((TextView) content.findViewById(com.caldanor.playwork.R.id.tv_scan_content)).getText().toString());
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://school.example/notice/7", ((IcityBean) web.getParcelableExtra("icityBean")).getGotoUrl());
    }

    @Test
    public void pictureWithoutACodeGivesNothingBack() throws Exception {
        File blank = new File(RuntimeEnvironment.getApplication().getCacheDir(), "blank.png");
        try (FileOutputStream out = new FileOutputStream(blank)) {
            Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        assertNull(QrCodeUtils.decodeFromImg(blank.getPath()));
        assertTrue(QrCodeUtils.decodeFromImg(qrPicture("x")) != null);
    }
}

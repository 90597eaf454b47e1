package com.caldanor.app.lib_web1_0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.app.lib_web1_0.jsbridge.ImpWebView;
import com.caldanor.icity.web.BridgePage;
import com.caldanor.icity.web.WebApps;
import com.caldanor.playwork.standin.StandInServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;

/**
 * The light web container "web1" (W1-1 to W1-3): route /web1/WebMainActivity, its bridge and its
 * page loading rules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BridgePage.Scripts.class)
public class Web1Test {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    private final String url = StandInServer.url() + "/apps/timetable/index.html";
    private WebMainActivity activity;
    private ImpWebView web;

    @Before
    public void openFromTheAppCentre() throws Exception {
        WebApps.loggedIn();
        ARouter.getInstance().build("/web1/WebMainActivity").withString("title", "Timetable").withString("url", url)
                .withBoolean("from_app_center", true).withInt("id", 101).withString("icon_url", "").navigation();
        activity = Robolectric.buildActivity(WebMainActivity.class, WebApps.nextStarted()).setup().get();
        web = activity.findViewById(R.id.imp_web_view);
    }

    // W1-1: the page with its title and, for an app-centre app, the developer's info button
    @Test
    public void pageOpensWithItsTitleAndTheAppInfoButton() {
        BridgePage.waitFor(() -> activity.findViewById(R.id.btn_app_info).getVisibility() == View.VISIBLE, 10_000);

        assertEquals(url, Shadows.shadowOf(web).getLastLoadedUrl());
        assertEquals("Timetable", ((TextView) activity.findViewById(R.id.tv_web_header_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_app_info).getVisibility());
    }

    // W1-2: the page's bridge calls
    @Test
    public void pageCallsAreAnsweredAndCloseEndsTheScreen() throws Exception {
        BridgePage page = new BridgePage(web).loaded();

        JSONObject unknown = page.ask("{\"type\":\"ccworkUnknown\"}");
        page.call("bridgeToNative", "{\"type\":\"reqdata\"}"); // no data: not a location request
        page.call("bridgeToNative", "{\"type\":\"hideTitleBar\"}");
        page.call("bridgeToNative", "{\"type\":\"close\"}");

        assertEquals(0, unknown.length());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_web_header).getVisibility());
        assertTrue(activity.isFinishing());
        assertEquals("common", new JSONObject(page.sentTo("bridgeToWeb").get(0)).getString("type"));
    }

    // W1-3: the organisation's SSO link, and the telephone service of window.impNative
    @Test
    public void ssoLinkIsSwappedAndThePhoneServiceDials() throws Exception {
        BridgePage page = new BridgePage(web).loaded();
        String sso = StandInServer.url() + "/htime/auth2.0/authorize?redirect_uri=" + URLEncoder.encode(url, "UTF-8");

        assertTrue(page.navigate(sso));
        BridgePage.waitFor(() -> Shadows.shadowOf(web).getLastLoadedUrl().contains("code="), 10_000);
        Object impNative = Shadows.shadowOf(web).getJavascriptInterface("impNative");
        impNative.getClass().getMethod("call", String.class, String.class, String.class)
                .invoke(impNative, "iTelephone", "dial", "{\"mobile\":\"10086\"}");
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().startsWith(url + "?code="));
        Intent dial = WebApps.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:10086"), dial.getData());

        // a later call without a number dials nothing, not the number before
        impNative.getClass().getMethod("call", String.class, String.class, String.class)
                .invoke(impNative, "iTelephone", "call", "{}");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(Shadows.shadowOf(activity.getApplication()).getNextStartedActivity());
    }
}

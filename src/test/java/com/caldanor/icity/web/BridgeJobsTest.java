package com.caldanor.icity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.caldanor.icity.busiweb.R;
import com.caldanor.icity.busiweb.WebviewActivity;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.util.ClickHelperUtil;
import com.caldanor.playwork.contact.StandInLogin;
import com.caldanor.playwork.standin.StandInServer;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BridgePage.Scripts.class)
public class BridgeJobsTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @Test
    public void pageAsksForTheUser() throws Exception {
        // a real WebView allows CookieSyncManager.getInstance() once it exists; Robolectric's does not
        android.webkit.CookieSyncManager.createInstance(RuntimeEnvironment.getApplication());
        StandInLogin.login("zhangwei", "Passw0rd!");
        IcityBean bean = new IcityBean();
        bean.setType("web");
        bean.setName("Timetable");
        bean.setLevel(2);
        bean.setGotoUrl(StandInServer.url() + "/apps/timetable/index.html");
        ClickHelperUtil.doJumpWebNoResult(bean);
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class, started).setup().get();
        NewBridgeWebview web = activity.findViewById(R.id.bridge_web);
        BridgePage page = new BridgePage(web).loaded();

        JSONObject answer = page.ask("{\"type\":\"ccworkGetUserInfo\"}");

        assertEquals(1, answer.getInt("status"));
        assertEquals("Zhang Wei", answer.getJSONObject("result").getString("name"));
    }
}

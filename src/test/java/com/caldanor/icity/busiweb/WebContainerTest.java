package com.caldanor.icity.busiweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.icity.busiweb.broadcast.WpsReciver;
import com.caldanor.icity.busiweb.model.ThirdAppInfoBean;
import com.caldanor.icity.ib.model.IcityBean;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The web containers: the web app screen with its app details from the server, the
 * bridged page as a fragment, and the WPS save notices.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BridgePage.Scripts.class)
public class WebContainerTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @Before
    public void login() throws Exception {
        WebApps.loggedIn();
    }

    // an app opened by id takes its address and developer from the server
    @Test
    public void appOpenedByIdLoadsItsPageAndShowsItsDeveloperButton() {
        IcityBean bean = new IcityBean();
        bean.setId(101);
        bean.fromAppCenter = 1;
        ARouter.getInstance().build("/web/WebviewActivity").withParcelable("icityBean", bean).withString("cityCode", "gsedu").navigation();
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class, WebApps.nextStarted()).setup().get();

        BridgePage.waitFor(() -> activity.getBridgeWebView() != null
                && activity.findViewById(R.id.btn_app_info).getVisibility() == View.VISIBLE, 10_000);
        assertEquals(StandInServer.url() + "/apps/timetable/index.html", Shadows.shadowOf(activity.getBridgeWebView()).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_app_info).getVisibility());
    }

    // a third-party app gets its own toolbar, whose menu opens the app's about page
    @Test
    public void thirdPartyAppMenuOpensItsAboutPage() {
        IcityBean bean = new IcityBean();
        bean.setId(201);
        bean.setName("Library");
        bean.setLevel(2);
        bean.setAppType("thirdParty");
        bean.setGotoUrl(StandInServer.url() + "/apps/timetable/index.html");
        WebviewActivity activity = WebApps.open(bean);
        BridgePage.waitFor(() -> activity.getBridgeWebView() != null, 10_000);

        activity.findViewById(R.id.iv_thirdapp_more).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.iv_thirdapp_about).performClick();
        Intent about = WebApps.nextStarted();
        ThirdAppAboutActivity aboutPage = Robolectric.buildActivity(ThirdAppAboutActivity.class, about).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_thirdapp).getVisibility());
        assertEquals("Library", ((ThirdAppInfoBean) about.getParcelableExtra(ThirdAppAboutActivity.THIRD_APP_INFO)).getAppName());
        assertEquals("Example Library Ltd.", ((TextView) aboutPage.findViewById(R.id.tv_thirdapp_about_company)).getText().toString());
    }

    // the bridged page as a fragment, as the HTML login hosts it
    @Test
    public void webFragmentHostsABridgedPage() throws Exception {
        WebviewFragment fragment = WebviewFragment.newInstance(StandInServer.url() + "/apps/timetable/index.html");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        BridgePage page = new BridgePage(fragment.getBridgeWebView()).loaded();
        JSONObject answer = page.ask("{\"type\":\"ccworkGetDeviceInfo\"}");

        assertEquals(StandInServer.url() + "/apps/timetable/index.html", Shadows.shadowOf(fragment.getBridgeWebView()).getLastLoadedUrl());
        assertEquals(1, answer.getInt("status"));
        assertEquals("Android", answer.getJSONObject("result").getString("os"));
    }

    // WPS tells the app when it saved a document
    @Test
    public void wpsSaveNoticeReachesItsReceiver() {
        List<android.content.pm.ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryBroadcastReceivers(new Intent("cn.wps.moffice.broadcast.AfterSaved"), 0);

        assertEquals(1, receivers.size());
        assertEquals(WpsReciver.class.getName(), receivers.get(0).activityInfo.name);
        assertTrue(receivers.get(0).activityInfo.exported);
    }
}

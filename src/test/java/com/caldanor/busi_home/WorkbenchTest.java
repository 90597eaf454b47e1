package com.caldanor.busi_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.busi_home.model.HomePageItemBean;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.busiweb.WebviewActivity;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.util.DiskLruCacheHelper;
import com.caldanor.icity.ib.util.AppAuthorizationHelper;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.scan.ali_scan.ALiScanActivity;
import com.caldanor.icity.square.view.middle.AppGrantActivity;
import com.caldanor.playwork.standin.StandInServer;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The workbench tab as the main screen adds it (its route), filled with the
 * organisation's modules from the stand-in, the cache first; a tap on an app that needs the
 * user's grant opens the grant screen, whose consent is recorded before the app opens; the top
 * right icon scans. The notices are the organisation's and the user's own; a notice's link opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class WorkbenchTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    private static HomePageFragment showWorkbench(BaseActivity host) {
        Fragment fragment = (Fragment) ARouter.getInstance().build("/home/HomeFragment").navigation(host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return (HomePageFragment) fragment;
    }

    @Test
    public void workbenchShowsTheOrganisationsModules() throws Exception {
        HomeStandIn.start("zhangwei", "Passw0rd!");
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        HomePageFragment workbench = showWorkbench(host);
        LinearLayout modules = workbench.getView().findViewById(R.id.line_content_root);
        StandInServer.waitFor(() -> modules.getChildCount() >= 5, 10_000);

        // carousel, core apps, notices (none here), key apps, news, two icon boxes, collections,
        // recommended cards and service accounts, in the server's order
        assertEquals(10, modules.getChildCount());
        RecyclerView core = modules.getChildAt(1).findViewById(R.id.recycler_core_operation);
        assertEquals(4, core.getAdapter().getItemCount());
        RecyclerView news = modules.getChildAt(4).findViewById(R.id.recycler_recommend);
        assertEquals(3, news.getAdapter().getItemCount());
        assertEquals(View.GONE, workbench.getView().findViewById(R.id.web_fail_view_ll).getVisibility());
    }

    @Test
    public void appThatNeedsAGrantOpensTheGrantScreenFirst() throws Exception {
        HomeStandIn.start("zhangwei", "Passw0rd!");
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        HomePageFragment workbench = showWorkbench(host);
        LinearLayout modules = workbench.getView().findViewById(R.id.line_content_root);
        StandInServer.waitFor(() -> modules.getChildCount() >= 5, 10_000);
        RecyclerView core = modules.getChildAt(1).findViewById(R.id.recycler_core_operation);
        core.measure(0, 0);
        core.layout(0, 0, 1000, 1000);

        core.findViewHolderForAdapterPosition(1).itemView.performClick(); // 工资条 asks for the user's name and number
        Intent grant = shadowOf(host).getNextStartedActivity();
        assertEquals(AppGrantActivity.class.getName(), grant.getComponent().getClassName());
        assertEquals("payslip", grant.getStringExtra("appCode"));

        AppGrantActivity screen = Robolectric.buildActivity(AppGrantActivity.class, grant).setup().get();
        assertFalse(AppAuthorizationHelper.getInstance().readBooleanPreferences("payslip", false));
        screen.findViewById(com.caldanor.icity.square.R.id.btn_grant_agree).performClick();
        StandInServer.waitFor(screen::isFinishing, 10_000);
        assertTrue(AppAuthorizationHelper.getInstance().readBooleanPreferences("payslip", false));
    }

    private static View laidOut(LinearLayout modules, int index) {
        View module = modules.getChildAt(index);
        module.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        module.layout(0, 0, 1000, module.getMeasuredHeight());
        return module;
    }

    @Test
    public void iconBoxesCollectionsCardsAndServiceAccountsDrawAndOpen() throws Exception {
        HomeStandIn.start("zhangwei", "Passw0rd!");
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        HomePageFragment workbench = showWorkbench(host);
        LinearLayout modules = workbench.getView().findViewById(R.id.line_content_root);
        StandInServer.waitFor(() -> modules.getChildCount() >= 10, 10_000);

        // icon_box and icon_box_newtype open their first app (工资条) as the core apps do: its grant first
        for (int index : new int[]{5, 6}) {
            RecyclerView icons = laidOut(modules, index).findViewById(R.id.recycler_core_operation);
            assertTrue(icons.getHeight() > 0);
            icons.findViewHolderForAdapterPosition(0).itemView.performClick();
            assertEquals(AppGrantActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
        // collections: the app the user collected, then the cell that collects more
        RecyclerView collected = laidOut(modules, 7).findViewById(R.id.recycler_collection);
        assertEquals(2, collected.getAdapter().getItemCount());
        collected.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(WebviewActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // recommended cards: no dead "more" links
        View cards = laidOut(modules, 8);
        assertEquals(View.GONE, cards.findViewById(R.id.rl_more_news).getVisibility());
        assertEquals(View.GONE, cards.findViewById(R.id.check_more).getVisibility());
        // a service account opens the user's chat with it
        RecyclerView services = laidOut(modules, 9).findViewById(R.id.recycler_operation_vertical);
        services.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertFalse(shadowOf(host).getNextStartedActivity().getStringExtra("extra_group_id").isEmpty());
    }

    @Test
    public void noticesAreTheUsersAndTheirLinkOpens() throws Exception {
        HomeStandIn.start("lina", "Lina#2024");
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        LinearLayout modules = showWorkbench(host).getView().findViewById(R.id.line_content_root);
        StandInServer.waitFor(() -> modules.findViewById(R.id.viewflipper) != null, 10_000);
        ViewFlipper notices = modules.findViewById(R.id.viewflipper);
        // hers and the school's two, not the white-list request addressed to Zhang Wei
        assertEquals(3, notices.getChildCount());
        View hers = notices.getChildAt(0);
        assertEquals("请查看本周值班安排", ((TextView) hers.findViewById(R.id.tv_notify_item_content)).getText().toString());
        assertEquals("寒假放假安排已发布", ((TextView) notices.getChildAt(2).findViewById(R.id.tv_notify_item_content)).getText().toString());

        hers.performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        IcityBean page = web.getParcelableExtra("icityBean");
        assertEquals(StandInServer.url() + "/apps/notices/index.html", page.getGotoUrl());
    }

    @Test
    public void anApprovalNoticesLinkKeepsItsOwnQueryBesideTheSignIn() throws Exception {
        HomeStandIn.start("lina", "Lina#2024");
        HomePageFragment workbench = showWorkbench(Robolectric.buildActivity(BaseActivity.class).setup().get());
        HomePageItemBean notice = new HomePageItemBean();
        notice.scheme = "{\"android\":\"htimeplus://web?url=" + Uri.encode("http://approval.example/flow?id=42") + "\"}";

        workbench.onNoticeClick(notice);
        IcityBean page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra("icityBean");
        assertEquals("http://approval.example/flow?id=42&username=" + BaseApplication.getInstance().getCurrentUserId()
                + "&md5pw=" + SpHelper.getInstance().getShenPiPassword(), page.getGotoUrl());
    }

    private static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void offlineWithoutCacheShowsTheFailureAndReloadFetchesIt() throws Exception {
        HomeStandIn.start("lina", "Lina#2024");
        setOnline(false);
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        HomePageFragment workbench = showWorkbench(host);
        View failed = workbench.getView().findViewById(R.id.web_fail_view_ll);
        LinearLayout modules = workbench.getView().findViewById(R.id.line_content_root);
        assertEquals(View.VISIBLE, failed.getVisibility());
        assertEquals(0, modules.getChildCount());

        setOnline(true);
        workbench.getView().findViewById(R.id.web_fail_loadingTv).performClick();
        StandInServer.waitFor(() -> modules.getChildCount() >= 5, 10_000);
        assertEquals(View.GONE, failed.getVisibility());
    }

    @Test
    public void offlineTheCachedWorkbenchIsShown() throws Exception {
        HomeStandIn.start("zhangwei", "Passw0rd!");
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        LinearLayout online = showWorkbench(host).getView().findViewById(R.id.line_content_root);
        String key = "data_home_" + LoginKVUtil.getOrgID() + "_" + LoginKVUtil.getInstance().getCurrentUser().uid;
        StandInServer.waitFor(() -> online.getChildCount() >= 5 && DiskLruCacheHelper.hasCache(key), 10_000);

        setOnline(false);
        BaseActivity later = Robolectric.buildActivity(BaseActivity.class).setup().get();
        LinearLayout offline = showWorkbench(later).getView().findViewById(R.id.line_content_root);
        StandInServer.waitFor(() -> offline.getChildCount() >= 5, 10_000);
        assertEquals(10, offline.getChildCount());
    }

    @Test
    public void theTopRightIconScansOnceTheCameraIsAllowed() throws Exception {
        HomeStandIn.start("zhangwei", "Passw0rd!");
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        HomePageFragment workbench = showWorkbench(host);
        View scan = workbench.getView().findViewById(R.id.image_scan_jinan);

        scan.performClick(); // no menus: the icon scans, after asking for the camera
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(host).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        scan.performClick();
        assertEquals(ALiScanActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void itemsCompareWithOrWithoutTheirLink() throws Exception {
        // an item without a "to" object, and one whose "to" has no page views
        JSONObject plain = new JSONObject().put("type", "app").put("title", "Mail");
        JSONObject linked = new JSONObject(plain.toString()).put("to", new JSONObject().put("code", "mail"));
        assertTrue(new HomePageItemBean(plain).equals(new HomePageItemBean(plain)));
        assertTrue(new HomePageItemBean(linked).equals(new HomePageItemBean(linked)));
        assertFalse(new HomePageItemBean(plain).equals(new HomePageItemBean(linked)));
    }
}

package com.caldanor.playwork.maintab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.playwork.MainActivity;
import com.caldanor.playwork.testing.SeedLogin;
import com.caldanor.playwork.maintab.contract.MainTabContract;
import com.caldanor.playwork.maintab.presenter.MainTabPresenter;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.utils.CommonUtils;
import com.caldanor.playwork.view.login.Screens;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The main tabs, first from the cache (or the built-in five), then the organisation's
 * configuration when it changed, filtered to the codes the main screen knows. The main
 * screen uploads the socket error log and then deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabTest {

    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @After
    public void endScreens() {
        Screens.endAll();
    }

    private static class TabsView implements MainTabContract.View {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<List<String>> shown = new ArrayList<>();

        @Override
        public void showMainTabs(ArrayList<MainTabResult> tabs) {
            List<String> codes = new ArrayList<>();
            for (MainTabResult tab : tabs) {
                codes.add(tab.getCode());
            }
            shown.add(codes);
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void dismissLoading() {
        }

        @Override
        public void showError(String msg, int errorCode) {
        }

        @Override
        public Context getContext() {
            return activity;
        }

        @Override
        public Activity getActivity() {
            return activity;
        }
    }

    private static TabsView showTabs() {
        TabsView view = new TabsView();
        MainTabPresenter presenter = new MainTabPresenter();
        presenter.attachView(view);
        presenter.getMainTabs();
        return view;
    }

    @Test
    public void builtInTabsFirstThenTheOrganisationsThenFromTheCache() throws Exception {
        SeedLogin.login("zhangwei", "Passw0rd!");
        TabsView first = showTabs();
        assertEquals(List.of("goutong", "tongxunlu", "shijianzhou", "yingyong", "wo"), first.shown.get(0));
        StandInServer.waitFor(() -> first.shown.size() == 2, 30_000);
        List<String> organisations = List.of("goutong", "tongxunlu", "workspace", "yingyong", "web", "wo");
        assertEquals(organisations, first.shown.get(1));

        // the next start shows the saved configuration at once, and the unchanged one is not shown again
        TabsView next = showTabs();
        assertEquals(organisations, next.shown.get(0));
        Thread.sleep(1_000);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, next.shown.size());
    }

    @Test
    public void unknownTabCodesAreLeftOut() {
        TabsView view = new TabsView();
        MainTabPresenter presenter = new MainTabPresenter();
        presenter.attachView(view);
        ArrayList<MainTabResult> tabs = new ArrayList<>();
        for (String code : new String[]{"goutong", "news", "wo"}) {
            MainTabResult tab = new MainTabResult();
            tab.setCode(code);
            tabs.add(tab);
        }
        presenter.showMainTabs(tabs);
        assertEquals(List.of("goutong", "wo"), view.shown.get(0));
    }

    @Test
    public void socketErrorLogIsUploadedThenDeleted() throws Exception {
        SeedLogin.login("lina", "Lina#2024");
        CommonUtils.saveSocketErrorLog("Socket Connect Error:EVENT_CONNECT_TIMEOUT");
        File log = new File(FileUtil.getLogPath() + "socketError.txt");
        assertTrue(log.exists());
        Screens.start(MainActivity.class);
        StandInServer.waitFor(() -> !log.exists(), 30_000);
        assertFalse(log.exists());
    }
}

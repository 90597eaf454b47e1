package com.caldanor.playwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.SeedLogin;
import com.caldanor.playwork.view.login.LoginActivity;
import com.caldanor.playwork.view.login.Screens;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The main screen's events: a page switches the tab ("tag_switch_tab"); a logout from anywhere
 * ("tag_logout") ends the session and opens the login screen, handing on the login type; a native
 * jump of ClickHelperUtil (the workbench's "go to collection" cell) opens the tab at its position.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @After
    public void endScreens() {
        Screens.endAll();
    }

    @Test
    public void pageAndWorkbenchSwitchTheTabThenLogoutOpensTheLoginScreen() throws Exception {
        SeedLogin.login("zhangwei", "Passw0rd!");
        MainActivity main = Screens.start(MainActivity.class);
        LinearLayout tabs = main.findViewById(R.id.ll_main_tab);
        StandInServer.waitFor(() -> "workspace".equals(((TextView) tabs.getChildAt(2)).getText().toString()), 30_000);
        assertTrue(tabs.getChildAt(0).isSelected());

        EventBus.getDefault().post(new SimpleEventMessage("tag_switch_tab", 4));
        assertTrue(tabs.getChildAt(4).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());

        // the workbench's last collection cell goes to the square: N_square, the tab at position 3
        tabs.getChildAt(2).performClick();
        View workbench = main.getSupportFragmentManager().findFragmentByTag("workspace").getView();
        StandInServer.waitFor(() -> workbench.findViewById(com.caldanor.busi_home.R.id.recycler_collection) != null, 30_000);
        RecyclerView collected = workbench.findViewById(com.caldanor.busi_home.R.id.recycler_collection);
        StandInServer.waitFor(() -> collected.getAdapter() != null && collected.getAdapter().getItemCount() == 2, 30_000);
        // the collected app and the go-to cell side by side, both within the row on the screen
        collected.measure(View.MeasureSpec.makeMeasureSpec(main.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        collected.layout(0, 0, collected.getMeasuredWidth(), collected.getMeasuredHeight());
        View app = collected.findViewHolderForAdapterPosition(0).itemView;
        View goTo = collected.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(app.getRight() <= goTo.getLeft() && goTo.getRight() <= collected.getWidth());
        goTo.performClick();
        assertTrue(tabs.getChildAt(3).isSelected());
        assertFalse(tabs.getChildAt(2).isSelected());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("yingyong").isVisible()); // the app square

        SimpleEventMessage logout = new SimpleEventMessage("tag_logout");
        logout.setExtraObj(7);
        EventBus.getDefault().post(logout);
        // a request of the ended session fails its token refresh and posts a logout of its own: the closing screen ignores it
        EventBus.getDefault().post(new SimpleEventMessage("tag_logout", true));
        LoginActivity login = Screens.next(main, LoginActivity.class);
        assertEquals(7, login.getIntent().getIntExtra("loginType", 0));
        assertFalse(LoginKVUtil.hasLogin());
    }
}

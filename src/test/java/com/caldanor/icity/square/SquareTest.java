package com.caldanor.icity.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.busi_home.HomeStandIn;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.ib.model.AppUseHistory;
import com.caldanor.icity.ib.util.AppAuthorizationHelper;
import com.caldanor.icity.ib.util.DbCacheUtils;
import com.caldanor.icity.square.view.AppAuthorizationManagerActivity;
import com.caldanor.icity.square.view.SquareActivity;
import com.caldanor.icity.square.view.middle.AppGrantActivity;
import com.caldanor.playwork.standin.StandInServer;

import java.time.Duration;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app centre with the organisation's groups and the user's badges, an opened
 * app joining the frequently used ones, the grant screen before an app that needs the user's
 * consent, and revoking a consent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SquareTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    /** The text view showing the text inside the view, or null. */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void appCentreShowsTheGroupsWithTheirApps() throws Exception {
        HomeStandIn.start("zhangwei", "Passw0rd!");
        SquareActivity square = Robolectric.buildActivity(SquareActivity.class).setup().get();
        View grid = square.findViewById(R.id.egv_app_list);
        StandInServer.waitFor(() -> findText(grid, "Week Plan") != null, 10_000);

        // the empty group is left out; the frequently used one stays, empty as yet
        assertNotNull(findText(grid, "常用应用"));
        assertNotNull(findText(grid, "办公"));
        assertNotNull(findText(grid, "教学"));
        assertEquals(null, findText(grid, "空分组"));
        // the badge of the week plan (its appMark) comes from the user's badges
        StandInServer.waitFor(() -> {
            TextView badge = ((View) findText(grid, "Week Plan").getParent()).findViewById(R.id.tv_app_badge_count);
            return badge.getVisibility() == View.VISIBLE && "2".contentEquals(badge.getText());
        }, 10_000);
    }

    @Test
    public void turningTheAppCentreKeepsOneCentre() throws Exception {
        HomeStandIn.start("zhangwei", "Passw0rd!");
        SquareActivity square = Robolectric.buildActivity(SquareActivity.class).setup().recreate().get();
        assertEquals(1, ((ViewGroup) square.findViewById(R.id.fl_new_square)).getChildCount());
    }

    @Test
    public void anOpenedAppJoinsTheFrequentlyUsedOnes() throws Exception {
        HomeStandIn.start("zhangwei", "Passw0rd!");
        DbCacheUtils.getDb().delete(AppUseHistory.class); // the use history lives in a fixed path, kept between runs
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Fragment tab = (Fragment) ARouter.getInstance().build("/square/SquareFragmentNew").navigation(host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ViewGroup grid = tab.getView().findViewById(R.id.egv_app_list);
        StandInServer.waitFor(() -> findText(grid, "Mail") != null, 10_000);
        int before = grid.getChildCount();

        ((View) findText(grid, "Mail").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the history is read again 100 ms later
        // the first group now holds the app: one more row of apps
        StandInServer.waitFor(() -> grid.getChildCount() == before + 1, 10_000);
        View firstRow = grid.getChildAt(1);
        assertNotNull(findText(firstRow, "Mail"));
    }

    @Test
    public void appNeedingConsentGoesToTheGrantScreenFirst() throws Exception {
        HomeStandIn.start("zhangwei", "Passw0rd!");
        SquareActivity square = Robolectric.buildActivity(SquareActivity.class).setup().get();
        View grid = square.findViewById(R.id.egv_app_list);
        StandInServer.waitFor(() -> findText(grid, "Payslip") != null, 10_000);

        ((View) findText(grid, "Payslip").getParent()).performClick();
        Intent grant = shadowOf(square).getNextStartedActivity();
        assertEquals(AppGrantActivity.class.getName(), grant.getComponent().getClassName());
        AppGrantActivity screen = Robolectric.buildActivity(AppGrantActivity.class, grant).setup().get();
        RecyclerView permissions = screen.findViewById(R.id.rv_grant_permissions);
        assertEquals(2, permissions.getAdapter().getItemCount()); // the name and the staff number

        screen.findViewById(R.id.btn_grant_refuse).performClick();
        assertTrue(screen.isFinishing());
        assertFalse(AppAuthorizationHelper.getInstance().readBooleanPreferences("payslip", false));
    }

    @Test
    public void grantTheServerRefusesIsNotKept() throws Exception {
        HomeStandIn.start("zhangwei", "Passw0rd!");
        // the week plan needs no consent, so the server records none
        Intent grant = new Intent().putExtra("appCode", "weekplan").putExtra("appName", "Week Plan");
        AppGrantActivity screen = Robolectric.buildActivity(AppGrantActivity.class, grant).setup().get();
        screen.findViewById(R.id.btn_grant_agree).performClick();
        StandInServer.waitFor(() -> !screen.isFinishing() && !AppAuthorizationHelper.getInstance().readBooleanPreferences("weekplan", false)
                && org.robolectric.shadows.ShadowToast.getLatestToast() != null, 10_000);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void revokingAConsentRemovesItFromTheList() throws Exception {
        HomeStandIn.start("lina", "Lina#2024");
        AppAuthorizationHelper.getInstance().writeToPreferences("payslip", true);
        AppAuthorizationManagerActivity manager = Robolectric.buildActivity(AppAuthorizationManagerActivity.class).setup().get();
        RecyclerView list = manager.findViewById(R.id.recycler_app_manager);
        StandInServer.waitFor(() -> list.getAdapter().getItemCount() == 1, 10_000);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_cancel_authorization).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInServer.waitFor(() -> list.getAdapter().getItemCount() == 0, 10_000);
        assertEquals(View.VISIBLE, manager.findViewById(R.id.sq_include2).getVisibility());
        assertFalse(AppAuthorizationHelper.getInstance().readBooleanPreferences("payslip", true));
    }
}

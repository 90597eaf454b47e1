package com.caldanor.playwork.contact;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.playwork.R;
import com.caldanor.playwork.contact.view.ContactActivity;
import com.caldanor.playwork.contact.view.WhiteListContactFragment;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.SeedLogin;
import com.caldanor.playwork.view.login.Screens;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The white-list contacts (ContactActivity, the contacts tab's white-list entry): the people
 * I allow, of whom I remove one, who then no longer finds me among those who allow them.
 */
@RunWith(RobolectricTestRunner.class)
public class WhiteListContactTest {

    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @After
    public void endScreens() {
        Screens.endAll();
    }

    private static RecyclerView list(ContactActivity screen, int position) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (page instanceof WhiteListContactFragment && page.getArguments().getInt("position") == position) {
                return page.getView().findViewById(R.id.rv_contact_list);
            }
        }
        throw new AssertionError("no page " + position);
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void personRemovedFromMyWhiteListNoLongerFindsMeThere() throws Exception {
        SeedLogin.login("lina", "Lina#2024");
        RecyclerView allowedMe = list(Screens.start(ContactActivity.class), WhiteListContactFragment.ALLOWED_ME);
        View wang = Rows.row(allowedMe, 0);
        assertEquals("Wang Fang", name(wang));
        assertEquals(View.GONE, wang.findViewById(R.id.iv_check).getVisibility());
        Screens.endAll();

        SeedLogin.login("wangfang", "Wang$1234");
        ContactActivity mine = Screens.start(ContactActivity.class);
        RecyclerView iAllow = list(mine, WhiteListContactFragment.I_ALLOW);
        View lina = Rows.row(iAllow, 0);
        assertEquals("Li Na", name(lina));
        lina.findViewById(R.id.iv_check).performClick();
        ((View) iAllow.getParent().getParent()).findViewById(R.id.ll_delete).performClick();
        StandInServer.waitFor(() -> iAllow.getAdapter().getItemCount() == 0, 10_000);
        Screens.endAll();

        SeedLogin.login("lina", "Lina#2024");
        RecyclerView again = list(Screens.start(ContactActivity.class), WhiteListContactFragment.ALLOWED_ME);
        long end = System.currentTimeMillis() + 1_500; // the empty answer has no row to wait for
        while (System.currentTimeMillis() < end) {
            StandInServer.waitFor(() -> true, 0);
            Thread.sleep(50);
        }
        assertEquals(0, again.getAdapter().getItemCount());
    }
}

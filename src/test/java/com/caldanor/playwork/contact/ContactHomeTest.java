package com.caldanor.playwork.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.MainActivity;
import com.caldanor.playwork.R;
import com.caldanor.playwork.contact.ui.ContactFragment;
import com.caldanor.playwork.contact.ui.ContactListFragment;
import com.caldanor.playwork.contact.ui.UserInfoActivity;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.SeedLogin;
import com.caldanor.playwork.view.login.Screens;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen's contacts tab, its colleague page and a colleague's card. */
@RunWith(RobolectricTestRunner.class)
public class ContactHomeTest {

    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @After
    public void endScreens() {
        Screens.endAll();
    }

    /** The list page of the given tab position inside the contacts tab. */
    static RecyclerView page(Fragment contacts, int position) {
        View root = contacts.getView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        StandInServer.waitFor(() -> true, 0);
        for (Fragment page : contacts.getChildFragmentManager().getFragments()) {
            if (page instanceof ContactListFragment && page.getArguments().getInt("position") == position) {
                return page.getView().findViewById(R.id.contact_list_recycler);
            }
        }
        throw new AssertionError("no page " + position);
    }

    @Test
    public void contactsTabListsMyDepartmentAndOpensACard() throws Exception {
        SeedLogin.login("zhangwei", "Passw0rd!");
        MainActivity main = Screens.start(MainActivity.class);
        StandInServer.waitFor(() -> main.findViewById(R.id.ll_main_tab) != null
                && ((android.view.ViewGroup) main.findViewById(R.id.ll_main_tab)).getChildCount() > 1, 30_000);
        EventBus.getDefault().post(new SimpleEventMessage("tag_switch_tab", 1));
        Fragment contacts = main.getSupportFragmentManager().findFragmentByTag("tongxunlu");
        assertTrue(contacts instanceof ContactFragment);

        // the colleague page: the people of my master department (Teaching Office)
        RecyclerView colleagues = page(contacts, 1);
        Rows.row(colleagues, 1);
        java.util.List<String> names = new java.util.ArrayList<>();
        View wang = null;
        for (int i = 0; i < colleagues.getAdapter().getItemCount(); i++) {
            View row = Rows.row(colleagues, i);
            names.add(((TextView) row.findViewById(R.id.contact_item_name)).getText().toString());
            if (names.get(i).equals("Wang Fang")) {
                wang = row;
            }
        }
        assertTrue(names.toString(), names.contains("Zhang Wei") && wang != null && !names.contains("Li Na"));

        Rows.pause();
        wang.performClick();
        UserInfoActivity card = Screens.next(main, UserInfoActivity.class);
        UserInfoBean shown = card.getIntent().getParcelableExtra("userInfoBean");
        assertEquals("u-wang", shown.id);
    }
}

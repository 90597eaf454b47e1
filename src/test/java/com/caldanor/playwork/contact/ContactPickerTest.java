package com.caldanor.playwork.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.R;
import com.caldanor.playwork.contact.ui.ContactSearchActivity;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.SeedLogin;
import com.caldanor.playwork.view.login.Screens;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The people picker opened by its route (as the Webex, cloud drive and chat screens open it
 * for a result), searched by name; the people picked come back to the caller, the excluded never.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactPickerTest {

    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @After
    public void endScreens() {
        Screens.endAll();
    }

    /** The picker as a caller opens it by route, with the current user excluded. */
    private static ContactSearchActivity openPicker() throws Exception {
        SeedLogin.login("zhangwei", "Passw0rd!");
        Activity caller = Screens.start(Activity.class);
        ArrayList<UserInfoBean> exclude = new ArrayList<>();
        exclude.add(LoginKVUtil.getInstance().getCurrentUser());
        ARouter.getInstance().build("/app/ContactSearchActivity")
                .withString("mode", "mode_can_seclet")
                .withParcelableArrayList("excludeMemberList", exclude)
                .navigation(caller, 7);
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(ContactSearchActivity.class.getName(), started.getComponent().getClassName());
        return Screens.start(ContactSearchActivity.class, started);
    }

    /** Types the name into the search field and taps the person in the results. */
    private static void pick(ContactSearchActivity picker, String name) throws InterruptedException {
        ((EditText) picker.findViewById(R.id.contact_search_edit)).setText(name);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ExpandableListView results = picker.findViewById(R.id.contact_search_expandable_lv);
        View root = picker.getWindow().getDecorView();
        int[] flat = {-1};
        StandInServer.waitFor(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            for (int i = 0; i < results.getChildCount(); i++) {
                TextView label = results.getChildAt(i).findViewById(R.id.contact_item_name);
                if (label != null && label.getText().toString().equals(name)) {
                    flat[0] = results.getFirstVisiblePosition() + i;
                }
            }
            return flat[0] >= 0;
        }, 10_000);
        Rows.pause();
        results.performItemClick(results.getChildAt(flat[0] - results.getFirstVisiblePosition()), flat[0], 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void personFoundByNameIsHandedBackToTheCaller() throws Exception {
        ContactSearchActivity picker = openPicker();
        pick(picker, "Wang Fang");
        TextView confirm = picker.findViewById(R.id.tv_right);
        assertTrue(confirm.isEnabled());

        confirm.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<UserInfoBean> picked = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("SelectUserList");
        assertEquals(1, picked.size());
        assertEquals("u-wang", picked.get(0).id);
    }

    @Test
    public void excludedPersonCannotBePicked() throws Exception {
        ContactSearchActivity picker = openPicker();
        pick(picker, "Zhang Wei");
        assertFalse(picker.findViewById(R.id.tv_right).isEnabled());
        picker.findViewById(R.id.tv_right).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }
}

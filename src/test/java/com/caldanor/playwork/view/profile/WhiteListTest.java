package com.caldanor.playwork.view.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.playwork.R;
import com.caldanor.playwork.contact.Rows;
import com.caldanor.playwork.contact.StandInLogin;
import com.caldanor.playwork.model.source.remote.UserRemoteDataSource;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.view.profile.my.WhiteListActivity;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My white list is listed (one page, as it fits on the screen), searched, and the selected people are deleted on the server. */
@RunWith(RobolectricTestRunner.class)
public class WhiteListTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @Before
    public void login() throws Exception {
        StandInLogin.login("wangfang", "Wang$1234"); // her white list (seed): Li Na
    }

    @Test
    public void searchSelectAndDelete() throws Exception {
        WhiteListActivity screen = Robolectric.buildActivity(WhiteListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.white_list_recycler);
        StandInServer.waitFor(() -> list.getAdapter().getItemCount() == 1, 10_000);

        // a search that finds nobody stays empty: the list fits on the screen, and its layout loads no next page
        EditText search = screen.findViewById(R.id.et_white_list_search);
        search.setText("Zhao");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the search waits for typing to pause
        StandInServer.waitFor(() -> list.getAdapter().getItemCount() == 0, 10_000);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        long settled = System.currentTimeMillis() + 1000;
        StandInServer.waitFor(() -> System.currentTimeMillis() > settled, 5_000);
        assertEquals(0, list.getAdapter().getItemCount());

        search.setText("Li");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        View row = Rows.row(list, 0);
        assertEquals("Li Na", ((TextView) row.findViewById(R.id.item_user_name)).getText().toString());

        row.performClick();
        View confirm = screen.findViewById(R.id.tv_confirm);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        confirm.performClick();
        StandInServer.waitFor(() -> list.getAdapter().getItemCount() == 0, 10_000);
        assertEquals(View.GONE, confirm.getVisibility());

        JSONObject left = new JSONObject(UserRemoteDataSource.getInstance().searchWhiteList().blockingFirst());
        assertEquals(0, left.getJSONArray("data").length());
    }

    @Test
    public void afterASearchIsClearedARowSelectsItsOwnPerson() throws Exception {
        UserRemoteDataSource.getInstance().addWhiteList("u-li").blockingFirst();
        UserRemoteDataSource.getInstance().addWhiteList("u-zhang").blockingFirst();
        WhiteListActivity screen = Robolectric.buildActivity(WhiteListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.white_list_recycler);
        EditText search = screen.findViewById(R.id.et_white_list_search);
        search.setText("Zhang");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        StandInServer.waitFor(() -> list.getAdapter().getItemCount() == 1, 10_000);
        search.setText("");
        View row = Rows.row(list, 1);
        assertEquals("Zhang Wei", ((TextView) row.findViewById(R.id.item_user_name)).getText().toString());

        row.performClick();
        screen.findViewById(R.id.tv_confirm).performClick();
        StandInServer.waitFor(() -> list.getAdapter().getItemCount() == 1, 10_000);
        JSONObject left = new JSONObject(UserRemoteDataSource.getInstance().searchWhiteList().blockingFirst());
        assertEquals("Li Na", left.getJSONArray("data").getJSONObject(0).getString("name"));
    }
}

package com.caldanor.icity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.busi_home.HomeStandIn;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.search.view.SearchActivity;
import com.caldanor.icity.search.view.SearchMoreActivity;
import com.caldanor.icity.square.view.SquareActivity;
import com.caldanor.playwork.standin.StandInServer;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The search of the app centre: apps found on the server, the search history, the
 * suggested word for an empty box, the empty result, and the paged news search of "more".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SearchTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    private static void search(SearchActivity screen, String key) {
        EditText box = screen.findViewById(R.id.main_search);
        box.setText(key);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchFromTheAppCentreFindsAppsAndKeepsTheHistory() throws Exception {
        HomeStandIn.start("zhangwei", "Passw0rd!");
        SquareActivity square = Robolectric.buildActivity(SquareActivity.class).setup().get();
        square.findViewById(com.caldanor.icity.ib.R.id.ib_right).performClick();
        Intent open = shadowOf(square).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("app", open.getStringExtra("type"));

        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        EditText box = screen.findViewById(R.id.main_search);
        StandInServer.waitFor(() -> "课表".contentEquals(box.getHint()), 10_000); // the organisation's first suggestion
        search(screen, "工资");
        RecyclerView results = screen.findViewById(R.id.search_rv);
        StandInServer.waitFor(() -> results.getAdapter() != null, 10_000);
        assertEquals(1, results.getAdapter().getItemCount());
        results.measure(0, 0);
        results.layout(0, 0, 1000, 1000);
        assertEquals("工资条", ((TextView) results.getChildAt(0).findViewById(R.id.search_tv11)).getText().toString());

        SearchActivity again = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        RecyclerView history = again.findViewById(R.id.search_history_rv);
        StandInServer.waitFor(() -> history.getAdapter().getItemCount() > 0, 10_000);
        assertEquals(View.VISIBLE, again.findViewById(R.id.search_history_ll).getVisibility());
        history.measure(0, 0);
        history.layout(0, 0, 1000, 1000);
        assertEquals("工资", ((TextView) history.getChildAt(0)).getText().toString());
    }

    @Test
    public void anEmptyBoxSearchesTheSuggestionAndNoMatchShowsTheEmptyView() throws Exception {
        HomeStandIn.start("zhangwei", "Passw0rd!");
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("type", "app")).setup().get();
        EditText box = screen.findViewById(R.id.main_search);
        StandInServer.waitFor(() -> "课表".contentEquals(box.getHint()), 10_000);

        search(screen, "");
        assertEquals("课表", box.getText().toString());
        View empty = screen.findViewById(R.id.v_search_empty);
        StandInServer.waitFor(() -> empty.getVisibility() == View.VISIBLE, 10_000); // no app is called 课表
        assertEquals(screen.getString(R.string.search_empty, "课表"),
                ((TextView) screen.findViewById(R.id.tv_empty)).getText().toString());
    }

    @Test
    public void moreNewsShowsTheMatchingNewsNewestFirst() throws Exception {
        HomeStandIn.start("zhangwei", "Passw0rd!");
        Intent more = new Intent().putExtra("type", "news").putExtra("key", "课表");
        SearchMoreActivity screen = Robolectric.buildActivity(SearchMoreActivity.class, more).setup().get();
        RecyclerView news = screen.findViewById(R.id.search_more_news_rv);
        StandInServer.waitFor(() -> news.getAdapter() != null, 10_000);
        assertEquals(3, news.getAdapter().getItemCount()); // the header and two news
        news.measure(0, 0);
        news.layout(0, 0, 1000, 2000);
        TextView newest = news.getChildAt(1).findViewById(R.id.news_list_item_title);
        assertNotNull(newest);
        assertEquals("课表调整通知", newest.getText().toString());
    }
}

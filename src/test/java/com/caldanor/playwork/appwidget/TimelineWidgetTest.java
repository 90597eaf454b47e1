package com.caldanor.playwork.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.ib.util.SpHelperByUserAndOrgan;
import com.caldanor.playwork.MainActivity;
import com.caldanor.playwork.R;
import com.caldanor.playwork.contact.Rows;
import com.caldanor.playwork.contact.StandInLogin;
import com.caldanor.playwork.model.timeline.TaskBean;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.view.AppSchemeActivity;
import com.caldanor.playwork.view.message.chat.ChatActivityNew;
import com.caldanor.playwork.view.timeline.SearchTimelineTaskActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The timeline widget lists the tasks and empties on sign-out, and its search. */
@RunWith(RobolectricTestRunner.class)
public class TimelineWidgetTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @Before
    public void login() throws Exception {
        StandInLogin.login("zhangwei", "Passw0rd!");
    }

    private static RemoteViewsService.RemoteViewsFactory widgetList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WidgetListViewService.class);
        WidgetListViewService service = Robolectric.buildService(WidgetListViewService.class, intent).create().get();
        RemoteViewsService.RemoteViewsFactory factory = service.onGetViewFactory(intent);
        factory.onDataSetChanged();
        return factory;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theWidgetListsTheDaysTasksAndEmptiesOnSignOut() {
        TimelineWidget.newData = "";
        new TimelineWidget().onReceive(RuntimeEnvironment.getApplication(), new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
        StandInServer.waitFor(() -> !TimelineWidget.newData.isEmpty(), 10_000);

        RemoteViewsService.RemoteViewsFactory list = widgetList();
        assertEquals(3, list.getCount()); // the task across days, today's, tomorrow's
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View across = list.getViewAt(0).apply(RuntimeEnvironment.getApplication(), parent);
        assertEquals("期中考试命题", text(across, R.id.tv_task_name));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.time_line_task_cross), text(across, R.id.tv_item_widget_date));
        View today = list.getViewAt(1).apply(RuntimeEnvironment.getApplication(), parent);
        assertEquals("教研组周例会", text(today, R.id.tv_task_name));
        View tomorrow = list.getViewAt(2).apply(RuntimeEnvironment.getApplication(), parent);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.chat_morning), text(tomorrow, R.id.tv_task_time));

        new TimelineWidget().onReceive(RuntimeEnvironment.getApplication(), new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra("widget_sign_out", "sign_out"));
        assertEquals(0, widgetList().getCount());
    }

    @Test
    public void theWidgetsSearchFindsTasksByTheirSubject() {
        Activity scheme = Robolectric.buildActivity(AppSchemeActivity.class, new Intent(TimelineWidget.WIDGET_ACTION_OPEN_TIME_LINE_SEARCH,
                Uri.parse(TimelineWidget.SCHEME_TIME_LINE_SEARCH))).setup().get();
        Intent main = shadowOf(scheme).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class, main).setup();
        Intent search = shadowOf(mainScreen.get()).getNextStartedActivity();
        mainScreen.pause().stop().destroy(); // it listens on the app's event bus while open
        assertEquals(SearchTimelineTaskActivity.class.getName(), search.getComponent().getClassName());

        SearchTimelineTaskActivity screen = Robolectric.buildActivity(SearchTimelineTaskActivity.class, search).setup().get();
        EditText box = screen.findViewById(R.id.et_search);
        box.setText("教");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = screen.findViewById(R.id.rv_task);
        StandInServer.waitFor(() -> found.getAdapter().getItemCount() == 2, 10_000);
        assertEquals("教研组周例会", text(Rows.row(found, 0), R.id.tv_content));
        assertEquals("提交教学总结", text(Rows.row(found, 1), R.id.tv_content));
        assertTrue(SpHelperByUserAndOrgan.getInstance().readStringPreference(SearchTimelineTaskActivity.SP_KEY_SEARCH_TASK_KEY_WORDS).contains("教"));

        Rows.row(found, 0).performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivityNew.class.getName(), chat.getComponent().getClassName());
        assertEquals("task-plan", ((TaskBean) chat.getParcelableExtra("taskBean")).taskId);
    }
}

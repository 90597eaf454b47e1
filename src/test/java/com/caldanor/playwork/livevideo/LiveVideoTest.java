package com.caldanor.playwork.livevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.playwork.R;
import com.caldanor.playwork.livevideo.model.LiveListItemBean;
import com.caldanor.playwork.livevideo.view.LiveListActivity;
import com.caldanor.playwork.livevideo.view.LiveSwipeRefreshLayout;
import com.caldanor.playwork.livevideo.view.LoadMoreSwipeRefreshLayout;
import com.caldanor.playwork.livevideo.view.LivePlayActivity;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.Routes;
import com.caldanor.playwork.testing.SeedLogin;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.paho.android.service.MqttService;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Live video against the stand-in: the live square from its route, a stream watched with
 * its live comments (MQTT), the end-of-stream notice, and a publish address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LiveVideoTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @Before
    public void loginAndBindMqttService() throws Exception {
        SeedLogin.login("zhangwei", "Passw0rd!");
        LoginKVUtil.setOrgID("org-gsedu");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the system binds the Paho service the manifest declares
        MqttService service = Robolectric.setupService(MqttService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class), service.onBind(new Intent()));
    }

    @Test
    public void routeListsTheOrganisationsStreamsOpensOneAndGivesAPublishAddress() throws Exception {
        Routes.init(RuntimeEnvironment.getApplication());
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/app/LiveListActivity").navigation(from);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(LiveListActivity.class.getName(), started.getComponent().getClassName());

        LiveListActivity list = Robolectric.buildActivity(LiveListActivity.class, started).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_live_list);
        StandInServer.waitFor(() -> rv.getAdapter().getItemCount() == 1, 10_000);
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        RecyclerView.ViewHolder item = rv.findViewHolderForAdapterPosition(0);
        assertEquals("Wang Fang", ((TextView) item.itemView.findViewById(R.id.tv_user_name)).getText().toString());
        item.itemView.performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(LivePlayActivity.class.getName(), play.getComponent().getClassName());
        LiveListItemBean bean = play.getParcelableExtra(LiveListItemBean.class.getSimpleName());
        assertEquals("org-gsedu-wangfang", bean.getStreamKey());

        list.findViewById(R.id.tv_live_publish).performClick();
        StandInServer.waitFor(() -> list.getSupportFragmentManager().findFragmentByTag("live_publish_url") != null, 10_000);
        DialogFragment dialog = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("live_publish_url");
        assertTrue(textIn(dialog.getDialog().getWindow().getDecorView(), "rtmp://127.0.0.1:"));
    }

    @Test
    public void streamPlaysAndTheCommentSentComesBackOverMqtt() throws Exception {
        // the Paho service tells its clients of each finished action; the topic's subscription follows the connection
        List<String> done = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                done.add(intent.getStringExtra("MqttService.callbackAction") + " " + intent.getSerializableExtra("MqttService.callbackStatus"));
            }
        }, new IntentFilter("MqttService.callbackToActivity.v0"));
        ActivityController<LivePlayActivity> controller = Robolectric.buildActivity(LivePlayActivity.class, playIntent("u-wang", "Wang Fang", "org-gsedu-wangfang")).setup();
        LivePlayActivity screen = controller.get();
        View loading = screen.findViewById(R.id.loading_view);
        // the play address is fetched and the player connects to it
        StandInServer.waitFor(() -> loading.getVisibility() == View.GONE, 10_000);
        assertTrue(!screen.isFinishing());

        StandInServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10_000);
        View comments = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView rv = comments.findViewById(R.id.rv_live_comment);
        StandInServer.waitFor(() -> done.contains("subscribe OK"), 10_000);
        ((EditText) comments.findViewById(R.id.et_live_comment)).setText("Hello everyone");
        comments.findViewById(R.id.tv_send_comment).performClick();
        StandInServer.waitFor(() -> rv.getAdapter().getItemCount() == 1, 10_000);
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 600);
        TextView shown = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_normal_comment);
        assertEquals("Zhang Wei: Hello everyone", shown.getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void anEndedStreamShowsTheEndNoticeWhichClosesTheScreen() {
        ActivityController<LivePlayActivity> controller = Robolectric.buildActivity(LivePlayActivity.class, playIntent("u-li", "Li Na", "org-gsedu-lina")).setup();
        LivePlayActivity screen = controller.get();
        StandInServer.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("live_end_tip") != null, 10_000);
        DialogFragment tip = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("live_end_tip");
        View button = viewWithText(tip.getDialog().getWindow().getDecorView(), "确定");
        assertNotNull(button);
        button.performClick();
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void theLiveRefreshLayoutMeasuresAndLaysOut() {
        LiveSwipeRefreshLayout layout = new LiveSwipeRefreshLayout(RuntimeEnvironment.getApplication());
        layout.addView(new RecyclerView(RuntimeEnvironment.getApplication()));
        layout.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 720, 1280);
        assertEquals(1280, layout.getMeasuredHeight());
    }

    @Test
    public void aPlainScrollingViewIsAtTheTopOrAtTheBottomWhereItIs() {
        Context context = RuntimeEnvironment.getApplication();
        LoadMoreSwipeRefreshLayout layout = new LoadMoreSwipeRefreshLayout(context);
        ScrollView content = new ScrollView(context);
        View tall = new View(context);
        tall.setMinimumHeight(4000);
        content.addView(tall);
        layout.addView(content);
        layout.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 720, 1280);
        assertTrue(layout.isChildScrollToTop());
        assertFalse(layout.isChildScrollToBottom());
        content.scrollTo(0, 4000);
        assertFalse(layout.isChildScrollToTop());
        assertTrue(layout.isChildScrollToBottom());
    }

    @Test
    public void aPulledContentFollowsTheDragAndSettlesWhenLetGo() {
        Context context = RuntimeEnvironment.getApplication();
        LoadMoreSwipeRefreshLayout layout = new LoadMoreSwipeRefreshLayout(context);
        View content = new View(context);
        layout.addView(content);
        layout.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 720, 1280);
        layout.onNestedScrollAccepted(content, content, View.SCROLL_AXIS_VERTICAL);
        layout.onNestedPreScroll(content, 0, -10, new int[2]);
        layout.onNestedPreScroll(content, 0, -10, new int[2]);
        assertEquals(20, content.getTop());
        layout.onStopNestedScroll(content);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, content.getTop());
    }

    @Test
    public void aGridOfThreeSpansIsAtItsTopAndBottomWhenAllItsItemsShow() {
        Context context = RuntimeEnvironment.getApplication();
        LoadMoreSwipeRefreshLayout layout = new LoadMoreSwipeRefreshLayout(context);
        layout.addView(threeItemGrid(context));
        layout.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 720, 1280);
        assertTrue(layout.isChildScrollToTop());
        LiveSwipeRefreshLayout live = new LiveSwipeRefreshLayout(context);
        RecyclerView grid = threeItemGrid(context);
        live.addView(grid);
        live.setPushRefreshEnable(true);
        live.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        live.layout(0, 0, 720, 1280);
        assertTrue(live.onStartNestedScroll(grid, grid, View.SCROLL_AXIS_VERTICAL));
    }

    private static RecyclerView threeItemGrid(Context context) {
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(context);
                item.setMinimumHeight(100);
                return new RecyclerView.ViewHolder(item) {};
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        return grid;
    }

    private static Intent playIntent(String userId, String userName, String streamKey) {
        LiveListItemBean bean = new LiveListItemBean();
        bean.setUserId(userId);
        bean.setUserName(userName);
        bean.setStreamKey(streamKey);
        return new Intent(RuntimeEnvironment.getApplication(), LivePlayActivity.class).putExtra(LiveListItemBean.class.getSimpleName(), bean);
    }

    private static boolean textIn(View view, String part) {
        return viewWithText(view, part) != null;
    }

    private static View viewWithText(View view, String part) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

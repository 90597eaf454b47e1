package com.caldanor.icity.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.caldanor.icity.web.WebApps;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The share panel shares to the platform picked and hands the outcome, with what to report,
 * to its listener.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private final List<JSONObject> reports = new ArrayList<>();
    private final List<String> states = new ArrayList<>();
    private FragmentActivity activity;
    private ShareBean bean;

    @Before
    public void sharedImage() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        bean = new ShareBean();
        bean.setId("101");
        bean.setType("app");
        bean.setTitle("Timetable");
        bean.setBase64(png.toByteArray());
    }

    private View panel(SharePopWindows popWindows) {
        popWindows.setOnSharedListener((params, state) -> {
            reports.add(params);
            states.add(state);
        });
        return popWindows.getContentView();
    }

    @Test
    public void imageSharedToMomentsIsReportedWithItsChannel() throws Exception {
        WebApps.installed("com.tencent.mm");
        View panel = panel(new SharePopWindows(activity, bean, true, "2"));

        panel.findViewById(R.id.detail_share_wx_ll).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.INVISIBLE, panel.findViewById(R.id.detail_share_sms).getVisibility());
        assertEquals("1", states.get(0));
        assertEquals("1", reports.get(0).getString("shareGoal"));
        assertEquals("101", reports.get(0).getString("contentId"));
    }

    @Test
    public void platformThatIsNotInstalledSharesNothing() {
        bean.setShareUrl("http://127.0.0.1/apps/timetable/index.html");
        View panel = panel(new SharePopWindows(activity, bean));

        panel.findViewById(R.id.detail_share_qq_friends_ll).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.share_no_installed), ShadowToast.getTextOfLatestToast());
        assertTrue(states.isEmpty());
    }
}

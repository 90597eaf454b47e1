package com.caldanor.playwork.view.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.playwork.R;
import com.caldanor.playwork.testing.Routes;
import com.caldanor.playwork.view.common.viewimage.ImageShowByPathActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * One picture by path, opened through its route as the bridge and the profile open it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageShowByPathTest {

    @Test
    public void routeOpensThePictureScreenWhichShowsTheDefaultAvatarWithoutAPath() throws Exception {
        Routes.init(RuntimeEnvironment.getApplication());
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/app/ImageShowByPathActivity").navigation(from);

        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ImageShowByPathActivity.class.getName(), started.getComponent().getClassName());
        ImageShowByPathActivity screen = Robolectric.buildActivity(ImageShowByPathActivity.class, started).setup().get();
        ImageView image = screen.findViewById(R.id.zoom_img);
        assertEquals(R.drawable.icon_chat_default_avatar, shadowOf(image.getDrawable()).getCreatedFromResId());
        screen.findViewById(R.id.iv_back).performClick();
        assertTrue(screen.isFinishing());
    }
}

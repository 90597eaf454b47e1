package com.caldanor.playwork.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.core.PlayWorkApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

/**
 * The combined avatar of a group, one cell per member in a grid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PlayWorkApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupIconTest {

    @Test
    public void groupIconCombinesTheMembersAvatarsInAGrid() {
        Application app = RuntimeEnvironment.getApplication();
        LoginKVUtil.getInstance().init();
        ArrayList<UserInfoBean> users = new ArrayList<>();
        for (String name : new String[]{"张伟", "李娜", "王芳", "赵强", "陈静"}) {
            UserInfoBean user = new UserInfoBean();
            user.id = "id-" + name;
            user.name = name;
            users.add(user);
        }
        Bitmap icon = GroupIconUtil.getGroupIcon(app, "group-1", users, false, new ImageView(app));

        int side = (int) (60 * Resources.getSystem().getDisplayMetrics().density);
        assertEquals(side, icon.getWidth());
        assertEquals(side, icon.getHeight());
        // five members: two on the first row, centred, three under them; the middle of the top row
        // and the corners stay background
        int background = Color.parseColor("#DDDEE0");
        assertEquals(background, icon.getPixel(1, 1));
        assertEquals(background, icon.getPixel(side / 2, side / 6));
        assertNotEquals(background, icon.getPixel(side / 3, side / 3));
        assertNotEquals(background, icon.getPixel(side / 2, side * 2 / 3));
    }
}

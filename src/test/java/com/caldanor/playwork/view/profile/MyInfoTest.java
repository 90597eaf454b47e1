package com.caldanor.playwork.view.profile;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.playwork.R;
import com.caldanor.playwork.contact.StandInLogin;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.view.profile.my.MyInfoActivity;
import com.caldanor.playwork.view.profile.my.MyInfoEditActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** My card opens the editor for one field, which saves it on the server and locally. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @Before
    public void login() throws Exception {
        StandInLogin.login("wangfang", "Wang$1234");
    }

    @Test
    public void editNameFromMyCardSavesIt() {
        MyInfoActivity card = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        card.findViewById(R.id.ll_my_info_name).performClick();
        Intent edit = shadowOf(card).getNextStartedActivity();
        assertEquals(MyInfoEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("name", edit.getStringExtra("type"));

        ActivityController<MyInfoEditActivity> controller = Robolectric.buildActivity(MyInfoEditActivity.class, edit).setup();
        MyInfoEditActivity editor = controller.get();
        EditText field = editor.findViewById(R.id.et_edit);
        assertEquals("Wang Fang", field.getText().toString());
        field.setText("Wang Fang (Maths)");
        editor.findViewById(R.id.tv_right).performClick();

        StandInServer.waitFor(editor::isFinishing, 10_000);
        assertEquals("Wang Fang (Maths)", LoginKVUtil.getInstance().getCurrentUser().name);
        // the card, still open, shows the new name from the update event
        assertEquals("Wang Fang (Maths)", ((android.widget.TextView) card.findViewById(R.id.tv_my_info_name)).getText().toString());
    }
}

package com.caldanor.playwork.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.playwork.R;
import com.caldanor.playwork.contact.view.OrganTreeActivity;
import com.caldanor.playwork.model.source.remote.DepartmentRemoteDataSource;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.SeedLogin;
import com.caldanor.playwork.view.login.Screens;
import com.caldanor.playwork.view.message.ChatPeer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The organisation tree as the contacts tab's team-manager entry opens it; a member is
 * checked, "move to" picks another department in a second tree, and the member is moved there.
 */
@RunWith(RobolectricTestRunner.class)
public class OrganTreeTest {

    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @After
    public void endScreens() {
        Screens.endAll();
    }

    /** The row of the tree's current level that shows the name, once the level has loaded. */
    private static View row(OrganTreeActivity tree, String name) {
        RecyclerView list = tree.findViewById(R.id.rv_struct);
        View[] found = new View[1];
        StandInServer.waitFor(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                View row = ChatPeer.row(list, i);
                TextView label = row.findViewById(R.id.contact_item_name);
                if (label != null && name.contentEquals(label.getText())) {
                    found[0] = row;
                    return true;
                }
            }
            return false;
        }, 10_000);
        return found[0];
    }

    private static String usersOf(String deptId) throws Exception {
        JSONArray users = new JSONObject(DepartmentRemoteDataSource.getInstance().getChildrenUser(deptId).blockingFirst())
                .getJSONObject("data").getJSONArray("userList");
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < users.length(); i++) {
            names.append(users.getJSONObject(i).getString("name")).append(';');
        }
        return names.toString();
    }

    @Test
    public void memberIsMovedToAnotherDepartment() throws Exception {
        SeedLogin.login("zhangwei", "Passw0rd!");
        OrganTreeActivity tree = Screens.start(OrganTreeActivity.class, new Intent()
                .putExtra("extra_is_team_manager", true).putExtra("mode", "mode_only_all_select").putExtra("title", "team"));
        row(tree, "Teaching Office").performClick();
        row(tree, "Wang Fang").findViewById(R.id.rl_contact_item_check).performClick();
        StandInServer.waitFor(() -> true, 0); // the click bindings take clicks again
        tree.findViewById(R.id.ll_contact_edit).performClick();
        ChatPeer.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), tree.getString(R.string.team_move_more)).performClick();

        OrganTreeActivity picker = Screens.next(tree, OrganTreeActivity.class);
        Intent pick = picker.getIntent();
        assertEquals("mode_only_dep_can_select", pick.getStringExtra("mode"));
        row(picker, "IT Centre").findViewById(R.id.rl_contact_item_check).performClick();
        StandInServer.waitFor(() -> true, 0);
        picker.findViewById(R.id.tv_right).performClick();
        assertTrue(picker.isFinishing());

        shadowOf(tree).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        StandInServer.waitFor(() -> {
            try {
                return usersOf("102").contains("Wang Fang;");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 10_000);
        assertTrue(!usersOf("101").contains("Wang Fang;") && usersOf("101").contains("Zhang Wei;"));
    }
}

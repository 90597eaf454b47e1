package com.caldanor.playwork.contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.playwork.R;
import com.caldanor.playwork.contact.view.AspectantActivity;
import com.caldanor.playwork.model.source.remote.AspectantRemoteDataSource;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.SeedLogin;
import com.caldanor.playwork.view.login.Screens;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A face-to-face group: people nearby type the same four digits, see who has joined and
 * enter the group; codes that are easy to guess are refused before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class AspectantTest {

    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @Before
    public void locationHere() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager system = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(system).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void endScreens() {
        Screens.endAll();
    }

    private static AspectantActivity openWithLocation() {
        AspectantActivity screen = Screens.start(AspectantActivity.class);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9042);
        here.setLongitude(116.4074);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        StandInServer.waitFor(() -> true, 0);
        return screen;
    }

    private static void type(AspectantActivity screen, String digits) {
        View keyboard = screen.findViewById(R.id.ll_soft_keyboard);
        for (char digit : digits.toCharArray()) {
            keyboard.findViewWithTag(String.valueOf(digit)).performClick();
        }
    }

    @Test
    public void sameCodeNearbyJoinsTheGroup() throws Exception {
        SeedLogin.login("wangfang", "Wang$1234");
        String tempId = new JSONObject(AspectantRemoteDataSource.getInstance().createTempAspectantGroup("2580", "39.9043", "116.4075").blockingFirst())
                .getJSONObject("data").getString("tempId");

        SeedLogin.login("zhangwei", "Passw0rd!");
        AspectantActivity screen = openWithLocation();
        type(screen, "2580");
        RecyclerView members = screen.findViewById(R.id.rv_aspectant_members);
        StandInServer.waitFor(() -> members.getAdapter().getItemCount() == 3, 10_000); // the two of us and the plus cell
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_enter_group).getVisibility());

        screen.findViewById(R.id.btn_enter_group).performClick();
        StandInServer.waitFor(screen::isFinishing, 10_000);

        SeedLogin.login("wangfang", "Wang$1234");
        JSONObject chat = new JSONObject(AspectantRemoteDataSource.getInstance().createAspectantGroup(tempId).blockingFirst()).getJSONObject("data");
        JSONArray people = chat.getJSONArray("member");
        assertEquals(chat.toString(), 2, people.length());
    }

    @Test
    public void guessableCodeIsRefused() throws Exception {
        SeedLogin.login("zhangwei", "Passw0rd!");
        AspectantActivity screen = openWithLocation();
        type(screen, "7777");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_capture_illegal_tip).getVisibility());
        type(screen, "1234");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_capture_illegal_tip).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_enter_group).getVisibility());
        StandInServer.waitFor(() -> true, 0);
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.rv_aspectant_members)).getAdapter().getItemCount()); // the plus cell alone
    }
}

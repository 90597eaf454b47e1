package com.caldanor.playwork.view.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.caldanor.playwork.R;
import com.caldanor.playwork.contact.StandInLogin;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.view.profile.setting.MapActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * PROF-9: a fix of the location client shows where I am and signs in there; a recorded track
 * hides the sign-in area.
 */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @Test
    public void signInAtTheCurrentLocation() throws Exception {
        StandInLogin.login("zhangwei", "Passw0rd!");
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(36.06);
        fix.setLongitude(120.38);
        fix.setAddress("School Road 1");
        fix.setAoiName("Library");
        map.mLocationListener.onLocationChanged(fix);
        assertEquals(map.getString(R.string.my_map_position) + "School Road 1-Library", ((TextView) map.findViewById(R.id.txt_add)).getText().toString());

        map.findViewById(R.id.btn_sign).performClick();
        assertTrue(map.isFinishing());
        String signed = map.getString(R.string.time_line_sign_success);
        StandInServer.waitFor(() -> signed.equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10_000);
    }

    @Test
    public void trackHidesTheSignArea() {
        Intent intent = new Intent().putExtra(MapActivity.KEY_IS_RAIL, true)
                .putExtra(MapActivity.KEY_RAILS_VALUE, "[{\"latitude\":36.06,\"longitude\":120.38,\"address\":\"Library\",\"datetime\":1700000000000}]");
        MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        assertEquals(View.GONE, map.findViewById(R.id.view_sign).getVisibility());
    }
}

package com.caldanor.playwork.view.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A fix of the location client shows where I am and signs in there (the AMap jars' Java
 * parts run here; their native map drawing never starts, and the location service is not there,
 * so the test hands the screen its fix as the client would); a recorded track is shown instead.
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
    public void withoutGpsTheLowAccuracyChoiceIsNoted() {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView tip = map.findViewById(R.id.txt_share);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(map.getString(R.string.my_map_low_accuracy), tip.getText().toString());
    }

    /** A track hides the sign-in area; its place names are cut into lines of 35 GBK bytes. */
    @Test
    public void trackHidesTheSignArea() {
        Intent intent = new Intent().putExtra(MapActivity.KEY_IS_RAIL, true)
                .putExtra(MapActivity.KEY_RAILS_VALUE, "[{\"latitude\":36.06,\"longitude\":120.38,\"address\":\"Library\",\"datetime\":1700000000000}]");
        MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        assertEquals(View.GONE, map.findViewById(R.id.view_sign).getVisibility());
        String place = "位置位置位置位置位置位置位置位置位置位置"; // 20 characters of 2 bytes
        assertEquals(place.substring(0, 17) + "\n\r" + place.substring(17), map.getStringByEnter(35, place));
    }
}

package com.caldanor.playwork.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Looper;

/**
 * Follows the device's position (network and GPS providers) and hands each fix to one listener
 * as longitude and latitude text, until stopLocation.
 */
public class LocationManager {

    private static LocationManager instance;
    private android.location.LocationManager systemManager;
    private LocationResultListener resultListener;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (resultListener != null) {
                resultListener.onLocationResult(String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()));
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public static synchronized LocationManager getInstance() {
        if (instance == null) {
            instance = new LocationManager();
        }
        return instance;
    }

    public void setResultListener(LocationResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /** Starts following the position; the caller has the location permission already. */
    @SuppressLint("MissingPermission")
    public void initSDK(Context context) {
        stopLocation();
        systemManager = (android.location.LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (systemManager == null) {
            return;
        }
        for (String provider : new String[]{android.location.LocationManager.NETWORK_PROVIDER, android.location.LocationManager.GPS_PROVIDER}) {
            try {
                if (systemManager.isProviderEnabled(provider)) {
                    systemManager.requestLocationUpdates(provider, 2000, 0, locationListener, Looper.getMainLooper());
                }
            } catch (SecurityException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    public void stopLocation() {
        if (systemManager != null) {
            systemManager.removeUpdates(locationListener);
            systemManager = null;
        }
    }

    public interface LocationResultListener {
        void onLocationResult(String longitude, String latitude);
    }
}

// Stand-in for the AMap navigation SDK (com.amap.api.navi), which the served artifacts carry only in a build that clashes with the served map and location jars: no navigation engine or map data is here, so the route page does not open: a route without a valid end fails to calculate, any other reports that navigation could not start.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.LatLng;

public class AmapNaviPage {

    /** the route has no usable end point */
    private static final int ERROR_NO_END = 1;

    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    private AmapNaviPage() {
    }

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, final INaviInfoCallback callback) {
        if (callback == null) {
            return;
        }
        final boolean hasEnd = params != null && params.end != null && valid(params.end.getCoordinate());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (hasEnd) {
                callback.onInitNaviFailure();
            } else {
                callback.onCalculateRouteFailure(ERROR_NO_END);
            }
        });
    }

    private static boolean valid(LatLng p) {
        return p != null && Math.abs(p.latitude) <= 90 && Math.abs(p.longitude) <= 180;
    }
}

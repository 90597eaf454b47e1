package com.caldanor.icity.web.plugin.map.amaplocation;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.ib.http.OkHttpManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Track upload that a page starts with ccworkLocationTracking "start": until it is stopped
 * ("end"), every location fix is posted as {"lat","lng","time"} JSON to the page's "url" extra.
 */
public class GridTraceService extends Service implements AMapLocationListener {
    /** time between two fixes, ms */
    static final long TRACE_INTERVAL = 30 * 1000;

    private AMapLocationClient locationClient;
    private String url;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            url = intent.getStringExtra("url");
        }
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setInterval(TRACE_INTERVAL);
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(this);
            locationClient.startLocation();
        }
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location == null || location.getErrorCode() != 0 || TextUtils.isEmpty(url)) {
            return;
        }
        JSONObject point = new JSONObject();
        try {
            point.put("lat", location.getLatitude());
            point.put("lng", location.getLongitude());
            point.put("time", location.getTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpManager.postJson().url(url).json(point).build().execute()
                .subscribe(s -> LogUtils.LbcDebug("trace uploaded: " + s),
                        throwable -> LogUtils.LbcDebug("trace upload failed: " + throwable.getMessage()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

package com.caldanor.app.lib_web1_0.plugin.amaplocation;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.caldanor.app.lib_web1_0.jsbridge.ImpPlugin;
import com.caldanor.icity.web.plugin.map.ECMLoactionTransformUtils;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The web1 page's location ("getInfo"): one AMap fix, answered as
 * {"type":"location","reqid":"","data":{"status":1|0,"latitude","longitude","location"}}. With
 * coordinateType "WGS84" the fix is turned from GCJ-02 into WGS-84. The answer goes to the bridge
 * callback, or, without one, to the page function named by "callback".
 */
public class AmapLocateService extends ImpPlugin implements AMapLocationListener {
    private CallBackFunction callBackFunction;
    private AMapLocationClient locationClient;
    private boolean toWgs84;
    private String jsCallback;

    public void setCallBackFunction(CallBackFunction callBackFunction) {
        this.callBackFunction = callBackFunction;
    }

    @Override
    public void execute(String msgname, JSONObject msgcontent) {
        if (!"getInfo".equals(msgname)) {
            showCallIMPMethodErrorDlg();
            return;
        }
        toWgs84 = "WGS84".equals(msgcontent.optString("coordinateType"));
        jsCallback = msgcontent.optString("callback");
        onDestroy();
        locationClient = new AMapLocationClient(getActivity().getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        JSONObject answer = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            if (location != null && location.getErrorCode() == 0) {
                double[] point = toWgs84 ? ECMLoactionTransformUtils.gcj02towgs84(location.getLongitude(), location.getLatitude())
                        : new double[]{location.getLongitude(), location.getLatitude()};
                data.put("status", 1);
                data.put("longitude", point[0]);
                data.put("latitude", point[1]);
                data.put("location", location.getAddress());
            } else {
                data.put("status", 0);
            }
            answer.put("type", "location");
            answer.put("reqid", "");
            answer.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onDestroy();
        if (callBackFunction != null) {
            callBackFunction.onCallBack(answer.toString());
        } else if (webView != null && !jsCallback.isEmpty()) {
            webView.post(() -> webView.evaluateJavascript(jsCallback + "(" + answer + ")", null));
        }
    }

    @Override
    public String executeAndReturn(String msgname, JSONObject msgcontent) {
        showCallIMPMethodErrorDlg();
        return "";
    }

    @Override
    public void onDestroy() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }
}

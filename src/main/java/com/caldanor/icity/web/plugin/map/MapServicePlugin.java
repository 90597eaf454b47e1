/*
 * Bridges web-page map requests to native location, geocoding and navigation: execute reads a
 * "type" and a "data" object from the JSON string, resolves the host Activity and, except for the
 * pure coordinate conversion, asks for location permission before dispatching to one handler.
 * Results go back through the stored CallBackFunction as plugin-result JSON, some at once and some
 * later from AMap listeners (onLocationChanged, the reverse-geocode listener). The activity,
 * callBackFunction, mlocationClient and url fields carry state between a request and its
 * asynchronous answer, and onDestroy clears the location client and activity after a one-shot
 * location.
 */
package com.caldanor.icity.web.plugin.map;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.jsbridge.CallBackFunction;
import com.caldanor.icity.base.jsbridge.IBridgeWebViewContainer;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.util.permission.PermissionRequestCallback;
import com.caldanor.icity.ib.util.permission.PermissionRequestManagerUtils;
import com.caldanor.icity.ib.util.permission.Permissions;
import com.caldanor.icity.ib.view.ActionSheetDialog;
import com.caldanor.icity.web.plugin.PluginImpl;
import com.caldanor.icity.web.plugin.PluginResultUtils;
import com.caldanor.icity.web.plugin.map.amaplocation.GridTraceService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the AMap location listener for startLocation and as the navigation-page
 * callback for naviInApp, so one instance serves both the request and its asynchronous answers.
 */
public class MapServicePlugin extends PluginImpl implements AMapLocationListener, INaviInfoCallback {
    /**
     * Host activity resolved on each execute call; used for permissions, intents and SDK
     * constructors, and set to null by onDestroy.
     */
    private Activity activity;
    /**
     * Callback of the latest execute call; onLocationChanged nulls it after a one-shot reply so
     * later location updates send nothing.
     */
    private CallBackFunction callBackFunction;
    /**
     * Created lazily by startLocation and reused until onDestroy releases it.
     */
    private AMapLocationClient mlocationClient;

    // 包名Android
    private static final String APPID_MAP_AMAP="com.autonavi.minimap";// 高德地图
    private static final String APPID_MAP_BAIDU="com.baidu.BaiduMap";//百度地图
    private static final String APPID_MAP_TECENT="com.tencent.map";//腾讯地图
    // 市场显示
    private static final String NAME_MAP_AMAP="高德地图";
    private static final String NAME_MAP_BAIDU="百度地图";
    private static final String NAME_MAP_TECENT="腾讯地图";
    @Override
    public void execute(final IBridgeWebViewContainer container, final String data, final CallBackFunction callBackFunction, IcityBean bean) {
        // Stored before anything else because the permission callback, the map chooser and the
        // location listener all answer later through this field.
        this.callBackFunction = callBackFunction;
        final String type = JSONUtils.getString(data, "type", "");
        JSONObject obj = JSONUtils.getJSONObject(data, "data", new JSONObject());
        // 兼容activity 和 fragment
        if (container instanceof Activity) {
            activity = (Activity) container;
        } else if (container instanceof Fragment) {
            Fragment fragment = (Fragment) container;
            activity = fragment.getActivity();
        } else if (container instanceof androidx.fragment.app.Fragment) {
            androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) container;
            activity = fragment.requireActivity();
        }

        // Conversion needs no permission, so it answers synchronously; lat and lng arrive as
        // strings and the result array is read as [longitude, latitude] in WGS84.
        if (TextUtils.equals(type,"ccworkCoordinateConvert")){
            String lat = JSONUtils.getString(obj, "lat", "");
            String lng = JSONUtils.getString(obj, "lng", "");
            // Either value blank gives an immediate failure with empty message and data.
            if( StringUtils.isBlank(lat) || StringUtils.isBlank(lng) ) {
                callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "", "").toString());
                return;
            }
            double[] doubles = ECMLoactionTransformUtils.gcj02towgs84(Double.parseDouble(lng),Double.parseDouble(lat));
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("lng",doubles[0]);
                jsonObject.put("lat",doubles[1]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", jsonObject.toString()).toString());

        }else{
            String[] permissions;
            // SDK_INT above 28 means Android 10 or later, where tracking from a service needs the
            // background location permission set; every other type asks for the plain location
            // set.
            if (Build.VERSION.SDK_INT > 28 && TextUtils.equals(type, "ccworkLocationTracking")){//使用后台定位需要配置权限
                permissions = Permissions.LOCATION_BACKGROUND;
            }else{
                permissions = Permissions.LOCATION;//申请定位权限
            }
            PermissionRequestManagerUtils.getInstance().requestRuntimePermission(activity, permissions, new PermissionRequestCallback() {
                @Override
                public void onPermissionRequestSuccess(List<String> permissions) {
                    if (TextUtils.equals(type, "ccworkGetLocation")) {
                        startLocation();
                    } else if (TextUtils.equals(type, "ccworkInvokeNavi")) {
                        navigation(data);
                    } else if (TextUtils.equals(type, "ccworkLocationRegeo")) {
                        // Missing lat or lng fall back to 0.0, so reverse geocoding still runs on
                        // that point.
                        getAddr(JSONUtils.getDouble(obj, "lat", 0d), JSONUtils.getDouble(obj, "lng", 0d));
                    } else if (TextUtils.equals(type, "ccworkLocationTracking")){
                        // Stored in the url field, not a local, because onLocationChanged checks
                        // it to tell tracking from a one-shot request; the value stays on this
                        // instance after the call.
                        url = JSONUtils.getString(obj, "uri", "");
                        String action = JSONUtils.getString(obj, "action", "");
                        // Only "start" and "end" are handled; anything else is logged and receives
                        // no callback.
                        if(action.equals("start")){
                            startLocationTraceService(url);
                        }else if(action.equals("end")){
                            stopLocationTraceService();
                        }else{
                            LogUtils.LbcDebug("CCWORK_LOCATION_TRACKING action 不可处理");
                        }
                    } else if (TextUtils.equals(type, "ccworkOriginNaviService")){
                        naviInApp(obj);
                    }
                }

                @Override
                public void onPermissionRequestFail(List<String> permissions) {
                    ToastUtils.show(PermissionRequestManagerUtils.getInstance().getPermissionToast(activity, permissions));
                    callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "", "").toString());
                }
            });
        }
    }

    /**
     * 判断某个app是否安装
     * @Title isInstallApp
     * @param context
     * @param packname
     * @return boolean
     */
    public static boolean isInstallApp(Context context, String packname){
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packname, 0);
        } catch (Exception e){
            e.printStackTrace();
        }
        if(packageInfo == null){
            return false;
        }else{
            return true;
        }
    }
    /**
     * 导航相关依赖
     */
    private void navigation(final String data){
        // Three installed apps are checked; none installed ends the request with a failure
        // message, exactly one skips the chooser.
        boolean hasBaiduMapPack = false, hasAutonaviMapPack = false, hasTecentMapPack = false;
        //如果存在该包名则证明用户已经安装了对应的地图客户端
        hasBaiduMapPack = isInstallApp(activity, APPID_MAP_BAIDU);
        hasAutonaviMapPack = isInstallApp(activity, APPID_MAP_AMAP);
        hasTecentMapPack = isInstallApp(activity, APPID_MAP_TECENT);

        if (!hasBaiduMapPack && !hasAutonaviMapPack && !hasTecentMapPack){
            callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "未安装地图类App","" ).toString());
            return;
        }
        // 存储可以导航的app名称列表
        final List<String> mapNameList = new ArrayList<>();
        // List order Baidu, AMap, Tencent sets the sheet order, and the clicked index "which" maps
        // straight back into this list.
        if (hasBaiduMapPack) mapNameList.add(NAME_MAP_BAIDU);
        if (hasAutonaviMapPack) mapNameList.add(NAME_MAP_AMAP);
        if (hasTecentMapPack) mapNameList.add(NAME_MAP_TECENT);
        if (mapNameList.size() > 1){
            // 安装了多个地图时由用户选择
            final ActionSheetDialog.ActionListSheetBuilder builder = new ActionSheetDialog.ActionListSheetBuilder(activity);
            for (final String mapName : mapNameList) {
                builder.addItem(mapName);
            }
            builder.setOnSheetItemClickListener(new ActionSheetDialog.ActionListSheetBuilder.OnSheetItemClickListener() {
                @Override
                public void onClick(ActionSheetDialog dialog, View clickedView, int which) {
                    String chooseNavi = mapNameList.get(which);
                    navigationByMap(data,chooseNavi);
                    // The sheet is dismissed only after the chosen launcher has run and sent its
                    // own callback.
                    dialog.dismiss();
                }
            }).build().show();
        }else{
            navigationByMap(data,mapNameList.get(0));
        }

    }

    private void navigationByMap(String data,String mapName){
        // Any label other than the Baidu and AMap ones falls through to Tencent.
        if (mapName.equals(NAME_MAP_BAIDU)){
            navigationByBaidu(data);
        }else if (mapName.equals(NAME_MAP_AMAP)){
            navigationByAutonavi(data);
        }else{
            navigationByTecent(data);
        }
    }

    /**
     * 腾讯地图导航
     * @param data
     */
    private void navigationByTecent(String data){
        try {
            JSONObject obj = JSONUtils.getJSONObject(data, "data", new JSONObject());

            // Start coordinates default to null so a missing origin can be left out of the URI,
            // while the destination defaults to 0.0 and is always present.
            Double slon = JSONUtils.getDouble(obj, "srclng", null);// 经度
            Double slat = JSONUtils.getDouble(obj, "srclat", null);// 纬度
            Double dlon = JSONUtils.getDouble(obj, "dstlng", 0.0d);// 经度
            Double dlat = JSONUtils.getDouble(obj, "dstlat", 0.0d);// 纬度
            String coordType = JSONUtils.getString(obj, "coordType", "GCJ02");
            String sname = JSONUtils.getString(obj, "sName", "");
            String dname = JSONUtils.getString(obj, "dName", "");
            String mode = JSONUtils.getString(obj, "mode", "0");// 驾车
            String type = "drive";
            // "0" or any unknown mode stays "drive"; "1" gives "bus", and both "2" and "3" give
            // "walk", so riding falls back to walking here.
            switch (mode) {
                case "1":
                    // 公交
                    type = "bus";
                    break;
                case "2":
                case "3":
                    type = "walk";
                    break;
                default:
                    break;
            }

            // The coordinates are brought into GCJ02 before the URI is built; the start is
            // converted only when both its parts exist. An unknown coordType string is passed
            // through as if already GCJ02.
            if (coordType.equals("WGS84")) {
                if (slon != null && slat != null) {
                    double[] slPoints = ECMLoactionTransformUtils.wgs84togcj02(slon, slat);
                    slon = slPoints[0];
                    slat = slPoints[1];
                }
                double[] dlPoints = ECMLoactionTransformUtils.wgs84togcj02(dlon, dlat);
                dlon = dlPoints[0];
                dlat = dlPoints[1];
            } else if (coordType.equals("BD09")) {
                if (slon != null && slat != null) {
                    double[] slPoints = ECMLoactionTransformUtils.bd09togcj02(slon, slat);
                    slon = slPoints[0];
                    slat = slPoints[1];
                }
                double[] dlPoints = ECMLoactionTransformUtils.bd09togcj02(dlon, dlat);
                dlon = dlPoints[0];
                dlat = dlPoints[1];
            }

            StringBuffer sb = new StringBuffer("qqmap://map/routeplan?type=" + type);
            if (!TextUtils.isEmpty(sname)) {
                sb.append("&from=" + sname);
            }
            if (slat != null && slon != null) {
                sb.append("&from=" + slat + "," + slon);
            }
            if (!TextUtils.isEmpty(dname)) {
                sb.append("&to=" + dname);
            }
            if (dlat != null && dlon != null) {
                sb.append("&tocoord=" + dlat + "," + dlon);
            }

            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(sb.toString()));
            // Any failure up to here, such as no activity handling the URI, is caught below and
            // reported with the exception message as a failure result.
            activity.startActivity(intent);
            callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "","" ).toString());
        } catch (Exception e) {
            e.printStackTrace();
            callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, e.getMessage(),"" ).toString());
        }
    }

    /**
     * 调用百度地图导航
     * @param data
     */
    public void navigationByBaidu(String data) {
        String mode = "driving";
        try {
            JSONObject obj = JSONUtils.getJSONObject(data, "data", new JSONObject());

            Double slon = JSONUtils.getDouble(obj, "srclng", null);// 经度
            Double slat = JSONUtils.getDouble(obj, "srclat", null);// 纬度
            Double dlon = JSONUtils.getDouble(obj, "dstlng", 0.0d);// 经度
            Double dlat = JSONUtils.getDouble(obj, "dstlat", 0.0d);// 纬度
            // Coordinates are not converted for Baidu; the system name is lowercased and sent as
            // coord_type, for example "BD09" becomes "bd09", leaving conversion to the map app.
            String coordType = JSONUtils.getString(obj, "coordType", "GCJ02").toLowerCase();// 默认为gcj02
            String sname = JSONUtils.getString(obj, "sName", "");
            String dname = JSONUtils.getString(obj, "dName", "");

            String navType = JSONUtils.getString(obj, "mode", "0");// 驾车
            JSONArray wayPoints = JSONUtils.getJSONArray(obj, "wayPoints", new JSONArray());

            // "1" gives transit, "2" walking, "3" riding; "0" or any unknown value keeps driving.
            switch (navType) {
                case "1":
                    // 公交
                    mode = "transit";
                    break;
                case "2":
                    // 步行
                    mode = "walking";
                    break;
                case "3":
                    // 骑行
                    mode = "riding";
                    break;
                default:
                    // 默认为驾车
                    break;
            }

            StringBuffer sb = new StringBuffer("baidumap://map/direction?mode=");
            sb.append(mode);
            // With both coordinates and a name the origin takes the name:X|latlng:lat,lng form,
            // with coordinates only it is "lat,lng", and with just a name the name alone; when
            // none are present no origin is sent.
            if (slat != null && slon != null && !TextUtils.isEmpty(sname)){
                sb.append("&origin=name:"+sname+"|latlng:"+slat + "," + slon);
            }else if (slat != null && slon != null){
                sb.append("&origin=" + slat + "," + slon);
            }else if (!TextUtils.isEmpty(sname)){
                sb.append("&origin=" + sname);
            }
            if (dlat != null && dlon != null && !TextUtils.isEmpty(dname)){
                sb.append("&destination=name:"+dname+"|latlng:"+dlat + "," + dlon);
            }else if (dlat != null && dlon != null){
                sb.append("&destination=" + dlat + "," + dlon);
            }else if (!TextUtils.isEmpty(dname)){
                sb.append("&destination=" + dname);
            }

            // Appended again after the conditional destination above, so every request carries a
            // plain "lat,lng" destination built from the defaulted dstlat and dstlng.
            sb.append("&destination=" + dlat + "," + dlon);
            sb.append("&coord_type=" + coordType);
            if (wayPoints.length() != 0) {
                sb.append("&viaPoints=");
                JSONObject wayObjs = new JSONObject();
                JSONArray wayArray = new JSONArray();
                // Each waypoint string is read as "lng,lat": "116.4,39.9" becomes
                // {"lat":"39.9","lng":"116.4"}, with values kept as strings; entries without a
                // comma are skipped, and the array goes inside a JSON object appended raw after
                // viaPoints=.
                for (int i = 0; i < wayPoints.length(); i++) {
                    String wayPoint = JSONUtils.getString(wayPoints, i, "");
                    if (wayPoint.contains(",")) {
                        String[] latlng = wayPoint.split(",");
                        String lng = latlng[0];
                        String lat = latlng[1];
                        JSONObject wayObj = new JSONObject();
                        wayObj.put("lat", lat);
                        wayObj.put("lng", lng);
                        wayArray.put(wayObj);
                    }
                }
                wayObjs.put("viaPoints", wayArray);
                sb.append(wayObjs.toString());
            }
            // The host package name is sent as the src parameter to identify the caller.
            sb.append("&src=" + activity.getPackageName());
            Intent intent = new Intent();
            intent.setData(Uri.parse(sb.toString()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent); // 启动调用
            callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "","" ).toString());
        } catch (Exception e) {
            e.printStackTrace();
            callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, e.getMessage(),"" ).toString());
        }
    }

    /**
     * 调用高德App导航
     * @param data
     */
    public void navigationByAutonavi(String data) {
        try {
            JSONObject obj = JSONUtils.getJSONObject(data, "data", new JSONObject());

            Double slon = JSONUtils.getDouble(obj, "srclng", null);// 经度
            Double slat = JSONUtils.getDouble(obj, "srclat", null);// 纬度
            Double dlon = JSONUtils.getDouble(obj, "dstlng", 0.0d);// 经度
            Double dlat = JSONUtils.getDouble(obj, "dstlat", 0.0d);// 纬度
            String coordType = JSONUtils.getString(obj, "coordType", "GCJ02");
            String sname = JSONUtils.getString(obj, "sName", "");
            String dname = JSONUtils.getString(obj, "dName", "");

            String navType = JSONUtils.getString(obj, "mode", "0");// 驾车
            // Same GCJ02 normalisation as the Tencent builder: the start is converted only when
            // both parts are present, the destination always.
            if (coordType.equals("WGS84")) {
                if (slon != null && slat != null) {
                    double[] slPoints = ECMLoactionTransformUtils.wgs84togcj02(slon, slat);
                    slon = slPoints[0];
                    slat = slPoints[1];
                }
                double[] dlPoints = ECMLoactionTransformUtils.wgs84togcj02(dlon, dlat);
                dlon = dlPoints[0];
                dlat = dlPoints[1];
            } else if (coordType.equals("BD09")) {
                if (slon != null && slat != null) {
                    double[] slPoints = ECMLoactionTransformUtils.bd09togcj02(slon, slat);
                    slon = slPoints[0];
                    slat = slPoints[1];
                }
                double[] dlPoints = ECMLoactionTransformUtils.bd09togcj02(dlon, dlat);
                dlon = dlPoints[0];
                dlat = dlPoints[1];
            }

            StringBuilder sb = new StringBuilder("amapuri://route/plan?");
            // Parameters follow the amapuri route-plan form: start only if known, destination
            // always, dev=0, and t set to the raw mode string from the request.
            sb.append("sourceApplication=").append(activity.getPackageName());
            if (slat != null && slon != null) {
                sb.append("&slat=").append(slat)
                        .append("&slon=").append(slon);
            }
            if (!StringUtils.isBlank(sname)) {
                sb.append("&sname=").append(sname);
            }
            sb.append("&dlat=").append(dlat)
                    .append("&dlon=").append(dlon);
            if (!StringUtils.isBlank(dname)) {
                sb.append("&dname=").append(dname);
            }
            sb.append("&dev=").append("0");
            sb.append( "&t="+navType );

            // Starting from the package's launch intent addresses the AMap app itself; if no
            // launch intent is returned, the addCategory call throws and the catch below reports
            // failure.
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(APPID_MAP_AMAP);
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(sb.toString()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "","" ).toString());
        } catch (Exception e) {
            e.printStackTrace();
            callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, e.getMessage(),"" ).toString());
        }
    }

    /**
     * 坐标系统转换
     * @param lon
     * @param lat
     * @param coordType
     * @return
     */
    private double[] conver2Gcj02(double lon,double lat,String coordType){

        // Coordinates in GCJ02 or any unrecognised system come back unchanged as {lon, lat}; the
        // array order is always longitude first.
        if (coordType.equals("WGS84")) {
            return ECMLoactionTransformUtils.wgs84togcj02(lon, lat);
        } else if (coordType.equals("BD09")) {
            return ECMLoactionTransformUtils.bd09togcj02(lon, lat);
        }
        return new double[]{lon,lat};
    }
    /**
     * 应用内导航
     */
    private void naviInApp(JSONObject obj){
        // 起终点传递，默认坐标系gcj02
        String startPoint = JSONUtils.getString(obj, "startPoint", "");
        String endPoint = JSONUtils.getString(obj, "endPoint", "");
        String type = JSONUtils.getString(obj, "coordtype", "GCJ02");
        int naviType = JSONUtils.getInt(obj, "type", 0);// 驾车
        JSONArray wayPoints = JSONUtils.getJSONArray(obj, "wayPoints", new JSONArray());// 途经点集合数组
        // 检查参数 合法性
        if (TextUtils.isEmpty(endPoint)) {
            callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "导航缺少终点！","" ).toString());
            return;
        }
        // Reached only with a non-empty endPoint; a value lacking a comma is reported as bad
        // navigation data.
        if (!TextUtils.isEmpty(startPoint) && !startPoint.contains(",") || !endPoint.contains(",")) {
            callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "导航数据异常！","" ).toString());
            return;
        }

        LatLng startLatLng = null;
        LatLng endLatlng = null;
        if (!TextUtils.isEmpty(startPoint)) {
            String[] split = startPoint.split(",");
            String lon = split[0];
            String lat = split[1];
            double[] doubles = conver2Gcj02(Double.parseDouble(lon), Double.parseDouble(lat),type);

            // LatLng takes latitude first, so the converted {lon, lat} array is read in reverse:
            // "116.39,39.90" becomes LatLng(39.90, 116.39).
            startLatLng = new LatLng(doubles[1],doubles[0]);
        }
        // 不能为空
        String[] split = endPoint.split(",");
        String lon = split[0];
        String  lat = split[1];
        double[] doubles;
        try {
            // Only the endpoint parse is guarded; a NumberFormatException there turns into a
            // failure callback instead of an exception.
            doubles = conver2Gcj02(Double.parseDouble(lon), Double.parseDouble(lat),type);
        } catch (NumberFormatException e) {
            callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "导航数据异常！","" ).toString());
            return;
        }
        endLatlng = new LatLng(doubles[1],doubles[0]);

        // 途经点,可任意数量
        List<Poi> mpois = new ArrayList<>();
        // Waypoints use the same "lng,lat" form and coordinate system as the ends and are passed
        // unnamed to the navigation page in array order; entries without a comma are dropped.
        for (int i = 0; i < wayPoints.length(); i++) {
            String wayPoint = JSONUtils.getString(wayPoints, i, "");
            if (wayPoint.contains(",")) {
                String[] latlng = wayPoint.split(",");
                String wayLon = latlng[0];
                String wayLat = latlng[1];
                double[] wayDoubles = conver2Gcj02(Double.parseDouble(wayLon), Double.parseDouble(wayLat),type);
                LatLng waypoint = new LatLng(wayDoubles[1],wayDoubles[0]);
                Poi poi = new Poi("", waypoint, "");
                mpois.add(poi);
            }
        }
        // 起终点位置坐标
        Poi end = new Poi("", endLatlng, "");
        // A null start is passed on to AmapNaviParams when no startPoint was given.
        Poi start = null;
        if (startLatLng != null){
            start = new Poi("", startLatLng, "");
        }
        // 导航类型
        AmapNaviType naviApiType = AmapNaviType.DRIVER;
        // 0 and 1 both map to driving, 1 because the in-app page has no transit mode; 2 is
        // walking, 3 riding, anything else driving.
        switch (naviType) {
            case 0:
                // 驾车
                naviApiType = AmapNaviType.DRIVER;
                break;
            case 1:
                // 公交
                // 无公交导航，间接取值为驾车
                naviApiType = AmapNaviType.DRIVER;
                break;
            case 2:
                // 步行
                naviApiType = AmapNaviType.WALK;
                break;
            case 3:
                // 骑行
                naviApiType = AmapNaviType.RIDE;
                break;
            default:
                // 默认为驾车
                naviApiType = AmapNaviType.DRIVER;
                break;
        }
        AmapNaviParams amapNaviParams = new AmapNaviParams(start, mpois, end, naviApiType);
        // 使用内置语音播报
        amapNaviParams.setUseInnerVoice(true);
        // Success is reported as soon as the page opens; later navigation events arrive at the
        // empty INaviInfoCallback methods and never reach the web page.
        AmapNaviPage.getInstance().showRouteActivity(activity, amapNaviParams, this);// 开启页面
        // 通知前台开启成功
        callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "","" ).toString());
    }

    /**
     * 开启轨迹上传服务
     * @param url
     */
    private void startLocationTraceService(String url){
        // The upload URL travels to GridTraceService as the "url" extra; using the application
        // context keeps the service independent of the activity that started it.
        Intent intent = new Intent(BaseApplication.getInstance(), GridTraceService.class);
        intent.putExtra("url", url);
        BaseApplication.getInstance().startService(intent);
    }

    /**
     * 停止轨迹上传服务
     */
    private void stopLocationTraceService(){
        // An intent naming the same service class is enough to stop it, with no extras.
        Intent intent = new Intent(BaseApplication.getInstance(), GridTraceService.class);
        BaseApplication.getInstance().stopService(intent);
    }
    /**
     * 获取当前经纬度
     */
    private void startLocation() {
        // Fails at once with "location service not enabled" unless isGpsEnable sees both GPS and
        // network providers on.
        if (!isGpsEnable()) {// 定位功能未打开
            String res = PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "位置服务未开启","" ).toString();
            callBackFunction.onCallBack(res);
            return;
        }

        if (mlocationClient == null) {
            // Reused if still alive from an earlier request; onDestroy nulls it so the next
            // request builds a fresh client.
            mlocationClient = new AMapLocationClient(activity);
        }
        AMapLocationClientOption option = new AMapLocationClientOption();

        /**
        * 设置发送定位请求的时间间隔
        */
        option.setInterval(2000);
        option.setSensorEnable(true);
        /**
        * 设置定位参数
        */
        mlocationClient.setLocationOption(option);
        // 设置定位模式为Hight_Accuracy高精度模式。
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setWifiScan(true); //设置是否使用wifi效果
        // 设置定位监听
        mlocationClient.setLocationListener(this);
        //启动定位
        mlocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        // Logged before any check so that a null location or an error code is still recorded.
        String log = amapLocation == null ? "amapLocation == null" : String.format("getErrorCode:%d   getAccuracy:%s" , amapLocation.getErrorCode(), amapLocation.getAccuracy());
        LogUtils.sunDebug(log);
        JSONObject jsonObject = null;
        // Error code 0 is AMap's success code; any other code, or a null location, leaves
        // jsonObject null and results in the failure reply below.
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
            String strLong = String.valueOf(amapLocation.getLongitude());
            String strLat = String.valueOf(amapLocation.getLatitude());
            try {
                jsonObject = new JSONObject();
                // Latitude and longitude are sent as strings, while accuracy, bearing (as
                // "course") and speed keep their numeric types.
                jsonObject.put("lat", strLat);
                jsonObject.put("lng", strLong);
                jsonObject.put("addr", amapLocation.getAddress());
                jsonObject.put("country", amapLocation.getCountry());
                jsonObject.put("province", amapLocation.getProvince());
                jsonObject.put("city", amapLocation.getCity());
                jsonObject.put("district", amapLocation.getDistrict());
                jsonObject.put("street", amapLocation.getStreet());
                jsonObject.put("streetNum", amapLocation.getStreetNum());
                jsonObject.put("accuracy", amapLocation.getAccuracy());
                jsonObject.put("course", amapLocation.getBearing());
                jsonObject.put("speed", amapLocation.getSpeed());
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(e);
            }
        }
        // Replies only while a callback is held and url is empty; once a tracking request has set
        // url on this instance, updates arrive here with no reply and no stop.
        if (callBackFunction != null && TextUtils.isEmpty(url)) {//非轨迹上传时只回调一次并结束定位
            if (jsonObject == null) {
                String messgeJson = PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "获取位置失败", "").toString();
                callBackFunction.onCallBack(messgeJson);
                // Nulling the callback makes this a single reply even if another update arrives
                // before the client stops.
                callBackFunction = null;
            } else {
                String json = PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", jsonObject).toString();
                callBackFunction.onCallBack(json);
                callBackFunction = null;
            }
            // Stops the updates, then onDestroy releases the client and clears activity, so a
            // later request must run execute again to get a new activity.
            mlocationClient.stopLocation();
            onDestroy();
        }
    }

    private String url;

    @Override
    public String executeAndReturn(String data) {
        return null;
    }

    /**
     * Safe to call repeatedly: the null check skips the client after the first call, and activity
     * is simply cleared again.
     */
    public void onDestroy() {
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        activity = null;
    }

    /**
     * These navigation-page callbacks are all left empty, so route, arrival and exit events are
     * not passed back to the web page.
     */
    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onArriveDestination(boolean b) {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onStopSpeaking() {

    }

    @Override
    public void onReCalculateRoute(int i) {

    }

    @Override
    public void onExitPage(int i) {

    }

    @Override
    public void onStrategyChanged(int i) {

    }

    /**
     * Returning null for the three custom-view hooks keeps the navigation page's default views.
     */
    @Override
    public View getCustomNaviView() {
        return null;
    }

    @Override
    public View getCustomNaviBottomView() {
        return null;
    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public View getCustomMiddleView() {
        return null;
    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onNaviDirectionChanged(int i) {

    }

    @Override
    public void onDayAndNightModeChanged(int i) {

    }

    @Override
    public void onBroadcastModeChanged(int i) {

    }

    @Override
    public void onScaleAutoChanged(boolean b) {

    }

    @Override
    public void onInitNaviFailure() {

    }

    /**
     * 根据经纬度，重新赋值地址
     * rLatitude-----lat rLongitude----lng
     */
    private void getAddr(double rLatitude, double rLongitude) {
        // Answers arrive asynchronously on the listener; the query below searches within radius
        // 200 using the "autonavi" coordinate type, so input is taken as GCJ02.
        GeocodeSearch geocodeSearch = new GeocodeSearch(activity);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int i) {
                JSONObject json = new JSONObject();
                // A null result or address gives a "formatAddress not found" failure; a JSON error
                // while filling the fields leaves the request with no reply.
                if (result == null||result.getRegeocodeAddress()==null) {
                    callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "formatAddress not found","").toString());
                } else {
                    RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                    try {
                        json.put("addr", regeocodeAddress.getFormatAddress());
                        json.put("country", regeocodeAddress.getCountry());
                        json.put("province", regeocodeAddress.getProvince());
                        json.put("city", regeocodeAddress.getCity());
                        json.put("district", regeocodeAddress.getDistrict());
                        json.put("townShip", regeocodeAddress.getTownship());
                        // Street and number come from the nested street-number object of the
                        // address.
                        json.put("street", regeocodeAddress.getStreetNumber().getStreet());
                        json.put("streetNumber", regeocodeAddress.getStreetNumber().getNumber());

                        callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "",json ).toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                // Forward geocoding is never started here, so this branch only logs the first
                // returned address.
                GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);
                String addressName = geocodeAddress.getFormatAddress();
                LogUtils.sunDebug(addressName);
            }

        });
        // 创建LatLonPoint对象
        LatLonPoint latLonPoint = new LatLonPoint(rLatitude, rLongitude);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200f, "autonavi");
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * 判断gps是否开启，gps和网络定位都开启时才认为定位功能可用
     */
    private boolean isGpsEnable() {
        // Both providers must be enabled, so a device with GPS on but network location off is
        // treated as having location unavailable.
        LocationManager locationManager = ((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
        boolean gps = locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager != null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        LogUtils.d(activity.getLocalClassName(), "is gps open = " + gps + " isNet = " + network);
        return gps && network;
    }
}

package com.caldanor.playwork.view.profile.setting;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.playwork.R;
import com.caldanor.playwork.model.timeline.RailBean;
import com.caldanor.playwork.stores.timeline.TimeLineStoresNew;
import com.caldanor.playwork.utils.DateUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Has two modes, picked by the KEY_IS_RAIL extra. Rail mode draws the recorded track from
 * KEY_RAILS_VALUE with a marker per point. Otherwise it tracks the current location continuously
 * and lets the user sign with it.
 */
public class MapActivity extends BaseActivity implements LocationSource {

    public static final String KEY_IS_RAIL = "is_rail";
    public static final String KEY_RAILS_VALUE = "rails_value";

    public static final int MAP_ZOOM = 18;
    /**
     * Interval between location updates in milliseconds: 2000 ms means a fix every 2 s.
     */
    public static final int INTERVAL_RELOCATE = 2000;
    /**
     * gps请求码
     */
    public static final int REQUEST_CODE_GPS = 0x65;

    private ImageView imageButtonLeft; //返回按钮

    private TextView txtTitle, txtAddress, txtRailTop;
    private MapView mapView;
    private AMap aMap;
    public LocationSource.OnLocationChangedListener mListener;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    private UiSettings mUiSettings;

    private ArrayList<RailBean> railBeanList;

    private Button btnSign, btnCancel;
    private double lat, lon;
    private String address;
    private View viewSign;
    private TextView txtTip;

    @Override
    public void activate(OnLocationChangedListener listener) {
        // Only the first listener handed to activate is kept. Because isFirstLoc2 stays false, a
        // later activate after deactivate only resets the zoom and does not restore mListener.
        if (isFirstLoc2) {
            mListener = listener;
            isFirstLoc2 = false;
        }
        aMap.moveCamera(CameraUpdateFactory.zoomTo(MAP_ZOOM));
    }

    @Override
    public void deactivate() {
        mListener = null;
    }

    /**
     * 判断是否第一次定位
     */
    boolean isFirstLoc = true, isFirstLoc2 = true;

    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    LogUtils.v("map", "getLocationType" + amapLocation.getLocationType());
                    lat = amapLocation.getLatitude();
                    lon = amapLocation.getLongitude();
                    // Combined as "address-aoiName". This is the text the sign button submits.
                    address = amapLocation.getAddress() + "-" + amapLocation.getAoiName();
                    LogUtils.v("map", "getAccuracy" + amapLocation.getAccuracy() + " 米");//获取精度信息
                    LogUtils.v("map", "lat :-- " + lat + " lon :--" + lon);
                    LogUtils.v("map", amapLocation.getAddress() + "getAoiName" + amapLocation.getAoiName()
                            + "Country : " + amapLocation.getCountry() + " province : " + amapLocation.getProvince()
                            + " City : " + amapLocation.getCity() + " District : " + amapLocation.getDistrict()
                            + " getLocationDetail() : " + amapLocation.getLocationDetail() + " toString() : " + amapLocation.toString()
                            + " getDescription : " + amapLocation.getDescription());
                    hideProgressDialog();

                    // Clearing before each fix leaves only the newest marker, instead of adding
                    // one every 2 s.
                    if (railBeanList == null)
                        aMap.clear();

                    // Only the first fix moves the camera, sets the address text and feeds the
                    // map's location layer. Later fixes only redraw the marker.
                    if (isFirstLoc) {
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), MAP_ZOOM));
                        txtAddress.setText(getString(R.string.my_map_position) + address);
                        mListener.onLocationChanged(amapLocation);
                        isFirstLoc = false;
                    }
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(new LatLng(lat, lon));
                    markerOptions.draggable(true);

                    Marker marker = aMap.addMarker(markerOptions);
                    marker.showInfoWindow();
                } else {
                    //记录错误信息，ErrCode是错误码，errInfo是错误信息
                    LogUtils.e("map", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        getFromIntent();
        initView();

        mapView.onCreate(savedInstanceState);
    }

    /**
     * railBeanList becomes non-null exactly when KEY_IS_RAIL is true, even if the JSON is missing
     * or invalid. Being non-null is what switches the screen into rail mode. If the JSON fails
     * partway through, the entries parsed before the error are kept.
     */
    private void getFromIntent() {
        Intent intent = getIntent();
        String railValue = "";
        if (intent != null) {
            boolean isRail = intent.getBooleanExtra(KEY_IS_RAIL, false);
            if (isRail) {
                railBeanList = new ArrayList<>();
                railValue = intent.getStringExtra(KEY_RAILS_VALUE);
            }
        }

        if (!TextUtils.isEmpty(railValue)) {
            try {
                JSONArray railJson = new JSONArray(railValue);
                for (int i = 0; i < railJson.length(); i++) {
                    railBeanList.add(new RailBean(railJson.optJSONObject(i)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The location client and its listener are set up first, because setUpMapLocation and onResume
     * use mLocationClient.
     */
    private void initView() {
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);

        mapView = findViewById(R.id.map);
        txtAddress = findViewById(R.id.txt_add);
        txtRailTop = findViewById(R.id.txt_rail);
        txtTitle = findViewById(R.id.tv_title);
        txtTip = findViewById(R.id.txt_share);
        btnCancel = findViewById(R.id.btn_cancel);
        viewSign = findViewById(R.id.view_sign);
        btnSign = findViewById(R.id.btn_sign);

        imageButtonLeft = (ImageButton) findViewById(R.id.iv_left);
        imageButtonLeft.setVisibility(View.VISIBLE);
        imageButtonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txtTitle.setText(R.string.my_map_punch);

        // Must precede roadLine and setUpMapLocation, which both use aMap and mUiSettings.
        initMap();

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the latest fix. Before any fix arrives, address is still null and lat and
                // lon are 0.0.
                TimeLineStoresNew.getInstance().markRailOfAction(address, lat, lon, 0);
                finish();
            }
        });

        //轨迹线
        if (railBeanList != null)
            roadLine();
        else
            //定位
            setUpMapLocation();
    }


    private void initMap() {
        // The map and its UiSettings are fetched once. The settings below are applied on every
        // call.
        if (aMap == null) {
            aMap = mapView.getMap();

            aMap.setLocationSource(this);//设置了定位的监听

            mUiSettings = aMap.getUiSettings();
        }

        mUiSettings.setLogoPosition(1); //设置logo位置
        mUiSettings.setZoomControlsEnabled(false);  //设置地图缩放按钮是否可见
        mUiSettings.setZoomPosition(2);  //设置地图缩放按钮的位置
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(true);

        // The map is fixed in location mode. roadLine turns gestures and zoom controls back on.
        mUiSettings.setAllGesturesEnabled(false);

        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        //设置定位蓝点的类型
        myLocationStyle.myLocationType(2);
        //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.interval(INTERVAL_RELOCATE);

        //设置定位的精度圈的边框颜色的方法。
        myLocationStyle.strokeColor(Color.BLUE);
        //设置定位的精度圈的填充颜色的方法。
        myLocationStyle.radiusFillColor(Color.parseColor("#55add8e6"));
        //设置定位的精度圈的边框宽度的方法。
        myLocationStyle.strokeWidth(1f);
        aMap.setMyLocationStyle(myLocationStyle);
        //显示定位层并且可以触发定位,默认是flase
        aMap.setMyLocationEnabled(true);
    }

    private void roadLine() {
        // Clears any earlier overlays before the track and its markers are drawn.
        aMap.clear();
        mUiSettings.setZoomControlsEnabled(true); //设置地图缩放按钮是否可见
        mUiSettings.setAllGesturesEnabled(true);  //设置地图全部手势状态 true 为打开
        viewSign.setVisibility(View.GONE);//隐藏打卡区域ui
        List<LatLng> run = new ArrayList<>();
        List<Marker> markers = new ArrayList<>();
        Marker marker;
        LatLng latLng;
        for (RailBean rail : railBeanList) {
            latLng = new LatLng(rail.getLatitude(), rail.getLongitude());
            run.add(latLng);
            String snippet = getString(R.string.my_map_time) + DateUtils.getCalendarAllText(rail.getDatetime());
            String title = getStringByEnter(35, getString(R.string.my_map_location) + rail.getAddress());
            MarkerOptions markerOptions = new MarkerOptions().position(latLng).title(title).snippet(snippet);
            marker = aMap.addMarker(markerOptions);
            markers.add(marker);
            marker.showInfoWindow();
        }
        //添加一个轨迹在地图中
        aMap.addPolyline(new PolylineOptions().addAll(run).width(10).color(Color.RED));
        // With an empty rail list the camera is not moved; an empty polyline is still added.
        if (run.size() != 0) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(run.get(0), MAP_ZOOM));
        }
    }

    /**
     * Splits str into lines of at most byteSpace GBK bytes, joined by "\n\r", and handles the
     * remainder recursively. For example, with byteSpace 35 and two-byte characters, 17 characters
     * use 34 bytes and the 18th would make 36, so the break comes after 17. An empty string comes
     * back unchanged.
     */
    public String getStringByEnter(int byteSpace, String str) {
        String result = "";
        for (int i = 1; i <= str.length(); i++) {
            String str1;
            try {
                str1 = str.substring(0, i);
                byte[] bytes = str1.getBytes("GBK");
                if (bytes.length > byteSpace) {
                    result = str.substring(0, i - 1) + "\n\r" + getStringByEnter(byteSpace, str.substring(i - 1));
                    return result;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return str;
    }

    /**
     * 设置定位参数
     */
    private void setUpMapLocation() {
        // The my-location button is shown only in location mode. initMap turns it off.
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(false);
        //设置是否允许模拟位置，不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置连续定位模式下的定位间隔，单位为毫秒
        mLocationOption.setInterval(INTERVAL_RELOCATE);

        mLocationOption.setSensorEnable(true);//设置是否使用传感器
        mLocationOption.setOnceLocationLatest(true);//设置是否获取最近的精确定位结果

        mLocationClient.setLocationOption(mLocationOption);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mMapView. onResume ()，实现地图生命周期管理
        mapView.onResume();

        // Rail mode never starts location updates and never shows the GPS dialog.
        if (railBeanList != null)
            return;

        // isGpsEnable is true only when both the GPS and network providers are on.
        if (isGpsEnable()) {//是否启动gps
            //启动定位
            mLocationClient.startLocation();
            txtTip.setVisibility(View.GONE);

        } else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Not cancelable, so the user must pick one of the two buttons.
            builder.setCancelable(false);
            builder.setMessage(getString(R.string.my_map_open_loaction_sevice_tip) + "\n" + getString(R.string.my_map_high_accuracy) + (isGpsEnable() ? getString(R.string.my_map_location_open) : getString(R.string.my_map_location_close)) + "\n");

            builder.setPositiveButton(R.string.my_map_location_mode, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Coming back from system settings calls onResume again. It re-checks the
                    // providers and then either starts location or shows this dialog again.
                    openGPS2(); //设置定位模式
                }
            });
            // Starts location anyway with only the available providers, and shows the low-accuracy
            // note above the sign area.
            builder.setNegativeButton(R.string.my_map_low_accuracy_punch, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    txtTip.setVisibility(View.VISIBLE);
                    txtTip.setText(R.string.my_map_low_accuracy);
                    txtTip.setTextColor(getResources().getColor(R.color.contact_list_tag_press));
                    //启动定位
                    mLocationClient.startLocation();
                }
            });
            builder.create().show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时必须调用mMapView. onPause ()，实现地图生命周期管理
        mapView.onPause();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView. onSaveInstanceState (outState)保存地图当前的状态
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mapView.onDestroy();
        // Stops updates and releases the client. The field is nulled afterwards so no later call
        // uses a destroyed client.
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    /**
     * 判断是否启动wifi
     *
     * @return
     */
    private boolean isWifiEnable() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        boolean isWifi = false;
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            isWifi = true;
        }
        LogUtils.d(getLocalClassName(), "isWifiEnable = " + isWifi);
        return isWifi;
    }

    /**
     * 判断gps是否启动
     */
    private boolean isGpsEnable() {
        LocationManager locationManager
                = (LocationManager) getSystemService(LOCATION_SERVICE);
        //GPS定位
        boolean isGps = false;
        if (locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            isGps = true;
        }
        //网络定位
        boolean isNet = false;
        if (locationManager != null
                && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            isNet = true;
        }
        LogUtils.d(getLocalClassName(), "is gps open = " + isGps + " isNet = " + isNet);
        // Both providers must be on. One alone counts as disabled.
        return isGps && isNet;
    }

    /**
     * 强制帮用户打开GPS
     */
    @Deprecated
    public void openGPS() {
        Intent GPSIntent = new Intent();
        GPSIntent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
        GPSIntent.addCategory("android.intent.category.ALTERNATIVE");
        GPSIntent.setData(Uri.parse("custom:3"));
        try {
            PendingIntent.getBroadcast(this, 0, GPSIntent, 0).send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到系统定位设置界面
     */
    public void openGPS2() {
        //转到手机设置界面，用户设置GPS
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, REQUEST_CODE_GPS); // 设置完成后返回到原来的界面
    }
}

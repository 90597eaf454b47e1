/*
 * Shows the place carried by a location message on an AMap map and lets the user navigate there
 * with an installed external map app or forward the message. onCreate parses the "custom" extra
 * into a PositionMsgInfo, fills in the name and address, starts periodic AMap location updates and
 * calls init. init pins the message's point and centres the camera on it. Location updates only
 * refresh currentPosition, which the current-location button uses to recentre the map. The
 * isByMobile flag tells the camera listener whether a move came from that button. onDestroy shuts
 * down the location client and the map view.
 */
package com.caldanor.playwork.chat.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.ib.model.PositionMsgInfo;
import com.caldanor.playwork.R;
import com.caldanor.playwork.view.common.ActionWideFullDialog;
import com.caldanor.playwork.view.message.ForwardMessageActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LocationInfoActivity extends BaseActivity implements AMapLocationListener, View.OnClickListener {
    @BindView(R.id.rl_map_view)
    RelativeLayout mapViewLayout;
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.iv_cancel)
    ImageView cancelImage;
    @BindView(R.id.iv_more)
    ImageView moreImage;
    @BindView(R.id.tv_name)
    TextView nameTextView;
    @BindView(R.id.tv_location)
    TextView locationTextView;
    @BindView(R.id.iv_navigation)
    ImageView navigationImage;
    @BindView(R.id.iv_currentLocation)
    ImageView currentImage;
    @BindView(R.id.rl_location_detail)
    RelativeLayout locationDetailLayout;

    private AMap aMap;
    private UiSettings mUiSettings;
    private LatLonPoint locationPoint;
    private AMapLocationClient mLocationClient;
    AMapLocationClientOption mLocationOption;
    private LatLng currentPosition;
    private Marker locationMarker;
    private PositionMsgInfo positionMsgInfo;
    /**
     * Set just before the button's camera move and cleared when any camera change finishes, so it
     * covers one move only.
     */
    private boolean isByMobile = false;//点击定位按钮，定位后改变地图中心点和当前位置的状态
    ActionWideFullDialog actionWideFullDialog;

    /**
     * Display names of the external apps. navigationByMap dispatches by comparing against these
     * same strings, so the menu entries and the dispatch have to stay in step.
     */
    private static final String NAME_MAP_BAIDU = "百度地图";
    private static final String NAME_MAP_AMAP = "高德地图";
    private static final String NAME_MAP_TECENT = "腾讯地图";

    /**
     * 百度地图对应的APP包名
     */
    private static final String APPID_MAP_BAIDU = "com.baidu.BaiduMap";
    /**
     * 腾讯地图对应的APP包名
     */
    private static final String APPID_MAP_TECENT = "com.tencent.map";
    /**
     * 高德地图对应的APP包名
     */
    private static final String APPID_MAP_AMAP = "com.autonavi.minimap";

    /**
     * Passed unchanged to ForwardMessageActivity from the send-to-friend menu.
     */
    private String messageId;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_info);
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .fullScreen(true)
                .keyboardEnable(true)
                .navigationBarColor(android.R.color.white)
                .navigationBarDarkIcon(true, 0.2f)
                .init();

        // Must follow setContentView so the annotated fields can be found in the layout.
        ButterKnife.bind(this);
        cancelImage.setOnClickListener(this);
        moreImage.setOnClickListener(this);
        navigationImage.setOnClickListener(this);
        currentImage.setOnClickListener(this);

        String custom = getIntent().getStringExtra("custom");
        messageId = getIntent().getStringExtra("messageId");

        // PositionMsgInfo is built from the raw custom string. The texts, the pin, the camera
        // target and all three navigation URIs are read from it or from locationPoint, which is
        // built from it.
        positionMsgInfo = new PositionMsgInfo(custom);
        locationPoint = new LatLonPoint(positionMsgInfo.getLatitude(), positionMsgInfo.getLongitude());
        locationTextView.setText(positionMsgInfo.getSubTitle());
        nameTextView.setText(positionMsgInfo.getName());
        // The window is full screen, so a bottom navigation bar would sit over the detail panel;
        // raising the panel's bottom margin by the bar height keeps it visible.
        if (ImmersionBar.isNavigationAtBottom(this)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) locationDetailLayout.getLayoutParams();
            params.bottomMargin = ImmersionBar.getNavigationBarHeight(this);
            locationDetailLayout.setLayoutParams(params);
        }

        // The map view receives the saved state here, before init asks it for the map.
        mapView.onCreate(savedInstanceState);
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationOption = new AMapLocationClientOption();
        // 2000 * 10 = 20000 ms, so a fix is requested about every 20 seconds.
        // setOnceLocation(false) below keeps updates coming until onDestroy stops them.
        mLocationOption.setInterval(2000 * 10);
        // The listener and the options are set before startLocation, so the first fix already
        // reaches onLocationChanged.
        mLocationClient.setLocationListener(this);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度定位模式
        mLocationOption.setOnceLocation(false);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
        init();
    }

    private void init() {
        // The map, its UI settings, the my-location style and the destination pin are created only
        // once. The camera move and the listener below run on every call.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);
            mUiSettings.setMyLocationButtonEnabled(false);
            mUiSettings.setMyLocationButtonEnabled(false);
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationType(6);
            // A colour of 0 is fully transparent, so the accuracy circle's fill and outline are
            // invisible and only the custom icon shows.
            myLocationStyle.radiusFillColor(0);
            myLocationStyle.strokeColor(0);
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(
                    BitmapFactory.decodeResource(getResources(), R.drawable.ic_location_point)));
            // 15000 ms between refreshes of the on-map location layer. This is separate from the
            // 20 s interval of the location client.
            myLocationStyle.interval(15000);
            aMap.setMyLocationEnabled(true);
            aMap.setMyLocationStyle(myLocationStyle);
            // An anchor of 0.5, 0.5 centres the pin image on the message's coordinates.
            locationMarker = aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory
                            .fromBitmap(BitmapFactory.decodeResource(getResources(),
                                    R.drawable.ic_location_pin)))
                    .position(new LatLng(locationPoint.getLatitude(), locationPoint.getLongitude())));
        }
        // Centres on the message's point at zoom 16 every time init runs.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(locationPoint.getLatitude(), locationPoint.getLongitude()), 16.0f));
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // A camera move that did not come from the current-location button, such as a
                // drag, shows the not-selected icon; the button's own move shows the
                // current-location icon. Clearing the flag afterwards makes the next move count as
                // the user's.
                if (!isByMobile) {
                    currentImage.setImageResource(R.drawable.ic_select_location_no);
                } else {
                    currentImage.setImageResource(R.drawable.ic_current_location);
                }
                isByMobile = false;
            }
        });
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // An error code of 0 marks a successful fix. currentPosition changes only then, so
            // after a failure it keeps the last good fix, and it stays null until the first one.
            if (aMapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                aMapLocation.getLatitude();//获取纬度
                aMapLocation.getLongitude();//获取经度
                aMapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//定位时间
                df.format(new Date(aMapLocation.getTime()));
                double latitude = aMapLocation.getLatitude();
                double longitude = aMapLocation.getLongitude();
                currentPosition = new LatLng(latitude, longitude);

            } else {
                Log.e("sendLocation", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                finish();
                break;
            case R.id.iv_more:
                showSendFriendDialog();
                break;
            case R.id.iv_navigation:
                navigation();
                break;
            case R.id.iv_currentLocation:
                // Until the first successful fix the button does nothing. The move keeps the
                // current zoom level.
                if (currentPosition != null) {
                    // Set before the move, so onCameraChangeFinish can tell it apart from a user
                    // drag.
                    isByMobile = true;
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentPosition, aMap.getCameraPosition().zoom));
                }
                break;
        }
    }

    private void showSendFriendDialog() {
        ArrayList<String> sendFriendList = new ArrayList<String>();
        sendFriendList.add("发送给朋友");
        // A one-entry menu: position 0 opens the forward screen with this message's id. Any tap
        // dismisses the dialog.
        actionWideFullDialog = new ActionWideFullDialog(LocationInfoActivity.this, sendFriendList, new ActionWideFullDialog.MenuItemOnClickListener() {
            @Override
            public void onItemClick(ActionWideFullDialog dialog, int position, String item) {
                if (position == 0) {
                    Intent intent = new Intent(LocationInfoActivity.this, ForwardMessageActivity.class);
                    intent.putExtra("messageId", messageId);
                    intent.putExtra("messageContent", getString(R.string.my_map_punch_mid));
                    startActivity(intent);
                }
                dialog.dismiss();
            }

            @Override
            public void onConfirmClick(ActionWideFullDialog dialog, int position) {

            }
        });

        actionWideFullDialog.show();
    }

    /**
     * 判断指定包名的应用是否安装
     *
     * @param context
     * @param packageName
     * @return true:已安装|false:未安装
     */
    public static boolean isInstallApp(Context context, String packageName) {
        // An exception from the lookup, such as the one thrown for a package that is not
        // installed, leaves packageInfo null and gives false.
        PackageInfo packageInfo = null;

        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return packageInfo != null;
    }

    private void navigation() {
        boolean isInstallBaiduMap = isInstallApp(this, APPID_MAP_BAIDU);
        boolean isInstallGaodeMap = isInstallApp(this, APPID_MAP_AMAP);
        boolean isInstallTencentMap = isInstallApp(this, APPID_MAP_TECENT);

        if (!isInstallBaiduMap && !isInstallGaodeMap && !isInstallTencentMap) {
        } else {
            // Names are added in a fixed order, so a dialog index maps back to a name through
            // mapNameList.get(i). Example: if only the second and third apps are installed, index
            // 0 holds NAME_MAP_AMAP and index 1 holds NAME_MAP_TECENT.
            final ArrayList<String> mapNameList = new ArrayList<>();
            if (isInstallBaiduMap) {
                mapNameList.add(NAME_MAP_BAIDU);
            }

            if (isInstallGaodeMap) {
                mapNameList.add(NAME_MAP_AMAP);
            }
            if (isInstallTencentMap) {
                mapNameList.add(NAME_MAP_TECENT);
            }

            // The chooser appears only when two or more apps are installed; with exactly one, that
            // app is opened directly.
            if (mapNameList.size() > 1) {
                actionWideFullDialog = new ActionWideFullDialog(LocationInfoActivity.this, mapNameList,
                        new ActionWideFullDialog.MenuItemOnClickListener() {
                            @Override
                            public void onItemClick(ActionWideFullDialog actionDialog, int i, String s) {
                                navigationByMap(mapNameList.get(i));
                                actionDialog.dismiss();
                            }

                            @Override
                            public void onConfirmClick(ActionWideFullDialog actionDialog, int i) {

                            }
                        });
                actionWideFullDialog.show();
            } else {
                navigationByMap(mapNameList.get(0));
            }
        }
    }

    private void navigationByMap(String mapName) {
        // A name that matches neither of the first two constants falls through to the third app.
        if (mapName.equals(NAME_MAP_BAIDU)) {
            navigationByBaidu();
        } else if (mapName.equals(NAME_MAP_AMAP)) {
            navigationByGaode();
        } else {
            navigationByTencent();
        }
    }

    /**
     * 调用高德地图
     */
    private void navigationByGaode() {
        Intent intent = new Intent();

        //使用包名启动高德 启动导航页面
        PackageManager packageManager = getPackageManager();
        // Starts from the installed app's launch intent, so the VIEW request below goes to that
        // package.
        Intent naviIntent = packageManager.getLaunchIntentForPackage("com.autonavi.minimap");
        naviIntent.setAction("android.intent.action.VIEW");
        naviIntent.addCategory("android.intent.category.DEFAULT");

        // The destination is the message's coordinates, with the name URL-encoded; dev and t are
        // both sent as 0.
        naviIntent.setData(Uri
                .parse("amapuri://route/plan/?" +
                        "dlat=" + positionMsgInfo.getLatitude() +
                        "&dlon=" + positionMsgInfo.getLongitude() +
                        "&dname=" + Uri.encode(positionMsgInfo.getName()) +
                        "&dev=0" +
                        "&t=0"));
        startActivity(naviIntent);
    }

    /**
     * 调用百度地图
     */
    private void navigationByBaidu() {
        Intent intent = new Intent();
        // Builds a driving-route request to the message's name and coordinates; src carries this
        // app's package name.
        intent.setData(Uri.parse("baidumap://map/direction?destination=name:" + positionMsgInfo.getName() + "|" +
                "latlng:" + positionMsgInfo.getLatitude() + "," + positionMsgInfo.getLongitude() +
                "&coord_type=bd09ll&mode=driving&src=" + getPackageName()));
        startActivity(intent); // 启动调用
    }

    /**
     * 调用腾讯地图
     */
    private void navigationByTencent() {
        Intent intent = new Intent();
        // Asks for a driving route from the device's current location to the message's
        // coordinates, with the name URL-encoded.
        intent.setData(Uri.parse("qqmap://map/routeplan?type=drive&fromcoord=CurrentLocation&to="
                + Uri.encode(positionMsgInfo.getName()) + "&tocoord=" + positionMsgInfo.getLatitude() + "," + positionMsgInfo.getLongitude()
                + "&referer=YOUR-TENCENT-MAP-KEY"));
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Stops updates and unregisters this listener before destroying the client. The map view
        // is destroyed next, and the base activity last.
        mLocationClient.stopLocation();
        mLocationClient.unRegisterLocationListener(this);
        mLocationClient.onDestroy();
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected boolean isCustomImmersionBar() {
        return true;
    }
}

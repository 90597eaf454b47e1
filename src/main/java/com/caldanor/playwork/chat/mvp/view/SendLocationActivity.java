/*
 * Lets the user pick a place on a map and returns it to the caller as a JSON string under the
 * result extra "location_custom". onCreate reads a starting point and city code from the intent,
 * starts a single location fix and centres the map; each time the camera stops, a reverse geocode
 * and a nearby POI search run against the new centre and fill the list. Typing in the search box
 * swaps the list for input tips, and tapping an item moves the camera without reloading the list.
 * All three result paths write into mDatas, the list the adapter shows, then notify it. Sending
 * reads the adapter's selected entry, so an entry must be chosen first.
 */
package com.caldanor.playwork.chat.mvp.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.gyf.barlibrary.ImmersionBar;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.util.DensityUtil;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.ClearEditText;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.playwork.R;
import com.caldanor.playwork.chat.mvp.adapter.AddressSearchTextAdapter;
import com.caldanor.playwork.chat.mvp.model.AddressSearchTextBean;
import com.caldanor.playwork.utils.InputMethodUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送位置页面
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class SendLocationActivity extends BaseActivity implements
        AMapLocationListener, AMap.OnCameraChangeListener,
        PoiSearch.OnPoiSearchListener, GeocodeSearch.OnGeocodeSearchListener, View.OnClickListener, TextWatcher,
        Inputtips.InputtipsListener, View.OnFocusChangeListener, AddressSearchTextAdapter.ItemClickListener {


    /**
     * Views injected by ButterKnife.bind in onCreate; none of them may be used before that call.
     */
    @BindView(R.id.rl_search_layout)
    RelativeLayout searchLayout;
    @BindView(R.id.rl_no_data)
    RelativeLayout noDataLayout;
    @BindView(R.id.rl_map_view)
    ConstraintLayout mapViewLayout;
    @BindView(R.id.map_view)
    TextureMapView mapView;
    @BindView(R.id.iv_back)
    ImageView backImage;
    @BindView(R.id.iv_cancel)
    ImageView cancelImage;
    @BindView(R.id.tv_send)
    TextView sendText;

    @BindView(R.id.address_recycleView)
    RecyclerView addressView;

    @BindView(R.id.ll_search_tip)
    LinearLayout searchTipLinearLayout;

    @BindView(R.id.location_search_edit)
    ClearEditText searchEdit;

    @BindView(R.id.tv_search_cancel)
    TextView cancelSearchText;

    @BindView(R.id.iv_clear_keywords)
    ImageView clearImage;

    @BindView(R.id.iv_center)
    ImageView centerImageView;

    @BindView(R.id.iv_currentLocation)
    ImageView currentLocationImage;



    @BindView(R.id.edit_search_layout)
    RelativeLayout editSearchLayout;




    /**
     * Starting point read from the "lat"/"lon" extras (0.0 when missing), overwritten with the
     * device position by the first location fix.
     */
    private LatLonPoint lp;

    /**
     * Kept so onPoiSearched can drop replies whose query is not the latest one sent.
     */
    private PoiSearch.Query query;

    private PoiSearch poiSearch;

    private PoiResult poiResult;

    private List<PoiItem> poiItems;

    private GeocodeSearch geocodeSearch;

    private AMapLocationClientOption mLocationOption;

    private AMapLocationClient mLocationClient;

    private AMap aMap;

    /**
     * Pin added at the starting point in init; its position seeds mFinalChoosePosition.
     */
    private Marker locationMarker; // 选择位置的Marker


    private AddressSearchTextAdapter addressSearchTextAdapter;

    /**
     * Point the next searches centre on: set from the camera target when it stops moving and from
     * the tapped list item.
     */
    private LatLng mFinalChoosePosition; // 最终选择的位置

    /**
     * Device position from the location client; null until the first successful fix, so the
     * current-location button does nothing before that.
     */
    private LatLng currentPosition;

    /**
     * Replaced by the "cityCode" extra in onCreate, then by the city code of the first location
     * fix; passed to the input-tip query.
     */
    private String cityCode="";

    private Animation animationMarker;


    /**
     * 搜索地址集合
     */
    private ArrayList<AddressSearchTextBean> mDatas = new ArrayList<>();
    /**
     * Reverse-geocoded address of the current centre; shown as the first, selected list entry
     * after a drag when it has arrived before the POI reply.
     */
    private AddressSearchTextBean mAddressEntityFirst = null;

    private int currentPage = 0;

    /**
     * True while the map has its tall height and the list is short; folderView keeps it in step
     * with the animation.
     */
    private boolean isFold = true;

    /**
     * Set by the current-location button so the next camera stop shows the current-location icon;
     * cleared after that stop.
     */
    boolean isByMobile = false;

    boolean isFirstLoc = true;

    /**
     * True when the next camera stop comes from the user moving the map; itemClick sets it false
     * so a tap does not reload the list, and onCameraChangeFinish sets it back.
     */
    private boolean isHandDrag = true;

    private boolean isFirstLoadList = true;


    private boolean isBackFromSearchChoose = false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView, because it looks the views up in the
        // inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_location);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .fullScreen(true)
                .keyboardEnable(true)
                .navigationBarColor(android.R.color.transparent)
                .navigationBarDarkIcon(true,0.2f)
                .init();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        addressView.setLayoutManager(manager);

        // When the navigation bar sits at the bottom, the list gets a bottom margin of the bar's
        // height so the translucent bar does not cover its last rows.
        if(ImmersionBar.isNavigationAtBottom(this)){
            LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams) addressView.getLayoutParams();
            lp.bottomMargin= ImmersionBar.getNavigationBarHeight(this);
            addressView.setLayoutParams(lp);
        }
        // The adapter gets the same mDatas instance, so every clear/add below changes what it
        // shows once notifyDataSetChanged runs.
        addressSearchTextAdapter = new AddressSearchTextAdapter(this,mDatas);
        addressView.setAdapter(addressSearchTextAdapter);
        // Folds or unfolds the map with a vertical swipe over the list. The first move records the
        // start Y (0 means no start yet), and isLock allows one toggle per gesture; for example, a
        // start at 300 and a move to 360 gives +60, past the 50 px threshold, so an unfolded view
        // folds. Returning false leaves the list free to scroll.
        addressView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){

                }else if(event.getAction() == MotionEvent.ACTION_MOVE){
                    if(firstLocation==0){
                        isLock = false;
                        firstLocation = event.getY();
                    }else {
                        if(event.getY()-firstLocation>50){
                            //向下滑动
                            if(isFold==false&&!isLock){
                                folderView(true);
                                isLock = true;
                            }
                        }else if(event.getY()-firstLocation<-50){
                            //向上滑动
                            if(isFold&&!isLock){
                                folderView(false);
                                isLock = true;
                            }

                        }

                    }
                }else if(event.getAction() == MotionEvent.ACTION_UP){
                    // Resetting to 0 lets the next gesture record a fresh start point.
                    firstLocation = 0;
                }
                return false;

            }
        });

        cancelImage.setOnClickListener(this);

        sendText.setOnClickListener(this);

        currentLocationImage.setOnClickListener(this);

        searchLayout.setOnClickListener(this);

        backImage.setOnClickListener(this);

        searchTipLinearLayout.setOnClickListener(this);

        searchEdit.addTextChangedListener(this);

        cancelSearchText.setOnClickListener(this);

        clearImage.setOnClickListener(this);

        searchEdit.setOnFocusChangeListener(this);
        // Missing extras give 0.0, so the pin and camera start at latitude 0, longitude 0 until
        // the first fix arrives.
        double lon =getIntent().getDoubleExtra("lon",0.0);
        double lat =getIntent().getDoubleExtra("lat",0.0);
        cityCode = getIntent().getStringExtra("cityCode");

        lp = new LatLonPoint(lat,lon);

        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mapView.onCreate(savedInstanceState);
        // The client uses the application context so it is not tied to this activity's context.
        mLocationClient=new AMapLocationClient(getApplicationContext());
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mLocationClient.setLocationListener(this);
        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //设置定位参数
        mLocationOption.setOnceLocation(true);
        // With once-location set, the client reports a single fix to onLocationChanged and then
        // stops.
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();

        addressSearchTextAdapter.setItemClickListener(this);
        // init needs mapView.onCreate to have run first, since it reads mapView.getMap().
        init();

    }


    @Override
    protected boolean isCustomImmersionBar() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }



    /**
     * 初始化AMap对象
     */
    private void init() {

        // Guarded so the map, the location style and the pin are set up just once; setup and the
        // camera move still run on every call.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings =  aMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);
            mUiSettings.setMyLocationButtonEnabled(false);
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationType(6);
            // Interval is in milliseconds, so the blue-dot position refreshes every 15 seconds.
            myLocationStyle.interval(15000);
            // Transparent fill and stroke hide the accuracy circle around the location icon.
            myLocationStyle.radiusFillColor(Color.TRANSPARENT);
            myLocationStyle.strokeColor(Color.TRANSPARENT);
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_location_point)));
            // 将自定义的 myLocationStyle 对象添加到地图上
            aMap.setMyLocationEnabled(true);
            aMap.setMyLocationStyle(myLocationStyle);
            // Registers this activity for camera events; onCameraChangeFinish drives all the list
            // loading.
            aMap.setOnCameraChangeListener(this);
            animationMarker = AnimationUtils.loadAnimation(this, R.anim.location_from_top);
            locationMarker=  aMap.addMarker(new MarkerOptions()
                     .anchor(0.5f,  0.5f)
                    .icon(BitmapDescriptorFactory
                            .fromBitmap(BitmapFactory.decodeResource(
                                    getResources(), R.drawable.ic_location_pin)))
                    .position(new LatLng(lp.getLatitude(),
                            lp.getLongitude())));

            mFinalChoosePosition = locationMarker.getPosition();
        }
        setup();

        // 移动地图到周边地址
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lp.getLatitude(),
                lp.getLongitude()), 20));
    }
    private UiSettings mUiSettings;



    /**
     * 设置一些监听事件
     */
    private void setup() {

        // 搜索地址
        geocodeSearch = new GeocodeSearch(this);
        // The reply arrives in onRegeocodeSearched.
        geocodeSearch.setOnGeocodeSearchListener(this);


    }

    /**
     * 响应逆地理编码
     */
    public void getAddress(final LatLng latLonPoint) {

        // 第一个参数表示一个Latlng(经纬度)，第二个参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        RegeocodeQuery query = new RegeocodeQuery(convertToLatLonPoint(latLonPoint), 200, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);

    }

    public LatLng convertToLatLng(LatLonPoint latLonPoint) {
        // Both converters build a new object from the latitude and longitude, so points are
        // compared by value afterwards, never by identity.
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }
    public static LatLonPoint convertToLatLonPoint(LatLng latLng) {
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }
    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery(String keyWord,String cityCode) {
        // Each search restarts at page 0 with at most 10 results.
        currentPage = 0;
        query = new PoiSearch.Query(keyWord, "", cityCode);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页

        // The search area is centred on mFinalChoosePosition, so that must be set before any call
        // here.
        LatLonPoint latLonPoint = convertToLatLonPoint(mFinalChoosePosition);
        if (latLonPoint != null) {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            // 以当前选择的位置为圆心设置搜索区域
            poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 150000000, true));
            poiSearch.searchPOIAsyn();// 异步搜索
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // A reply is used only if its query equals the latest one sent, so a late reply
                // from an earlier search does not overwrite the list.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    mDatas.clear();
                    for (PoiItem item: poiItems
                         ) {

                        // Results without a title are skipped; each kept one becomes an unselected
                        // entry with its distance.
                        if(!StringUtils.isBlank(item.getTitle())){
                            AddressSearchTextBean bean = new AddressSearchTextBean(item.getTitle(),item.getSnippet(),false,
                                    item.getLatLonPoint(),item.getDistance());
                            mDatas.add(bean);

                        }
                    }
                    // After a drag, the reverse-geocoded address goes first and is selected. If
                    // the geocode reply has not come back yet, the list has no such entry and may
                    // have nothing selected.
                    if(isHandDrag && mAddressEntityFirst != null){
                        mDatas.add(0,mAddressEntityFirst);
                        mDatas.get(0).isChoose = true;
                    }
                    addressSearchTextAdapter.setKeyWords(searchEdit!=null?searchEdit.getText().toString() :"");
                    // The send button is blue and clickable only when the adapter reports a
                    // selected entry; otherwise it turns gray and loses its listener. The same
                    // check appears in onGetInputtips and itemClick.
                    if(addressSearchTextAdapter.getSelctAddressSearchBean() != null){
                        sendText.setBackgroundResource(R.drawable.bg_corner_r4_blue_all);
                        sendText.setOnClickListener(this);
                    }else{
                        sendText.setBackgroundResource(R.drawable.bg_corner_r4_gray_all);
                        sendText.setOnClickListener(null);
                    }
                    // An empty result shows the no-data layout in place of the list.
                    noDataLayout.setVisibility(addressSearchTextAdapter.getItemCount()>0?View.GONE:View.VISIBLE);
                    addressView.setVisibility(addressSearchTextAdapter.getItemCount()>0?View.VISIBLE:View.GONE);
                    addressSearchTextAdapter.notifyDataSetChanged();
                }
            } else {
                ToastUtils.show("对不起，没有搜索到相关数据！");
            }
        }
    }



    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * 根据自动提示工具类获取数据
     * @param newText
     * @param cityCode
     */
    private void getDataByAutoTip(final String newText, String cityCode) {
        // With city limiting off, tips from outside cityCode are returned too.
        InputtipsQuery inputTipsQuery = new InputtipsQuery(newText,cityCode);
        inputTipsQuery.setCityLimit(false);
        Inputtips inputTips = new Inputtips(this,inputTipsQuery);
        // A new listener per request captures newText, so the check below can compare the reply
        // against the box's current text; for example, typing "caf" and then "cafe" sends two
        // requests, and only the "cafe" reply is shown.
        inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> list, int rCode) {
                // Replies for text that is no longer in the search box are dropped.
                if(searchEdit != null && newText.equals(searchEdit.getText().toString())){
                    SendLocationActivity.this.onGetInputtips(list, rCode);
                }
            }
        });
        inputTips.requestInputtipsAsyn();
    }

    /**
     * Start Y of the current swipe over the list and the one-toggle-per-gesture lock used by the
     * touch listener in onCreate.
     */
    float firstLocation =0;
    boolean isLock=true;


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()){
            case R.id.location_search_edit:
                // While the search box has focus the map shrinks and the centre pin is hidden; the
                // pin comes back when focus leaves.
                if(hasFocus){
                    if(isFold){
                        folderView(false);
                    }
                    centerImageView.setVisibility(View.GONE);
                }else{

                    centerImageView.setVisibility(View.VISIBLE);
                }
                break;
        }


    }

    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {// 正确返回
            if(list == null){
                return;
            }
            // The list is only replaced when the request succeeded and returned a non-null list;
            // on failure the old entries stay.
            mDatas.clear();
            for (Tip tip : list) {
                // Tips without a coordinate cannot be sent or centred on, so they are dropped;
                // kept tips get distance 0.
                if (tip.getPoint() != null) {
                    AddressSearchTextBean bean = new AddressSearchTextBean(tip.getName(),  tip.getAddress(),false,
                            tip.getPoint(),0);
                    mDatas.add(bean);
                }
            }
            addressSearchTextAdapter.setKeyWords(searchEdit!=null?searchEdit.getText().toString() :"");
            if(addressSearchTextAdapter.getSelctAddressSearchBean() != null){
                sendText.setBackgroundResource(R.drawable.bg_corner_r4_blue_all);
                sendText.setOnClickListener(this);
            }else{
                sendText.setBackgroundResource(R.drawable.bg_corner_r4_gray_all);
                sendText.setOnClickListener(null);
            }
            noDataLayout.setVisibility(addressSearchTextAdapter.getItemCount()>0?View.GONE:View.VISIBLE);
            addressView.setVisibility(addressSearchTextAdapter.getItemCount()>0?View.VISIBLE:View.GONE);
            addressSearchTextAdapter.notifyDataSetChanged();
        }

    }





    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null location or a nonzero error code is ignored, so currentPosition stays null if the
        // only fix fails.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析aMapLocation获取相应内容。
                //定位类型
                aMapLocation.getLocationType();
                //获取纬度
                aMapLocation.getLatitude();
                //获取经度
                aMapLocation.getLongitude();
                //获取精度信息
                aMapLocation.getAccuracy();
                //获取定位时间
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(aMapLocation.getTime());
                df.format(date);
                // Only the first good fix moves the camera (zoom 18), resets lp and takes the
                // fix's city code; later fixes just update currentPosition for the
                // current-location button.
                if (isFirstLoc){
                    double latitude = aMapLocation.getLatitude();
                    double longitude = aMapLocation.getLongitude();
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 18));
                    currentPosition = new LatLng(latitude, longitude);
                    lp.setLatitude(latitude);
                    lp.setLongitude(longitude);
                    cityCode = aMapLocation.getCityCode();
                    isFirstLoc = false;
                }else{
                    double latitude = aMapLocation.getLatitude();
                    double longitude = aMapLocation.getLongitude();
                    currentPosition = new LatLng(latitude, longitude);
                }
            }
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // rCode == 1000表示查询成功
        // rCode == 1001表示查询无结果，但是服务没有问题
        // rCode 为其它值都是错误码

        // 获取反向地址编码结果
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // Any missing part of the reply leaves mAddressEntityFirst unchanged, which is null
            // after a drag.
            if (regeocodeResult != null
                    && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress()
                    .getFormatAddress() != null) {
                String address = regeocodeResult.getRegeocodeAddress().getFormatAddress();

                // Only a reply for the current chosen point is kept, stored with the point that
                // was queried. The formatted address fills both the name and the subtitle.
                LatLonPoint queried = regeocodeResult.getRegeocodeQuery().getPoint();
                // Exact double comparison works because both values are copies of the same camera
                // target; after another drag the centre has moved and the stale address is
                // dropped.
                if(queried.getLatitude() == mFinalChoosePosition.latitude
                        && queried.getLongitude() == mFinalChoosePosition.longitude){
                    mAddressEntityFirst = new AddressSearchTextBean(address,address,true, queried,0);
                }
            }
        } else  {
            // 错误Log 处理
            Log.d("sendLocation", "onRegeocodeSearched  error_key");
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {



    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The camera target becomes the chosen point, and the centre pin replays its drop
        // animation.
        mFinalChoosePosition = cameraPosition.target;
        centerImageView.startAnimation(animationMarker);

        //获取地址
        if(isHandDrag || isFirstLoadList){
            mAddressEntityFirst = null;
            getAddress(cameraPosition.target);
            doSearchQuery("","");
        }else{
            if(isBackFromSearchChoose){
                doSearchQuery("","");
            }else{
                addressSearchTextAdapter.notifyDataSetChanged();
            }
        }
        // Resetting here makes the next camera stop count as a drag unless itemClick clears the
        // flag again.
        isHandDrag = true;
        isFirstLoadList = false;

        // The icon shows the current-location state only when this stop followed the
        // current-location button.
        currentLocationImage.setImageResource(isByMobile?R.drawable.ic_current_location:R.drawable.ic_select_location_no);
        isByMobile = false;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any non-blank text asks for input tips; blank text empties the list, which shows the
        // no-data layout.
        if(!(StringUtils.isBlank(s.toString()))){
            getDataByAutoTip(s.toString(), cityCode);
        }else{
            mDatas.clear();
            noDataLayout.setVisibility(addressSearchTextAdapter.getItemCount()>0?View.GONE:View.VISIBLE);
            addressView.setVisibility(addressSearchTextAdapter.getItemCount()>0?View.VISIBLE:View.GONE);
            addressSearchTextAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.iv_cancel:
                finish();
                break;
            // Opens search mode: shrinks the map, shows the edit box, focuses it and raises the
            // keyboard.
            case R.id.ll_search_tip:
                folderView(false);
                showSearchView(true);
                searchEdit.setFocusable(true);
                searchEdit.setFocusableInTouchMode(true);
                if(!searchEdit.isFocused()){
                    searchEdit.requestFocus();
                }
                InputMethodUtils.showKeyboard(searchEdit);
                break;
            case R.id.tv_search_cancel:
                // Clearing the text runs onTextChanged with a blank string, which empties the list
                // before the nearby search below refills it.
                searchEdit.getText().clear();
                searchEdit.clearFocus();
                folderView(true);
                showSearchView(false);
                InputMethodUtils.hide(this);
                doSearchQuery("","");
                break;
            case R.id.location_search_edit:
                folderView( false);
                break;
            // Leaves search mode but keeps the search: with text in the box the tips are requested
            // again, otherwise the list goes back to places near the centre.
            case R.id.iv_back:
                InputMethodUtils.hide(this);
                folderView(true);
                showSearchView(false);
                if(searchEdit != null && !StringUtils.isBlank(searchEdit.getText().toString())){
                    getDataByAutoTip(searchEdit.getText().toString(),cityCode);
                }else{
                    //按照推荐返回
                    doSearchQuery("","");
                }
                break;

            case R.id.iv_clear_keywords:
                searchEdit.setText("");
                break;
            case R.id.iv_currentLocation:
                if(currentPosition != null){
                    isByMobile = true;
                    // Moves to the device position at the current zoom; isByMobile makes the next
                    // camera stop show the current-location icon.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentPosition, aMap.getCameraPosition().zoom));
                }
                break;


            case R.id.tv_send:
                AddressSearchTextBean bean = addressSearchTextAdapter.getSelctAddressSearchBean();
                if(bean == null){
                    ToastUtils.show("未选择发送的地点");
                    return ;
                }
                // Without a point the entry cannot be sent, so the user must pick again.
                if(bean.latLonPoint == null){
                    ToastUtils.show("请重新选择发送地点");
                    return;
                }
                //消息发送
                JSONObject obj=new JSONObject();
                try {
                    obj.put("longitude",bean.latLonPoint.getLongitude());
                    obj.put("latitude",bean.latLonPoint.getLatitude());
                    obj.put("name",bean.addressName);
                    obj.put("subtitle",bean.address);
                    // Also stores the sent coordinates as strings in AppConfig, shared outside
                    // this activity.
                    AppConfig.longtitude=String.valueOf(bean.latLonPoint.getLongitude());
                    AppConfig.latitude=String.valueOf(bean.latLonPoint.getLatitude());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                Intent actIntent = new Intent();
                actIntent.putExtra("location_custom",obj.toString());
                setResult(Activity.RESULT_OK,actIntent);
                finish();
                break;
        }
    }

    @Override
    public void itemClick(int pos, View view) {
        // The tapped entry becomes the chosen point, and every other entry is cleared so just one
        // is selected.
        mFinalChoosePosition = convertToLatLng(mDatas.get(pos).latLonPoint);
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).isChoose = false;
        }
        mDatas.get(pos).isChoose = true;
        if(addressSearchTextAdapter.getSelctAddressSearchBean() != null){
            sendText.setBackgroundResource(R.drawable.bg_corner_r4_blue_all);
            sendText.setOnClickListener(this);
        }else{
            sendText.setBackgroundResource(R.drawable.bg_corner_r4_gray_all);
            sendText.setOnClickListener(null);
        }
        // Cleared before the camera move so onCameraChangeFinish keeps this list and selection
        // instead of starting a new search.
        isHandDrag = false;
        // 移动地图到周边地址
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new  LatLng(mFinalChoosePosition.latitude,
                mFinalChoosePosition.longitude), aMap.getCameraPosition().zoom));

    }

    @Override
    public void itemLongClick(int pos, View view) {

    }



    private void folderView(boolean b) {
        // isFold changes at once, before the animation ends, so swipes and focus changes see the
        // new state immediately.
        isFold = b;
        int size = DensityUtil.dip2px(450);
        int minSize = DensityUtil.dip2px(250);
        // Heights step evenly between 450 dp and 250 dp; for example, at 2 px per dp that is 900
        // and 500 px, a step of 80, and values 900, 820, 740, 660, 580, 500.
        int step = (size-minSize)/5;
        int[] mLittleToBig = new int[]{size,size-step,size-2*step,size-3*step,size-4*step,minSize};
        int[] mBigToLittle = new int[]{minSize,minSize+step,minSize+2*step,minSize+3*step,minSize+4*step,size};
        final ValueAnimator mediaAnimator;
        // 折叠时地图变高，展开时地图变矮
        if(b){
            mediaAnimator = ValueAnimator.ofInt(mBigToLittle).setDuration(500);
        }else{
            mediaAnimator = ValueAnimator.ofInt(mLittleToBig).setDuration(500);
        }


        mediaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated height into the map's layout params and asks for
                // a new layout so the change shows.
                mapView.getLayoutParams().height = (Integer) animation
                        .getAnimatedValue();
                mapView.requestLayout();
            }
        });
        mediaAnimator.start();
        backImage.setImageResource(b?R.drawable.ic_line_btn:R.drawable.ic_fold_line);
    }

    /**
     * 是否显示编辑框
     * @param b
     */
    private void showSearchView(boolean b){

        if(b){
            searchTipLinearLayout.setVisibility(View.GONE);
            editSearchLayout.setVisibility(View.VISIBLE);
            searchEdit.setFocusable(true);
        }else{
            // When closing, the edit box stays visible if it still holds text, so an active search
            // keeps showing its query.
            boolean hasContent = !StringUtils.isBlank(searchEdit.getText().toString());
            searchTipLinearLayout.setVisibility(hasContent?View.GONE:View.VISIBLE);
            editSearchLayout.setVisibility(hasContent?View.VISIBLE:View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // The location client and the map view are released before the base class's onDestroy
        // runs.
        mLocationClient.stopLocation();
        mLocationClient.unRegisterLocationListener(this);
        mLocationClient.onDestroy();
        mapView.onDestroy();


        super.onDestroy();
    }

}

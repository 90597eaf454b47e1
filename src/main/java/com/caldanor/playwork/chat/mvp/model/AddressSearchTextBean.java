/*
 * Holds one address search result with its coordinates, distance and chosen flag, and builds a
 * static-map image URL centred on its point.
 */
package com.caldanor.playwork.chat.mvp.model;

import android.util.Log;

import com.amap.api.services.core.LatLonPoint;

public class AddressSearchTextBean {
    public String address = "";
    public String addressName = "";
    public boolean isChoose = false;
    public LatLonPoint latLonPoint;
    public int distance = 0;

    /**
     * The parameter order puts name before address, which is the reverse of the field order.
     */
    public AddressSearchTextBean(String addressName, String address, boolean isChoose,LatLonPoint latLonPoint, int distance) {
        this.addressName = addressName;
        this.address = address;
        this.isChoose = isChoose;
        this.latLonPoint = latLonPoint;
        this.distance = distance;
    }

    /**
     * latLonPoint must be non-null. The location is written longitude first, so longitude 120.1
     * and latitude 30.2 give "120.1,30.2". The logged URL differs from the returned one, which
     * uses zoom 15, scale 2 and a custom marker.
     */
    public String getImageByLatLon(){
        String location = latLonPoint.getLongitude()+","+latLonPoint.getLatitude();
        String url = "https://restapi.amap.com/v3/staticmap?location="+location+"&zoom=10&size=230*95&markers=mid,,A:"+location;
        Log.d("lbc",url);
        return "https://restapi.amap.com/v3/staticmap?location="+location+"&zoom=15&size=230*95&&scale=2&markers=-1,https://cdn.mapassets.example/longTerm/point.png,0:"+location+"&key=YOUR_AMAP_KEY";
    }
}

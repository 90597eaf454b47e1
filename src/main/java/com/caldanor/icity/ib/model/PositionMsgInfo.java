/*
 * Parses a place (coordinates, name and subtitle) from JSON text and builds a static-map image
 * request URL for it once, at construction. Afterwards, the getters return the stored values and
 * the setters replace them one at a time.
 */
package com.caldanor.icity.ib.model;

import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.StringUtils;

import org.json.JSONObject;

public class PositionMsgInfo {

    double longitude;
    double latitude;
    String name = "";
    String placeUrl = "";
    String subTitle = "";

    public PositionMsgInfo(String jsonStr) {
        // Blank input returns at once, leaving both coordinates at 0.0 and name, subTitle and
        // placeUrl as "".
        if (StringUtils.isBlank(jsonStr))
            return;
        JSONObject jsonObject = JSONUtils.getJSONObject(jsonStr);
        // JSONUtils is given 0 as the fallback for a missing coordinate.
        this.longitude = JSONUtils.getDouble(jsonObject, "longitude", 0);
        this.latitude = JSONUtils.getDouble(jsonObject, "latitude", 0);
        this.name = JSONUtils.getString(jsonObject, "name", "");
        // The JSON key is all lower case, "subtitle", although the field is subTitle.
        this.subTitle = JSONUtils.getString(jsonObject, "subtitle", "");

        // Longitude comes before latitude: for longitude 120.5 and latitude 30.25 this gives
        // "120.5,30.25". The same string is used both as the map centre and as the marker
        // position.
        String location = longitude + "," + latitude;
        placeUrl = "https://restapi.amap.com/v3/staticmap?location=" + location + "&zoom=15&size=230*95" +
                "&&scale=2&markers=-1,https://cdn.app.example/longTerm/point.png,0:" + location +
                "&key=YOUR_AMAP_KEY";
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Setters do not rebuild placeUrl, so changing longitude or latitude after construction leaves
     * the URL pointing at the old position.
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlaceUrl() {
        return placeUrl;
    }

    public void setPlaceUrl(String placeUrl) {
        this.placeUrl = placeUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}

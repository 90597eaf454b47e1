// Stand-in for the AMap navigation SDK (com.amap.api.navi), which the served artifacts carry only in a build that clashes with the served map and location jars: the start, way points, end and travel mode of a route.
package com.amap.api.navi;

import com.amap.api.maps.model.Poi;

import java.util.List;

public class AmapNaviParams {

    final Poi start;
    final List<Poi> wayPoints;
    final Poi end;
    final AmapNaviType naviType;
    private boolean useInnerVoice;

    /** start: null for the current position */
    public AmapNaviParams(Poi start, List<Poi> wayPoints, Poi end, AmapNaviType naviType) {
        this.start = start;
        this.wayPoints = wayPoints;
        this.end = end;
        this.naviType = naviType;
    }

    public AmapNaviParams setUseInnerVoice(boolean useInnerVoice) {
        this.useInnerVoice = useInnerVoice;
        return this;
    }
}

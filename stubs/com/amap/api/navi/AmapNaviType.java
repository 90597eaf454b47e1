// Stand-in for the AMap navigation SDK (com.amap.api.navi), which the served artifacts carry only in a build that clashes with the served map and location jars: how the route is travelled.
package com.amap.api.navi;

public enum AmapNaviType {
    DRIVER,
    WALK,
    RIDE
}

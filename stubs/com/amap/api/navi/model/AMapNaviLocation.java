// Stand-in for the AMap navigation SDK (com.amap.api.navi), which the served artifacts carry only in a build that clashes with the served map and location jars: a position met while navigating.
package com.amap.api.navi.model;

public class AMapNaviLocation {
}

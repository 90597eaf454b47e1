/*
 * Holds app-wide settings and the fallback city; its code 370100 equals the value UserLocationBean
 * substitutes when JSON lacks cityCode.
 */
package com.caldanor.icity.base.config;

/**
 * 全局通用的配置
 */
public class BaseConfig {

    //database的版本号
    public static final int DB_VERSION = 10;

    /**
     * Same value as Constants.MIN_CLICK_DELAY_TIME.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;//短的防点击间隔

    /**
     * 默认城市名称
     */
    public static final String DEFAULT_CITY = "济南";

    /**
     * 默认城市code
     */
    public static final String DEFAULT_CITY_CODE = "370100";

    /**
     * 默认城市纬度
     */
    public static final double DEFAULT_CITY_LATITUDE = 36.760891;
    /**
     * 默认城市经度
     */
    public static final double DEFAULT_CITY_LONGITUDE = 117.03186;

}

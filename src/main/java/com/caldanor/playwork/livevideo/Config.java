/*
 * Constant values for live video: an app flag and a fallback organization ID.
 */
package com.caldanor.playwork.livevideo;

/**
 * 描    述：直播相关的配置配置
 */
public class Config {

    public static final String APP_FLAG = "cloudPlus";
    public static final String DEFAULT_ORGAN_ID = "S0000000";

}

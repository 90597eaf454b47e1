// Stand-in for Umeng U-Share's PlatformName (com.umeng.socialize.bean), which no registry serves: the platforms' shown names.
package com.umeng.socialize.bean;

public class PlatformName {
    public static final String QQ = "QQ";
    public static final String QZONE = "QQ空间";
    public static final String SINA = "新浪微博";
    public static final String WEIXIN = "微信";
    public static final String WEIXIN_CIRCLE = "微信朋友圈";
}

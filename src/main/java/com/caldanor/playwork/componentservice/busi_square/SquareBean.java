/*
 * Plain data holders for a square category and the app entries listed under it, with fields bound
 * from JSON by fastjson and kept by @Keep. The outer bean groups a list of item beans. An item's
 * equality and hash depend only on its numeric id, so every other field is ignored when items are
 * compared or stored in sets.
 */
package com.caldanor.playwork.componentservice.busi_square;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

@Keep
public class SquareBean {
    public String name;
    public String type;
    public String backImgUrl;
    public String EnglishName;
    /**
     * The annotation binds the JSON key AppCount to this lowercase field.
     */
    @JSONField(name = "AppCount")
    public String appCount;
    public ArrayList<SquareItemBean> list;

    @Keep
    public static class SquareItemBean {
        public int id;  //id只是appList内部的id，并不是固定的
        public String name;
        public String imgUrl;       //应用广场使用的
        public String icon;         //首页使用的
        public String appType;
        public String jsbridgeType;
        public String gotoUrl;
        public String description;
        public String needAuthorize = "";//是否需要授权,默认是不需要授权的
        public String authType = "";//"权限类型(这里返回用逗号隔开的字符串,如：1,2)"权限类型,0:身份证认证,1:头像认证,2:人脸认证"
        public String authTypeDesc = "";//权限类型中文描述（多个值之间是逗号隔开）
        public String authTargetDesc = "";//权限目标中文描述（多个值之间是逗号隔开）
        public String authorizeStatus = "";//0为未授权，1为已授权
        public String iconContent;  //iconUrl的内容
        public long createTime;
        public String type;
        public String appMark;//应用标识(不唯一)
        public String tip;

        public String EnglishName;
        public String code;
        public int level;
        public int sequence;
        public int visible;
        public String iconUrl;
        public long updateTime;
        public String cityCode;
        public String infoSource;
        public String security;
        public String scope;
        public String module;
        public int disable;
        public String isImgBackground;
        public String isShowTopTitle;   //是否显示头部标题
        public String isShare;
        public String isLocal;
        public String isCollection;//1添加到trails，表示自定义应用
        public String isSupportShortcut;//AndroidManifest中code的值
        @Override
        public boolean equals(Object obj) {
            // Equality needs a non-zero id that matches the other item's id. Two items with id 0
            // are therefore never equal, even when all their other fields match.
            if (obj != null && obj instanceof SquareItemBean && id != 0 && id == ((SquareItemBean) obj).id) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            // The hash uses only id, which keeps it consistent with equals.
            return id;
        }
    }
}

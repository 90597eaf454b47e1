/*
 * Holds one app's authorization record for the authorization manager screen: id, code, name,
 * image, status, time and the list of granted items, each read and written through plain
 * accessors.
 */
package com.caldanor.icity.square.model;

import java.util.List;

public class AppAuthorizationBean {
    private String id;       //	应用Id
    private String appCode;               //	应用code
    private String authorizeStatus;         //	授权状态
    private long authorizeTime;            //	授权时间
    private String imgUrl;               //	应用图片
    private String appName;              //	应用名字
    private List<String> authTypeDesc;       //	授权内容

    public void setId(String id) {
        this.id = id;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setAuthorizeStatus(String authorizeStatus) {
        this.authorizeStatus = authorizeStatus;
    }

    public void setAuthorizeTime(long authorizeTime) {
        this.authorizeTime = authorizeTime;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAuthTypeDesc(List<String> authTypeDesc) {
        this.authTypeDesc = authTypeDesc;
    }

    public String getId() {
        return id;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getAuthorizeStatus() {
        return authorizeStatus;
    }

    public long getAuthorizeTime() {
        return authorizeTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getAppName() {
        return appName;
    }

    public List<String> getAuthTypeDesc() {
        return authTypeDesc;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality depends on appCode alone, so two records for the same app match even when
        // status, time or other fields differ. List lookups such as contains or remove therefore
        // find an entry by its app code.
        return obj != null && obj instanceof AppAuthorizationBean && this.appCode.equals(((AppAuthorizationBean)obj).appCode);
    }

}

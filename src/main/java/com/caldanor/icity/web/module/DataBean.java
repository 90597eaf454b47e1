package com.caldanor.icity.web.module;

import java.util.List;

/**
 * The "data" of a LifeJSBean. Fields stay null until set, so fastjson writes only those set.
 */
public class DataBean {
    public String version;
    public String build;
    public String token;
    public Integer state;
    public Integer status;
    public Integer level;
    public String code;
    public String description;
    public String citycode;
    public String organId;
    public String userCorpOrganId;
    public String organCode;
    public String platformCode;
    public String moduleCode;
    public String contentId;
    public String contentCode;
    public String contentName;
    public String contentType;
    public String faceRealNameCheck;
    public List<String> img;
    public Double latitude;
    public Double longitude;
    public String location;
    public String isnoticeopen;
    public String remindtype;
    public String phone;
    public String nickname;
    public String logo;
    public String openId;
    public String realid;
    public String realname;
    public String realphone;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setBuild(String build) {
        this.build = build;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public void setUserCorpOrganId(String userCorpOrganId) {
        this.userCorpOrganId = userCorpOrganId;
    }

    public void setOrganCode(String organCode) {
        this.organCode = organCode;
    }

    public void setPlatformCode(String platformCode) {
        this.platformCode = platformCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentCode(String contentCode) {
        this.contentCode = contentCode;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setFaceRealNameCheck(String faceRealNameCheck) {
        this.faceRealNameCheck = faceRealNameCheck;
    }

    public void setImg(List<String> img) {
        this.img = img;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setIsnoticeopen(String isnoticeopen) {
        this.isnoticeopen = isnoticeopen;
    }

    public void setRemindtype(String remindtype) {
        this.remindtype = remindtype;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setRealid(String realid) {
        this.realid = realid;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setRealphone(String realphone) {
        this.realphone = realphone;
    }
}

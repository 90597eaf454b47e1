package com.caldanor.icity.web.module;

/**
 * A message to the page, {"type":..,"reqid":..,"data":{..}}, written out with fastjson (public
 * fields; unset ones are left out).
 */
public class LifeJSBean {
    public String type;
    public String reqid;
    public DataBean data;

    public void setType(String type) {
        this.type = type;
    }

    public void setReqid(String reqid) {
        this.reqid = reqid;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}

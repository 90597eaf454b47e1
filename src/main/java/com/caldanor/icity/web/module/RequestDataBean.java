package com.caldanor.icity.web.module;

import com.alibaba.fastjson.JSON;

/**
 * The answer to a page's proxied request: {"source":"network"|"cache","state":"1","body":..}.
 */
public class RequestDataBean {
    public String source;
    public String state;
    public String body;

    public void setSource(String source) {
        this.source = source;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setBody(String body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}

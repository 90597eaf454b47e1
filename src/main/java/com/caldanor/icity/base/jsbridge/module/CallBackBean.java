package com.caldanor.icity.base.jsbridge.module;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An answer to the page: {"type":..,"reqid":..,"data":{"os":..,"level":..,"code":..,"description":..}}.
 */
public class CallBackBean {
    private String type;
    private String reqid;
    private CallBackDataBean data;

    public void setType(String type) {
        this.type = type;
    }

    public void setReqid(String reqid) {
        this.reqid = reqid;
    }

    public void setData(CallBackDataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
            object.put("reqid", reqid);
            if (data != null) {
                JSONObject dataObject = new JSONObject();
                dataObject.put("os", data.os);
                dataObject.put("level", data.level);
                dataObject.put("code", data.code);
                dataObject.put("description", data.description);
                object.put("data", dataObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    public static class CallBackDataBean {
        private String os;
        private int level;
        private String code;
        private String description;

        public void setOs(String os) {
            this.os = os;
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
    }
}

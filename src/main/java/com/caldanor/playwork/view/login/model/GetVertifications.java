package com.caldanor.playwork.view.login.model;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The certificate list of an organisation, one VertificationBean per entry of the reply's data
 * array.
 */
public class GetVertifications {

    private List<VertificationBean> vertificationBeans = new ArrayList<>();

    public GetVertifications(JSONArray jsonArray) {
        for (int i = 0; i < jsonArray.length(); i++) {
            vertificationBeans.add(new VertificationBean(jsonArray.optJSONObject(i)));
        }
    }

    public List<VertificationBean> getVertificationBeans() {
        return vertificationBeans;
    }
}

/*
 * Wraps a start-page response. It keeps the raw text and builds a StartPageBean from the first
 * element of the JSON array it contains.
 */
package com.caldanor.playwork.model.startpage;

import com.caldanor.icity.base.util.JSONUtils;

import org.json.JSONArray;

public class GetStartPageResult {

    private StartPageBean startPageBean;
    private String data;

    public GetStartPageResult( String data) {
        this.data = data;
        JSONArray jsonArray = JSONUtils.getJSONArray(data, new JSONArray());
        // For an empty or unparseable array the bean stays null, so callers must check it before
        // use.
        if (jsonArray.length() > 0) {
            String startPageStr = JSONUtils.getString(jsonArray, 0, "");
            startPageBean = new StartPageBean(startPageStr);
        }
    }

    public StartPageBean getStartPageBean() {
        return startPageBean;
    }

    public String getData() {
        return data;
    }
}

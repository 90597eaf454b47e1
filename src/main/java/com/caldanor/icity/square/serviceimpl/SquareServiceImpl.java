/*
 * Looks up one app entry by its code in the locally cached square response, with no network call.
 * The cached response is parsed as JSON, each group's item list is scanned in order, and the first
 * item whose code equals the given code is returned; every other outcome, including an empty code,
 * an empty cache or a parse error, ends in null.
 */
package com.caldanor.icity.square.serviceimpl;

import android.text.TextUtils;

import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.FastJsonUtils;
import com.caldanor.icity.ib.util.DiskLruCacheHelper;
import com.caldanor.playwork.componentservice.busi_square.SquareBean;
import com.caldanor.playwork.componentservice.busi_square.SquareService;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SquareServiceImpl implements SquareService {

    @Override
    public SquareBean.SquareItemBean getSquareBeanFromLocal(String appCode) {
        // Stays null unless a match returns early, so every miss reaches the final return.
        SquareBean.SquareItemBean result = null;
        try {
            if(!TextUtils.isEmpty(appCode)){
                // The second argument is passed as the default host for when no stored value
                // exists.
                String defaulturl = SpHelper.getInstance().readStringPreference("default_square_host_url", com.caldanor.icity.ib.config.ServerHost.of("https://square.example/"));
                // The key must match the URL under which the list response was cached, or the read
                // finds nothing.
                String url = defaulturl  + "htimeapp/square/getAppLstByOrganForSquare";
                String json = DiskLruCacheHelper.readCacheToString(url);
                if(!TextUtils.isEmpty(json)){
                    JSONObject jsonObj = new JSONObject(json);
                    String code = jsonObj.optString("code");
                    // Only a code of "0000" is treated as success; any other code falls through to
                    // return null.
                    if ("0000".equals(code)) {
                        JSONArray data = jsonObj.optJSONArray("data");
                        if (data.length() > 0) {
                            List<SquareBean> appData = FastJsonUtils.getArray(data.toString(), SquareBean.class);
                            for (SquareBean group : appData) {
                                List<SquareBean.SquareItemBean> apps = group.list;
                                for (SquareBean.SquareItemBean item:apps) {
                                    // Items without a code are skipped before the comparison.
                                    if(item.code == null)
                                        continue;
                                    if(TextUtils.equals(item.code, appCode)){
                                        return item;
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }catch (Exception e){
            // Malformed JSON, a missing data array or a null group list all land here and are only
            // logged.
            e.printStackTrace();
        }
        return result;
    }
}

/*
 * Sends analytics events to the Countly SDK, each tagged with one shared map of app, device,
 * network, organisation and login attributes. A lazily created singleton fills that map once, when
 * it is first requested. Every event then reuses the map, with only the detailInfo entry replaced
 * on each call. simplePoint forwards to simplePointWithValue, which swaps empty values for a
 * placeholder and records the event.
 */
package com.caldanor.playwork.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.NetWorkUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.util.AppUtils;

import java.util.Map;

import ly.count.android.sdk.Countly;

public class CountlyUtil {

    private Countly countly;
    private ArrayMap<String, String> commonHeaderMap = new ArrayMap<>();

    public static final String PLATFORM_CODE = "yun+";
    public static final String OTHER_KEY = "detailInfo";
    public static final String NO_MORE_INFO = "no more info";
    private static CountlyUtil countlyUtil;

    /**
     * Only the first caller's context is used, and the instance keeps its application context
     * rather than the caller's; later calls return the same object.
     */
    public static CountlyUtil getInstance(Context context) {
        if (countlyUtil == null) {
            countlyUtil = new CountlyUtil(context.getApplicationContext());
        }
        return countlyUtil;
    }

    /**
     * Attribute values are read only here, so a later login, network change or organisation change
     * does not reach later events. userid and username are added only when a user is logged in at
     * creation.
     */
    private CountlyUtil(Context context) {
        countly = Countly.sharedInstance();
        commonHeaderMap.put("app_version", AppUtils.getVersion(context));
        commonHeaderMap.put("platform", "Android");
        commonHeaderMap.put("netType", NetWorkUtils.getNetWorkType(context));
        commonHeaderMap.put("orgId", LoginKVUtil.getOrgID());
        commonHeaderMap.put("org", LoginKVUtil.getOrgCode());
        commonHeaderMap.put("deviceType", Build.BRAND + Build.MODEL);
        if (LoginKVUtil.getInstance().getCurrentUser() != null) {
            commonHeaderMap.put("userid", LoginKVUtil.getInstance().getCurrentUser().id);
            commonHeaderMap.put("username", LoginKVUtil.getInstance().getCurrentUser().name);
        }
        commonHeaderMap.put(OTHER_KEY, NO_MORE_INFO);
    }

    /**
     * 使用countly统计事件
     */
    public void simplePoint(String eventName) {
        simplePointWithValue(eventName, NO_MORE_INFO);
    }

    /**
     * 使用countly统计事件，附带详细信息
     */
    public synchronized void simplePointWithValue(String eventName, CharSequence values) {
        try {
            // The map is shared across calls, so each call overwrites detailInfo (one call at a time:
            // the hot fix records its events from its own thread). Null or empty values become "no more info".
            commonHeaderMap.put(OTHER_KEY, TextUtils.isEmpty(values) ? NO_MORE_INFO : values.toString());
            // An attribute that was null or empty at construction, such as an empty netType, is
            // replaced by "no more info" and logged. The change stays in the shared map.
            for (Map.Entry<String, String> item : commonHeaderMap.entrySet()) {
                if (TextUtils.isEmpty(item.getValue())) {
                    commonHeaderMap.put(item.getKey(), NO_MORE_INFO);
                    LogUtils.e("Coutly", item.getKey() + "-" + item.getValue() + "\n");
                }
            }
            // Each call records a count of 1. Any exception is caught and logged, so a failure
            // here never reaches the caller.
            countly.recordEvent(eventName, commonHeaderMap, 1);
        } catch (Exception e) {
            LogUtils.e("sunlog", "simplePoint: ", e);
            e.printStackTrace();
        }
    }
}

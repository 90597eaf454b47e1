package com.caldanor.icity.base.util;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON text to beans through fastjson; bad or empty text gives null (getObject) or an empty
 * list (getArray).
 */
public class FastJsonUtils {

    private FastJsonUtils() {
    }

    public static <T> T getObject(String json, Class<T> clazz) {
        if (StringUtils.isBlank(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            LogProxy.w("FastJsonUtils", "getObject: " + e.getMessage());
            return null;
        }
    }

    public static <T> ArrayList<T> getArray(String json, Class<T> clazz) {
        if (StringUtils.isBlank(json)) {
            return new ArrayList<>();
        }
        try {
            List<T> list = JSON.parseArray(json, clazz);
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        } catch (Exception e) {
            LogProxy.w("FastJsonUtils", "getArray: " + e.getMessage());
            return new ArrayList<>();
        }
    }
}

/*
 * Wraps one shared default Gson instance to turn objects into JSON strings and back, with
 * Class-based and Type-based variants.
 */
package com.caldanor.playwork.utils.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class GsonUtils {

    /**
     * Built once with default settings and shared by every method; a Gson instance can be used
     * from several threads at once.
     */
    private static Gson mGson = new GsonBuilder().create();


    /**
     * 将实体Bean转换成GSON字符串
     *
     * @return string
     */
    public static String bean2Json(Object object) {
        return mGson.toJson(object);
    }


    /**
     * 将GSON字符串转换成实体BEAN对象
     *
     * @param json  json字符串
     * @param clazz 类型
     * @return entity
     */
    public static <T> T json2Bean(String json, Class<T> clazz) {
        try {
            return mGson.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            // Only this Class overload catches malformed JSON and returns null; the Type overload
            // below lets JsonSyntaxException reach the caller.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Type keeps generic targets such as a list of beans, which a plain Class cannot express.
     */
    public static <T> T json2Bean(String json, Type type) {
        return mGson.fromJson(json, type);
    }

    public static String bean2Json(Object object, Type type) {
        return mGson.toJson(object, type);
    }
}

/*
 * Reads typed values from org.json objects and arrays without throwing. Each getter takes a
 * default that it returns when the container is null, the key is empty, absent or mapped to JSON
 * null, or the read itself throws. The overloads taking a String parse it into a JSONObject and
 * delegate to the JSONObject overloads, so the text is parsed again on every call. The primitive
 * overloads box the default and unbox the result. A shared static flag decides whether caught
 * exceptions are printed, and parseObject hands typed deserialization to fastjson.
 */
package com.caldanor.icity.base.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONUtils {

    /**
     * Global and mutable: setting it to false silences stack traces from every call that checks
     * it, process-wide. map2Json prints its exceptions regardless, and isJSONObject prints none.
     */
    public static boolean isPrintException = true;

    private JSONUtils() {
        // Throwing here blocks instantiation even through reflection, keeping the class
        // static-only.
        throw new AssertionError();
    }

    public static Long getLong(JSONObject object, String key, Long def) {
        if (object == null || StringUtils.isEmpty(key)) {
            return def;
        }
        // Checking has and isNull first means an absent key or an explicit null returns the
        // default without producing an exception trace.
        if (!object.has(key) || object.isNull(key)) {
            return def;
        }
        long ret = 0;
        try {
            // org.json coerces numeric strings here, so a value of "42" yields 42, while a
            // non-numeric value throws and the default is returned.
            ret = object.getLong(key);
        } catch (Exception e) {
            if (isPrintException) {
                e.printStackTrace();
            }
            return def;
        }
        return ret;
    }

    public static Long getLong(String s, String key, Long def) {
        if (StringUtils.isEmpty(s)) {
            return def;
        }
        JSONObject json;
        try {
            json = new JSONObject(s);
        } catch (Exception e) {
            if (isPrintException) {
                e.printStackTrace();
            }
            return def;
        }
        // A parse failure returns the default before any key lookup takes place.
        return getLong(json, key, def);
    }

    public static long getLong(JSONObject object, String key, long def) {
        // The boxed overload never substitutes null for a non-null default, so unboxing its result
        // is fine for the values this call can produce.
        return getLong(object, key, Long.valueOf(def));
    }

    public static long getLong(String s, String key, long def) {
        return getLong(s, key, Long.valueOf(def));
    }

    public static Integer getInt(JSONObject object, String key, Integer def) {
        if (object == null || StringUtils.isEmpty(key)) {
            return def;
        }
        if (!object.has(key) || object.isNull(key)) {
            return def;
        }
        int ret = 0;
        try {
            // A value that is not a number or a numeric string throws inside the try, and the
            // default is returned.
            ret = object.getInt(key);
        } catch (Exception e) {
            if (isPrintException) {
                e.printStackTrace();
            }
            return def;
        }
        return ret;
    }

    public static Integer getInt(String s, String key, Integer def) {
        if (StringUtils.isEmpty(s)) {
            return def;
        }
        JSONObject json;
        try {
            json = new JSONObject(s);
        } catch (Exception e) {
            if (isPrintException) {
                e.printStackTrace();
            }
            return def;
        }
        return getInt(json, key, def);
    }

    public static int getInt(JSONObject object, String key, int def) {
        return getInt(object, key, Integer.valueOf(def));
    }

    public static int getInt(String s, String key, int def) {
        return getInt(s, key, Integer.valueOf(def));
    }

    public static Double getDouble(JSONObject object, String key, Double def) {
        if (object == null || StringUtils.isEmpty(key)) {
            return def;
        }
        if (!object.has(key) || object.isNull(key)) {
            return def;
        }
        double ret = 0d;
        try {
            // As with getLong, numeric strings are coerced and other values fall back to the
            // default.
            ret = object.getDouble(key);
        } catch (Exception e) {
            if (isPrintException) {
                e.printStackTrace();
            }
            return def;
        }
        return ret;
    }

    public static Double getDouble(String s, String key, Double def) {
        if (StringUtils.isEmpty(s)) {
            return def;
        }
        JSONObject json;
        try {
            json = new JSONObject(s);
        } catch (Exception e) {
            if (isPrintException) {
                e.printStackTrace();
            }
            return def;
        }
        return getDouble(json, key, def);
    }

    public static double getDouble(JSONObject object, String key, double def) {
        return getDouble(object, key, Double.valueOf(def));
    }

    public static double getDouble(String s, String key, double def) {
        return getDouble(s, key, Double.valueOf(def));
    }

    /**
     * org.json's getString turns non-string values into text, so a stored number 5 comes back as
     * "5".
     */
    public static String getString(JSONObject object, String key, String def) {
        if (object == null || StringUtils.isEmpty(key)) {
            return def;
        }
        if (!object.has(key) || object.isNull(key)) {
            return def;
        }
        String ret = null;
        try {
            if (object.has(key)) {
                ret = object.getString(key);
            }
        } catch (Exception e) {
            if (isPrintException) {
                e.printStackTrace();
            }
        }
        // A null result or a caught exception both end in the default.
        return ret == null ? def : ret;
    }

    public static String getString(String s, String key, String def) {
        if (StringUtils.isEmpty(s)) {
            return def;
        }
        JSONObject json;
        try {
            json = new JSONObject(s);
        } catch (Exception e) {
            if (isPrintException) {
                e.printStackTrace();
            }
            return def;
        }
        return getString(json, key, def);
    }


    /**
     * Walks a path of nested objects: each key is read as a string from the current text, and that
     * string becomes the text for the next key. For {"a":{"b":"x"}} with keys a, b the first step
     * gives {"b":"x"} and the second gives "x". With no keys, s comes back unchanged. When a step
     * fails and df is non-null, df itself becomes the text parsed by the next step.
     */
    public static String getStringCascade(String s, String df, String... keys) {
        if (StringUtils.isEmpty(s)){return df;}
        for (String key : keys){
            s = getString(s, key,df);
            // Reached only when df is null, because getString returns df on failure; the loop then
            // stops at once.
            if (s==null){
                return df;
            }
        }
        return s;
    }

    public static String[] getStringArray(JSONObject object, String key,
                                          String[] def) {
        if (object == null || StringUtils.isEmpty(key)) {
            return def;
        }
        if (!object.has(key) || object.isNull(key)) {
            return def;
        }
        JSONArray ret = null;
        try {
            // A value that is not an array throws here and the default is returned.
            ret = object.getJSONArray(key);
            if (ret == null) {
                return def;
            }
            String[] r = new String[ret.length()];
            for (int i = 0; i < ret.length(); i++) {
                // Each element goes through getString, so numbers and booleans are stored as their
                // text form.
                r[i] = ret.getString(i);
            }
            return r;
        } catch (Exception e) {
            if (isPrintException) {
                e.printStackTrace();
            }
            return def;
        }
    }

    public static String[] getStringArray(String s, String key, String[] def) {
        if (StringUtils.isEmpty(s)) {
            return def;
        }
        JSONObject json;
        try {
            json = new JSONObject(s);
        } catch (Exception e) {
            if (isPrintException) {
                e.printStackTrace();
            }
            return def;
        }
        return getStringArray(json, key, def);
    }

    public static ArrayList<String> getStringList(JSONObject object,
                                                  String key, ArrayList<String> def) {
        if (object == null || StringUtils.isEmpty(key)) {
            return def;
        }
        if (!object.has(key) || object.isNull(key)) {
            return def;
        }
        JSONArray ret = null;
        try {
            ret = object.getJSONArray(key);
            // Delegates to JSONArray2List, so an empty array also produces the default rather than
            // an empty list.
            return JSONArray2List(ret, def);
        } catch (Exception e) {
            if (isPrintException) {
                e.printStackTrace();
            }
            return def;
        }
    }

    public static ArrayList<String> JSONArray2List(String jsonS,
                                                   ArrayList<String> def) {
        try {
            // Text that is not a JSON array fails to parse and the default is returned.
            JSONArray array = new JSONArray(jsonS);
            return JSONArray2List(array, def);
        } catch (Exception e) {
            if (isPrintException) {
                e.printStackTrace();
            }
        }
        return def;
    }

    public static ArrayList<String> JSONArray2List(JSONArray array,
                                                   ArrayList<String> def) {
        // An empty array returns def, not an empty list.
        if (array == null || array.length() == 0) {
            return def;
        }
        try {
            ArrayList<String> l = new ArrayList<String>();
            for (int i = 0; i < array.length(); i++) {
                // Elements are read as strings, so a non-string element is stored in its text
                // form.
                l.add(array.getString(i));
            }
            return l;
        } catch (Exception e) {
            if (isPrintException) {
                e.printStackTrace();
            }
        }
        return def;
    }

    public static ArrayList<String> getStringList(String s, String key,
                                                  ArrayList<String> def) {
        if (StringUtils.isEmpty(s)) {
            return def;
        }
        JSONObject json;
        try {
            json = new JSONObject(s);
        } catch (Exception e) {
            if (isPrintException) {
                e.printStackTrace();
            }
            return def;
        }
        return getStringList(json, key, def);
    }

    public static JSONObject getJSONObject(JSONObject object, String key,
                                           JSONObject def) {
        if (object == null || StringUtils.isEmpty(key)) {
            return def;
        }
        if (!object.has(key) || object.isNull(key)) {
            return def;
        }
        JSONObject ret = null;
        try {
            ret = object.getJSONObject(key);
        } catch (Exception e) {
            if (isPrintException) {
                e.printStackTrace();
            }
            return def;
        }
        // A non-object value makes getJSONObject throw, returning the default before this line is
        // reached.
        return ret == null ? def : ret;
    }

    public static JSONObject getJSONObject(String s, String key, JSONObject def) {
        if (StringUtils.isEmpty(s)) {
            return def;
        }
        JSONObject json;
        try {
            json = new JSONObject(s);
        } catch (Exception e) {
            if (isPrintException) {
                e.printStackTrace();
            }
            return def;
        }
        return getJSONObject(json, key, def);
    }

    /**
     * The initial empty object is replaced only when parsing succeeds, so unparseable input yields
     * an empty JSONObject instead of null.
     */
    public static JSONObject getJSONObject(String s) {
        JSONObject json = new JSONObject();
        try {
            json = new JSONObject(s);
        } catch (Exception e) {
            if (isPrintException) {
                e.printStackTrace();
            }
        }
        return json;
    }


    public static JSONArray getJSONArray(JSONObject object, String key,
                                         JSONArray def) {
        // Starting from def lets every failure path, including a caught exception, fall through to
        // return the default.
        JSONArray array = def;
        if (object == null || StringUtils.isEmpty(key)) {
            return array;
        }
        if (!object.has(key) || object.isNull(key)) {
            return array;
        }
        try {
            array = object.getJSONArray(key);
        } catch (Exception e) {
            if (isPrintException) {
                e.printStackTrace();
            }
        }
        return array;
    }

    /**
     * A negative or out-of-range index, or an element that is not an array, throws, and the
     * default is returned.
     */
    public static JSONArray getJSONArray(JSONArray object, int key,
                                         JSONArray def) {
        if ( object == null ) {
            return def;
        }
        try {
            return object.getJSONArray(key);
        } catch (Exception e) {
            if (isPrintException) {
                e.printStackTrace();
            }
            return def;
        }
    }

    public static JSONArray getJSONArray(String s, String key, JSONArray def) {
        JSONArray json = def;
        if (StringUtils.isEmpty(s)) {
            return def;
        }
        try {
            // Parsing happens inside the try, so malformed text keeps the default instead of
            // propagating.
            json = getJSONArray(new JSONObject(s), key, json);
        } catch (Exception e) {
            if (isPrintException) {
                e.printStackTrace();
            }
        }
        return json;
    }


    /**
     * Parses text whose top level is an array; any parse failure leaves the default in place.
     */
    public static JSONArray getJSONArray(String s, JSONArray def) {
        JSONArray json = def;
        if (StringUtils.isEmpty(s)) {
            return def;
        }
        try {
            json = new JSONArray(s);
        } catch (Exception e) {
            if (isPrintException) {
                e.printStackTrace();
            }
        }
        return json;
    }


    public static boolean getBoolean(JSONObject object, String key, Boolean def) {
        if (object == null || StringUtils.isEmpty(key)) {
            return def;
        }
        if (!object.has(key) || object.isNull(key)) {
            return def;
        }
        boolean ret;
        try {
            // org.json accepts real booleans and the strings "true" or "false" in any case;
            // anything else throws and yields the default.
            ret = object.getBoolean(key);
        } catch (Exception e) {
            if (isPrintException) {
                e.printStackTrace();
            }
            return def;
        }
        return ret;
    }

    public static boolean getBoolean(String s, String key, Boolean def) {
        if (StringUtils.isEmpty(s)) {
            return def;
        }
        JSONObject json;
        try {
            json = new JSONObject(s);
        } catch (Exception e) {
            if (isPrintException) {
                e.printStackTrace();
            }
            return def;
        }
        return getBoolean(json, key, def);
    }

    /**
     * params must not be null; each entry is copied as a string value, and a failed put skips that
     * entry with the trace printed even when isPrintException is off.
     */
    public static JSONObject map2Json(Map<String, String> params) {
        JSONObject json = new JSONObject();
        for (String key : params.keySet()) {
            try {
                json.put(key, params.get(key));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return json;
    }
    
    /**
     * A null list gives an empty array; element order is preserved.
     */
    public static JSONArray toJSONArray(List<String> list) {
        JSONArray array = new JSONArray();
        if(list != null) {
            for(int i = 0; i < list.size(); i++) {
                array.put(list.get(i));
            }
        }
        return array;
    }
    
    public static JSONArray toJSONArray(String[] values) {
        JSONArray array = new JSONArray();
        if(values != null) {
            for(int i = 0; i < values.length; i++) {
                array.put(values[i]);
            }
        }
        return array;
    }

    public static JSONObject getJSONObject(JSONArray json, int index, JSONObject def) {
        JSONObject object = def;
        // A valid index satisfies 0 <= index < length; with length 3, index 3 fails because 3 < 4,
        // so the default is returned.
        if (json == null || json.length() == 0 || index < 0 || json.length() < index+1) {
            return object;
        }
        try {
            // An element that is not an object throws, and object keeps the default.
            object = json.getJSONObject(index);
        } catch(Exception e) {
            if(isPrintException) {
                e.printStackTrace();
            }
        }
        return object;
    }

    public static String getString(JSONArray json, int index, String def) {
        String string = def;
        // The same bounds rule as the indexed getJSONObject applies.
        if (json == null || json.length() == 0 || index < 0 || json.length() < index+1) {
            return string;
        }
        try {
            // A non-string element comes back in its text form rather than throwing.
            string = json.getString(index);
        } catch(Exception e) {
            if(isPrintException) {
                e.printStackTrace();
            }
        }
        return string;
    }
    
    public static boolean isJsonObjStringHasKey(String jsonStr, String key) {
        JSONObject json = null;
        try {
            json = new JSONObject(jsonStr);
        } catch (Exception e) {
            if(isPrintException) {
                e.printStackTrace();
            }
            return false;
        }
        // True even when the key is mapped to JSON null, since has only checks that the key is
        // present.
        return json.has(key);
    }
    
    /**
     * Only text that parses as an object counts; array text returns false, and failures are never
     * printed.
     */
    public static boolean isJSONObject(String json) {
        try {
            new JSONObject(json);
        } catch (Exception e) {
            return false;
        }
        return true;
    }
    
    public static <T> T parseObject(String json, TypeReference<T> typeRef, Feature... features) {
        T object = null;
        try {
            // The TypeReference keeps generic type arguments, such as List<Foo>, for fastjson; any
            // failure gives null.
            object = JSON.parseObject(json, typeRef, features);
        } catch (Exception e) {
            if(isPrintException) {
                e.printStackTrace();
            }
        }
        return object;
    }


}

package com.caldanor.icity.base.util;

import android.net.Uri;
import android.text.TextUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.regex.Pattern;

/**
 * Older string helpers of the icity modules.
 */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * True when the string holds no usable value: null, empty, blank or the text "null".
     */
    public static boolean isValidate(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhone(String phone) {
        return phone != null && Pattern.matches("^1\\d{10}$", phone.trim());
    }

    /**
     * Adds a query to the URI, after any query it already has.
     */
    public static Uri appendUri(String uri, String appendQuery) throws URISyntaxException {
        URI oldUri = new URI(uri);
        String newQuery = oldUri.getRawQuery();
        if (newQuery == null) {
            newQuery = appendQuery;
        } else {
            newQuery += "&" + appendQuery;
        }
        return Uri.parse(uri).buildUpon().encodedQuery(newQuery).build();
    }

    /**
     * A regular expression that finds the keyword literally, each of its characters quoted.
     */
    public static String makeQueryStringAllRegExp(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return Pattern.quote(str);
    }

    /**
     * True for a web address: http(s)://, or www. at the start.
     */
    public static boolean checkIfUrl(String content) {
        if (isValidate(content)) {
            return false;
        }
        String lower = content.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("www.");
    }
}

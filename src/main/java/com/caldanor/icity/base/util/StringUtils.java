package com.caldanor.icity.base.util;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String checks used across the app: blank/empty tests, emoji detection, URL tests and search
 * helpers.
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * True for null, "" and text made of whitespace only.
     */
    public static boolean isBlank(CharSequence str) {
        if (str == null) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Null becomes "", otherwise leading and trailing whitespace is removed.
     */
    public static String trim(String str) {
        return str == null ? "" : str.trim();
    }

    /**
     * True when the text holds a character outside the Basic Multilingual Plane or a symbol from
     * the emoji blocks of the BMP.
     */
    public static boolean containsEmoji(String source) {
        if (source == null) {
            return false;
        }
        for (int i = 0; i < source.length(); ) {
            int codePoint = source.codePointAt(i);
            if (isEmojiCodePoint(codePoint)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    private static boolean isEmojiCodePoint(int c) {
        return c > 0xFFFF
                || (c >= 0x2600 && c <= 0x27BF)
                || (c >= 0x2300 && c <= 0x23FF)
                || (c >= 0x2B00 && c <= 0x2BFF)
                || c == 0x200D || c == 0x20E3 || c == 0xFE0F
                || (c >= 0x3297 && c <= 0x3299) || c == 0x303D || c == 0x3030;
    }

    /**
     * True when the first character is an ASCII letter.
     */
    public static boolean isFirstCharEnglish(String str) {
        if (isEmpty(str)) {
            return false;
        }
        char c = str.charAt(0);
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    /**
     * Index of the first occurrence of key in str, ignoring case; -1 when absent or either is
     * empty.
     */
    public static int getAllPositionInString(String str, String key) {
        if (isEmpty(str) || isEmpty(key)) {
            return -1;
        }
        return str.toLowerCase().indexOf(key.toLowerCase());
    }

    /**
     * Host of a URL, "" when it has none or does not parse.
     */
    public static String getHost(String url) {
        if (isBlank(url)) {
            return "";
        }
        try {
            String host = new URI(url.trim()).getHost();
            return host == null ? "" : host;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isHttpUrl(String url) {
        if (isBlank(url)) {
            return false;
        }
        String lower = url.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /**
     * True for an absolute URL with a scheme and a host, such as http://host/path.
     */
    public static boolean isUrl(String url) {
        if (isBlank(url)) {
            return false;
        }
        return Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*://[^\\s/]+.*$").matcher(url.trim()).matches();
    }

    /**
     * Every match of the pattern in the text. With onlyFirst true the list holds at most one.
     */
    public static List<String> matchResult(Pattern pattern, String text, boolean onlyFirst) {
        List<String> result = new ArrayList<>();
        if (pattern == null || text == null) {
            return result;
        }
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            result.add(matcher.group());
            if (onlyFirst) {
                break;
            }
        }
        return result;
    }
}

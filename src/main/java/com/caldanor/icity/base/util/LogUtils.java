/*
 * Wraps android.util.Log so that every message is written only while the shared static flag
 * isDebug is true, and is prefixed with the calling file and line taken from the current stack
 * trace. Most methods are thin level wrappers (d, w, e, i, v and several fixed-tag variants). The
 * JSON helpers first reflow text with formatJson and then split it into chunks of at most
 * MAX_LOGCAT_SINGLE_LINE characters, through getListStr, before writing. The chunking methods lock
 * on LogUtils.class, so one call's chunks are written together with no other chunked call in
 * between.
 */
package com.caldanor.icity.base.util;

import android.util.Log;

import com.caldanor.icity.base.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class LogUtils {
    /**
     * Size limit for a chunk: getListStr cuts text into pieces of this many characters, and
     * jsonFormatDebug flushes its buffer once it grows past this many.
     */
    private static final int MAX_LOGCAT_SINGLE_LINE = 3072;
    /**
     * Evaluated once, when the class is first loaded; it is public and mutable, and each method
     * reads it on every call, so assigning it later switches logging for all methods at once.
     */
    public static boolean isDebug = DeviceUtil.isApkDebugable(BaseApplication.getInstance());

    public static void debug(String TAG, String message) {
        if (isDebug) {
            Log.d(TAG, getTraceInfo() + message);
        }
    }

    public static void jasonDebug(String message) {
        if (isDebug) {
            Log.d("jason", getTraceInfo() + message);
        }
    }

    public static void w(String tag, String message) {
        if (isDebug) {
            Log.w(tag, getTraceInfo() + message);
        }
    }

    public static void d(String tag, String message) {
        if (isDebug) {
            Log.d(tag, getTraceInfo() + message);
        }
    }

    public static void e(String tag, String message) {
        if (isDebug) {
            // The same error line is written three times in a row.
            Log.e(tag, "!!!!!!!!!!!!!!!!!" + getTraceInfo() + message);
            Log.e(tag, "!!!!!!!!!!!!!!!!!" + getTraceInfo() + message);
            Log.e(tag, "!!!!!!!!!!!!!!!!!" + getTraceInfo() + message);
        }
    }
    /**
     * Only e.getMessage() is logged, so the stack trace is not printed and a null message shows as
     * "null".
     */
    public static void e(Throwable e) {
        if(isDebug){
            Log.e("default", "!!!!!!!!!!!!!!!!!" + getTraceInfo() + e.getMessage());
            Log.e("default", "!!!!!!!!!!!!!!!!!" + getTraceInfo() + e.getMessage());
            Log.e("default", "!!!!!!!!!!!!!!!!!" + getTraceInfo() + e.getMessage());
        }
    }

    public static void e(String tag, String message, Throwable e) {
        if (isDebug) {
            // Passing the Throwable as the third argument makes Log append its full stack trace
            // after the message.
            Log.e(tag, getTraceInfo() + message, e);
            Log.e(tag, getTraceInfo() + message, e);
            Log.e(tag, getTraceInfo() + message, e);
        }

    }

    public static void i(String tag, String message) {
        if (isDebug) {
            Log.i(tag, getTraceInfo() + message);
        }
    }

    public static void v(String tag, String message) {
        if (isDebug) {
            Log.v(tag, getTraceInfo() + message);
        }
    }

    public static void YfcDebug(String msg) {
        if (isDebug) {
            Log.d("yfcLog", getTraceInfo() + msg);
        }
    }

    // This tag's output is switched off; nothing is logged
    public static void LbcDebug(String msg) {
        boolean isDebug = LogUtils.isDebug;
    }

    public static void sunDebug(String msg) {
        if (isDebug) {
            // The message is reflowed by formatJson, so any braces, brackets or commas in plain
            // text also produce line breaks and tabs.
            Log.d("sunlog", getTraceInfo() + formatJson(msg));
        }
    }
    public static void sunDebug(String tag,String msg) {
        if (isDebug) {
            Log.d(tag, getTraceInfo() + formatJson(msg));
        }
    }
    //=========   json格式化打印, 分割每行数据，方便查看   ===========
    public static void jsonFormatDebug(String TAG, String info) {
        // Taking the class lock keeps the header, body and continuation chunks of one call
        // together relative to longInfoDebug; the nested lock in longInfoDebug is re-entrant.
        synchronized (LogUtils.class)
        {
            if (isDebug) {
                String[] message = formatJson(info).split("\n");
                String tempInfo = "";
                boolean canPrint = false;
                tempInfo = "*****************JSON 开始*****************\n";
                // Whole formatted lines are appended to the buffer, and the buffer is flushed only
                // after it passes the limit, so a logged chunk can exceed 3072 characters by up to
                // one line.
                for (int i = 0; i < message.length; i++) {
                    tempInfo = tempInfo + message[i] + "\n";
                    if (tempInfo.length() > MAX_LOGCAT_SINGLE_LINE) {
                        Log.v(TAG, tempInfo);
                        tempInfo = "*****************JSON 继续*****************\n";
                        canPrint = true;
                    }
                }
                if (!canPrint) {
                    Log.v(TAG, tempInfo);
                } else {
                    Log.v(TAG, tempInfo);
                }
                // The unformatted text is then logged a second time in raw chunks so it can be
                // copied as one piece.
                longInfoDebug(TAG, info);
            }
        }
    }

    public static void longInfoDebug(String TAG, String info) {
        synchronized (LogUtils.class)
        {
            if (isDebug) {
                // Computed once, so the start and finish markers show the same location; when
                // reached through jsonFormatDebug, frame 2 is jsonFormatDebug itself.
                String allInfoPrefix = getTraceInfo();
                Log.i(TAG, allInfoPrefix + "---------------------------All info for copy next line ↓↓↓--------------------------------------");
                List<String> infoList = getListStr(info, MAX_LOGCAT_SINGLE_LINE);
                for (String text : infoList) {
                    Log.d(TAG, "*****************All info go on:*****************\n" + text);
                }
                Log.i(TAG, allInfoPrefix + "--------------------------------All info for copy finish---------------------------------------------");
            }
        }
    }

    /**
     * description：将String字符串分行存入List<String>
     *
     * @param content 要处理的字符串
     * @param maxLine 每行最大长度
     */
    public static List<String> getListStr(String content, int maxLine) {
        List<String> textList = new ArrayList<>();
        int start = 0;
        int end = maxLine;
        int maxLength = content.length();
        // Ends only when substring throws: for "abcde" with maxLine 3 it yields "abc", then "de"
        // (end 6 is clipped to 5), then substring(6, 5) throws and the loop stops. A length that
        // is an exact multiple, such as "abcdef", gives a trailing "" first, and empty content
        // gives [""].
        while (true) {
            try {
                String text = "";
                if (end >= maxLength) {
                    //当终点大于字符串长度时，截取至字符串尾
                    text = content.substring(start, maxLength);
                } else {
                    text = content.substring(start, end);
                }
                start = end;
                end = end + maxLine;
                textList.add(text);
            } catch (Exception e) {
                break;
            }
        }
        return textList;
    }

    public static void exceptionDebug(String TAG, String message) {
        if (isDebug) {
            Log.e(TAG, getTraceInfo() + message);
        }
    }

    // 获取TraceInfo
    public static String getTraceInfo() {
        StringBuffer sb = new StringBuffer();
        StackTraceElement[] stacks;
        try {
            // Frame 0 is getTraceInfo, frame 1 the LogUtils method that called it, and frame 2
            // that method's caller, which is the location reported.
            stacks = new Throwable().getStackTrace();
            if (stacks.length > 3) {
                // Keeps the text before the first dot of the file name, so "MainActivity.java"
                // becomes "MainActivity"; a null file name throws and is handled by the catch
                // below.
                sb.append(stacks[2].getFileName().split("\\.")[0]);
                sb.append("---line: ");
                sb.append(stacks[2].getLineNumber());
                sb.append(": ");
            }
        } catch (Exception e) {
            // On failure, the partly built prefix is returned instead, which may be empty.
            e.printStackTrace();
        }
        return sb.toString();
    }

    // JSON格式化语句
    private static String formatJson(String json) {
        // Null and empty input both return an empty string.
        if (json == null || "".equals(json)) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        int number = 0;
        char key = 0;
        // Characters are processed one at a time without tracking quotes, so brackets and commas
        // inside string values are also broken and indented; {"a":1,"b":[2]} becomes "{",
        // "\t"a":1,", "\t"b":[", "\t\t2", "\t]", "}" on separate lines.
        for (int i = 0; i < json.length(); i++) {
            key = json.charAt(i);//从头开始扫描字符串
            if ((key == '[') || (key == '{')) {   //当扫描到的字符为 [ 或 { 时
                //key为 { 左花括号 或者为 [ 左中括号
                result.append(key);//向result中加入 { 左花括号 或者 [ 左中括号
                result.append('\n');//向result中加入 \n换行符
                number++;//根据 { 或 [  后 number值自增 1
                result.append(indent(number));
                continue;
            }
            // With more closers than openers, number goes negative, and indent then returns an
            // empty string.
            if ((key == ']') || (key == '}')) {
                result.append('\n');
                number--;
                result.append(indent(number));
                result.append(key);
                continue;
            }
            if (key == ',') {
                result.append(key);
                // A comma preceded by a backslash is kept on the same line.
                if (i == 0 || json.charAt(i - 1) != '\\') {
                    result.append('\n');
                    result.append(indent(number));
                }
                continue;
            }
            result.append(key);
        }
        return result.toString();
    }

    private static String indent(int number) {//传入int型值 number
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < number; i++) {
            result.append('\t');//向result中增加相同数量 \t
        }
        return result.toString();
    }

}

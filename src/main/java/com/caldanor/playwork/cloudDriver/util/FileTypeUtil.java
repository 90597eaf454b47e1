/*
 * Classifies files for display by turning a file name into a lowercase extension, the extension
 * into a MIME type through Android's MimeTypeMap, and the MIME type into a short string code that
 * selects a drawable icon. getFileRType runs the first three steps and getFileIconResId the last,
 * so callers chain them, for example "report.PDF" → "pdf" → "application/pdf" → "1" → the document
 * icon. Unknown input yields an empty string, a fallback code or the unknown icon rather than
 * null.
 */
package com.caldanor.playwork.cloudDriver.util;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.playwork.R;

import java.util.Locale;

public class FileTypeUtil {

    public static Integer getFileIconResId(String fileType) {
        return getFileIconResIdByFormat(fileType);
    }

    public static String getFileRType(String fileName) {
        String mimeType = getMimeType(fileName);
        return getFileIconType(mimeType);
    }

    /**
     * 获取文件mimetype
     */
    public static String getMimeType(String fileName) {
        // getSuffix never returns null, so a missing extension reaches the lookup as an empty
        // string, finds no type and returns an empty string.
        String suffix = getSuffix(fileName);
        if (suffix == null) {
            return "";
        }
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
        if (TextUtils.isEmpty(type)) {
            return "";
        }
        if (!StringUtils.isBlank(type)) {
            return type;
        }
        return "";

    }

    public static String getSuffix(String fileName) {
        // fileName must not be null. An empty name or a trailing dot gives no extension:
        // "archive." → "", "notes" → "", "Photo.JPG" → "jpg"; only text after the last dot is
        // kept, so "a.tar.gz" → "gz".
        if (fileName.equals("") || fileName.endsWith(".")) {
            return "";
        }
        int index = fileName.lastIndexOf(".");
        if (index != -1) {
            return fileName.substring(index + 1).toLowerCase(Locale.US);
        } else {
            return "";
        }
    }

    /**
     * 获取文件对应的RType
     */
    public static String getFileIconType(String mimeType) {
        String rType = "";

        // Prefix checks run first, so any image, video or audio subtype and the three Office Open
        // XML families get a code here; mimeType must not be null.
        if (mimeType.startsWith("image/")) {
            rType = "2";
        } else if (mimeType.startsWith("video/")) {
            rType = "3";
        } else if (mimeType.startsWith("audio/")) {
            rType = "4";
        } else if (mimeType.startsWith("application/vnd.openxmlformats-officedocument.wordprocessingml")) {
            rType = "1";
        } else if (mimeType.startsWith("application/vnd.openxmlformats-officedocument.presentationml")) {
            rType = "1";
        } else if (mimeType.startsWith("application/vnd.openxmlformats-officedocument.spreadsheetml")) {
            rType = "1";
        }
        // The exact-match switch runs only when no prefix matched; an empty MIME type from an
        // unknown extension ends in the default "0".
        if (StringUtils.isBlank(rType)) {
            switch (mimeType) {
                case "text/plain":
                case "application/pdf":
                case "application/msword":
                case "application/vnd.ms-excel":
                case "application/vnd.ms-powerpoint":
                    rType = "1";
                    break;
                default:
                    rType = "0";
                    break;
            }
        }

        return rType;
    }



    /**
     * 根据文件RType获取该文件对应的图标
     */
    public static Integer getFileIconResIdByFormat(String format) {
        Integer res = R.drawable.baselib_file_type_unkown;

        // Switching on a String needs a non-null format. "0", "9" and any unlisted code all keep
        // the unknown icon set above.
        switch (format) {
            case "4":
                res = R.drawable.baselib_file_type_audio;
                break;
            case "1":
                res = R.drawable.baselib_file_type_document;
                break;
            case "2":
                res = R.drawable.baselib_file_type_img;
                break;
            case "3":
                res = R.drawable.baselib_file_type_video;
                break;
            case "9":
                res = R.drawable.baselib_file_type_unkown;
                break;
            default:
                break;
        }
        return res;
    }
}

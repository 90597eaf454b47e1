package com.caldanor.icity.base.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Digests (MD5, SHA-1) as lower-case hex, and Base64 decoding.
 */
public class EncryptUtil {

    private EncryptUtil() {
    }

    public static String md5(String text) {
        return digest("MD5", text);
    }

    public static String getMD5(String text) {
        return digest("MD5", text);
    }

    /** MD5 of a file's bytes as lower-case hex; "" when it cannot be read. */
    public static String getMD5(java.io.File file) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(java.nio.file.Files.readAllBytes(file.toPath()))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSHA(String text) {
        return digest("SHA-1", text);
    }

    public static byte[] base64Decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    static String digest(String algorithm, String text) {
        try {
            byte[] hash = MessageDigest.getInstance(algorithm).digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}

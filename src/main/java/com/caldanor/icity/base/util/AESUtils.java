package com.caldanor.icity.base.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 in ECB mode with PKCS5 padding. The key is the UTF-8 bytes of the given text, cut or
 * zero-padded to 16 bytes. Text results are Base64 without line breaks.
 */
public class AESUtils {

    private AESUtils() {
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] keyBytes = Arrays.copyOf((key == null ? "" : key).getBytes(StandardCharsets.UTF_8), 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"));
        return cipher;
    }

    public static byte[] encryptBytes(String content, String key) {
        try {
            return cipher(Cipher.ENCRYPT_MODE, key).doFinal(content.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            LogProxy.w("AESUtils", "encrypt", e);
            return null;
        }
    }

    /**
     * Base64 of the cipher text; "" for null content or a failure.
     */
    public static String aesEncrypt(String content, String key) {
        if (content == null) {
            return "";
        }
        byte[] bytes = encryptBytes(content, key);
        return bytes == null ? "" : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Plain text of Base64 cipher text; "" when it does not decrypt with the key.
     */
    public static String aesDecrypt(String content, String key) {
        if (StringUtils.isEmpty(content)) {
            return "";
        }
        try {
            byte[] plain = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(content, Base64.NO_WRAP));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogProxy.w("AESUtils", "decrypt: " + e.getMessage());
            return "";
        }
    }

    public static String Encrypt(String content, String key) {
        return aesEncrypt(content, key);
    }
}

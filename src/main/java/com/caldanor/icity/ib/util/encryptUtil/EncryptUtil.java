package com.caldanor.icity.ib.util.encryptUtil;


import com.caldanor.icity.base.util.AESUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;

import org.json.JSONObject;

/**
 * Encryption of the login, chat and mail data: AES as in AESUtils (AES-128/ECB/PKCS5, key cut or
 * padded to 16 bytes), MD5 digests. Chat text is encrypted with the organisation's message key
 * (LoginKVUtil.getMessageKey()), mail passwords with the AD key of AppConfig.
 */
public class EncryptUtil {

    private EncryptUtil() {
    }

    /**
     * Raw cipher bytes; callers Base64 them.
     */
    public static byte[] aesEncrypt(String content, String key) {
        return AESUtils.encryptBytes(content == null ? "" : content, key);
    }

    public static String aesDecrypt(String content, String key) {
        return AESUtils.aesDecrypt(content, key);
    }

    /**
     * Decrypts chat text with the message key; text that does not decrypt is returned as it is.
     */
    public static String aesDecrypt(String content) {
        String plain = AESUtils.aesDecrypt(content, LoginKVUtil.getMessageKey());
        return plain.isEmpty() ? (content == null ? "" : content) : plain;
    }

    public static String encrypt2aes(String content) {
        return AESUtils.aesEncrypt(content, LoginKVUtil.getMessageKey());
    }

    public static String encrypt2aes(String content, String key) {
        return AESUtils.aesEncrypt(content, key);
    }

    /**
     * Decrypts a value stored with the AD key (mail account passwords).
     */
    public static String aesDecryptAD(String content) {
        return AESUtils.aesDecrypt(content, AppConfig.getInstance().getADKey());
    }

    /**
     * The "content" of an encrypted push message in plain text.
     */
    public static String aesDecryptForMessageForDebug(JSONObject msg) {
        return aesDecrypt(msg.optString("content"));
    }

    /**
     * The approval system's password form: the MD5 of the password.
     */
    public static String encryptForShenPi(String password) {
        return md5(password);
    }

    public static String md5(String text) {
        return com.caldanor.icity.base.util.EncryptUtil.md5(text);
    }

    public static String toHexString(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                hex.append(String.format("%02x", b & 0xff));
            }
        }
        return hex.toString();
    }
}

/*
 * Builds and checks Base64 tokens that carry a name, a user code and a millisecond timestamp,
 * signed with an uppercase-hex MD5 of those fields plus a secret. makeToken joins the fields with
 * newlines, appends the sign and encodes the result. parseToken decodes the token, splits it back
 * into four parts, recomputes the sign with the same secret and returns the fields in a UserInfo
 * only if the two signs match. Both paths share md5 and byte2hex, so any change to the joining or
 * the hex case must be made on both sides.
 */
package com.caldanor.icity.ib.util;

import android.os.Build;

import androidx.annotation.RequiresApi;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

/**
 * <h1>此工具类是为了处理和生成token脚本而创建</h1>
 * <p>  说明: token格式（||为换行符）<br/>
 * base64(name||userCode||timestamp||sign)<br/>
 * sign：md5(name||userCode||timestamp + pwd)<br/>
 * <br/>
 */
public class TokenUtils {


    /**
     * Filled only by parseToken, which sets the private fields directly, since the class has no
     * setters.
     */
    public static class UserInfo {
        private String name;
        private String userCode;
        private long timestamp;

        public String getUserCode() {
            return userCode;
        }

        public String getName() {
            return name;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }


    /**
     * 生成token
     *
     * @param name     用户名字
     * @param userCode 用户
     * @param pwd      salt pwd
     * @return token
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static String makeToken(String name, String userCode, String pwd) {
        String tokenStr = new StringBuilder(name)
                .append("\n")
                .append(userCode)
                .append("\n")
                .append(System.currentTimeMillis())
                .toString();
        // The secret is appended with no separator, e.g. name "a", code "b", time 1000 and pwd "p"
        // hash the text "a\nb\n1000p".
        String sign = md5(tokenStr + pwd);
        String token = new StringBuilder(tokenStr)
                .append("\n")
                .append(sign)
                .toString();
        return Base64.getEncoder().encodeToString(token.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 解析token 获取用户相关信息
     *
     * @param token 需要解析的token
     * @param pwd   salt pwd
     * @return 结果
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static UserInfo parseToken(String token, String pwd) {
        String decodeToken = new String(Base64.getDecoder().decode(token), StandardCharsets.UTF_8);
        String[] arr = decodeToken.split("\n");
        if (arr.length != 4) {
            throw new RuntimeException("token format error");
        }
        // Must rebuild exactly the string that makeToken hashed, newlines and appended secret
        // included, or every sign check fails.
        String sign = md5(arr[0] + "\n" + arr[1] + "\n" + arr[2] + pwd);
        if (!MessageDigest.isEqual(sign.getBytes(StandardCharsets.UTF_8), arr[3].getBytes(StandardCharsets.UTF_8))) {
            throw new RuntimeException("token sign error.");
        }
        UserInfo result = new UserInfo();
        result.name = arr[0];
        result.userCode = arr[1];
        result.timestamp = Long.parseLong(arr[2]);
        return result;
    }

    private static String byte2hex(byte[] b) {
        StringBuilder hs = new StringBuilder();
        for (int n = 0; n < b.length; n++) {
            // Masking with 0xFF turns a negative byte into 0–255, e.g. -1 becomes "ff" rather than
            // "ffffffff". A single digit gets a leading zero, so the 16 digest bytes give 32
            // characters.
            String stmp = (Integer.toHexString(b[n] & 0XFF));
            if (stmp.length() == 1) {
                hs.append("0").append(stmp);
            } else {
                hs.append(stmp);
            }
        }
        return hs.toString().toUpperCase();
    }

    public static String md5(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(str.getBytes(StandardCharsets.UTF_8));
            return byte2hex(md.digest());
        } catch (Exception e) {
            // Any exception while hashing yields null rather than propagating.
            return null;
        }
    }


}

package com.caldanor.icity.icitymd5library;

import com.caldanor.icity.base.util.EncryptUtil;

/**
 * MD5 of a message, lower-case hex.
 */
public class ICityMD5 {

    private ICityMD5() {
    }

    public static String MD5Message(String message) {
        return EncryptUtil.md5(message);
    }
}

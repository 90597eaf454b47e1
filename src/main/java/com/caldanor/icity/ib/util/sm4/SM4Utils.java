package com.caldanor.icity.ib.util.sm4;

import android.util.Base64;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.util.encoders.Hex;

import java.nio.charset.StandardCharsets;

/**
 * SM4 (the national block cipher, here from Bouncy Castle) in CBC mode with PKCS#7 padding, for the
 * values the login sends when the organisation's router sets enableSM4. The result is Base64.
 * Key and IV are 16 bytes: the characters of the strings, or hex digits when hexString is set.
 * The defaults are placeholders for the key the organisation's server shares, as
 * AppConfig.getADKey is for the AES one.
 */
public class SM4Utils {

    /** Whether secretKey and iv are written as hex digits. */
    public static boolean hexString = false;

    public String secretKey = "YOUR_SM4_KEY_16B";
    public String iv = "YOUR_SM4_IV_16B_";

    /**
     * The Base64 of the encrypted UTF-8 text; null when the key or IV is not 16 bytes.
     */
    public String encryptData_CBC(String plainText) {
        try {
            byte[] key = hexString ? Hex.decode(secretKey) : secretKey.getBytes(StandardCharsets.UTF_8);
            byte[] ivBytes = hexString ? Hex.decode(iv) : iv.getBytes(StandardCharsets.UTF_8);
            BufferedBlockCipher cipher = new PaddedBufferedBlockCipher(CBCBlockCipher.newInstance(new SM4Engine()), new PKCS7Padding());
            cipher.init(true, new ParametersWithIV(new KeyParameter(key), ivBytes));
            byte[] input = plainText.getBytes(StandardCharsets.UTF_8);
            byte[] output = new byte[cipher.getOutputSize(input.length)];
            int length = cipher.processBytes(input, 0, input.length, output, 0);
            length += cipher.doFinal(output, length);
            return Base64.encodeToString(output, 0, length, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

/*
 * Computes the MD5 digest of a file or stream as a hexadecimal string, reading 1024-byte chunks so
 * the whole file is never held in memory. The path overloads open the file and hand the stream to
 * the stream overloads, which close it whether hashing succeeds or fails and return an empty
 * string on any failure. md5HashCode prints the digest as one unsigned number, while md5HashCode32
 * always yields 32 characters.
 */
package com.caldanor.playwork.cloudDriver.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class VolumeCalculateHashCodeUtil {

    /**
     * 计算MD5
     */
    public static String md5HashCode(String filePath) throws Exception {
        // The file is opened before the stream overload's try block, so a missing or unreadable
        // path throws to the caller instead of returning an empty string.
        InputStream fis = new FileInputStream(filePath);
        return md5HashCode(fis);
    }

    public static String md5HashCode32(String filePath) throws Exception {
        InputStream fis = new FileInputStream(filePath);
        return md5HashCode32(fis);
    }

    public static String md5HashCode(InputStream fis) {
        try {
            // 拿到一个MD5转换器,如果想使用SHA-1或SHA-256，则传入SHA-1,SHA-256
            MessageDigest md = MessageDigest.getInstance("MD5");

            // 分多次将一个文件读入，对于大型文件而言，比较推荐这种方式，占用内存比较少。
            byte[] buffer = new byte[1024];
            int length = -1;
            while ((length = fis.read(buffer, 0, 1024)) != -1) {
                // Only the bytes read in this pass are hashed, since the last chunk is usually
                // shorter than the buffer.
                md.update(buffer, 0, length);
            }

            fis.close();
            // 转换并返回包含16个元素字节数组,返回数值范围为-128到127
            byte[] md5Bytes = md.digest();
            // Signum 1 reads the 16 bytes as a non-negative number; a digest starting with byte
            // 0x0a prints starting with "a", so this result can be shorter than 32 characters.
            BigInteger bigInt = new BigInteger(1, md5Bytes);//1代表绝对值
            return bigInt.toString(16);//转换为16进制
        } catch (Exception e) {
            e.printStackTrace();
            closeQuietly(fis);
            return "";
        }

    }

    public static String md5HashCode32(InputStream fis) {
        try {
            // 拿到一个MD5转换器,如果想使用SHA-1或SHA-256，则传入SHA-1,SHA-256
            MessageDigest md = MessageDigest.getInstance("MD5");

            // 分多次将一个文件读入，对于大型文件而言，比较推荐这种方式，占用内存比较少。
            byte[] buffer = new byte[1024];
            int length = -1;
            while ((length = fis.read(buffer, 0, 1024)) != -1) {
                md.update(buffer, 0, length);
            }

            fis.close();
            // 转换并返回包含16个元素字节数组,返回数值范围为-128到127
            byte[] md5Bytes = md.digest();
            StringBuffer hexValue = new StringBuffer();
            for (int i = 0; i < md5Bytes.length; i++) {
                // Masking turns a negative byte such as -1 into 255 ("ff"); values below 16 get a
                // leading zero so each byte is two digits, e.g. 10 → "0a".
                int val = ((int) md5Bytes[i]) & 0xff;
                if (val < 16) {
                    hexValue.append("0");
                }
                hexValue.append(Integer.toHexString(val));
            }
            return hexValue.toString();
        } catch (Exception e) {
            e.printStackTrace();
            closeQuietly(fis);
            return "";
        }

    }

    private static void closeQuietly(InputStream fis) {
        try {
            fis.close();
        } catch (Exception ignored) {
        }
    }
}

package com.caldanor.playwork.widget.lockpattern.util;

import com.caldanor.playwork.widget.lockpattern.widget.LockPatternView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

/**
 * Patterns are stored only as a hash: SHA-1 of the cells' indexes in drawing order.
 */
public class LockPatternUtil {

    public static byte[] patternToHash(List<LockPatternView.Cell> pattern) {
        if (pattern == null) {
            return null;
        }
        byte[] indexes = new byte[pattern.size()];
        for (int i = 0; i < pattern.size(); i++) {
            indexes[i] = (byte) pattern.get(i).getIndex();
        }
        try {
            return MessageDigest.getInstance("SHA-1").digest(indexes);
        } catch (NoSuchAlgorithmException e) {
            return indexes;
        }
    }

    /** Whether the drawn pattern is the one whose hash is stored; false when none is stored. */
    public static boolean checkPattern(List<LockPatternView.Cell> pattern, byte[] password) {
        if (pattern == null || password == null || password.length == 0) {
            return false;
        }
        return Arrays.equals(patternToHash(pattern), password);
    }
}

package com.caldanor.playwork.utils;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Spells names in pinyin so that contact lists can be sorted and indexed by letter.
 */
public class PinyinUtils {

    /**
     * The whole text in lower-case toneless pinyin ("张三" gives "zhangsan"); other characters are
     * kept as they are; an empty name gives "#".
     */
    public static String getPingYin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "#";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder builder = new StringBuilder();
        for (char c : text.trim().toCharArray()) {
            String[] spellings = null;
            try {
                spellings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            builder.append(spellings != null && spellings.length > 0 ? spellings[0] : String.valueOf(c));
        }
        return builder.length() == 0 ? "#" : builder.toString();
    }
}

/*
 * Turns Chinese text into lowercase, toneless pinyin with pinyin4j. It can give full syllables,
 * the first letter of each syllable, or the first letter of just the first character. Characters
 * with code 128 or lower pass through unchanged. All three methods reset and reuse the one static
 * StringBuffer and return a copy of it taken with toString.
 */
package com.hikvision.common.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public class Cn2Spell {
    public static StringBuffer sb = new StringBuffer();

    public static String getPinYin(String inputString) {
        sb.setLength(0);
        char[] input = inputString.toCharArray();
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        for(int i = 0; i < input.length; ++i) {
            // ASCII characters and char 128 are copied as they are. For a character with several
            // readings, only the first reading, temp[0], is used.
            if (input[i] <= 128) {
                sb.append(input[i]);
            } else {
                try {
                    // pinyin4j returns null for a character above 128 that has no pinyin, so
                    // temp[0] throws and the catch drops that character from the output.
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(input[i], format);
                    sb.append(temp[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return sb.toString();
    }

    public static String getPinYinFirstLetter(String chinese) {
        sb.setLength(0);
        // Only the first character is read, and an empty string throws
        // StringIndexOutOfBoundsException. The default format puts the tone digit after the
        // syllable, so charAt(0) is still its first letter.
        char srcChar = chinese.charAt(0);
        String[] temp = PinyinHelper.toHanyuPinyinStringArray(srcChar);
        if(temp != null){
            sb.append(temp[0].charAt(0));
        }else{
            sb.append(srcChar);
        }
        return sb.toString();
    }

    public static String getPinYinHeadChar(String str) {
        sb.setLength(0);
        char[] input = str.toCharArray();
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        for(int i = 0; i < input.length; ++i) {
            if (input[i] <= 128) {
                sb.append(input[i]);
            } else {
                try {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(input[i], format);
                    // Keeps only each syllable's first letter, e.g. characters read "zhong" and
                    // "guo" give "zg".
                    sb.append(temp[0].charAt(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return sb.toString();
    }
}

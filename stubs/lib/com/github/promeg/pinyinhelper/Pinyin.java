/*
 * Stand-in for TinyPinyin (com.github.promeg:tinypinyin): not served by any registry here; only the members this app calls.
 */
package com.github.promeg.pinyinhelper;

import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

import java.util.Locale;

/**
 * Pinyin of single Chinese characters, looked up with jpinyin.
 */
public final class Pinyin {

    private Pinyin() {
    }

    /** Whether c is a CJK unified ideograph (U+4E00 to U+9FA5) or the ideographic zero. */
    public static boolean isChinese(char c) {
        return (c >= 0x4E00 && c <= 0x9FA5) || c == 0x3007;
    }

    /**
     * The upper-case toneless pinyin of c (its first reading for characters with several), or c
     * itself when it is not Chinese or has no known reading.
     */
    public static String toPinyin(char c) {
        if (isChinese(c)) {
            String[] readings = PinyinHelper.convertToPinyinArray(c, PinyinFormat.WITHOUT_TONE);
            if (readings != null && readings.length > 0) {
                return readings[0].toUpperCase(Locale.ROOT);
            }
        }
        return String.valueOf(c);
    }
}

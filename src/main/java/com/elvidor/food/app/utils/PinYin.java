/*
 * Derives a sort key from the first character of a name. An ASCII letter gives its lowercase form.
 * Other characters give the first pinyin reading from pinyin4j. The key is # when the name is
 * empty or no reading is returned. Constants.PINYIN_MAP is checked first for the first one and
 * then the first two characters. A hit replaces name with the mapped text, whose first character
 * is then converted.
 */
package com.elvidor.food.app.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.elvidor.food.app.Constants;

import net.sourceforge.pinyin4j.PinyinHelper;

public class PinYin {

    /**
     * 对name 取排序用的拼音<br>
     * <br>
     * 1、首字符若为字母，取小写首字母<br>
     * <br>
     * 2、首字符为汉字，取首字的拼音，无法转换时返回#
     */
    @SuppressLint("DefaultLocale")
    public static String getPinYin(String name) {

        String letter = "#";

        if (TextUtils.isEmpty(name)) {
            return letter;
        }

        String comparisonStr = name.substring(0, 1);
        // Only ASCII letters take this branch. Every other first character, digits included, goes
        // through the map and pinyin lookup.
        if ("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".contains(comparisonStr)) {
            letter = comparisonStr.toLowerCase();

        } else {
            if (Constants.PINYIN_MAP.containsKey(comparisonStr)) {
                name = Constants.PINYIN_MAP.get(comparisonStr);

            } else {
                // 开始查询前两个字
                if (name.length() >= 2) {
                    comparisonStr = name.substring(0, 2);
                    if (Constants.PINYIN_MAP.containsKey(comparisonStr)) {
                        name = Constants.PINYIN_MAP.get(comparisonStr);
                    }
                }
            }

            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(name.charAt(0));
            if (pinyins != null && pinyins.length > 0) {
                // Only the first reading of a character with several readings is used, so the key
                // may differ from the reading the name intends.
                letter = pinyins[0];
            }

        }

        return letter;

    }
}

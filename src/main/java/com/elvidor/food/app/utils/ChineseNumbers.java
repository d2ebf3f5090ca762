/*
 * Converts a Chinese numeral string to a long by splitting it recursively around its
 * largest-valued character. A single character is looked up in the static map, which holds both
 * common and formal forms. A longer string is split at the character with the highest value. That
 * value is multiplied by the value of the part before it, and the value of the part after it is
 * added.
 */
package com.elvidor.food.app.utils;

import java.util.HashMap;

public class ChineseNumbers {

    /**
     * Only units up to 百 are present, so 千, 万 and any other unknown character count as 0.
     */
    public static HashMap<String, Long> chineseNumbers = new HashMap<String, Long>() {
        private static final long serialVersionUID = 1L;
        {
            put("零", 0l);
            put("一", 1l);
            put("壹", 1l);
            put("二", 2l);
            put("两", 2l);
            put("貳", 2l);
            put("贰", 2l);
            put("叁", 3l);
            put("參", 3l);
            put("三", 3l);
            put("肆", 4l);
            put("四", 4l);
            put("五", 5l);
            put("伍", 5l);
            put("陸", 6l);
            put("陆", 6l);
            put("六", 6l);
            put("柒", 7l);
            put("七", 7l);
            put("捌", 8l);
            put("八", 8l);
            put("九", 9l);
            put("玖", 9l);
            put("十", 10l);
            put("拾", 10l);
            put("佰", 100l);
            put("百", 100l);
        }
    };


    public static long convert(String str) {
        long iResult = 0l;
        // A null str throws NullPointerException here. An empty string, which both recursive
        // substrings can produce, returns 0.
        int iLength = str.length();
        if (iLength == 0) {
            iResult = 0l;
        } else if (iLength > 1) {
            // 需找到最大的位，作为基本位，递归调用；
            int iMaxPosition = 0;
            // Because the test is strictly greater-than, the first of several equal maxima wins.
            // Each comparison re-converts single characters through the map.
            for (int k = 0; k < iLength; k++) {
                if (convert(String.valueOf(str.charAt(k))) > convert(String
                        .valueOf(str.charAt(iMaxPosition)))) {
                    iMaxPosition = k;
                }
            }

            long iMaxTempValue = convert(String.valueOf(str
                    .charAt(iMaxPosition)));
            long nHeadInt = convert(str.substring(0, iMaxPosition));
            long nFootInt = convert(str.substring(iMaxPosition + 1));
            // A zero head means nothing of value precedes the unit, so the unit keeps its own
            // value. 十五 gives 10 + 5 = 15. 三百二十 splits at 百 into 3*100 + convert(二十) = 300 + 20 =
            // 320.
            if (nHeadInt > 0) {
                iMaxTempValue *= nHeadInt;
            }
            iResult = iMaxTempValue + nFootInt;

        } else {
            if (chineseNumbers.containsKey(str))
                iResult = chineseNumbers.get(str);
            else
                iResult = 0;

        }

        return iResult;
    }
}

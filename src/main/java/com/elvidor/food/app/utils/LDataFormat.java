/*
 * Turns text that mixes Chinese numerals, units and Arabic digits into a decimal string. format
 * first strips every character that is not a listed numeral, unit or ASCII digit. It then parses
 * pure digits with Long.parseLong, or hands any string containing a Chinese numeral or unit to
 * excuteCharge. excuteCharge finds the largest unit present and splits the string around it, using
 * add to evaluate each side and recursing on what follows. add reads the digit before the first
 * unit it finds and recurses on the rest of the string.
 */
package com.elvidor.food.app.utils;

public class LDataFormat {

    /**
     * 数位单位，从大到小排列
     */
    public static String[] strCHup = { "亿", "万", "千", "百", "十", "元"};


    /**
     * A null number throws NullPointerException at toCharArray.
     */
    public static String format(String number) {

        char[] pt = number.toCharArray();
        // The array comes from the original string while number shrinks. One replace removes a
        // disallowed character everywhere it occurs, so its later repeats in the loop replace
        // nothing. 零 is not listed, so 共三百零五个 becomes 三百五, which excuteCharge reads as 100*3 + 5 =
        // 305.
        for (int i = 0; i < pt.length; i++) {
            char k = pt[i];
            if (k == '一' || k == '二'
                    || k == '两' || k == '三' || k == '四'
                    || k == '五' || k == '六'|| k == '七'
                    || k == '八' || k == '九'
                    || k == '十' || k == '百'|| k == '千'
                    || k == '万' || k == '亿' || k == '0' || k == '1' || k == '2'
                    || k == '3' || k == '4' || k == '5' || k == '6' || k == '7' || k == '8'
                    || k == '9' ) {

            } else {
                number = number.replace("" + k + "", "");
            }
        }

        String beforeConvert= number.trim();

        long value = 0L;
        // Any Chinese numeral or unit sends the whole string, Arabic digits included, to
        // excuteCharge. For example, 3万 goes there rather than to parseLong.
        if (beforeConvert.contains("一") || beforeConvert.contains("二")
                || beforeConvert.contains("两") || beforeConvert.contains("三")
                || beforeConvert.contains("四") || beforeConvert.contains("五")
                || beforeConvert.contains("六") || beforeConvert.contains("七")
                || beforeConvert.contains("八") || beforeConvert.contains("九")
                || beforeConvert.contains("十") || beforeConvert.contains("百")
                || beforeConvert.contains("千") || beforeConvert.contains("万")
                || beforeConvert.contains("亿")) {
            value = excuteCharge(beforeConvert);

        } else {

            // Input with no numerals at all leaves an empty string, which yields 0 instead of a
            // parse error. Digit strings beyond the long range still make parseLong throw
            // NumberFormatException.
            if(!"".equals(beforeConvert)){
            value = Long.parseLong(beforeConvert);
          }else{
            value=0;
        }

        }

        // The long is returned as its decimal text. For example, 三十五 gives "35".
        return value+"" ;
    }

    /**
     * 进行相关的计算
     *
     * @param str 提交的字符串
     * @return 转换后的数值
     */
    public static long excuteCharge(String str) {

        // midNumber starts as the multiplier of the largest unit found and ends as the result.
        // split keeps that unit's index for the final branch.
        long midNumber = 0;
        int unitPos = -1, split = 0;

        int i = 0;
        // The loop stops at the first unit present, searching from 亿 down to 元. unitPos holds that
        // unit's first position, or -1 when no unit occurs. When no unit occurs, unitPos is -1
        // after the last iteration.
        out: for (; i < strCHup.length; i++) {
            unitPos = str.indexOf(strCHup[i]);
            if (unitPos == -1)
                continue;
            split = i;
            switch (i) {
                case 0:
                    midNumber = 100000000;// 亿
                    break;
                case 1:
                    midNumber = 10000;// 万
                    break;
                case 2:
                    midNumber = 1000;// 千
                    break;
                case 3:
                    midNumber = 100;// 百
                    break;
                case 4:
                    midNumber = 10;// 十
                    break;
                case 5:
                    midNumber = 1;// 元

                    break;
            }
            break out;
        }

        // 情况较简单
        if (unitPos == -1) {
            // With no unit, add reads a single numeral or pure Arabic digits. For example, 七 gives
            // 7 and 42 gives 42.
            midNumber = add(str);// 如果没找到，则直接相加
        } else if (str.length() == (unitPos + 1)) {// i是最后一个位置
            // With the unit last, 五百 gives 100*add(五) = 500, and a lone unit such as 十 stays 10. A
            // unit second-to-last multiplies what stands before it: 三十五 gives 10*3 + 5 = 35 and
            // 三十万五 gives 10000*30 + 5; a leading 十, as in 十五, goes to add.
            if (str.length() != 1) {
                midNumber *= add(str.substring(0, str.length() - 1));// 乘以单位前面的数
            }
        } else if (str.length() == (unitPos + 2)) {
            // i的值为倒数第二位
            midNumber = unitPos == 0 ? add(str)
                    : midNumber * add(str.substring(0, unitPos)) + add(str.substring(unitPos + 1));
        } else {
            // i是倒数第三位或更前
            String[] strPart = str.split(strCHup[split]);
            // The text before the unit is read by add, and the text after it is evaluated by a
            // recursive call. 三千二百五 splits at 千 into 3*1000 + excuteCharge(二百五) = 3000 + (100*2 +
            // 5) = 3205.
            midNumber = midNumber * add(strPart[0]) + excuteCharge(strPart[1]);// 乘以位前面的，加上后面的
        }
        return midNumber;
    }

    /**
     * 逐位计算数值
     */
    public static long add(String str) {
        // Takes the digit just before the first unit found, multiplies it by that unit and
        // recurses on the rest. A leading 十 counts as 1, so 十五 gives 1*10 + 5 = 15. Arabic
        // digits alone, as before the unit in 3万, are read whole.
        if (str.matches("\\d+")) {
            return Long.parseLong(str);
        }
        // mid receives the multiplier of the first unit found. number receives the digit read, and
        // unitPos that unit's first position, or -1.
        long mid = 0;
        int number = 0;
        int unitPos = -1;

        // Units are tried from largest to smallest, so in 二千三百 the digit before 千 is read first,
        // and 三百 is left to the recursive call.
        out: for (int i = 0; i < strCHup.length; i++) {
            unitPos = str.indexOf(strCHup[i]);
            char ch = ' ';
            if(unitPos!=-1){
                switch (i) {
                    case 0:
                        mid = 100000000;// 亿
                        break;
                    case 1:
                        mid = 10000;// 万
                        break;
                    case 2:
                        mid = 1000;// 千
                        break;
                    case 3:
                        mid = 100;// 百
                        break;
                    case 4:
                        mid = 10;// 十
                        break;
                    case 5:
                        mid = 1;// 元
                        break;
                }
                // A string starting with 十 takes 1 as its digit, whatever unit was found.
                if (str.toCharArray()[0] == '十') {
                    number = 1;
                } else if (unitPos != 0)
                    ch = str.toCharArray()[unitPos - 1];
            }

            // A single character, or 零 followed by one character, is read directly as a digit,
            // even when a unit was found. A lone 十 sets ch to 十, which matches no case and leaves
            // number at 1. That gives 1*10 + add("") = 10.
            if (str.length() == 1)
                ch = str.toCharArray()[0];
            else if (str.length() == 2 && str.toCharArray()[0] == '零') {
                ch = str.toCharArray()[1];
            }

            // Characters other than 一 to 九, 两 and 零 leave number unchanged.
            switch (ch) {
                case '一':
                    number = 1;
                    break;
                case '二':
                    number = 2;
                    break;
                case '两':
                    number = 2;
                    break;
                case '三':
                    number = 3;
                    break;
                case '四':
                    number = 4;
                    break;
                case '五':
                    number = 5;
                    break;
                case '六':
                    number = 6;
                    break;
                case '七':
                    number = 7;
                    break;
                case '八':
                    number = 8;
                    break;
                case '九':
                    number = 9;
                    break;
                case '零':
                    number = 0;
                    break;
            }

            if (unitPos != -1) {
                break out;
            }


        }

        // Without any unit the value is just the digit read. A longer string with no unit and no
        // leading 零, such as 三五, leaves ch blank and returns 0.
        if (unitPos == -1) {

            return number;
        }
        // 含有单位时，计算单位前的数再加上后面部分
        String strLeft = str.substring(unitPos + 1);
        // Example: 三百二十 reads 三 before 百 for 300. add(二十) then gives 2*10 + add("") = 20, for a
        // total of 320.
        return number * mid + add(strLeft);

    }
}

/*
 * Builds FORMAT_TIME strings for the current moment, a timestamp, and the starts and ends of days,
 * Monday-based weeks and months in the device's default time zone. Each range helper first
 * truncates now to midnight with getToday, then shifts with Calendar.add, so month and year
 * boundaries roll over.
 */
package com.elvidor.food.app.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化，统一格式 yyyy-MM-dd HH:mm:ss。
 * 时间段取左闭右开：结束时间是下一天/周/月的开始。
 */
public class DateFormatUtil {

    public static final String FORMAT_TIME = "yyyy-MM-dd HH:mm:ss";

    private static String format(Date date) {
        // A new SimpleDateFormat per call, because SimpleDateFormat instances must not be shared
        // across threads.
        return new SimpleDateFormat(FORMAT_TIME, Locale.CHINA).format(date);
    }

    /**
     * 今天0点
     */
    private static Calendar getToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * 当前时间
     */
    public static String getNowTime() {
        return format(new Date());
    }

    /**
     * @param millis 毫秒时间戳
     */
    public static String getTime(long millis) {
        return format(new Date(millis));
    }

    /**
     * @param dayOffset 相对今天的天数，0今天，-1昨天，1明天
     * @return 那一天的0点
     */
    public static String getDayStart(int dayOffset) {
        Calendar calendar = getToday();
        // add normalises across months: an offset of -1 on March 1 gives the last day of February
        // at 00:00:00.
        calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
        return format(calendar.getTime());
    }

    /**
     * 本周一0点
     */
    private static Calendar getWeekStart() {
        Calendar calendar = getToday();
        // 周日为1，周一为2：算出距周一的天数
        int days = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // Example: Sunday is 1, and (1 + 5) % 7 = 6, so it steps back six days to Monday; Monday
        // is 2, giving 0.
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return calendar;
    }

    public static String getWeekDayStart() {
        return format(getWeekStart().getTime());
    }

    /**
     * 下周一0点
     */
    public static String getWeekDayEnd() {
        Calendar calendar = getWeekStart();
        // Adding 7 days gives the exclusive end of the week, which is also next week's start.
        calendar.add(Calendar.DAY_OF_MONTH, 7);
        return format(calendar.getTime());
    }

    /**
     * 本月1号0点
     */
    private static Calendar getMonthFirstDay() {
        Calendar calendar = getToday();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar;
    }

    public static String getMonthStart() {
        return format(getMonthFirstDay().getTime());
    }

    /**
     * 下月1号0点
     */
    public static String getMonthEnd() {
        Calendar calendar = getMonthFirstDay();
        // Adding a month from day 1 avoids day clamping: January 1 gives February 1, while
        // starting from January 31 would land at the end of February.
        calendar.add(Calendar.MONTH, 1);
        return format(calendar.getTime());
    }
}

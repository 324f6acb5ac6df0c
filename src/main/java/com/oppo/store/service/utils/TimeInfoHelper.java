package com.oppo.store.service.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers of the service pages (reservation dates, cache days).
 */
public final class TimeInfoHelper {

    private static final String[] WEEK_DAYS = {"\u5468\u65e5", "\u5468\u4e00", "\u5468\u4e8c", "\u5468\u4e09",
            "\u5468\u56db", "\u5468\u4e94", "\u5468\u516d"};

    private TimeInfoHelper() {
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Whether both times fall on the same calendar day in the device's time zone.
     */
    public static boolean inSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Today as yyyyMMdd.
     */
    public static String getFormatDate() {
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
    }

    /**
     * The date as yyyy-MM-dd followed by its week day, e.g. "2020-05-01 周五".
     */
    public static String getDateWeek(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(c.getTime()) + " "
                + WEEK_DAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Month and day, e.g. "05月01日".
     */
    public static String getMouthDay(long time) {
        return new SimpleDateFormat("MM\u6708dd\u65e5", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Parses the date with the pattern; 0 when it can't be read.
     */
    public static long date2Mills(String date, String pattern) {
        if (date == null || pattern == null) {
            return 0;
        }
        try {
            Date d = new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
            return d == null ? 0 : d.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Week day name for 1 (Monday) to 7 (Sunday); 0 is also read as Sunday. Other numbers give "".
     */
    public static String getWeekDayString(int week) {
        if (week < 0 || week > 7) {
            return "";
        }
        return WEEK_DAYS[week % 7];
    }
}

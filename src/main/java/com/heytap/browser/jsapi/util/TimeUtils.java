/*
 * Formats, parses and compares epoch-millisecond times. Formatting and parsing go through lazily
 * created TimeFormat holders, one per pattern, each reused after its getter first builds it.
 * Comparisons build throwaway Calendar objects in the default time zone, so day, month and hour
 * answers follow the device's zone. Parse helpers return 0 on failure, and the formatters that
 * check for negative input log it and clamp it to 0.
 */
package com.heytap.browser.jsapi.util;

import android.text.TextUtils;
import android.text.format.Time;

import com.heytap.browser.jsapi.ApiLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期时间辅助
 *
 */
public class TimeUtils {
    private static final String LOG_TAG = "TimeUtils";
    // 精度时间 文件名 短时间
    private static TimeFormat dateTimeFormat;
    /**
     * <b>精度到毫秒时间格式</b> <br>
     * <p>
     * 格式为：yyyy-MM-dd HH:mm:ss.SSS Z
     */
    private static TimeFormat preciseFormat;
    private static TimeFormat monthDayFormat;
    private static TimeFormat timeFormat;
    private static TimeFormat fileNameFormat;

    /**
     * Fixed-length units of 60,000, 3,600,000 and 86,400,000 ms; a day that gains or loses an hour
     * for daylight saving is not this long.
     */
    public static final int MILLIS_PER_MINUTE = 60 * 1000;
    public static final int MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE;
    public static final int MILLIS_PER_DAY = 24 * MILLIS_PER_HOUR;
    /**
     * 将精度字符转换成时间戳
     */
    public static long parsePreciseTime(String time) {
        long ret = 0;
        try {
            // Expects the full shape written by formatDateFull, zone offset included; a failed
            // parse returns 0, the same value as the epoch itself, so callers cannot tell the two
            // apart.
            Date date = getPreciseFormat().parse2(time);
            ret = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            ret = 0;
        }
        return ret;
    }

    public static long parseFileNameTime(String time) {
        long ret = 0;
        try {
            // Catches Throwable, so a null string, on which parse throws, also comes back as 0
            // here, unlike in parsePreciseTime.
            Date date = getFileNameFormat().parse2(time);
            ret = date.getTime();
        } catch (Throwable e) {
            ret = 0;
        }
        return ret;
    }

    public static boolean isBetween(long leftTime, long rightTime) {
        final long nowTime = System.currentTimeMillis();
        // Both bounds are exclusive: a current time equal to leftTime or rightTime gives false.
        return nowTime > leftTime && nowTime < rightTime;
    }

    public static boolean isBetweenDates(Date now, Date leftDate, Date rightDate) {
        Calendar c = Calendar.getInstance();
        c.setTime(now);

        Calendar leftDay = Calendar.getInstance();
        leftDay.setTime(leftDate);

        Calendar rightDay = Calendar.getInstance();
        rightDay.setTime(rightDate);
        // Calendar after and before compare exact instants, not calendar days, and both ends are
        // exclusive.
        return c.after(leftDay) && c.before(rightDay);
    }

    /**
     * 某一时刻是否处于某一小时区间
     */
    public static boolean isHourInRange(long time, int leftHour, int rightHour) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Both hours are inclusive on the 0-23 clock, so (22, 23) covers 22:00 through 23:59,
        // while a range that wraps midnight, such as (22, 2), never matches.
        return (hour >= leftHour && hour <= rightHour);
    }

    /**
     * 格式化成 yyyy-MM-dd HH:mm:ss.SSS Z 的字符串.
     */
    public static String formatDateFull(long time) {
        // A negative time is logged and replaced by the epoch instead of being formatted as a date
        // before 1970.
        if (time < 0) {
            ApiLog.logFormatted(LOG_TAG, "formatDateFull:%d", time);
            time = 0;
        }
        return getPreciseFormat().formatDate(new Date(time));
    }

    /**
     * 将时间戳按 yyyy-MM-dd HH:mm:ss格式化
     *
     */
    public static String formatDateTime(long time) {
        return getDateTimeFormat().formatDate(new Date(time));
    }

    /**
     * 格式化成 MM月dd日 HH:mm 的字符串.
     */
    public static String formatMonthDayTime(long time) {
        return getMonthDayFormat().formatDate(new Date(time));
    }

    /**
     * 返回时长格式 <br>
     * <ul>
     * <li>00:01</li>
     * <li>10:00</li>
     * <li>1:00:01</li>
     * <li>10:00:00</li>
     * </ul>
     *
     */
    public static String formatDuration(long duration) {
        if (duration < 0) {
            ApiLog.logFormatted(LOG_TAG, "formatDuration:%d", duration);
            duration = 0;
        }
        // Sub-second remainders are dropped. Up to and including 3600 s the result is
        // minutes:seconds, so exactly one hour prints as 60:00; 3,661,000 ms is 3661 s and prints
        // as 1:01:01.
        final long durationSecond = duration / 1000;
        if (durationSecond <= 3600) {
            return String.format(Locale.getDefault(), "%02d:%02d",
                    durationSecond / 60, durationSecond % 60);
        } else {
            return String.format(Locale.getDefault(), "%d:%02d:%02d",
                    durationSecond / 3600, durationSecond % 3600 / 60,
                    durationSecond % 60);
        }
    }

    /**
     * 格式化成 yyyyMMdd_HHmmssSSS 的字符串
     */
    public static String formatFileName(long time) {
        return getFileNameFormat().formatDate(new Date(time));
    }

    /**
     * 格式化成 HH:mm 的字符串.
     */
    public static String formatTime(long time) {
        return getTimeFormat().formatDate(new Date(time));
    }

    private static TimeFormat getPreciseFormat() {
        if (preciseFormat == null) {
            // The pattern includes the zone offset Z, so its output can be read back by
            // parsePreciseTime.
            preciseFormat = new TimeFormat("yyyy-MM-dd HH:mm:ss.SSS Z",
                    Locale.getDefault());
        }
        return preciseFormat;
    }

    private static TimeFormat getDateTimeFormat() {
        if (dateTimeFormat == null) {
            dateTimeFormat = new TimeFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        }
        return dateTimeFormat;
    }

    private static TimeFormat getFileNameFormat() {
        if (fileNameFormat == null) {
            fileNameFormat = new TimeFormat("yyyyMMdd_HHmmssSSS", Locale.CHINESE);
        }
        return fileNameFormat;
    }

    /**
     * 得到当前月份key，通过SimpleDateFormat格式化，所以比较耗时，多次使用时需要注意！！！
     *
     * @return key格式 "yyyyMM"
     */
    public static String currentMonthKey() {
        // A new SimpleDateFormat with the default locale is built on every call instead of a
        // cached holder, so no synchronization is needed.
        final SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
        return format.format(new Date());
    }

    public static int getJulianDay(long millis) {
        // The default zone's offset at that instant is converted from milliseconds to the seconds
        // that Time.getJulianDay expects, which moves the day boundary to local midnight.
        return Time.getJulianDay(millis, TimeZone.getDefault().getOffset(millis) / 1000);
    }

    public static long endOfToday() {
        // Adds a fixed 86,400,000 ms minus one to local midnight: midnight M gives M + 86,399,999.
        return startOfToday() + MILLIS_PER_DAY - 1l;
    }

    public static long startOfToday() {
        // Local midnight of the current day in the default zone, daylight saving included.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static int firstDayOfWeekJulian(long millseconds) {
        GregorianCalendar greg = new GregorianCalendar();
        greg.setTimeInMillis(millseconds);
        // The first day of the week must be set before DAY_OF_WEEK so that Monday is picked within
        // a Monday-to-Sunday week; a Sunday input resolves to the Monday six days earlier. The
        // time of day is kept.
        greg.setFirstDayOfWeek(GregorianCalendar.MONDAY);
        greg.set(GregorianCalendar.DAY_OF_WEEK, GregorianCalendar.MONDAY);
        return getJulianDay(greg.getTimeInMillis());
    }

    public static boolean isWithinLastHour(long timestamp) {
        // Uses the absolute difference, so a timestamp up to an hour in the future also counts.
        return Math.abs(System.currentTimeMillis() - timestamp) < TimeUtils.MILLIS_PER_HOUR;
    }

    public static boolean isOlderThanDays(long timestamp, int days) {
        long now = System.currentTimeMillis();
        // The long cast makes the multiplication 64-bit; in int arithmetic, 25 days × 86,400,000 =
        // 2,160,000,000 would pass Integer.MAX_VALUE.
        return now - timestamp > days * (long) MILLIS_PER_DAY;
    }

    public static boolean isSameDay(long time1, long time2) {
        final Calendar calendar = Calendar.getInstance();
        // One Calendar is reused, so the fields of time1 are read out before
        // setTimeInMillis(time2) overwrites them.
        calendar.setTimeInMillis(time1);
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.setTimeInMillis(time2);
        return year == calendar.get(Calendar.YEAR)
                && month == calendar.get(Calendar.MONTH)
                && day == calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static boolean isSameMonth(long time1, long time2) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time1);
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        calendar.setTimeInMillis(time2);
        return year == calendar.get(Calendar.YEAR) && month == calendar.get(Calendar.MONTH);
    }

    public static boolean isToday(long time) {
        return isSameDay(time, System.currentTimeMillis());
    }

    public static boolean isTodayString(String time) {
        if (TextUtils.isEmpty(time)) {
            return false;
        }
        // The string is parsed as local midnight in the default zone; lenient parsing also takes
        // out-of-range fields such as month 13, which roll into the next year.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        try {
            Date date = format.parse(time);
            return isToday(date.getTime());
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * 給定的日期是否为今天
     */
    public static boolean isTodayDate(Date date) {
        return isToday(date.getTime());
    }

    public static boolean isYesterday(long time) {
        long now = System.currentTimeMillis();
        // Compares against the previous local calendar day in the default zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return isSameDay(time, calendar.getTimeInMillis());
    }

    private static TimeFormat getMonthDayFormat() {
        if (monthDayFormat == null) {
            // The 月 and 日 characters are literal text in the pattern.
            monthDayFormat = new TimeFormat("MM月dd日 HH:mm", Locale.getDefault());
        }
        return monthDayFormat;
    }

    private static TimeFormat getTimeFormat() {
        if (timeFormat == null) {
            timeFormat = new TimeFormat("HH:mm", Locale.getDefault());
        }
        return timeFormat;
    }
}

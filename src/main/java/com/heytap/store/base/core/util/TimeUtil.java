package com.heytap.store.base.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and duration formatting of the store pages.
 */
public class TimeUtil {

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    private static long dayStart(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Whole calendar days from now to time (0 same day, 1 tomorrow, negative in the past). */
    public static int calculateTimeDistance(long time, long now) {
        return (int) Math.round((dayStart(time) - dayStart(now)) / (24.0 * 60 * 60 * 1000));
    }

    /** Whole calendar days from time1 to time2. */
    public static int compareData(long time1, long time2) {
        return calculateTimeDistance(time2, time1);
    }

    public static boolean isHappenToday(long time, long now) {
        return calculateTimeDistance(time, now) == 0;
    }

    /** "yyyyMMddHHmmss" of now. */
    public static String currentDateString() {
        return format("yyyyMMddHHmmss", System.currentTimeMillis());
    }

    /** "yyyy-MM-dd" of today. */
    public static String getFormatDate() {
        return format("yyyy-MM-dd", System.currentTimeMillis());
    }

    public static String getCustormFormatTime(long time, SimpleDateFormat dateFormat) {
        return dateFormat.format(new Date(time));
    }

    /** "yyyy-MM-dd HH:mm:ss" of time. */
    public static String getDetailTime(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    /** "HH:mm" of time. */
    public static String getHMTime(long time) {
        return format("HH:mm", time);
    }

    /** "HH:mm:ss" of a time left (the old cashier's pay countdown): 90061000 gives "25:01:01". */
    public static String getTime2(long time) {
        long s = time / 1000;
        return String.format(Locale.ROOT, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    /** Milliseconds of a "yyyy-MM-dd HH:mm:ss" text, 0 when it can't be read. */
    public static long getStringToMills(String text) {
        if (text == null) return 0;
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(text);
            return date == null ? 0 : date.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Seconds as "HH:mm:ss". */
    public static String getTimeHms(long seconds) {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
    }

    /** Seconds as "mm:ss" (minutes may exceed 59). */
    public static String getTimeMs(long seconds) {
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** "今天 HH:mm", "明天 HH:mm" or "MM月dd日 HH:mm" for a start time seen from now. */
    public static String formatAppointmentDate(long startTime, long now) {
        int days = calculateTimeDistance(startTime, now);
        if (days == 0) return "今天 " + getHMTime(startTime);
        if (days == 1) return "明天 " + getHMTime(startTime);
        return format("MM月dd日 HH:mm", startTime);
    }

    /** Like formatAppointmentDate, while a count down runs (now = the current count down time). */
    public static String formatAppointmentDateWhenCountDown(long startTime, long now) {
        return formatAppointmentDate(startTime, now);
    }

    public static String getTimeHms(int seconds) {
        return getTimeHms((long) seconds);
    }

    public static String getTimeMs(int seconds) {
        return getTimeMs((long) seconds);
    }
}

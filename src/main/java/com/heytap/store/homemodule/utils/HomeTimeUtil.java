/*
 * Classifies how far a sale start time (maxDate) is from the current time and turns that gap into
 * display text. getTimeState is the core: it truncates the gap to whole hours, then checks
 * calendar dates in the default time zone to pick one of the STATE_ constants. formatDateTime,
 * formatCountdown and getCountdownParts each call it first and switch on the result. The first two
 * then build text from localized string resources, and getCountdownParts splits the remaining
 * seconds into hours, minutes and seconds. A null time is treated as 0 at each public entry point.
 */
package com.heytap.store.homemodule.utils;

import com.heytap.store.apm.util.DataReportUtilKt;
import com.heytap.store.home.R;
import com.heytap.store.platform.tools.ContextGetterUtils;

import java.util.Calendar;

import kotlin.Triple;

public class HomeTimeUtil {

    /**
     * Return values of getTimeState; the formatting methods below switch on these values.
     */
    public final static int STATE_ENDED = -1;//已结束
    public final static int STATE_LESS_THAN_HOUR = 1;//仅剩开售时间小于1小时
    public final static int STATE_TODAY = 2;//今天 00:00-23:59
    public final static int STATE_TOMORROW = 3;//明天 00:00-23:59
    public final static int STATE_AFTER_TOMORROW = 4;//同一年内，晚于明天
    public final static int STATE_LATER = 5;//不在同一年

    /**
     * 返回剩余时间类型
     */
    public static int getTimeState(Long maxDate, Long currentTime) {
        if (maxDate == null) {
            maxDate = 0L;
        }
        if (currentTime == null) {
            currentTime = 0L;
        }
        // Equal instants already count as ended, so a countdown never shows a zero gap as still
        // open.
        if (currentTime >= maxDate) {
            //已结束
            return STATE_ENDED;
        }
        //0-1小时以内显示 仅剩开售时间 X:X:X
        long hoursBetween = getHoursBetween(currentTime, maxDate);//剩余小时数
        // Hours are truncated, so 59 min 59 s remaining gives 0 and lands here, while 60 min gives
        // 1 and falls through to the calendar checks.
        if (hoursBetween == 0) {
            //仅剩开售时间小于1小时
            return STATE_LESS_THAN_HOUR;
        }

        //今天 00:00-23:59
        if (hoursBetween > 0 && isSameDay(maxDate, currentTime)) {
            // Only reached when at least one hour remains, so TODAY means an hour or more left and
            // the start falls on the same calendar date.
            return STATE_TODAY;
        }

        //明天 00:00-23:59
        if (isNextDay(maxDate, currentTime)) {
            // isNextDay moves currentTime forward one day and compares its date with maxDate's;
            // for example now 22:00 and start 01:30 the next day is 3 hours away and lands here.
            return STATE_TOMORROW;
        }

        //同一年内，晚于明天
        long yearDiff = getYearDiff(currentTime, maxDate);
        // Calendar year difference, not elapsed years: a start past tomorrow but in January, seen
        // from December, gives 1 and returns STATE_LATER.
        if (yearDiff == 0) {
            return STATE_AFTER_TOMORROW;
        }
        //不在同一年
        return STATE_LATER;
    }

    /**
     * 获取开售时间距离当前时间的间隔小时数，出错或为负时返回0
     */
    public static long getHoursBetween(Long currentTime, Long maxDate) {
        long result = 0;
        // Unboxing a null argument throws inside the try; that and any other exception is reported
        // and 0 is returned.
        try {
            long diffLong = (maxDate - currentTime);//差毫秒
            // Integer division truncates toward zero: 7,199,999 ms gives 1, and a negative gap is
            // clamped to 0 on the next line.
            diffLong = diffLong / (1000 * 60 * 60);//差小时
            result = diffLong > 0 ? diffLong : 0;
        } catch (Exception e) {
            DataReportUtilKt.reportException(e);
            e.printStackTrace();
        }
        return result;
    }

    /*
     * 年份差
     */
    private static long getYearDiff(Long currentTime, Long maxDate) {
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(currentTime);
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(maxDate);
        return end.get(Calendar.YEAR) - start.get(Calendar.YEAR);
    }

    /**
     * 格式化后返回，返回null说明不显示
     */
    public static String formatDateTime(Long maxTime, Long currentTime) {

        if (maxTime == null) {
            maxTime = 0L;
        }
        if (currentTime == null) {
            currentTime = 0L;
        }

        // Calendar.getInstance uses the default time zone, so the shown clock time follows the
        // device setting.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(maxTime);
        // Calendar.MONTH is zero-based; formatMonth adds 1 before display.
        int muon = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DATE);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        // Under an hour and today share one format, so both show only the clock time of the start.
        int timeState = getTimeState(maxTime, currentTime);
        switch (timeState) {
            case STATE_TODAY:
            case STATE_LESS_THAN_HOUR:
                //今天 00:00-23:59
                return String.format(ContextGetterUtils.INSTANCE.getContext().getResources().getString(R.string.hour_minute), formatHour(hour), formatMinute(minute));
            case STATE_TOMORROW:
                //明天 00:00-23:59
                return String.format(ContextGetterUtils.INSTANCE.getContext().getResources().getString(R.string.tomorrow_hour_minute), formatHour(hour), formatMinute(minute));
            case STATE_AFTER_TOMORROW:
                //同一年内，晚于明天：月、日、时:分
                return String.format(ContextGetterUtils.INSTANCE.getContext().getResources().getString(R.string.after_tomorrow_month_day_hour_minute), formatMonth(muon), formatDay(day), formatHour(hour), formatMinute(minute));
            case STATE_LATER:
                //不在同一年：月、日、时:分
                return String.format(ContextGetterUtils.INSTANCE.getContext().getResources().getString(R.string.after_year_month_day_hour_minute), formatMonth(muon), formatDay(day), formatHour(hour), formatMinute(minute));
            case STATE_ENDED:
                return null;
        }
        // getTimeState only returns the six constants, all handled above, so this line is a
        // fallback.
        return null;

    }

    /**
     * Produces minute:second text only while under one hour remains; every other state gives null.
     */
    public static String formatCountdown(Long maxTime, Long currentTime) {

        if (maxTime == null) {
            maxTime = 0L;
        }
        if (currentTime == null) {
            currentTime = 0L;
        }

        int timeState = getTimeState(maxTime, currentTime);
        switch (timeState) {
            case STATE_TODAY:
            case STATE_AFTER_TOMORROW:
            case STATE_LATER:
            case STATE_TOMORROW:
                return null;
            case STATE_LESS_THAN_HOUR:
                // Example: a gap of 754,000 ms is 754 s, giving minute 12 and second 34; minute
                // stays below 60 because this state means zero whole hours.
                int minute = (int) ((maxTime - currentTime) / 1000 / 60);
                int second = (int) ((maxTime - currentTime) / 1000 % 60);
                return String.format(ContextGetterUtils.INSTANCE.getContext().getResources().getString(R.string.minute_second), formatMinute(minute), formatSecond(second));
            case STATE_ENDED:
                return null;
        }
        return null;
    }

    /**
     * 获取剩余时间的时、分、秒文字，已结束时返回"00"
     */
    public static Triple<String, String, String> getCountdownParts(Long maxDate, Long currentTime) {
        if (maxDate == null) {
            maxDate = 0L;
        }
        if (currentTime == null) {
            currentTime = 0L;
        }
        int timeState = getTimeState(maxDate, currentTime);
        // Ended, including a null or zero maxDate, shows all zeros instead of negative parts.
        if (timeState == STATE_ENDED) {
            return new Triple<>("00", "00", "00");
        }

        // Example: 90,061,000 ms is 90,061 s, giving hour 25, then 61 s left gives minute 1 and
        // second 1, so "25", "01", "01".
        long diffLong = (maxDate - currentTime) / 1000;//差秒
        // Hours are not capped, so a gap of several days yields a two- or three-digit hour part.
        long hour = diffLong / 60 / 60 ;
        String hourText = formatTwoDigits(hour);
        diffLong -= hour * 3600;
        long minute = (diffLong / 60) ;
        String minuteText = formatTwoDigits(minute);
        diffLong -= minute * 60;
        long second = diffLong ;
        String secondStr = formatTwoDigits(second);
        return new Triple<>(hourText, minuteText, secondStr);

    }

    /**
     * 格式化，解决00 01等前面加0问题
     *
     * @param number 需要格式化的数字
     */
    private static String formatTwoDigits(long number) {
        // Pads only 0 to 9; values of 10 or more and negative values are returned unpadded.
        return (number >= 0 && number < 10) ? ("0" + number) : ("" + number);
    }

    public static String formatHour(int hour) {
        return (hour >= 0 && hour < 10) ? ("0" + hour) : ("" + hour);
    }

    public static String formatMinute(int minute) {
        return (minute >= 0 && minute < 10) ? ("0" + minute) : ("" + minute);
    }

    private static String formatDay(int day) {
        return "" + day;
    }

    private static String formatMonth(int month) {
        // Converts the zero-based Calendar month to the 1 to 12 shown to users.
        return "" + (month + 1);
    }

    public static String formatSecond(int second) {
        return (second >= 0 && second < 10) ? ("0" + second) : ("" + second);
    }

    /**
     * 是否是同一天
     */
    private static boolean isSameDay(long targetMillis, long maxDateMillis) {
        // Compares year, month and day of month in the default time zone; swapping the two
        // arguments gives the same result.
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(maxDateMillis);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(targetMillis);
        return (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)
                && c2.get(Calendar.DAY_OF_MONTH) - c1.get(Calendar.DAY_OF_MONTH) == 0);
    }

    /**
     * 是否是第二天
     */
    private static boolean isNextDay(long targetMillis, long maxDateMillis) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(maxDateMillis);
        // add rolls over month and year, so the last day of a month followed by the first of the
        // next still counts as next day.
        c1.add(Calendar.DAY_OF_MONTH, 1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(targetMillis);
        return (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)
                && c2.get(Calendar.DAY_OF_MONTH) - c1.get(Calendar.DAY_OF_MONTH) == 0);
    }
}

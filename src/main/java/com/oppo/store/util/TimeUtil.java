/*
 * Formats durations and timestamps into display strings and classifies an expiry time relative to
 * the current time. Duration formatters split milliseconds into days, hours, minutes and seconds
 * with two-digit padding, and several variants delegate to formatDurationWithOptions. Timestamp
 * formatters accept seconds or milliseconds, telling them apart by SECONDS_MILLIS_THRESHOLD, and
 * format with SimpleDateFormat in the default time zone. getRelativeTimeType picks a RELATIVE_*
 * bucket from the hour gap and calendar-day comparisons. getRelativeTimeText and
 * getMinuteSecondCountdown turn that bucket into text built from string resources.
 */
package com.oppo.store.util;

import android.content.Context;

import com.oppo.store.ContextGetter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    private static final long ONE_MINUTE_MILLIS = 60 * 1000;
    private static final long ONE_HOUR_MILLIS = 60 * ONE_MINUTE_MILLIS;
    private static final long ONE_DAY_MILLIS = 24 * ONE_HOUR_MILLIS;
    /**
     * Epoch values below this are treated as seconds and multiplied by 1000 before formatting,
     * e.g. 1,700,000,000 becomes 1,700,000,000,000 ms.
     */
    private static final long SECONDS_MILLIS_THRESHOLD = 1000000000000L;
    /**
     * Return codes of getRelativeTimeType, tested in the order WITHIN_HOUR, TODAY, TOMORROW,
     * AFTER_TOMORROW, OTHER_DAY; INVALID means the expiry is not after the current time.
     */
    public static final int RELATIVE_WITHIN_HOUR = 1;
    public static final int RELATIVE_TODAY = 2;
    public static final int RELATIVE_TOMORROW = 3;
    public static final int RELATIVE_AFTER_TOMORROW = 4;
    public static final int RELATIVE_OTHER_DAY = 5;
    public static final int RELATIVE_INVALID = -1;

    /**
     * 毫秒 转换 时：分:秒
     *
     * @param timeMillis 毫秒
     * @return 格式化好的时间
     */
    public static String formatDurationSpaced(long timeMillis) {
        long temp = 0;
        long second = timeMillis / 1000;
        //天数
        long day = second / (24 * 3600);
        //最终剩余秒数
        second = second % (24 * 3600);
        //小时
        long hour = second / 3600;
        // Whole days are folded into the hour count, so hours can exceed 23: 90,061,000 ms is 1
        // day plus 3,661 s, giving hour 25 and "25 : 01 : 01".
        if (day >= 1) {
            hour += (day * 24);
        }
        String hourText = hour < 10 ? "0" + hour : "" + hour;
        //剩余秒数
        temp = second % 3600;
        //分钟
        long minute = temp / 60;
        String minuteText = minute < 10 ? "0" + minute : "" + minute;
        //最终剩余秒数
        second = temp % 60;
        String secondText = second < 10 ? "0" + second : "" + second;
        String result;
        if (day > 0) {
            result = hourText + " : " + minuteText + " : " + secondText;
        } else {
            result = hourText + " : " + minuteText + " : " + secondText;
        }
        return result;
    }

    /**
     * 毫秒 转换 时：分:秒
     *
     * @param timeMillis 毫秒
     * @return 格式化好的时间
     */
    public static String formatDuration(long timeMillis) {
        long temp = 0;
        long second = timeMillis / 1000;
        //天数
        long day = second / (24 * 3600);
        //最终剩余秒数
        second = second % (24 * 3600);
        //小时
        long hour = second / 3600;
        // Same arithmetic as formatDurationSpaced but with no spaces around the colons, so
        // 90,061,000 ms gives "25:01:01".
        if (day >= 1) {
            hour += (day * 24);
        }
        String hourText = hour < 10 ? "0" + hour : "" + hour;
        //剩余秒数
        temp = second % 3600;
        //分钟
        long minute = temp / 60;
        String minuteText = minute < 10 ? "0" + minute : "" + minute;
        //最终剩余秒数
        second = temp % 60;
        String secondText = second < 10 ? "0" + second : "" + second;
        String result;
        if (day > 0) {
            result = hourText + ":" + minuteText + ":" + secondText;
        } else {
            result = hourText + ":" + minuteText + ":" + secondText;
        }
        return result;
    }

    /**
     * 格式化天数和小时,格式为 标准形式 x天y小时
     *
     * @param timeMillis 毫秒时间
     * @return 格式好的时间
     */
    public static String formatDaysAndHours(long timeMillis) {
        // Hours are the remainder after whole days and are not padded; minutes and seconds are
        // dropped, so 90,061,000 ms gives "1天1小时".
        long second = timeMillis / 1000;
        //天数
        long day = second / (24 * 3600);
        //最终剩余秒数
        second = second % (24 * 3600);
        //小时
        long hour = second / 3600;

        return day + "天" + hour + "小时";
    }

    /**
     * 是否超过两天
     *
     * @param timeMillis 毫秒
     * @return true 超过两天, false 不超过两天
     */
    public static Boolean isOverTwoDays(long timeMillis) {
        // Strictly greater than 172,800,000 ms, so exactly 48 hours returns false.
        if (timeMillis > 48 * 3600 * ((long) 1000)) {
            return true;
        } else {
            return false;
        }
    }

    public static String formatHourMinute(long timeMillis) {
        // Whole days are dropped and only the in-day hours and minutes are shown, so 90,061,000 ms
        // gives "01:01".
        return formatDurationWithOptions(timeMillis, true, false, false, false);
    }

    public static String formatHourMinuteSecond(long timeMillis) {
        return formatDurationWithOptions(timeMillis, false, true, false, false);
    }

    public static String formatShortDuration(long timeMillis) {
        // Omits the hour part when it is zero, e.g. 125,000 ms gives "02:05".
        return formatDurationWithOptions(timeMillis, false, false, true, false);
    }

    public static String formatChineseDuration(long timeMillis) {
        // Uses Chinese unit labels, with a day prefix once at least one whole day has passed.
        return formatDurationWithOptions(timeMillis, false, false, false, true);
    }

    public static long getTodayStartSeconds(Context context) {
        Calendar calendar = Calendar.getInstance();
        // AM_PM 0 with HOUR 0 selects 00:00 of today in the default time zone, and the remaining
        // fields are then cleared.
        calendar.set(Calendar.AM_PM, 0);
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date createDate = null;
        long mis = 0;
        try {
            createDate = calendar.getTime();
            if (createDate != null) {
                mis = createDate.getTime();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Converts to epoch seconds; stays 0 if getTime throws.
        return mis / 1000;
    }

    private static boolean isSameDay(long destMillis, long sourceMillis) {
        Calendar source = Calendar.getInstance();
        source.setTimeInMillis(sourceMillis);
        Calendar dest = Calendar.getInstance();
        dest.setTimeInMillis(destMillis);
        // Compares year, month and day of month in the default time zone, so any two times on the
        // same calendar date match regardless of hour.
        return source.get(Calendar.YEAR) == dest.get(Calendar.YEAR)
                && source.get(Calendar.MONTH) == dest.get(Calendar.MONTH)
                && (dest.get(Calendar.DAY_OF_MONTH)
                - source.get(Calendar.DAY_OF_MONTH) == 0);
    }

    /**
     * This is true only when dest falls on the calendar day after source's, also across a month
     * or year end.
     */
    private static boolean isYesterday(long destMillis, long sourceMillis) {
        Calendar source = Calendar.getInstance();
        source.setTimeInMillis(sourceMillis);
        // Advancing source by one day lets Calendar roll over the month and year, so the field
        // comparison below matches the next calendar day.
        source.add(Calendar.DAY_OF_MONTH, 1);
        Calendar dest = Calendar.getInstance();
        dest.setTimeInMillis(destMillis);
        return source.get(Calendar.YEAR) == dest.get(Calendar.YEAR) && source.get(Calendar.MONTH)
                == dest.get(Calendar.MONTH)
                && (dest.get(Calendar.DAY_OF_MONTH) - source.get(Calendar.DAY_OF_MONTH)) == 0;
    }

    public static String formatDate(long timeMillis) {
        // Uses the default locale and time zone, matching the pattern parseDate reads back.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(new Date(timeMillis));
    }

    public static int getRelativeTimeType(Long expiredTime, Long currentTime) {
        // Null arguments count as epoch 0.
        expiredTime = expiredTime == null ? 0 : expiredTime;
        currentTime = currentTime == null ? 0 : currentTime;
        if (currentTime >= expiredTime) {
            return RELATIVE_INVALID;
        }
        // A gap under one hour wins before any day check, even across midnight, so 23:30 to 00:10
        // is WITHIN_HOUR. Because getHoursBetween clamps to 0, the next branch is reached only
        // with a gap of at least one hour.
        if (getHoursBetween(currentTime, expiredTime) == 0) {
            return RELATIVE_WITHIN_HOUR;
        } else if (getHoursBetween(currentTime, expiredTime) > 0 && isSameDay(expiredTime,
                currentTime)) {
            return RELATIVE_TODAY;
        } else if (isYesterday(expiredTime, currentTime)) {
            return RELATIVE_TOMORROW;
        } else if (getYearsBetween(currentTime, expiredTime) == 0) {
            // Any later date in the same calendar year lands here, not only the day after
            // tomorrow; later years fall through to RELATIVE_OTHER_DAY.
            return RELATIVE_AFTER_TOMORROW;
        } else {
            return RELATIVE_OTHER_DAY;
        }
    }

    public static int getDaysBetween(long startTime, long endTime) {
        // Round-tripping through yyyy-MM-dd truncates both times to local midnight, so the result
        // counts calendar-date changes: 23:00 to 01:00 the next day gives 1.
        startTime = parseDate(formatDate(startTime));
        endTime = parseDate(formatDate(endTime));
        return (int) ((endTime - startTime) / (ONE_DAY_MILLIS));
    }

    public static String getTimeStampString() {
        // Locale.US keeps the 14-digit local timestamp independent of the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        return sdf.format(new Date());
    }

    public static long getHoursBetween(Long currentTime, Long expiredTime) {
        long result = 0;
        try {
            // Unboxing a null argument throws NullPointerException, which is caught and yields 0.
            // Division truncates and negative results are clamped, so 3,599,999 ms and any past
            // expiry both give 0.
            long gap = expiredTime - currentTime;
            result = gap / (1000 * 60 * 60);
            if (result <= 0) {
                result = 0;
            }
        } catch (Exception e) {
            result = 0;
            e.printStackTrace();
        }
        return result;
    }

    public static long parseDate(String strDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Stays -1 when the string does not match yyyy-MM-dd.
        long mSeconds = -1;
        try {
            mSeconds = sdf.parse(strDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mSeconds;
    }

    private static long getMonthsBetween(Long currentTime, Long expiredTime) {
        Calendar source = Calendar.getInstance();
        source.setTimeInMillis(currentTime);
        Calendar dest = Calendar.getInstance();
        dest.setTimeInMillis(expiredTime);
        // Only the month fields are subtracted; the years are not compared.
        return dest.get(Calendar.MONTH) - source.get(Calendar.MONTH);
    }

    private static long getYearsBetween(Long currentTime, Long expiredTime) {
        Calendar source = Calendar.getInstance();
        source.setTimeInMillis(currentTime);
        Calendar dest = Calendar.getInstance();
        dest.setTimeInMillis(expiredTime);
        // Compares only the year fields, so the last day of one year to the first day of the next
        // gives 1 even though they are under a day apart.
        return dest.get(Calendar.YEAR) - source.get(Calendar.YEAR);
    }

    public static String getRelativeTimeText(Long expiredTime, Long currentTime) {
        expiredTime = expiredTime == null ? 0 : expiredTime;
        currentTime = currentTime == null ? 0 : currentTime;
        // Supplies the expiry's month, day, hour and minute in the default time zone for the
        // format arguments.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(expiredTime);
        String ret = null;
        // No case handles RELATIVE_INVALID, so an expiry that is not after the current time
        // returns null.
        switch (getRelativeTimeType(expiredTime, currentTime)) {
            case RELATIVE_WITHIN_HOUR:
                ret = getMinuteSecondCountdown(expiredTime, currentTime);
                break;
            case RELATIVE_TODAY:
                ret = String.format(ContextGetter.getContext().getString(R.string.hour_minute),
                        padHour(calendar.get(Calendar.HOUR_OF_DAY)),
                        padMinute(calendar.get(Calendar.MINUTE)));
                break;
            case RELATIVE_TOMORROW:
                ret = String.format(ContextGetter.getContext().getString(R.string.tomorrow_hour_minute),
                        padHour(calendar.get(Calendar.HOUR_OF_DAY)),
                        padMinute(calendar.get(Calendar.MINUTE)));
                break;
            case RELATIVE_AFTER_TOMORROW:
                // Month is shown 1-based and day unpadded, while hour and minute are padded to two
                // digits.
                ret = String.format(
                        ContextGetter.getContext().getString(R.string.after_tomorrow_month_day_hour_minute),
                        formatMonth(calendar.get(Calendar.MONTH)),
                        formatDay(calendar.get(Calendar.DAY_OF_MONTH)),
                        padHour(calendar.get(Calendar.HOUR_OF_DAY)),
                        padMinute(calendar.get(Calendar.MINUTE)));
                break;
            case RELATIVE_OTHER_DAY:
                ret = String.format(
                        ContextGetter.getContext().getString(R.string.after_year_month_day_hour_minute),
                        formatMonth(calendar.get(Calendar.MONTH)),
                        formatDay(calendar.get(Calendar.DAY_OF_MONTH)),
                        padHour(calendar.get(Calendar.HOUR_OF_DAY)),
                        padMinute(calendar.get(Calendar.MINUTE)));
                break;
        }
        return ret;
    }

    public static String getMinuteSecondCountdown(Long expiredTime, Long currentTime) {
        expiredTime = expiredTime == null ? 0 : expiredTime;
        currentTime = currentTime == null ? 0 : currentTime;
        String ret = null;
        // Returns null unless the gap is under one hour, which keeps the minute value within
        // 0..59.
        if (TimeUtil.getRelativeTimeType(expiredTime, currentTime)
                == TimeUtil.RELATIVE_WITHIN_HOUR) {
            // Truncates to whole seconds: 125,999 ms gives 125 s, formatted as "02" and "05".
            long seconds = (expiredTime - currentTime) / 1000;
            int minute = (int) (seconds / 60);
            int second = (int) (seconds % 60);
            ret = String.format(ContextGetter.getContext().getString(R.string.minute_second),
                    TimeUtil.padMinute(minute), TimeUtil.padSecond(second));
        }
        return ret;
    }

    private static String padDay(int origin) {
        String ret = "";
        // Unlike padHour, zero is not padded: only 1..9 get a leading zero.
        if (origin > 0 && origin < 10) {
            ret = "0" + origin;
        } else {
            ret = origin + "";
        }
        return ret;
    }

    private static String formatDay(int origin) {
        return "" + origin;
    }

    public static String padHour(int origin) {
        String ret = "";
        // Pads 0..9 to two digits; negatives and values of 10 or more are returned unchanged.
        if (origin >= 0 && origin < 10) {
            ret = "0" + origin;
        } else {
            ret = origin + "";
        }
        return ret;
    }

    public static String padMinute(int origin) {
        String ret = "";
        if (origin >= 0 && origin < 10) {
            ret = "0" + origin;
        } else {
            ret = origin + "";
        }
        return ret;
    }

    private static String formatMonth(int origin) {
        // Calendar.MONTH is 0-based, so 0 becomes "1".
        return (origin + 1) + "";
    }

    public static String padSecond(int origin) {
        String ret = "";
        if (origin >= 0 && origin < 10) {
            ret = "0" + origin;
        } else {
            ret = origin + "";
        }
        return ret;
    }

    public static String formatDateMinute(long timestamp) {
        // Values below the threshold are taken as seconds, e.g. 1,700,000,000 becomes
        // 1,700,000,000,000 ms.
        if (timestamp < SECONDS_MILLIS_THRESHOLD) {
            timestamp *= 1000;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(new Date(timestamp));
    }

    public static String formatDateMinuteDots(long timestamp) {
        if (timestamp < SECONDS_MILLIS_THRESHOLD) {
            timestamp *= 1000;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        return sdf.format(new Date(timestamp));
    }

    public static String getCurrentDateString() {
        Calendar userTime = Calendar.getInstance();
        userTime.setTimeInMillis(System.currentTimeMillis());
        // Concatenates the year, the unpadded 1-based month and the zero-padded day, so month
        // index 2 and day 5 append "3" and "05"; the length of the result varies with the month.
        return userTime.get(Calendar.YEAR) + formatMonth(userTime.get(Calendar.MONTH)) + padDay(
                userTime.get(Calendar.DAY_OF_MONTH));
    }

    public static String formatDateChinese(long timestamp) {
        if (timestamp < SECONDS_MILLIS_THRESHOLD) {
            timestamp *= 1000;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        return sdf.format(new Date(timestamp));
    }

    public static String formatTime(long timestamp) {
        if (timestamp < SECONDS_MILLIS_THRESHOLD) {
            timestamp *= 1000;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        return formatter.format(new Date(timestamp));
    }

    public static long getCurrentSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 使用0点为当天开始时间
     *
     * @param timestamp 传递秒值
     */
    public static String formatRelativeDate(Context context, long timestamp) {
        // timestamp must be in seconds to compare with todayStart; formatTime then scales it to
        // milliseconds.
        long todayStart = getTodayStartSeconds(context);
        String relativeDate = "";
        if (timestamp < todayStart) {
            // Covers the 86,400 seconds before today's midnight, shown as the yesterday label plus
            // HH:mm; older times get the full Chinese date.
            if (timestamp < todayStart && timestamp >= todayStart - 24 * 60 * 60) {
                String yesterday = context.getString(R.string.yesterday);
                relativeDate = yesterday + " " + formatTime(timestamp);
            } else {
                relativeDate = formatDateChinese(timestamp);
            }
        } else {
            // Times from today's midnight onward, including future ones, show only HH:mm.
            relativeDate = "" + formatTime(timestamp);
        }
        return relativeDate;
    }

    public static long parseDateTime(String strDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Returns 0 on a parse failure, whereas parseDate returns -1.
        long mSeconds = 0;
        try {
            mSeconds = sdf.parse(strDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mSeconds;
    }

    /**
     * 格式：MM-dd HH:mm
     *
     * @param timestamp seconds
     */
    public static String formatMonthDayMinute(long timestamp) {
        // Accepts seconds or milliseconds, as in formatDateMinute.
        if (timestamp < SECONDS_MILLIS_THRESHOLD) {
            timestamp *= 1000;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        return sdf.format(new Date(timestamp));
    }

    /**
     * 格式化时长
     *
     * @param timeMillis 毫秒
     * @return 格式化好的时间
     */
    public static String formatDefaultDuration(long timeMillis) {
        // With all flags false, this gives the colon form, with a day prefix when at least one
        // whole day has passed.
        return formatDurationWithOptions(timeMillis, false, false, false, false);
    }

    public static String formatDurationWithOptions(long timeMillis, boolean isHourMinute,
                                                   boolean isHourMinuteSecond, boolean isShort,
                                                   boolean isChinese) {
        long temp = 0;
        long second = timeMillis / 1000;
        //天数
        long day = second / (24 * 3600);
        //最终剩余秒数
        second = second % (24 * 3600);
        //小时
        long hour = second / 3600;
        // Hours here are the remainder after whole days, unlike in formatDuration, so days appear
        // only through the day > 0 branch.
        String hourText = hour < 10 ? "0" + hour : "" + hour;
        //剩余秒数
        temp = second % 3600;
        //分钟
        long minute = temp / 60;
        String minuteText = minute < 10 ? "0" + minute : "" + minute;
        //最终剩余秒数
        second = temp % 60;
        String secondText = second < 10 ? "0" + second : "" + second;
        String result;
        // Flags are checked in order and the first true one wins. The hour-minute,
        // hour-minute-second and short forms leave out whole days.
        if (isHourMinute) {
            result = hourText + ":" + minuteText;
        } else if (isHourMinuteSecond) {
            result = hourText + ":" + minuteText + ":" + secondText;
        } else if (isShort) {
            if (hour > 0) {
                result = hourText + ":" + minuteText + ":" + secondText;
            } else {
                result = minuteText + ":" + secondText;
            }
        } else if (day > 0) {
            if (isChinese) {
                result = day + "天" + hourText + "时" + minuteText + "分" + secondText + "秒";
            } else {
                result = day + "天" + hourText + ":" + minuteText + ":" + secondText;
            }
        } else {
            if (isChinese) {
                result = hourText + "时" + minuteText + "分" + secondText + "秒";
            } else {
                result = hourText + ":" + minuteText + ":" + secondText;
            }
        }
        return result;
    }
}

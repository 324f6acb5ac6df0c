/*
 * Static helpers that turn millisecond durations into day, hour, minute and second text, format
 * and parse calendar timestamps in the default time zone, and classify a past timestamp relative
 * to now. Most duration formatters delegate to formatDurationWithFlags, whose boolean flags pick
 * one output layout. Several date formatters accept either seconds or milliseconds and tell them
 * apart with MILLIS_THRESHOLD. getRelativeTimeState runs hoursBetween, isSameDay, isYesterday and
 * yearsBetween in a fixed order and returns the first STATE_ constant that matches. Parse failures
 * are reported through DataReportUtilKt.reportException and mapped to fallback values rather than
 * thrown.
 */
package com.heytap.store.product.common.utils;

import android.content.Context;

import com.heytap.store.apm.util.DataReportUtilKt;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {


    private static final long ONE_MINUTE_MILLIS = 60 * 1000L;
    private static final long ONE_HOUR_MILLIS = 60 * ONE_MINUTE_MILLIS;
    private static final long ONE_DAY_MILLIS = 24 * ONE_HOUR_MILLIS;
    /**
     * Timestamps below this value are taken as seconds and multiplied by 1000, e.g. 1700000000
     * becomes 1700000000000.
     */
    private static final long MILLIS_THRESHOLD = 1000000000000L; // ms时间戳门槛
    /**
     * Return codes of getRelativeTimeState; only STATE_FUTURE is negative, and the positive codes
     * grow as the target moves further into the past.
     */
    public static final int STATE_FUTURE = -1;       // 未来时间
    public static final int STATE_WITHIN_HOUR = 1;   // 一小时以内
    public static final int STATE_SAME_DAY = 2;      // 同一天
    public static final int STATE_YESTERDAY = 3;     // 昨天
    public static final int STATE_SAME_YEAR = 4;     // 同一年内但非同一天
    public static final int STATE_OTHER = 5;         // 跨年

    /**
     * Truncates to whole seconds, then days and hours, and always shows both units; e.g. 90000000
     * ms is 90000 s, one day plus 3600 s, giving 1天1小时, and any leftover minutes are dropped.
     */
    public static String formatDaysAndHours(long millis) {
        // 毫秒转秒
        long seconds = millis / 1000;

        // 计算天数和剩余秒数
        long days = seconds / (24 * 3600); // 1天 = 24小时 * 3600秒
        long remainingSeconds = seconds % (24 * 3600);

        // 计算小时数
        long hours = remainingSeconds / 3600; // 1小时 = 3600秒

        // 格式化输出
        return days + "天" + hours + "小时";
    }

    /**
     * Uses the same split as formatDaysAndHours but drops the hour part when it is zero; 86400000
     * gives 1天, and a value under one hour gives 0天 because the day count is always kept.
     */
    public static String formatDaysAndHoursSkipZero(long millis) {
        // 毫秒转秒
        long seconds = millis / 1000;
        // 计算天数和剩余秒数
        long days = seconds / (24 * 3600); // 1天 = 24小时 * 3600秒
        long remainingSeconds = seconds % (24 * 3600);
        // 计算小时数
        long hours = remainingSeconds / 3600; // 1小时 = 3600秒
        if (hours == 0) {
            return days + "天";
        }
        // 格式化输出
        return days + "天" + hours + "小时";
    }

    /**
     * 判断时间间隔是否超过两天
     *
     * @param millis 时间间隔（毫秒）
     * @return 是否超过两天
     */
    public static Boolean isMoreThanTwoDays(long millis) {
        final long TWO_DAYS_MILLIS = 2 * 24 * 60 * 60 * 1000L; // 172800000毫秒

        // The comparison is strict, so exactly 172800000 ms returns false.
        return millis > TWO_DAYS_MILLIS ? true : false;
    }

    /**
     * 格式化为小时:分钟（不足两位补0，不拼接单位）
     */
    public static String formatHourMinute(long millis) {
        // Only the first flag is set, so days are discarded: 90061000 ms (1 day, 1 h, 1 min, 1 s)
        // yields 01:01.
        return formatDurationWithFlags(millis, true, false, false, false);
    }

    /**
     * 格式化为小时:分钟:秒（不足两位补0，不拼接单位）
     *
     * @param millis 毫秒数
     * @return 格式化后的时间字符串
     */
    public static String formatHourMinuteSecond(long millis) {
        // Days are discarded here too, so the same 90061000 ms yields 01:01:01 rather than
        // 25:01:01.
        return formatDurationWithFlags(millis, false, true, false, false);
    }

    /**
     * 格式化为小时:分钟:秒，小时为0时只显示分钟:秒（不足两位补0，不拼接单位）
     *
     * @param millis 毫秒数
     * @return 格式化后的时间字符串
     */
    public static String formatCompactDuration(long millis) {
        // Days are discarded; 3661000 ms gives 01:01:01 while 61000 ms gives 01:01.
        return formatDurationWithFlags(millis, false, false, true, false);
    }

    /**
     * 格式化为：XX天 XX时 XX分 XX秒（天/时/分/秒，不足两位补0，无天数时省略天）
     *
     * @param millis 毫秒数
     * @return 格式化后的时间字符串
     */
    public static String formatChineseDuration(long millis) {
        // When days are present the day count is not padded, e.g. 90061000 ms gives 1天01时01分01秒.
        return formatDurationWithFlags(millis, false, false, false, true);
    }


    /**
     * 获取今天0点时间戳（秒级）
     */
    public static long getTodayStartSeconds(Context context) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.HOUR is the 12-hour field, so AM_PM has to be forced to AM for HOUR 0 to mean
        // midnight rather than noon.
        calendar.set(Calendar.AM_PM, Calendar.AM);
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Stays 0 if getTime throws, in which case the method returns 0 instead of today's
        // midnight.
        long tomorowTime = 0L;
        try {
            Date date = calendar.getTime();
            if (date != null)
                tomorowTime = date.getTime();
        } catch (IllegalArgumentException e) {
            DataReportUtilKt.reportException(e);
            e.printStackTrace();
        }
        //获取零点时间戳
        return tomorowTime / 1000;
    }

    /**
     * 判断两个时间戳是否为同年同月同日
     */
    private static boolean isSameDay(long target, long reference) {
        // Both instants are read in the default time zone, so 23:59 and 00:01 on consecutive dates
        // count as different days even though they are two minutes apart.
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(target);

        Calendar refCal = Calendar.getInstance();
        refCal.setTimeInMillis(reference);

        // 比较年、月、日
        return targetCal.get(Calendar.YEAR) == refCal.get(Calendar.YEAR)
                && targetCal.get(Calendar.MONTH) == refCal.get(Calendar.MONTH)
                && targetCal.get(Calendar.DAY_OF_MONTH) - refCal.get(Calendar.DAY_OF_MONTH) == 0;
    }

    /**
     * 判断 reference 是否为 target 同年同月的前一天
     */
    private static boolean isYesterday(long target, long reference) {
        // Matches the 10th against the 9th of the same month, but not the 1st against the last day
        // of the previous month, because year and month must also be equal.
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(target);

        Calendar refCal = Calendar.getInstance();
        refCal.setTimeInMillis(reference);

        // 比较年、月，以及日期相差一天
        return targetCal.get(Calendar.YEAR) == refCal.get(Calendar.YEAR)
                && targetCal.get(Calendar.MONTH) == refCal.get(Calendar.MONTH)
                && targetCal.get(Calendar.DAY_OF_MONTH) - refCal.get(Calendar.DAY_OF_MONTH) == 1;
    }

    /**
     * 将时间戳转换为日期字符串,时间戳保持毫秒
     */
    public static String formatDate(long timestamp) {
        // 1. 创建日期格式化工具（仅年月日）
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // 2. 转换为日期字符串（保持当前时区）
        Date date = new Date(timestamp);
        // A new formatter is created on each call because SimpleDateFormat is not thread-safe; it
        // formats in the default time zone.
        return sdf.format(date);
    }

    /**
     * 根据目标时间戳与当前时间戳判断其状态
     *
     * @param currentTimestamp 当前时间戳（毫秒级）
     * @param targetTimestamp  目标时间戳（毫秒级）
     */
    public static int getRelativeTimeState(Long currentTimestamp, Long targetTimestamp) {
        // Null inputs become 0, the epoch, so a null current timestamp with any positive target
        // yields STATE_FUTURE.
        if (currentTimestamp == null) {
            currentTimestamp = 0L;
        }
        if (targetTimestamp == null) {
            targetTimestamp = 0L;
        }
        // 1. 未来时间：目标时间不早于当前时间
        if (targetTimestamp >= currentTimestamp) {
            return STATE_FUTURE;
        }
        // hoursBetween truncates, so any gap under 3600000 ms counts as within the hour; e.g. a
        // target of 10:00 against a current time of 10:59 gives 0.
        if (hoursBetween(targetTimestamp, currentTimestamp) == 0) {
            return STATE_WITHIN_HOUR;
        }
        // Reached only when the gap is at least one hour; e.g. 08:00 against 10:30 on the same
        // calendar date gives STATE_SAME_DAY.
        if (hoursBetween(targetTimestamp, currentTimestamp) > 0
                && isSameDay(currentTimestamp, targetTimestamp)) {
            return STATE_SAME_DAY;
        }
        // The current time is passed first, so this holds when the target's day-of-month is
        // exactly one less than today's within the same month.
        if (isYesterday(currentTimestamp, targetTimestamp)) {
            return STATE_YESTERDAY;
        }
        // Only calendar year fields are compared, so a target in the previous year returns
        // STATE_OTHER even if it was only a few days ago.
        if (yearsBetween(targetTimestamp, currentTimestamp) == 0) {
            return STATE_SAME_YEAR;
        }

        return STATE_OTHER;
    }

    //两个时间戳按日期相差多少天 - 需要输入时间戳
    public static int daysBetween(long startTime, long endTime) {
        // Round-tripping through yyyy-MM-dd text strips the time of day and leaves local midnight
        // of each date; e.g. 23:00 on one day and 01:00 on the next give 1.
        startTime = parseDateToMillis(formatDate(startTime));
        // Rounding instead of truncating absorbs 23- or 25-hour days around daylight-saving
        // changes, so the quotient lands on a whole day count.
        endTime = parseDateToMillis(formatDate(endTime));
        // 一天的毫秒数
        long oneDayMs = 24 * 60 * 60 * 1000L;
        // 计算相差天数
        return (int) Math.round((endTime - startTime) / (double) oneDayMs);
    }

    /**
     * 格式化当前时间为"yyyyMMddHHmmss"
     */
    public static String formatCurrentTimestamp() {
        // 1. 创建格式化工具（指定目标格式）
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyyMMddHHmmss",
                Locale.US    // 避免区域差异
        );

        // 2. 获取当前时间的Date对象（使用系统默认时区）
        Date date = new Date();

        // 3. 格式化输出
        return sdf.format(date);
    }

    /**
     * Returns the whole hours from outerTime to appearTime, truncated and clamped at 0, so an
     * appearTime earlier than outerTime gives 0; a null argument throws NullPointerException on
     * unboxing, which the catch reports and also maps to 0.
     */
    public static long hoursBetween(Long outerTime, Long appearTime) {
        try {
            long betweentime = 0;
            betweentime = (appearTime - outerTime) / (3600 * 1000);
            if (betweentime > 0) {
                return betweentime;
            } else {
                return 0;
            }
        } catch (Exception e) {
            DataReportUtilKt.reportException(e);
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 将日期字符串转换为毫秒时间戳
     *
     * @param dateString 格式"yyyy-MM-dd"的日期字符串
     * @return 毫秒时间戳，解析失败返回-1
     */
    public static long parseDateToMillis(String dateString) {
        // 定义日期格式
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        // 解析字符串为Date对象
        try {
            Date date = formatter.parse(dateString);
            return date.getTime();
        } catch (ParseException e) {
            DataReportUtilKt.reportException(e);
            e.printStackTrace();
            // A failure here is signalled by -1, unlike parseDateTimeToMillis, which returns 0.
            return -1;
        }

    }

    /**
     * 计算两个时间戳之间的月份差（只比较月份字段）
     *
     * @param outerTime  第一个时间戳
     * @param appearTime 第二个时间戳
     * @return 第二个时间戳的月份减去第一个时间戳的月份
     */
    private static long monthsBetween(Long outerTime, Long appearTime) {
        // 将时间戳转换为Calendar对象
        Calendar cal1 = Calendar.getInstance();
        // The years are ignored, so March of one year against January of a later year gives -2.
        cal1.setTimeInMillis(outerTime);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(appearTime);

        // 计算月份差
        int month1 = cal1.get(Calendar.MONTH);
        int month2 = cal2.get(Calendar.MONTH);

        return (month2 - month1);
    }

    /**
     * 计算两个时间戳之间的年份差
     *
     * @param outerTime  第一个时间戳
     * @param appearTime 第二个时间戳
     * @return 年份差（正数表示第二个时间在后，0表示同年，负数表示第二个时间在前）
     */
    private static long yearsBetween(Long outerTime, Long appearTime) {
        // 将时间戳转换为Calendar对象
        Calendar cal1 = Calendar.getInstance();
        // Years are read in the default time zone, so two instants a minute apart across New
        // Year's midnight differ by 1.
        cal1.setTimeInMillis(outerTime);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(appearTime);
        // 计算年份差
        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);

        return (year2 - year1);
    }


    /**
     * 数字补零，仅1-9补零，其余直接转字符串
     */
    private static String padTwoDigitsPositive(int i) {
        // 数字在1-9之间：补零
        if (i > 0 && i < 10) {
            // Zero is not padded here, unlike padTwoDigits, so 0 gives 0 while 7 gives 07.
            return "0" + i;
        } else {
            // 数字为0、负数或≥10：直接转字符串
            return "" + i;
        }
    }

    /**
     * 数字直接转字符串
     */
    private static String toText(int i) {
        return "" + i;
    }

    /**
     * 数字补零至两位数，仅0-9补零，负数和≥10直接转字符串
     *
     * @param number 0,-1
     * @return 00,-1
     */
    public static String padTwoDigits(int number) {
        // For example, 7 gives 07, and 123 stays 123.
        if (number >= 0 && number < 10) {
            return "0" + number;
        } else {
            return "" + number;
        }
    }

    /**
     * 数字补零至两位数，仅0-9补零，负数和≥10直接转字符串
     *
     * @param number 0,-1
     * @return 00,-1
     */
    public static String padTwoDigitsSigned(int number) {
        // 处理0-9的正数，补零到两位
        if (number >= 0 && number < 10) {
            // Produces the same output as padTwoDigits for every int.
            return "0" + number;
        }
        // 其余直接转字符串
        return "" + number;
    }

    /**
     * 月份转文本（不补零）
     *
     * @param i 月份,0 to 11
     * @return 1 to 12
     */
    private static String monthToText(int i) {
        // Converts Calendar's zero-based month to its 1-based number without padding, so 0 gives 1
        // and 11 gives 12.
        return "" + (i + 1);

    }

    /**
     * 格式化两位数字（仅0-9补零）
     */
    public static String formatTwoDigitNumber(int number) {
        // 处理0-9的正数，补零到两位
        if (number >= 0 && number < 10) {
            // Produces the same output as padTwoDigits and padTwoDigitsSigned for every int.
            return "0" + number;
        }
        // 其余直接转字符串
        else {
            return "" + number;
        }
    }

    /**
     * 格式化为【M月d日 HH:mm】
     *
     * @param timestamp 秒级/毫秒级时间戳
     */
    public static String formatChineseMonthDay(Long timestamp) {
        // 判断是否为毫秒级时间戳（阈值：1e12，1万亿）
        if (timestamp < MILLIS_THRESHOLD) {
            // The comparison and the multiplication unbox the Long, so a null timestamp throws
            // NullPointerException before any formatting happens.
            timestamp = timestamp * 1000; // 秒级转毫秒级
        }

        // 定义日期格式：M月d日 HH:mm（月、日不补0）
        SimpleDateFormat sdf = new SimpleDateFormat("M月d日 HH:mm", Locale.CHINA);
        // M and d are unpadded while HH and mm are padded, so one minute past nine in the morning
        // on the 5th of the third month prints as 3月5日 09:01.
        return sdf.format(new Date(timestamp));
    }

    /**
     * 时间戳转格式化字符串（yyyy-MM-dd HH:mm）
     *
     * @param timestamp 秒级/毫秒级时间戳
     */
    public static String formatDateTimeMinute(long timestamp) {
        if (timestamp < MILLIS_THRESHOLD) {
            // Zero and small values also count as seconds here; 0 stays 0 and formats as the epoch
            // in the default zone.
            timestamp = timestamp * 1000; // 秒级转毫秒级
        }
        // 创建日期格式化实例（包含时、分）
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // 转换为Date对象并格式化
        return format.format(new Date(timestamp));
    }

    /**
     * 格式化时间为【yyyy.MM.dd HH:mm】格式
     *
     * @param timestamp 秒级/毫秒级时间戳
     * @return 格式化后的时间字符串
     */
    public static String formatDotDateTime(long timestamp) {
        // 兼容秒级/毫秒级时间戳
        if (timestamp < MILLIS_THRESHOLD) {
            timestamp = timestamp * 1000;
        }
        // 格式：年.月.日 时:分（补零适配）
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        // MM, dd, HH and mm are all zero-padded, so the output has a fixed length for four-digit
        // years.
        return sdf.format(new Date(timestamp));
    }

    /**
     * 获取当前系统日期，格式为 年 + 月（不补零） + 日（1-9补零）
     *
     * @return 格式化的日期字符串
     */
    public static String getCurrentDateString() {
        // The month is unpadded but the day is padded, so the length varies: month index 2 with
        // day 5 appends 305 to the year, while month index 11 with day 5 appends 1205.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        // 获取年份（四位数）
        int year = calendar.get(Calendar.YEAR);

        // 获取月份（Calendar.MONTH是0-11，需要+1）
        int month = calendar.get(Calendar.MONTH);

        // 获取日期
        int date = calendar.get(Calendar.DATE);

        // 拼接年、月、日
        return year + monthToText(month) + padTwoDigitsPositive(date);
    }


    /**
     * 将秒级或毫秒级时间戳转换为【yyyy年MM月dd日 HH:mm】格式
     *
     * @param timestamp 秒级/毫秒级时间戳
     * @return 格式化后的日期字符串
     */
    public static String formatChineseDateTime(long timestamp) {
        // 兼容秒级/毫秒级时间戳
        if (timestamp < MILLIS_THRESHOLD) {
            timestamp = timestamp * 1000;
        }
        // 中文日期格式：年+月+日 时:分
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        // Formats in the default time zone, with the month and day padded to two digits.
        return sdf.format(new Date(timestamp));
    }

    /**
     * 将时间戳转换为【HH:mm】格式（仅小时+分钟）
     *
     * @param timestamp 秒级/毫秒级时间戳
     * @return 格式化后的时间字符串（如：09:05、14:30）
     */
    public static String formatHourMinuteClock(long timestamp) {
        // 兼容秒级/毫秒级时间戳
        if (timestamp < MILLIS_THRESHOLD) {
            timestamp = timestamp * 1000;
        }
        // 仅保留时+分
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        // Uses the 24-hour HH pattern in the default zone, so 2:05 PM prints as 14:05.
        return sdf.format(new Date(timestamp));
    }

    // 获得当前时间戳（秒）
    public static long getCurrentTimeSeconds() {
        // Integer division drops the millisecond remainder, e.g. 1700000000999 gives 1700000000.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 字符串（yyyy-MM-dd HH:mm:ss）转时间戳（毫秒），解析失败返回0
     */
    public static long parseDateTimeToMillis(String dateStr) {
        // 定义日期格式（和字符串格式一致）
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 返回时间戳（毫秒）
        try {
            return sdf.parse(dateStr).getTime();
        } catch (ParseException e) {
            DataReportUtilKt.reportException(e);
            e.printStackTrace();
        }
        // Reached only after a ParseException, so a result of 0 cannot be told apart from the
        // epoch itself.
        return 0;
    }

    /**
     * 将时间戳格式化为【MM-dd HH:mm】格式（如：05-23 18:30）
     *
     * @param timestamp 秒级/毫秒级时间戳
     * @return 格式化后的时间字符串
     */
    public static String formatMonthDayTime(long timestamp) {
        // 处理秒级时间戳（自动补全毫秒级）
        if (timestamp < MILLIS_THRESHOLD) {
            timestamp = timestamp * 1000;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        // MM and dd are zero-padded and the default time zone applies, e.g. 05-23 18:30.
        return sdf.format(new Date(timestamp));
    }

    /**
     * 格式化为：HH:mm:ss，有天数时为：X天HH:mm:ss（不足两位补0）
     *
     * @param millis 毫秒数
     * @return 格式化后的时间字符串
     */
    public static String formatDuration(long millis) {
        return formatDurationWithFlags(millis, false, false, false, false);
    }

    /**
     * Splits millis into truncated days, hours, minutes and seconds and pads the last three to two
     * digits. It then picks one layout by checking onlyHourMinute, hourMinuteSecond and
     * omitHoursIfZero in that order, and the first true flag wins. Only the final branch shows
     * days and reads chineseUnit; e.g. 90061000 ms is one day plus 3661 s, which gives 1天01:01:01
     * by default.
     */
    public static String formatDurationWithFlags(long millis,
                                                 boolean onlyHourMinute,
                                                 boolean hourMinuteSecond,
                                                 boolean omitHoursIfZero,
                                                 boolean chineseUnit) {
        long seconds = millis / 1000;
        long days = seconds / (24 * 3600); // 计算天数
        seconds = seconds % (24 * 3600); // 剩余秒数

        long hours = seconds / 3600;
        // Hours stay below 24 here because whole days were taken out first, so padding under 10
        // keeps them at two digits.
        String sHours = hours < 10 ? "0" + hours : "" + hours;
        seconds = seconds % 3600;

        long minutes = seconds / 60;
        String sMinutes = minutes < 10 ? "0" + minutes : "" + minutes;
        seconds = seconds % 60;

        String sSeconds = seconds < 10 ? "0" + seconds : "" + seconds;

        // 构建格式化字符串
        if (onlyHourMinute) {
            return sHours + ":" + sMinutes;
        } else if (hourMinuteSecond) {
            return sHours + ":" + sMinutes + ":" + sSeconds;
        } else if (omitHoursIfZero) {
            // Tests the numeric hours, not the padded text; 3599000 ms gives 59:59.
            return hours > 0 ? sHours + ":" + sMinutes + ":" + sSeconds
                    : sMinutes + ":" + sSeconds;
        } else {
            if (days > 0) {
                return chineseUnit ? days + "天" + sHours + "时" + sMinutes + "分" + sSeconds + "秒" :
                        days + "天" + sHours + ":" + sMinutes + ":" + sSeconds;
            } else {
                return chineseUnit ? sHours + "时" + sMinutes + "分" + sSeconds + "秒" :
                        sHours + ":" + sMinutes + ":" + sSeconds;
            }

        }
    }


    /**
     * 格式化为：HH:mm:ss（不足两位补0，不拼接单位）
     * 天数累加到小时（时=24*天数+小时）
     *
     * @param millis 毫秒数
     * @return 格式化后的时间字符串（如 28:00:30、72:10:05）
     */
    public static String formatElapsedTime(long millis) {
        long seconds = millis / 1000; // 毫秒转秒（舍弃尾数）
        long days = seconds / (24 * 3600); // 计算天数（1天=86400秒）
        seconds = seconds % (24 * 3600); // 取出不足1天的剩余秒数

        // 计算小时（含跨天累计的小时，1小时=3600秒）
        long hours = seconds / 3600;
        // Days are folded back into hours, so hours can exceed two digits; e.g. 100800000 ms is
        // one day plus four hours, giving 28:00:00.
        if (days >= 1) {
            hours += 24 * days;
        }
        // 小时补零（不足两位补0，如 0→00、5→05）
        String sHours = hours < 10 ? "0" + hours : String.valueOf(hours);

        seconds = seconds % 3600; // 取出不足1小时的剩余秒数
        // 计算分钟（1分钟=60秒）
        long minutes = seconds / 60;
        // 分钟补零
        String sMinutes = minutes < 10 ? "0" + minutes : String.valueOf(minutes);

        seconds = seconds % 60; // 取出不足1分钟的剩余秒数
        // 秒钟补零
        String sSeconds = seconds < 10 ? "0" + seconds : String.valueOf(seconds);


        if (days > 0) {
            return sHours + ":" + sMinutes + ":" + sSeconds;
        } else {
            return sHours + ":" + sMinutes + ":" + sSeconds;
        }

    }

    /**
     * Produces the same text as formatElapsedTime for every input; e.g. 259805000 ms is three days
     * plus 605 s, giving 72:10:05.
     */
    public static String formatElapsedDuration(long millis) {
        long seconds = millis / 1000; // 舍弃毫秒尾数，仅保留秒级
        long days = seconds / (24 * 3600); // 1天=86400秒，计算天数
        seconds = seconds % (24 * 3600); // 取出不足1天的剩余秒数

        // 计算小时（1小时=3600秒），天数累加到小时
        long hours = seconds / 3600;
        if (days >= 1) {
            hours += 24 * days;
        }
        String sHours = hours < 10 ? "0" + hours : String.valueOf(hours);

        seconds = seconds % 3600; // 取出不足1小时的剩余秒数
        // 计算分钟（1分钟=60秒）
        long minutes = seconds / 60;
        String sMinutes = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
        seconds = seconds % 60; // 取出不足1分钟的剩余秒数
        // 秒数补零为两位
        String sSeconds = seconds < 10 ? "0" + seconds : String.valueOf(seconds);

        // 拼接为XX:XX:XX
        if (days > 0) {
            return sHours + ":" + sMinutes + ":" + sSeconds;
        } else {
            return sHours + ":" + sMinutes + ":" + sSeconds;
        }
    }

}

/*
 * Turns epoch timestamps into display strings for messages: a full date with minutes, a clock
 * time, or a relative form. formatRelativeTime chooses among them by comparing the timestamp with
 * local midnight from getTodayStartSeconds. The two formatters accept seconds or milliseconds by
 * scaling small values.
 */
package com.heytap.store.message.utils;

import com.heytap.store.apm.util.DataReportUtilKt;
import com.heytap.store.message.R;
import com.heytap.store.platform.tools.ResourcesUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000;
    private static final long HOUR_MILLIS = 60 * 60 * 1000;
    private static final long MINUTE_MILLIS = 60 * 1000;
    // 小於此值的時間戳視為秒級
    private static final long SECONDS_TIMESTAMP_LIMIT = 1000000000000L;

    /**
     * 格式化完整時間（年月日 時:分）
     */
    public static String formatDateTime(long timestamp) {
        // 若為秒級時間戳則轉為毫秒
        if (timestamp < SECONDS_TIMESTAMP_LIMIT) {
            // Example: 1,700,000,000 is below the limit, so it becomes 1,700,000,000,000
            // milliseconds before formatting.
            timestamp *= 1000L;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        return sdf.format(new Date(timestamp));
    }

    /**
     * 格式化時間（時:分）
     */
    public static String formatTime(long timestamp) {
        // 若為秒級時間戳則轉為毫秒
        if (timestamp < SECONDS_TIMESTAMP_LIMIT) {
            timestamp *= 1000L;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date(timestamp));
    }

    /**
     * 格式化为相对时间
     */
    public static String formatRelativeTime(long timestamp) {
        long todayStart = getTodayStartSeconds();

        StringBuffer stringBuffer = new StringBuffer();
        // Both bounds are epoch seconds; if today starts at 1,700,000,000, values from there up
        // give HH:mm, values from 1,699,913,600 to just below give the yesterday label plus HH:mm,
        // and older ones give the full date.
        if (timestamp >= todayStart) {
            stringBuffer.append(formatTime(timestamp));
            return stringBuffer.toString();
        } else if (timestamp < todayStart && timestamp >= todayStart - 24 * 60 * 60) {
            stringBuffer.append(ResourcesUtils.INSTANCE.getString(R.string.pf_message_yesterday));
            stringBuffer.append(" ");
            stringBuffer.append(formatTime(timestamp));
            return stringBuffer.toString();
        } else {
            return formatDateTime(timestamp);
        }
    }

    public static long getTodayStartSeconds() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.AM_PM, Calendar.AM);
        // HOUR is the 12-hour field, so together with AM_PM set to AM this moves the calendar to
        // local midnight today.
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long time = 0L;
        try {
            Date todayStart = calendar.getTime();
            if (todayStart != null) {
                time = todayStart.getTime();
            }
        } catch (IllegalArgumentException e) {
            DataReportUtilKt.reportException(e);
            e.printStackTrace();
        }
        // If getTime threw, time is still 0 and the method returns 0, so every positive timestamp
        // counts as today.
        long toDay = time / 1000L;
        return toDay;
    }
}

/*
 * Converts a duration in milliseconds into a clock-style string, dropping leftover milliseconds.
 * formatDuration shows hours only when there is at least one, while formatDurationPadded always
 * prints three fields.
 */
package com.heytap.store.business.livevideo.utils

import java.util.Locale

object TimeFormatUtil {
    /**
     * 按照如下规划格式化时间
     * 1. 小数单位省略
     * 2. 当分钟、秒的单位时间不是两个数字的话补0
     */
    fun formatDuration(time: Long): String {
        val totalSeconds = time / 1000
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        // Example: 3,725,000 ms gives 1 h 2 min 5 s, printed "01:02:05"; 65,000 ms gives "01:05";
        // 5,400 ms gives "00:05".
        return when {
            hours > 0 -> String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
            minutes > 0 -> String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
            else -> String.format(Locale.getDefault(), "00:%02d", seconds)
        }
    }

    /**
     * 总会保持00:00:00显示的格式化方式
     */
    fun formatDurationPadded(time: Long): String {
        val totalSeconds = time / 1000
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        return when {
            hours > 0 -> String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
            // Example: 65,000 ms prints "00:01:05" here.
            minutes > 0 -> String.format(Locale.getDefault(), "00:%02d:%02d", minutes, seconds)
            else -> String.format(Locale.getDefault(), "00:00:%02d", seconds)
        }
    }

}

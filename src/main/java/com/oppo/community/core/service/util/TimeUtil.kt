/*
 * Formats today's local date as the year followed by a two-digit month and day. Also turns a
 * millisecond duration into a clock-style string that shows hours only when there are any.
 */
package com.oppo.community.core.service.util

import java.util.Calendar
import java.util.Formatter
import java.util.Locale

object TimeUtil {

    private fun padDay(date: Int): String {
        return if (date in 1..<10) {
            "0$date"
        } else {
            "$date"
        }
    }

    /**
     * Calendar months start at zero, so 0 (January) becomes "01" and 11 becomes "12".
     */
    private fun padMonth(month: Int): String {
        return (month + 1).let {
            if (it in 1..<10) {
                "0$it"
            } else {
                "$it"
            }
        }
    }


    fun getTodayDate(): String? {
        Calendar.getInstance().apply {
            this.timeInMillis = System.currentTimeMillis()
            return "${this.get(Calendar.YEAR)}${padMonth(this.get(Calendar.MONTH))}${
                padDay(
                    this.get(
                        Calendar.DAY_OF_MONTH
                    )
                )
            }"
        }
    }

    fun formatDuration(timeMs: Long): String {
        // Only durations from 1 ms to just under one day are formatted; zero, negative values and
        // a day or more give "00:00". For example, 3,725,000 ms is 3725 s, which splits into
        // second 5, minute 2 and hour 1, giving "1:02:05".
        if (timeMs in 1..<86400000L) {
            var totalSecond = timeMs / 1000
            val second = totalSecond % 60
            totalSecond /= 60
            val minute = totalSecond % 60
            val hour = totalSecond / 60
            StringBuilder().let {
                val formatter: Formatter = Formatter(it, Locale.getDefault())
                return if (hour > 0) {
                    formatter.format("%d:%02d:%02d", hour, minute, second).toString()
                } else {
                    formatter.format("%02d:%02d", minute, second).toString()
                }
            }
        }
        return "00:00"
    }
}

/*
 * Formats durations as zero-padded clock text: formatClock takes seconds, formatTime and
 * formatElapsed take milliseconds, and formatDuration is formatTime with units and no flags.
 */
package com.heytap.store.homemodule.utils

object TimeUtils {
    fun formatClock(times: Long): String {
        // Whole days are dropped, so 90061 seconds (one day, 1 h, 1 min, 1 s) prints 01:01:01.
        val time = times % 86400
        val hour = time / 3600
        val minute = time % 3600 / 60
        val second = time % 60

        return String.format("%02d:%02d:%02d", hour, minute, second)
    }

    fun formatTime(time: Long, hm: Boolean, hms: Boolean, ms: Boolean, withUnit: Boolean): String {
        var time = time
        time /= 1000

        val day = time / 86400
        time %= 86400

        val hour = time / 3600
        val hourStr = if (hour < 10) "0$hour" else "" + hour
        time %= 3600
        val minute = time / 60
        val minuteStr = if (minute < 10) "0$minute" else "" + minute
        val second = time % 60
        val secondStr = if (second < 10) "0$second" else "" + second

        // The first true flag among hm, hms and ms picks the form, and later flags are ignored.
        // With no flag set, the day count chooses between the day form and the clock form. The
        // flagged forms never show days.
        if (hm) {
            return "$hourStr:$minuteStr"
        } else if (hms) {
            return "$hourStr:$minuteStr:$secondStr"
        }else if (ms) {
            // Hours appear only when non-zero, so 125000 ms gives 02:05.
            if (hour > 0) {
                return "$hourStr:$minuteStr:$secondStr"
            }
            return "$minuteStr:$secondStr"
        }else if (day > 0) {
            if (withUnit) {
                return "$day" + "天" + hourStr + "时" + minuteStr + "分" + secondStr + "秒"
            }
            return "$day" + "天" + hourStr + ":" + minuteStr + ":" + secondStr
        } else {
            if (withUnit) {
                return hourStr + "时" + minuteStr + "分" + secondStr + "秒"
            }
            return "$hourStr:$minuteStr:$secondStr"
        }
    }

    fun formatElapsed(time: Long): String {
        var time = time / 1000

        val day = time / 86400
        time %= 86400

        var hour = time / 3600
        if (day >= 1) {
            // Days fold into the hour count, so 90061000 ms gives 25:01:01, and hours can exceed
            // two digits.
            hour += 24 * day
        }
        val hourStr = if (hour < 10) "0$hour" else "" + hour
        time %= 3600
        val minute = time / 60
        val minuteStr = if (minute < 10) "0$minute" else "" + minute
        val second = time % 60
        val secondStr = if (second < 10) "0$second" else "" + second

        if (day > 0) {
            return "$hourStr:$minuteStr:$secondStr"
        } else {
            return "$hourStr:$minuteStr:$secondStr"
        }
    }

    fun formatDuration(time: Long): String {
        return formatTime(time, false, false, false, true)
    }
}

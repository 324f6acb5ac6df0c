/*
 * Turns milliseconds into minute and second text, dropping leftover milliseconds and never rolling
 * minutes into hours.
 */
package com.heytap.store.business.comment.utils

object VideoTimeUtils {
    fun formatDuration(time: Long): String {
        val duration = time / 1000
        val second = duration % 60
        val minute = duration / 60
        var timeFormatText = ""
        // For 75000 ms, minute 1 and second 15 give "01 : 15".
        timeFormatText += if (minute in 0..9) {
            "0$minute "
        } else {
            minute.toString() + " "
        }
        timeFormatText += ": "
        timeFormatText += if (second in 0..9) {
            "0$second"
        } else {
            second.toString()
        }
        return timeFormatText
    }
}

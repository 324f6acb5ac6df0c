package com.heytap.store.business.livevideo.utils

/**
 * Countdown text of a live that has not started yet.
 */
object AppointmentTimeUtil {

    /**
     * "HH:mm:ss" of the time left (negative counts as 0); showDays puts whole days in front ("2天"),
     * withUnit writes 时/分/秒 in place of the colons.
     */
    fun formatCountdown(millis: Long, showDays: Boolean, withUnit: Boolean): String {
        var seconds = millis.coerceAtLeast(0) / 1000
        val days = if (showDays) seconds / 86400 else 0
        seconds -= days * 86400
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        val time = if (withUnit) "%02d时%02d分%02d秒".format(h, m, s) else "%02d:%02d:%02d".format(h, m, s)
        return if (days > 0) "${days}天$time" else time
    }
}

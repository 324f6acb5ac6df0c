package com.oppo.community.feature.chat.utils

import android.content.Context
import android.text.format.DateUtils
import kotlin.math.abs

/**
 * Time labels of chat messages.
 */
object TimeUtil {

    /**
     * [time] (epoch seconds, as messages carry createdTime) relative to now: within a day the system's relative wording
     * ("5 minutes ago"), further away the date and time in the device's format.
     */
    @JvmStatic
    fun formatRelativeTime(context: Context, time: Long): String {
        val now = System.currentTimeMillis()
        val millis = time * 1000
        return if (abs(now - millis) < DateUtils.DAY_IN_MILLIS) {
            DateUtils.getRelativeTimeSpanString(millis, now, DateUtils.MINUTE_IN_MILLIS).toString()
        } else {
            DateUtils.formatDateTime(
                context,
                millis,
                DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME
            )
        }
    }
}

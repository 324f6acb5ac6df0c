/*
 * Turns a Unix timestamp in seconds into a localized relative label. Times since local midnight
 * show as just now, or as minutes or hours before now. Earlier times show as days before midnight,
 * up to a week, and anything older as a yyyy-MM-dd date. The current time and midnight come from
 * the same Calendar instance.
 */
package com.heytap.unified.comment.inner.android_impl.utils

import android.content.Context

import com.heytap.unified.comment.inner.android_impl.R

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object TimeUtil {
    const val SECONDS_PER_MINUTE = 60
    const val SECONDS_PER_HOUR = 60 * SECONDS_PER_MINUTE
    const val SECONDS_PER_DAY = 24 * SECONDS_PER_HOUR
    const val SECONDS_PER_WEEK = 7 * SECONDS_PER_DAY
    /**
     * A month counts as 30 days, so a year here is 360 days.
     */
    const val SECONDS_PER_MONTH = 30 * SECONDS_PER_DAY
    const val SECONDS_PER_YEAR = 12 * SECONDS_PER_MONTH

    fun formatRelativeTime(timestamp: Int, context: Context): String? {
        val tsTime = timestamp.toLong()

        val today = Calendar.getInstance()
        val currentTime = today.timeInMillis / 1000

        // Milliseconds are not cleared, but the division by 1000 drops them.
        today.set(Calendar.HOUR_OF_DAY, 0)
        today.set(Calendar.MINUTE, 0)
        today.set(Calendar.SECOND, 0)
        val thisMorning = today.timeInMillis / 1000

        if (tsTime >= thisMorning) {
            val delta = currentTime - tsTime
            return when {
                // Timestamps later than now also show as just now.
                delta <= 0 -> context.getString(R.string.unified_comment_lh_just_time)
                delta <= SECONDS_PER_MINUTE -> context.getString(R.string.unified_comment_lh_just_time)
                delta <= SECONDS_PER_HOUR -> {
                    // Division truncates: 61 to 119 seconds give 1 and use the singular string,
                    // while 3,600 seconds show as 60 minutes.
                    val minute = delta / SECONDS_PER_MINUTE
                    if (minute > 1) {
                        context.getString(R.string.unified_comment_lh_minute_time_format, minute)
                    } else {
                        context.getString(R.string.unified_comment_lh_one_minute_time)
                    }
                }

                else -> {
                    // 3,601 to 7,199 seconds give 1 hour and the singular string; 7,200 gives 2.
                    val hour = delta / SECONDS_PER_HOUR
                    if (hour > 1) {
                        context.getString(R.string.unified_comment_lh_hour_time_format, hour)
                    } else {
                        context.getString(R.string.unified_comment_lh_one_hour_time)
                    }
                }
            }
        }
        // Older times are measured from midnight, so anything from yesterday counts as one day. A
        // time 25 hours before midnight (the day before yesterday) gives 2 days.
        val delta = thisMorning - tsTime
        return when {
            delta <= SECONDS_PER_DAY -> context.getString(R.string.unified_comment_lh_one_day_time)
            delta <= SECONDS_PER_WEEK -> {
                // Rounds up: exactly 172,800 seconds gives 2 days, one second more gives 3, and
                // 604,800 gives 7.
                val day = (delta - 1) / SECONDS_PER_DAY + 1
                context.getString(R.string.unified_comment_lh_day_time_format, day)
            }

            else -> {
                // Formats in the default locale and time zone.
                val dateFormat = SimpleDateFormat("yyyy-MM-dd")
                dateFormat.format(Date(tsTime * 1000))
            }
        }
    }
}

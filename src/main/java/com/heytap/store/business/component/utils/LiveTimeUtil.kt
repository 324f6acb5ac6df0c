package com.heytap.store.business.component.utils

import com.heytap.store.base.core.util.TimeUtil
import java.util.Locale

/**
 * Time texts of the live and vote cards.
 */
object LiveTimeUtil {

    /**
     * The time left until [planStartTime] as "HH:mm:ss", seen from [nowTime] (both in ms); null
     * once the start has been reached.
     */
    fun formatCountDownTime(planStartTime: Long, nowTime: Long): String? {
        val left = planStartTime - nowTime
        if (left <= 0) return null
        // Rounded up, so the text reads 00:00:01 during the last second.
        return TimeUtil.getTimeHms((left + 999) / 1000)
    }

    /** "今天 HH:mm", "明天 HH:mm" or "MM月dd日 HH:mm" for the start of a show. */
    fun formatAppointmentDate(planStartTime: Long, nowTime: Long): String =
        TimeUtil.formatAppointmentDate(planStartTime, nowTime)

    /** An hour of the day with two digits, e.g. 9 gives "09". */
    fun formatHour(hour: Int): String = String.format(Locale.CHINA, "%02d", hour)

    /** A minute with two digits, e.g. 5 gives "05". */
    fun formatMinute(minute: Int): String = String.format(Locale.CHINA, "%02d", minute)
}

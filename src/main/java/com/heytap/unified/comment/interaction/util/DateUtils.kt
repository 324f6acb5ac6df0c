/*
 * Computes the millisecond timestamp of midnight at the start of the current day, in the default
 * time zone. ChildModeHelper uses it for its once-a-day check.
 */
package com.heytap.unified.comment.interaction.util

import com.heytap.unified.log_kit.UnifiedLogKit
import java.util.Calendar

/**
 * Function : For date and time functions
 */
object DateUtils {
    private val tag = DateUtils::class.java.simpleName

    /**
     * 获取当前日期的起始时间戳
     *
     * @return 当前日期时间戳
     */
    fun getTodayTimeMillis(): Long {
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        UnifiedLogKit.logDebug(tag, "getTodayTimeMills = ${calendar.timeInMillis}")
        return calendar.timeInMillis
    }
}

/*
 * Formats epoch millis to strings and parses strings back, using the default locale and time zone.
 * Each call builds a new SimpleDateFormat unless the caller passes a format in, so no formatter
 * instance is shared between calls. The pattern-based and alias methods all lead into
 * millisToString or stringToMillis.
 */
package com.heytap.store.platform.tools

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Time formatting and parsing ("yyyy-MM-dd HH:mm:ss" unless told otherwise).
 */
object TimeUtils {
    private const val DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss"

    @JvmStatic
    fun getDateFormat(pattern: String): SimpleDateFormat = SimpleDateFormat(pattern, Locale.getDefault())

    @JvmStatic
    @JvmOverloads
    fun millisToString(millis: Long, format: DateFormat = getDateFormat(DEFAULT_PATTERN)): String = format.format(Date(millis))

    @JvmStatic
    fun millisToString(millis: Long, pattern: String): String = millisToString(millis, getDateFormat(pattern))

    @JvmStatic
    fun millis2String(millis: Long, pattern: String): String = millisToString(millis, getDateFormat(pattern))

    @JvmStatic
    fun formatTime(millis: Long, pattern: String): String = millisToString(millis, getDateFormat(pattern))

    @JvmStatic
    fun formatMillis(millis: Long, format: DateFormat): String = millisToString(millis, format)

    @JvmStatic
    fun formatMillis(millis: Long, pattern: String): String = millisToString(millis, getDateFormat(pattern))

    @JvmStatic
    @JvmOverloads
    fun stringToMillis(time: String?, format: DateFormat = getDateFormat(DEFAULT_PATTERN)): Long = try {
        // A null time is parsed as "", which fails. Every failure, or a parse result of null,
        // returns -1.
        format.parse(time ?: "")?.time ?: -1L
    } catch (e: Exception) {
        -1L
    }

    @JvmStatic
    fun parseTimeToMillis(time: String?): Long = stringToMillis(time)

    @JvmStatic
    @JvmOverloads
    fun getNowString(format: DateFormat = getDateFormat(DEFAULT_PATTERN)): String = millisToString(System.currentTimeMillis(), format)

    @JvmStatic
    fun isToday(millis: Long): Boolean {
        val now = Calendar.getInstance()
        val then = Calendar.getInstance().apply { timeInMillis = millis }
        // Compares the year and the day of the year in the default time zone. A time from the same
        // date one year earlier has the same day of the year but a different year, so it returns
        // false.
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)
    }
}
